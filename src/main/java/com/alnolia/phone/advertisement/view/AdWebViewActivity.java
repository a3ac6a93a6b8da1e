/*
 * Shows an advertisement's click link in a WebView, with an empty view that stands in while the
 * page loads or after an error and offers a refresh. onCreate reads the advertisement and item
 * index from the intent and resolves the click url. It then calls initWebView, which wires the
 * page client, the chrome client and a script bridge, and finally calls loadAdUrl. The page client
 * switches between the web view and the empty view based on the loadFailed flag. The chrome client
 * swaps the content layout for a full-screen video view and back, and tracks this in
 * customViewShowing so that goBackOrExit leaves full screen first.
 */
package com.alnolia.phone.advertisement.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.alnolia.log.Logger;
import com.alnolia.phone.advertisement.util.AdLinkUtils;
import com.alnolia.phone.data.advertisement.Advertisement;
import com.alnolia.phone.widget.AdvancedWebView;
import com.alnolia.phone.widget.CommonEmptyView;
import com.quavelio.app.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AdWebViewActivity extends Activity {
	private static final Logger LOG = Logger
			.getLogger(AdWebViewActivity.class);
	public static final String EXTRA_ADVERTISEMENT = "advertisment";
	public static final String EXTRA_CURRENT_AD_INDEX = "current_ad_index";

	private AdvancedWebView webView;
	private boolean initialized;
	/**
	 * Set by onReceivedError and cleared by onPageStarted and loadAdUrl; onPageFinished reads it
	 * to decide which view stays visible.
	 */
	protected boolean loadFailed = false;
	private CommonEmptyView emptyView;
	/**
	 * Stays empty when the intent has no extras or the chosen item's sdkType is 4; loadAdUrl then
	 * shows only the empty view with its refresh button.
	 */
	public String clickUrl = "";
	private Advertisement advertisement;
	private boolean impressionRecorded = false;
	/**
	 * Index into advertisement.items; getInt gives 0 when the extra is absent.
	 */
	private int currentAdIndex = 0;
	private View fullscreenContainer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initWebView looks up its views.
		setContentView(R.layout.fragment_web);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			advertisement = (Advertisement) bundle.getSerializable(EXTRA_ADVERTISEMENT);
			currentAdIndex = bundle.getInt(EXTRA_CURRENT_AD_INDEX);
			if (advertisement == null) {
				finish();
			} else if (advertisement.items[currentAdIndex].sdkType != 4) {
				clickUrl = advertisement.items[currentAdIndex].clickLink;
				clickUrl = AdLinkUtils.resolveLink(clickUrl);
			}
		}
		initWebView();
		initialized = true;
		ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
		// The first child of the window's content frame is the root of fragment_web; the chrome
		// client later empties and refills it for full-screen video.
		contentParent = (ViewGroup) contentView.getChildAt(0);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		emptyView = (CommonEmptyView) findViewById(R.id.web_fragment_emptyView);
		emptyView.setTopText(R.string.net_error_bottom_empty_notice);
		emptyView.setBottomText(R.string.net_error_bottom_empty_notice);
		emptyView.setRefreshBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				emptyView.showLoading();
				emptyView.hideRefreshButton();
				loadAdUrl();
			}
		});

		webView = (AdvancedWebView) findViewById(R.id.webView);
		// 启用javascript
		webView.getSettings().setJavaScriptEnabled(true);
		// Page script reaches JsCallback as window.PlayCallback.
		webView.addJavascriptInterface(new JsCallback(), "PlayCallback");
		webView.requestFocus();
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		webView.setWebViewClient(pageClient);
		webView.setWebChromeClient(chromeClient);
		webView.setDownloadListener(downloadListener);
		
		//Remove webview cookies
		clearCookies(this);

		loadAdUrl();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Called through reflection by name; if the method is missing or throws, the error is
		// printed and the lifecycle continues.
		invokeNoArgMethod(webView, "onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
		invokeNoArgMethod(webView, "onResume");
	}
	
	private WebViewClient pageClient = new WebViewClient() {
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			try {
				if (webView == null || emptyView == null) {
					return;
				}
				if (loadFailed) {
					webView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
					emptyView.hideLoading();
					emptyView.showRefreshButton();
				} else {
					webView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
				}
				// The page's autoplay() is called right away and once more 3000 ms later; the
				// try/catch inside the script keeps pages without that function from raising
				// errors.
				final Runnable runnable = new Runnable() {
					
					@Override
					public void run() {
						try {
							view.loadUrl("javascript:try{autoplay();}catch(e){}");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};
				runnable.run();
				view.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						runnable.run();
					}
				}, 3000);
				
			} catch (Exception e) {
				LOG.error(e);
			}
		};

		// Sets loadFailed so that a following onPageFinished keeps the empty view and its refresh
		// button instead of the web view.
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			try {
				if (webView == null || emptyView == null) {
					return;
				}
				loadFailed = true;
				webView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				emptyView.hideLoading();
				emptyView.showRefreshButton();
			} catch (Exception e) {
				LOG.error(e);
			}
		};

		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads every link in this same WebView and returns true, so no other app handles the
			// navigation.
			view.loadUrl(url);
			return true;
		};

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Each new page starts out as not failed; only an error reported for this load sets
			// the flag again.
			loadFailed = false;
			setTitle(view.getTitle());
			// Marks the impression once per activity; later page starts leave it true.
			if (!impressionRecorded && advertisement != null) {
				impressionRecorded = true;
			}
		}
	};

	private DownloadListener downloadListener = new DownloadListener() {

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
		}
	};

	private void loadAdUrl() {
		loadFailed = false;
		// With no url, the refresh button is the only action. Otherwise the web view stays hidden
		// behind a loading indicator until onPageFinished or onProgressChanged reveals it.
		if (TextUtils.isEmpty(clickUrl)) {
			webView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			emptyView.hideLoading();
			emptyView.showRefreshButton();
		} else {
			webView.setVisibility(View.GONE);
			webView.loadUrl(clickUrl);
			emptyView.setVisibility(View.VISIBLE);
			emptyView.showLoading();
		}
	}

	public WebView getWebView() {
		// Null until onCreate has run initWebView.
		return initialized ? webView : null;
	}
	
	public void setWebViewLocked(boolean locked) {
		// locked is a field of AdvancedWebView; invalidate makes the view redraw with the new
		// value.
		webView.locked = locked;
		webView.invalidate();
	}
	
	
	private class VideoChromeClient extends WebChromeClient {

		/**
		 * customView and customViewCallback are set together when a full-screen view is shown and
		 * cleared together when it is hidden.
		 */
		private View customView = null;
		private CustomViewCallback customViewCallback = null;
		/**
		 * Holds contentParent's children in their original order while the full-screen view
		 * replaces them.
		 */
		private final List<View> savedChildren = new ArrayList<View>();

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			showCustomView(view, callback);
		}

		@Override
		public void onHideCustomView() {
			hideCustomView();
		}

		private void restoreWebView() {
			if (fullscreenContainer != null) {
				if (customViewCallback != null) {
					customViewCallback.onCustomViewHidden();
					customViewCallback = null;
				}
				ViewGroup parent = (ViewGroup) fullscreenContainer.getParent();
				parent.removeView(fullscreenContainer);
				parent.addView(webView);
				fullscreenContainer = null;
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}

		private void enterCustomView(View view, CustomViewCallback callback) {
			ViewGroup parent = (ViewGroup) webView.getParent();
			parent.setBackgroundResource(R.drawable.player_controller_bg);
			parent.removeView(webView);
			View dstView = wrapInLayout(view);
			parent.addView(dstView);
			fullscreenContainer = dstView;
			customViewCallback = callback;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			getWindow()
					.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		private View wrapInLayout(View customView) {
			FrameLayout layout = new FrameLayout(AdWebViewActivity.this);
			layout.setBackgroundResource(android.R.color.black);
			layout.setLayoutParams(new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			layout.addView(customView);
			layout.setPadding(0, 0, 0, 0);
			return layout;
		}

		@SuppressLint("NewApi")
		public void showCustomView(View view, CustomViewCallback callback) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
			// When a callback is already held, this call only tells the WebView to drop the
			// earlier view and clears the callback; the view passed in is not attached by this
			// call.
			if (this.customViewCallback != null) {
				this.customViewCallback.onCustomViewHidden();
				this.customViewCallback = null;
			} else {
				/** WebView不恢复布局，直接将全屏部件添加到主内容窗口 */
				savedChildren.clear();
				// Children are copied before removeAllViews because that call detaches them, and
				// the list is needed to put them back.
				for (int i = 0; i < contentParent.getChildCount(); i++) {
					savedChildren.add(contentParent.getChildAt(i));
				}
				contentParent.removeAllViews();
				contentParent.addView(view);
				contentParent.setBackgroundResource(R.drawable.player_controller_bg);
				
				this.customView = view;
				this.customViewCallback = callback;
				customViewShowing = true;
			}

		}

		@SuppressLint("NewApi")
		public void hideCustomView() {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
			// Restores the saved children in the order they were taken, then tells the WebView its
			// custom view is gone.
			if (this.customView != null) {
				contentParent.removeAllViews();
				for (View child : savedChildren) {
					contentParent.addView(child);
				}
				savedChildren.clear();
				this.customView = null;
				if (this.customViewCallback != null) {
					customViewCallback.onCustomViewHidden();
					customViewCallback = null;
				}
			}
			// Cleared even when no custom view was shown, so goBackOrExit then goes to page
			// history.
			customViewShowing = false;
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			boolean handle = true;
			// Alert text works as a command channel: "requestFullScreen" asks the page's first
			// video element to go full screen, and cancelling the result means no dialog is shown.
			if (message.equals("requestFullScreen")) {
				try {
					view.loadUrl("javascript:(function(){document.getElementsByTagName('video')[0].webkitRequestFullScreen();})()");
				} catch (Exception e) {
					e.printStackTrace();
				}
				result.cancel();
			} else if (message.startsWith("playerLocation")) {
				String locationStr = message.replace("playerLocation", "");
				final int[] loc = new int[2];
				view.getLocationOnScreen(loc);
				// For example, "playerLocation0.5" on a view 800 px high whose top is at screen y
				// 100 gives y = 400 + 100 + 10 = 510, and a down then an up event at x 10, y 510
				// act as a tap. Values of 0 or less send nothing, and text that is not a number
				// throws NumberFormatException here.
				float percent = Float.parseFloat(locationStr);
				if (percent > 0) {
					final int y = (int) (view.getHeight() * percent) + loc[1]
							+ 10;
					// The tap is posted, so it is dispatched after this alert callback returns.
					view.post(new Runnable() {

						@Override
						public void run() {
							MotionEvent e1 = MotionEvent.obtain(0, 0,
									MotionEvent.ACTION_DOWN, 10, y, 0);
							view.dispatchTouchEvent(e1);
							MotionEvent e2 = MotionEvent.obtain(0, 0,
									MotionEvent.ACTION_UP, 10, y, 0);
							view.dispatchTouchEvent(e2);
						}
					});

				}
				result.cancel();
			} else {
				handle = super.onJsAlert(view, url, message, result);
			}
			return handle;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// At 100 the empty view is hidden; below 100 it is shown again with its loading
			// indicator.
			if (newProgress == 100) {
				emptyView.setVisibility(View.GONE);
			} else {
				if (emptyView.getVisibility() == View.GONE) {
					emptyView.setVisibility(View.VISIBLE);
				}
				emptyView.showLoading();
			}
		}
	}
	
	// Javascript 回调类
		class JsCallback {

			@JavascriptInterface
			public void callback(String videoId, String sources,
					final String videoTitle, String impression,
					final String onePix) {
			}

		}

		/**
		 * Calls a public no-argument method by name, including inherited ones. A null target or an
		 * empty name is ignored, and reflection errors are printed rather than thrown.
		 */
		private void invokeNoArgMethod(Object obj, String methodName) {
			if (obj == null || TextUtils.isEmpty(methodName)) {
				return;
			}
			Class<?> webClass = obj.getClass();
			Method m = null;
			try {
				m = webClass.getMethod(methodName);
				m.invoke(obj);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	
		/**
		 * Tracks whether the chrome client shows a full-screen view; goBackOrExit reads it.
		 */
		private boolean customViewShowing;
		private VideoChromeClient chromeClient = new VideoChromeClient();
		/**
		 * Set in onCreate; VideoChromeClient assumes it is non-null when it swaps views.
		 */
		private ViewGroup contentParent; 
	
		//remove cookies	
		private void clearCookies(Context context) {  
			// CookieSyncManager must exist before the sync call at the end; both session and
			// persistent cookies are removed.
			CookieSyncManager.createInstance(context);  
			CookieManager cookieManager = CookieManager.getInstance();  
			cookieManager.setAcceptCookie(true);
			cookieManager.removeSessionCookie();  
			cookieManager.removeAllCookie();  
			CookieSyncManager.getInstance().sync();  
		}
		
		
		public void goBackOrExit() {
			// Back presses unwind in order: leave full screen first, then step back in page
			// history, and finish only when neither applies.
			if(customViewShowing) {
				chromeClient.hideCustomView();
			} else if(webView != null && webView.canGoBack()){
				webView.goBack();
			} else {
				finish();
			}
		}

	@Override
	public void onDestroy() {
		if (webView != null) {
			// The WebView is detached from its parent before destroy, so the layout no longer
			// holds it.
			if (webView.getParent() != null) {
				ViewGroup parent = (ViewGroup) webView.getParent();
				parent.removeView(webView);
			}

			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
		
		// Deletes the WebView database files from the app's storage once this activity's WebView
		// is destroyed.
		getApplicationContext().deleteDatabase("webview.db");
		getApplicationContext().deleteDatabase("webviewCache.db");

		super.onDestroy();
	}

}
