/*
 * Looks up each view that PublishAssistActivity needs by its layout id and assigns it to the
 * matching field of the activity, then sets those same fields back to null on unbind. The
 * one-argument constructor passes the window's decor view as the search root to the two-argument
 * one, so the activity's content view must already be set when binding runs. Each lookup goes
 * through Butter Knife's Utils.findRequiredViewAsType, which throws with a message naming the
 * field when the view is absent.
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

public class PublishAssistActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the activity; it becomes null on the first unbind.
   */
  private PublishAssistActivity target;

  @UiThread
  public PublishAssistActivity_ViewBinding(PublishAssistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishAssistActivity_ViewBinding(PublishAssistActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
    target.mEdName = Utils.findRequiredViewAsType(source, R.id.act_publish_assist_name_ed, "field 'mEdName'", EditText.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.act_publish_assist_type_tv, "field 'mTvType'", TextView.class);
    // mTvPeople is looked up as an EditText, so the view with this id must be an EditText despite
    // the field's name.
    target.mTvPeople = Utils.findRequiredViewAsType(source, R.id.act_publish_assist_people_num, "field 'mTvPeople'", EditText.class);
    target.mEdTime = Utils.findRequiredViewAsType(source, R.id.act_publish_assist_time_tv, "field 'mEdTime'", EditText.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.act_publish_assist_start_time_tv, "field 'mTvStartTime'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.act_publish_assist_address_tv, "field 'mTvAddress'", TextView.class);
    target.mEdRemind = Utils.findRequiredViewAsType(source, R.id.act_publish_assist_remind_ed, "field 'mEdRemind'", EditText.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.act_publish_assist_submit_btn, "field 'mBtnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishAssistActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because target was already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTvTitle = null;
    target.mEdName = null;
    target.mTvType = null;
    target.mTvPeople = null;
    target.mEdTime = null;
    target.mTvStartTime = null;
    target.mTvAddress = null;
    target.mEdRemind = null;
    target.mBtnSubmit = null;
  }
}
