/*
 * Shows the information-centre screen: sets its layout and a title bar.
 */
package com.healthcare.zhenjian;

import com.healthcare.activity.BaseActivity;
import com.healthcare.jiankangguanli.R;

/**
 * 诊间信息中心
 */
public class HomeHomeZJInfoCenterActivity extends BaseActivity {

	@Override
	protected void initActivity() {
		setContentView(R.layout.aaaa_zj_activity_info_center);
		initTitleOne("信息中心", true, 0);
	}
}
