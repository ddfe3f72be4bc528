/*
 * Drives the volunteer application through the app under Robolectric, with AppDriver holding the
 * running screens and a backend whose records the tests read and change directly. The first test
 * seeds two ID pictures and a citizen with a head image. It walks the terms, photo picks, submit
 * and work upload, then checks the stored application. It then approves the application on the
 * backend and expects the app's re-login dialog. The second test seeds a pending application,
 * rejects it, and checks the reason screen and a reapply without photos. The two private helpers
 * assert each screen change before the next tap, so a broken step fails where it happens.
 */
package com.example.feng.safetyonline.view.act.me;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.backend.MainApi;
import com.example.feng.safetyonline.service.hellodaemon.TraceServiceImpl;
import com.example.feng.safetyonline.view.act.MainActivity;
import com.example.feng.safetyonline.view.fragment.ServiceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The qualifier fixes the screen at 360 dp wide and 1600 dp tall for every test here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class VolunteerTest {
    @Test
    public void applicationGoesThroughTermsAndPhotosAndTheAuditReachesTheApp() throws Exception {
        AppDriver driver = new AppDriver();
        // Both ID pictures are written before any screen opens, so they are already listed when
        // the album is opened at the pick steps.
        MeFlow.picture("idfront.png");
        MeFlow.picture("idback.png");
        String mobile = MeFlow.newCitizen(driver, "headImgOrig", "head.png");
        MeFlow.meTab(driver, mobile);
        // Must come straight after the me tab opens, because the helper asserts that the next
        // started service is the trace service.
        runTraceService(driver);
        driver.click(R.id.fra_me_vol_con);
        agreeToTerms(driver);

        driver.click(R.id.act_vol_face_img);
        MeFlow.pick(driver, "idfront.png");
        driver.click(R.id.act_vol_back_img);
        MeFlow.pick(driver, "idback.png");
        // Gives the two picked photos time to be handled before submit reads them.
        driver.idle(1500);
        driver.click(R.id.act_vol_submit_bt);
        driver.expect(VolUploadWorkActivity.class, 3000);
        driver.click(R.id.act_upload_work_btn);
        MainActivity main = MeFlow.expect(driver, MainActivity.class, 5000);
        driver.idle(300);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.ll_content) instanceof ServiceFragment);
        // The application is read from the backend's user record keyed by mobile. State 1 and a
        // file URL under /files/ show the photos were uploaded before the apply was stored.
        JSONObject apply = driver.backend.users.get(mobile).getJSONObject("volunteerApply");
        assertEquals(1, apply.getIntValue("state"));
        assertTrue(apply.getString("cardImgFront").startsWith(driver.backend.url() + "/files/"));

        // The approval is made on the backend alone, and the test gives the app no further input.
        // The dialog awaited next must therefore be raised by the app itself within 5000 ms.
        MainApi.auditVolunteer(driver.backend, mobile, true, "");
        assertTrue(driver.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 5000));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(MeFlow.texts(dialog.getWindow().getDecorView()).contains("您的志愿者申请已审核通过，请重新登录"));
        // Approval also sets the user's type to 1 in the backend record.
        assertEquals(1, driver.backend.users.get(mobile).getIntValue("userType"));
    }

    @Test
    public void rejectedApplicationShowsTheReasonAndReapplyNeedsBothIdPhotos() {
        AppDriver driver = new AppDriver();
        // Seeds a pending application, state 1, so the reject below has something to act on.
        String mobile = MeFlow.newCitizen(driver, "headImgOrig", "head.png",
                "volunteerApply", new JSONObject().fluentPut("state", 1).fluentPut("stateDesc", "审核中"));
        // The rejection happens before the me tab loads, so the app first sees the rejected
        // application and its reason.
        MainApi.auditVolunteer(driver.backend, mobile, false, "证件照片不清晰");
        MeFlow.meTab(driver, mobile);
        driver.click(R.id.fra_me_vol_con);
        driver.expect(VolStateActity.class, 3000);
        assertTrue(MeFlow.shows(driver, driver.current.getWindow().getDecorView(), "原因：证件照片不清晰", 3000));
        assertTrue(MeFlow.texts(driver.current.getWindow().getDecorView()).contains("很遗憾！您的志愿者申请审核失败"));

        driver.click(R.id.act_vol_state_btn);
        agreeToTerms(driver);
        driver.click(R.id.act_vol_submit_bt);
        // Submitting with no photos picked is refused with a toast about the front ID photo.
        assertEquals("请上传身份证正面传", driver.toast());
        // State 2 is the rejected state set at the audit; it is unchanged, so the refused submit
        // sent nothing.
        assertEquals(2, driver.backend.users.get(mobile).getJSONObject("volunteerApply").getIntValue("state"));
    }

    /** The terms page loads in the WebView (the host's engine reports it finished), then the user agrees. */
    private static void agreeToTerms(AppDriver driver) {
        driver.expect(VolContentActivity.class, 3000);
        // The agree button stays disabled until the terms page reports it has finished loading.
        assertFalse(driver.view(R.id.act_agreement_btn).isEnabled());
        // The WebView is taken as the first child of ll_web rather than by id.
        WebView web = (WebView) ((ViewGroup) driver.view(R.id.ll_web)).getChildAt(0);
        // Robolectric's WebView renders nothing and never finishes a page itself. The test
        // therefore calls the installed client's onPageFinished with the last URL the screen asked
        // it to load.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertTrue(driver.view(R.id.act_agreement_btn).isEnabled());
        driver.click(R.id.act_agreement_btn);
        driver.expect(VolUploadpicActivity.class, 3000);
    }

    /** The daemon that the home tab starts; the host runs it. */
    private static void runTraceService(AppDriver driver) {
        // getNextStartedService takes the oldest service intent the app started and not yet taken.
        Intent started = shadowOf(driver.app).getNextStartedService();
        assertEquals(TraceServiceImpl.class.getName(), started.getComponent().getClassName());
        // Robolectric records started services but does not run them. The service is built from
        // that same intent and given onCreate and onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(TraceServiceImpl.class, started).create().startCommand(0, 1);
        driver.idle(300);
    }
}
