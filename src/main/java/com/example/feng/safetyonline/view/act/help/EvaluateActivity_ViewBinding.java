/*
 * Assigns EvaluateActivity's four view fields by looking up their ids in a source view and clears
 * them on unbind. The one-argument constructor searches the activity window's decor view; each
 * lookup passes a field description for its failure message.
 */
package com.example.feng.safetyonline.view.act.help;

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

public class EvaluateActivity_ViewBinding implements Unbinder {
  private EvaluateActivity target;

  @UiThread
  public EvaluateActivity_ViewBinding(EvaluateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateActivity_ViewBinding(EvaluateActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecy = Utils.findRequiredViewAsType(source, R.id.act_evalute_recy, "field 'mRecy'", RecyclerView.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.act_evalute_submitbtn, "field 'mSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateActivity target = this.target;
    // Clearing target before the fields makes unbind usable once; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTvTitle = null;
    target.mRecy = null;
    target.mSubmit = null;
  }
}
