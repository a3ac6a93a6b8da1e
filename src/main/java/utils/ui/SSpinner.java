/*
 * Provides a labeled single-choice field that shows a title and the chosen text, and opens a popup
 * list when clicked while items exist. Styled attributes read in the constructor set the texts,
 * sizes, color, divider and "more" view before and after inflation. Popup rows are the items
 * followed by the tips; the adapter and popup are built on demand and dropped whenever items or
 * tips are replaced. onItemClick, the AdapterView callback this class implements, updates the
 * shown text, index, adapter and listener, then dismisses the popup 100 ms later through the
 * handler. SavedState carries the index, items, tips and text across state saves.
 */
package utils.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnolia.common.res.R;

import java.util.ArrayList;
import java.util.List;

public class SSpinner extends LinearLayout implements AdapterView.OnItemClickListener {
    /**
     * For these attribute fields, 0 means not set, and initViews applies only nonzero values.
     */
    private int titleTextRes = 0;
    private int titleTextSize = 0;

    private int contentTextRes = 0;
    private int contentColor = 0;
    private int contentTextSize = 0;

    private TextView titleView;
    private TextView itemView;
    private TextView moreView;
    private View dividerView;

    private Context context;
    private String[] items;
    private String[] tips;
    private int currentIndex = 0;

    /**
     * Row adapter for the popup. It stays null until the first open or setDlgIndex, and resetPopup
     * clears it.
     */
    private SpinnerAdapter dialog;
    private OnItemSelectedListener listener;
    private boolean showDivider;
    private int moreVisibility;

    private SpinnerPopup popup;
    /**
     * A Handler built with no arguments binds to the constructing thread's Looper. dismissTask is
     * a single instance, so repeated posts queue the same runnable.
     */
    private Handler handler = new Handler();

