/*
 * Each HomeHomeZhangdanEntity is a group showing getDateSpan, with its getOrderPayRecord list as
 * the children. A tap on a group row expands or collapses it through the ExpandableListView passed
 * in, and a tap on a child row opens the detail screen with that child entity. Group and child
 * rows are both recycled through holders stored in their tags.
 */
package com.healthcare.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.healthcare.activity.GRHomehomeZhanfdanDetailsActivity;
import com.healthcare.entity.HomeHomeZhangdanChildEntity;
import com.healthcare.entity.HomeHomeZhangdanEntity;
import com.healthcare.jiankangguanli.R;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 账单：每组是一个月，子项是当月的账单，点击子项进入账单详情
 */
public class ZhangDanAdapter extends BaseExpandableListAdapter {
	private List<HomeHomeZhangdanEntity> mList;
	private Context mContext;
	/**
	 * Kept so the group row's own click listener can expand and collapse groups.
	 */
	private ExpandableListView mListView;

	public ZhangDanAdapter(List<HomeHomeZhangdanEntity> list,
			Context context, ExpandableListView listview) {
		this.mList = list;
		this.mContext = context;
		this.mListView = listview;
	}

	@Override
	public int getGroupCount() {
		return mList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group's getOrderPayRecord must be non-null, or this throws NullPointerException.
		return mList.get(groupPosition).getOrderPayRecord().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mList.get(groupPosition).getOrderPayRecord().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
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
		// The listener is rebuilt on every bind, so isExpanded and groupPosition are those of this
		// row's latest bind.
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
					R.layout.list_child_view, null);
			holder = new ChildViewHolder();
			holder.rl = (RelativeLayout) convertView
					.findViewById(R.id.rl_home_zhangdan_child);
			holder.tvXingqi = (TextView) convertView
					.findViewById(R.id.tv_child_xingqi);
			holder.tvTime = (TextView) convertView
					.findViewById(R.id.tv_child_time);
			holder.tvFeiyong = (TextView) convertView
					.findViewById(R.id.tv_child_feiyong);
			holder.tvType = (TextView) convertView
					.findViewById(R.id.tv_child_feiyong_type);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		final HomeHomeZhangdanChildEntity entity = mList.get(groupPosition)
				.getOrderPayRecord().get(childPosition);
		// HisDate is expected to start with yyyy-MM-dd.
		String time = entity.getHisDate();
		// 显示星期和月-日，日期解析失败时显示原值
		try {
			// Only the leading yyyy-MM-dd is parsed, so trailing text such as a time is ignored;
			// EEEE with Locale.CHINA gives the full Chinese weekday name.
			holder.tvXingqi.setText(new SimpleDateFormat("EEEE", Locale.CHINA)
					.format(new SimpleDateFormat("yyyy-MM-dd").parse(time)));
			// Characters 5 to 9 are the MM-dd part, with its dash kept.
			time = time.substring(5, 10);
		} catch (Exception e) {
			// Also reached when the date parses but is shorter than 10 characters, which clears
			// the weekday that was already set.
			holder.tvXingqi.setText("");
		}
		holder.tvTime.setText(time);
		holder.tvFeiyong.setText(entity.getTotalFee());
		holder.tvType.setText(entity.getSubject());
		holder.rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						GRHomehomeZhanfdanDetailsActivity.class);
				Bundle bundle = new Bundle();
				// The child entity is stored under the key Entity, and the detail screen has to
				// read it with the same key.
				bundle.putSerializable("Entity", entity);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	class ChildViewHolder {
		RelativeLayout rl;
		TextView tvXingqi;
		TextView tvTime;
		TextView tvFeiyong;
		TextView tvType;
	}

	class GroupViewHolder {
		TextView tvGroup;
		RelativeLayout rl;
	}

}
