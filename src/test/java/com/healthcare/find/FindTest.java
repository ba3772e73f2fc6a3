/*
 * Robolectric tests that drive the app's find screens: the hospital list with its area, level and
 * department filters, the expert list with job-level filter and paging, doctors by disease, and
 * hospital details with its expert, department and introduction tabs. Each test opens a screen
 * through the base class helpers, waits for StubServer replies to fill a ListView, then builds
 * rows from the adapter and clicks views inside them. Several tests queue a one-off StubServer
 * answer before an action, so that a single request gets a null, refused or failing reply. They
 * then check the toast, the loading dialog, and that pulling or paging still sends requests
 * afterwards. The helpers keep no state of their own; the only ordering rule is that a queued
 * answer must be set before the request it is meant for.
 */
package com.healthcare.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.healthcare.AppTestBase;
import com.healthcare.activity.AnDiseasActivity;
import com.healthcare.activity.AnYiYuanActivity;
import com.healthcare.activity.AnZhuanJiaActivity;
import com.healthcare.activity.MainActivity;
import com.healthcare.activity.SSSearchActivity;
import com.healthcare.activity.YYCalendarNewActivity;
import com.healthcare.activity.YYHospitalDetailsActivity;
import com.healthcare.activity.YYZhuanjiaDetailsActivity;
import com.healthcare.http.ApiRequest;
import com.healthcare.jiankangguanli.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** J21-J25: finding hospitals, departments, experts and doctors by disease; hospital details. */
public class FindTest extends AppTestBase {

    /** The rows a list shows, as its adapter builds them (header and footer views left out). */
    static List<View> rows(ListView lv) {
        // Builds every row fresh from the adapter with a null convertView, so the rows reflect the
        // adapter's data whether or not the ListView has laid out its children.
        ListAdapter a = lv.getAdapter();
        // Unwrapping drops header and footer positions, so index 0 is the first data row and the
        // count leaves out the paging footer.
        if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        List<View> l = new ArrayList<View>();
        // A null adapter gives an empty list, which lets waitFor conditions poll safely before the
        // screen has set its adapter.
        for (int i = 0; a != null && i < a.getCount(); i++) l.add(a.getView(i, null, lv));
        return l;
    }

    /**
     * Text of view id in each data row, in adapter order; tests compare it with expected names as
     * whole ordered lists.
     */
    static List<String> texts(ListView lv, int id) {
        List<String> l = new ArrayList<String>();
        for (View row : rows(lv)) l.add(text(row, id));
        return l;
    }

