/*
 * Search entry screen. It shows up to ten of the newest history rows from the local database and a
 * two-column grid of hot labels loaded from the server. A search can start from the keyboard
 * search action, a label tap or a history tap. Each sets keyword and opens the result screen with
 * it as the CONTENT extra. The history block is hidden while the list is empty, and it is reloaded
 * in onRestart.
 */
package com.fenlatec.media.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenlatec.media.R;
import com.fenlatec.media.adapter.SearchHistoryAdapter;
import com.fenlatec.media.adapter.SearchLabelAdapter;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.data.bean.SearchHistory;
import com.fenlatec.media.data.bean.SearchLabelList;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.search.SearchApi;
import com.fenlatec.media.db.DaoManager;
import com.fenlatec.media.db.SearchHistoryDao;
import com.fenlatec.media.views.DividerItemDecoration;
import com.fenlatec.media.views.GridSpacingDecoration;
import com.fenlatec.media.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SearchActivity extends BaseActivity implements TextView.OnEditorActionListener, SearchHistoryAdapter.OnHistoryClickListener {

  @BindView(R.id.edt_search)
  ClearEditText edtSearch;
  @BindView(R.id.hot_search)
  RecyclerView hotSearch;
  @BindView(R.id.search_history)
  RecyclerView searchHistory;
  @BindView(R.id.rl_search)
  RelativeLayout rlSearch;

  /**
   * labels and historyList are the lists the two adapters were built with. A change to historyList
   * needs notifyDataSetChanged, while new labels are passed in through setItems.
   */
  SearchLabelAdapter labelAdapter = null;
  List<SearchLabelList.SearchLabel> labels = new ArrayList<>();
  List<SearchHistory> historyList = new ArrayList<>();
  SearchHistoryDao historyDao = null;

  SearchHistoryAdapter historyAdapter = null;
  private String keyword = "";


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search);
    initViews();
  }

  /**
   * Attaches the immersive status bar to the top_view placeholder.
   */
  @Override
  protected void initImmersionBar() {
    super.initImmersionBar();
    immersionBar.statusBarView(R.id.top_view).init();
  }

  private void initViews() {
    // The DAO must be set before loadHistory, and loadHistory before updateHistoryVisibility,
    // because each step uses the one before it.
    historyDao = DaoManager.getInstance(this).getSession().getSearchHistoryDao();
    loadHistory();
    updateHistoryVisibility();
    edtSearch.setFocusable(true);
    edtSearch.setFocusableInTouchMode(true);
    // Focus is requested so the search field is active when the screen opens.
    edtSearch.requestFocus();
    edtSearch.setOnEditorActionListener(this);
    ClearEditText.setEmojiFilter(edtSearch);
    // Hot labels are laid out two per row. Nested scrolling is turned off for both lists further
    // down.
    hotSearch.setLayoutManager(new GridLayoutManager(this, 2));
    GridSpacingDecoration decoration = new GridSpacingDecoration(this);
    edtSearch.addSpaceClearWatcher();
    hotSearch.addItemDecoration(decoration);
    labelAdapter = new SearchLabelAdapter(this, labels);
    labelAdapter.setListener(new SearchLabelAdapter.OnLabelClickListener() {
      @Override
      public void onItemClick(int position) {
        // Reads the label from labels at the tapped position, so labels must match the adapter's
        // items.
        keyword = labels.get(position).getLabel();
        startSearch();
      }
    });
    hotSearch.setAdapter(labelAdapter);
    hotSearch.setNestedScrollingEnabled(false);
    searchHistory.setNestedScrollingEnabled(false);
    searchHistory.setLayoutManager(new LinearLayoutManager(this));
    searchHistory.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    historyAdapter = new SearchHistoryAdapter(this, historyList);
    historyAdapter.setListener(this);
    searchHistory.setAdapter(historyAdapter);
    loadSearchLabels();
  }

  private void loadHistory() {
    // Sorts newest first by Time and keeps at most 10 rows. The rows are copied into historyList
    // rather than replacing it, so the adapter keeps the same list object.
    List<SearchHistory> list = historyDao.queryBuilder().orderDesc(SearchHistoryDao.Properties.Time).limit(10).list();
    if (list != null) {
      historyList.clear();
      historyList.addAll(list);
    }
  }

  private void updateHistoryVisibility() {
    // Hides the whole history block when there is nothing to show.
    if (historyList == null || historyList.size() == 0) {
      rlSearch.setVisibility(View.GONE);
    } else {
      rlSearch.setVisibility(View.VISIBLE);
    }
  }

  private void startSearch() {
    // Refreshes the history block before leaving. The keyword is not stored in history here.
    updateHistoryVisibility();
    Intent intent = new Intent(this, SearchResultActivity.class);
    intent.putExtra("CONTENT", keyword);
    startActivity(intent);
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent e) {
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      keyword = edtSearch.getText().toString();
      if (TextUtils.isEmpty(keyword)) {
        showToast("搜索内容不能为空");
      } else if (edtSearch.isEmptyOrSpace()) {
        showToast("开头输入空格无效");
      } else {
        startSearch();
      }
    }
    return true;
  }

  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_back:
        onBackPressed();
        break;
      // Clears the table, the in-memory list and the adapter together so all three agree, then
      // hides the block.
      case R.id.delete_history:
        historyDao.deleteAll();
        historyList.clear();
        historyAdapter.notifyDataSetChanged();
        updateHistoryVisibility();
        break;
      default:
        break;
    }
  }

  @Override
  public int[] getExcludeIds() {
    return new int[]{R.id.edt_search};
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public void onItemClick(int position) {
    keyword = historyList.get(position).getContent();
    startSearch();
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    loadHistory();
    historyAdapter.notifyDataSetChanged();
    updateHistoryVisibility();
  }

  /**
   * On success the server list replaces labels and is passed to the adapter. Both error callbacks
   * leave the grid as it was, which is empty at first.
   */
  private void loadSearchLabels() {
    SearchApi.getSearchLabel(new RespCallback<SearchLabelList>() {
      @Override
      public void onSuccess(@Nullable SearchLabelList entity) {
        if (entity != null) {
          labels.clear();
          labels = entity.getList();
          labelAdapter.setItems(labels);
        }
      }

      @Override
      public void onServerError(int code, String msg, SearchLabelList object, int id) {

      }

      @Override
      public void onError(Call call, Exception e, int id) {

      }
    });
  }
}
