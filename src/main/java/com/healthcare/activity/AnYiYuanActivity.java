/*
 * Shows a paged, pull-to-refresh list of hospitals from a remote query that can filter by area,
 * hospital level, department and an optional name. Three drop-down panels above the list hold
 * these filters. Start-up reads the launch extras to pick the title and starting filters, then
 * sends the first query. It then loads the department tree and the area list, each from a local
 * LitePal row or, when none is stored, from the network, saving the response for next time. Every
 * query goes through getData, and every reply lands in onResponse or onErrorResponse. There,
 * currPage and the loadMore and refresh flags decide whether the list is appended to, replaced or
 * reset. Filter taps reset currPage to 1 and send the query again. A connectivity receiver repeats
 * a failed query, and a local pay-success broadcast closes the screen.
 */
package com.healthcare.activity;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.healthcare.adapter.ChooseDepartAdapterBy;
import com.healthcare.adapter.NewLvHospitalAdapter;
import com.healthcare.adapter.ShaixuanAdapter;
import com.healthcare.db.DbAreaClass;
import com.healthcare.db.DbAreaIdClass;
import com.healthcare.db.HospitalDepartClass;
import com.healthcare.db.LitepalUtils;
import com.healthcare.entity.HospitalDepart;
import com.healthcare.entity.HospitalDepart1;
import com.healthcare.entity.NewHospitalEntity;
import com.healthcare.http.ApiListener;
import com.healthcare.http.ApiRequest;
import com.healthcare.http.ApiUtil;
import com.healthcare.interfaces.ListItemClickHelp;
import com.healthcare.jiankangguanli.R;
import com.healthcare.util.CommonUtils;
import com.healthcare.util.HC_Animation;
import com.healthcare.util.JsonUtil;
import com.healthcare.util.LocalBroadcastUtils;
import com.healthcare.util.UserIofoUtils;
import com.healthcare.views.CB_Toast;
import com.healthcare.views.DialogLoading;
import com.healthcare.views.DragListView;
import com.healthcare.views.DragListViewListener;
import com.healthcare.views.MyListview;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 按医院预约
 */
public class AnYiYuanActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, ApiListener<String>, View.OnClickListener ,ListItemClickHelp{
	/**
	 * Shown by every getData call; dismissed in each reply path and on the back key.
	 */
	private DialogLoading dialog;
	private Context mContext;
	/**
	 * One list that serves both the area panel and the level panel; ShaiXuan swaps its rows, and
	 * currRaw records which set is showing.
	 */
	private ListView lv_shaixuan;// 自己数据
	private RelativeLayout rl_shaixuan;
	private RelativeLayout rl_Shaixuan2;// 科室选择
	private TextView tv1_shaixuan;
	private TextView tv2_shaixuan;
	private TextView tv3_shaixuan;
	private ImageView iv1_shaixun;
	private ImageView iv2_shaixuan;
	private ImageView iv3_shaixuan;
	/**
	 * Which filter panel was opened last: 1 area, 2 level, 3 department. onItemClick reads it to
	 * interpret a tap, because lv_shaixuan and the first-level department list share that
	 * listener.
	 */
	private int currRaw = 1;
	/**
	 * Area filter sent with every query; 0 comes from the leading "全部" entry that MakeInfo puts at
	 * index 0 and means no area filter.
	 */
	private int currAreaId = 0;
	/**
	 * Level filter; it is the tapped row index in HospitalLevel, so 0 ("全部") means any level.
	 */
	private int currLevel = 0;
	/**
	 * Department filter; 0 means no department, as set by the "全部" department item and by a new
	 * search.
	 */
	private int currDepartID = 0;
	/**
	 * Page index for the next request. onResponse advances it after every non-empty page, and each
	 * filter change resets it to 1.
	 */
	private int currPage = 1;
	/**
	 * Page size sent to the server; onResponse separately treats fewer than 10 results as the last
	 * page.
	 */
	private int pageNum = 10;
	private ShaixuanAdapter shaixuanAdapter;
	private DragListView mListView;
	private MyListview mListviewLeft;
	private MyListview mListviewRight;
	private LinearLayout ll_shaixuan_keshi_ll;
	private Gson gson;
	/**
	 * Row last chosen in the area list, passed back to the adapter so that row stays marked when
	 * the panel reopens.
	 */
	private int OnePosition = 0;
	/**
	 * Same as OnePosition, for the level list.
	 */
	private int TwoPosition = 0;

	private TextView tvShaixuanKeshi;// 科室选择
	private TextView tvShaixuanKeshiNo;// 科室选择
	/**
	 * The row index is sent directly as the level code. So the order fixes the codes: 0 all, 1 to
	 * 3 the graded levels, 4 community.
	 */
	private ArrayList<String> HospitalLevel = new ArrayList<String>() {
		{
			add("全部");
			add("一级");
			add("二级");
			add("三级");
			add("社区");
		}
	};
	// 判断是否是从其他界面跳转过来
	private int From;
	/**
	 * First-level departments, each possibly holding second-level entries. Filled from the cache
	 * or the network and shared by both department adapters; stays null if neither yields data.
	 */
	List<HospitalDepart1> mList;
	private ChooseDepartAdapterBy mDepartAdapter;
	// 搜索的医院名称
	private String HospitalName = "";
	/**
	 * Adapter for the second-level list; rebuilt whenever the first-level selection changes.
	 */
	private ChooseDepartAdapterBy mSubDepartAdapter;
	/**
	 * Rows currently bound to lv_shaixuan; ShaiXuan points it at the area names or at
	 * HospitalLevel.
	 */
	private List<String> shaixuanLists;
	private NewLvHospitalAdapter mNewAdapter;
	private List<NewHospitalEntity> mNewHospitalEntities;
	/**
	 * Header of the panel opened last. A second tap on the same header closes the panel; a tap on
	 * another header reopens it with the new rows.
	 */
	private TextView nowShaixuan;
	private HospitalDepart mHospitalDepart;
	private List<HospitalDepartClass> mListDbDepart;
	private List<DbAreaIdClass> mAreaInfoList;
	/**
	 * Built by MakeInfo together with shaixuanAreaID. Index i in one list matches index i in the
	 * other, and index 0 is always "全部" / "0".
	 */
	private List<String> shaixuanAreaName;
	private List<String> shaixuanAreaID;
	private List<DbAreaClass> mAreaIdClasses;
	private RelativeLayout rlShaiXuan;

