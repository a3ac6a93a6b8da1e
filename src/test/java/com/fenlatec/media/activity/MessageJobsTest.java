/*
 * Exercises the message centre against the stub backend: pushes are fed in through the base class,
 * counted on the home screen's message button, listed 20 per load, deleted by swiping a row, and
 * tapped to open the screen their scene names. Further tests cover the marks that scenes 13 to 16
 * leave on the home screen, deep links and the flag extra passed to MainActivity.onNewIntent, a
 * visitor's message buttons, and pushes that open or keep nothing. The @Before hook empties the
 * message box ahead of every test, so the absolute counts asserted below hold. The helpers find
 * rows by adapter position after a fixed layout, read the badge by reflection and dispatch touch
 * events for the swipe.
 */
package com.fenlatec.media.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenlatec.media.JobTestBase;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.asset.AssetsFragment;
import com.fenlatec.media.activity.asset.details.AssetsDetailsActivity;
import com.fenlatec.media.activity.asset.details.AssetsRateDetailsActivity;
import com.fenlatec.media.activity.asset.potential.AssetPotentialActivity;
import com.fenlatec.media.activity.capital.CapitalFragment;
import com.fenlatec.media.activity.find.LiveFragment;
import com.fenlatec.media.activity.jpushmessage.MessageActivity;
import com.fenlatec.media.activity.live.LiveActivity;
import com.fenlatec.media.activity.live.PlayActivity;
import com.fenlatec.media.activity.mine.MineCarteActivity;
import com.fenlatec.media.activity.mine.MineFollowActivity;
import com.fenlatec.media.activity.mine.topup.MineCattleCurrencyActivity;
import com.fenlatec.media.activity.square.DynamicDetailActivity;
import com.fenlatec.media.data.bean.AssetsListBean;
import com.fenlatec.media.data.bean.DynamicBean;
import com.fenlatec.media.db.DaoManager;
import com.fenlatec.media.fragment.PersonalCenterFragment;
import com.fenlatec.media.views.SwipeLayout;
import com.fenlatec.media.web.WebActivity;
import com.fenlatec.media.widget.RedTipImageButton;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;


/** The message centre: pushes delivered through JPush, listed, opened by scene, and their marks on the home screen. */
public class MessageJobsTest extends JobTestBase {

    @Before
    public void startWithAnEmptyMessageBox() {
        // Messages are kept in the DaoManager database, so clearing it first makes counts such as
        // 25 or 21 start from zero.
        emptyMessageBox();
    }

    @Test
    public void userReadsPagesAndDeletesPushes() throws Exception {
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        for (int i = 1; i <= 25; i++) {
            // The day digit is i % 9 + 1, always 1 to 9: i = 8 gives 9 and i = 9 gives 1, so it
            // stays one digit after the fixed zero.
            push("{\"scene\":1,\"type\":1,\"sender\":10002,\"content\":\"消息" + i + "\",\"createTime\":\"2024-06-0" + (i % 9 + 1) + "\"}");
        }
        View button = tabView(home, AssetsFragment.class).findViewById(R.id.ib_message_center);
        // The badge counts all 25 unread pushes before the centre is opened.
        assertEquals(25, badge(button));
        button.performClick();

        MessageActivity centre = openNext(MessageActivity.class);
        settle(300);
        RecyclerView list = centre.findViewById(R.id.swipe_target);
        // The first load holds 20 of the 25, newest first, so message 25 sits at position 0.
        assertEquals(20, list.getAdapter().getItemCount());
        layout(list);
        assertEquals("消息25", rowText(list, 0, R.id.tv_content));
        // A type-1 push is labelled as a friend message.
        assertEquals("好友消息", rowText(list, 0, R.id.tv_type));
        ((SwipeLayout) centre.findViewById(R.id.swipe_layout)).setLoadingMore(true);
        settle(300);
        // The second load adds the remaining five: 20 + 5 = 25.
        assertEquals(25, list.getAdapter().getItemCount());

        layout(list);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        swipeLeft(row);
        View delete = row.findViewById(R.id.btn_del);
        // The swipe leaves the row scrolled by exactly the delete button's width, so the button is
        // fully shown.
        assertEquals(delete.getWidth(), row.getScrollX());
        delete.performClick();
        settle(300);
        // The delete removes the row and the stored message alike: 25 - 1 = 24 in the list and in
        // the DAO.
        assertEquals(24, list.getAdapter().getItemCount());
        layout(list);
        assertEquals("消息24", rowText(list, 0, R.id.tv_content));
        assertEquals(24, DaoManager.getInstance(centre).getSession().getMessageDao().count());

        centre.onBackPressed();
        // Back on the home screen the badge reads 0 although 24 messages remain, so opening the
        // centre clears the unread count.
        closeAndResume(home);
        assertEquals(0, badge(button));
    }

