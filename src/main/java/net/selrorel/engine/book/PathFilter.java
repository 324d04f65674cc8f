package net.selrorel.engine.book;

public interface PathFilter {
    /**
     * Returns true to run the action with the given aid.
     */
    boolean accepts(String aid);
}
