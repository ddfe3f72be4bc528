/*
 * Checks the service tab menu. Its cells come from what the user's login provides, and only a cell
 * with a new message shows the dot. Each cell opens its own screen, and an item that is not open
 * yet shows a toast. The cell helper searches the view tree for a cell by its label, and tap
 * clicks that cell and checks which activity was started.
 */
package com.example.feng.safetyonline.view.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.backend.MainTabsApi;
import com.example.feng.safetyonline.view.act.MainScreens;
import com.example.feng.safetyonline.view.act.help.NewHelpListActivity;
import com.example.feng.safetyonline.view.act.server.assist.PeopleAssistActivity;
import com.example.feng.safetyonline.view.act.task.NewMyTaskActvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceFragmentTest {
    private final AppDriver driver = new AppDriver();

    /** The menu cell showing this name. */
    static View cell(View root, String name) {
        // Depth-first search for a TextView with the id recy_apply_txt and exactly this text. Its
        // parent is returned as the cell, and null comes back when no such view exists. The id
        // check stops other text views with the same text from matching.
        if (root instanceof TextView && name.equals(((TextView) root).getText().toString()) && root.getId() == R.id.recy_apply_txt) {
            return (View) root.getParent();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = cell(((ViewGroup) root).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Clicks the cell's recy_apply_con view and asserts the class of the next activity recorded by
     * the application shadow.
     */
    private void tap(String name, Class<?> opens) {
        View cell = cell(driver.view(R.id.fra_service_recy_item), name);
        cell.findViewById(R.id.recy_apply_con).performClick();
        assertEquals(opens.getName(), shadowOf(driver.app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuComesFromTheLoginEachCodeOpensItsScreenAndNewItemsAreDotted() {
        JSONObject user = MainScreens.newUser(driver, "13800000002");
        MainScreens.openMain(driver, user);
        // The type 9 message is added after main opens but before the tab is shown. The wait
        // requires the schedule cell to appear with its dot visible, while the help cell, with no
        // new message, keeps its dot GONE.
        MainTabsApi.message(driver.backend, user.getString("id"), new JSONObject().fluentPut("eventType", 9)
                .fluentPut("eventId", "5").fluentPut("msgTitle", "活动").fluentPut("msgContent", "新活动"));
        MainScreens.tab(driver, 2);
        View services = driver.view(R.id.fra_service_recy_item);
        assertTrue(driver.idleUntil(() -> cell(services, "活动排班") != null
                && cell(services, "活动排班").findViewById(R.id.recy_apply_item_dot_img).getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, cell(services, "求助").findViewById(R.id.recy_apply_item_dot_img).getVisibility());
        // This user's menu has no cell with this label, so the helper returns null.
        assertTrue(cell(services, "区域指挥") == null);

        tap("求助", NewHelpListActivity.class);
        tap("我参与的任务", NewMyTaskActvity.class);
        tap("活动排班", PeopleAssistActivity.class);
        // This cell is listed but opens nothing; the click only shows the not-yet-open toast.
        cell(services, "法制宣传").findViewById(R.id.recy_apply_con).performClick();
        assertEquals("暂未开放！", ShadowToast.getTextOfLatestToast());
    }
}
