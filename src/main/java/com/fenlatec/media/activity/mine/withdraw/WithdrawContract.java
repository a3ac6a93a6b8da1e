/*
 * Pairs the callbacks the earnings screen implements with the operations it calls on its
 * presenter, so the two sides know each other only through these interfaces.
 */
package com.fenlatec.media.activity.mine.withdraw;

import android.support.annotation.NonNull;

import com.fenlatec.media.base.Refreshable;
import com.fenlatec.media.data.bean.PersonalAssets;

class WithdrawContract {

    interface View2{
        void showLoading2();
        void hideLoading();
        void showErrorPage(); //error page
        void onWithdrawSuccess();
        void onWithdrawFailed();
        void showAssets(@NonNull PersonalAssets assets);
    }

    interface Presenter extends Refreshable{
        void loadAssets();
        void requestWithdraw();
    }
}
