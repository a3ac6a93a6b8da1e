/*
 * Lets the user edit a nickname and returns the edited name to the caller. initViews reads the
 * "nickname" extra and cuts it to at most 11 characters. It fills the field and opens the
 * keyboard, then attaches a text watcher. The watcher enables the save button only while the
 * trimmed text is non-empty and the raw text differs from that starting value, and updateSaveAlpha
 * dims the button whenever it is disabled. Saving returns the trimmed text with RESULT_OK under
 * the same "nickname" key; the back button finishes without setting a result.
 */
package com.fenlatec.media.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.fenlatec.media.R;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.utils.KeyboardUtils;
import com.fenlatec.media.widget.AutoToolbar;

public class ModifyNickActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    AutoToolbar toolbar;
    @BindView(R.id.edt_nick)
    EditText edtNick;
    @BindView(R.id.btn_editor)
    TextView btnSure;
    @BindView(R.id.ib_black_back)
    ImageButton mIbBack;
    @BindView(R.id.title_text)
    TextView mTitleText;

    /**
     * Starting nickname that each edit is compared against. The save handler also overwrites it
     * with the trimmed text that is returned.
     */
    String originalNickname = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_nick);
        setStatusBarDarkFont();
        initViews();
    }

    private void initViews() {
        initToolbarWithBack(toolbar, false, "修改昵称", false);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mTitleText.setTextColor(ContextCompat.getColor(this, R.color.color_17181a));
        mIbBack.setVisibility(View.VISIBLE);
        mIbBack.setOnClickListener(this);
        btnSure.setText("保存");
        btnSure.setVisibility(View.VISIBLE);
        originalNickname = getIntent().getStringExtra("nickname");
        // A null or empty extra becomes "" so that the length check and the equals calls in the
        // watcher never see null.
        if (TextUtils.isEmpty(originalNickname)) {
            originalNickname = "";
        }
        // Longer names are cut to their first 11 characters. For example, a 14-character name
        // keeps characters 0 through 10, and that cut value is what later edits are compared with.
        if (originalNickname.length() > 11) {
            originalNickname = originalNickname.substring(0, 11);
        }
        // The text is set before the watcher is attached, so prefilling does not run the enable
        // check. The cursor is then placed at the end of the text.
        edtNick.setText(originalNickname);
        edtNick.setSelection(originalNickname.length());
        edtNick.setFocusable(true);
        KeyboardUtils.showKeyboard(edtNick, ModifyNickActivity.this);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is both stored and returned, so surrounding spaces never reach
                // the caller.
                originalNickname = edtNick.getText().toString().trim();
                setResult(RESULT_OK, new Intent().putExtra("nickname", originalNickname));
                finish();
            }
        });
        // Needed because the prefilled text was set before the watcher existed, so no callback has
        // disabled the button yet.
        btnSure.setEnabled(false);
        edtNick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Disabled at the start of every change; onTextChanged and afterTextChanged decide
                // again right after.
                btnSure.setEnabled(false);
                updateSaveAlpha();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The trimmed text must be non-empty, and the raw text must differ from the
                // starting name. The comparison is untrimmed. afterTextChanged runs after this and
                // applies the same check.
                if (!TextUtils.isEmpty(edtNick.getText().toString().trim()) && (!originalNickname.equals(edtNick.getText().toString()))) {
                    btnSure.setEnabled(true);
                    updateSaveAlpha();
                } else {
                    btnSure.setEnabled(false);
                    updateSaveAlpha();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: with a starting name of "Tom" and a field reading "Tom ", the trimmed
                // text is non-empty and the raw text differs, so saving is enabled and returns
                // "Tom".
                if (TextUtils.isEmpty(edtNick.getText().toString().trim()) || originalNickname.equals(edtNick.getText().toString())) {
                    btnSure.setEnabled(false);
                } else {
                    btnSure.setEnabled(true);
                }
                updateSaveAlpha();
            }
        });
    }

    @Override
    protected void onPause() {
        // Hides the keyboard that initViews opened whenever the screen pauses, including when it
        // finishes.
        KeyboardUtils.hideKeyboard(edtNick, ModifyNickActivity.this);
        super.onPause();
    }

    /**
     * Reads isEnabled, so it must run after each setEnabled call. Enabled is shown at full opacity
     * and disabled at 0.5.
     */
    private void updateSaveAlpha() {
        if (btnSure.isEnabled()) {
            btnSure.setAlpha(1.0f);
        } else {
            btnSure.setAlpha(0.5f);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled here. It finishes without setResult, so the caller gets
        // no RESULT_OK and ignores the result.
        switch (v.getId()) {
            case R.id.ib_black_back:
                finish();
                break;
            default:
                break;
        }
    }
}
