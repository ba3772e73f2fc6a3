/*
 * Binds each entity's name into a recycled row and colours it title_bg when its position equals
 * selectedPosition, or fragment_hor otherwise.
 */
package com.healthcare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.healthcare.entity.DepartChildrenEntity;
import com.healthcare.jiankangguanli.R;

import java.util.List;

/**
 * 首页横向科室列表，选中的科室高亮
 */
public class Fragment2HorzialAdapter extends BaseAdapter {

	private Context mContext;
	private List<DepartChildrenEntity> mList;
	/**
	 * Starts at 0, so the first item is highlighted until setSelectedPosition is called.
	 */
	private int selectedPosition;//选中的位置

	public Fragment2HorzialAdapter(Context context, List<DepartChildrenEntity> list) {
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
		// The holder spares a findViewById on every rebind; both colour branches are needed,
		// because a recycled row keeps the last colour it was given.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment2_horzial, null);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.tvHorzial);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvName.setText(mList.get(position).getName());
		if (position == selectedPosition) {
			holder.tvName.setTextColor(mContext.getResources().getColor(R.color.title_bg));
		} else {
			holder.tvName.setTextColor(mContext.getResources().getColor(R.color.fragment_hor));
		}
		return convertView;
	}

	class ViewHolder {
		TextView tvName;
	}

	/**
	 * Only stores the value; the highlight moves after notifyDataSetChanged or the next getView
	 * pass.
	 */
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}
}
