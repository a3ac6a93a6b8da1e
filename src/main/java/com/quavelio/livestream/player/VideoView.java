// Stand-in for the live SDK's native pull-player view (a renderer): a plain SurfaceView on which
// nothing is drawn.
package com.quavelio.livestream.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class VideoView extends SurfaceView {

	public VideoView(Context context) {
		super(context);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
