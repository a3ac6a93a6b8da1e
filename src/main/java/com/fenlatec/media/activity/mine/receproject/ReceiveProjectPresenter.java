/*
 * Loads received projects page by page through MineApi and reports the results to a view held only
 * by weak reference. A refresh resets the page counter to 1, and each non-null successful reply
 * moves it on by one, except an empty first page. The number of groups in the reply decides
 * between showing rows, the no-content state or the end-of-data flag.
 */
package com.fenlatec.media.activity.mine.receproject;

import android.support.annotation.Nullable;

import com.fenlatec.media.data.bean.ReceiveProjectBean;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.mycenter.MineApi;

import java.lang.ref.WeakReference;

import okhttp3.Call;

public class ReceiveProjectPresenter implements ReceiveProjectContract.Presenter {
        static final int TYPE_REFRESH = 0x00;
    static final int TYPE_LOAD_MORE = TYPE_REFRESH + 1;
    private final static String TAG = "ReceiveProjectPresenter";
    /**
     * Weak, so a pending request does not keep the view alive; each callback checks get() for null
     * before using it.
     */
    private WeakReference<ReceiveProjectContract.View2> viewRef;
    private static final int PAGE_SIZE = 20;
    /**
     * Static, so every presenter instance shares it and it outlives the activity; only a refresh
     * sets it back to 1.
     */
    private static int currentPage = 1;

    public ReceiveProjectPresenter(ReceiveProjectContract.View2 view) {
        this.viewRef = new WeakReference<>( view );
    }

    @Override
    public void loadProjects(final int loadType, int userId) {
        viewRef.get().showLoading2();
        if (loadType == TYPE_REFRESH) {
            currentPage = 1;
        }
        // Asks for PAGE_SIZE (20) items of page currentPage; after a refresh and one load-more
        // both succeed, currentPage is 3, so the next load-more asks for page 3.
        MineApi.getReceiveProjectList( userId, currentPage, PAGE_SIZE, new RespCallback<ReceiveProjectBean>() {
            @Override public void onServerError(int code, String msg, ReceiveProjectBean data, int id) {
                handleServerError( code, msg, data, id );
            }

            @Override public void onSuccess(@android.support.annotation.Nullable ReceiveProjectBean response) { handleSuccess(response); }

            public void handleSuccess(@Nullable ReceiveProjectBean projects) {
                if (viewRef.get() != null) {
                    if (projects != null) {
                        if (loadType == TYPE_REFRESH) {
                            // An empty first page shows the empty state and returns before
                            // currentPage++. showNoContent ends the spinner itself.
                            if (projects.getList().size() == 0) {
                                viewRef.get().showNoContent();
                                return;
                            }
                            viewRef.get().setNoMoreData( false );
                            viewRef.get().showProjects( projects );
                        } else {
                            // On load-more, a reply with no groups sets the end-of-data flag, and
                            // any group at all clears it again.
                            if (projects.getList().size() == 0) {
                                viewRef.get().setNoMoreData( true );
                            } else {
                                viewRef.get().setNoMoreData( false );
                            }
                            viewRef.get().appendProjects( projects );
                        }
                        // Also runs after an empty load-more reply, so the page still moves
                        // forward.
                        currentPage++;
                    }
                    // Runs for a null reply too, so a success callback stops the animations in
                    // every case except an empty first page.
                    viewRef.get().stopRefreshing();
                }
            }

            // Server errors only stop the animations; the rows and the page counter stay as they
            // were.
            public void handleServerError(int code, String msg, ReceiveProjectBean projects, int id) {
                if (viewRef.get() != null) {
                    viewRef.get().stopRefreshing();
                }
            }

            @Override public void onError(Call call, Exception e, int id) {
                if (viewRef.get() != null) {
                    viewRef.get().stopRefreshing();
                    // Only an error id of -200 leads on to onLoadFailed; other ids just stop the
                    // animations.
                    if (id == -200) {
                        viewRef.get().onLoadFailed();
                    }
                }
            }
        } );


    }


    @Override public void refresh() {

    }
}
