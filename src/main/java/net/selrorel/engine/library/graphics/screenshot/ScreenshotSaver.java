package net.selrorel.engine.library.graphics.screenshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes a bitmap as a PNG under external storage, then asks the media scanner to index it. The
 * outcome reaches the handler as an "end" or "error" bundle key.
 */
public class ScreenshotSaver extends Thread {
	private Handler handler;
	private Bitmap bitmap;
	MediaScannerConnection scanner;
	private MediaScannerConnection.MediaScannerConnectionClient scanListener;
	private Context context;
	File file;
	private boolean saved;
	private Message message;
	private Bundle bundle;
	
	public ScreenshotSaver(Handler handler) {
		this.handler = handler;
		saved = false;
		scanListener = new MediaScanListener(this);
	}
	
	public void saveBitmap() {
		if (bitmap == null)
			saved = false;
		else {
			FileOutputStream fos = null;
			
			try {
				File root = Environment.getExternalStorageDirectory();
				String rootPath = root.getAbsolutePath();
				// The timestamp gives each attempt its own file name.
				file = new File(rootPath+"/dodge/"+"dodge_"+System.currentTimeMillis()+".png");
				// The folder is made on the first save.
				file.getParentFile().mkdirs();
				fos = new FileOutputStream(file);
				if (fos != null) {
					// A compress that fails counts as a failed attempt, and nothing is scanned.
					saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
					// The scan itself happens in MediaScanListener once connected, and it reads
					// file.
					if (saved)
						scanner.connect();
					fos.close();
				}
				else
					saved = false;
			} catch (Exception e) {
				saved = false;
				// The stream is closed here too when compress or connect throws after it opened.
				try { if (fos != null) fos.close(); } catch (Exception closing) {}
			}
		}
	}
	
	public void prepare(Context c, Bitmap b) {
		context = c;
		bitmap = b;
		// Each save gets a new scanner, which must exist before saveBitmap calls connect.
		scanner = new MediaScannerConnection(c, scanListener);
	}
	
	public boolean getSaved() {
		return saved;
	}
	
	public void sendError() {
		message = handler.obtainMessage();
		bundle = new Bundle();
		bundle.putInt("error", 1);
		message.setData(bundle);
		handler.sendMessage(message);
	}
	
	public void sendEnd() {
		message = handler.obtainMessage();
		bundle = new Bundle();
		bundle.putInt("end", 1);
		message.setData(bundle);
		handler.sendMessage(message);
	}
	
	public void run() {
		long t = System.currentTimeMillis();
		// Keep trying to save the screenshot for up to five seconds
		while (System.currentTimeMillis() - t <= 5000) {
			// Any failure just retries; the loop stops only on success or when the time runs out.
			try { saveBitmap(); } catch (Exception e) {}
			if (getSaved()) {
				sendEnd();
				return;
			}
		}
		
		// Did not succeed
		sendError();
	}
}
