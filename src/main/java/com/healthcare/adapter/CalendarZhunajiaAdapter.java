/*
 * Renders a month grid of days paired with availability codes, following the same rules as
 * CalendarAdapter but reading and writing the static fields of YYZhuanjiaDetailsActivity.
 * mCalendar supplies day labels and mList the code for each index. A tap on a bookable cell
 * records the code in currTime and then reports it through ListItemClickHelp, in that order.
 */
package com.healthcare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.healthcare.activity.YYZhuanjiaDetailsActivity;
import com.healthcare.http.GloableEntity;
import com.healthcare.interfaces.ListItemClickHelp;
import com.healthcare.jiankangguanli.R;
import com.healthcare.views.CB_Toast;

import java.util.List;

public class CalendarZhunajiaAdapter extends BaseAdapter {
	private List<String> mCalendar;
	private Context mContext;
	private ListItemClickHelp onClick;
	/**
	 * Codes by index: "-1" padding, "0" full, "" empty, "-2" not bookable, other values bookable;
	 * must match mCalendar in length for any status to show.
	 */
	private List<String> mList;
	
	public CalendarZhunajiaAdapter(Context context,
			List<String> list,List<String> list1,ListItemClickHelp cl) {
		this.mCalendar = list;
		this.mContext = context;
		this.onClick = cl;
		this.mList = list1;
	}

	/**
	 * Clears and refills both lists in step, then redraws; callers must pass lists of equal length
	 * to keep day and code aligned.
	 */
	public void setData(List<String> list,List<String> list1,boolean isClear){
		if(isClear){
			mCalendar.clear();
			mList.clear();
		}
		mCalendar.addAll(list);
		mList.addAll(list1);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Unequal lengths collapse the grid to one cell, whose status label is left blank.
		if(mList.size()==mCalendar.size()){
			System.out.println("大小");
			return mCalendar.size();
		}
		return 1;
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
		ViewHolder holder;
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_gridview_department_choosed, null);
			holder = new ViewHolder();
			holder.tvCalendar =(TextView) convertView
					.findViewById(R.id.tv_date_item_gridview_department_choosed);
			holder.tvMan =(TextView) convertView
					.findViewById(R.id.tv_man_item_gridview_department_choosed);
			holder.rlItem= (RelativeLayout ) convertView
					.findViewById(R.id.rl_item_gridview_department_choosed);
			holder.rlCalendar= (RelativeLayout ) convertView
					.findViewById(R.id.rlCalendar);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// "-1" marks an empty padding cell. The day matching currDay is highlighted in white on
		// the current-day background; every other cell takes the layout's plain look (no
		// background, #FF333333) back, since a recycled cell may still carry that highlight.
		holder.tvCalendar.setBackground(null);
		holder.tvCalendar.setTextColor(0xFF333333);
		if(mCalendar.get(position).equals("-1")){
			holder.tvCalendar.setText("");
		}else if(mCalendar.get(position).equals(YYZhuanjiaDetailsActivity.currDay)){
			holder.tvCalendar.setText(mCalendar.get(position));
			holder.tvCalendar.setBackground(mContext.getResources().getDrawable(R.drawable.back_calendar_currday));
			holder.tvCalendar.setTextColor(mContext.getResources().getColor(R.color.color_white));
		}else
		holder.tvCalendar.setText(mCalendar.get(position));
		if(mList.size()==mCalendar.size()){
				if(mList.get(position).equals("-1")){
					holder.tvMan.setText("");
				}else if(mList.get(position).equals("0")){
					holder.tvMan.setText("约满");
					holder.tvMan.setTextColor(mContext.getResources().getColor(R.color.calendar_no));
				}else if(mList.get(position).equals("")){
					holder.tvMan.setText("");
				}else if("-2".equals(mList.get(position))){
					// A "-2" code shows the not-bookable label only for positions from mPosition
					// through mPositionEnd inclusive; outside that range the cell is blank.
					if(position>=YYZhuanjiaDetailsActivity.mPosition&&position<=YYZhuanjiaDetailsActivity.mPositionEnd){
						holder.tvMan.setTextColor(mContext.getResources().getColor(R.color.calendar_no));
						holder.tvMan.setText("不可约");
					}else{
						holder.tvMan.setText("");
					}
				}else{
					holder.tvMan.setText("可约");
					holder.tvMan.setTextColor(mContext.getResources().getColor(R.color.calendar_yes));
				}
		}else{
			holder.tvMan.setText("");
		}
		// Only the cell at mPosition can get the bg_gv_no frame, and only when its code marks a
		// bookable or "-2" day.
		if(position == YYZhuanjiaDetailsActivity.mPosition){
			if("".equals(mList.get(position))||"-1".equals(mList.get(position))||"0".equals(mList.get(position))){
				holder.rlCalendar.setBackground(mContext.getResources().getDrawable(R.drawable.bg_gv));
			}else{
				holder.rlCalendar.setBackground(mContext.getResources().getDrawable(R.drawable.bg_gv_no));
			}
		}else{
			holder.rlCalendar.setBackground(mContext.getResources().getDrawable(R.drawable.bg_gv));
		}
		
		holder.rlItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks are ignored while the lists are misaligned in length; "-1", "0" and "-2"
				// only show a toast.
				if(mList.size()==mCalendar.size()){
					if(mList.get(position).equals("-1")){
						CB_Toast.showText(mContext, "不可预约");
					}else if(mList.get(position).equals("0")){
						CB_Toast.showText(mContext, "已约满");
					}else if(mList.get(position).equals("-2")){
						CB_Toast.showText(mContext, "不可预约");
					}else{
						// currTime is set before the callback here, so the listener already sees
						// the newly chosen code.
						YYZhuanjiaDetailsActivity.currTime=mList.get(position);
						onClick.ListItemClick(mList.get(position), position);
					}
				}
			}
		});
		// Minimum cell height is one seventh of the screen width less 5 px, for example 720 gives
		// 102 - 5 = 97 px; it is skipped while the width is still 0.
		if(GloableEntity.SCREEN_WIDTH!=0)
			holder.rlCalendar.setMinimumHeight(GloableEntity.SCREEN_WIDTH/7-5);
		return convertView;
	}

	class ViewHolder {
		TextView tvCalendar;
		TextView tvPuTong;
		TextView tvZhuanJia;
		TextView tvMan;
		RelativeLayout rlItem;
		RelativeLayout rlCalendar;
	}
}
