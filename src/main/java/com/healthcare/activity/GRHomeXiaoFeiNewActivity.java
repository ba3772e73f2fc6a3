/*
 * Pages through expense groups from the server and shows them in an ExpandableListView, keyed by
 * each group's DateSpan. getData sends the query with the current search key, page and page size.
 * onResponse merges each reply into LocalList, the list every adapter is built on. A first page or
 * a refresh (isUpdate) starts the list over, while a later page is appended, with its first group
 * folded into the last shown group when both have the same DateSpan, tracked in currMonth. The
 * search box and the refresh button set isUpdate before sending; the load-more button only asks
 * for pageIndex.
 */
package com.healthcare.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.healthcare.adapter.HomeHomeXiaoFeiAdapter;
import com.healthcare.entity.XiaofeiGroupEntity;
import com.healthcare.http.ApiListener;
import com.healthcare.http.ApiRequest;
import com.healthcare.http.ApiUtil;
import com.healthcare.http.GloableEntity;
import com.healthcare.jiankangguanli.R;
import com.healthcare.views.CB_Toast;
import com.healthcare.views.ClearEditText;
import com.healthcare.views.DialogLoading;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 参保消费情况
 */
public class GRHomeXiaoFeiNewActivity extends BaseActivity implements ApiListener<String>, TextView.OnEditorActionListener, View.OnClickListener {

    private ExpandableListView listView;
    private HomeHomeXiaoFeiAdapter mAdapter;
    private List<XiaofeiGroupEntity> mList;
    private DialogLoading dialog;
    private Gson gson;
    private ClearEditText et;
    /**
     * Last non-empty search text, sent again with every refresh and load-more; empty until a
     * search is entered.
     */
    private String SearchKey = "";
    /**
     * Page that load-more asks for next; it goes up by one only when a reply adds groups, and it
     * is set to 2 after a refresh replaces the list.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Groups on screen; each new adapter is built on this same list, and later pages are merged
     * into it in place.
     */
    private List<XiaofeiGroupEntity> LocalList;

    private TextView tvMore;
    private TextView tvUpdate;
    /**
     * Set by the refresh button and by a search so that the next non-empty reply replaces LocalList instead of
     * appending to it.
     */
    private boolean isUpdate = false;
    /**
     * Index of the last group, which is the only group left expanded after a load-more.
     */
    private int groupCount = 0;
    private int childIndex = 0;
    /**
     * DateSpan of the last group in LocalList, compared with the first group of the next page to
     * decide whether to merge.
     */
    private String currMonth;

    @Override
    protected void initActivity() {
        setContentView(R.layout.activity_xiaofei);
        initView();
        // First load: page 1 with an empty key and no date range.
        getData(SearchKey, null, null, GloableEntity.userId, pageIndex, pageSize);
    }

