/*
 * Shows expense records as a two-level list. Each group row shows a group entity's getDateSpan(),
 * and each child row shows one record from that group's getContent(). Taps on a group header are
 * handled here: the adapter calls expand or collapse on the ExpandableListView it was given.
 * upDate always replaces every group.
 */
package com.healthcare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.healthcare.entity.HomeXiaofeiDataEntity;
import com.healthcare.entity.XiaofeiGroupEntity;
import com.healthcare.jiankangguanli.R;

import java.util.List;

public class HomeHomeXiaoFeiAdapter extends BaseExpandableListAdapter {
	private List<XiaofeiGroupEntity> mList;
	private Context mContext;
	/**
	 * Kept so that a tap on a group header's layout can expand or collapse that group directly.
	 */
	private ExpandableListView mListView;

	public HomeHomeXiaoFeiAdapter(List<XiaofeiGroupEntity> list,
			Context context, ExpandableListView listview) {
		this.mList = list;
		this.mContext = context;
		this.mListView = listview;
	}

	/**
	 * Unlike the append option in the other adapters, this always clears the shared list before
	 * adding.
	 */
	public void upDate(List<XiaofeiGroupEntity> list) {
		mList.clear();
		mList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return mList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group's child count is the size of its content list, so a group with empty content
		// shows only its header.
		return mList.get(groupPosition).getContent().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mList.get(groupPosition).getContent().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are child positions, so they repeat across groups.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.home_baoxiap_group_lv, null);
			viewHolder = new GroupViewHolder();
			viewHolder.tvGroup = (TextView) convertView
					.findViewById(R.id.group_name);
			viewHolder.rl = (RelativeLayout) convertView
					.findViewById(R.id.home_baoxiao_group_rl);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GroupViewHolder) convertView.getTag();
		}
		viewHolder.tvGroup.setText(mList.get(groupPosition).getDateSpan());
		// isExpanded is the state captured at bind time. Expanding or collapsing refreshes the
		// list and rebinds this header with the new state, so the next tap toggles the other way.
		viewHolder.rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isExpanded) {
					mListView.collapseGroup(groupPosition);
				} else {
					mListView.expandGroup(groupPosition);
				}

			}
		});
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.home_baoxiao_lv_item, null);

			holder = new ChildViewHolder();
			holder.tvDanhao = (TextView) convertView
					.findViewById(R.id.home_jiaofei_lv_dahao);
			holder.tvTime = (TextView) convertView
					.findViewById(R.id.home_jiaofei_lv_time);
			holder.tvMoney = (TextView) convertView
					.findViewById(R.id.home_jiaofei_lv_money);
			holder.tvZhifu = (TextView) convertView
					.findViewById(R.id.home_jiaofei_lv_zhifu);
			holder.tvHospital = (TextView) convertView
					.findViewById(R.id.home_jiaofei_lv_yiyuan);
			holder.ll=(LinearLayout) convertView.findViewById(R.id.home_xiaofei_item_ll);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		// Every element of getContent() must be a HomeXiaofeiDataEntity, or these calls throw
		// ClassCastException.
		holder.tvDanhao
				.setText("单号  "
						+ mList.get(groupPosition).getContent().get(childPosition)
								.getAae072());
		// Record time as delivered, cut to its first 10 characters below.
		String time=mList.get(groupPosition).getContent().get(childPosition).getAae036();
		// 只显示日期部分，截取失败时保留原值
		try {
			// A value shorter than 10 characters throws StringIndexOutOfBoundsException and is
			// shown whole. A null value throws NullPointerException, which is caught as well, so
			// the text is set to null.
			time=time.substring(0, 10);
		} catch (Exception e) {
		}
		holder.tvTime.setText(time);
		holder.tvMoney.setText(mList.get(groupPosition).getContent()
				.get(childPosition).getAkc264());
		holder.tvZhifu.setText(mList.get(groupPosition).getContent()
				.get(childPosition).getAae117());
		holder.tvHospital.setText(mList.get(groupPosition).getContent()
				.get(childPosition).getAkb021());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets the list view deliver clicks on child rows.
		return true;
	}

	class ChildViewHolder {
		LinearLayout ll;
		TextView tvMoney;
		TextView tvHospital;
		TextView tvTime;
		TextView tvDanhao;
		TextView tvZhifu;
	}

	class GroupViewHolder {
		TextView tvGroup;
		RelativeLayout rl;
	}

}
