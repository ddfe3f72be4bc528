/* Stand-in for Banner 1.4 (com.youth.banner), which no registry serves: only the members this app calls.
   A ViewPager of images shown through the ImageLoader, with dot indicators and auto-play. */
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Touching the pager does not pause auto-play in this stub, unlike Banner, which stops it on touch
 * and starts it again on release.
 */
public class Banner extends FrameLayout {

    private final ViewPager mPager;
    private final LinearLayout mIndicator;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Object> mImages = new ArrayList<>();
    private ImageLoader mImageLoader;
    private boolean mAutoPlay = true;
    private int mDelayTime = 2000;
    private int mBannerStyle = 1;
    private int mIndicatorGravity = 6;

    private final Runnable mTask = new Runnable() {
        @Override
        public void run() {
            if (mImages.size() > 1) {
                // Going on from the last page jumps back to page 0 in this stub, unlike Banner,
                // whose adapter adds extra wrap-around pages so that the loop keeps scrolling
                // forward.
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mImages.size());
                mHandler.postDelayed(this, mDelayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        mPager.setId(View.generateViewId());
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        int pad = dp(10);
        mIndicator.setPadding(pad, pad, pad, pad);
        addView(mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < mIndicator.getChildCount(); i++) mIndicator.getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
            }
        });
    }

    public Banner setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> images) {
        mImages.clear();
        mImages.addAll(images);
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public Banner setIndicatorGravity(int gravity) {
        mIndicatorGravity = gravity;
        return this;
    }

    public Banner start() {
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = mImageLoader.createImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                container.addView(imageView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                mImageLoader.displayImage(getContext(), mImages.get(position), imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mIndicator.removeAllViews();
        mIndicator.setGravity(mIndicatorGravity == 5 ? Gravity.START : mIndicatorGravity == 7 ? Gravity.END : Gravity.CENTER);
        // Every style other than 0 shows dots in this stub, unlike Banner, whose number and title
        // styles show a page number or titles instead of dots.
        if (mBannerStyle != 0 && mImages.size() > 1) {
            for (int i = 0; i < mImages.size(); i++) {
                View dot = new View(getContext());
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(Color.WHITE);
                dot.setBackground(circle);
                dot.setAlpha(i == 0 ? 1f : 0.4f);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(8), dp(8));
                params.setMargins(dp(4), 0, dp(4), 0);
                mIndicator.addView(dot, params);
            }
        }
        stopAutoPlay();
        if (mAutoPlay) mHandler.postDelayed(mTask, mDelayTime);
        return this;
    }

    public void stopAutoPlay() {
        mHandler.removeCallbacks(mTask);
    }

    public void releaseBanner() {
        mHandler.removeCallbacksAndMessages(null);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