	private String departName;

	/**
	 * True while a load-more request is waiting; it blocks duplicate pulls and tells onResponse to
	 * append.
	 */
	private boolean loadMore;
	/**
	 * True while a refresh request is waiting; it tells onResponse to replace the list and always
	 * re-enable load-more.
	 */
	private boolean refresh;
	private ConnectivityManager mConnectivityManager;
	private NetworkInfo netInfo;
	// 是否无网络
	private boolean NoNet = false;

	/**
	 * Closes the screen when the local broadcast "com.healthcare.pay.success" arrives. Registered
	 * in initActivity and unregistered in onDestroy.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null
					&& TextUtils.equals(intent.getAction(),
							"com.healthcare.pay.success")) {
				System.out.println("接收到支付成功返回的通知");
				AnYiYuanActivity.this.finish();
			}
		}
	};

	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_resvation_from_hospital2_new);
		// Listens for system connectivity changes so a query that failed can be retried;
		// unregistered in onDestroy.
		registerNetBroadCast();
		IntentFilter filter = new IntentFilter("com.healthcare.pay.success");
		LocalBroadcastUtils.getInstance(this).registerReceiver(receiver,
				filter);
		// Views must be found first, because initData and setListener dereference them and getData
		// needs the dialog created here.
		initView();
		initData();
		setListener();
		// Read after initView, so the title chosen below replaces the one initView set.
		From = getIntent().getIntExtra("From", -1);
		if (From == 1) {

			initTitleOne("找科室", true, R.drawable.search);
			// Caller's preselection: FirstId is a row in the first-level list and SecondId a row
			// in its sub-list (-1 for none). Both are used when SetDepartData later builds the
			// adapters.
			FirstId = getIntent().getIntExtra("FirstId", 0);
			SecondId = getIntent()
					.getIntExtra("SecondId", -1);
			currDepartID = getIntent().getIntExtra("SecondDepart", currDepartID);
			departName = getIntent().getStringExtra("Name");
			System.out.println("科室名称" + departName);
			// The query goes out before the department tree is loaded; only the header label shows
			// the caller's department name.
			getData(currAreaId, currLevel, currDepartID, HospitalName,
					currPage, pageNum);
			tv3_shaixuan.setText(departName);
			// With selected true and AllSelected false, SetDepartData marks row FirstId instead of
			// the "全部" item.
			AllSelected = false;
			selected = true;

		} else if (From == 2) {
			// Search entry point: area, level and department stay at 0, so only the name narrows
			// the results.
			HospitalName = getIntent().getStringExtra("HospitalName");
			// The name filter stays for refresh and load-more; a filter change drops it.
			getData(currAreaId, currLevel, currDepartID, HospitalName,
					currPage, pageNum);
		} else {
			initTitleOne("按医院", true, R.drawable.search);
			// Colours the "全部" department item because no department filter is active.
			tvShaixuanKeshi.setTextColor(getResources().getColor(
					R.color.title_bg));
			getData(currAreaId, currLevel, currDepartID, HospitalName,
					currPage, pageNum);
		}
		// Runs after the first query is sent. Either call may finish at once from the local
		// database, or later from a network reply.
		getStardandDepartBy();
		getAreaId();

	}

	/**
	 * 注册网络改变的广播
	 */
	private void registerNetBroadCast() {
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(myNetReceiver, mFilter);
	}

	/**
	 * 访问网络获取科室信息
	 */
	private void getDepartment() {
		// Network path for the department tree. A reply with Code 0 and non-empty Data is parsed
		// into mList and shown. The whole raw reply is then written on a worker thread into the
		// HospitalDepartClass row keyed by hospitalID, so getStardandDepartBy can read it locally
		// next time.
		ApiUtil.getInstance(this).sendRequest(
				ApiRequest.GetStardandDepartBy(new ApiListener<String>() {

					@Override
					public void onResponse(String content, String extra) {
						System.out.println("科室信息--11111111111-");
						try {
							JSONObject object = new JSONObject(content);
							int code = object.getInt("Code");
							if (code == 0) {
								String data = object.getString("Data");
								// JSONObject.getString turns a JSON null into the text "null",
								// which is why that text is checked next to the empty string and
								// "[]".
								if (data == null || "null".equals(data)
										|| "".equals(data) || "[]".equals(data)) {
									CB_Toast.showText(AnYiYuanActivity.this,
											"没有科室信息");
								} else {
									mList = gson
											.fromJson(
													data,
													new TypeToken<List<HospitalDepart1>>() {
													}.getType());

									// 处理数据
									if (mList.size() == 0) {
										System.out.println("科室信息--11111111111-");
										System.out.println("网络获取失败");
										CB_Toast.showText(AnYiYuanActivity.this,
												"没有科室");
									} else {
										System.out.println("科室信息--11111111111-");
										SetDepartData();
										System.out.println("网络获取设置数据");

										// 网络获取存储数据或更新数据
										new Thread() {
											@Override
											public void run() {
												List<HospitalDepartClass> mListDepart = LitepalUtils
														.getHospitalDepart(hospitalID);
												if (mListDepart.size() == 0) {
													System.out.println("存储操作");

													HospitalDepartClass DbClass = new HospitalDepartClass();
													DbClass.setHospitalID(hospitalID);
													DbClass.setContent(content);
													boolean i = DbClass.save();
													System.out.println("存储成功"
															+ i);
													UserIofoUtils
															.UpdateTodayIsFirst(AnYiYuanActivity.this);
												} else {
													System.out.println("更新操作");

													ContentValues values = new ContentValues();
													values.put("content",
															content);
													// Overwrites the content of every row whose
													// HospitalID matches; the returned count is only
													// logged.
													int i = DataSupport
															.updateAll(
																	HospitalDepartClass.class,
																	values,
																	"HospitalID = ?",
																	hospitalID);
													System.out
															.println("涉及到的数据大小---"
																	+ i);
													UserIofoUtils
															.UpdateTodayIsFirst(AnYiYuanActivity.this);
												}
											}
										}.start();

									}
								}

							} else {
								CB_Toast.showText(AnYiYuanActivity.this,
										object.getString("Message"));
							}

						} catch (Exception e) {

						}

					}

					@Override
					public void onErrorResponse(VolleyError error, String extra) {

					}
				}));

	}

