/*
 * Robolectric tests of a citizen asking for help: the tips gate before the help types, an on-site
 * request with photo and voice, cancelling a pending request, seeing helpers and rating them, and
 * an online question that opens a chat. Each test builds its own AppDriver and users through
 * HelpSteps. Requests that must exist before the screen opens are raised through HelpSteps.Other,
 * and the backend's HelpApi and FindApi maps are read to check what was stored. Tests that upload
 * files start TraceServiceImpl and stop it in finally, and HelpSteps.settle runs after every test.
 */
package com.example.feng.safetyonline.view.act.help;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.backend.FindApi;
import com.example.feng.safetyonline.backend.HelpApi;
import com.example.feng.safetyonline.service.hellodaemon.TraceServiceImpl;
import com.example.feng.safetyonline.service.hellodaemon.TraceSteps;
import com.example.feng.safetyonline.view.act.account.HelpTipActivity;
import com.example.feng.safetyonline.view.act.server.interaction.Session2Activity;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.example.feng.safetyonline.view.act.help.HelpSteps.LAT;
import static com.example.feng.safetyonline.view.act.help.HelpSteps.LON;
import static com.example.feng.safetyonline.view.act.help.HelpSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The citizen's side: the tips gate, asking on site, cancelling, seeing the helpers, finishing and evaluating. */
@RunWith(RobolectricTestRunner.class)
public class AskForHelpTest {
    @After
    public void settle() {
        HelpSteps.settle();
    }


    @Test
    public void tipsGateLeadsToTheHelpTypesWhichCallTheServicePhone() {
        AppDriver driver = new AppDriver();
        // The last argument is the text the map's help button must show; 求助 is the state with no
        // pending request, which the cancel tests also end on.
        HelpSteps.onMap(driver, HelpSteps.newUser(driver.backend, false), "求助");
        StayWith2Activity map = (StayWith2Activity) driver.current;
        driver.click(R.id.act_stay_with_help_img);
        driver.expect(HelpTipActivity.class, 5000);
        assertTrue(text(driver, R.id.act_help_tip_tv).startsWith("求助前请先确认自身安全"));
        driver.click(R.id.check_box);
        driver.click(R.id.act_agree_btn);
        driver.expect(HelpTypeActivity.class, 5000);
        driver.click(R.id.act_help_sel_type_call_img);
        // The call confirmation is a custom dialog. Its sure button starts an ACTION_CALL intent,
        // which is read from the shadow application rather than waited for.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dailog_sure_btn).performClick();
        Intent call = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:12345678901", call.getDataString());

        // Points the driver back at the map screen; the second tap must reach the help types
        // directly, with no tips screen in between.
        driver.current = map;
        driver.click(R.id.act_stay_with_help_img);
        driver.expect(HelpTypeActivity.class, 5000);
    }

    @Test
    public void onSiteRequestWithPhotoAndVoiceReachesNearbyVolunteersAndWaitsOnTheMap() throws IOException {
        AppDriver driver = new AppDriver();
        String volunteer = HelpSteps.newUser(driver.backend, true);
        // The volunteer is 0.001° of latitude, about 110 m, north of where the asker stands below.
        new HelpSteps.Other(driver.backend, volunteer).handUp(22.501, 113.80);
        // Writes the photo before the screens open so the album picker has an item to offer.
        photo();
        String me = HelpSteps.newUser(driver.backend, false);
        HelpSteps.onMap(driver, me, "求助", 22.50, 113.80);
        // Started before the request and stopped in finally, so the service is stopped even when
        // the test fails.
        ServiceController<TraceServiceImpl> service = TraceSteps.runStartedService(driver);
        try {
            driver.start(new Intent(driver.app, HelpTypeActivity.class));
            driver.click(R.id.act_help_sel_type_offline_img);
            driver.expect(OfflOnlineHttpActivity.class, 5000);
            driver.click(R.id.act_helping_add_txt);
            driver.type(R.id.act_helping_note_ed, "老人摔倒，需要搀扶");
            ((Spinner) driver.view(R.id.act_helping_spinner)).setSelection(1);
            // Spinner item 1 needs an appointment time, so submitting without one must only show a
            // toast. Item 0 is chosen afterwards so the real submit passes.
            driver.idle(100);
            driver.click(R.id.act_helping_submit_btn);
            assertEquals("请选择预约时间", driver.toast());
            ((Spinner) driver.view(R.id.act_helping_spinner)).setSelection(0);
            driver.idle(100);

            // Records one voice clip, waits for it under voices, then picks the first album item
            // before submitting.
            record(driver);
            HelpSteps.recorded(driver, "voices");
            pickFirstPhoto(driver);
            driver.click(R.id.act_helping_submit_btn);

            driver.expect(StayWith2Activity.class, 5000);
            // The map button changing to 取消 shows that a request is now pending.
            assertTrue(driver.idleUntil(() -> text(driver, R.id.act_stay_with_help_img).equals("取消"), 5000));
            assertEquals("已通知附近志愿者前往救援,请耐心等待", text(driver, R.id.act_stay_with_num_tv));
            // The request id is found through the user's inhand state on the backend, not through
            // the UI.
            JSONObject help = HelpApi.helps.get(driver.backend.users.get(me).getJSONObject("inhand").getJSONObject("stateInfo").getString("helpEventId"));
            assertEquals("老人摔倒，需要搀扶", help.getString("helpDesc"));
            // The backend stores two needed helpers for this request, although the test entered no
            // number.
            assertEquals(2, help.getIntValue("needPepoleNum"));
            assertEquals("图文求助", help.getString("helpTypeDesc"));
            // The nearby volunteer's first message must name this request.
            assertEquals(help.getString("id"), driver.backend.users.get(volunteer).getJSONArray("messages").getJSONObject(0).getString("eventId"));
            // Files arrive after the screen has changed, so the test waits up to 10 s for one
            // image and one voice clip.
            assertTrue(driver.idleUntil(() -> help.getJSONArray("img").size() == 1 && help.getJSONArray("voice").size() == 1, 10000));
        } finally {
            TraceSteps.stop(service);
        }
    }

