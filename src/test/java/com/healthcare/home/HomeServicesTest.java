/*
 * Robolectric tests of the home tab and the services reached from it: tile routing, the insurance
 * hall and its tabs, web pages, the drug lookup with paging, tabs and special-disease grid, and
 * the search screen with its stored history. Tests launch the main screen, click tiles, follow
 * started activities with next(), and read list rows by building each one from its adapter. The
 * search screen returns its term as an activity result, which returnResult delivers to the caller
 * by hand. Several steps queue a one-off StubServer reply before a load, so that one request sees
 * a null, broken or refused answer; the test then checks the toast, the loading dialog and the row
 * count.
 */
package com.healthcare.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.client.android.activity.CaptureActivity;
import com.healthcare.AppTestBase;
import com.healthcare.SpringView.SpringView;
import com.healthcare.activity.AnZhuanJiaActivity;
import com.healthcare.activity.HomeHomeDaTingActivity;
import com.healthcare.activity.MainActivity;
import com.healthcare.activity.SSSearchActivity;
import com.healthcare.activity.WEBGuideActivity;
import com.healthcare.db.SearchHistoryDrugs;
import com.healthcare.entity.SearchHistoryEntity;
import com.healthcare.http.ApiRequest;
import com.healthcare.jiankangguanli.R;
import com.healthcare.views.LoginDialog;

import org.json.JSONArray;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.StubServer;

/** J34 home tab, J17 insurance hall, J18 web pages, J19 drug lookup, J20 search with history. */
public class HomeServicesTest extends AppTestBase {

