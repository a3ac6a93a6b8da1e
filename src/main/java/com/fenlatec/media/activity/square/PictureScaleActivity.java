/*
 * Shows a swipeable full-screen gallery of picture beans passed in an intent, with a flight
 * animation that grows the tapped picture from its origin rectangle into the centered preview and
 * shrinks it back on exit. The ViewPager adapter binds each page's PhotoView and calls loadImage
 * in thumbnail mode. loadImage tries, in order, an original bitmap the bean already holds, then an
 * original from Glide's cache only, then (in thumbnail mode) the bean's thumbnail, and finally a
 * network load through loadImageWithFallback. The first bitmap ready for the current page starts
 * startEnterAnimation, which reveals the pager when the flight ends and then calls
 * loadOriginalIfThumb; the pager coming to rest calls it again. A view tag records whether each
 * PhotoView holds a thumbnail or an original, the beans keep loaded bitmaps for reuse, and the
 * animating flag stops enter and exit flights from overlapping.
 */
package com.fenlatec.media.activity.square;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.bumptech.glide.Priority;
import com.fenlatec.media.R;
import com.fenlatec.media.adapter.PhotoPagerAdapter;
import com.fenlatec.media.callback.ItemActionListener;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.common.ToastUtils;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.data.bean.PictureTransitionBean;
import com.fenlatec.media.utils.SystemBarUtil;
import com.fenlatec.media.utils.PhotoUtils;
import com.fenlatec.media.utils.DisplayUtils2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

import uk.co.senab.photoview.PhotoView;

/**
 * Also registered as the adapter's item listener, so an item action on a page runs the exit
 * flight.
 */
public class PictureScaleActivity extends BaseActivity implements ItemActionListener<PictureTransitionBean> {

    /**
     * Extra key for the bean list, written by createIntent and read in onCreate; onCreate calls
     * size() on it at once, so the intent must carry a non-null list.
     */
    public static final String KEY_LIST = "EXTRA_PICTURE_TRANSITION_BEAN_LIST";

    /**
     * Extra key for the starting page index, defaulting to 0 when absent; it must be a valid index
     * because the pager, the save button and both flights index the list with it.
     */
    public static final String KEY_POSITION = "EXTRA_CURRENT_POSITION";

    private static final String LOG_TAG = "PictureScaleActivity";

    /**
     * 缩略图
     */
    private static final int THUMB_TYPE = 0;

    /**
     * 原图
     */
    private static final int ORIGINAL_TYPE = 1;

    /**
     * Root of the layout; it receives the fullscreen system UI flags and is the view whose screen
     * location the flights read.
     */
    private View rootView;

    /**
     * Overlay image that performs the enter and exit flights; it is hidden once the enter flight
     * ends and shown again when exit starts.
     */
    private ImageView animImageView;

    /**
     * Separate preview layer; in this class it is only hidden when the exit flight starts.
     */
    private PhotoView previewView;

    private ViewPager viewPager;

    /**
     * 数据
     */
    private ArrayList<PictureTransitionBean> transitionBeans;

    /**
     * Maps page position to the PhotoView bound for it in bindPhoto; loadOriginalIfThumb looks up
     * the current page's view here, and the load-failure path checks its size before revealing the
     * pager.
     */
    private SparseArray<PhotoView> photoViews;

    /**
     * Index of the page on screen, kept in step by onPageSelected; it selects the bean for saving,
     * for both flights and for upgrading to the original.
     */
    private int currentPosition;

    /**
     * True while a flight runs; startEnterAnimation and exitWithAnimation both return early when
     * it is set, and it is cleared in each animator's end callback.
     */
    private boolean animating;

    /**
     * model loader
     */
    private StreamModelLoader<String> modelLoader;

    /**
     * 图片位置
     */
    private TextView positionText;



    /**
     * 图片线程
     */
    private HandlerThread imageThread;

