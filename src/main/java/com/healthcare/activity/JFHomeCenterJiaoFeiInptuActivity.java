/*
 * Collects a payer's name and ID card number, sends them to the server and, on a success code,
 * opens the confirmation activity with the parsed result. The activity is its own request
 * listener, so the reply comes back to onResponse, which also dismisses the loading dialog shown
 * when the request starts. It closes itself when the pay-success local broadcast arrives or when
 * the confirmation activity returns result code 2. The receiver is registered in initActivity and
 * removed in onDestroy.
 */
package com.healthcare.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.healthcare.entity.JiaoFeiInputEntity;
import com.healthcare.http.ApiListener;
import com.healthcare.http.ApiRequest;
import com.healthcare.http.ApiUtil;
import com.healthcare.jiankangguanli.R;
import com.healthcare.util.JsonUtil;
import com.healthcare.util.LocalBroadcastUtils;
import com.healthcare.views.CB_Toast;
import com.healthcare.views.DialogLoading;

import org.json.JSONException;
import org.json.JSONObject;

public class JFHomeCenterJiaoFeiInptuActivity extends BaseActivity implements View.OnClickListener, ApiListener<String> {
    private EditText etName;
    private EditText etShenfenzheng;
    private DialogLoading dialog;
    private String name;
    private String shenfenzheng;
    private JiaoFeiInputEntity entity;

    @Override
    protected void initActivity() {
        setContentView(R.layout.activity_jiaofei_input);
        //注册支付成功广播
        IntentFilter filter = new IntentFilter("com.healthcare.pay.success");
        // Registered before the views are built; the same receiver object must be passed to
        // unregisterReceiver in onDestroy.
        LocalBroadcastUtils.getInstance(this).registerReceiver(receiver, filter);
        initView();
    }

    // 支付成功广播，收到后关闭界面
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && TextUtils.equals(intent.getAction(), "com.healthcare.pay.success")) {
                System.out.println("接收到支付成功返回的通知");
                finish();
            }
        }
    };

    /**
     * 初始化视图
     */
    private void initView() {
        initTitleOne("廊坊市居民医保缴费", true, 0);
        etName = (EditText) findViewById(R.id.jiaofei_input_name);
        etShenfenzheng = (EditText) findViewById(R.id.jiaofei_input_senfenzheng);
        findViewById(R.id.jiaofei_input_post).setOnClickListener(this);
        dialog = new DialogLoading(this);
    }

    @Override
    public void onClick(View v) {
        // The typed values are kept in fields because onResponse later passes them on as the Name
        // and Card extras; each click overwrites them.
        name = etName.getText().toString();
        shenfenzheng = etShenfenzheng.getText().toString();
        // Only a completely empty field is rejected, so whitespace-only input is sent; the name is
        // checked first, so with both fields empty only the name prompt shows.
        if ("".equals(name)) {
            CB_Toast.showText(this, "请输入缴费人姓名!");
            return;
        } else if ("".equals(shenfenzheng)) {
            CB_Toast.showText(this, "请输入身份证号!");
            return;
        }
        GoToJiaoFei(name, shenfenzheng);
    }

    /**
     * 根据姓名和身份证号查询缴费信息
     *
     * @param name      姓名
     * @param shenfenzheng 身份证号
     */
    private void GoToJiaoFei(final String name, final String shenfenzheng) {
        dialog.show();
        ApiUtil.getInstance(this).sendRequest(
                ApiRequest.JiaoFeiInput(name, shenfenzheng, this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 matches the one used in onResponse; result code 2 from the confirmation
        // activity closes this screen too.
        if (requestCode == 2 && resultCode == 2) {
            finish();
        }
    }

    @Override
    public void onResponse(String arg0, String arg1) {
        System.out.println("返回数据" + arg0);
        // Dismissed before parsing so the dialog also closes when the reply is not valid JSON.
        dialog.dismiss();
        JSONObject object;
        try {
            object = new JSONObject(arg0);
            if (object.getInt("Code") == 0) {
                entity = JsonUtil.getObject(object.getString("Data"), JiaoFeiInputEntity.class);
                Intent intent = new Intent(JFHomeCenterJiaoFeiInptuActivity.this, JFHomeCenterJiaoFeiConfiredActivity.class);
                // From is 0 here; the list activity sends 1 and starts the same confirmation
                // screen without waiting for a result.
                intent.putExtra("From", 0);
                intent.putExtra("Name", name);
                intent.putExtra("Card", shenfenzheng);
                Bundle bundle = new Bundle();
                bundle.putSerializable("Entity", entity);
                intent.putExtras(bundle);
                startActivityForResult(intent, 2);
            } else {
                CB_Toast.showText(this, object.getString("Message"));
            }
        } catch (JSONException e) {
            // A reply lacking Code, Data or Message ends here with only a stack trace and no
            // message to the user.
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError arg0, String arg1) {
        dialog.dismiss();
        CB_Toast.showText(this, "网络异常,请检查网络!");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastUtils.getInstance(this).unregisterReceiver(receiver);
    }
}
