/*
 * Adapts a list of strings to rows built from the item_lv_homecenter_bind_activity layout. The
 * row's icon and two text views are cached in a ViewHolder stored as the view tag.
 */
package com.healthcare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.healthcare.jiankangguanli.R;
import com.healthcare.views.CircleImageView;

import java.util.List;

public class HomeCenterBindLvAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Shared with the caller; updateAdapter changes it in place.
     */
    private List<String> mList;

    public HomeCenterBindLvAdapter(Context context,List<String> list){
        this.mContext = context;
        this.mList = list;
    }
    /**
     * With isClear true the list is replaced; otherwise the new items are appended. Nothing is
     * redrawn here, so callers must call notifyDataSetChanged afterwards. Passing the adapter's
     * own list with isClear true empties it.
     */
    public void updateAdapter(boolean isClear,List<String> list){
        if(isClear){
            mList.clear();
        }
        mList.addAll(list);
    }
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the string at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated only when no recycled view is offered; a recycled view brings its
        // holder back through getTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lv_homecenter_bind_activity, null);
            viewHolder = new ViewHolder();
            viewHolder.iv = (CircleImageView) convertView.findViewById(R.id.iv_homecenter_bind_activity_lv_adapter);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name_homecenter_bind_activity_lv_adapter);
            viewHolder.tvHao = (TextView) convertView.findViewById(R.id.tv_name_hao_bind_activity_lv_adapter);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        return convertView;
    }



    class ViewHolder{
        CircleImageView iv;
        TextView tvName;
        TextView tvHao;
    }

}
