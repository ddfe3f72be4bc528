/*
 * Shows the full record of one lost person or item, loaded from the server by the id passed in the
 * starting intent. initView reads the "from" and "eventId" extras and creates both models.
 * initData then calls httpDate, whose callback hands the record to dealwith, which fills the text
 * views, the three-column image grid, the clue list and the favourite icon. favoriteState, taken
 * from the record, decides whether a tap on the favourite icon calls addFavour or cancelFavour.
 * Each of those rewrites the state and the icon when its request answers.
 */
package com.example.feng.safetyonline.view.act.server.find;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.adapter.FindClueAdapter;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.base.BaseAdapter;
import com.example.feng.safetyonline.base.Defind;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.FindDetailBean;
import com.example.feng.safetyonline.model.FindModel;
import com.example.feng.safetyonline.model.UseModel;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.utils.TimeUtils;
import com.example.feng.safetyonline.utils.ToastUtils;
import com.example.feng.safetyonline.utils.ToolUtils;
import com.example.feng.safetyonline.view.act.view.ZoomSnapShotActivity;
import com.ilike.voicerecorder.widget.VoiceRecorderView;
import com.yanzhenjie.album.AlbumFile;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

/**
 * Function: 显示 寻人寻物详情
 */

public class FindDetailActivity extends BaseActivity {

    private FindModel mFindModel ;
    private String mEventId;
    /**
     * Value of the "from" extra, -1 if absent; 7 shows the age, sex and height fields, and the
     * same value is sent as eventType when favouriting.
     */
    private int from ;
    private UseModel useModel;
    /**
     * Stays -1 until the record arrives, or when the record itself carries -1; 1 draws the checked
     * icon and any other value the unchecked one.
     */
    private int favoriteState = -1;

    private boolean isMysele ;

    //返回
    @BindView(R.id.ll_back)
    LinearLayout mBack;
    @BindView(R.id.act_tv_title)
    TextView mTvTitle;
    @BindView(R.id.recy_find_age_con)
    ConstraintLayout mConAge;    //年龄

    @BindView(R.id.recy_find_name_txt)
    TextView mTvName;     //姓名
    @BindView(R.id.recy_find_sex_txt)
    TextView mTvSex;     //性别
    @BindView(R.id.recy_find_age_txt)
    TextView mTvAge;     //年龄
    @BindView(R.id.recy_find_miss_adress_txt)
    TextView mTvAdres;     //地址
    @BindView(R.id.recy_find_miss_data_txt)
    TextView mTvData;     //时间
    @BindView(R.id.recy_find_miss_mes_txt)
    TextView mTvMes;     //详情信息
    @BindView(R.id.recy_find_height_txt)
    TextView mTvHeight;     //身高
    @BindView(R.id.recy_find_phone_txt)
    TextView mTvPhone;     //电话号码

    @BindView(R.id.act_find_detail_recy)
    RecyclerView mRecy;
    // 语音
    @BindView(R.id.act_clue_voice_recorder)
    VoiceRecorderView mVoiceRecorderView;
    @BindView(R.id.recy_find_content_txt)
    TextView mTvContent;
    @BindView(R.id.recy_find_img_recy)
    RecyclerView mRecyLostImg;

    @BindView(R.id.act_find_favourity_img)
    ImageView mImgFavour ;
    @BindView(R.id.recy_find_month_txt)
    TextView mTvMonth;
    @BindView(R.id.recy_find_day_txt)
    TextView mTvDay;
    @BindView(R.id.recy_find_data_ll)
    LinearLayout mLLData ;

    @Override
    protected int getLayoutId() {
        return R.layout.act_find_detail;
    }

