/*
 * Binds found-item records into rows with the title, the found time and place, item info, contact
 * person and phone, and the day and month of the record. Each row also has a three-column grid of
 * the record's pictures. The type given to the constructor picks the mode. Type 1 hides the
 * modify, cancel and return buttons. Any other type shows controls by the item's state and
 * registers them with addOnClickListener, so the quick adapter's child-click listener receives the
 * taps.
 */
package com.example.feng.safetyonline.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseAdapter;
import com.example.feng.safetyonline.bean.MissBean;
import com.example.feng.safetyonline.utils.TimeUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MissAdapter extends BaseQuickAdapter<MissBean.FoundBean, BaseViewHolder> {

    /**
     * Context from the constructor, used for the nested grid's layout manager, its adapter and
     * image loading.
     */
    private final Context mContext;
    /**
     * 1 hides every action button, and any other value shows them according to the item's state.
     */
    private int type;
    public MissAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<MissBean.FoundBean> data, int type) {
        super(layoutResId, data);
        this.type=type;
        this.mContext=context;
    }
    @Override
    protected void convert(BaseViewHolder helper, MissBean.FoundBean foundBean) {
        //标题
        helper.setText(R.id.recy_miss_name_txt,foundBean.getTitle()+"");
        //拾获时间
        helper.setText(R.id.recy_miss_miss_data_txt,TimeUtils.getyyyyMMddHHmmTime(foundBean.getFoundTime())+"");
        //拾获地点
        helper.setText(R.id.recy_miss_miss_adress_txt,foundBean.getFoundAddress()+"");
        //拾获信息
        helper.setText(R.id.recy_miss_miss_mes_txt,foundBean.getThingsInfo()+"");
        //联系人
        helper.setText(R.id.recy_miss_miss_name_txt,foundBean.getLinkman()+"");
        //联系方式
        helper.setText(R.id.recy_miss_pehone_txt,foundBean.getContactPhone()+"");
        //添加时间
        helper.setText(R.id.recy_miss_month_txt, TimeUtils.getMonth(foundBean.getCreateDate())+"月");
        // Month and day both come from createDate.
        helper.setText(R.id.recy_miss_day_txt, TimeUtils.getDay(foundBean.getCreateDate()));
        //图片适配器
        RecyclerView imgRev = (RecyclerView) helper.getView(R.id.recy_miss_img_recy);
        // A new three-column layout manager is set on every bind, before either branch chooses the
        // adapter.
        imgRev.setLayoutManager(new GridLayoutManager(mContext,3));
        if (foundBean.getImg()!=null&&foundBean.getImg().size()>0){
            BaseAdapter<MissBean.FoundBean.ImgBean> imgAdapter = new BaseAdapter<MissBean.FoundBean.ImgBean>(mContext,R.layout.recy_img,foundBean.getImg()) {
                @Override
                protected void convert(ViewHolder holder, MissBean.FoundBean.ImgBean imgBean, int position) {
                    // Each picture loads through Glide with a placeholder image.
                    Glide.with(mContext).load(imgBean.getFilePath()).placeholder(R.drawable.ic_head_man).into((ImageView) holder.getView(R.id.iv_album_content_image));
                    holder.setOnClickListener(R.id.iv_album_content_image, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
            };
            imgRev.setAdapter(imgAdapter);
        }else{
            // With no pictures, the adapter is set to null so a recycled row does not keep the
            // previous record's grid.
            imgRev.setAdapter(null);
        }
        if (type==1){
            helper.setVisible(R.id.recy_miss_modify_btn,false);
            helper.setVisible(R.id.recy_miss_cancel_btn,false);
            helper.setVisible(R.id.recy_miss_return_btn,false);
        }else{
            //已经归还的
            if (foundBean.getState()==1){
                // A returned item, state 1, gets a disabled return button with the returned label,
                // hidden modify and cancel buttons, and the whole row registered for child clicks.
                Button recy_miss_return_btn = (Button) helper.getView(R.id.recy_miss_return_btn);
                recy_miss_return_btn.setText("已归还");
                recy_miss_return_btn.setEnabled(false);
                Button recy_miss_modify_btn = (Button) helper.getView(R.id.recy_miss_modify_btn);
                recy_miss_modify_btn.setVisibility(View.GONE);
                Button recy_miss_cancel_btn = (Button) helper.getView(R.id.recy_miss_cancel_btn);
                recy_miss_cancel_btn.setVisibility(View.GONE);
                helper.addOnClickListener(R.id.recy_miss_item_con);
            }else   if (foundBean.getState()==0){
                // An open item, state 0, gets an enabled return button and visible modify and
                // cancel buttons, and all three are registered for child clicks. Any other state
                // value sets none of these, so the buttons keep whatever the recycled view last
                // had.
                Button recy_miss_return_btn = (Button) helper.getView(R.id.recy_miss_return_btn);
                helper.addOnClickListener(R.id.recy_miss_return_btn);
                recy_miss_return_btn.setText("归还");
                recy_miss_return_btn.setEnabled(true);
                Button recy_miss_modify_btn = (Button) helper.getView(R.id.recy_miss_modify_btn);
                recy_miss_modify_btn.setVisibility(View.VISIBLE);
                Button recy_miss_cancel_btn = (Button) helper.getView(R.id.recy_miss_cancel_btn);
                recy_miss_cancel_btn.setVisibility(View.VISIBLE);
                helper.addOnClickListener(R.id.recy_miss_modify_btn);
                helper.addOnClickListener(R.id.recy_miss_cancel_btn);
            }
        }
    }
}
