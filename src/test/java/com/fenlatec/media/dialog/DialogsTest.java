/*
 * Shows each dialog on a bare Robolectric activity, drives it through its views by id, and records
 * what its listener hands back. CommomDialog reports cancel as false and submit as true;
 * BargainingDialog refuses an empty or out-of-range price and submits a valid one with its type;
 * ActionSheetDialog reports the tapped item's number and text and then closes.
 */
package com.fenlatec.media.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlatec.media.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The prompts the jobs go through: certification prompts, the bond bid, the photo picker sheet. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void commonDialogReportsWhichButtonAndShowsCancelOnlyWhenGiven() {
        final List<Boolean> answers = new ArrayList<>();
        // The listener dismisses the dialog itself, so the isShowing check after cancel holds
        // whether or not the dialog also closes on its own.
        CommomDialog dialog = new CommomDialog(activity, "去认证？", (d, confirm) -> {
            answers.add(confirm);
            d.dismiss();
        });
        dialog.setTitle("认证提示");
        dialog.show();
        // No cancel text has been given yet, so the cancel button starts hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_cancel).getVisibility());
        assertEquals("认证提示", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("去认证？", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());

        // Giving a cancel text makes the cancel button visible; the setters return the dialog,
        // which lets them chain.
        dialog.setCancelText("暂不").setSubmitText("去认证");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_cancel).getVisibility());
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());

        dialog.show();
        dialog.findViewById(R.id.tv_submit).performClick();
        // Answers arrive in click order: cancel first as false, then submit as true.
        assertEquals(2, answers.size());
        assertFalse(answers.get(0));
        assertTrue(answers.get(1));
    }

    @Test
    public void bidOutsideTheCouponRangeIsRefusedAndAValidOneIsSubmitted() {
        final List<Map<String, String>> submitted = new ArrayList<>();
        final List<String> texts = new ArrayList<>();
        BargainingDialog dialog = new BargainingDialog(activity);
        dialog.setType("DEBENTURE");
        // These two prices bound the bid: 7 falls outside and is refused, 5.8 falls inside and is
        // sent.
        dialog.setPrices("5.0", "6.5");
        dialog.setSubmitListener((params, text) -> {
            submitted.add(params);
            texts.add(text);
        });
        dialog.show();
        EditText price = (EditText) dialog.findViewById(R.id.et_price);
        TextView error = (TextView) dialog.findViewById(R.id.tv_error);

        // Submitting with the field still empty shows the error text and sends nothing.
        dialog.findViewById(R.id.tv_submit).performClick();
        assertEquals(View.VISIBLE, error.getVisibility());
        price.setText("7");
        dialog.findViewById(R.id.tv_submit).performClick();
        assertTrue(submitted.isEmpty());

        price.setText("5.8");
        dialog.findViewById(R.id.tv_submit).performClick();
        assertEquals(1, submitted.size());
        assertEquals("5.8", submitted.get(0).get("price"));
        assertEquals("DEBENTURE", submitted.get(0).get("type"));
        // The listener's second argument is the price with a percent sign, so "5.8" becomes
        // "5.8%"; a valid submit also hides the error again.
        assertEquals("5.8%", texts.get(0));
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void sheetItemReportsItsChoiceAndClosesTheSheet() {
        final List<String> chosen = new ArrayList<>();
        new ActionSheetDialog(activity, null, null).build()
                .addItem("立即拍照", ActionSheetDialog.SheetItemColor.Blue, (which, text) -> chosen.add(which + text))
                .addItem("从本地相册选取", ActionSheetDialog.SheetItemColor.Blue, (which, text) -> chosen.add(which + text))
                .show();
        // show is called at the end of the builder chain, so the dialog is fetched back from
        // ShadowDialog as the most recently shown one.
        Dialog sheet = ShadowDialog.getLatestDialog();
        LinearLayout items = (LinearLayout) sheet.findViewById(R.id.ll_content);
        assertEquals(2, items.getChildCount());

        items.getChildAt(1).performClick();
        // Tapping the second child reports which as 2, so item numbers start at 1, joined to the
        // item's text; the sheet then closes.
        assertEquals("2从本地相册选取", chosen.get(0));
        assertFalse(sheet.isShowing());
    }
}
