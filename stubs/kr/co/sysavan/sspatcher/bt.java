// Stand-in for kr.co.sysavan.sspatcher.bt (the maker's patcher library, not served, obfuscated
// name): the patch response the last patch kept. l() loads it, c().d is its JSON text, d() its
// "app" part (notice, latest version), or null when it has none.
package kr.co.sysavan.sspatcher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class bt {
	public static final class Response {
		public String d = "";
	}

	public static final class Info {
		public final JSONObject A;

		Info(JSONObject app) {
			A = app;
		}
	}

	static final String FILE_NAME = "sspatcher_response.json";
	private static bt instance;
	private final Response response = new Response();

	public static synchronized bt a() {
		if (instance == null) instance = new bt();
		return instance;
	}

	/** Loads the response kept in the patch storage ("" when no patch has kept one). */
	public synchronized void l() {
		File file = new File(PatchStorage.getInstance().getFilePath(FILE_NAME));
		try {
			InputStream in = new FileInputStream(file);
			try {
				ByteArrayOutputStream data = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int read;
				while ((read = in.read(buffer)) != -1) data.write(buffer, 0, read);
				response.d = data.toString("UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			PatchLog.info("bt", "no kept response: " + e);
			response.d = "";
		}
	}

	public Response c() {
		return response;
	}

	public synchronized Info d() {
		try {
			JSONObject app = new JSONObject(response.d).optJSONObject("app");
			return app == null ? null : new Info(app);
		} catch (JSONException e) {
			return null;
		}
	}

	/** Keeps a response that the patch accepted, in memory and in the patch storage. */
	synchronized void keep(String json) throws IOException {
		String path = PatchStorage.getInstance().getFilePath(FILE_NAME);
		OutputStream out = new FileOutputStream(path);
		try {
			out.write(json.getBytes("UTF-8"));
		} finally {
			out.close();
		}
		response.d = json;
	}
}
