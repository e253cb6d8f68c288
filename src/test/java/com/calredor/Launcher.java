package com.calredor;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calredor.activity.MainActivity;
import com.calredor.activity.MainActivityTest;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app on the server stand-in as Android does, saves a screenshot of its screen to
 * target/launcher.png and prints the texts that the screen shows. Run: mvn -q test -Dtest=Launcher
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xhdpi")
public class Launcher extends ServerTestBase {

    @Test
    public void start() throws Exception {
        MainActivity activity = MainActivityTest.start(null);
        RecyclerView home = (RecyclerView) activity.findViewById(R.id.list);
        // Time passes as on a device until the home page has its playlists, and a second more for the images.
        for (int i = 0; i < 600 && home.getChildCount() <= 2; i++) {
            // The wait gives up after 600 passes, about 30 seconds, and the screenshot is taken
            // anyway.
            pass();
        }
        for (int i = 0; i < 20; i++) {
            pass();
        }

        View screen = activity.getWindow().getDecorView();
        // Drawn with native graphics, at the size set by the xhdpi qualifier.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, as it does during a Maven build.
        File file = new File("target", "launcher.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
        System.out.println("The screen shows:");
        printTexts(screen);
    }

    private static void pass() throws InterruptedException {
        // The real sleep lets background threads work. idleFor then runs the main-looper tasks
        // that fall due within the same 50 ms.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void printTexts(View view) {
        // Hidden views and everything inside them are skipped, so only what is on screen gets
        // printed.
        if (!view.isShown()) {
            return;
        }
        // Empty TextViews are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
