/*
 * Page width and height of a package, narrowed from the double values in the project JSON to
 * float.
 */
package net.selrorel.engine.book;

public class ScreenSize {
    final StickerPackage owner;
	public float width;
	public float height;
	
	public ScreenSize(StickerPackage owner, double width, double height) {
        this.owner = owner;
		this.width  = (float)width;
		this.height = (float)height;
	}
}
