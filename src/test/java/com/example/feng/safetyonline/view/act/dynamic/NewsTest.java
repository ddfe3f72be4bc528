/*
 * Robolectric tests of the news screens: reaching the news list through the home page's web
 * bridge, opening an article, favouriting and unfavouriting it, hosting the news fragment on its
 * own, and loading a pushed message page. Both tests first log in a new citizen through MeFlow.
 * Pages are checked by the URL the shadow WebView last loaded, not by anything rendered.
 */
package com.example.feng.safetyonline.view.act.dynamic;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.backend.MainApi;
import com.example.feng.safetyonline.view.act.me.MeFlow;
import com.example.feng.safetyonline.view.fragment.DynamicFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class NewsTest {
    @Test
    public void newsFromTheHomePageOpensADetailThatIsFavourited() throws Exception {
        AppDriver driver = new AppDriver();
        String mobile = MeFlow.newCitizen(driver);
        MeFlow.main(driver, mobile);
        // The home page is a WebView added as the first child of ll_web. The object it exposes to
        // JavaScript as "android" is taken from the shadow and called by reflection, as the page's
        // script would, with the gadt_more tag that opens DynamicActivity.
        WebView home = (WebView) ((ViewGroup) driver.view(R.id.ll_web)).getChildAt(0);
        Object bridge = shadowOf(home).getJavascriptInterface("android");
        bridge.getClass().getMethod("jsToAndroid", String.class).invoke(bridge, "{\"type\":\"androidNative\",\"tag\":\"gadt_more\"}");
        DynamicActivity news = MeFlow.expect(driver, DynamicActivity.class, 3000);

        View list = driver.view(R.id.fra_dyn_recy);
        assertTrue(MeFlow.shows(driver, list, "防溺水安全提示", 3000));
        List<String> texts = MeFlow.texts(list);
        // Positions in the flattened text list give the display order, so the first headline must
        // come before the second.
        assertTrue(texts.indexOf("防溺水安全提示") < texts.indexOf("警民联手破获电信诈骗案"));
        ((View) find(list, "警民联手破获电信诈骗案").getParent()).performClick();
        DynamicDetailActivity detail = MeFlow.expect(driver, DynamicDetailActivity.class, 3000);
        WebView page = (WebView) ((ViewGroup) driver.view(R.id.ll_web)).getChildAt(0);
        // The detail page is loaded from the backend's view URL for article 101, the one behind
        // this headline.
        assertEquals(driver.backend.url() + "/api/cms/view/101", shadowOf(page).getLastLoadedUrl());

        driver.click(R.id.act_dynamic_favourity_img);
        assertTrue(driver.toastShown("成功", 3000));
        int userId = driver.backend.users.get(mobile).getIntValue("id");
        // The backend keeps favourites per user id; the new entry is first and carries the
        // headline as its title.
        assertEquals("警民联手破获电信诈骗案", MainApi.favorites.get(userId).get(0).getString("collectTitle"));
        detail.finish();
        // Finishing passes the result back to the news list: code 1002, with favoriteState 1 for a
        // favourited article.
        assertEquals(1002, shadowOf(detail).getResultCode());
        assertEquals(1, shadowOf(detail).getResultIntent().getIntExtra("favoriteState", 0));

        driver.click(R.id.act_dynamic_favourity_img);
        // A second tap unfavourites, and the user's list on the backend must become empty.
        assertTrue(driver.idleUntil(() -> MainApi.favorites.get(userId).isEmpty(), 3000));
    }

    @Test
    public void newsFragmentAndAMessagePageLoadForTheHost() {
        AppDriver driver = new AppDriver();
        MeFlow.main(driver, MeFlow.newCitizen(driver));
        // A bare FragmentActivity hosts DynamicFragment. commitNow attaches it synchronously, so
        // its list view can be looked up straight away.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DynamicFragment()).commitNow();
        assertTrue(MeFlow.shows(driver, host.findViewById(R.id.fra_dyn_recy), "平安志愿者夜间巡逻启动", 3000));

        Intent message = new Intent(driver.app, MsgDetailActivity.class).putExtra("id", "5").putExtra("title", "系统通知");
        // The id extra "5" selects the page URL, and the title extra must appear among the
        // screen's texts.
        driver.start(message);
        WebView page = (WebView) ((ViewGroup) driver.view(R.id.ll_web)).getChildAt(0);
        assertEquals(driver.backend.url() + "/api/cms/viewPushMsg/5", shadowOf(page).getLastLoadedUrl());
        assertTrue(MeFlow.texts(driver.current.getWindow().getDecorView()).contains("系统通知"));
    }

    static View find(View view, String text) {
        // Unlike ControlSteps.find, there is no isShown check, so a hidden TextView with the text
        // can match. The search is depth-first and returns the first match in child order, or null
        // when there is none.
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
