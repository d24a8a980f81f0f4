/*
 * Turns a string into a CODE_128 barcode bitmap: the library encoder builds a bit matrix, and the
 * method then paints that matrix pixel by pixel.
 */
package com.seldevan.mybbg.ui;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * Draws a CODE_128 barcode of a coupon code.
 */
public class BarcodeCreater {
	/**
	 * Returns a black on white barcode of width by height pixels, or null when contents cannot be
	 * encoded (empty, or not ASCII). The code is not printed under the bars: the one caller passes
	 * displayCode false.
	 */
	public static Bitmap creatBarcode(Context context, String contents, int width, int height, boolean displayCode) {
		BitMatrix matrix;
		try {
			// Both kinds of encoding failure yield null, so callers must check for null before
			// showing the bitmap.
			matrix = new MultiFormatWriter().encode(contents, BarcodeFormat.CODE_128, width, height);
		} catch (WriterException e) {
			return null;
		} catch (IllegalArgumentException e) {
			return null;
		}
		// The sizes come from the matrix rather than the arguments, because the encoder may return
		// a wider matrix when the code needs more room than width allows.
		int w = matrix.getWidth();
		int h = matrix.getHeight();
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// The index is row-major: with w 200, the bit at x 3, y 2 lands at 403. Set bits
				// become opaque black and clear bits opaque white.
				pixels[y * w + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return bitmap;
	}
}
