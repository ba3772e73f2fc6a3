/*
 * Runs the first registration screen: it checks the phone number, password and verification code
 * the user enters, requests and validates an SMS code, registers the account and then opens
 * DLRegisterActivity2. A code request goes through getPhoneCode, which starts a 60-second
 * countdown on success. A register tap first checks the code with JudgePhoneCode, whose reply
 * comes back to this activity's onResponse. On success that posts a message to the handler, which
 * then calls RegisterPhone. The phone and password fields are copied into phoneNum and passWord
 * before the check starts, and the handler reads them later.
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
import com.healthcare.http.GloableEntity;
import com.healthcare.jiankangguanli.R;
import com.healthcare.util.UserIofoUtils;
import com.healthcare.views.CB_Toast;
import com.healthcare.views.DialogLoading;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 *
 */
public class DLRegisterActivity extends BaseActivity implements
        View.OnClickListener, ApiListener<String> {
    private EditText etPhone, etPass, etCode;
    private TextView tvGetCode;
    /**
     * Countdown that relabels and disables the get-code button for 60 seconds after a code was
     * sent, and is cancelled in onDestroy.
     */
    private MyCountDownTimer timer;
    private DialogLoading dialog;
    /**
     * Snapshots of the inputs taken on the register tap, so the handler still has them when
     * RegisterPhone runs after the asynchronous code check.
     */
    private String phoneNum, passWord, code;
    private ImageView ivPassSetting, ivXieYi;
    /**
     * True while the password is masked; each tap on the eye icon flips it and swaps the icon and
     * the transformation method together.
     */
    private boolean invisiable = true;
    /**
     * Agreement checkbox state; it starts true, matching the filled circle drawable set in
     * initView.
     */
    private boolean isAgree = true;

    /**
     * initView must run before setListener, because setListener attaches listeners to tvGetCode
     * and ivPassSetting, which only initView assigns.
     */
    @Override
    protected void initActivity() {
        setContentView(R.layout.activity_register1);
        initView();
        setListener();
    }

    private void setListener() {
        tvGetCode.setOnClickListener(this);
        findViewById(R.id.tv_xieyi).setOnClickListener(this);
        findViewById(R.id.tv_post).setOnClickListener(this);// 注册
        findViewById(R.id.iv_title_right).setOnClickListener(this);// 登录
        findViewById(R.id.iv_xieyi).setOnClickListener(this);// 是否同意协议
        ivPassSetting.setOnClickListener(this);
    }

    private void initView() {
        initTitleOne("注册", false, 0);
        ((TextView) findViewById(R.id.iv_title_right)).setText("登录");
        etPhone = (EditText) findViewById(R.id.et_register_phone);// 手机号
        etPass = (EditText) findViewById(R.id.et_register_pass);// 密码
        etCode = (EditText) findViewById(R.id.et_register_code);// 验证码
        ivPassSetting = (ImageView) findViewById(R.id.iv_pass_setting);
        tvGetCode = (TextView) findViewById(R.id.tv_get_code);
        ivXieYi = (ImageView) findViewById(R.id.iv_xieyi);
        ivXieYi.setBackground((getResources().getDrawable(R.drawable.cirle)));
        // 60 000 ms total with a 1 000 ms tick, so onTick fires roughly once a second and shows
        // about 59 down to 1.
        timer = new MyCountDownTimer(60 * 1000, 1000);
        dialog = new DialogLoading(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code:// 获取验证码
                // Only an 11-character phone entry passes; an empty entry also fails the length
                // test. A password is required even just to request a code.
                if (etPhone.getText().toString().equals("")
                        || etPhone.getText().toString().length() != 11) {
                    CB_Toast.showText(this, "请输入正确手机号！");
                } else if (etPass.getText().toString().equals("")) {
                    CB_Toast.showText(this, "密码不能为空！");
                } else {
                    phoneNum = etPhone.getText().toString();
                    getPhoneCode(phoneNum);
                }
                break;
            case R.id.iv_pass_setting:
                if (invisiable) {
                    ivPassSetting.setBackground(getResources().getDrawable(
                            R.drawable.login_pass_show));
                    etPass.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    invisiable = false;
                    // Forces a redraw so the newly chosen transformation method takes effect on
                    // the visible text.
                    etPass.postInvalidate();
                } else {
                    etPass.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    ivPassSetting
                            .setBackground(getResources().getDrawable(
                                    R.drawable.login_pass_hide));
                    invisiable = true;
                    etPass.postInvalidate();
                }
                break;
            case R.id.iv_xieyi:
                // Toggles between the filled and grey circle drawables; the register branch below
                // reads isAgree to decide whether to proceed.
                if (isAgree) {
                    ivXieYi.setBackground((getResources().getDrawable(
                            R.drawable.cirle_hui)));
                    isAgree = false;
                } else {
                    ivXieYi.setBackground((getResources().getDrawable(
                            R.drawable.cirle)));
                    isAgree = true;
                }
                break;
            case R.id.tv_xieyi:
                Intent intent = new Intent(this, WEBGuideActivity.class);
                // The "From" value 3 tells WEBGuideActivity which page to show.
                intent.putExtra("From", 3);
                startActivity(intent);
                break;
            case R.id.tv_post:// 注册
                // Checks run in order phone, password, code, and only the first failure is shown
                // as a toast.
                if (etPhone.getText().toString().equals("")
                        || etPhone.getText().toString().length() != 11) {
                    CB_Toast.showText(this, "请输入正确手机号！");
                } else if (etPass.getText().toString().equals("")) {
                    CB_Toast.showText(this, "密码不能为空！");
                } else if (etCode.getText().toString().equals("")) {
                    CB_Toast.showText(this, "验证码不能为空！");
                } else if (isAgree) {
                    phoneNum = etPhone.getText().toString();
                    code = etCode.getText().toString();
                    passWord = etPass.getText().toString();
                    // Starts the chain code check, then handler, then RegisterPhone; the result
                    // arrives in onResponse below because this activity is passed as the listener.
                    JudgePhoneCode(phoneNum, code);
                }
                break;
            case R.id.iv_title_right:// 进入登录界面
                startActivity(DLLoginActivity.class);
                // Finishing here keeps the register screen from staying under the login screen in
                // the back stack.
                finish();
                break;
        }
    }

    private void JudgePhoneCode(String phone, String code) {
        // On a successful check the dialog stays up until RegisterPhone's own response dismisses
        // it; every other outcome dismisses it in the listener.
        dialog.show();
        ApiUtil.getInstance(this).sendRequest(
                ApiRequest.JudgePhoneRequest(phone, code, this));
    }

    private void getPhoneCode(String phone) {
        dialog.show();
        ApiUtil.getInstance(this).sendRequest(
                ApiRequest.getPhoneRequest(phone, new ApiListener<String>() {
                    @Override
                    public void onResponse(String result, String extra) {
                        dialog.dismiss();
                        try {
                            System.out.println("获取验证码" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            // A "Code" of "0" means the code was sent. Only then does the
                            // countdown start, so a rejected request leaves the button clickable
                            // and shows the server's "Message".
                            if (jsonObject.getString("Code").equals("0")) {
                                timer.start();
                                System.out.println("获取验证码成功！");
                            } else {
                                CB_Toast.showText(DLRegisterActivity.this,
                                        jsonObject.getString("Message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error, String extra) {
                        dialog.dismiss();
                        CB_Toast.showText(DLRegisterActivity.this, "网络异常，请检查网络状态");
                    }
                }));
    }

    private void RegisterPhone(String phone, String pass) {
        dialog.show();
        ApiUtil.getInstance(this).sendRequest(
                ApiRequest.RegisterPhoneRequest("", pass, phone,
                        new ApiListener<String>() {
                            @Override
                            public void onResponse(String result, String extra) {
                                dialog.dismiss();
                                try {
                                    System.out.println("注册过程--" + result);
                                    JSONObject jsonObject = new JSONObject(
                                            result);
                                    if (jsonObject.getString("Code").equals("0")) {
                                        // The new account's id from "Data" is stored globally;
                                        // DLRegisterActivity2 sends it with its bind request.
                                        GloableEntity.userId = jsonObject.getString("Data");
                                        UserIofoUtils.SaveRegisterInfo(
                                                DLRegisterActivity.this, pass,
                                                phone);
                                        CB_Toast.showText(
                                                DLRegisterActivity.this, "注册成功");
                                        Intent intent = new Intent(
                                                DLRegisterActivity.this,
                                                DLRegisterActivity2.class);
                                        startActivity(intent);
                                        // Finished so that going back from DLRegisterActivity2
                                        // does not return to this completed form.
                                        finish();
                                    } else {
                                        CB_Toast.showText(
                                                DLRegisterActivity.this,
                                                jsonObject.getString("Message"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError error,
                                                        String extra) {
                                dialog.dismiss();
                                CB_Toast.showText(DLRegisterActivity.this,
                                        "网络异常，请检查网络状态");
                            }
                        }));
    }

    @Override
    public void onResponse(String result, String extra) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(result);
            System.out.println("验证验证码--" + result);
            // Registration does not start in this callback. The success case is posted to the
            // handler, which calls RegisterPhone with the saved phoneNum and passWord.
            if (jsonObject.getString("Code").equals("0")) {
                Message msg = handler.obtainMessage();
                // arg1 of 0 is the only case the handler acts on.
                msg.arg1 = 0;
                msg.sendToTarget();
            } else {
                dialog.dismiss();
                CB_Toast.showText(DLRegisterActivity.this,
                        jsonObject.getString("Message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, String extra) {
        dialog.dismiss();
        CB_Toast.showText(DLRegisterActivity.this, "网络异常，请检查网络状态");
    }

    /**
     * 计时任务
     *
     */
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Example: 45 200 ms remaining gives 45 200 / 1000 = 45, and each modulus leaves 45
            // unchanged, so the label shows 45 seconds.
            long timeTemp = millisUntilFinished;
            // 剩余秒数，依次去掉年、月、日、时、分
            long sec = timeTemp / 1000 % (365 * 24 * 60 * 60) % (30 * 24 * 60 * 60)
                    % (24 * 60 * 60) % (60 * 60) % 60;
            tvGetCode.setText(sec + "秒后重新获取");
            // Disabled on every tick, so repeated taps cannot send another code request while the
            // countdown runs.
            tvGetCode.setClickable(false);
        }

        @Override
        public void onFinish() {
            tvGetCode.setText("获取验证码");
            // Re-enables requesting a code once the 60 seconds have elapsed.
            tvGetCode.setClickable(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating tvGetCode after the activity is gone.
        timer.cancel();
    }

    /**
     * Created with no looper argument while the activity is being built, so it is bound to the
     * main thread's looper and RegisterPhone runs there.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 0:
                    RegisterPhone(phoneNum, passWord);
                    break;
            }
        }
    };
}
