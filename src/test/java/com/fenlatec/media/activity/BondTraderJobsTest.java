/*
 * Drives the find tab's trader list against the stub backend: from the home screen into the paged
 * list, then one trader's details and lives, where tapping a live must request that live's
 * details. Two other tests use the base class's offline switch to check the error view's retry and
 * that a failed load-more is retried on the same page. recordRequests swaps the global OkHttpUtils
 * client for one that logs each URL. The one-argument layout gives lists a fixed 320 by 4000 size
 * so their rows exist as views to read and tap.
 */
package com.fenlatec.media.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlatec.media.JobTestBase;
import com.fenlatec.media.R;
import com.fenlatec.media.views.SwipeLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/** The find tab's "债市大咖": the traders, paged at 20, and a trader's lives, which enter the live room. */
public class BondTraderJobsTest extends JobTestBase {

    @Test
    public void userPagesTradersAndEntersATradersLive() throws Exception {
        // Recording starts before the home screen is built, so every request after this point,
        // including the live detail call at the end, is captured.
        List<String> requests = recordRequests();
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        click(home, R.id.tv_live);
        View find = findTabView(home);
        RecyclerView feed = find.findViewById(R.id.swipe_target);
        // A RecyclerView has no child views until it is laid out, so the row holding the icon can
        // only be found after this.
        layout(feed);
        TextView icon = feed.findViewById(R.id.tv_place2);
        assertEquals("债市大咖", icon.getText().toString());
        feed.findViewById(R.id.ll_place2).performClick();

        BondTraderActivity traders = openNext(BondTraderActivity.class);
        settle(1000);
        assertEquals("债市大咖", ((TextView) traders.findViewById(R.id.title_text)).getText().toString());
        ListView list = traders.findViewById(R.id.swipe_target);
        // getAdapter on a ListView with headers returns a wrapper that counts them, so they are
        // subtracted to get the traders alone; 20 is the first page.
        assertEquals(20, list.getAdapter().getCount() - list.getHeaderViewsCount());
        ((SwipeLayout) traders.findViewById(R.id.swipe_layout)).setLoadingMore(true);
        settle(1000);
        assertEquals(22, list.getAdapter().getCount() - list.getHeaderViewsCount());
        layout(list);
        // getChildAt indexes laid-out children with the headers first, so the header count is the
        // index of the first trader row while the list sits at the top.
        View first = list.getChildAt(list.getHeaderViewsCount());
        assertEquals("王固收", ((TextView) first.findViewById(R.id.nick_name)).getText().toString());
        // The position passed to performItemClick is a wrapped-adapter position that counts
        // headers, so the header count addresses the first trader.
        list.performItemClick(first, list.getHeaderViewsCount(), 0);

        BondTraderDetailsActivity trader = openNext(BondTraderDetailsActivity.class);
        settle(1000);
        assertEquals("王固收", ((TextView) trader.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("华信证券首席固收分析师", ((TextView) trader.findViewById(R.id.tv_job)).getText().toString());
        RecyclerView lives = trader.findViewById(R.id.swipe_target);
        // One adapter item comes before the two lives, which is why the first live is read at
        // position 1 below.
        assertEquals(1 + 2, lives.getAdapter().getItemCount());
        layout(lives);
        View live = lives.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("2024下半年信用债投资策略", ((TextView) live.findViewById(R.id.tv_content)).getText().toString());
        live.findViewById(R.id.root_view).performClick();
        settle(1000);
        // A substring match on the full URL checks the path and the liveId parameter; the recorded
        // list is the failure message.
        assertTrue(requests.toString(), requests.stream().anyMatch(u -> u.contains("/app-v3/live/getLiveDetail?") && u.contains("liveId=7001")));
    }

    @Test
    public void aFailedLoadOffersARetryThatLoadsTheTraders() throws Exception {
        AtomicBoolean offline = offlineSwitch();
        // The switch is on before the screen opens, so its first load fails.
        offline.set(true);
        BondTraderActivity traders = open(new Intent(RuntimeEnvironment.getApplication(), BondTraderActivity.class)
                .putExtra("icon_title", "债市大咖"));
        settle(1000);
        View error = traders.findViewById(R.id.empty_view);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.VISIBLE, error.findViewById(R.id.rl_error).getVisibility());

        offline.set(false);
        // Once the backend answers again, tapping the error image must reload the first page and
        // hide the empty view.
        error.findViewById(R.id.iv_error).performClick();
        settle(1000);
        ListView list = traders.findViewById(R.id.swipe_target);
        assertEquals(20, list.getAdapter().getCount() - list.getHeaderViewsCount());
        assertEquals(View.GONE, error.getVisibility());
    }

    // ---- helpers ----

    private static void layout(View list) {
        layout(list, 320, 4000);
    }

    /** The URLs the app requests from now on. */
    private static List<String> recordRequests() {
        // The interceptor runs on OkHttp's threads while the test reads on the main thread, and a
        // CopyOnWriteArrayList allows both.
        List<String> urls = new CopyOnWriteArrayList<>();
        // newBuilder keeps the current client's settings and adds the interceptor, and initClient
        // makes the result the client that later requests use.
        OkHttpUtils.initClient(OkHttpUtils.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            urls.add(chain.request().url().toString());
            // The request goes on unchanged; the interceptor only records its URL.
            return chain.proceed(chain.request());
        }).build());
        return urls;
    }

    @Test
    public void aFailedLoadMoreLoadsTheSamePageAgain() throws Exception {
        // The switch stays off here, so the first page of 20 loads normally.
        AtomicBoolean offline = offlineSwitch();
        BondTraderActivity traders = open(new Intent(RuntimeEnvironment.getApplication(), BondTraderActivity.class)
                .putExtra("icon_title", "债市大咖"));
        settle(1000);
        ListView list = traders.findViewById(R.id.swipe_target);
        SwipeLayout swipe = traders.findViewById(R.id.swipe_layout);
        assertEquals(20, list.getAdapter().getCount() - list.getHeaderViewsCount());

        offline.set(true);
        swipe.setLoadingMore(true);
        settle(1000);
        // The failed load-more leaves the 20 rows unchanged.
        assertEquals(20, list.getAdapter().getCount() - list.getHeaderViewsCount());

        offline.set(false);
        swipe.setLoadingMore(true);
        settle(1000);
        // Reaching 22, not more, shows the retry fetched the second page again instead of moving
        // past it.
        assertEquals(22, list.getAdapter().getCount() - list.getHeaderViewsCount());
    }
}