    @Override
    protected void initView() {
        mLLData.setVisibility(View.GONE);

        Intent intent = getIntent();
        from = intent.getIntExtra("from",-1);
        // mEventId stays null when the "eventId" extra is missing, and that null is then sent as
        // lostId and eventId.
        mEventId = intent.getStringExtra("eventId");
        if (from == 7){
            mConAge.setVisibility(View.VISIBLE);
        }else {
            mConAge.setVisibility(View.GONE);
        }
        mTvTitle.setText("详情");
        // The models are created here, so httpDate and the favourite calls need initView to have
        // run first.
        mFindModel = new FindModel(this);
        useModel = new UseModel(this);

    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);
        mImgFavour.setOnClickListener(this);
        mTvPhone.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        httpDate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back:
                finish();
                break;
            //收藏
            case R.id.act_find_favourity_img:
                // Any state other than 1 takes the add path, including -1 before the record has
                // loaded.
                if (favoriteState == 1){
                    cancelFavour();
                }else {
                    addFavour();
                }
                break;
            case R.id.recy_find_phone_txt:
                // The shown number is checked before dialling; a number that fails the check gets
                // a toast instead of the call dialog.
                if (!ToolUtils.checkPhoneNumber(mTvPhone.getText().toString())){
                    ToastUtils.showShortToast(getApplicationContext(),"请联系运维管理电话");
                }else {
                    showCallDailog(mTvPhone.getText().toString());
                }
                break;

        }
    }

    private void httpDate(){
        // Request body is {"lostId": mEventId}, serialized with fastjson.
        JSONObject object = new JSONObject();
        object.put("lostId",mEventId);
        mFindModel.findDetail(object.toJSONString(), new OnCallbackBean<FindDetailBean>() {
            @Override
            public void callback(ResponseT<FindDetailBean> t, int code) {
                // On failure the views keep their layout defaults and the favourite button is hidden.
                dealwith(t.getData());
            }

            @Override
            public void onError(String message, int code) {
                mImgFavour.setVisibility(View.GONE);
            }
        });
    }

    private void dealwith(final FindDetailBean data){
        // Concatenating with "" turns each value into its string form, so numeric fields show as
        // digits and a null value shows as the text null.
        mTvName.setText(""+data.getLostInfo().getLostName());
        mTvData.setText(""+ TimeUtils.getyyyyMMddHHmmTime(data.getLostInfo().getLostTime()));
        mTvAdres.setText(""+data.getLostInfo().getLostAddress());
        mTvMes.setText(""+data.getLostInfo().getLostDescription());
        mTvContent.setText(""+data.getLostInfo().getLinkman());
        mTvPhone.setText(""+data.getLostInfo().getContactPhone());
        // The month and day badge comes from the issue time, while mTvData shows the lost time
        // from year down to minute.
        mTvMonth.setText(TimeUtils.getMonth(data.getLostInfo().getIssueTime())+"月");
        mTvDay.setText(""+TimeUtils.getDay(data.getLostInfo().getIssueTime()));

        // Sex, age and height are only filled when from is 7, the same case in which initView
        // shows the age row; otherwise these views keep their layout text. Any sex value other
        // than Defind.Default.MAN shows 女.
        if(from == 7){
            mTvSex.setText(data.getLostInfo().getSex() == Defind.Default.MAN ? "男" : "女");
            mTvAge.setText(""+data.getLostInfo().getAge());
            mTvHeight.setText(""+data.getLostInfo().getHeight());
        }
        favoriteState = data.getLostInfo().getFavoriteState();
        //是否显示收藏按钮
        if(favoriteState == -1){
            mImgFavour.setVisibility(View.GONE);
        }

        mImgFavour.setImageResource( favoriteState == 1 ? R.drawable.ic_favorite_check : R.drawable.ic_favourite_uncheck );
        // The grid gets a layout manager and adapter only when the record has at least one image;
        // otherwise it stays empty.
        if(data.getLostInfo().getImg() != null && data.getLostInfo().getImg().size() >0) {
            GridLayoutManager manager = new GridLayoutManager(this, 3);
            mRecyLostImg.setLayoutManager(manager);
            BaseAdapter adapter = new BaseAdapter<FindDetailBean.LostInfoBean.ImgBean>(this, R.layout.recy_img, data.getLostInfo().getImg()) {
                @Override
                protected void convert(ViewHolder holder, FindDetailBean.LostInfoBean.ImgBean o, final int position) {
                    Glide.with(mContext)
                            .load(o.getFilePath())
                            .placeholder(R.drawable.ic_defaul)
                            .into((ImageView) holder.getView(R.id.iv_album_content_image));
                    holder.setOnClickListener(R.id.iv_album_content_image, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap on any cell passes the viewer all of the record's images as
                            // AlbumFile entries plus the tapped position, so it opens on that
                            // image and can page through the rest.
                            ArrayList<AlbumFile> albumFiles = new ArrayList<>();
                            for (FindDetailBean.LostInfoBean.ImgBean bean : data.getLostInfo().getImg()) {
                                AlbumFile albumFile = new AlbumFile();
                                albumFile.setPath(bean.getFilePath());
                                albumFile.setMediaType(AlbumFile.TYPE_IMAGE);
                                albumFiles.add(albumFile);
                            }

                            Intent intent = new Intent(FindDetailActivity.this, ZoomSnapShotActivity.class);
                            intent.putExtra("picpath_list", albumFiles);
                            intent.putExtra("picpath_pos", position);
                            startActivity(intent);
                        }
                    });
                }
            };
            mRecyLostImg.setAdapter(adapter);
        }

        if(data.getClues() != null && data.getClues().size() >0){
            LinearLayoutManager manager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
            mRecy.setLayoutManager(manager);
            FindClueAdapter findClueAdapter = new FindClueAdapter(this,R.layout.recy_find_detail_item,data.getClues(), data.getLostInfo().getLostId());
            // Ownership is found by comparing the stored user id with the record's userId; the
            // stored id is the receiver of equals, so it must not be null here.
            findClueAdapter.setIsMySelf(SharedPreferencesUtils.getInstant().getUserId().equals(data.getLostInfo().getUserId()));
            findClueAdapter.setState(data.getLostInfo().getState());
            mRecy.setAdapter(findClueAdapter);
        }

    }

    //取消收藏
    private void cancelFavour(){
        JSONObject obj = new JSONObject();
        obj.put("eventType",from);
        obj.put("eventId",mEventId);
        useModel.reduceFavorite(obj.toJSONString(), new OnCallbackBean() {
            @Override
            public void callback(ResponseT t, int code) {
                super.callback(t, code);
                favoriteState = 0;
                mImgFavour.setImageResource( favoriteState == 1 ? R.drawable.ic_favorite_check : R.drawable.ic_favourite_uncheck );
            }
        });
    }

    //增加收藏
    private void addFavour(){
        JSONObject params = new JSONObject();
        params.put("eventType",from);
        params.put("eventId",mEventId);
        useModel.addFavorite(params.toJSONString(), new OnCallbackBean() {
            @Override
            public void callback(ResponseT t, int code) {
                // Shows the server's result text, then marks the record favourited, so the next
                // tap goes to cancelFavour.
                super.callback(t, code);
                ToastUtils.showShortToast(FindDetailActivity.this.getBaseContext(), t.getResultDesc());
                favoriteState = 1;
                mImgFavour.setImageResource( favoriteState == 1 ? R.drawable.ic_favorite_check : R.drawable.ic_favourite_uncheck );

            }
        });
    }
}