    /** After a delete on the first page, and after a refresh that follows the end of the list, load-more still lists every message. */
    @Test
    public void loadMoreListsEveryMessageAfterADeleteAndARefresh() throws Exception {
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        for (int i = 1; i <= 21; i++) {
            push("{\"scene\":1,\"type\":1,\"sender\":10002,\"content\":\"消息" + i + "\"}");
        }
        home.findViewById(R.id.ib_message_center).performClick();
        MessageActivity centre = openNext(MessageActivity.class);
        settle(300);
        RecyclerView list = centre.findViewById(R.id.swipe_target);
        SwipeLayout swipe = centre.findViewById(R.id.swipe_layout);
        layout(list);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        swipeLeft(row);
        row.findViewById(R.id.btn_del).performClick();
        settle(300);
        // 21 pushes give a first page of 20; deleting one leaves 19.
        assertEquals(19, list.getAdapter().getItemCount());
        swipe.setLoadingMore(true);
        settle(300);
        // Load-more adds only the one message still unlisted, 19 + 1 = 20, so the delete does not
        // make it skip message 1, which ends up at position 19.
        assertEquals(20, list.getAdapter().getItemCount());
        // The taller 8000 layout lets row 19 be laid out and read.
        layout(list, 320, 8000);
        assertEquals("消息1", rowText(list, 19, R.id.tv_content));

        swipe.setLoadingMore(true); // nothing left
        settle(300);
        push("{\"scene\":1,\"type\":1,\"sender\":10002,\"content\":\"消息22\"}");
        swipe.setRefreshing(true);
        settle(300);
        // The refresh reloads the first page: 20 of the 21 stored messages (22 pushed, one
        // deleted), newest first.
        assertEquals(20, list.getAdapter().getItemCount());
        swipe.setLoadingMore(true);
        settle(300);
        // Load-more then adds the last one, putting message 22 first and message 1 at position 20.
        assertEquals(21, list.getAdapter().getItemCount());
        layout(list, 320, 8000);
        assertEquals("消息22", rowText(list, 0, R.id.tv_content));
        assertEquals("消息1", rowText(list, 20, R.id.tv_content));
    }

