/*
 * Signs a user in with an account name and password, then routes them according to the integer
 * 'from' extra the caller passed. A click validates the two fields and sends the login request
 * with this activity as listener. A successful reply is parsed into a LoginSuccInfoEntity, its
 * values are copied into GloableEntity's static fields and saved together with the password.
 * jumpActivity then picks the exit: return a result, broadcast success or open the scan page.
 * Title and link buttons switch to the register or reset screens and close this one.
 */
package com.healthcare.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.healthcare.db.LoginSuccInfoEntity;
import com.healthcare.http.ApiListener;
import com.healthcare.http.ApiRequest;
import com.healthcare.http.ApiUtil;
import com.healthcare.http.GloableEntity;
import com.healthcare.jiankangguanli.R;
import com.healthcare.util.JsonUtil;
import com.healthcare.util.LocalBroadcastUtils;
import com.healthcare.util.UserIofoUtils;
import com.healthcare.views.CB_Toast;
import com.healthcare.views.DialogLoading;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 */
public class DLLoginActivity extends BaseActivity implements View.OnClickListener, ApiListener<String> {
    private EditText etLoginName, etLoginPass;
    private ImageView ivPassSetting;
    private boolean invisiable = true;
    private DialogLoading dialog;
    private String phoneNum, password;
    /**
     * Caller-supplied route code, read once in initActivity; it is -1 when the extra is absent,
     * which jumpActivity treats like any other unlisted value.
     */
    private int From = -1;//来源
    /**
     * Filled only when From is 5, and passed on unchanged to CaptureJumpActivity after login.
     */
    private String MerchantId, MerchantName;//扫码
    /**
     * Kept as a field so jumpActivity can return it to the caller when From is 1.
     */
    private LoginSuccInfoEntity loginSuccInfoEntity;

    @Override
    protected void initActivity() {
        setContentView(R.layout.activity_login);
        From = getIntent().getIntExtra("from", -1);
        if (From == 5) {
            MerchantId = getIntent().getStringExtra("MerchantId");
            MerchantName = getIntent().getStringExtra("MerchantName");
        }
        initView();
        initThirdLogin();
        setListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initThirdLogin() {
    }


    private void setListener() {
        findViewById(R.id.tv_login).setOnClickListener(this);
        findViewById(R.id.tv_forget_pass).setOnClickListener(this);
        findViewById(R.id.iv_title_right).setOnClickListener(this);
        ivPassSetting.setOnClickListener(this);
        findViewById(R.id.iv_login_qq).setOnClickListener(this);
        findViewById(R.id.iv_login_sina).setOnClickListener(this);
        findViewById(R.id.iv_login_wechat).setOnClickListener(this);

    }

    private void initView() {
        initTitleOne("登录", false, 0);
        ((TextView) findViewById(R.id.iv_title_right)).setText("注册");
        dialog = new DialogLoading(this);
        etLoginName = (EditText) findViewById(R.id.et_login_name);
        etLoginPass = (EditText) findViewById(R.id.et_login_pass);
        ivPassSetting = (ImageView) findViewById(R.id.iv_pass_setting);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pass_setting://设置密码是否可见
                // Same toggle as on the reset page: invisiable true means the field is currently
                // masked.
                if (invisiable) {
                    ivPassSetting.setBackground(getResources().getDrawable(R.drawable.login_pass_show));
                    etLoginPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    invisiable = false;
                    etLoginPass.postInvalidate();

                } else {
                    etLoginPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivPassSetting.setBackground(getResources().getDrawable(R.drawable.login_pass_hide));
                    invisiable = true;
                    etLoginPass.postInvalidate();
                }
                break;
            case R.id.tv_login://登录
                // Only emptiness is checked here; the account name has no length check, unlike the
                // phone on the reset page.
                if (etLoginName.getText().toString().equals("")) {
                    CB_Toast.showText(this, "请输入账号信息！");
                } else if (etLoginPass.getText().toString().equals("")) {
                    CB_Toast.showText(this, "登录密码不能为空！");
                } else {
                    phoneNum = etLoginName.getText().toString();
                    // Stored in a field because onResponse saves it together with the returned
                    // login data.
                    password = etLoginPass.getText().toString();
                    UserLogin(phoneNum, password);
                }
                break;
            case R.id.tv_forget_pass://跳转到找回密码页面
                Intent intent = new Intent(this, DLForgePasstActivity.class);
                startActivity(intent);
                // Clears both inputs before this screen closes.
                etLoginName.getText().clear();
                etLoginPass.getText().clear();
                finish();
                break;
            case R.id.iv_title_right://跳转到注册界面
                Intent intent2 = new Intent(this, DLRegisterActivity.class);
                startActivity(intent2);
                finish();
                break;
        }
    }

