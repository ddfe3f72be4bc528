/*
 * Test screen that shows a GIF from a drawable, paused, and scales it so that its height fills the
 * visible window height. It supplies its layout through getLayoutId and its GifView through the
 * @BindView field; the onClick, initData and initListener hooks do nothing.
 */
package com.example.feng.safetyonline.view;

import android.graphics.Rect;
import android.view.View;

import butterknife.BindView;

import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.view.widget.GifView;

public class TestActivity extends BaseActivity {
    @BindView(R.id.gif)
    GifView gifView;

    @Override
    protected int getLayoutId() {
        return R.layout.act_test;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initView() {
        gifView.setGifResource(R.drawable.test2);
        gifView.pause();
        initGif();

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * One factor, visible height divided by GIF height, is applied to both axes to keep the aspect
     * ratio; e.g. a height of 1920 and a GIF height of 480 give 4.0. The > 0 check avoids dividing
     * by zero.
     */
    private void initGif(){
        int gifWidth=  gifView.getGifWidth();
        int gifHeight=  gifView.getGifHeight();
        int width=  getScreenSize().width();
        int height=  getScreenSize().height();
        if(gifWidth>0&&gifHeight>0){
            float s =(float)height/gifHeight;
            gifView.setScaleX(s);
            gifView.setScaleY(s);
        }
    }

    private Rect getScreenSize(){
        Rect rect = new Rect();
        // The visible display frame is the part of the window not covered by system decorations
        // such as the status bar.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect;
    }


    }
