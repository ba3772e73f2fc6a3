/*
 * Shows one person's personal and account details by sending two queries for GloableEntity.userId
 * as soon as the screen is built, then writing each reply into its own set of TextViews. The
 * personal query answers through an anonymous listener and fills the views through the
 * HomeHomePersonalInfoEntity overload of setUserInfo. The account query answers through the
 * activity's own onResponse and fills the views through the HomeHomeZhanghuEntity overload. Each
 * reply is handled the same way: the JSON Code must be 0, Data is mapped to a content list, and
 * the views change only when that list holds exactly one record. Both requests share one loading
 * dialog.
 */
package com.healthcare.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.healthcare.entity.HomeHomePersonalInfoEntity;
import com.healthcare.entity.HomeHomeZhanghuEntity;
import com.healthcare.entity.HomeZhnghuEntity;
import com.healthcare.entity.HomeZhnghuEntity1;
import com.healthcare.http.ApiListener;
import com.healthcare.http.ApiRequest;
import com.healthcare.http.ApiUtil;
import com.healthcare.http.GloableEntity;
import com.healthcare.jiankangguanli.R;
import com.healthcare.util.JsonUtil;
import com.healthcare.views.CB_Toast;
import com.healthcare.views.DialogLoading;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 参保信息界面
 *
 */
public class GRHomeHomeZhanghuActivity extends BaseActivity implements ApiListener<String> {

    private List<String> list = new ArrayList<>();

