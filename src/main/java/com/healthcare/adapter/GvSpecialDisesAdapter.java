/*
 * Supplies a fixed grid of special-treatment categories, pairing each label in mStrings with the
 * drawable at the same index in imgs. Nothing is loaded from outside, so the grid always shows the
 * 21 built-in entries.
 */
package com.healthcare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.healthcare.jiankangguanli.R;

//特色诊疗的adapter
public class GvSpecialDisesAdapter extends BaseAdapter{
	/**
	 * Labels and icons are parallel arrays of 21 entries each. getCount uses mStrings.length, so a
	 * label added without a matching icon makes getView throw ArrayIndexOutOfBoundsException.
	 */
	public String[] mStrings = {"基本目录","癌症","冠心病","肝硬化","高血压","并发肾病","贫血性疾病","恶性血液病","溃疡性结膜炎",
			"糖尿病伴有病发症","血小板减少性紫癜","风湿,类风湿性关节炎","慢性肝炎活动期","肝肾移植手术","尿毒症门诊透析",
			"系统性红斑狼疮","脑血管病后遗症","胃溃疡,十二指肠溃疡","脑血管病并发后遗症精神病","脑血管病并发后遗症帕金森综合症",
			"脑血管病并发后遗症并发癫痫"};
	public int[] imgs={R.drawable.diseases1,R.drawable.diseases2,R.drawable.diseases3,
			R.drawable.diseases4,R.drawable.diseases5,R.drawable.diseases6,R.drawable.diseases7,
			R.drawable.diseases8,R.drawable.diseases9,R.drawable.diseases10,R.drawable.diseases11,
			R.drawable.diseases12,R.drawable.diseases13,R.drawable.diseases14,R.drawable.diseases15,
			R.drawable.diseases16,R.drawable.diseases17,R.drawable.diseases18,R.drawable.diseases19,
			R.drawable.diseases20,R.drawable.diseases21};
	
	private Context mContext;
	public GvSpecialDisesAdapter(Context context){
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return mStrings.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the label; callers can index mStrings with it.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
        // Inflates a cell only when none can be recycled, keeping the image and text views in the
        // tag for reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grid_act_special_disea, null);
            viewHolder = new ViewHolder();
            viewHolder.iv = (ImageView) convertView.findViewById(R.id.iv_item);
            viewHolder.tv = (TextView) convertView.findViewById(R.id.tv_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The icon is set as the ImageView's background rather than its source, so it is stretched
        // to the view's bounds.
        viewHolder.iv.setBackgroundResource(imgs[position]);
        viewHolder.tv.setText(mStrings[position]);
        return convertView;
	}
	class ViewHolder {
        ImageView iv;
        TextView tv;
    }

}
