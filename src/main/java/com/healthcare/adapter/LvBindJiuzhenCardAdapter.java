/*
 * Shows the name of each HomeBindJiuzhenCardEntity, one recycled row per entry. The list is held
 * by reference, so changes made to it show after notifyDataSetChanged.
 */
package com.healthcare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.healthcare.entity.HomeBindJiuzhenCardEntity;
import com.healthcare.jiankangguanli.R;

import java.util.List;

/**
 * 绑定就诊卡时可选的医院
 */
public class LvBindJiuzhenCardAdapter extends BaseAdapter {

	private Context mContext;
	private List<HomeBindJiuzhenCardEntity> mList;

	public LvBindJiuzhenCardAdapter(Context context, List<HomeBindJiuzhenCardEntity> list) {
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer, not the entity.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The first bind inflates the row and stores a holder with its TextView in the tag; later
		// binds reuse it and only reset the text.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lv_home_bind_jiuzhen, null);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name_home_bind_jiuzhen);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvName.setText(mList.get(position).getName());
		return convertView;
	}

	class ViewHolder {
		TextView tvName;
	}
}
