/*
 * Shows the full record of one found item and, when present, the record of its return. initView
 * reads the item id from the "id" extra, initData posts it as foundId through MissModel.getDetail,
 * and the callback hands the response data to the private initData overload, which fills the
 * views. The found part and the return part are each filled only when their section of DetailBean
 * is non-null, and each image grid gets an adapter only when its image list is non-empty. Tapping
 * a found-item image opens a paged viewer over all found images; tapping a return image opens a
 * single-image viewer.
 */
package com.example.feng.safetyonline.view.act.server.miss;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.base.BaseAdapter;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.model.MissModel;
import com.example.feng.safetyonline.utils.TimeUtils;
import com.example.feng.safetyonline.view.act.server.miss.bean.DetailBean;
import com.example.feng.safetyonline.view.act.view.ZZoomImageViewActivity;
import com.example.feng.safetyonline.view.act.view.ZoomSnapShotActivity;
import com.yanzhenjie.album.AlbumFile;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

public class MissDetailActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout mBack;

    @BindView(R.id.act_tv_title)
    TextView mTvTitle;

    @BindView(R.id.recy_miss_day_txt)
    TextView mTvDay;
    @BindView(R.id.recy_miss_month_txt)
    TextView mTvMonth;
    @BindView(R.id.recy_miss_miss_adress_txt)
    TextView mTvMissAddress;

    @BindView(R.id.recy_miss_name_txt)
    TextView mTvMisssTitle;
    @BindView(R.id.recy_miss_pehone_txt)
    TextView mTvPubPeoPhone;
    @BindView(R.id.recy_miss_miss_mes_txt)
    TextView mTvMissMes;
    @BindView(R.id.recy_miss_miss_data_txt)
    TextView mTvMissDate;
    @BindView(R.id.recy_miss_img_recy)
    RecyclerView mMissRecy;

    @BindView(R.id.recy_miss_miss_name_txt)
    TextView mTvPublishPeopleName;

    @BindView(R.id.recy_miss_item_return_img)
    ImageView mImgReturn;
    @BindView(R.id.recy_miss_miss_return_address_txt)
    TextView mTvReturnAddress;
    @BindView(R.id.recy_miss_miss_return_dece_txt)
    TextView mTvReturnDese;
    @BindView(R.id.recy_miss_miss_return_data_txt)
    TextView mTvReturnTime;
    @BindView(R.id.recy_miss_return_img_recy)
    RecyclerView mReturnRecy;

    @BindView(R.id.recy_miss_return_name_txt)
    TextView mTvReturnName;
    @BindView(R.id.recy_miss_miss_return_phone_txt)
    TextView mTvReturnPhone;

    /**
     * Id from the "id" string extra, sent unchanged as foundId.
     */
    private String mFoundId;
    private MissModel mMissModel;
    ArrayList<AlbumFile> mAlbumFiles;

    @Override
    protected int getLayoutId() {
        return R.layout.act_miss_detail;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("详情");
        mMissModel = new MissModel(this);
        mFoundId = getIntent().getStringExtra("id");
    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        httpData();
    }

    private void httpData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("foundId", mFoundId);
        mMissModel.getDetail(jsonObject.toJSONString(), new OnCallbackBean<DetailBean>() {
            @Override
            public void callback(ResponseT<DetailBean> t, int code) {
                // The parent callback runs first; the data, which may be null, then goes to the
                // initData overload below.
                super.callback(t, code);
                initData(t.getData());
            }
        });
    }

    /**
     * Overload of the no-argument initData that only binds views and makes no request; a null body
     * leaves the screen unfilled.
     */
    private void initData(final DetailBean data) {
        if (data == null) {
            return;
        }

        if (data.getFoundInfo() != null) {
            // The + "" form makes each argument a String whatever type the getter returns.
            mTvPublishPeopleName.setText(data.getFoundInfo().getLinkman() + "");

            // Day, month and full date-time are all derived from the same foundTime value through
            // TimeUtils.
            mTvDay.setText(TimeUtils.getDay(data.getFoundInfo().getFoundTime()));

            mTvMonth.setText(TimeUtils.getMonth(data.getFoundInfo().getFoundTime()));

            mTvMissAddress.setText(data.getFoundInfo().getFoundAddress() + "");

            mTvMisssTitle.setText(data.getFoundInfo().getTitle() + "");

            mTvPubPeoPhone.setText(data.getFoundInfo().getContactPhone() + "");

            mTvMissMes.setText(data.getFoundInfo().getThingsInfo() + "");

            mTvMissDate.setText(TimeUtils.getyyyyMMddHHmmTime(data.getFoundInfo().getFoundTime()));

            // Three images per row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            mMissRecy.setLayoutManager(gridLayoutManager);
            // Hidden first so that it shows only when state is 1.
            mImgReturn.setVisibility(View.GONE);
            if (data.getFoundInfo().getState() == 1) {
                mImgReturn.setVisibility(View.VISIBLE);
            }
            // With no images the grid keeps no adapter and shows nothing.
            if (data.getFoundInfo().getImg() != null && data.getFoundInfo().getImg().size() > 0) {
                BaseAdapter<DetailBean.FoundInfoBean.ImgBean> atachesBeanBaseAdapter = new BaseAdapter<DetailBean.FoundInfoBean.ImgBean>(MissDetailActivity.this, R.layout.item_content_image, data.getFoundInfo().getImg()) {
                    @Override
                    protected void convert(ViewHolder holder, final DetailBean.FoundInfoBean.ImgBean attachesBean, final int position) {
                        Glide.with(mContext)
                                .load(attachesBean.getFilePath())
                                .placeholder(R.drawable.ic_head_man)
                                .into((ImageView) holder.getView(R.id.iv_album_content_image));

                        // The delete badge of the shared image item layout is hidden, as these
                        // images can only be viewed here.
                        holder.setVisible(R.id.iv_album_content_delete_image, false);

                        holder.setOnClickListener(R.id.iv_album_content_image, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Rebuilds the whole image list on each tap so the viewer can page
                                // through every found image, starting at the tapped one.
                                ArrayList<AlbumFile> albumFiles = new ArrayList<>();
                                for (DetailBean.FoundInfoBean.ImgBean bean : data.getFoundInfo().getImg()) {
                                    AlbumFile albumFile = new AlbumFile();
                                    albumFile.setPath(bean.getFilePath());
                                    albumFile.setMediaType(1);
                                    albumFiles.add(albumFile);
                                }
                                // Every file above is given media type 1, so this check passes for
                                // any position.
                                if (albumFiles.get(position).getMediaType() == 1 || albumFiles.get(position).getMediaType() == 2) {
                                    Intent intent = new Intent(MissDetailActivity.this, ZoomSnapShotActivity.class);
                                    // The list goes under "picpath_list" and the start index under
                                    // "picpath_pos"; tapping the third of five images sends
                                    // position 2.
                                    intent.putExtra("picpath_list", albumFiles);
                                    intent.putExtra("picpath_pos", position);
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                };

                mMissRecy.setAdapter(atachesBeanBaseAdapter);
            }
        }

        //归还信息
        if (data.getProcessInfo() != null) {
            mTvReturnName.setText(data.getProcessInfo().getName() + "");

            mTvReturnTime.setText(TimeUtils.getyyyyMMddHHmmTime(data.getProcessInfo().getReturnTime()));

            mTvReturnDese.setText(data.getProcessInfo().getDescription() + "");

            mTvReturnPhone.setText(data.getProcessInfo().getPhone() + "");

            mTvReturnAddress.setText(data.getProcessInfo().getReturnAddress() + "");

            // The return grid also uses three columns; its layout manager is set even when there
            // are no images.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            mReturnRecy.setLayoutManager(gridLayoutManager);

            if (data.getProcessInfo().getImg() != null && data.getProcessInfo().getImg().size() > 0) {
                BaseAdapter<DetailBean.ProcessInfoBean.ImgBeanX> attachesBeanBaseAdapter = new BaseAdapter<DetailBean.ProcessInfoBean.ImgBeanX>(MissDetailActivity.this, R.layout.item_content_image, data.getProcessInfo().getImg()) {
                    @Override
                    protected void convert(ViewHolder holder, final DetailBean.ProcessInfoBean.ImgBeanX attachesBean, final int position) {
                        Glide.with(mContext)
                                .load(attachesBean.getFilePath())
                                .placeholder(R.drawable.ic_head_man)
                                .into((ImageView) holder.getView(R.id.iv_album_content_image));

                        holder.setVisible(R.id.iv_album_content_delete_image, false);

                        holder.setOnClickListener(R.id.iv_album_content_image, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Unlike the found images, each return image opens alone: only its
                                // own path is sent under "zz_iv_path".
                                Intent intent = new Intent(MissDetailActivity.this, ZZoomImageViewActivity.class);
                                intent.putExtra("zz_iv_path", attachesBean.getFilePath());
                                startActivity(intent);
                            }
                        });
                    }
                };

                mReturnRecy.setAdapter(attachesBeanBaseAdapter);
            }

        }
    }

    /**
     * Only the back button is registered in initListener, so other ids fall to the default branch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            default:
                break;
        }
    }
}
