/*
 * Lets the user enter a title and a description for a new consultation and submit it. initView
 * reads the page title and an integer type from the launching Intent and builds the InteractModel.
 * The submit button calls httpDate, which stops on the first empty field and otherwise sends both
 * texts with the type as one JSON string through creatAsk. When the callback brings back data, the
 * screen opens Session2Activity with the returned ask id and the page title, then finishes itself.
 */
package com.example.feng.safetyonline.view.act.server.interaction;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.model.InteractModel;
import com.example.feng.safetyonline.utils.ToastUtils;
import com.example.feng.safetyonline.view.act.server.interaction.bean.AskCreatBean;

/**
 * Description：创建会话
 */
public class InitConsultActivity extends BaseActivity {
    @BindView(R.id.act_init_consult_title_ed)
    EditText mEdTitle;

    @BindView(R.id.act_init_consult_content_ed)
    EditText mEdContent;

    @BindView(R.id.ll_back)
    LinearLayout mBack;

    @BindView(R.id.act_tv_title)
    TextView mTvTitle;

    @BindView(R.id.act_init_consult_submit_btn)
    Button mBtsubmit;

    /**
     * Read once in initView and sent unchanged as askTypeId on every submit.
     */
    private int type;
    private InteractModel mInteractModel;
    @Override
    protected int getLayoutId() {
        return R.layout.act_init_consult;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // Stays -1 when the caller passes no "type" extra, and -1 is then what the request
        // carries.
        type = intent.getIntExtra("type", -1);

        mTvTitle.setText(title);

        // httpDate uses this model, so a submit click relies on initView having run first.
        mInteractModel = new InteractModel(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Both views share this activity's onClick, which tells them apart by view id.
        mBack.setOnClickListener(this);
        mBtsubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.act_init_consult_submit_btn:
                httpDate();
                break;
            case R.id.ll_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 数据上传
     */
    private void httpDate() {
        String title = mEdTitle.getText().toString();
        String content = mEdContent.getText().toString();

        // TextUtils.isEmpty counts only null or zero-length text as empty, so a title made of
        // spaces passes this check.
        if(TextUtils.isEmpty(title)){
            ToastUtils.showShortToast(getApplicationContext(),"请填写标题");
            return;
        }

        if(TextUtils.isEmpty(content)){
            ToastUtils.showShortToast(getApplicationContext(),"请填写问题描述");
            return;
        }

        //发送数据并创建会话
        JSONObject object = new JSONObject();
        object.put("askTypeId", type);
        object.put("title", title+"");
        object.put("content", content+"");

        // Only a non-null data payload is acted on; a response without data leaves the user on
        // this form with the typed text kept.
        mInteractModel.creatAsk(object.toJSONString(), new OnCallbackBean<AskCreatBean>() {
            @Override
            public void callback(ResponseT<AskCreatBean> bean, int count) {
                if(bean.getData() != null){
                    //跳转会话
                    Intent intent = new Intent(InitConsultActivity.this, Session2Activity.class);
                    intent.putExtra("id", bean.getData().getAskId());
                    // This is the page title from the launching Intent, not the question title the
                    // user typed, and it is stored as a CharSequence.
                    intent.putExtra("title", mTvTitle.getText());
                    startActivity(intent);
                    // Finishing removes the form, so Back from the session does not return to it.
                    finish();
                }
            }
        });
    }
}
