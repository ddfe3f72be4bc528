/*
 * Binds ten form views of ModifyAssistActivity by id and clears them on unbind. Each lookup throws
 * if its id is missing or the view found has another type. unbind throws if it is called a second
 * time.
 */
package com.example.feng.safetyonline.view.act.server.assist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;

public class ModifyAssistActivity_ViewBinding implements Unbinder {
  private ModifyAssistActivity target;

  @UiThread
  public ModifyAssistActivity_ViewBinding(ModifyAssistActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyAssistActivity_ViewBinding(ModifyAssistActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
    target.mEdName = Utils.findRequiredViewAsType(source, R.id.act_publish_assist_name_ed, "field 'mEdName'", EditText.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.act_publish_assist_type_tv, "field 'mTvType'", TextView.class);
    // These two are cast to EditText to match the field types, so a layout that uses another
    // widget type for these ids fails to bind.
    target.mTvPeople = Utils.findRequiredViewAsType(source, R.id.act_publish_assist_people_num, "field 'mTvPeople'", EditText.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.act_publish_assist_time_tv, "field 'mTvTime'", EditText.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.act_publish_assist_start_time_tv, "field 'mTvStartTime'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.act_publish_assist_address_tv, "field 'mTvAddress'", TextView.class);
    target.mEdRemind = Utils.findRequiredViewAsType(source, R.id.act_publish_assist_remind_ed, "field 'mEdRemind'", EditText.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.act_publish_assist_submit_btn, "field 'mBtnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyAssistActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field releases the view tree; any reads after this return null.
    target.mBack = null;
    target.mTvTitle = null;
    target.mEdName = null;
    target.mTvType = null;
    target.mTvPeople = null;
    target.mTvTime = null;
    target.mTvStartTime = null;
    target.mTvAddress = null;
    target.mEdRemind = null;
    target.mBtnSubmit = null;
  }
}
