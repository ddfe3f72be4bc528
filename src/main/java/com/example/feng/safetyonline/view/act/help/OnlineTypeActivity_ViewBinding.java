/*
 * Looks up OnlineTypeActivity's list, back row and title views by id and stores them in its
 * fields. unbind then clears them and the stored activity, and it throws if called a second time.
 */
package com.example.feng.safetyonline.view.act.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;

public class OnlineTypeActivity_ViewBinding implements Unbinder {
  private OnlineTypeActivity target;

  @UiThread
  public OnlineTypeActivity_ViewBinding(OnlineTypeActivity target) {
    // Searches from the window's decor view, so the three ids must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlineTypeActivity_ViewBinding(OnlineTypeActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type.
    target.mRecy = Utils.findRequiredViewAsType(source, R.id.fra_recy_recy, "field 'mRecy'", RecyclerView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecy = null;
    target.mBack = null;
    target.mTvTitle = null;
  }
}