    private DialogLoading dialog;
    private HomeHomePersonalInfoEntity personalInfoEntity;
    private HomeHomeZhanghuEntity zhanghuEntity;

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int value = msg.arg1;
        }

        ;
    };

    @Override
    protected void initActivity() {
        setContentView(R.layout.activity_home_zhanghu);
        initTitleOne("参保信息", true, 0);
        dialog = new DialogLoading(this);
        // The two queries are in flight together and their replies may arrive in either order,
        // which does not matter because the two setUserInfo overloads write separate views. Both
        // requests show the same dialog, so the first reply to arrive dismisses it while the other
        // is still pending.
        getPersionalInfo(GloableEntity.userId, 1);
        getCanbaoInfo(GloableEntity.userId, 1);
    }

    /**
     * Parses a raw account reply the same way onResponse does: Code must be 0, Data is mapped to
     * HomeZhnghuEntity, and only a single-record content list is stored in zhanghuEntity and
     * shown; a parse failure is only printed.
     */
    private void SetZhangHu2(String zhanghu2) {
        try {
            JSONObject jsonObject = new JSONObject(zhanghu2);
            int Code = jsonObject.getInt("Code");
            if (Code == 0) {
                String Data = jsonObject.getString("Data");
                HomeZhnghuEntity Entity = JsonUtil.getObject(Data, HomeZhnghuEntity.class);
                if (Entity.getContent().size() == 1) {
                    zhanghuEntity = Entity.getContent().get(0);
                    setUserInfo(zhanghuEntity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Personal-reply counterpart of SetZhangHu2; unlike it, Data is read before Code is checked,
     * so a reply with no Data key ends in the catch whatever its Code.
     */
    private void SetZhangHu1(String zhanghu1) {
        try {
            JSONObject jsonObject = new JSONObject(zhanghu1);
            int Code = jsonObject.getInt("Code");
            String Data = jsonObject.getString("Data");
            if (Code == 0) {
                HomeZhnghuEntity1 Entity1 = JsonUtil.getObject(Data, HomeZhnghuEntity1.class);
                if (Entity1.getContent().size() == 1) {
                    personalInfoEntity = Entity1.getContent().get(0);
                    setUserInfo(personalInfoEntity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getPersionalInfo(String guideCode, int pageIndex) {
        dialog.show();
        // An anonymous listener keeps this reply, which maps to HomeZhnghuEntity1, away from the
        // activity's onResponse, which expects the account shape.
        ApiUtil.getInstance(this).sendRequest(ApiRequest.QueryPersonalInfo(guideCode, pageIndex, new ApiListener<String>() {
            @Override
            public void onResponse(String response, String extra) {
                System.out.println(response);
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int Code = jsonObject.getInt("Code");
                    // Data is read before the Code check, so a reply lacking Data is caught as a
                    // JSONException even when Code is not 0.
                    String Data = jsonObject.getString("Data");
                    if (Code == 0) {
                        HomeZhnghuEntity1 Entity1 = JsonUtil.getObject(Data, HomeZhnghuEntity1.class);
                        // A content list with zero records or with several records leaves every
                        // view unchanged.
                        if (Entity1.getContent().size() == 1) {
                            personalInfoEntity = Entity1.getContent().get(0);
                            setUserInfo(personalInfoEntity);
                        }
                        System.out.println("村属成功");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error, String extra) {
                // A failure only dismisses the dialog and shows a toast; the views keep their
                // layout text.
                dialog.dismiss();
                CB_Toast.showText(GRHomeHomeZhanghuActivity.this, "网络异常,请检查网络状态");
            }
        }));
    }

    /**
     * Card number and phone come from GloableEntity.allInfoEntity, not from the reply, so that
     * object must already be set when the reply arrives; every other field comes from the single
     * personal record.
     */
    public void setUserInfo(HomeHomePersonalInfoEntity personalInfoEntity) {
        ((TextView) findViewById(R.id.tv1_home_zhanghu2)).setText(GloableEntity.allInfoEntity.getSinCardNo());
        ((TextView) findViewById(R.id.tv5_home_zhanghu2)).setText(personalInfoEntity.getAAB034());
        ((TextView) findViewById(R.id.tv92_home_zhanghu2)).setText(GloableEntity.allInfoEntity.getPhone());
        ((TextView) findViewById(R.id.tv6_home_zhanghu2)).setText(personalInfoEntity.getAAE140());
        ((TextView) findViewById(R.id.tv7_home_zhanghu2)).setText(personalInfoEntity.getAab004());
        ((TextView) findViewById(R.id.tv2_home_zhanghu2)).setText(personalInfoEntity.getAAC008());
        // Only an exact match of the insurance-type text also shown in tv6 gives the 职工 label; any
        // other value, including one with extra spaces, gets 居民.
        if (personalInfoEntity.getAAE140().equals("城镇职工医疗保险")) {
            ((TextView) findViewById(R.id.tv8_home_zhanghu2)).setText("职工");
        } else {
            ((TextView) findViewById(R.id.tv8_home_zhanghu2)).setText("居民");
        }
        ((TextView) findViewById(R.id.tv9_home_zhanghu2)).setText(personalInfoEntity.getAAC007());
        ((TextView) findViewById(R.id.tv10_home_zhanghu2)).setText(personalInfoEntity.getAAC003());
        ((TextView) findViewById(R.id.tv11_home_zhanghu2)).setText(personalInfoEntity.getAac005());
        ((TextView) findViewById(R.id.tv12_home_zhanghu2)).setText(personalInfoEntity.getAac006());
        ((TextView) findViewById(R.id.tv13_home_zhanghu2)).setText(personalInfoEntity.getAAE135());
    }

    /**
     * Writes the single account record into tv3, tv4 and tv14 to tv20, none of which the personal
     * overload writes.
     */
    public void setUserInfo(HomeHomeZhanghuEntity zhanghuEntity) {
        ((TextView) findViewById(R.id.tv3_home_zhanghu2)).setText(zhanghuEntity.getBkc010());
        ((TextView) findViewById(R.id.tv4_home_zhanghu2)).setText(zhanghuEntity.getAAE180());
        ((TextView) findViewById(R.id.tv14_home_zhanghu2)).setText(zhanghuEntity.getAac001());
        ((TextView) findViewById(R.id.tv15_home_zhanghu2)).setText(zhanghuEntity.getBKC317());
        ((TextView) findViewById(R.id.tv16_home_zhanghu2)).setText(zhanghuEntity.getAae201());
        ((TextView) findViewById(R.id.tv17_home_zhanghu2)).setText(zhanghuEntity.getBkc020());
        ((TextView) findViewById(R.id.tv18_home_zhanghu2)).setText(zhanghuEntity.getBkc030());
        ((TextView) findViewById(R.id.tv19_home_zhanghu2)).setText(zhanghuEntity.getBkc033());
        ((TextView) findViewById(R.id.tv20_home_zhanghu2)).setText(zhanghuEntity.getBKC095());
    }


    /**
     * The activity itself is the listener, so the reply arrives in onResponse below; pageIndex is
     * passed on unchanged.
     */
    private void getCanbaoInfo(String GuideCode, int pageIndex) {
        dialog.show("正在获取账户信息...");
        System.out.println(GuideCode + pageIndex);
        ApiUtil.getInstance(this).sendRequest(ApiRequest.QueryZhanghuInfo(GuideCode, pageIndex, this));
    }

    /**
     * Handles only the account query; a non-zero Code is ignored without any message, and as with
     * the personal reply only a single-record list is shown.
     */
    @Override
    public void onResponse(String response, String extra) {
        dialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(response);
            int Code = jsonObject.getInt("Code");
            if (Code == 0) {
                String Data = jsonObject.getString("Data");
                HomeZhnghuEntity Entity = JsonUtil.getObject(Data, HomeZhnghuEntity.class);
                if (Entity.getContent().size() == 1) {
                    zhanghuEntity = Entity.getContent().get(0);
                    setUserInfo(zhanghuEntity);
                }
                System.out.println("村属成功");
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

}