	/**
	 * 获取科室信息，首先从本地拉取，若本地没有，则拉取网络数据
	 */
	private void getStardandDepartBy() {

		// The number of cached rows decides the path: none sends a network request, exactly one is
		// parsed locally, and more than one loads nothing, leaving the department panel empty.
		mListDbDepart = LitepalUtils.getHospitalDepart(hospitalID);
		if (mListDbDepart.size() == 0) {
			System.out.println("科室信息----数据库无数据");
			getDepartment();

		} else if (mListDbDepart.size() == 1) {
			System.out.println("科室信息----数据库数据一条");
			String contentString = mListDbDepart.get(0).getContent();

			try {
				JSONObject object = new JSONObject(contentString);
				int code = object.getInt("Code");
				String data = object.getString("Data");
				if (code != 0 || data == null || "".equals(data)
						|| "[]".equals(data)) {
					CB_Toast.showText(this, "没有科室信息");
				} else {
					// The same string is parsed a second time into the HospitalDepart wrapper,
					// whose Data list becomes mList.
					mHospitalDepart = JsonUtil.getObject(
							contentString, HospitalDepart.class);
					if (mHospitalDepart.getCode() == 0) {
						mList = mHospitalDepart.getData();
						if (mList.size() == 0) {
							CB_Toast.showText(this, "没有科室");
						} else {
							SetDepartData();
						}
					} else {
						CB_Toast.showText(this, "好像出错了");
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			System.out.println("科室信息----数据库数据存储错误");
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (myNetReceiver != null) {
			unregisterReceiver(myNetReceiver);
		}
		LocalBroadcastUtils.getInstance(this).unregisterReceiver(receiver);
	}

	/**
	 * 获取区域ID
	 */
	private void getAreaId() {
		// Only exactly one stored row is used. Zero rows, or several, both lead to a network
		// fetch.
		mAreaIdClasses = LitepalUtils.getAreaInfo();
		if (mAreaIdClasses.size() == 1) {
			System.out.println("区域信息从数据库获取");
			String content = mAreaIdClasses.get(0).getContent();
			if (content != null && !"".equals(content)) {
				try {
					JSONObject object = new JSONObject(content);
					// The area payload sits under the key "value", unlike the "Data" key used by
					// the hospital and department replies.
					String data = object.getString("value");
					if (data != null && !"".equals(data)) {
						mAreaInfoList = gson
								.fromJson(
										data,
										new TypeToken<List<DbAreaIdClass>>() {
										}.getType());

						if (mAreaInfoList.size() != 0) {
							MakeInfo(mAreaInfoList);
						}

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		} else {
			System.out.println("区域信息从网络获取");
			getAreaInfo();
		}

	}

	/**
	 * 区域信息组装数据
	 */
	private void MakeInfo(List<DbAreaIdClass> mAreaInfoList) {
		// Fresh lists are made on each call, so a later network result replaces a database result
		// rather than adding to it. Example: areas A (ID "5") and B (ID "7") give names [全部, A, B]
		// and IDs ["0", "5", "7"]; tapping row 2 then sets currAreaId to 7.
		shaixuanAreaName = new ArrayList<String>();
		shaixuanAreaID = new ArrayList<String>();
		shaixuanAreaName.add("全部");
		shaixuanAreaID.add("0");
		for (int i = 0; i < mAreaInfoList.size(); i++) {
			shaixuanAreaID.add(mAreaInfoList.get(i).getID());
			shaixuanAreaName.add(mAreaInfoList.get(i).getName());
		}
		System.out.println("长度---" + shaixuanAreaID.size());
	}

	/**
	 * 网络拉取区域数据并保存
	 */
	private void getAreaInfo() {
		// No Code field is checked for areas. A non-empty "value" array is parsed and turned into
		// the panel lists. The raw reply is then inserted as a new DbAreaClass row if the table is
		// empty, or else written over the content of every existing row.
		ApiUtil.getInstance(this).sendRequest(
				ApiRequest.getAreas(new ApiListener<String>() {

					@Override
					public void onResponse(String content, String extra) {
						System.out.println("第一次进入界面获取网络数据---区域信息" + content);
						try {
							JSONObject object = new JSONObject(content);
							String data = object.getString("value");
							if (data != null && !"".equals(data)) {
								mAreaInfoList = gson
										.fromJson(
												data,
												new TypeToken<List<DbAreaIdClass>>() {
												}.getType());

								if (mAreaInfoList.size() != 0) {
									System.out.println("信息长度---"
											+ mAreaInfoList.size());
									MakeInfo(mAreaInfoList);

									// 网络获取存储数据或更新数据
									List<DbAreaClass> mListClass = LitepalUtils
											.getAreaInfo();
									if (mListClass.size() == 0) {
										System.out.println("存储操作");

										DbAreaClass DbClass = new DbAreaClass();
										DbClass.setContent(content);
										boolean i = DbClass.save();
										System.out.println("存储成功" + i);
									} else {
										System.out.println("更新操作");

										ContentValues values = new ContentValues();
										values.put("content", content);
										int i = DataSupport.updateAll(
												DbAreaClass.class, values);
										System.out.println("涉及到的数据大小---" + i);
									}

								}

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onErrorResponse(VolleyError error, String extra) {

					}
				}));

	}

	/**
	 * True once a department has been chosen, so SetDepartData marks FirstId; the "全部" item and a
	 * new search clear it.
	 */
	private boolean selected = false;// 科室已被选择

	/**
	 * The first call creates both adapters. Later calls reuse the left adapter and only rebuild
	 * the right one. In the later calls the left list marks row FirstId when selected is true and
	 * AllSelected is false, and otherwise marks no row. The "全部" item is coloured whenever
	 * AllSelected is true. The sub-list is made visible again, undoing the hidden state that
	 * onItemClick sets for a department without sub-entries.
	 */
	public void SetDepartData() {
		try {
			if (mDepartAdapter == null) {
				mDepartAdapter = new ChooseDepartAdapterBy(this, mList, 1,this);
				mListviewLeft.setAdapter(mDepartAdapter);
				if (selected) {
					mDepartAdapter.setSelectedPosition(FirstId);
				} else {
					mDepartAdapter.setSelectedPosition(-1);

				}
				mDepartAdapter.notifyDataSetInvalidated();
				// The mode-2 adapter works on the same mList and is given FirstId and SecondId, so
				// it opens on the current first-level row and sub-selection.
				mSubDepartAdapter = new ChooseDepartAdapterBy(this, mList, 2,
						FirstId, SecondId,this);
				mListviewRight.setAdapter(mSubDepartAdapter);

			} else {

				if (selected) {
					if (AllSelected) {

						mDepartAdapter.setSelectedPosition(-1);
						tvShaixuanKeshi.setTextColor(getResources().getColor(
								R.color.title_bg));
					} else {
						mDepartAdapter.setSelectedPosition(FirstId);

					}
					
				}else{
					mDepartAdapter.setSelectedPosition(-1);
					tvShaixuanKeshi.setTextColor(getResources().getColor(R.color.color_text_shaixuan));
				}

				if (AllSelected) {
					tvShaixuanKeshi.setTextColor(getResources().getColor(
							R.color.title_bg));
				}
				tvShaixuanKeshiNo.setVisibility(View.GONE);
				mListviewRight.setVisibility(View.VISIBLE);
				mListviewRight.setClickable(true);
				mDepartAdapter.notifyDataSetInvalidated();

				mSubDepartAdapter = new ChooseDepartAdapterBy(this, mList, 2,
						FirstId, SecondId,this);
				mListviewRight.setAdapter(mSubDepartAdapter);

			}

		} catch (Exception e) {
		}
	}

	private void setListener() {
		// lv_shaixuan and the first-level department list share onItemClick, which uses currRaw to
		// tell which list was tapped.
		lv_shaixuan.setOnItemClickListener(this);
		findViewById(R.id.iv_normal_title_right).setOnClickListener(this);
		mListviewLeft.setOnItemClickListener(this);
		tvShaixuanKeshi.setOnClickListener(this);
		tvShaixuanKeshiNo.setOnClickListener(this);
		rlShaiXuan.setOnClickListener(this);
		ll_shaixuan_keshi_ll.setOnClickListener(this);
	}

	// 初始化数据
	private void initData() {

		// shaixuanLists is still the empty list made in initView; ShaiXuan later swaps in real
		// rows.
		shaixuanAdapter = new ShaixuanAdapter(this, shaixuanLists);
		lv_shaixuan.setAdapter(shaixuanAdapter);
		tvShaixuanKeshi.setOnClickListener(this);

	}

	private void initView() {
		initTitleOne("按医院", true, R.drawable.search);
		tv1_shaixuan = (TextView) findViewById(R.id.tv1_include_shaixuan3);
		tv2_shaixuan = (TextView) findViewById(R.id.tv2_include_shaixuan3);
		tv3_shaixuan = (TextView) findViewById(R.id.tv3_include_shaixuan3);
		iv1_shaixun = (ImageView) findViewById(R.id.iv1_include_shaixuan3);
		iv2_shaixuan = (ImageView) findViewById(R.id.iv2_include_shaixuan3);
		iv3_shaixuan = (ImageView) findViewById(R.id.iv3_include_shaixuan3);
		tv1_shaixuan.setText("区域选择");
		tv2_shaixuan.setText("医院等级");
		tv3_shaixuan.setText("科室选择");

		lv_shaixuan = (ListView) findViewById(R.id.lv_shaixuan_resvation_from_hospital);
		rl_shaixuan = (RelativeLayout) findViewById(R.id.rl_shaxuan_resvation_from_hospital);
		rl_Shaixuan2 = (RelativeLayout) findViewById(R.id.rl_shaxuan_keshi);
		mListviewLeft = (MyListview) findViewById(R.id.listView);
		mListviewRight = (MyListview) findViewById(R.id.subListView);
		mListView = (DragListView) findViewById(R.id.lv_resvation_from_hospital);

		// Both gestures go to lv_shou_ye_listener, which guards against overlapping requests with
		// the refresh and loadMore flags.
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setDragListViewListener(lv_shou_ye_listener);

		shaixuanLists = new ArrayList<String>();
		tvShaixuanKeshi = (TextView) findViewById(R.id.tv_rl_keshi);
		tvShaixuanKeshiNo = (TextView) findViewById(R.id.tv2_rl_keshi);
		ll_shaixuan_keshi_ll = (LinearLayout) findViewById(R.id.ll_shaixuan_keshi_ll);
		// Uses the same view ID as rl_shaixuan, so a click on the area/level panel's own
		// background reaches onClick and closes that panel.
		rlShaiXuan = (RelativeLayout) findViewById(R.id.rl_shaxuan_resvation_from_hospital);
		gson = new Gson();
		mContext = this;
		dialog = new DialogLoading(this);
	}

	/**
	 * Opens one of the three filter panels. Each case resets the other two headers, hides the
	 * other panel, then toggles. If the panel is open on the same header it closes; if it is open
	 * on another header it reopens for this one; if it is closed it opens. The area case does
	 * nothing until MakeInfo has filled two lists of equal length.
	 */
	public void ShaiXuan(View view) {
		switch (view.getId()) {
		case R.id.rl1_include_shaixuan3:
			if (shaixuanAreaName == null || shaixuanAreaName.size() == 0
					|| shaixuanAreaID.size() != shaixuanAreaName.size()) {
				break;
			}
			tv2_shaixuan.setTextColor(getResources().getColor(
					R.color.color_text_shaixuan));
			iv2_shaixuan.setBackground(getResources().getDrawable(
					R.drawable.shaixuan_dowm));
			tv3_shaixuan.setTextColor(getResources().getColor(
					R.color.color_text_shaixuan));
			iv3_shaixuan.setBackground(getResources().getDrawable(
					R.drawable.shaixuan_dowm));

			// The remembered OnePosition is passed so the earlier choice stays marked.
			shaixuanLists = shaixuanAreaName;
			shaixuanAdapter.updateData(shaixuanLists, OnePosition);
			rl_Shaixuan2.setVisibility(View.INVISIBLE);
			if (rl_shaixuan.getVisibility() == View.VISIBLE) {

				if (nowShaixuan != tv1_shaixuan) {
					HC_Animation.startShaiXuan_D(rl_shaixuan, iv1_shaixun,
							tv1_shaixuan, this);
					nowShaixuan = tv1_shaixuan;
				} else {

					HC_Animation.startShaiXuan_U(rl_shaixuan, iv1_shaixun,
							tv1_shaixuan, this);
				}

			} else {
				HC_Animation.startShaiXuan_D(rl_shaixuan, iv1_shaixun,
						tv1_shaixuan, this);
				nowShaixuan = tv1_shaixuan;
			}
			currRaw = 1;
			break;
		case R.id.rl2_include_shaixuan3:
			tv1_shaixuan.setTextColor(getResources().getColor(
					R.color.color_text_shaixuan));
			iv1_shaixun.setBackground(getResources().getDrawable(
					R.drawable.shaixuan_dowm));
			tv3_shaixuan.setTextColor(getResources().getColor(
					R.color.color_text_shaixuan));
			iv3_shaixuan.setBackground(getResources().getDrawable(
					R.drawable.shaixuan_dowm));
			shaixuanLists = HospitalLevel;
			shaixuanAdapter.updateData(shaixuanLists, TwoPosition);
			rl_Shaixuan2.setVisibility(View.INVISIBLE);
			if (rl_shaixuan.getVisibility() == View.VISIBLE) {

				if (nowShaixuan != tv2_shaixuan) {
					HC_Animation.startShaiXuan_D(rl_shaixuan, iv2_shaixuan,
							tv2_shaixuan, this);
					nowShaixuan = tv2_shaixuan;
				} else {
					HC_Animation.startShaiXuan_U(rl_shaixuan, iv2_shaixuan,
							tv2_shaixuan, this);
				}

			} else {
				HC_Animation.startShaiXuan_D(rl_shaixuan, iv2_shaixuan,
						tv2_shaixuan, this);
				nowShaixuan = tv2_shaixuan;
			}
			currRaw = 2;
			break;
		case R.id.rl3_include_shaixuan3:
			tv1_shaixuan.setTextColor(getResources().getColor(
					R.color.color_text_shaixuan));
			iv1_shaixun.setBackground(getResources().getDrawable(
					R.drawable.shaixuan_dowm));
			tv2_shaixuan.setTextColor(getResources().getColor(
					R.color.color_text_shaixuan));
			iv2_shaixuan.setBackground(getResources().getDrawable(
					R.drawable.shaixuan_dowm));
			rl_shaixuan.setVisibility(View.INVISIBLE);
			if (rl_Shaixuan2.getVisibility() == View.VISIBLE) {

				if (nowShaixuan != tv3_shaixuan) {
					HC_Animation.startShaiXuan_D(rl_Shaixuan2, iv3_shaixuan,
							tv3_shaixuan, this);
					nowShaixuan = tv3_shaixuan;
				} else {
					HC_Animation.startShaiXuan_U(rl_Shaixuan2, iv3_shaixuan,
							tv3_shaixuan, this);
				}

			} else {
				// The department adapters are refreshed before the panel opens, so the marks match
				// the current FirstId and SecondId.
				if (mList != null && mList.size() != 0) {
					SetDepartData();
				}
				HC_Animation.startShaiXuan_D(rl_Shaixuan2, iv3_shaixuan,
						tv3_shaixuan, this);
				nowShaixuan = tv3_shaixuan;
			}
			currRaw = 3;
			break;

		default:
			break;
		}
	}

	// 下拉刷新，上拉加载监听
	DragListViewListener lv_shou_ye_listener = new DragListViewListener() {

		@Override
		public void onRefresh() {

			// Ignored while a refresh is waiting. Otherwise it starts again at page 1. The pull
			// header is closed at once, and the loading dialog shows progress instead.
			if (!refresh) {
				mListView.stopRefresh();
				mListView.setRefreshTime(CommonUtils.getTime());
				currPage = 1;
				refresh = true;
				System.out.println("刷新数据");
				getData(currAreaId, currLevel, currDepartID, HospitalName,
						currPage, pageNum);
			}

		}

		@Override
		public void onLoadMore() {
			// Requests currPage, which onResponse has already moved past the last loaded page.
			// After page 1 arrives currPage is 2, so this asks for page 2.
			if (!loadMore) {
				System.out.println("加载更多");
				loadMore = true;
				mListView.stopLoadMore();
				getData(currAreaId, currLevel, currDepartID, HospitalName,
						currPage, pageNum);
				mListView.stopRefresh();
			}

		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 查询医院列表
	 * 
	 * @param AreaID
	 * @param HospitalLevel
	 * @param depart
	 * @param HospitalName
	 * @param PageIndex
	 * @param PageNum
	 */
	private void getData(int AreaID, int HospitalLevel, int depart,
			String HospitalName, int PageIndex, int PageNum) {
		dialog.show();
		System.out.println("区域ID----" + AreaID);
		System.out.println("等级ID----" + HospitalLevel);
		System.out.println("科室----" + depart);
		System.out.println("医院名称----" + HospitalName);
		System.out.println("下标----" + PageIndex);
		System.out.println("pageNum----" + PageNum);
		ApiUtil.getInstance(this).sendRequest(
				ApiRequest.QueryHospitals(AreaID, HospitalLevel, depart,
						HospitalName, PageIndex, PageNum, this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		if (currRaw == 1) {
			currPage = 1;
			OnePosition = position;
			mListView.setPullLoadEnable(true);
			// The row index is mapped to the area ID through the parallel list; Integer.valueOf
			// throws on an ID that is not a number.
			currAreaId = Integer.valueOf(shaixuanAreaID.get(position));
			// Clears any search name so a filter change does not stack on an earlier name search.
			HospitalName = "";
			getData(currAreaId, currLevel, currDepartID, HospitalName,
					currPage, pageNum);
			tv1_shaixuan.setTextColor(getResources().getColor(
					R.color.color_text_shaixuan));
			if (position == 0) {
				tv1_shaixuan.setText("区域选择");
			} else {
				tv1_shaixuan.setText(shaixuanAreaName.get(position));
			}

			iv1_shaixun.setBackground(getResources().getDrawable(
					R.drawable.shaixuan_dowm));

		} else if (currRaw == 2) {
			currPage = 1;
			mListView.setPullLoadEnable(true);
			TwoPosition = position;
			// The level code is the row index, so row 3 ("三级") sends 3.
			currLevel = position;
			HospitalName = "";
			getData(currAreaId, currLevel, currDepartID, HospitalName,
					currPage, pageNum);
			tv2_shaixuan.setTextColor(getResources().getColor(
					R.color.color_text_shaixuan));
			if (position == 0) {
				tv2_shaixuan.setText("医院等级");
			} else {
				tv2_shaixuan.setText(HospitalLevel.get(position));
			}

			iv2_shaixuan.setBackground(getResources().getDrawable(
					R.drawable.shaixuan_dowm));
		} else {
			// A first-level department without sub-entries is only marked. The sub-list is hidden
			// and the "no sub-department" text shown, and no query is sent here. A department with
			// sub-entries gets a fresh sub-list with nothing selected (-1), and the choice
			// completes in ListItemClick.
			if (mList.get(position).getSecondName() == null) {
				selected = true;
				mDepartAdapter.setSelectedPosition(position);
				mDepartAdapter.notifyDataSetInvalidated();
				tvShaixuanKeshi.setTextColor(getResources().getColor(
						R.color.color_text_shaixuan));
				tvShaixuanKeshiNo.setVisibility(View.VISIBLE);
				mListviewRight.setVisibility(View.INVISIBLE);
				mListviewRight.setClickable(false);

			} else {
				tvShaixuanKeshi.setTextColor(getResources().getColor(
						R.color.color_text_shaixuan));
				tvShaixuanKeshiNo.setVisibility(View.GONE);
				mListviewRight.setVisibility(View.VISIBLE);
				mListviewRight.setClickable(true);
				mDepartAdapter.setSelectedPosition(position);
				mDepartAdapter.notifyDataSetInvalidated();
				mSubDepartAdapter = new ChooseDepartAdapterBy(this, mList, 2,
						position, -1,this);
				mListviewRight.setAdapter(mSubDepartAdapter);

			}

		}
		// Runs after every tap. For department taps it hides the area/level panel, and
		// rl_Shaixuan2 stays open.
		rl_shaixuan.setVisibility(View.INVISIBLE);

	}

	@Override
	public void onResponse(String result, String extra) {

		System.out.println("获取医院信息--" + result);
		// Any reply clears NoNet, so the connectivity receiver won't repeat this query.
		NoNet = false;
		try {
			JSONObject jsonObject = new JSONObject(result);
			int code = jsonObject.getInt("Code");
			if (code == 0) {
				String data = jsonObject.getString("Data");
				mNewHospitalEntities = gson
						.fromJson(
								data,
								new TypeToken<List<NewHospitalEntity>>() {
								}.getType());
				if (mNewHospitalEntities == null) {
					mNewHospitalEntities = new ArrayList<NewHospitalEntity>();
				}
				dialog.dismiss();
				if (mNewHospitalEntities.size() != 0) {
					if (mNewAdapter == null) {
						mNewAdapter = new NewLvHospitalAdapter(
								mNewHospitalEntities, this);
						mListView.setAdapter(mNewAdapter);
						// Advanced after every non-empty page. Example: a filter change asks for
						// page 1 and the reply moves currPage to 2; the next load-more asks for 2
						// and moves it to 3.
						currPage++;
						loadMore = false;
						refresh = false;
						// A short page, such as 7 items, is taken as the last one. Pull-up stays
						// off until a filter change, an error or another refresh turns it back on.
						if (mNewHospitalEntities.size() < 10) {
							mListView.setPullLoadEnable(false);
						}
					} else if (loadMore) {
						mNewAdapter.setData(false, mNewHospitalEntities);
						currPage++;
						System.out.println("加载更多----" + currPage);
						loadMore = false;
						if (mNewHospitalEntities.size() < 10) {
							mListView.setPullLoadEnable(false);
						}
					} else if (refresh) {
						mNewAdapter.setData(true, mNewHospitalEntities);
						refresh = false;
						currPage++;
						// After a refresh, load-more is re-enabled even if the page was short.
						mListView.setPullLoadEnable(true);
					} else {
						currPage++;
						System.out.println("点击筛选条件----" + currPage);
						mNewAdapter.setData(true, mNewHospitalEntities);
						loadMore = false;
						refresh = false;
						mListView.setPullLoadEnable(true);

						if (mNewHospitalEntities.size() < 10) {
							mListView.setPullLoadEnable(false);
						}

					}
				} else {

					// No data has been shown yet, so there is nothing to clear; the user only gets
					// the "not found" message.
					if (mNewAdapter == null) {
						CB_Toast.showText(this, "没有找到哦!");
						mListView.setPullLoadEnable(false);
						loadMore = false;
						refresh = false;
					} else if (loadMore) {
						loadMore = false;
						mListView.setPullLoadEnable(false);
						CB_Toast.showText(this, "没有更多了!");
					} else if (refresh) {
						refresh = false;
						mListView.setPullLoadEnable(true);
					} else {
						CB_Toast.showText(this, "没有找到哦!");
						// A filter change with no hits empties the list by passing the empty
						// result.
						mNewAdapter.setData(true, mNewHospitalEntities);
						mListView.setPullLoadEnable(false);
					}
				}

			} else {
				dialog.dismiss();
				loadMore = false;
				refresh = false;
				mListView.setPullLoadEnable(true);
				CB_Toast.showText(this, jsonObject.getString("Message"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Treated like a network failure, which also sets NoNet so the next connectivity
			// change retries the query.
			onErrorResponse(null, extra);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error, String extra) {
		// Both flags are cleared so pull gestures can fire again. NoNet marks the query for a
		// retry when connectivity returns.
		dialog.dismiss();
		loadMore = false;
		refresh = false;
		mListView.setPullLoadEnable(true);
		NoNet = true;
		CB_Toast.showText(this, "网络异常,请检查网络状态");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// 第一排筛选条件点击事件，全部关闭
		case R.id.rl_shaxuan_resvation_from_hospital:
			// A tap on the open panel's background closes it and resets all three headers.
			if (rl_shaixuan.getVisibility() == View.VISIBLE) {
				rl_shaixuan.setVisibility(View.INVISIBLE);

				tv1_shaixuan.setTextColor(getResources().getColor(
						R.color.color_text_shaixuan));
				iv1_shaixun.setBackground(getResources().getDrawable(
						R.drawable.shaixuan_dowm));
				tv2_shaixuan.setTextColor(getResources().getColor(
						R.color.color_text_shaixuan));
				iv2_shaixuan.setBackground(getResources().getDrawable(
						R.drawable.shaixuan_dowm));
				tv3_shaixuan.setTextColor(getResources().getColor(
						R.color.color_text_shaixuan));
				iv3_shaixuan.setBackground(getResources().getDrawable(
						R.drawable.shaixuan_dowm));
			}
			break;

		// 第二排科室筛选点击事件
		case R.id.tv_rl_keshi:
			// The "全部" department item clears both the department filter and the name filter. It
			// resets the selection to none and sends the query again from page 1.
			currDepartID = 0;
			currPage = 1;
			HospitalName = "";
			tvShaixuanKeshi.setTextColor(getResources().getColor(
					R.color.title_bg));
			FirstId = 0;
			SecondId = -1;
			selected = false;
			AllSelected = true;

			// With selected false and AllSelected true, this clears the first-level mark and
			// colours the "全部" item.
			SetDepartData();

			mListView.setPullLoadEnable(true);
			tvShaixuanKeshi.setTextColor(getResources().getColor(
					R.color.title_bg));
			getData(currAreaId, currLevel, currDepartID, HospitalName,
					currPage, pageNum);
			rl_Shaixuan2.setVisibility(View.INVISIBLE);
			tv3_shaixuan.setTextColor(getResources().getColor(
					R.color.color_text_shaixuan));
			tv3_shaixuan.setText("科室选择");
			iv3_shaixuan.setBackground(getResources().getDrawable(
					R.drawable.shaixuan_dowm));

			break;
		case R.id.ll_shaixuan_keshi_ll:
			// A tap on the department panel's background closes that panel.
			if (rl_Shaixuan2.getVisibility() == View.VISIBLE) {
				rl_Shaixuan2.setVisibility(View.INVISIBLE);
				tv3_shaixuan.setTextColor(getResources().getColor(
						R.color.color_text_shaixuan));
				iv3_shaixuan.setBackground(getResources().getDrawable(
						R.drawable.shaixuan_dowm));
			}
			break;

		case R.id.iv_normal_title_right:
			// Opens the search screen; its result comes back to onActivityResult under request
			// code 1.
			Intent intent = new Intent(this, SSSearchActivity.class);
			intent.putExtra("Type", 1);
			startActivityForResult(intent, 1);
			tv1_shaixuan.setTextColor(getResources().getColor(
					R.color.color_text_shaixuan));
			iv1_shaixun.setBackground(getResources().getDrawable(
					R.drawable.shaixuan_dowm));
			tv2_shaixuan.setTextColor(getResources().getColor(
					R.color.color_text_shaixuan));
			iv2_shaixuan.setBackground(getResources().getDrawable(
					R.drawable.shaixuan_dowm));
			tv3_shaixuan.setTextColor(getResources().getColor(
					R.color.color_text_shaixuan));
			iv3_shaixuan.setBackground(getResources().getDrawable(
					R.drawable.shaixuan_dowm));
			if (rl_shaixuan.getVisibility() == View.VISIBLE) {
				rl_shaixuan.setVisibility(View.INVISIBLE);
			}
			if (rl_Shaixuan2.getVisibility() == View.VISIBLE) {
				rl_Shaixuan2.setVisibility(View.INVISIBLE);
			}
			break;
		}

	}

	// 二级科室
	@Override
	public void ListItemClick(int before, int later) {
		currPage = 1;
		rl_Shaixuan2.setVisibility(View.INVISIBLE);
		tv3_shaixuan.setTextColor(getResources().getColor(
				R.color.color_text_shaixuan));
		iv3_shaixuan.setBackground(getResources().getDrawable(
				R.drawable.shaixuan_dowm));
		currDepartID = later;
		HospitalName = "";
		mListView.setPullLoadEnable(true);
		getData(currAreaId, currLevel, currDepartID, HospitalName, currPage,
				pageNum);

		System.out.println("一级科室---二级科室--" + before + "          " + later);

	}

	// 显示所选科室名称
	@Override
	public void ListItemClick(String name) {
		tv3_shaixuan.setText(name);
		
		
	}

	/**
	 * Row in the first-level department list to mark; the caller's extras, ListItemClick and the
	 * "全部" item set it.
	 */
	private int FirstId = 0;
	/**
	 * Row in the sub-list to mark; -1 means none.
	 */
	private int SecondId = -1;
	/**
	 * True while the "全部" department item is active; SetDepartData then colours it and marks no
	 * first-level row.
	 */
	private boolean AllSelected =true;
	/**
	 * Key of the cached department row. It is never reassigned in this class, so every read and
	 * write uses the same key.
	 */
	private String hospitalID = "-1";
	/**
	 * Records the chosen first-level and sub-list rows and redraws the department lists. This
	 * overload does not send a query.
	 */
	@Override
	public void ListItemClick(String firstPosition, int selectId) {
		// Throws NumberFormatException if firstPosition is not a decimal integer.
		FirstId = Integer.valueOf(firstPosition);
		SecondId = selectId;
		System.out.println(FirstId + "  " + SecondId);
		selected = true;
		AllSelected=false;
		tvShaixuanKeshi.setTextColor(getResources().getColor(R.color.color_text_shaixuan));
		SetDepartData();
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a search result returned with result code 1 is handled.
		if (1 == requestCode && 1 == resultCode) {

			try {

				String result = data.getExtras().getString("result");

				System.out.println("搜索的东西" + result);
				// A search clears every filter and the department selection, then queries by the
				// returned name from page 1.
				currAreaId = 0;
				currDepartID = 0;
				currLevel = 0;
				currPage = 1;
				mListView.setPullLoadEnable(true);
				AllSelected = true;
				selected=false;
				FirstId = 0;
				SecondId = -1;
				SetDepartData();
				HospitalName = result;
				// As in initActivity, the name stays until a filter changes.
				getData(currAreaId, currLevel, currDepartID, HospitalName,
						currPage, pageNum);

			} catch (Exception e) {
			}

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back first resets the headers. If a panel is open, back closes it and returns before
		// super.onKeyDown, so the default back handling does not run for that press.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			tv1_shaixuan.setTextColor(getResources().getColor(
					R.color.color_text_shaixuan));
			iv1_shaixun.setBackground(getResources().getDrawable(
					R.drawable.shaixuan_dowm));
			tv2_shaixuan.setTextColor(getResources().getColor(
					R.color.color_text_shaixuan));
			iv2_shaixuan.setBackground(getResources().getDrawable(
					R.drawable.shaixuan_dowm));
			tv3_shaixuan.setTextColor(getResources().getColor(
					R.color.color_text_shaixuan));
			iv3_shaixuan.setBackground(getResources().getDrawable(
					R.drawable.shaixuan_dowm));
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			if (rl_shaixuan.getVisibility() == View.VISIBLE) {
				rl_shaixuan.setVisibility(View.INVISIBLE);
				return handled;
			}
			if (rl_Shaixuan2.getVisibility() == View.VISIBLE) {
				rl_Shaixuan2.setVisibility(View.INVISIBLE);
				return handled;
			}
		}
		handled = super.onKeyDown(keyCode, event);
		return handled;
	}

	/**
	 * 监听网络是否可用
	 */
	private BroadcastReceiver myNetReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// When a network becomes available after a failed query, page 1 is reloaded with the
			// current filters. The loadMore and refresh flags were already cleared by
			// onErrorResponse.
			if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				netInfo = mConnectivityManager.getActiveNetworkInfo();
				if (netInfo != null && netInfo.isAvailable()) {
					if (NoNet) {
						currPage = 1;
						getData(currAreaId, currLevel, currDepartID, HospitalName,
								currPage, pageNum);
						NoNet = false;
						mListView.setPullLoadEnable(true);
						mListView.setPullRefreshEnable(true);
					}

				}
			}
		}
	};
	

}
