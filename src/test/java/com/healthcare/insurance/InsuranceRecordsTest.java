/*
 * Checks the account, consumption-record and bill screens opened from the home tab, against a stub
 * server whose next reply on a path can be replaced with StubServer.answerNext. Every UI test logs
 * in and opens one tile through open(), then reads the screen's ExpandableListView through row(),
 * records() and assertNoRecordTwice(). On these screens R.id.More triggers the refresh (刷新) and
 * R.id.update loads the next page (更多). The paging tests first queue an empty reply so the list
 * starts empty, then refresh, load more, and finally make a refresh fail before loading more
 * again, so that a page repeated by mistake shows up as a duplicate record.
 */
package com.healthcare.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.healthcare.AppTestBase;
import com.healthcare.activity.GRHomeHomeZhangdanNewActivity;
import com.healthcare.activity.GRHomeHomeZhanghuActivity;
import com.healthcare.activity.GRHomeXiaoFeiNewActivity;
import com.healthcare.activity.GRHomehomeZhanfdanDetailsActivity;
import com.healthcare.activity.MainActivity;
import com.healthcare.entity.HomeHomeZhangdanChildEntity;
import com.healthcare.entity.HomeXiaofeiDataEntity;
import com.healthcare.entity.XiaofeiGroupEntity;
import com.healthcare.http.ApiRequest;
import com.healthcare.jiankangguanli.R;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Function;

import stubserver.StubServer;

/** J11 account, J13 consumption records (and their search), J14 bills: from the home tab, as the seeded card holder. */
public class InsuranceRecordsTest extends AppTestBase {

    /**
     * A success reply (Code 0) with an empty Data array; queued as the first answer, it leaves the
     * screen with no rows and triggers the no-more-data toast.
     */
    private static final String NONE = "{\"Code\":0,\"Message\":\"没有更多数据\",\"Data\":[]}";

    /**
     * The login must come before launch() so that the tile opens the logged-in screen; the
     * activity returned is the one the tile click started, taken with next(main).
     */
    private Activity open(int tile) {
        loginAsTestUser();
        MainActivity main = launch();
        click(main, tile);
        return next(main);
    }

    /** The row views the expandable list shows now (group rows and the children of expanded groups). */
    private static View row(ExpandableListView list, int flat) {
        // The flat index counts group rows and the rows of expanded children together, so with
        // group 0 expanded, index 1 is its first record; the wait makes sure getChildAt is not
        // asked for a row that has not been laid out yet.
        waitFor(() -> list.getChildCount() > flat);
        return list.getChildAt(flat);
    }

