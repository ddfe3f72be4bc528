/*
 * Robolectric tests of the find screen's three tabbed list pages, configured for a 4000dp-tall
 * screen. Posts are seeded straight into a backend with postLost through a separate setup driver
 * before openService opens the screen as the citizen. A nanoTime tag keeps each run's post names
 * apart. page() reaches a tab's fragment view through the ViewPager adapter and is reused by other
 * find tests. Each test ends with settle.
 */
package com.example.feng.safetyonline.view.act.server.find;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.backend.Backend;
import com.example.feng.safetyonline.view.act.server.ServerScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.Function;

import static com.example.feng.safetyonline.view.act.server.FindTestSupport.CITIZEN;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.VOLUNTEER;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.findText;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.openService;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.settle;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.postLost;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class FindBrowseTest {

    /**
     * Casts the pager's adapter to FragmentPagerAdapter, so the call fails with a
     * ClassCastException for any other adapter type. It returns the view of whatever
     * getItem(position) yields, which is null while that fragment has no view.
     */
    static View page(AppDriver driver, int position) {
        ViewPager pager = (ViewPager) driver.view(R.id.act_find_viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    @Test
    public void tabsListPersonsAndItemsAndMineOnlyMyOwnPosts() {
        // nanoTime modulo 100000 gives a suffix of at most five digits, for example 1234567890123
        // gives 90123. This keeps these post names unlikely to match posts from other tests.
        String tag = "" + System.nanoTime() % 100000;
        AppDriver setup = new AppDriver();
        postLost(setup.backend, VOLUNTEER, 7, "走失老人" + tag);
        postLost(setup.backend, VOLUNTEER, 6, "黑色钱包" + tag);
        postLost(setup.backend, CITIZEN, 7, "我的孩子" + tag);
        AppDriver driver = openService(CITIZEN, "寻人寻物");
        assertTrue(driver.current instanceof FindActivity);

        // Tab 0 lists the type-7 post but not the type-6 one. On another user's post, that row's
        // button shows the clue-giving label.
        assertTrue(driver.idleUntil(() -> findText(page(driver, 0), "走失老人" + tag) != null, 5000));
        assertNull(findText(page(driver, 0), "黑色钱包" + tag));
        assertEquals("提供线索", ((android.widget.Button) row(page(driver, 0), "走失老人" + tag).findViewById(R.id.recy_find_del_btn)).getText().toString());

        ((TabLayout) driver.view(R.id.act_find_tab)).getTabAt(1).select();
        // Selecting tab 1 must bring up the type-6 post.
        assertTrue(driver.idleUntil(() -> findText(page(driver, 1), "黑色钱包" + tag) != null, 5000));

        ((TabLayout) driver.view(R.id.act_find_tab)).getTabAt(2).select();
        // Tab 2 shows only the citizen's own post, and the extra title icon is hidden on that tab.
        assertTrue(driver.idleUntil(() -> findText(page(driver, 2), "我的孩子" + tag) != null, 5000));
        assertNull(findText(page(driver, 2), "走失老人" + tag));
        assertNull(findText(page(driver, 2), "黑色钱包" + tag));
        assertEquals(View.GONE, driver.view(R.id.iv_extra).getVisibility());
        settle(driver);
    }

    @Test
    public void aFailedLoadMoreClosesTheFooter() throws Exception {
        AppDriver driver = openService(CITIZEN, "寻人寻物");
        settle(driver);
        // The current /find/list handler is saved so that it can be put back after the failing one
        // has been used.
        Backend.Handler list = ServerScreens.handler(driver, "/find/list");
        // Every list request now fails with a 500 refusal, so the pull-up's load-more fails and
        // its message must appear as a toast.
        driver.backend.route("/find/list", false, call -> {
            throw new Backend.Refusal(500, "服务器繁忙");
        });
        try {
            ServerScreens.pullUp(driver, R.id.fra_find_refresh);
            assertTrue(driver.toastShown("服务器繁忙", 5000));
        } finally {
            // Restored in finally so that later requests in this test see the normal list again,
            // even if the toast check fails.
            driver.backend.route("/find/list", false, list);
        }
        // After the failure the refresh layout must be back at scroll offset 0, meaning the
        // load-more footer was closed.
        assertEquals(0, driver.view(R.id.fra_find_refresh).getScrollY());
    }

    @Test
    public void aRecreatedScreenStillListsEachTabByItsType() {
        String tag = "" + System.nanoTime() % 100000;
        AppDriver setup = new AppDriver();
        postLost(setup.backend, VOLUNTEER, 7, "走失老人" + tag);
        postLost(setup.backend, VOLUNTEER, 6, "黑色钱包" + tag);
        AppDriver driver = openService(CITIZEN, "寻人寻物");
        // A second FindActivity is built from the same intent and recreated, so its fragments come
        // back through the fragment manager's saved state.
        FindActivity find = Robolectric.buildActivity(FindActivity.class, driver.current.getIntent()).setup().recreate().get();
        driver.current = find;
        ((TabLayout) driver.view(R.id.act_find_tab)).getTabAt(1).select();
        // Restored fragments are looked up by the tag FragmentPagerAdapter gives them,
        // android:switcher:<pager id>:<position>, rather than through page().
        Function<Integer, View> restored = position -> find.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.act_find_viewpager + ":" + position).getView();
        // After recreation, tab 1 must still list only the type-6 post, and tab 0 the type-7 one.
        assertTrue(driver.idleUntil(() -> findText(restored.apply(1), "黑色钱包" + tag) != null, 5000));
        assertNull(findText(restored.apply(1), "走失老人" + tag));
        assertTrue(findText(restored.apply(0), "走失老人" + tag) != null);
        settle(driver);
    }
}
