/*
 * Connects MyCollectActivity's seven annotated view fields to the views with matching ids, and
 * clears them again, as the ButterKnife Unbinder for that activity. The one-argument constructor
 * searches the activity's decor view, and unbind may be called only once.
 */
package com.example.feng.safetyonline.view.act.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyCollectActivity_ViewBinding implements Unbinder {
  private MyCollectActivity target;

  @UiThread
  public MyCollectActivity_ViewBinding(MyCollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectActivity_ViewBinding(MyCollectActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent or the view has another type, naming the
    // field in the message, so a layout mismatch fails here and not at first use.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecy = Utils.findRequiredViewAsType(source, R.id.act_my_collect_recy, "field 'mRecy'", RecyclerView.class);
    target.mBtPeople = Utils.findRequiredViewAsType(source, R.id.act_my_collect_people_btn, "field 'mBtPeople'", Button.class);
    target.mBtOther = Utils.findRequiredViewAsType(source, R.id.act_my_collect_other_btn, "field 'mBtOther'", Button.class);
    target.mBtThing = Utils.findRequiredViewAsType(source, R.id.act_my_collect_thing_btn, "field 'mBtThing'", Button.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.act_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectActivity target = this.target;
    // A second call fails at once; target is cleared before the fields so this binding keeps no
    // reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTvTitle = null;
    target.mRecy = null;
    target.mBtPeople = null;
    target.mBtOther = null;
    target.mBtThing = null;
    target.mRefresh = null;
  }
}
