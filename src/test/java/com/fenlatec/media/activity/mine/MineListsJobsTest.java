/*
 * Drives the mine tab's list screens under Robolectric against the test server that JobTestBase
 * provides. Each test logs in through mineTab, clicks an entry on the personal tab, takes the
 * started screen with openNext and waits for loads with settle. It then reads rows through list
 * and row and checks both the rendered text and what the server or the local database holds
 * afterwards. Deletes go through confirm, which presses the sure button of the most recent dialog,
 * so a delete click must come right before it.
 */
package com.fenlatec.media.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.fenlatec.media.JobTestBase;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.MainActivity;
import com.fenlatec.media.activity.asset.details.AssetsDetailsActivity;
import com.fenlatec.media.activity.live.PlayActivity;
import com.fenlatec.media.activity.mine.receproject.ReceiveProjectActivity;
import com.fenlatec.media.activity.mine.wholookme.LookMeActivity;
import com.fenlatec.media.data.bean.AssetsListBean;
import com.fenlatec.media.data.http.upload.UploadUtil;
import com.fenlatec.media.db.DaoManager;
import com.fenlatec.media.download.DownloadInfo;
import com.fenlatec.media.download.DownloadListener;
import com.fenlatec.media.download.DownloadManager2;
import com.fenlatec.media.download.DownloadTask;
import com.fenlatec.media.utils.FileUtils;
import com.google.gson.JsonObject;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The mine tab's lists: collections, my lives, documents, received projects and visitors. */
public class MineListsJobsTest extends JobTestBase {

    @Test
    public void collectionsArePagedOpenedAndDeleted() throws Exception {
        MainActivity home = mineTab("13800000001", "abc12345");
        click(home, R.id.rl_collection);
        MineCollectionActivity screen = openNext(MineCollectionActivity.class);
        settle(1000);
        // The first page binds ten rows, and setLoadingMore on the swipe layout fetches the next
        // page, after which twelve rows show, so this user starts with twelve collections.
        assertEquals(10, list(screen).getChildCount());
        assertEquals("可转债估值方法拆解", text(row(screen, 0), R.id.radio_title));
        ((SwipeToLoadLayout) screen.findViewById(R.id.swipe_layout)).setLoadingMore(true);
        settle(1000);
        assertEquals(12, list(screen).getChildCount());

        // Outside edit mode an item click opens the play screen, passing the live's id in the
        // "live_id" long extra.
        row(screen, 1).findViewById(R.id.item).performClick();
        assertEquals(7005L, nextScreen(PlayActivity.class).getLongExtra("live_id", 0));

        // A single delete removes the row and the server record; collectsOf counts both collect
        // kinds for user 10001, so 11 means exactly one record went.
        row(screen, 0).findViewById(R.id.rl_delete).performClick();
        confirm();
        assertEquals(11, list(screen).getChildCount());
        assertEquals(11, collectsOf(10001));

        // Edit mode, select all and delete: the counter shows the 11 remaining rows, and after the
        // batch delete the server holds none for this user.
        click(screen, R.id.btn_editor);
        click(screen, R.id.select_all);
        assertEquals("11", text(screen, R.id.tv_select_num));
        click(screen, R.id.btn_delete);
        confirm();
        assertEquals(0, collectsOf(10001));
        click(screen, R.id.btn_editor); // leaving edit mode reads the server's list again
        assertEquals(0, list(screen).getChildCount());
        // With no rows left, the screen shows its empty view instead of the list.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void myLivesArePagedMadePrivateAndDeleted() throws Exception {
        // A second user collects two lives first, so the end of the test can check how deleting
        // one of them affects another user's collections.
        String other = loginOnAnotherDevice("13800000003", "fund2024");
        post(other, "/app-v3/live/collectLive", "liveId=7007");
        post(other, "/app-v3/live/collectLive", "liveId=7004");
        MainActivity home = mineTab("13800000001", "abc12345");
        click(home, R.id.rl_radio);
        MineRadioActivity screen = openNext(MineRadioActivity.class);
        settle(1000);
        assertEquals(10, list(screen).getChildCount());
        ((SwipeToLoadLayout) screen.findViewById(R.id.swipe_layout)).setLoadingMore(true);
        settle(1000);
        assertEquals(16, list(screen).getChildCount());
        assertEquals("城投债化债进展解读", text(row(screen, 1), R.id.radio_title));

        // The privacy toggle waits on the server, so both the flipped label and the prefixed title
        // are read only after settle.
        row(screen, 1).findViewById(R.id.tv_privacy).performClick();
        settle(1000);
        assertEquals("取消私密", text(row(screen, 1), R.id.tv_privacy));
        assertEquals("icon 城投债化债进展解读", text(row(screen, 1), R.id.radio_title));
        row(screen, 2).findViewById(R.id.item).performClick();
        assertEquals(7005L, nextScreen(PlayActivity.class).getLongExtra("live_id", 0));

        // A single delete sends live 7001, which becomes the first entry the server keeps in
        // deletedLives.
        row(screen, 0).findViewById(R.id.tv_delete).performClick();
        confirm();
        assertEquals(7001L, server.holds("deletedLives").get(0).get("liveId").getAsLong());

        // In edit mode an item click selects instead of opening; the batch delete appends both
        // selected lives after 7001, giving three entries with 7008 last.
        click(screen, R.id.btn_editor);
        row(screen, 2).findViewById(R.id.item).performClick(); // 7007 and 7008
        row(screen, 3).findViewById(R.id.item).performClick();
        assertEquals("2", text(screen, R.id.tv_select_num));
        click(screen, R.id.btn_delete);
        confirm();
        assertEquals(3, server.holds("deletedLives").size());
        assertEquals(7008L, server.holds("deletedLives").get(2).get("liveId").getAsLong());

        // in again: the server's lives, the toggle kept
        screen.finish();
        // Reopening the screen reloads from the server: the deleted lives are gone, so the toggled
        // live moves up to row 0 with its label and title prefix kept.
        click(home, R.id.rl_radio);
        screen = openNext(MineRadioActivity.class);
        settle(1000);
        assertEquals("icon 城投债化债进展解读", text(row(screen, 0), R.id.radio_title));
        assertEquals("取消私密", text(row(screen, 0), R.id.tv_privacy));
        assertEquals("债券交易员沙龙（上海站）", text(row(screen, 1), R.id.radio_title));
        assertEquals("可转债估值方法拆解", text(row(screen, 2), R.id.radio_title));

        // the other user who collected 7007 still has his collections, without it
        home = mineTab("13800000003", "fund2024");
        // The other user's collections list one row: only one of the two lives he collected
        // remains after the delete.
        click(home, R.id.rl_collection);
        MineCollectionActivity collections = openNext(MineCollectionActivity.class);
        settle(1000);
        assertEquals(1, list(collections).getChildCount());
        assertEquals("交易所债券通业务推介会", text(row(collections, 0), R.id.radio_title));
    }

