package net.selrorel.engine.book;

public interface PageListener {
    /**
     * Called when a ScaleTween ends: kind 0 for a sticker's scale tween, 1 for a looping pulse.
     */
    public void onComplete(int kind);
}
