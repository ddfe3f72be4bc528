/*
 * Binds the nineteen views FindDetailActivity declares, looking each up by id under a root view,
 * and nulls them all on unbind. The constructor that takes only the activity searches the window's
 * decor view, so the layout must be set before it runs. Every binding is required: a missing id or
 * a view of another type stops construction with an exception naming the field. unbind can run
 * only once, and afterwards the activity's view fields are null.
 */
package com.example.feng.safetyonline.view.act.server.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;
import com.ilike.voicerecorder.widget.VoiceRecorderView;

public class FindDetailActivity_ViewBinding implements Unbinder {
    private FindDetailActivity target;

    @UiThread
    public FindDetailActivity_ViewBinding(FindDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FindDetailActivity_ViewBinding(FindDetailActivity target, View source) {
        // The target is kept so unbind knows which activity's fields to clear.
        this.target = target;

        // Lookups run in this order, and the first one that fails aborts the rest, leaving later
        // fields unset.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
        target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
        target.mConAge = Utils.findRequiredViewAsType(source, R.id.recy_find_age_con, "field 'mConAge'", ConstraintLayout.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.recy_find_name_txt, "field 'mTvName'", TextView.class);
        target.mTvSex = Utils.findRequiredViewAsType(source, R.id.recy_find_sex_txt, "field 'mTvSex'", TextView.class);
        target.mTvAge = Utils.findRequiredViewAsType(source, R.id.recy_find_age_txt, "field 'mTvAge'", TextView.class);
        target.mTvAdres = Utils.findRequiredViewAsType(source, R.id.recy_find_miss_adress_txt, "field 'mTvAdres'", TextView.class);
        target.mTvData = Utils.findRequiredViewAsType(source, R.id.recy_find_miss_data_txt, "field 'mTvData'", TextView.class);
        target.mTvMes = Utils.findRequiredViewAsType(source, R.id.recy_find_miss_mes_txt, "field 'mTvMes'", TextView.class);
        target.mTvHeight = Utils.findRequiredViewAsType(source, R.id.recy_find_height_txt, "field 'mTvHeight'", TextView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.recy_find_phone_txt, "field 'mTvPhone'", TextView.class);
        target.mRecy = Utils.findRequiredViewAsType(source, R.id.act_find_detail_recy, "field 'mRecy'", RecyclerView.class);
        // The recorder is bound by its library class, so the layout must declare that type, or a
        // subclass of it, under this id.
        target.mVoiceRecorderView = Utils.findRequiredViewAsType(source, R.id.act_clue_voice_recorder, "field 'mVoiceRecorderView'", VoiceRecorderView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.recy_find_content_txt, "field 'mTvContent'", TextView.class);
        // Two RecyclerViews are bound: mRecy holds the clue list, and this one holds the image
        // grid the activity fills.
        target.mRecyLostImg = Utils.findRequiredViewAsType(source, R.id.recy_find_img_recy, "field 'mRecyLostImg'", RecyclerView.class);
        target.mImgFavour = Utils.findRequiredViewAsType(source, R.id.act_find_favourity_img, "field 'mImgFavour'", ImageView.class);
        target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.recy_find_month_txt, "field 'mTvMonth'", TextView.class);
        target.mTvDay = Utils.findRequiredViewAsType(source, R.id.recy_find_day_txt, "field 'mTvDay'", TextView.class);
        target.mLLData = Utils.findRequiredViewAsType(source, R.id.recy_find_data_ll, "field 'mLLData'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FindDetailActivity target = this.target;
        // A second call finds target already null and throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is nulled here, so the two lists must stay in step
        // when a binding is added or removed.
        target.mTvTitle = null;
        target.mBack = null;
        target.mConAge = null;
        target.mTvName = null;
        target.mTvSex = null;
        target.mTvAge = null;
        target.mTvAdres = null;
        target.mTvData = null;
        target.mTvMes = null;
        target.mTvHeight = null;
        target.mTvPhone = null;
        target.mRecy = null;
        target.mVoiceRecorderView = null;
        target.mTvContent = null;
        target.mRecyLostImg = null;
        target.mImgFavour = null;
        target.mTvMonth = null;
        target.mTvDay = null;
        target.mLLData = null;
    }
}
