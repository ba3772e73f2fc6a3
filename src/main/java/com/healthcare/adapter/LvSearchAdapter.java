/*
 * Shows one string per row from mList, which is the very list passed to the constructor and which
 * setData changes in place.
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

/**
 * 搜索历史
 */
public class LvSearchAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> mList;

	public LvSearchAdapter(Context context, List<String> list) {
		this.mContext = context;
		this.mList = list;
	}

	// 更新数据
	public void setData(boolean needClear, List<String> list) {
		// needClear true replaces the rows and false appends to them; either way the caller's list
		// is the one changed, and the view is told to redraw.
		if (needClear) {
			mList.clear();
		}
		mList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer, not the string.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates once per recycled row and keeps the TextView in a holder in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lv_activity_search, null);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_lv_activity_search);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvName.setText(mList.get(position));
		return convertView;
	}

	class ViewHolder {
		TextView tvName;
	}
}
