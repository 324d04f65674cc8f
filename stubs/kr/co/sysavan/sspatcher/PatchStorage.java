// Stand-in for kr.co.sysavan.sspatcher.PatchStorage (the maker's patcher library, not served):
// where patched files live. Its root is the app's files dir, where FileDownloadTask writes and
// openFileInput reads.
package kr.co.sysavan.sspatcher;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public final class PatchStorage {
	private static PatchStorage instance;

	public static synchronized PatchStorage getInstance() {
		if (instance == null) instance = new PatchStorage();
		return instance;
	}

	/** The running application; callers hand the storage no context. */
	static Context context() {
		try {
			return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
		} catch (Exception e) {
			throw new IllegalStateException("no application", e);
		}
	}

	public String getFilePath(String name) {
		return new File(context().getFilesDir(), name).getPath();
	}

	public void createParentDirectories(String fullPath) {
		File parent = new File(fullPath).getParentFile();
		if (parent != null) parent.mkdirs();
	}

	/** md5 (lower-case hex) of the stored file, "" when there is none. */
	public String getChecksum(String name) {
		File file = new File(getFilePath(name));
		if (!file.isFile()) return "";
		try {
			return md5(file);
		} catch (IOException e) {
			PatchLog.warn("PatchStorage", "checksum " + name, e);
			return "";
		}
	}

	public boolean deleteFile(String name) {
		return new File(getFilePath(name)).delete();
	}

	public static String md5(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) digest.update(buffer, 0, read);
			StringBuilder hex = new StringBuilder();
			for (byte b : digest.digest()) hex.append(String.format("%02x", b));
			return hex.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IOException(e);
		} finally {
			in.close();
		}
	}
}
