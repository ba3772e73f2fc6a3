/*
 * Shows filter-condition strings. The row whose index equals the selected position is drawn in the
 * title color and every other row in the normal filter text color. updateData replaces the list
 * contents in place and records the selected index before notifying the view.
 */
package com.healthcare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.healthcare.jiankangguanli.R;

import java.util.List;

public class ShaixuanAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mList;
	/**
	 * Index of the highlighted row. It is 0 by default, so the first row is highlighted until
	 * updateData sets another index, and a value outside the list, such as -1, highlights nothing.
	 */
	private int mPosition;

    //构造方法
    public ShaixuanAdapter( Context mContext, List<String> mlList){
        this.mContext=mContext;
        this.mList=mlList;
    }

	public void updateData(List<String> aList,int mPosition){
		this.mPosition=mPosition;
		// The contents are cleared and refilled rather than the reference replaced, so the
		// caller's list object changes too.
		if(mList != null){
			this.mList.clear();
		}
		this.mList.addAll(aList);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // An empty list yields a plain empty View instead of an inflated row.
        if(mList==null || mList.size()==0){
            return new View(mContext);
        }
        ViewHolder holder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.itme_shaixuan, null);
            holder = new ViewHolder();

            holder.tv_condition = (TextView) convertView
                    .findViewById(R.id.tv_condition);
            convertView.setTag(holder);

        } else
        {
            holder = (ViewHolder) convertView.getTag();

        }
        holder.tv_condition.setText(mList.get(position));

		// The color is set in both branches on every bind because a recycled row may carry the
		// highlight from a previous position.
		if(position==mPosition){
			holder.tv_condition.setTextColor(mContext.getResources().getColor(R.color.title_bg));
		}else{
			holder.tv_condition.setTextColor(mContext.getResources().getColor(R.color.color_text_shaixuan));
		}
        return convertView;
    }


    class ViewHolder {
        public TextView tv_condition;


    }
}
