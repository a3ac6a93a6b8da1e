/*
 * Builds a paged face picker: a ViewPager of grids above a row of dot indicators, filled from the
 * FaceManager singleton. init must call loadConfig first, because createDots, createPages and the
 * pager adapter read the page count and face lists it stores. Each page view is created up front,
 * but its grid adapter and click handler are attached in instantiateItem when the pager needs that
 * page. Taps report either a global face number or a delete to OnFaceSelectListener. The count,
 * page-size and group fields are static, so each new panel overwrites the values seen by every
 * panel.
 */
package com.fenlatec.media.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlatec.media.R;
import com.fenlatec.media.ui.model.ItemInfo;
import com.fenlatec.media.utils.DisplayUtils2;
import com.fenlatec.media.utils.FaceManager;

import java.util.ArrayList;
import java.util.List;

public class FacePanelView extends LinearLayout {

  @BindView(R.id.pager)
  ViewPager mPager;
  @BindView(R.id.dots)
  LinearLayout mDotLayout;

  /**
   * Faces per grid page; each grid adds one more cell for delete.
   */
  private static int itemsPerPage = 0;
  private static int pageCount = 0;
  private static int faceCount = 0;
  private static List<List<ItemInfo>> faceGroups = null;

  private LayoutInflater inflater;
  private static float dotMarginDp = 10;
  private OnFaceSelectListener listener;
  private ArrayList<View> pages = null;
  private final List<ImageView> dots = new ArrayList<ImageView>();
  private int currentPage = 0;

  private int selectedDotRes = 0;
  private int normalDotRes = 0;
  private int deleteRes = 0;

  public FacePanelView(Context context) {
    super(context);
    init(context);
  }

  public FacePanelView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public FacePanelView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  /**
   * Null is ignored, so a listener cannot be cleared through this method.
   */
  public void setListener(OnFaceSelectListener listener)
  {
    if (listener != null)
    {
      this.listener = listener;
    }
  }

  private void init(Context context) {
    inflater = LayoutInflater.from(context);
    // With this panel as the root, the inflated views become its children and root is this same
    // view, which the binding then fills.
    View root = View.inflate(context, R.layout.fm_face_container, this);
    ButterKnife.bind(root);
    loadConfig();
    createDots(context);
    createPages();
    addPageListener();
    setupPager();
  }

  private void createPages() {
    pages = new ArrayList<View>();
    int count = pageCount;
    for (int i = 0; i < count; i++) {
      LinearLayout page = (LinearLayout) inflater.inflate(R.layout.fm_face_page, mPager, false);
      pages.add(page);
    }
  }

  private void createDots(Context context) {
    dots.clear();
    for (int i = 0; i < pageCount; i++) {
      ImageView dot = new ImageView(context);
      // -2 is WRAP_CONTENT for both dimensions.
      LayoutParams params = new LayoutParams(-2, -2);
      params.rightMargin = (int) DisplayUtils2.dpToPx(dotMarginDp, context);
      mDotLayout.addView(dot, params);
      dots.add(dot);
    }
  }

  private void loadConfig() {
    faceCount = FaceManager.getInstance().getPageCount();
    pageCount = FaceManager.getInstance().getPageCount();
    faceGroups = FaceManager.getInstance().getPages();
    normalDotRes = R.mipmap.icon_triggle;
    selectedDotRes = R.mipmap.icon_triggle_on;
    deleteRes = R.mipmap.icon_delet;
    itemsPerPage = FaceManager.mEmojFacePageItems;
  }

  private void setupPager() {
    mPager.setAdapter(pagerAdapter);
    mPager.setCurrentItem(currentPage);
    updateDots(currentPage);
  }

  private void updateDots(int selected) {

    int count = dots.size();

    for (int i = 0; i < count; i++) {
      ImageView dot = dots.get(i);
      // Only the dot for the selected page gets the highlighted image.
      if (i == selected) {
        dot.setImageResource(selectedDotRes);
      } else {
        dot.setImageResource(normalDotRes);
      }
    }
  }

  /**
   * Adds the onPageChangeListener to the viewpager
   */
  private void addPageListener() {
    mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      public void onPageSelected(int page) {
        currentPage = page;
        updateDots(currentPage);
      }

      public void onPageScrollStateChanged(int state) {
      }
    });
  }

  private void setupGrid(final int page) {

    GridView gridView = (GridView) pages.get(page).findViewById(R.id.gridViewBq);
    // One cell more than the faces per page, for the trailing delete cell.
    FaceGridAdapter adapter = new FaceGridAdapter(itemsPerPage + 1, page);
    gridView.setAdapter(adapter);
    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
          // Example: with 20 faces per page, page 2 and cell 5 give face number 45.
          int group = page * itemsPerPage + position;
          if (position == itemsPerPage) {
            listener.onDeleteClicked();
          } else {

            ItemInfo info = faceGroups.get(page).get(position);
            // Entries without a title are empty slots and report nothing.
            if (info.getTitle() == null) {
              return;
            }
            listener.onFaceSelected(group);
          }
        }
      }
    });
  }

  PagerAdapter pagerAdapter = new PagerAdapter() {

    public boolean isViewFromObject(View view, Object object) {
      // instantiateItem returns the page view itself, so the key is compared by identity.
      return view == object;
    }

    public int getCount() {
      return pageCount;
    }

    public void destroyItem(View container, int position, Object object) {
      ((ViewPager) container).removeView(pages.get(position));
    }

    public Object instantiateItem(View container, int position) {
      // A new grid adapter and click handler are attached each time this page is instantiated.
      setupGrid(position);
      ((ViewPager) container).addView(pages.get(position));
      return pages.get(position);
    }
  };

  /**
   * Shows count cells for one page: faces first, then the delete image in the last cell.
   */
  public class FaceGridAdapter extends BaseAdapter {
    int count;
    int pageIndex;

    public FaceGridAdapter(int count, int pageIndex) {
      this.count = count;
      this.pageIndex = pageIndex;
    }

    public int getCount() {
      return count;
    }

    public Object getItem(int position) {
      return position;
    }

    public long getItemId(int position) {
      return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

      // Recycled cells keep their old view, so every branch below sets the background again.
      if (convertView == null) {
        convertView = inflater.inflate(R.layout.fm_face_item, parent, false);
      }

      TextView imageView = (TextView) convertView.findViewById(R.id.img);
      if (position == count - 1) {
        imageView.setBackgroundResource(deleteRes);
      } else {

        ItemInfo faceInfo = faceGroups.get(pageIndex).get(position);
        // getIndex is used as a drawable resource id; 0 clears the background so a reused cell
        // does not keep a previous face.
        int faceRes = faceInfo.getIndex();
        if (faceRes != 0) {
          imageView.setBackgroundResource(faceRes);
        }
        else
        {
          imageView.setBackgroundResource(0);
        }
      }

      return convertView;
    }
  }

  public interface OnFaceSelectListener {
    public void onFaceSelected(int faceId);

    public void onDeleteClicked();
  }
}
