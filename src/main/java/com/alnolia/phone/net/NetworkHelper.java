package com.alnolia.phone.net;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quavelio.player.R;

/**
 * The player's view of the network: which link is up, and the prompt before playing over mobile
 * data. getInstance() is null until init().
 */
public final class NetworkHelper {

	private static NetworkHelper instance;

	private final Context context;
	private volatile boolean showMobilePrompt = true;

	private NetworkHelper(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized void init(Context context) {
		if (instance == null) {
			instance = new NetworkHelper(context);
		}
	}

	public static NetworkHelper getInstance() {
		return instance;
	}

	private NetworkInfo activeNetwork() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	private boolean isConnected(int type) {
		NetworkInfo info = activeNetwork();
		return info != null && info.isConnected() && info.getType() == type;
	}

	public boolean isNetworkAvailable() {
		NetworkInfo info = activeNetwork();
		return info != null && info.isConnected();
	}

	public boolean isWifiConnected() {
		return isConnected(ConnectivityManager.TYPE_WIFI);
	}

	public boolean isMobileConnected() {
		return isConnected(ConnectivityManager.TYPE_MOBILE);
	}

	public boolean isWiredConnected() {
		return isConnected(ConnectivityManager.TYPE_ETHERNET);
	}

	/** True when playing now would use mobile data and the user has not been asked yet. */
	public boolean shouldShowMobilePrompt() {
		return showMobilePrompt && isMobileConnected();
	}

	public void setShouldShowMobilePrompt(boolean show) {
		showMobilePrompt = show;
	}

	/** Asks before starting to play over mobile data. */
	public void showMobileNetworkPlayDialog(Context context, int type, Runnable onContinue, Runnable onRefuse) {
		showDialog(context, R.string.player_mobile_network_tip, onContinue, onRefuse);
	}

	/** Asks whether to go on playing now that the link has changed to mobile data. */
	public void showMobileNetworkDialog(Context context, int type, Runnable onContinue, Runnable onRefuse) {
		showDialog(context, R.string.player_mobile_network_switched, onContinue, onRefuse);
	}

	private static void showDialog(Context context, int message, final Runnable onContinue, final Runnable onRefuse) {
		new AlertDialog.Builder(context)
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(R.string.player_mobile_network_continue, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onContinue.run();
					}
				})
				.setNegativeButton(R.string.player_mobile_network_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onRefuse.run();
					}
				})
				.show();
	}
}
