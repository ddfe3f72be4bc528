/*
 * Password-reset screen for the phone number read from SharedPreferences. Tapping the SMS text
 * view calls sendSms, which sends scene 3 and the phone to UseModel.sendCode. When that request
 * calls back, sendSms starts a 60-second countdown whose Disposable is kept in mDisposable so
 * onDestroy can stop it. Tapping the login button calls comfirm, which validates the phone, the
 * code and the two password fields locally. It then sends mobile, smsCode and the MD5 of the new
 * password to UseModel.resetPassword, and closes the screen in its callback. Both request paths
 * use phone and useModel, which are set in initView.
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
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.utils.ToastUtils;
import com.example.feng.safetyonline.utils.ToolUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/*
 * 重置密码
 */
public class ResetCodeActivity extends BaseActivity {
    @BindView(R.id.act_tv_title)
    TextView mTitle;
    @BindView(R.id.ll_back)
    LinearLayout mBack;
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
     * Not typed on this screen: it is the stored SOS phone loaded in initView, so comfirm
     * validates a value the user cannot edit here.
     */
    private String phone;
    private UseModel useModel;
    /**
     * Countdown subscription captured through doOnSubscribe; it stays null until a code request
     * has called back.
     */
    private Disposable mDisposable;

    @Override
    protected void initView() {
        phone = SharedPreferencesUtils.getInstant().getSOSPhone();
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
        // The null check covers leaving the screen before any code was sent; disposing stops the
        // interval from updating mTvSms after destruction.
        if(mDisposable!=null){
            mDisposable.dispose();
        }
    }

    @Override
    protected void initData() {
        mTitle.setText("重置密码");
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
    //确定
    private void comfirm() {
        String checkCode = mEdCheckCode.getText().toString().trim();
        String newCode = mEdNewCode.getText().toString().trim();
        String comfirmecode = mEdComfirmcode.getText().toString().trim();

        // The phone must be non-empty and exactly 11 characters; for example a 10-character value
        // stops here with a toast.
        if(TextUtils.isEmpty(phone)){
            Toast.makeText(this,"手机号码不能为空",Toast.LENGTH_SHORT).show();
            return;
        }else if(phone.length()!=11){
            Toast.makeText(this,"请填写11位手机号码",Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(checkCode)){
            Toast.makeText(this,"验证码不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(newCode)){
            Toast.makeText(this,"新密码不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        // Length is counted after trim, so "abc1234" (7 characters) is rejected, while "abcd1234"
        // (8) passes on to the ToolUtils.checkCode test.
        if (newCode.length()<8) {
            Toast.makeText(this,"密码不能小于8位",Toast.LENGTH_SHORT).show();
            return;
        }
        Boolean checkCodes = ToolUtils.checkCode(newCode);
        if (!checkCodes) {
            Toast.makeText(this,"密码最好为数字和英文组合",Toast.LENGTH_SHORT).show();
            hideKeyBoard();
            return;
        }
        if(TextUtils.isEmpty(comfirmecode)){
            Toast.makeText(this,"确认新密码不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        // Both strings were trimmed, so a trailing space typed in only one field does not cause a
        // mismatch; the comparison is case-sensitive.
        if(!newCode.equals(comfirmecode)){
            Toast.makeText(this,"两次输入的密码不相同",Toast.LENGTH_SHORT).show();
            return;
        }


        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mobile", phone);
        jsonObject.put("smsCode", checkCode);
        // Only the MD5 hash of the new password goes into the request body, never the plain text.
        jsonObject.put("password", MD5.getMD5String(newCode));
        useModel.resetPassword(jsonObject.toJSONString(), new OnCallbackBean<ResponseT>() {
            @Override
            public void callback(ResponseT objectResponseT, int error) {
                super.callback(objectResponseT, error);
                ToastUtils.showLongToast(getApplicationContext(), "修改成功");
                finish();
            }
        });

    }
    //发送验证码
    private void sendSms() {
        // Disabled before the request so repeated taps cannot send more codes; only the
        // countdown's onComplete enables it again.
        mTvSms.setEnabled(false);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("scene", 3);
        jsonObject.put("mobile", phone);
        useModel.sendCode(jsonObject.toJSONString(), new OnCallbackBean<ResponseT>() {
            @Override
            public void callback(ResponseT objectResponseT, int error) {
                super.callback(objectResponseT, error);
                // countdown(60) emits 60, 59, ... 0, one value per second starting at once, so the
                // label reads "60秒" down to "0秒" (61 values) before onComplete restores the
                // default text.
                countdown(60).doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The disposable is taken here because the Observer's own onSubscribe
                        // leaves it unused, and onDestroy needs it.
                        mDisposable = disposable;
                    }
                }).subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer value) {
                        mTvSms.setText(value + "秒");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        mTvSms.setText("获取验证码");
                        mTvSms.setEnabled(true);
                    }
                });
            }
        });
    }

    /**
     * Counts down from countTime to 0 on the main thread. A negative countTime is clamped to 0.
     * The interval emits tick 0 at once and then one tick per second on a new thread. The map
     * turns tick n into countTime - n, and take(countTime + 1) ends the stream after the value 0.
     * For example, countTime 3 gives 3, 2, 1, 0 and then completes. observeOn moves the emissions
     * to the main thread so subscribers can update views.
     */
    public Observable<Integer> countdown(int countTime) {
        if (countTime < 0) {
            countTime = 0;
        }
        // A final copy is needed because the anonymous Function captures it and countTime itself
        // may be reassigned by the clamp above.
        final int countTimey=countTime;
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long aLong) throws Exception {
                        return countTimey - aLong.intValue();
                    }
                }).take(countTime + 1);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.act_reset;
    }
}
