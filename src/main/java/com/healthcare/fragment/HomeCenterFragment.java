/*
 * Drives the personal-center screen. A name label switches between a logged-out look (clickable,
 * with a background) and a logged-in look (nickname, no background, not clickable). Rows either
 * open activities or show a not-yet-available toast. The static GloableEntity fields IsLosin,
 * isBindCard and allInfoEntity gate the rows and supply the nickname. The label is updated from
 * three places: initData when the view is built, the local broadcast receiver, and
 * onActivityResult for request codes 1 and 2. Those codes are started by onClick and the login
 * dialog. onCreateView must call findViewById before setListener and initData, because both use
 * the views it looks up.
 */
package com.healthcare.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.healthcare.activity.BKHomeCenterBindActivity;
import com.healthcare.activity.BKHomeCenterBindShebaoActivity;
import com.healthcare.activity.DDHomeCenterMyReaerveActivity;
import com.healthcare.activity.DLLoginActivity;
import com.healthcare.activity.GRHomeHomeZhanghuActivity;
import com.healthcare.activity.HealthCareApplication;
import com.healthcare.activity.JFHomeHomeJiaoFeiNewActivity;
import com.healthcare.activity.SZhiHomeCenterLeftSettingActivity;
import com.healthcare.db.LoginSuccInfoEntity;
import com.healthcare.db.UserAllInfoEntity;
import com.healthcare.http.GloableEntity;
import com.healthcare.interfaces.onDialogClickListener;
import com.healthcare.jiankangguanli.R;
import com.healthcare.util.LocalBroadcastUtils;
import com.healthcare.views.BindCardDialog;
import com.healthcare.views.CB_Toast;
import com.healthcare.views.LoginDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 个人中心
 */
