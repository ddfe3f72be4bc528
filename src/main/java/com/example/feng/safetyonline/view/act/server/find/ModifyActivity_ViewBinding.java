/*
 * Binds the view fields of ModifyActivity with ButterKnife. The constructor finds each required
 * view by id and writes it into the activity's package-visible fields, and unbind clears those
 * fields again. Lookups go through the decor view, so binding must happen after the layout is set,
 * and unbind may be called only once.
 */
package com.example.feng.safetyonline.view.act.server.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;

/**
 * 修改寻人
 */


public class ModifyActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; it becomes null after unbind, which is how a second unbind is detected.
     */
    private ModifyActivity target;

    @UiThread
    public ModifyActivity_ViewBinding(ModifyActivity target) {
        // Uses the window's decor view as the search root, so the layout must already be inflated.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyActivity_ViewBinding(ModifyActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given type, and the
        // quoted field name appears in that error.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
        target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
        target.mLLPeople = Utils.findRequiredViewAsType(source, R.id.act_find_publish_people_ll, "field 'mLLPeople'", LinearLayout.class);
        target.mEdName = Utils.findRequiredViewAsType(source, R.id.act_find_pulish_name_ed, "field 'mEdName'", EditText.class);
        target.mEdRemind = Utils.findRequiredViewAsType(source, R.id.act_find_pulish_remind_ed, "field 'mEdRemind'", EditText.class);
        target.mBtAge = Utils.findRequiredViewAsType(source, R.id.act_find_pulish_age_btn, "field 'mBtAge'", EditText.class);
        target.mBtTime = Utils.findRequiredViewAsType(source, R.id.act_find_pulish_time_btn, "field 'mBtTime'", Button.class);
        target.mBtHeight = Utils.findRequiredViewAsType(source, R.id.act_find_pulish_height_btn, "field 'mBtHeight'", EditText.class);
        target.mRecyCamera = Utils.findRequiredViewAsType(source, R.id.act_find_pulish_recy, "field 'mRecyCamera'", RecyclerView.class);
        target.mSpinner = Utils.findRequiredViewAsType(source, R.id.act_find_public_sex_spn, "field 'mSpinner'", Spinner.class);
        target.mEdAddress = Utils.findRequiredViewAsType(source, R.id.act_find_publish_ed, "field 'mEdAddress'", EditText.class);
        target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.act_find_pulish_submit_btn, "field 'mBtnSubmit'", Button.class);
        target.mBtnOpen = Utils.findRequiredViewAsType(source, R.id.act_find_pulish_open_btn, "field 'mBtnOpen'", Button.class);
        target.mImgCamera = Utils.findRequiredViewAsType(source, R.id.act_find_publish_camera_img, "field 'mImgCamera'", ImageView.class);
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.textView87, "field 'mTvTips'", TextView.class);
        target.mTvLostAddressDesc = Utils.findRequiredViewAsType(source, R.id.textView22, "field 'mTvLostAddressDesc'", TextView.class);
        target.mTvLostTimeDesc = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'mTvLostTimeDesc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyActivity target = this.target;
        // A second call finds target null and fails instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field drops the activity's references to its views.
        target.mTvTitle = null;
        target.mBack = null;
        target.mLLPeople = null;
        target.mEdName = null;
        target.mEdRemind = null;
        target.mBtAge = null;
        target.mBtTime = null;
        target.mBtHeight = null;
        target.mRecyCamera = null;
        target.mSpinner = null;
        target.mEdAddress = null;
        target.mBtnSubmit = null;
        target.mBtnOpen = null;
        target.mImgCamera = null;
        target.mTvTips = null;
        target.mTvLostAddressDesc = null;
        target.mTvLostTimeDesc = null;
    }
}
