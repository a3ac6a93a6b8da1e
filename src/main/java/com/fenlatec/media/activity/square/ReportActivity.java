/*
 * Lets the user report another user, identified by the targetUid extra, with free text, optional
 * pictures, one or more reason tags and an anonymity switch. onCreate wires the toolbar buttons,
 * the text watcher and the two grids, then asks the server for the tag list. Picking or previewing
 * pictures goes through other pages, and their result replaces the picture list. Send shows a
 * loading dialog, uploads compressed pictures first when there are any, then posts the report;
 * each callback path closes the dialog, and only success finishes with RESULT_OK. Cancel and back
 * ask before discarding text or chosen tags.
 */
package com.fenlatec.media.activity.square;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.fenlatec.media.R;
import com.fenlatec.media.adapter.DynamicDetailPictureRecyclerAdapter;
import com.fenlatec.media.adapter.TagAdapter;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.callback.ItemActionListener;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.common.ToastUtils;
import com.fenlatec.media.data.bean.ImagePostListBean;
import com.fenlatec.media.data.bean.TagBean;
import com.fenlatec.media.data.bean.TagListBean;
import com.fenlatec.media.data.http.ReportApi;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.SquareApi;
import com.fenlatec.media.utils.KeyboardUtils;
import com.fenlatec.media.views.SwitchButton;
import com.fenlatec.media.views.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 举报动态
 */

public class ReportActivity extends BaseActivity implements View.OnClickListener, ItemActionListener<List<String>> {
    private static final String TAG = "ReportActivity";

