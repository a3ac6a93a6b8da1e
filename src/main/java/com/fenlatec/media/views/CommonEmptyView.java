/*
 * Shows one of two overlaid panels inside a RelativeLayout: an empty panel with image, title,
 * description and action button, and an error panel whose image can serve as a retry target, plus
 * an optional toolbar with title and back icon. The layout is inflated once in the constructor and
 * every child is looked up then, so all setters rely on those views existing in
 * common_loading_view. showEmptyState and showErrorState swap the two panels and record which one
 * is up in the state that getCurrentState reports. setEmptyType fills the empty panel from a fixed
 * set of presets and wires its button to open the matching screen, checking the user's
 * certification first for the live preset.
 */
package com.fenlatec.media.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlatec.media.R;
import com.fenlatec.media.activity.MainActivity;
import com.fenlatec.media.activity.live.CreateLiveActivity;
import com.fenlatec.media.activity.mine.CertifyActivity;
import com.fenlatec.media.data.bean.UserInfoBean;
import com.fenlatec.media.dialog.CommomDialog;
import com.fenlatec.media.utils.UserInfoUtils;

public class CommonEmptyView extends RelativeLayout {
    private static final String TAG = "CommonEmptyView";

    /**
     * State codes for getCurrentState; within this class only STATE_EMPTY and STATE_ERROR are ever
     * assigned after the initial STATE_NONE.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_EMPTY = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_ERROR = 3;
    /**
     * Preset codes for setEmptyType; a code with no case there, such as TYPE_RESERVED, only makes
     * the button and description visible with whatever they already held, and its button click
     * does nothing.
     */
    public static final int TYPE_CARD = 1;
    public static final int TYPE_NOT_CERTIFIED = 2;
    public static final int TYPE_CERTIFY_AGAIN = 3;
    public static final int TYPE_RADIO = 4;
    public static final int TYPE_COLLECTION = 5;
    public static final int TYPE_MINE_PAGE = 6;
    public static final int TYPE_RESERVED = 7;
    public static final int TYPE_BOND_TRADER = 8;
    public static final int TYPE_FILE_DOCUMENT = 9;
    public static final int TYPE_FILE_FRAGMENT = 10;
    public static final int TYPE_FOLLOW_FRIEND = 11;//关注好友
    public static final int TYPE_FOLLOW_MINE = 12;//关注我
    public static final int TYPE_ASSET_POTENTIAL_DISCLOSURE = 13;//重大事项披露

    View emptyLayout;
    ImageView emptyImage;
    TextView emptyText;
    Button emptyButton;
    TextView emptyDescText;
    View errorLayout;
    ImageView errorImage;
    TextView errorText;
    Toolbar toolbar;//加上toolbar显示
    TextView titleText;//标题
    ImageView backIcon;//返回按钮

    /**
     * Changed only by showEmptyState and showErrorState; hide and show do not touch it, so it can
     * still report EMPTY or ERROR while the whole view is GONE.
     */
    private int currentState = STATE_NONE;
    private int stateFlag = STATE_NONE;
    View rootView;
    /**
     * Kept from the constructor for resources, dialogs and startActivity; canStartLive casts it to
     * Activity when the user is not logged in, so that path needs the view to be built with an
     * Activity context.
     */
    private Context context = null;

    public CommonEmptyView(Context context) {
        super(context);
        initView(context);
    }

