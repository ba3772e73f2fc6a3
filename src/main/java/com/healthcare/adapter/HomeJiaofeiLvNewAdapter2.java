/*
 * Binds a list of JiaoFeiNewOtherEntity payment records to rows of the home_xiaofei_lv_item2
 * layout, one row per record. The constructor keeps the caller's list by reference, so
 * upDateAdapter's clear and addAll change that same list. notifyDataSetChanged then makes the list
 * view call getCount and getView again. Recycled rows reuse the ViewHolder stored as their tag, so
 * findViewById runs only when a row is first inflated.
 */
package com.healthcare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.healthcare.entity.JiaoFeiNewOtherEntity;
import com.healthcare.jiankangguanli.R;

import java.util.List;

public class HomeJiaofeiLvNewAdapter2 extends BaseAdapter{
	private Context mContext;
	private List<JiaoFeiNewOtherEntity> mList;
	
	public HomeJiaofeiLvNewAdapter2(Context context,List<JiaoFeiNewOtherEntity> list){
		this.mList = list;
		this.mContext = context;
	}
	
	/**
	 * With isClear true the list is replaced by list; otherwise list is appended. A null isClear
	 * throws on unboxing, and a null list throws in addAll.
	 */
	public void upDateAdapter(Boolean isClear, List<JiaoFeiNewOtherEntity> list){
		if(isClear){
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
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView( final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.home_xiaofei_lv_item2, null);
			holder = new ViewHolder();
			holder.tvMoney = (TextView) convertView.findViewById(R.id.home_xiaofei_lv_money);
			holder.tvTime = (TextView) convertView.findViewById(R.id.home_xiaofei_lv_time);
			holder.tvName = (TextView) convertView.findViewById(R.id.home_xiaofei_lv_name);
			holder.tvDanwei = (TextView) convertView.findViewById(R.id.home_xiaofei_lv_danwei);
			holder.tvXianZhong = (TextView) convertView.findViewById(R.id.home_xiaofei_lv_xianzhong);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Each label is built by string concatenation, so a total of 120 shows as "120元" and a
		// null field shows as the text "null".
		holder.tvMoney.setText(mList.get(position).getWithheldTotal()+"元");
		holder.tvTime.setText("所属年份: "+mList.get(position).getWithheldYear());
		holder.tvDanwei.setText("参保单位: "+mList.get(position).getWithheldCompany());
		holder.tvXianZhong.setText("所属险种: "+mList.get(position).getWithheldInsuranceType());
		holder.tvName.setText(mList.get(position).getWithheldName()+" 缴纳 ");
		
		return convertView;
	}
	
	class ViewHolder{
		TextView tvName;
		TextView tvMoney;
		TextView tvTime;
		TextView tvDanwei;
		TextView tvXianZhong;
	}

}
