/*
 * Shows western-medicine search results, one MedicineWesternEntity per row of
 * item_lv_act_search_medicine. Recycled rows reuse their ViewHolder tag. setData replaces or
 * extends the list given to the constructor and then refreshes the view. That list is the caller's
 * own object, so both the caller and the adapter see the change.
 */
package com.healthcare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.healthcare.entity.MedicineWesternEntity;
import com.healthcare.jiankangguanli.R;

import java.util.List;

public class LvSearchMedicineAdapter extends BaseAdapter{
	private Context mContext;
	private List<MedicineWesternEntity> mList;
	
	public LvSearchMedicineAdapter(Context context, List<MedicineWesternEntity> list) {
		this.mContext = context;
		this.mList = list;
	}
	
	// 更新数据
	public void setData(boolean needClear, List<MedicineWesternEntity> list ) {
		// needClear true replaces the shown results; false appends the new ones after them,
		// keeping any duplicates.
		if(needClear){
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lv_act_search_medicine, null);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_medicine_name);
			holder.tvNum = (TextView) convertView.findViewById(R.id.tv_medicine_num);
			holder.tvEnglish = (TextView) convertView.findViewById(R.id.tv_medicine_english_name);
			holder.tvLeiBie = (TextView) convertView.findViewById(R.id.tv_medicine_leibie);
			holder.tvKouFu = (TextView) convertView.findViewById(R.id.tv_medicine_koufu);
			holder.tvXiYao = (TextView) convertView.findViewById(R.id.tv_medicine_xiyao);
			holder.tvBeiZhu = (TextView) convertView.findViewById(R.id.tv_medicine_beizhu);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Fields map by getter: getA9 fills the name, getA8 the code, getA10 the English name,
		// getA7 the category and getA11 the usage.
		holder.tvName.setText(mList.get(position).getA9());
		holder.tvNum.setText(mList.get(position).getA8());
		holder.tvEnglish.setText(mList.get(position).getA10());
		holder.tvLeiBie.setText(mList.get(position).getA7());
		holder.tvKouFu.setText(mList.get(position).getA11());
		String beizhu =mList.get(position).getA12();
		// A null or empty remark shows "备注：暂无"; otherwise the remark follows "备注：".
		if(beizhu != null && !"".equals(beizhu)){
			holder.tvBeiZhu.setText("备注："+mList.get(position).getA12());
		}else{
			holder.tvBeiZhu.setText("备注："+"暂无");
		}
		// Every row of this adapter is labelled "西药", whatever its data.
		holder.tvXiYao.setText("西药");
		
		
		return convertView;
	}
	
	class ViewHolder{
		TextView tvName;   //药名
		TextView tvNum;    //药品编码
		TextView tvEnglish ;//英文名
		TextView tvLeiBie;  //类别
		TextView tvKouFu;  //用法
		TextView tvXiYao;  //西药
		TextView tvBeiZhu;  //备注
		
	}
}
