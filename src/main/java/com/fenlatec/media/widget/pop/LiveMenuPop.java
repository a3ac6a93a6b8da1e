/*
 * Wraps a PopupWindow holding three icon buttons, doc, share and collect, which all report clicks
 * to the caller's listener. The constructor builds the view and the window at once. showAt and
 * showAsDropDown display it and then set the doc icon's visibility from menuType. setCollected
 * swaps the collect icon. dismiss drops the window reference, so a new instance is needed to show
 * the menu again.
 */
package com.fenlatec.media.widget.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.fenlatec.media.R;
import com.fenlatec.media.data.http.Constants;

public class LiveMenuPop {

    private Context context;
    private int menuType;
    private ImageView ivDoc;
    private ImageView ivShare;
    private ImageView ivCollect;

    private PopupWindow popupWindow;
    private View.OnClickListener listener;

    public LiveMenuPop(Context context, int menuType, int collected, View.OnClickListener listener) {
        this.context = context;
        this.menuType = menuType;
        this.listener = listener;

        View view = LayoutInflater.from(context).inflate(R.layout.pop_live_menu, null);
        ivDoc = (ImageView) view.findViewById(R.id.iv_doc);
        ivShare = (ImageView) view.findViewById(R.id.iv_share);
        ivCollect = (ImageView) view.findViewById(R.id.iv_collect);
        // The collect icon reflects the initial state before the window is first shown.
        setCollected(collected);

        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside-touch dismissal together with the transparent background lets a tap elsewhere
        // close the menu.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        ivDoc.setOnClickListener(this.listener);
        ivShare.setOnClickListener(this.listener);
        ivCollect.setOnClickListener(this.listener);
    }

    public void showAt(View view, int gravity, int x, int y) {
        popupWindow.showAtLocation(view, gravity, x, y);
        updateDocVisibility();
    }

    public void showAsDropDown(View view, int xOff, int yOff) {
        popupWindow.showAsDropDown(view, xOff, yOff);
        updateDocVisibility();
    }

    /**
     * Only menuType 2 shows the doc icon; any other value hides it with GONE, so it takes no
     * space.
     */
    private void updateDocVisibility() {
        if (menuType == 2) {
            ivDoc.setVisibility(View.VISIBLE);
        } else {
            ivDoc.setVisibility(View.GONE);
        }
    }

    /**
     * Any value other than CollectStatus.YES shows the not-collected icon.
     */
    public void setCollected(int collect) {
        ivCollect.setImageResource(collect == Constants.CollectStatus.YES ?
                R.mipmap.ic_live_collected : R.mipmap.ic_live_collect);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }
}