    /** A push of each scene, tapped in the message centre, opens its screen with what that screen reads. */
    @Test
    public void eachSceneOpensItsTarget() throws Exception {
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        String page = server.url() + "/h5/event.html";
        // Each pair is a scene number and the JSON fields after it; all are pushed with type 5
        // before the centre opens.
        String[][] pushes = {
                {"1", "\"content\":\"关注\""},
                {"2", "\"content\":\"名片\""},
                {"4", "\"content\":\"直播\",\"liveId\":7001"},
                {"5", "\"content\":\"网页5\",\"ext\":\"" + page + "\""},
                {"6", "\"content\":\"网页6\",\"ext\":\"" + page + "?s=6\""},
                {"8", "\"content\":\"动态8\",\"topicid\":8101"},
                {"10", "\"content\":\"动态10\",\"topicid\":8103"},
                {"11", "\"content\":\"充值\""},
                {"17", "\"content\":\"活动\",\"ext\":\"" + page + "?s=17\""},
                {"17", "\"content\":\"直播间\",\"ext\":\"7001\""},
                {"18", "\"content\":\"债券1\",\"liveId\":1001"},
                {"18", "\"content\":\"债券2\",\"liveId\":1004"},
                {"19", "\"content\":\"预发债\",\"liveId\":501"},
        };
        for (String[] p : pushes) {
            push("{\"scene\":" + p[0] + ",\"type\":5," + p[1] + "}");
        }
        home.findViewById(R.id.ib_message_center).performClick();
        MessageActivity centre = openNext(MessageActivity.class);
        RecyclerView list = centre.findViewById(R.id.swipe_target);

        tap(list, "关注", MineFollowActivity.class);
        tap(list, "名片", MineCarteActivity.class);
        // The push's liveId reaches the play screen as the live_id extra.
        assertEquals(7001, tap(list, "直播", PlayActivity.class).getLongExtra("live_id", 0));
        assertEquals(page, tap(list, "网页5", WebActivity.class).getStringExtra("EXTRA_URL"));
        assertEquals(page + "?s=6", tap(list, "网页6", WebActivity.class).getStringExtra("EXTRA_URL"));
        // The bean's content differs from the push's own text, so the post was fetched from the
        // server by its topicid.
        DynamicBean topic = tap(list, "动态8", DynamicDetailActivity.class).getParcelableExtra("EXTRA_DYNAMIC_BEAN");
        assertEquals("城投债还能买吗？大家怎么看", topic.getContent());
        topic = tap(list, "动态10", DynamicDetailActivity.class).getParcelableExtra("EXTRA_DYNAMIC_BEAN");
        assertEquals(8103, topic.getTopicId());
        tap(list, "充值", MineCattleCurrencyActivity.class);
        // Scene 17 opens a web page when ext is a URL, and the live room named by ext when it is a
        // number.
        assertEquals(page + "?s=17", tap(list, "活动", WebActivity.class).getStringExtra("EXTRA_URL"));
        assertEquals(7001, tap(list, "直播间", LiveActivity.class).getLongExtra("live_id", 0));
        // Both bonds are scene 18, yet 1001 opens the details screen and 1004 the rate details
        // screen, so the screen follows the bond, not the scene.
        AssetsListBean.AssetsBean debt = tap(list, "债券1", AssetsDetailsActivity.class).getParcelableExtra("assetsDetails");
        assertEquals(1001, debt.getDebtId());
        debt = tap(list, "债券2", AssetsRateDetailsActivity.class).getParcelableExtra("assetsDetails");
        assertEquals(1004, debt.getDebtId());
        Intent potential = tap(list, "预发债", AssetPotentialActivity.class);
        // Scene 19 passes the liveId under TYPE_POTENTIAL together with the tag "1".
        assertEquals(501, potential.getLongExtra(AssetPotentialActivity.TYPE_POTENTIAL, 0));
        assertEquals("1", potential.getStringExtra("tag"));
    }

