// Stand-in for kr.co.sysavan.sspatcher.PatchAsyncTask (the maker's patcher library, not served):
// the library's background task, shaped like android.os.AsyncTask (execute, executeOnExecutor,
// onPreExecute, doInBackground, publishProgress/onProgressUpdate, onPostExecute, cancel), which
// it is built on.
package kr.co.sysavan.sspatcher;

import android.os.AsyncTask;

public abstract class PatchAsyncTask<P, Pr, R> extends AsyncTask<P, Pr, R> {
}
