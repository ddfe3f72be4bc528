/*
 * Connects a MyIntegralActivity to the views of its layout and later lets them go. The
 * two-argument constructor looks up each view by resource id under a source view and stores it in
 * the matching field of the target. The one-argument form uses the window's decor view as that
 * source. unbind sets every one of those fields to null and clears the target reference, so the
 * binding can be released only once.
 */
package com.example.feng.safetyonline.view.act.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyIntegralActivity_ViewBinding implements Unbinder {
  private MyIntegralActivity target;

  @UiThread
  public MyIntegralActivity_ViewBinding(MyIntegralActivity target) {
    // The whole window is the search root, so the activity's layout must already be inflated when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyIntegralActivity_ViewBinding(MyIntegralActivity target, View source) {
    this.target = target;

    // Each lookup casts to the given class; the quoted text only names the field in the exception
    // thrown when the id is missing or the view has another type.
    target.mRecy = Utils.findRequiredViewAsType(source, R.id.act_integral_recy, "field 'mRecy'", RecyclerView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvData = Utils.findRequiredViewAsType(source, R.id.act_integral_list_data_tv, "field 'mTvData'", TextView.class);
    target.mTvAdd = Utils.findRequiredViewAsType(source, R.id.act_integral_add_tv, "field 'mTvAdd'", TextView.class);
    target.mTvReduce = Utils.findRequiredViewAsType(source, R.id.act_integral_reduce_tv, "field 'mTvReduce'", TextView.class);
    target.mTvAll = Utils.findRequiredViewAsType(source, R.id.act_integral_all_tv, "field 'mTvAll'", TextView.class);
    target.mCImgHead = Utils.findRequiredViewAsType(source, R.id.circleImageView, "field 'mCImgHead'", CircleImageView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.act_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mImgBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIntegralActivity target = this.target;
    // A second call throws instead of doing nothing, because the first call has already nulled the
    // target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity must not touch any of these view fields; each now reads null.
    target.mRecy = null;
    target.mBack = null;
    target.mTvTitle = null;
    target.mTvData = null;
    target.mTvAdd = null;
    target.mTvReduce = null;
    target.mTvAll = null;
    target.mCImgHead = null;
    target.mRefresh = null;
    target.mImgBack = null;
  }
}
