/*
 * Lets the user bind a social insurance card to the current user: the screen collects name, ID
 * number, card number, card password and SID, and refuses to submit until all five are filled. On
 * submit it shows a loading dialog and sends a bind request for GloableEntity.userId through
 * ApiUtil, with itself as the listener. The reply comes back to onResponse. Code 0 parses Data
 * into entity, saves it through UserIofoUtils, sets GloableEntity.isBindCard and leaves the
 * screen. Any other code shows the server's Message. The "Bind" intent extra decides whether
 * leaving returns result code 5.
 */
package com.healthcare.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.healthcare.entity.HomeBindSheBaoEntity;
import com.healthcare.http.ApiListener;
import com.healthcare.http.ApiRequest;
import com.healthcare.http.ApiUtil;
import com.healthcare.http.GloableEntity;
import com.healthcare.jiankangguanli.R;
import com.healthcare.util.JsonUtil;
import com.healthcare.util.UserIofoUtils;
import com.healthcare.views.CB_Toast;
import com.healthcare.views.DialogLoading;
import com.healthcare.views.RegisterDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定社保详细信息
 */
public class BKHomeCenterBindShebaoActivity extends BaseActivity implements View.OnClickListener, ApiListener<String> {

    /**
     * Input fields from the layout, read only when tv_post is clicked.
     */
    private EditText etName, etCard, etYiNum, etYiPass, etSid;
    /**
     * Copies of the field texts, set only after all five fields pass the empty check.
     */
    private String yibaonum, yibaopass, yibaosid;
    private String name, card;
    /**
     * Created in initView so PostRegisterYiBao can show it; each branch of onResponse and
     * onErrorResponse dismisses it.
     */
    private DialogLoading dialog;
    /**
     * Turned true only after a successful bind, then returned to the caller under the key
     * "Change".
     */
    private boolean Change = false;
    private ImageView ivPassSett;
    /**
     * True while the password is masked; each tap on ivPassSett flips it.
     */
    private boolean invisiable = true;
    /**
     * Defaults to -1 when the caller gives no "Bind" extra; only the value 1 makes BackToActivity
     * skip setting a result.
     */
    private int Bind = -1;
    private HomeBindSheBaoEntity entity;

    @Override
    protected void initActivity() {
        setContentView(R.layout.home_center_bind_shebao);
        // Read before initView, so it is known before any click can reach BackToActivity.
        Bind = getIntent().getIntExtra("Bind", -1);
        initView();
    }

    private void initView() {
        // The dialog must exist before any click, because PostRegisterYiBao calls show() on it.
        dialog=new DialogLoading(this);
        ivPassSett = (ImageView) findViewById(R.id.iv_pass_setting_);

        etName = (EditText) findViewById(R.id.et_register2_name);
        etCard = (EditText) findViewById(R.id.et_register2_zheng);
        etYiNum = (EditText) findViewById(R.id.et_register2_yibao);
        etYiPass = (EditText) findViewById(R.id.et_register2_pass);
        etSid = (EditText) findViewById(R.id.et_register2_code);

        findViewById(R.id.iv_help_).setOnClickListener(this);
        findViewById(R.id.iv_help2_).setOnClickListener(this);
        // Both help icons fall into one switch case and open the same RegisterDialog.
        ivPassSett.setOnClickListener(this);

        findViewById(R.id.tv_post).setOnClickListener(this);
        // Skipping finishes without calling setResult.
        findViewById(R.id.tv_tiaoguo2).setOnClickListener(this);
        initTitleOne("社保卡绑定", true, 0);
    }

