/*
 * Screen for setting a new password with no phone or SMS code. comfirm checks that the password is
 * non-empty, at least 8 characters, accepted by ToolUtils.checkCode and equal to its confirmation.
 * It then sends only the MD5 of the password to UseModel.setPw and, in the callback, opens
 * StayWith2Activity and finishes. Leaving through the back layout does not simply return: it opens
 * LoginActivity, stops TraceServiceImpl and clears three stored tokens, which signs the user out.
 */
package com.example.feng.safetyonline.view.act.account;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.platform.comapi.util.MD5;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.model.UseModel;
import com.example.feng.safetyonline.service.hellodaemon.TraceServiceImpl;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.utils.ToolUtils;
import com.example.feng.safetyonline.view.act.help.StayWith2Activity;

public class SetPwActivity extends BaseActivity {
    @BindView(R.id.act_tv_title)
    TextView mTitle;
    @BindView(R.id.ll_back)
    LinearLayout mBack;
    @BindView(R.id.act_forget_ed_newcode)
    EditText mEdNewCode;
    @BindView(R.id.act_forget_ed_comfirmcode)
    EditText mEdComfirmcode;
    @BindView(R.id.bt_login)
    Button mBtnLogin;
    /**
     * Created in initView; comfirm uses it, so a submit relies on initView having run first.
     */
    private UseModel useModel;

    @Override
    protected void initView() {
        useModel = new UseModel(this);
    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.act_set_pw;
    }

    @Override
    protected void initData() {
        mTitle.setText("设置密码");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                // Back acts as a sign-out: the login screen is started, the trace service is
                // stopped, and the token data, token and access token are set to empty strings
                // before this screen finishes.
                startIntent(new Intent(this, LoginActivity.class));
                TraceServiceImpl.stopService();
                SharedPreferencesUtils.getInstant().setTokenData("");
                SharedPreferencesUtils.getInstant().setToken("");
                SharedPreferencesUtils.getInstant().setAccessToken("");
                finish();
                break;
            case R.id.bt_login:
                comfirm();
                break;
        }

    }

    private void comfirm() {
        hideKeyBoard();
        String newCode = mEdNewCode.getText().toString().trim();
        String comfirmecode = mEdComfirmcode.getText().toString().trim();
        if (TextUtils.isEmpty(newCode)) {
            Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Counted after trim; for example "pass123" (7 characters) stops here with a toast.
        if (newCode.length() < 8) {
            Toast.makeText(this, "密码不能小于8位", Toast.LENGTH_SHORT).show();
            return;
        }
        Boolean checkCodes = ToolUtils.checkCode(newCode);
        if (!checkCodes) {
            Toast.makeText(this, "密码最好为数字和英文组合", Toast.LENGTH_SHORT).show();
            hideKeyBoard();
            return;
        }
        if (TextUtils.isEmpty(comfirmecode)) {
            Toast.makeText(this, "确认新密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both values are trimmed before comparing, and the comparison is case-sensitive.
        if (!newCode.equals(comfirmecode)) {
            Toast.makeText(this, "两次输入的密码不相同", Toast.LENGTH_SHORT).show();
            return;
        }



        JSONObject jsonObject = new JSONObject();
        // The body carries a single key, the MD5 hash of the password; the plain text is not sent.
        jsonObject.put("password", MD5.getMD5String(newCode));

        useModel.setPw(jsonObject.toJSONString(), new OnCallbackBean<ResponseT>() {
            @Override
            public void callback(ResponseT objectResponseT, int error) {
                super.callback(objectResponseT, error);
                // After a callback the user moves on to StayWith2Activity, and finish removes this
                // screen so back does not return to it.
                Intent intent = new Intent(SetPwActivity.this,StayWith2Activity.class);
                startIntent(intent);
                finish();
            }
        });


    }
}
