/*
 * Lets the user write a new square post with text, pictures, tags and an anonymous switch, or
 * repost an existing post passed in the intent, with a preview of it. onCreate reads the mode,
 * wires the toolbar, builds the input and lists, then fills the repost preview and requests the
 * tag list. Text changes and picture results from the camera, album picker or preview screen keep
 * the send button's state up to date. Submit shows a loading dialog and either compresses and
 * uploads the pictures before publishing, publishes text only, or sends a repost; success returns
 * RESULT_OK and finishes.
 */
package com.fenlatec.media.activity.square.dynamicedit;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenlatec.media.R;
import com.fenlatec.media.activity.square.DynamicDetailActivity;
import com.fenlatec.media.activity.square.DynamicViews;
import com.fenlatec.media.activity.square.PictureCompressor;
import com.fenlatec.media.activity.square.PictureSelectActivity;
import com.fenlatec.media.activity.square.PictureSelectPreviewActivity;
import com.fenlatec.media.adapter.DynamicDetailPictureRecyclerAdapter;
import com.fenlatec.media.adapter.TagAdapter;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.callback.ItemActionListener;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.common.ToastUtils;
import com.fenlatec.media.data.bean.DynamicBean;
import com.fenlatec.media.data.bean.ImagePostListBean;
import com.fenlatec.media.data.bean.TagBean;
import com.fenlatec.media.data.bean.TagListBean;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.SquareApi;
import com.fenlatec.media.dialog.ActionSheetDialog;
import com.fenlatec.media.dialog2.EnterLiveRoomManager;
import com.fenlatec.media.image.ImageUtils;
import com.fenlatec.media.utils.CollectionUtils;
import com.fenlatec.media.utils.EmojiUtil;
import com.fenlatec.media.utils.KeyboardUtils;
import com.fenlatec.media.utils.PhotoUtils;
import com.fenlatec.media.views.DividerItemDecoration;
import com.fenlatec.media.views.EmojiTextView;
import com.fenlatec.media.views.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 动态编辑、转发页面
 */
public class DynamicEditActivity extends BaseActivity implements View.OnClickListener, ItemActionListener<List<String>> {

