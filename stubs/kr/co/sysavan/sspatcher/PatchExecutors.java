// Stand-in for kr.co.sysavan.sspatcher.PatchExecutors (the maker's patcher library, not served):
// one background thread on which the patcher's tasks run in turn.
package kr.co.sysavan.sspatcher;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class PatchExecutors {
	private static Executor executor;

	public static synchronized Executor getExecutor() {
		if (executor == null) executor = Executors.newSingleThreadExecutor();
		return executor;
	}
}
