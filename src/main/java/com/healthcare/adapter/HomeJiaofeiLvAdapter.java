/*
 * Shows a list of contribution payment records, one row per entity. Each row shows an amount, a
 * time, the contribution base, the employer share, the personal share and the paying unit.
 * upDateAdapter appends to the caller's list or clears it first, and then redraws. Rows are
 * recycled through a ViewHolder kept in the view's tag.
 */
package com.healthcare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.healthcare.entity.HomeHomeJiaofeiDataEntity;
import com.healthcare.jiankangguanli.R;

import java.util.List;

public class HomeJiaofeiLvAdapter extends BaseAdapter {
	private List<HomeHomeJiaofeiDataEntity> mList;
	private Context mContext;

	public HomeJiaofeiLvAdapter(Context context,
			List<HomeHomeJiaofeiDataEntity> entities) {
		this.mList = entities;
		this.mContext = context;
	}

	/**
	 * isClear is a boxed Boolean and is unboxed in the if, so passing null throws
	 * NullPointerException before the list is touched.
	 */
	public void upDateAdapter(Boolean isClear,
			List<HomeHomeJiaofeiDataEntity> entities) {
		if (isClear) {
			mList.clear();
		}
		mList.addAll(entities);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// With no placeholder row, an empty list shows nothing.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are inflated from home_xiaofei_lv_item only when no recycled view is supplied. A
		// recycled view reuses the holder from its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.home_xiaofei_lv_item, null);
			holder = new ViewHolder();
			holder.tvMoney = (TextView) convertView
					.findViewById(R.id.home_xiaofei_lv_dahao2);
			holder.tvTime = (TextView) convertView
					.findViewById(R.id.home_xiaofei_lv_time);
			holder.tvJIshu = (TextView) convertView
					.findViewById(R.id.home_xiaofei_lv_jishu);
			holder.tvDanwei = (TextView) convertView
					.findViewById(R.id.home_xiaofei_lv_danwei);
			holder.tvGeren = (TextView) convertView
					.findViewById(R.id.home_xiaofei_lv_geren);
			holder.tvHospital = (TextView) convertView
					.findViewById(R.id.home_xiaofei_lv_yiyuan);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Amount and time are shown as raw values. The other four fields get the Chinese label
		// prefixes that follow.
		holder.tvMoney.setText(mList.get(position).getAae023());
		holder.tvTime.setText(mList.get(position).getAae003());
		holder.tvJIshu.setText("缴费基数： " + mList.get(position).getAae018());
		holder.tvDanwei.setText("单位缴纳： " + mList.get(position).getAae022());
		holder.tvGeren.setText("个人缴纳： " + mList.get(position).getAae021());
		holder.tvHospital.setText("缴纳单位： " + mList.get(position).getAab004());
		return convertView;
	}

	class ViewHolder {
		TextView tvMoney;
		TextView tvHospital;
		TextView tvTime;
		TextView tvDanwei;
		TextView tvGeren;
		TextView tvJIshu;
	}
}
