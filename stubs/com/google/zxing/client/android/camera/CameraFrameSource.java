package com.google.zxing.client.android.camera;

import android.graphics.Bitmap;

/**
 * STAND-IN for the camera (a device, which is not rebuilt): holds the picture that the camera
 * would show. A test or a run sets it with setFrame; CaptureActivity reads it while scanning.
 */
public class CameraFrameSource {

	private static volatile Bitmap frame;

	public static void setFrame(Bitmap bitmap) {
		frame = bitmap;
	}

	/** The current picture, or null when the camera shows nothing. */
	public static Bitmap getFrame() {
		return frame;
	}
}
