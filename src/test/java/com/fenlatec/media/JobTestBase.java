package com.fenlatec.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlatec.media.activity.LoginActivity;
import com.fenlatec.media.activity.MainActivity;
import com.fenlatec.media.activity.SplashActivity;
import com.fenlatec.media.activity.find.LiveFragment;
import com.fenlatec.media.app.BaseApplication;
import com.fenlatec.media.data.http.Global;
import com.fenlatec.media.db.DaoManager;
import com.fenlatec.media.db.DaoSession;
import com.fenlatec.media.utils.Md5Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.OkHttpUtils;
import com.fenlatec.stubserver.StubServer;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base of the job tests: the stub backend, started before the application is created (which
 * reads its address), and the steps of a user: open a screen, type, click, wait for what shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    private static final long STEP_MS = 100;

    protected static StubServer server;
    /** The screens a test opened, closed after it as the user leaves them. */
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws IOException {
        server = new StubServer(StubServer.defaultSeed()).start();
        System.setProperty(BaseApplication.SERVER_PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(BaseApplication.SERVER_PROPERTY);
        server.stop();
    }

    /**
     * The app keeps its user in statics, which outlive a test's application; so does the file
     * provider keep the folders it found, which are new for each test.
     */
    @Before
    public void forgetUser() {
        Global.clearUser();
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        opened.clear();
    }

    /** Lets app time pass, and real time for the answers that OkHttp's threads post to the main looper. */
    protected static void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += STEP_MS) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(STEP_MS, TimeUnit.MILLISECONDS);
        }
    }

    /** Waits up to 15 s of app time for the next screen the app opens, and checks which it is. */
    protected static Intent nextScreen(Class<? extends Activity> expected) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = null;
        for (long waited = 0; next == null && waited < 15000; waited += STEP_MS) {
            settle(STEP_MS);
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("no screen opened, expected " + expected.getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        return open(Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent));
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return open(Robolectric.buildActivity(screen));
    }

    private static <T extends Activity> T open(ActivityController<T> screen) {
        opened.add(screen);
        return screen.setup().get();
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static void click(Activity screen, int id) throws InterruptedException {
        screen.findViewById(id).performClick();
        settle(1000);
    }

    /** Opens the screen that the app opened last, after checking which it is. */
    protected static <T extends Activity> T openNext(Class<T> expected) throws Exception {
        return open(nextScreen(expected));
    }

    /** Logs in by password on the login screen, as a user does, and opens the home screen that the login opens. */
    protected static MainActivity homeLoggedInAs(String phone, String password) throws Exception {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.edt_phone, phone);
        type(login, R.id.edt_pwd, password);
        click(login, R.id.btn_login);
        MainActivity home = openNext(MainActivity.class);
        settle(1000);
        return home;
    }

    /** Starts the app as a visitor: the splash logs in as one and opens the home screen. */
    protected static MainActivity homeAsVisitor() throws Exception {
        open(SplashActivity.class);
        MainActivity home = openNext(MainActivity.class);
        settle(1000);
        return home;
    }

    /** Watches a file's download, as the server sends it slowly, until its button reads "查看"; true if the ring showed meanwhile. */
    protected static boolean progressShownUntilDownloaded(View progress, TextView button) throws InterruptedException {
        boolean ringShown = false;
        for (int i = 0; i < 150 && !"查看".contentEquals(button.getText()); i++) {
            settle(100);
            ringShown |= progress.getVisibility() == View.VISIBLE && button.getVisibility() == View.GONE;
        }
        assertEquals("查看", button.getText().toString());
        return ringShown;
    }

    /** Lays a view out at a fixed size, so that a list binds the rows that fit. */
    protected static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /** Whether a TextView under view shows the text. */
    protected static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().contains(text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The TextView under root that shows exactly this text (and has this id, unless it is 0), or null. */
    protected static TextView withText(View root, String text, int id) {
        if (root instanceof TextView && (id == 0 || root.getId() == id) && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view under root that shows this text. */
    protected static void tapText(View root, String text) {
        View view = withText(root, text, 0);
        assertNotNull("no " + text, view);
        view.performClick();
    }

    /** Logs in on another device, through the server alone; returns that device's session. */
    protected static String loginOnAnotherDevice(String phone, String password) throws Exception {
        String answer = post(null, "/caibo-v3/user/login", "username=" + phone + "&optype=0&pwd=" + Md5Utils.md5Hex(password));
        return new Gson().fromJson(answer, JsonObject.class).getAsJsonObject("data").get("sessionid").getAsString();
    }

    /** A form post to the server as another device's app makes it, with its session; returns the answer. */
    protected static String post(String session, String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (session != null) {
            connection.setRequestProperty("Cookie", "sessionid=" + session);
        }
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    protected static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The view of the home screen's find tab. */
    protected static View findTabView(MainActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LiveFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no find tab");
    }

    /** Opens the home screen's find tab and returns its list of lives. */
    protected static RecyclerView findTabList(MainActivity home) throws InterruptedException {
        click(home, R.id.tv_live);
        return findTabView(home).findViewById(R.id.swipe_target);
    }

    /** Taps the row that shows the title and, if a screen is named, returns the intent that opens it. */
    protected static Intent tapRow(RecyclerView list, String title, Class<? extends Activity> next) throws Exception {
        Thread.sleep(600); // ClickUtil drops a second tap within 600 ms of real time
        layout(list, 320, 8000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (shows(row, title)) {
                View target = row.findViewById(R.id.root_view);
                (target != null ? target : row).performClick();
                if (next == null) {
                    settle(1000);
                    return null;
                }
                return nextScreen(next);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Confirms a dialog with its positive button. */
    protected static void confirm(AlertDialog dialog) throws InterruptedException {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(500);
    }

    /** The text that a screen's TextView shows. */
    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text that a TextView under root shows. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Delivers a push as JPush does: its JSON in the extra of the MESSAGE_RECEIVED broadcast. */
    protected static void push(String json) throws InterruptedException {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_EXTRA, json));
        settle(100);
    }

    /** The app's greenDAO session outlives a test's application: a test that counts messages starts with an empty box. */
    protected static void emptyMessageBox() {
        DaoSession session = DaoManager.getInstance(RuntimeEnvironment.getApplication()).getSession();
        session.getMessageDao().deleteAll();
        session.getRedDotMessageDao().deleteAll();
    }

    /** Opens the home screen the app started and returns the name that its "mine" tab shows. */
    protected static String nameOnMineTab(Intent main) throws Exception {
        MainActivity home = open(main);
        settle(500);
        click(home, R.id.tv_personal);
        return ((TextView) home.findViewById(R.id.tv_nick)).getText().toString();
    }

    /** Makes the app's HTTP client fail, as with no network, while the switch is on. */
    protected static AtomicBoolean offlineSwitch() {
        AtomicBoolean offline = new AtomicBoolean(false);
        OkHttpUtils.initClient(OkHttpUtils.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            if (offline.get()) {
                throw new IOException("offline");
            }
            return chain.proceed(chain.request());
        }).build());
        return offline;
    }
}
