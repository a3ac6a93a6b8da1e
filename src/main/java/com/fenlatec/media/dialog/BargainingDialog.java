/*
 * Dialog for entering a bid rate. onCreate inflates dialog_bargaining and shows the allowed range;
 * setPrices stores the bounds as strings and refreshes that text. On submit, onClick accepts a
 * value only if it parses as a number above zero and lies within whichever bounds parse; a bound
 * that does not parse is not checked. On success the listener receives the params map and the text
 * with "%" added, and the dialog stays open; without a listener the dialog just dismisses. The
 * three listener setters all set the same field.
 */
package com.fenlatec.media.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlatec.media.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The bid ("砍价") on a bond: the user types a coupon rate within the bond's range
 * [couponRateM, couponRateX]; a valid rate goes to the listener as the request parameters
 * (price, type) and the text shown in the confirmation.
 */
public class BargainingDialog extends Dialog implements View.OnClickListener {

    public interface OnPriceSubmitListener {
        void onSubmit(Map<String, String> params, String priceText);
    }

    private String type;
    private String rateMin;
    private String rateMax;
    private OnPriceSubmitListener listener;
    private TextView rangeView;
    private EditText priceEdit;
    private TextView errorView;

    public BargainingDialog(Activity activity) {
        super(activity, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bargaining);
        rangeView = (TextView) findViewById(R.id.tv_range);
        priceEdit = (EditText) findViewById(R.id.et_price);
        errorView = (TextView) findViewById(R.id.tv_error);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        // setPrices may run before the views exist, so the range is bound again here once they do.
        bindRange();
    }

    /** "DEBENTURE" for an issued bond, "DEBENTURE_EXT" for a pre-issue one; sent as the type. */
    public void setType(String type) {
        this.type = type;
    }

    public void setPrices(String couponRateM, String couponRateX) {
        rateMin = couponRateM;
        rateMax = couponRateX;
        bindRange();
    }

    public void setSubmitListener(OnPriceSubmitListener listener) {
        this.listener = listener;
    }

    public void setOnPriceSubmitListener(OnPriceSubmitListener listener) {
        this.listener = listener;
    }

    public void setOnConfirmListener(OnPriceSubmitListener listener) {
        this.listener = listener;
    }

    private void bindRange() {
        // rangeView is null before onCreate; the stored bounds are shown later.
        if (rangeView != null) {
            rangeView.setText(getContext().getString(R.string.bargain_range, text(rateMin), text(rateMax)));
        }
    }

    private static String text(String rate) {
        // A null or empty bound is shown as "--".
        return TextUtils.isEmpty(rate) ? "--" : rate;
    }

    /**
     * Gives null for null, empty or non-numeric text, so callers treat all of these as "no value";
     * trimming lets " 5.5 " parse.
     */
    private static Double parse(String s) {
        try {
            return TextUtils.isEmpty(s) ? null : Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        // Any click other than submit (the cancel view) closes the dialog.
        if (v.getId() != R.id.tv_submit) {
            dismiss();
            return;
        }
        String input = priceEdit.getText().toString().trim();
        Double price = parse(input);
        Double min = parse(rateMin);
        Double max = parse(rateMax);
        // Empty, non-numeric, zero or negative input all show the same message.
        if (price == null || price <= 0) {
            errorView.setText(R.string.bargain_price_empty);
            errorView.setVisibility(View.VISIBLE);
            return;
        }
        // With bounds "4.5" and "6", input "7" fails here and "5" passes; with an empty max bound,
        // any positive value above 4.5 passes.
        if ((min != null && price < min) || (max != null && price > max)) {
            errorView.setText(getContext().getString(R.string.bargain_price_out_of_range, text(rateMin), text(rateMax)));
            errorView.setVisibility(View.VISIBLE);
            return;
        }
        // Hides an error left by an earlier attempt.
        errorView.setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        // Sends the trimmed text as typed, so "5.50" stays "5.50" rather than becoming a
        // reformatted number.
        params.put("price", input);
        if (type != null) {
            params.put("type", type);
        }
        if (listener != null) {
            // Input "5.5" gives the text "5.5%".
            listener.onSubmit(params, input + "%");
        } else {
            dismiss();
        }
    }
}
