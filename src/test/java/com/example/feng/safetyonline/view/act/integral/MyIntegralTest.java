/*
 * Checks that the points screen lists only the records of the selected month, and that a
 * year-and-month picker switches the list. One record is dated in March of last year and one now,
 * so each month shows exactly one of them. The total label sums every record regardless of the
 * month shown.
 */
package com.example.feng.safetyonline.view.act.integral;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.backend.MainApi;
import com.example.feng.safetyonline.view.act.me.MeFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MyIntegralTest {
    @Test
    public void pointsOfThisMonthAndOfAPickedMonth() {
        AppDriver driver = new AppDriver();
        String mobile = MeFlow.newCitizen(driver);
        JSONObject user = driver.backend.users.get(mobile);
        // Moves to March of last year and keeps today's day of month. March has 31 days, so
        // setting the month never rolls the date over.
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        lastYear.set(Calendar.MONTH, Calendar.MARCH);
        MainApi.addIntegral(user, 12, "注册", "新用户注册", 10, lastYear.getTimeInMillis());
        MainApi.addIntegral(user, 13, "签到", "每日签到", 5, System.currentTimeMillis());

        MeFlow.meTab(driver, mobile);
        driver.click(R.id.fra_me_integral_ll);
        MeFlow.expect(driver, MyIntegralActivity.class, 3000);
        View list = driver.view(R.id.act_integral_recy);
        assertTrue(MeFlow.shows(driver, list, "签到", 3000));
        assertFalse(MeFlow.texts(list).contains("注册"));
        // 15.0 is 10 + 5, both records together, while the list itself shows only this month's 签到.
        assertEquals("15.0", ((TextView) driver.view(R.id.act_integral_all_tv)).getText().toString());

        driver.click(R.id.act_integral_list_data_tv);
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // Collects the dialog's NumberPickers depth first, so index 0 is the first wheel in layout
        // order (the year) and index 1 the month.
        wheels(picker.getWindow().getDecorView(), wheels);
        wheels.get(0).setValue(lastYear.get(Calendar.YEAR));
        // The month wheel takes 3 for March, unlike Calendar.MARCH, which is 2.
        wheels.get(1).setValue(3);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(MeFlow.shows(driver, list, "注册", 3000));
        assertFalse(MeFlow.texts(list).contains("签到"));
        // The label shows a leading space, the year, a dot and a two-digit month, as in "
        // <year>.03".
        assertEquals(" " + lastYear.get(Calendar.YEAR) + ".03", ((TextView) driver.view(R.id.act_integral_list_data_tv)).getText().toString());
    }

    /**
     * Walks the view tree depth first. A NumberPicker is added without looking inside it, other
     * groups are searched child by child and plain views are ignored.
     */
    private static void wheels(View view, List<NumberPicker> into) {
        if (view instanceof NumberPicker) {
            into.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
