/*
 * Binds a list of hospital entities to list rows. Each row shows the name, a level label, the
 * address, a fixed distance text and a picture loaded from GloableUrl.PictureUrl plus the entity's
 * picture path. Each row wires four tap targets: the row and the detail area both open
 * YYHospitalDetailsActivity with the entity under "Hospital" and the distance under "Distance".
 * The booking area opens YYCalendarNewActivity only for hospitals whose connected flag is 1 and
 * which carry both a department code and a name, and the call area opens a PhoneDialog whose
 * choices 2 and 4 start the dialer. setData changes the list passed to the constructor in place,
 * so the caller and the adapter share that list.
 */
package com.healthcare.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.healthcare.activity.HealthCareApplication;
import com.healthcare.activity.YYCalendarNewActivity;
import com.healthcare.activity.YYHospitalDetailsActivity;
import com.healthcare.entity.NewHospitalEntity;
import com.healthcare.http.GloableUrl;
import com.healthcare.interfaces.phoneDialogClickListener;
import com.healthcare.jiankangguanli.R;
import com.healthcare.views.CB_Toast;
import com.healthcare.views.PhoneDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NewLvHospitalAdapter extends BaseAdapter {

	/**
	 * Same list object the caller passed in; setData mutates it in place rather than replacing it.
	 */
	private List<NewHospitalEntity> mList;
	private Context mContext;
	private DisplayImageOptions imageOptions;
	/**
	 * Rebuilt for each row in getView and read only right after, so between binds it holds the URL
	 * of the most recently bound row.
	 */
	private String Picture;

	public NewLvHospitalAdapter(List<NewHospitalEntity> mList, Context mContext) {
		super();
		this.mList = mList;
		this.mContext = mContext;

		// Display options built from the hospital drawable resource, created once and reused for
		// every row's picture.
		imageOptions = HealthCareApplication.getImageOptions(R.drawable.yiyuan);
	}
	/**
	 * With isClear false the new items are appended after the existing ones, and with true they
	 * replace them. notifyDataSetChanged makes the list view query getCount and getView again.
	 */
	public void setData(boolean isClear , List<NewHospitalEntity> mList){
		if (isClear) {
			this.mList.clear();
		}
		this.mList.addAll(mList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		return mList.size();
	}

	/**
	 * Returns the boxed position, not the entity, so callers needing the hospital must index the
	 * list they hold.
	 */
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
		// Inflating only when no recycled view is offered, and caching its child views in the tag,
		// keeps findViewById out of the scrolling path.
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_lv_hospital, null);
			holder = new ViewHolder();

			holder.tvHospital = (TextView) convertView
					.findViewById(R.id.tv_table1_item_hospital);
			holder.tvLevel = (TextView) convertView
					.findViewById(R.id.tv_table2_item_hospital);
			holder.tvAddress = (TextView) convertView
					.findViewById(R.id.tv_table3_item_hospital);
			holder.ivPicture = (ImageView) convertView
					.findViewById(R.id.iv_lv_hospital);
			holder.tvDistance = (TextView) convertView
					.findViewById(R.id.tv_dictince_lv_hospital);
			holder.rl = (RelativeLayout) convertView.findViewById(R.id.rl_item_lv_hospital);
			holder.rlGo = (RelativeLayout) convertView.findViewById(R.id.rlGo);
			holder.rlYu = (RelativeLayout) convertView.findViewById(R.id.rlyuyue);
			holder.rlCall = (RelativeLayout) convertView.findViewById(R.id.rlCall);
			holder.rlDetail = (RelativeLayout) convertView.findViewById(R.id.rldetail);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		holder.tvHospital.setText(mList.get(position).getName());
		// Level codes 1 to 4 map to fixed labels and any other code shows the unknown label.
		// Within code 3, one hospital matched by exact name gets the higher grade label instead of
		// the plain one.
		if (mList.get(position).getHospitalLevel() == 1) {
			holder.tvLevel.setText("一级");
		} else if (mList.get(position).getHospitalLevel() == 2) {
			holder.tvLevel.setText("二级");
		}else if (mList.get(position).getHospitalLevel() == 3) {
			if (mList.get(position).getName().equals("中国石油天然气集团公司中心医院")) {
				holder.tvLevel.setText("三级甲等");
			}else {
				holder.tvLevel.setText("三级");
			}
		}else if (mList.get(position).getHospitalLevel() == 4) {
			holder.tvLevel.setText("社区");
		}else {
			holder.tvLevel.setText("未知");
		}
		
		holder.tvAddress.setText(mList.get(position).getAddress());
		holder.tvDistance.setText("2.2km");

		// The URL is the base picture URL with the entity's relative picture path appended.
		Picture = GloableUrl.PictureUrl + mList.get(position).getPicUrl();
		ImageLoader.getInstance().displayImage(Picture, holder.ivPicture,
				imageOptions);

		// Listeners are set again on every bind because a recycled row must act on its new
		// position. The handlers read the list when clicked, so they see its contents at that
		// moment.
		holder.rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,YYHospitalDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("Hospital", mList.get(position));
				intent.putExtras(bundle);
				
				intent.putExtra("Distance", "2.2km");
				
				mContext.startActivity(intent);
				
			}
		});
		holder.rlGo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CB_Toast.showText(mContext, "暂不支持此功能");
				
			}
		});
		holder.rlYu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mList.get(position).getIsConnectedHospital() == 1) { // 说明此医院可以预约
					// The intent is built before the department check but is started only when
					// both department fields are non-null.
					Intent intent = new Intent(mContext,YYCalendarNewActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("Hospital", mList.get(position));
					intent.putExtras(bundle);

					intent.putExtra("Distance", "2.2km");
					intent.putExtra("from", "1");
					if (mList.get(position).getDepartmentCode() != null&&mList.get(position).getDepartmentName() != null) {
						mContext.startActivity(intent);
					}else {
						CB_Toast.showText(mContext, "请选择科室");
					}
					
				} else {
					CB_Toast.showText(mContext, "暂不支持此医院");
				}

			}
		});
		
		holder.rlDetail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,YYHospitalDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("Hospital", mList.get(position));
				intent.putExtras(bundle);
				
				intent.putExtra("Distance", "2.2km");
				
				mContext.startActivity(intent);
				
			}
		});
		holder.rlCall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A null, empty or short phone of six characters or fewer, such as "12345", shows
				// the no-phone toast instead of the dialog.
				if (mList.get(position).getPhone() == null || "".equals(mList.get(position).getPhone()) ||mList.get(position).getPhone().length()<=6) {
					CB_Toast.showText(mContext, "没有电话!");
				}else {
					PhoneDialog mPhoneDialog = new PhoneDialog(mContext, mList.get(position).getPhone(), new phoneDialogClickListener() {

						@Override
						public void onclickIntBack(int typeIsOne, String phone) {
							// Only choices 2 and 4 are handled, both with the same body; other
							// values from the dialog do nothing here.
							switch (typeIsOne) {

							case 2:
								String mPhone2 = phone ;

								//得到一个Uri的实例
								Uri numberUri2 = Uri.parse(mPhone2);
								// The number is parsed as a Uri and its string form is appended to
								// "tel:". ACTION_DIAL then opens the dialer with the number filled
								// in rather than placing the call.
								Intent intent2 = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + numberUri2));
								// NEW_TASK lets startActivity succeed when mContext is not an
								// Activity, for example an application context.
								intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								mContext.startActivity(intent2);

								break;

							case 4:
								String mPhone4 = phone ;

								//得到一个Uri的实例
								Uri numberUri4 = Uri.parse(mPhone4);
								Intent intent4 = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + numberUri4));
								intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								mContext.startActivity(intent4);

								break;

							}

						}
					});
					mPhoneDialog.show();
				}
			}
		});

		return convertView;
	}

	private class ViewHolder {
		private TextView tvHospital;
		private TextView tvLevel;
		private TextView tvAddress;
		private ImageView ivPicture;
		private TextView tvDistance;

		private RelativeLayout rlGo;
		private RelativeLayout rlYu;
		private RelativeLayout rl;
		private RelativeLayout rlCall;
		private RelativeLayout rlDetail;

	}

}
