// Stand-in for kr.co.sysavan.ssiap.ao of the maker's in-app billing library (not served):
// the listener told when a purchase flow started by y.h(pid) has ended, paid or not.
package kr.co.sysavan.ssiap;

public interface ao {
	void a();
}
