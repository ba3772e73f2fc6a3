/*
 * Shows a list of time strings, one per row of item_lv_diagonsos_time, and reuses recycled rows
 * through a ViewHolder tag. setData clears or appends to the list passed to the constructor, which
 * is the caller's own list. It then notifies the view to rebind.
 */
package com.healthcare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.healthcare.jiankangguanli.R;

import java.util.List;

public class LvZhuanjiaDisTimeAdapter extends BaseAdapter{
	private Context mContext;
	private List<String> mList;
	
	public LvZhuanjiaDisTimeAdapter(Context context, List<String> list) {
		this.mContext = context;
		this.mList = list;
	}
	
	/**
	 * With needClear false the new times are added after the existing ones, so duplicates are
	 * kept. A null newList throws.
	 */
	public void setData(List<String> newList, boolean needClear){
		if(needClear){
			mList.clear();
		}
		mList.addAll(newList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// The list view gets the position boxed as an Integer, not the time string.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lv_diagonsos_time, null);
			holder = new ViewHolder();
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time_item_lv_diagosos);
			holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num_item_lv_diagosos);
			holder.tvReserve = (TextView) convertView.findViewById(R.id.tv_resvation_item_lv_diagosos);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A row shows its string as the time; the number and "预约" keep the layout's text.
		holder.tvTime.setText(mList.get(position));
		return convertView;
	}
	
	class ViewHolder{
		TextView tvTime;
		TextView tvNum;
		TextView tvReserve;
	}
	
}
