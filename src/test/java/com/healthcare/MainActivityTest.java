/*
 * Drives the main screen from the launcher start and checks four things: which tab is shown first,
 * that the departments are cached at start, that a saved login is restored into the global session
 * fields, and that the bottom bar switches tabs. Each test starts from launch() of the shared base
 * and tells the shown tab by fragment visibility.
 */
package com.healthcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.healthcare.activity.MainActivity;
import com.healthcare.db.HospitalDepartClass;
import com.healthcare.db.LitepalUtils;
import com.healthcare.fragment.HomeGouFragment;
import com.healthcare.http.GloableEntity;
import com.healthcare.fragment.HomeHomeFragment;
import com.healthcare.jiankangguanli.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J1: the start opens on the home tab, asks for the standard departments once a day, and the bar switches tabs. */
public class MainActivityTest extends AppTestBase {

    /**
     * Returns the first fragment of the support manager that is visible, or null when none is. A
     * null then fails the instanceof assertions that use it.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) return f;
        }
        return null;
    }

    @Test
    public void launcherOpensTheHomeTabAndCachesTheDepartments() {
        MainActivity main = launch();
        assertTrue(shown(main) instanceof HomeHomeFragment);
        assertNotNull(main.findViewById(R.id.search_et_home));
        assertNotNull(main.findViewById(R.id.bottom_wen));
        // The departments arrive asynchronously, so the test polls until rows for "-1" exist
        // before reading them. Exactly one row whose content holds a Code of 0 is expected.
        waitFor(() -> !LitepalUtils.getHospitalDepart("-1").isEmpty());
        List<HospitalDepartClass> rows = LitepalUtils.getHospitalDepart("-1");
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).getContent().contains("\"Code\":0"));
    }

    @Test
    public void startRestoresTheSavedLogin() {
        loginAsTestUser();
        launch();
        assertTrue(GloableEntity.IsLosin);
        assertTrue(GloableEntity.isBindCard);
        assertEquals("0b1e5f2a-7c3d-4e5f-8a9b-138000000000", GloableEntity.userId);
    }

    @Test
    public void barSwitchesTabsAndBackAsksTwice() {
        MainActivity main = launch();
        main.BottomClick(main.findViewById(R.id.bottom_wen));
        idle();
        assertTrue(shown(main) instanceof HomeGouFragment);
        main.BottomClick(main.findViewById(R.id.bottom_reserve));
        idle();
        assertTrue(shown(main) instanceof HomeHomeFragment);

        // Only one back press is sent: it must show the toast and leave the activity running.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }
}
