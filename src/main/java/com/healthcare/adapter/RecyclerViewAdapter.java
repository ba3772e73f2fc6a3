/*
 * Shows doctor entities in a RecyclerView. onCreateViewHolder inflates the doctor row and caches
 * its views in a ViewHolder, and onBindViewHolder fills the photo, department, name, job level, a
 * patient-count line and a specialty line. A listener set through setOnItemClickLitener is
 * attached to rows only as they are bound, so rows bound before it is set get no click handler
 * until they are bound again. The constructor's list is held directly, and changes to it appear
 * only after the caller notifies the adapter.
 */
package com.healthcare.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.healthcare.activity.HealthCareApplication;
import com.healthcare.entity.NewDoctorEntity;
import com.healthcare.http.GloableUrl;
import com.healthcare.jiankangguanli.R;
import com.healthcare.views.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<NewDoctorEntity> mDatas;
	private DisplayImageOptions imageOptions;

	public static class ViewHolder extends RecyclerView.ViewHolder {
		CircleImageView mImg;
		TextView tvTop;
		TextView tvName;
		TextView tvTitle;
		TextView tvNum;
		TextView tvShanchang;

		public ViewHolder(View view) {
			super(view);

		}

	}

	public static class mViewHolder extends RecyclerView.ViewHolder {

		public mViewHolder(View view) {
			super(view);
		}
	}

	public static interface OnItemClickLitener
	{
		void onItemClick(View view, int position);
	}

	/**
	 * Null until set; while it is null, binding attaches no click handler.
	 */
	private OnItemClickLitener mOnItemClickLitener;

	public void setOnItemClickLitener(
			OnItemClickLitener mOnItemClickLitener)
	{
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

	public RecyclerViewAdapter(Context context, List<NewDoctorEntity> datats) {
		this.mInflater = LayoutInflater.from(context);
		this.mDatas = datats;
		this.mContext = context;
		imageOptions = HealthCareApplication.getImageOptions(R.drawable.zhuanjia);
	}

	@Override
	public int getItemCount() {

		return mDatas.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

		// Passing the parent with attachToRoot false lets the row take its layout params from the
		// RecyclerView without adding it to the parent here.
		View view = mInflater.inflate(R.layout.item_recycleview_hospital_details, viewGroup, false);
		ViewHolder viewHolder = new ViewHolder(view);
		viewHolder.mImg = (CircleImageView) view.findViewById(R.id.iv_recycleview);
		viewHolder.tvTop = (TextView) view.findViewById(R.id.tv_top_item_recycleview);
		viewHolder.tvName = (TextView) view.findViewById(R.id.tv_name_item_recycleview);
		viewHolder.tvTitle = (TextView) view.findViewById(R.id.tv_title_item_recycleview);
		viewHolder.tvNum = (TextView) view.findViewById(R.id.tv_num_item_recycleview);
		viewHolder.tvShanchang = (TextView) view.findViewById(R.id.tv_shanchang_item_recycleview);



		return viewHolder;
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int position) {

		// The photo URL is the base picture URL plus the entity's relative path, displayed with
		// options built from the expert drawable.
		ImageLoader.getInstance().displayImage(GloableUrl.PictureUrl
				+ mDatas.get(position).getPicUrl(), viewHolder.mImg,
				imageOptions);
		viewHolder.tvTop.setText(mDatas.get(position).getDepartmentName());
		viewHolder.tvName.setText(mDatas.get(position).getName());
		viewHolder.tvTitle.setText(mDatas.get(position).getJobLevelName());


		String count = mDatas.get(position).getViewCount();
		// A null or empty view count is shown as 0 cases, so the text never reads "null". A count
		// of "15", for example, gives the prefix, then 15, then the case suffix.
		if (count == null || "".equals(count)) {
			viewHolder.tvNum.setText("诊治过的患者："+"0"+"例");
		}else {
			viewHolder.tvNum.setText("诊治过的患者："+mDatas.get(position).getViewCount()+"例");
		}

		String shanChang = mDatas.get(position).getGoodAt();
		// A null or empty specialty shows only the label with nothing after it.
		if (shanChang == null || "".equals(shanChang)) {
			viewHolder.tvShanchang.setText("擅长：");
		}else {
			viewHolder.tvShanchang.setText("擅长："+mDatas.get(position).getGoodAt());
		}





		// 如果设置了回调，则设置点击事件给每一个Item
		if (mOnItemClickLitener != null)
		{
			// The position passed to the listener is the one this holder was bound with.
			viewHolder.itemView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					mOnItemClickLitener.onItemClick(viewHolder.itemView, position);
				}
			});


		}

	}

}
