/*
 * Backs a list of article summaries: each row shows a heading and an abstract, and for type 1 also
 * a worker or resident label. A tap on a row opens WEBInfoDetailActivity with the entry's ID as
 * "ArticleId". The adapter keeps the caller's list object and changes it in place through
 * upDateData.
 */
package com.healthcare.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.healthcare.activity.WEBInfoDetailActivity;
import com.healthcare.entity.AllInfoEntity;
import com.healthcare.jiankangguanli.R;

import java.util.List;

public class AllInfoAdapter extends BaseAdapter {

	private Context mContext;
	private List<AllInfoEntity> mList;
	/**
	 * Fixed for the adapter's life; 1 turns on the worker/resident label, any other value hides
	 * it.
	 */
	private int mType;
	/**
	 * Stores the given list reference, so clearing or appending here also changes the caller's
	 * list.
	 */
	public AllInfoAdapter(Context context,
			List<AllInfoEntity> list,int type) {
		this.mContext=context;
		this.mList=list;
		mType=type;
	}
	
	/**
	 * Either replaces or appends entries; it does not call notifyDataSetChanged, so the caller has
	 * to do that afterwards for the list to redraw.
	 */
	public void upDateData(boolean isClear,List<AllInfoEntity> list){
		if(isClear){
			mList.clear();
		}
		mList.addAll(list);
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_lv_zhinan, null);
			holder = new ViewHolder();
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.tv_item_lv_zhinan);
			holder.tvSubTitle = (TextView) convertView
					.findViewById(R.id.tv2_item_lv_zhinan);
			holder.tvZhiGong = (TextView) convertView
					.findViewById(R.id.tv3_item_lv_zhinan);
			holder.llZhinan = (LinearLayout) convertView
					.findViewById(R.id.ll_item_lv_zhinan);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvTitle.setText(mList.get(position).getMainHeading());
		holder.tvSubTitle.setText(mList.get(position).getAbstract());
		if(mType==1){
			// getContentType() must be non-null here, since equals is called on it; any value
			// other than "WorkGuidForWorkers" falls through to the resident label.
			if(mList.get(position).getContentType().equals("WorkGuidForWorkers"))
				holder.tvZhiGong.setText("职工");
			else{
				holder.tvZhiGong.setText("居民");
			}
		}else{
			// INVISIBLE keeps the label's space so row layout stays the same across types.
			holder.tvZhiGong.setVisibility(View.INVISIBLE);
		}
		holder.llZhinan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext,WEBInfoDetailActivity.class);
				// The entity is looked up at click time from the captured position, so it reflects
				// mList as it is when the row is tapped.
				intent.putExtra("ArticleId", mList.get(position).getID());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tvTitle;
		TextView tvSubTitle;
		TextView tvZhiGong;
		LinearLayout llZhinan;
	}
}
