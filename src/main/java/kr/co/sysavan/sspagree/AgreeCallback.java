/*
 * Receives the dialog outcome: true after confirming with both boxes checked, false after cancel.
 */
package kr.co.sysavan.sspagree;

public interface AgreeCallback {
	public void onResult(boolean agree);
}
