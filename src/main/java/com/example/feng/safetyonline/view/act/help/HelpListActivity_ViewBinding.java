/*
 * Binds the list screen's six views into the activity's fields and clears them again. The
 * constructors look up each view by id under a root view, which is the window's decor view by
 * default. unbind sets every field back to null, and calling it a second time throws
 * IllegalStateException.
 */
package com.example.feng.safetyonline.view.act.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HelpListActivity_ViewBinding implements Unbinder {
  private HelpListActivity target;

  @UiThread
  public HelpListActivity_ViewBinding(HelpListActivity target) {
    // With no root given, views are found anywhere in the activity window, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpListActivity_ViewBinding(HelpListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout and the
    // fields must match.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.act_help_search_img, "field 'mImgSearch'", ImageView.class);
    target.mEdSearch = Utils.findRequiredViewAsType(source, R.id.act_help_list_ed, "field 'mEdSearch'", EditText.class);
    target.mRecy = Utils.findRequiredViewAsType(source, R.id.act_help_list_recy, "field 'mRecy'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.act_help_list_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind fails at the check above.
    this.target = null;

    target.mBack = null;
    target.mTvTitle = null;
    target.mImgSearch = null;
    target.mEdSearch = null;
    target.mRecy = null;
    target.mSmartRefreshLayout = null;
  }
}