    /**
     * Lets onImageReady start the enter flight only once, even though every page that finishes
     * loading calls it.
     */
    private boolean firstLoad = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_scale_preview);
        rootView = findViewById(R.id.root);
        animImageView = (ImageView) findViewById(R.id.layer_iv_anim);
        previewView = (PhotoView) findViewById(R.id.layer_iv_preview);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        positionText = (TextView) findViewById(R.id.tv_pic_position);

        //沉浸式处理
        setupSystemUi();

        //接收数据
        transitionBeans = getIntent().getParcelableArrayListExtra(KEY_LIST);
        currentPosition = getIntent().getIntExtra(KEY_POSITION, 0);

        // Shows a 1-based counter, e.g. index 2 of 10 beans gives "3/10"; onPageSelected rewrites
        // it with the same format.
        positionText.setText(String.format(Locale.CHINA , "%1$d/%2$d" ,currentPosition+1 , transitionBeans.size()));

        // Must run after the extras are read, because the adapter and the SparseArray size both
        // come from transitionBeans.
        initViewPager();
    }

    @Override
    public void onBackPressed() {
        // Back does not finish at once; the exit flight finishes the activity in its end callback.
        exitWithAnimation();
    }

    private void initViewPager() {
        photoViews = new SparseArray<>(transitionBeans.size());
        PhotoPagerAdapter photoPagerAdapter = new PhotoPagerAdapter<PictureTransitionBean>(transitionBeans, this) {
            // Called by the adapter for each page it binds, which can include neighbours of the
            // current page; storing the view first lets loadOriginalIfThumb find it later, and
            // every page starts in thumbnail mode.
            @Override
            protected void bindPhoto(final PictureTransitionBean item, PhotoView photoView, final int position) {
                //缩放
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                //缓存到集合中
                photoViews.put(position, photoView);
                //加载图片（缩略图模式）
                loadImage(photoView, THUMB_TYPE, position);
            }
        };
        viewPager.setAdapter(photoPagerAdapter);

        //监听viewPager的现实滚动，监听当前是否要去加载原图
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Keeps currentPosition and the counter in step with the selected page, so later saves
            // and flights use the right bean.
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                positionText.setText(String.format(Locale.CHINA , "%1$d/%2$d" ,currentPosition+1 , transitionBeans.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Upgrading only once the pager is idle avoids starting original loads for pages
                // that are merely swiped past.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    Logger.logVerbose(LOG_TAG, "onPageScrollStateChanged: ");
                    loadOriginalIfThumb();
                }
            }
        });
        // Jumps straight to the starting page without a slide, so the page that gets bound and
        // loaded matches the bean the enter flight uses.
        viewPager.setCurrentItem(currentPosition, false);

        // INVISIBLE rather than GONE keeps the pager laid out, so its pages are still bound and
        // loaded while hidden; it becomes visible when the enter flight ends or when a load fails.
        viewPager.setVisibility(View.INVISIBLE);

        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an original bitmap held by the bean can be saved; if the current page has
                // only a thumbnail, the click does nothing.
                final Bitmap bitmap = transitionBeans.get(currentPosition).getOriginalBitmap();
                if (bitmap != null) {
                    // The worker thread is created on the first save and reused by later saves, so
                    // writes run off the main thread one after another.
                    if (imageThread == null) {
                        imageThread = new HandlerThread("image");
                        imageThread.start();
                    }
                    // A new Handler per click is tied to the same looper, so each save joins the
                    // one queue on the image thread.
                    Handler saveHandler = new Handler(imageThread.getLooper());
                    saveHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            PhotoUtils.saveBitmap(PictureScaleActivity.this, bitmap);
                        }
                    });
                    ToastUtils.showShort(PictureScaleActivity.this, "保存成功");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imageThread != null) {
            // quit() stops the looper and drops any save still waiting in its queue; clearing the
            // field lets a later click create a fresh thread.
            imageThread.quit();
            imageThread = null;
        }
    }

    /**
     * 加载图片
     *
     * @param mode      模式：原图缓存读取失败时，缩略图模式优先使用已有的缩略图，否则按模式从网络加载
     */
    private void loadImage(final PhotoView photoView, final int mode, final int position) {
        // The bean acts as a bitmap cache shared by the pages, the save button and both flights,
        // so an original loaded once is reused without a new request.
        final PictureTransitionBean bean = transitionBeans.get(position);
        // Fastest path: an original already held is shown and tagged ORIGINAL at once, whatever
        // mode was asked for.
        if (bean.getOriginalBitmap() != null) {
            photoView.setImageBitmap(bean.getOriginalBitmap());
            photoView.setTag(R.id.bitmap_type_tag_key, ORIGINAL_TYPE);
            onImageReady(position);

            Log.d(LOG_TAG , "准备预览图片：原图已存在，从bean中读取，time="+System.currentTimeMillis());
        } else {
            // Uses the cache-only loader, so this request can succeed only if Glide already has
            // the original for this URL; otherwise it falls into onLoadFailed below.
            Glide.with(this)
                    .using(getModelLoader())
                    .load(bean.getOriginalUrl())
                    .asBitmap()
                    .dontTransform()
                    .dontAnimate()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                            Log.d(LOG_TAG , "准备预览图片：原图从缓存中读取，time="+System.currentTimeMillis());
                            // Writing the bitmap back into the bean lets the flights and the save
                            // button use the original without reloading it.
                            transitionBeans.get(position).setOriginalBitmap(resource);
                            photoView.setImageBitmap(resource);
                            photoView.setTag(R.id.bitmap_type_tag_key, ORIGINAL_TYPE);
                            onImageReady(position);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            Logger.logVerbose(LOG_TAG, "onLoadFailed: ");
                            // In thumbnail mode a thumbnail the bean already holds is enough; in
                            // original mode, or with no thumbnail, the network load in
                            // loadImageWithFallback is used.
                            if (mode == THUMB_TYPE && bean.getThumbBitmap() != null) {
                                photoView.setImageBitmap(bean.getThumbBitmap());
                                photoView.setTag(R.id.bitmap_type_tag_key, THUMB_TYPE);
                                onImageReady(position);

                                Log.d(LOG_TAG , "准备预览图片：缩略图已存在，从bean中读取，time="+System.currentTimeMillis());
                            } else {
                                Logger.logVerbose(LOG_TAG, "onLoadFailed: ");
                                loadImageWithFallback(bean, photoView, mode, position);
                            }
                        }
                    });
        }
    }

    private void onImageReady(int position) {
        dismissLoading();
        // Pages other than the current one may finish first; the position check makes only the
        // page on screen start the flight, and clearing firstLoad makes it happen once.
        if (firstLoad && position == currentPosition) {
            firstLoad = false;
            startEnterAnimation();
        }
    }

    /**
     * 只从缓存读取的加载器：网络请求直接失败
     */
    private StreamModelLoader<String> getModelLoader() {
        // Built once and reused. Its fetcher never reads data and returns the model URL as its id,
        // so Glide's cache keys follow the URL while any cache miss ends in failure.
        if (modelLoader == null) {
            modelLoader = new StreamModelLoader<String>() {
                @Override
                public com.bumptech.glide.load.data.DataFetcher<InputStream> getResourceFetcher(final String model, int width, int height) {
                    return new com.bumptech.glide.load.data.DataFetcher<InputStream>() {
                        @Override
                        public InputStream loadData(Priority priority) throws Exception {
                            // Always failing here is what limits the request to cached data.
                            throw new IOException();
                        }

                        @Override
                        public void cleanup() {

                        }

                        @Override
                        public String getId() {
                            return model;
                        }

                        @Override
                        public void cancel() {

                        }
                    };
                }
            };
        }
        return modelLoader;
    }

    /**
     * 按模式加载缩略图或原图，失败时显示占位图。
     */
    private void loadImageWithFallback(final PictureTransitionBean bean, final PhotoView photoView, final int mode, final int position) {
        // The mode picks the URL: THUMB_TYPE loads the thumbnail, anything else loads the
        // original, e.g. an upgrade from loadOriginalIfThumb fetches the original URL.
        String url = mode == THUMB_TYPE ? bean.getThumbUrl() : bean.getOriginalUrl();

        // Normal Glide loading with DiskCacheStrategy.ALL keeps the downloaded data on disk, so a
        // later cache-only request in loadImage for the same URL can be served from there.
        Glide.with(this)
                .load(url)
                .asBitmap()
                .dontTransform()
                .dontAnimate()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                        Logger.logDebug(LOG_TAG, "onResourceReady");
                        if (mode == THUMB_TYPE) {
                            bean.setThumbBitmap(resource);
                        } else {
                            bean.setOriginalBitmap(resource);
                        }
                        photoView.setImageBitmap(resource);
                        // The tag stores the requested mode, so a page filled from the thumbnail
                        // URL is still marked THUMB_TYPE and will be upgraded when the pager next
                        // comes to rest.
                        photoView.setTag(R.id.bitmap_type_tag_key, mode);
                        onImageReady(position);
                        dismissLoading();
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        photoView.setImageResource(R.mipmap.square_holder_light);
                        // A failed load triggers no enter flight, so the pager is revealed and the
                        // overlay hidden here, as long as at least one page has been bound.
                        if (photoViews != null && photoViews.size() >= 1) {
                            viewPager.setVisibility(View.VISIBLE);
                            animImageView.setVisibility(View.GONE);
                        }
                        // With only a placeholder shown, tapping the page runs the exit flight and
                        // turns off the window transition.
                        photoView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                exitWithAnimation();
                                overridePendingTransition(0, 0);
                            }
                        });
                        dismissLoading();
                    }
                });
    }

    /**
     * 开始进入动画
     */
    private void startEnterAnimation() {
        // The guard makes a second call during a flight do nothing; animating is cleared only in
        // onAnimationEnd.
        if (!animating) {
            animating = true;

            //获取当前bean
            PictureTransitionBean bean = transitionBeans.get(currentPosition);

            // An original held by the bean is preferred for the flight, otherwise the thumbnail;
            // onImageReady calls this only after one of the two has been shown on the page.
            Bitmap animBitmap = bean.getOriginalBitmap();
            if (animBitmap == null) {
                animBitmap = bean.getThumbBitmap();
            }

            //缩放
            animImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            animImageView.setImageBitmap(animBitmap);

            //计算目标图片在屏幕中的宽度和高度
            float bitmapProportion = 1.0f * animBitmap.getWidth() / animBitmap.getHeight();
            int targetWidth, targetHeight;
            // Fits the bitmap to the screen, e.g. on a 1080x1920 screen a 1080x2400 bitmap is too
            // tall, so it becomes 1920 high and (int)(1920*0.45)=864 wide; a 1200x800 bitmap is
            // too wide, so it becomes 1080 wide and round(1080/1.5)=720 high; smaller bitmaps keep
            // their own size.
            if (animBitmap.getHeight() > DisplayUtils2.getScreenHeight()) {
                targetHeight = DisplayUtils2.getScreenHeight();
                targetWidth = (int) (targetHeight * bitmapProportion);
            } else if (animBitmap.getWidth() > DisplayUtils2.getScreenWidth()) {
                targetWidth = DisplayUtils2.getScreenWidth();
                targetHeight = Math.round(targetWidth / bitmapProportion);
            } else {
                targetWidth = animBitmap.getWidth();
                targetHeight = animBitmap.getHeight();
            }

            //动画属性：开始Xy。结束xy、宽和高
            PointF originPoint = bean.getPoint();
            int[] current = new int[2];
            rootView.getLocationOnScreen(current);

            final float startX = originPoint.x;
            final float startY = originPoint.y;
            // The subtraction and halving are integer math before the float conversion, e.g.
            // (1080-864)/2 gives 108 and (1920-720)/2 gives 600, while an odd gap such as 215
            // gives 107.
            final float endX = (DisplayUtils2.getScreenWidth() - targetWidth) / 2 * 1.0f;
            final float endY = (DisplayUtils2.getScreenHeight() - targetHeight) / 2 * 1.0f;

            float startWidth = bean.getWidth();
            float startHeight = bean.getHeight();

            //初始化动画View相关属性
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) animImageView.getLayoutParams();
            // The overlay starts at the size of the origin rectangle stored in the bean, so the
            // flight begins where the tapped picture appeared.
            params.width = (int) startWidth;
            params.height = (int) startHeight;
            animImageView.setLayoutParams(params);

            //属性动画
            final PropertyValuesHolder x_property = PropertyValuesHolder.ofFloat("translationX", startX, endX);
            final PropertyValuesHolder y_property = PropertyValuesHolder.ofFloat("translationY", startY, endY);

            // A top-left pivot ties the view's corner to the translation values, which run from
            // the bean's origin point to the centered position.
            animImageView.setPivotX(0);
            animImageView.setPivotY(0);
            // The width and height holders are read back by name in the update listener below,
            // which writes them into the layout params; that listener is what resizes the overlay
            // each frame.
            final PropertyValuesHolder w_property = PropertyValuesHolder.ofInt("width_X", (int) startWidth, Math.round(targetWidth));
            final PropertyValuesHolder h_property = PropertyValuesHolder.ofInt("height_Y", (int) startHeight, targetHeight);

            // One animator runs position and size together over the same 240 ms, so the picture
            // moves and grows in step.
            ValueAnimator animator = ObjectAnimator.ofPropertyValuesHolder(animImageView, y_property, x_property, w_property, h_property);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) animImageView.getLayoutParams();
                    params.width = (int) animation.getAnimatedValue("width_X");
                    params.height = (int) animation.getAnimatedValue("height_Y");
                    animImageView.setLayoutParams(params);
                }
            });
            animator.setDuration(240);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    dismissLoading();
                    // Only now is the pager shown and the overlay hidden, so the hand-over happens
                    // after the flight lands; the page is then upgraded to the original if it
                    // still holds a thumbnail.
                    viewPager.setVisibility(View.VISIBLE);
                    animImageView.setVisibility(View.GONE);
                    animating = false;
                    loadOriginalIfThumb();
                }
            });
            animator.start();
        }
    }

    /**
     * 执行退出动画
     */
    public void exitWithAnimation() {
        // Mirrors the enter flight in reverse: it starts at the centered fitted size and shrinks
        // back to the bean's origin rectangle and point, using the original bitmap if the bean
        // holds one and the thumbnail otherwise.
        if (!animating) {
            animating = true;
            PictureTransitionBean bean = transitionBeans.get(currentPosition);

            Bitmap animBitmap = bean.getOriginalBitmap();
            if (animBitmap == null) {
                animBitmap = bean.getThumbBitmap();
                if (animBitmap == null) {
                    finish();
                }
            }
            //缩放
            animImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            animImageView.setVisibility(View.VISIBLE);
            animImageView.setImageBitmap(animBitmap);
            // Caps the overlay at the screen size while it shows the bitmap during the reverse
            // flight.
            animImageView.setMaxHeight(DisplayUtils2.getScreenHeight());
            animImageView.setMaxWidth(DisplayUtils2.getScreenWidth());

            if (animBitmap != null) {
                float bitmapProportion = 1.0f * animBitmap.getWidth() / animBitmap.getHeight();
                int targetWidth, targetHeight;
                // Unlike the enter sizing, any bitmap that is not taller than the screen is scaled
                // to full screen width, e.g. 400x300 on a 1080-wide screen becomes 1080x810.
                if (animBitmap.getHeight() > DisplayUtils2.getScreenHeight()) {
                    targetHeight = DisplayUtils2.getScreenHeight();
                    targetWidth = (int) (targetHeight * bitmapProportion);
                } else {
                    targetWidth = DisplayUtils2.getScreenWidth();
                    targetHeight = (int) (targetWidth / bitmapProportion);
                }
                //获取图片的初始位置（缩略图）
                PointF originPoint = bean.getPoint();
                int[] current = new int[2];
                rootView.getLocationOnScreen(current);
                //计算当前图片的位置
                final float startX = (DisplayUtils2.getScreenWidth() - targetWidth) / 2 * 1.0f;
                final float startY = (DisplayUtils2.getScreenHeight() - targetHeight) / 2 * 1.0f;
                final float endX = originPoint.x;
                final float endY = originPoint.y;
                //图片缩小后的宽高
                float endWidth = bean.getWidth();
                float endHeight = bean.getHeight();
                //属性动画
                final PropertyValuesHolder x_property = PropertyValuesHolder.ofFloat("translationX", startX, endX);
                final PropertyValuesHolder y_property = PropertyValuesHolder.ofFloat("translationY", startY, endY);

                animImageView.setPivotX(0);
                animImageView.setPivotY(0);
                // Size runs from the fitted size down to the origin rectangle, applied through the
                // same update listener pattern as the enter flight.
                final PropertyValuesHolder w_property = PropertyValuesHolder.ofInt("width_X", targetWidth, (int) endWidth);
                final PropertyValuesHolder h_property = PropertyValuesHolder.ofInt("height_Y", targetHeight, (int) endHeight);

                ValueAnimator animator = ObjectAnimator.ofPropertyValuesHolder(animImageView, y_property, x_property, w_property, h_property);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) animImageView.getLayoutParams();
                        params.width = (int) animation.getAnimatedValue("width_X");
                        params.height = (int) animation.getAnimatedValue("height_Y");
                        animImageView.setLayoutParams(params);
                    }
                });
                animator.setDuration(240);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The activity finishes only after the flight reaches the origin, and the
                        // zero transition stops a window animation playing on top of it.
                        animating = false;
                        PictureScaleActivity.this.finish();
                        PictureScaleActivity.this.overridePendingTransition(0, 0);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Hiding the pager and preview when the flight starts leaves only the
                        // overlay moving on screen.
                        previewView.setVisibility(View.GONE);
                        viewPager.setVisibility(View.GONE);
                    }
                });
                animator.start();
            }
        }
    }

    /**
     * 若为缩略图，则开始加载原图
     */
    private void loadOriginalIfThumb() {
        // Expects the current page to have been bound already, since its PhotoView comes from
        // photoViews.
        PhotoView currentPhotoView = photoViews.get(currentPosition);
        //通过标记获取当前图片的是原图还是缩略图
        Integer type = (Integer) currentPhotoView.getTag(R.id.bitmap_type_tag_key);
        // Pages without a tag have no image shown yet and are skipped, as are pages tagged
        // ORIGINAL, so an original is requested only for a page that is showing a thumbnail.
        if (type != null && type == THUMB_TYPE) {
            Logger.logDebug(LOG_TAG, "当前预览为缩略图，开始加载原图");

            // Passing ORIGINAL_TYPE means a cache miss in loadImage goes to loadImageWithFallback
            // with the original URL rather than falling back to the thumbnail again.
            showLoading2();
            loadImage(currentPhotoView, ORIGINAL_TYPE, currentPosition);
        }
    }

    @Override
    public void onItemAction(PictureTransitionBean data, View view, int action, int position) {
        // Any action reported by the adapter closes the gallery through the exit flight.
        exitWithAnimation();
    }

    /**
     * 准备进入动画图片：先尝试缓存中的原图，失败则加载缩略图
     */
    private void loadEnterImage() {
        final PictureTransitionBean bean = transitionBeans.get(currentPosition);
        if (bean.getThumbBitmap() == null && bean.getOriginalBitmap() == null) {
            StreamModelLoader<String> loader = new StreamModelLoader<String>() {
                @Override
                public com.bumptech.glide.load.data.DataFetcher<InputStream> getResourceFetcher(final String model, int width, int height) {
                    return new com.bumptech.glide.load.data.DataFetcher<InputStream>() {
                        @Override
                        public InputStream loadData(Priority priority) throws Exception {
                            throw new IOException();
                        }

                        @Override
                        public void cleanup() {

                        }

                        @Override
                        public String getId() {
                            return model;
                        }

                        @Override
                        public void cancel() {

                        }
                    };
                }
            };
            Glide.with(this)
                    .using(loader)
                    .load(bean.getOriginalUrl())
                    .asBitmap()
                    .dontTransform()
                    .listener(new com.bumptech.glide.request.RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {

                            Log.d(LOG_TAG , "准备动画图片：原图未缓存，开始加载缩略图"+
                                    "time="+System.currentTimeMillis()+
                                    " isFirstResource"+isFirstResource);

                            //尝试加载缩略图
                            Glide.with(PictureScaleActivity.this)
                                    .load(bean.getThumbUrl())
                                    .asBitmap()
                                    .listener(new com.bumptech.glide.request.RequestListener<String, Bitmap>() {
                                        @Override
                                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                            finish();
                                            return true;
                                        }

                                        @Override
                                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                            Log.d(LOG_TAG , "准备动画图片：缩略图准备完毕"+
                                                    "time="+System.currentTimeMillis()+
                                                    " isFromMemoryCache："+isFromMemoryCache +
                                                    " isFirstResource"+isFirstResource);

                                            transitionBeans.get(currentPosition).setThumbBitmap(resource);
                                            startEnterAnimation();
                                            return true;
                                        }
                                    })
                                    .into(animImageView);

                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            transitionBeans.get(currentPosition).setOriginalBitmap(resource);
                            startEnterAnimation();

                            Log.d(LOG_TAG , "准备动画图片：原图准备完毕，从缓存中读取time="+System.currentTimeMillis());
                            return true;
                        }
                    })
                    .into(animImageView)
            ;
        } else {
            startEnterAnimation();
        }
    }

    private void setupSystemUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19 and later, content is laid out under the status bar with sticky immersive
            // behaviour, and the status bar is given the primary color.
            rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            SystemBarUtil.setStatusBarColor(this, getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * 组装intent
     */
    public static Intent createIntent(Context context, int current, ArrayList<PictureTransitionBean> pictureTransitionBeans) {
        // Writes the same extra keys that onCreate reads, so callers should build the intent here
        // to keep keys and types matched.
        Intent intent = new Intent(context, PictureScaleActivity.class);
        intent.putExtra(KEY_POSITION, current);
        intent.putParcelableArrayListExtra(KEY_LIST, pictureTransitionBeans);
        return intent;
    }
}
