/*
 * A comment input bar that combines a text field, a face/keyboard toggle, a send or gift button
 * and an embedded face panel. Each real text change runs through one watcher. It re-renders emoji
 * tags as spans, enables or disables the send button, swaps send and gift when gift mode is on,
 * trims the text to maxLength and then attaches any extra watcher. The panel's face and delete
 * callbacks edit the same field through FaceManager. Touches outside rootView's bounds, or
 * rootView losing focus, close the panel and keyboard through hidePanel. getEditStr turns the
 * visible text into a tagged string capped at MAX_EDIT_LENGTH.
 */
package com.fenlatec.media.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlatec.media.R;
import com.fenlatec.media.utils.EmojiUtil;
import com.fenlatec.media.utils.FaceManager;
import com.fenlatec.media.utils.KeyboardUtils;

/**
 * Function:评论框
 */
public class EmojiColumn extends LinearLayout implements View.OnClickListener, FacePanelView.OnFaceSelectListener {
    /**
     * The last string the watcher processed. The watcher's own setText calls fire it again, and
     * when the string content is unchanged the comparison makes that nested call do nothing.
     */
    String lastText;
    @BindView(R.id.et_comment)
    EditText et_comment;
    @BindView(R.id.rootView)
    View rootView;
    @BindView(R.id.btnFace)
    TextView btnFace;
    @BindView(R.id.btnKey)
    TextView btnKey;
    @BindView(R.id.divider_up)
    View divider_up;
    @BindView(R.id.divider_bottom)
    View divider_bottom;
    @BindView(R.id.btnGift)
    ImageView btnGift;
    @BindView(R.id.ll_whole)
    LinearLayout ll_whole;
    @BindView(R.id.btnSend)
    TextView btnSend;
    @BindView(R.id.mContainer)
    FrameLayout mContainer;
    private FacePanelView facePanel;
    private Context context;
    private boolean giftNeedShow;
    private TextWatcher extraWatcher;
    private HideListener hideListener;
    private PopKeyboardListener popKeyboardListener;
    private MaxLengthListener maxLengthListener;
    /**
     * Caps the converted string that getEditStr returns, which can be longer than the visible
     * text; maxLength limits the visible field instead.
     */
    private static final int MAX_EDIT_LENGTH = 250;//最大长度
    /**
     * Enforced by limitLength after each text change and passed to FaceManager when a face is
     * inserted.
     */
    private int maxLength = 150;//最大长度
    /**
     * Reused by every dispatchTouchEvent call instead of being allocated per event.
     */
    private Rect hitRect = new Rect();
    /**
     * Zero means unset. When the field is blank the watcher then falls back to iTextColor5 here
     * and to no background for sendBackgroundRes.
     */
    private int sendTextColor = 0;
    private int sendBackgroundRes = 0;
    @BindView(R.id.ll_input)
    LinearLayout ll_input;
    private SpecialShowListener specialShowListener;

    /**
     * Cleared on ACTION_UP and set again one second later; see onTouchEvent.
     */
    private boolean clickEnabled = true;

    /**
     * No attributes are read here, so giftNeedShow stays false and the send button is shown.
     */
    public EmojiColumn(Context context) {
        super(context);
        init(context);
    }

