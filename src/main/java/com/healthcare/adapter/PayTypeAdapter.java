/*
 * Binds payment-method entities to rows showing each method's name and an icon chosen from that
 * name. No download source is given to ImageLoader: each icon request passes an empty URI together
 * with one of four option sets built in the constructor, so the option set picked decides what the
 * view shows. Names that match no known method get no image.
 */
package com.healthcare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.healthcare.activity.HealthCareApplication;
import com.healthcare.entity.PayTypeEntity;
import com.healthcare.jiankangguanli.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PayTypeAdapter extends BaseAdapter {

	private Context mContext;
	private List<PayTypeEntity> mlList;
	/**
	 * One option set per known method, each tied to its own drawable, built once so getView only
	 * selects among them.
	 */
	private DisplayImageOptions imageOptionsAliPay;
	private DisplayImageOptions imageOptionsSheBao;
	private DisplayImageOptions imageOptionsWeChat;
	private DisplayImageOptions imageOptionsBank;

	public PayTypeAdapter(Context mContext, List<PayTypeEntity> mlList) {
		super();
		this.mContext = mContext;
		this.mlList = mlList;

		imageOptionsAliPay = HealthCareApplication.getImageOptions(R.drawable.alipay);
		imageOptionsSheBao = HealthCareApplication.getImageOptions(R.drawable.shebao);
		imageOptionsWeChat = HealthCareApplication.getImageOptions(R.drawable.weixin);
		imageOptionsBank = HealthCareApplication.getImageOptions(R.drawable.jianshe);
	}

	@Override
	public int getCount() {

		return mlList.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position, not the entity.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_lv_pay_type, null);
			holder = new ViewHolder();

			holder.tvName = (TextView) convertView
					.findViewById(R.id.tv_item_lv_pay_type);
			holder.rl = (RelativeLayout) convertView
					.findViewById(R.id.rl_item_lv_pay_type);
			holder.ivPicture = (ImageView) convertView
					.findViewById(R.id.iv_item_lv_pay_type);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		holder.tvName.setText(mlList.get(position).getName());
		String payName = mlList.get(position).getName();
		// Three methods match their exact names. The bank case matches any name that contains its
		// keyword, so a longer label that includes the keyword still gets the bank icon.
		if (payName.equals("支付宝")) {
			ImageLoader.getInstance().displayImage("",holder.ivPicture, imageOptionsAliPay);
		}else if (payName.equals("微信")) {
			ImageLoader.getInstance().displayImage("",holder.ivPicture, imageOptionsWeChat);
		}else if (payName.equals("社保卡")) {
			ImageLoader.getInstance().displayImage("",holder.ivPicture, imageOptionsSheBao);
		}else if (payName.contains("银联")) {
			ImageLoader.getInstance().displayImage("",holder.ivPicture, imageOptionsBank);
		}else {
			// Clearing the image is needed because a recycled row may still hold the icon of a
			// method bound earlier.
			holder.ivPicture.setImageDrawable(null);
		}


		return convertView;
	}

	class ViewHolder {

		TextView tvName;
		ImageView ivPicture;
		RelativeLayout rl;
		/**
		 * ivXuan is never looked up in getView, so it stays null.
		 */
		ImageView ivXuan;
	}

}
