// Stand-in for kr.co.sysavan.sspatcher.dk (the maker's patcher library, not served, obfuscated
// name): the listener PatchManager calls once the patch has finished.
package kr.co.sysavan.sspatcher;

public interface dk {
	void a();
}
