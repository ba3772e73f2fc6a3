/*
 * Adapts a list of strings to spinner rows, choosing between two row layouts by the type given to
 * the three-argument constructor. Type 1 picks the alternate layout and its text view id. A null
 * or empty list is reported as one row with empty text, so the spinner always has a row to show.
 * setData appends to the caller's list, or clears it first, and prints the new size.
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

public class SelectedSpinnerAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> mList;
	/**
	 * Stays 0 with the two-argument constructor, which selects the default layout. Both getView
	 * and ViewHolder test it, so they agree on the layout and the id.
	 */
	private int mType;

	public SelectedSpinnerAdapter(Context mContext, List<String> mList) {
		super();
		this.mContext = mContext;
		this.mList = mList;
	}
	public SelectedSpinnerAdapter(Context mContext, List<String> mList,int type) {
		super();
		this.mContext = mContext;
		this.mList = mList;
		mType = type;
	}
	/**
	 * Mutates the list given to the constructor. For example, 3 items plus 2 new ones with isClear
	 * false gives 5 items and logs 5.
	 */
	public void setData(List<String> mList , boolean isClear){
		if (isClear) {
			this.mList.clear();
		}
		this.mList.addAll(mList);
		System.out.println("适配器中的大小------" + this.mList.size());
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		// Returns 1 for a null or empty list; for example, 0 items gives 1, matching the blank row
		// that getView draws.
		return mList != null && mList.size() != 0 ? mList.size() : 1;
	}

	@Override
	public Object getItem(int position) {

		// the blank row of an empty list holds an empty text, as getView shows it
		return mList != null && position < mList.size() ? mList.get(position) : "";
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// The layout is chosen only at inflation, and recycled views already match it because
			// mType is fixed for each adapter.
			if (mType == 1) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_selected_spiner1,null);
			}else {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_selected_spiner,null);
			}
			
			holder = new ViewHolder(convertView);
    		convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();

		}
		// an empty list is shown as one blank row
		holder.tv.setText(mList != null && position < mList.size() ? mList.get(position) : "");

		return convertView;
	}

	private class ViewHolder {
		private TextView tv;

		public ViewHolder(View v) {
			if (mType == 1) {
				tv = (TextView) v.findViewById(R.id.tv_item_seleted_spinner1);
			}else {
				tv = (TextView) v.findViewById(R.id.tv_item_selected_spinner);
			}

		}
	}

}
