/*
 * Shows a two-level department picker: the left list holds first-level departments and the right
 * list holds the second-level ones for the selected entry. The data comes from a LitePal cache row
 * keyed by hospitalID when one exists. Otherwise getDepartment fetches it over the network, fills
 * the lists, and saves or updates the raw response in that cache on a background thread. Adapter
 * callbacks store the chosen department name and ids in fields, and ListItemClick(int, int) passes
 * them to AnYiYuanActivity and finishes this screen. The launch uses whatever those earlier
 * callbacks last stored, so the ids are 0 and the name null if none fired.
 */
package com.healthcare.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.healthcare.adapter.ChooseDepartAdapterBy;
import com.healthcare.db.HospitalDepartClass;
import com.healthcare.db.LitepalUtils;
import com.healthcare.entity.HospitalDepart;
import com.healthcare.entity.HospitalDepart1;
import com.healthcare.http.ApiListener;
import com.healthcare.http.ApiRequest;
import com.healthcare.http.ApiUtil;
import com.healthcare.interfaces.ListItemClickHelp;
import com.healthcare.jiankangguanli.R;
import com.healthcare.util.JsonUtil;
import com.healthcare.util.UserIofoUtils;
import com.healthcare.views.CB_Toast;
import com.healthcare.views.DialogLoading;
import com.healthcare.views.MyListview;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**按科室搜索
 */

