/*
 * Runs the app on a 360 by 640 dp xhdpi screen with native graphics, so drawing views gives real
 * pixels for the saved images. start() idles the splash and saves it, then runs the main looper
 * three seconds ahead and follows to MainActivity. It waits for the Home rows, prints the title,
 * the checked Home sort and the row titles, then saves the main screen.
 */
package com.oblatro.funnyanimal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.oblatro.funnyanimal.ui.activity.MainActivity;
import com.oblatro.funnyanimal.ui.fragment.HomeFragment;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command, kept out of the test run: starts the YouTube Data API stand-in,
 * launches the app as its host does, follows the splash into MainActivity, prints what the main
 * screen shows and saves target/splash.png and target/main.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Activity splash = launchSplash().get();
        shadowOf(Looper.getMainLooper()).idle();
        save(splash, "target/splash.png");
        // Runs main-looper work posted up to three seconds ahead, so a timed hand-off from the
        // splash fires before follow() looks for MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        MainActivity main = follow(splash, MainActivity.class);
        ListView home = page(main, HomeFragment.class);
        waitFor("the Home rows", () -> home.getAdapter().getCount() > 0);
        System.out.println("title: " + main.toolbarMain.getTitle());
        System.out.println("Home, " + (main.radbtnHomeNewest.isChecked() ? "Newest" : "Hottest") + ":");
        for (String title : titles(home)) System.out.println("  " + title);
        save(main, "target/main.png");
    }

    private static void save(Activity activity, String file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The decor view must already be laid out: a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
