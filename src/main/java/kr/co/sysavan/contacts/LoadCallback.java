/*
 * Completion hook that ContactLoadTask invokes from onPostExecute once loading ends.
 */
package kr.co.sysavan.contacts;

public interface LoadCallback {
    void onLoadComplete();
}
