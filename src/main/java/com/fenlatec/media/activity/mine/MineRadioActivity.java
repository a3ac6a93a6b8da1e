/*
 * Shows the user's own live recordings as a paged, pull-to-refresh list, with an edit mode for
 * multi-select deletion and a back-to-top button. onCreate builds the views, adapter and
 * listeners, and onResume asks loadLiveList for page 1, whose callback replaces or appends rows
 * and resets edit state after a refresh. Selection lives in two places that must stay in step:
 * each MyLive's isSelect flag in the adapter, and the selectedCount and allSelected fields that
 * drive the counter text, select-all label and delete button. Deleting goes through a confirm
 * dialog to MineApi, either one row at a time (onDelete) or batched (deleteSelected, then
 * batchDelete).
 */
package com.fenlatec.media.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.fenlatec.media.R;
import com.fenlatec.media.adapter.MineRadioAdapter;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.data.bean.MyLiveList;
import com.fenlatec.media.data.bean.MyLiveList.MyLive;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.mycenter.MineApi;
import com.fenlatec.media.dialog2.EnterLiveRoomManager;
import com.fenlatec.media.utils.DisplayUtils2;
import com.fenlatec.media.utils.UserInfoUtils;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.views.DividerItemDecoration;
import com.fenlatec.media.views.SwipeLayout;
import com.fenlatec.media.widget.AutoToolbar;
import com.fenlatec.media.widget.RedTipImageButton;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The activity is its own click, refresh, load-more and adapter-action listener, so every user
 * action is routed back into the methods below.
 */