    private void getData(String KeyWords, String StartTime, String EndTime, String guideCode, int PageIndex, int PageSize) {
        dialog.show("正在获取消费信息...");
        ApiUtil.getInstance(this).sendRequest(ApiRequest.QueryXiaofeiInfo(KeyWords, StartTime, EndTime, guideCode, PageIndex, PageSize, this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        initTitleOne("消费信息", true, 0);
        //不使EditText自动获取焦点，不谈起键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The view with id update is the load-more button and the view with id More is the refresh
        // button; onClick routes on those ids.
        tvMore = (TextView) findViewById(R.id.update);
        tvMore.setOnClickListener(this);
        tvUpdate = (TextView) findViewById(R.id.More);
        tvUpdate.setOnClickListener(this);
        listView = (ExpandableListView) findViewById(R.id.ep);
        et = (ClearEditText) findViewById(R.id.search_et_search2);
        et.setOnEditorActionListener(this);
        gson = new Gson();
        dialog = new DialogLoading(this);
        listView.setGroupIndicator(null);
        listView.setChildIndicator(null);
        listView.setDivider(null);
        LocalList = new ArrayList<>();
    }

    @Override
    public void onResponse(String response, String extra) {
        System.out.println("数据内容--" + response);
        dialog.dismiss();
        try {
            JSONObject object = new JSONObject(response);
            int code = object.getInt("Code");
            if (code == 0) {
                String data = object.getString("Data");
                // An empty reply ends refresh mode, so the next reply appends again. A search or
                // refresh that finds nothing empties the list, which the next page 1 starts again.
                if (data == null || "".equals(data) || "[]".equals(data)) {
                    // With no adapter yet, an empty reply only shows a toast, so the next reply is
                    // still treated as a first page.
                    if (isUpdate && mAdapter != null) {
                        LocalList.clear();
                        mAdapter.notifyDataSetChanged();
                        mAdapter = null;
                        pageIndex = 1;
                    }
                    isUpdate = false;
                    CB_Toast.showText(this, object.getString("Message"));
                } else {
                    // The TypeToken keeps the element type, so Gson builds XiaofeiGroupEntity
                    // objects rather than generic maps.
                    mList = gson.fromJson(data, new TypeToken<List<XiaofeiGroupEntity>>() {
                    }.getType());
                    System.out.println("大小----" + mList.get(0).getContent().size());
                    // No adapter means nothing has been shown yet. For example, if page 1 brings
                    // groups A and B, LocalList becomes [A, B], pageIndex becomes 2 and currMonth
                    // becomes B's DateSpan.
                    if (mAdapter == null) {//说明读取第一页数据
                        if (mList.size() != 0) {
                            LocalList.addAll(mList);
                            pageIndex++;
                            currMonth = mList.get(mList.size() - 1).getDateSpan();
                        } else {
                            CB_Toast.showText(this, "没有数据!");
                        }
                        //设置默认展开液的参数
                        mAdapter = new HomeHomeXiaoFeiAdapter(LocalList, this, listView);
                        listView.setAdapter(mAdapter);
                        // Only the first group starts expanded.
                        listView.expandGroup(0);
                        groupCount = 0;
                        // a refresh or search that brings the first page ends refresh mode too
                        isUpdate = false;

                        System.out.println("第一次进入");
                    } else {
                        if (mList.size() >= 1) {//说明读取其它页数据
                            // A refresh or search reply replaces the list; since that reply holds
                            // page 1, the next load-more asks for page 2.
                            if (isUpdate) {
                                LocalList.clear();
                                LocalList.addAll(mList);
                                pageIndex = 2;
                                currMonth = LocalList.get(LocalList.size() - 1).getDateSpan();
                                mAdapter = new HomeHomeXiaoFeiAdapter(LocalList, this, listView);
                                listView.setAdapter(mAdapter);
                                listView.expandGroup(0);
                                isUpdate = false;
                                groupCount = 0;
                            } else {
                                int size = mList.size();
                                String month = mList.get(0).getDateSpan();
                                System.out.println("记载更多结合层数---" + size);
                                System.out.println("获取数据第一条数据月份---" + month);
                                System.out.println("未处理数据之前当前月份---" + currMonth);
                                // For example, if currMonth is B's DateSpan and the next page
                                // brings [B2, C] where B2 has the same DateSpan as B, then B2's
                                // children are appended to the last group, C is added as a new
                                // group, and currMonth becomes C's DateSpan.
                                if (currMonth.equals(month)) {//相同时进行如下处理:根据size来判断数据分几部分进行处理
                                    System.out.println("当前月份等于数据第一条数据月份");
                                    if (size >= 2) {//如果数据被分开，其主要分为两部分万一处理，相同处理内层数据，不同添加外层数据
                                        System.out.println("获取数据分为至少两部分");
                                        for (int i = 0; i < size; i++) {
                                            if (i == 0) {//先处理当前月的数据，添加到条目的最后一条数据后面
                                                System.out.println("处理当月数据");
                                                int size2 = LocalList.size();
                                                LocalList.get(size2 - 1).getContent().addAll(mList.get(0).getContent());
                                            } else {
                                                System.out.println("处理下月数据");
                                                LocalList.add(mList.get(i));
                                            }
                                        }
                                        currMonth = mList.get(size - 1).getDateSpan();
                                        System.out.println("当前月份---" + currMonth);
                                        System.out.println("当前外层大小---" + LocalList.size());
                                    } else {
                                        System.out.println("获取数据只有一部分----一个月数据");
                                        int size2 = LocalList.size();
                                        LocalList.get(size2 - 1).getContent().addAll(mList.get(0).getContent());
                                        currMonth = mList.get(0).getDateSpan();
                                        System.out.println("当前月份---" + currMonth);
                                        System.out.println("当前外层大小---" + LocalList.size());

                                    }
                                    pageIndex++;
                                } else {//不同时直接添加外层数据
                                    System.out.println("当前月份不-------------等于数据第一条数据月份");
                                    currMonth = mList.get(size - 1).getDateSpan();
                                    LocalList.addAll(mList);
                                    pageIndex++;
                                    System.out.println("当前月份---" + currMonth);
                                    System.out.println("当前外层大小---" + LocalList.size());
                                }
                                //展开最后一组并跳到其最后一条
                                groupCount = LocalList.size() - 1;
                                // A fresh adapter over the same LocalList is set after every
                                // merge, and the loop then collapses each earlier group so only
                                // the last one is open; with a single group, groupCount is 0 and
                                // only that group is expanded.
                                mAdapter = new HomeHomeXiaoFeiAdapter(LocalList, this, listView);
                                listView.setAdapter(mAdapter);
                                if (groupCount >= 1) {
                                    for (int i = 0; i < groupCount; i++) {
                                        listView.collapseGroup(i);
                                    }
                                    listView.expandGroup(groupCount);
                                } else {
                                    listView.expandGroup(groupCount);
                                }
                                // Selects the last child of the last group, expanding that group
                                // if needed, so the end of the merged list is in view.
                                listView.setSelectedChild(groupCount, LocalList.get(groupCount).getContent().size() - 1, true);
                            }
                        } else {
                            // An empty page while a list is shown changes nothing and only shows
                            // the server's Message.
                            CB_Toast.showText(this, object.getString("Message"));
                        }

                    }
                }

            } else {
                // A non-zero Code ends refresh mode, so the next reply appends instead of
                // replacing.
                isUpdate = false;
                CB_Toast.showText(this, object.getString("Message"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, String extra) {
        dialog.dismiss();
        // Clearing isUpdate here means a failed refresh or search leaves the list and its paging
        // as they were.
        isUpdate = false;
        CB_Toast.showText(this, "网络异常,请检查网络状态");
    }

    /**
     * Search restarts at page 1 in refresh mode, so its reply replaces the list.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                String keyName = et.getText().toString();
                // An empty box sends nothing and keeps the previous SearchKey.
                if (keyName == null || "".equals(keyName)) {
                    CB_Toast.showText(this, "请输入报送单号!");
                } else {
                    SearchKey = keyName;
                    isUpdate = true;
                    pageIndex = 1;
                    getData(SearchKey, null, null, GloableEntity.userId, pageIndex, pageSize);
                }
                break;
            default:
                break;
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.More:
                // Refresh: reload page 1 and replace the list when the reply arrives. pageIndex is set
                // only then, so a failed refresh leaves load-more asking for the next page.
                isUpdate = true;
                getData(SearchKey, null, null, GloableEntity.userId, 1, pageSize);
                break;
            case R.id.update:
                // Load more asks for pageIndex, which a failed request leaves unchanged, so
                // pressing again asks for the same page.
                getData(SearchKey, null, null, GloableEntity.userId, pageIndex, pageSize);
                break;
            default:
                break;
        }
    }
}
