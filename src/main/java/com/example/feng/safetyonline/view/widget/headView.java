/*
 * Holds a 40 dp round head image with a 2 dp white border and a default picture, and renders it to
 * a Bitmap on demand. getBitMap measures and lays out the view at that fixed size itself, so it
 * works for a view never attached to a window, then draws it into a new ARGB bitmap.
 */
package com.example.feng.safetyonline.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.feng.safetyonline.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 地图上的头像标注：白边圆形头像，getBitMap 把它画成 Bitmap 供 BitmapDescriptorFactory 使用
 */
public class headView extends FrameLayout {

    private final CircleImageView mHead;
    private final int mSize;

    public headView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mSize = (int) (40 * density);
        mHead = new CircleImageView(context);
        mHead.setBorderColor(Color.WHITE);
        mHead.setBorderWidth((int) (2 * density));
        mHead.setImageResource(R.mipmap.ic_normal);
        addView(mHead, new LayoutParams(mSize, mSize));
    }

    public ImageView getMhead() {
        return mHead;
    }

    public void setDefault(int resId) {
        mHead.setImageResource(resId);
    }

    public Bitmap getBitMap() {
        // The EXACTLY spec forces the 40 dp size: at density 3, this gives a 120 by 120 bitmap.
        int spec = View.MeasureSpec.makeMeasureSpec(mSize, View.MeasureSpec.EXACTLY);
        measure(spec, spec);
        layout(0, 0, mSize, mSize);
        Bitmap bitmap = Bitmap.createBitmap(mSize, mSize, Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
