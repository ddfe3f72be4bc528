/*
 * Binds the activity's annotated view fields to views found by id, and clears them again on
 * unbind. The one-argument constructor searches the window's decor view; the two-argument one
 * searches any given root. Each lookup requires the view to exist with the declared type, so a
 * layout change that drops or retypes an id fails here rather than later.
 */
package com.example.feng.safetyonline.view.act.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;

public class ChoicePeoleActivity_ViewBinding implements Unbinder {
  private ChoicePeoleActivity target;

  @UiThread
  public ChoicePeoleActivity_ViewBinding(ChoicePeoleActivity target) {
    // Uses the whole window as the search root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoicePeoleActivity_ViewBinding(ChoicePeoleActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message if the id is missing or has the
    // wrong type.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mContent'", TextView.class);
    target.mImgRight = Utils.findRequiredViewAsType(source, R.id.iv_extra, "field 'mImgRight'", ImageView.class);
    target.mRecy = Utils.findRequiredViewAsType(source, R.id.act_select_recy, "field 'mRecy'", RecyclerView.class);
    target.mRaGroupType = Utils.findRequiredViewAsType(source, R.id.act_select_type_group, "field 'mRaGroupType'", RadioGroup.class);
    target.mRaGroupDic = Utils.findRequiredViewAsType(source, R.id.act_select_dic_group, "field 'mRaGroupDic'", RadioGroup.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.act_select_people_sub_btn, "field 'mBtnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoicePeoleActivity target = this.target;
    // A second unbind throws instead of silently passing, since the target reference is dropped on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds its views; using them after unbind
    // gives null references.
    target.mBack = null;
    target.mContent = null;
    target.mImgRight = null;
    target.mRecy = null;
    target.mRaGroupType = null;
    target.mRaGroupDic = null;
    target.mBtnSubmit = null;
  }
}
