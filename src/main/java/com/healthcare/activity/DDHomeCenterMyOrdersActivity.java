/*
 * Shows the my-orders screen as five text tabs over one container, R.id.ll_dating_fragment, in
 * which one order-list fragment is visible at a time. The "from" intent extra picks the starting
 * tab: 1 to 4 select the Fukuan, Shouhuo, Pingjia and Tuihuo tabs, and any other value, including
 * a missing extra read as 0, selects the All tab. Only the starting fragment is created up front.
 * ChangeFragment recolours the tabs, hides every fragment already added, then adds the tapped
 * tab's fragment the first time or shows it afterwards, so each fragment keeps its state between
 * switches.
 */
package com.healthcare.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.healthcare.fragment.BaseFragment;
import com.healthcare.fragment.HomeCenterOrderAllFragment;
import com.healthcare.fragment.HomeCenterOrderFukuanFragment;
import com.healthcare.fragment.HomeCenterOrderPingjiaFragment;
import com.healthcare.fragment.HomeCenterOrderShouhuoFragment;
import com.healthcare.fragment.HomeCenterOrderTuihuoFragment;
import com.healthcare.jiankangguanli.R;

/***
 * 我的订单 首页
 */
public class DDHomeCenterMyOrdersActivity extends BaseActivity {
	/**
	 * Starting-tab code from the intent; read once in initActivity and used only by initFragment.
	 */
	private int from;
	private TextView tvAll, tvFukuan, tvShouhuo, tvPingjia,tvTuihuo;
	/**
	 * The highlighted tab; set by initFragment and replaced by changeTitle. It must be non-null
	 * before ChangeFragment runs, because changeTitle reads its id.
	 */
	private TextView tvCurrent;

