/*
 * Looks up the back button, title, list and refresh layout of MyHelpActivity's layout by id,
 * stores them in its fields, and nulls them again on unbind. A second unbind throws
 * IllegalStateException.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyHelpActivity_ViewBinding implements Unbinder {
  private MyHelpActivity target;

  @UiThread
  public MyHelpActivity_ViewBinding(MyHelpActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyHelpActivity_ViewBinding(MyHelpActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecy = Utils.findRequiredViewAsType(source, R.id.act_my_help_recy, "field 'mRecy'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.act_my_help_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, mSmartRefreshLayout is null, which is why MyHelpActivity's network callbacks
    // check it before closing the header or footer.
    target.mBack = null;
    target.mTvTitle = null;
    target.mRecy = null;
    target.mSmartRefreshLayout = null;
  }
}
