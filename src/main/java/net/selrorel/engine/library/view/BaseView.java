/*
 * Serves as a base view that stores a Context and size, answers every PointerListener callback
 * with no action, and offers empty init and tick hooks for subclasses.
 */
package net.selrorel.engine.library.view;

import android.content.Context;

import net.selrorel.engine.library.graphics.Sprite;
import net.selrorel.engine.library.input.PointerListener;

import java.util.HashMap;

public class BaseView implements PointerListener {
	protected Context context;
	protected int width;
	protected int height;

	protected HashMap<String, Sprite> sprites;

	public BaseView(Context context, int w, int h) {
		// No code here creates the sprite map, so it stays null unless a subclass assigns one.
		sprites = null;

		this.context = context;

		width = w;
		height = h;
	}

	public void init() {
	}

	@Override
	public void press(float x, float y) {
	}

	@Override
	public void move(float x, float y) {
	}

	@Override
	public void release(float x, float y) {
	}

	@Override
	public void hover(float x, float y) {
	}

	@Override
	public void scroll(float x, float y) {
	}

	@Override
	public void cancel(float x, float y) {
	}

	public void tick(long dt) {
	}
}
