/*
 * Looks up the question library screen's seven views by id and stores them in its fields,
 * searching either the activity's decor view or a given root view. Utils.findRequiredViewAsType
 * throws, naming the field, when an id is missing or its view has another class, so a layout
 * mismatch fails at binding time. unbind nulls the fields again.
 */
package com.example.feng.safetyonline.view.act.server.interaction;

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

public class QuestionBeakActivity_ViewBinding implements Unbinder {
  private QuestionBeakActivity target;

  @UiThread
  public QuestionBeakActivity_ViewBinding(QuestionBeakActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionBeakActivity_ViewBinding(QuestionBeakActivity target, View source) {
    this.target = target;

    target.mRecyType = Utils.findRequiredViewAsType(source, R.id.act_question_bank_type_item_recy, "field 'mRecyType'", RecyclerView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.act_question_bank_search_img, "field 'mImgSearch'", ImageView.class);
    target.mEdSearch = Utils.findRequiredViewAsType(source, R.id.act_question_bank_search_ed, "field 'mEdSearch'", EditText.class);
    target.mRecyitem = Utils.findRequiredViewAsType(source, R.id.act_question_bank_item_recy, "field 'mRecyitem'", RecyclerView.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.fra_my_intreact_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionBeakActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyType = null;
    target.mBack = null;
    target.mTvTitle = null;
    target.mImgSearch = null;
    target.mEdSearch = null;
    target.mRecyitem = null;
    target.mSmartRefresh = null;
  }
}
