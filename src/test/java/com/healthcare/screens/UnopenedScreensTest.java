/*
 * Starts screens directly by intent and drives them as a user or the system would. It pulls the
 * SpringView list, taps the order tabs and plays the system download manager for the PDF report.
 * It also makes the update screen ask StubServer for a version. Each test builds its own
 * activities; StubServer's app version is the one state shared between tests.
 */
package com.healthcare.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.healthcare.AppTestBase;
import com.healthcare.SpringView.SpringViewActivity;
import com.healthcare.activity.DDHomeCenterMyOrdersActivity;
import com.healthcare.activity.HomeHomePDFActivity;
import com.healthcare.activity.TestUpdateActivity;
import com.healthcare.fragment.HomeCenterOrderAllFragment;
import com.healthcare.fragment.HomeCenterOrderShouhuoFragment;
import com.healthcare.http.ApiRequest;
import com.healthcare.http.ApiUtil;
import com.healthcare.jiankangguanli.R;
import com.healthcare.views.HC_Dialog_Update;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import stubserver.StubServer;

/** Screens that nothing in the app opens yet (JOBS.md §2), started directly. */
public class UnopenedScreensTest extends AppTestBase {

    /**
     * Runs after every test, so the version one test sets never makes a later test see an update.
     */
    @After
    public void noUpdate() {
        StubServer.setAppVersion(null, null);
    }

    @Test
    public void springViewRefreshesAtTheTopAndLoadsMoreAtTheBottom() {
        Activity a = start(new Intent(RuntimeEnvironment.getApplication(), SpringViewActivity.class));
        View spring = a.findViewById(R.id.springview);
        ListView list = (ListView) a.findViewById(R.id.lv_springview);
        assertEquals(30, list.getCount());

        // A pull with the numbers rising from 50 to 450, made while the list is at its top, must
        // add one row at position 0 (30 becomes 31).
        pull(spring, 50, 450);
        assertEquals(31, list.getCount());
        assertEquals("刷新数据", list.getItemAtPosition(0));
        // A nonzero translation would mean the list stayed displaced after the gesture instead of
        // springing back.
        assertEquals(0f, list.getTranslationY(), 0f);

        // Row 30 is the last of the 31 rows, so the next pull happens at the bottom; idle lets the
        // scroll settle first.
        list.setSelection(30);
        idle();
        // The reverse pull, 450 to 50, must append a row: 31 becomes 32, and the new last row,
        // position 31, holds the load-more text.
        pull(spring, 450, 50);
        assertEquals(32, list.getCount());
        assertEquals("加载更多！", list.getItemAtPosition(31));
        assertEquals(0f, list.getTranslationY(), 0f);
    }

    /**
     * Returns the first fragment the manager reports as visible, or null when none is; with one
     * tab shown, exactly one should match.
     */
    private static Fragment shown(DDHomeCenterMyOrdersActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) return f;
        }
        return null;
    }

    /**
     * The tab tests tell the selected label by comparing this colour with title_bg.
     */
    private static int colour(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void ordersOpenOnTheAskedTabAndTheTabsSwitchTheLists() {
        Context app = RuntimeEnvironment.getApplication();
        int selected = app.getResources().getColor(R.color.title_bg);
        DDHomeCenterMyOrdersActivity a = (DDHomeCenterMyOrdersActivity) start(
                new Intent(app, DDHomeCenterMyOrdersActivity.class).putExtra("from", 2));
        assertTrue(shown(a) instanceof HomeCenterOrderShouhuoFragment);
        assertEquals(selected, colour(a, R.id.tv_daishouhuo));

        click(a, R.id.tv_all);
        Fragment all = shown(a);
        assertTrue(all instanceof HomeCenterOrderAllFragment);
        assertEquals(selected, colour(a, R.id.tv_all));
        // The label selected before must lose the colour, so only one tab looks selected.
        assertFalse(selected == colour(a, R.id.tv_daishouhuo));

        // Switching away and back must show the very same HomeCenterOrderAllFragment instance, so
        // the tabs reuse fragments rather than building new lists.
        click(a, R.id.tv_daishouhuo);
        click(a, R.id.tv_all);
        assertTrue(shown(a) == all);
    }

    @Test
    public void healthReportIsDownloadedFromTheServerAndShownWithItsPageNumber() throws Exception {
        // Set before the screen starts, so it sees mounted external storage when it queues its
        // download.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeHomePDFActivity.class);
        Activity pdf = start(intent);
        DownloadManager downloads = (DownloadManager) pdf.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor queued = downloads.query(new DownloadManager.Query());
        // Starting the screen must queue exactly one download; Robolectric's DownloadManager
        // shadow records it without fetching anything.
        assertEquals(1, queued.getCount());
        queued.moveToFirst();
        long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));

        // The system's download manager: fetch the file through the network, store it, announce it.
        try (InputStream in = new URL(queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI))).openStream()) {
            // COLUMN_LOCAL_URI is a file URI, so its path is where the screen will look for the
            // report; REPLACE_EXISTING lets the copy overwrite an earlier file.
            Files.copy(in, Paths.get(Uri.parse(queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath()),
                    StandardCopyOption.REPLACE_EXISTING);
        }
        // The id comes from the queue, so the screen can match the completion to its own download.
        pdf.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // The label reads 1/1 once the fetched file has been opened as page 1 of 1.
        waitFor(() -> "1/1".equals(text(pdf.getWindow().getDecorView(), R.id.pdf_tv_num)));

        // A second start with the same intent must show 1/1 at once and leave the queue at one
        // entry, so a report already on disk is not fetched again.
        Activity again = start(intent);
        assertEquals("1/1", text(again.getWindow().getDecorView(), R.id.pdf_tv_num));
        assertEquals(1, downloads.query(new DownloadManager.Query()).getCount());
    }

    @Test
    public void updateTestScreenOffersANewerVersion() {
        // StubServer now reports version 1.1 with this note; noUpdate clears it after the test.
        StubServer.setAppVersion("1.1", "修复已知问题");
        TestUpdateActivity a = (TestUpdateActivity) start(new Intent(RuntimeEnvironment.getApplication(), TestUpdateActivity.class));
        // Sends the version request by hand; the wait below passes only once the latest dialog is
        // an HC_Dialog_Update that is showing.
        ApiUtil.getInstance(a).sendRequest(ApiRequest.upDateVerxion(a));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof HC_Dialog_Update && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void updateTestScreenHearsEachFinishedDownloadOnceAndOnlyUntilDestroyed() {
        // setup() takes the activity through create, start and resume.
        ActivityController<TestUpdateActivity> c = Robolectric.buildActivity(TestUpdateActivity.class).setup();
        // A pause and resume must not leave two receivers registered, or the one broadcast below
        // would show two toasts.
        c.pause().resume();
        // Any id serves here, since only the number of toasts is counted.
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L);
        c.get().sendBroadcast(done);
        idle();
        assertEquals(1, ShadowToast.shownToastCount());
        c.pause().stop().destroy();
        // Sent through the application after destroy; the toast count must stay 1, which shows the
        // screen's receiver was unregistered.
        RuntimeEnvironment.getApplication().sendBroadcast(done);
        idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void healthReportDownloadThatLeftNoFileClosesItsDialog() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity pdf = start(new Intent(RuntimeEnvironment.getApplication(), HomeHomePDFActivity.class));
        Cursor queued = ((DownloadManager) pdf.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query());
        queued.moveToFirst();
        // Completes the queued download without writing any file, so the screen finds no report to
        // open.
        pdf.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID))));
        idle();
        // The screen must have closed its dialog rather than leaving it up with nothing to show.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
