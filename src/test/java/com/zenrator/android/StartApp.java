package com.zenrator.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.zenrator.android.ui.splash.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as a user does, for the README's start command (not one of the tests):
 *   mvn -B test -Dtest=StartApp [-Dlink=exampleapp://events/some-slug-1001]
 * The API stand-in is started, then SplashActivity with the launcher intent (or a VIEW intent for
 * the link); each activity that the app starts is followed, and each screen it reaches is printed
 * and written as a PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /** Before Robolectric creates the App: its onCreate makes ApiProvider read api.base.url once. */
    @BeforeClass
    public static void server() {
        TestApi.start();
    }

    @Test
    public void start() throws Exception {
        // the device's part: its clock reads the real time, as the app's date labels expect
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        String link = System.getProperty("link", "");
        Intent intent = link.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), SplashActivity.class);
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int screen = 1; intent != null && screen <= 10; screen++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            intent = null;
            for (int i = 0; i < 50 && intent == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
                intent = shadowOf(activity).getNextStartedActivity();
            }
            String name = activity.getClass().getSimpleName();
            System.out.println("Screen " + screen + ": " + name);
            View root = activity.getWindow().getDecorView();
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                try (OutputStream out = new FileOutputStream(new File(dir, screen + "-" + name + ".png"))) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
        }
    }
}
