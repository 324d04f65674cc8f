/*
 * One package table record, giving an entry's name, data offset and byte size.
 */
package net.selrorel.engine.book;

class PackageEntry {
    final StickerPackage owner;
    PackageEntry(StickerPackage owner) {
        this.owner = owner;
    }

	String name;
	long offset;
	long size;
}
