package com.google.zxing.client.android;

import android.app.Activity;

/**
 * Stand-in for the ZXing Barcode Scanner's CaptureActivity (a camera scanner, which can't be had
 * here): a plain Activity that SignInActivity.scanBarCode can start.
 */
public class CaptureActivity extends Activity {
}
