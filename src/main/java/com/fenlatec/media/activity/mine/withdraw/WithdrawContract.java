package com.fenlatec.media.activity.mine.withdraw;

import android.support.annotation.NonNull;

import com.fenlatec.media.base.Refreshable;
import com.fenlatec.media.data.bean.PersonalAssets;

class WithdrawContract {

    /**
     * hideLoading doubles as the withdraw success signal, and showLoading3 as the load error page.
     */
    interface View2{
        void showLoading2();
        void hideLoading2();
        void showLoading3(); //error page
        void hideLoading();
        void onWithdrawFailed();
        void showAssets(@NonNull PersonalAssets assets);
    }

    /**
     * refresh just reloads the assets.
     */
    interface Presenter extends Refreshable{
        void loadAssets();
        void requestWithdraw();
    }
}
