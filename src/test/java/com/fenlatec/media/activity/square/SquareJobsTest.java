package com.fenlatec.media.activity.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlatec.media.JobTestBase;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.MainActivity;
import com.fenlatec.media.activity.jpushmessage.MessageActivity;
import com.fenlatec.media.db.DaoManager;
import com.fenlatec.media.db.DaoSession;
import com.fenlatec.media.views.SwipeLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

/** The square's posts as the app reaches them: from a message of scene 8 in the message centre, and the report link of a user card. */
public class SquareJobsTest extends JobTestBase {

    @Before
    public void emptyMessageBox() {
        DaoSession session = DaoManager.getInstance(RuntimeEnvironment.getApplication()).getSession();
        session.getMessageDao().deleteAll();
        session.getRedDotMessageDao().deleteAll();
    }

    /** The detail: author, text, pictures, tags and counts; 20 likers then the rest on scroll; comments 20 a page. */
    @Test
    public void userReadsAPostFromAMessage() throws Exception {
        DynamicDetailActivity detail = detailFromMessage("13800000001", "abc12345", 8104);
        View header = header(detail);
        assertEquals("林小满", text(header, R.id.tv_name));
        assertEquals("三张图看懂本周信用利差走势", text(header, R.id.tv_content).trim());
        RecyclerView pictures = (RecyclerView) ((ViewGroup) header.findViewById(R.id.fl_dynamic_detail_container)).getChildAt(0);
        assertEquals(3, pictures.getAdapter().getItemCount());
        assertEquals("信用债", text(header, R.id.tv_dynamic_tag_1));
        assertEquals("城投债", text(header, R.id.tv_dynamic_tag_2));
        assertEquals(View.INVISIBLE, header.findViewById(R.id.tv_dynamic_tag_3).getVisibility());
        assertEquals("22", text(header, R.id.tv_praise_count));
        assertEquals("全部25条评论", text(header, R.id.comment_count));

        RecyclerView likers = header.findViewById(R.id.rv_praise);
        assertEquals(20, likers.getAdapter().getItemCount());
        layout(likers, 200, 60);
        for (int i = 0; i < 100 && likers.getAdapter().getItemCount() == 20; i++) {
            likers.scrollBy(10, 0);
            settle(100);
        }
        assertEquals(22, likers.getAdapter().getItemCount());

        RecyclerView comments = detail.findViewById(R.id.swipe_target);
        assertEquals(21, comments.getAdapter().getItemCount());
        ((SwipeLayout) detail.findViewById(R.id.swipe_layout)).setLoadingMore(true);
        settle(1000);
        assertEquals(26, comments.getAdapter().getItemCount());
        layout(comments, 320, 20000);
        assertEquals("赞一个", text(comments.findViewHolderForAdapterPosition(25).itemView, R.id.tv_content));
        assertEquals("匿名", text(comments.findViewHolderForAdapterPosition(7).itemView, R.id.tv_name));
    }

    // ---- helpers ----

    /** Logs in, receives a push of scene 8 naming the post, and opens it from the message centre. */
    private static DynamicDetailActivity detailFromMessage(String phone, String pwd, long topicId) throws Exception {
        MainActivity home = homeLoggedInAs(phone, pwd);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"scene\":8,\"type\":5,\"content\":\"动态消息\",\"topicid\":" + topicId + "}"));
        settle(100);
        home.findViewById(R.id.ib_message_center).performClick();
        MessageActivity centre = openNext(MessageActivity.class);
        RecyclerView list = centre.findViewById(R.id.swipe_target);
        settle(700);
        Thread.sleep(650);
        layout(list, 320, 4000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item).performClick();
        DynamicDetailActivity detail = openNext(DynamicDetailActivity.class);
        settle(1000);
        return detail;
    }

    /** The detail's header: the first row of its comment list. */
    private static View header(DynamicDetailActivity detail) {
        RecyclerView comments = detail.findViewById(R.id.swipe_target);
        layout(comments, 320, 20000);
        return comments.findViewHolderForAdapterPosition(0).itemView;
    }

    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }
}