    @Test
    public void myLivesSelectionStartsAgainAfterCancel() throws Exception {
        MainActivity home = mineTab("13800000001", "abc12345");
        click(home, R.id.rl_radio);
        MineRadioActivity screen = openNext(MineRadioActivity.class);
        settle(1000);
        // A row is selected and then edit mode is cancelled; on re-entering, selecting row 1
        // counts 1, not 2, so cancelling clears the earlier selection.
        click(screen, R.id.btn_editor);
        row(screen, 0).findViewById(R.id.item).performClick();
        click(screen, R.id.btn_editor); // 取消
        click(screen, R.id.btn_editor);
        row(screen, 1).findViewById(R.id.item).performClick();
        assertEquals("1", text(screen, R.id.tv_select_num));
        // Clicking the same row again deselects it, and with zero selected the delete button is
        // disabled.
        row(screen, 1).findViewById(R.id.item).performClick();
        assertEquals("0", text(screen, R.id.tv_select_num));
        assertFalse(screen.findViewById(R.id.btn_delete).isEnabled());
    }

    @Test
    public void downloadedDocumentsAreListedOpenedAndDeleted() throws Exception {
        MainActivity home = mineTab("13800000001", "abc12345");
        // Three 20 KiB documents are fetched before the screen opens, so each exists both as a
        // file in the download path and as a DownloadInfo row.
        download("债券年报-20k.pdf");
        download("募集说明书-20k.docx");
        download("发行方案-20k.xlsx");
        click(home, R.id.rl_file_download);
        MineFileDownloadActivity screen = openNext(MineFileDownloadActivity.class);
        settle(500);
        assertEquals(3, list(screen).getChildCount());

        // Rows are found by file name because the test does not rely on their order; a delete
        // removes that file and its record and leaves the others.
        row(screen, rowNamed(screen, "债券年报-20k.pdf")).findViewById(R.id.rl_delete).performClick();
        confirm();
        settle(1000);
        assertFalse(new File(FileUtils.getDownloadPath(), "债券年报-20k.pdf").exists());
        assertNull(record("债券年报-20k.pdf"));
        assertNotNull(record("发行方案-20k.xlsx"));
        // Each remaining file click starts an ACTION_VIEW whose MIME type follows the extension
        // (.docx to application/msword, .xlsx to application/vnd.ms-excel) and whose URI ends in
        // the file name.
        for (String[] file : new String[][]{{"募集说明书-20k.docx", "application/msword"}, {"发行方案-20k.xlsx", "application/vnd.ms-excel"}}) {
            row(screen, rowNamed(screen, file[0])).findViewById(R.id.file_item).performClick();
            Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals(file[1], open.getType());
            assertEquals(file[0], open.getData().getLastPathSegment());
        }

        // The batch delete in edit mode removes only the selected file, leaving one row and the
        // .docx record.
        click(screen, R.id.btn_editor);
        row(screen, rowNamed(screen, "发行方案-20k.xlsx")).findViewById(R.id.file_item).performClick();
        click(screen, R.id.btn_delete);
        confirm();
        assertFalse(new File(FileUtils.getDownloadPath(), "发行方案-20k.xlsx").exists());
        assertNull(record("发行方案-20k.xlsx"));
        assertNotNull(record("募集说明书-20k.docx"));
        assertEquals(1, list(screen).getChildCount());
    }

