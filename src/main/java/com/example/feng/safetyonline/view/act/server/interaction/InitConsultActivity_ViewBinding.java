/*
 * Looks up each of InitConsultActivity's five annotated views by resource id, assigns it to the
 * matching field, and clears the fields again in unbind. The one-argument constructor searches the
 * activity window's decor view, so it only finds the views once the content view is set.
 * findRequiredViewAsType throws when an id is missing or the view has a different type.
 */
package com.example.feng.safetyonline.view.act.server.interaction;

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

public class InitConsultActivity_ViewBinding implements Unbinder {
  private InitConsultActivity target;

  @UiThread
  public InitConsultActivity_ViewBinding(InitConsultActivity target) {
    // Uses the whole window as the search root, so ids anywhere in the activity's layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InitConsultActivity_ViewBinding(InitConsultActivity target, View source) {
    this.target = target;

    target.mEdTitle = Utils.findRequiredViewAsType(source, R.id.act_init_consult_title_ed, "field 'mEdTitle'", EditText.class);
    target.mEdContent = Utils.findRequiredViewAsType(source, R.id.act_init_consult_content_ed, "field 'mEdContent'", EditText.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
    target.mBtsubmit = Utils.findRequiredViewAsType(source, R.id.act_init_consult_submit_btn, "field 'mBtsubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InitConsultActivity target = this.target;
    // A second unbind fails at once instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views, so nothing should touch
    // them after unbind.
    target.mEdTitle = null;
    target.mEdContent = null;
    target.mBack = null;
    target.mTvTitle = null;
    target.mBtsubmit = null;
  }
}