    private Runnable dismissTask = new DismissRunnable();

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Attributes are read before initViews because initViews applies them. Only attributes present
     * in XML are visited, so absent ones keep their 0 or false defaults; an unset more_visibility
     * of 0 shows the "more" view. Visibility is applied only outside edit mode, where the views
     * exist.
     */
    public SSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray arr = this.getContext().obtainStyledAttributes(attrs, R.styleable.xc);
        int n = arr.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = arr.getIndex(i);
            if (R.styleable.xc_t_text == attr) {
                titleTextRes = arr.getResourceId(attr, 0);
            }
            else if (R.styleable.xc_t_textSize == attr) {
                titleTextSize = (int) arr.getDimension(attr, 0);
            }
            else if (R.styleable.xc_t_contentText == attr) {
                contentTextRes = arr.getResourceId(attr, 0);
            }
            else if (R.styleable.xc_t_contentColor == attr) {
                contentColor = arr.getColor(attr, 0);
            }
            else if (R.styleable.xc_t_contentTextSize == attr) {
                contentTextSize = (int) arr.getDimension(attr, 0);
            }
            else if (R.styleable.xc_t_divider == attr) {
                showDivider = arr.getBoolean(attr, false);
            }
            else if (R.styleable.xc_t_more_visibility == attr) {
                moreVisibility = arr.getInt(attr, 0);
            }
        }

        arr.recycle();

        initViews();

        if (!isInEditMode()) {
            setDividerVisible(showDivider);
            setMoreShow(moreVisibility);
        }
    }

    /**
     * In edit mode nothing is inflated and the view fields stay null, which is why other methods
     * null-check them. titleTextSize is applied to both texts first, so a nonzero contentTextSize
     * then overrides the item size and also allows multiple lines.
     */
    private void initViews() {
        if (isInEditMode()) { return; }

        this.setOrientation(LinearLayout.VERTICAL);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.t_spinner_more, this);

        titleView = (TextView) this.findViewById(R.id.title);
        itemView = (TextView) this.findViewById(R.id.item);
        moreView = (TextView) this.findViewById(R.id.more);
        dividerView = this.findViewById(R.id.t_divider);

        //set properties
        if (0 != titleTextRes) {
            titleView.setText(titleTextRes);
        }

        if (0 != contentTextRes) {
            itemView.setText(contentTextRes);
        }

        if (0 != titleTextSize) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        }

        if (0 != contentColor) {
            itemView.setTextColor(contentColor);
        }

        if (0 != contentTextSize) {
            itemView.setSingleLine(false);
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
        }
    }

    /**
     * INVISIBLE keeps the divider's space in the layout, unlike GONE.
     */
    public void setDividerVisible(boolean visible) {
        if (visible) {
            dividerView.setVisibility(View.VISIBLE);
        }
        else {
            dividerView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Maps 0 to VISIBLE, 1 to INVISIBLE and any other value to GONE, unlike setMoreVisibility,
     * which takes View constants directly.
     */
    private void setMoreShow(int value) {
        if (0 == value) {
            moreView.setVisibility(View.VISIBLE);
        }else if (1 == value){
            moreView.setVisibility(View.INVISIBLE);
        }else {
            moreView.setVisibility(View.GONE);
        }
    }

    /**
     * items must be non-null here. A normal row is added for each item, then a tip row for each
     * tip, with the type stored as the enum ordinal. Items {A, B} with tips {T} give three rows,
     * with the tip at position 2.
     */
    private List<SpinnerAdapter.Item> getArray() {
        List<SpinnerAdapter.Item> list = new ArrayList<SpinnerAdapter.Item>();
        for (String item : items) {
            SpinnerAdapter.Item entry = new SpinnerAdapter.Item();
            entry._type = SpinnerAdapter.ItemType.ITEM_NORMAL.ordinal();
            entry.item = item;
            list.add(entry);
        }

        if (tips != null) {
            for (String tip : tips) {
                SpinnerAdapter.Item entry = new SpinnerAdapter.Item();
                entry._type = SpinnerAdapter.ItemType.ITEM_TIPS.ordinal();
                entry.item = tip;
                list.add(entry);
            }
        }

        return list;
    }

    /**
     * Dismisses any open popup and drops both popup and adapter, so the next open rebuilds them
     * from the new data.
     */
    private void resetPopup() {
        if (null != popup) {
            popup.dismiss();
        }
        popup = null;
        dialog = null;
    }

    /**
     * Shows the first item but leaves currentIndex as it was.
     */
    public void setArray(String[] items) {
        this.items = items;
        resetPopup();
        if (null != itemView && null != items && items.length > 0) {
            itemView.setText(items[0]);
        }
    }

    public void setTips(String[] items) {
        this.tips = items;
        resetPopup();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }
    public void setCurrentIndex(int index){
        currentIndex = index;
    }

    /**
     * Sets currentIndex to the first item equal to text; with no match, the index is unchanged.
     * String.equals matches only another String, so a non-String CharSequence never updates the
     * index.
     */
    public void setItemText(CharSequence text) {
        if (null != itemView) {
            itemView.setText(text);
        }

        if (null != items) {
            for (int i = 0; i < items.length; i++) {
                if (items[i].equals(text)) {
                    currentIndex = i;
                    return;
                }
            }
        }
    }

    public void setMoreVisibility(int visibility){
        if (null != moreView) {
            moreView.setVisibility(visibility);
        }
    }

    /**
     * Returns "" when itemView is missing.
     */
    public String getItemText() {
        String text = "";
        try {
            if (null != itemView) {
                text = itemView.getText().toString();
            }
        }
        catch (Exception e) {
            // fall back to the empty text
        }

        return text;
    }

    @Override
    public boolean performClick() {
        if (null != items && 0 != items.length) {
            onClick();
            return true;
        }
        else {
            return super.performClick();
        }
    }

    /**
     * The adapter takes currentIndex only when it is created. Each open then passes the title
     * resource and current index to popup.bind before show.
     */
    private void onClick() {
        Context context = getContext();

        // The adapter and popup are built on first open and built again after items or tips
        // change.
        if (null == dialog) {
            dialog = new SpinnerAdapter(context, getArray(), currentIndex);
        }

        if (null == popup) {
            popup = new SpinnerPopup(context, null, this, dialog);
        }

        popup.bind(titleTextRes, currentIndex);
        popup.show();
    }

    /**
     * Changes only the adapter's highlighted index, building the adapter if needed. currentIndex
     * and the shown text stay as they are.
     */
    public void setDlgIndex(int currentIndex) {
        if (null == dialog) {
            dialog = new SpinnerAdapter(context, getArray(), currentIndex);
        }

        dialog.setSelectedIndex(currentIndex);
        dialog.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (null != itemView) {
            itemView.setText(items[position]);
            currentIndex = position;
            if (dialog != null) {
                dialog.setSelectedIndex(currentIndex);
                dialog.notifyDataSetChanged();
            }

            if (null != listener) {
                listener.onItemSelected(this, currentIndex);
            }

            if (null != handler) {
                handler.postDelayed(dismissTask, 100);
            }
        }
    }

    @Override
    protected void drawableStateChanged() {
        if (isEnabled() && isClickable()) {
            super.drawableStateChanged();
        }
    }

    /**
     * Reads popup when it runs, so a popup reset in the meantime is not dismissed.
     */
    private class DismissRunnable implements Runnable {

        @Override
        public void run() {
            if (null != popup) {
                popup.dismiss();
            }
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(View view, int currentIndex);
    }

    /**
     * Fields are written in the order index, items, tips, text, and the Parcel constructor must
     * read them in that same order.
     */
    public static class SavedState extends BaseSavedState
    {
        int index;
        String[] items;
        String[] tips;
        String text;

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(index);
            out.writeStringArray(items);
            out.writeStringArray(tips);
            out.writeString(text);
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>()
        {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        private SavedState(Parcel in) {
            super(in);
            index = in.readInt();
            items = in.createStringArray();
            tips = in.createStringArray();
            text = in.readString();
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        SavedState ss = new SavedState(superState);
        ss.items = items;
        ss.index = currentIndex;
        ss.text = getItemText();
        ss.tips = tips;

        return ss;
    }

    /**
     * setItemText runs before items is restored, so its index lookup uses the items present at
     * that moment; the saved index then overwrites currentIndex. Any existing popup is not reset.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
        }
        else {
            SavedState ss = (SavedState) state;

            super.onRestoreInstanceState(ss.getSuperState());


            setItemText(ss.text);
            items = ss.items;
            tips = ss.tips;
            currentIndex = ss.index;
        }
    }
}
