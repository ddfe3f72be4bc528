/*
 * Binds the six views of ControlHelpListActivity by resource ID into its fields when constructed,
 * and unbind nulls them again. unbind may run only once, because the target is cleared first and a
 * second call throws. Lookups start from the window's decor view unless a root view is passed, so
 * the layout must exist before construction.
 */
package com.example.feng.safetyonline.view.act.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ControlHelpListActivity_ViewBinding implements Unbinder {
  private ControlHelpListActivity target;

  @UiThread
  public ControlHelpListActivity_ViewBinding(ControlHelpListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ControlHelpListActivity_ViewBinding(ControlHelpListActivity target, View source) {
    this.target = target;

    // A missing ID or a view of the wrong type fails here, with an error naming the field.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.act_back, "field 'mBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.act_help_search_img, "field 'mImgSearch'", ImageView.class);
    target.mEdSearch = Utils.findRequiredViewAsType(source, R.id.act_help_list_ed, "field 'mEdSearch'", EditText.class);
    target.mRecy = Utils.findRequiredViewAsType(source, R.id.act_help_list_recy, "field 'mRecy'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.act_help_list_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ControlHelpListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because unbind clears mSmartRefreshLayout, the activity's network callbacks check it for
    // null before closing the header or footer.
    this.target = null;

    target.mBack = null;
    target.mTvTitle = null;
    target.mImgSearch = null;
    target.mEdSearch = null;
    target.mRecy = null;
    target.mSmartRefreshLayout = null;
  }
}
