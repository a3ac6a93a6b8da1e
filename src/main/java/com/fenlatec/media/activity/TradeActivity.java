package com.fenlatec.media.activity;

import com.fenlatec.media.data.bean.TradeActivityListBean;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.mainiconenter.MainIconEnterApi;

/**
 * 交易_活动会展: the live/video list of the third icon entrance of the find tab. It is the same
 * paged list as SpecialStudyActivity (layout, adapter, room entry, user menu), read from icon
 * position 3.
 */
public class TradeActivity extends SpecialStudyActivity {
    private static final int ICON_POSITION = 3;

    @Override
    protected void requestLiveVideos(int iconPosition, int pageIndex, RespCallback<TradeActivityListBean> callback) {
        MainIconEnterApi.getTradeActivityLiveVideos(ICON_POSITION, pageIndex, 20, callback);
    }
}
