package com.fenlatec.media.activity.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenlatec.media.JobTestBase;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.MainActivity;
import com.fenlatec.media.activity.asset.potential.AssetPotentialActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The pre-issue bond screen, reached from a card of the pre-issue strip on the asset tab: its info
 * and disclosure tabs, follow, apply to learn more and bargain, against the stub server.
 */
public class PreIssueJobsTest extends JobTestBase {
    private static final String COMPANY = "江南城建投资集团";

    /** Logs in, opens the asset tab and taps the pre-issue card of COMPANY. */
    private static AssetPotentialActivity openPreIssue(String phone, String password) throws Exception {
        MainActivity home = homeLoggedInAs(phone, password);
        click(home, R.id.tv_asset);
        View card = null;
        for (int waited = 0; card == null && waited < 5000; waited += 500) {
            settle(500);
            TextView name = withText(home.getWindow().getDecorView(), COMPANY, R.id.tv_company_name);
            card = name == null ? null : (View) name.getParent();
        }
        assertNotNull("no pre-issue card of " + COMPANY, card);
        card.performClick();
        AssetPotentialActivity screen = openNext(AssetPotentialActivity.class);
        settle(1500);
        return screen;
    }

    @Test
    public void aPreIssueCardShowsTheBondsInfoAndItsDisclosures() throws Exception {
        AssetPotentialActivity screen = openPreIssue("13800000001", "abc12345");
        View root = screen.getWindow().getDecorView();
        assertEquals(COMPANY, ((TextView) screen.findViewById(R.id.title_text)).getText().toString());
        List<String> texts = texts(screen.findViewById(R.id.ll_bond_info));
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList(
                "发行人", COMPANY, "城投", "江苏南京", "企业债", "公募", "12", "5年", "4.8-5.2", "中诚信国际", "城市基础设施建设及补充流动资金")));

        withText(root, "信息披露", 0).performClick();
        settle(1500);
        assertNotNull(texts(root).toString(), withText(root, "江南城建预发行公告.pdf", R.id.tv_file_name));
    }

    @Test
    public void followingAPreIssueBondListsItAmongTheUsersFollowedDebts() throws Exception {
        AssetPotentialActivity screen = openPreIssue("13800000001", "abc12345");
        click(screen, R.id.tv_follow);
        assertEquals("已关注", ((TextView) screen.findViewById(R.id.tv_follow)).getText().toString());
        JsonObject follow = server.holds("follows").get(server.holds("follows").size() - 1);
        assertEquals(10001, follow.get("userid").getAsLong());
        assertEquals(2, follow.get("type").getAsInt());
        assertEquals(501, follow.get("id").getAsLong());
    }

    @Test
    public void applyingToLearnMoreSendsTheChosenInterestForThisBond() throws Exception {
        AssetPotentialActivity screen = openPreIssue("13800000001", "abc12345");
        int before = server.holds("applications").size();
        click(screen, R.id.tv_send_project);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no apply popup", pop);
        View popView = pop.getContentView();
        ((View) withText(popView, "现场调研", R.id.tv_title).getParent()).performClick();
        settle(300);
        popView.findViewById(R.id.tv_submit).performClick();
        settle(1500);

        List<JsonObject> applications = server.holds("applications");
        assertEquals(before + 1, applications.size());
        JsonObject apply = applications.get(applications.size() - 1);
        assertEquals("501", apply.get("debtId").getAsString());
        assertEquals("4", apply.get("interestContent").getAsString());
        assertEquals("申请已提交，客户经理会尽快与您联系", dialogText(R.id.tv_content));
    }

    @Test
    public void aBidWithinThePreIssueCouponRangeIsSaved() throws Exception {
        AssetPotentialActivity screen = openPreIssue("13800000001", "abc12345");
        click(screen, R.id.tv_apply_bargain);
        Dialog bargain = ShadowDialog.getLatestDialog();
        assertEquals("票面利率区间：4.8% - 5.2%", ((TextView) bargain.findViewById(R.id.tv_range)).getText().toString());
        ((TextView) bargain.findViewById(R.id.et_price)).setText("5.0");
        bargain.findViewById(R.id.tv_submit).performClick();
        settle(1500);

        JsonObject bid = server.holds("bids").get(server.holds("bids").size() - 1);
        assertEquals(10001, bid.get("userid").getAsLong());
        assertEquals("501", bid.get("relationId").getAsString());
        assertEquals("5.0", bid.get("price").getAsString());
        assertEquals("DEBENTURE_EXT", bid.get("type").getAsString());
        assertEquals("您的报价5.0%已提交，客户经理会尽快与您联系", dialogText(R.id.tv_content));
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** The first TextView under root showing text (and having the id, unless 0). */
    private static TextView withText(View root, String text, int id) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && (id == 0 || root.getId() == id)) {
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

    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root instanceof TextView) {
            texts.add(((TextView) root).getText().toString());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }
}
