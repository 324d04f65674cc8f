/*
 * Plain mutable record with public fields and no methods, so callers set and read its values
 * directly.
 */
package net.selrorel.engine.book;

/**
 * Holds a start and due time for the action with the given aid, plus an enabled flag.
 */
public class DelayedAction {
	public long start;
	public long dueTime;
	public boolean enabled;
	public String aid;
}