	public FragmentManager fragmentManager;
	/**
	 * Each fragment stays null until its tab is first opened, and the null checks in changeBottom
	 * and hideFragments rely on that to choose between add and show.
	 */
	private BaseFragment AllFragment, FukuanFragment, ShouhuoFragment,PingjiaFragment, TuihuoFragment, currFragment;

	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_center_myorders);
		from = getIntent().getIntExtra("from", 0);
		// initView must come first because initFragment reads the tab TextViews it looks up.
		initView();
		initFragment();
	}


	/**
	 * 设置默认的 fragment
	 */
	private void initFragment() {
		fragmentManager = getSupportFragmentManager();
		if (from == 1) {
			FukuanFragment = new HomeCenterOrderFukuanFragment();

			currFragment = FukuanFragment;
			tvCurrent = tvFukuan;
		} else if (from == 2) {
			ShouhuoFragment = new HomeCenterOrderShouhuoFragment();
			currFragment = ShouhuoFragment;
			tvCurrent = tvShouhuo;

		} else if (from == 3)  {
			PingjiaFragment = new HomeCenterOrderPingjiaFragment();
			currFragment = PingjiaFragment;
			tvCurrent = tvPingjia;
		}else if (from == 4)  {
			TuihuoFragment = new HomeCenterOrderTuihuoFragment();
			currFragment = TuihuoFragment;
			tvCurrent = tvTuihuo;
		}  else {
			AllFragment = new HomeCenterOrderAllFragment();
			currFragment = AllFragment;
			tvCurrent = tvAll;
		}
		// Adds rather than replaces, so later transactions can hide this instance and show it
		// again.
		fragmentManager.beginTransaction()
				.add(R.id.ll_dating_fragment, currFragment).commit();
		// Only the starting tab gets the title_bg colour here; the other tabs keep their layout
		// colour until changeTitle first resets all five to text_title_normal.
		tvCurrent.setTextColor(getResources().getColor(R.color.title_bg));
	}

	private void initView() {
		initTitleOne("我的订单", true, 0);
		tvAll = (TextView) findViewById(R.id.tv_all);
		tvFukuan = (TextView) findViewById(R.id.tv_daifukuan);
		tvShouhuo = (TextView) findViewById(R.id.tv_daishouhuo);
		tvPingjia = (TextView) findViewById(R.id.tv_daipingjia);
		tvTuihuo = (TextView) findViewById(R.id.tv_tuihuo);
	}

	/**  顶部按钮的切换
	 * @param view
	 */
	public void ChangeFragment(View view) {
		System.out.println("切换fragment");
		// Tab colours are updated before the fragment swap; the two steps share nothing but the
		// view id.
		changeTitle(view);
		changeBottom(view);

	}

	
	/**  底部加载fragment
	 * @param bottom 按钮
	 */
	private void changeBottom(View bottom) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Hiding every added fragment first leaves only the one chosen below visible after the
		// commit.
		hideFragments(transaction);

		switch (bottom.getId()) {
		case R.id.tv_all:
			if (AllFragment == null) {
				AllFragment = new HomeCenterOrderAllFragment();
				transaction.add(R.id.ll_dating_fragment, AllFragment);

			} else {
				transaction.show(AllFragment);
			}
			break;
		case R.id.tv_daifukuan:
			if (FukuanFragment == null) {
				FukuanFragment = new HomeCenterOrderFukuanFragment();
				transaction.add(R.id.ll_dating_fragment, FukuanFragment);
			} else {
				transaction.show(FukuanFragment);

			}
			break;
			
		case R.id.tv_daishouhuo:
			if (ShouhuoFragment == null) {
				ShouhuoFragment = new HomeCenterOrderShouhuoFragment();
				transaction.add(R.id.ll_dating_fragment, ShouhuoFragment);
			} else {
				transaction.show(ShouhuoFragment);
			}
			break;
		case R.id.tv_daipingjia:
			if (PingjiaFragment == null) {
				PingjiaFragment = new HomeCenterOrderPingjiaFragment();
				transaction.add(R.id.ll_dating_fragment, PingjiaFragment);
			} else {
				transaction.show(PingjiaFragment);
			}
			break;
		
		case R.id.tv_tuihuo:
			if (TuihuoFragment == null) {
				TuihuoFragment = new HomeCenterOrderTuihuoFragment();
				transaction.add(R.id.ll_dating_fragment, TuihuoFragment);
			} else {
				transaction.show(TuihuoFragment);
			}
			break;
		}
		transaction.commit();//提交事务

	}

	private void hideFragments(FragmentTransaction transaction) {
		//注意，所有的Fragment都应该隐藏，否则之前的状态就会一直显示在
		//因为add与replace的区别，使用replace的化就只会有一个Fragment
		if (AllFragment != null) {
			transaction.hide(AllFragment);
		}
		if (FukuanFragment != null) {
			transaction.hide(FukuanFragment);
		}
		if (ShouhuoFragment != null) {
			transaction.hide(ShouhuoFragment);
		}
		if (PingjiaFragment != null) {
			transaction.hide(PingjiaFragment);
		}
		if (TuihuoFragment != null) {
			transaction.hide(TuihuoFragment);
		}
	}

	/**顶部按钮选择状态
	 * @param view
	 */
	private void changeTitle(View view) {
		// When the tapped tab is already current, or its id matches none of the five cases,
		// tvCurrent is kept and the recolouring below reapplies the same highlight.
		if (tvCurrent.getId() != view.getId()) {
			switch (view.getId()) {
			case R.id.tv_all:
				tvCurrent = tvAll;
				break;
			case R.id.tv_daifukuan:
				tvCurrent = tvFukuan;
				break;
			case R.id.tv_daishouhuo:
				tvCurrent = tvShouhuo;
				break;
			case R.id.tv_daipingjia:
				tvCurrent = tvPingjia;
				break;
			case R.id.tv_tuihuo:
				tvCurrent = tvTuihuo;
				break;
			}
		}

		tvAll.setTextColor(getResources().getColor(R.color.text_title_normal));
		tvFukuan.setTextColor(getResources().getColor(R.color.text_title_normal));
		tvShouhuo.setTextColor(getResources().getColor(R.color.text_title_normal));
		tvPingjia.setTextColor(getResources().getColor(R.color.text_title_normal));
		tvTuihuo.setTextColor(getResources().getColor(R.color.text_title_normal));
		tvCurrent.setTextColor(getResources().getColor(R.color.title_bg));
	}


}
