/*
 * Shows yearly insurance payment records, one row each with a total in 元, a year, the insured
 * unit, the insurance type and the payer's name. An empty or null list is reported as one blank
 * row. upDateAdapter appends to the caller's list or clears it first, and then redraws. Rows are
 * recycled through a ViewHolder kept in the view's tag.
 */
package com.healthcare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.healthcare.entity.JiaoFeiNewSelfEntity;
import com.healthcare.jiankangguanli.R;

import java.util.List;

public class HomeJiaofeiLvNewAdapter extends BaseAdapter {
	private List<JiaoFeiNewSelfEntity> mList;
	private Context mContext;

	public HomeJiaofeiLvNewAdapter(Context context,
			List<JiaoFeiNewSelfEntity> entities) {
		this.mList = entities;
		this.mContext = context;
	}

	/**
	 * isClear is a boxed Boolean that gets unboxed, so null throws NullPointerException. True
	 * empties the shared list, and false appends.
	 */
	public void upDateAdapter(Boolean isClear,
			List<JiaoFeiNewSelfEntity> entities) {
		if (isClear) {
			mList.clear();
		}
		mList.addAll(entities);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// 无数据时返回一个空白占位项
		return (mList == null || mList.size() == 0) ? 1 : mList.size();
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

		// For the one placeholder row that getCount reports, this returns an empty View with no
		// tag.
		if (mList == null || mList.size() == 0) {
			return new View(mContext);
		}
		
		ViewHolder holder;
		// the untagged placeholder row can come back as convertView once the list is filled
		if (convertView == null || convertView.getTag() == null) {
			// New rows use the layout home_xiaofei_lv_item2.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.home_xiaofei_lv_item2, null);
			holder = new ViewHolder();
			holder.tvMoney = (TextView) convertView
					.findViewById(R.id.home_xiaofei_lv_money);
			holder.tvTime = (TextView) convertView
					.findViewById(R.id.home_xiaofei_lv_time);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.home_xiaofei_lv_name);
			holder.tvDanwei = (TextView) convertView
					.findViewById(R.id.home_xiaofei_lv_danwei);
			holder.tvXianZhong = (TextView) convertView
					.findViewById(R.id.home_xiaofei_lv_xianzhong);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The total is followed by "元".
		holder.tvMoney.setText(mList.get(position).getMyTotal() + "元");
		holder.tvTime.setText("所属年份: " + mList.get(position).getMyYear());
		holder.tvDanwei.setText("参保单位: " + mList.get(position).getMyCompany());
		holder.tvXianZhong.setText("所属险种: "
				+ mList.get(position).getMyInsuranceType());
		// The name is followed by " 缴纳 " so that it reads together with the amount view.
		holder.tvName.setText(mList.get(position).getMyName() + " 缴纳 ");
		return convertView;
	}

	class ViewHolder {
		TextView tvMoney;
		TextView tvName;
		TextView tvTime;
		TextView tvDanwei;
		TextView tvXianZhong;
	}
}