public class AnKeshiAvtivity extends BaseActivity implements
		AdapterView.OnItemClickListener, ListItemClickHelp, View.OnClickListener {
	private MyListview mListviewLeft, mListviewRight;
	private ChooseDepartAdapterBy mDepartAdapter, mSubDepartAdapter;
	private Gson gson;
	/**
	 * Shared by both adapters and by onItemClick; filled either from the network answer or from
	 * the cached JSON.
	 */
	List<HospitalDepart1> mList;//存放科室实体中的数据
	private HospitalDepart mHospitalDepart;//科室实体
	private DialogLoading dialog;
	
	/**
	 * Set by ListItemClick(String, int) and passed on to the next screen.
	 */
	private int FirstId;
	private int SecondId;
	/**
	 * Set by ListItemClick(String) and sent as the Name extra.
	 */
	private String departName;
	/**
	 * Shown in place of the right list when the selected first-level entry has no second name.
	 */
	private TextView tvNull;

	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_choose_depart_new);
		// initView must run first, because GetDepartmentBy may show the dialog or fill the lists
		// that it looks up.
		initView();
		initData();
		GetDepartmentBy();
	}
	/**
	 * Fixed key under which the department response is cached; nothing in this class changes it.
	 */
	private String hospitalID = "-1";
	private List<HospitalDepartClass> mListDbDepart;
	
	private void getDepartment() {
		dialog.show();
		com.android.volley.toolbox.StringRequest mRequest = ApiRequest.GetStardandDepartBy(new ApiListener<String>() {

			@Override
			public void onResponse(final String result, String tag) {
				dialog.dismiss();
				System.out.println("可是护具"+result);
				try {
					JSONObject object = new JSONObject(result);
					int code = object.getInt("Code");

					if (code == 0) {
						System.out.println("1111111111");
						String data = object.getString("Data");
						if (data != null&&!"null".equals(data)&&!"".equals(data)&&!"[]".equals(data)) {
							System.out.println("2222222");
							// The network path parses Data straight into a list, while the cached
							// path parses the whole response into HospitalDepart.
							mList = gson.fromJson(data,new TypeToken<List<HospitalDepart1>>() {}.getType());

							if (mList.size() != 0) {
								System.out.println("33333");
								SetDepartData();
								// The cache write runs off the UI thread after the lists are
								// already filled. It stores the full raw response, Code included,
								// so GetDepartmentBy can check it again later.
								Thread t = new Thread() {
									@Override
									public void run() {
										// With no row for this key a new one is inserted;
										// otherwise every row matching the key has its content
										// replaced.
										if (LitepalUtils.getHospitalDepart(hospitalID).size() == 0) {
											System.out.println("存储操作");
											HospitalDepartClass DbClass = new HospitalDepartClass();
											DbClass.setHospitalID(hospitalID);
											DbClass.setContent(result);
											boolean i = DbClass.save();
											System.out.println("存储成功" + i);
											UserIofoUtils
													.UpdateTodayIsFirst(AnKeshiAvtivity.this);
										} else {
											System.out.println("更新操作");
											ContentValues values = new ContentValues();
											values.put("content", result);
											int i = DataSupport.updateAll(
													HospitalDepartClass.class,
													values,
													"HospitalID = ?",
													hospitalID);
											System.out.println("涉及到的数据大小---"
													+ i);
											UserIofoUtils
													.UpdateTodayIsFirst(AnKeshiAvtivity.this);
										}
									}
								};
								t.start();
							} else {
								System.out.println("------------------");
							}
						} else {
							CB_Toast.showText(AnKeshiAvtivity.this, "没有科室");
						}
					} else {
						CB_Toast.showText(AnKeshiAvtivity.this,
								object.getString("Message"));
					}
				} catch (Exception e) {
				}

			}

			@Override
			public void onErrorResponse(VolleyError error, String tag) {
				dialog.dismiss();
				CB_Toast.showText(AnKeshiAvtivity.this, "网络繁忙,请稍后再试!");
			}
		});
		ApiUtil.getInstance(AnKeshiAvtivity.this).sendRequest(mRequest);

	}
	
	private void GetDepartmentBy() {
		// The cache is read first, so a network request is sent only when no row exists for this
		// key.
		mListDbDepart = LitepalUtils.getHospitalDepart(hospitalID);
		if (mListDbDepart.size() == 0) {
			System.out.println("科室信息----数据库无数据");
			getDepartment();
		} else if(mListDbDepart.size() == 1){
			System.out.println("科室信息----数据库数据一条");
			String contentString = mListDbDepart.get(0).getContent();
			try {
				JSONObject object = new JSONObject(contentString);
				int code = object.getInt("Code");
				String data = object.getString("Data");
				if (code == 0&&data!=null&&!"".equals(data)&&!"[]".equals(data)) {
					// The cached text is parsed again as a whole HospitalDepart so that its Code
					// and its Data list can be read.
					mHospitalDepart = JsonUtil.getObject(contentString, HospitalDepart.class);
					if (mHospitalDepart.getCode()==0) {
						mList = mHospitalDepart.getData();
						if (mList.size() == 0) {
							CB_Toast.showText(AnKeshiAvtivity.this, "没有科室");
						}else{
							SetDepartData();
						}
					}else{
						CB_Toast.showText(AnKeshiAvtivity.this, "好像出错了");
					}
				}else{
					CB_Toast.showText(AnKeshiAvtivity.this, "没有科室信息");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	// 设置科室数据
	public void SetDepartData() {
		try {
			// Adapters are built only on the first call; a later call leaves them in place even if
			// mList has been replaced.
			if (mDepartAdapter == null) {
				mDepartAdapter = new ChooseDepartAdapterBy(this, mList, 1, this);
				mListviewLeft.setAdapter(mDepartAdapter);
				mDepartAdapter.setSelectedPosition(0);

				// The right list starts at position 0, the same entry the left adapter marks as
				// selected.
				mSubDepartAdapter = new ChooseDepartAdapterBy(this, mList, 2, 0, -1, this);
				mListviewRight.setAdapter(mSubDepartAdapter);
			}
		} catch (Exception e) {
		}
	}

	private void initData() {
		mListviewLeft.setOnItemClickListener(this);
		mListviewRight.setOnItemClickListener(this);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		initTitleOne("科室选择", true, 0);
		mListviewLeft = (MyListview) findViewById(R.id.listView);
		mListviewRight = (MyListview) findViewById(R.id.subListView);
		gson = new Gson();
		tvNull = (TextView) findViewById(R.id.tv_null_choose_depart);
		tvNull.setOnClickListener(this);
		dialog = new DialogLoading(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// A first-level entry without a second name hides the right list and shows tvNull;
			// otherwise a new right adapter is built for that position.
			if (mList.get(position).getSecondName() == null) {
				mDepartAdapter.setSelectedPosition(position);
				mDepartAdapter.notifyDataSetInvalidated();
				mListviewRight.setVisibility(View.INVISIBLE);
				mListviewRight.setClickable(false);
		         tvNull.setVisibility(View.VISIBLE);
			} else {
				  tvNull.setVisibility(View.GONE);
				mListviewRight.setVisibility(View.VISIBLE);
				mListviewRight.setClickable(true);
				mDepartAdapter.setSelectedPosition(position);
				mDepartAdapter.notifyDataSetInvalidated();
				mSubDepartAdapter = new ChooseDepartAdapterBy(this, mList, 2,
						position, -1, this);
				mListviewRight.setAdapter(mSubDepartAdapter);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 选中二级科室后跳转到按医院列表
	 */
	@Override
	public void ListItemClick(int item, int position) {
		// departName, FirstId and SecondId come from earlier ListItemClick callbacks, not from
		// this call's arguments.
		Intent intent = new Intent(this, AnYiYuanActivity.class);
		intent.putExtra("SecondDepart", position);
		intent.putExtra("Name", departName);
		intent.putExtra("From", 1);
		intent.putExtra("FirstId", FirstId);
		intent.putExtra("SecondId", SecondId);
		System.out.println("传过去的科室名称--" + departName);
		startActivity(intent);
		// This screen is closed, so going back from the next screen skips it.
		finish();
	}

	@Override
	public void ListItemClick(String name) {
		departName = name;
	}
	@Override
	public void ListItemClick(String FirstId, int SecondId) {
		System.out.println("一级科室--二级科室--"+FirstId+"-----"+SecondId);
		// Integer.valueOf throws NumberFormatException for a non-numeric string, and nothing here
		// catches it.
		this.FirstId = Integer.valueOf(FirstId);
		this.SecondId = SecondId;
	}
	@Override
	public void onClick(View v) {
	}
}
