// Stand-in for kr.co.sysavan.ssiap.IapItemType of the maker's in-app billing library (not served).
package kr.co.sysavan.ssiap;

public enum IapItemType {
	/** Bought once, owned for good. */
	SINGLE_PERMANENCY_ITEM
}
