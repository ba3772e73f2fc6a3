/*
 * Exercises the two doctor-finding tabs of the main screen, each a chain of requests: banners,
 * diseases, a department strip, then the chosen department's doctors. Tests run the chain on the
 * stub server's default replies, then use answerNext to break one link once (no banners, a short
 * disease list, no departments, a failed doctors or departments request) and check the tab still
 * ends in a usable state. Lists are compared by the names shown in their rows, read with texts
 * from FindTest, and loadMore from the same class asks for the next page.
 */
package com.healthcare.find;

import static com.healthcare.find.FindTest.loadMore;
import static com.healthcare.find.FindTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.healthcare.AppTestBase;
import com.healthcare.activity.AnDiseasActivity;
import com.healthcare.activity.AnYiYuanActivity;
import com.healthcare.activity.AnZhuanJiaActivity;
import com.healthcare.activity.MainActivity;
import com.healthcare.fragment.HomeHealthFragment;
import com.healthcare.jiankangguanli.R;
import com.healthcare.views.DialogLoading;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** J35: the two doctor-finding tabs. */
public class DoctorTabsTest extends AppTestBase {

    /**
     * The tab is switched by calling BottomClick with the bottom view, and idle lets the tab's
     * fragment send its first requests.
     */
    private MainActivity tab(int bottom) {
        MainActivity main = launch();
        main.BottomClick(main.findViewById(bottom));
        idle();
        return main;
    }

    @Test
    public void xunTabChainsBannerDiseasesDepartmentsAndDoctorsAndLoadsMore() {
        MainActivity main = tab(R.id.bottom_zhuanti);
        ListView doctors = (ListView) main.findViewById(R.id.lv_home_fragment_xunxyi);
        // banner → 12 diseases → department strip → the first department's (心血管内科) doctors
        waitFor(() -> texts(doctors, R.id.tv_name_item_lv_doc_recom).equals(Arrays.asList("李建国", "周德明", "王秀英")));
        assertEquals("高血压", ((TextView) main.findViewById(R.id.home_xun_disease1)).getText().toString());

        // 呼吸内科, then "load more": page 2 is empty
        AdapterView<?> strip = (AdapterView<?>) main.findViewById(R.id.fragment3_horzial);
        // The strip is clicked with a null view; position 1 selects the second department and
        // reloads the doctor list for it.
        strip.performItemClick(null, 1, 1);
        waitFor(() -> texts(doctors, R.id.tv_name_item_lv_doc_recom).equals(Arrays.asList("张志强")));
        // Page 2 of that department is empty, so the list must keep its single row and show the
        // end-of-list toast.
        loadMore(doctors);
        waitForToast("没有更多了!");
        assertEquals(Arrays.asList("张志强"), texts(doctors, R.id.tv_name_item_lv_doc_recom));

        // A disease tile starts the disease screen with the tile's text as the extra Name, and
        // rlFragYiyuan starts the hospital screen.
        click(main, R.id.home_xun_disease1);
        Intent disease = shadowOf(main).getNextStartedActivity();
        assertEquals(AnDiseasActivity.class.getName(), disease.getComponent().getClassName());
        assertEquals("高血压", disease.getStringExtra("Name"));
        click(main, R.id.rlFragYiyuan);
        assertEquals(AnYiYuanActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void healthTabRecommendsDoctorsAndSearchesExperts() {
        MainActivity main = tab(R.id.bottom_ask);
        ListView doctors = (ListView) main.findViewById(R.id.lv_home_fragment_xunxyi);
        waitFor(() -> texts(doctors, R.id.tv_name_item_lv_doc_recom).size() > 0);
        // Waiting for the twelfth disease tile to have text makes sure the whole disease list has
        // loaded before the test clicks on.
        waitFor(() -> ((TextView) main.findViewById(R.id.home_xun_disease12)).getText().length() > 0);
        click(main, R.id.rlFragSelf);
        assertEquals("此功能暂未开放", ShadowToast.getTextOfLatestToast());

        TextView search = (TextView) main.findViewById(R.id.search_et_search);
        // onEditorAction with IME_ACTION_SEARCH acts like the keyboard's search key: empty text
        // only gives a toast, while text starts the experts screen with From 1 and the text as
        // KEY.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        search.setText("心血管");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent experts = shadowOf(main).getNextStartedActivity();
        assertEquals(AnZhuanJiaActivity.class.getName(), experts.getComponent().getClassName());
        assertEquals(1, experts.getIntExtra("From", 0));
        assertEquals("心血管", experts.getStringExtra("KEY"));
        // J23's keyword mode: the home search (doctor, hospital, department or speciality)
        ListView found = (ListView) start(experts).findViewById(R.id.lv_resvation_from_hospital);
        waitFor(() -> texts(found, R.id.tv_name_lv_an_zhuanjia).equals(Arrays.asList("李建国", "周德明", "王秀英")));
    }

    @Test
    public void healthTabOfflineSaysSo() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the app sees no connection, and opening the tab must give
        // the offline toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        tab(R.id.bottom_ask);
        assertEquals("没有网络，请打开网络", ShadowToast.getTextOfLatestToast());
    }

    // Replies that stop a tab's loading half-way, and a view that the tab builds again.

    @Test
    public void xunTabGoesOnPastNoBannersAndAShortDiseaseList() {
        MainActivity main = launch();
        // Replies are queued before the tab opens because the tab sends its requests on first
        // show; each queued reply is used once and later requests get the default replies.
        StubServer.answerNext("/Home/Banners", 200, "{\"Code\":0,\"Data\":[]}");
        StubServer.answerNext("/odata/med/Diseases", 200, "{\"value\":[{\"ID\":1,\"Name\":\"高血压\"}]}");
        main.BottomClick(main.findViewById(R.id.bottom_zhuanti));
        idle();
        ListView doctors = (ListView) main.findViewById(R.id.lv_home_fragment_xunxyi);
        waitFor(() -> texts(doctors, R.id.tv_name_item_lv_doc_recom).equals(Arrays.asList("李建国", "周德明", "王秀英")));
    }

    @Test
    public void xunTabWithNoDepartmentsClosesItsLoadingDialog() {
        MainActivity main = launch();
        // With no departments there are no doctors to load, so the chain ends early and must still
        // dismiss its loading dialog.
        StubServer.answerNext("/odata/base/Departments", 200, "{\"value\":[]}");
        main.BottomClick(main.findViewById(R.id.bottom_zhuanti));
        idle();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof DialogLoading);
        waitFor(() -> !loading.isShowing());
    }

