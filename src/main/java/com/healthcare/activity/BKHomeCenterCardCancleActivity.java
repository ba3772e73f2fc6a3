/*
 * Shows one bound card, either a social security card (From 1) or a hospital visit card (From 2),
 * and lets the user unbind it. initActivity reads the card from the intent, writes the row labels
 * for that card type, then fetches the card details from the server. Only a successful detail
 * response fills mCardEntity and enables the title-right unbind button. Tapping it opens a confirm
 * dialog whose OK button sends the unbind request for the current type. On success the shared
 * GloableEntity state and the locally stored card info are updated, and jumpActivity hands the
 * result back to the caller and finishes.
 */
package com.healthcare.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.healthcare.entity.HomeBindCard;
import com.healthcare.entity.HomeCenterCancleCardEntity;
import com.healthcare.http.ApiListener;
import com.healthcare.http.ApiRequest;
import com.healthcare.http.ApiUtil;
import com.healthcare.http.GloableEntity;
import com.healthcare.jiankangguanli.R;
import com.healthcare.util.JsonUtil;
import com.healthcare.util.UserIofoUtils;
import com.healthcare.views.CB_Toast;
import com.healthcare.views.DialogLoading;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解绑卡
 * 
 */
public class BKHomeCenterCardCancleActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Card type from the intent: 1 social security, 2 visit card, -1 when the extra is absent;
	 * jumpActivity also uses it as the result code.
	 */
	private int From;
	private DialogLoading dialog;
	/**
	 * Set true only after a successful unbind and passed back to the caller as the Change extra.
	 */
	private boolean Change = false;
	private HomeBindCard entity;
	/**
	 * Confirm dialog, rebuilt on every ShowDialog call; the unbind callbacks dismiss it.
	 */
	private Dialog alertDialog;
	/**
	 * Parsed detail response; null until getCardDetails succeeds, and CancleJiuzhenCard reads its
	 * id.
	 */
	private HomeCenterCancleCardEntity mCardEntity;
	/**
	 * Merchant name from the detail response, shown in the visit-card confirm message.
	 */
	private String HospitalName;

	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_cancle_card);
		From = getIntent().getIntExtra("From", -1);
		entity = (HomeBindCard) getIntent().getSerializableExtra("Card");
		((TextView) findViewById(R.id.iv_title_right)).setText("解绑");
		((TextView) findViewById(R.id.iv_title_right)).setTextColor(getResources().getColor(R.color.title_bg));
		dialog = new DialogLoading(this);
		// Any other From value leaves the static row labels as the layout defines them.
		if (From == 1) {
			// 社保
			initShebao(false);
		} else if (From == 2) {
			// 就诊卡
			initJiuzhen();
		}
		// Without a card extra no details are loaded, so the unbind button stays disabled.
		if (entity != null) {
			System.out.println(entity.getCardNo());
			System.out.println(From);
			System.out.println(GloableEntity.userId);
			// The card's id, not its number, goes in as the first argument, together with the card
			// type and the user id.
			getCardDetails(entity.getId(), From, GloableEntity.userId);
		}

		// Disables the unbind button; only the success branch of the detail response enables it
		// again.
		setListener();
	}

	/**
	 * Loads the card details and shows them. A nonzero Code, a JSON error or a network error only
	 * closes the loading dialog, which leaves the button disabled.
	 */
	private void getCardDetails(String CardNo, int CardTypes, String PassportId) {
		dialog.show();
		ApiUtil.getInstance(this).sendRequest(
				ApiRequest.GetCardDetails(CardNo, CardTypes, PassportId,
						new ApiListener<String>() {

							@Override
							public void onResponse(String response, String tag) {
								System.out.println("卡详情" + response);
								try {
									JSONObject object = new JSONObject(
											response);
									int code = object.getInt("Code");
									// Code 0 means success; the card object arrives as a JSON
									// string in the Data field.
									if (code == 0) {
										String carddetail = object
												.getString("Data");
										mCardEntity = JsonUtil.getObject(
												carddetail,
												HomeCenterCancleCardEntity.class);
										dialog.dismiss();
										SetCardDetails(mCardEntity);
										// Enabling the button only here means mCardEntity and
										// HospitalName are already set whenever the confirm dialog
										// or the visit-card unbind reads them.
										findViewById(R.id.iv_title_right)
												.setClickable(true);
										HospitalName = mCardEntity
												.getMerchantName();
									} else {
										dialog.dismiss();
									}
								} catch (JSONException e) {
									e.printStackTrace();
									dialog.dismiss();
								}
							}

							@Override
							public void onErrorResponse(VolleyError error,
									String tag) {
								dialog.dismiss();
							}
						}));
	}

	/**
	 * From 1:社保 2:就诊卡
	 * */
	protected void SetCardDetails(HomeCenterCancleCardEntity mCardEntity2) {
		// Fills the same four value rows in an order that matches the labels for each type. For
		// From 1 and 3 the order is name, ID number, card number, card SID. For From 2 it is
		// merchant, name, card number, ID number.
		if (From == 1) {
			((TextView) findViewById(R.id.tv_cancle_card_11)).setText(mCardEntity2.getName());
			((TextView) findViewById(R.id.tv_cancle_card_22)).setText(mCardEntity2.getIdentityCard());
			((TextView) findViewById(R.id.tv_cancle_card_33)).setText(mCardEntity2.getCardNo());
			((TextView) findViewById(R.id.tv_cancle_card_44)).setText(mCardEntity2.getCardId());
			
		}else if (From == 2) {
			((TextView) findViewById(R.id.tv_cancle_card_11)).setText(mCardEntity2.getMerchantName());
			((TextView) findViewById(R.id.tv_cancle_card_22)).setText(mCardEntity2.getName());
			((TextView) findViewById(R.id.tv_cancle_card_33)).setText(mCardEntity2.getCardNo());
			((TextView) findViewById(R.id.tv_cancle_card_44)).setText(mCardEntity2.getIdentityCard());
		}else if (From == 3) {
			((TextView) findViewById(R.id.tv_cancle_card_11)).setText(mCardEntity2.getName());
			((TextView) findViewById(R.id.tv_cancle_card_22)).setText(mCardEntity2.getIdentityCard());
			((TextView) findViewById(R.id.tv_cancle_card_33)).setText(mCardEntity2.getCardNo());
			((TextView) findViewById(R.id.tv_cancle_card_44)).setText(mCardEntity2.getCardId());
		}

	}

	private void setListener() {
		findViewById(R.id.iv_title_right).setOnClickListener(this);
		findViewById(R.id.iv_title_right).setClickable(false);
	}

	private void initJiuzhen() {
		initTitleOne("就诊卡", false, 0);
		((TextView) findViewById(R.id.tv_cancle_card_1)).setText("医      院：");
		((TextView) findViewById(R.id.tv_cancle_card_2)).setText("姓      名：");
		((TextView) findViewById(R.id.tv_cancle_card_3)).setText("就 诊 卡：");
		((TextView) findViewById(R.id.tv_cancle_card_4)).setText("身 份 证：");
	}

	/**
	 * With isClear true, both label and value rows are blanked after a successful unbind; with
	 * false, the social security labels are written.
	 */
	private void initShebao(boolean isClear) {
		initTitleOne("社保卡", false, 0);
		if (isClear) {
			((TextView) findViewById(R.id.tv_cancle_card_1)).setText("");
			((TextView) findViewById(R.id.tv_cancle_card_2)).setText("");
			((TextView) findViewById(R.id.tv_cancle_card_3)).setText("");
			((TextView) findViewById(R.id.tv_cancle_card_4)).setText("");

			((TextView) findViewById(R.id.tv_cancle_card_11)).setText("");
			((TextView) findViewById(R.id.tv_cancle_card_22)).setText("");
			((TextView) findViewById(R.id.tv_cancle_card_33)).setText("");
			((TextView) findViewById(R.id.tv_cancle_card_44)).setText("");
		} else {
			((TextView) findViewById(R.id.tv_cancle_card_1)).setText("姓          名：");
			((TextView) findViewById(R.id.tv_cancle_card_2)).setText("身 份 证 号：");
			((TextView) findViewById(R.id.tv_cancle_card_3)).setText("社 保 卡 号：");
			((TextView) findViewById(R.id.tv_cancle_card_4)).setText("社保卡SID：");
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_right:
			// Only opens the confirm dialog; the unbind request is sent from its OK button.
			ShowDialog(From);
			break;

		default:
			break;
		}
	}

	private void ShowDialog(int from) {
		final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(R.layout.view_update2, null);
		TextView tv_message_common_dialog = (TextView) view
				.findViewById(R.id.tv_message_common_dialog);
		TextView rlBtnCancel = (TextView) view.findViewById(R.id.cancle_cancle2);
		TextView rlBtnOK = (TextView) view.findViewById(R.id.cancle_ok2);
		// The message text depends on the type. For From 2 the hospital name is wrapped in a
		// colored font tag and rendered through Html.fromHtml.
		if (From == 1) {
			tv_message_common_dialog.setText("是否解除社保卡绑定?");
			rlBtnOK.setText("确认");
		} else if (From == 2) {
			tv_message_common_dialog.setText(Html
					.fromHtml("是否解除<font  color='#15caa1'>" + HospitalName
							+ "</font>就诊卡绑定?"));
			rlBtnOK.setText("确认");
		}
		rlBtnCancel.setText("取消");
		rlBtnCancel.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		// OK starts the unbind for the current type without closing the dialog; the request
		// callbacks dismiss it or finish the activity.
		rlBtnOK.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (From == 1) {
					CancleShebao();
				} else if (From == 2) {
					CancleJiuzhenCard();
				}
			}
		});
		alertDialog = new Dialog(this);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(view);
		WindowManager manager = getWindowManager();
		manager.getDefaultDisplay();
		// Both dimensions are set to wrap content, so the dialog takes the size of the inflated
		// layout.
		WindowManager.LayoutParams para = alertDialog.getWindow().getAttributes();
		para.width = ViewGroup.LayoutParams.WRAP_CONTENT; // 控制对话框宽度
		para.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 控制对话框高度
		alertDialog.getWindow().setAttributes(para);
		alertDialog.show();
	}

	/**
	 * 解绑社保卡
	 */
	private void CancleShebao() {
		// The request carries only the user id, no card id.
		dialog.show();
		ApiUtil.getInstance(this).sendRequest(
				ApiRequest.CancleShebaoCard(GloableEntity.userId,
						new ApiListener<String>() {

							@Override
							public void onResponse(String response, String tag) {
								System.out.println("解除社保卡" + response);
								try {
									JSONObject object = new JSONObject(
											response);
									int code = object.getInt("Code");
									// On success the stored social security info is cleared,
									// isBindCard is reset, and allInfoEntity is reloaded from
									// storage. The rows are then blanked and the result is
									// returned.
									if (code == 0) {
										dialog.dismiss();
										alertDialog.dismiss();
										findViewById(R.id.iv_title_right)
												.setClickable(false);
										UserIofoUtils
												.clearSheBaoInfo(BKHomeCenterCardCancleActivity.this);
										GloableEntity.isBindCard = false;
										GloableEntity.allInfoEntity = UserIofoUtils
												.getUserAllInfo(BKHomeCenterCardCancleActivity.this);
										System.out.println("解除社保卡成功--------------------------------");
										CB_Toast.showText(
												BKHomeCenterCardCancleActivity.this,
												"解绑社保卡成功");
										initShebao(true);
										Change = true;
										jumpActivity();
									} else {
										dialog.dismiss();
										alertDialog.dismiss();
										CB_Toast.showText(
												BKHomeCenterCardCancleActivity.this,
												object.getString("Message"));
									}
								} catch (JSONException e) {
									e.printStackTrace();
									dialog.dismiss();
									alertDialog.dismiss();
									CB_Toast.showText(
											BKHomeCenterCardCancleActivity.this,
											"解绑失败");
								}
							}

							@Override
							public void onErrorResponse(VolleyError error,
									String tag) {
								dialog.dismiss();
								alertDialog.dismiss();
								CB_Toast.showText(
										BKHomeCenterCardCancleActivity.this,
										"解绑失败");
							}
						}));
	}

	/**
	 * 解绑就诊卡
	 */
	private void CancleJiuzhenCard() {
		// Relies on mCardEntity being loaded; the unbind button is clickable only after
		// getCardDetails has succeeded.
		dialog.show();
		System.out.println(GloableEntity.userId);
		System.out.println(mCardEntity.getId());
		ApiUtil.getInstance(this).sendRequest(
				ApiRequest.CancleJiuzhenCard(mCardEntity.getId(),
						new ApiListener<String>() {

							@Override
							public void onResponse(String response, String tag) {
								System.out.println("接触就诊卡" + response);
								try {
									JSONObject object = new JSONObject(
											response);
									int code = object.getInt("Code");
									if (code == 0) {
										findViewById(R.id.iv_title_right)
												.setClickable(false);
										CB_Toast.showText(
												BKHomeCenterCardCancleActivity.this,
												"解绑就诊卡成功");
										System.out.println("未解绑之前的就诊卡大小--"
												+ GloableEntity.jiuzhenCardLists
														.size());
										// An empty cached list only marks that no visit card is
										// bound.
										if (GloableEntity.jiuzhenCardLists
												.size() != 0) {
											// Walks the list backwards so that removing index s
											// does not shift entries still to be checked, and
											// every entry with the unbound id is removed. For ids
											// [a, b, a] minus a: s=2 is removed, s=1 is kept, s=0
											// is removed, leaving [b].
											for (int s = GloableEntity.jiuzhenCardLists
													.size() - 1; s >= 0; s--) {
												if (GloableEntity.jiuzhenCardLists
														.get(s)
														.getId()
														.equals(mCardEntity
																.getId())) {
													GloableEntity.jiuzhenCardLists
															.remove(s);
												}
											}
											// 解绑之后再判断
											System.out.println("解绑之后就诊卡大小----"
													+ GloableEntity.jiuzhenCardLists
															.size());
											// The bound flag and the stored list follow the
											// remaining count. Zero clears the stored visit card
											// info and saves with false; otherwise the reduced
											// list is saved with true. In both cases allInfoEntity
											// receives the same list.
											if (GloableEntity.jiuzhenCardLists
													.size() == 0) {
												UserIofoUtils
														.clearJiuzhenCardInfo(BKHomeCenterCardCancleActivity.this);
												GloableEntity.IsBindJiuzhenCard = false;// 未绑定

												GloableEntity.allInfoEntity
														.setVisitCards(GloableEntity.jiuzhenCardLists);
												UserIofoUtils
														.UpdateJiuzhenCardInfo(
																BKHomeCenterCardCancleActivity.this,
																false,
																JsonUtil.getJson(GloableEntity.jiuzhenCardLists));
											} else {
												GloableEntity.IsBindJiuzhenCard = true;

												GloableEntity.allInfoEntity
														.setVisitCards(GloableEntity.jiuzhenCardLists);
												UserIofoUtils
														.UpdateJiuzhenCardInfo(
																BKHomeCenterCardCancleActivity.this,
																true,
																JsonUtil.getJson(GloableEntity.jiuzhenCardLists));
											}

											dialog.dismiss();
											alertDialog.dismiss();
										} else {
											GloableEntity.IsBindJiuzhenCard = false;
										}
										// Runs after the cache update in every success branch,
										// before Change is set and the activity closes.
										UserIofoUtils
												.GetJiuzhenCardInfo(BKHomeCenterCardCancleActivity.this);
										Change = true;
										jumpActivity();
									} else {
										dialog.dismiss();
										alertDialog.dismiss();
										CB_Toast.showText(
												BKHomeCenterCardCancleActivity.this,
												object.getString("Message"));
									}
								} catch (JSONException e) {
									e.printStackTrace();
									dialog.dismiss();
									alertDialog.dismiss();
									CB_Toast.showText(
											BKHomeCenterCardCancleActivity.this,
											"网络异常,请检查网络状态");
								}
							}

							@Override
							public void onErrorResponse(VolleyError error,
									String tag) {
								dialog.dismiss();
								alertDialog.dismiss();
								CB_Toast.showText(
										BKHomeCenterCardCancleActivity.this,
										"网络异常,请检查网络状态");
							}
						}));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Returns From as the result code rather than RESULT_OK, so the caller can tell which card
	 * type was handled; Change travels in the extras.
	 */
	private void jumpActivity() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putBoolean("Change", Change);
		intent.putExtras(bundle);
		setResult(From, intent);
		finish();
	}
}
