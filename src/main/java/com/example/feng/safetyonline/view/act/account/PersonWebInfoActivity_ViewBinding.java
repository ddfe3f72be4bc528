/*
 * Connects the four @BindView fields of PersonWebInfoActivity to views found under a root view,
 * and clears them again in unbind. The one-argument constructor uses the window's decor view as
 * that root, so the activity's content view must already be set. Each lookup throws if the id is
 * missing or the view has a different type.
 */
package com.example.feng.safetyonline.view.act.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;

public class PersonWebInfoActivity_ViewBinding implements Unbinder {
  private PersonWebInfoActivity target;

  @UiThread
  public PersonWebInfoActivity_ViewBinding(PersonWebInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonWebInfoActivity_ViewBinding(PersonWebInfoActivity target, View source) {
    this.target = target;

    target.mLLWeb = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'mLLWeb'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mImg = Utils.findRequiredViewAsType(source, R.id.act_dynamic_favourity_img, "field 'mImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonWebInfoActivity target = this.target;
    // target doubles as the bound flag. After the first unbind it is null, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLLWeb = null;
    target.mTvTitle = null;
    target.mBack = null;
    target.mImg = null;
  }
}
