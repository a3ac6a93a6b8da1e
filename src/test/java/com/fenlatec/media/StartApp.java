package com.fenlatec.media;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.fenlatec.media.app.BaseApplication;
import com.fenlatec.media.utils.SpUtils;
import com.fenlatec.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The start (mvn test -Pstart): the stub backend, then the app as Android starts it - the manifest's
 * launcher in the BaseApplication - through the splash (visitor login) to the home screen. It prints
 * what each screen shows and saves screenshots of them as target/start-*.png.
 * The screens are reached through the manifest and by name, not through compiled references.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /** App time per step; each step also gives the server's answers some real time to arrive. */
    private static final long STEP_MS = 100;
    private static final String[] TABS = {"tv_asset", "tv_capital", "tv_live", "tv_personal"};
    private static final int ROWS = 5;

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new StubServer(StubServer.defaultSeed()).start();
        // read by BaseApplication.onCreate, which runs after this
        System.setProperty(BaseApplication.SERVER_PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(BaseApplication.SERVER_PROPERTY);
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== backend: stub server at " + server.url() + ", application " + app.getClass().getName());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names no launcher activity", launch);
        Activity splash = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        settle(500);
        System.out.println("== " + splash.getClass().getSimpleName());
        System.out.println("  shows: " + join(texts(splash.getWindow().getDecorView())));
        screenshot(splash, "start-splash.png");

        // the countdown runs out while the visitor login and the start page list come back
        Intent next = null;
        for (long waited = 0; next == null && waited < 15000; waited += STEP_MS) {
            settle(STEP_MS);
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the splash opened no screen", next);
        settle(1000);
        System.out.println("  visitor login: " + SpUtils.get(app, "visitorid", "(none)")
                + "; start image cached for the next start: " + new File(app.getFilesDir(), "splash_img.jpg").exists());

        Activity main = Robolectric.buildActivity(activityClass(next), next).setup().get();
        settle(3000);
        System.out.println("== " + main.getClass().getSimpleName());
        List<String> titles = new ArrayList<>();
        for (String tab : TABS) {
            titles.add(((TextView) main.findViewById(id(main, tab))).getText().toString());
        }
        System.out.println("  tabs: " + join(titles));
        View pager = main.findViewById(id(main, "main_pager"));
        System.out.println("  shows besides the pages: " + join(texts(main.getWindow().getDecorView(), null, pager)));
        for (int i = 0; i < TABS.length; i++) {
            if (i > 0) {
                main.findViewById(id(main, TABS[i])).performClick();
                settle(2000);
            }
            Fragment page = currentPage((FragmentActivity) main);
            System.out.println("-- tab " + (i + 1) + " \"" + titles.get(i) + "\" (" + page.getClass().getSimpleName() + ")");
            printScreen(page.getView());
            screenshot(main, i == 0 ? "start-main.png" : "start-main-tab" + (i + 1) + ".png");
        }
        main.findViewById(id(main, TABS[0])).performClick();
        settle(500);
        assertTrue(new File("target/start-main.png").length() > 0);
    }

    /** Lets app time pass, and real time for the answers that OkHttp's threads post to the main looper. */
    private static void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += STEP_MS) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(STEP_MS, TimeUnit.MILLISECONDS);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /** The pager's page on screen: the fragment that the pager adapter marks visible to the user. */
    private static Fragment currentPage(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getUserVisibleHint() && fragment.getView() != null) {
                return fragment;
            }
        }
        throw new AssertionError("no page on screen");
    }

    /** The texts of the page, then the first rows of each list on it. */
    private static void printScreen(View root) {
        List<View> lists = new ArrayList<>();
        System.out.println("  shows: " + join(texts(root, lists, null)));
        for (View list : lists) {
            ViewGroup group = (ViewGroup) list;
            System.out.println("  list " + list.getClass().getSimpleName() + " (" + group.getChildCount() + " rows laid out):");
            for (int i = 0; i < group.getChildCount() && i < ROWS; i++) {
                System.out.println("    " + (i + 1) + ". " + join(texts(group.getChildAt(i))));
            }
        }
    }

    private static List<String> texts(View root) {
        return texts(root, null, null);
    }

    /** The shown texts under a view, depth first, but those under skip; lists are collected apart when a holder is given. */
    private static List<String> texts(View view, List<View> lists, View skip) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE || view == skip) {
            return texts;
        }
        if (lists != null && (view instanceof RecyclerView || view instanceof AbsListView)) {
            lists.add(view);
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i), lists, skip));
            }
        }
        return texts;
    }

    private static String join(List<String> texts) {
        StringBuilder line = new StringBuilder();
        for (String text : texts) {
            line.append(line.length() > 0 ? " | " : "").append(text);
        }
        return line.toString();
    }

    private static void screenshot(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target", name);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + file.getPath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