    /** Scenes 15/16 light the dots of the home screen's mine tab and of its rows; 13 shows the live banner, 14 takes it away. */
    @Test
    public void pushesMarkTheHomeScreen() throws Exception {
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        // The home screen gets time to finish its start-up requests before pushes arrive.
        settle(3000);
        push("{\"scene\":16,\"sender\":10003}");
        // Scene 16 lights this dot right after the push, with no settle between.
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_read_dot).getVisibility());
        push("{\"scene\":15,\"sender\":10002,\"avatar\":\"" + server.url() + "/img/avatar-lin-96x96.png\"}");
        click(home, R.id.tv_personal);
        View mine = tabView(home, PersonalCenterFragment.class);
        // Scene 15 lights two dots on the mine tab, checked after switching to it.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_company_visitor_read_dot).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_receive_project_red_dot).getVisibility());

        click(home, R.id.tv_live);
        // The live tab is shown first; scene 13 then shows the banner with the pushed title.
        push("{\"scene\":13,\"liveId\":7002,\"title\":\"城投债化债进展解读\"}");
        View banner = home.findViewById(R.id.ll_live_guide);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("城投债化债进展解读", ((TextView) home.findViewById(R.id.tv_live_guide_title)).getText().toString());
        banner.performClick();
        // Tapping the banner opens the play screen with the pushed live id.
        assertEquals(7002, nextScreen(PlayActivity.class).getLongExtra("live_id", 0));
        // The banner's offset is checked to within 0.1; after scene 14 it moves to a large
        // negative offset.
        assertEquals(12f, banner.getTranslationX(), 0.1f);
        push("{\"scene\":14,\"liveId\":7002}");
        settle(500);
        assertEquals(-1033f, banner.getTranslationX(), 0.1f);
    }

    /** The home screen's links (openLive, openEvent), which a browser's VIEW resolves to it, and its flag extra, as they reach the open home screen. */
    @Test
    public void linksAndFlagsOpenTheirTargets() throws Exception {
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("fenlatec://openLive?liveId=7001")).addCategory(Intent.CATEGORY_BROWSABLE);
        // The manifest resolves this VIEW link with the BROWSABLE category to MainActivity.
        assertEquals(MainActivity.class.getName(), home.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // onNewIntent is called directly, as for a home screen that is already open.
        home.onNewIntent(link);
        assertEquals(7001, nextScreen(LiveActivity.class).getLongExtra("live_id", 0));
        String page = server.url() + "/h5/event.html";
        // The page address is encoded so its colons and slashes stay inside the single url
        // parameter.
        link = new Intent(Intent.ACTION_VIEW, Uri.parse("fenlatec://openEvent?url=" + Uri.encode(page))).addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(MainActivity.class.getName(), home.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        home.onNewIntent(link);
        assertEquals(page, nextScreen(WebActivity.class).getStringExtra("EXTRA_URL"));
        // A page on another host starts nothing.
        home.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("fenlatec://openEvent?url=" + Uri.encode("https://www.other.org/event.html"))));
        settle(500);
        assertNull(shadowOf(home.getApplication()).getNextStartedActivity()); // another site's page is not opened in the app

        // The flag extra picks the pager page and selects its tab: 2 is the live tab, 1 the
        // capital tab.
        home.onNewIntent(new Intent(home, MainActivity.class).putExtra("flag", 2));
        settle(1000);
        assertEquals(2, ((ViewPager) home.findViewById(R.id.main_pager)).getCurrentItem());
        assertTrue(home.findViewById(R.id.tv_live).isSelected());
        home.onNewIntent(new Intent(home, MainActivity.class).putExtra("flag", 1));
        settle(1000);
        assertEquals(1, ((ViewPager) home.findViewById(R.id.main_pager)).getCurrentItem());
        assertTrue(home.findViewById(R.id.tv_capital).isSelected());
    }

    /** A visitor's message button asks for a login; a push that comes while nobody is logged in is not kept. */
    @Test
    public void visitorIsAskedToLogIn() throws Exception {
        MainActivity home = homeAsVisitor();
        push("{\"scene\":1,\"content\":\"关注\"}");
        // A push that comes while only a visitor is signed in leaves the message DAO empty.
        assertEquals(0, DaoManager.getInstance(home).getSession().getMessageDao().count());
        tabView(home, AssetsFragment.class).findViewById(R.id.ib_message_center).performClick();
        nextScreen(LoginActivity.class);
        tabView(home, CapitalFragment.class).findViewById(R.id.ib_message_center).performClick();
        nextScreen(LoginActivity.class);
        // The live tab is shown first before its message button is pressed.
        click(home, R.id.tv_live);
        tabView(home, LiveFragment.class).findViewById(R.id.ib_message_center).performClick();
        nextScreen(LoginActivity.class);
    }

    /** A scene the centre doesn't know is not kept; a post the server no longer has is told, and a page without address opens nothing. */
    @Test
    public void pushesWithoutATargetOpenNothing() throws Exception {
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        // Three pushes give two rows, because scene 20 is dropped.
        push("{\"scene\":20,\"content\":\"未知\"}");
        push("{\"scene\":9,\"content\":\"已删动态\",\"topicid\":8999}");
        push("{\"scene\":5,\"content\":\"空网页\"}");
        home.findViewById(R.id.ib_message_center).performClick();
        MessageActivity centre = openNext(MessageActivity.class);
        RecyclerView list = centre.findViewById(R.id.swipe_target);
        assertEquals(2, list.getAdapter().getItemCount());

        tapRow(list, "已删动态");
        settle(1000);
        // The stub has no post 8999, so the tap ends in a toast and no screen.
        assertEquals("该动态已被删除", ShadowToast.getTextOfLatestToast());
        tapRow(list, "空网页");
        settle(1000);
        // A scene-5 push without ext starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // ---- helpers ----

    /** The count that a message button's badge draws. */
    private static int badge(View button) throws ReflectiveOperationException {
        // The count is the private messageNum field of RedTipImageButton, read by reflection;
        // renaming that field breaks this helper.
        Field count = RedTipImageButton.class.getDeclaredField("messageNum");
        count.setAccessible(true);
        return count.getInt(button);
    }

    /** Drags a row two thirds of its width to the left, as a finger does. */
    private static void swipeLeft(View row) throws InterruptedException {
        // All events share the down time t, with move events 16 ms apart.
        long t = SystemClock.uptimeMillis();
        float y = row.getHeight() / 2f;
        float x = row.getWidth() - 10;
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Each of the ten moves goes left by width / 15, reaching 10 / 15 = two thirds of the
            // width; for a 320-wide row x goes from 310 down to about 96.7.
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x - i * row.getWidth() / 15f, y, 0));
        }
        // The up event lands where the last move ended, two thirds of the width to the left of the
        // start.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x - row.getWidth() * 2 / 3f, y, 0));
        // The row gets time to finish scrolling open before its button is measured.
        settle(500);
    }

    /** The home screen comes back to the front as the screen above it closes. */
    private static void closeAndResume(MainActivity home) throws InterruptedException {
        // Pause then resume is called directly, and the resume is where the home screen shows the
        // badge count again.
        home.onPause();
        home.onResume();
        settle(300);
    }

    /** Taps the row that shows the text and checks the screen it opens; gives that screen's intent. */
    private static Intent tap(RecyclerView list, String content, Class<? extends Activity> expected) throws InterruptedException {
        tapRow(list, content);
        return nextScreen(expected);
    }

    /** Taps the row that shows the text, a while after the last tap (the centre ignores quick repeats). */
    private static void tapRow(RecyclerView list, String content) throws InterruptedException {
        // Both app time, through settle, and real time, through sleep, are moved past the interval
        // in which the centre ignores taps.
        settle(700);
        Thread.sleep(650);
        // A fresh layout makes sure every row has a view holder before rows are searched by text.
        layout(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (content.equals(rowText(list, i, R.id.tv_content))) {
                // The click goes to the row's item view, not to the row root.
                list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + content);
    }

    private static View tabView(MainActivity home, Class<? extends Fragment> tab) {
        // The first fragment of the given class is returned; the tab must have been created
        // already.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    private static String rowText(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        // A null holder means the row is not laid out; a taller layout brings it in.
        assertNotNull("no row " + position, row);
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    private static void layout(View list) {
        layout(list, 320, 4000);
    }

    /** A scene-17 push whose ext is neither a link nor a room id opens nothing when tapped, and the centre stays. */
    @Test
    public void scene17WithAnExtThatIsNoLinkOrRoomOpensNothing() throws Exception {
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        // An ext with no scheme is neither a link nor a numeric room id.
        push("{\"scene\":17,\"type\":5,\"content\":\"活动\",\"ext\":\"www.example.com/event\"}");
        home.findViewById(R.id.ib_message_center).performClick();
        MessageActivity centre = openNext(MessageActivity.class);
        RecyclerView list = centre.findViewById(R.id.swipe_target);

        tapRow(list, "活动");
        settle(1000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The row remains after the tap, so the centre did not remove it or close.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** The centre opens empty; a push comes, and a pull to refresh shows it with no empty page over it. */
    @Test
    public void refreshAfterAnEmptyBoxShowsTheNewMessage() throws Exception {
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        home.findViewById(R.id.ib_message_center).performClick();
        MessageActivity centre = openNext(MessageActivity.class);
        settle(300);
        View empty = centre.findViewById(R.id.empty_view);
        // With no messages the centre shows its empty view.
        assertEquals(View.VISIBLE, empty.getVisibility());

        push("{\"scene\":1,\"type\":1,\"sender\":10002,\"content\":\"消息1\"}");
        ((SwipeLayout) centre.findViewById(R.id.swipe_layout)).setRefreshing(true);
        settle(300);
        RecyclerView list = centre.findViewById(R.id.swipe_target);
        assertEquals(1, list.getAdapter().getItemCount());
        // After the refresh lists the new push, the empty view is gone.
        assertEquals(View.GONE, empty.getVisibility());
    }
}
