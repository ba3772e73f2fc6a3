/*
 * Shows Chinese-medicine search results, one MedicineChineseEntity per row. It uses the same row
 * layout and view ids as the western-medicine list. setData clears or extends the caller's list
 * and refreshes the view. getView fills the fields the entity supplies and sets fixed text for the
 * rest.
 */
package com.healthcare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.healthcare.entity.MedicineChineseEntity;
import com.healthcare.jiankangguanli.R;

import java.util.List;

public class LvSearchMedicineAdapter2 extends BaseAdapter{
	private Context mContext;
	private List<MedicineChineseEntity> mList;
	
	public LvSearchMedicineAdapter2(Context context, List<MedicineChineseEntity> list) {
		this.mContext = context;
		this.mList = list;
	}
	
	// 更新数据
	public void setData(boolean needClear, List<MedicineChineseEntity> list ) {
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
			// Reuse relies on every recycled row coming from this adapter, because the tag is cast
			// to ViewHolder without a check.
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
		
		// getA7 fills the name, getA6 the code and getA5 the category.
		holder.tvName.setText(mList.get(position).getA7());
		holder.tvNum.setText(mList.get(position).getA6());
		holder.tvLeiBie.setText(mList.get(position).getA5());
		String beizhu = mList.get(position).getA8();
		// A null or empty remark falls back to "暂无".
		if(beizhu != null && !"".equals(beizhu)){
			holder.tvBeiZhu.setText("备注："+mList.get(position).getA8());
		}else{
			holder.tvBeiZhu.setText("备注："+"暂无");
		}
	
		// Usage and type are fixed text for every row: "中药内服" and "中药".
		holder.tvKouFu.setText("中药内服");
		holder.tvXiYao.setText("中药");
		// Nothing makes this view visible again. This holds because every row of this adapter
		// hides it, so recycled rows stay consistent.
		holder.tvEnglish.setVisibility(View.GONE); //没有英文的啦
		
		return convertView;
	}
	
	class ViewHolder{
		TextView tvName;   //药名
		TextView tvNum;    //药品编码
		TextView tvEnglish ;//英文名
		TextView tvLeiBie;  //类别
		TextView tvKouFu;  //用法
		TextView tvXiYao;  //中药
		TextView tvBeiZhu;  //备注
		
	}
}
