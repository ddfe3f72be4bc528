/*
 * Handles account registration. It collects the phone number, SMS code, password twice and a
 * referral code, validates them, and posts the account through UseModel. initView fetches the
 * referral_code_bind global parameter, which decides whether the referral code is required. The
 * SMS button requests a code; its callback drives a 60-second RxJava countdown on the button
 * label. Edits in the confirm box trigger a 2-second debounced match check through a Handler, and
 * onDestroy cancels both the check and the countdown. Successful registration opens
 * RegistSuccssActivity with the phone number.
 */
package com.example.feng.safetyonline.view.act.account;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.GolParams;
import com.example.feng.safetyonline.model.UseModel;
import com.example.feng.safetyonline.utils.tokenUtils.TokenUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

/**
 * 注册
 */

public class RegistActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.act_back)
    ImageView mBack;
    @BindView(R.id.act_regist_ll_submit)
    LinearLayout mLLRegist;
    @BindView(R.id.act_regist_ed_code)
    EditText mEtCode;
    @BindView(R.id.act_regist_ed_comfirecode)
    EditText mEtcomfirecode;
    @BindView(R.id.act_regist_ed_sms)
    EditText mEdSMS;
    @BindView(R.id.act_regist_tv_service)
    TextView mTvService;
    @BindView(R.id.act_regist_ed_phone)
    EditText mEdPhone;
    @BindView(R.id.act_regist_btn_sms)
    Button mBtnSMS;
    @BindView(R.id.cb_remmber)
    CheckBox mRemmber;
    /**
     * Holds the running countdown subscription so that onDestroy can dispose it. Each new
     * countdown overwrites it.
     */
    private Disposable mDisposable;
    //分享码
    @BindView(R.id.act_regist_ed_referral)
    EditText mEtferral;
    @BindView(R.id.act_regist_ed_sharecode)
    EditText mShadeCode;
    private UseModel mUseModel;
    /**
     * Starts true, so a referral code is required until the server parameter arrives and sets it
     * otherwise.
     */
    private boolean isBind = true;//是否需要绑定分享码

   private String mFrom;
    /**
     * Created with the current thread's looper while the activity is constructed, so delayRunnable
     * runs on the UI thread and can show toasts.
     */
    private Handler mHandler  = new  Handler ();
    private Runnable delayRunnable = new Runnable() {
        @Override
        public void run() {
            checkCode();
        }
    };

    @Override
    protected void initView() {
        mUseModel = new UseModel(this);
        checkBind();
    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);
        mLLRegist.setOnClickListener(this);
        mTvService.setOnClickListener(this);
        mBtnSMS.setOnClickListener(this);
        // Debounce: each edit removes the pending check before the text changes and reposts it
        // afterwards, so checkCode runs only after typing pauses for 2 seconds. Example: keys at 0
        // s and 1.5 s lead to one check at 3.5 s.
        mEtcomfirecode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if ( delayRunnable != null) {
                    mHandler.removeCallbacks(delayRunnable);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mHandler.postDelayed(delayRunnable, 2000);
            }
        });
    }


    /**
     * Only shows a toast; nothing is blocked. rigist repeats these checks before it submits.
     */
    private void checkCode(){
        String password = mEtCode.getText().toString().trim();
        String rePwd = mEtcomfirecode.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this,"密码不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        if (!password.equals(rePwd)) {
            Toast.makeText(this,"两次密码不相同，请确认！",Toast.LENGTH_SHORT).show();
            return;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.act_regist_ll_submit){
            rigist();
        }else if (id == R.id.act_regist_btn_sms){
            // The button is disabled before the request. sendSms re-enables it on a bad number;
            // otherwise the countdown's onComplete re-enables it.
            mBtnSMS.setEnabled(false);
            sendSms();
        }else if (id == R.id.act_back){
            finish();
        }
    }

    private void httpConfig(){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("paramKey","referral_code_bind");
        mUseModel.getGlobalParams(jsonObject.toJSONString(),new OnCallbackBean<GolParams>(){
            @Override
            public void callback(ResponseT<GolParams> response, int state) {
                super.callback(response, state);
                // Only the first parameter is read. An exact value of "true" requires a referral
                // code; any other value makes it optional.
                List<GolParams.ParamsBean> paramsBeans = response.getData().getParams();
                String bind = paramsBeans.get(0).getParamValue();
                if ("true".equals(bind)){
                    isBind = true;
                }else {
                    isBind = false;
                }
            }
        });
    }

    private void checkBind(){
        httpConfig();
    }

    private void sendSms(){
        //验证手机号位数
        if (mEdPhone.getText().toString().trim().length() != 11){
            Toast.makeText(this,"手机格式不对",Toast.LENGTH_SHORT).show();
            mBtnSMS.setEnabled(true);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mobile",mEdPhone.getText().toString().trim());
        jsonObject.put("scene","1");
        mUseModel.sendCode(jsonObject.toJSONString(),new OnCallbackBean(){
            @Override
            public void callback(ResponseT response, int state) {
                // The countdown starts inside the server callback, not at the button tap.
                countdown(60)
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                // The disposable is captured here because the Observer's own
                                // onSubscribe ignores it.
                                mDisposable = disposable;
                            }
                        })
                        .subscribe(new Observer<Integer>() {
                            @Override
                            public void onSubscribe(Disposable disposable) {

                            }

                            @Override
                            public void onNext(Integer integer) {
                                // Shows the seconds left: 60, 59, ... down to 0.
                                mBtnSMS.setText(integer+"秒");
                            }

                            @Override
                            public void onError(Throwable throwable) {

                            }

                            @Override
                            public void onComplete() {
                                mBtnSMS.setText("获取验证码");
                                mBtnSMS.setEnabled(true);
                            }
                        });
            }
        });
    }


    //倒计时
    public Observable<Integer> countdown( int seconds) {
        // Emits seconds, seconds-1, ... 0, one value per second starting at once, then completes.
        // Example: countdown(3) emits 3 at 0 s, 2 at 1 s, 1 at 2 s and 0 at 3 s. A negative input
        // is clamped to 0 and gives a single 0.
        if (seconds < 0) {
            seconds = 0;
        }
        final int countTime = seconds;
        // The timer ticks on a new thread, and observeOn moves the map and the subscriber onto the
        // main thread so they can touch views.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long increaseTime) {
                        return countTime - increaseTime.intValue();
                    }
                })
                .take(seconds + 1);
    }

    //判断字符串是否同时包含数字和字母
    private  boolean initText(String text){
        // Returns true when the text has at least one digit and at least one ASCII letter
        // anywhere, since each pattern must match the whole string. Example: "abc12345" passes;
        // "abcdefgh" and "12345678" fail.
        Pattern p = Pattern.compile(".*\\d+.*");
        Matcher m = p.matcher(text);
        Pattern p2 = Pattern.compile(".*[a-zA-Z]+.*");
        Matcher m2 = p2.matcher(text);
        if (m2.matches() && m.matches()){
            return true;
        }else
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending debounced check so it cannot show a toast after the activity is gone.
        mHandler.removeCallbacks(delayRunnable);
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    /**
     * Validates the fields in a fixed order and stops at the first failure with a toast, so the
     * order decides which message appears. Example: an empty password fails the length check first
     * and shows the 8-character message.
     */
    private void rigist(){
        //填写推荐码
        String bindNumber = mEtferral.getText().toString().trim();
        String password = mEtCode.getText().toString().trim();
        String comfirecode = mEtcomfirecode.getText().toString().trim();
        String phonenumber = mEdPhone.getText().toString().trim();

        TokenUtils.getDeviceId();
        // The referral code is demanded only while isBind is true.
        if (isBind){
            if (TextUtils.isEmpty(bindNumber)){
                Toast.makeText(this,"请绑定推荐码",Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (password.length() < 8){
            Toast.makeText(this,"密码不能小于8位",Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this,"密码不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        if (!initText(password)){
            Toast.makeText(this,"密码最好为数字和英文组合",Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(phonenumber)){
            Toast.makeText(this,"电话不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        if (phonenumber.length() != 11){
            Toast.makeText(this,"请填写11位手机号码",Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(mEdSMS.getText().toString().trim())){
            Toast.makeText(this,"验证码不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(comfirecode)) {
            Toast.makeText(this,"再次密码不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        if (!password.equals(comfirecode)) {
            Toast.makeText(this,"两次密码不相同，请确认！",Toast.LENGTH_SHORT).show();
            return;
        }
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            // The password is sent only after passing through TokenUtils.md5.
            jsonObject.put("password",TokenUtils.md5(password));
            jsonObject.put("mobile",mEdPhone.getText().toString().trim());
            jsonObject.put("smsCode",mEdSMS.getText().toString().trim());
            // An empty referral code is left out of the request body rather than sent as an empty
            // value.
            if (!TextUtils.isEmpty(bindNumber)){
                jsonObject.put("bindCode",bindNumber);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mUseModel.regist(jsonObject.toString(),new OnCallbackBean(){
            @Override
            public void callback(ResponseT response, int state) {
                // The phone box is read again when the callback runs, and its value is passed as
                // the account. Finishing afterwards means back does not return to the filled form.
                Intent intent = new Intent(RegistActivity.this,RegistSuccssActivity.class);
                intent.putExtra("account",mEdPhone.getText().toString().trim());
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }
    @Override
    protected int getLayoutId() {
        return R.layout.act_regist;
    }


}
