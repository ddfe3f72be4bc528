/*
 * Binds each clue of one event into a row showing its description, a phone number that dials on
 * tap, the helper's name, the day and month of the clue, a vertical list of voice clips and a
 * three-column grid of pictures and videos. On the first bind, each clue's videos are moved into
 * its picture list, so the grid works from a single list. The accept button appears only for a
 * clue that is not yet accepted, when isMySelf is true and state is not 1. Tapping it sends lostId
 * and processId through FindModel. The callback marks that clue and the adapter-wide state as
 * accepted and rebinds every row.
 */
package com.example.feng.safetyonline.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseAdapter;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.FindDetailBean;
import com.example.feng.safetyonline.model.FindModel;
import com.example.feng.safetyonline.utils.TimeUtils;
import com.example.feng.safetyonline.utils.micUtils.PlayVoice;
import com.example.feng.safetyonline.view.act.view.ZoomSnapShotActivity;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.util.AlbumUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FindClueAdapter extends BaseAdapter<FindDetailBean.CluesBean> {
    /**
     * Built from the constructor's context and used only by httpAccept to send accept requests.
     */
    private FindModel mFindModel;
    /**
     * Id of the event the clues belong to, sent as lostId in every accept request.
     */
    private String eventId;
    /**
     * Set through setIsMySelf. When true and a clue's state is not 1, convert shows the accept
     * button, subject to the adapter state below.
     */
    private boolean isMySelf;
    /**
     * Adapter-wide flag. It becomes 1 after any accept callback, or when setState(1) is called.
     * With 1, every unaccepted clue hides its button and shows the not-accepted icon. With 0, the
     * button shows and the icon is hidden.
     */
    private int state;
    public FindClueAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<FindDetailBean.CluesBean> list, String eventId) {
        super(context, layoutResId, list);
        mFindModel=new FindModel(context);
        this.eventId=eventId;
    }

    /**
     * Runs for every row bind and builds new voice and media adapters each time, so a recycled row
     * never keeps the previous clue's nested adapters.
     */
    @Override
    protected void convert(ViewHolder holder, FindDetailBean.CluesBean cluesBean, int position) {
        //线索描述
        holder.setText(R.id.recy_find_content_txt,"线索："+cluesBean.getProcessDesc());
        //联系电话
        holder.setText(R.id.recy_find_phone_txt,cluesBean.getMobile());
        //点击电话
        holder.setOnClickListener(R.id.recy_find_phone_txt, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拨打电话
                Intent intent = new Intent();
                // ACTION_CALL places the call directly instead of opening the dialer, and Android
                // requires the CALL_PHONE permission for it. The number is read from the bean when
                // the tap happens.
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:"+cluesBean.getMobile()));
                mContext.startActivity(intent);
            }
        });
        //线索提供人姓名
        holder.setText(R.id.recy_find_miss_name_txt,cluesBean.getHelperName()+"");
        //添加时间
        holder.setText(R.id.recy_find_month_txt,TimeUtils.getMonth(cluesBean.getProcessTime())+"月");
        // Month and day are both taken from the same processTime value.
        holder.setText(R.id.recy_find_day_txt,TimeUtils.getDay(cluesBean.getProcessTime())+"");
        //语音recy
        RecyclerView detail_mic_recy = (RecyclerView) holder.getView(R.id.recy_find_detail_mic_recy);
        //录像Recy
        RecyclerView detail_camera_recy = (RecyclerView) holder.getView(R.id.recy_find_detail_camera_recy);
        // A non-empty voice list gets a new adapter over the clue's own list. Otherwise the
        // adapter is set to null, so a recycled row does not show the previous clue's clips.
        if (cluesBean.getVoice()!=null&&cluesBean.getVoice().size()>0){
            BaseAdapter<FindDetailBean.CluesBean.VoiceBeanX> voieAdapter = new BaseAdapter<FindDetailBean.CluesBean.VoiceBeanX>(mContext, R.layout.recy_voice_item, cluesBean.getVoice()) {
                @Override
                protected void convert(ViewHolder holder, FindDetailBean.CluesBean.VoiceBeanX voiceBean, int position) {
                    // The delete icon is hidden because clips here can only be played.
                    holder.setVisible(R.id.recy_voice_del,false);
                    // The duration comes from preparing a MediaPlayer on the path synchronously,
                    // which holds up binding until the source has been read. Integer division
                    // drops the fraction, so 4500 ms shows as 4s.
                    MediaPlayer player = new MediaPlayer();
                    try {
                        player.setDataSource(voiceBean.getFilePath());
                        player.prepare();
                        holder.setText(R.id.recy_voice_second_txt,player.getDuration()/1000+"s");
                    } catch (IOException e) {
                        e.printStackTrace();
                        // If the path cannot be read, the label is left empty instead of showing a
                        // stale value.
                        holder.setText(R.id.recy_voice_second_txt,"");
                    } finally {
                        // The player is released in finally, on both success and IOException.
                        player.release();
                    }
                }
            };
            detail_mic_recy.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false));
            detail_mic_recy.setAdapter(voieAdapter);
            voieAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Stops the animation of the clip that was playing before pointing the shared
                    // PlayVoice instance at this row's icon, so only one clip animates at a time.
                    PlayVoice.getInstance().stopPlayVoiceAnimation();
                    PlayVoice.getInstance().setImageView((ImageView) view.findViewById(R.id.iv_voice));
                    // The path is looked up by position in the clue's voice list, the same list
                    // this adapter was built on, so the indexes match.
                    PlayVoice.getInstance().play(cluesBean.getVoice().get(position).getFilePath());
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Returning false leaves long presses unhandled.
                    return false;
                }
            });
        } else {
            detail_mic_recy.setAdapter(null);
        }
        //视频文件
        if (cluesBean.getVideo()!=null&&cluesBean.getVideo().size()>0){
            // Each video is moved into the img list as an ImgBeanX with its path and state, so
            // one grid holds both. In that grid, state 1 means picture and any other value means
            // video.
            for (FindDetailBean.CluesBean.VideoBeanX videoBean : cluesBean.getVideo()) {
                FindDetailBean.CluesBean.ImgBeanX imgBean=new FindDetailBean.CluesBean.ImgBeanX();
                imgBean.setFilePath(videoBean.getFilePath());
                imgBean.setState(videoBean.getState());
                // The picture list is created on demand, so a clue that has only videos still
                // fills the grid.
                if (cluesBean.getImg()==null){
                    cluesBean.setImg(new ArrayList<>());

                }
                cluesBean.getImg().add(imgBean);
            }
            // Clearing the video list makes the merge run once per bean. Later binds skip the
            // loop, so videos are not appended to the picture list again.
            cluesBean.getVideo().clear();
        }
        Button detail_item_btn = (Button) holder.getView(R.id.recy_find_detail_item_btn);
        ImageView detail_item_img = (ImageView) holder.getView(R.id.recy_find_detail_item_img);

        //已经采纳了--------------------------
        if (cluesBean.getState()==1){
            // An accepted clue always shows the accepted badge and no button, whatever isMySelf or
            // state hold.
            detail_item_btn.setVisibility(View.GONE);
            detail_item_img.setVisibility(View.VISIBLE);
            detail_item_img.setImageResource(R.drawable.ic_has_accept);
            //谁都可以看到
        }else if (isMySelf){

            // Example: once another clue has been accepted, state is 1, so this clue's button is
            // hidden and the not-accepted icon is shown instead.
            detail_item_btn.setVisibility(state==1?View.GONE:View.VISIBLE);
            detail_item_btn.setEnabled(true);
            detail_item_img.setVisibility(state==1?View.VISIBLE:View.GONE);
            detail_item_img.setImageResource(R.drawable.ic_no_accept);
            detail_item_btn.setText("采纳");
            // The listener is set again on each bind, so it always holds the bean currently bound
            // to this row.
            holder.setOnClickListener(R.id.recy_find_detail_item_btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //请求
                    httpAccept(cluesBean);
                }
            });
            //支援自己的可以看到
        }else{
            // When isMySelf is false, an unaccepted clue shows only the not-accepted icon.
            detail_item_btn.setVisibility(View.GONE);
            detail_item_img.setVisibility(View.VISIBLE);
            detail_item_img.setImageResource(R.drawable.ic_no_accept);
        }
        // The grid includes any videos merged above. An empty or null list sets the adapter to
        // null, so a recycled row shows nothing.
        if (cluesBean.getImg()!=null&&cluesBean.getImg().size()>0){
            BaseAdapter imgAdapter = new BaseAdapter<FindDetailBean.CluesBean.ImgBeanX>(mContext, R.layout.item_content_video, cluesBean.getImg()) {
                @Override
                protected void convert(ViewHolder holder, FindDetailBean.CluesBean.ImgBeanX imgBean, int position) {
                    // The delete icon is hidden because items here are view-only.
                    holder.setVisible(R.id.iv_album_content_delete_image,false);

                    if (imgBean.getState()==1){
                        // A picture loads through Glide with a placeholder, and tv_duration and
                        // imageView15 are hidden.
                        Glide.with(mContext).load(imgBean.getFilePath()).placeholder(R.drawable.ic_defaul).into((ImageView) holder.getView(R.id.iv_album_content_image));
                        holder.setVisible(R.id.tv_duration,false);
                        holder.setVisible(R.id.imageView15,false);
                    }else{
                        // Any state other than 1 loads through the album library's loader as media
                        // type 2, the same type the tap handler gives non-picture items.
                        // imageView15 is shown.
                        AlbumFile albumFile=new AlbumFile();
                        albumFile.setMediaType(2);
                        albumFile.setPath(imgBean.getFilePath());
                        Album.getAlbumConfig().getAlbumLoader().load((ImageView) holder.getView(R.id.iv_album_content_image),albumFile);
                        holder.setVisible(R.id.imageView15,true);
                        MediaPlayer player = new MediaPlayer();
                        try {
                            player.setDataSource(albumFile.getPath());
                            player.prepare();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // convertDuration formats the player's millisecond duration for
                        // tv_duration.
                        holder.setText(R.id.tv_duration, AlbumUtils.convertDuration(player.getDuration()));
                        player.release();

                    }
                    // On tap, builds an AlbumFile for every item in the clue's grid list, with
                    // type 1 for state 1 and type 2 otherwise. It then opens ZoomSnapShotActivity
                    // with the list under picpath_list and the tapped index under picpath_pos, so
                    // the viewer can page through all items.
                    holder.setOnClickListener(R.id.iv_album_content_image, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<AlbumFile> list=new ArrayList<>();
                            for (FindDetailBean.CluesBean.ImgBeanX img : cluesBean.getImg()) {
                                AlbumFile file=new AlbumFile();
                                file.setPath(img.getFilePath());
                                file.setMediaType(img.getState()==1?1:2);
                                list.add(file);
                            }
                            Intent intent = new Intent(mContext, ZoomSnapShotActivity.class);
                            intent.putExtra("picpath_list", (Serializable) list);
                            intent.putExtra("picpath_pos", position);
                            mContext.startActivity(intent);
                        }
                    });

                }
            };
            // The grid has three columns.
            detail_camera_recy.setLayoutManager(new GridLayoutManager(mContext,3));
            detail_camera_recy.setAdapter(imgAdapter);
        } else {
            detail_camera_recy.setAdapter(null);
        }

    }

    /**
     * Sends a JSON string of lostId and processId. In the callback, after the base handling, the
     * bean's state and the adapter state are set to 1 and every row rebinds. The tapped row then
     * shows the accepted badge, and all other unaccepted rows lose their buttons.
     */
    private void httpAccept(FindDetailBean.CluesBean beanX) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("lostId",eventId);
        jsonObject.put("processId",beanX.getProcessId());
        mFindModel.acceptClue(jsonObject.toJSONString(), new OnCallbackBean(){
            @Override
            public void callback(ResponseT responseT, int stateCode) {
                super.callback(responseT, stateCode);
                beanX.setState(1);
                state=1;
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns one frame of the video at the given URL, using an empty header map, or null if
     * setDataSource throws IllegalArgumentException. The retriever is released in finally in both
     * cases.
     */
    public static Bitmap getNetVideoBitmap(String videoUrl){
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoUrl,new HashMap());
            bitmap= retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Does not rebind any rows, so the new value takes effect on the next convert.
     */
    public void setIsMySelf(boolean isMySelf){
        this.isMySelf=isMySelf;
    }
    /**
     * Like setIsMySelf, this applies on the next bind. A value of 1 hides the accept button on
     * every unaccepted clue.
     */
    public void setState(int state){
        this.state=state;
    }
}
