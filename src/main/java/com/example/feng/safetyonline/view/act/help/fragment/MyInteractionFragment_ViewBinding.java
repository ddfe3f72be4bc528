/*
 * Butter Knife view binding for MyInteractionFragment: the constructor looks up five views by id
 * in source and writes them into the fragment's fields, and unbind nulls those fields so the
 * fragment no longer holds the views.
 */
package com.example.feng.safetyonline.view.act.help.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyInteractionFragment_ViewBinding implements Unbinder {
  private MyInteractionFragment target;

  @UiThread
  public MyInteractionFragment_ViewBinding(MyInteractionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or the view has another
    // type; the string names the field in that error.
    target.mEdSearch = Utils.findRequiredViewAsType(source, R.id.fra_my_intreact_search_ed, "field 'mEdSearch'", EditText.class);
    target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.fra_my_intreact_search_img, "field 'mImgSearch'", ImageView.class);
    target.mRecyType = Utils.findRequiredViewAsType(source, R.id.fra_my_intreact_type_recy, "field 'mRecyType'", RecyclerView.class);
    target.mRecy = Utils.findRequiredViewAsType(source, R.id.fra_my_intreact_recy, "field 'mRecy'", RecyclerView.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.fra_my_intreact_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInteractionFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdSearch = null;
    target.mImgSearch = null;
    target.mRecyType = null;
    target.mRecy = null;
    target.mSmartRefresh = null;
  }
}
