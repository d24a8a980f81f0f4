/*
 * Result callback for QeDownloader: onFinished receives the downloaded stream, onFail the
 * exception.
 */
package com.seldevan.mybbg.util;

import java.io.InputStream;

public interface QeDownloaderStreamCallback {
	void onFinished(InputStream data);

	void onFail(Exception e);
}
