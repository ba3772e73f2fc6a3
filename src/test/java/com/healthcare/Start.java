/*
 * Launches the app from its launcher entry and renders its first screen into a 720 by 1280 PNG
 * under the xhdpi qualifier, for looking at rather than asserting.
 */
package com.healthcare;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (README): the stubs server, then the app from its launcher entry; the first screen is saved to
 * target/start.png. Not a test: surefire runs it only when asked by name (-Dtest=Start).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start extends AppTestBase {
    @Test
    public void start() throws Exception {
        Activity main = launch();
        waitFor(() -> true);
        View root = main.getWindow().getDecorView();
        // Measuring with EXACTLY specs and then laying out at the same size makes the drawn view
        // tree match the bitmap's size.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap shot = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The start.screenshot system property can redirect the output; without it the file goes
        // to target/start.png.
        try (FileOutputStream out = new FileOutputStream(System.getProperty("start.screenshot", "target/start.png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("first screen saved to target/start.png");
    }
}