public class HomeCenterFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Root of the inflated layout; findViewById looks every child up through it, so it must be
	 * assigned before any of them is used.
	 */
	private View view;
	private TextView tvCenterName, tvCenterSetting;
	private ImageView ivCenterPic, ivCenterInfo;
	private UserAllInfoEntity userAllInfoEntity;
	/**
	 * Built in findViewById and passed to both displayImage calls in initData.
	 */
	private DisplayImageOptions imageOptions;

	private RelativeLayout rlYiBao, rlJiaoFei;
	
	private RelativeLayout rlDingdan, rlYuyue, rlBind;
	/* 获取跟改广播 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter("com.healthcare");
		// Registration happens in onCreate and is undone in onDestroy, so the receiver lives as
		// long as the fragment instance rather than as long as its view.
		LocalBroadcastUtils.getInstance(getActivity()).registerReceiver(
				receiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The same receiver object registered in onCreate must be passed here for the unregister
		// to match it.
		LocalBroadcastUtils.getInstance(getActivity())
				.unregisterReceiver(receiver);
	}

	/* 拦截广播 */
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The action is checked again even though the filter only admits "com.healthcare". On
			// a match, the label takes the nickname from GloableEntity.allInfoEntity and the same
			// logged-in look that initData applies.
			if (null != intent
					&& TextUtils.equals(intent.getAction(), "com.healthcare")) {
				System.out.println("接收到发送的广播");
				
				tvCenterName.setText(GloableEntity.allInfoEntity.getNickname());
				tvCenterName.setBackground(null);
				tvCenterName.setClickable(false);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout's root layout parameters are not resolved
		// against the container.
		view = inflater.inflate(R.layout.fragment_center, null);
		// Order matters: setListener and initData both read fields that findViewById fills.
		findViewById();
		setListener();
		initData();
		return view;
	}

	protected void findViewById() {
		tvCenterName = (TextView) view.findViewById(R.id.center_tv_name);// 名字
		tvCenterSetting = (TextView) view.findViewById(R.id.center_tv_setting);//设置
		ivCenterPic = (ImageView) view.findViewById(R.id.center_user_pic);// 头像
		// These rows are not kept in fields. They only get this fragment as their listener, and
		// onClick tells them apart by view id.
		view.findViewById(R.id.center_iv_info).setOnClickListener(this);// 信息
		view.findViewById(R.id.center_rl_yibao).setOnClickListener(this);// 医保

		view.findViewById(R.id.center_rl_jiaofei).setOnClickListener(this);// 缴费
		view.findViewById(R.id.rl_bind).setOnClickListener(this);// 绑定
		view.findViewById(R.id.center_rl_dingdan).setOnClickListener(this);// 我的订单
		view.findViewById(R.id.center_rl_fukuan).setOnClickListener(this);// 待付款
		view.findViewById(R.id.center_rl_shouhuo).setOnClickListener(this);// 待收货
		view.findViewById(R.id.center_rl_pingjia).setOnClickListener(this);// 待评价
		view.findViewById(R.id.center_rl_huan).setOnClickListener(this);// 退换货
		view.findViewById(R.id.center_rl_yuyue).setOnClickListener(this);// 我的预约
		view.findViewById(R.id.center_rl_qianbao).setOnClickListener(this);// 我的钱包
		view.findViewById(R.id.center_rl_shebei).setOnClickListener(this);// 我的设备
		view.findViewById(R.id.center_rl_doctor).setOnClickListener(this);// 我的医生

		imageOptions = HealthCareApplication
				.getImageOptions(R.drawable.center_pic);

	}

	@Override
	protected void initData() {
		// Three outcomes. If logged in with allInfoEntity present, the nickname and logged-in look
		// are applied. If logged in while allInfoEntity is null, the label keeps its layout state
		// and no image call is made. If logged out, only the picture is loaded.
		if (GloableEntity.IsLosin) {
			// 先判断知有木有登陆
			if (null != GloableEntity.allInfoEntity) {
				tvCenterName.setText(GloableEntity.allInfoEntity.getNickname());
				tvCenterName.setBackground(null);
				tvCenterName.setClickable(false);

				ImageLoader.getInstance().displayImage("", ivCenterPic,
						imageOptions);
			}
		} else {
			ImageLoader.getInstance().displayImage("", ivCenterPic,
					imageOptions);
		}

	}

	protected void setListener() {
		// The other rows got their listener in findViewById. The picture's id has no case in
		// onClick, so taps on it reach default.
		tvCenterName.setOnClickListener(this);
		tvCenterSetting.setOnClickListener(this);
		ivCenterPic.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.center_tv_setting:
			Intent intent2 = new Intent(getActivity(), SZhiHomeCenterLeftSettingActivity.class);
			// Request code 2 pairs with result code 2 in onActivityResult, which puts the label
			// back to its logged-out look.
			startActivityForResult(intent2, 2);
			break;
		case R.id.center_iv_info:
			CB_Toast.showText(getActivity(), "此功能暂未开放");
			break;
		case R.id.center_tv_name:
			// Tapping the label while logged in only shows a toast. The login activity is opened
			// with extra from=1 and request code 1, which onActivityResult answers.
			if (GloableEntity.IsLosin) {
				CB_Toast.showText(getActivity(), "已登录");
			} else {
				Intent intent = new Intent(getActivity(), DLLoginActivity.class);
				intent.putExtra("from", 1);
				startActivityForResult(intent, 1);
			}

			break;
		case R.id.center_rl_yibao:// 医保
			// Two gates in order: without login the login dialog appears. With login but no bound
			// card the bind dialog appears. Only when both hold does the activity open. Payment
			// below follows the same pattern.
			if (GloableEntity.IsLosin) {
				if(GloableEntity.isBindCard){
					Intent intent = new Intent(getActivity(),
							GRHomeHomeZhanghuActivity.class);// 用户账户
					startActivity(intent);
				}else{
					ShowBindDialog();
				}
				
			} else {
				ShowLoginDialog();
			}

			break;

		case R.id.center_rl_jiaofei:// 缴费
			if (GloableEntity.IsLosin) {
				if(GloableEntity.isBindCard){
					Intent intent = new Intent(getActivity(),
							JFHomeHomeJiaoFeiNewActivity.class);
					startActivity(intent);
				}else{
					ShowBindDialog();
				}
				
			} else {
				ShowLoginDialog();
			}

			break;
		
		case R.id.rl_bind://绑卡
			if (GloableEntity.IsLosin) {
				// GotoActivity handles only 1, which opens the card-binding activity.
				GotoActivity(1);
			} else {
				ShowLoginDialog();
			}
			break;
			
		case R.id.center_rl_dingdan:// 我的订单
		
			// All five order rows pass an index from 0 to 4, but GoToOrders does not read it.
			GoToOrders(0);
			break;
		case R.id.center_rl_fukuan:// 待付款
			GoToOrders(1);
			break;
		case R.id.center_rl_shouhuo:// 待收货
			GoToOrders(2);
			break;
		case R.id.center_rl_pingjia:// 待评价
			GoToOrders(3);
			break;
		case R.id.center_rl_huan:// 退货/换货
			GoToOrders(4);
			break;

		case R.id.center_rl_yuyue:// 我的预约
			// Reservations need login only; the card-bound flag is not checked here.
			if (GloableEntity.IsLosin) {

				Intent intentYUyue = new Intent(getActivity(),
						DDHomeCenterMyReaerveActivity.class);
				startActivity(intentYUyue);
			} else {
				ShowLoginDialog();
			}
			break;
		case R.id.center_rl_qianbao:// 我的钱包
			CB_Toast.showText(getActivity(), "此功能暂未开放");
			break;
		case R.id.center_rl_shebei:// 我的设备
			CB_Toast.showText(getActivity(), "此功能暂未开放");
			break;
		case R.id.center_rl_doctor:// 我的医生
			CB_Toast.showText(getActivity(), "此功能暂未开放");
			break;
		default:
			break;
		}
	}

	private void ShowBindDialog() {
		
		// The callback ignores flag: any callback from the dialog opens the social-security
		// binding activity with extra Bind=1.
		BindCardDialog bindCardDialog = new BindCardDialog(getActivity(), new onDialogClickListener() {
			
			@Override
			public void onclickIntBack(int flag) {
				Intent intent = new Intent(getActivity(),BKHomeCenterBindShebaoActivity.class);
				intent.putExtra("Bind", 1);
				startActivity(intent);
			}
		});
		
		bindCardDialog.show();
	}
	
	private void GotoActivity(int from) {
	// Only from == 1 starts an activity; any other value does nothing.
	Intent intent;
		switch (from) {
		case 1:
			intent = new Intent(getActivity(),
					BKHomeCenterBindActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * 订单入口，目前只提示功能暂未开放
	 * 
	 * @param from 0全部订单 1待付款 2待收货 3待评价 4退货换货
	 */
	private void GoToOrders(int from) {
		CB_Toast.showText(getActivity(), "此功能暂未开放");
	}

	// 弹出登录提示框
	private void ShowLoginDialog() {
		LoginDialog loginDialog = new LoginDialog(getActivity(),
				new onDialogClickListener() {

					@Override
					public void onclickIntBack(int flag) {
						// Only flag 1 opens the login activity, again under request code 1 so
						// onActivityResult can read the returned user info. Other flags start
						// nothing.
						if (1 == flag) {
							Intent intent = new Intent(getActivity(),
									DLLoginActivity.class);
							intent.putExtra("from", 1);
							startActivityForResult(intent, 1);
						}
					}
				});
		loginDialog.show();

	};

	// 接受返回值
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("跳回fragment");
		// Both codes must match. For example, request 1 with result 1 updates the name, while
		// request 1 with any other result changes nothing.
		if (1 == requestCode && 1 == resultCode) {
			System.out.println("个人中心回来");
			// A null intent, missing extras, or an absent or wrongly typed "UserInfo" throws
			// inside this block. The exception is swallowed, leaving the label as it was.
			try {
				Bundle bundle = data.getExtras();
				LoginSuccInfoEntity loginSuccInfoEntity = (LoginSuccInfoEntity) bundle
						.getSerializable("UserInfo");
				tvCenterName.setText(loginSuccInfoEntity.getNickname());
				tvCenterName.setBackground(null);
				tvCenterName.setClickable(false);

			} catch (Exception e) {
			}
		} else if (2 == requestCode && 2 == resultCode) {
			System.out.println("设置回来");
			// Restores the logged-out look, making the label clickable again so a tap reaches the
			// login branch. GloableEntity flags are not changed here.
			tvCenterName.setText("注册/登录");
			tvCenterName.setBackground(getResources().getDrawable(
					R.drawable.back_center_name));
			tvCenterName.setClickable(true);

		}
	}
}
