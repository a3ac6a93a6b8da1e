/*
 * Lists the user's collected items in pages, with pull to refresh, load more, a back-to-top
 * button, an edit mode for multi-select batch delete, and a per-item delete. The item and
 * selection state lives in the SelectCollectManager singleton: the activity reads and changes
 * items through it, registers as its listener and removes itself in onDestroy. The page counter
 * starts at 1; a first-page load clears the manager's items before appending, and each non-null
 * result advances the counter. The edit button flips editMode and the editing flag together, and
 * leaving edit mode triggers a fresh first-page load. Outside edit mode, tapping an item enters
 * the live room identified by its liveId.
 */
package com.fenlatec.media.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.fenlatec.media.R;
import com.fenlatec.media.adapter.MineCollectionAdapter;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.data.bean.MyCollectList;
import com.fenlatec.media.data.http.Resp;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.mycenter.MineApi;
import com.fenlatec.media.dialog2.EnterLiveRoomManager;
import com.fenlatec.media.dialog2.SelectCollectManager;
import com.fenlatec.media.utils.DisplayUtils2;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.views.DividerItemDecoration;
import com.fenlatec.media.views.SwipeLayout;
import com.fenlatec.media.widget.AutoToolbar;
import com.fenlatec.media.widget.RedTipImageButton;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MineCollectionActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener,
        OnRefreshListener, MineCollectionAdapter.CollectionActionListener, SelectCollectManager.SelectionListener {

    private static final String TAG = "MineCollectionActivity";

    @BindView(R.id.ll_mycollection_bottom_dialog) LinearLayout ll_mycollection_bottom_dialog;
    @BindView(R.id.btn_editor)                    TextView mEditor;
    @BindView(R.id.select_all)                    CheckBox selectAll;
    @BindView(R.id.btn_delete)                    Button mBtnDelete;
    @BindView(R.id.swipe_target)                  RecyclerView swipeTarget;
    @BindView(R.id.tv_select_num)                 TextView tv_select_num;
    @BindView(R.id.swipe_layout)                  SwipeLayout swipeLayout;
    @BindView(R.id.empty_view)                    CommonEmptyView emptyView;
    @BindView(R.id.toolbar)                       AutoToolbar toolbar;
    @BindView(R.id.ib_add_dynamic)                ImageButton ibAddDynamic;
    @BindView(R.id.ib_more)                       ImageButton ibMore;
    @BindView(R.id.ib_message_center)             RedTipImageButton ibMessageCenter;
    @BindView(R.id.btn_top)                       ImageButton mBtnTop;
    @BindView(R.id.ib_black_back)                 ImageButton mIbBlackBack;
    @BindView(R.id.view_line)                     View mViewLine;
    @BindView(R.id.title_text)                    TextView mTitleText;
    @BindView(R.id.activity_mine_collection)      LinearLayout activityMineCollection;

    private MineCollectionAdapter adapter = null;
    /**
     * Next page to request; page 1 also means the manager's items are cleared before the result is
     * added.
     */
    private int page = 1;
    private static final int STATE_NORMAL = 0;
    private static final int STATE_EDIT = 1;
    private SelectCollectManager collectionManager;
    private LinearLayoutManager layoutManager;
    /**
     * Vertical scroll accumulated since the list was last at its top; it decides whether the
     * back-to-top button is visible.
     */
    private int scrollOffset;
    /**
     * editMode is passed to the adapter, while the editing flag is what onItemClick checks.
     */
    private int editMode = STATE_NORMAL;
    /**
     * Tracks whether the select-all control currently offers to deselect.
     */
    private boolean allSelected = false;
    private boolean editing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDarkFont();
        setContentView(R.layout.activity_mine_collection);
        toolbar.setBackgroundColor(ContextCompat.getColor(MineCollectionActivity.this, R.color.white));
        initToolbar();
        initList();
        bindListeners();
    }

    private void initToolbar() {
        initToolbarWithBack(toolbar, false, "我的收藏",false);
        mIbBlackBack.setVisibility(View.VISIBLE);
        mEditor.setVisibility(View.VISIBLE);
        mViewLine.setVisibility(View.VISIBLE);
        mTitleText.setTextColor(ContextCompat.getColor(MineCollectionActivity.this, R.color.color_17181a));
        mIbBlackBack.setVisibility(View.VISIBLE);
        mEditor.setTextColor(ContextCompat.getColor(MineCollectionActivity.this, R.color.color_17181a));
    }

    private void initList() {
        // The manager is a singleton, so its item list can outlive this screen; the first-page
        // load clears it.
        collectionManager = SelectCollectManager.getInstance();
        collectionManager.addListener(this);
        adapter = new MineCollectionAdapter();
        // Kept in a field so isAtTop can ask it for the first fully visible position.
        swipeTarget.setLayoutManager(layoutManager = new LinearLayoutManager(this));
        DividerItemDecoration decoration =
                new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_main_bg_height_1));
        swipeTarget.addItemDecoration(decoration);
        swipeTarget.setAdapter(adapter);
        // 加载数据
        showLoadingOnUi("");
        loadCollections();
    }

    private void bindListeners() {
        mBtnTop.setOnClickListener(this);
        mIbBlackBack.setOnClickListener(this);
        mBtnDelete.setOnClickListener(this);
        selectAll.setOnClickListener(this);
        mEditor.setOnClickListener(this);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
        adapter.setListener(this);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
        // The isAllSelected guards stop repeated work: toggleSelectAll updates the manager and
        // then calls setChecked, which fires this listener with state that already matches, so
        // nothing is selected or deselected twice.
        selectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!collectionManager.isAllSelected()) {
                        collectionManager.selectAll();
                        mBtnDelete.setEnabled(true);
                    }
                } else {
                    if (collectionManager.isAllSelected()) {
                        collectionManager.deselectAll();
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
                // 顶部
                if (isAtTop()) {
                    scrollOffset = 0;
                }
                scrollOffset += dy;
                // The button appears only beyond two screen heights; on a 1920 px screen the
                // offset must exceed 3840.
                if (scrollOffset > DisplayUtils2.getScreenHeight() * 2) {
                    mBtnTop.setVisibility(View.VISIBLE);
                } else {
                    mBtnTop.setVisibility(View.GONE);
                }
            }
        });
    }

    public boolean isAtTop() {
        // Returns true only when item 0 is fully visible; returns false while no layout manager is
        // set.
        if (layoutManager != null && layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Ends whichever swipe animation is running as well as the loading indicator, so each load
     * callback can call it without knowing whether a refresh or a load-more started the request.
     */
    private void finishRefresh() {
        hideLoading3();
        if (swipeLayout.isLoadingMore()) {
            swipeLayout.finishLoadMore();
        }
        if (swipeLayout.isRefreshing()) {
            swipeLayout.finishRefresh();
        }
    }

    private void loadCollections() {
        MineApi.getMyCollectList(page, new RespCallback<MyCollectList>() {
            @Override
            public void onServerError(int errorCode, String errorMsg, MyCollectList errorData, int id) {
                onCollectServerError(errorCode, errorMsg, errorData, id);
            }

            @Override
            public void onSuccess(@Nullable MyCollectList result) {
                onCollectLoaded(result);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                finishRefresh();
            }

            // A null result leaves page unchanged, so the next load more asks for the same page
            // again.
            private void onCollectLoaded( @Nullable MyCollectList result) {
                finishRefresh();
                if (result != null) {
                    // Clearing on page 1 makes a refresh replace the list rather than append to
                    // it.
                    if (page == 1) {
                        collectionManager.clearItems();
                    }
                    collectionManager.addItems(result.getList());
                    page++;
                }
                // The empty check runs on the merged manager list, so a later empty page does not
                // hide items that are already loaded.
                if (collectionManager.getItems().size() == 0) { // 假如没有数据，则显示为空状态
                    showEmptyState();
                } else {
                    emptyView.setVisibility(View.GONE);
                    mEditor.setVisibility(View.VISIBLE);
                }
            }

            private void onCollectServerError(int code, String msg, MyCollectList result,
                                              int stat) {
                finishRefresh();
            }
        });

    }

    /**
     * Zero selected gives a disabled grey button; any positive count gives an enabled button with
     * opaque white text.
     */
    private void updateDeleteButton(int selectSize) {
        if (selectSize == 0) {
            mBtnDelete.setBackgroundResource(R.drawable.button_noclickable_shape);
            mBtnDelete.setEnabled(false);
            mBtnDelete.setTextColor(getResources().getColor(R.color.color_b7b8bd));
        } else {
            mBtnDelete.setBackgroundResource(R.drawable.button_shape);
            mBtnDelete.setEnabled(true);
            mBtnDelete.setTextColor(0xffffffff);
        }
    }

    /**
     * The edit button is hidden too, since there is nothing to edit.
     */
    private void showEmptyState() {
        emptyView.setEmptyType(CommonEmptyView.TYPE_COLLECTION);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showEmptyState();
        mEditor.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_delete:
                confirmDelete();
                break;
            case R.id.select_all:
                toggleSelectAll();
                break;
            case R.id.btn_top:
                // The offset is cleared along with the jump so the scroll listener measures again
                // from zero.
                swipeTarget.scrollToPosition(0);
                scrollOffset = 0;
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

    /**
     * With nothing selected it only disables the button; otherwise it asks for confirmation,
     * naming the count when several items are selected, for example "这3个视频".
     */
    private void confirmDelete() {
        final int selectCount = collectionManager.getSelectedItems().size();
        if (selectCount == 0) {
            mBtnDelete.setEnabled(false);
        } else {
            final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(MineCollectionActivity.this).create();
            dialog.show();
            dialog.getWindow().setContentView(R.layout.pop_user);
            TextView textDelete = (TextView) dialog.findViewById(R.id.tv_msg);
            Button cancelButton = (Button) dialog.findViewById(R.id.btn_cancle);
            Button sureButton = (Button) dialog.findViewById(R.id.btn_sure);
            if (selectCount == 1) {
                textDelete.setText("删除后不可恢复，是否删除该视频？");
            } else {
                textDelete.setText("删除后不可恢复，是否删除这" + selectCount + "个视频？");
            }
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            sureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Gathers the liveId of each selected item; this list is what the server is
                    // asked to delete.
                    List<Long> ids = new ArrayList<>();
                    long itemId;
                    for (int i = 0; i < collectionManager.getSelectedItems().size(); i++) {
                        itemId = collectionManager.getSelectedItems().get(i).getLiveId();
                        ids.add(itemId);
                    }
                    deleteCollections(ids);
                    // The counter and button are reset as soon as the request is sent, before any
                    // response arrives.
                    tv_select_num.setText("0");
                    updateDeleteButton(0);
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Only onResponse changes local state, removing the selected items from the manager and
     * redrawing the whole list; onSuccess, onServerError and onError are empty here.
     */
    private void deleteCollections(List<Long> ids) {
        MineApi.batchDeleteCollection(ids, new RespCallback<Object>() {
            @Override
            public void onSuccess(@Nullable Object result) {
            }

            @Override
            public void onServerError(int code, String msg, Object result, int id) {
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(Resp<Object> result, int stat) {
                hideLoading3();
                collectionManager.deleteSelected();
                adapter.notifyDataSetChanged();
                showToast("删除成功");
            }
        });
    }

    /**
     * Flips allSelected and brings the manager, the control label, the checkbox, the counter and
     * the delete button in line with it; the counter then shows either the full item count or 0.
     */
    private void toggleSelectAll() {
        if (!allSelected) {
            allSelected = true;
            collectionManager.selectAll();
            selectAll.setText("取消全选");
        } else {
            allSelected = false;
            selectAll.setText("全选");
            collectionManager.deselectAll();
        }
        selectAll.setChecked(allSelected);
        tv_select_num.setText("" + collectionManager.getSelectedItems().size());
        updateDeleteButton(collectionManager.getSelectedItems().size());
    }

    @Override
    public void onRefresh() {
        // Restarts paging from page 1, so the next result clears the manager's items, and resets
        // the selection controls to their no-selection state.
        page = 1;
        loadCollections();
        tv_select_num.setText("0");
        allSelected = false;
        selectAll.setText("全选");
        updateDeleteButton(0);
    }

    @Override
    public void onLoadMore() {
        loadCollections();
    }

    private void toggleEditMode() {
        // Leaving edit mode reloads from page 1 through onRefresh, which also resets the selection
        // controls.
        editMode = (editMode == STATE_NORMAL) ? STATE_EDIT : STATE_NORMAL;
        if (editMode == STATE_EDIT) {
            mEditor.setText("取消");
            ll_mycollection_bottom_dialog.setVisibility(View.VISIBLE);
            editing = true;
        } else {
            mEditor.setText("编辑");
            ll_mycollection_bottom_dialog.setVisibility(View.GONE);
            editing = false;
            onRefresh();
        }
        adapter.setMode(editMode);
    }

    @Override
    public void onItemsChanged(int type, int... positions) {
        List<MyCollectList.MyCollect> collects = collectionManager.getItems();
        if (collects == null || collects.size() == 0) {
            ll_mycollection_bottom_dialog.setVisibility(View.GONE);
            showEmptyState();
        }
    }

    @Override
    protected void onDestroy() {
        // Both unregistrations pair with registrations made in initList.
        super.onDestroy();
        // The manager is a singleton, so without this removal it would keep a reference to the
        // destroyed activity.
        collectionManager.removeListener(this);
        if (adapter != null) {
            adapter.unregister();
        }
    }

    @Override
    public void onDelete(int deletedPosition) {
        // A per-item delete from the adapter always goes through a confirmation dialog first.
        confirmRemove(deletedPosition);
    }

    @Override
    public void onItemClick(int clickedPosition) {
        // In edit mode a tap toggles that item's selected flag, then the count is read back from
        // the manager; when it equals the item count, for example 4 of 4, the label switches to
        // 取消全选, otherwise to 全选.
        if (editing) { // 如果在编辑状态
            MyCollectList.MyCollect selectedItem = collectionManager.getItems().get(clickedPosition);
            if (!selectedItem.getIsSelect()) { // 原状态未被选，则更改
                selectedItem.setSelect(true);
                if (collectionManager.getSelectedItems().size() == collectionManager.getItems().size()) {
                    allSelected = true;
                    selectAll.setText("取消全选");
                }
            } else {
                selectedItem.setSelect(false);
            }
            allSelected = true;
            allSelected = false;
            selectAll.setText("全选");
            int selectCount = collectionManager.getSelectedItems().size();
            if (selectCount == collectionManager.getItems().size()) {
                allSelected = true;
                selectAll.setText("取消全选");
            }
            tv_select_num.setText("" + selectCount);
            updateDeleteButton(selectCount);
            // Only the tapped row is redrawn, since only its selected flag changed.
            adapter.onItemsChanged(0, new int[]{clickedPosition});
        } else {
            openItem(collectionManager.getItems().get(clickedPosition));
        }
    }

    private void openItem(MyCollectList.MyCollect item) {
        // A new EnterLiveRoomManager is created for each tap; the room id comes from the item's
        // liveId.
        EnterLiveRoomManager liveRoomManager = new EnterLiveRoomManager(this);
        long roomId = item.getLiveId();
        liveRoomManager.enterLiveRoom(roomId);
    }

    /**
     * The position is captured when the dialog opens and used to look the item up again once the
     * user confirms.
     */
    private void confirmRemove(final int deletedPosition) {
        final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(MineCollectionActivity.this).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.pop_user);
        TextView textDelete = (TextView) dialog.findViewById(R.id.tv_msg);
        Button cancelButton = (Button) dialog.findViewById(R.id.btn_cancle);
        Button sureButton = (Button) dialog.findViewById(R.id.btn_sure);
        textDelete.setText("删除后不可恢复，是否删除该视频？");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long itemId = collectionManager.getItems().get(deletedPosition).getLiveId();
                cancelCollect(itemId, deletedPosition);
                dialog.dismiss();
            }
        });
    }

    private void cancelCollect(long itemId, final int deletedPosition) {
        // On success the item at that position is removed from the manager's list and the whole
        // list is redrawn; on a server or network error only the loading indicator is hidden and
        // the item stays.
        showLoading2();
        MineApi.cancelCollectLive(itemId, new RespCallback<Object>() {
            @Override
            public void onSuccess(@Nullable Object result) {
                hideLoading3();
                collectionManager.getItems().remove(deletedPosition);
                adapter.notifyDataSetChanged();
                showToast("删除视频成功");
            }
            @Override
            public void onServerError(int code, String msg, Object result, int id) {
                hideLoading3();
            }
            @Override
            public void onError(Call call, Exception exception, int id) {
                hideLoading3();
            }
        });
    }
}
