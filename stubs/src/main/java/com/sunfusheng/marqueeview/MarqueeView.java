/* Stand-in for MarqueeView (com.sunfusheng.marqueeview), which no registry serves: only the members this app calls.
   A ViewFlipper of TextViews that scroll up one after the other. */
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Styled attributes in attrs are never read here, so interval, animation duration, text size,
 * color and gravity are fixed in code; the library's MarqueeView takes these from its mv
 * attributes.
 */
public class MarqueeView extends ViewFlipper {

    private OnItemClickListener mListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void startWithList(List<String> notices) {
        removeAllViews();
        clearAnimation();
        for (int i = 0; i < notices.size(); i++) {
            final int position = i;
            final TextView textView = new TextView(getContext());
            textView.setText(notices.get(i));
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setOnClickListener(v -> {
                if (mListener != null) mListener.onItemClick(position, textView);
            });
            addView(textView);
        }
        if (notices.size() > 1) startFlipping();
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(1000);
        return animation;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