    public static final String EXTRA_DYNAMIC_ITEM = "EXTRA_DYNAMIC_ITEM";
    /**
     * This request code is shared by the picker and the preview page, so onActivityResult handles
     * both results the same way.
     */
    private static final int REQUEST_PICK_IMAGE = 0x01;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.btn_send)
    TextView btnSend;
    @BindView(R.id.et_content)
    EditText editText;
    @BindView(R.id.tv_text_count)
    TextView tvCount;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;
    @BindView(R.id.rv_labels)
    RecyclerView rvTags;
    @BindView(R.id.tb_ano)
    SwitchButton tbAno;

    private PopupWindow popupWindow;
    private TagAdapter tagAdapter;
    /**
     * Holds the last non-empty tag list from the server; loadReportTags only sends its request
     * while this is null.
     */
    private List<TagBean> tagList;
    private DynamicDetailPictureRecyclerAdapter imageAdapter;

    private long targetUid; // 被举报用户id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_dynamic);
        setStatusBarDarkFont();

        initToolbar();


        initViews();
        // Runs after initViews because the tag callback writes into tagAdapter, which initViews
        // creates.
        loadReportTags();

    }

    /**
     * @description 加载被举报用户id，获取举报标签
     */
    private void loadReportTags() {
        // A missing targetUid extra leaves 0, and that value is sent as is by postReport.
        targetUid = getIntent().getLongExtra("targetUid", 0);

        // 获取举报标签
        RespCallback callback = new RespCallback<TagListBean>() {
            @Override
            public void onSuccess(TagListBean tagListBean) {
                onTagsLoaded(tagListBean);
            }

            @Override
            public void onServerError(int code, String msg, TagListBean tagListBean, int id) {
                onTagsServerError(code, msg, tagListBean, id);
            }

            // Failures are only logged; nothing retries the request, so the tag grid stays empty.
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.logDebug(TAG, "获取举报标签，错误");
            }

            public void onTagsLoaded(TagListBean tagListBean) {
                Logger.logDebug(TAG, "获取举报标签，成功");
                // A null bean or an empty list leaves the adapter and tagList untouched, so no tag
                // can be chosen and send stays disabled.
                if (tagListBean != null) {
                    List<TagBean> tags = tagListBean.getList();
                    if (tags != null && tags.size() > 0) {
                        tagAdapter.setItems(tags); // 更新适配器
                        tagList = tags; // 全局变量
                    }
                }
            }

            public void onTagsServerError(int code, String msg, TagListBean tagListBean, int id) {
                Logger.logDebug(TAG, "获取举报标签，服务器错误");
            }
        };
        // The request is only made while no tag list has been stored.
        if (tagList == null) {
            SquareApi.getTagList(2, callback);
        }
    }


    /**
     * @description 监听文本框输入
     */
    private void addTextWatcher() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send state is recomputed here from the tag selection alone, so typing never
                // enables send without a chosen tag.
                if (s != null) {
                    // The counter fills a formatted string resource with the character count of
                    // the raw text, spaces included.
                    tvCount.setText(getString(R.string.dynamic_editor_length, s.toString().length()));
                    // 至少选择一个标签才能发送
                    if (tagAdapter != null && tagAdapter.getTags().size() > 0) {
                        btnSend.setEnabled(true);
                    } else {
                        btnSend.setEnabled(false);
                    }
                    // More than 140 characters only turns the counter red; the text is not cut.
                    if (s.length() > 140) {
                        tvCount.setTextColor(Color.RED);
                    } else {
                        tvCount.setTextColor(ContextCompat.getColor(ReportActivity.this, R.color.color_sub_text));
                    }
                }
            }
        });
    }

    /**
     * 图片选择预览页返回给该页面
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        传递的数据
     * @description 包含了包含选中图片和点击完成设置
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PICK_IMAGE:
                // Any other result code, such as a plain back from the picker, keeps the current
                // pictures.
                if (resultCode == RESULT_OK) {
                    // The preview page returns its selection under this same key, so both pages
                    // set the whole list here.
                    ArrayList<String> images = data.getStringArrayListExtra("EXTRA_IMAGE_PATH_LIST"); // 获取图片路径列表
                    imageAdapter.setItems(images); // 添加到图片适配器
                }
                break;
        }
    }

    /**
     * 加载和设置视图或者其它监听等
     */
    private void initViews() {
        addTextWatcher();// 加载监听器

        // 加载图片列表
        rvImages.setLayoutManager(new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false));
        // 分割线
        DividerItemDecoration horizontalDivider = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        // Two decorations with separate drawables give the gaps between columns and between rows
        // of the four-column picture grid.
        horizontalDivider.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_divider_w6_h79));
        DividerItemDecoration verticalDivider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        verticalDivider.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_divider_w79_h6));
        rvImages.addItemDecoration(horizontalDivider); // 设置分割线
        rvImages.addItemDecoration(verticalDivider); // 设置分割线
        // The activity is both the context and the item listener, so taps on pictures and on the
        // add cell arrive in onItemAction.
        imageAdapter = new DynamicDetailPictureRecyclerAdapter(this, this);
        rvImages.setAdapter(imageAdapter);
        // 允许父布局拦截触摸事件
        rvImages.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {

                // Lets a parent take over drags that start on the grid; returning false leaves the
                // event to the list's normal handling.
                v.getParent().requestDisallowInterceptTouchEvent(false);

                return false;
            }
        });
        // 禁止内部滑动
        rvImages.setNestedScrollingEnabled(false);

        // 加载标签列表
        rvTags.setLayoutManager(new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration tagHorizontalDivider = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        tagHorizontalDivider.setDrawable(ContextCompat.getDrawable(this, R.drawable.square_dynamic_edit_hori_divider));
        rvTags.addItemDecoration(tagHorizontalDivider); // 设置分割线
        DividerItemDecoration tagVerticalDivider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        tagVerticalDivider.setDrawable(ContextCompat.getDrawable(this, R.drawable.square_dynamic_edit_vert_divider));
        rvTags.addItemDecoration(tagVerticalDivider); // 设置分割线
        rvTags.setItemAnimator(new DefaultItemAnimator()); // 设置动画
        // 设置适配器
        tagAdapter = new TagAdapter(this, 1, new ItemActionListener<TagBean>() {
            // Runs on every tag tap; the send button follows whether any tag is now chosen,
            // whatever the text holds.
            @Override
            public void onItemAction(TagBean tagBean, View view, int action, int position) {
                // 至少选择一个标签才能发送
                if (tagAdapter != null && tagAdapter.getTags().size() > 0) {
                    btnSend.setEnabled(true);
                } else {
                    btnSend.setEnabled(false);
                }
            }
        });
        rvTags.setAdapter(tagAdapter);
        rvTags.setNestedScrollingEnabled(false);// 禁止内部滑动
    }

    /**
     * 初始化视图
     */
    private void initToolbar() {
        toolbar.setContentInsetsAbsolute(0, 0); // 去除布局多余的外边距
        // 设置点击监听
        btnCancel.setOnClickListener(this);
        btnSend.setOnClickListener(this);
    }

    /**
     * @param images 上传后得到的图片链接
     * @param text 举报的文本内容
     * @param tags 举报的标签列表
     * @param isAnonymous 是否匿名举报
     * @description 提交举报
     */
    private void postReport(String images, String text, ArrayList<TagBean> tags, boolean isAnonymous) {
        // tagIds stays null when no tag list is given. Otherwise the ids are comma-joined with no
        // trailing comma, so ids 4, 7 and 9 give 4,7,9, and an empty list gives an empty string.
        String tagIds = null;
        if (tags != null) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < tags.size(); i++) {
                builder.append(tags.get(i).getTagId()); // 添加标签id
                if (i != tags.size() - 1) {
                    builder.append(',');// 标签分隔符
                }
            }
            tagIds = builder.toString();
        }
        // The switch is sent as 1 for anonymous and 0 otherwise.
        int anonymity = isAnonymous ? 1 : 0;
        // 发起举报请求
        ReportApi.postReportUser(targetUid, text, images, tagIds, anonymity, new RespCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                Logger.logDebug(TAG, "postReportUser onSuccess");
                // Success closes the loading dialog, returns RESULT_OK to the caller and closes
                // the page.
                dismissLoading();
                setResult(RESULT_OK);
                ToastUtils.showShort(ReportActivity.this,"举报成功");
                finish();// 结束该页面
            }

            @Override
            public void onServerError(int code, String message, Object data, int id) {
                // Errors only close the loading dialog and show the message; the page and its
                // inputs stay, so the user can send again.
                dismissLoading();
                Logger.logDebug(TAG, "postReportUser onServerError:" + message);
                ToastUtils.showShort(ReportActivity.this,"postReportUser onServerError:" + message);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
                Logger.logDebug(TAG, "postReportUser  onError:" + e);
                ToastUtils.showShort(ReportActivity.this,"postReportUser  onError:" + e);
            }
        });
    }

    /**
     * @param files     表示从图片适配器中得到的图片文件列表
     * @param text      举报的文本内容
     * @param tags      举报的标签列表
     * @param ano 是否匿名举报
     * @description 上传图片并提交举报
     */
    private void uploadImagesAndReport(List<String> files, String text, ArrayList<TagBean> tags, boolean ano) {
        // 压缩
        List compressed = PictureCompressor.compressAll(files);
        // A null result from the compressor ends the attempt: the loading dialog is closed and
        // nothing is posted.
        if (compressed != null) {
            SquareApi.postImage(compressed, 110L, new SquareApi.ImageUploadListener() {
                @Override
                public void onSuccess(ImagePostListBean bean) {
                    // A null bean also just closes the loading dialog without posting the report.
                    if (bean == null) {
                        dismissLoading();
                    } else {
                        // The thumb URLs of the uploaded pictures are joined with commas, in the
                        // order getData returns them, and passed as the images argument of
                        // postReport.
                        StringBuilder urls = new StringBuilder();
                        for (ImagePostListBean.ImageBean imageBean : bean.getData()) {
                            urls.append(imageBean.getThumbUrl()).append(",");
                        }
                        Logger.logDebug(TAG, "图片上传成功：" + urls.toString());
                        postReport(urls.toString(), text, tags, ano);
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    // Upload failures close the loading dialog, and the report is not posted.
                    Logger.logDebug(TAG, "上传图片uploadImages-->error" + e.getMessage());
                    dismissLoading();
                }
            });
        } else {
            dismissLoading();
        }
    }


    /**
     * @param v 点击提交举报,获取填写的数据
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                onBackPressed();
                break;
            case R.id.btn_send:
                // 获取要提交的内容
                ArrayList<TagBean> tagBeans = tagAdapter.getTags();
                List<String> images = imageAdapter.getPictures(); // 获得图片
                // The text is trimmed before sending, while the counter and the back check use the
                // untrimmed length.
                String content = editText.getText().toString().trim(); // 获取文字信息
                boolean ano = tbAno.isChecked(); // 是否匿名
                // The dialog is shown before branching; each later branch, failures included,
                // closes it.
                showLoadingCancelable("发送中...", false);
                // 先压缩图片，然后上传，再把图片链接和其它信息一起提交举报
                if (images != null && images.size() > 0) {
                    uploadImagesAndReport(images, content, tagBeans, ano);
                } else {
                    // 没有图片，直接提交举报
                    postReport(null, content, tagBeans, ano);
                }
                break;
        }
    }

    /**
     * @description 销毁时，如果弹窗显示则消失
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * @description 对话框：已有标签或文字时，取消时提示
     */
    private void showDiscardDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("您已编写内容\n确定取消？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming finishes without setting a result, so the caller receives
                // RESULT_CANCELED.
                dialog.dismiss();
                ReportActivity.this.finish();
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

    /**
     * @description 有标签或文字，则提示对话框；否则直接返回
     */
    @Override
    public void onBackPressed() {
        // Any chosen tag or any typed character, spaces included, brings up the confirmation; the
        // cancel button also reaches this method through onClick.
        if ((tagAdapter != null && tagAdapter.getTags().size() > 0) || editText.getText().toString().length() > 0) {
            showDiscardDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onItemAction(List<String> files, View view, int action, int position) {
        // TYPE_ADD opens the picker. Any other action opens the preview at position, with every
        // current file preselected and the limit set to the file count.
        if (action == DynamicDetailPictureRecyclerAdapter.TYPE_ADD) {
            // 选择图片页
            Intent intent = new Intent(getApplicationContext(), PictureSelectActivity.class);
            // The picker receives a copy of the current pictures under the path-list key, and its
            // result comes back under the same request code.
            intent.putExtra("EXTRA_IMAGE_PATH_LIST", new ArrayList<>(files));
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        } else {
            // 选择图片预览页
            Intent intent = PictureSelectPreviewActivity.createIntent(this, new ArrayList<>(files),
                    new ArrayList<>(files), position, files.size());
            // The preview gets the same copy as both the full list and the selected list, with the
            // limit equal to their count. For example, three pictures tapped at position 1 open on
            // 2/3 with all ticked, so ticks can only be removed and the result holds the ones
            // left.
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        }
    }

    /**
     * @param ev 点击事件
     * @description 按下时若焦点在编辑框，隐藏键盘并清除焦点
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a finger-down is inspected: when the focused view passes isEditTextMatch, the
        // keyboard is hidden and the text box loses focus before the event is dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isEditTextMatch(v, R.id.et_content)) {
                KeyboardUtils.hideActivityKeyboard(this);
                if (v != null && v.getId() == R.id.et_content) {
                    v.clearFocus();
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other events take the framework's default route: the window's view tree first, then
        // onTouchEvent when nothing consumed them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }
}
