/*
 * Shows one hospital department's appointment calendar and, below it, the doctors scheduled on a
 * chosen day. The "from" extra selects the entry path. One path starts from a hospital entity
 * whose department may be blank; the department list then comes from a LitePal cache or the
 * network, and the first child department is taken. The other path starts from a second-level
 * department entity. initCalendarData lays out the month grid as parallel label and state lists,
 * this activity's onResponse fills in the schedule states, and GetDepartmentSchedules loads the
 * doctors for a selected time. Date and department picks return through the ListItemClick
 * callbacks handed to the adapters, and a Handler message with arg1 1 or 0 queues the info and
 * doctor requests.
 */
package com.healthcare.activity;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.healthcare.adapter.CalendarAdapter;
import com.healthcare.adapter.ChooseDepartAdapterHospital;
import com.healthcare.adapter.LvDoctorAdapter;
import com.healthcare.db.HospitalDepartClass;
import com.healthcare.db.LitepalUtils;
import com.healthcare.entity.DepartInfoEntity;
import com.healthcare.entity.HospitalDepart;
import com.healthcare.entity.HospitalDepart1;
import com.healthcare.entity.HospitalDepart2;
import com.healthcare.entity.NewHospitalEntity;
import com.healthcare.entity.PaiBanEntity;
import com.healthcare.entity.PaiBanInfoEntity;
import com.healthcare.http.ApiListener;
import com.healthcare.http.ApiRequest;
import com.healthcare.http.ApiUtil;
import com.healthcare.interfaces.ListItemClickHelp;
import com.healthcare.jiankangguanli.R;
import com.healthcare.util.CommonUtils;
import com.healthcare.util.JsonUtil;
import com.healthcare.util.LocalBroadcastUtils;
import com.healthcare.views.CB_Toast;
import com.healthcare.views.DialogLoading;
import com.healthcare.views.MyGridView;
import com.healthcare.views.MyListview;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * Acts as its own click, item-click, department-info response and adapter callback listener, so
 * this is passed to ApiRequest.getDepartinfo and to each adapter; the department-list and doctor
 * requests use anonymous listeners instead.
 */
