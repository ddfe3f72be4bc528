/*
 * Binds the person-detail screen's views into the fields of PersonActivity and clears them again.
 * The constructor looks up each field by resource id under a root view. unbind nulls those same
 * fields, and it can do so only once. Between the two calls the binding holds the activity
 * reference.
 */
package com.example.feng.safetyonline.view.act.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity whose fields get set. unbind nulls it, which also marks the binding as
   * spent.
   */
  private PersonActivity target;

  @UiThread
  public PersonActivity_ViewBinding(PersonActivity target) {
    // The window's decor view is the lookup root, so the activity's content view must already be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonActivity_ViewBinding(PersonActivity target, View source) {
    this.target = target;

    // Every lookup is required: if the id is missing, or the view is not of the given class, Utils
    // throws. The quoted field name is used in that error message.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.act_person_detail_name_ed, "field 'mTvName'", EditText.class);
    target.mTvWork = Utils.findRequiredViewAsType(source, R.id.act_person_detail_work_ed, "field 'mTvWork'", EditText.class);
    target.mTvId = Utils.findRequiredViewAsType(source, R.id.act_person_detail_id_ed, "field 'mTvId'", EditText.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.act_person_detail_phone_ed, "field 'mTvPhone'", EditText.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.act_person_detail_address_ed, "field 'mTvAddress'", EditText.class);
    target.mTvGood = Utils.findRequiredViewAsType(source, R.id.act_person_detail_goodat_ed, "field 'mTvGood'", EditText.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.act_person_detail_sex_group, "field 'mRadioGroup'", RadioGroup.class);
    target.mBtSubmit = Utils.findRequiredViewAsType(source, R.id.act_person_detail_submit_bt, "field 'mBtSubmit'", Button.class);
    target.mCirHead = Utils.findRequiredViewAsType(source, R.id.act_person_detail_cir, "field 'mCirHead'", CircleImageView.class);
    target.mEdRealName = Utils.findRequiredViewAsType(source, R.id.act_person_detail_real_name_ed, "field 'mEdRealName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonActivity target = this.target;
    // A second call to unbind fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be freed even while the activity object itself
    // lives on.
    target.mBack = null;
    target.mTvTitle = null;
    target.mTvName = null;
    target.mTvWork = null;
    target.mTvId = null;
    target.mTvPhone = null;
    target.mTvAddress = null;
    target.mTvGood = null;
    target.mRadioGroup = null;
    target.mBtSubmit = null;
    target.mCirHead = null;
    target.mEdRealName = null;
  }
}
