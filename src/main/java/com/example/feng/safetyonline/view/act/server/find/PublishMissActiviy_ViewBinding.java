/*
 * Connects the activity's annotated view fields to views found by id and clears them again on
 * unbind. The one-argument constructor searches the activity's whole window. Each lookup requires
 * the view to exist and to match the declared type, so a layout without one of these ids fails
 * when binding instead of later.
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

public class PublishMissActiviy_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null afterwards marks the bindings as cleared.
     */
    private PublishMissActiviy target;

    @UiThread
    public PublishMissActiviy_ViewBinding(PublishMissActiviy target) {
        // Uses the window's decor view as the root, so the lookups cover the entire activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublishMissActiviy_ViewBinding(PublishMissActiviy target, View source) {
        this.target = target;

        // The quoted field name is used only to describe a failed lookup.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
        target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
        target.mLLPeople = Utils.findRequiredViewAsType(source, R.id.act_find_publish_people_ll, "field 'mLLPeople'", LinearLayout.class);
        target.mEdName = Utils.findRequiredViewAsType(source, R.id.act_find_pulish_name_ed, "field 'mEdName'", EditText.class);
        target.mEdRemind = Utils.findRequiredViewAsType(source, R.id.act_find_pulish_remind_ed, "field 'mEdRemind'", EditText.class);
        // The age and height ids are bound as EditText, so the layout must give these ids EditText
        // views even though their names end in btn.
        target.mBtAge = Utils.findRequiredViewAsType(source, R.id.act_find_pulish_age_btn, "field 'mBtAge'", EditText.class);
        target.mBtTime = Utils.findRequiredViewAsType(source, R.id.act_find_pulish_time_btn, "field 'mBtTime'", Button.class);
        target.mBtHeight = Utils.findRequiredViewAsType(source, R.id.act_find_pulish_height_btn, "field 'mBtHeight'", EditText.class);
        target.mRecyCamera = Utils.findRequiredViewAsType(source, R.id.act_find_pulish_recy, "field 'mRecyCamera'", RecyclerView.class);
        target.mSpinner = Utils.findRequiredViewAsType(source, R.id.act_find_public_sex_spn, "field 'mSpinner'", Spinner.class);
        target.mEdAddress = Utils.findRequiredViewAsType(source, R.id.act_find_publish_ed, "field 'mEdAddress'", EditText.class);
        target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.act_find_pulish_submit_btn, "field 'mBtnSubmit'", Button.class);
        target.mBtnOpen = Utils.findRequiredViewAsType(source, R.id.act_find_pulish_open_btn, "field 'mBtnOpen'", Button.class);
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.textView87, "field 'mTvTips'", TextView.class);
        target.mTvLostAddressDesc = Utils.findRequiredViewAsType(source, R.id.textView22, "field 'mTvLostAddressDesc'", TextView.class);
        target.mTvLostTimeDesc = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'mTvLostTimeDesc'", TextView.class);
        target.mImgCamera = Utils.findRequiredViewAsType(source, R.id.act_find_publish_camera_img, "field 'mImgCamera'", ImageView.class);
        target.mTvNameTitle = Utils.findRequiredViewAsType(source, R.id.textView86, "field 'mTvNameTitle'", TextView.class);
        target.mEdPhone = Utils.findRequiredViewAsType(source, R.id.act_find_pulish_phone_ed, "field 'mEdPhone'", EditText.class);
        target.mEdLinkMan = Utils.findRequiredViewAsType(source, R.id.act_find_pulish_linkman_ed, "field 'mEdLinkMan'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishMissActiviy target = this.target;
        // A second unbind call throws, because the first call nulls target before clearing the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the activity holds no references to its views after unbind.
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
        target.mTvTips = null;
        target.mTvLostAddressDesc = null;
        target.mTvLostTimeDesc = null;
        target.mImgCamera = null;
        target.mTvNameTitle = null;
        target.mEdPhone = null;
        target.mEdLinkMan = null;
    }
}
