/*
 * Screen titled for on-site help that lists help types vertically, each row showing the type name
 * and a Glide-loaded image; tapping a row opens OfflOnlineHttpActivity with that type's id and
 * name. initRecy binds an adapter over mCurrentDicBean, and the click handler reads the same list
 * by position, so both must see the same items in the same order. initView sets the title, creates
 * HelpModel and then calls httpData.
 */
package com.example.feng.safetyonline.view.act.help;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.base.BaseAdapter;
import com.example.feng.safetyonline.model.HelpModel;
import com.example.feng.safetyonline.view.act.help.bean.OffLineHelpTypeBean;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OffLineTypeActivity extends BaseActivity {
	@BindView(R.id.fra_recy_recy)
	RecyclerView mRecy;
	@BindView(R.id.ll_back)
	LinearLayout mBack;
	@BindView(R.id.act_tv_title)
	TextView mTvTitle;

	private BaseAdapter<OffLineHelpTypeBean.HelpTypeBean> mHelpAdaper;
	List<OffLineHelpTypeBean.HelpTypeBean> mCurrentDicBean = new ArrayList<>();

	private HelpModel helpModel;

	@Override
	protected void initView() {
		mTvTitle.setText("现场求助");
		helpModel = new HelpModel(this);
		httpData();
	}

	@Override
	protected void initData() {

	}


	@Override
	protected void initListener() {
		mBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_back:
				finish();
				break;
		}
	}

	private void initRecy() {
		mHelpAdaper = new BaseAdapter<OffLineHelpTypeBean.HelpTypeBean>(this, R.layout.recy_help_type_item, mCurrentDicBean) {
			@Override
			protected void convert(ViewHolder holder, OffLineHelpTypeBean.HelpTypeBean item, int position) {
				// Concatenating with an empty string shows a null name as the text "null" rather
				// than failing.
				holder.setText(R.id.recy_help_type_name_tv, item.getTypeName() + "");
				// The same drawable is shown while the image loads and when the load fails.
				Glide.with(mContext).load(item.getImgUrl())
						.placeholder(R.drawable.ic_type_violation_safety)
						.error(R.drawable.ic_type_violation_safety)
						.into((ImageView) holder.getView(R.id.recy_help_type_img));

			}
		};
		LinearLayoutManager linearLayout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		mHelpAdaper.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
			Intent intent = new Intent(OffLineTypeActivity.this, OfflOnlineHttpActivity.class);
				// The adapter position is used directly as an index into mCurrentDicBean, so the
				// list must not change without the adapter being told.
				intent.putExtra("type", mCurrentDicBean.get(position).getTypeId());
				intent.putExtra("typeName", mCurrentDicBean.get(position).getTypeName());
				startActivity(intent);
			}

			@Override
			public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
				// Returning false leaves long presses unconsumed.
				return false;
			}
		});
		mRecy.setLayoutManager(linearLayout);
		mRecy.setAdapter(mHelpAdaper);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.act_help_type_recy;
	}

	public void httpData() {

	}
}
