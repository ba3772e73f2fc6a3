/*
 * Lists doctors (NewDoctorEntity) with hospital, department and job level, specialty and photo.
 * Tapping a row's detail area opens YYZhuanjiaDetailsActivity, but only for doctors whose
 * isConnectedHospital is 1; other doctors get a toast saying online registration is not supported.
 * setData replaces or extends the caller's list and refreshes. getView binds recycled rows through
 * a ViewHolder tag.
 */
package com.healthcare.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.healthcare.activity.HealthCareApplication;
import com.healthcare.activity.YYZhuanjiaDetailsActivity;
import com.healthcare.entity.NewDoctorEntity;
import com.healthcare.http.GloableUrl;
import com.healthcare.jiankangguanli.R;
import com.healthcare.views.CB_Toast;
import com.healthcare.views.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NewLvAnZhuanjiaAdapter extends BaseAdapter {
	private Context mContext;
	
	private List<NewDoctorEntity> mList;
	private DisplayImageOptions imageOptions;
	
	public NewLvAnZhuanjiaAdapter(Context context,List<NewDoctorEntity> list) {
        this.mContext = context;
       this.mList = list;
       // The options are built once and shared by every photo load in getView.
       imageOptions = HealthCareApplication.getImageOptions(R.drawable.zhuanjia);
	}
	
	public void setData(boolean needClear, List<NewDoctorEntity> list){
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView ==null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lv_activity_an_zhuanjia, null);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name_lv_an_zhuanjia);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title_lv_an_zhuanjia);
			holder.tvShanChang = (TextView) convertView.findViewById(R.id.tv_shanchang_lv_an_zhuanjia);
			holder.ivPhoto = (CircleImageView) convertView.findViewById(R.id.iv_lv_an_zhuanjia);
			holder.rlDetail = (RelativeLayout) convertView.findViewById(R.id.rl_detail);
			holder.tvYiyuan = (TextView) convertView.findViewById(R.id.tv_yiyuan_lv_an_zhuanjia);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvYiyuan.setText("所属医院:" + mList.get(position).getHospitalName());
		holder.tvName.setText(mList.get(position).getName());
		// Department and job level are joined with " | ", e.g. "内科 | 主任医师"; a null part shows as
		// "null".
		holder.tvTitle.setText(mList.get(position).getDepartmentName() + " | " + mList.get(position).getJobLevelName());
		String shanchang = mList.get(position).getGoodAt();
		// Only null is replaced by an empty specialty; an empty string already gives the same
		// "擅长：" text.
		if(shanchang != null){
			holder.tvShanChang.setText("擅长："+mList.get(position).getGoodAt());
		}else{
			holder.tvShanChang.setText("擅长："+"");
		}
		// The URL is GloableUrl.PictureUrl followed by the entity's picUrl, so a null picUrl ends
		// the URL with the text "null".
		ImageLoader.getInstance().displayImage(GloableUrl.PictureUrl+mList.get(position).getPicUrl(), holder.ivPhoto, imageOptions);
		
		// A new listener is set on every bind, replacing the one a recycled row had, so the
		// captured position matches the row being shown.
		holder.rlDetail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, YYZhuanjiaDetailsActivity.class);
				Bundle bundle = new Bundle();
				// The NewDoctorEntity is passed under the key "DoctorEntity".
				bundle.putSerializable("DoctorEntity", mList.get(position));
				intent.putExtras(bundle);
				
				NewDoctorEntity entity = mList.get(position);
				// Only a value of exactly 1 starts the activity; any other value, such as 0, shows
				// the toast instead.
				if(entity.getIsConnectedHospital()==1){
					mContext.startActivity(intent);
				}else{
					CB_Toast.showText(mContext, "此医生暂不支持在线挂号");
				}
				
			}
		});
		
		
		
		return convertView;
	}
	
	class ViewHolder{
		TextView tvName;
		TextView tvTitle;
		TextView tvShanChang;
		CircleImageView ivPhoto;
		RelativeLayout rlDetail;
		TextView tvYiyuan;
	}

}
