/*
 * Password-change screen. On confirm it hides the keyboard and then checks the three inputs in
 * httpUpdata, stopping at the first failed check and showing one toast. If all checks pass, it
 * sends the MD5 digests of the old and new passwords through UseModel.changeCode. When that
 * callback fires, the activity closes. UseModel is created in initView, and the confirm handler
 * relies on it being there.
 */
package com.example.feng.safetyonline.view.act.me;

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
import com.example.feng.safetyonline.utils.ToolUtils;

public class ModifityActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout mBack;
    @BindView(R.id.act_tv_title)
    TextView mTvTitle;
    @BindView(R.id.act_forget_ed_oldcode)
    EditText mEdOldCode;
    @BindView(R.id.act_forget_ed_newcode)
    EditText mEdNewCode;
    @BindView(R.id.act_forget_ed_comfirmcode)
    EditText mEdComfirm;
    @BindView(R.id.act_forget_btn)
    Button mBtnConfirm;
    private UseModel mUseModel;

    @Override
    protected void initView() {
        mTvTitle.setText("修改密码");
        mUseModel = new UseModel(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mBtnConfirm.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_forget_btn:
                // The keyboard closes before validation, so it is dismissed even when a check
                // fails and no request is sent.
                hideKeyBoard();
                httpUpdata();
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    private void httpUpdata() {
        // All three inputs are trimmed, so surrounding spaces are dropped and an entry of only
        // spaces counts as empty.
        String newCode = mEdNewCode.getText().toString().trim();
        String comfirm = mEdComfirm.getText().toString().trim(),
                oldCode = mEdOldCode.getText().toString().trim();
        // The order of checks decides which message is shown; for example, new "abc" with an empty
        // old password reports the empty old password before the length rule is reached.
        if (TextUtils.isEmpty(newCode)) {
            Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(oldCode)) {
            Toast.makeText(this, "旧密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Counts characters after trimming: "1234567a" has 8 and passes, while "1234567" has 7 and
        // stops here.
        if (newCode.length() < 8) {
            Toast.makeText(this, "密码不能小于8位", Toast.LENGTH_SHORT).show();
            return;
        }
        // This rule from ToolUtils only runs once the length is at least 8.
        if (!ToolUtils.checkCode(newCode)) {
            Toast.makeText(this, "密码最好为数字和英文组合", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(comfirm)) {
            Toast.makeText(this, "确认新密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The comparison is exact and case-sensitive on the trimmed strings.
        if (!newCode.equals(comfirm)) {
            Toast.makeText(this, "两次输入的密码不相同", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject object = new JSONObject();
        // Only digests are sent, never the typed text; the old password is not checked locally
        // beyond being non-empty.
        object.put("oldPwd", MD5.getMD5String(oldCode));
        object.put("newPwd", MD5.getMD5String(newCode));
        mUseModel.changeCode(object.toJSONString(), new OnCallbackBean() {
            @Override
            public void callback(ResponseT baseBeanResponse, int flag) {
                // Closes after the base callback runs, whatever response or flag arrived, because
                // this block inspects neither.
                super.callback(baseBeanResponse, flag);
                ModifityActivity.this.finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_modify;
    }
}
