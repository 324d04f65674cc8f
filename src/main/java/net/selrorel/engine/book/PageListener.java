package net.selrorel.engine.book;

public interface PageListener {
    /**
     * Receives the page index after a page change.
     */
    public void onPageChanged(int index);
}
