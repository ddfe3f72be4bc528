/*
 * Checks the task lists of a citizen who has joined both a consultation and a help event.
 * joinTasks makes the user reply to another account's ask and registers a task source that returns
 * one help event, only for this user. The first test opens the tasks screen from the services tab
 * and follows each list to its chat or help detail screen. The second test starts the older
 * single-list tasks screen and checks both entries and the unrated toast.
 */
package com.example.feng.safetyonline.view.act.task;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.backend.MainApi;
import com.example.feng.safetyonline.view.act.help.HelpDetailActivity;
import com.example.feng.safetyonline.view.act.me.MeFlow;
import com.example.feng.safetyonline.view.act.server.interaction.Session2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import static com.example.feng.safetyonline.view.act.server.FindTestSupport.api;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MyTasksTest {
    /** This user replies to a citizen's consultation (the consultation area lists it); the help area lists one event. */
    private static int joinTasks(AppDriver driver, String mobile) {
        // The user id lets the task source below answer only for this user.
        int userId = driver.backend.users.get(mobile).getIntValue("id");
        // Another account asks with type id 3; replying to that ask makes this user a participant
        // in the consultation.
        int askId = ((JSONObject) api(driver.backend, "13800000001", "/ask/create", new JSONObject().fluentPut("askTypeId", 3)
                .fluentPut("content", "小区门口有人兜售假证"))).getIntValue("askId");
        api(driver.backend, mobile, "/ask/reply", new JSONObject().fluentPut("askId", askId).fluentPut("content", "已通知民警"));
        // Source 1 maps a user record to that user's events. It returns an empty list for anyone
        // else, and for this user one help event with id "88", state 2 and isEvaluate 0.
        MainApi.taskSources.put(1, user -> user.getIntValue("id") != userId ? Collections.emptyList() : Collections.singletonList(
                new JSONObject().fluentPut("eventId", "88").fluentPut("eventType", 1).fluentPut("helpType", 1).fluentPut("userName", "张群众")
                        .fluentPut("address", "人民路1号").fluentPut("helpTypeDesc", "治安求助").fluentPut("state", 2).fluentPut("isEvaluate", 0)
                        .fluentPut("needPepoleNum", 2).fluentPut("createDate", System.currentTimeMillis())));
        return askId;
    }

    @Test
    public void tasksFromTheServicesMenuOpenTheirScreens() {
        AppDriver driver = new AppDriver();
        String mobile = MeFlow.newCitizen(driver, "userType", 1);
        int askId = joinTasks(driver, mobile);
        MeFlow.main(driver, mobile);
        MeFlow.tab(driver, 2);
        View root = driver.current.getWindow().getDecorView();
        // Once the entry is shown, the test clicks the label's parent, the view that holds the
        // entry, rather than the text view itself.
        assertTrue(MeFlow.shows(driver, root, "我参与的任务", 3000));
        ((View) find(root, "我参与的任务").getParent()).performClick();
        NewMyTaskActvity tasks = MeFlow.expect(driver, NewMyTaskActvity.class, 3000);

        assertTrue(MeFlow.shows(driver, root = tasks.getWindow().getDecorView(), "治安咨询", 3000));
        assertTrue(MeFlow.texts(root).contains("张群众"));
        ((View) find(root, "治安咨询").getParent()).performClick();
        Session2Activity session = MeFlow.expect(driver, Session2Activity.class, 3000);
        // The chat screen must open for the replied ask, passed as the int extra "id".
        assertEquals(askId, session.getIntent().getIntExtra("id", 0));

        driver.current = tasks;
        ((ViewPager) tasks.findViewById(R.id.act_find_viewpager)).setCurrentItem(1);
        // The second page of the tasks pager lists help events; its row must open the help detail
        // screen with eventId "88".
        assertTrue(MeFlow.shows(driver, root, "人民路1号", 3000));
        ((View) find(root, "人民路1号").getParent()).performClick();
        HelpDetailActivity help = MeFlow.expect(driver, HelpDetailActivity.class, 3000);
        assertEquals("88", help.getIntent().getStringExtra("eventId"));
    }

    @Test
    public void olderTaskListShowsAllTasksAndAnUnratedOneHasNoRating() {
        AppDriver driver = new AppDriver();
        String mobile = MeFlow.newCitizen(driver, "userType", 1);
        joinTasks(driver, mobile);
        MeFlow.main(driver, mobile);
        MyTaskActivity tasks = (MyTaskActivity) driver.start(new Intent(driver.app, MyTaskActivity.class));
        View root = tasks.getWindow().getDecorView();
        assertTrue(MeFlow.shows(driver, root, "人民路1号", 3000));
        assertTrue(MeFlow.texts(root).contains("救助完成"));
        RecyclerView list = tasks.findViewById(R.id.act_my_task_recy);
        // The older screen puts the consultation and the help event in one list, so it holds two
        // items.
        assertEquals(2, list.getAdapter().getItemCount());
        // The event is not yet rated, so its check button must show a toast instead of a rating.
        root.findViewById(R.id.recy_help_check_btn).performClick();
        assertEquals("暂未评价", driver.toast());
    }

    /**
     * Searches the view tree depth-first for the first TextView whose text equals the given string
     * exactly, and returns null when none matches.
     */
    static View find(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
