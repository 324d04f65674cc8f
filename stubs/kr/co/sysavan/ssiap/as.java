// Stand-in for kr.co.sysavan.ssiap.as of the maker's in-app billing library (not served):
// the listener told the result of a restore started by y.a(as). It returns true when the
// restore session is over (y then ends it with w()); false when the listener ends it itself.
package kr.co.sysavan.ssiap;

public interface as {
	boolean a(az result);
}
