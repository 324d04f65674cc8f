package net.selrorel.engine.book;

/**
 * Holds a start and length for path, plus an enabled flag.
 */
public class FileInfo {
	public long start;
	public long length;
	public boolean enabled;
	public String path;
}
