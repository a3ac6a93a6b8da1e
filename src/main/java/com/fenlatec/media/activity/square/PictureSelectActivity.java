/*
 * Runs the local picture picker. The adapter holds the image list and the set of selected paths,
 * and this activity keeps the send button's count in step with that set. Images load
 * asynchronously and replace the adapter's items when ready. Camera captures and preview results
 * return through onActivityResult: a capture adds one picture, and a preview result either
 * replaces the selection or ends the screen.
 */
package com.fenlatec.media.activity.square;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.fenlatec.media.R;
import com.fenlatec.media.adapter.PicSelectAdapter;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.utils.PhotoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择本地图片: lists the phone's pictures (LocalImageLoader) with a camera cell first. It starts
 * with the selection passed under "EXTRA_IMAGE_PATH_LIST" and returns RESULT_OK with the whole
 * selection under the same key. A tap on a picture opens PictureSelectPreviewActivity; its send
 * button returns at once.
 */
public class PictureSelectActivity extends BaseActivity implements View.OnClickListener,
        PicSelectAdapter.OnPicSelectListener {
    private static final String TAG = "PictureSelectActivity";
    public static final String EXTRA_IMAGE_PATH_LIST = "EXTRA_IMAGE_PATH_LIST";
    private static final int REQUEST_PREVIEW = 1;
    /**
     * Cap on selected pictures; it is checked before the camera opens and passed to the preview
     * screen.
     */
    private static final int MAX_SELECT = 9;

    private Button btnSend;
    private PicSelectAdapter adapter;
    private LocalImageLoader imageLoader;
    /**
     * Path returned by PhotoUtils.startCapture for the last capture, read back when the camera
     * result arrives.
     */
    private String cameraPhotoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_select);
        setStatusBarDarkFont();
        ((Toolbar) findViewById(R.id.toolbar)).setContentInsetsAbsolute(0, 0);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        btnSend = (Button) findViewById(R.id.btn_send);
        btnSend.setOnClickListener(this);

        RecyclerView rvPics = (RecyclerView) findViewById(R.id.rv_pic_select);
        rvPics.setLayoutManager(new GridLayoutManager(this, 3));
        // Starts with no items, so a selection can be set before any images load.
        adapter = new PicSelectAdapter(this, new ArrayList<LocalImageLoader.ImageItem>(), true);
        adapter.setListener(this);
        ArrayList<String> selected = getIntent().getStringArrayListExtra(EXTRA_IMAGE_PATH_LIST);
        if (selected != null) {
            // Pictures passed in from the caller are marked selected before the items arrive.
            adapter.setSelectedPaths(selected);
        }
        rvPics.setAdapter(adapter);
        // Runs here so a passed-in selection shows its count right away.
        updateSendButton();

        imageLoader = new LocalImageLoader(this);
        imageLoader.loadAllImages(new LocalImageLoader.Callback2<List<LocalImageLoader.ImageItem>>() {
            @Override
            public void onSuccess(List<LocalImageLoader.ImageItem> images) {
                adapter.setItems(images);
            }

            @Override
            public void onError(Exception e) {
                Logger.logDebug(TAG, "loadAllImages onError:" + e);
            }
        });
    }

    private void updateSendButton() {
        int count = adapter.getSelectedPaths().size();
        btnSend.setEnabled(count > 0);
        // For example, three picked pictures show 发送(3); with none, the button is disabled and the
        // count is dropped.
        btnSend.setText(count > 0 ? "发送(" + count + ")" : "发送");
    }

    private void finishWithSelection(ArrayList<String> selected) {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_IMAGE_PATH_LIST, selected);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_send:
                // A new list is returned, so the caller does not receive the adapter's own list.
                finishWithSelection(new ArrayList<>(adapter.getSelectedPaths()));
                break;
        }
    }

    @Override
    public void onSelectionChanged(List<String> selectedPics) {
        updateSendButton();
    }

    @Override
    public void onPicClick(int position, ArrayList<String> selected, ArrayList<String> all) {
        // The preview gets its own copy of the selection to edit, and its answer comes back under
        // REQUEST_PREVIEW.
        startActivityForResult(PictureSelectPreviewActivity.createIntent(this, all,
                new ArrayList<>(selected), position, MAX_SELECT), REQUEST_PREVIEW);
    }

    @Override
    public void onCameraClick() {
        // A capture adds a picture, so the camera is refused once the cap is reached.
        if (adapter.getSelectedPaths().size() >= MAX_SELECT) {
            showToast("最多选择" + MAX_SELECT + "张图片");
            return;
        }
        cameraPhotoPath = PhotoUtils.startCapture(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or preview changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PhotoUtils.REQUEST_CAPTURE && cameraPhotoPath != null) {
            // The loader's entry for the captured file is used when it exists; otherwise a bare
            // item holding only the path is added.
            LocalImageLoader.ImageItem item = imageLoader.findImage(new File(cameraPhotoPath));
            if (item == null) {
                item = new LocalImageLoader.ImageItem();
                item.path = cameraPhotoPath;
            }
            adapter.addPic(item);
            updateSendButton();
        } else if (requestCode == REQUEST_PREVIEW && data != null) {
            ArrayList<String> selected = data.getStringArrayListExtra(EXTRA_IMAGE_PATH_LIST);
            // A missing list counts as an empty selection, which either clears every pick or sends
            // none.
            if (selected == null) {
                selected = new ArrayList<>();
            }
            // A true EXTRA_SEND means the preview's send button was pressed, so the selection is
            // returned at once.
            if (data.getBooleanExtra(PictureSelectPreviewActivity.EXTRA_SEND, false)) {
                finishWithSelection(selected);
            } else {
                adapter.setSelectedPaths(selected);
                updateSendButton();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The loader's task is cancelled before the activity is torn down.
        if (imageLoader != null) {
            imageLoader.cancelTask();
        }
        super.onDestroy();
    }
}
