/*
 * Shows the payment details a person must confirm and submits them. When the "From" extra is 0 or
 * 1, it reads a JiaoFeiInputEntity, a name and an ID card number from the intent. initData then
 * copies the confirm record at index num into the text views and into the fields that
 * ConfiredJiaoFei sends. Picking an insured area from a spinner changes num and refreshes the
 * screen. A successful request opens ZFGotoPayActivity2 with the parsed PayAtOnceEntity, and a
 * local "com.healthcare.pay.success" broadcast closes this screen.
 */
package com.healthcare.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.healthcare.entity.JiaoFeiInputEntity;
import com.healthcare.entity.JiaoFeiInputPlaceEntity;
import com.healthcare.entity.JiaoFeiJumpConfirmsEntity;
import com.healthcare.entity.PayAtOnceEntity;
import com.healthcare.http.ApiListener;
import com.healthcare.http.ApiRequest;
import com.healthcare.http.ApiUtil;
import com.healthcare.http.GloableEntity;
import com.healthcare.interfaces.onSpinnerItemSelected;
import com.healthcare.jiankangguanli.R;
import com.healthcare.util.JsonUtil;
import com.healthcare.util.LocalBroadcastUtils;
import com.healthcare.views.CB_Toast;
import com.healthcare.views.DialogLoading;
import com.healthcare.views.SelectedItemSpinner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JFHomeCenterJiaoFeiConfiredActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvAreas;
    private RelativeLayout rlAreas;
    private List<String> canBaoDiList;
    private JiaoFeiInputEntity entity;
    /**
     * Overwritten in initActivity from the intent. Only 0 and 1 make the screen load data, and
     * they also decide what the cancel button does.
     */
    private int From = 0;
    /**
     * Indexes both getInsuredAreas() and getJumpConfirms(), so the two lists are read as aligned
     * by position.
     */
    private int num = 0;
    private String Name;

    private String Card;
    private DialogLoading dialog;

    /**
     * These fields hold the values sent on confirm. initData sets them, and the area click
     * handling also sets canBaoDiCode.
     */
    private String canBaoDiCode;
    private String PersonalNum;
    private String ResidentType;
    private String time;
    private String danwei;
    private String canBaoDiName;

    /**
     * Finishes this screen once a payment-success broadcast arrives. It is registered through
     * LocalBroadcastUtils in initActivity and removed in onDestroy.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (TextUtils.equals(intent.getAction(), "com.healthcare.pay.success")) {
                    System.out.println("接收到支付成功返回的通知");
                    finish();
                }
            }
        }
    };

    @Override
    protected void initActivity() {
        setContentView(R.layout.activity_jiaofei_confired);
        IntentFilter filter = new IntentFilter("com.healthcare.pay.success");
        // Registered at start-up and released in onDestroy, so the screen closes on payment
        // success for as long as it exists.
        LocalBroadcastUtils.getInstance(this).registerReceiver(receiver, filter);
        initView();
        // 获得From
        From = getIntent().getIntExtra("From", -1);
        // For any other value, including -1 when the extra is missing, no entity is read and
        // initData is not run. canBaoDiList then stays null, and the area row ignores clicks.
        if (From == 0 || From == 1) {
            entity = (JiaoFeiInputEntity) getIntent().getSerializableExtra("Entity");
            // Labels are copied in list order, so spinner position i refers to
            // getInsuredAreas().get(i).
            canBaoDiList = new ArrayList<String>();
            List<JiaoFeiInputPlaceEntity> listPlace = entity.getInsuredAreas();
            for (JiaoFeiInputPlaceEntity jiaoFeiInputPlaceEntity : listPlace) {
                canBaoDiList.add(jiaoFeiInputPlaceEntity.getAreaText());
            }
            Name = getIntent().getStringExtra("Name");
            Card = getIntent().getStringExtra("Card");
            initData();
        }
    }

    /**
     * Fills the text views from getJumpConfirms().get(num), adding a "元" suffix to the money. It
     * then sets the submitted fields from index 0 when there is a single area, otherwise from
     * index num.
     */
    private void initData() {
        ((TextView) findViewById(R.id.jiaofei_name1)).setText(Name);
        ((TextView) findViewById(R.id.jiaofei_shenfenzheng1)).setText(Card);
        ((TextView) findViewById(R.id.jiaofei_shenfen1)).setText(entity.getJumpConfirms().get(num).getJumpConfirm()
                .getResidentType());
        ((TextView) findViewById(R.id.jiaofei_xianzhong1)).setText(entity.getJumpConfirms().get(num).getJumpConfirm()
                .getInsuranceCoverage());
        ((TextView) findViewById(R.id.jiaofei_shebaoka)).setText(entity.getJumpConfirms().get(num).getJumpConfirm()
                .getMoney()
                + "元");
        ((TextView) findViewById(R.id.jiaofei_shebaoka2)).setText(entity.getJumpConfirms().get(num).getJumpConfirm()
                .getMoneyRemark());
        ((TextView) findViewById(R.id.jiaofei_sex1)).setText(entity.getJumpConfirms().get(num).getJumpConfirm()
                .getSex());
        ((TextView) findViewById(R.id.tv0_time_jiaofei1)).setText(entity.getJumpConfirms().get(num).getJumpConfirm()
                .getMedicalYears());
        ((TextView) findViewById(R.id.tv0_danwei_jiaofei1)).setText(entity.getJumpConfirms().get(num).getJumpConfirm()
                .getMedicalCommpany());
        // With a single area there is nothing to choose, so the area is filled in and the row is
        // locked. It becomes unclickable, the arrow is hidden, the background is removed and the
        // margin is set to px2.
        if (canBaoDiList.size() == 1) {
            tvAreas.setText(canBaoDiList.get(0));
            rlAreas.setClickable(false);
            findViewById(R.id.iv_jiaofei_canbaodi1).setVisibility(View.GONE);
            rlAreas.setBackgroundResource(0);
            RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams) rlAreas.getLayoutParams();
            labelParams.setMarginStart(getResources().getDimensionPixelSize(
                    R.dimen.px2));
            rlAreas.setLayoutParams(labelParams);
            canBaoDiCode = entity.getInsuredAreas().get(0).getAreaValue();
            PersonalNum = entity.getJumpConfirms().get(0).getJumpConfirm()
                    .getPersonalNum();
            ResidentType = entity.getJumpConfirms().get(0).getJumpConfirm()
                    .getResidentType();
            time = entity.getJumpConfirms().get(0).getJumpConfirm()
                    .getMedicalYears();
            danwei = entity.getJumpConfirms().get(0).getJumpConfirm()
                    .getMedicalCommpany();
        } else {
            // Example: with three areas and the spinner on position 2, num is 2, and the code,
            // personal number, resident type, year and company all come from index 2. On first
            // display num is 0, and tvAreas keeps its layout text until an area is picked.
            canBaoDiCode = entity.getInsuredAreas().get(num).getAreaValue();
            PersonalNum = entity.getJumpConfirms().get(num).getJumpConfirm()
                    .getPersonalNum();
            ResidentType = entity.getJumpConfirms().get(num).getJumpConfirm()
                    .getResidentType();
            time = entity.getJumpConfirms().get(num).getJumpConfirm()
                    .getMedicalYears();
            danwei = entity.getJumpConfirms().get(num).getJumpConfirm()
                    .getMedicalCommpany();
        }

    }

    private void initView() {

        // The right title view becomes a cancel button colored title_bg, handled in onClick.
        initTitleOne("确认缴费信息", false, 0);
        ((TextView) findViewById(R.id.iv_title_right)).setText("取消");
        ((TextView) findViewById(R.id.iv_title_right)).setTextColor(getResources().getColor(R.color.title_bg));
        tvAreas = (TextView) findViewById(R.id.jiaofei_canbaodi1);
        rlAreas = (RelativeLayout) findViewById(R.id.rl_jiaofei_canbaodi);


        findViewById(R.id.jiaofei_post).setOnClickListener(this);
        findViewById(R.id.iv_title_right).setOnClickListener(this);
        rlAreas.setOnClickListener(this);
        // The confirm request shares this dialog. It is shown before sending and dismissed in both
        // callbacks.
        dialog = new DialogLoading(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Confirm is refused while the area text is empty or still shows the placeholder
            // prompt, so no request is sent without an area.
            case R.id.jiaofei_post:
                // 确认缴费
                if (tvAreas.getText() == null || "".equals(tvAreas.getText())
                        || "请选择缴费区域".equals(tvAreas.getText())) {
                    CB_Toast.showText(this, "请选择参保区域!");
                    return;
                }
                // Money is read from the confirm record at num when the button is clicked. The
                // other values come from fields that initData or the area selection filled.
                ConfiredJiaoFei(
                        time,// Year
                        Card,// IdentityCard
                        GloableEntity.userId,// PassportId
                        Name,//Name
                        entity.getJumpConfirms().get(num).getJumpConfirm()
                                .getMoney(),//Money
                        danwei,//MedicalCommpany
                        PersonalNum,//PersonalNum
                        ResidentType,//ResidentType
                        canBaoDiCode);//canBaoDiCode
                break;
            case R.id.rl_jiaofei_canbaodi:
                // An absent list means the entity was never read because From was not 0 or 1, so
                // the click does nothing.
                if (canBaoDiList == null || canBaoDiList.size() == 0) {
                    return;
                }
                // A single-item list sets area 0 directly instead of opening the spinner.
                if (canBaoDiList.size() == 1) {
                    tvAreas.setText(canBaoDiList.get(0));
                    canBaoDiCode = entity.getInsuredAreas().get(0)
                            .getAreaValue();
                } else {
                    SelectedItemSpinner spinner = new SelectedItemSpinner(this, canBaoDiList,
                            new onSpinnerItemSelected() {

                                @Override
                                public void OnItemSelectedBack(int position) {
                                    tvAreas.setText(canBaoDiList.get(position));
                                    // 用户选择参保区域
                                    canBaoDiCode = entity.getInsuredAreas().get(position)
                                            .getAreaValue();
                                    // num must change before initData so that the refresh reads
                                    // the newly picked record.
                                    num = position;
                                    initData();
                                }
                            }, 1);
                    // The spinner takes the row's width and opens just below the row.
                    spinner.setWidth(rlAreas.getWidth());
                    spinner.showViewDowm(rlAreas);
                }
                break;
            case R.id.iv_title_right:
                // From 1 simply closes the screen, while From 0 also returns result code 2 to the
                // caller. For other values, the button has no effect.
                if (From == 1) {
                    finish();
                } else if (From == 0) {
                    Intent intent = new Intent(this, JFHomeCenterJiaoFeiInptuActivity.class);
                    setResult(2, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * 确认缴费信息
     */
    private void ConfiredJiaoFei(String Year, String IdentityCard, String PassportId,
            String Name,
            String Money,
            String MedicalCommpany, String PersonalNum, String ResidentType, String canBaoDiCode) {
        // Both callbacks dismiss this dialog first, so it closes whether the request succeeds,
        // fails or returns unreadable JSON.
        dialog.show();
        ApiUtil.getInstance(this).sendRequest(
                ApiRequest.ConfiredJiaoFei(Year, IdentityCard, PassportId,
                        Name, Money, MedicalCommpany, PersonalNum, ResidentType,
                        canBaoDiCode, new ApiListener<String>() {

                            @Override
                            public void onErrorResponse(VolleyError error, String tag) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onResponse(String response, String tag) {
                                dialog.dismiss();
                                System.out.println("确认缴费信息" + response);
                                JSONObject object = null;
                                try {
                                    object = new JSONObject(response);
                                    // Code 0 means success. For any other code, the server's
                                    // Message is shown.
                                    int code = object.getInt("Code");
                                    if (code == 0) {
                                        String data = object.getString("Data");
                                        // Data must be present and not the literal text "null"
                                        // before it is parsed as a PayAtOnceEntity. Otherwise the
                                        // Message is shown.
                                        if (data != null && !"null".equals(data)) {
                                            PayAtOnceEntity PayAtOnceEntity =
                                                    JsonUtil.getObject(
                                                            data, PayAtOnceEntity.class);
                                            Intent intent0 =
                                                    new Intent(JFHomeCenterJiaoFeiConfiredActivity.this,
                                                            ZFGotoPayActivity2.class);
                                            // The pay screen receives From 3 and the entity under
                                            // "Pay". This screen is not finished here; the
                                            // pay-success broadcast closes it.
                                            intent0.putExtra("From", 3);
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("Pay", PayAtOnceEntity);
                                            intent0.putExtras(bundle);
                                            startActivity(intent0);
                                        } else {
                                            CB_Toast.showText(
                                                    JFHomeCenterJiaoFeiConfiredActivity.this,
                                                    object.getString("Message"));
                                        }
                                    } else {
                                        CB_Toast.showText(
                                                JFHomeCenterJiaoFeiConfiredActivity.this,
                                                object.getString("Message"));
                                    }
                                } catch (JSONException e) {
                                    // A response that is not valid JSON or lacks a field is told
                                    // to the user. The dialog has already been dismissed.
                                    e.printStackTrace();
                                    CB_Toast.showText(JFHomeCenterJiaoFeiConfiredActivity.this, "好像出错了");
                                }
                            }
                        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in initActivity.
        LocalBroadcastUtils.getInstance(this).unregisterReceiver(receiver);
    }
}
