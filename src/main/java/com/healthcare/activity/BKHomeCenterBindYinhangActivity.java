/*
 * Form screen with five text fields and one submit button. A click on tv_post checks the fields in
 * order, shows a toast naming the first empty one, and passes all five texts to PostRegisterYiBao
 * only when none are empty. As an ApiListener, onResponse prints the raw response.
 */
package com.healthcare.activity;

import android.view.View;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.healthcare.http.ApiListener;
import com.healthcare.jiankangguanli.R;
import com.healthcare.views.CB_Toast;

/**
 * 绑定医保详细信息
 */
public class BKHomeCenterBindYinhangActivity extends BaseActivity implements View.OnClickListener,ApiListener<String> {

    /**
     * Read only at submit time; the checks use toString().equals(""), so whitespace counts as
     * filled.
     */
    private EditText etName, etCard, etYiNum, etYiPass, etSid;


    @Override
    protected void initActivity() {
        // The layout must be set before initView looks up the fields.
        setContentView(R.layout.home_center_bind_details);
        initView();
    }

    private void initView() {
        etName = (EditText) findViewById(R.id.et_register2_name);
        etCard = (EditText) findViewById(R.id.et_register2_zheng);
        etYiNum = (EditText) findViewById(R.id.et_register2_yibao);
        etYiPass = (EditText) findViewById(R.id.et_register2_pass);
        etSid = (EditText) findViewById(R.id.et_register2_code);

        findViewById(R.id.tv_post).setOnClickListener(this);
        initTitleOne("社保卡绑定",true,0);
    }

    private void PostRegisterYiBao(String name, String card, String yibaonum, String yibaopass, String yibaosid) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_post:
                // The order of checks decides which toast appears. For example, with name and ID
                // filled but the card number empty, only the card number prompt is shown.
                if (etName.getText().toString().equals("")) {
                    CB_Toast.showText(BKHomeCenterBindYinhangActivity.this, "请输入姓名！");
                } else if (etCard.getText().toString().equals("")) {
                    CB_Toast.showText(BKHomeCenterBindYinhangActivity.this, "请输入身份证号！");
                } else if (etYiNum.getText().toString().equals("")) {
                    CB_Toast.showText(BKHomeCenterBindYinhangActivity.this, "请输入医保卡号！");
                } else if (etYiPass.getText().toString().equals("")) {
                    CB_Toast.showText(BKHomeCenterBindYinhangActivity.this, "请输入医保卡密码！");
                } else if (etSid.getText().toString().equals("")) {
                    CB_Toast.showText(BKHomeCenterBindYinhangActivity.this, "请输入医保卡SID！");
                } else {
                    PostRegisterYiBao(etName.getText().toString(), etCard.getText().toString(), etYiNum.getText().toString(), etYiPass.getText().toString(), etSid.getText().toString());
                }
                break;
        }
    }

    @Override
    public void onResponse(String response, String tag) {
        // Prints the raw response after a fixed prefix, without parsing it.
        System.out.println("绑定社保卡"+response);
    }

    @Override
    public void onErrorResponse(VolleyError error, String tag) {

    }
}
