/*
 * Connects the views of a LoginActivity's layout to its fields, and later clears them. The
 * two-argument constructor looks up thirteen view ids under a root view, checks each view's type
 * and stores it in the matching activity field. unbind sets the same fields back to null and
 * allows only one call. The one-argument constructor uses the window's decor view as the root, so
 * it must run after the activity's content view is set.
 */
package com.example.feng.safetyonline.view.act.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.view.widget.RongDivisionEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields are filled. It becomes null in unbind, which is how a second
   * unbind is detected.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // given class. The quoted field name goes into that error, so a layout missing any of these
    // ids fails here and not at first use.
    target.mIvLoginmore = Utils.findRequiredViewAsType(source, R.id.iv_loginmore, "field 'mIvLoginmore'", ImageView.class);
    // The login name must be the app's RongDivisionEditText in the layout, not a plain EditText,
    // or the type check above fails.
    target.mEtLoginname = Utils.findRequiredViewAsType(source, R.id.et_loginname, "field 'mEtLoginname'", RongDivisionEditText.class);
    target.mEtLoginpass = Utils.findRequiredViewAsType(source, R.id.et_loginpass, "field 'mEtLoginpass'", EditText.class);
    target.mCbRemmber = Utils.findRequiredViewAsType(source, R.id.cb_remmber, "field 'mCbRemmber'", CheckBox.class);
    target.mBtLogin = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'mBtLogin'", Button.class);
    target.mLvMore = Utils.findRequiredViewAsType(source, R.id.lv_more, "field 'mLvMore'", ListView.class);
    target.mLlMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'mLlMore'", LinearLayout.class);
    target.mTvForgetCode = Utils.findRequiredViewAsType(source, R.id.act_login_tv_forgetcode, "field 'mTvForgetCode'", TextView.class);
    target.mTvRegist = Utils.findRequiredViewAsType(source, R.id.act_login_tv_regist, "field 'mTvRegist'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.act_ll_back, "field 'mBack'", ImageView.class);
    target.mTvLoginType = Utils.findRequiredViewAsType(source, R.id.act_login_type_tv, "field 'mTvLoginType'", TextView.class);
    target.mTvMes = Utils.findRequiredViewAsType(source, R.id.act_login_mes_tv, "field 'mTvMes'", TextView.class);
    target.mConPass = Utils.findRequiredViewAsType(source, R.id.re_loginpass, "field 'mConPass'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a call that throws partway still counts as
    // unbound.
    this.target = null;

    target.mIvLoginmore = null;
    target.mEtLoginname = null;
    target.mEtLoginpass = null;
    target.mCbRemmber = null;
    target.mBtLogin = null;
    target.mLvMore = null;
    target.mLlMore = null;
    target.mTvForgetCode = null;
    target.mTvRegist = null;
    target.mBack = null;
    target.mTvLoginType = null;
    target.mTvMes = null;
    target.mConPass = null;
  }
}
