/*
 * Lists doctor schedule slots (PaiBanInfoEntity) with photo, fee and remaining count, and starts
 * booking from each row's reserve button. A click reads the shared login and social-security flags
 * in GloableEntity. Logged in and bound opens YYueReserveConfiredActivity with the slot and the
 * hospital and department held in YYCalendarNewActivity's static fields, so those fields must be
 * set before any click. Logged in but unbound shows BindCardDialog, and logged out shows
 * LoginDialog.
 */
package com.healthcare.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.healthcare.activity.BKHomeCenterBindShebaoActivity;
import com.healthcare.activity.DLLoginActivity;
import com.healthcare.activity.HealthCareApplication;
import com.healthcare.activity.YYCalendarNewActivity;
import com.healthcare.activity.YYueReserveConfiredActivity;
import com.healthcare.entity.PaiBanInfoEntity;
import com.healthcare.http.GloableEntity;
import com.healthcare.interfaces.onDialogClickListener;
import com.healthcare.jiankangguanli.R;
import com.healthcare.views.BindCardDialog;
import com.healthcare.views.CircleImageView;
import com.healthcare.views.LoginDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 检索条件的lv
 *
 */
public class LvDoctorAdapter extends BaseAdapter{
	private Context mContext;
	
	private List<PaiBanInfoEntity> mbeans;// 封装实体类
	  private DisplayImageOptions imageOptions;// Univesal 需要的
	
	public LvDoctorAdapter(Context context,List<PaiBanInfoEntity> beans) {
		this.mContext = context;
		this.mbeans = beans;
		// The options are built once here and shared by every row's photo load.
		imageOptions = HealthCareApplication.getImageOptions(R.drawable.zhuanjia); //图片
	}
	
	/**
	 * needClear true drops the current slots before appending, so a refresh does not repeat rows.
	 * The list is the caller's own object, so the caller's list changes too.
	 */
	public void updateData(List<PaiBanInfoEntity> list, boolean needClear){
		if(needClear){
			mbeans.clear();  //把之前的清空，防止数据的重复
		}
		mbeans.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null or empty list still counts as one row. getView pairs with this by returning a
		// blank View for that row, so the list shows one empty placeholder rather than nothing.
		if(mbeans == null || mbeans.size()==0){
			return 1;
		}else{
			return mbeans.size();
		}
		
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
		if(mbeans == null || mbeans.size() == 0){
			return new View(mContext); //如果为空就返回一个新view
		}else{
			ViewHolder holder ;
			// A recycled row may be the blank placeholder View, which has no tag. A null tag
			// therefore also forces a fresh inflate, instead of using a null ViewHolder.
			if(convertView==null || convertView.getTag()==null){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lv_search_by_doctor, null);
				holder = new ViewHolder();
				holder.tvName = (TextView) convertView.findViewById(R.id.tv_table1_item_lvresvation_hospital);
				holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_table2_item_lvresvation_hospital);
				holder.tvHospital = (TextView) convertView.findViewById(R.id.tv_table3_item_lvresvation_hospital);
				holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_table4_item_lvresvation_hospital);
				holder.tvInfo = (TextView) convertView.findViewById(R.id.tv_table0_item_lvresvation_hospital);
				holder.tvReserve = (TextView) convertView.findViewById(R.id.tv_reserve_lv_search_doctor);
				holder.ivPicture = (CircleImageView) convertView.findViewById(R.id.iv_lv_search_by_doctor);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// tvAddress carries the fee and tvHospital the remaining count, e.g. "挂号费5元" and
			// "剩余12".
			holder.tvAddress.setText("挂号费" + mbeans.get(position).getFeeSum()+"元");
			holder.tvName.setText(mbeans.get(position).getDoctorName());
			holder.tvTitle.setText(mbeans.get(position).getDoctorTitle());
			holder.tvHospital.setText("剩余"+mbeans.get(position).getAvailableNum());
			holder.tvInfo.setText(mbeans.get(position).getSessionName());
			
			//图片的加载
			String img = mbeans.get(position).getDoctorPic();
			// A non-null picture path is appended to the fixed host. A null path is passed to the
			// loader as a null URI for this view.
			if(img!=null){
				ImageLoader.getInstance().displayImage("http://webapi.example" + img,  holder.ivPicture, imageOptions);
			}else{
				ImageLoader.getInstance().displayImage(null, holder.ivPicture, imageOptions);
			}
			