    public CommonEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommonEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflating with this as the root attaches the layout's children to this view and returns
        // it, so rootView is this view and the lookups below search its new children.
        rootView = View.inflate(context, R.layout.common_loading_view, this);
        initEmptyViews();
        initErrorViews();
    }

    private void initErrorViews() {
        errorLayout = rootView.findViewById(R.id.rl_error);
        errorImage = (ImageView) rootView.findViewById(R.id.iv_error);
        errorText = (TextView) rootView.findViewById(R.id.tv_error);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        titleText = (TextView) rootView.findViewById(R.id.title_text);
        backIcon = (ImageView) rootView.findViewById(R.id.iv_back);
    }

    private void initEmptyViews() {
        emptyLayout = rootView.findViewById(R.id.rl_empty);
        emptyImage = (ImageView) rootView.findViewById(R.id.iv_empty);
        emptyText = (TextView) rootView.findViewById(R.id.tv_empty);
        emptyDescText = (TextView) rootView.findViewById(R.id.tv_empty_desc);
        emptyButton = (Button) rootView.findViewById(R.id.btn_empty);
    }

    private void setTextFromRes(TextView textView, int resId) {
        textView.setText(context.getResources().getString(resId));
    }

    /**
     * Besides enabling or disabling the action button, this paints the empty panel white, so
     * callers get that background even when they only toggle the button.
     */
    public void setBtnEnable(boolean isEnable) {
        emptyButton.setEnabled(isEnable);
        emptyLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
    }

    /**
     * The panels are set INVISIBLE rather than GONE, so the hidden one keeps its place in the
     * layout; the visibility of the whole view is left to show and hide.
     */
    public void showErrorState() {
        currentState = STATE_ERROR;
        errorLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.INVISIBLE);
    }

    public void showEmptyState() {
        currentState = STATE_EMPTY;
        emptyLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.INVISIBLE);

    }

    /**
     * 设置图片并显示
     */
    public void showErrorImage(int img) {
        errorImage.setImageResource(img);
        showErrorState();
    }

    public void showErrorWithText(int img, String text) {
        errorImage.setImageResource(img);
        errorText.setText(text);
        showErrorState();
    }

    /**
     * Unlike showErrorWithText, this only fills the error panel and shows its text, leaving panel
     * visibility and currentState as they were.
     */
    public void setErrorImageAndText(int resId, String text) {
        errorImage.setImageResource(resId);
        errorText.setText(text);
        errorText.setVisibility(VISIBLE);

    }

    /**
     * textResId is a string resource id, not a literal.
     */
    public void setEmptyImageAndText(int imageResId, int textResId) {
        // Only the resources change; an image hidden by setEmptyNoPic stays hidden.
        emptyImage.setImageResource(imageResId);
        emptyText.setText(textResId);
    }

    public void setEmptyImageAndTextString(int imageResId, String text) {
        emptyImage.setImageResource(imageResId);
        emptyText.setText(text);
    }

    /**
     * color is a resolved color value passed straight to setTextColor, not a resource id, while
     * textResId is a string resource.
     */
    public void setEmptyImageTextAndColor(int imageResId, int textResId, int color) {
        emptyImage.setImageResource(imageResId);

        emptyText.setText(textResId);
        emptyText.setTextColor(color);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * 空的试图类型
     */
    public void setEmptyType(final int type) {
        // Type 0 returns with nothing changed; any other type first shows the button and
        // description, and the cases below hide whatever their preset does not use.
        if (type != 0) {
            emptyButton.setVisibility(VISIBLE);
            emptyDescText.setVisibility(VISIBLE);
            switch (type) {
                case TYPE_CARD:
                    // The card preset hides its button, so the TYPE_CARD branch of the click
                    // listener runs only if a caller makes the button visible again.
                    setTextFromRes(emptyText, R.string.empty_card_sub);
                    emptyImage.setImageResource(R.mipmap.empty_card);

                    emptyButton.setVisibility(GONE);
                    break;
                case TYPE_NOT_CERTIFIED:
                    setTextFromRes(emptyText, R.string.not_card_sub);
                    setTextFromRes(emptyDescText, R.string.not_card_desc);
                    emptyButton.setText(context.getString(R.string.not_card_btn_text));
                    emptyImage.setImageResource(R.mipmap.empty_not_cerify);

                    break;
                case TYPE_CERTIFY_AGAIN:
                    setTextFromRes(emptyText, R.string.again_card_sub);
                    setTextFromRes(emptyDescText, R.string.again_card_desc);
                    emptyImage.setImageResource(R.mipmap.empty_not_cerify);
                    emptyButton.setText(context.getString(R.string.again_card_btn_text));

                    break;
                case TYPE_RADIO:
                    setTextFromRes(emptyText, R.string.empty_radio_sub);
                    setTextFromRes(emptyDescText, R.string.empty_radio_desc);
                    emptyButton.setText(context.getString(R.string.empty_radio_btn_text));

                    emptyImage.setImageResource(R.mipmap.empty_collection);

                    break;
                case TYPE_COLLECTION:
                    setTextFromRes(emptyText, R.string.empty_collection_sub);
                    setTextFromRes(emptyDescText, R.string.empty_collection_desc);
                    emptyButton.setText(context.getString(R.string.empty_collection_btn_text));

                    emptyImage.setImageResource(R.mipmap.empty_collection);

                    break;
                case TYPE_MINE_PAGE:
                    setTextFromRes(emptyText, R.string.empty_mine_page_sub);
                    setTextFromRes(emptyDescText, R.string.empty_mine_page_desc);
                    emptyButton.setText(context.getString(R.string.empty_mine_btn_text));
                    emptyImage.setImageResource(R.mipmap.empty_collection);

                    break;
                // The bond trader preset changes only the title, keeping the image and description
                // set earlier, and leaves the button visible with a click that does nothing.
                case TYPE_BOND_TRADER:
                    setTextFromRes(emptyText, R.string.empty_bond_trader);
                    break;
                case TYPE_FILE_DOCUMENT:
                    setTextFromRes(emptyText, R.string.empty_file_docement);
                    emptyImage.setImageResource(R.mipmap.empty_collection);
                    emptyDescText.setVisibility(GONE);
                    emptyButton.setVisibility(GONE);
                    break;
                case TYPE_FILE_FRAGMENT:
                    setTextFromRes(emptyText, R.string.empty_filefragment_docement);
                    emptyImage.setImageResource(R.mipmap.empty_collection);

                    emptyButton.setVisibility(GONE);
                    break;
                case TYPE_FOLLOW_FRIEND:
                    setTextFromRes(emptyText, R.string.empty_follow_friend);
                    emptyImage.setImageResource(R.mipmap.no_attention);
                    emptyButton.setVisibility(GONE);
                    break;
                case TYPE_FOLLOW_MINE:
                    setTextFromRes(emptyText, R.string.empty_follow_mine);
                    emptyImage.setImageResource(R.mipmap.no_attention);
                    emptyButton.setVisibility(GONE);
                    break;
                case TYPE_ASSET_POTENTIAL_DISCLOSURE:
                    // The cast requires emptyText to sit in a LinearLayout. Margins are raw pixels
                    // (108 left and right, 48 top) and the size is set in pixels from px_14; no
                    // other case resets these margins, the size or the grey color, so they persist
                    // across later setEmptyType calls.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) emptyText.getLayoutParams();
                    params.setMargins(108,48,108,0);
                    emptyText.setLayoutParams(params);
                    emptyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.px_14));
                    setTextFromRes(emptyText, R.string.asset_potential_disclosure_empty);
                    emptyText.setTextColor(ContextCompat.getColor(context,R.color.color_868d9e));
                    emptyImage.setImageResource(R.mipmap.empty_collection);
                    emptyDescText.setVisibility(GONE);
                    emptyButton.setVisibility(GONE);
                    break;
            }
            // Each non-zero call replaces the previous listener, and the listener captures type,
            // so the button acts for the most recent preset; types without a branch below make the
            // click a no-op.
            emptyButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (type) {
                        case TYPE_NOT_CERTIFIED:
                            context.startActivity(new Intent(context, CertifyActivity.class));
                            break;
                        case TYPE_RADIO:
                            if (canStartLive()) {
                                context.startActivity(new Intent(context, CreateLiveActivity.class));
                            }
                            break;
                        case TYPE_COLLECTION:
                            Intent collectIntent = new Intent(context, MainActivity.class);
                            // The flag extra sent with MainActivity is 2 for the collection preset
                            // and 1 for the mine and card presets.
                            collectIntent.putExtra("flag", 2);
                            context.startActivity(collectIntent);
                            break;
                        case TYPE_MINE_PAGE:
                            //先进行跳转到首页
                            Intent mainIntent = new Intent(context, MainActivity.class);
                            mainIntent.putExtra("flag", 1);
                            context.startActivity(mainIntent);
                            break;
                        case TYPE_CARD:
                            Intent intent = new Intent(context, MainActivity.class);
                            intent.putExtra("flag", 1);//跳到卡片页
                            context.startActivity(intent);
                            break;
                    }
                }
            });
        }


    }

    /**
     * 检测用户认证信息
     */
    private boolean canStartLive() {//根据后端返回值进行判断
        // Returns true only when the user is logged in and getIsauth() is 2. Not logged in opens
        // login; 0 or 3 shows a dialog that can lead to CertifyActivity; 1 shows a dialog that
        // only dismisses; any other value returns false with no feedback.
        boolean isAuth = false;
        if (!UserInfoUtils.getInstance(context).isLoggedIn()) {
            // Throws ClassCastException if the view was built with a context that is not an
            // Activity.
            UserInfoUtils.openLogin((Activity) context);
        } else {
            UserInfoBean bean = UserInfoUtils.getInstance(context).getCurrentUser();
            if (bean.getIsauth() == 0 || bean.getIsauth() == 3) {
                showLiveAuthDialog(context.getString(R.string.start_live_auth), 0, false);
            } else if (bean.getIsauth() == 1) {
                showLiveAuthDialog(context.getString(R.string.start_live_authing), 1, true);
            } else if (bean.getIsauth() == 2) {
                isAuth = true;
            }
        }
        return isAuth;
    }

    private void showLiveAuthDialog(String text, final int authType, boolean type) {
        // Only a confirm press with authType 0 opens CertifyActivity; every other press just
        // dismisses the dialog.
        CommomDialog commomDialog = new CommomDialog(context, R.style.dialog, text, new CommomDialog.OnDialogButtonListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm && authType == 0) {
                    //认证信息
                    context.startActivity(new Intent(context, CertifyActivity.class));
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        });
        // When type is true only the submit label is set; when it is false the cancel button is
        // labelled as well, which is the go-to-certification prompt.
        if (type) {
            commomDialog.setSubmitText(context.getString(R.string.organ_dialog_text_i_know));
        } else {
            commomDialog.setCancelText(context.getString(R.string.organ_dialog_text_cancle));
            commomDialog.setSubmitText(context.getString(R.string.organ_dialog_text_go_certification));

        }
        commomDialog.show();
    }

    public void setEmpty(int resId) {
        setEmptyImageAndText(R.mipmap.empty_not_happy, resId);
    }

    /**
     * Hides the image and sets the title from a string resource; the other setters here change
     * only the image resource, so none of them makes the image visible again.
     */
    public void setEmptyNoPic(int resId) {
        emptyImage.setVisibility(GONE);
        emptyText.setText(resId);
    }

    /**
     * Changes only the error image, without switching panels or changing currentState.
     */
    public void setError(int resId) {
        errorImage.setImageResource(resId);

    }

    public int getCurrentState() {
        return currentState;
    }
    public void setTilte(@StringRes int resId){
        titleText.setText(resId);
    }
    public void setTilte(CharSequence text){
        titleText.setText(text);
    }
    public void setBackIcon(@DrawableRes int res){
        backIcon.setImageResource(res);
    }
    public void setBackOnClickListener(OnClickListener clickListener){
        backIcon.setOnClickListener(clickListener);
    }
    public void showToolbar(){//显示toolbar
        toolbar.setVisibility(VISIBLE);
    }
    public void hideToolbar(){
        toolbar.setVisibility(GONE);
    }

    /**
     * 设置重试的监听
     */
    public void setTryClickListener(OnClickListener tryListener) {
        // Only clicks on the error image, not on the rest of the error panel, reach the retry
        // listener.
        errorImage.setOnClickListener(tryListener);
    }

}
