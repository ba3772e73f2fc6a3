/*
 * Serves a two-level department picker. Flag 1 lists first-level groups, and any other flag lists
 * the children of the group at mPosition. A group with no child list yields no rows. Selecting a
 * child writes its department code and name into static fields of YYCalendarNewActivity, and only
 * then notifies the ListItemClickHelp callback, so anything the callback starts can read the new
 * department from those fields. The first-level highlight follows setSelectedPosition; the
 * second-level highlight follows the secondPosition passed to the constructor.
 */
package com.healthcare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.healthcare.activity.YYCalendarNewActivity;
import com.healthcare.entity.HospitalDepart1;
import com.healthcare.interfaces.ListItemClickHelp;
import com.healthcare.jiankangguanli.R;

import java.util.List;

public class ChooseDepartAdapterHospital extends BaseAdapter {

    private Context mContext;
    private List<HospitalDepart1> mList; //一级列表
    private int mFlag;//是一级列表还是二级列表
    /**
     * Group whose children are listed; the four-argument constructor leaves it at 0.
     */
    private int mPosition;//点击的一级科室的位置
    private int selectedPosition;//选中的位置
    /**
     * Child row drawn in the highlight colour. It is set only by the constructor, since no setter
     * exists for it.
     */
    private int secondPosition;//选中的二级
    private ListItemClickHelp callback;

    public ChooseDepartAdapterHospital(Context context, List<HospitalDepart1> list, int flag, int position,int second, ListItemClickHelp callback){
        this.mContext = context;
        this.mList = list;
        this.mFlag = flag;
        this.mPosition = position;
        this.secondPosition = second;
        this.callback = callback;
    }
    /**
     * First-level constructor: mPosition, secondPosition and selectedPosition all start at 0.
     */
    public ChooseDepartAdapterHospital(Context context, List<HospitalDepart1> list, int flag, ListItemClickHelp callback){
        this.mContext = context;
        this.mList = list;
        this.mFlag = flag;
        this.callback = callback;
    }

    /**
     * For the second level, mList must be non-empty and mPosition in range, or this throws. A
     * group without second-level departments (null) has no rows.
     */
    @Override
    public int getCount() {
        return mFlag==1?
                mList.size():
                mList.get(mPosition).getSecondName() == null ? 0 :
                mList.get(mPosition).getSecondName().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the department entity.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // Inflates a row only when nothing can be recycled; otherwise the holder is read back from
        // the view's tag.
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
            // Every branch sets the colour, background and marker view, so recycled rows don't
            // keep a stale highlight.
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
                // Both branches set the same child name; only the text colour marks the current
                // child.
                viewHolder.tvMenus.setText(mList.get(mPosition).getSecondName().get(position).getSecondName());
                viewHolder.tvMenus.setTextColor(mContext.getResources().getColor(R.color.title_bg));
            }else{
                viewHolder.tvMenus.setText(mList.get(mPosition).getSecondName().get(position).getSecondName());
                viewHolder.tvMenus.setTextColor(mContext.getResources().getColor(R.color.color_text_shaixuan));
            }
            // The listener is replaced on every bind, so the final position it captures always
            // matches the row being shown.
            viewHolder.tvMenus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The code is turned into a String by concatenation whatever its type; for
                    // example, 305 becomes "305". The statics are written before the callbacks
                    // run.
                    YYCalendarNewActivity.currDepartId = mList.get(mPosition).getSecondName().get(position).getSecondHospitalDepartmentCode()+"";
                    YYCalendarNewActivity.currDepartName = mList.get(mPosition).getSecondName().get(position).getSecondName();
                    // Two callback overloads fire: first the child index as text, then the group
                    // and child indexes. For example, the third child of the first group gives
                    // ("2") and then (0, 2).
                    callback.ListItemClick(position+"");
                    callback.ListItemClick(mPosition,position);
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
     * Stores the first-level highlight index; it takes effect on the next redraw of the list.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
}