			//点击跳转
			holder.tvReserve.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 // position is captured as final, so the click reads the slot from mbeans at
					 // click time. A new listener replaces the old one on each bind, so a recycled
					 // row always uses its current position.
					 if(GloableEntity.IsLosin){ //已登录
						if(GloableEntity.isBindCard){ //已绑定社保就跳转
							
							{
									Intent intent = new Intent(mContext, YYueReserveConfiredActivity.class);;
									Bundle bundle = new Bundle();
									PaiBanInfoEntity entity = mbeans.get(position);
									bundle.putSerializable("PaiBanInfoEntity", entity);
									intent.putExtras(bundle);
									
									// isToday is 1 when the slot's date is in
									// YYCalendarNewActivity.currShedule and -1 otherwise.
									// TodayName gets the session name in both cases.
									if(YYCalendarNewActivity. currShedule.contains(entity.getScheduleDate())){
										System.out .println("当天");
										intent.putExtra("isToday", 1);
										intent.putExtra("TodayName", entity.getSessionName());
									}else{
										System.out .println("非当天");
										intent.putExtra("isToday", -1);
										intent.putExtra("TodayName", entity.getSessionName());
									}
									intent.putExtra("from", 1);
									intent.putExtra("hospitalId", YYCalendarNewActivity. hospitalId);//传递 医院文的id 
									intent.putExtra("HospitalName", YYCalendarNewActivity. HospitalName);
									intent.putExtra("DepartmentCode", YYCalendarNewActivity. currDepartId);
									mContext.startActivity(intent);
									
								}
						
						}else if(!GloableEntity.isBindCard){// 未绑定社保
							
							// The dialog callback ignores its flag and always opens the binding
							// activity with Bind=1.
							new BindCardDialog(mContext, new onDialogClickListener() {
								
								@Override
								public void onclickIntBack(int flag) {
									Intent intent1 = new Intent(mContext, BKHomeCenterBindShebaoActivity.class);
									intent1.putExtra("Bind", 1);
									mContext.startActivity(intent1);
								}
							}).show();  //去绑定社保
						}
						
					}else{  //未登录状态去登录
						
						new LoginDialog(mContext, new onDialogClickListener() {
							
							@Override
							public void onclickIntBack(int flag) {
								// Only flag 1 opens the login screen, with from=2; any other flag
								// does nothing here.
								if(flag==1)
								{
										Intent intent = new Intent(mContext, DLLoginActivity.class);
										intent.putExtra("from", 2);
										mContext.startActivity(intent);
								}
							}
						}).show();
					}
				}
			});
			return convertView;
		}
	}
	private class ViewHolder{
		private TextView tvName;  //医生姓名
		private TextView tvTitle;  //医生职称
		private TextView tvHospital; //剩余号数
		private TextView tvAddress;  //挂号费
		private TextView tvInfo;
		private TextView tvReserve; //预约
		private CircleImageView ivPicture;
		
	}
	/**
	 * Returns true when a card in GloableEntity.jiuzhenCardLists has the current hospital id,
	 * compared as a string, and a non-null platform passport id, leaving that id in
	 * currJiuzhenCardID. The id is reset to null first. A match whose passport id is null does not
	 * stop the scan; later cards are still checked.
	 */
	protected boolean getCurrJIuzhenCardId() {
		if(GloableEntity.IsBindJiuzhenCard){
			GloableEntity.currJiuzhenCardID = null;
			System.out.println("绑定就诊卡,清楚之前的");
			for(int i=0;i<GloableEntity.jiuzhenCardLists.size();i++)
			{
				System.out.println("当前医院id"+YYCalendarNewActivity.hospitalId);
				System.out.println("就诊卡医院id"+GloableEntity.jiuzhenCardLists.get(i).getHospitalId());
				System.out.println("当前就诊卡平台id"+GloableEntity.jiuzhenCardLists.get(i).getPlatformPassportId());
				if((YYCalendarNewActivity. hospitalId+"").equals(GloableEntity.jiuzhenCardLists.get(i).getHospitalId()))
				{
					GloableEntity.currJiuzhenCardID = GloableEntity.jiuzhenCardLists.get(i).getPlatformPassportId();
					if(GloableEntity.currJiuzhenCardID!=null)
					{
						System.out.println("存在当前医院就诊卡");
						return true;
					}
				}
			}
			return false;
		}else{
			return false;
		}
	}
}
