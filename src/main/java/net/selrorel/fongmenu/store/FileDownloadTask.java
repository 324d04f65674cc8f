/*
 * Downloads the URL in the first argument into the file named by the second argument under the
 * activity's files directory, resuming from the bytes already on disk. The task registers itself
 * in ItemRegistry.items under its key when built and removes itself in onPostExecute. It then
 * passes the string result to the listener as an int: 0 when nothing is left to fetch, and 1 on an
 * I/O error, a missing length or a lost network. Progress goes out as received bytes over total
 * bytes.
 */
package net.selrorel.fongmenu.store;

import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import net.selrorel.fongmenu.util.DeviceUtil;
import net.selrorel.fongsticker_us_googlemarket.ItemRegistry;
import net.selrorel.fongsticker_us_googlemarket.MainActivity;

public class FileDownloadTask extends AsyncTask<String, Long, String> {

	private String key;
	private DownloadListener listener;
	private MainActivity activity;
	
	/**
	 * Registration happens here rather than at execution, so the key is present from construction
	 * until onPostExecute runs.
	 */
	public FileDownloadTask(DownloadListener listener, String key, MainActivity activity) {
		this.listener = listener;
		this.key = key;
		this.activity = activity;
		ItemRegistry.items.put(key, this);
	}
	
	@Override
	protected String doInBackground(String... strings) {
	
		InputStream input = null;
		RandomAccessFile file = null;
		String result = "1";
		
		// Keeps resuming until the announced length has been received.
		while (true) {
			long remainingLength;
		    try {			
					File targetFile = new File(activity.getFilesDir()+ "/" + strings[1]);			
					if (!targetFile.exists())  {
						targetFile.createNewFile();
					}
					file = new RandomAccessFile(targetFile, "rw");
					//일시정지 지원
					long downloadedSize = file.length();
					file.seek(downloadedSize);
					
					URL url = new URL(strings[0]);		
					
					URLConnection conn = url.openConnection();     
					// With 500 bytes on disk this asks for "bytes=500-", meaning everything from
					// offset 500 onward.
					conn.setRequestProperty("Range", "bytes=" + downloadedSize + "-");		
					conn.setConnectTimeout(30000);
					conn.setReadTimeout(30000);
					conn.connect();

					// A server that ignores the Range header answers 200 with the whole file, which
					// then replaces the bytes on disk instead of following them.
					if (downloadedSize > 0 && conn instanceof HttpURLConnection
							&& ((HttpURLConnection) conn).getResponseCode() == HttpURLConnection.HTTP_OK) {
						downloadedSize = 0;
						file.setLength(0);
					}
		
					// 파일 길이
					remainingLength = conn.getContentLength();
					// The reported length covers only the requested range. For example, 500 bytes
					// on disk and 1500 reported gives a total of 2000.
					long totalLength = remainingLength + downloadedSize; 
					
					// Nothing left to send (a length of 0) counts as finished, no reported length as failed.
					if (remainingLength <= 0) {
						return remainingLength == 0 ? "0" : result;
					}
					
					// 파일 다운로드  input stream
					input = conn.getInputStream();
					
					int count;
					long total = downloadedSize;
					byte[] buffer = new byte[1024];
					
					if (downloadedSize < totalLength) {
						while ((count = input.read(buffer)) != -1) {
						    
						    total += count;
						    remainingLength -= count;

						    // Give up when the network connection is gone.
							int connType = DeviceUtil.getNetworkType(activity.getApplicationContext());
							// A negative network type is treated as no connection. The loop stops
							// and returns failure without writing the chunk just read.
							if ( connType < 0 ) {
								
								if (file != null)  file.close();
								if (input != null) input.close();
								
								return "1";
							}

						    file.write(buffer, 0, count);
						    
						    // Both values are passed so onProgressUpdate can compute the ratio on
						    // the UI thread.
						    publishProgress(total, totalLength);
						}
						
						file.close();
						input.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
					return result;
				} finally {
					// This runs on every exit, including the returns above, so the file and stream
					// are closed even after an exception.
					try {
						if (file != null) {
							file.close();
						}
						if (input != null) {
							input.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}		

			// If the stream ended before the reported length was received, the loop reconnects and
			// resumes from the new file length.
			if (remainingLength <= 0) {
				return "0";
			}
		}
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		ItemRegistry.items.remove(key);
		// The result string is only ever "0" or "1", so the parse cannot fail.
		listener.onResult(Integer.parseInt(result), activity);
	};

	/**
	 * Later progress and result callbacks, and the network checks, use the listener and activity
	 * passed here.
	 */
	public void attach(DownloadListener listener, MainActivity activity) {
		this.listener = listener;
		this.activity = activity;
	}
	
	@Override
	protected void onProgressUpdate(Long... values) {
	
		super.onProgressUpdate(values);
		
		double received = values[0];
		double totalSize = values[1];
		
		// For example, 1000 of 2000 bytes gives 0.5.
		double ratio = received / totalSize;
		
		listener.onProgress((float)ratio);		
	}
	
}
