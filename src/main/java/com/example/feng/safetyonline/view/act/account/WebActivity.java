/*
 * Shows the page at the URL from getSafeOnlineUrl() inside a WebViewPanel that fills mLLWeb, under
 * the fixed title "平安指数". The panel is created in initView, loaded in initData, and receives every
 * pause and resume. On pause the activity also takes transient audio focus and keeps it until the
 * next resume, or until destroy if no resume comes.
 */
package com.example.feng.safetyonline.view.act.account;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.model.UseModel;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.view.WebViewBase;
import com.example.feng.safetyonline.view.WebViewPanel;

public class WebActivity extends BaseActivity {

  @BindView(R.id.ll_web)
  LinearLayout mLLWeb;
  @BindView(R.id.act_tv_title)
  TextView mTvTitle;
  @BindView(R.id.ll_back)
  LinearLayout mBack;
  @BindView(R.id.act_dynamic_favourity_img)
  ImageView mImg;
  private WebViewPanel webViewPanel;
  private UseModel mUseModel;

  @Override
  protected int getLayoutId() {
    return R.layout.act_web;
  }

  @Override
  protected void initView() {
    mTvTitle.setText("平安指数");
    // The header image is hidden on this screen.
    mImg.setVisibility(View.GONE);
    // The panel created here is used by initData, onPause and onResume.
    webViewPanel = new WebViewPanel();
  }

  @Override
  protected void initListener() {
    mBack.setOnClickListener(this);
  }

  @Override
  protected void initData() {
    webViewPanel.init(mLLWeb, this);
    webViewPanel.setOpencheck(false);
    webViewPanel.setOnButtonListener(new WebViewPanel.onButtonListener() {
      @Override
      public void OnButtonCallBack() {

      }
    });
    webViewPanel.displayWebView(SharedPreferencesUtils.getInstant().getSafeOnlineUrl(), new WebViewBase.JsCallback() {
      @Override
      public void onCallback(String str) {

      }
    });
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.ll_back:
        finish();
        break;
    }
  }

  /**
   * Non-null only between onPause and the next onResume or onDestroy, which means focus is still
   * held.
   */
  private AudioManager audioManager;
  /**
   * Kept so that abandonAudioFocus gets the same listener instance that was passed to
   * requestAudioFocus, since the release is matched by that listener.
   */
  private AudioManager.OnAudioFocusChangeListener listener;

  @Override
  public void onPause() {
    super.onPause();
    audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    listener = new AudioManager.OnAudioFocusChangeListener() {
      @Override
      public void onAudioFocusChange(int focusChange) {

      }
    };
    // Requesting transient focus makes the current focus holders receive a transient loss, which
    // is the usual cue for media to pause.
    audioManager.requestAudioFocus(listener,
      // 音频流类型
      AudioManager.STREAM_MUSIC,
      // 短暂获取音频焦点
      AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    webViewPanel.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    if (audioManager != null) {
      // Releases the focus taken in onPause; clearing the field keeps onDestroy from releasing it
      // a second time.
      audioManager.abandonAudioFocus(listener);
      audioManager = null;
    }

    webViewPanel.onResume();
  }

  @Override
  public void onDestroy() {
    // Give back focus taken by a pause that was not followed by a resume.
    if (audioManager != null) {
      audioManager.abandonAudioFocus(listener);
      audioManager = null;
    }
    super.onDestroy();
  }


}
