/*
 * Renders a month grid for booking: mCalendar holds day labels and mList holds an availability
 * code for the same index. Each cell shows its day, an availability label chosen from the code,
 * and a frame that marks the cell at YYCalendarNewActivity.mPosition. A tap on a bookable cell
 * calls the ListItemClickHelp callback and stores the code in YYCalendarNewActivity.currTime. The
 * static fields currDay, mPosition and mPositionEnd on that activity are read on every getView
 * call, so they must be set before the grid is drawn.
 */
package com.healthcare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.healthcare.activity.YYCalendarNewActivity;
import com.healthcare.http.GloableEntity;
import com.healthcare.interfaces.ListItemClickHelp;
import com.healthcare.jiankangguanli.R;
import com.healthcare.views.CB_Toast;

import java.util.List;

public class CalendarAdapter extends BaseAdapter {
	private List<String> mCalendar;
	private Context mContext;
	private ListItemClickHelp onClick;
	
	/**
	 * Availability codes, index-aligned with mCalendar: "-1" padding, "0" fully booked, "" no
	 * data, "-2" not bookable, anything else bookable.
	 */
	private List<String> mList;
	
	public CalendarAdapter(Context context,
			List<String> list,List<String> list1,ListItemClickHelp cl) {
		this.mCalendar = list;
		this.mContext = context;
		this.onClick = cl;
		this.mList = list1;

	}

	/**
	 * Both lists are cleared and appended together; they stay aligned only if list and list1 have
	 * the same length.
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
		// If the two lists differ in length, the grid shows a single cell; for example 35 days
		// with 0 codes gives a count of 1.
		return mList.size()==mCalendar.size()?mCalendar.size():1;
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
		// "-1" is a padding cell with no day. A day equal to currDay gets the highlight background
		// and white text; every other cell takes the layout's plain look (no background, #FF333333)
		// back, since a recycled cell may still carry that highlight.
		holder.tvCalendar.setBackground(null);
		holder.tvCalendar.setTextColor(0xFF333333);
		if(mCalendar.get(position).equals("-1")){
			holder.tvCalendar.setText("");
		}else if(mCalendar.get(position).equals(YYCalendarNewActivity.currDay)){
			holder.tvCalendar.setText(mCalendar.get(position));
			holder.tvCalendar.setBackground(mContext.getResources().getDrawable(R.drawable.back_calendar_currday));
			holder.tvCalendar.setTextColor(mContext.getResources().getColor(R.color.color_white));
		}else
		holder.tvCalendar.setText(mCalendar.get(position));
		
		if(mList.size()==mCalendar.size()){
			if(mList.get(position).equals("-1")){
				holder.tvMan.setText("");
			}else if(mList.get(position).equals("0")){
				// Colours are set only in the branches that show text; the blank branches leave
				// the old colour, which cannot be seen on empty text.
				holder.tvMan.setTextColor(mContext.getResources().getColor(R.color.calendar_no));
				holder.tvMan.setText("约满");
				System.out.println("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
			}else if(mList.get(position).equals("")){
				holder.tvMan.setText("");
			}else if("-2".equals(mList.get(position))){
				// "-2" is labelled only inside the inclusive range mPosition..mPositionEnd; with 3
				// and 9, position 5 is labelled and position 12 stays blank.
				if(position>=YYCalendarNewActivity.mPosition&&position<=YYCalendarNewActivity.mPositionEnd){
					holder.tvMan.setTextColor(mContext.getResources().getColor(R.color.calendar_no));
					holder.tvMan.setText("不可约");
				}else{
					holder.tvMan.setText("");
				}
			}else{
				holder.tvMan.setTextColor(mContext.getResources().getColor(R.color.calendar_yes));
				holder.tvMan.setText("可约");
				System.out.println("bbbbbbbbbbbbbbbbbbbbbbbbbbbbbb");
			}
		}else{
			holder.tvMan.setText("");
		}
		// The cell at mPosition gets the bg_gv_no frame unless its code is "", "-1" or "0", in
		// which case it keeps the plain bg_gv frame like every other cell.
		if(position == YYCalendarNewActivity.mPosition){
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
				// Taps do nothing at all while the two lists differ in length.
				if(mList.size()==mCalendar.size()){
					if(mList.get(position).equals("-1")){
						CB_Toast.showText(mContext, "不可预约");
					}else if(mList.get(position).equals("0")){
						CB_Toast.showText(mContext, "已约满");
					}else if(mList.get(position).equals("-2")){
						CB_Toast.showText(mContext, "不可预约");
					}else{
						// The callback runs before currTime is updated, so a listener reading
						// currTime still sees the previous value.
						onClick.ListItemClick(mList.get(position), position);
						YYCalendarNewActivity.currTime=mList.get(position);
					}
				}
				
			}
		});
		// Makes cells roughly square for a seven-column grid: a width of 1080 gives 1080/7 = 154,
		// then 149 px. A width of 0 means it is not known yet, so the layout's own height is kept.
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
