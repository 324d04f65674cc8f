// Stand-in for kr.co.sysavan.ssiap.az of the maker's in-app billing library (not served):
// the result of a restore.
package kr.co.sysavan.ssiap;

public enum az {
	SUCCESS,
	SUCCESS_BUT_NO_PURCHASED_ITEM
}