    /**
     * Counts children from the adapter rather than from laid-out views, so records scrolled away
     * or in collapsed groups are included; groups of 3 and 2 children give 5.
     */
    private static int records(ExpandableListView list) {
        int n = 0;
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) n += list.getExpandableListAdapter().getChildrenCount(g);
        return n;
    }

    /**
     * Set.add returns false when the key is already present, so any record that appears twice,
     * even in two different month groups, fails the assertion.
     */
    private static void assertNoRecordTwice(ExpandableListView list, Function<Object, String> key) {
        Set<String> seen = new HashSet<>();
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++)
            for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++)
                assertTrue(seen.add(key.apply(list.getExpandableListAdapter().getChild(g, c))));
    }

    /** 刷新 fails, then 更多: the next page is asked for, not page 1 again. */
    private static void failedRefreshThenMore(Activity a, String path) {
        // The 500 answers only the next request on this path, so the refresh behind R.id.More
        // fails with the network toast, and the load-more click that follows gets a normal reply.
        StubServer.answerNext(path, 500, "");
        click(a, R.id.More);
        waitForToast("网络异常,请检查网络状态");
        click(a, R.id.update);
        // The caller checks for duplicates only after this wait, once the load-more request has
        // ended and its loading dialog has closed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void accountShowsTheCardHoldersProfileAndBalance() {
        Activity a = open(R.id.fragment1_rl_chongzhi);
        assertTrue(a instanceof GRHomeHomeZhanghuActivity);
        // The name and the balance arrive asynchronously, so both must be filled before any field
        // is read.
        waitFor(() -> !text(a.getWindow().getDecorView(), R.id.tv10_home_zhanghu2).isEmpty()
                && !text(a.getWindow().getDecorView(), R.id.tv17_home_zhanghu2).isEmpty());
        View v = a.getWindow().getDecorView();
        assertEquals("张三", text(v, R.id.tv10_home_zhanghu2));
        assertEquals("131000000001", text(v, R.id.tv1_home_zhanghu2));
        assertEquals("职工", text(v, R.id.tv8_home_zhanghu2));
        assertEquals("廊坊市新华机械有限公司", text(v, R.id.tv7_home_zhanghu2));
        assertEquals("1310000001", text(v, R.id.tv14_home_zhanghu2));
        // The balance is checked only for its format, digits with two decimals, so the test holds
        // whatever amount the card has.
        assertTrue(text(v, R.id.tv17_home_zhanghu2).matches("\\d+\\.\\d\\d"));
    }

    @Test
    public void consumptionRecordsAreGroupedByMonthNewestFirst() {
        Activity a = open(R.id.fragment1_rl_baoxiao);
        assertTrue(a instanceof GRHomeXiaoFeiNewActivity);
        ExpandableListView list = (ExpandableListView) a.findViewById(R.id.ep);
        // The adapter stays null until the first reply has been handled.
        waitFor(() -> list.getExpandableListAdapter() != null);
        // The newest group is expanded when the list loads, which is why flat row 1 is a record
        // and not a group header.
        assertTrue(list.isGroupExpanded(0));
        assertTrue(text(row(list, 1), R.id.home_jiaofei_lv_dahao).startsWith("单号  "));

        // page 1 ends inside April; 更多 brings the rest of April into the same group
        int shown = records(list);
        // Loads the next page; the count must grow before the groups are checked.
        click(a, R.id.update);
        waitFor(() -> records(list) > shown);
        String last = null;
        // DateSpan values are "yyyy-MM" strings, so string order is the same as date order;
        // strictly descending means newest first, and it also means the appended records went into
        // the existing month group instead of a second group for the same month.
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            String month = ((XiaofeiGroupEntity) list.getExpandableListAdapter().getGroup(g)).getDateSpan();
            if (last != null) assertTrue(month.compareTo(last) < 0);
            last = month;
        }
    }

    @Test
    public void consumptionRefreshAfterAnEmptyFirstReplyThenMoreAppendsAndAFailedRefreshRepeatsNoPage() {
        StubServer.answerNext("/Insurance/Settlements", 200, NONE);
        Activity a = open(R.id.fragment1_rl_baoxiao);
        // The empty first reply shows this toast and leaves the list without an adapter.
        waitForToast("没有更多数据");
        ExpandableListView list = (ExpandableListView) a.findViewById(R.id.ep);
        // The refresh now gets the normal first page, and the adapter appears.
        click(a, R.id.More);
        waitFor(() -> list.getExpandableListAdapter() != null);
        int page1 = records(list);
        // Loading more must append the next page to the first one.
        click(a, R.id.update);
        waitFor(() -> records(list) > page1);
        failedRefreshThenMore(a, "/Insurance/Settlements");
        // Settlements are keyed by getBaz001, so a page fetched twice fails here.
        assertNoRecordTwice(list, r -> ((HomeXiaofeiDataEntity) r).getBaz001());
    }

    @Test
    public void consumptionRecordsOfADateRangeAreThoseDaysOnly() throws Exception {
        // Calls the API directly, without the UI, for a one-month range; the reply must hold one
        // month group with two records in its Content.
        JSONArray months = call(l -> ApiRequest.QueryXiaofeiInfo("", "2025-06-01", "2025-06-30",
                "0b1e5f2a-7c3d-4e5f-8a9b-138000000000", 1, 10, l)).getJSONArray("Data");
        assertEquals(1, months.length());
        assertEquals("2025-06", months.getJSONObject(0).getString("DateSpan"));
        assertEquals(2, months.getJSONObject(0).getJSONArray("Content").length());
    }

    @Test
    public void searchReplacesTheListWithTheMatchingRecord() {
        Activity a = open(R.id.fragment1_rl_baoxiao);
        ExpandableListView list = (ExpandableListView) a.findViewById(R.id.ep);
        waitFor(() -> list.getExpandableListAdapter() != null);
        TextView search = (TextView) a.findViewById(R.id.search_et_search2);
        // With an empty field the search only shows a prompt toast.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForToast("请输入报送单号!");

        search.setText("B2025060001");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A matching number replaces the whole list with a single group that holds a single
        // record.
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1
                && list.getExpandableListAdapter().getChildrenCount(0) == 1);
        assertEquals("2025-06", text(row(list, 0), R.id.group_name));
        View record = row(list, 1);
        assertEquals("单号  2025-06-18", text(record, R.id.home_jiaofei_lv_dahao));
        assertEquals("126.50", text(record, R.id.home_jiaofei_lv_money));
        assertEquals("廊坊市人民医院", text(record, R.id.home_jiaofei_lv_yiyuan));

        // a number with no record empties the list
        search.setText("B1999");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 0);
    }

    @Test
    public void billOpensItsDetails() {
        // The bill list is opened from the left icon of the home title bar.
        Activity a = open(R.id.iv_home_fragment_title_left);
        assertTrue(a instanceof GRHomeHomeZhangdanNewActivity);
        ExpandableListView list = (ExpandableListView) a.findViewById(R.id.ep2);
        waitFor(() -> list.getExpandableListAdapter() != null);
        View bill = row(list, 1);
        // The subject and the fee of the first bill row are kept so they can be compared with the
        // details screen.
        String subject = text(bill, R.id.tv_child_feiyong_type), fee = text(bill, R.id.tv_child_feiyong);
        assertFalse(subject.isEmpty());
        // The click goes to the child's inner layout, the view the details screen is opened from.
        bill.findViewById(R.id.rl_home_zhangdan_child).performClick();
        Activity d = next(a);
        assertTrue(d instanceof GRHomehomeZhanfdanDetailsActivity);
        // The details load asynchronously; the wait ends when the subject shown there matches the
        // row's subject.
        waitFor(() -> subject.equals(text(d.getWindow().getDecorView(), R.id.zhangdan_details_tv_info2)));
        View v = d.getWindow().getDecorView();
        assertEquals(fee, text(v, R.id.zhangdan_details_tv_money));
        // A bill in the list is either paid or refunded.
        assertTrue(text(v, R.id.zhangdan_details_tv_pay_status2).matches("已支付|已退款"));
        assertFalse(text(v, R.id.zhangdan_details_tv_bianhao2).isEmpty());
    }

    @Test
    public void billsRefreshAfterAnEmptyFirstReplyThenMoreAppendsAndAFailedRefreshRepeatsNoPage() {
        // Same sequence as the consumption test, but for bills.
        StubServer.answerNext("/Bill/Bills", 200, NONE);
        Activity a = open(R.id.iv_home_fragment_title_left);
        waitForToast("没有更多数据");
        ExpandableListView list = (ExpandableListView) a.findViewById(R.id.ep2);
        click(a, R.id.More);
        waitFor(() -> list.getExpandableListAdapter() != null);
        int page1 = records(list);
        // The second page is queued as one month group with a single record whose Id is unique, so
        // after loading more the count must be exactly one higher than after the refresh.
        StubServer.answerNext("/Bill/Bills", 200, "{\"Code\":0,\"Message\":\"操作成功\",\"Data\":[{\"DateSpan\":\"2000-01\",\"OrderPayRecord\":"
                + "[{\"Id\":\"T2000010500001\",\"Subject\":\"预约挂号\",\"TotalFee\":\"20.00\",\"HisDate\":\"2000-01-05 09:00:00.0\",\"OrderPayStatus\":1}]}]}");
        click(a, R.id.update);
        waitFor(() -> records(list) == page1 + 1);
        failedRefreshThenMore(a, "/Bill/Bills");
        // Bills are keyed by getId.
        assertNoRecordTwice(list, r -> ((HomeHomeZhangdanChildEntity) r).getId());
    }
}
