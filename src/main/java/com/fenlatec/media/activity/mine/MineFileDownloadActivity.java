/*
 * Lists the files found in the download directory, opens one with a viewer chosen from its name,
 * and deletes files one at a time or, in edit mode, as a multi-selection. loadFiles builds
 * DocumentFileBean entries into fileList and hands them to the SelectDocumentManager, whose beans
 * carry the selection flags; fileList is kept alongside and is indexed to find download records by
 * file name. A delete removes the file on disk, its row in the download table and its list
 * entries, then refreshes the adapter. The activity registers with the manager in initList, hears
 * of list changes through onItemsChanged and unregisters in onDestroy.
 */
package com.fenlatec.media.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenlatec.media.R;
import com.fenlatec.media.adapter.FileDownLoadAdapter;
import com.fenlatec.media.app.BaseApplication;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.data.bean.DocumentFileBean;
import com.fenlatec.media.db.DownloadDao;
import com.fenlatec.media.dialog2.SelectDocumentManager;
import com.fenlatec.media.download.DownloadInfo;
import com.fenlatec.media.download.DownloadManager2;
import com.fenlatec.media.utils.DisplayUtils2;
import com.fenlatec.media.utils.FileOpenUtil;
import com.fenlatec.media.utils.FileUtils;
import com.fenlatec.media.utils.ViewAnimUtils;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.views.DividerItemDecoration;
import com.fenlatec.media.views.EmptyRecyclerView;
import com.fenlatec.media.widget.AutoToolbar;
import com.fenlatec.media.widget.RedTipImageButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class MineFileDownloadActivity extends BaseActivity implements View.OnClickListener, FileDownLoadAdapter.OnItemActionListener , SelectDocumentManager.SelectionListener{

    private static final String TAG = "MineFileDownloadActivity";
    /**
     * The two values of editMode; toggleEditMode flips between them and hands the current one to
     * the adapter.
     */
    private static final int STATE_NORMAL=0x00;//底部隐藏
    private static final int STATE_EDIT=0x01;
    @BindView(R.id.ib_message_center)
    RedTipImageButton ibMessageCenter;
    @BindView(R.id.ib_add_dynamic)
    ImageButton ibAddDynamic;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.ib_more)
    ImageButton ibMore;
    @BindView(R.id.toolbar)
    AutoToolbar toolbar;
    @BindView(R.id.empty_view)
    CommonEmptyView emptyView;
    @BindView(R.id.swipe_target)
    EmptyRecyclerView swipeTarget;
    @BindView(R.id.btn_top)
    ImageButton mBtnTop;
    @BindView(R.id.ll_mycollection_bottom_dialog)
    LinearLayout llMycollectionBottomDialog;
    @BindView(R.id.activity_mine_collection)
    LinearLayout activityMineCollection;
    @BindView(R.id.tv)
    TextView tv;
    /**
     * Running sum of vertical scroll steps since the list was last at its top, compared with twice
     * the screen height to show or hide mBtnTop.
     */
    private int scrollDistance;
    private LinearLayoutManager layoutManager;
    private FileDownLoadAdapter adapter = null;

    /**
     * Filled only by appending in loadFiles, so it must be cleared before any reload; openFile and
     * removeDownloadRecord index it by position.
     */
    private List<DocumentFileBean> fileList = new ArrayList<>();
    @BindView(R.id.tv_select_num)
    TextView tvSelectNum;
    @BindView(R.id.btn_delete)
    Button mBtnDelete;
    @BindView(R.id.select_all)
    CheckBox selectAll;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.ib_black_back)
    ImageButton mIbBlackBack;
    @BindView(R.id.btn_editor)
    TextView mEditor;
    private int editMode = STATE_NORMAL; //编辑模式状态
    /**
     * Tracks only the label state of selectAll; the selection itself lives in the flags on the
     * manager's beans.
     */
    private boolean allSelected = false;//全选还是单选,默认单选
    private boolean isEditing = false; //是否是编辑模式状态
    private SelectDocumentManager downloadManager;
    /**
     * Count captured when the delete confirmation opens; the dialog text uses it and
     * deleteSelectedFiles compares it with the item total.
     */
    private int selectedCount=0;
    /**
     * Only read, in deleteSelectedFiles, and not assigned anywhere after this, so that call passes
     * 0 and disables the delete button.
     */
    private int lastCount=0;

    @Override
    protected void onCreate(@Nullable Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_file_download);
        toolbar.setBackgroundColor(ContextCompat.getColor(this,R.color.white));
        setStatusBarDarkFont();
        // initList must run before initListeners. It creates the adapter, and initListeners
        // registers a listener on that adapter.
        initToolbar();
        initList();
        initListeners();

    }

    private void initToolbar() {
        initToolbarWithBack(toolbar, false, "文档管理", false);
        mIbBlackBack.setVisibility(View.VISIBLE);
        mEditor.setVisibility(View.VISIBLE);
        mViewLine.setVisibility(View.VISIBLE);
        mTitleText.setTextColor(ContextCompat.getColor(this,R.color.color_17181a));
        mIbBlackBack.setVisibility(View.VISIBLE);
        mEditor.setTextColor(ContextCompat.getColor(this,R.color.color_17181a));

    }

    private void initList() {
        // The listener added here is removed in onDestroy, so callbacks stop once the activity is
        // gone.
        downloadManager = SelectDocumentManager.getInstance(getApplicationContext());
        downloadManager.addListener(this);
        adapter = new FileDownLoadAdapter(this);
        // Kept in a field because isAtTop asks it for the first completely visible position.
        swipeTarget.setLayoutManager(layoutManager = new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_main_bg_height_1));
        swipeTarget.addItemDecoration(itemDecoration);
        swipeTarget.setAdapter(adapter);

        // loadFiles runs on this thread and calls hideLoading3 at its end, so the indicator covers
        // only the directory scan.
        showLoadingOnUi("");
        loadFiles();
    }

    private void initListeners() {
        mIbBlackBack.setOnClickListener(this);
        mBtnTop.setOnClickListener(this);
        mBtnDelete.setOnClickListener(this);
        selectAll.setOnClickListener(this);
        mEditor.setOnClickListener(this);
        adapter.setListener(this);
        // Runs in addition to the click handler, which a tap on selectAll also triggers; the
        // isAllSelected guards skip the call when the manager already matches the box.
        selectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    if (!downloadManager.isAllSelected()) {
                        downloadManager.selectAll();
                        mBtnDelete.setEnabled(true);
                    }
                } else {
                    if (downloadManager.isAllSelected()) {
                        downloadManager.deselectAll();
                        mBtnDelete.setEnabled(false);
                    }
                }
            }
        });

        swipeTarget.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Resets the sum when item 0 is fully visible, then adds dy; with a 1920 px screen
                // the button appears after more than 3840 px scrolled down from the top.
                if (isAtTop()) {
                    scrollDistance = 0;
                }
                scrollDistance += dy;
                if (scrollDistance > (DisplayUtils2.getScreenHeight() * 2)) {
                    mBtnTop.setVisibility(View.VISIBLE);
                } else {
                    mBtnTop.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 加载手机本地储存文件list
     */
    private void loadFiles() {
        // The manager's items are cleared first because the whole fileList is re-added below;
        // without this a reload would list every file twice.
        downloadManager.clearItems();
        String path = FileUtils.getDownloadPath();
        File file = new File(path);
        File[] files = file.listFiles();
        for (int i = 0; i < files.length; i++) {
            DocumentFileBean fileBean = new DocumentFileBean();
            File f = files[i];
            // Entries with length 0 are left out; their bean is created but never added.
            if (f.length() > 0) {
                fileBean.setFilepath(f.getAbsolutePath());
                fileBean.setFilename(f.getName());
                fileList.add(fileBean);
            }
        }
        downloadManager.addItems(fileList);
        hideLoading3();
        // Tests the manager's list after the add, so the empty view appears when the directory
        // held no non-empty files.
        if (downloadManager.getItems().size() == 0) {
            showEmptyView();
        }
    }

    public boolean isAtTop() {
        // True only when item 0 is completely visible; false until initList has set layoutManager.
        return layoutManager != null && layoutManager.findFirstCompletelyVisibleItemPosition() == 0;
    }

    private void showEmptyView() {
        emptyView.setEmptyType(CommonEmptyView.TYPE_FILE_DOCUMENT);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showEmptyState();
        // The edit toggle is hidden because an empty list has nothing to select.
        mEditor.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // A tap on select_all reaches both this switch and the checked-change listener set in
        // initListeners.
        switch (v.getId()) {
            case R.id.btn_delete:
                showDeleteConfirm();
                break;
            case R.id.select_all:
                toggleSelectAll();
                break;
            case R.id.btn_top:
                swipeTarget.scrollToPosition(0);
                // Resetting the sum keeps the button hidden until the user again scrolls past the
                // threshold.
                scrollDistance = 0;
                mBtnTop.setVisibility(View.GONE);
                break;
            case R.id.ib_black_back:
                finish();
                break;
            case R.id.btn_editor:
                toggleEditMode();
                break;
        }
    }

    private void showDeleteConfirm() {
        // With nothing selected the button is disabled and no dialog opens; otherwise the stored
        // count feeds the message and deleteSelectedFiles.
        selectedCount=downloadManager.getSelectedItems().size();
        if(selectedCount==0){
            mBtnDelete.setEnabled(false);
            return;
        }

        AlertDialog dialog = new AlertDialog.Builder(this)
                .create();
        // The dialog is shown before its window content is replaced with pop_user, and the
        // findViewById calls below search that layout.
        dialog.show();
        dialog.getWindow().setContentView(R.layout.pop_user);
        TextView msg = (TextView) dialog.findViewById(R.id.tv_msg);
        Button cancel = (Button) dialog.findViewById(R.id.btn_cancle);
        Button sure = (Button) dialog.findViewById(R.id.btn_sure);
        // One selected item gets the singular message; any other count is inserted, so 3 items ask
        // about deleting these 3 documents.
        if (selectedCount == 1) {
            msg.setText("删除后不可恢复，是否删除该文档？");
        } else {
            msg.setText("删除后不可恢复，是否删除这"+selectedCount+"个文档？");
        }

       cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the delete the counter text is reset to 0 and the list redrawn before the
                // dialog closes.
                deleteSelectedFiles();
                tvSelectNum.setText("0");
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
    }

    /**
     * 全选/取消全选切换
     */
    private void toggleSelectAll() {
        // Flips the label and asks the manager to set or clear every bean's flag.
        if (!allSelected) { // 全选
            allSelected = true;
            downloadManager.selectAll();
            selectAll.setText("取消全选");
        } else { // 取消全选
            allSelected = false;
            selectAll.setText("全选");
            downloadManager.deselectAll();
        }
        // 更新选中数量和按钮状态
        tvSelectNum.setText("" + downloadManager.getSelectedItems().size());
        updateDeleteButton(downloadManager.getSelectedItems().size());

    }

    /**
     * 进入/退出编辑模式
     */
    private void toggleEditMode() {
        // Example: from STATE_NORMAL (0) a tap moves to STATE_EDIT (1), and the next tap back to
        // 0.
        editMode = (editMode == STATE_NORMAL) ? STATE_EDIT : STATE_NORMAL;
        if (editMode == STATE_EDIT) {
            mEditor.setText("取消");
            llMycollectionBottomDialog.setVisibility(View.VISIBLE);
            isEditing = true;
        } else {
            mEditor.setText("编辑");
            llMycollectionBottomDialog.setVisibility(View.GONE);
            isEditing = false;
            // Leaving edit mode reloads from disk, clearing fileList first because loadFiles
            // appends, then resets the selection counter, label and delete button.
            fileList.clear();
            loadFiles();
            resetSelection();
        }
        // The adapter receives the mode in both branches so its rows match the toolbar state.
        adapter.setEditMode(editMode);

    }

    /**
     * 重置选中状态
     */
    private void resetSelection() {
        tvSelectNum.setText("0");
        allSelected = false;
        selectAll.setText("全选");
        updateDeleteButton(0);
    }
    @Override
    public void onItemsChanged(int type, int... positions) {
        List<DocumentFileBean> items = downloadManager.getItems();
        if (items == null || items.size() == 0) {
            llMycollectionBottomDialog.setVisibility(View.GONE);
            showEmptyView();
        }

    }
    /**
     * 显示删除文件的确认对话框
     */
    private void showDeleteFileDialog(final  View convertView, final int position) {
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.pop_user);
        TextView msg = (TextView) dialog.findViewById(R.id.tv_msg);
        Button cancel = (Button) dialog.findViewById(R.id.btn_cancle);
        Button sure = (Button) dialog.findViewById(R.id.btn_sure);
        msg.setText("删除后不可恢复，是否删除该文档？");

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The collapse animation runs first; the file and its list entries are removed
                // only when it ends.
                deleteFileAnimated(convertView, position);
                dialog.dismiss();
            }
        });
    }

    private void updateDeleteButton(int selectedNum) {
        // Any non-zero count enables the button with the active background; 0 disables it and
        // greys the text.
        if (selectedNum != 0) {
            mBtnDelete.setBackgroundResource(R.drawable.button_shape);
            mBtnDelete.setEnabled(true);
            mBtnDelete.setTextColor(Color.WHITE);
        } else {
            mBtnDelete.setBackgroundResource(R.drawable.button_noclickable_shape);
            mBtnDelete.setEnabled(false);
            mBtnDelete.setTextColor(getResources().getColor(R.color.color_b7b8bd));
        }
    }
    private void deleteFileAnimated(View itemView, final int position) {
        ViewAnimUtils.collapseView(itemView, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // position is read when the animation ends, so it indexes the manager's list as it
                // is at that moment.
                File file = new File(downloadManager.getItems().get(position).getFilepath());
                if (file.exists()) {
                    file.delete();
                }
                // The default item animator is set before the list changes below.
                swipeTarget.setItemAnimator(new DefaultItemAnimator());
                // Must run before the removals on the next line, because it reads fileList at the
                // same position to find the record.
                removeDownloadRecord(position);
                // The bean removed from the manager's list is also removed from fileList by
                // equality, keeping both lists in step.
                fileList.remove(downloadManager.getItems().remove(position));
                adapter.notifyDataSetChanged();
                showToast("删除成功");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    private void deleteSelectedFiles() {
        // When every item is selected, the records of all selected items are removed, even for
        // files already gone from disk.
        if(selectedCount==downloadManager.getItems().size()){

            for (DocumentFileBean bean : downloadManager.getSelectedItems()) {
                removeDownloadRecord(fileList.indexOf(bean));
            }
        }

        // Each selected file still on disk is deleted and its record removed, found through the
        // bean's position in fileList.
        for(int i=0;i<downloadManager.getSelectedItems().size();i++){
            File file = new File(downloadManager.getSelectedItems().get(i).getFilepath());
            if (file.exists()) {
                file.delete();
                removeDownloadRecord(fileList.indexOf(downloadManager.getSelectedItems().get(i)));
            }
        }
        // 调用删除方法
        downloadManager.deleteSelected();
        // Drops from fileList every bean the manager no longer holds after deleteSelected.
        fileList.retainAll(downloadManager.getItems());
        updateDeleteButton(lastCount);
        adapter.notifyDataSetChanged();
        showToast("删除成功");
    }

    @Override
    public void onDeleteClick(View convertView, int position) {
        showDeleteFileDialog(convertView, position);
    }

    @Override
    public void onItemClick(int position) {
        // In edit mode a tap toggles the item's selection; otherwise it tries to open the file.
        if(isEditing){
            toggleItemSelection(position);
        }

        else{
            try {
                openFile(position);
            } catch (Exception e) {
                e.printStackTrace();
                //该文件不能打开
                showFileNotOpenDialog();
            }
        }

    }

    private void openFile(int position) {
        //判断文件类型并用相应软件打开文件
        if(fileList.get(position).getFilename().contains(".pdf")) {
            startActivity(FileOpenUtil.getPdfIntent(fileList.get(position).getFilepath()));
        }else if(fileList.get(position).getFilename().contains(".do") || fileList.get(position).getFilename().contains(".wp")) {
            startActivity(FileOpenUtil.getWordIntent(fileList.get(position).getFilepath()));
        }else if(fileList.get(position).getFilename().contains(".ppt") || fileList.get(position).getFilename().contains(".pot")|| fileList.get(position).getFilename().contains(".pps")|| fileList.get(position).getFilename().contains(".dp")) {
            startActivity(FileOpenUtil.getPptIntent(fileList.get(position).getFilepath()));
        }else if(fileList.get(position).getFilename().contains(".xl") || fileList.get(position).getFilename().contains(".et")) {
            startActivity(FileOpenUtil.getExcelIntent(fileList.get(position).getFilepath()));
        }
    }

    private void showFileNotOpenDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .create();
        // Nothing is shown if the dialog has no window.
        if (dialog.getWindow() == null)return;

        dialog.show();
        dialog.getWindow().setContentView(R.layout.pop_file_no_open);
        Button sure = (Button) dialog.findViewById(R.id.btn_sure);
        // The button is looked up in pop_file_no_open and wired only if found.
        if (sure != null) {
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

    }
    /**
     * 切换文件选中状态
     */
    private void toggleItemSelection(int position) {
        DocumentFileBean file = downloadManager.getItems().get(position);
        // Selecting may complete the set, so the counts are compared after setting the flag;
        // deselecting always clears allSelected and restores the label.
        if (!file.getIsSelect()) {
            file.setSelect(true);
            // 检查是否全部选中
            if (downloadManager.getSelectedItems().size()== downloadManager.getItems().size()) {
                allSelected = true;
                selectAll.setText("取消全选");
            }
        } else {
            file.setSelect(false);
            allSelected = false;
            selectAll.setText("全选");
        }
        // 更新选中数量和按钮状态
        int selectedCount = downloadManager.getSelectedItems().size();
        updateDeleteButton(selectedCount);
        tvSelectNum.setText(String.valueOf(selectedCount));
        adapter.notifyDataSetChanged();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addListener in initList.
        downloadManager.removeListener(this);
        if(adapter !=null){
            adapter.unregister();
        }
    }

    public void removeDownloadRecord(int position) {
        DownloadDao downloadDao= DownloadManager2.getInstance(BaseApplication.getAppContext()).getDownloadDao();
        // Finds the single download row whose file name equals the name at position in fileList;
        // greenDAO's unique returns null when no row matches, and deleteByKey runs only when one
        // is found.
        DownloadInfo downloadInfo=downloadDao.queryBuilder().where(DownloadDao.Properties.FileName.eq((Object) fileList.get(position).getFilename()), new WhereCondition[0]).build().unique();
        if(downloadInfo!=null)downloadDao.deleteByKey(downloadInfo.getDownloadId());

    }
}
