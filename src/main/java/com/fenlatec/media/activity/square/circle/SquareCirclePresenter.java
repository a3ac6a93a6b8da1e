/*
 * Drives the square circle screen. It fetches tags, pages through dynamics for a tag and sends
 * praise actions through SquareApi. Every result goes back to a view held only by a WeakReference,
 * and each callback rereads viewRef and drops its result when the view is gone. The page field is
 * shared between calls: loadDynamicList sends the current page, a refresh first resets it to 1,
 * and a successful response with a list moves it forward, so each load-more asks for the page
 * after the last one received.
 */
package com.fenlatec.media.activity.square.circle;

import android.support.annotation.Nullable;

import com.fenlatec.media.activity.square.HttpCallbackAdapter;
import com.fenlatec.media.data.bean.DynamicBean;
import com.fenlatec.media.data.bean.DynamicListBean;
import com.fenlatec.media.data.bean.TagBean;
import com.fenlatec.media.data.bean.TagListBean;
import com.fenlatec.media.data.http.Resp;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.SquareApi;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;

public class SquareCirclePresenter implements SquareCircleContract.Presenter {

    private static final String TAG = "SquareCirclePresenter";

    private static final int PAGE_SIZE = 10;

    /**
     * Held weakly, so this presenter does not keep the view reachable; each get() may return null
     * once the view has been collected.
     */
    private WeakReference<SquareCircleContract.View2> viewRef;
    /**
     * Next page to request, starting at 1; it is advanced only in handleData and reset only by a
     * refresh.
     */
    private int page = 1;

    public SquareCirclePresenter(SquareCircleContract.View2 view) {
        this.viewRef = new WeakReference<>(view);
        // view must be non-null, because accept is called at once.
        viewRef.get().accept(this);
    }

    @Override
    public void loadTags() {
        // Requests the tag list with argument 1; loading is hidden on every outcome, whether
        // success, server error or transport error.
        SquareApi.getTagList(1, new RespCallback<TagListBean>() {
            @Override
            public void onServerError(int errorCode, String message, TagListBean resp, int id) {
                handleTagError(errorCode, message, resp, id);
            }

            @Override
            public void onSuccess(TagListBean data) {
                handleTagList(data);
            }

            public void handleTagList(TagListBean tagBeanList) {
                if (viewRef.get() != null) {
                    viewRef.get().hideLoading();
                    if (tagBeanList != null) {
                        List<TagBean> tags = tagBeanList.getList();
                        int len = tags.size();
                        // An empty tag list shows nothing new, and only the loading indicator is
                        // hidden.
                        if (len > 0) {
                            // Keeps the first 12 tags by removing from the end in place: with 15
                            // tags, indices 14, 13 and 12 are removed and showTags receives 12.
                            if (len > 12) {
                                // 如果超过12个，则移除
                                for (int i = len - 1; i >= 12; i--) {
                                    tags.remove(i);
                                }
                            }
                            viewRef.get().showTags(tags);
                        }
                    }
                }
            }

            public void handleTagError(int errorCode, String message, TagListBean resp, int id) {
                if (viewRef.get() != null) {
                    viewRef.get().hideLoading();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (viewRef.get() != null) {
                    viewRef.get().hideLoading();
                }
            }

        });
    }

    @Override
    public void loadDynamicList(String tagId, int mode, boolean showProgress) {
        HttpCallbackAdapter<DynamicListBean> dynamicListCallback = new HttpCallbackAdapter<DynamicListBean>() {
            @Override
            protected void handleData(DynamicListBean vo, int mode) {
                if (viewRef.get() != null) {
                    viewRef.get().hideLoading();
                    if (vo != null && vo.getList() != null) {
                        List<DynamicBean> items = vo.getList();
                        // mode is the one set below, so 2 replaces the shown list and other
                        // values append to it.
                        if (mode == HttpCallbackAdapter.MODE_REFRESH) {
                            viewRef.get().showRefreshedDynamics(items);
                        } else {
                            viewRef.get().appendDynamics(items);
                        }
                        // page grows only when the view is still present and a non-null list came
                        // back, even an empty one; a null list marks no more without moving the
                        // page.
                        page++;
                        viewRef.get().setNoMore(false);
                    } else {
                        viewRef.get().setNoMore(true);
                    }
                }
            }

            @Override
            protected void onRequestFailed() {
                super.onRequestFailed();
                if (viewRef.get() != null) {
                    viewRef.get().hideLoading();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (viewRef.get() != null) {
                    // An id equal to Resp.NETWORK_ERROR calls showTokenExpired instead of
                    // hideLoading; any other id just hides the loading indicator.
                    if (id == Resp.NETWORK_ERROR) {
                        viewRef.get().showTokenExpired();
                    } else {
                        viewRef.get().hideLoading();
                    }
                }
            }
        };
        // Set before the request so that handleData later sees the caller's mode.
        dynamicListCallback.setMode(mode);
        // mode 2 reloads the list from the first page
        if (mode == HttpCallbackAdapter.MODE_REFRESH) {
            page = 1;
        }
        if (showProgress) {
            // With the view gone and a progress indicator requested, no request is sent, though a
            // refresh has already reset page to 1.
            if (viewRef.get() == null) return;
            viewRef.get().showDefaultLoading();
        }
        SquareApi.getDynamicList(page, PAGE_SIZE, tagId, dynamicListCallback);
    }

    @Override
    public void praiseDynamic(final DynamicBean dynamicBean, int action) {
        // dynamicBean is dereferenced here, so it must be non-null; the same instance is handed
        // back to onPraised, and both failure paths end in onPraiseFailed.
        SquareApi.postPraiseDynamic(dynamicBean.getTopicId(), action, new RespCallback<Object>() {

            @Override
            public void onSuccess(@Nullable Object data) {
                if (viewRef.get() != null) {
                    viewRef.get().onPraised(dynamicBean);
                }
            }

            @Override
            public void onServerError(int errorCode, String message, Object resp, int id) {
                if (viewRef.get() != null) {
                    viewRef.get().onPraiseFailed();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (viewRef.get() != null) {
                    viewRef.get().onPraiseFailed();
                }
            }
        });
    }
}
