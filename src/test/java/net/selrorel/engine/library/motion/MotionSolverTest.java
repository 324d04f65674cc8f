/*
 * Checks how many frames each MotionSolver routine takes to bring a RectSprite to its target, and
 * that the sprite ends exactly on it. The frames helper calls a step once per frame until the step
 * returns true.
 */
package net.selrorel.engine.library.motion;

import static org.junit.Assert.assertEquals;

import java.util.function.BooleanSupplier;

import net.selrorel.engine.library.graphics.RectSprite;

import org.junit.Test;

public class MotionSolverTest {
	/** Calls step once per frame until it reports done; gives the number of frames, or 101. */
	private static int frames(BooleanSupplier step) {
		int n = 1;
		while (!step.getAsBoolean() && n <= 100)
			n++;
		return n;
	}

	@Test public void stepsSpringsAndAccelerationReachTheTarget() {
		final MotionSolver solver = new MotionSolver();
		final RectSprite s = new RectSprite(0, 0, 10, 10);
		// 30, 60, 90, then past 100 and snapped.
		assertEquals(4, frames(() -> solver.stepToward(s, 0, 100, 0, 100, 30, 16)));
		assertEquals(100f, s.getLeft(), 0f);
		assertEquals(100f, s.getTop(), 0f);

		s.setTop(0);
		assertEquals(27, frames(() -> solver.springTo(s, 1, 100, 0)));
		assertEquals(100f, s.getTop(), 0f);

		// Rising and falling both speed up over several frames: 2, 4, 6, ... then snap.
		s.setTop(180);
		// From 180 to 100 is 80. Steps of 2, 4, 6 and so on reach 2, 6, 12, 20, 30, 42, 56 and 72,
		// and the 9th step, to 90, passes 80 and snaps.
		assertEquals(9, frames(() -> solver.accelerate(s, -2, 100, 0)));
		assertEquals(100f, s.getTop(), 0f);
		s.setTop(20);
		// The same 80 upward from 20, so the same 9 frames.
		assertEquals(9, frames(() -> solver.accelerate(s, 2, 100, 0)));
		assertEquals(100f, s.getTop(), 0f);
	}
}
