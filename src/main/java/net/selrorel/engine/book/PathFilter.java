package net.selrorel.engine.book;

public interface PathFilter {
    /**
     * Returns true to accept the given filename.
     */
    boolean accepts(String filename);
}
