/*
 * Callback that AnimatedSprite invokes when its repeat count runs out and playback stops.
 */
package net.selrorel.engine.library.graphics.animation;

public interface AnimationListener {
	public void onAnimationEnd();
}
