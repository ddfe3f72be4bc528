/*
 * Lets the user view and edit their profile, prefilled from SharedPreferencesUtils and saved to
 * the server through UseModel.modifyPerson. Submitting checks the fields in order and stops at the
 * first failure with a toast. When no ID card is stored yet, a confirmation dialog must be
 * accepted first, because initView makes real name and ID read-only once an ID is stored. After
 * the server replies, the same values are written back to preferences and the screen returns a
 * result or opens MainActivity, depending on the from extra. Tapping the avatar opens
 * HeadImgActivity and reloads the picture from preferences on return.
 */
package com.example.feng.safetyonline.view.act.me;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.base.Defind;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.model.UseModel;
import com.example.feng.safetyonline.utils.SDCardUtil;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.utils.ToastUtils;
import com.example.feng.safetyonline.view.act.MainActivity;
import com.example.feng.safetyonline.view.act.account.HeadImgActivity;
import com.example.feng.safetyonline.view.act.account.LoginActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout mBack;
    @BindView(R.id.act_tv_title)
    TextView mTvTitle;
    @BindView(R.id.act_person_detail_cir)
    CircleImageView mCirHead;
    @BindView(R.id.act_person_detail_real_name_ed)
    EditText mEdRealName;
    @BindView(R.id.act_person_detail_name_ed)
    EditText mTvName;
    @BindView(R.id.act_person_detail_id_ed)
    EditText mTvId;
    @BindView(R.id.act_person_detail_phone_ed)
    EditText mTvPhone;
    @BindView(R.id.act_person_detail_sex_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.act_person_detail_work_ed)
    EditText mTvWork;
    @BindView(R.id.act_person_detail_goodat_ed)
    EditText mTvGood;
    @BindView(R.id.act_person_detail_address_ed)
    EditText mTvAddress;
    @BindView(R.id.act_person_detail_submit_bt)
    Button mBtSubmit;

    private UseModel mUseModel;
    /**
     * Starts at 0 and is set from the stored sex or the radio group; it stays 0 if the stored
     * value matches neither constant and no button is picked, which blocks submit.
     */
    private int mSex;

    /**
     * Kept so showTip opens no second confirmation while one is showing.
     */
    AlertDialog dialog;
    private String from="";//判断是登录之后跳进来的还是其它

    @Override
    protected int getLayoutId() {
        return R.layout.act_person_detail;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mUseModel = new UseModel(this);
        // The phone field is never editable, and http does not send it.
        mTvPhone.setEnabled(false);
        mTvTitle.setText("个人信息");
        // getStringExtra may give null; later code tests it with TextUtils.isEmpty, which treats
        // null as empty, before calling equals.
        from=getIntent().getStringExtra("from");
        // Appending "" turns a null preference value into the text "null" in the field.
        mEdRealName.setText(SharedPreferencesUtils.getInstant().getUserName() + "");
        mTvName.setText(SharedPreferencesUtils.getInstant().getNickName() + "");
        mTvPhone.setText(SharedPreferencesUtils.getInstant().getSOSPhone() + "");
        mTvWork.setText(SharedPreferencesUtils.getInstant().getOccupation() + "");
        // Once an ID card is stored, the ID and real-name fields are locked, and httpData then
        // skips the confirmation dialog.
        if(!TextUtils.isEmpty(SharedPreferencesUtils.getInstant().getIDcard())){
            mTvId.setText(SharedPreferencesUtils.getInstant().getIDcard() + "");
            mTvId.setEnabled(false);
            mEdRealName.setEnabled(false);
        }
        if (SharedPreferencesUtils.getInstant().getSex() == Defind.Default.GIRL) {
            mRadioGroup.check(R.id.act_person_detail_girl_gbt);
            mSex = 2;
        } else if (SharedPreferencesUtils.getInstant().getSex() == Defind.Default.MAN) {
            mRadioGroup.check(R.id.act_person_detail_man_gbt);
            mSex = 1;
        }
        mTvAddress.setText(SharedPreferencesUtils.getInstant().getUserAddress() + "");
        mTvGood.setText(SharedPreferencesUtils.getInstant().getGoodAt() + "");
        Glide.with(this).load(SharedPreferencesUtils.getInstant().getUserHeadImg()).placeholder(R.drawable.ic_head_man).error(R.drawable.ic_head_man).into(mCirHead);
    }

    @Override
    protected void initListener() {
        mCirHead.setOnClickListener(this);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.act_person_detail_girl_gbt:
                        mSex = 2;//2代表女 1代表男
                        break;
                    case R.id.act_person_detail_man_gbt:
                        mSex = 1;
                        break;
                }
            }
        });
        mBtSubmit.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_person_detail_submit_bt:
                httpData();
                break;
            case R.id.act_person_detail_cir:
                // 1: 志愿者
                if(SharedPreferencesUtils.getInstant().getUseType()== 1){
                    ToastUtils.showShortToast(PersonActivity.this,"志愿者不允许修改头像");
                    return;
                }
                // Request code 1000 is the one matched in onActivityResult.
                Intent intent=new Intent(PersonActivity.this,HeadImgActivity.class);
                startActivityForResult(intent,1000);
                break;
            case R.id.ll_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, not resultCode or data: the avatar URL is read from
        // preferences, so a cancelled pick reloads the current one, and an empty URL leaves the
        // image as it is.
        if(requestCode==1000){
            String headUrl=SharedPreferencesUtils.getInstant().getUserHeadImg();
            if(!TextUtils.isEmpty(headUrl)){
                Glide.with(this).load(headUrl).placeholder(R.drawable.ic_head_man).error(R.drawable.ic_head_man).into(mCirHead);
            }
        }
    }

    /**
     * 验证信息
     */
    private void httpData() {
        // Checks run in this order and only the first failure is shown: real name, nickname, ID
        // card present, ID card valid per SDCardUtil.isValidIdNo, address, sex. Occupation and
        // speciality may be empty.
        final String name = mTvName.getText().toString().trim();
        final String card = mTvId.getText().toString().trim();
        final String address = mTvAddress.getText().toString().trim();
        final String goodAt = mTvGood.getText().toString().trim();
        final String work = mTvWork.getText().toString().trim();
        final String realName=mEdRealName.getText().toString().trim();
        if(TextUtils.isEmpty(realName)){
            ToastUtils.showShortToast(PersonActivity.this,"真实姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast(PersonActivity.this, "昵称不能为空");
            return;
        }
        if (TextUtils.isEmpty(card)) {
            ToastUtils.showShortToast(PersonActivity.this, "身份证不能为空");
            return;
        }
        if(!SDCardUtil.isValidIdNo(card)){
            ToastUtils.showShortToast(PersonActivity.this, "身份证不正确");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showShortToast(PersonActivity.this, "地址不能为空");
            return;
        }
        if(mSex<=0){
            ToastUtils.showShortToast(PersonActivity.this, "性别不能为空");
            return;
        }
        // An empty stored ID card means the locked fields are being set for the first time, so the
        // user must confirm through showTip, which then calls http; otherwise http runs at once.
        if(TextUtils.isEmpty(SharedPreferencesUtils.getInstant().getIDcard())) {
            showTip(realName, name, card, work, goodAt, address);
            return;
        }
        http(realName,name,card,work,goodAt,address);
    }

    /**
     * 提交资料
     */
    private void http(final String realName,final String username, final String card, String work, String goodat, final String address) {

        // name carries the real name and nickName the nickname; sex is added only when positive,
        // which httpData has already required.
        JSONObject object=new JSONObject();
        object.put("name",realName);
        object.put("nickName", username);
        object.put("cardId", card);
        if(mSex>0)
            object.put("sex",mSex);
        object.put("occupation",work);
        object.put("speciality",goodat);
        object.put("address",address);
        mUseModel.modifyPerson(object.toJSONString(), new OnCallbackBean() {
            @Override
            public void callback(ResponseT responseT, int value) {
                // Preferences are updated only in this callback, with the values captured when
                // submit was pressed, so other screens read the profile as sent.
                super.callback(responseT, value);
                Intent intent= new Intent(PersonActivity.this, MainActivity.class);
                SharedPreferencesUtils.getInstant().setUserName(realName);
                SharedPreferencesUtils.getInstant().setNickName(username);
                SharedPreferencesUtils.getInstant().setSex(mSex);
                SharedPreferencesUtils.getInstant().setIDcard(card);
                SharedPreferencesUtils.getInstant().setUserAddress(address);
                SharedPreferencesUtils.getInstant().setGoodAt(goodat);
                SharedPreferencesUtils.getInstant().setOccupation(work);
                // With no from extra, the caller gets result code 1001 with a MainActivity intent
                // and this screen closes; when from is LoginActivity's class name, MainActivity is
                // started instead; any other value keeps this screen open.
                if(TextUtils.isEmpty(from)){
                    setResult(1001, intent);
                    finish();
                }else{
                    if(from.equals(LoginActivity.class.getName())){
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
    }

    private void showTip(final String realName,final String username, final String card, final String work, final String goodat, final String address) {
        // The dialog is cancelable, so closing it with back sends nothing, the same as the cancel
        // button.
        if (dialog != null && dialog.isShowing()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("真实姓名和身份证号码设置之后不能修改");
        builder.setIcon(R.mipmap.ic_logo);
        builder.setCancelable(true);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                http(realName,username, card, work, goodat, address);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog = builder.create();
        dialog.show();
    }
}
