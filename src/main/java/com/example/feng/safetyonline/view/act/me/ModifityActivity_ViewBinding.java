/*
 * Connects a ModifityActivity to its back row, title, three password fields and confirm button,
 * and later lets them go. A constructor looks up each view by id under a source view, which is the
 * window's decor view by default, and assigns it to the target. unbind nulls every one of those
 * fields and the stored target.
 */
package com.example.feng.safetyonline.view.act.me;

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

public class ModifityActivity_ViewBinding implements Unbinder {
  private ModifityActivity target;

  @UiThread
  public ModifityActivity_ViewBinding(ModifityActivity target) {
    // The window is the search root, so the layout must be inflated before this call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifityActivity_ViewBinding(ModifityActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view is not
    // of the given class.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
    target.mEdOldCode = Utils.findRequiredViewAsType(source, R.id.act_forget_ed_oldcode, "field 'mEdOldCode'", EditText.class);
    target.mEdNewCode = Utils.findRequiredViewAsType(source, R.id.act_forget_ed_newcode, "field 'mEdNewCode'", EditText.class);
    target.mEdComfirm = Utils.findRequiredViewAsType(source, R.id.act_forget_ed_comfirmcode, "field 'mEdComfirm'", EditText.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.act_forget_btn, "field 'mBtnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifityActivity target = this.target;
    // A repeated unbind throws, because the target reference was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's click handling must not run, since it reads these fields, which
    // are now null.
    target.mBack = null;
    target.mTvTitle = null;
    target.mEdOldCode = null;
    target.mEdNewCode = null;
    target.mEdComfirm = null;
    target.mBtnConfirm = null;
  }
}
