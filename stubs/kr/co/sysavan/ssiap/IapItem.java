// Stand-in for kr.co.sysavan.ssiap.IapItem of the maker's in-app billing library (not served):
// one item of the store catalogue.
package kr.co.sysavan.ssiap;

public class IapItem {
	final String id;
	final String pid;
	final String title;
	final String price;
	final IapItemType type;

	public IapItem(String id, String pid, String title, String price, IapItemType type) {
		this.id = id;
		this.pid = pid;
		this.title = title;
		this.price = price;
		this.type = type;
	}
}
