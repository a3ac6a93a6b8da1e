/*
 * Checks under Robolectric that the small controller turns a seek-bar drag into a seek and a start
 * on the play control, and maps the play position back onto its 0..1000 bar. One recording fake
 * serves as both the media control and the click listener.
 */
package com.cyvolio.kankan.player.core.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.SeekBar;

import com.cyvolio.kankan.player.widget.KankanVideoSeekBar;
import com.quavelio.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The controller's seek bar runs on a 0..1000 scale that maps onto the video's duration. */
@RunWith(RobolectricTestRunner.class)
public class XControllerViewSmallTest {

	/** Records what the controller asks of the play view. */
	private static class Player implements BaseWidgetClickListener {
		/**
		 * The value -1 tells apart a seek that never came from a seek to 0.
		 */
		int seekedTo = -1;
		boolean started;

		public void startPlayback() { started = true; }
		public void pausePlayback() { }
		public void seekTo(int pos) { seekedTo = pos; }
		/**
		 * The expected numbers rest on these: 30000 of 120000 ms is a quarter, which is 250 on the
		 * 1000 scale.
		 */
		public int getDuration() { return 120000; }
		public int getCurrentPosition() { return 30000; }
		public int getBufferPercentage() { return 0; }
		public boolean isPlaying() { return true; }
		public boolean canPause() { return true; }
		public void onControllerVisibilityChanged(boolean visible) { }
		public void onDefinitionSelected(int definition) { }
	}

	@Test
	public void dragMapsTheBarOntoTheDurationAndPlays_refreshMapsThePositionBack() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		XControllerViewSmall controller = new XControllerViewSmall(activity);
		Player player = new Player();
		controller.setIMediaPlayerControl(player);
		controller.setOnBaseWidgeClickListener(player);
		KankanVideoSeekBar bar = (KankanVideoSeekBar) controller.findViewById(R.id.seekbar_video_progress);

		// 250 of 1000 is a quarter of 120000 ms, so the end of the drag is expected to seek to
		// 30000.
		bar.setProgress(250);
		SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
		listener.onStartTrackingTouch(bar);
		listener.onStopTrackingTouch(bar);
		assertEquals(30000, player.seekedTo);
		assertTrue(player.started);

		// refreshTime reads the fake's position of 30000 and is expected to set the bar back to
		// 250.
		controller.refreshTime(false);
		assertEquals(250, bar.getProgress());
	}
}
