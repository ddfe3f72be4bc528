/*
 * Robolectric test of an owner's actions on tab 2 of the find screen. The citizen edits one post
 * through ModifyActivity, deletes an open post, and is refused when deleting a post whose stored
 * state was set to 1. Three type-6 posts are seeded for the citizen. FindBrowseTest.page reaches
 * the tab's fragment view, and results are checked both on screen and in FindApi.lost.
 */
package com.example.feng.safetyonline.view.act.server.find;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.backend.FindApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.example.feng.safetyonline.view.act.server.FindTestSupport.CITIZEN;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.dialogView;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.findText;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.openService;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.settle;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.postLost;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.row;
import static com.example.feng.safetyonline.view.act.server.find.FindBrowseTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class FindMineTest {

    @Test
    public void editMyPostAndDeleteItOnlyWhileItIsOpen() {
        String tag = "" + System.nanoTime() % 100000;
        AppDriver setup = new AppDriver();
        String umbrella = postLost(setup.backend, CITIZEN, 6, "蓝色雨伞" + tag);
        String bag = postLost(setup.backend, CITIZEN, 6, "红色背包" + tag);
        String card = postLost(setup.backend, CITIZEN, 6, "公交卡" + tag);
        // The umbrella post's first image id is kept so the test can check that the edit leaves
        // the same attachment in place.
        String fileId = FindApi.lost.get(umbrella).getJSONArray("img").getJSONObject(0).getString("fileId");
        AppDriver driver = openService(CITIZEN, "寻人寻物");
        // The list activity is saved because the edit screen becomes driver.current, and the test
        // returns to the list afterwards.
        Activity list = driver.current;
        ((TabLayout) driver.view(R.id.act_find_tab)).getTabAt(2).select();
        assertTrue(driver.idleUntil(() -> findText(page(driver, 2), "公交卡" + tag) != null, 5000));

        row(page(driver, 2), "蓝色雨伞" + tag).findViewById(R.id.recy_find_fix_btn).performClick();
        driver.expect(ModifyActivity.class, 3000);
        assertEquals("蓝色雨伞" + tag, ((TextView) driver.view(R.id.act_find_pulish_name_ed)).getText().toString());
        // Clearing the name must block submission with a toast before a valid name is typed.
        driver.type(R.id.act_find_pulish_name_ed, "");
        driver.click(R.id.act_find_pulish_submit_btn);
        assertEquals("请填写寻失物名字", driver.toast());
        driver.type(R.id.act_find_pulish_name_ed, "蓝色长柄雨伞" + tag);
        driver.click(R.id.act_find_pulish_submit_btn);
        assertTrue(driver.idleUntil(() -> driver.current.isFinishing(), 5000));
        JSONObject edited = FindApi.lost.get(umbrella);
        assertEquals("蓝色长柄雨伞" + tag, edited.getString("lostName"));
        // Besides the new name, the image fileId and the contact phone must be unchanged, so
        // fields the test did not touch are kept by the edit.
        assertEquals(fileId, edited.getJSONArray("img").getJSONObject(0).getString("fileId"));
        assertEquals("13800000001", edited.getString("contactPhone"));

        driver.current = list;
        // Deleting asks for confirmation in a dialog. Confirming removes both the row and the
        // backend entry.
        row(page(driver, 2), "红色背包" + tag).findViewById(R.id.recy_find_del_btn).performClick();
        dialogView(R.id.dailog_sure_btn).performClick();
        assertTrue(driver.idleUntil(() -> findText(page(driver, 2), "红色背包" + tag) == null, 5000));
        assertTrue(!FindApi.lost.containsKey(bag));

        // Setting state 1 straight in the store makes this post non-deletable. Confirming then
        // shows the refusal toast, and both the entry and its row remain.
        FindApi.lost.get(card).put("state", 1);
        row(page(driver, 2), "公交卡" + tag).findViewById(R.id.recy_find_del_btn).performClick();
        dialogView(R.id.dailog_sure_btn).performClick();
        assertTrue(driver.toastShown("该信息当前不能删除", 5000));
        assertNotNull(FindApi.lost.get(card));
        assertNotNull(findText(page(driver, 2), "公交卡" + tag));
        settle(driver);
    }
}
