/*
 * Lets a user reset a forgotten password in three server round trips: a text code is requested for
 * the entered phone number, the phone and code pair is checked, and only after that check succeeds
 * is the new password sent. The activity itself listens for the code check and hands success to a
 * main-thread handler that starts the reset. The code request and the reset each use their own
 * anonymous listener. The phone number and new password are copied into fields on submit so the
 * handler can read them later. One loading dialog spans the check and the reset until the reset
 * reply dismisses it, and a 60-second timer blocks repeat code requests.
 */
package com.healthcare.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.healthcare.http.ApiListener;
import com.healthcare.http.ApiRequest;
import com.healthcare.http.ApiUtil;
import com.healthcare.jiankangguanli.R;
import com.healthcare.util.UserIofoUtils;
import com.healthcare.views.CB_Toast;
import com.healthcare.views.DialogLoading;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码页面
 */
public class DLForgePasstActivity extends BaseActivity implements View.OnClickListener, ApiListener<String>{
    private TextView tvGetCode;
    private EditText etPhone,etPass,etCode;
    private ImageView ivPassSetting;
    /**
     * True while the password field masks its text; it flips on each tap of the eye icon.
     */
    private boolean invisiable=true;
    private DialogLoading dialog;
    private MyCountDownTimer timer;
    /**
     * Inputs copied at submit time; ResetPass reads phoneNum and passWord after the code check
     * returns, so edits made while the request is in flight do not change what is sent.
     */
    private String phoneNum,passWord,Code;

    @Override
    protected void initActivity() {
        setContentView(R.layout.activity_forget);
        initView();
        setListener();
    }

    private void setListener() {
        tvGetCode.setOnClickListener(this);
        findViewById(R.id.tv_zhaohui).setOnClickListener(this);
        ivPassSetting.setOnClickListener(this);
        findViewById(R.id.iv_title_right).setOnClickListener(this);
    }

    private void initView() {
        initTitleOne("重置密码", false, 0);
        ((TextView)findViewById(R.id.iv_title_right)).setText("登录");
        tvGetCode= (TextView) findViewById(R.id.tv_get_code);
        etPhone= (EditText) findViewById(R.id.et_zhaohui_phone);
        etPass= (EditText) findViewById(R.id.et_zhaohui_pass);
        etCode= (EditText) findViewById(R.id.et_zhaohui_code);
        ivPassSetting= (ImageView) findViewById(R.id.iv_zhaohui_setting);

        // Counts down 60000 ms in 1000 ms steps, but is started only after the server accepts a
        // code request.
        timer=new MyCountDownTimer(60000,1000);
        dialog=new DialogLoading(this);

    }

