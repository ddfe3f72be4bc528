/*
 * Shows a dialog fragment whose content layout, size and callbacks are set through the nested
 * Builder. The Builder fills the fields of one TDialog instance and returns it from create. When
 * the view is created, the layout is inflated and wrapped in a BindViewHolder, which is passed to
 * the bind listener. Each registered id then gets a click handler that forwards to the click
 * listener with the holder, the clicked view and the dialog itself. The width and height are
 * applied to the window in onStart, after the dialog exists.
 */
package com.example.feng.safetyonline.view.tdialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.example.feng.safetyonline.view.tdialog.base.BindViewHolder;
import com.example.feng.safetyonline.view.tdialog.listener.OnBindViewListener;
import com.example.feng.safetyonline.view.tdialog.listener.OnViewClickListener;

/**
 * 基于 DialogFragment 的对话框，用 Builder 指定布局、宽高占屏比例、绑定与点击回调
 */
public class TDialog extends DialogFragment {

    private static final String TAG = "TDialog";
    private FragmentManager mFragmentManager;
    private int mLayoutRes;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * Ids whose views forward clicks; empty by default, so no click handler is set unless
     * addOnClickListener is called.
     */
    private int[] mClickIds = new int[0];
    private OnBindViewListener mOnBindViewListener;
    private OnViewClickListener mOnViewClickListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mLayoutRes == 0) {
            // 重建后 Builder 的参数已丢失
            dismissAllowingStateLoss();
            return null;
        }
        // Removes the title bar; window features must be requested before the dialog's content is
        // set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(mLayoutRes, container, false);
        final BindViewHolder holder = new BindViewHolder(view);
        if (mOnBindViewListener != null) {
            mOnBindViewListener.bindView(holder);
        }
        for (int id : mClickIds) {
            View child = holder.getView(id);
            // Ids absent from the layout are skipped rather than failing.
            if (child == null) {
                continue;
            }
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnViewClickListener != null) {
                        mOnViewClickListener.onViewClick(holder, v, TDialog.this);
                    }
                }
            });
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // Applies the Builder's sizes; either one stays WRAP_CONTENT when no aspect was given
            // for it.
            window.setLayout(mWidth, mHeight);
        }
    }

    public TDialog show() {
        show(mFragmentManager, TAG);
        return this;
    }

    public static class Builder {

        /**
         * Each Builder owns one dialog and create returns that same instance, so setters called
         * after create change the dialog already returned.
         */
        private final TDialog mDialog = new TDialog();

        public Builder(FragmentManager fragmentManager) {
            mDialog.mFragmentManager = fragmentManager;
        }

        public Builder setLayoutRes(int layoutRes) {
            mDialog.mLayoutRes = layoutRes;
            return this;
        }

        public Builder setScreenWidthAspect(Activity activity, float aspect) {
            // Fraction of the screen width in pixels, truncated: aspect 0.8 on a 1080-pixel-wide
            // screen gives 864.
            mDialog.mWidth = (int) (screen(activity).widthPixels * aspect);
            return this;
        }

        public Builder setScreenHeightAspect(Activity activity, float aspect) {
            mDialog.mHeight = (int) (screen(activity).heightPixels * aspect);
            return this;
        }

        public Builder setOnBindViewListener(OnBindViewListener listener) {
            mDialog.mOnBindViewListener = listener;
            return this;
        }

        public Builder addOnClickListener(int... ids) {
            // Replaces rather than appends: a second call drops the ids of the first.
            mDialog.mClickIds = ids;
            return this;
        }

        public Builder setOnViewClickListener(OnViewClickListener listener) {
            mDialog.mOnViewClickListener = listener;
            return this;
        }

        public TDialog create() {
            return mDialog;
        }

        private static DisplayMetrics screen(Activity activity) {
            return activity.getResources().getDisplayMetrics();
        }
    }
}
