/*
 * Feeds a two-level department picker. With flag 1 it lists the first-level groups in mList, and
 * with any other flag it lists the second-level entries of the group at mPosition. The first-level
 * highlight follows setSelectedPosition, while the second-level highlight follows the
 * secondPosition fixed at construction. Tapping a second-level row reports the choice back through
 * the ListItemClickHelp callback. Both modes share one row layout and one ViewHolder.
 */
package com.healthcare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.healthcare.entity.HospitalDepart1;
import com.healthcare.interfaces.ListItemClickHelp;
import com.healthcare.jiankangguanli.R;

import java.util.List;

public class ChooseDepartAdapterBy extends BaseAdapter {

    private Context mContext;
    private List<HospitalDepart1> mList; //一级列表
    private int mFlag;//是一级列表还是二级列表
    /**
     * Index into mList of the group whose children are shown. The four-argument constructor leaves
     * it at 0, so second-level mode then shows the first group's children.
     */
    private int mPosition;//点击的一级科室的位置
    /**
     * Starts at 0, so row 0 is highlighted in first-level mode until setSelectedPosition is
     * called.
     */
    private int selectedPosition;//选中的位置
    private int secondPosition;//选中的二级
    private ListItemClickHelp callback;

    /**
     * Second-level constructor: position picks the group in list, and second marks the child row
     * drawn in the highlight colour.
     */
    public ChooseDepartAdapterBy(Context context, List<HospitalDepart1> list, int flag, int position, int second, ListItemClickHelp callback){
        this.mContext = context;
        this.mList = list;
        this.mFlag = flag;
        this.mPosition = position;
        this.secondPosition = second;
        this.callback = callback;
    }
    public ChooseDepartAdapterBy(Context context, List<HospitalDepart1> list, int flag, ListItemClickHelp callback){
        this.mContext = context;
        this.mList = list;
        this.mFlag = flag;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        // First level counts the groups; second level counts the children of group mPosition. For
        // example, a group with 5 children gives 5 rows.
        return mFlag==1?
                mList.size():
                mList.get(mPosition).getSecondName().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a department, so callers read mList directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // Rows are inflated once and then recycled; the holder stored in the tag avoids repeated
        // findViewById calls on reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lv_choosedepart, null);
            viewHolder = new ViewHolder();
            viewHolder.tvMenus = (TextView) convertView.findViewById(R.id.tv_mylistview_item);
            viewHolder.llListviewLayout = (LinearLayout) convertView.findViewById(R.id.ll_mylistview_item);
            viewHolder.view = convertView.findViewById(R.id.view_mylistview_choosedepart);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if(mFlag==1){
            // Each branch sets the text colour, background and marker visibility, so a recycled
            // row never keeps another row's highlight.
            if (selectedPosition == position) {
                viewHolder.tvMenus.setTextColor(mContext.getResources().getColor(R.color.title_bg));
                viewHolder.llListviewLayout.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
                viewHolder.view.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvMenus.setTextColor(mContext.getResources().getColor(R.color.color_text_shaixuan));
                viewHolder.llListviewLayout.setBackgroundColor(mContext.getResources().getColor(R.color.color_line));
                viewHolder.view.setVisibility(View.INVISIBLE);
            }
            viewHolder.tvMenus.setText(mList.get(position).getFirstName()); //1级科室
        }else{
            //二级
            if(secondPosition==position){
                // Both branches set the same text; only the colour shows which child is current.
                viewHolder.tvMenus.setText(mList.get(mPosition).getSecondName().get(position).getSecondName());
                viewHolder.tvMenus.setTextColor(mContext.getResources().getColor(R.color.title_bg));
            }else{
                viewHolder.tvMenus.setText(mList.get(mPosition).getSecondName().get(position).getSecondName());
                viewHolder.tvMenus.setTextColor(mContext.getResources().getColor(R.color.color_text_shaixuan));
            }
            // A new listener is attached on every bind, so a recycled row reports the position it
            // now shows, captured through the final parameter.
            viewHolder.tvMenus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("当前科室信息--"+"一级科室ID"+mList.get(mPosition).getFirstId());
                    System.out.println("当前科室信息--"+"er级科室ID"+mList.get(mPosition).getSecondName().get(position).getSecondId());
                    // Three callback overloads fire in this order: the group index as text with
                    // the child index, then the child name, then the group id with the child id.
                    callback.ListItemClick(mPosition+"",position);
                    callback.ListItemClick(mList.get(mPosition).getSecondName().get(position).getSecondName());
                    callback.ListItemClick(mList.get(mPosition).getFirstId(),mList.get(mPosition).getSecondName().get(position).getSecondId());
                }
            });
        }

        return convertView;
    }

    public static class ViewHolder {
        public TextView tvMenus;
        public LinearLayout llListviewLayout;
        private View view;
    }
    /**
     * Only stores the index. The caller must redraw the list, for example with
     * notifyDataSetChanged, for the highlight to move.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
}
