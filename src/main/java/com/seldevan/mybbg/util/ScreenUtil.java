/*
 * Lazily created singleton that copies the display's pixel size, density scale and density dpi
 * into public fields. GetInstance(Activity) creates it on the first call. GetInstance() only
 * returns an existing instance and yields null before that.
 */
package com.seldevan.mybbg.util;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenUtil {
	public int Width;
	public int Height;
	public int ScreenWidth;
	public int ScreenHeight;
	public float Density;
	public int DensityDPI;
	private static ScreenUtil screenUtil = null;

	public static ScreenUtil GetInstance(Activity context) {
		if (screenUtil == null) {
			// Later calls ignore their Activity and return the first snapshot, so the stored size
			// is not refreshed when the display changes, such as after rotation.
			screenUtil = new ScreenUtil(context);
		}
		return screenUtil;
	}

	public static ScreenUtil GetInstance() {
		if (screenUtil != null)
			return screenUtil;
		return null;
	}

	private ScreenUtil(Activity context) {
		// If reading the metrics throws, the exception is dropped and every field stays at zero.
		try {
			DisplayMetrics dm = new DisplayMetrics();
			dm = context.getApplicationContext().getResources()
					.getDisplayMetrics();
			int screenWidth = dm.widthPixels;
			int screenHeight = dm.heightPixels;
			float density = dm.density;
			float xdpi = dm.xdpi;
			float ydpi = dm.ydpi;

			Width = dm.widthPixels; // 屏幕宽（像素，如：480px）
			Height = dm.heightPixels; // 屏幕高（像素，如：800px）
			// ScreenWidth and ScreenHeight hold the same values as Width and Height.
			ScreenWidth = screenWidth;
			ScreenHeight = screenHeight;
			Density = density; // 屏幕密度（0.75 / 1.0 / 1.5）
			DensityDPI = dm.densityDpi;
		} catch (Exception ex) {

		}
	}
}