    /**
     * Intent extra keys; KEY_DYNAMIC_BEAN is also reused when the repost preview opens the detail
     * screen.
     */
    public static final String KEY_TYPE = "EXTRA_TYPE";
    public static final String KEY_DYNAMIC_BEAN = "EXTRA_DYNAMIC_BEAN";
    /**
     * Values of KEY_TYPE; a missing extra is read as TYPE_CREATE.
     */
    public static final int TYPE_CREATE = 0;
    public static final int TYPE_REPOST = 1;
    private static final String TAG = "DynamicEditActivity";
    /**
     * Request code shared by the album picker and the preview screen; both results carry the
     * picture list under EXTRA_IMAGE_PATH_LIST.
     */
    private static final int REQUEST_PICK_IMAGES = 2;
    /**
     * Set once in onCreate; decides which widgets are shown and which API submit calls.
     */
    private int eventType;
    /**
     * Assigned only for TYPE_REPOST; in create mode it stays null.
     */
    private DynamicBean dynamicBean;
    @BindView(R.id.tb_ano)
    SwitchButton tbAno;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.title_text)
    TextView tvTitle;
    @BindView(R.id.tv_repost_content)
    EmojiTextView tvRepostContent;

    @BindView(R.id.et_content)
    EditText editText;
    @BindView(R.id.tv_text_count)
    TextView tvCount;
    @BindView(R.id.rv_labels)
    RecyclerView rvTags;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;
    @BindView(R.id.rl_repost)
    RelativeLayout rlRepostContainer;
    @BindView(R.id.fl_image_container)
    ViewGroup flImageContainer;
    @BindView(R.id.iv_repost_cover)
    ImageView ivRepostCover;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.ll_input_text)
    View inputContainer;

    /**
     * Created on the main thread, so the compression result in uploadImagesThenPublish is posted
     * back to the UI thread before the upload starts.
     */
    private Handler handler = new Handler();
    private TagAdapter tagAdapter;
    /**
     * Created only in create mode; it is null for reposts.
     */
    private DynamicDetailPictureRecyclerAdapter pictureAdapter;
    private Uri photoUri;
    /**
     * Path returned by PhotoUtils.startCapture, added to the pictures when the camera result
     * arrives.
     */
    private String cameraPhotoPath;
    /**
     * Cached tag list; the tag request in bindRepostAndLoadTags is skipped once this is set.
     */
    private List<TagBean> tagList;
    /**
     * Created lazily on the first tap on a repost preview that has a target.
     */
    private EnterLiveRoomManager repostHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
        setContentView(R.layout.activity_dynamic_edit);
        Intent data = getIntent();
        eventType = data.getIntExtra(KEY_TYPE, TYPE_CREATE);
        if (eventType == TYPE_REPOST) {
            dynamicBean = data.getParcelableExtra(KEY_DYNAMIC_BEAN);
        }
        // initInputAndLists must run before bindRepostAndLoadTags. It creates tagAdapter, which the
        // tag callback in bindRepostAndLoadTags fills.
        setupToolbar();
        initInputAndLists();
        bindRepostAndLoadTags();
    }

    /**
     * In repost mode, fills the preview: the name line shows 匿名 when the relevant anonymity flag
     * is set (the post's own flag for a direct post, the original's flag when the post is itself a
     * repost), otherwise the original user name with its auth badge. It then requests the tag list
     * in both modes.
     */
    private void bindRepostAndLoadTags() {

        if (eventType == TYPE_REPOST) {
            // A repost may be sent with empty text, so send starts enabled; the text watcher never
            // disables it in repost mode.
            btnSend.setEnabled(true);
            boolean hasImage = false;
            Boolean isRepost = dynamicBean.isIsRepost();// 是否是转发
            String userName = null;
            boolean isAuth = false;
            if ((!isRepost && dynamicBean.isIsAnomymous()) ||
                    (isRepost && dynamicBean.isOriginalAnomymous())) {
                // isAnomymous是否匿名 原动态是否匿名，
                userName = "匿名";
                isAuth = false;
            } else {
                userName = dynamicBean.getOriginalUserName();
                // 动态发表用户原用户名
                if (dynamicBean.isOriginalUseIsAuth())
                    isAuth = true;
                else
                    isAuth = false;
            }
            tvRepostContent.appendUserLine(userName, dynamicBean.getContent(), isAuth);
            // Posts with a target keep the play icon and show the cover image; when there is no
            // cover URL the whole image frame is hidden.
            if (DynamicViews.hasTarget(dynamicBean)) {
                hasImage = true;
                String coverUrl = dynamicBean.getCoverImg();
                if (coverUrl != null) {
                    ImageUtils.displayWithDefault(ivRepostCover, coverUrl);
                } else {
                    flImageContainer.setVisibility(View.GONE);
                }

            } else {
                //do not has live-room
                if (!CollectionUtils.isEmpty(dynamicBean.getPicUrlMinis())) {
                    String imageUrl = dynamicBean.getPicUrlMinis().get(0);
                    if (!TextUtils.isEmpty(imageUrl)) {
                        hasImage = true;
                        ImageUtils.displayWithDefault(ivRepostCover, imageUrl);
                    }
                }
                ivPlay.setVisibility(View.GONE);
                if (!hasImage) {
                    flImageContainer.setVisibility(View.GONE);
                }
            }
            // Tapping the preview opens the post or its live room; see onClick.
            rlRepostContainer.setOnClickListener(this);
        }


        // On success, adds the tags to tagAdapter and caches them; a null or empty list leaves
        // both unchanged, and both error paths only log.
        RespCallback<TagListBean> callback = new RespCallback<TagListBean>() {
            @Override
            public void onServerError(int code, String message, TagListBean data, int id) {
                Logger.logDebug(TAG, "获取动态标签，服务器错误");
            }

            @Override
            public void onSuccess(TagListBean data) {
                Logger.logDebug(TAG, "获取动态标签，成功");
                if (data != null) {
                    List<TagBean> dataList = data.getList();
                    if (dataList != null && dataList.size() > 0) {
                        tagAdapter.addAll(dataList);
                        tagList = dataList;
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.logDebug(TAG, "获取动态标签，错误");
            }

        };
        // On a fresh onCreate tagList is still null, so the request always runs once per activity
        // instance.
        if (tagList == null)
            SquareApi.getTagList(1, callback);
    }

    /**
     * Keeps the counter and the send button in step with the text. The counter shows the full
     * string length. Text of 1 to 140 chars resets the counter colour and enables send. For empty
     * or longer text in create mode, send is disabled and the counter turns red only when no
     * picture is selected; for example 141 chars with 2 pictures keeps send enabled and leaves the
     * counter colour as it was.
     */
    private void watchContentLength() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    tvCount.setText(getString(R.string.dynamic_editor_length, s.toString().length()));
                    // 超出 140 字或为空时，仅在已选图片时允许发送
                    if (s.length() > 140 || s.length() <= 0) {
                        if (eventType != TYPE_REPOST) {
                            if (pictureAdapter == null || pictureAdapter.getPictures().size() <= 0) {
                                tvCount.setTextColor(Color.RED);
                                btnSend.setEnabled(false);
                            } else {
                                btnSend.setEnabled(true);
                            }
                        }
                    } else {
                        tvCount.setTextColor(ContextCompat.getColor(DynamicEditActivity.this, R.color.color_sub_text));
                        btnSend.setEnabled(true);
                    }
                }
            }
        });
    }

    /**
     * Create mode gets a 4-column picture grid with this activity as its item listener; repost
     * mode hides the grid and leaves pictureAdapter null. Both modes get a 3-column tag grid whose
     * adapter the tag request fills.
     */
    private void initInputAndLists() {
        inputContainer.setOnClickListener(this);
        watchContentLength();
        if (eventType == TYPE_CREATE) {
            rlRepostContainer.setVisibility(View.GONE);
            rvImages.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));

            DividerItemDecoration itemDecorationH = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
            itemDecorationH.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_divider_w6_h79));
            DividerItemDecoration itemDecorationV = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            itemDecorationV.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_divider_w79_h6));
            rvImages.addItemDecoration(itemDecorationH);
            rvImages.addItemDecoration(itemDecorationV);
            // Passing this activity as the listener routes taps on the add cell or on a picture to
            // onItemAction.
            pictureAdapter = new DynamicDetailPictureRecyclerAdapter(this, this);
            rvImages.setAdapter(pictureAdapter);
            rvImages.setNestedScrollingEnabled(false);
        } else {
            rvImages.setVisibility(View.GONE);
        }

        rvTags.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));

        DividerItemDecoration itemDecorationH = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        itemDecorationH.setDrawable(ContextCompat.getDrawable(this, R.drawable.square_dynamic_edit_hori_divider));
        rvTags.addItemDecoration(itemDecorationH);

        DividerItemDecoration itemDecorationV = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecorationV.setDrawable(ContextCompat.getDrawable(this, R.drawable.square_dynamic_edit_vert_divider));
        rvTags.addItemDecoration(itemDecorationV);

        rvTags.setItemAnimator(new DefaultItemAnimator());
        tagAdapter = new TagAdapter(this, 3);
        rvTags.setAdapter(tagAdapter);
        rvTags.setNestedScrollingEnabled(false);


    }

    private void setupToolbar() {
        toolbar.setContentInsetsAbsolute(0, 0);
        btnCancel.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        // The title changes only in repost mode; create mode keeps the layout's title.
        if (eventType == TYPE_REPOST)
            tvTitle.setText("转发状态");
    }

    /**
     * Asks for confirmation only when text has been typed; selected pictures or tags alone do not
     * bring up the dialog.
     */
    @Override
    public void onBackPressed() {
        if (editText == null) {
            super.onBackPressed();
        } else {
            String content = editText.getText().toString();
            if (content.length() > 0) {
                confirmDiscard();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Camera results add the captured path; picker and preview results replace the whole list with
     * the one returned.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 拍照返回
            case PhotoUtils.REQUEST_CAPTURE:
                if (resultCode == RESULT_OK) {
                    // cameraPhotoPath was stored when the capture was started from onItemAction.
                    pictureAdapter.addPicture(cameraPhotoPath);
                }
                break;
            case REQUEST_PICK_IMAGES:
                if (resultCode == RESULT_OK) {
                    ArrayList<String> pictures = data
                            .getStringArrayListExtra("EXTRA_IMAGE_PATH_LIST");
                    // Replaces rather than appends, since the picker and the preview are both
                    // started with the current picture list.
                    pictureAdapter.setItems(pictures);
                }
                break;
        }
        // Runs for every result code. Without pictures, sending is disabled when the text is empty or too long.
        if (pictureAdapter.getPictures().size() > 0) {
            btnSend.setEnabled(true);
        } else if (editText.length() <= 0 || editText.length() > 140) {
            btnSend.setEnabled(false);
        }
    }

    /**
     * Compresses on a new thread, keeping that work off the main thread, then posts back through
     * handler to upload. On upload success it builds comma-joined original and thumbnail URL
     * strings, each ending in a comma (two images give "o1,o2," and "t1,t2,"), and publishes them
     * only if at least one image came back. A null compression result shows a toast; a null upload
     * result or an upload failure only dismisses loading.
     */
    private void uploadImagesThenPublish(final List<String> pictures, final String content, final String tagIds,
            final int isAnomymous) {
        new Thread() {
            @Override
            public void run() {
                final List datas = PictureCompressor.compressAll(pictures);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (datas != null) {
                            SquareApi.postImage(datas, 1123L,
                                    new SquareApi.ImageUploadListener() {
                                        @Override
                                        public void onSuccess(ImagePostListBean uploaded) {
                                            if (uploaded == null) {
                                                dismissLoading();
                                                return;
                                            }
                                            StringBuilder original = new StringBuilder();
                                            StringBuilder minis = new StringBuilder();
                                            List<ImagePostListBean.ImageBean> list = uploaded.getData();
                                            if (list != null && list.size() > 0) {
                                                for (ImagePostListBean.ImageBean image : uploaded.getData()) {
                                                    original.append(image.getOriginalUrl()).append(",");
                                                    minis.append(image.getThumbUrl()).append(",");
                                                }
                                                Logger.logVerbose(TAG, "图片上传成功：" + original.toString());

                                                publishDynamic(original.toString(), minis.toString(), content, tagIds,
                                                    isAnomymous);
                                            }

                                        }

                                        @Override
                                        public void onFailure(Exception e) {
                                            Logger.logVerbose(TAG, "上传图片uploadImages-->error" + e.getMessage());
                                            dismissLoading();
                                        }
                                    });
                        } else {
                            dismissLoading();
                            ToastUtils.showShort(DynamicEditActivity.this, "图片处理失败");
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Sends a new post; pictures and minis are null for a text-only post. Success returns
     * RESULT_OK and finishes; both error paths dismiss loading, show a toast and keep the screen
     * open.
     */
    private void publishDynamic(String pictures, String minis, final String content, String tagIds,
            int isAnomymous) {
        Logger.logVerbose(TAG, "publishDynamic: url=:" + pictures);
        SquareApi.postPublishDynamic(0, null, 0L, content, null, pictures, minis, tagIds, isAnomymous,
                new RespCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        Logger.logDebug(TAG, "postReportUser onSuccess");
                        dismissLoading();
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onServerError(int code, String message, Object data, int id) {
                        dismissLoading();
                        Logger.logDebug(TAG, "postReportUser onServerError:" + message);
                        ToastUtils.showShort(DynamicEditActivity.this, "postReportUser onServerError:" + message);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoading();
                        Logger.logException(TAG, e);
                        ToastUtils.showShort(DynamicEditActivity.this, "postReportUser  onError:" + e);
                    }

                });
    }

    /**
     * Sends the repost against the original post's topic id. Success returns RESULT_OK and
     * finishes; both failure paths only dismiss loading and log, with no toast.
     */
    private void reportDynamic(String content, String tagIds, int isAnomymous) {
        SquareApi.postReportDynamic(dynamicBean.getTopicId(), tagIds, content, isAnomymous, new RespCallback<Object>() {
            @Override
            public void onServerError(int code, String message, Object data, int id) {
                dismissLoading();
                Logger.logDebug(TAG, "postReportDynamic onServerError");
            }

            @Override
            public void onSuccess(@Nullable Object data) {
                Logger.logDebug(TAG, "postReportDynamic onSuccess");
                dismissLoading();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
                Logger.logDebug(TAG, "postReportDynamic onError e:" + e.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                onBackPressed();
                break;
            case R.id.btn_send:
                submit();
                break;
            case R.id.rl_repost:
                // Posts without a target open the detail screen with the same bean; otherwise the
                // target string is parsed as a long live id, so it must be a decimal number, and
                // passed to the live-room helper.
                if (!DynamicViews.hasTarget(dynamicBean)) {
                    Intent intent = new Intent(this, DynamicDetailActivity.class);
                    intent.putExtra(KEY_DYNAMIC_BEAN, dynamicBean);
                    startActivity(intent);
                } else {
                    if (repostHelper == null) {
                        repostHelper = new EnterLiveRoomManager(this);
                    }
                    String liveId = dynamicBean.getTarget();
                    repostHelper.enterLiveRoom(Long.parseLong(liveId));
                }
                break;
            case R.id.ll_input_text:
                // A tap anywhere on the input area focuses the text box, moves the caret to the
                // end and opens the keyboard.
                editText.requestFocus();
                editText.setSelection(editText.length());
                KeyboardUtils.focusAndShowKeyboard(this, editText);
                break;

        }
    }

    /**
     * Joins the selected tag ids with commas and no trailing comma (ids 3 and 7 give "3,7"); an
     * empty selection gives an empty string, and tags stays null only when getTags returns null.
     * The text is trimmed and its emoji normalized, then the request depends on the mode and on
     * whether pictures exist.
     */
    private void submit() {
        ArrayList<TagBean> selectedTags = tagAdapter.getTags();
        String tags = null;
        if (selectedTags != null) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < selectedTags.size(); i++) {
                builder.append(selectedTags.get(i).getTagId());
                if (i != selectedTags.size() - 1) {
                    builder.append(',');
                }
            }
            tags = builder.toString();
        }

        List<String> pictures = null;
        if (pictureAdapter != null) {
            pictures = pictureAdapter.getPictures();
        }
        String content = EmojiUtil.normalizeEmojiText(editText.getText().toString().trim());
        int isAnomymous = tbAno.isChecked() ? 1 : 0;
        // Shown before any request starts; the result callbacks dismiss it.
        showLoadingCancelable("发送中...", false);
        if (eventType == TYPE_CREATE) {
            if (pictures != null && pictures.size() > 0) {
                uploadImagesThenPublish(pictures, content, tags, isAnomymous);
            } else {
                publishDynamic(null, null, content, tags, isAnomymous);
            }
        } else {
            reportDynamic(content, tags, isAnomymous);
        }
    }


    /**
     * The positive button finishes with RESULT_CANCELED; the negative button only closes the
     * dialog and keeps the edit.
     */
    private void confirmDiscard() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("您已编辑内容，确定退出？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult(RESULT_CANCELED);
                dialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton("不了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void onItemAction(final List<String> pictures, View v, int action, int position) {
        // TYPE_ADD offers camera or album. Any other action previews the current pictures,
        // starting at position.
        if (action == DynamicDetailPictureRecyclerAdapter.TYPE_ADD) {
            new ActionSheetDialog(this, null, null)
                    .builder()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .addSheetItem("立即拍照", ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which, String text) {
                                    // Keeps the returned path so onActivityResult can add it when
                                    // the camera succeeds.
                                    cameraPhotoPath = PhotoUtils.startCapture(DynamicEditActivity.this);
                                }
                            })
                    .addSheetItem("从本地相册选取", ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which, String text) {
                                    // 直接去相册选取
                                    launchPictureSelect(pictures);
                                }
                            })
                    .show();
        } else {
            // Sends two copies of the list, the start position and the count; the result returns
            // under REQUEST_PICK_IMAGES and replaces the adapter's list.
            Intent intent = PictureSelectPreviewActivity.createIntent(this, new ArrayList<String>(pictures),
                    new ArrayList<String>(pictures), position, pictures.size());
            startActivityForResult(intent, REQUEST_PICK_IMAGES);
        }
    }

    /**
     * Hands the current selection to the picker as a new list; its result replaces the adapter's
     * list in onActivityResult.
     */
    private void launchPictureSelect(List<String> pictures) {
        Intent intent = new Intent(getApplicationContext(),
                PictureSelectActivity.class);
        intent.putExtra("EXTRA_IMAGE_PATH_LIST", new ArrayList(pictures));
        startActivityForResult(intent, REQUEST_PICK_IMAGES);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // The keyboard is hidden on a touch-down only when the focused view is the content
            // EditText. The check uses the focus from before this touch.
            if (!isOtherView(v, R.id.et_content)) {
                KeyboardUtils.hideActivityKeyboard(this);
            }
            // A focused view with id et_comment loses focus on touch-down; this runs after the
            // keyboard check, so it does not affect it.
            if (v != null && v.getId() == R.id.et_comment) {
                v.clearFocus();
            }
            handled = super.dispatchTouchEvent(ev);
        } else {
            // For all other actions the window handles the event first, and onTouchEvent runs only
            // when the window did not consume it.
            handled = getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
        }
        return handled;
    }

    /**
     * Returns false only for an EditText whose id is viewId; null, views that are not EditTexts,
     * and other EditTexts all count as other.
     */
    public boolean isOtherView(View v, int viewId) {
        if (v instanceof EditText) {
            EditText et = (EditText) v;
            int id = et.getId();
            if (id == viewId) {
                return false;
            }
        }
        return true;
    }

    // 判断触摸点是否落在 view 的屏幕区域内
    private boolean isTouchInsideView(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        // The bounds are inclusive, so a touch exactly on the right or bottom edge counts as
        // inside.
        if (ev.getX() < left || ev.getX() > (left + view.getWidth()) || ev.getY() < top || ev.getY() > (top + view.getHeight())) {
            return false;
        }
        return true;
    }

}
