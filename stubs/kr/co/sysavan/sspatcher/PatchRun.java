// Part of the stand-in for kr.co.sysavan.sspatcher (the maker's patcher library, not served):
// one patch run of PatchManager.start(). The result is null on success, else the message shown.
package kr.co.sysavan.sspatcher;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

final class PatchRun extends PatchAsyncTask<Void, Void, String> {
	final Activity activity;
	final boolean enabled;
	final PatchResponseHandler callback;
	final dk finishListener;

	PatchRun(Activity activity, boolean enabled, PatchResponseHandler callback, dk finishListener) {
		this.activity = activity;
		this.enabled = enabled;
		this.callback = callback;
		this.finishListener = finishListener;
	}

	@Override
	protected String doInBackground(Void... params) {
		if (!enabled) {
			bt.a().l();
			return null;
		}
		String url = PatchManager.serverUrl() + PatchManager.RESPONSE_PATH;
		String response;
		String meta;
		try {
			HttpURLConnection conn = open(url);
			response = new String(readAll(conn.getInputStream()), "UTF-8");
			meta = new JSONObject().put("url", url).put("date", conn.getDate()).toString();
		} catch (IOException | JSONException e) {
			PatchLog.error(PatchManager.TAG, "patch response " + url, e);
			return "Failed to connect to the server.";
		}
		DownloadQueue queue = new DownloadQueue();
		if (callback != null && !callback.onResponse(response, meta, queue).booleanValue()) {
			return "The server has no data for this app.";
		}
		for (DownloadQueue.Entry entry : queue.entries) {
			String error = download(entry);
			if (error != null && entry.required) return error;
		}
		try {
			bt.a().keep(response);
		} catch (IOException e) {
			PatchLog.error(PatchManager.TAG, "keep response", e);
			return "The patch could not be saved.";
		}
		return null;
	}

	@Override
	protected void onPostExecute(String error) {
		if (error == null) {
			if (finishListener != null) finishListener.a();
		} else if (activity != null) {
			MessageBox.show(activity, android.R.string.dialog_alert_title, error, false, true);
		}
	}

	/** Downloads one queued file unless the storage already holds it with that checksum. */
	static String download(DownloadQueue.Entry entry) {
		PatchStorage storage = PatchStorage.getInstance();
		if (storage.getChecksum(entry.localPath).equalsIgnoreCase(entry.checksum)) return null;
		String path = storage.getFilePath(entry.localPath);
		storage.createParentDirectories(path);
		File part = new File(path + ".part");
		try {
			OutputStream out = new FileOutputStream(part);
			try {
				copy(open(entry.url).getInputStream(), out);
			} finally {
				out.close();
			}
			String checksum = PatchStorage.md5(part);
			if (!checksum.equalsIgnoreCase(entry.checksum)) {
				part.delete();
				PatchLog.warn(PatchManager.TAG, entry.url + ": md5 " + checksum + " is not " + entry.checksum, null);
				return "The file " + entry.localPath + " is damaged.";
			}
		} catch (IOException e) {
			part.delete();
			PatchLog.warn(PatchManager.TAG, entry.url, e);
			return "The file " + entry.localPath + " could not be downloaded.";
		}
		File target = new File(path);
		target.delete();
		if (!part.renameTo(target)) return "The file " + entry.localPath + " could not be saved.";
		PatchLog.debug(PatchManager.TAG, entry.url + " -> " + path);
		return null;
	}

	static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		int code = conn.getResponseCode();
		if (code != HttpURLConnection.HTTP_OK) {
			conn.disconnect();
			throw new IOException(url + ": HTTP " + code);
		}
		return conn;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		copy(in, data);
		return data.toByteArray();
	}

	static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
		} finally {
			in.close();
		}
	}
}