    @Test
    public void cancellingThePendingRequestFreesTheMap() {
        AppDriver driver = new AppDriver();
        String me = HelpSteps.newUser(driver.backend, false);
        String eventId = new HelpSteps.Other(driver.backend, me).ask(LAT, LON, "钥匙丢了");
        HelpSteps.onMap(driver, me, "取消");
        // With a pending request, the map shows the message panel.
        assertTrue(driver.view(R.id.act_stay_with_mes_con).isShown());
        driver.click(R.id.act_stay_with_help_img);
        // Confirming the dialog cancels the request, which the backend then stores with state 3.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dailog_sure_btn).performClick();
        assertTrue(driver.idleUntil(() -> text(driver, R.id.act_stay_with_help_img).equals("求助"), 5000));
        assertEquals(3, HelpApi.helps.get(eventId).getIntValue("state"));
    }

    @Test
    public void cancellingBeforeTheFirstLocationFixFreesTheMap() {
        AppDriver driver = new AppDriver();
        String me = HelpSteps.newUser(driver.backend, false);
        String eventId = new HelpSteps.Other(driver.backend, me).ask(LAT, LON, "钥匙丢了");
        // Logs in and lands directly on the map, with no location set by the test; the wait of up
        // to 8 s lets the pending state load so 取消 appears.
        assertTrue(driver.loginAs(me, "abc12345") instanceof StayWith2Activity);
        assertTrue(driver.idleUntil(() -> text(driver, R.id.act_stay_with_help_img).equals("取消"), 8000));
        driver.click(R.id.act_stay_with_help_img);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dailog_sure_btn).performClick();
        assertTrue(driver.idleUntil(() -> text(driver, R.id.act_stay_with_help_img).equals("求助"), 5000));
        assertEquals(3, HelpApi.helps.get(eventId).getIntValue("state"));
    }

    @Test
    public void helpersOnTheWayShowThenFinishingLeadsToTheEvaluation() {
        AppDriver driver = new AppDriver();
        String me = HelpSteps.newUser(driver.backend, false);
        String eventId = new HelpSteps.Other(driver.backend, me).ask(LAT, LON, "车胎爆了");
        String volunteer = HelpSteps.newUser(driver.backend, true);
        // The volunteer takes the request before the asker opens the map, so the map shows 完成 and
        // the helper's card.
        new HelpSteps.Other(driver.backend, volunteer).rescue(eventId);
        JSONObject helper = driver.backend.users.get(volunteer);
        HelpSteps.onMap(driver, me, "完成");
        assertTrue(driver.view(R.id.act_people_item).isShown());
        assertEquals(helper.getString("name"), text(driver, R.id.item_name_tv));
        // The card's phone field must equal the string newUser returned for the volunteer.
        assertEquals(volunteer, text(driver, R.id.item_people_phone_tv));

        driver.click(R.id.act_stay_with_help_img);
        EvaluateActivity evaluate = driver.expect(EvaluateActivity.class, 5000);
        RecyclerView rows = (RecyclerView) driver.view(R.id.act_evalute_recy);
        // There is one row per helper, so a single volunteer gives one child.
        assertTrue(driver.idleUntil(() -> rows.getChildCount() == 1, 5000));
        driver.click(R.id.act_evalute_submitbtn);
        // Submitting before every row is rated only shows a toast.
        assertTrue(driver.toastShown("请为每位志愿者评分", 5000));
        ((MaterialRatingBar) rows.getChildAt(0).findViewById(R.id.library_tinted_normal_ratingbar)).setRating(4);
        ((TextView) rows.getChildAt(0).findViewById(R.id.recy_eva_report_ed)).setText("来得很快");
        driver.click(R.id.act_evalute_submitbtn);
        assertTrue(driver.idleUntil(evaluate::isFinishing, 5000));
        // The stored evaluation holds the score and text set above, plus isArrived 1, which the
        // test does not set itself.
        JSONObject given = HelpApi.helps.get(eventId).getJSONArray("evaluate").getJSONObject(0);
        assertEquals(4, given.getIntValue("score"));
        assertEquals(1, given.getIntValue("isArrived"));
        assertEquals("来得很快", given.getString("content"));
    }

    @Test
    public void onlineAskNeedsALocationFixThenOpensTheChatAndUploadsItsFiles() throws IOException {
        AppDriver driver = new AppDriver();
        photo();
        HelpSteps.onMap(driver, HelpSteps.newUser(driver.backend, false), "求助");
        ServiceController<TraceServiceImpl> service = TraceSteps.runStartedService(driver);
        try {
            // Clears the GPS last-known location so the online question starts with no location
            // fix.
            shadowOf((LocationManager) driver.app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
            driver.start(new Intent(driver.app, HelpTypeActivity.class));
            driver.click(R.id.act_help_sel_type_online_img);
            driver.expect(OnlineTypeActivity.class, 5000);
            RecyclerView types = (RecyclerView) driver.view(R.id.fra_recy_recy);
            // The online types list has three entries with 户政咨询 first; tapping it opens the form
            // titled with that type.
            assertTrue(driver.idleUntil(() -> types.getChildCount() == 3, 5000));
            assertEquals("户政咨询", HelpSteps.text(types.getChildAt(0), R.id.recy_help_type_name_tv));
            types.getChildAt(0).performClick();
            driver.expect(HelpHttpActivity.class, 5000);
            assertEquals("户政咨询", text(driver, R.id.act_tv_title));
            driver.click(R.id.act_helping_submit_btn);
            // An empty description is refused before location is checked.
            assertEquals("请填写问题描述", driver.toast());
            driver.type(R.id.act_helping_note_ed, "身份证丢了怎么补办");
            driver.click(R.id.act_helping_submit_btn);
            // With a description but no fix, a dialog asks for location. A fix is set before its
            // sure button is pressed, so the next submit can go through.
            AlertDialog noFix = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("请确认您的定位服务已经打开！", ((TextView) noFix.findViewById(R.id.dailog_middle_titile_tv)).getText().toString());
            HelpSteps.locate(driver, LAT, LON);
            noFix.findViewById(R.id.dailog_sure_btn).performClick();
            driver.idle(300);

            record(driver);
            HelpSteps.recorded(driver, "voices");
            pickFirstPhoto(driver);
            driver.click(R.id.act_helping_submit_btn);
            Session2Activity chat = driver.expect(Session2Activity.class, 5000);
            // The chat is opened with the new question's id, which is the key into FindApi.asks.
            JSONObject ask = FindApi.asks.get(chat.getIntent().getIntExtra("id", -1));
            assertEquals("身份证丢了怎么补办", ask.getString("content"));
            // The stored latitude must match the fix set above.
            assertEquals(LAT, ask.getDoubleValue("latitude"), 1e-9);
            assertTrue(driver.idleUntil(() -> ask.getJSONArray("img").size() == 1 && ask.getJSONArray("voice").size() == 1, 10000));
        } finally {
            TraceSteps.stop(service);
        }
    }

    /**
     * Writes a 64×48 JPEG at quality 80 as scene.jpg in the public DCIM directory; mkdirs first
     * makes sure that directory exists.
     */
    private static void photo() throws IOException {
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "scene.jpg");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
    }

    /** Holds the microphone button for a little over a second. */
    private static void record(AppDriver driver) {
        View mic = driver.view(R.id.act_helping_mic_img);
        long t = SystemClock.uptimeMillis();
        // The down and up events share down time t, and the up is stamped 1100 ms later, with the
        // looper idled that long in between, so the hold lasts just over a second.
        mic.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        driver.idle(1100);
        mic.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 5, 5, 0));
        // The hold must leave exactly one recording in the clip list.
        assertEquals(1, ((RecyclerView) driver.view(R.id.act_helping_mic_recy)).getAdapter().getItemCount());
    }

    private static void pickFirstPhoto(AppDriver driver) {
        driver.click(R.id.act_helping_camera_img);
        // The album is the latest alert dialog: its first list item is clicked, then the positive
        // button confirms the choice.
        AlertDialog album = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = album.getListView();
        items.performItemClick(items.getChildAt(0), 0, 0);
        album.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }
}
