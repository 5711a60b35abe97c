/*
 * Renders the launcher screen off-device with Robolectric and saves what it shows. start fills the
 * media store through DeviceSongs and builds MainActivity through its whole start-up. It then
 * idles the main looper so queued work, such as server answers, reaches the views. Finally it
 * draws the window's decor view into a bitmap and walks the view tree for its texts. The server
 * and the Rx setup come from StreamzTestBase.
 */
package com.lanvera.streamz;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvera.streamz.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
 * The README's start command: launches MainActivity, the launcher, against the stand-in music
 * server, with three songs on the device, and writes target/first-screen.png and the texts it shows, target/first-screen.txt. Its
 * name matches no test pattern, so the test run leaves it out.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher extends StreamzTestBase {

    @Test
    public void start() throws Exception {
        DeviceSongs.install(new String[]{"Morning Walk", "Ana Reyes", "185000", "/sdcard/Music/morning_walk.mp3"},
                new String[]{"City Lights", "Tom Hale", "204000", "/sdcard/Music/city_lights.mp3"},
                new String[]{"Slow River", "The Lanterns", "242000", "/sdcard/Music/slow_river.mp3"});
        // setup() carries the activity through create, start and resume, and makes it visible, so
        // the decor view is laid out before drawing.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        View root = activity.getWindow().getDecorView();
        // The decor view takes its size from the 360x640 dp xhdpi qualifiers; at xhdpi's factor of
        // two that gives a 720 by 1280 pixel bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream("target/first-screen.png");
             PrintWriter texts = new PrintWriter("target/first-screen.txt")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            writeTexts(root, texts);
        }
        System.out.println("Wrote target/first-screen.png and target/first-screen.txt (server " + server.apiUrl() + ")");
    }

    /**
     * Walks the tree depth-first in child order, so texts come out in layout order. A view that is
     * not VISIBLE is skipped together with all its children, and an empty text prints no line.
     */
    private static void writeTexts(View view, PrintWriter out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                writeTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
