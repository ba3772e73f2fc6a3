/*
 * Shows a hospital's departments as two linked lists: first-level departments on the left and the
 * second-level departments of the selected one on the right. onCreateView fixes the hospital ID
 * and name, then runs findViewById, initData and setListener in that order. initData either reads
 * a cached server response from the LitePal table for the hospital or fetches it through
 * getDepartment. getDepartment fills mList, builds both adapters and saves the response on a
 * background thread. Tapping a left row rebuilds the right adapter for that row, and tapping a
 * second-level department opens the scheduling screen with the hospital and both row indexes.
 */
package com.healthcare.fragment;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.healthcare.activity.YYCalendarNewActivity;
import com.healthcare.activity.YYHospitalDetailsActivity;
import com.healthcare.adapter.ChooseDepartAdapterHospital;
import com.healthcare.db.HospitalDepartClass;
import com.healthcare.db.LitepalUtils;
import com.healthcare.entity.HospitalDepart;
import com.healthcare.entity.HospitalDepart1;
import com.healthcare.entity.HospitalDepart2;
import com.healthcare.entity.NewHospitalEntity;
import com.healthcare.http.ApiListener;
import com.healthcare.http.ApiRequest;
import com.healthcare.http.ApiUtil;
import com.healthcare.interfaces.ListItemClickHelp;
import com.healthcare.jiankangguanli.R;
import com.healthcare.util.JsonUtil;
import com.healthcare.views.CB_Toast;
import com.healthcare.views.DialogLoading;
import com.healthcare.views.MyListview;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 医院详情界面 科室
 */
public class KeshiFragment extends BaseFragment implements AdapterView.OnItemClickListener{
	/**
	 * The left list holds first-level departments; the right list holds the second-level
	 * departments of the selected one.
	 */
	private MyListview mListviewLeft , mListviewRight;
	/**
	 * Both adapters wrap the same mList; mDepartAdapter is built once, while mSubDepartAdapter is
	 * replaced on every left-row tap.
	 */
	private ChooseDepartAdapterHospital  mDepartAdapter, mSubDepartAdapter;
	/**
	 * First-level departments from the cache or the network; every click handler indexes into it,
	 * so it stays null until a load succeeds.
	 */
	List<HospitalDepart1> mList;
	@SuppressWarnings("unused")
	private int First , Second;
	
	private HospitalDepart mHospitalDepart;
	private Gson gson;
	private DialogLoading dialog;
	/**
	 * Static, so it keeps the hospital last set by any instance of this fragment.
	 */
	public static NewHospitalEntity mHospitalEntity;
	private View view;
	private Context mContext;
	private int hospitalID = 0;//根据医院ID获取科室信息 
	private String hospitalNameString;//医院名字
	
