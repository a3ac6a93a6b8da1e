package com.fenlatec.media.activity.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlatec.media.JobTestBase;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.MainActivity;
import com.fenlatec.media.activity.asset.details.AssetsDetailsActivity;

import org.junit.Test;

/** The debt detail screens (kind 1 and kind 2) reached from the Asset tab, against the stub backend. */
public class DebtDetailsJobsTest extends JobTestBase {

    @Test
    public void bondDetailsShowTableAndAnalysisAndFollowHolds() throws Exception {
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        assetRow(home, "19华信01").findViewById(R.id.rel_detail).performClick();
        AssetsDetailsActivity details = openNext(AssetsDetailsActivity.class);
        settle(1500);
        assertEquals("华信控股集团2019年公开发行公司债券(第一期)", text(details, R.id.tv_full_content));
        assertEquals("公募", text(details, R.id.tv_method_content));
        assertEquals("中诚信国际", text(details, R.id.tv_agency_content));
        assertEquals("5年", text(details, R.id.tv_term_content));
        assertEquals(3, ((ViewGroup) details.findViewById(R.id.ell_read)).getChildCount());

        click(details, R.id.tv_follow);
        assertEquals("已关注", text(details, R.id.tv_follow));
        assertEquals(1, server.holds("follows").size());
    }

    // ---- steps ----

    /** Scrolls the Asset tab's list down to the bond row named debtShort and returns it, as a user finds it. */
    private static View assetRow(MainActivity home, String debtShort) throws InterruptedException {
        RecyclerView list = (RecyclerView) home.findViewById(R.id.swipe_target);
        for (int scrolls = 0; scrolls < 30; scrolls++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_asset_name);
                if (name != null && debtShort.equals(name.getText().toString())) {
                    return list.getChildAt(i);
                }
            }
            list.scrollBy(0, list.getHeight() / 2);
            settle(100);
        }
        throw new AssertionError("no row " + debtShort);
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
