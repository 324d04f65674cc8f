// Stand-in for kr.co.sysavan.sspatcher.PatchResponseHandler (the maker's patcher library, not
// served): gets the patch server's response and queues the files to download. Returning false
// rejects the response: nothing is downloaded or kept and the patch ends with an error.
package kr.co.sysavan.sspatcher;

public interface PatchResponseHandler {
	Boolean onResponse(String response, String meta, DownloadQueue queue);
}
