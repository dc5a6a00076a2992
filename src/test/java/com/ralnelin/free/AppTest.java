package com.ralnelin.free;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.ralnelin.free.db.UserDbUtil;
import com.ralnelin.free.domain.User;
import com.ralnelin.free.ui.main.activity.BookIntroductionActivity;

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
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Random;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import standin.BookServer;
import standin.Hosts;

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

    /** Points the app at the book server again: after each test, or within one after serverDown(). */
    @After
    public void serverUp() {
        System.setProperty(Hosts.PROPERTY, server.base());
    }

    /** Points the app at a closed port of this machine, as if the server were down, until serverUp(). */
    protected static void serverDown() {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty(Hosts.PROPERTY, "http://127.0.0.1:" + closed.getLocalPort() + "/");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The book server's answer to a GET of this path, such as "User/sendCode?mobile=...". */
    protected static String get(String path) {
        try (InputStream in = new URL(server.base() + path).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Signs a new registered user in on the server by SMS code, and stores it as the app does after login. */
    protected static User signIn() {
        String mobile = "137" + (10000000 + new Random().nextInt(90000000));
        get("User/sendCode?mobile=" + mobile);
        String answer = get("User/smsLogin?mobile=" + mobile + "&code=" + server.smsCode(mobile));
        User user = new Gson().fromJson(new JsonParser().parse(answer).getAsJsonObject().get("content"), User.class);
        UserDbUtil.saveOrUpdateUser(user);
        return user;
    }

    /** A book's detail page, once the server's answer shows the book's name. */
    protected static BookIntroductionActivity bookDetail(int bookId) {
        BookIntroductionActivity detail = start(BookIntroductionActivity.class,
                new Intent(app(), BookIntroductionActivity.class).putExtra("EXTRA_UMENG_BOOK_ID", bookId));
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_bookName)).length() > 0);
        return detail;
    }

    /** Taps a StateView's disconnected panel, which asks the server again. */
    protected static void retry(View stateView) {
        ((ViewGroup) stateView).getChildAt(0).performClick();
    }

    /** The content of the popup window shown last, or null when none is showing. */
    protected static View popup() {
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup.getContentView() : null;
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
        collect(view, out, false);
        return out.toString();
    }

    /** With onScreen, views outside the window (such as the other pages of a pager) are left out too. */
    private static void collect(View view, StringBuilder out, boolean onScreen) {
        if (!view.isShown() || onScreen && !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out, onScreen);
            }
        }
    }

    /** Writes the activity's name and the text on the screen to NAME.txt and its picture to NAME.png. */
    protected static String screen(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        StringBuilder shown = new StringBuilder(activity.getClass().getSimpleName()).append('\n');
        collect(root, shown, true);
        try (FileOutputStream txt = new FileOutputStream(name + ".txt")) {
            txt.write(shown.toString().getBytes("UTF-8"));
        }
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream png = new FileOutputStream(name + ".png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        return shown.toString();
    }
}
