/*
 * Lists the user's bound cards. Each row shows the card name, a masked number keeping only the
 * last four characters, and an icon and background chosen by card type 1, 2 or 3. Three
 * DisplayImageOptions are built once in the constructor, one per type, and reused for every row.
 * UpdateAdapter replaces the contents of the list given to the constructor and redraws the list.
 */
package com.healthcare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.healthcare.activity.HealthCareApplication;
import com.healthcare.entity.HomeBindCard;
import com.healthcare.jiankangguanli.R;
import com.healthcare.views.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeBindCardListAdapter extends BaseAdapter {
    /**
     * This is the same list object the caller passed in; UpdateAdapter changes it in place, so the
     * caller sees the new contents too.
     */
    private List<HomeBindCard> mCardList;
    private Context mContext;
    private DisplayImageOptions imageOptions;
    private DisplayImageOptions imageOptions2;
    private DisplayImageOptions imageOptions3;

    public HomeBindCardListAdapter(Context context, List<HomeBindCard> bindCards){
        this.mContext = context;
        this.mCardList = bindCards;
        imageOptions = HealthCareApplication.getImageOptions(R.drawable.shebao);
        imageOptions2 = HealthCareApplication.getImageOptions(R.drawable.shiyou);
        imageOptions3 = HealthCareApplication.getImageOptions(R.drawable.jianhang);
    }

    /**
     * Clears before copying, so passing the adapter's own list leaves it empty. An empty list
     * gives zero rows.
     */
    public void UpdateAdapter(List<HomeBindCard> list){
        mCardList.clear();
        mCardList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mCardList.size();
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
        HomeBindCardListAdapter.ViewHolder viewHolder = null;
        // Inflates a row only when none can be recycled, storing its views in the holder kept as
        // the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bind_card_list, null);
            viewHolder = new HomeBindCardListAdapter.ViewHolder();
            viewHolder.tvCardNum = (TextView) convertView.findViewById(R.id.tv_name_hao_bind_activity_lv_adapter);
            viewHolder.tvCardType = (TextView) convertView.findViewById(R.id.tv_name_homecenter_bind_activity_lv_adapter);
            viewHolder.iv = (CircleImageView) convertView.findViewById(R.id.iv_homecenter_bind_activity_lv_adapter);
            viewHolder.ll = (LinearLayout) convertView.findViewById(R.id.ll_bind);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HomeBindCardListAdapter.ViewHolder) convertView.getTag();
        }
        // Keeps the last four characters; for example, "6222001234567890" becomes "7890". Null or
        // shorter numbers skip the shortening and are shown as they are.
        String num = mCardList.get(position).getCardNo();
        if(num!=null && num.length()>=4){
            num = num.substring(num.length()-4,num.length());
        }else{
            // For types 1 to 3, this text is replaced below by the mask followed by the
            // unshortened number.
            viewHolder.tvCardNum.setText(mCardList.get(position).getCardNo());
        }
        viewHolder.tvCardType.setText(mCardList.get(position).getCardName());
        int type = mCardList.get(position).getCardTypes();
        // Type 1 uses a five-star first group, while types 2 and 3 use four stars. For example,
        // type 2 with "7890" shows "****  ****  ****  7890". Other types get no icon, background
        // or masked number from this method.
        if(type==1){
            ImageLoader.getInstance().displayImage("",viewHolder.iv,imageOptions);
            viewHolder.ll.setBackground(mContext.getResources().getDrawable(R.drawable.ll_back_homecenter_lv_bind_shebao));
            viewHolder.tvCardNum.setText("*****  ****  **** "+num);
        }else if(type==2){
            ImageLoader.getInstance().displayImage("", viewHolder.iv, imageOptions2);
            viewHolder.ll.setBackground(mContext.getResources().getDrawable(R.drawable.ll_back_homecenter_lv_bind_shebao2));
            viewHolder.tvCardNum.setText("****  ****  ****  "+num);
        }else if(type==3){
            ImageLoader.getInstance().displayImage("",viewHolder.iv,imageOptions3);
            viewHolder.ll.setBackground(mContext.getResources().getDrawable(R.drawable.ll_back_homecenter_lv_bind_shebao3));
            viewHolder.tvCardNum.setText("****  ****  ****  "+num);
        }

        return convertView;
    }

    class ViewHolder{
        CircleImageView iv;
        TextView tvCardNum,tvCardType;
        LinearLayout ll;
    }
}