    @Test
    public void receivedProjectsByDayClearTheDotsAndOpenTheDebt() throws Exception {
        // Stays on the home tab so the read dot can be checked before the personal tab is opened.
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        settle(2000);
        // After this scene 16 push, the home's read dot shows, and so does the received-project
        // dot on the personal tab.
        push("{\"scene\":16,\"sender\":10003}");
        settle(100);
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_read_dot).getVisibility());
        click(home, R.id.tv_personal);
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_receive_project_red_dot).getVisibility());

        // Clicking the entry hides its dot and empties the red-dot message table straight away,
        // while the home's read dot clears only once the opened screen's load has settled.
        click(home, R.id.rl_receive_project);
        assertEquals(View.GONE, home.findViewById(R.id.iv_receive_project_red_dot).getVisibility());
        assertEquals(0, DaoManager.getInstance(home).getSession().getRedDotMessageDao().count());
        ReceiveProjectActivity screen = openNext(ReceiveProjectActivity.class);
        settle(1000);
        assertEquals(View.GONE, home.findViewById(R.id.iv_read_dot).getVisibility());
        // Rows are grouped by day: row 0 opens yesterday's group, row 1 shares it so its sticky
        // header stays hidden, and row 2 opens a group three days back.
        assertEquals(3, list(screen).getChildCount());
        assertEquals("19华信01", text(row(screen, 0), R.id.tv_asset_name));
        assertEquals("周承投", text(row(screen, 0), R.id.tv_person_name));
        assertEquals(day(-1), text(row(screen, 0), R.id.head_title));
        assertEquals(View.GONE, row(screen, 1).findViewById(R.id.tv_sticky_header_view).getVisibility());
        assertEquals(View.VISIBLE, row(screen, 2).findViewById(R.id.tv_sticky_header_view).getVisibility());
        assertEquals(day(-3), text(row(screen, 2), R.id.head_title));

        // Clicking row 1 opens the details screen with the debt as the "assetsDetails" parcelable,
        // whose id is 1002.
        row(screen, 1).performClick();
        AssetsListBean.AssetsBean debt = nextScreen(AssetsDetailsActivity.class).getParcelableExtra("assetsDetails");
        assertEquals(1002, debt.getDebtId());
    }

    @Test
    public void aUserNotEnteredSeesTheDialInsteadOfProjects() throws Exception {
        // This account gets the empty view with the not-entered text, and the call button starts
        // an ACTION_DIAL intent rather than placing a call.
        MainActivity home = mineTab("13800000101", "dt123456");
        click(home, R.id.rl_receive_project);
        ReceiveProjectActivity screen = openNext(ReceiveProjectActivity.class);
        settle(500);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.receive_project_empty_view).getVisibility());
        assertEquals("您还没有入驻，入驻后即可收到机构推送的债权项目", text(screen, R.id.tv_content));
        click(screen, R.id.btn_call_apply);
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008000000", dial.getDataString());
    }

    @Test
    public void visitorsByDayOpenTheUserCard() throws Exception {
        MainActivity home = mineTab("13800000003", "fund2024");
        // For this account the received-projects entry is hidden on the personal tab.
        assertEquals(View.GONE, home.findViewById(R.id.rl_receive_project).getVisibility());
        click(home, R.id.rl_look_me);
        LookMeActivity screen = openNext(LookMeActivity.class);
        settle(1000);
        assertEquals(3, list(screen).getChildCount());
        assertEquals(day(-2), text(row(screen, 0), R.id.head_title));
        assertEquals("鼎泰研究员01", text(row(screen, 0), R.id.tv_visitor_name));
        assertEquals(View.VISIBLE, row(screen, 2).findViewById(R.id.tv_sticky_header_view).getVisibility());
        assertEquals(day(-4), text(row(screen, 2), R.id.head_title));

        // Clicking a visitor's root view loads and shows a popup card with that visitor's name and
        // title line.
        row(screen, 2).findViewById(R.id.root_view).performClick();
        settle(1000);
        View card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("陈债研", text(card, R.id.tv_name));
        assertEquals("华信证券 固收分析师", text(card, R.id.tv_cert));
    }

    // ---- helpers ----

    private static MainActivity mineTab(String phone, String password) throws Exception {
        // Every test opens its screens from the personal tab, so the helper logs in and then
        // switches tabs with a click on tv_personal.
        MainActivity home = homeLoggedInAs(phone, password);
        click(home, R.id.tv_personal);
        return home;
    }

    /** The screen's list, laid out tall enough for all its rows. */
    private static RecyclerView list(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.swipe_target);
        // Lays the list out 360 wide and 20000 high before each read, so every bound row is an
        // attached child and getChildCount and getChildAt see them all.
        layout(list, 360, 20000);
        return list;
    }

    private static View row(Activity screen, int position) {
        // The child index stands for the adapter position only because the tall layout keeps all
        // rows attached and unscrolled.
        return list(screen).getChildAt(position);
    }

    private static int rowNamed(Activity screen, String name) {
        RecyclerView list = list(screen);
        // Scans the attached rows comparing tv_file_name and fails with the missing name, so a
        // lost file shows plainly in the test output.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.tv_file_name))) {
                return i;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Confirms the delete dialog (pop_user). */
    private static void confirm() throws InterruptedException {
        // Takes whichever dialog was shown last, then waits 1000 ms so the delete request and the
        // list refresh finish before the caller asserts.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_sure).performClick();
        settle(1000);
    }

    private static int collectsOf(long userid) {
        int count = 0;
        // Sums matching records across both kinds; for example, one match in collects and two in
        // seedCollects give 3.
        for (String kind : new String[]{"collects", "seedCollects"}) {
            for (JsonObject collect : server.holds(kind)) {
                count += collect.get("userid").getAsLong() == userid ? 1 : 0;
            }
        }
        return count;
    }

    /** A document fetched from the server as the app's downloads fetch one (UploadUtil). */
    private static void download(String name) throws InterruptedException {
        // The listener does nothing, because completion is detected by polling the file's size
        // below.
        UploadUtil.downloadFile(server.url() + "/files/" + name, name, new DownloadTask(), new DownloadListener() {
            public void onAdded(DownloadTask item) { }
            public void onStart(DownloadTask item) { }
            public void onProgress(DownloadTask item) { }
            public void onCancel(DownloadTask item) { }
            public void onComplete(DownloadTask item) { }
            public void onError(DownloadTask item, int error) { }
        });
        // Polls at most 50 times at 100 ms (about five seconds) until the file reaches 20 * 1024 =
        // 20480 bytes; the assert then fails if the download stalled or wrote another size.
        for (int i = 0; i < 50 && new File(FileUtils.getDownloadPath(), name).length() < 20 * 1024; i++) {
            settle(100);
        }
        assertEquals(20 * 1024, new File(FileUtils.getDownloadPath(), name).length());
    }

    /** The download's greenDAO row (its id is the file name). */
    private static DownloadInfo record(String name) {
        // Loads by the primary key, which is the file name, and returns null when no row exists,
        // which the delete checks rely on.
        return DownloadManager2.getInstance(RuntimeEnvironment.getApplication()).getDownloadDao().load(name);
    }

    private static String day(int days) {
        // The long literal keeps the multiplication from overflowing int; for example, -3 gives
        // now minus 259,200,000 ms, formatted in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    @Test
    public void aUserNotEnteredPullsTheProjectsScreen() throws Exception {
        MainActivity home = mineTab("13800000101", "dt123456");
        click(home, R.id.rl_receive_project);
        ReceiveProjectActivity screen = openNext(ReceiveProjectActivity.class);
        settle(500);
        SwipeToLoadLayout swipe = screen.findViewById(R.id.swipe_layout);
        // For an account that has not entered, both the pull to refresh and the load-more end
        // within 500 ms, and the empty view stays.
        swipe.setRefreshing(true);
        settle(500);
        assertFalse(swipe.isRefreshing());
        swipe.setLoadingMore(true);
        settle(500);
        assertFalse(swipe.isLoadingMore());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.receive_project_empty_view).getVisibility());
    }

    @Test
    public void myLivesShowTheirDateAndPlayLength() throws Exception {
        MainActivity home = mineTab("13800000001", "abc12345");
        click(home, R.id.rl_radio);
        MineRadioActivity screen = openNext(MineRadioActivity.class);
        settle(1000);
        // The date shows as yyyy-MM-dd HH:mm:ss, and a live with no played time shows its length
        // as 00:00:00.
        assertTrue(text(row(screen, 0), R.id.radio_date).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        assertEquals("00:00:00", text(row(screen, 0), R.id.radio_timecost));
    }
}