    /**
     * Turns the code button into a countdown label and keeps it unclickable until the timer ends.
     */
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            long timeTemp = millisUntilFinished;
            long time = timeTemp ;
            // Reduces milliseconds to whole seconds; since this timer never exceeds 60000 ms, the
            // modulo chain leaves the quotient as it is, e.g. 45300 ms gives 45300 / 1000 = 45,
            // and every remainder step keeps 45.
            time = time / 1000 % 31536000 % 2592000 % 86400 % 3600 % 60;
            long sec = time;
            tvGetCode.setText(sec+"秒后重新获取");
            // Set on every tick so the button stays blocked for the whole countdown; onFinish
            // makes it clickable again.
            tvGetCode.setClickable(false);
        }

        @Override
        public void onFinish() {
            // 当时间为0的时候做相关的处理
            tvGetCode.setText("获取验证码");
            tvGetCode.setClickable(true);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_zhaohui_setting://设置密码是否可见
                // When the field is masked, this shows plain text and the 'show' icon, and the
                // else branch re-masks it; postInvalidate redraws the field with the new
                // transformation.
                if (invisiable){
                    ivPassSetting.setBackground(getResources().getDrawable(R.drawable.login_pass_show));
                    etPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    invisiable=false;
                    etPass.postInvalidate();

                }else {
                    etPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivPassSetting.setBackground(getResources().getDrawable(R.drawable.login_pass_hide));
                    invisiable=true;
                    etPass.postInvalidate();
                }
                break;
            case R.id.tv_get_code://获取验证码
                // A code request only needs phone and password to be non-empty; the 11-character
                // phone check is applied only on submit.
                if (etPhone.getText().toString().equals("")){
                    CB_Toast.showText(this,"手机号不能为空！");
                }else if(etPass.getText().toString().equals("")){
                    CB_Toast.showText(this,"密码不能为空！");
                }else {
                    phoneNum=etPhone.getText().toString();
                    getPhoneCode(phoneNum);
                }
                break;
            case R.id.tv_zhaohui://找回密码
                // Checks run in order, and the first empty or wrongly sized field shows its toast
                // and stops; the phone must be exactly 11 characters.
                if (etPhone.getText().toString().equals("")){
                    CB_Toast.showText(this,"手机号不能为空！");
                }else if(etPass.getText().toString().equals("")){
                    CB_Toast.showText(this,"密码不能为空！");
                }else if(etCode.getText().toString().equals("")){
                    CB_Toast.showText(this,"验证码不能为空！");
                }else if (etPhone.getText().toString().length()!=11){
                    CB_Toast.showText(this,"输入正确手机号！");
                }else {
                    phoneNum=etPhone.getText().toString();
                    passWord=etPass.getText().toString();
                    Code=etCode.getText().toString();
                    // The fields are saved before the request because the handler reads them once
                    // the check succeeds.
                    JudgePhoneCode(phoneNum, Code);
                }
                break;
            case R.id.iv_title_right:
                Intent intent = new Intent(this, DLLoginActivity.class);
                // from=3 tells the login screen to broadcast success and close after logging in.
                intent.putExtra("from",3);
                startActivity(intent);
                finish();
                break;
        }
    }

    private void JudgePhoneCode(String phone,String Code) {
        // Replies arrive in this activity's onResponse or onErrorResponse; on success the dialog
        // is not dismissed there, so it stays up through ResetPass.
        dialog.show();
        ApiUtil.getInstance(this).sendRequest(ApiRequest.JudgePhoneRequest(phone,Code,this));
    }


    /**
     * 获取验证证码
     */
    private void getPhoneCode(String phone) {
        dialog.show();
        ApiUtil.getInstance(DLForgePasstActivity.this).sendRequest(ApiRequest.getPhoneRequest(phone,new ApiListener<String>() {
            @Override
            public void onResponse(String result, String tag) {
                dialog.dismiss();
                try {
                    System.out.println("数据加载---" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    // Code 0 means the server sent the code, so only then does the countdown
                    // start; any other Code shows the server's Message, and a JSON parse failure
                    // is only printed.
                    if (jsonObject.getInt("Code")==0){
                        timer.start();
                    }else {
                        CB_Toast.showText(DLForgePasstActivity.this, jsonObject.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            @Override
            public void onErrorResponse(VolleyError error, String tag) {
                dialog.dismiss();
                CB_Toast.showText(DLForgePasstActivity.this,"网络异常,请检查网络状态");
            }
        } ) );
    }




    @Override
    public void onResponse(String result, String tag) {
        try {
            System.out.println("数据加载---" + result);
            JSONObject jsonObject = new JSONObject(result);
            // On success the dialog stays open and the reset is deferred to the handler through a
            // message with arg1 0; on a non-zero Code the dialog closes and the server's Message
            // is shown.
            if (jsonObject.getInt("Code")==0){
                Message msg=handler.obtainMessage();
                msg.arg1=0;
                msg.sendToTarget();
            }else {
                dialog.dismiss();
                CB_Toast.showText(this, jsonObject.getString("Message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onErrorResponse(VolleyError error, String tag) {
        dialog.dismiss();
        CB_Toast.showText(this,"网络异常,请检查网络状态");
    }

    /**
     * 主线程处理
     */

    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // arg1 0 is the only case handled; any other value does nothing.
            switch (msg.arg1){
                case 0:
                    ResetPass(phoneNum,passWord);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so they no longer update the button after the activity is destroyed.
        timer.cancel();
    }

    /**
     * 重置密码
     */
    protected void ResetPass(String phoneNum, String passWord) {
        // Sends the saved phone and new password; on Code 0 it cancels the countdown, stores the
        // new password locally through UserIofoUtils.ResetPass and closes the page, otherwise it
        // shows the server's Message. The loading dialog is dismissed before any reply is parsed.
        ApiUtil.getInstance(this).sendRequest(ApiRequest.ResetPass(phoneNum, passWord, new ApiListener<String>() {
            @Override
            public void onResponse(String result, String tag) {
                dialog.dismiss();
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getInt("Code") == 0) {
                        timer.cancel();
                        CB_Toast.showText(DLForgePasstActivity.this, "修改成功，请登录");
                        UserIofoUtils.ResetPass(DLForgePasstActivity.this, passWord);
                        System.out.println("跳回到登陆界面");
                        finish();
                    } else {
                        CB_Toast.showText(DLForgePasstActivity.this, object.getString("Message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error, String tag) {
                dialog.dismiss();
                CB_Toast.showText(DLForgePasstActivity.this, "网络异常,请检查网络状态");
            }
        }));

    }
}
