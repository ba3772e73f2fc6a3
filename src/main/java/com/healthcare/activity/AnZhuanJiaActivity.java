/*
 * Shows a paged list of doctors for booking by expert, narrowed by hospital level, department and
 * doctor title, or by a typed name or an incoming keyword. Filter queries return to this
 * activity's own onResponse and onErrorResponse, while keyword search uses an inline listener.
 * Both paths share the loadMore and refresh flags, the page counters and the single
 * NewLvAnZhuanjiaAdapter. Department data comes from a LitePal row keyed by hospitalID, or from
 * the network and is then written back on a background thread, and feeds the two-level department
 * lists through SetDepartData. Each filter tab records currRaw so the shared dropdown knows how to
 * read a click, and a local pay-success broadcast closes the screen.
 */
package com.healthcare.activity;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.healthcare.adapter.NewLvAnZhuanjiaAdapter;
import com.healthcare.adapter.ShaixuanAdapter;
import com.healthcare.db.HospitalDepartClass;
import com.healthcare.db.LitepalUtils;
import com.healthcare.entity.HospitalDepart;
import com.healthcare.entity.HospitalDepart1;
import com.healthcare.entity.NewDoctorEntity;
import com.healthcare.http.ApiListener;
import com.healthcare.http.ApiRequest;
import com.healthcare.http.ApiUtil;
import com.healthcare.interfaces.ListItemClickHelp;
import com.healthcare.jiankangguanli.R;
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
 * 按专家预约挂号
 * 筛选条件：医院等级、科室选择（区分一级还是二级分类）、专家级别
 */
public class AnZhuanJiaActivity extends BaseActivity implements ApiListener<String>, View.OnClickListener, ListItemClickHelp, AdapterView.OnItemClickListener {

    private DragListView mListView;
    /**
     * Set true just before a load-more request so the response appends rather than replaces.
     * onLoadMore ignores pulls while it is true, and every response or error path clears it.
     */
    private boolean loadMore = false;
    /**
     * Same guard for pull-to-refresh: set in onRefresh and cleared by onResponse and
     * onErrorResponse. It also tells onResponse to keep load-more enabled after replacing the
     * list.
     */
    private boolean refresh = false;
    /**
     * Holds only the most recent page parsed from a response, not the whole list on screen; each
     * page reaches the adapter through setData.
     */
    private List<NewDoctorEntity> mNewDoctorEntities;
    private Gson gson;
    private NewLvAnZhuanjiaAdapter mNewAdapter;
    // ---------------筛选部分-------------
    private ImageView iv1_shaixun, iv2_shaixuan, iv3_shaixuan;
    private TextView tv1_shaixuan, tv2_shaixuan, tv3_shaixuan;
    private ListView lv_shaixuan;
    // 筛选适配器
    private ShaixuanAdapter shaixuanAdapter;
    // 筛选数据的集合
    private List<String> shaixuanLists;
    // 当前筛选窗口
    private RelativeLayout rl_shaixuan, rl_Shaixuan2;
    // 当前被点击的
    private TextView nowShaixuan;
    /**
     * Which filter tab opened the shared dropdown: 1 hospital level, 2 department, 3 doctor title.
     * ShaiXuan sets it and onItemClick reads it to decide what a row position means.
     */
    private int currRaw = 1;
    // 医院等级
    private ArrayList<String> HospitalLevel = new ArrayList<String>() {
        {
            // Row positions double as request values, because onItemClick passes the position
            // straight to the query: index 0 (all) sends hospital level 0 and index 4 sends 4.
            add("全部");
            add("一级");
            add("二级");
            add("三级");
            add("社区");
        }
    };
    // 岗位名称
    private ArrayList<String> JobLevelName = new ArrayList<String>() {
        {
            // Row positions are sent as the job-level value, except that onItemClick maps index 4
            // to 5. So index 3 sends 3 and index 4 sends 5.
            add("全部");
            add("医师");
            add("主治医师");
            add("副主任医师");
            add("主任医师");
        }
    };
    // -------------当前选择条件-------------
    private int CurrHospitalLevel = 0;
    /**
     * 0 means no department filter. It is set from the second argument of the int-based
     * ListItemClick callback, and reset to 0 by the all-departments label and by a name search.
     */
    private int CurrDepartmentId = 0;
    private int CurrJobLevels = 0;
    /**
     * Next page to request for filter queries. It is reset to 1 whenever a filter, a name or a
     * refresh starts a new list, and incremented only after a non-empty page arrives.
     */
    private int currPage = 1;
    /**
     * Page size. onResponse and the search listener compare against a literal 10, so a page
     * shorter than 10 rows is taken as the last one.
     */
    private int pageNum = 10;
    /**
     * Remembered dropdown choices for the hospital-level and title tabs. They are passed to
     * ShaixuanAdapter.updateData so that reopening a tab highlights the previous choice.
     */
    private int OnePosition = 0;
    private int TwoPosition = 0;
    private String searchDocName = "";// 医生姓名
    //	------------科室部分---------------
    //	存储一级部分数据的
    private int FirstId;
    //	存储二级数据的id
    private int SecondId = -1;
    private LinearLayout ll_shaixuan_keshi_ll;
    private MyListview mListviewLeft;
    private MyListview mListviewRight;
    private ChooseDepartAdapterBy mDepartAdapter;
    private ChooseDepartAdapterBy mSubDepartAdapter;
    /**
     * selected and AllSelected drive the highlight in SetDepartData. With selected false the
     * left-list highlight is cleared; with AllSelected true the all-departments label is colored.
     */
    private boolean selected = true;
    private boolean AllSelected = true;
    // 请求科室数据
    private HospitalDepart mHospitalDepart;
    /**
     * Parsed department entries, shared by both department adapters and by onItemClick. It stays
     * null until the cache or the network delivers a non-empty list.
     */
    List<HospitalDepart1> mList;
    /**
     * Key of the cached department row in LitePal. It is never reassigned here, so a single row
     * under -1 is read and written.
     */
    private String hospitalID = "-1";
    private TextView tvShaixuanKeshi;
    private TextView tvShaixuanKeshiNo;
    // 进入方式，1 表示带关键字搜索进入
    private int From = -1;
    /**
     * True while paging through keyword results from HomeSearch. onLoadMore uses it to pick
     * searchDoctorData, and onRefresh returns to filter queries by clearing it.
     */
    private boolean search = false;
    /**
     * Page counters for keyword search, kept apart from currPage. They only get values when the
     * screen is opened with From equal to 1.
     */
    private int currPageSearch;
    private int pageNumSearch;

