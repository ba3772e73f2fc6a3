/*
 * Drives a department list with two modes. Flag 1 shows the entries of mList with a highlighted
 * selection, and any other flag shows mList2 and acts on taps. Each constructor fills only the
 * list its mode reads, so the three-argument form goes with flag 1 and the five-argument form with
 * another flag. A tap on a second-level row either opens YYCalendarNewActivity with the chosen
 * entity, or, when mType isn't 1, writes the department into that activity's static fields, hides
 * its rlKeshi view and sends a local broadcast.
 */
package com.healthcare.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.healthcare.activity.YYCalendarNewActivity;
import com.healthcare.entity.HospitalDepartmentEntity;
import com.healthcare.fragment.KeshiFragment;
import com.healthcare.jiankangguanli.R;
import com.healthcare.util.LocalBroadcastUtils;
import com.healthcare.views.CB_Toast;

import java.util.List;

public class ChooseHospitalDepartAdapter extends BaseAdapter {

	private Context mContext;
	private List<HospitalDepartmentEntity> mList; //一级列表
	/**
	 * Second-level entries; only the five-argument constructor sets them.
	 */
	private List<HospitalDepartmentEntity> mList2;//二级
	private int mFlag;//是一级列表还是二级列表
	private int mPosition;//点击的一级科室的位置
	private int selectedPosition;//选中的位置
	private int mType;//1代表跳转到排班表，其他值则更新YYCalendarNewActivity当前科室
	
	/**
	 * First-level constructor. mList2 stays null here, so this adapter must be used with flag 1
	 * for getCount to work.
	 */
	public ChooseHospitalDepartAdapter(Context context,List<HospitalDepartmentEntity> list,int flag){
		this.mContext = context;
		this.mList = list;
		this.mFlag = flag;
	}
	public ChooseHospitalDepartAdapter(Context context,List<HospitalDepartmentEntity> list2,int flag,int position,int type){
		this.mContext = context;
		this.mList2 = list2;
		this.mFlag = flag;
        this.mPosition = position;
        this.mType = type;
	}
	
	@Override
	public int getCount() {
		// Chooses the list by mode. For example, flag 2 with 8 entries in mList2 gives 8 rows.
		return mFlag==1?mList.size():mList2.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lv_choosedepart, null);
            viewHolder = new ViewHolder();
            viewHolder.tvMenus = (TextView) convertView.findViewById(R.id.tv_mylistview_item);
            viewHolder.llListviewLayout = (LinearLayout) convertView.findViewById(R.id.ll_mylistview_item);
            viewHolder.view = convertView.findViewById(R.id.view_mylistview_choosedepart);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if(mFlag==1){
        	// Selected rows get the title colour, a white background and a visible marker. Other
        	// rows use Color.GRAY text and the line colour.
        	if (selectedPosition == position) {
                viewHolder.tvMenus.setTextColor(mContext.getResources().getColor(R.color.title_bg));
                viewHolder.llListviewLayout.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
                viewHolder.view.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvMenus.setTextColor(Color.GRAY);
                viewHolder.llListviewLayout.setBackgroundColor(mContext.getResources().getColor(R.color.color_line));
                viewHolder.view.setVisibility(View.INVISIBLE);
            }
        	viewHolder.tvMenus.setText(mList.get(position).getName()); //1级科室
        }else{
        	//二级
        	viewHolder.tvMenus.setText(mList2.get(position).getName());
        	// A fresh listener is attached per bind, which keeps the tapped entity matched to the
        	// row even after the view is recycled.
        	viewHolder.tvMenus.setOnClickListener(new View.OnClickListener() {
				private HospitalDepartmentEntity entity;
				{
					// The instance initializer looks up the entity once, when the listener is
					// built, so the click uses the row as it was bound.
					entity = mList2.get(position);
				}

				@Override
				public void onClick(View v) {
					// 当type==1的时候 直接跳转到排班表
					if(mType == 1){
						CB_Toast.showText(mContext, "跳转到排班表");
						// The bundle carries the chosen department and the hospital held in
						// KeshiFragment's static field, together with a "from" extra of "2", to
						// YYCalendarNewActivity.
						Intent intent = new Intent(mContext, YYCalendarNewActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("HospitalDepartmentEntity", entity);
						bundle.putSerializable("HospitalEntity", KeshiFragment.mHospitalEntity);
						intent.putExtras(bundle);
						intent.putExtra("from", "2");
						mContext.startActivity(intent);
					}else{
						// The static fields are written before the broadcast, so they already hold
						// the new department when it is sent.
						YYCalendarNewActivity.currDepartId = entity.getHospitalDepartmentCode();
						YYCalendarNewActivity.currDepartName = entity.getName();
						YYCalendarNewActivity.rlKeshi.setVisibility(View.INVISIBLE);
						LocalBroadcastUtils.getInstance(mContext).senBroadcast("com.healthcare");
					}
				}
			});
        }
        
		
		return convertView;
	}

    public static class ViewHolder {
        public TextView tvMenus;
        public LinearLayout llListviewLayout;
        private View view;
    }
    /**
     * Only stores the first-level highlight index; the list must be redrawn for it to show.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
}
