package net.selrorel.engine.library.graphics.screenshot;

import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanListener implements MediaScannerConnection.MediaScannerConnectionClient {
	final ScreenshotSaver owner;
	
	MediaScanListener(ScreenshotSaver owner) {
		this.owner = owner;
	}
	
	/**
	 * Scans the file from the latest save. A null MIME type lets the scanner infer the type from
	 * the extension.
	 */
	@Override public void onMediaScannerConnected() {
		owner.scanner.scanFile(owner.file.getAbsolutePath(), null);
	}

	// The connection is closed once the file is scanned, as each save opens a new one.
	@Override public void onScanCompleted(String path, Uri uri) {
		owner.scanner.disconnect();
	}
}