    /**
     * Registers the pay-success receiver, builds views and listeners, then starts one doctor
     * query. If the intent's From extra is 1 this is a keyword search; otherwise it is an
     * unfiltered query for page 1. Departments are loaded last, from cache or network. The
     * receiver registered here is unregistered in onDestroy.
     */
    @Override
    protected void initActivity() {
        setContentView(R.layout.activity_resvation_from_hospital_new2);
        IntentFilter filter = new IntentFilter("com.healthcare.pay.success");
        LocalBroadcastUtils.getInstance(this).registerReceiver(receiver, filter);
        initView();
        setListener();
        From = getIntent().getIntExtra("From", -1);
        if (From == 1) { // 带关键字搜索进入
            currPageSearch = 1;
            pageNumSearch = 10;
            search = true;
            searchDoctorData();
        } else {
            getDoctorData(CurrJobLevels, CurrHospitalLevel, CurrDepartmentId, searchDocName, currPage, pageNum);
        }
        getStardandDepartBy();
    }


    //	请求科室数据
    private void getDepartment() {
        // Fetches departments from the network. A Code of 0 with a null, empty, "null" or "[]"
        // Data field returns without any message. A non-empty list fills mList and the department
        // lists at once, and the raw response is then stored so later visits read it from LitePal.
        // Any exception while parsing is swallowed, leaving the lists as they were.
        ApiUtil.getInstance(this).sendRequest(ApiRequest.GetStardandDepartBy(new ApiListener<String>() {
            @Override
            public void onResponse(String response, String Extra) {
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.getInt("Code");
                    if (code == 0) {
                        String data = object.getString("Data");
                        if (data == null || "".equals(data) || "null".equals(data) || "[]".equals(data)) {
                            return;
                        }
                        mList = gson.fromJson(data, new TypeToken<List<HospitalDepart1>>() {
                        }.getType());
                        // A parsed list can still be empty when Data is not exactly "[]", for
                        // example with extra whitespace. That case only shows a toast and skips
                        // SetDepartData.
                        if (mList.size() == 0) {
                            CB_Toast.showText(AnZhuanJiaActivity.this, "没有科室");
                        } else {
                            SetDepartData();
//      						增加多线程来进行数据库操作
                            new Thread() {
                                @Override
                                public void run() {
                                    // The database write runs off the UI thread. With no row yet
                                    // for hospitalID, the whole JSON response is inserted;
                                    // otherwise updateAll overwrites the content column of the
                                    // matching rows. Either way, UserIofoUtils.UpdateTodayIsFirst
                                    // is called after the write.
                                    if (LitepalUtils.getHospitalDepart(hospitalID).size() == 0) {
                                        System.out.println("存储操作");
                                        HospitalDepartClass DbClass = new HospitalDepartClass();
                                        DbClass.setHospitalID(hospitalID);
                                        DbClass.setContent(response);
                                        boolean i = DbClass.save();

                                        System.out.println("存储成功" + i);
                                        UserIofoUtils.UpdateTodayIsFirst(AnZhuanJiaActivity.this);
                                    } else {
                                        System.out.println("更新操作");
                                        ContentValues values = new ContentValues();
                                        values.put("content", response);
                                        int i = DataSupport.updateAll(HospitalDepartClass.class, values,
                                                "HospitalID = ?", hospitalID);
                                        System.out.println("涉及到的数据大小---" + i);
                                        UserIofoUtils.UpdateTodayIsFirst(AnZhuanJiaActivity.this);
                                    }

                                }
                            }.start();


                        }
                    } else {
                        CB_Toast.showText(AnZhuanJiaActivity.this, "没有科室信息");
                        return;
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onErrorResponse(VolleyError error, String Extra) {
                CB_Toast.showText(AnZhuanJiaActivity.this, "网络繁忙,请稍后再试!");
            }
        }));
    }

    //-------------从数据库中获取科室信息
    private List<HospitalDepartClass> mListDbDepart;

    /**
     * Reads the cached department JSON first. No row triggers getDepartment. Exactly one row is
     * parsed with JsonUtil into HospitalDepart and used without contacting the network. More than
     * one row is only logged, which leaves mList null and the department lists empty.
     */
    private void getStardandDepartBy() {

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
                // The cached text is the full response, so Code and Data are checked again before
                // it is mapped. A stored Data of "[]" or an empty string shows the no-department
                // toast instead of building lists.
                if (code == 0 && data != null && !"".equals(data) && !"[]".equals(data)) {
                    mHospitalDepart = JsonUtil.getObject(contentString,
                            HospitalDepart.class);
                    if (mHospitalDepart.getCode() == 0) {
                        mList = mHospitalDepart.getData();
                        if (mList.size() == 0) {
                            CB_Toast.showText(AnZhuanJiaActivity.this, "没有科室");
                        } else {
                            SetDepartData();
                        }
                    } else {
                        CB_Toast.showText(AnZhuanJiaActivity.this, "好像出错了");
                    }
                } else {
                    CB_Toast.showText(AnZhuanJiaActivity.this, "没有科室信息");
                }
            } catch (JSONException e) {
                // A cached row that fails to parse only logs the stack trace. The row stays in the
                // database and no network request is made.
                e.printStackTrace();
            }

        } else {
            System.out.println("科室信息----数据库数据存储错误");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastUtils.getInstance(this).unregisterReceiver(receiver);
    }

    /**
     * Requests one page of keyword results, using the KEY extra and currPageSearch. Its listener
     * works like onResponse but without a refresh branch. The first non-empty page creates the
     * adapter, later pages are appended while loadMore is set, and any page shorter than 10
     * disables pull-to-load. currPageSearch only advances after a non-empty page, so a failed
     * load-more asks for the same page again next time.
     */
    private void searchDoctorData() {
        loading.show();
        String KEY = getIntent().getStringExtra("KEY");
        ApiUtil.getInstance(this).sendRequest(ApiRequest.HomeSearch(KEY, currPageSearch, pageNumSearch, new ApiListener<String>() {
            @Override
            public void onResponse(String Result, String Extra) {
                System.out.println("搜索内容---" + Result);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(Result);
                    int code = jsonObject.getInt("Code");
                    String data = jsonObject.getString("Data");
                    if (code == 0 && !data.equals("") && data != null) {
                        mNewDoctorEntities = gson.fromJson(data, new TypeToken<List<NewDoctorEntity>>() {
                        }.getType());
                        if (mNewDoctorEntities == null) {
                            mNewDoctorEntities = new ArrayList<NewDoctorEntity>();
                        }
                        loading.dismiss();
                        if (mNewDoctorEntities.size() != 0) {
                            if (mNewAdapter == null) {
                                mNewAdapter = new NewLvAnZhuanjiaAdapter(AnZhuanJiaActivity.this, mNewDoctorEntities);
                                mListView.setAdapter(mNewAdapter);
                                currPageSearch++;
                                loadMore = false;
                                if (mNewDoctorEntities.size() < 10) {
                                    mListView.setPullLoadEnable(false);
                                }
                            } else {
                                if (loadMore) {
                                    mNewAdapter.setData(false, mNewDoctorEntities);
                                    loadMore = false;
                                    currPageSearch++;
                                    if (mNewDoctorEntities.size() < 10) {
                                        mListView.setPullLoadEnable(false);
                                    }
                                } else {
                                    mNewAdapter.setData(true, mNewDoctorEntities);
                                    currPageSearch++;
                                    loadMore = false;
                                    if (mNewDoctorEntities.size() < 10) {
                                        mListView.setPullLoadEnable(false);
                                    }
                                }
                            }
                        } else {
                            // An empty page before any adapter exists means nothing matched. An
                            // empty page during load-more means the previous page was the last.
                            if (mNewAdapter == null) {
                                CB_Toast.showText(AnZhuanJiaActivity.this, "没有找到哦!");
                                mListView.setPullLoadEnable(false);
                            } else {
                                if (loadMore) {
                                    mListView.setPullLoadEnable(false);
                                    loadMore = false;
                                    CB_Toast.showText(AnZhuanJiaActivity.this, "没有更多了!");
                                } else {
                                    mNewAdapter.setData(true, mNewDoctorEntities);
                                    CB_Toast.showText(AnZhuanJiaActivity.this, "没有找到哦!");
                                    mListView.setPullLoadEnable(false);
                                }

                            }
                        }
                    } else {
                        loading.dismiss();
                        loadMore = false;
                        CB_Toast.showText(AnZhuanJiaActivity.this, jsonObject.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed body goes to this listener's own onErrorResponse, which only
                    // clears loadMore and the dialog and shows no toast.
                    onErrorResponse(null, Extra);
                }

            }

            @Override
            public void onErrorResponse(VolleyError error, String Extra) {
                loading.dismiss();
                loadMore = false;
            }
        }));
    }

    /**
     * The dropdown ListView and the left department list share onItemClick, and currRaw tells the
     * two apart. Clicks on the three filter tabs are handled by ShaiXuan.
     */
    private void setListener() {
        findViewById(R.id.iv_normal_title_right).setOnClickListener(this);   //搜索按钮
        lv_shaixuan.setOnItemClickListener(this);
        mListviewLeft.setOnItemClickListener(this);
        tvShaixuanKeshi.setOnClickListener(this);
        tvShaixuanKeshiNo.setOnClickListener(this);
        ll_shaixuan_keshi_ll.setOnClickListener(this);
    }

    /*
     * // 主界面获取数据的方法
     *
     * @parameter DepartmentId 科室id
     *
     * @parameter HospitalLevel 医院等级
     *
     * @parameter JobLevels 医生等级
     *
     * @parameter DoctorName 医生姓名
     *
     * @parameter PageIndex 当前页
     *
     * @parameter PageSize 当前页面数据
     */
    private void getDoctorData(int JobLevels, int HospitalLevel, int DepartmentId, String DoctorName, int PageIndex,
                               int PageSize) {
        // Shows the loading dialog and sends QueryDoctors with this activity as listener, so the
        // result lands in onResponse or onErrorResponse; both dismiss the dialog. Callers must set
        // currPage, loadMore or refresh first, because onResponse reads those to decide whether to
        // create, append to or replace the list.
        loading.show();
        System.out.println("职称--" + JobLevels);
        System.out.println("医院等级--" + HospitalLevel);
        System.out.println("科室id--" + DepartmentId);
        System.out.println("当前也--" + PageIndex);
        System.out.println("煤业数量--" + PageSize);
        ApiUtil.getInstance(this).sendRequest(ApiRequest.QueryDoctors(JobLevels, HospitalLevel, DepartmentId, DoctorName,
                PageIndex, PageSize, this));
    }

    /**
     * 设置科室数据的方法
     *
     */
    public void SetDepartData() {
        // Builds or refreshes both department lists from mList. The first call creates the left
        // adapter in mode 1 and highlights FirstId when selected is true. Later calls choose the
        // left highlight from selected and AllSelected, show the right list again and recolor the
        // all-departments label. The right adapter is recreated every time with FirstId and
        // SecondId, so the second-level highlight follows the latest click. Any exception is
        // swallowed silently.
        try {
            if (mDepartAdapter == null) {
                mDepartAdapter = new ChooseDepartAdapterBy(this, mList, 1, AnZhuanJiaActivity.this);
                mListviewLeft.setAdapter(mDepartAdapter);
                if (selected) {
                    mDepartAdapter.setSelectedPosition(FirstId);
                } else {
                    mDepartAdapter.setSelectedPosition(-1);
                }
                mDepartAdapter.notifyDataSetInvalidated();
                mSubDepartAdapter = new ChooseDepartAdapterBy(AnZhuanJiaActivity.this, mList, 2, FirstId, SecondId,
                        AnZhuanJiaActivity.this);
                mListviewRight.setAdapter(mSubDepartAdapter);
            } else {
                if (selected) {
                    if (AllSelected) {
                        mDepartAdapter.setSelectedPosition(-1);
                        tvShaixuanKeshi.setTextColor(getResources().getColor(R.color.title_bg));
                    } else {
                        mDepartAdapter.setSelectedPosition(FirstId);
                    }
                } else {
                    mDepartAdapter.setSelectedPosition(-1);
                    tvShaixuanKeshi.setTextColor(getResources().getColor(R.color.color_text_shaixuan));
                }
                // This runs after the branch above, so it overrides the grey set when selected is
                // false. After an all-departments reset (selected false, AllSelected true), the
                // label therefore stays highlighted.
                if (AllSelected) {
                    tvShaixuanKeshi.setTextColor(getResources().getColor(R.color.title_bg));
                }
                tvShaixuanKeshiNo.setVisibility(View.GONE);
                mListviewRight.setVisibility(View.VISIBLE);
                mListviewRight.setClickable(true);
                mDepartAdapter.notifyDataSetInvalidated();
                mSubDepartAdapter = new ChooseDepartAdapterBy(AnZhuanJiaActivity.this, mList, 2, FirstId, SecondId,
                        AnZhuanJiaActivity.this);
                mListviewRight.setAdapter(mSubDepartAdapter);

            }
        } catch (Exception e) {

        }
    }

    // 初始化控件
    private void initView() {
        // Binds all views and sets the three tab labels. The dropdown starts with an empty list
        // until ShaiXuan swaps in HospitalLevel or JobLevelName. loading must exist before any
        // query runs, because getDoctorData and searchDoctorData show it immediately.
        initTitleOne("按专家", true, R.drawable.search);
        mListView = (DragListView) findViewById(R.id.lv_resvation_from_hospital);
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setDragListViewListener(lv_shou_ye_listener);
        tv1_shaixuan = (TextView) findViewById(R.id.tv1_include_shaixuan3);
        tv2_shaixuan = (TextView) findViewById(R.id.tv2_include_shaixuan3);
        tv3_shaixuan = (TextView) findViewById(R.id.tv3_include_shaixuan3);
        iv1_shaixun = (ImageView) findViewById(R.id.iv1_include_shaixuan3);
        iv2_shaixuan = (ImageView) findViewById(R.id.iv2_include_shaixuan3);
        iv3_shaixuan = (ImageView) findViewById(R.id.iv3_include_shaixuan3);
        tv1_shaixuan.setText("医院等级");
        tv2_shaixuan.setText("科室选择");
        tv3_shaixuan.setText("专家级别");
        gson = new Gson();
        loading = new DialogLoading(this);
        // --------------筛选--------------------
        lv_shaixuan = (ListView) findViewById(R.id.lv_shaixuan_resvation_from_hospital);
        rl_shaixuan = (RelativeLayout) findViewById(R.id.rl_shaxuan_resvation_from_hospital);
        rl_shaixuan.setOnClickListener(this);
        rl_Shaixuan2 = (RelativeLayout) findViewById(R.id.rl_shaxuan_keshi);
        ll_shaixuan_keshi_ll = (LinearLayout) findViewById(R.id.ll_shaixuan_keshi_ll);
        // ------------------科室---------------
        mListviewLeft = (MyListview) findViewById(R.id.listView);
        mListviewRight = (MyListview) findViewById(R.id.subListView);
        shaixuanLists = new ArrayList<>();
        tvShaixuanKeshi = (TextView) findViewById(R.id.tv_rl_keshi);
        tvShaixuanKeshiNo = (TextView) findViewById(R.id.tv2_rl_keshi);
        gson = new Gson();
        initData();
    }

    /*
     * 这里是为了初始化筛选的数据
     */
    private void initData() {
        // Binds ShaixuanAdapter to the still-empty list; updateData replaces its contents when a
        // tab opens.
        shaixuanAdapter = new ShaixuanAdapter(this, shaixuanLists);
        lv_shaixuan.setAdapter(shaixuanAdapter);

    }

    /**
     * 这是筛选的点击事件
     *
     * @param view
     */
    public void ShaiXuan(View view) {
        // Handles taps on the three filter tabs. Each case greys the other two tabs, hides the
        // panel it does not use, then toggles its own panel. Tapping the tab that is already open
        // runs the _U animation. Opening a closed panel, or switching from another tab, runs _D
        // and records the tab in nowShaixuan. Tabs 1 and 3 share rl_shaixuan and lv_shaixuan, so
        // currRaw is set afterwards to tell onItemClick which meaning the rows have.
        switch (view.getId()) {
            case R.id.rl1_include_shaixuan3:
                tv2_shaixuan.setTextColor(getResources().getColor(R.color.color_text_shaixuan));
                iv2_shaixuan.setBackground(getResources().getDrawable(R.drawable.shaixuan_dowm));
                tv3_shaixuan.setTextColor(getResources().getColor(R.color.color_text_shaixuan));
                iv3_shaixuan.setBackground(getResources().getDrawable(R.drawable.shaixuan_dowm));
                shaixuanLists = HospitalLevel;
                shaixuanAdapter.updateData(shaixuanLists, OnePosition);
                rl_Shaixuan2.setVisibility(View.INVISIBLE);

                if (rl_shaixuan.getVisibility() == View.VISIBLE) {
                    if (nowShaixuan != tv1_shaixuan) {
                        HC_Animation.startShaiXuan_D(rl_shaixuan, iv1_shaixun, tv1_shaixuan, AnZhuanJiaActivity.this);
                        nowShaixuan = tv1_shaixuan;
                    } else {
                        HC_Animation.startShaiXuan_U(rl_shaixuan, iv1_shaixun, tv1_shaixuan, AnZhuanJiaActivity.this);
                    }
                } else {
                    HC_Animation.startShaiXuan_D(rl_shaixuan, iv1_shaixun, tv1_shaixuan, AnZhuanJiaActivity.this);
                    nowShaixuan = tv1_shaixuan;
                }
                currRaw = 1;
                break;
            case R.id.rl2_include_shaixuan3:
                tv1_shaixuan.setTextColor(getResources().getColor(R.color.color_text_shaixuan));
                iv1_shaixun.setBackground(getResources().getDrawable(R.drawable.shaixuan_dowm));
                tv3_shaixuan.setTextColor(getResources().getColor(R.color.color_text_shaixuan));
                iv3_shaixuan.setBackground(getResources().getDrawable(R.drawable.shaixuan_dowm));
                rl_shaixuan.setVisibility(View.INVISIBLE);
                if (rl_Shaixuan2.getVisibility() == View.VISIBLE) {
                    if (nowShaixuan != tv2_shaixuan) {
                        HC_Animation.startShaiXuan_D(rl_Shaixuan2, iv2_shaixuan, tv2_shaixuan, AnZhuanJiaActivity.this);
                        nowShaixuan = tv2_shaixuan;
                    } else {
                        HC_Animation.startShaiXuan_U(rl_Shaixuan2, iv2_shaixuan, tv2_shaixuan, AnZhuanJiaActivity.this);
                    }
                } else {
                    // The department lists are rebuilt on opening, so the highlight reflects the
                    // stored FirstId, SecondId and flags. This is skipped while no department data
                    // has loaded.
                    if (mList != null && mList.size() != 0)
                        SetDepartData();
                    HC_Animation.startShaiXuan_D(rl_Shaixuan2, iv2_shaixuan, tv2_shaixuan, AnZhuanJiaActivity.this);
                    nowShaixuan = tv2_shaixuan;
                }
                currRaw = 2;
                break;
            case R.id.rl3_include_shaixuan3:
                tv1_shaixuan.setTextColor(getResources().getColor(R.color.color_text_shaixuan));
                iv1_shaixun.setBackground(getResources().getDrawable(R.drawable.shaixuan_dowm));
                tv2_shaixuan.setTextColor(getResources().getColor(R.color.color_text_shaixuan));
                iv2_shaixuan.setBackground(getResources().getDrawable(R.drawable.shaixuan_dowm));
                shaixuanLists = JobLevelName;
                shaixuanAdapter.updateData(shaixuanLists, TwoPosition);
                rl_Shaixuan2.setVisibility(View.INVISIBLE);
                if (rl_shaixuan.getVisibility() == View.VISIBLE) {
                    if (nowShaixuan != tv3_shaixuan) {
                        HC_Animation.startShaiXuan_D(rl_shaixuan, iv3_shaixuan, tv3_shaixuan, AnZhuanJiaActivity.this);
                        nowShaixuan = tv3_shaixuan;
                    } else {
                        HC_Animation.startShaiXuan_U(rl_shaixuan, iv3_shaixuan, tv3_shaixuan, AnZhuanJiaActivity.this);
                    }
                } else {
                    HC_Animation.startShaiXuan_D(rl_shaixuan, iv3_shaixuan, tv3_shaixuan, AnZhuanJiaActivity.this);
                    nowShaixuan = tv3_shaixuan;
                }
                currRaw = 3;
                break;
        }
    }

    /**
     * 标题右点击啊
     *
     * @param v
     */
    public void TitleRightClick(View v) {
    }

    // 侦听刷新
    DragListViewListener lv_shou_ye_listener = new DragListViewListener() {
        // A refresh always returns to filter queries: search is cleared and page 1 is requested
        // with the current filters and name. The refresh indicator is stopped before the request,
        // and the refresh flag blocks further pulls until a response or error clears it.
        @Override
        public void onRefresh() {
            if (!refresh) {
                search = false;
                mListView.stopRefresh();
                mListView.setRefreshTime("刚刚");
                currPage = 1;
                refresh = true;
                System.out.println("刷新数据");
                mListView.setPullLoadEnable(true);
                getDoctorData(CurrJobLevels, CurrHospitalLevel, CurrDepartmentId, searchDocName, currPage, pageNum);
            }
        }

        // Requests the next page for whichever mode is active, keyword search or filter query.
        // loadMore is set first so the response appends, and it blocks further pulls until a
        // response or error clears it.
        @Override
        public void onLoadMore() {
            if (!loadMore) {
                if (search) {
                    loadMore = true;
                    mListView.stopLoadMore();
                    searchDoctorData();
                    mListView.setRefreshTime(null);
                    mListView.stopRefresh();
                } else {
                    System.out.println("当前界面下标----" + currPage);
                    loadMore = true;
                    mListView.stopLoadMore();
                    getDoctorData(CurrJobLevels, CurrHospitalLevel, CurrDepartmentId, searchDocName, currPage, pageNum);
                    mListView.setRefreshTime(null);
                    mListView.stopRefresh();
                }
            }
        }
    };

    /**
     * Handles filter-query results. Data is parsed into one page, and the branch depends on
     * whether the adapter exists and on loadMore and refresh. The first page creates the adapter,
     * load-more appends, and refresh or a filter change replaces the list. currPage is incremented
     * after each non-empty page, so it names the next page to ask for. Example: a first page of 10
     * rows makes currPage 2; a load-more then returning 4 rows is appended, currPage becomes 3,
     * and pull-to-load is switched off.
     */
    @Override
    public void onResponse(String result, String Extra) {
        System.out.println("按专家新数据---" + result);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("Code");
            if (code == 0) {
                String data = jsonObject.getString("Data");
                mNewDoctorEntities = gson.fromJson(data, new TypeToken<List<NewDoctorEntity>>() {
                }.getType());
                if (mNewDoctorEntities == null) {
                    mNewDoctorEntities = new ArrayList<NewDoctorEntity>();
                }
                loading.dismiss();
                if (mNewDoctorEntities.size() != 0) {
                    if (mNewAdapter == null) {
                        mNewAdapter = new NewLvAnZhuanjiaAdapter(this, mNewDoctorEntities);
                        mListView.setAdapter(mNewAdapter);
                        currPage++;
                        loadMore = false;
                        refresh = false;
                        if (mNewDoctorEntities.size() < 10) {
                            mListView.setPullLoadEnable(false);
                        }
                        System.out.println("当前界面下标----" + currPage);
                    } else {
                        if (loadMore) {
                            mNewAdapter.setData(false, mNewDoctorEntities);
                            loadMore = false;
                            currPage++;
                            System.out.println("当前界面下标----" + currPage);
                            if (mNewDoctorEntities.size() < 10) {
                                mListView.setPullLoadEnable(false);
                            }
                        } else {
                            // After a refresh, pull-to-load is re-enabled without the short-page
                            // check. A refresh that returns fewer than 10 rows therefore still
                            // allows another load-more pull.
                            if (refresh) {
                                mNewAdapter.setData(true, mNewDoctorEntities);
                                refresh = false;
                                currPage++;
                                mListView.setPullLoadEnable(true);
                            } else {
                                mNewAdapter.setData(true, mNewDoctorEntities);
                                currPage++;
                                loadMore = false;
                                System.out.println("当前界面下标----" + currPage);
                                if (mNewDoctorEntities.size() < 10) {
                                    mListView.setPullLoadEnable(false);
                                }
                            }
                        }
                    }
                } else {
                    // With no rows, the outcome depends on the state. Before an adapter exists,
                    // only a toast is shown. During load-more, the previous page was the last.
                    // During refresh, the existing rows are left as they were. For a new filter,
                    // the adapter is given the empty page and a not-found toast is shown.
                    if (mNewAdapter == null) {
                        CB_Toast.showText(this, "没有找到哦!");
                        mListView.setPullLoadEnable(false);
                        loadMore = false;
                        refresh = false;
                    } else {
                        if (loadMore) {
                            mListView.setPullLoadEnable(false);
                            loadMore = false;
                            CB_Toast.showText(this, "没有更多了!");
                        } else {
                            if (refresh) {
                                refresh = false;
                                mListView.setPullLoadEnable(true);
                            } else {
                                mNewAdapter.setData(true, mNewDoctorEntities);
                                CB_Toast.showText(this, "没有找到哦!");
                                mListView.setPullLoadEnable(false);
                            }
                        }

                    }
                }
            } else {
                // A non-zero Code shows the server's Message and resets both flags, so the next
                // pull is accepted.
                loading.dismiss();
                loadMore = false;
                refresh = false;
                mListView.setPullLoadEnable(true);
                CB_Toast.showText(this, jsonObject.getString("Message"));
            }
        } catch (JSONException e) {
            // A body that cannot be parsed takes the same path as a network error.
            e.printStackTrace();
            onErrorResponse(null, Extra);
        }
    }

    /**
     * Clears both paging flags so new pulls are accepted, and re-enables pull-to-load. currPage is
     * unchanged, so the next load asks for the same page again.
     */
    @Override
    public void onErrorResponse(VolleyError error, String Extra) {
        loadMore = false;
        refresh = false;
        loading.dismiss();
        mListView.setPullLoadEnable(true);
        CB_Toast.showText(this, "网络异常,请检查网络状态");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the dropdown backdrop closes it and resets all three tab styles.
            case R.id.rl_shaxuan_resvation_from_hospital:
                if (rl_shaixuan.getVisibility() == View.VISIBLE) {
                    rl_shaixuan.setVisibility(View.INVISIBLE);
                    tv1_shaixuan.setTextColor(getResources().getColor(R.color.color_text_shaixuan));
                    iv1_shaixun.setBackground(getResources().getDrawable(R.drawable.shaixuan_dowm));
                    tv2_shaixuan.setTextColor(getResources().getColor(R.color.color_text_shaixuan));
                    iv2_shaixuan.setBackground(getResources().getDrawable(R.drawable.shaixuan_dowm));
                    tv3_shaixuan.setTextColor(getResources().getColor(R.color.color_text_shaixuan));
                    iv3_shaixuan.setBackground(getResources().getDrawable(R.drawable.shaixuan_dowm));
                }
                break;
            // The all-departments label clears the department filter and the typed name, and
            // resets the department highlight state. It then redraws the lists and queries page 1
            // with the remaining hospital-level and title filters.
            case R.id.tv_rl_keshi:
                CurrDepartmentId = 0;
                currPage = 1;
                searchDocName = "";
                selected = false;
                AllSelected = true;
                FirstId = 0;
                SecondId = -1;
                SetDepartData();
                mListView.setPullLoadEnable(true);
                getDoctorData(CurrJobLevels, CurrHospitalLevel, CurrDepartmentId, searchDocName, currPage, pageNum);
                rl_Shaixuan2.setVisibility(View.INVISIBLE);
                tv2_shaixuan.setTextColor(getResources().getColor(R.color.color_text_shaixuan));
                tv2_shaixuan.setText("科室选择");
                iv2_shaixuan.setBackground(getResources().getDrawable(R.drawable.shaixuan_dowm));
                break;
            // Tapping outside the department lists closes the department panel and restores that
            // tab's style.
            case R.id.ll_shaixuan_keshi_ll:
                if (rl_Shaixuan2.getVisibility() == View.VISIBLE) {
                    rl_Shaixuan2.setVisibility(View.INVISIBLE);
                    tv2_shaixuan.setTextColor(getResources().getColor(R.color.color_text_shaixuan));
                    iv2_shaixuan.setBackground(getResources().getDrawable(R.drawable.shaixuan_dowm));
                }
                break;
            // The search icon opens SSSearchActivity with Type 2 under request code 2;
            // onActivityResult only acts when the result code is also 2. Both panels are closed so
            // they are not left open on return.
            case R.id.iv_normal_title_right:
                Intent intent2 = new Intent(this, SSSearchActivity.class);
                intent2.putExtra("Type", 2);
                startActivityForResult(intent2, 2);
                tv1_shaixuan.setTextColor(getResources().getColor(R.color.color_text_shaixuan));
                iv1_shaixun.setBackground(getResources().getDrawable(R.drawable.shaixuan_dowm));
                tv2_shaixuan.setTextColor(getResources().getColor(R.color.color_text_shaixuan));
                iv2_shaixuan.setBackground(getResources().getDrawable(R.drawable.shaixuan_dowm));
                tv3_shaixuan.setTextColor(getResources().getColor(R.color.color_text_shaixuan));
                iv3_shaixuan.setBackground(getResources().getDrawable(R.drawable.shaixuan_dowm));
                tv2_shaixuan.setTextColor(getResources().getColor(R.color.color_text_shaixuan));
                if (rl_shaixuan.getVisibility() == View.VISIBLE) {
                    rl_shaixuan.setVisibility(View.INVISIBLE);
                }
                if (rl_Shaixuan2.getVisibility() == View.VISIBLE) {
                    rl_Shaixuan2.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    /**
     * 监听listView的Item点击
     *
     * @param id       表示科室id position代表第二等级 -1表示二级分类下的全部点击
     * @param position
     */
    @Override
    public void ListItemClick(String id, int position) {
        // First-level click from the department adapter. It stores the parsed id as FirstId and
        // the position as SecondId, then redraws the lists with those highlights. No query is sent
        // here; the int-based ListItemClick does that. Integer.valueOf throws
        // NumberFormatException for a non-numeric id, and nothing here catches it.
        FirstId = Integer.valueOf(id);
        SecondId = position;
        selected = true;
        AllSelected = false;
        tvShaixuanKeshi.setTextColor(getResources().getColor(R.color.color_text_shaixuan));
        System.out.println("一二级科室ID---" + FirstId + "-----" + SecondId);
        SetDepartData();
    }

    /**
     * 这是适配器回调的接口
     *
     * @param id       传递的二级科室id
     * @param position 代表一级科室 在查看大分类下的全部
     */
    @Override
    public void ListItemClick(int id, int position) {
        // Final department choice. It closes the department panel and queries page 1 with the
        // second argument, position, as the department id. The typed name is cleared, so choosing
        // a department ends a name search.
        currPage = 1;
        rl_Shaixuan2.setVisibility(View.INVISIBLE);
        tv2_shaixuan.setTextColor(getResources().getColor(R.color.color_text_shaixuan));
        iv2_shaixuan.setBackground(getResources().getDrawable(R.drawable.shaixuan_dowm));
        CurrDepartmentId = position;
        searchDocName = "";
        mListView.setPullLoadEnable(true);
        System.out.println("当前界面下标----" + currPage);
        getDoctorData(CurrJobLevels, CurrHospitalLevel, CurrDepartmentId, searchDocName, currPage, pageNum);
    }

    /**
     * 这是点击科室一级分类下的全部时，显示科室大分类 这是回调
     *
     * @param name
     */
    @Override
    public void ListItemClick(String name) {
        // Lets the adapter put the chosen department name on the tab label.
        tv2_shaixuan.setText(name);
    }

    /**
     * 下拉ListView的回调
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Interprets a row click by currRaw. Hospital level sends the position unchanged; title
        // maps position 4 to 5, so the last title row queries JobLevels 5. Both reset to page 1,
        // clear the typed name and relabel the tab, with position 0 restoring a generic label.
        // Otherwise the click came from the left department list. An entry with no SecondName
        // hides the right list and shows the no-subdepartment text; any other entry gets a new
        // right adapter with no second-level selection.
        if (currRaw == 1) {
            System.out.println("选择区域ID----" + position);
            OnePosition = position;
            currPage = 1;
            CurrHospitalLevel = position;
            searchDocName = "";
            // -----开始加载-----
            mListView.setPullLoadEnable(true);
            System.out.println("当前界面下标----" + currPage);
            getDoctorData(CurrJobLevels, CurrHospitalLevel, CurrDepartmentId, searchDocName, currPage, pageNum);
            tv1_shaixuan.setTextColor(getResources().getColor(R.color.color_text_shaixuan));
            if (position == 0) {
                tv1_shaixuan.setText("医院等级");
            } else {
                tv1_shaixuan.setText(HospitalLevel.get(position));
            }
            iv1_shaixun.setBackground(getResources().getDrawable(R.drawable.shaixuan_dowm));
        } else if (currRaw == 3) {
            currPage = 1;
            mListView.setPullLoadEnable(true);
            TwoPosition = position;
            searchDocName = "";
            if (position == 4) {
                CurrJobLevels = 5;
            } else {
                CurrJobLevels = position;
            }
            System.out.println("当前界面下标----" + currPage);
            getDoctorData(CurrJobLevels, CurrHospitalLevel, CurrDepartmentId, searchDocName, currPage, pageNum);
            tv3_shaixuan.setTextColor(getResources().getColor(R.color.color_text_shaixuan));
            if (position == 0) {
                // Position 0 uses 医生等级, not the 专家级别 text set in initView.
                tv3_shaixuan.setText("医生等级");
            } else {
                tv3_shaixuan.setText(JobLevelName.get(position));
            }
            iv3_shaixuan.setBackground(getResources().getDrawable(R.drawable.shaixuan_dowm));
        } else {
            // mList is read directly here, so this branch expects department data to be loaded.
            // The left list only has rows once SetDepartData has run.
            if (mList.get(position).getSecondName() == null) {
                mDepartAdapter.setSelectedPosition(position);
                mDepartAdapter.notifyDataSetInvalidated();
                tvShaixuanKeshi.setTextColor(getResources().getColor(R.color.color_text_shaixuan));
                tvShaixuanKeshiNo.setVisibility(View.VISIBLE);
                mListviewRight.setVisibility(View.INVISIBLE);
                mListviewRight.setClickable(false);
            } else {
                tvShaixuanKeshi.setTextColor(getResources().getColor(R.color.color_text_shaixuan));
                tvShaixuanKeshiNo.setVisibility(View.GONE);
                mListviewRight.setVisibility(View.VISIBLE);
                mListviewRight.setClickable(true);
                mDepartAdapter.setSelectedPosition(position);
                mDepartAdapter.notifyDataSetInvalidated();
                mSubDepartAdapter = new ChooseDepartAdapterBy(AnZhuanJiaActivity.this, mList, 2, position, -1,
                        AnZhuanJiaActivity.this);
                mListviewRight.setAdapter(mSubDepartAdapter);
            }
        }
        // Runs in every branch, including department clicks, where this panel is already hidden.
        rl_shaixuan.setVisibility(View.INVISIBLE);
    }

    /**
     * 这是搜索回调的方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles a name typed in SSSearchActivity. Every filter returns to 0, the department
        // highlight state is reset, and page 1 is queried with the name. Any exception, such as
        // one from a missing data Intent, is caught and ignored.
        if (2 == requestCode && 2 == resultCode) {
            try {
                String result = data.getExtras().getString("result");
                System.out.println("搜索的东西" + result);
                currPage = 1;
                CurrDepartmentId = 0;
                CurrHospitalLevel = 0;
                CurrJobLevels = 0;
                searchDocName = result;
                mListView.setPullLoadEnable(true);
                AllSelected = true;
                selected = false;
                FirstId = 0;
                SecondId = -1;
                tv2_shaixuan.setText("科室选择");
                tv2_shaixuan.setTextColor(getResources().getColor(R.color.color_text_shaixuan));
                SetDepartData();
                // The typed name stays for paging and refresh; a filter change drops it.
                getDoctorData(CurrJobLevels, CurrHospitalLevel, CurrDepartmentId, searchDocName, currPage, pageNum);
            } catch (Exception e) {
            }
        }
    }

    //	接收支付成功后返回的通知
    BroadcastReceiver receiver = new BroadcastReceiver() {
        // Finishes this screen when the pay-success action arrives through the local broadcast
        // registered in initActivity.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && TextUtils.equals(intent.getAction(), "com.healthcare.pay.success")) {
                System.out.println("接收到支付成功返回的通知");
                AnZhuanJiaActivity.this.finish();
            }
        }
    };

    /**
     * 返回键先关闭打开的筛选窗口
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first resets the tab styles and dismisses the loading dialog. If the dropdown or
        // the department panel is open, it is hidden and false is returned without calling super,
        // so that press does not reach the default back handling. Only when both panels are closed
        // does back go to the superclass.
        boolean bRet = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            {
                tv1_shaixuan.setTextColor(getResources().getColor(R.color.color_text_shaixuan));
                iv1_shaixun.setBackground(getResources().getDrawable(R.drawable.shaixuan_dowm));
                tv2_shaixuan.setTextColor(getResources().getColor(R.color.color_text_shaixuan));
                iv2_shaixuan.setBackground(getResources().getDrawable(R.drawable.shaixuan_dowm));
                tv3_shaixuan.setTextColor(getResources().getColor(R.color.color_text_shaixuan));
                iv3_shaixuan.setBackground(getResources().getDrawable(R.drawable.shaixuan_dowm));
                if (loading.isShowing()) {
                    loading.dismiss();
                }
                if (rl_shaixuan.getVisibility() == View.VISIBLE) {
                    rl_shaixuan.setVisibility(View.INVISIBLE);
                    return bRet;
                } else if (rl_Shaixuan2.getVisibility() == View.VISIBLE) {
                    rl_Shaixuan2.setVisibility(View.INVISIBLE);
                    return bRet;
                }
            }
        }
        bRet = super.onKeyDown(keyCode, event);
        return bRet;
    }

}