    /** Taps the list's "查看更多" footer. */
    static void loadMore(ListView lv) {
        // This uses the outer adapter on purpose: its last position is the footer, which rows()
        // leaves out. Clicking the footer's content view asks for the next page, and idle() then
        // lets the resulting work run.
        lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv).findViewById(R.id.pagination_footer_content).performClick();
        idle();
    }

    static ListView list(Activity a, int id) {
        return (ListView) a.findViewById(id);
    }

    /** The home tab's tile, then the screen it opens. */
    private Activity fromHome(int tile) {
        // Starts from a fresh main screen each time; next(main) returns the activity that the tile
        // click started.
        MainActivity main = launch();
        click(main, tile);
        return next(main);
    }

    private Activity hospitals() {
        Activity a = fromHome(R.id.rl_home_home_yuyue);
        assertTrue(a instanceof AnYiYuanActivity);
        // Waits only for a non-empty first reply; callers that need exact names wait again with
        // waitForHospitals.
        waitFor(() -> rows(list(a, R.id.lv_resvation_from_hospital)).size() > 0);
        return a;
    }

    /** Picks entry `position` of the area (1) / level (2) drop-down of the filter bar. */
    private static void pick(Activity a, int cell, int position) {
        // The cell click opens its drop-down; all filter cells share one drop-down ListView, which
        // is clicked with id equal to position.
        click(a, cell);
        ListView lv = list(a, R.id.lv_shaixuan_resvation_from_hospital);
        lv.performItemClick(null, position, position);
        idle();
    }

    private static List<String> hospitalNames(Activity a) {
        return texts(list(a, R.id.lv_resvation_from_hospital), R.id.tv_table1_item_hospital);
    }

    private static void waitForHospitals(Activity a, String... names) {
        List<String> want = Arrays.asList(names);
        // Equality is on the whole ordered list, so a list still showing an earlier reply, or a
        // larger one, keeps the wait going.
        waitFor(() -> want.equals(hospitalNames(a)));
    }

    /** Title search icon → search screen (J20) → term and the keyboard's search key; its result returns to `a`. */
    private void searchFrom(Activity a, String term) {
        // The right-hand title icon opens the search screen for a result.
        click(a, R.id.iv_normal_title_right);
        Activity search = next(a);
        assertTrue(search instanceof SSSearchActivity);
        type(search, R.id.search_et_search, term);
        ((TextView) search.findViewById(R.id.search_et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search key finishes the search screen. Robolectric does not deliver its result, so
        // the caller's pending request intent is paired with the result code and data the search
        // screen set, and handed back with receiveResult.
        assertTrue(search.isFinishing());
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent,
                shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    @Test
    public void findHospitalFiltersByAreaAndSearchesByName() {
        Activity a = hospitals();
        // The unfiltered first reply gives four hospitals in this order.
        waitForHospitals(a, "廊坊市人民医院", "廊坊市中医医院", "安次区人民医院", "银河北路社区卫生服务中心");
        assertEquals("三级", text(rows(list(a, R.id.lv_resvation_from_hospital)).get(0), R.id.tv_table2_item_hospital));

        // areas come from the OData area list: 全部, then by Sort descending (安次区, 广阳区, 开发区)
        waitFor(() -> !com.healthcare.db.LitepalUtils.getAreaInfo().isEmpty());
        // Position 1 is 安次区, the first area after 全部, so the list narrows from four hospitals to
        // the two in that area, and the cell's label takes the area name.
        pick(a, R.id.rl1_include_shaixuan3, 1);
        idle();
        waitForHospitals(a, "廊坊市中医医院", "安次区人民医院");
        assertEquals("安次区", text(a.getWindow().getDecorView(), R.id.tv1_include_shaixuan3));

        // name search through the search screen (J20, Type 1): clears the filters, one request by name
        searchFrom(a, "人民");
        // The search drops the area filter: 廊坊市人民医院 comes back although it was not in the 安次区
        // list.
        waitForHospitals(a, "廊坊市人民医院", "安次区人民医院");

        // phone → PhoneDialog → dialer
        rows(list(a, R.id.lv_resvation_from_hospital)).get(0).findViewById(R.id.rlCall).performClick();
        // The number inside the dialog starts an ACTION_DIAL intent with a tel: URI, which opens
        // the dialer without placing a call.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_phone_num).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0316-2013066", dial.getDataString());

        // a row opens the hospital's details
        rows(list(a, R.id.lv_resvation_from_hospital)).get(0).findViewById(R.id.rl_item_lv_hospital).performClick();
        // getNextStartedActivity removes the intent it returns, so the dial intent is already gone
        // and this one comes from the row click.
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(YYHospitalDetailsActivity.class.getName(), details.getComponent().getClassName());
    }

    @Test
    public void hospitalLevelNarrowsTheList() {
        Activity a = hospitals();
        // Level position 2 is 二级 and leaves only 安次区人民医院; position 4, below, is 社区 and leaves the
        // community centre.
        pick(a, R.id.rl2_include_shaixuan3, 2);
        waitForHospitals(a, "安次区人民医院");
        assertEquals("二级", text(a.getWindow().getDecorView(), R.id.tv2_include_shaixuan3));
        pick(a, R.id.rl2_include_shaixuan3, 4);
        waitForHospitals(a, "银河北路社区卫生服务中心");
        assertEquals("社区", text(rows(list(a, R.id.lv_resvation_from_hospital)).get(0), R.id.tv_table2_item_hospital));
    }

    @Test
    public void hospitalNotConnectedRefusesBooking() {
        Activity a = hospitals();
        waitForHospitals(a, "廊坊市人民医院", "廊坊市中医医院", "安次区人民医院", "银河北路社区卫生服务中心");
        List<View> rows = rows(list(a, R.id.lv_resvation_from_hospital));
        // Row 2 is 安次区人民医院, whose booking button refuses with a toast instead of starting a
        // screen.
        rows.get(2).findViewById(R.id.rlyuyue).performClick();
        assertEquals("暂不支持此医院", ShadowToast.getTextOfLatestToast());
        // bookable, but no department chosen yet
        rows.get(0).findViewById(R.id.rlyuyue).performClick();
        assertEquals("请选择科室", ShadowToast.getTextOfLatestToast());
        // Neither refusal started an activity, so the started-activity queue is empty.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void findByDepartmentListsItsHospitalsReadyToBook() {
        // The department picker: a first-level ListView and a second-level subListView that
        // follows the first-level selection.
        Activity keshi = fromHome(R.id.rl_home_home_zizhen);
        ListView sub = list(keshi, R.id.subListView);
        waitFor(() -> rows(sub).size() > 0);
        // 内科 is selected first; its children by the tree's order: 心血管内科, 呼吸内科, 消化内科
        assertEquals(Arrays.asList("心血管内科", "呼吸内科", "消化内科"), texts(sub, R.id.tv_mylistview_item));
        // 急诊科 has no second-level departments
        list(keshi, R.id.listView).performItemClick(null, 5, 5);
        assertEquals(View.VISIBLE, keshi.findViewById(R.id.tv_null_choose_depart).getVisibility());
        // Back to 内科 at position 0, so that row 0 of the sub-list is 心血管内科.
        list(keshi, R.id.listView).performItemClick(null, 0, 0);
        rows(sub).get(0).findViewById(R.id.tv_mylistview_item).performClick();
        // Choosing a second-level department finishes the picker and starts the hospital list with
        // that department already filtered.
        assertTrue(keshi.isFinishing());

        Activity a = next(keshi);
        assertTrue(a instanceof AnYiYuanActivity);
        assertEquals("心血管内科", text(a.getWindow().getDecorView(), R.id.tv3_include_shaixuan3));
        waitForHospitals(a, "廊坊市人民医院", "廊坊市中医医院");
        rows(list(a, R.id.lv_resvation_from_hospital)).get(0).findViewById(R.id.rlyuyue).performClick();
        Intent booking = shadowOf(a).getNextStartedActivity();
        assertEquals(YYCalendarNewActivity.class.getName(), booking.getComponent().getClassName());
        // from "1" marks a booking started from the hospital list; the details screen's department
        // tab sends "2".
        assertEquals("1", booking.getStringExtra("from"));
    }

    @Test
    public void findExpertFiltersByJobLevelAndPages() {
        Activity a = fromHome(R.id.rl_home_home_zhaozhuanjia);
        assertTrue(a instanceof AnZhuanJiaActivity);
        ListView lv = list(a, R.id.lv_resvation_from_hospital);
        // Ten doctors fill the first page; load more adds exactly one row, giving eleven.
        waitFor(() -> rows(lv).size() == 10);
        // load more: the eleventh available doctor
        loadMore(lv);
        waitFor(() -> rows(lv).size() == 11);

        // 专家级别 主任医师 (JobLevels 5)
        click(a, R.id.rl3_include_shaixuan3);
        // Position 4 of the job-level drop-down is 主任医师, which narrows the list to three doctors
        // in this order.
        list(a, R.id.lv_shaixuan_resvation_from_hospital).performItemClick(null, 4, 4);
        waitFor(() -> texts(lv, R.id.tv_name_lv_an_zhuanjia).equals(Arrays.asList("李建国", "周德明", "陈明")));
        // The title line joins the department and the job level with " | ".
        assertEquals("心血管内科 | 主任医师", text(rows(lv).get(0), R.id.tv_title_lv_an_zhuanjia));

        rows(lv).get(0).findViewById(R.id.rl_detail).performClick();
        assertEquals(YYZhuanjiaDetailsActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void doctorsByDiseaseFollowTheSearchedTerm() {
        // Opened directly with the disease as the Name extra, rather than from a home tile.
        Activity a = start(new Intent(RuntimeEnvironment.getApplication(), AnDiseasActivity.class)
                .putExtra("Name", "高血压"));
        ListView lv = list(a, R.id.lv_resvation_from_hospital2);
        waitFor(() -> texts(lv, R.id.tv_name_lv_an_zhuanjia).equals(Arrays.asList("李建国", "周德明", "王秀英")));

        // The search screen's result replaces the disease, so both the list and the centre title
        // follow the new term.
        searchFrom(a, "哮喘");
        waitFor(() -> texts(lv, R.id.tv_name_lv_an_zhuanjia).equals(Arrays.asList("张志强")));
        assertEquals("哮喘", text(a.getWindow().getDecorView(), R.id.tv_title_center));
    }

    @Test
    public void hospitalDetailsShowExpertsDepartmentsAndIntroduction() {
        // The local variable named list does not hide the list(...) method, because Java keeps
        // method and variable names apart.
        Activity list = hospitals();
        waitForHospitals(list, "廊坊市人民医院", "廊坊市中医医院", "安次区人民医院", "银河北路社区卫生服务中心");
        rows(list(list, R.id.lv_resvation_from_hospital)).get(0).findViewById(R.id.rldetail).performClick();
        Activity a = next(list);
        View root = a.getWindow().getDecorView();
        assertEquals("廊坊市人民医院", text(root, R.id.tv_name_activity_hospital_details));
        assertEquals("三级", text(root, R.id.tv_level_activity_hospital_details));

        // 专家 tab: the hospital's seven available doctors
        ListView experts = list(a, R.id.lv_activity_an_zhuanjia);
        // The expert tab lists seven doctors for this hospital.
        waitFor(() -> rows(experts).size() == 7);

        // top-doctor strip: four doctors; a tap opens the expert
        RecyclerView strip = (RecyclerView) a.findViewById(R.id.recycleview);
        waitFor(() -> strip.getAdapter() != null && strip.getAdapter().getItemCount() == 4);
        // The strip is never laid out, so a holder for view type 0 is created and bound to
        // position 0 by hand before its item view is clicked.
        RecyclerView.ViewHolder h = strip.getAdapter().createViewHolder(strip, 0);
        strip.getAdapter().bindViewHolder(h, 0);
        h.itemView.performClick();
        assertEquals(YYZhuanjiaDetailsActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // 科室 tab (hospital 70): second-level department → booking calendar with the picked positions
        click(a, R.id.tv_keshi);
        ListView sub = list(a, R.id.subListView);
        waitFor(() -> rows(sub).size() == 3);
        // Waits until the local store holds one department entry for hospital 70, so the click
        // below has data to build its extras from.
        waitFor(() -> com.healthcare.db.LitepalUtils.getHospitalDepart("70").size() == 1);
        // Row 1 of the second level under the first first-level entry gives FirstId 0 and SecondId
        // 1.
        rows(sub).get(1).findViewById(R.id.tv_mylistview_item).performClick();
        Intent booking = shadowOf(a).getNextStartedActivity();
        assertEquals(YYCalendarNewActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals("2", booking.getStringExtra("from"));
        assertEquals(70, booking.getIntExtra("HospitalID", 0));
        assertEquals(0, booking.getIntExtra("FirstId", -1));
        assertEquals(1, booking.getIntExtra("SecondId", -1));

        // 简介 tab still gets the hospital's description after the doctor tap
        click(a, R.id.tv_jianjie);
        // Checked after the doctor tap and the department click, so those steps must not have
        // cleared the introduction text.
        assertTrue(text(root, R.id.tv_hospital_introduction2).length() > 0);
    }

    @Test
    public void hospitalExpertsLoadMoreAgainAfterAFailedPage() {
        Activity list = hospitals();
        waitForHospitals(list, "廊坊市人民医院", "廊坊市中医医院", "安次区人民医院", "银河北路社区卫生服务中心");
        rows(list(list, R.id.lv_resvation_from_hospital)).get(0).findViewById(R.id.rldetail).performClick();
        // created first, so that its top-doctor strip has its reply before the 专家 tab asks the same path
        ActivityController<YYHospitalDetailsActivity> c = Robolectric.buildActivity(YYHospitalDetailsActivity.class,
                shadowOf(list).getNextStartedActivity()).create();
        RecyclerView strip = (RecyclerView) c.get().findViewById(R.id.recycleview);
        waitFor(() -> strip.getAdapter() != null);
        // a hospital with a full first page: ten doctors
        StubServer.answerNext("/Hospital/HospitalSerachDoctors", 200, call(l -> ApiRequest.QueryDoctors(0, 0, 0, "", 1, 10, l)).toString());
        // The rest of the lifecycle runs only after the queued answer, so the tab's first request
        // is the one that gets it.
        c.start().postCreate(null).resume().visible();
        ListView experts = list(c.get(), R.id.lv_activity_an_zhuanjia);
        waitFor(() -> rows(experts).size() == 10);
        // A server error for the second page only.
        StubServer.answerNext("/Hospital/HospitalSerachDoctors", 500, "");
        loadMore(experts);
        waitForToast("网络异常,请检查网络状态");
        // The page that failed is asked for again; this time the reply ends paging with 没有更多了!.
        loadMore(experts);
        waitForToast("没有更多了!");
    }

    // ---- paging and refresh of the find lists: flags, null replies, the searched name ----

    private static final String NULL_DATA = "{\"Code\":0,\"Message\":\"\",\"Data\":null}";
    /**
     * Non-zero Code: the screens toast its Message, and that toast is how the tests see that a
     * pull was really sent.
     */
    private static final String REFUSED = "{\"Code\":1,\"Message\":\"再次刷新\",\"Data\":null}";

    /** Pulls the list down; waits until its reply has closed the loading dialog. */
    private static void refresh(ListView lv) {
        // Waiting for the dialog to close means the reply has been applied, so callers can read
        // the list once without polling.
        pull(lv, 100, 700);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void diseaseDoctorsPullAgainAfterAnEmptyFirstAnswer() {
        // Queued before the activity starts, so its very first request gets the null Data.
        StubServer.answerNext("/Doctor/QueryDoctorsByDisease", 200, NULL_DATA);
        Activity a = start(new Intent(RuntimeEnvironment.getApplication(), AnDiseasActivity.class)
                .putExtra("Name", "高血压"));
        ListView lv = list(a, R.id.lv_resvation_from_hospital2);
        waitForToast("没有找到医生!");
        // A pull after an empty first answer still sends a request and fills the list.
        pull(lv, 100, 700);
        waitFor(() -> texts(lv, R.id.tv_name_lv_an_zhuanjia).equals(Arrays.asList("李建国", "周德明", "王秀英")));
        // later pulls are sent too, after a failed one as well
        StubServer.answerNext("/Doctor/QueryDoctorsByDisease", 500, "");
        // A 500 gives the network-error toast; the next pull must still go out.
        pull(lv, 100, 700);
        waitForToast("网络异常,请检查网络状态");
        StubServer.answerNext("/Doctor/QueryDoctorsByDisease", 200, REFUSED);
        pull(lv, 100, 700);
        waitForToast("再次刷新");
    }

    @Test
    public void hospitalsAnsweredWithNullDataPullAgain() {
        // Queued before the tile click, so the hospital list's first request gets null Data.
        StubServer.answerNext("/Hospital/QueryHospitals", 200, NULL_DATA);
        Activity a = fromHome(R.id.rl_home_home_yuyue);
        waitForToast("没有找到哦!");
        pull(list(a, R.id.lv_resvation_from_hospital), 100, 700);
        waitForHospitals(a, "廊坊市人民医院", "廊坊市中医医院", "安次区人民医院", "银河北路社区卫生服务中心");
        StubServer.answerNext("/Hospital/QueryHospitals", 200, REFUSED);
        // Pulling again after a successful refresh still reaches the server, as the REFUSED toast
        // shows.
        pull(list(a, R.id.lv_resvation_from_hospital), 100, 700);
        waitForToast("再次刷新");
    }

    @Test
    public void hospitalNameSearchSurvivesARefresh() {
        Activity a = hospitals();
        searchFrom(a, "人民");
        waitForHospitals(a, "廊坊市人民医院", "安次区人民医院");
        refresh(list(a, R.id.lv_resvation_from_hospital));
        // Read once without waiting, because refresh already waited for the reply; had the refresh
        // lost the term, all four hospitals would show.
        assertEquals(Arrays.asList("廊坊市人民医院", "安次区人民医院"), hospitalNames(a));
    }

    @Test
    public void expertsPullAgainAfterAnEmptyFirstAnswer() {
        StubServer.answerNext("/Doctor/QueryDoctors", 200, NULL_DATA);
        Activity a = fromHome(R.id.rl_home_home_zhaozhuanjia);
        ListView lv = list(a, R.id.lv_resvation_from_hospital);
        waitForToast("没有找到哦!");
        pull(lv, 100, 700);
        waitFor(() -> rows(lv).size() == 10);
        StubServer.answerNext("/Doctor/QueryDoctors", 200, REFUSED);
        pull(lv, 100, 700);
        waitForToast("再次刷新");
    }

    @Test
    public void expertsAllDepartmentsAfterPagingShowsTheFirstPage() {
        Activity a = fromHome(R.id.rl_home_home_zhaozhuanjia);
        ListView lv = list(a, R.id.lv_resvation_from_hospital);
        // Ten rows after the first page, eleven after load more, and back to ten once 全部科室
        // (tv_rl_keshi) reloads from the first page.
        waitFor(() -> rows(lv).size() == 10);
        loadMore(lv);
        waitFor(() -> rows(lv).size() == 11);
        click(a, R.id.tv_rl_keshi);
        waitFor(() -> rows(lv).size() == 10);
    }

    @Test
    public void expertNameSearchSurvivesARefresh() {
        Activity a = fromHome(R.id.rl_home_home_zhaozhuanjia);
        ListView lv = list(a, R.id.lv_resvation_from_hospital);
        waitFor(() -> rows(lv).size() == 10);
        searchFrom(a, "明");
        // The search term 明 keeps only the two doctors whose names contain it, and the refresh
        // below must keep the term.
        waitFor(() -> texts(lv, R.id.tv_name_lv_an_zhuanjia).equals(Arrays.asList("周德明", "陈明")));
        refresh(lv);
        assertEquals(Arrays.asList("周德明", "陈明"), texts(lv, R.id.tv_name_lv_an_zhuanjia));
    }

    @Test
    public void keywordSearchLoadsMoreAfterAFailedPage() {
        // From 1 with KEY is the intent the home search box sends, so this list is fed by
        // /Home/Search.
        Activity a = start(new Intent(RuntimeEnvironment.getApplication(), AnZhuanJiaActivity.class)
                .putExtra("From", 1).putExtra("KEY", "医院"));
        ListView lv = list(a, R.id.lv_resvation_from_hospital);
        waitFor(() -> rows(lv).size() == 10);
        StubServer.answerNext("/Home/Search", 500, "");
        loadMore(lv);
        // After the 500, no toast is checked; the wait only makes sure the loading dialog closed
        // before the next load.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // the next page is asked for again; an answer with null Data ends the paging
        StubServer.answerNext("/Home/Search", 200, NULL_DATA);
        loadMore(lv);
        waitForToast("没有更多了!");
        // Neither the failed page nor the null one added rows, so the first ten remain.
        assertEquals(10, rows(lv).size());
    }
}
