/*
 * Holds a list of lost-item beans and takes each row's view type from the bean's lost type, but
 * creates no holders, binds nothing and reports zero items, so a RecyclerView using it shows no
 * rows. PeopleViewHolder looks up an image and a text view and forwards whole-row clicks to an
 * item listener.
 */
package com.example.feng.safetyonline.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.bean.Findbean;
import com.example.feng.safetyonline.view.widget.ProcessImageView;
import com.yanzhenjie.album.impl.OnItemClickListener;

import java.util.List;

public class FindAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    private boolean isLoading = true;
    private OnItemClickListener mItemClickListener;
    private List<Findbean.LostBean> lostInfoBeans;

    public FindAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list and asks for a full refresh; the list is read only by getItemViewType.
     */
    public void notifyDataSetChanged(List<Findbean.LostBean> lostInfoBeans) {
        this.lostInfoBeans = lostInfoBeans;
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return lostInfoBeans.get(position).getLostType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Always zero, independent of lostInfoBeans.
        return 0;
    }

    private static class PeopleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final OnItemClickListener mItemClickListener;
        private ProcessImageView mIvImage;
        private TextView mTvDuration;

        private boolean isLoading = false;


        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) {
                // Passes null instead of the holder, together with this row's adapter position.
                mItemClickListener.onItemClick(view, null, getAdapterPosition());
            }
        }

        PeopleViewHolder(View itemView, final OnItemClickListener itemClickListener) {
            super(itemView);
            this.mItemClickListener = itemClickListener;
            this.mIvImage = itemView.findViewById(R.id.iv_album_content_image);
            this.mTvDuration = itemView.findViewById(R.id.tv_duration);
            this.isLoading = isLoading;
            itemView.setOnClickListener(this);
        }

        void setData(Findbean.LostBean bean) {
        }
    }
}
