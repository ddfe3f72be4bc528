/*
 * Lists recorded voice messages. Each row's width is sized from the message's stored seconds, each
 * row is labeled with its duration, and an optional delete icon removes the row from the caller's
 * own list. httpData uploads every message still in the list with one request each. Each callback
 * marks its message as uploaded, stores the server path of the first returned file and passes the
 * message to the listener set by setUpDataListener. Because the list is edited in place, the
 * caller sees deletions and upload flags directly.
 */
package com.example.feng.safetyonline.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseAdapter;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.MessageBean;
import com.example.feng.safetyonline.bean.UploadBean;
import com.example.feng.safetyonline.model.APPModel;
import com.ilike.voicerecorder.utils.CommonUtils;
import com.lzy.okgo.model.HttpParams;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class MicAdapter extends BaseAdapter<MessageBean> {

    /**
     * The same list the base adapter binds, so deletes and uploads act on exactly what is shown.
     */
    private List<MessageBean> list;
    /**
     * Defaults to true, so the delete icon shows unless setDelect(false) is called.
     */
    private boolean isDelect=true;
    private UpDataListener mUpDataListener;
    private APPModel mAppModel;


    public MicAdapter(Context context, @LayoutRes int layoutResId, @Nullable List list) {
        super(context, layoutResId, list);
        this.list=list;
        mAppModel=new APPModel(context);
    }

    public boolean isDelect() {
        return isDelect;
    }

    public void setDelect(boolean delect) {
        isDelect = delect;
    }

    @Override
    protected void convert(ViewHolder holder, MessageBean messageBean, int position) {
        //设置宽度
        ConstraintLayout voice_line_con = (ConstraintLayout) holder.getView(R.id.recy_voice_backgroud);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) voice_line_con.getLayoutParams();
        // The width scales with the stored second count, even when that count is 0 and the label
        // below reads the duration from the file instead.
        params.width= CommonUtils.getVoiceLineWight2(mContext,messageBean.second);
        voice_line_con.setLayoutParams(params);


        //显示多少秒
        if (messageBean.getSecond()!=0){
            holder.setText(R.id.recy_voice_second_txt,messageBean.second+"s");
        }else{
            // A stored length of 0 is treated as unknown, so a MediaPlayer is prepared on the path
            // to read it. For example, 12800 ms shows as 12s. The player is released in finally.
            MediaPlayer player = new MediaPlayer();
            try {
                player.setDataSource(messageBean.getPath());
                player.prepare();
                holder.setText(R.id.recy_voice_second_txt,player.getDuration()/1000+"s");
            } catch (IOException e) {
                e.printStackTrace();
                holder.setText(R.id.recy_voice_second_txt,"");
            } finally {
                player.release();
            }
        }
        //删除按钮的设置
        holder.setVisible(R.id.recy_voice_del,isDelect);

        holder.setOnClickListener(R.id.recy_voice_del, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the item from the same list the base adapter was given (the constructor
                // keeps that reference), at the row's current position.
                int at = holder.getAdapterPosition();
                list.remove(at);
                // notifyItemRemoved animates just this row instead of refreshing the whole list.
                notifyItemRemoved(at);
            }
        });
    }


    public void httpData(){
        // Starts one upload per message, with no ordering between them, so callbacks and listener
        // calls can arrive in any order.
        for (MessageBean messageBean : list) {
            upData(messageBean);
        }
    }

    public void upData(MessageBean messageBean) {
        HttpParams params = new HttpParams();
        File file=new File(messageBean.getPath());
        // The file is sent as the multipart field named file.
        params.put("file",file);
        mAppModel.upLoadPro(params,new OnCallbackBean<UploadBean>(){
            @Override
            public void callback(ResponseT<UploadBean> responseT, int stateCode) {
                super.callback(responseT, stateCode);
                // The message is updated only if it is still in the list, since the user may have
                // deleted it while the upload ran. The listener is called either way.
                if (list.contains(messageBean)){
                    messageBean.setUpLoad(true);
                    // The server path is taken from the first file in the response.
                    messageBean.setmUploadPath(responseT.getData().getFiles().get(0).getPath());
                }
                if (mUpDataListener!=null){
                    mUpDataListener.UpData(messageBean);
                }
            }
        });
    }
    /**
     * Receives each message when its upload callback runs.
     */
    public interface UpDataListener{
        void UpData(MessageBean messageBean);
    }
    public void setUpDataListener(UpDataListener upDataListener){
        this.mUpDataListener=upDataListener;
    }

}
