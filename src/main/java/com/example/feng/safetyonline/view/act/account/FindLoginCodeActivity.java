/*
 * Resets the login password by phone: the user asks for an SMS code, then submits the number, the
 * code and the new password twice. sendSms checks the number, disables the code button and asks
 * the server to send a code; on reply an RxJava countdown of 60 seconds runs on the button and
 * enables it again at the end. comfirm validates the fields in order, hashes the password with
 * MD5, posts the reset and closes the screen on reply. mDisposable ties a running countdown to
 * onDestroy.
 */
package com.example.feng.safetyonline.view.act.account;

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

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 修改密码 新密码
 */
public class FindLoginCodeActivity extends BaseActivity {


    @BindView(R.id.ll_back)
    LinearLayout mBack;
    @BindView(R.id.act_tv_title)
    TextView mTitle;
    @BindView(R.id.act_forget_ed_name)
    EditText mEdName;
    @BindView(R.id.act_forget_ed_phone)
    EditText mEdphone;
    @BindView(R.id.act_forget_tv_sms)
    TextView mTvSms;
    @BindView(R.id.act_forget_ed_checkcode)
    EditText mEdCheckCode;
    @BindView(R.id.act_forget_ed_newcode)
    EditText mEdNewCode;
    @BindView(R.id.act_forget_ed_comfirmcode)
    EditText mEdComfirmcode;
    @BindView(R.id.bt_login)
    Button mBtnLogin;
    /**
     * Taken in doOnSubscribe when a countdown starts, so onDestroy can stop it; a new countdown
     * replaces the one held.
     */
    private Disposable mDisposable;
    private UseModel useModel;

    @Override
    protected int getLayoutId() {
        return R.layout.act_forget_login_code;
    }

    @Override
    protected void initView() {

        useModel = new UseModel(this);
    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);
        mTvSms.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops interval ticks that would otherwise keep writing to mTvSms after the
        // activity is gone.
        if (mDisposable != null)
            mDisposable.dispose();
    }

    @Override
    protected void initData() {
        String stringExtra = getIntent().getStringExtra("name");
        // A caller can pass a title in the "name" extra; with none or an empty one the
        // reset-password title is used.
        mTitle.setText(TextUtils.isEmpty(stringExtra) ? "重置密码" : stringExtra);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;

            case R.id.act_forget_tv_sms:
                sendSms();
                break;

            case R.id.bt_login:
                hideKeyBoard();
                comfirm();
                break;
        }
    }

    private void comfirm() {
        String realname = mEdName.getText().toString().trim();
        String phoneNum = mEdphone.getText().toString().trim();
        String sms = mEdCheckCode.getText().toString().trim();
        String pwd = mEdNewCode.getText().toString().trim();
        String comfirmPwd = mEdComfirmcode.getText().toString().trim();
        // Checks run in this order, and the first failure shows its toast and stops: phone empty,
        // phone not 11 characters, code empty, password empty or under 8 characters, password
        // failing ToolUtils.checkCode, confirmation empty, the two passwords unequal.
        if (TextUtils.isEmpty(phoneNum)) {
            Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the length is checked, after trim, so any 11-character value passes.
        if (phoneNum.length() != 11) {
            Toast.makeText(this, "请填写11位手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(sms)) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (pwd.length() < 8) {
            Toast.makeText(this, "密码不能小于8位", Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (!ToolUtils.checkCode(pwd)) {
                Toast.makeText(this, "密码最好为数字和英文组合", Toast.LENGTH_SHORT).show();
                hideKeyBoard();
                return;
            }
        }
        if (TextUtils.isEmpty(comfirmPwd)) {
            Toast.makeText(this, "确认新密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!pwd.equals(comfirmPwd)) {
            Toast.makeText(this, "两次输入的密码不相同", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject object = new JSONObject();
        object.put("mobile", phoneNum);
        object.put("smsCode", sms);
        // The password key carries the MD5 hash of the new password, not the typed text.
        object.put("password", MD5.getMD5String(pwd));
        useModel.resetPassword(object.toJSONString(), new OnCallbackBean() {
            @Override
            public void callback(ResponseT t, int code) {
                super.callback(t, code);
                // The screen closes once the reply has been through the base callback.
                FindLoginCodeActivity.this.finish();
            }
        });

    }

    private void sendSms() {
        // This length check uses the untrimmed text, while the request below sends the trimmed
        // value.
        String phoneNum = mEdphone.getText().toString();
        if (TextUtils.isEmpty(phoneNum)) {
            Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (phoneNum.length() != 11) {
            Toast.makeText(this, "请填写11位手机号码", Toast.LENGTH_SHORT).show();
            return;
        }

        // Disabled before the request so repeated taps send no more codes; the countdown's
        // onComplete enables it again.
        mTvSms.setEnabled(false);
        JSONObject object = new JSONObject();
        object.put("scene", 3);
        object.put("mobile", mEdphone.getText().toString().trim());
        useModel.sendCode(object.toJSONString(), new OnCallbackBean() {
            @Override
            public void callback(ResponseT t, int code) {
                super.callback(t, code);
                // The countdown starts only in the reply callback, so the button stays disabled
                // with no count until the server answers.
                countdown(60)
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                mDisposable = disposable;
                            }
                        })
                        .subscribe(new Observer<Integer>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Integer integer) {
                                // Ticks arrive on the main thread, so the label is set directly:
                                // 60, 59, and so on down to 0.
                                mTvSms.setText(integer + "秒");
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {
                                // Runs after the 0-second tick, restoring the label and letting
                                // the user ask for a new code.
                                mTvSms.setText("获取验证码");
                                mTvSms.setEnabled(true);
                            }
                        });
            }
        });

    }

    /**
     * Emits a count from time down to 0, one value a second, with the first at once; ticks are
     * timed on a new thread and delivered on the Android main thread. For countdown(60), interval
     * gives 0, 1, 2, … and map turns them into 60, 59, 58, …; take(61) stops after 0 and
     * completes. A negative time is first raised to 0, so take(1) yields only 0.
     */
    public Observable<Integer> countdown(int time) {
        if (time < 0) time = 0;
        final int countTime = time;
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long increaseTime) throws Exception {
                        return countTime - increaseTime.intValue();
                    }
                }).take(time + 1);
    }
}