    //初始化
    public EmojiColumn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
        // This runs after init because it writes to views that init binds (et_comment, ll_input,
        // btnGift).
        readAttributes(context, attrs);
    }

    //初始化属性
    public EmojiColumn(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        readAttributes(context, attrs);
    }

    public void setHideListner(HideListener hideListener) {
        this.hideListener = hideListener;
    }

    /*
     * 初始化
     */
    private void init(Context context) {
        // Inflates the layout into this view and binds the annotated fields; every later view
        // access depends on this line.
        ButterKnife.bind(View.inflate(context, R.layout.template_emoji_edit, this));
        this.context = context;
        //默认表情
        showFaceButton();

        // giftNeedShow is still false here; XML attributes, read after init, switch to the gift
        // button. setGiftNeedShow
        // called later does not change this initial button.
        if (giftNeedShow) {
            showGiftButton();
        } else {
            showSendButton();
        }


        rootView = findViewById(R.id.rootView);
        // The face panel becomes mContainer's only child and stays hidden until btnFace is
        // clicked.
        facePanel = new FacePanelView(context);
        mContainer.removeAllViews();
        mContainer.addView(facePanel);
        mContainer.setVisibility(View.GONE);
        // Calling this class's setOnFocusChangeListener later replaces this listener on
        // et_comment, which stops these pop-keyboard callbacks.
        et_comment.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (v.equals(et_comment)) {
                    if (hasFocus) {
                        if (popKeyboardListener != null) {
                            popKeyboardListener.onPopKeyboard();
                        }
                    }
                }

            }
        });
        facePanel.setListener(this);
        // Clears the input background; readAttributes may then set ec_inputBackground.
        ll_input.setBackgroundResource(0);
        bindListeners();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled;
        // The touch is tested against rootView's bounds in its parent's coordinates. A touch
        // outside them is consumed here, never reaches children, and closes the panel and
        // keyboard.
        hitRect.set(rootView.getLeft(), rootView.getTop(), rootView.getRight(), rootView.getBottom());
        if (!hitRect.contains((int) ev.getX(), (int) ev.getY())) {
            hidePanel();
            handled = true;
        } else {
            handled = super.dispatchTouchEvent(ev);
        }
        return handled;
    }


    /**
     * Only later edits are limited. Text already longer is trimmed at the next text change.
     */
    public void setMaxLenth(int length) {
        this.maxLength = length;
    }

    //pop键盘回调
    public void setOnPopKeyboardListener(PopKeyboardListener popKeyboardListener) {
        this.popKeyboardListener = popKeyboardListener;
    }


    private void bindListeners() {
        btnFace.setOnClickListener(this);
        btnKey.setOnClickListener(this);

        rootView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hidePanel();
                }
            }
        });
        et_comment.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.equals(s.toString(), lastText)) {  // 确保真实内容发生改变就解析
                    lastText = s.toString();
                    if (EmojiUtil.hasEmojiTags(s)) {
                        // Replacing the text fires this watcher again with the rendered content.
                        // The cursor is then moved to the end, because setText would otherwise
                        // leave it at the start.
                        et_comment.setText(EmojiUtil.toEmojiSpannable(new SpannableStringBuilder(s), 1));
                        et_comment.setSelection(et_comment.length());//最后一个位置
                    }


                    // Without gift mode only the send button's state changes. For example, "   "
                    // trims to empty, so send is disabled and uses the custom colour and
                    // background when they are set.
                    if (!giftNeedShow) {
                        if (TextUtils.isEmpty(getEditStr().trim())) {

                            btnSend.setEnabled(false);
                            if (sendTextColor != 0) {
                                btnSend.setTextColor(sendTextColor);

                            } else {
                                btnSend.setTextColor(getContext().getResources().getColor(R.color.iTextColor5));
                            }
                            if (sendBackgroundRes != 0) {
                                btnSend.setBackgroundResource(sendBackgroundRes);
                            } else {
                                btnSend.setBackgroundResource(0);

                            }
                        } else {

                            // Non-blank text always gets round_yellow, even when sendTextColor is
                            // set.
                            btnSend.setEnabled(true);
                            btnSend.setTextColor(ContextCompat.getColor(context, R.color.round_yellow));

                        }
                    } else {


                        // In gift mode any text shows the send button, and whitespace-only text
                        // shows it disabled. An empty field brings back the gift button, unless
                        // specialShowListener is set and handles the display instead.
                        if (!TextUtils.isEmpty(s.toString())) {
                            showSendButton();

                            if (TextUtils.isEmpty(getEditStr().trim().toString())) {
                                btnSend.setEnabled(false);
                                btnSend.setTextColor(ContextCompat.getColor(context, R.color.iTextColor5));

                            } else {
                                btnSend.setEnabled(true);
                                btnSend.setTextColor(ContextCompat.getColor(context, R.color.round_yellow));


                            }
                        } else {

                            btnSend.setTextColor(ContextCompat.getColor(context, R.color.iTextColor5));
                            if (specialShowListener != null) {
                                specialShowListener.onSpecialShow();
                            } else {
                                showGiftButton();
                            }
                        }

                    }

                    // Trimming runs after the button update, so the button reflects the text as it
                    // was before trimming.
                    limitLength();


                    if (null != extraWatcher) {
                        // Removing before adding keeps the extra watcher registered once, however
                        // many changes pass through here. It is only attached here, on a real text
                        // change after setExtraWatcher.
                        et_comment.removeTextChangedListener(extraWatcher);
                        et_comment.addTextChangedListener(extraWatcher);
                    }

                }
            }
        });

    }


    /**
     * 插入品论框
     */
    private void insertText(EditText target, String text, int postion, int maxLength) {
        // Splices text in at postion and re-renders emoji. The field is replaced only when the
        // rendered result has at most maxLength characters; otherwise the insert is dropped. For
        // example, "ab" with "x" at 1 gives "axb". postion must be between 0 and the current
        // length, or substring throws.
        String src = target.getText().toString();
        String result_text = src.substring(0, postion) + text + src.substring(postion);
        SpannableStringBuilder span = EmojiUtil.toEmojiSpannable(result_text, 1);
        if (span.length() <= maxLength) {
            target.setText(span);
            int offset = span.length() - postion;
            target.setSelection(Math.min(postion, target.getText().toString().length()));
        }
    }

    private void limitLength() {
        // For example, with maxLength 150 and 160 characters, characters 150 to 159 are deleted,
        // the cursor goes to 150 and the listener receives 150. The delete and setText re-run the
        // watcher with the shorter text, where this check passes, so it stops.
        Editable editable = et_comment.getText();
        int length = editable.length();

        if (length > maxLength) {
            editable.delete(maxLength, editable.toString().length());
            et_comment.setText(editable);
            et_comment.setSelection(maxLength);

            if (null != maxLengthListener) {
                maxLengthListener.onMaxLengthReached(maxLength);
            }

        }

    }

    public void setOnMaxLengthListener(MaxLengthListener maxLengthListener) {
        this.maxLengthListener = maxLengthListener;
    }


    /**
     * Hides the keyboard and panel, notifies hideListener, then restores the face button and moves
     * focus to btnFace so the text field no longer holds it.
     */
    public void hidePanel() {
        KeyboardUtils.hideViewKeyboardAndClearFocus(et_comment);
        mContainer.setVisibility(View.GONE);
        if (null != hideListener) {
            hideListener.onHide();
        }
        showFaceButton();
        btnFace.setFocusable(true);
        btnFace.requestFocus();
    }

    /**
     * The attributes are the gift flag (default true), the hint and the input background. Without
     * attrs giftNeedShow stays false.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = attrs == null ? null : context.obtainStyledAttributes(attrs, R.styleable.EmojiColumn);
        if (null != typedArray) {
            // Defaults to true when attributes are given but ec_giftNeedShow is absent.
            giftNeedShow = typedArray.getBoolean(R.styleable.EmojiColumn_ec_giftNeedShow, true);
            // Only switches to the gift button. When the flag is false, the send button shown by
            // init stays.
            if (giftNeedShow) {
                showGiftButton();
            }
            String hint = typedArray.getString(R.styleable.EmojiColumn_ec_hint);
            if (!TextUtils.isEmpty(hint)) {
                et_comment.setHint(hint);
            }


            Drawable background = typedArray.getDrawable(R.styleable.EmojiColumn_ec_inputBackground);
            if (null != background) {
                ll_input.setBackgroundDrawable(background);
            }
            // The TypedArray is recycled after all three attributes are read and must not be used
            // after this.
            typedArray.recycle();


        }
    }

    public void setInputBg(int res) {
        if (null != ll_input) {
            ll_input.setBackgroundResource(res);
        }
    }

    public void setDividerClr(int res) {
        // The null check on divider_up stands for both dividers, which are bound and cleared
        // together.
        if (null != divider_up) {
            divider_up.setBackgroundResource(res);
            divider_bottom.setBackgroundResource(res);
        }

    }

    /**
     * 底部背景色
     */
    public void setBgColor(int color) {
        if (null != ll_whole) {
            // The value goes to setBackgroundResource, so callers must pass a resource id, not a
            // colour value.
            ll_whole.setBackgroundResource(color);
        }

    }

    public void setHint(String hint) {
        et_comment.setHint(hint);
    }

    public void setHint(int res) {
        et_comment.setHint(res);
    }


    public void setGiftNeedShow(boolean giftNeedShow) {
        // Only the text watcher reads this flag, so the send/gift choice follows at the next text
        // change.
        this.giftNeedShow = giftNeedShow;
    }

    public void setGiftClick(View.OnClickListener onClickListener) {
        btnGift.setOnClickListener(onClickListener);
    }

    public void setSendClick(View.OnClickListener onClickListener) {
        btnSend.setOnClickListener(onClickListener);
    }

    public void setExtraWatcher(TextWatcher watcher) {
        this.extraWatcher = watcher;
    }

    public void setOnSpecialShowListener(SpecialShowListener specialShowListener) {
        this.specialShowListener = specialShowListener;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        // Redirects to the text field, which replaces the pop-keyboard focus listener installed in
        // init.
        et_comment.setOnFocusChangeListener(onFocusChangeListener);
    }


    public void showKeyButton() {
        btnFace.setVisibility(View.GONE);
        btnKey.setVisibility(View.VISIBLE);
    }

    private void showFaceButton() {
        btnKey.setVisibility(View.GONE);
        btnFace.setVisibility(View.VISIBLE);
    }

    public void showSendButton() {
        btnSend.setVisibility(VISIBLE);
        btnGift.setVisibility(GONE);
    }

    public void showGiftButton() {
        btnGift.setVisibility(VISIBLE);
        btnSend.setVisibility(GONE);
    }


    public void clearText() {
        if (null != et_comment) {
            // This fires the watcher; in gift mode the now empty field brings back the gift button
            // or calls specialShowListener.
            et_comment.setText("");
        }
    }

    public void setBtnSendEnable(boolean enable) {
        btnSend.setClickable(enable);
        btnSend.setEnabled(enable);

    }


    @Override
    public void onFaceSelected(int index) {
        if (null != et_comment) {
            // FaceManager inserts the face into the field, bounded by maxLength.
            FaceManager.getInstance().insertFace(et_comment, index, maxLength);
        }
    }

    @Override
    public void onDeleteClicked() {
        if (null != et_comment) {
            FaceManager.getInstance().deleteFaceOrChar(et_comment);
        }
    }

    public void dismiss() {
        hidePanel();
    }

    public String getEditStr() {
        String result = "";
        if (null != et_comment) {
            result = et_comment.getText().toString();
            // Brackets become <e>/</e> only when both appear and EmojiUtil finds an alias; then
            // every bracket in the string is replaced.
            if (result.contains("[") && result.contains("]")
                    && EmojiUtil.containsAlias(result)) {
                result = result.replace("[", "<e>");
                result = result.replace("]", "</e>");
            }
            // 反转义 emoji
            if (EmojiUtil.containsEmoji(result)) {
                result = EmojiUtil.convertEmojiToCodes(result);
                result = EmojiUtil.replaceAliasWithTags(result);
                // 为了防止emoji别名导致字数爆棚
                if (result.length() > MAX_EDIT_LENGTH) {
                    // Cuts at MAX_EDIT_LENGTH without splitting a tag. For example, with 260
                    // characters, the last "<e>" starting before index 250 at 245, and its "</e>"
                    // at 250 (ending at 254), the tag would be cut, so the result ends at 245.
                    // When no tag crosses the limit, the cut is at 250.
                    int open = result.lastIndexOf("<e>", MAX_EDIT_LENGTH - 1);
                    int close = open < 0 ? -1 : result.indexOf("</e>", open);
                    boolean cutsTag = open >= 0 && (close < 0 || close + "</e>".length() > MAX_EDIT_LENGTH);
                    result = result.substring(0, cutsTag ? open : MAX_EDIT_LENGTH);
                }
            }

        }
        return result;
    }

    public void setEditStr(CharSequence hint) {
        if (null != et_comment) {
            et_comment.setText(hint);
        }

    }

    public EditText getEditText() {
        return et_comment;
    }


    public void focusWithoutPanel() {
        // Returns early while the views are unbound, for example after the bindings are cleared.
        if (null == btnFace || null == et_comment || null == mContainer || null == btnKey) {
            return;
        }
        showFaceButton();
        btnFace.setFocusable(true);
        btnFace.requestFocus();
        // The keyboard appears after 400 ms, while the panel is hidden at once on the line after
        // this block.
        et_comment.postDelayed(new Runnable() {

            @Override
            public void run() {
                KeyboardUtils.showKeyboardDelayed(et_comment);
                if (null != popKeyboardListener) {
                    popKeyboardListener.onPopKeyboard();
                }
            }
        }, 400);
        mContainer.setVisibility(View.GONE);
    }


    public void showKeyboard() {
        showFaceButton();
        btnFace.setFocusable(true);
        btnFace.requestFocus();
        // The same sequence as focusWithoutPanel, but with a 150 ms delay and the touch-mode
        // keyboard call.
        et_comment.postDelayed(new Runnable() {

            @Override
            public void run() {

                KeyboardUtils.showKeyboardInTouchMode(et_comment);
                if (null != popKeyboardListener) {
                    popKeyboardListener.onPopKeyboard();
                }
            }
        }, 150);
        mContainer.setVisibility(View.GONE);
    }

    public void showKeyboardInput() {
        showFaceButton();
        btnFace.setFocusable(true);
        btnFace.requestFocus();
        // Unlike showKeyboard and focusWithoutPanel, nothing is posted here; the delay, if any, is
        // left to KeyboardUtils.
        KeyboardUtils.showKeyboardDelayed(et_comment);
        if (null != popKeyboardListener) {
            popKeyboardListener.onPopKeyboard();
        }
        mContainer.setVisibility(View.GONE);
    }

    public boolean requestFaceFocus() {

        return btnFace.requestFocus();
    }

    @Override
    public void onClick(View v) {
        // btnKey returns to the keyboard and hides the panel. btnFace hides the keyboard first and
        // shows the panel 300 ms later, then switches the toggle to btnKey.
        switch (v.getId()) {
            case R.id.btnKey:
                showFaceButton();
                btnFace.setFocusable(true);
                btnFace.requestFocus();
                KeyboardUtils.showKeyboardDelayed(et_comment);
                if (null != popKeyboardListener) {
                    popKeyboardListener.onPopKeyboard();
                }

                mContainer.setVisibility(View.GONE);
                break;
            case R.id.btnFace:
                KeyboardUtils.hideViewKeyboardAndClearFocus(et_comment);

                // The Handler uses the calling thread's looper, here the UI thread that delivers
                // clicks.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mContainer.setVisibility(View.VISIBLE);
                        if (null != popKeyboardListener) {
                            popKeyboardListener.onPopKeyboard();
                        }
                        showKeyButton();
                    }
                }, 300);


                break;
        }
    }


    public interface MaxLengthListener {
        void onMaxLengthReached(int maxLength);
    }

    public interface HideListener {
        void onHide();
    }

    public interface PopKeyboardListener {
        void onPopKeyboard();
    }

    public interface SpecialShowListener {
        void onSpecialShow();
    }

    public View getDividerup() {
        if (null != divider_up) {
            return divider_up;
        } else {
            return null;
        }
    }

    public void setTextColor(int color) {
        et_comment.setTextColor(color);
    }

    public void setHintColor(int color) {
        if (null != et_comment) {
            et_comment.setHintTextColor(color);
        }
    }

    public void setBtnSendBg(int drawableId) {
        if (null != btnSend) {
            sendBackgroundRes = drawableId;
            // Sets horizontal padding to t_padding_h and vertical padding to t_gap_m. The resource
            // is stored so the watcher reapplies it when the text goes blank.
            int dimension_bottom = (int) getResources().getDimension(R.dimen.t_gap_m);
            int dimension_up = (int) getResources().getDimension(R.dimen.t_gap_m);
            int dimension_right = (int) getResources().getDimension(R.dimen.t_padding_h);
            int dimension_h = (int) getResources().getDimension(R.dimen.t_padding_h);
            btnSend.setPadding(dimension_h, dimension_up, dimension_right, dimension_bottom);
            btnSend.setBackgroundResource(drawableId);
        }
    }

    public void setBtnSendTxtColor(int color) {
        if (null != btnSend) {
            // Stored so the watcher reuses this colour for the blank-text state.
            sendTextColor = color;
            btnSend.setTextColor(color);
        }
    }

    public boolean isFacePanelShowing() {
        // Tests mContainer's visibility, which only the btnFace click makes VISIBLE.
        return mContainer.getVisibility() == VISIBLE;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Throttles taps: the first ACTION_UP passes to the base class and blocks the next ones
        // for one second. An ACTION_UP inside that second returns false without reaching the base
        // class. Other actions always pass through.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (clickEnabled) {
                    clickEnabled = false;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clickEnabled = true;//延迟一秒恢复能点击
                        }
                    }, 1000);


                } else {
                    return false;
                }

        }
        return super.onTouchEvent(event);
    }
}