public class YYCalendarNewActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, ApiListener<String>,
		ListItemClickHelp {

	private MyGridView mGridView;
	private ListView mListView;
	private CalendarAdapter mCalendarAdapter;
	/**
	 * Department picker panel that holds lvLeft (first-level groups) and lvRight (second-level
	 * departments); static, so it refers to the views of the most recently created instance.
	 */
	public static RelativeLayout rlKeshi;
	private MyListview lvLeft, lvRight;
	private TextView tvTitleCenter;
	private Context mContext;
	private ChooseDepartAdapterHospital mDepartAdapter, mSubDepartAdapter;
	private LvDoctorAdapter mDoctorAdapter;
	/**
	 * First-level departments with their second-level lists, from the cache or the network;
	 * FirstId, SecondId and onItemClick's position all index into it.
	 */
	List<HospitalDepart1> mList;
	private Gson gson;
	private DialogLoading dialog;
	/**
	 * Last confirmed group and child indices in mList, set from the launch extras and by
	 * ListItemClick(int, int); reopening the picker restores these, so browsing groups via
	 * onItemClick alone does not change them.
	 */
	private int FirstId, SecondId;
	private HospitalDepart2 mDepartmentEntity;
	/**
	 * Value of the "from" extra: "1" takes the hospital-entity path, anything else the
	 * department-entity path.
	 */
	private String type;
	/** 当前科室名称 **/
	public static String currDepartName;
	/** 当前科室Id **/
	public static String currDepartId;
	/** 当前科室Id的数据库集合 **/
	private List<HospitalDepartClass> mListDbDepart;
	private boolean isFirst = true;
	/** 实体 **/
	PaiBanEntity mPaiBanEntity;
	/**
	 * Department response decoded from the cached LitePal row; only its code and data list are
	 * read.
	 */
	private HospitalDepart mHospitalDepart;
	public static NewHospitalEntity mHospital;
	/** 排版信息实体类集合 **/
	private List<PaiBanInfoEntity> mPaiBanInfoEntities = new ArrayList<PaiBanInfoEntity>();
	/** 时间最新信息集合 **/
	private List<DepartInfoEntity> mDepartInfoEntities;
	DepartInfoEntity infoEntity;
	/** 医院Id **/
	public static int hospitalId;
	/** 医院名称 **/
	public static String HospitalName;
	/** 获取系统时间 **/
	private int[] num;
	/** 当前日历上标明的日期 **/
	public static String currDay;
	/** 当前集合 **/
	private List<String> mlList;
	/** 排班集合 **/
	private List<String> mPai;
	/**
	 * Fallback grid data used when department info fails or returns a non-zero code: labels for
	 * the current month only, with states of "" for blanks and the 1st and "-2" for every other
	 * day.
	 */
	private List<String> mListCurr;
	private List<String> mPaiCurr;
	/** 判断当前科室是否有数据 **/
	private boolean hasDepart = false;
	// 当前日期在集合内的位置
	public static int mPosition;
	// 集合结束位置
	public static int mPositionEnd;
	// 点击选中日期的集合位置
	public static int mNextPosition;
	// 默认选中的时间
	public static String currTime, currShedule;

	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_calendar_new);
		//注册广播
		IntentFilter filter = new IntentFilter("com.healthcare.pay.success");
		LocalBroadcastUtils.getInstance(this).registerReceiver(receiver,
				filter
				);
		type = getIntent().getStringExtra("from");
		if ("1".equals(type)) {
			mHospital = (NewHospitalEntity) getIntent().getSerializableExtra(
					"Hospital");
			// Fills the static fields from the entity; the department code and name may be blank
			// here, which the lookup after initView handles.
			hospitalId = mHospital.getID();
			HospitalName = mHospital.getName();
			currDepartId = mHospital.getDepartmentCode();
			currDepartName = mHospital.getDepartmentName();
			System.out.println("科室ID----" + currDepartId);
			System.out.println("科室名称----" + currDepartName);
			System.out.println("医院ID----" + hospitalId);
			System.out.println("医院名称----" + HospitalName);
			FirstId = 0;
			SecondId = -1;

		} else {
			mDepartmentEntity = (HospitalDepart2) getIntent()
					.getSerializableExtra("HospitalDepartmentEntity");
			currDepartId = mDepartmentEntity.getSecondHospitalDepartmentCode()
					+ "";
			currDepartName = mDepartmentEntity.getSecondName();
			HospitalName = getIntent().getStringExtra("HospitalName");
			// When these extras are absent, the hospital id falls back to 23 and FirstId and
			// SecondId fall back to 0.
			hospitalId = getIntent().getIntExtra("HospitalID", 23);
			FirstId = getIntent().getIntExtra("FirstId", 0);
			SecondId = getIntent().getIntExtra("SecondId", 0);
		}
		// initView must come first because the later branches use dialog, tvTitleCenter and the
		// list views; initCalendarData runs before any request so mPai already holds the leading
		// blank cells that onResponse appends to.
		initView();
		initCalendarData(false);
		setListener();

		if (type.equals("1")) {
			// A blank department on the hospital path means none was chosen, so the department
			// list is needed to pick a default.
			if (currDepartId == null || "".equals(currDepartId)
					|| currDepartName == null || "".equals(currDepartName)) {
				mListDbDepart = LitepalUtils.getHospitalDepart(hospitalId + "");
				// The cache is used only when exactly one row exists for this hospital; no row or
				// several rows fall back to the network request.
				if (mListDbDepart.size() != 1) {
					System.out.println("网络请求数据---排版信息");
					getHospitalDepart(hospitalId);
				} else {
					System.out.println("从数据库拿数据");
					String data = mListDbDepart.get(0).getContent();
					mHospitalDepart = JsonUtil.getObject(data,
							HospitalDepart.class);
					// Code 0 marks a usable cached response, the same check getHospitalDepart
					// applies to fresh responses.
					if (mHospitalDepart.getCode() == 0) {
						mList = mHospitalDepart.getData();
						if (mList.size() == 0) {
							hasDepart = false;
							CB_Toast.showText(this, "没有科室");
						} else {
							if (mDepartAdapter == null) {
								mDepartAdapter = new ChooseDepartAdapterHospital(
										mContext, mList, 1, null);
								lvLeft.setAdapter(mDepartAdapter);
								mDepartAdapter.setSelectedPosition(FirstId);
								mSubDepartAdapter = new ChooseDepartAdapterHospital(
										this, mList, 2, FirstId, SecondId, this);
								lvRight.setAdapter(mSubDepartAdapter);
							}
							// Defaults to the first child of the first group. A first group without
							// second-level departments leaves the choice to the opened picker.
							if (mList.get(0).getSecondName() == null
									|| mList.get(0).getSecondName().size() == 0) {
								rlKeshi.setVisibility(View.VISIBLE);
								return;
							}
							currDepartId = mList.get(0).getSecondName()
									.get(0).getSecondHospitalDepartmentCode()
									+ "";
							currDepartName = mList.get(0).getSecondName()
									.get(0).getSecondName();
							tvTitleCenter.setText(currDepartName);
							// The info request is posted through the handler (arg1 1) rather than
							// called here, so it runs after initActivity returns.
							Message msg = handler.obtainMessage();
							msg.arg1 = 1;
							msg.sendToTarget();
							hasDepart = true;
						}
					} else {
						hasDepart = false;
						CB_Toast.showText(this, "好像出错了");
					}
				}
			} else {
				// A department was supplied, so its schedule is requested directly without loading
				// the department list.
				getDepartInfo(hospitalId, currDepartId);
				tvTitleCenter.setText(currDepartName);
				System.out.println("从筛选结果过来");
				System.out.println(hospitalId);
				System.out.println(currDepartName);
			}

		} else {
			System.out.println("医院详情过来---" + hospitalId + "=====" + currDepartId);
			getDepartInfo(hospitalId, currDepartId);
		}

	}

	/**
	 * 获取医院二级科室详细信息
	 * 
	 * @param hospitalID
	 * @param departCode
	 */
	private void getDepartInfo(int hospitalID, String departCode) {
		// The response arrives in this activity's own onResponse or onErrorResponse, which build
		// the calendar grid from it.
		dialog.show();
		ApiUtil.getInstance(this).sendRequest(
				ApiRequest.getDepartinfo(hospitalID, departCode, this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	/**
	 * 构建时间集合
	 */
	private void initCalendarData(Boolean reload) {
		// Rebuilding the lists from scratch is what lets a department change start clean, because
		// onResponse appends schedule states to mPai and next-month labels to mlList instead of
		// replacing them.
		mlList = new ArrayList<String>();
		mPai = new ArrayList<String>();
		mListCurr = new ArrayList<String>();
		mPaiCurr = new ArrayList<String>();
		mListCurr = new ArrayList<String>();
		mPaiCurr = new ArrayList<String>();
		// Per the logged labels, num holds the day counts of this and next month (0, 1), the
		// weekday number of each month's 1st (2, 3), the current month (4) and today's date (6); a
		// weekday of 1 means no leading blanks.
		num = CommonUtils.GetData();
		System.out.println("当前月份和下个月天数---" + num[0] + "-------" + num[1]);
		System.out.println("当前月份1号和下个月1号是星期几---" + num[2] + "-------" + num[3]);
		System.out.println("当月1号之前需要空出来的天数-----" + (num[2] - 1));
		System.out.println("下月1号之前需要空出来的天数-----" + (num[3] - 1));
		System.out.println("当月为几月---" + num[4]);
		System.out.println("当前日期----------------------------------------" + num[6]);
		// 当前日期的显示文字，1号带上月份
		if (num[6] == 1) {
			currDay = new StringBuilder().append(num[4]).append("/")
					.append(num[6]).toString();
		} else {
			currDay = new StringBuilder().append(num[6]).toString();
		}
		// 当前日期和当月最后一天在集合当中的位置
		mPosition = (num[2] - 1) + (num[6] - 1);
		mPositionEnd = (num[2] - 1) + (num[0] - 1);
		mNextPosition = -1;
		// 构建当前
		for (int i = 1; i <= (num[2] - 1); i++) {
			mlList.add("-1");
			mPai.add("-1");

			mListCurr.add("");
			mPaiCurr.add("");

		}
		// Day labels for the whole month, with the 1st shown as "month/1"; in the example above
		// mlList ends with 33 entries.
		for (int i = 1; i <= (num[0]); i++) {
			if (i == 1) {
				mlList.add(new StringBuilder().append(num[4]).append("/")
						.append(i).toString());
				mListCurr.add(new StringBuilder().append(num[4]).append("/")
						.append(i).toString());

				mPaiCurr.add("");

			} else {
				mlList.add(new StringBuilder().append(i).toString());
				mListCurr.add(new StringBuilder().append(i).toString());

				mPaiCurr.add("-2");

			}

		}
		System.out.println("当月集合大小---" + mListCurr.size());
		System.out.println("下月集合大小---" + mPaiCurr.size());
		// On a department change, the info request follows the rebuild through the handler, so the
		// new response appends to the fresh lists.
		if (reload) {
			Message msg = handler.obtainMessage();
			msg.arg1 = 1;
			msg.sendToTarget();
		}

	}

	/**
	 * lvRight gets no item listener; its adapter is handed this activity as ListItemClickHelp
	 * instead.
	 */
	private void setListener() {
		tvTitleCenter.setOnClickListener(this);
		lvLeft.setOnItemClickListener(this);

		// 退出
		findViewById(R.id.iv_title_left_calendar).setOnClickListener(this);
	}

	/**
	 * Also creates gson, mContext and the loading dialog, which the later steps and request
	 * callbacks use.
	 */
	private void initView() {
		tvTitleCenter = (TextView) findViewById(R.id.tv_title_center_calendar);
		mGridView = (MyGridView) findViewById(R.id.gv_view_calendar_choosed);
		mListView = (ListView) findViewById(R.id.lv_activity_calendar);
		rlKeshi = (RelativeLayout) findViewById(R.id.rl_shaxuan_keshi);

		lvLeft = (MyListview) findViewById(R.id.listView);
		lvRight = (MyListview) findViewById(R.id.subListView);

		gson = new Gson();
		mContext = this;
		tvTitleCenter.setText(currDepartName);
		dialog = new DialogLoading(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_title_center_calendar:
			// mDepartAdapter is set only once departments have loaded, so taps load them until
			// then (a failed request leaves it null) and later taps just toggle the panel.
			if (mDepartAdapter == null) {
				mListDbDepart = LitepalUtils.getHospitalDepart(hospitalId + "");
				if (mListDbDepart.size() != 1) {
					System.out.println("直接预约过来，获取科室信息");
					getHospitalDepart(hospitalId);
				} else {
					System.out.println("从数据库拿数据");
					String data = mListDbDepart.get(0).getContent();
					mHospitalDepart = JsonUtil.getObject(data,
							HospitalDepart.class);
					if (mHospitalDepart.getCode() == 0) {
						mList = mHospitalDepart.getData();
						if (mList.size() == 0) {
							CB_Toast.showText(this, "没有科室");
						} else {
							if (mDepartAdapter == null) {
								mDepartAdapter = new ChooseDepartAdapterHospital(
										mContext, mList, 1, null);
								lvLeft.setAdapter(mDepartAdapter);
								mDepartAdapter.setSelectedPosition(FirstId);
								/** 设置右边二级菜单 **/
								mSubDepartAdapter = new ChooseDepartAdapterHospital(
										this, mList, 2, FirstId, SecondId, this);
								lvRight.setAdapter(mSubDepartAdapter);
							}
							rlKeshi.setVisibility(View.VISIBLE);
						}
					} else {
						CB_Toast.showText(this, "好像出错了");
					}
				}
			} else {
				// Reopening resets both lists to the last confirmed FirstId and SecondId, dropping
				// any group browsed via onItemClick without choosing a child.
				if (rlKeshi.getVisibility() == View.VISIBLE) {
					rlKeshi.setVisibility(View.GONE);
				} else {
					mDepartAdapter.setSelectedPosition(FirstId);
					mDepartAdapter.notifyDataSetInvalidated();
					/** 设置右边二级菜单 **/
					mSubDepartAdapter = new ChooseDepartAdapterHospital(
							mContext, mList, 2, FirstId, SecondId, this);
					lvRight.setAdapter(mSubDepartAdapter);

					rlKeshi.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.iv_title_left_calendar:
			finish();
			break;
		}
	}

	/**
	 * 网络请求医院科室信息
	 * 
	 * @param hospitalID
	 */
	private void getHospitalDepart(int hospitalID) {
		dialog.show();
		ApiUtil.getInstance(this).sendRequest(
				ApiRequest.getHospitalDepart(hospitalID,
						new ApiListener<String>() {

							@Override
							public void onResponse(String result, String detail) {
								System.out.println(result);
								try {
									JSONObject object = new JSONObject(result);
									int code = object.getInt("Code");
									if (code == 0) {
										String data = object
												.getString("Data");
										// Data is rejected when empty, the text "null" or an empty
										// array, and the server's Message is shown instead.
										if (data != null && !"null".equals(data)
												&& !"".equals(data)
												&& !"[]".equals(data)) {
											mList = gson
													.fromJson(
															data,
															new TypeToken<List<HospitalDepart1>>() {
															}.getType());
											if (mList.size() == 0) {
												CB_Toast.showText(
														YYCalendarNewActivity.this,
														"好像出错了");
												dialog.dismiss();
											} else {
												dialog.dismiss();
												// Only the first successful load builds the left
												// adapter and opens the panel; lvRight gets no
												// adapter here, and onItemClick sets one once a
												// group is tapped.
												if (mDepartAdapter == null) {
													mDepartAdapter = new ChooseDepartAdapterHospital(
															mContext, mList, 1,
															null);
													lvLeft.setAdapter(mDepartAdapter);
													if (rlKeshi
															.getVisibility() == View.GONE) {
														rlKeshi.setVisibility(View.VISIBLE);
													}
													// The whole raw response is cached per hospital, in
													// the form the database branches decode into
													// HospitalDepart: inserted when no row exists,
													// otherwise written over content on every row with
													// this HospitalID.
													List<HospitalDepartClass> mListDbDepart2 = LitepalUtils
															.getHospitalDepart(hospitalId
																	+ "");
													if (mListDbDepart2.size() == 0) {
														System.out
																.println("存储操作");
														HospitalDepartClass DbClass = new HospitalDepartClass();
														DbClass.setHospitalID(hospitalId
																+ "");
														DbClass.setContent(result);
														boolean i = DbClass
																.save();
														System.out
																.println("存储成功"
																		+ i);
													} else {
														System.out
																.println("更新操作");
														ContentValues values = new ContentValues();
														values.put("content",
																result);
														int i = DataSupport
																.updateAll(
																		HospitalDepartClass.class,
																		values,
																		"HospitalID = ?",
																		hospitalId
																				+ "");
														System.out
																.println("涉及到的数据大小---"
																		+ i);
													}
												}
											}
										} else {
											dialog.dismiss();
											CB_Toast.showText(
													YYCalendarNewActivity.this,
													object.getString("Message"));
										}

									} else {
										dialog.dismiss();
										CB_Toast.showText(
												YYCalendarNewActivity.this,
												object.getString("Message"));
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}

							}

							@Override
							public void onErrorResponse(VolleyError error,
									String detail) {
								dialog.dismiss();
								CB_Toast.showText(YYCalendarNewActivity.this,
										"网络异常，请检查网络状态");
							}
						}));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only a null child list is refused, so an empty list is still shown. The new right
		// adapter gets -1 as its child index, and FirstId and SecondId stay as they were.
		if (mList.get(position).getSecondName() == null) {
			CB_Toast.showText(mContext, "当前科室下没有二级科室");
		} else {

			mDepartAdapter.setSelectedPosition(position);
			mDepartAdapter.notifyDataSetInvalidated();
			/** 设置右边二级菜单 **/
			mSubDepartAdapter = new ChooseDepartAdapterHospital(mContext, mList,
					2, position, -1, this);
			lvRight.setAdapter(mSubDepartAdapter);

		}

	}

	@Override
	public void onResponse(String result, String detail) {
		System.out.println("可是排盘信息--" + result);
		try {
			JSONObject jsonObject = new JSONObject(result);
			int Code = jsonObject.getInt("Code");
			if (Code == 0) {
				dialog.dismiss();
				// The first entry's month and day fix where the schedule states begin in the grid,
				// and its selectable time becomes the default currTime.
				mDepartInfoEntities = gson.fromJson(
						jsonObject.getString("Data"),
						new TypeToken<List<DepartInfoEntity>>() {
						}.getType());

				if (mDepartInfoEntities.size() != 0) {
					String month = mDepartInfoEntities.get(0).getMonth();
					int day = mDepartInfoEntities.get(0).getDay();
					int size1 = 0;
					int size2 = 0;
					currTime = mDepartInfoEntities.get(0).getCanSelectTime();
					currShedule = currTime;
					System.out.println("默认当前时间===" + currTime);
					System.out.println("日期时间----"
							+ mDepartInfoEntities.get(0).getCanSelectTime());
					System.out.println("当月未第几天-----" + day);
					System.out.println("现在月数-----" + month);

					// 构建当前时间集合
					for (int i = 1; i < day; i++) {
						mPai.add("-1");
					}
					// 分别判断两个时间段的个数,固定当前时间的排版
					for (DepartInfoEntity i : mDepartInfoEntities) {
						if (i.getMonth().equals(month)) {
							++size1;
							if (i.getIsCanAppoint().equals("true")) {
								mPai.add(i.getCanSelectTime() + "");
							} else {
								mPai.add("0");
							}
						} else {
							++size2;
							if (i.getIsCanAppoint().equals("true")) {
								mPai.add(i.getCanSelectTime());
							} else {
								mPai.add("0");
							}
						}
					}
					// 构建下个月时间集合
					if (size2 == 0) {
						// 当月已占用的位置数：1号前的空位、首个排班日之前的天数和当月排班天数
						int currPai1 = ((num[2] - 1) + day - 1) + size1;
						// 剩余的位置补-1
						for (int i = 0; i < mlList.size() - currPai1; i++) {
							mPai.add("-1");
						}
						System.out.println("日历时间大小--下月无数据" + mlList.size());
						System.out.println("集合总大小--下月无数据" + mPai.size());
					} else {
						// Next-month labels are appended one per entry, starting at 1 and counting
						// up, with the first labelled "<next month>/1".
						for (int i = 1; i <= size2; i++) {
							if (i == 1) {
								// The month wraps with % 12 + 1, so a month of "12" labels this
								// cell "1/1".
								mlList.add(new StringBuilder()
										.append(Integer.parseInt(month) % 12 + 1)
										.append("/").append(i).toString());
							} else {
								mlList.add(new StringBuilder().append(i)
										.toString());
							}
						}
						System.out.println("日历时间大小--下月" + mlList.size());
						System.out.println("日历排版集合大小--下月" + mPai.size());
					}

					// The grid adapter is created once and later refreshed through setData, so a
					// department change reuses it.
					if (mCalendarAdapter == null) {
						mCalendarAdapter = new CalendarAdapter(mContext,
								mlList, mPai, this);
						mGridView.setAdapter(mCalendarAdapter);
						System.out.println("当月数据----" + mlList.size());
					} else {
						mCalendarAdapter.setData(mlList, mPai, true);
					}

					// When the first day can be booked, its doctors are requested through the
					// handler (arg1 0); otherwise the doctor list is hidden. Code 0 with an empty
					// list leaves the grid and the doctor list as they were.
					if (currTime != null) {
						if ("true".equals(mDepartInfoEntities.get(0).getIsCanAppoint())) {
							Message msg = handler.obtainMessage();
							msg.arg1 = 0;
							msg.sendToTarget();
						}else {
							mListView.setVisibility(View.INVISIBLE);
						}

					}
				}

			} else {
			// Falls back to a grid of the current month only, with the end cell capped at six past
			// mPosition; for example, mPosition 12 gives an end of at most 18.
			if(mPositionEnd>=mPosition+6){
				mPositionEnd=mPosition+6;	
			}
				System.out.println("当前position--" + mPosition + "结束position"
						+ mPositionEnd);
				mCalendarAdapter = new CalendarAdapter(this, mListCurr,
						mPaiCurr, this);
				mGridView.setAdapter(mCalendarAdapter);
				dialog.dismiss();
				mListView.setVisibility(View.INVISIBLE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onErrorResponse(VolleyError error, String detail) {
		// Same fallback grid as a non-zero code, but the end cell is capped at seven past
		// mPosition, so 12 gives at most 19.
		if(mPositionEnd>=mPosition+7){
			mPositionEnd=mPosition+7;	
		}
		System.out.println("当前position--" + mPosition + "结束position"
				+ mPositionEnd);
		mCalendarAdapter = new CalendarAdapter(this, mListCurr,
				mPaiCurr, this);
		mGridView.setAdapter(mCalendarAdapter);
		CB_Toast.showText(this, "科室信息获取失败");
		dialog.dismiss();
		mListView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Created on the main thread with the no-argument constructor, so its messages run there after
	 * the current callback returns. Both cases read the static currDepartId at handling time, not
	 * when the message was posted.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {
			case 0:
				if (currTime != null && !"".equals(currTime)) {
					GetDepartmentSchedules(hospitalId, currDepartId, currTime);
				}
				break;
			case 1:

				getDepartInfo(hospitalId, currDepartId);
				break;
			}
		}
	};

	/**
	 * 提取科室排班表数据
	 */
	private void GetDepartmentSchedules(int hospitalId, String departId,
			String time) {
		// The doctor list is hidden when the request starts and shown again only for code 0 with
		// non-empty Data, so a day without doctors, an error code or a failed request leaves it
		// hidden.
		dialog.show();
		mListView.setVisibility(View.INVISIBLE);
		ApiUtil.getInstance(this).sendRequest(
				ApiRequest.GetDepartmentSchedules(currDepartId, hospitalId,
						time, new ApiListener<String>() {

							@Override
							public void onResponse(String result, String detail) {
								System.out.println("排班表下面的医生信息---" + result);
								try {
									JSONObject object = new JSONObject(result);

									// Data is read before Code, so a response lacking Data goes to
									// the JSONException handler even when Code is present.
									String data = object.getString("Data");

									int code = object.getInt("Code");

									if (code == 0) {
										dialog.dismiss();
										if (data != null && !"".equals(data)
												&& !"[]".equals(data)) {
											// The whole response, not just Data, is decoded into
											// PaiBanEntity. Both branches below create the doctor
											// adapter once and afterwards pass the new list to
											// updateData.
											mPaiBanEntity = JsonUtil
													.getObject(result,
															PaiBanEntity.class);
											mPaiBanInfoEntities = mPaiBanEntity
													.getData();
											if (mPaiBanInfoEntities.size() == 0) {
												if (mDoctorAdapter == null) {
													mDoctorAdapter = new LvDoctorAdapter(
															YYCalendarNewActivity.this,
															mPaiBanInfoEntities);
													mListView.setAdapter(mDoctorAdapter);
												} else {
													mDoctorAdapter.updateData(
															mPaiBanInfoEntities,
															true);
												}
											} else {
												System.out
														.println("医生列表大小---"
																+ mPaiBanInfoEntities
																		.size());
												dialog.dismiss();
												if (mDoctorAdapter == null) {
													mDoctorAdapter = new LvDoctorAdapter(
															YYCalendarNewActivity.this,
															mPaiBanInfoEntities);
													mListView.setAdapter(mDoctorAdapter);
												} else {
													mDoctorAdapter.updateData(
															mPaiBanInfoEntities,
															true);
												}
											}
											mListView
													.setVisibility(View.VISIBLE);
										}
									} else {
										dialog.dismiss();
										CB_Toast.showText(
												YYCalendarNewActivity.this,
												object.getString("Message"));
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}

							}

							@Override
							public void onErrorResponse(VolleyError error,
									String detail) {
								dialog.dismiss();
								CB_Toast.showText(YYCalendarNewActivity.this,
										"网络异常,请检查网络状态");
							}
						}));
	}

	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Closes the screen on the payment-success action. The receiver is registered in
			// initActivity and unregistered in onDestroy, both through LocalBroadcastUtils.
			if(intent!=null&&TextUtils.equals(intent.getAction(), "com.healthcare.pay.success")){
				System.out.println("接收到支付成功返回的通知");
				finish();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastUtils.getInstance(this).unregisterReceiver(receiver);
	}

	/**
	 * 点击日期时的回调
	 */
	@Override
	public void ListItemClick(String time, int position) {
		// Date-cell callback: the static mPosition now holds the tapped cell instead of today's,
		// and the grid is invalidated so it redraws. A null or empty time skips the doctor
		// request.
		currTime = time;
		mPosition = position;
		mCalendarAdapter.notifyDataSetInvalidated();
		if (currTime != null && !"".equals(currTime)) {
			GetDepartmentSchedules(hospitalId, currDepartId, currTime);
		}
	}

	/** 点击科室的回调 **/
	@Override
	public void ListItemClick(String position) {
		// Department-choice callback: hides the picker, shows whatever currDepartName now holds,
		// and rebuilds the grid, which then re-requests info for currDepartId through the handler.
		rlKeshi.setVisibility(View.GONE);
		tvTitleCenter.setText(currDepartName);
		initCalendarData(true);
	}

	/** 默认选中状态改变 **/
	@Override
	public void ListItemClick(int item, int position) {
		// Records the confirmed group and child so that reopening the picker from the title
		// restores them.
		FirstId = item;
		SecondId = position;
		mDepartAdapter.setSelectedPosition(FirstId);
		mDepartAdapter.notifyDataSetInvalidated();
		/** 设置右边二级菜单 **/
		mSubDepartAdapter = new ChooseDepartAdapterHospital(mContext, mList, 2,
				FirstId, SecondId, this);
		lvRight.setAdapter(mSubDepartAdapter);
	}
}
