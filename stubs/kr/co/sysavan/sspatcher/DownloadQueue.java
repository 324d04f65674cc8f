// Stand-in for kr.co.sysavan.sspatcher.DownloadQueue (the maker's patcher library, not served):
// the files a patch response asks for, downloaded by PatchManager into PatchStorage.
package kr.co.sysavan.sspatcher;

import java.util.ArrayList;
import java.util.List;

public class DownloadQueue {
	static final class Entry {
		final String url, checksum, localPath;
		final boolean required;

		Entry(String url, String checksum, String localPath, boolean required) {
			this.url = url;
			this.checksum = checksum;
			this.localPath = localPath;
			this.required = required;
		}
	}

	final List<Entry> entries = new ArrayList<Entry>();

	/**
	 * @param checksum md5 (hex) the downloaded file must have
	 * @param localPath path under the patch storage
	 * @param required whether a failed download fails the whole patch
	 */
	public void add(String url, String checksum, String localPath, boolean required) {
		entries.add(new Entry(url, checksum, localPath, required));
	}
}
