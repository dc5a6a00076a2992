package com.ralnelin.free;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralnelin.free.ui.main.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launches the app as the launcher would, lets the splash run on, and writes each screen it reaches
 * (target/screen-N-Activity.txt and .png). A first run asks for the reading preference; the start picks
 * "boy" there as a first-time user would, and goes on to IndexActivity.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {
    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app(), WelcomeActivity.class);
        Activity screen = start(WelcomeActivity.class, launch);
        int n = 1;
        show(screen, n++);
        while (true) {
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            waitFor(() -> true);
            if (shadowOf(app()).peekNextStartedActivity() == null) {
                break;
            }
            screen = startNext();
            Thread.sleep(1000);
            waitFor(() -> true);
            show(screen, n++);
            View boy = screen.findViewById(R.id.layout_boy);
            if (boy != null) {
                boy.performClick();
                waitFor(() -> true);
                screen.findViewById(R.id.iv_sure).performClick();
            }
        }
    }

    private static void show(Activity screen, int n) throws Exception {
        System.out.println(screen(screen, "target/screen-" + n + "-" + screen.getClass().getSimpleName()));
    }
}
