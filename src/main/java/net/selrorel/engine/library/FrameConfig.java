package net.selrorel.engine.library;

/**
 * RenderThread throttles to this rate, which gives a frame budget of about 30 ms.
 */
public class FrameConfig {
	
	/* Frame Rate */
	
	/** frames per second **/
    public static final float TARGET_FPS = 33.0f;
    
}
