/*
 * Shows the user's reservations as a list: each row holds a doctor name, a department, the visit
 * date, weekday and time, an address, a colored status label and a photo. The adapter keeps the
 * caller's list by reference, and upDateAdapter either appends to it or clears it first, then asks
 * the list view to redraw. getView reuses rows through a ViewHolder kept in each view's tag. A tap
 * on a row's layout opens DDHomeCenterReserveDetatilsActivity with that reservation.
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

import com.healthcare.activity.DDHomeCenterReserveDetatilsActivity;
import com.healthcare.activity.HealthCareApplication;
import com.healthcare.entity.HomeCenterReserveEntity;
import com.healthcare.jiankangguanli.R;
import com.healthcare.views.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeCenterMyReserveItemAdapter extends BaseAdapter {

	private Context mContext;

	/**
	 * Same list object the constructor received, so clear() and addAll() in upDateAdapter also
	 * change the caller's list.
	 */
	private List<HomeCenterReserveEntity> mCenterMyOrderEntities;

	private DisplayImageOptions imageOptions;

	public HomeCenterMyReserveItemAdapter(
			List<HomeCenterReserveEntity> centerMyOrderEntities, Context context) {
		this.mContext = context;
		this.mCenterMyOrderEntities = centerMyOrderEntities;
		// Built once with R.drawable.zhuanjia and reused for every photo load in getView.
		this.imageOptions = HealthCareApplication
				.getImageOptions(R.drawable.zhuanjia);
	}

	/**
	 * isClear true replaces the contents, as on a refresh. False appends, as when the next page
	 * arrives. Either way notifyDataSetChanged makes the list view rebind the visible rows.
	 */
	public void upDateAdapter(boolean isClear,
			List<HomeCenterReserveEntity> centerMyOrderEntities) {
		if (isClear)
			this.mCenterMyOrderEntities.clear();
		this.mCenterMyOrderEntities.addAll(centerMyOrderEntities);
		notifyDataSetChanged();
	};

	@Override
	public int getCount() {
		// The row count follows the list exactly, so an empty list shows no rows at all.
		return mCenterMyOrderEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		ViewHolder holder;
		// Inflating and the findViewById lookups happen only for a new row. A recycled row already
		// carries its holder in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_lv_homecenter_myreserve, null);
			holder = new ViewHolder();
			holder.iv = (CircleImageView) convertView
					.findViewById(R.id.iv_homecenter_lv_myreserve);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.tv_name_homecenter_lv);
			holder.tvDepart = (TextView) convertView
					.findViewById(R.id.tv_depart_homecenter_lv);
			holder.tvOrderType = (TextView) convertView
					.findViewById(R.id.tv_ordertype_homecenter_lv);
			holder.tvPlace = (TextView) convertView
					.findViewById(R.id.tv_place_details_homecenter_lv);
			holder.tvTime = (TextView) convertView
					.findViewById(R.id.tv_time_details_homecenter_lv);
			holder.ll = (LinearLayout) convertView
					.findViewById(R.id.ll_homecenter_myreserve);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tvName.setText(this.mCenterMyOrderEntities.get(position)
				.getName());
		holder.tvDepart.setText(this.mCenterMyOrderEntities.get(position)
				.getDepartmentName());
		// Date, weekday and time are joined with single spaces into one line of text.
		holder.tvTime.setText(this.mCenterMyOrderEntities.get(position)
				.getGoHospitalDate()
				+ " "
				+ this.mCenterMyOrderEntities.get(position).getGoHospitalWeek()
				+ " "
				+ this.mCenterMyOrderEntities.get(position).getGoHospitalTime());
		holder.tvPlace.setText(this.mCenterMyOrderEntities.get(position)
				.getAddress());

		// The status text is shown unchanged in all three branches, and only the color differs:
		// "待支付" is red, "待就诊" uses title_bg, and any other value uses calendar_no.
		if (this.mCenterMyOrderEntities.get(position).getStatusDescription()
				.equals("待支付")) {
			holder.tvOrderType.setText(this.mCenterMyOrderEntities.get(position)
					.getStatusDescription());
			holder.tvOrderType.setTextColor(Color.RED);
		} else if (this.mCenterMyOrderEntities.get(position)
				.getStatusDescription().equals("待就诊")) {
			holder.tvOrderType.setText(this.mCenterMyOrderEntities.get(position)
					.getStatusDescription());
			holder.tvOrderType.setTextColor(mContext.getResources().getColor(
					R.color.title_bg));
		} else {
			holder.tvOrderType.setText(this.mCenterMyOrderEntities.get(position)
					.getStatusDescription());
			holder.tvOrderType.setTextColor(mContext.getResources().getColor(
					R.color.calendar_no));
		}

		// An empty picUrl is passed to the loader as an empty URI. Any other value is appended to
		// a fixed base address that ends in a slash.
		if (mCenterMyOrderEntities.get(position).getPicUrl().equals("")) {
			ImageLoader.getInstance().displayImage("", holder.iv, imageOptions);
		} else {
			ImageLoader.getInstance().displayImage(
					"http://api.clinic.example/"
							+ this.mCenterMyOrderEntities.get(position)
									.getPicUrl(), holder.iv, imageOptions);
		}
		// The listener is set again on every bind, so a recycled row opens the reservation for its
		// current position instead of the one it first showed.
		holder.ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HomeCenterReserveEntity homeCenterReserveEntity = mCenterMyOrderEntities
						.get(position);
				// The reservation is serialized under "Entity", and the intent also carries an int
				// "From" with the value 2.
				Intent intent = new Intent(mContext,
						DDHomeCenterReserveDetatilsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("Entity", homeCenterReserveEntity);
				intent.putExtra("From", 2);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Caches the child views of one inflated row so that rebinding skips findViewById.
	 */
	class ViewHolder {
		CircleImageView iv;
		TextView tvName;
		TextView tvDepart;
		TextView tvOrderType;
		TextView tvPlace;
		TextView tvTime;
		LinearLayout ll;
	}
}
