/*
 * Tests PicSelectAdapter in a three-column grid laid out at 360x1000, so its cells have holders
 * and their checkboxes can be tapped. With the camera cell on, a selection handed in already
 * holding nine paths refuses another with a toast. With the camera cell off, the cell at position
 * 0 is the first picture.
 */
package com.fenlatec.media.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenlatec.media.R;
import com.fenlatec.media.activity.square.LocalImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The picker's grid: a selection handed in at the limit takes no more; without the camera cell the first cell is the first picture. */
@RunWith(RobolectricTestRunner.class)
public class PicSelectAdapterTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Measures and lays out with exact specs, since holders exist only after layout; 360 pixels
     * split into three columns gives cells 120 pixels wide.
     */
    private RecyclerView grid(PicSelectAdapter adapter) {
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 3));
        grid.setAdapter(adapter);
        grid.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 360, 1000);
        return grid;
    }

    /**
     * Image items with only their path set.
     */
    private static List<LocalImageLoader.ImageItem> pictures(String... paths) {
        List<LocalImageLoader.ImageItem> items = new ArrayList<>();
        for (String path : paths) {
            LocalImageLoader.ImageItem item = new LocalImageLoader.ImageItem();
            item.path = path;
            items.add(item);
        }
        return items;
    }

    /**
     * Clicks the checkbox inside the cell at the given adapter position.
     */
    private static void tapCheckBox(RecyclerView grid, int position) {
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cb_image_select).performClick();
    }

    @Test
    public void aSelectionHandedInAtTheLimitTakesNoMore() {
        // true turns the camera cell on, so the single picture sits at position 1.
        PicSelectAdapter adapter = new PicSelectAdapter(activity, pictures("/sdcard/a.jpg"), true);
        List<String> nine = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            nine.add("/sdcard/" + i + ".jpg");
        }
        // Nine paths that are not among the grid's pictures reach the limit before any tap.
        adapter.setSelectedPaths(nine);
        tapCheckBox(grid(adapter), 1);
        assertEquals(9, adapter.getSelectedPaths().size());
        // The size stays at 9, and the toast names the limit of nine pictures.
        assertEquals("最多选择9张图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutTheCameraTheFirstCellIsTheFirstPicture() {
        // false turns the camera cell off, so a.jpg sits at position 0.
        PicSelectAdapter adapter = new PicSelectAdapter(activity, pictures("/sdcard/a.jpg", "/sdcard/b.jpg"), false);
        tapCheckBox(grid(adapter), 0);
        // The selection holds exactly the first path.
        assertEquals(Collections.singletonList("/sdcard/a.jpg"), adapter.getSelectedPaths());
    }
}
