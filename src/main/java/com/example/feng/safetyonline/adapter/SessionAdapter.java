/*
 * Shows a chat-style session as a RecyclerView list with three row kinds: messages on the left,
 * messages on the right, and a closing rating row. getItemViewType picks the kind for each message
 * from its isAsker flag, from its userId compared with the stored current user id, and from the
 * mAskisMe flag set by setIsMe. onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder calls getItemViewType again to fill that holder. The list is held by reference
 * and replaced whole by notifyDateChange, which redraws every row. setIsMe does not refresh
 * anything by itself, so it should be called before rows are bound.
 */
package com.example.feng.safetyonline.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.bean.SessionBean;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.utils.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class SessionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    private List<SessionBean.MessagesBean> mList;
    /**
     * Row kinds returned by getItemViewType; both onCreateViewHolder and onBindViewHolder switch
     * on these values, so they must stay distinct.
     */
    public final static int OTHER = 0;
    public final static int ME = 1;
    public final static int EVA = 2;
    private Context mContext;
    /**
     * Read only in getItemViewType, so rows already on screen keep their side until they are
     * rebound.
     */
    private boolean mAskisMe;//true是提问人是自己
    /**
     * Stores the given list itself rather than a copy and redraws all rows; passing null makes
     * getItemCount report zero.
     */
    public void notifyDateChange(List<SessionBean.MessagesBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setIsMe(boolean askisme) {
        this.mAskisMe = askisme;
    }

    public SessionAdapter(Context context, List<SessionBean.MessagesBean> list) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mList = list;
    }

    @Override
    public int getItemViewType(int position) {
        // An isAsker value of 2 makes a rating row whoever sent it; because it is checked first,
        // the userId tests below never run for such rows.
        if (mList.get(position).getIsAsker() == 2) {//结束评价
            return EVA;
        } else {
            if (TextUtils.isEmpty(mList.get(position).getUserId())) {
                if (mAskisMe) {//我是询问人   对方的消息
                    return OTHER;
                } else {//我是回复人

                    return ME;
                }
            } else {
                // A message whose userId equals the stored current user id always goes on the
                // right, whatever mAskisMe is.
                if (mList.get(position).getUserId().equals(SharedPreferencesUtils.getInstant().getUserId())) {
                    return ME;
                } else {//不是我发的 是别人回复的
                    if (mAskisMe) {
                        return OTHER;
                    } else {//我是回复人
                        // Example for a replier viewing another user's message: isAsker 1 gives
                        // OTHER (left), and isAsker 0 gives ME (right).
                        if (!mAskisMe && mList.get(position).getIsAsker() == 1) {//如果我不是询问人，我看到的带问题的显示左边
                            return OTHER;
                        } else {
                            return ME;
                        }
                    }


                }
            }

        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case OTHER:
                return new LeftHolder(mInflater.inflate(R.layout.recy_session_left_talk, parent, false));
            case ME:
                return new RightHolder(mInflater.inflate(R.layout.recy_session_right_talk, parent, false));
            case EVA:
                return new EvaHolder(mInflater.inflate(R.layout.recy_eval, parent, false));
            default:
                // getItemViewType returns only the three constants, so this branch is reached only
                // by a new view type added without a case here.
                throw new AssertionError("This should not be the case.");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed here instead of read from the holder, so the list and mAskisMe
        // must not change between creating and binding a row without a notify call, or the cast
        // below can fail.
        switch (getItemViewType(position)) {
            case OTHER:
                final LeftHolder leftHolder = (LeftHolder) holder;
                Glide.with(mContext).load(mList.get(position).getHeadImg()).placeholder(R.drawable.ic_talk_head).into(leftHolder.Head);
                // Both text views get their visibility set on every bind, because a recycled
                // holder keeps whatever was visible for its previous message.
                if (mList.get(position).getIsAsker() == 1) {//询问正文绿色
                    // Joining with an empty string always yields a String; a null content would
                    // show as the text "null".
                    leftHolder.mTvGreenContent.setText(mList.get(position).getContent() + "");
                    leftHolder.mTvGreenContent.setVisibility(View.VISIBLE);
                    leftHolder.mContent.setVisibility(View.GONE);
                } else {
                    leftHolder.mContent.setVisibility(View.VISIBLE);
                    leftHolder.mTvGreenContent.setVisibility(View.GONE);
                    leftHolder.mContent.setText(mList.get(position).getContent() + "");
                }

                // The nickname is shown when it is not empty; otherwise the user name is used.
                leftHolder.mTName.setText(!TextUtils.isEmpty(mList.get(position).getNickName()) ? mList.get(position).getNickName() : mList.get(position).getUserName());
                // A GONE time view takes no space, so rows without a timestamp close up.
                if (mList.get(position).isShowTime()) {
                    leftHolder.mTime.setVisibility(View.VISIBLE);
                    leftHolder.mTime.setText(TimeUtils.getyyyyMMddHHmmTime(mList.get(position).getReplyTime()));
                } else {
                    leftHolder.mTime.setVisibility(View.GONE);
                }

                break;
            case ME:
                final RightHolder rightHolder = (RightHolder) holder;
                Glide.with(mContext).load(mList.get(position).getHeadImg()).placeholder(R.drawable.ic_talk_head).into(rightHolder.Head);
                // Only my own messages use mContent; others placed on the right, such as messages
                // with no userId, use the white view. A null message userId makes equals return
                // false, which selects the white view.
                if (SharedPreferencesUtils.getInstant().getUserId().equals(mList.get(position).getUserId())) {//正文相关
                    rightHolder.mContent.setText(mList.get(position).getContent() + "");
                    rightHolder.mContent.setVisibility(View.VISIBLE);
                    rightHolder.mWhiteContent.setVisibility(View.GONE);

                } else {
                    rightHolder.mWhiteContent.setText(mList.get(position).getContent() + "");
                    rightHolder.mWhiteContent.setVisibility(View.VISIBLE);
                    rightHolder.mContent.setVisibility(View.GONE);
                }
                // Here the user name fallback is joined with an empty string, so a null name shows
                // as "null" rather than blank.
                rightHolder.mTName.setText(!TextUtils.isEmpty(mList.get(position).getNickName()) ? mList.get(position).getNickName() : (mList.get(position).getUserName() + ""));
                if (mList.get(position).isShowTime()) {
                    rightHolder.mTime.setVisibility(View.VISIBLE);
                    rightHolder.mTime.setText(TimeUtils.getyyyyMMddHHmmTime(mList.get(position).getReplyTime()));
                } else {
                    rightHolder.mTime.setVisibility(View.GONE);
                }

                break;
            case EVA:
                final EvaHolder eva = (EvaHolder) holder;
                // The rating row's head is a plain ImageView, so Glide applies CircleCrop to round
                // it, while chat rows rely on CircleImageView.
                Glide.with(mContext).load(mList.get(position).getHeadImg()).
                        apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.ic_talk_head).into(eva.Head);
                eva.mName.setText(!TextUtils.isEmpty(mList.get(position).getNickName()) ? mList.get(position).getNickName() : mList.get(position).getUserName());
                eva.ratingBar.setRating(mList.get(position).getStar());
                // Disabled so the stars only display the stored score and cannot be changed by
                // touch.
                eva.ratingBar.setEnabled(false);
                // A null or empty evaluation shows as a blank line instead of a null text.
                eva.mTvContent.setText(TextUtils.isEmpty(mList.get(position).getEvalConetent())?"":mList.get(position).getEvalConetent());
                break;
            default:
                throw new AssertionError("This should not be the case.");
        }


    }

    @Override
    public int getItemCount() {
        // A null list, for example one passed to notifyDateChange, yields no rows instead of an
        // exception.
        return mList == null ? 0 : mList.size();
    }


    /**
     * Views of a left-side row, looked up once when the layout is inflated and reused on every
     * bind.
     */
    private class LeftHolder extends RecyclerView.ViewHolder {
        public CircleImageView Head;//头像
        public TextView mContent;//内容
        public TextView mTime;//时间
        public TextView mTName;//姓名
        /**
         * Shows the asker's question text (isAsker 1) in place of mContent.
         */
        public TextView mTvGreenContent;

        public LeftHolder(@NonNull View itemView) {
            super(itemView);
            Head = itemView.findViewById(R.id.recy_sesssion_left_head_img);
            mContent = itemView.findViewById(R.id.recy_sesssion_left_content_txt);
            mTime = itemView.findViewById(R.id.recy_sesssion_left_time_tx);
            mTName = itemView.findViewById(R.id.recy_session_left_name_tv);
            mTvGreenContent = itemView.findViewById(R.id.recy_sesssion_left_green_content_txt);

        }
    }

    /**
     * Views of a right-side row; mContent holds my own messages and mWhiteContent holds other
     * messages shown on the right.
     */
    private class RightHolder extends RecyclerView.ViewHolder {
        public CircleImageView Head;
        public TextView mContent;
        public TextView mWhiteContent;
        public TextView mTime;
        public TextView mTName;

        public RightHolder(@NonNull View itemView) {
            super(itemView);
            Head = itemView.findViewById(R.id.recy_sesssion_right_head_img);
            mContent = itemView.findViewById(R.id.recy_sesssion_right_content_tx);
            mTime = itemView.findViewById(R.id.recy_sesssion_right_time_tx);
            mTName = itemView.findViewById(R.id.recy_session_right_name_tv);
            mWhiteContent = itemView.findViewById(R.id.recy_sesssion_right_white_content_tx);
        }
    }

    /**
     * Views of the rating row: avatar, name, star bar and evaluation text.
     */
    private class EvaHolder extends RecyclerView.ViewHolder {
        public ImageView Head;
        public TextView mName;
        public TextView mTvContent;
        public MaterialRatingBar ratingBar;

        public EvaHolder(@NonNull View itemView) {
            super(itemView);
            Head = itemView.findViewById(R.id.recy_eva_head_img);
            mName = itemView.findViewById(R.id.recy_eva_name_txt);
            ratingBar = itemView.findViewById(R.id.library_tinted_normal_ratingbar);
            mTvContent=itemView.findViewById(R.id.recy_eval_content);
        }
    }
}