    @Override
    public void onResponse(String result, String tag) {
        try {
            System.out.println("用户登录数据---" + result);
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getInt("Code") == 0) {
                CB_Toast.showText(this, "登录成功");
                // Data holds the user object as a JSON string; if JsonUtil yields null, IsLosin is
                // reset to false and a login-failed toast is shown.
                String data = jsonObject.getString("Data");
                loginSuccInfoEntity = JsonUtil.getObject(data, LoginSuccInfoEntity.class);
                if (loginSuccInfoEntity != null) {
                    GloableEntity.userId = loginSuccInfoEntity.getPassportId();
                    GloableEntity.GuideCode = loginSuccInfoEntity.getGuidCode();
                    GloableEntity.IsLosin=true;
                    if (loginSuccInfoEntity.isIsBindSinCard()) {
                        GloableEntity.isBindCard = true;
                    } else {
                        GloableEntity.isBindCard = false;
                    }
                    if (loginSuccInfoEntity.isIsBindVisitCard()) {
                        GloableEntity.IsBindJiuzhenCard = true;
                    } else {
                        GloableEntity.IsBindJiuzhenCard = false;
                    }
                    System.out.println("就诊卡信息" + JsonUtil.getJson(loginSuccInfoEntity.getVisitCards()));
                    // The saved info is then read back into allInfoEntity, and the dialog is
                    // dismissed and jumpActivity runs only when that read returns non-null.
                    UserIofoUtils.SaveLoginInfo(DLLoginActivity.this, loginSuccInfoEntity, password);
                    GloableEntity.allInfoEntity = UserIofoUtils.getUserAllInfo(DLLoginActivity.this);
                    if (GloableEntity.allInfoEntity != null) {
                        dialog.dismiss();
                        jumpActivity();//登录成功跳转
                    }
                } else {
                    GloableEntity.IsLosin = false;
                    dialog.dismiss();
                    CB_Toast.showText(DLLoginActivity.this, "登录失败!");
                }
            } else {
                dialog.dismiss();
                CB_Toast.showText(DLLoginActivity.this, jsonObject.getString("Message"));
            }
        } catch (JSONException e) {
            // A malformed reply is reported with the same network-error toast as a transport
            // failure.
            e.printStackTrace();
            dialog.dismiss();
            CB_Toast.showText(DLLoginActivity.this, "网络异常，请检查网络状态");
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, String tag) {
        dialog.dismiss();
        CB_Toast.showText(DLLoginActivity.this, "网络异常，请检查网络状态");
    }

    /**
     * 登陆成功跳转
     */
    private void jumpActivity() {
        // Routes by From: 0 leaves this screen open and the built intent unused, 1 returns result
        // code 1 with the entity under "UserInfo", and 5 opens CaptureJumpActivity with the
        // merchant extras. Every other value, including 2, 3 and -1, broadcasts "com.healthcare"
        // through LocalBroadcastUtils and closes.
        Intent intent = new Intent();
        if (From == 0) {
            // 来源为0时不做跳转
        } else if (From == 1) {
            System.out.println("跳回fragment");
            Bundle bundle = new Bundle();
            bundle.putSerializable("UserInfo", loginSuccInfoEntity);
            intent.putExtras(bundle);
            setResult(1, intent);
            finish();
        } else if (From == 2) {
            LocalBroadcastUtils.getInstance(this).senBroadcast("com.healthcare");//通知登录成功
            finish();
        } else if (From == 3) {
            LocalBroadcastUtils.getInstance(this).senBroadcast("com.healthcare");//通知登录成功
            finish();
        } else if (From == 5) {//扫码
            Intent intent1 = new Intent(this, CaptureJumpActivity.class);
            intent1.putExtra("MerchantId", MerchantId);
            intent1.putExtra("MerchantName", MerchantName);
            startActivity(intent1);
            // The success broadcast is sent after the scan page is started, and this screen then
            // closes.
            LocalBroadcastUtils.getInstance(this).senBroadcast("com.healthcare");//通知登录成功
            finish();
        } else {
            LocalBroadcastUtils.getInstance(this).senBroadcast("com.healthcare");//通知登录成功
            finish();
        }
    }

    /**
     * 用户登录
     */
    private void UserLogin(String phone, String pass) {
        // The reply goes to this activity's onResponse or onErrorResponse, which close the dialog
        // shown here.
        dialog.show("登录中...");
        ApiUtil.getInstance(DLLoginActivity.this).sendRequest(ApiRequest.loginRequest(phone, pass, this));
    }


}
