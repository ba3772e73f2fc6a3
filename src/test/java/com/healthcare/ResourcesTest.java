/*
 * Inflates the main layout under a plain Application, so no app start-up runs, and checks that a
 * bottom-bar id resolves and that the app name string is 健康管理.
 */
package com.healthcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.healthcare.jiankangguanli.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {
    @Test
    public void inflatesALayoutWithTheCommittedIds() {
        Application app = RuntimeEnvironment.getApplication();
        // A null parent inflates the layout detached; only the view lookup is checked.
        View main = LayoutInflater.from(app).inflate(R.layout.activity_main, null);
        assertNotNull(main.findViewById(R.id.bottom_center));
        assertEquals("健康管理", app.getString(R.string.app_name));
    }
}
