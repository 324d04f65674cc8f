// Stand-in for kr.co.sysavan.ssiap.IapManager of the maker's in-app billing library (not served):
// holds the catalogue items that y buys and restores.
package kr.co.sysavan.ssiap;

import java.util.LinkedHashMap;
import java.util.Map;

public class IapManager {
	private static IapManager instance;
	/** Items by pid. */
	final Map<String, IapItem> items = new LinkedHashMap<String, IapItem>();

	public static synchronized IapManager getInstance() {
		if (instance == null) {
			instance = new IapManager();
		}
		return instance;
	}

	public synchronized void clearItems() {
		items.clear();
	}

	public synchronized void addItem(IapItem item) {
		items.put(item.pid, item);
	}

	synchronized boolean hasItem(String pid) {
		return items.containsKey(pid);
	}
}