    /**
     * Passes this activity as the listener, so the outcome arrives in onResponse or
     * onErrorResponse.
     */
    private void PostRegisterYiBao(String name, String card, String yibaonum, String yibaopass, String yibaosid) {
        dialog.show();
        ApiUtil.getInstance(BKHomeCenterBindShebaoActivity.this).sendRequest(ApiRequest.
                BindYiBaoRequest(GloableEntity.userId,name,card,yibaonum,yibaopass,yibaosid,BKHomeCenterBindShebaoActivity.this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Fields are checked top to bottom and only the first empty one is reported. For
            // example, with a name but no ID number, the toast asks for the ID and no request is
            // sent. Texts are not trimmed, so a field holding only spaces passes.
            case R.id.tv_post:
                //绑定医保卡 逻辑   返回并刷新数据
                if (etName.getText().toString().equals("")) {
                    CB_Toast.showText(BKHomeCenterBindShebaoActivity.this, "请输入姓名！");
                } else if (etCard.getText().toString().equals("")) {
                    CB_Toast.showText(BKHomeCenterBindShebaoActivity.this, "请输入身份证号！");
                } else if (etYiNum.getText().toString().equals("")) {
                    CB_Toast.showText(BKHomeCenterBindShebaoActivity.this, "请输入社保卡号！");
                } else if (etYiPass.getText().toString().equals("")) {
                    CB_Toast.showText(BKHomeCenterBindShebaoActivity.this, "请输入社保卡密码！");
                } else if (etSid.getText().toString().equals("")) {
                    CB_Toast.showText(BKHomeCenterBindShebaoActivity.this, "请输入社保卡SID！");
                } else{
                    name=etName.getText().toString();
                    card=etCard.getText().toString();
                    yibaonum=etYiNum.getText().toString();
                    yibaopass=etYiPass.getText().toString();
                    yibaosid=etSid.getText().toString();
                    System.out.println("绑定医保卡");
                    PostRegisterYiBao(name, card, yibaonum, yibaopass, yibaosid);
                }
                break;
            case R.id.iv_help2_:
            case R.id.iv_help_:
                new RegisterDialog(BKHomeCenterBindShebaoActivity.this).show();
                break;
            case R.id.iv_pass_setting_:
                // First tap: invisiable is true, so the password is shown as plain text with the
                // "show" icon. A second tap masks it again.
                if (invisiable) {
                    ivPassSett.setBackground(getResources().getDrawable(R.drawable.login_pass_show));
                    etYiPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    invisiable = false;
                    ivPassSett.postInvalidate();
                } else {
                    etYiPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivPassSett.setBackground(getResources().getDrawable(R.drawable.login_pass_hide));
                    invisiable = true;
                    etYiPass.postInvalidate();
                }
                break;
            case R.id.tv_tiaoguo2:
                finish();
                break;
        }
    }

    @Override
    public void onResponse(String response, String tag) {
       System.out.println("社保卡绑定返回数据");
        try {
            JSONObject object=new JSONObject(response);
            // A missing "Code" or "Data" key throws JSONException and ends in the catch branch
            // below.
            int code=object.getInt("Code");
            if(code==0){
                String data=object.getString("Data");
                entity= JsonUtil.getObject(data, HomeBindSheBaoEntity.class);
                //保存用户医保信息
                UserIofoUtils.SaveBindInfo(this,entity.getRealName(),entity.getIdentityCard(),entity.getSinCardNo()
                        ,entity.getSinCardId(),entity.getSinCardPhone(),entity.getSex(),entity.getIsBindSinCard());
                // Runs after SaveBindInfo, so the stored card details are in place before the full
                // user info is loaded.
                UserIofoUtils.getUserAllInfo(this);//获取用户的全部信息
                GloableEntity.isBindCard = true; //绑定成功
                dialog.dismiss();
                CB_Toast.showText(this,"绑定成功");
                Change=true;
                BackToActivity();
            }else{
                dialog.dismiss();
                CB_Toast.showText(this,object.getString("Message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            dialog.dismiss();
            CB_Toast.showText(this,"网络异常,请检查网络状态");
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, String tag) {
        dialog.dismiss();
        CB_Toast.showText(this,"网络异常,请检查网络状态");
    }

    /**
     * With Bind == 1 the screen just closes. With any other value, including the default -1, it
     * returns result code 5 whose "Change" extra is true after a successful bind.
     */
    private void BackToActivity() {
        if (Bind == 1) {
            finish();
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putBoolean("Change", Change);
            intent.putExtras(bundle);
            setResult(5, intent);
            finish();
        }
    }
}
