/*
 * Shows a payment failure message, read from the "PayMessage" intent extra, in a full-width window
 * pinned to the bottom of the screen. The window ignores touches outside it, and its change button
 * finishes the activity.
 */
package com.healthcare.activity;

import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.healthcare.jiankangguanli.R;

/**支付失败时的提示Activity*/
public class ZFPayMoneyLackActivity extends BaseActivity implements OnClickListener{

	private String PayMessage;

	private TextView tvPayMessage;

	private TextView tvPayChange;
	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_pay_money_lack);
		final Window win = getWindow();  
	    win.getDecorView().setPadding(0, 0, 0, 0);  
	    final WindowManager.LayoutParams lp = win.getAttributes();  
	    lp.width = WindowManager.LayoutParams.MATCH_PARENT;  
	    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;  
	    // Pins the window to the bottom of the screen, matching the payment dialog's non-Meizu
	    // layout.
	    lp.gravity = Gravity.BOTTOM;  
	    win.setAttributes(lp);  
	    this.setFinishOnTouchOutside(false);
		initTitleOne("提示", true, 0);
		// Only the change button has a case in onClick, and that case finishes this screen.
		findViewById(R.id.tv_pay_money_lack_change).setOnClickListener(this);
		
		// initView must run first, because it assigns tvPayMessage used below.
		initView();
		// The "PayCode" extra sent alongside this message is not read here.
		PayMessage = getIntent().getStringExtra("PayMessage");
		tvPayMessage.setText(PayMessage);
	}

	private void initView() {
		tvPayMessage = (TextView) findViewById(R.id.tv_pay_lack);
		tvPayChange = (TextView) findViewById(R.id.tv_pay_money_lack_change);
		// The message view uses this activity as its listener, but onClick has no case for it, so
		// taps on the message do nothing.
		tvPayMessage.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_pay_money_lack_change:
			finish();
			break;
		default:
			break;
		}
	}

}
