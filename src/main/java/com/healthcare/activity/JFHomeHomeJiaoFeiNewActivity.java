/*
 * Shows the signed-in user's payment status and a paged list of the user's own records, with a
 * second header list for the records the server returns as withheld. initActivity builds the views
 * and then calls initData, which sends a paged request only when a user is signed in with an ID
 * number; the reply comes back to onResponse. Two flags, Refresh and loadMore, mark which kind of
 * request is pending. Together with currPage and whether mAdapter exists, they decide whether a
 * reply creates the list, adds to it or replaces it. The submit button sends a separate identity
 * check with its own listener and opens the confirmation screen, and a pay-success broadcast
 * reloads the first page.
 */
package com.healthcare.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.healthcare.adapter.HomeJiaofeiLvNewAdapter;
import com.healthcare.adapter.HomeJiaofeiLvNewAdapter2;
import com.healthcare.entity.HomeHomeJiaofeiNewEntity;
import com.healthcare.entity.JiaoFeiInputEntity;
import com.healthcare.entity.JiaoFeiNewOtherEntity;
import com.healthcare.entity.JiaoFeiNewSelfEntity;
import com.healthcare.http.ApiListener;
import com.healthcare.http.ApiRequest;
import com.healthcare.http.ApiUtil;
import com.healthcare.http.GloableEntity;
import com.healthcare.jiankangguanli.R;
import com.healthcare.util.JsonUtil;
import com.healthcare.util.LocalBroadcastUtils;
import com.healthcare.views.CB_Toast;
import com.healthcare.views.DialogLoading;
import com.healthcare.views.DragListView;
import com.healthcare.views.DragListViewListener;
import com.healthcare.views.NoScrollListview;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JFHomeHomeJiaoFeiNewActivity extends BaseActivity implements View.OnClickListener, ApiListener<String> {
    private DialogLoading dialog;
    private DragListView mListView;
    private LinearLayout llNotLogin;
    private View headView;
    private TextView tvStatus;
    private TextView tvTijiao;
    /**
     * Next page to request, counting from 1; it advances only after a reply that carries records.
     */
    private int currPage = 1;
    private List<JiaoFeiNewSelfEntity> mJiafeiSelfEnyiyies;
    /**
     * Stays null until the first reply with at least one own record; onResponse uses null to tell
     * a first load from later ones.
     */
    private HomeJiaofeiLvNewAdapter mAdapter;
    /**
     * Set while a load-more request is pending; the listener ignores further pulls until a reply
     * or an error clears it.
     */
    private Boolean loadMore = false;
    /**
     * Same role for a pull-to-refresh or a broadcast reload; while it is set, initData asks for
     * page 1.
     */
    private Boolean Refresh = false;
    /**
     * Page size sent to the server; onResponse compares page sizes against the literal 10, so both
     * must change together.
     */
    private int pageNum = 10;
    private JiaoFeiInputEntity entity;
    private HomeJiaofeiLvNewAdapter2 otherAdapter;
    private NoScrollListview listview;
    private LinearLayout ll_other;
    private List<JiaoFeiNewOtherEntity> mJiaoFeiOtherEntities;

    @Override
    protected void initActivity() {
        setContentView(R.layout.activity_home_jiaofei_new);
        //注册支付成功广播
        IntentFilter filter = new IntentFilter("com.healthcare.pay.success");
        LocalBroadcastUtils.getInstance(this).registerReceiver(receiver, filter);
        // initView must run first because initData touches llNotLogin, tvTijiao and dialog, which
        // initView assigns.
        initView();
        initData();
    }

    // 支付成功广播，收到后重新加载缴费信息
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && TextUtils.equals(intent.getAction(), "com.healthcare.pay.success")) {
                System.out.println("接收到支付成功返回的通知");
                // The request starts again from the first page, and its reply replaces the list.
                Refresh = true;
                initData();
            }
        }
    };

     //获取缴费信息
    private void GetJiaoFeiInfo(String passportid, String card, int pageIndex, int pageNum) {
    	// Shown here and dismissed in onResponse or onErrorResponse, since this activity is the
    	// listener.
    	dialog.show("获取缴费信息...");
        ApiUtil.getInstance(this).sendRequest(
        		ApiRequest.GetJiaoFeiInfo(passportid, card, pageIndex, pageNum, this));
    }


	/**
     * 初始化缴费信息数据
     */
    private void initData() {
        // Without a signed-in user, or with an ID number that is null or "-1", only the
        // not-signed-in panel shows and no request is sent.
        if (GloableEntity.IsLosin) {
            System.out.println("缴费界面登录");
            if (GloableEntity.allInfoEntity.getShenFenZheng() == null || "-1".equals(GloableEntity.allInfoEntity.getShenFenZheng())) {
                llNotLogin.setVisibility(View.VISIBLE);
                tvTijiao.setVisibility(View.GONE);
                return;
            } else {
                System.out.println(GloableEntity.allInfoEntity.getShenFenZheng());
                llNotLogin.setVisibility(View.GONE);
                tvTijiao.setVisibility(View.VISIBLE);
                // The response arrives in this activity's onResponse. A refresh asks for the first
                // page; currPage changes only when a reply arrives, so after a failed refresh
                // load-more still asks for the next page.
                GetJiaoFeiInfo(GloableEntity.userId, GloableEntity.allInfoEntity.getShenFenZheng(), Refresh ? 1 : currPage, pageNum);
            }

        } else {
            System.out.println("缴费界面没有登录");
            llNotLogin.setVisibility(View.VISIBLE);
            tvTijiao.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        initTitleOne("缴费信息", false, 0);
        ((TextView) findViewById(R.id.iv_title_right)).setText("代缴");
        ((TextView) findViewById(R.id.iv_title_right)).setTextColor(getResources().getColor(R.color.title_bg));
        // The title's right-hand view opens the input activity, where a name and ID number are
        // typed by hand.
        findViewById(R.id.iv_title_right).setOnClickListener(this);
        mListView = (DragListView) findViewById(R.id.lv_activity_an_zhuanjia);
        headView = LayoutInflater.from(this).inflate(R.layout.activity_jiaofei_new_header, null);
        if(headView!=null){
        	mListView.addHeaderView(headView);
        }
        llNotLogin = (LinearLayout) findViewById(R.id.ll_jiaofei_not_login);
        //声明可能出现其他缴费实体
        listview = (NoScrollListview)headView.findViewById(R.id.lv_other);
        ll_other = (LinearLayout) headView.findViewById(R.id.jiaofei_other);
        // Hidden until a reply contains withheld records.
        ll_other.setVisibility(View.GONE);
        //设置状态值
        tvStatus = (TextView) headView.findViewById(R.id.jiaofei_status);
        // When a card is bound, the status keeps its layout text until onResponse replaces it.
        if (!GloableEntity.isBindCard){
        	tvStatus.setText("未知");
            tvStatus.setTextColor(getResources().getColor(R.color.color_text_gray));
        }
        tvTijiao = (TextView) findViewById(R.id.jiaofei_tijiao);
        tvTijiao.setOnClickListener(this);
        // 设置上拉和下拉监听
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setDragListViewListener(lv_shou_ye_listener);
        // Created last in initView but before initData, which shows it.
        dialog = new DialogLoading(this);
    }

    // 列表下拉刷新和上拉加载监听
    DragListViewListener lv_shou_ye_listener = new DragListViewListener() {
        @Override
        public void onRefresh() {
            // Ignores a pull while a refresh request is already pending.
            if (!Refresh) {
                // The indicator stops at once rather than on the reply. Load-more is re-enabled
                // here, and onResponse turns it off again if the new first page has fewer than 10
                // records.
                mListView.stopRefresh();
                mListView.setPullLoadEnable(true);
                mListView.setRefreshTime("刚刚");
                Refresh = true;
                initData();
            }
        }

        @Override
        public void onLoadMore() {
            if (!loadMore) {
                System.out.println("当前界面下标----" + currPage);
                // Set before initData so the reply is treated as the next page; initData asks for
                // currPage unless a refresh is also pending, for example page 3 after two earlier
                // pages.
                loadMore = true;
                mListView.stopLoadMore();
                mListView.setPullLoadEnable(true);
                initData();
                mListView.setRefreshTime("刚刚");
                mListView.stopRefresh();
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jiaofei_tijiao:
                // 开始向服务器请求缴费信息并显示
            	if(GloableEntity.allInfoEntity.getShenFenZheng()!=null&&GloableEntity.allInfoEntity.getName()!=null){
                // Uses the stored profile, so no typing is needed.
                GoToJiaoFei(GloableEntity.allInfoEntity.getName(), GloableEntity.allInfoEntity.getShenFenZheng());
            	}
                break;
            case R.id.iv_title_right:
                Intent intent = new Intent(JFHomeHomeJiaoFeiNewActivity.this, JFHomeCenterJiaoFeiInptuActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 根据姓名和身份证号查询缴费信息
     *
     * @param name      姓名
     * @param card 身份证号
     */
    private void GoToJiaoFei(final String name, final String card) {
        // The request gets its own anonymous listener, so this reply never reaches the paging
        // logic in onResponse.
        dialog.show("身份信息校验中...");
        ApiUtil.getInstance(this).sendRequest(
                ApiRequest.JiaoFeiInput(name, card, new ApiListener<String>() {
                    @Override
                    public void onResponse(String arg0, String arg1) {
                        System.out.println("返回数据" + arg0);
                        dialog.dismiss();
                        JSONObject object;
                        try {
                            object = new JSONObject(arg0);
                            if (object.getInt("Code") == 0) {
                                entity = JsonUtil.getObject(object.getString("Data"), JiaoFeiInputEntity
                                        .class);
                                Intent intent = new Intent(JFHomeHomeJiaoFeiNewActivity.this, JFHomeCenterJiaoFeiConfiredActivity.class);
                                // From is 1 and the call is a plain startActivity, so this screen
                                // stays open when the confirmation closes; the input activity
                                // instead sends 0 and waits for result code 2.
                                intent.putExtra("From", 1);
                                intent.putExtra("Name", name);
                                intent.putExtra("Card", card);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("Entity", entity);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                CB_Toast.showText(JFHomeHomeJiaoFeiNewActivity.this, object.getString("Message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError arg0, String arg1) {
                        dialog.dismiss();
                        CB_Toast.showText(JFHomeHomeJiaoFeiNewActivity.this, "网络异常,请检查网络!");
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResponse(String arg0, String arg1) {
        System.out.println(arg0);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(arg0);
            int Code = jsonObject.getInt("Code");
            if (Code == 0) {
                String Data = jsonObject.getString("Data");
                HomeHomeJiaofeiNewEntity Entity = JsonUtil.getObject(Data, HomeHomeJiaofeiNewEntity.class);
                // Every success reply updates the status text and colour, whatever its records
                // hold.
                tvStatus.setText(Entity.getStatus());
                tvStatus.setTextColor(getResources().getColor(R.color.text_zhuanjia_num));
               //判断自交费是否有纪录
                if (Entity.getMyRecords() == null) {
                    dialog.dismiss();
                    if (loadMore) {
                        loadMore = false;
                    }
                    if (Refresh) {
                        Refresh = false;
                    }
                    // With mAdapter still null, mJiafeiSelfEnyiyies has not been assigned yet, so
                    // this adapter is given no record list and load-more is turned off.
                    if (mAdapter == null) {
                        mListView.setAdapter(new HomeJiaofeiLvNewAdapter(
                                JFHomeHomeJiaoFeiNewActivity.this, mJiafeiSelfEnyiyies));
                        mListView.setPullLoadEnable(false);
                        //判断代缴是否有纪录
                        if (Entity.getWithheldRecords()==null||Entity.getWithheldRecords().size()==0){
                        
                        } else {
                        	// Withheld records are shown in the header even when the user has none
                        	// of their own.
                        	mJiaoFeiOtherEntities = Entity.getWithheldRecords();
                            listview.setAdapter(new HomeJiaofeiLvNewAdapter2(JFHomeHomeJiaoFeiNewActivity.this, mJiaoFeiOtherEntities));
                            ll_other.setVisibility(View.VISIBLE);
                        }
                    }
                } else if(Entity.getMyRecords().size() == 0) {
                    if (loadMore) {
                        loadMore = false;
                    }
                    if (Refresh) {
                        Refresh = false;
                    }
                    dialog.dismiss();
                    //自交费无纪录
                    if (mAdapter == null) {
                        mListView.setAdapter(new HomeJiaofeiLvNewAdapter(
                                JFHomeHomeJiaoFeiNewActivity.this, mJiafeiSelfEnyiyies));
                        mListView.setPullLoadEnable(false);
                        //判断代缴是否有纪录
                        if (Entity.getWithheldRecords()==null||Entity.getWithheldRecords().size()==0){
                        
                        } else {
                        	mJiaoFeiOtherEntities = Entity.getWithheldRecords();
                            listview.setAdapter(new HomeJiaofeiLvNewAdapter2(JFHomeHomeJiaoFeiNewActivity.this, mJiaoFeiOtherEntities));
                            ll_other.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (Entity.getMyRecords().size()>0){
                    // First non-empty reply: the adapter is created from this page, and with, say,
                    // 7 records load-more is turned off because 7 < 10.
                    if (mAdapter == null) {
                        mJiafeiSelfEnyiyies = Entity.getMyRecords();
                        mAdapter = new HomeJiaofeiLvNewAdapter(JFHomeHomeJiaoFeiNewActivity.this, mJiafeiSelfEnyiyies);
                        mListView.setAdapter(mAdapter);
                        //判断代缴是否有纪录
	                        if (Entity.getWithheldRecords()==null||Entity.getWithheldRecords().size()==0){
	                        
	                        } else {
	                        	mJiaoFeiOtherEntities = Entity.getWithheldRecords();
	                            otherAdapter = new HomeJiaofeiLvNewAdapter2(JFHomeHomeJiaoFeiNewActivity.this, mJiaoFeiOtherEntities);
	                            listview.setAdapter(otherAdapter);
	                            ll_other.setVisibility(View.VISIBLE);
	                        }
                      if (mJiafeiSelfEnyiyies.size() < 10) {
                            mListView.setPullLoadEnable(false);
                        }
                        loadMore = false;
                        // a refresh that brings the first records ends refresh mode too
                        Refresh = false;
                        // currPage is the next page to request.
                        currPage++;
                    } else {
                        //上拉加载更多
                        if (loadMore) {
                            // Passes the new page to upDateAdapter with false, where the refresh
                            // branch passes true. mJiafeiSelfEnyiyies then holds only this page,
                            // so the size check looks at that page alone, and currPage moves on,
                            // for example from 2 to 3.
                            mJiafeiSelfEnyiyies = Entity.getMyRecords();
                            mAdapter.upDateAdapter(false, mJiafeiSelfEnyiyies);
                            if (mJiafeiSelfEnyiyies.size() < 10) {
                                mListView.setPullLoadEnable(false);
                            }
                            loadMore = false;
                            currPage++;
                        }
                        // Checked after loadMore, so if both flags were set the same page goes
                        // through both branches and the refresh branch's currPage of 2 is what
                        // remains.
                        if (Refresh) {
                            mJiafeiSelfEnyiyies = Entity.getMyRecords();
                            mAdapter.upDateAdapter(true, mJiafeiSelfEnyiyies);
                            if (mJiafeiSelfEnyiyies.size() < 10) {
                                mListView.setPullLoadEnable(false);
                            }
                            // If this reply has no withheld records, the header list keeps
                            // whatever it showed before.
                            if (Entity.getWithheldRecords()==null||Entity.getWithheldRecords().size()==0){
                            
                            } else {
                                mJiaoFeiOtherEntities= Entity.getWithheldRecords();
                                // The first withheld records may come only now, after the first reply.
                                if (otherAdapter == null) {
                                    listview.setAdapter(otherAdapter = new HomeJiaofeiLvNewAdapter2(JFHomeHomeJiaoFeiNewActivity.this, mJiaoFeiOtherEntities));
                                } else {
                                    // Otherwise the existing header adapter receives the new
                                    // withheld list with true, as the own-records list does.
                                    otherAdapter.upDateAdapter(true, mJiaoFeiOtherEntities);
                                }
                                ll_other.setVisibility(View.VISIBLE);
                            }
                            Refresh = false;
                            // Page 1 was just reloaded, so the next load-more asks for page 2,
                            // whatever currPage was before.
                            currPage = 2;
                        }
                    }
                    dialog.dismiss();
                }
            } else {
                // A non-zero Code clears both flags so the next pull can send again, and the
                // server's Message is shown.
                dialog.dismiss();
                if (loadMore) {
                    loadMore = false;
                }
                if (Refresh) {
                    Refresh = false;
                }
                CB_Toast.showText(JFHomeHomeJiaoFeiNewActivity.this, jsonObject.getString("Message"));
            }
        } catch (JSONException e) {
            // Invalid JSON or a missing Code, Data or Message ends here with only a stack trace.
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError arg0, String arg1) {
        dialog.dismiss();
        // Both flags are cleared so pulls work again; currPage is unchanged, so a retried
        // load-more asks for the same page.
        loadMore = false;
        Refresh = false;
        CB_Toast.showText(JFHomeHomeJiaoFeiNewActivity.this, "网络异常,请检查网络状态");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initActivity.
        LocalBroadcastUtils.getInstance(this).unregisterReceiver(receiver);
    }
}
