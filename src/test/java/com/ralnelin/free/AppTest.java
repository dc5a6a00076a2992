package com.ralnelin.free;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import standin.BookServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the stand-in book server, which starts once per test JVM. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = AppTest.Storage.class)
public abstract class AppTest {
    protected static BookServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = BookServer.start();
        }
    }

    /**
     * External storage as on a device: one folder for the run, since the app keeps its path in a constant from its
     * first start, with no "_" in its path (the splash reads the channel after the "_" of its image file).
     */
    @Implements(Environment.class)
    public static class Storage extends ShadowEnvironment {
        static final Path DIR = newFolder();

        private static Path newFolder() {
            try {
                return Files.createTempDirectory("freebook");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Implementation
        protected static File getExternalStorageDirectory() {
            return DIR.toFile();
        }
    }

    /** Each test starts with empty, mounted external storage. */
    @Before
    public void mountStorage() throws IOException {
        try (Stream<Path> files = Files.walk(Storage.DIR)) {
            files.sorted(Comparator.reverseOrder()).filter(path -> !path.equals(Storage.DIR)).map(Path::toFile)
                    .forEach(File::delete);
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Before
    public void grantPermissions() {
        shadowOf(app()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE",
                "android.permission.CAMERA");
    }

    /** Runs what a last click posted, so that ButterKnife's click guard opens again for the next test. */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static <A extends Activity> A start(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <A extends Activity> A start(Class<A> type) {
        return start(type, new Intent(app(), type));
    }

    /** Starts the activity that was last started, as the system would. */
    protected static Activity startNext() {
        Intent next = shadowOf(app()).getNextStartedActivity();
        if (next == null) {
            fail("no activity was started");
        }
        try {
            return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds: the server answers on other threads. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out");
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The visible text of a view tree, a line per text view. */
    protected static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Writes the activity's name and visible text to NAME.txt and its picture to NAME.png. */
    protected static String screen(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        String shown = activity.getClass().getSimpleName() + "\n" + text(root);
        try (FileOutputStream txt = new FileOutputStream(name + ".txt")) {
            txt.write(shown.getBytes("UTF-8"));
        }
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream png = new FileOutputStream(name + ".png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        return shown;
    }
}
