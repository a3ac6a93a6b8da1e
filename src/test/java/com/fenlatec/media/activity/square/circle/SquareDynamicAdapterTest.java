/*
 * Checks that SquareDynamicAdapter clears a live row's text when a holder first bound to a live
 * with content is bound again to a live whose originalStatus is true.
 */
package com.fenlatec.media.activity.square.circle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenlatec.media.R;
import com.fenlatec.media.data.bean.DynamicBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The square's feed: a live row bound again for a live whose post is gone keeps no text of the row before. */
@RunWith(RobolectricTestRunner.class)
public class SquareDynamicAdapterTest {

    /**
     * Builds a live post from JSON with Gson; only content and originalStatus differ between the
     * two.
     */
    private static DynamicBean live(String content, boolean gone) {
        return new Gson().fromJson("{\"target\":\"7001\",\"userId\":10002,\"liveUid\":10002,\"content\":\"" + content
                + "\",\"originalStatus\":" + gone + "}", DynamicBean.class);
    }

    @Test
    public void aRecycledLiveRowForAGonePostShowsNoEarlierText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SquareDynamicAdapter adapter = new SquareDynamicAdapter(new View(activity), null);
        List<DynamicBean> lives = new ArrayList<>();
        lives.add(live("债市早参直播", false));
        lives.add(live("已删除的直播", true));
        adapter.setData(lives);
        // One holder of the live type is bound to position 1 and then 2, one more than the list
        // indexes 0 and 1.
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(activity), adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        TextView text = row.itemView.findViewById(R.id.tv_live_content);
        // The content is shown after a leading space.
        assertEquals(" 债市早参直播", text.getText().toString());
        adapter.bindViewHolder(row, 2);
        // Binding the gone live leaves no text from the earlier live.
        assertEquals("", text.getText().toString());
    }
}
