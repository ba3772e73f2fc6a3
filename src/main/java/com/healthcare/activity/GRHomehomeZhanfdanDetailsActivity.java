/*
 * Shows the details of one record passed in through the Intent extra Entity. Its id is sent to the
 * details query, and the reply's Data, a single object rather than a list, fills the detail
 * TextViews through setData(HomeHomeZhangdanChildDetailsEntity). The loading dialog is shown when
 * the query goes out and is dismissed by either callback.
 */
package com.healthcare.activity;

import android.widget.TextView;

import com.android.volley.VolleyError;
import com.healthcare.entity.HomeHomeZhangdanChildDetailsEntity;
import com.healthcare.entity.HomeHomeZhangdanChildEntity;
import com.healthcare.http.ApiListener;
import com.healthcare.http.ApiRequest;
import com.healthcare.http.ApiUtil;
import com.healthcare.jiankangguanli.R;
import com.healthcare.util.JsonUtil;
import com.healthcare.views.CB_Toast;
import com.healthcare.views.DialogLoading;

import org.json.JSONException;
import org.json.JSONObject;

public class GRHomehomeZhanfdanDetailsActivity extends BaseActivity implements ApiListener<String> {

    private HomeHomeZhangdanChildEntity entity;
    private HomeHomeZhangdanChildDetailsEntity mDetailsEntity;
    private DialogLoading dialog;

    @Override
    protected void initActivity() {
        setContentView(R.layout.activity_homehome_zhangdan_details);
        // Null when the extra is absent; then no query is sent, the dialog is never shown and the
        // views keep their layout text.
        entity = (HomeHomeZhangdanChildEntity) getIntent().getSerializableExtra("Entity");
        initView();
        if (entity != null) {
            getZhangdanDetails(entity.getId());
            System.out.println("id-----"+entity.getId());
        }
    }

    private void getZhangdanDetails(String orderID) {
        dialog.show();
        ApiUtil.getInstance(this).sendRequest(ApiRequest.QueryZhangdanDetailsInfo(orderID, this));
    }

    private void initView() {
        initTitleOne("账单详情", true, 0);
        dialog = new DialogLoading(this);
    }

    /**
     * Fills the views from the Intent entity alone: its id and HisDate, a ---- placeholder for the
     * hospital and blank text elsewhere; the money and status views are left as they are.
     */
    private void setData() {
        ((TextView) findViewById(R.id.zhangdan_details_tv_hospital)).setText("----");
        ((TextView) findViewById(R.id.zhangdan_details_tv_bianhao2)).setText(entity.getId());
        ((TextView) findViewById(R.id.zhangdan_details_tv_info2)).setText("");
        ((TextView) findViewById(R.id.zhangdan_details_tv_pay_type2)).setText("");
        ((TextView) findViewById(R.id.zhangdan_details_tv_pay_status2)).setText("");
        ((TextView) findViewById(R.id.zhangdan_details_tv_pay_time2)).setText(entity.getHisDate());
    }

    @Override
    public void onResponse(String response, String extra) {
        System.out.println("账单明细---" + response);
        dialog.dismiss();
        try {
            JSONObject object = new JSONObject(response);
            int code = object.getInt("Code");
            if (code == 0) {
                // Data is mapped as one object here, not as a content list.
                mDetailsEntity = JsonUtil.getObject(object.getString("Data"), HomeHomeZhangdanChildDetailsEntity.class);
                setData(mDetailsEntity);
            } else {
                // A non-zero Code shows the server's Message and leaves the views as they were.
                CB_Toast.showText(this, object.getString("Message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, String extra) {
        dialog.dismiss();
        CB_Toast.showText(this, "网络异常,请检查网络状态");
    }

    /**
     * The same status description fills both the status view and the pay-status view, and the
     * money view shows TotalFee as it was returned.
     */
    private void setData(HomeHomeZhangdanChildDetailsEntity menEntity) {
        ((TextView) findViewById(R.id.zhangdan_details_tv_hospital)).setText(menEntity.getName());
        ((TextView) findViewById(R.id.zhangdan_details_tv_bianhao2)).setText(menEntity.getOrderNo());
        ((TextView) findViewById(R.id.zhangdan_details_tv_info2)).setText(menEntity.getSubject());
        ((TextView) findViewById(R.id.zhangdan_details_tv_pay_type2)).setText(menEntity.getPayChannelName());
        ((TextView) findViewById(R.id.zhangdan_details_tv_money)).setText(menEntity.getTotalFee());
        ((TextView) findViewById(R.id.zhangdan_details_tv_status)).setText(menEntity.getStatusDescription());
        ((TextView) findViewById(R.id.zhangdan_details_tv_pay_status2)).setText(menEntity.getStatusDescription());
        ((TextView) findViewById(R.id.zhangdan_details_tv_pay_time2)).setText(menEntity.getCreateTime());
    }
}
