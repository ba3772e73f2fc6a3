/*
 * Shows the outcome screen after a payment, laid out according to the integer "buyWay" extra.
 * initActivity sets the content view and reads "OrderId" and "buyWay" before initView runs,
 * because initView looks up views and branches on buyWay. Values 3, 2 and 1 each fill a different
 * part of the layout and wire their own click target, which onClick later handles. When the
 * activity is destroyed it sends the "com.healthcare.pay.success" local broadcast, whichever
 * branch ran.
 */
package com.healthcare.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.healthcare.jiankangguanli.R;
import com.healthcare.util.LocalBroadcastUtils;

/**
 * 功能：支付结果
 */
public class ZFPayResultActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout rlYuYue;
	private TextView tvOrderDetails;
	private TextView tvPayFailed;
	private TextView tvPaySuccess;
	private ImageView ivPayResult;
	private String PayCode;
	/**
	 * Stays -1 when the extra is missing; then no branch in initView or onClick matches, so only
	 * the title is set and nothing responds to clicks.
	 */
	private int buyWay=-1;
	private LinearLayout llSaoma;
	private TextView tvSaomaStatus;
	private TextView tvSaomaMoney;
	private TextView tvSaomaShoukuan;
	private TextView tvSaomaGo;
	private ImageView ivSaoma;
	private TextView tvSaoMaId;
	
	private ImageView ivPayResultSaoma;
	
	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_pay_result);
		// Kept only so that buyWay 1 can pass it on as "OrderId" to the reservation detail screen.
		PayCode=getIntent().getStringExtra("OrderId");
		buyWay=getIntent().getIntExtra("buyWay", -1);
		System.out.println("获取到的数据"+PayCode);
		System.out.println("支付方式---，用途---"+buyWay);
		initView();
	}

	private void initView() {
		rlYuYue=(RelativeLayout) findViewById(R.id.yuyue_pay_result);
		tvOrderDetails=(TextView) findViewById(R.id.tv_order_details_pay_result);
		tvPayFailed=(TextView) findViewById(R.id.tr_error_pay_result);
		tvPaySuccess=(TextView) findViewById(R.id.tv_pay_result_status);
		ivPayResult=(ImageView) findViewById(R.id.iv_pay_result_status);
		llSaoma=(LinearLayout) findViewById(R.id.saoma_pay_result);
		tvSaomaStatus=(TextView) findViewById(R.id.saoma_payresult_status);
		tvSaomaMoney=(TextView) findViewById(R.id.saoma_payresult_money);
		tvSaomaShoukuan=(TextView) findViewById(R.id.saoma_input_shoukuanfang);
		tvSaomaGo=(TextView) findViewById(R.id.saoma_payresult_chakan);
		ivSaoma=(ImageView) findViewById(R.id.iv_saoma_pay_result);
		tvSaoMaId=(TextView) findViewById(R.id.saoma_input_orderid);
		
		// buyWay 3 replaces the status text and link label; its details link simply closes this
		// screen.
		if(buyWay==3){
			tvPaySuccess.setText("恭喜您,已缴费成功!");
			tvOrderDetails.setText("查看订单详情");
			ivPayResult.setBackground(getResources().getDrawable(R.drawable.success));
			tvOrderDetails.setOnClickListener(this);
		}else if(buyWay==2){
			rlYuYue.setVisibility(View.GONE);
			llSaoma.setVisibility(View.VISIBLE);
			tvSaomaMoney.setText("￥ "+getIntent().getStringExtra("money"));//设置金额
			tvSaomaShoukuan.setText(getIntent().getStringExtra("shouKuanFang"));
			
			tvSaoMaId.setText(getIntent().getStringExtra("OrderId"));
			tvSaomaGo.setOnClickListener(this);
		}else if(buyWay==1){
			ivPayResult.setBackground(getResources().getDrawable(R.drawable.success));
			tvOrderDetails.setOnClickListener(this);
		}
		// Runs for every buyWay, including -1, so the title always reads as a success.
		initTitleOne("支付成功",true,0);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_order_details_pay_result://查看订单详情
			// The details link has a listener only for buyWay 1 and 3, so these two cases cover
			// every way of reaching this branch.
			if(buyWay==3){
				finish();
			}else if(buyWay==1){
				// Passes From=1 with the order id, then finishes so that Back from the detail
				// screen skips this result page.
				Intent intent=new Intent(ZFPayResultActivity.this,DDHomeCenterReserveDetatilsActivity.class);
				intent.putExtra("From", 1);
				intent.putExtra("OrderId", PayCode);
				startActivity(intent);
				finish();
			}
		break;
		case R.id.saoma_payresult_chakan:
			finish();
		break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Sent on every destruction of this screen, so receivers are told after any buyWay, not
		// only after a success layout.
		LocalBroadcastUtils.getInstance(this).senBroadcast("com.healthcare.pay.success");
	}
}
