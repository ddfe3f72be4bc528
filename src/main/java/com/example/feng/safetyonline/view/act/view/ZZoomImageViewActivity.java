/*
 * Shows one image full screen in a ZoomImageView. The path comes from the extra named by
 * IMG_ZZ_PATH. If it names an existing file, Glide loads that File; otherwise the string goes to
 * Glide as it is, for example a URL.
 */
package com.example.feng.safetyonline.view.act.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.view.widget.zoomview.ZoomImageView;

import java.io.File;

public class ZZoomImageViewActivity extends AppCompatActivity {
    private ZoomImageView mZzImageview;
    /**
     * Key under which callers must put the image path or address.
     */
    public static final String IMG_ZZ_PATH = "zz_iv_path";
    private String mZzIvPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_zzoom_image_view);
        mZzIvPath = getIntent().getStringExtra(IMG_ZZ_PATH);
        mZzImageview = findViewById(R.id.zz_imageview);
        File file = new File(mZzIvPath);
        if (file.exists()) {
            Glide.with(this)
                    .load(file)
                    .into(mZzImageview);
        } else {
            Glide.with(this)
                    .load(mZzIvPath)
                    .into(mZzImageview);
        }

    }
}