public class MineRadioActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener,
    MineRadioAdapter.OnRadioActionListener {
    private static final String TAG = "MineRadioActivity";

    @BindView(R.id.ll_mycollection_bottom_dialog)
    LinearLayout ll_mycollection_bottom_dialog;
    @BindView(R.id.tv_select_num)
    TextView tv_select_num;
    @BindView(R.id.btn_delete)
    Button mBtnDelete;
    @BindView(R.id.swipe_layout)
    SwipeLayout swipeLayout;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.toolbar)
    AutoToolbar toolbar;
    @BindView(R.id.btn_editor)
    TextView mEditor;
    @BindView(R.id.empty_view)
    CommonEmptyView emptyView;
    @BindView(R.id.ib_message_center)
    RedTipImageButton ibMessageCenter;
    @BindView(R.id.ib_add_dynamic)
    ImageButton ibAddDynamic;
    @BindView(R.id.ib_more)
    ImageButton ibMore;
    @BindView(R.id.select_all)
    TextView selectAll;
    @BindView(R.id.btn_top)
    ImageButton mBtnTop;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.ib_black_back)
    ImageButton mIbBlackBack;
    private MineRadioAdapter adapter = null;
    //和网络接口相关的变量
    private int page = 1;
    /**
     * Request modes for loadLiveList: refresh restarts at page 1 and rebuilds the list state,
     * while load-more asks for the next page number held in page.
     */
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOAD_MORE = 1;
    private List<MyLive> liveList = new ArrayList<>();
    /**
     * 0 means normal browsing and 1 means editing; it is kept in step with isEditing and passed to
     * adapter.setEditMode.
     */
    private int editMode = 0;
    /**
     * True only while every row is selected; it decides whether the select-all control selects or
     * clears.
     */
    private boolean allSelected = false;
    private LinearLayoutManager layoutManager;
    private boolean isEditing = false;

    /**
     * Number of rows whose isSelect flag is set; it is shown in tv_select_num and decides whether
     * the delete button is enabled.
     */
    private int selectedCount = 0;
    /**
     * 记录RecyclerView当前位移
     */
    private int scrollDistance;

    /**
     * initRecyclerView must run before initListeners, which calls adapter.setListener and would
     * fail on a null adapter. No data is loaded here; onResume does that, so it also happens on
     * the first start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDarkFont();
        setContentView(R.layout.activity_mine_radio);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        initViews();
        initRecyclerView();
        initListeners();
    }

    /**
     * The screen starts out of edit mode, with the bottom selection bar hidden and the edit
     * control visible.
     */
    public void initViews() {
        initToolbarWithBack(toolbar, false, getString(R.string.my_radio), false);
        mEditor.setVisibility(View.VISIBLE);
        mViewLine.setVisibility(View.VISIBLE);
        mTitleText.setTextColor(ContextCompat.getColor(this, R.color.color_17181a));
        mIbBlackBack.setVisibility(View.VISIBLE);
        mEditor.setTextColor(ContextCompat.getColor(this, R.color.color_17181a));
        ll_mycollection_bottom_dialog.setVisibility(View.GONE);
    }

    private void initRecyclerView() {
        // The adapter reports row clicks and delete requests to this activity through onItemClick
        // and onDelete.
        adapter = new MineRadioAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        swipeTarget.setLayoutManager(layoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this,
            R.drawable.divider_main_bg_height_1));
        swipeTarget.addItemDecoration(divider);
        adapter.setListener(this);
        swipeTarget.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means the list is refetched from page 1 each time the screen
        // comes back to the front, and a non-empty result also leaves edit mode.
        loadLiveList(MineRadioActivity.MODE_REFRESH);
    }

    /**
     * 初始化监听器
     */
    private void initListeners() {
        // 置顶 编辑
        mBtnTop.setOnClickListener(this);
        mIbBlackBack.setOnClickListener(this);
        mBtnDelete.setOnClickListener(this);
        selectAll.setOnClickListener(this);
        mEditor.setOnClickListener(this);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
        adapter.setListener(this);
        adapter.setListener(this);
        selectAll.setOnClickListener(this);
        // Tracks how far the list has scrolled, to decide when the back-to-top button appears.
        swipeTarget.addOnScrollListener(
            new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The running total is zeroed whenever the first row is fully visible, so
                    // rounding and fling drift cannot build up between trips to the top.
                    if (isAtTop()) {
                        scrollDistance = 0;
                    }
                    scrollDistance += dy;
                    // The button shows only after scrolling more than two screen heights; with a
                    // 1920 px screen, scrollDistance must pass 3840.
                    if (scrollDistance > 2 * DisplayUtils2.getScreenHeight()) {
                        mBtnTop.setVisibility(View.VISIBLE);
                    } else {
                        mBtnTop.setVisibility(View.GONE);
                    }
                }
            });
    }

    /**
     * A count of zero greys out and disables the delete button; any other count enables it with
     * the active style.
     */
    private void updateDeleteButton(int count) {
        if (count != 0) {
            mBtnDelete.setBackgroundResource(R.drawable.button_shape);
            mBtnDelete.setEnabled(true);
            mBtnDelete.setTextColor(Color.WHITE);
        } else {
            mBtnDelete.setBackgroundResource(R.drawable.button_noclickable_shape);
            mBtnDelete.setEnabled(false);
            mBtnDelete.setTextColor(ContextCompat.getColor(this,
                R.color.color_b7b8bd));
        }
    }

    /**
     * 列表是否处于顶部
     */
    public boolean isAtTop() {

        // Returns true only when item 0 is completely visible. It also returns false before the
        // layout manager exists.
        if (layoutManager != null && layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Description 停止刷新动画
     */
    private void stopRefreshing() {
        // Ends whichever indicator is running and dismisses the loading state; every outcome of
        // loadLiveList comes through here.
        if (swipeLayout.isLoadingMore()) {
            swipeLayout.finishLoadMore();
        }
        if (swipeLayout.isRefreshing()) {
            swipeLayout.finishRefresh();
        }
        dismissLoading();
    }

    @Override
    public void onLoadMore() {
        loadLiveList(MODE_LOAD_MORE);
    }

    @Override
    public void onRefresh() {
        // Clears the selection counter, select-all label and delete button at once, without
        // waiting for the reload. toggleEditMode also calls this when leaving edit mode.
        loadLiveList(MODE_REFRESH);
        selectedCount = 0;
        tv_select_num.setText(String.valueOf(0));
        allSelected = false;
        selectAll.setText("全选");
        updateDeleteButton(0);
    }

    @Override
    public void onDelete(final int position, final List<MyLive> list) {
        //弹出删除对话框
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.pop_user);
        TextView tvMsg = (TextView) dialog.findViewById(R.id.tv_msg);
        Button btnCancle = (Button) dialog.findViewById(R.id.btn_cancle);
        Button btnSure = (Button) dialog.findViewById(R.id.btn_sure);
        tvMsg.setText("删除后不可恢复，是否删除该视频？");
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list and position are those passed in by the adapter when the action was
                // raised, and the deletion uses them after the user confirms.
                deleteLive(list, position);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onItemClick(int position, List<MyLive> list) {

        // In edit mode a tap toggles the row's selection instead of opening it. For example, with
        // 3 rows and 2 already selected, selecting the third makes selectedCount 3, which equals
        // the size, so allSelected turns on. Deselecting any row always clears allSelected.
        if (isEditing) {
            MyLive live = list.get(position);
            //勾选按钮
            if (!live.isSelect()) {
                selectedCount++;
                live.setSelect(true);
                if (selectedCount == list.size()) {
                    allSelected = true;
                    selectAll.setText(getString(R.string.mine_cancel_select_all));
                }
            } else {
                live.setSelect(false);
                selectedCount--;
                allSelected = false;
                selectAll.setText(getString(R.string.mine_select_all));
            }
            updateDeleteButton(selectedCount);
            tv_select_num.setText(String.valueOf(selectedCount));
            adapter.notifyDataSetChanged();
        } else {
            // Outside edit mode the tapped row's liveId is handed to EnterLiveRoomManager to open
            // that live room.
            openLivePlayer(list.get(position));
        }
    }

    /**
     * 进入直播间
     */
    private void openLivePlayer(MyLive myLive) {
        EnterLiveRoomManager livePresenter = new EnterLiveRoomManager(this);
        livePresenter.enterLiveRoom(myLive.getLiveId());
    }

    /**
     * 从网络加载直播列表
     */
    private void loadLiveList(final int mode) {
        // A refresh always requests page 1; load-more reuses the page number left by the previous
        // success.
        if (mode == MODE_REFRESH) {
            page = 1;
        }
        MineApi.getMyLiveList(page, new
            RespCallback<MyLiveList>() {
                @Override
                public void onServerError(int code, String msg, MyLiveList data, int id) {
                    handleServerError(code, msg, data, id);
                }

                @Override
                public void onSuccess(@Nullable MyLiveList response) {
                    handleSuccess(response);
                }

                public void handleSuccess(@Nullable MyLiveList response) {
                    stopRefreshing();
                    // A null response or null list only stops the indicators: page is not advanced
                    // and the rows are left as they are.
                    if (response == null || response.getList() == null) {
                        return;
                    } else {
                        // page advances before the emptiness check, so even an empty page moves it
                        // on. A refresh requests 1 and leaves 2; the next load-more requests 2 and
                        // leaves 3.
                        page++;
                        //返回的数据个数==0
                        if (mode == MODE_LOAD_MORE && response.getList().size() == 0) {
                            swipeLayout.setNoMore(true);
                            swipeLayout.setLoadingMore(false);
                        } else {
                            emptyView.setVisibility(View.GONE);
                            swipeLayout.setNoMore(false);
                            if (mode == MODE_REFRESH) {
                                // The second argument to updateRadios is false for a refresh and
                                // true for a load-more.
                                adapter.updateRadios(response.getList(), false);
                                // After a non-empty refresh the screen fully leaves edit mode,
                                // with counters, labels, bottom bar and adapter mode all reset.
                                // This is how every resume discards an edit in progress.
                                if (adapter.getItemCount() == 0) {
                                    showEmptyView();
                                } else {
                                    emptyView.setVisibility(View.GONE);
                                    mEditor.setVisibility(View.VISIBLE);
                                    mEditor.setText("编辑");
                                    isEditing = false;
                                    editMode = 0;
                                    ll_mycollection_bottom_dialog.setVisibility(View.GONE);
                                    selectedCount = 0;
                                    allSelected = false;
                                    selectAll.setText("全选");
                                    tv_select_num.setText(String.valueOf(0));
                                    updateDeleteButton(0);
                                    adapter.setEditMode(0);
                                }
                            } else {
                                adapter.updateRadios(response.getList(), true);
                            }
                        }
                    }

                }

                // Server errors and network errors only stop the indicators; the current rows and
                // page stay unchanged.
                public void handleServerError(int code, String msg, MyLiveList data, int id) {
                    stopRefreshing();
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    stopRefreshing();
                }
            });
    }

    /**
     * 删除直播
     */
    private void deleteLive(final List<MyLive> list, final int position) {
        // On success the row is removed locally by position from the list passed in, rather than
        // by reloading. On failure the server's message, or a generic one, is shown and the list
        // is kept.
        showLoadingDialog();
        MineApi.deleteLive(list.get(position).getLiveId(), new
            RespCallback<Object>() {
                @Override
                public void onSuccess(@Nullable Object response) {
                    hideLoadingDialog();
                    list.remove(position);
                    adapter.notifyDataSetChanged();
                    showToast("删除视频成功");
                }

                @Override
                public void onServerError(int code, String msg, Object data, int id) {
                    hideLoadingDialog();
                    showToast(msg);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    hideLoadingDialog();
                    showToast("删除失败");
                }
            });
    }


    /**
     * Hiding the edit control stops edit mode from being entered while there are no rows.
     */
    private void showEmptyView() {
        emptyView.setEmptyType(CommonEmptyView.TYPE_RADIO);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showEmptyState();
        mEditor.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_delete:
                deleteSelected();
                break;
            case R.id.select_all:
                toggleSelectAll();
                break;
            case R.id.btn_top:
                // Jumping to the top also zeroes scrollDistance and hides the button right away,
                // without waiting for an onScrolled callback.
                swipeTarget.scrollToPosition(0);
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

    /**
     * 处理删除事件
     */
    private void deleteSelected() {
        // With nothing selected no dialog is shown; the button is just disabled.
        if (selectedCount == 0) {
            mBtnDelete.setEnabled(false);
            return;
        }
        //弹出删除对话框
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        // The method stops early if the dialog window or any expected view in pop_user is missing.
        if (window == null) {
            return;
        }
        window.setContentView(R.layout.pop_user);
        TextView tvMsg = (TextView) dialog.findViewById(R.id.tv_msg);
        Button btnCancle = (Button) dialog.findViewById(R.id.btn_cancle);
        Button btnSure = (Button) dialog.findViewById(R.id.btn_sure);
        if (tvMsg == null || btnCancle == null || btnSure == null) {
            return;
        }
        // The message is singular for one row and otherwise includes the count, so 3 selected rows
        // put 3 in the text.
        if (selectedCount == 1) {
            tvMsg.setText("删除后不可恢复，是否删除该视频？");
        } else {
            tvMsg.setText("删除后不可恢复，是否删除这" + selectedCount + "个视频？");
        }
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the liveIds of all selected rows. The rows keep their isSelect flags so
                // that batchDelete's success handler can find and remove them afterwards.
                List<Long> list = new ArrayList<>();
                for (int i = 0, size = adapter.getRadios().size(); i < size; i++) {
                    MyLive myLive = adapter.getRadios().get(i);
                    if (myLive.isSelect()) {
                        list.add(myLive.getLiveId());
                    }
                }
                adapter.notifyDataSetChanged();
                batchDelete(list);
                dialog.dismiss();
            }
        });
    }

    /**
     * Only on success are rows removed locally. Errors just show a toast, leaving both the rows
     * and the selection as they were.
     */
    private void batchDelete(List<Long> list) {
        MineApi.batchDeleteLive(list, new RespCallback<Object>() {
            @Override
            public void onServerError(int code, String message, Object data, int id) {
                showToast(message);
            }

            @Override
            public void onSuccess(@Nullable Object response) {
                showToast("删除成功");
                // Walks the list backwards, from size down to 1 using index i - 1, so removing a
                // row never shifts a row not yet visited. With 3 rows it checks indexes 2, 1, then
                // 0.
                for (int i = adapter.getRadios().size(); i > 0; i--) {
                    MyLive myLive = adapter.getRadios().get(i - 1);
                    if (myLive.isSelect()) {
                        adapter.getRadios().remove(myLive);
                        selectedCount--;
                    }
                }
                selectedCount = 0;
                tv_select_num.setText(String.valueOf(selectedCount));
                updateDeleteButton(selectedCount);
                // If every row was deleted, the bottom bar is hidden and the empty view replaces
                // the list.
                if (adapter.getRadios().size() == 0) {
                    ll_mycollection_bottom_dialog.setVisibility(View.GONE);
                    showEmptyView();
                }
                dismissLoading();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("删除失败");
            }
        });
    }

    /**
     * 处理全选事件
     */
    private void toggleSelectAll() {
        if (adapter == null) {
            return;
        }

        // Selecting all sets every flag and makes the count equal to the list size. Clearing all
        // resets every flag and sets the count to 0.
        if (!allSelected) {
            for (int i = 0, size = adapter.getRadios().size(); i < size; i++) {
                adapter.getRadios().get(i).setSelect(true);
            }
            selectedCount = adapter.getRadios().size();
            mBtnDelete.setEnabled(true);
            selectAll.setText("取消全选");
            allSelected = true;
        } else {
            for (int i = 0, size = adapter.getRadios().size(); i < size; i++) {
                adapter.getRadios().get(i).setSelect(false);
            }
            selectedCount = 0;
            mBtnDelete.setEnabled(false);
            selectAll.setText("全选");
            allSelected = false;
        }
        adapter.notifyDataSetChanged();
        // updateDeleteButton runs last and sets the final button state. Select-all on an empty
        // list gives a count of 0, so the button ends up disabled.
        updateDeleteButton(selectedCount);
        tv_select_num.setText(String.valueOf(selectedCount));
    }

    /**
     * 处理编辑事件
     */
    private void toggleEditMode() {
        // 统一处理编辑/取消标记
        editMode = (editMode == 0) ? 1 : 0;

        if (editMode == 1) {
            mEditor.setText("取消");
            ll_mycollection_bottom_dialog.setVisibility(View.VISIBLE);
            isEditing = true;
        } else {
            mEditor.setText("编辑");
            ll_mycollection_bottom_dialog.setVisibility(View.GONE);
            isEditing = false;
            onRefresh();
        }
        adapter.setEditMode(editMode);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter exists only after onCreate reached initRecyclerView, hence the null check
        // before reset().
        if (adapter != null) {
            adapter.reset();
        }
    }
}
