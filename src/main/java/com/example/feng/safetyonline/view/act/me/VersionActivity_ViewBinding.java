/*
 * Binds four views of VersionActivity, including the container that hosts the web view, and nulls
 * them on unbind.
 */
package com.example.feng.safetyonline.view.act.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;

public class VersionActivity_ViewBinding implements Unbinder {
  private VersionActivity target;

  @UiThread
  public VersionActivity_ViewBinding(VersionActivity target) {
    // Uses the decor view as the lookup root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VersionActivity_ViewBinding(VersionActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is missing or the view is of
    // another class.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
    target.mLLWeb = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'mLLWeb'", LinearLayout.class);
    target.mTvUpdata = Utils.findRequiredViewAsType(source, R.id.act_version_updata_tv, "field 'mTvUpdata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VersionActivity target = this.target;
    // unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTvTitle = null;
    target.mLLWeb = null;
    target.mTvUpdata = null;
  }
}
