/*
 * Callback that RenderChecker invokes once the playback position first moves past zero.
 */
package net.selrorel.fongmenu.uicomponent;

public interface RenderListener {
     void onRender();
}