    /** The text of one view in each row the adapter makes, as the list would show it. */
    private static List<String> rows(ListView list, int id) {
        // Unlike FindTest.rows, positions come straight from getAdapter() with no header or footer
        // unwrapping.
        List<String> out = new ArrayList<String>();
        ListAdapter a = list.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            out.add(text(a.getView(i, null, list), id));
        }
        return out;
    }

    /** The search screen closes; its result reaches the screen that asked for it. */
    private static void returnResult(Activity caller, Activity search) {
        // Takes the caller's pending for-result request and delivers the code and intent that the
        // search screen set; idle() then lets the caller act on the returned term.
        IntentForResult asked = shadowOf(caller).getNextStartedActivityForResult();
        shadowOf(caller).receiveResult(asked.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        idle();
    }

    private static void search(Activity a, String term) {
        // The search key is sent straight to the field's onEditorAction, which runs the same path
        // as the soft keyboard's search key.
        type(a, R.id.search_et_search, term);
        ((TextView) a.findViewById(R.id.search_et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    private Activity openDrugLookup() {
        MainActivity main = launch();
        // Every drug test starts here and waits for the list's first adapter before returning.
        click(main, R.id.home_fragment_yibao_rl);
        Activity drugs = next(main);
        final ListView list = (ListView) drugs.findViewById(R.id.lv_act_search_medi);
        waitFor(() -> list.getAdapter() != null);
        return drugs;
    }

    @Test
    public void homeTilesGoWhereTheirCodeSendsThem() {
        MainActivity main = launch();
        click(main, R.id.fragment1_rl_zhanghu);
        // The zhanghu tile opens the zxing CaptureActivity.
        assertEquals(CaptureActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        click(main, R.id.home_fragment_tehui_rl);
        assertEquals("此功能暂未开放", ShadowToast.getTextOfLatestToast());
        click(main, R.id.fragment1_rl_baoxiao);
        // The baoxiao tile shows a LoginDialog rather than starting a screen.
        assertEquals(LoginDialog.class, ShadowDialog.getLatestDialog().getClass());

        TextView box = (TextView) main.findViewById(R.id.search_et_home);
        // An empty box is refused with a toast and starts nothing.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        box.setText("王");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent expert = shadowOf(main).getNextStartedActivity();
        assertEquals(AnZhuanJiaActivity.class.getName(), expert.getComponent().getClassName());
        // A non-empty term opens the expert list with From 1 and the term as KEY.
        assertEquals(1, expert.getIntExtra("From", 0));
        assertEquals("王", expert.getStringExtra("KEY"));
    }

    @Test
    public void hallShortcutOpensItsSectionAndAnArticle() {
        MainActivity main = launch();
        click(main, R.id.rlDaiyu);
        HomeHomeDaTingActivity hall = (HomeHomeDaTingActivity) next(main);
        TextView daiyu = (TextView) hall.findViewById(R.id.tv_daiyu);
        // Entering through the 待遇 shortcut colours that tab with title_bg, which marks it as the
        // selected tab.
        assertEquals(hall.getResources().getColor(R.color.title_bg), daiyu.getCurrentTextColor());
        final ListView list = (ListView) hall.findViewById(R.id.lv_activity_an_zhuanjia);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("职工医保住院报销待遇", rows(list, R.id.tv_item_lv_zhinan).get(0));

        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_item_lv_zhinan).performClick();
        Activity article = next(hall);
        final WebView web = (WebView) article.findViewById(R.id.wv_activity_guide);
        // The article is loaded as data with a base URL rather than by URL, so the test polls for
        // that load.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("三级80%"));

        // The main screen is still alive under Robolectric, so a second tile click on it works
        // after the hall was opened.
        click(main, R.id.rlZhinan);
        Activity guides = next(main);
        final ListView guideList = (ListView) guides.findViewById(R.id.lv_activity_an_zhuanjia);
        waitFor(() -> guideList.getAdapter() != null);
        assertEquals("职工", rows(guideList, R.id.tv3_item_lv_zhinan).get(0));
    }

    @Test
    public void hallTabsCloseTheirLoadingOnANullOrBrokenReply() {
        MainActivity main = launch();
        // Queued before the hall opens, so the first tab's own request gets a null value list.
        StubServer.answerNext("/odata/egov/EGovContents", 200, "{\"value\":null}");
        click(main, R.id.rlGonggao);
        HomeHomeDaTingActivity hall = (HomeHomeDaTingActivity) next(main);
        for (int tab : new int[] {R.id.tv_gonggao, R.id.tv_zhengce, R.id.tv_zhinan}) {
            // The first tab loads on entry; each later tab gets its own null reply before its
            // click.
            if (tab != R.id.tv_gonggao) {
                StubServer.answerNext("/odata/egov/EGovContents", 200, "{\"value\":null}");
                click(hall, tab);
            }
            // The latest dialog is taken to be the loading dialog of the tab just shown.
            final Dialog loading = ShadowDialog.getLatestDialog();
            waitFor(() -> !loading.isShowing());
            Fragment shown = null;
            // The last visible fragment is the tab on screen; its refresh is then called directly.
            for (Fragment f : hall.getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) shown = f;
            }
            // a reply without the list: the loading closes and the failure is told
            ShadowToast.reset();
            // {} has no value field at all, a broken reply rather than a null list.
            StubServer.answerNext("/odata/egov/EGovContents", 200, "{}");
            ((SpringView.OnFreshListener) shown).onRefresh();
            waitForToast("网络异常,请检查网络状态");
            assertFalse(loading.isShowing());
        }
    }

    @Test
    public void noticePagesFollowOneAnother() throws Exception {
        Set<Integer> seen = new HashSet<Integer>();
        // Calls the API directly, without any screen: page 0 yields 11 distinct notice IDs.
        JSONArray first = call(l -> ApiRequest.getAllInfo(0, "Notice", false, l)).getJSONArray("value");
        for (int i = 0; i < first.length(); i++) seen.add(first.getJSONObject(i).getInt("ID"));
        assertEquals(11, seen.size());
        JSONArray second = call(l -> ApiRequest.getAllInfo(1, "Notice", false, l)).getJSONArray("value");
        // No ID from page 1 appears on page 0, so the two pages neither overlap nor repeat.
        for (int i = 0; i < second.length(); i++) {
            assertFalse(seen.contains(second.getJSONObject(i).getInt("ID")));
        }
    }

    @Test
    public void shopTabAndBannerOpenTheirPages() throws Exception {
        MainActivity main = launch();
        // BottomClick is called directly on the bottom tab view, then idle() lets the tab switch
        // finish.
        main.BottomClick(main.findViewById(R.id.bottom_wen));
        idle();
        click(main, R.id.home_gou_xueya);
        Activity page = next(main);
        assertTrue(page instanceof WEBGuideActivity);
        assertEquals("疾病用药", text(page.getWindow().getDecorView(), R.id.tv_title_center));
        String url = shadowOf((WebView) page.findViewById(R.id.wv_activity_guide)).getLastLoadedUrl();
        assertEquals("http://webapi.example/APP/home_gou_xueya.html", url);
        // Fetches the loaded URL over HTTP to check that it answers 200 with an HTML body of at
        // least one byte.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        assertTrue(c.getContentType().startsWith("text/html"));
        try (InputStream in = c.getInputStream()) {
            assertTrue(in.read() >= 0);
        }

        main.BottomClick(main.findViewById(R.id.bottom_zhuanti));
        // The pager's children are added only after the banner data arrives, so the test waits for
        // a first child before clicking it.
        waitFor(() -> main.findViewById(R.id.myPager) != null && ((ViewGroup) main.findViewById(R.id.myPager)).getChildCount() > 0);
        ((ViewGroup) main.findViewById(R.id.myPager)).getChildAt(0).performClick();
        Activity banner = next(main);
        assertEquals("滚动条", text(banner.getWindow().getDecorView(), R.id.tv_title_center));
        assertEquals("http://webapi.example/APP/demo_rem.html",
                shadowOf((WebView) banner.findViewById(R.id.wv_activity_guide)).getLastLoadedUrl());
    }

    @Test
    public void drugLookupPagesAndSwitchesTabs() {
        Activity drugs = openDrugLookup();
        ListView list = (ListView) drugs.findViewById(R.id.lv_act_search_medi);
        assertEquals(10, list.getAdapter().getCount());
        // a broken or refused next page closes the loading and leaves paging open
        StubServer.answerNext("/Drug/QueryDrugs", 200, "{}");
        ((SpringView.OnFreshListener) drugs).onLoadmore();
        waitForToast("网络异常,请检查网络状态");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Code 1 with an empty Message gives the not-found toast instead.
        StubServer.answerNext("/Drug/QueryDrugs", 200, "{\"Code\":1,\"Message\":\"\"}");
        ((SpringView.OnFreshListener) drugs).onLoadmore();
        waitForToast("没有找到药品!");
        ((SpringView.OnFreshListener) drugs).onLoadmore();
        // After the two bad replies, the next page still arrives: three more drugs, 13 in all.
        waitFor(() -> list.getAdapter().getCount() == 13);
        assertTrue(rows(list, R.id.tv_medicine_name).contains("阿那曲唑片"));
        ((SpringView.OnFreshListener) drugs).onLoadmore();
        // An empty next page toasts 没有找到哦 and leaves the count at 13.
        waitForToast("没有找到哦");
        assertEquals(13, list.getAdapter().getCount());
        ShadowToast.reset();
        // the end of the list leaves paging open
        ((SpringView.OnFreshListener) drugs).onLoadmore();
        // Calling load more again at the end still sends a request, as the repeated toast shows.
        waitForToast("没有找到哦");

        click(drugs, R.id.rl2_include_shaixuan3);
        // The Chinese-drug tab reloads from its own first page: 10 rows, including 中药.
        waitFor(() -> list.getAdapter().getCount() == 10 && rows(list, R.id.tv_medicine_xiyao).contains("中药"));
        // a new Chinese-drug term pages on from its own first page
        click(drugs, R.id.iv_normal_title_right);
        Activity search = next(drugs);
        search(search, "感冒灵");
        returnResult(drugs, search);
        // 感冒灵 finds three drugs, and load more on this term adds none.
        waitFor(() -> list.getAdapter().getCount() == 3);
        ShadowToast.reset();
        ((SpringView.OnFreshListener) drugs).onLoadmore();
        waitForToast("没有找到哦");
        assertEquals(3, list.getAdapter().getCount());

        click(drugs, R.id.rl3_include_shaixuan3);
        assertEquals(View.VISIBLE, drugs.findViewById(R.id.rl_activity_search_medicine_menzhen).getVisibility());
        android.widget.GridView grid = (android.widget.GridView) drugs.findViewById(R.id.gv_act_speci_diseases);
        // The third tab shows a grid of 21 special-disease entries; entry 1 opens a web page with
        // From -2 and that entry's URL.
        assertEquals(21, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        Intent page = shadowOf(drugs).getNextStartedActivity();
        assertEquals(-2, page.getIntExtra("From", 0));
        assertEquals("http://webapi.company.example/Assets/Static/mztsyp/16.html", page.getStringExtra("URL"));
    }

    @Test
    public void searchSavesHistoryAndHandsTheTermBack() {
        Activity drugs = openDrugLookup();
        ListView list = (ListView) drugs.findViewById(R.id.lv_act_search_medi);
        click(drugs, R.id.iv_normal_title_right);
        Activity search = next(drugs);
        assertTrue(search instanceof SSSearchActivity);
        search(search, "片");
        assertTrue(search.isFinishing());
        returnResult(drugs, search);
        // 片 gives a full page of ten, and 阿莫西林胶囊 from the unfiltered list is gone.
        waitFor(() -> rows(list, R.id.tv_medicine_name).size() == 10 && !rows(list, R.id.tv_medicine_name).contains("阿莫西林胶囊"));
        // the next page of the new term follows its first page
        ((SpringView.OnFreshListener) drugs).onLoadmore();
        // The next page of 片 adds one drug, 11 in all.
        waitFor(() -> list.getAdapter().getCount() == 11);
        assertTrue(rows(list, R.id.tv_medicine_name).contains("阿那曲唑片"));

        // The term is stored in SearchHistoryDrugs, and only one SearchHistoryEntity row exists.
        assertEquals("片", DataSupport.findAll(SearchHistoryDrugs.class, false).get(0).getHospitalHistory());
        assertEquals(1, DataSupport.findAll(SearchHistoryEntity.class, false).size());
        click(drugs, R.id.iv_normal_title_right);
        search = next(drugs);
        ListView history = (ListView) search.findViewById(R.id.lv_activity_search);
        assertEquals("片", rows(history, R.id.tv_item_lv_activity_search).get(0));
        // Clicking a history row hands the term back as the result extra with result code 4.
        history.performItemClick(null, 0, 0);
        assertEquals("片", shadowOf(search).getResultIntent().getStringExtra("result"));
        assertEquals(4, shadowOf(search).getResultCode());

        click(drugs, R.id.iv_normal_title_right);
        search = next(drugs);
        // The delete icon empties both the history list and the SearchHistoryDrugs table.
        click(search, R.id.iv_delete_history);
        assertEquals(0, ((ListView) search.findViewById(R.id.lv_activity_search)).getAdapter().getCount());
        assertTrue(DataSupport.findAll(SearchHistoryDrugs.class, false).isEmpty());

        // a new term that finds nothing leaves no rows of the last one
        search(search, "无此药");
        returnResult(drugs, search);
        waitForToast("没有找到哦");
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void emptySearchIsRefused() {
        Activity drugs = openDrugLookup();
        click(drugs, R.id.iv_normal_title_right);
        Activity search = next(drugs);
        // An empty term toasts, keeps the search screen open and stores no history.
        search(search, "");
        assertEquals("请输入药品名称", ShadowToast.getTextOfLatestToast());
        assertTrue(!search.isFinishing());
        assertTrue(DataSupport.findAll(SearchHistoryDrugs.class, false).isEmpty());
    }
}
