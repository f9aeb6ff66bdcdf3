// Stand-in for the cocos2d-x engine's game view (the engine is not rebuilt): a plain view.
// There is no GL thread here, so queued events run on the main thread.
package org.cocos2dx.lib;

import android.content.Context;
import android.view.View;

public class Cocos2dxGLSurfaceView extends View {
	private static Cocos2dxGLSurfaceView instance;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		instance = this;
	}

	public static Cocos2dxGLSurfaceView getInstance() {
		return instance;
	}

	/**
	 * The real GLSurfaceView.queueEvent runs this on its GL render thread instead.
	 */
	public void queueEvent(Runnable event) {
		post(event);
	}
}