	/**
	 * Cached rows for this hospital; initData reads the cache only when there is exactly one row.
	 */
	private List<HospitalDepartClass> mListDbDepart;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_keshi, null);
		mContext = getActivity();
		
		// Without arguments, or without an entity in them, the details activity's entity is used.
		// Any exception here is swallowed, such as a null details-activity entity. The fragment
		// then continues with ID 0 and a null name.
		try {
			//接收传过来的数据
			mHospitalEntity = getArguments() == null ? null : (NewHospitalEntity) getArguments().getSerializable("HospitalEntity");
			if (mHospitalEntity != null) {
				hospitalID = mHospitalEntity.getID();
				hospitalNameString = mHospitalEntity.getName();
				
			}else {
				//推荐医院里面详情界面
				mHospitalEntity = YYHospitalDetailsActivity.mEntity;
				hospitalID = YYHospitalDetailsActivity.mEntity.getID();
				hospitalNameString = mHospitalEntity.getName();

			}
		} catch (Exception e) {
		}
		
		System.out.println("医院ID----"+hospitalID);
		
		// findViewById must run first: initData uses the list views, Gson and the loading dialog
		// it creates, and setListener attaches to the same list views.
		findViewById();
		initData();
		setListener();
		
		return view;
	}
	
	@Override
	protected void findViewById() {
		mListviewLeft =(MyListview) view.findViewById(R.id.listView);
		mListviewRight = (MyListview) view.findViewById(R.id.subListView);
		gson = new Gson();
		dialog = new DialogLoading(getActivity());
	}

	/**
	 * Only hospital ID 70 loads departments; any other ID, including 0 from a failed lookup, just
	 * shows the no-info toast. For 70 the cache decides the path: no row fetches from the network,
	 * one row is parsed in place, and two or more rows only log and leave both lists empty with no
	 * request made.
	 */
	@Override
	protected void initData() {
		//根据医院ID获取科室信息  暂时写死，只支持ID为70的医院
		if (hospitalID == 70) {
			//先在数据库中查询  取出来直接使用      获取科室必须有需求ID
			mListDbDepart = LitepalUtils.getHospitalDepart(hospitalID +"");
			//如果有数据   取出来       如果没有      进行网络请求
			if (mListDbDepart.size() == 0) {
				System.out.println("科室信息----数据库无数据");
				// The fetch also fills the lists and writes the response into the cache, so the
				// next visit takes the one-row branch.
				getDepartment(hospitalID);
			}else if (mListDbDepart.size() ==1) {
				System.out.println("科室信息----数据库数据一条");
				// The row holds the whole response text saved by getDepartment, so Code and Data
				// are read from it just as from a fresh reply.
				String contentString = mListDbDepart.get(0).getContent();
				try {
					JSONObject json = new JSONObject(contentString);
					int statues = json.getInt("Code");
					String statusString = json.getString("Data");
					// Proceeds only for Code 0 and a Data text that is neither empty nor an empty
					// array; for example, Data "[]" goes to the no-info toast below.
					if (statues == 0 && statusString != null && !"".equals(statusString) && !"[]".equals(statusString)) {
						//成功
						mHospitalDepart = JsonUtil.getObject(contentString, HospitalDepart.class);
						if(mHospitalDepart.getCode() == 0){
							mList = mHospitalDepart.getData();	
							if(mList.size() == 0){
								//没有科室
								CB_Toast.showText(getActivity(), "没有科室");
							}else{
								// Adapters are built only once; a later load while they already
								// exist creates none.
								if(mDepartAdapter == null){
									mDepartAdapter = new ChooseDepartAdapterHospital(mContext, mList, 1, null);
									mListviewLeft.setAdapter(mDepartAdapter);
									// Row 0 is highlighted to match the sub adapter below, which
									// gets first-level index 0 in the slot that onItemClick fills
									// with the tapped row.
									mDepartAdapter.setSelectedPosition(0);
									
									mSubDepartAdapter = new ChooseDepartAdapterHospital(getActivity(), mList, 2, 0, -1,new ListItemClickHelp() {
										// id indexes mList and position indexes that department's
										// second-level list, so id 2 and position 1 open the
										// second child of the third department; both are also sent
										// as FirstId and SecondId.
										public void ListItemClick(int id, int position) {
											Intent intent=new Intent(mContext, YYCalendarNewActivity.class);
											HospitalDepart2 mEntity=mList.get(id).getSecondName().get(position);
											Bundle mBundle=new Bundle();
											mBundle.putSerializable("HospitalDepartmentEntity", mEntity);
											intent.putExtras(mBundle);
											intent.putExtra("from", "2");//来自医院详情界面跳进去的标示
											intent.putExtra("HospitalID", hospitalID);//医院ID
											intent.putExtra("HospitalName", hospitalNameString); //医院名字
											intent.putExtra("FirstId", id);//点击一级科室的位置
											intent.putExtra("SecondId", position);//点击二级科室的位置
											System.out.println("科室fragment医院" + hospitalID + "科室" + mEntity.getSecondHospitalDepartmentCode());
											// Blocks the launch when the hospital ID is 0 or the
											// name is null, as after a failed lookup in
											// onCreateView.
											if (hospitalID == 0 || hospitalNameString == null) {
												CB_Toast.showText(getActivity(), "暂不支持此科室");
											}else {
												mContext.startActivity(intent);
											}
										}
										@Override
										public void ListItemClick(String mString, int position) {}
										@Override
										public void ListItemClick(String changeTime) {}
									});
									mListviewRight.setAdapter(mSubDepartAdapter);
								}
							}

						}else {
							//服务器出错
							CB_Toast.showText(getActivity(), "好像出错了");
						}


					}else {
						CB_Toast.showText(getActivity(), "没有科室信息");
					}
					

				} catch (JSONException e) {
					
					e.printStackTrace();
				}
				
			}else {
				System.out.println("科室信息----数据库数据存储错误");
			}
		}else {
			//其它医院的科室信息暂无
			CB_Toast.showText(getActivity(), "没有科室信息");
		}
	}

	/**
	 * 获取科室   网络获取
	 * @param hospitalID
	 */
	private void getDepartment(final int hospitalID) {
		// The hospitalID parameter shadows the field, so the listener and the cache write below
		// use the value passed in, which initData takes from the field. The loading dialog is
		// dismissed in both the error and the success callback.
		dialog.show("正在获取科室信息...");
		ApiUtil.getInstance(getActivity()).sendRequest(
				ApiRequest.getHospitalDepart(hospitalID,
						new ApiListener<String>() {
							public void onErrorResponse(VolleyError volleyError,
									String tag) {
								dialog.dismiss();
								CB_Toast.showText(getActivity(), "网络异常，请检查网络状态");
							}
							public void onResponse(final String response,
									String tag) {
								System.out.println("医院详情科室界面---网络请求数据"+response);
								dialog.dismiss();
								try {
									JSONObject mObject = new JSONObject(response);
									int statues = mObject.getInt("Code");

									if (statues == 0) {
										//判断Data是否为空
										String statusString = mObject.getString("Data");

										// Besides empty text and an empty array, the literal text
										// "null" is rejected; any such Data shows the server's
										// Message instead.
										if ( statusString != null && !"null".equals(statusString) && !"".equals(statusString) && !"[]".equals(statusString) ) {

											// Gson maps the Data array straight to first-level
											// departments.
											mList = gson.fromJson(statusString, new TypeToken<List<HospitalDepart1>>() {}.getType());
											if(mList.size() == 0){
												//没有科室
												CB_Toast.showText(getActivity(), "没有科室");
											}else{
												if(mDepartAdapter == null){
													mDepartAdapter = new ChooseDepartAdapterHospital(mContext, mList, 1, null);
													mListviewLeft.setAdapter(mDepartAdapter);
													mDepartAdapter.setSelectedPosition(0);
													
													mSubDepartAdapter = new ChooseDepartAdapterHospital(getActivity(), mList, 2, 0, -1,new ListItemClickHelp() {
														public void ListItemClick(int id, int position) {
															Intent intent=new Intent(mContext, YYCalendarNewActivity.class);
															HospitalDepart2 mEntity=mList.get(id).getSecondName().get(position);
															Bundle mBundle=new Bundle();
															mBundle.putSerializable("HospitalDepartmentEntity", mEntity);
															intent.putExtras(mBundle);
															intent.putExtra("from", "2");//来自医院详情界面跳进去的标示
															intent.putExtra("HospitalID", hospitalID);//医院ID
															intent.putExtra("HospitalName", hospitalNameString); //医院名字
															intent.putExtra("FirstId", id);//点击一级科室的位置
															intent.putExtra("SecondId", position);//点击二级科室的位置
															System.out.println("科室fragment医院" + hospitalID + "科室" + mEntity.getSecondHospitalDepartmentCode());
															if (hospitalID == 0 || hospitalNameString == null) {
																CB_Toast.showText(getActivity(), "暂不支持此科室");
															}else {
																mContext.startActivity(intent);
															}
														}
				
														@Override
														public void ListItemClick(String mString,
																int position) {}
														@Override
														public void ListItemClick(String changeTime) {}
													});
													mListviewRight.setAdapter(mSubDepartAdapter);
													//成功获取数据  存储科室数据  
													//然后将数据存在本地数据库中
													new Thread(){
					
														public void run() {
															//存储数据   判断数据库中是否有数据  如果有数据直接操作  没有数据   新建数据  存储
															List<HospitalDepartClass> mListDbDepart1 = LitepalUtils.getHospitalDepart(hospitalID + "");
															if (mListDbDepart1.size() == 0) {
																//没有就存储
																System.out.println("存储操作");
																HospitalDepartClass DbClass = new HospitalDepartClass();
																DbClass.setHospitalID(hospitalID + "");
																DbClass.setContent(response);
																boolean checkResult = DbClass.save();
																System.out.println("存储成功"+checkResult);
															}else {
																//更新
																System.out.println("更新操作");
																ContentValues mValues = new ContentValues();  
										                        mValues.put("content", response);  
										                        // Updates every row with this hospital ID, so
										                        // duplicate rows all get the new content.
										                        int result = DataSupport.updateAll(HospitalDepartClass.class, mValues, "HospitalID = ?", hospitalID + "");  
										                        System.out.println("涉及到的数据大小---"+result);
															}
														};
													}.start();
												}
											}
											
										}else {
											CB_Toast.showText(getActivity(), mObject.getString("Message"));
										}

									} else {
										//没有科室信息
										CB_Toast.showText(getActivity(), mObject.getString("Message"));
									}

									
								} catch (JSONException e) {
									
									e.printStackTrace();
								}

							}
				}));
		
	}
	
	@Override
	protected void setListener() {
		// Both lists share onItemClick, which reads position as a first-level index into mList.
		mListviewLeft.setOnItemClickListener(this);
		mListviewRight.setOnItemClickListener(this);
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    // A first-level department without a second-level list only shows a toast and keeps the
	    // current selection and right list.
	    if(mList.get(position).getSecondName() == null){
			// 暂无二级科室
			CB_Toast.showText(mContext, "当前科室下没有二级科室");
		}else{
			// The tapped row becomes the highlighted one, and notifyDataSetInvalidated redraws the
			// left list to show it.
			mDepartAdapter.setSelectedPosition(position);
			mDepartAdapter.notifyDataSetInvalidated();
			
			// A new right adapter is built for the tapped row each time rather than the old one
			// being updated; its click handler matches the one in initData.
			mSubDepartAdapter = new ChooseDepartAdapterHospital(mContext, mList, 2,position , -1, new ListItemClickHelp() {
				public void ListItemClick(final int id, int position) {
					Intent intent=new Intent(mContext, YYCalendarNewActivity.class);
					HospitalDepart2 mEntity=mList.get(id).getSecondName().get(position);
					Bundle mBundle=new Bundle();
					mBundle.putSerializable("HospitalDepartmentEntity", mEntity);
					intent.putExtras(mBundle);
					intent.putExtra("from", "2");//来自医院详情界面跳进去的标示
					intent.putExtra("HospitalID", hospitalID);//医院ID
					intent.putExtra("HospitalName", hospitalNameString); //医院名字
					intent.putExtra("FirstId", id);//点击一级科室的位置
					intent.putExtra("SecondId", position);//点击二级科室的位置
					System.out.println("科室fragment医院" + hospitalID + "科室" + mEntity.getSecondHospitalDepartmentCode());
					if (hospitalID == 0 || hospitalNameString == null) {
						CB_Toast.showText(getActivity(), "暂不支持此科室");
					}else {
						mContext.startActivity(intent);
					}
				}

				@Override
				public void ListItemClick(String mString, int position) {}
				@Override
				public void ListItemClick(String changeTime) {}
			});
			mListviewRight.setAdapter(mSubDepartAdapter);
		}
	}
   
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
}
