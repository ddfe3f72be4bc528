/*
 * Runs a three-picture welcome walkthrough picked by the stored user type, moving one picture
 * forward per tap. After the last picture it routes to the next screen by the saved login record
 * and closes itself. The tap counter i indexes images, which initBaner fills and onClick reads.
 */
package com.example.feng.safetyonline.view.act.account;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.bean.LoginBean;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.view.act.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class ControlWelActivity extends BaseActivity {

    @BindView(R.id.act_control_wel_img)
    ImageView banner;
    /**
     * Index of the picture on show; starts at 0 because initBaner already displays the first one.
     */
    private int i = 0;

    List<Integer> images = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.act_control_wel;
    }

    @Override
    protected void initView() {
        initBaner();
    }

    private void initBaner() {
        // Use type 0 takes one picture set and any other value the other; both sets share
        // ic_vol_wel_2 as the second.
        if (SharedPreferencesUtils.getInstant().getUseType() == 0) {
            images.add(R.drawable.ic_user_wel_1);
            images.add(R.drawable.ic_vol_wel_2);
            images.add(R.drawable.ic_user_wel_3);
        } else {
            images.add(R.drawable.ic_vol_wel_1);
            images.add(R.drawable.ic_vol_wel_2);
            images.add(R.drawable.ic_vol_wel3);
        }
        banner.setImageResource(images.get(0));
    }


    @Override
    protected void initListener() {
        banner.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_control_wel_img:
                // With three pictures, taps 1 and 2 show indices 1 and 2, and tap 3 makes i equal
                // the size and leaves the screen; later taps match neither branch.
                i += 1;
                if (i < images.size()) {
                    banner.setImageResource(images.get(i));
                } else if (i == images.size()) {
                    // Parses the saved login record; its completeness flag picks
                    // PersonWebInfoActivity, tagged with LoginActivity's class name under "from",
                    // or else the main screen.
                    LoginBean bean = JSON.parseObject(SharedPreferencesUtils.getInstant().getLoginInfo(), LoginBean.class);
                    if (bean.isCompleteInfo()) {
                        Intent intent = new Intent(this, PersonWebInfoActivity.class);
                        intent.putExtra("from",LoginActivity.class.getName());
                        startActivity(intent);
                    } else {
                        startIntent(new Intent(this, MainActivity.class));
                    }
                    finish();
                }
                break;
        }
    }

    @Override
    protected void initData() {

    }
}