    @Test
    public void healthTabDoctorsFollowTheStripAfterAFailedRequest() {
        MainActivity main = tab(R.id.bottom_ask);
        ListView doctors = (ListView) main.findViewById(R.id.lv_home_fragment_xunxyi);
        waitFor(() -> texts(doctors, R.id.tv_name_item_lv_doc_recom).size() > 0);
        List<String> first = texts(doctors, R.id.tv_name_item_lv_doc_recom);
        AdapterView<?> strip = (AdapterView<?>) main.findViewById(R.id.fragment3_horzial);
        strip.performItemClick(null, 1, 1);
        waitFor(() -> texts(doctors, R.id.tv_name_item_lv_doc_recom).equals(Arrays.asList("张志强")));
        // The next doctors request fails with 500; once its loading dialog closes, clicking the
        // first department again must load its doctors afresh and give back the list from the
        // start.
        StubServer.answerNext("/Doctor/RecommendDoctors", 500, "");
        strip.performItemClick(null, 0, 0);
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        strip.performItemClick(null, 0, 0);
        waitFor(() -> texts(doctors, R.id.tv_name_item_lv_doc_recom).equals(first));
    }

    @Test
    public void healthTabLoadsDepartmentsAgainWhenTheNetworkComesBack() {
        MainActivity main = launch();
        StubServer.answerNext("/odata/base/Departments", 500, "");
        main.BottomClick(main.findViewById(R.id.bottom_ask));
        waitForToast("当前网络不给力");
        // The connectivity broadcast makes the tab send the departments request that failed again,
        // after which its doctors appear.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ListView doctors = (ListView) main.findViewById(R.id.lv_home_fragment_xunxyi);
        waitFor(() -> texts(doctors, R.id.tv_name_item_lv_doc_recom).size() > 0);
    }

    @Test
    public void healthTabViewBuiltAgainShowsItsDepartmentsAndDoctors() {
        MainActivity main = tab(R.id.bottom_ask);
        ListView before = (ListView) main.findViewById(R.id.lv_home_fragment_xunxyi);
        waitFor(() -> texts(before, R.id.tv_name_item_lv_doc_recom).size() > 0);
        List<String> first = texts(before, R.id.tv_name_item_lv_doc_recom);
        FragmentManager fm = main.getSupportFragmentManager();
        Fragment health = fm.getFragments().stream().filter(f -> f instanceof HomeHealthFragment).findFirst().get();
        // Detaching and attaching destroys and rebuilds the fragment's view while the fragment
        // itself stays; the rebuilt view must show the same doctors and a strip of all 10
        // departments.
        fm.beginTransaction().detach(health).commitNow();
        fm.beginTransaction().attach(health).commitNow();
        ListView doctors = (ListView) main.findViewById(R.id.lv_home_fragment_xunxyi);
        waitFor(() -> texts(doctors, R.id.tv_name_item_lv_doc_recom).equals(first));
        AdapterView<?> strip = (AdapterView<?>) main.findViewById(R.id.fragment3_horzial);
        assertEquals(10, strip.getAdapter().getCount());
    }
}
