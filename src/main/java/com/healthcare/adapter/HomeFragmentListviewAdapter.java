/*
 * Shows recommended doctors, one row each with a photo, the number of bookings, the name, the
 * department and job level, and a specialty line. An empty list is reported as a single blank row.
 * A tap on a row opens YYZhuanjiaDetailsActivity, but only for doctors whose
 * getIsConnectedHospital() is 1; any other doctor gets a toast instead. upDateAdapter appends to
 * the caller's list, or clears it first, and then redraws.
 */
package com.healthcare.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.healthcare.activity.HealthCareApplication;
import com.healthcare.activity.YYZhuanjiaDetailsActivity;
import com.healthcare.entity.NewDoctorEntity;
import com.healthcare.http.GloableEntity;
import com.healthcare.jiankangguanli.R;
import com.healthcare.views.CB_Toast;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * @Description 【医生推荐中的】
 * 
 */
public class HomeFragmentListviewAdapter extends BaseAdapter {

	private Context mContext;
	private List<NewDoctorEntity> mList;
	/**
	 * Size applied to every row's photo: the full screen width, with a height of width/2*3.
	 * Integer division happens first, so a width of 721 gives 360*3 = 1080.
	 */
	private android.widget.RelativeLayout.LayoutParams params_b;

	public HomeFragmentListviewAdapter(Context context,
			List<NewDoctorEntity> list) {
		mContext = context;
		mList = list;
		params_b = new RelativeLayout.LayoutParams(GloableEntity.SCREEN_WIDTH,
				GloableEntity.SCREEN_WIDTH / 2 * 3);
		imageOptions = HealthCareApplication
				.getImageOptions(R.drawable.tuijian);
	}

	/**
	 * A true isClear empties the shared list before the new items are added. A false isClear
	 * appends them after the existing ones.
	 */
	public void upDateAdapter(boolean isClear, List<NewDoctorEntity> list) {
		if (isClear)
			mList.clear();
		this.mList.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Loader options with R.drawable.tuijian, set in the constructor and used for every row's
	 * photo.
	 */
	private DisplayImageOptions imageOptions;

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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// For the one placeholder row that getCount reports, this returns a bare View with no tag
		// and no click handling.
		if (mList == null || mList.size() == 0) {
			return new View(mContext);
		}
		ViewHolder holder;
		// the untagged placeholder row can come back as convertView once the list is filled
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_lv_doctor_recommend, null);
			holder = new ViewHolder();
			holder.iv = (ImageView) convertView
					.findViewById(R.id.iv_item_lv_doctor_recom);
			holder.tvNum = (TextView) convertView
					.findViewById(R.id.tv_num_item_lv_doc_recom);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.tv_name_item_lv_doc_recom);
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.tv_name2_item_lv_doc_recom);
			holder.tvShanchang = (TextView) convertView
					.findViewById(R.id.tv_shanchang_item_lv_doc_recomm);
			holder.rl = (RelativeLayout) convertView
					.findViewById(R.id.rl_home_doctor_recommend);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tvName.setText(mList.get(position).getName());
		// View count followed by the "人预约" suffix.
		holder.tvNum.setText(mList.get(position).getViewCount() + "人预约");
		holder.tvTitle.setText(mList.get(position).getDepartmentName() + " | "
				+ mList.get(position).getJobLevelName());
		// When getGoodAt() is null or empty, the label shows only its "擅长：" prefix.
		String shachang = mList.get(position).getGoodAt();
		if (shachang == null || "".equals(shachang)) {
			holder.tvShanchang.setText("擅长：");
		} else {
			holder.tvShanchang.setText("擅长："
					+ mList.get(position).getGoodAt());
		}
		// The same LayoutParams instance is set on every row's image.
		holder.iv.setLayoutParams(params_b);
		// picUrl is appended directly to the base address, with no separator added.
		ImageLoader.getInstance().displayImage(
				"http://api.clinic.example" + mList.get(position).getPicUrl(),
				holder.iv, imageOptions);

		holder.rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Only a value of exactly 1 opens the detail screen; any other value shows a
				// toast.
				if (mList.get(position).getIsConnectedHospital() == 1) {
					Intent intent = new Intent(mContext,
							YYZhuanjiaDetailsActivity.class);
					Bundle bundle = new Bundle();
					// The whole doctor entity is serialized under "DoctorEntity" for the detail
					// screen.
					bundle.putSerializable("DoctorEntity",
							mList.get(position));
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				} else {
					CB_Toast.showText(mContext, "暂不支持此医生预约");
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView iv;
		TextView tvName;
		TextView tvTitle;
		TextView tvNum;
		TextView tvShanchang;
		RelativeLayout rl;
	}
}
