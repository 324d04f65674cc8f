/*
 * Checks that a paused RenderThread stops ticking its view when the surface is gone. A proxy
 * SurfaceHolder returns null from every method, so lockCanvas yields no canvas, and a BaseView
 * subclass counts its tick calls. After the pause and 100 ms to settle, the count must not change
 * over a further 200 ms. The thread is then resumed and stopped so that it ends.
 */
package net.selrorel.engine.library;

import static org.junit.Assert.assertEquals;

import android.view.SurfaceHolder;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import net.selrorel.engine.library.view.BaseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RenderThreadTest {
	@Test public void withoutASurfaceAPausedLoopStopsTicking() throws Exception {
		// A holder whose surface is gone: lockCanvas gives null.
		SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { SurfaceHolder.class }, (proxy, method, args) -> null);
		final AtomicInteger ticks = new AtomicInteger();
		RenderThread thread = new RenderThread(holder);
		thread.setControlManager(new BaseView(null, 480, 800) {
			@Override public void tick(long dt) { ticks.incrementAndGet(); }
		});
		thread.startRendering();
		// Lets the loop run for a while before the pause.
		Thread.sleep(100);
		thread.pause();
		// Gives a tick already under way time to finish, so the count taken next is stable.
		Thread.sleep(100);
		int paused = ticks.get();
		Thread.sleep(200);
		assertEquals(paused, ticks.get());
		thread.resumeRendering();
		// The thread is resumed before stopThread, so the stop is tested from a running loop.
		thread.stopThread();
	}
}
