/*
 * Plays one page of a sticker book. It loads the page's JSON into actors and sprites, wires up the
 * page's events, and runs actions that build fade, move, scale and rotate tweens, which the update
 * methods then advance. preparePage and openPage set book and pageIndex; loadActors splits the
 * entries into actors and pending actions keyed by aid; createViews adds sprites to spriteLayer in
 * ascending layer order; and dispatchEvents schedules load events and registers click targets.
 * Actions reach runAction through dispatchAid, either from flushDelayedActions once they are due
 * or from handleTouch. Every update method compares System.currentTimeMillis with absolute start
 * and end times, and removes finished tweens only after its scan is complete.
 */
package net.selrorel.engine.book;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import net.selrorel.engine.GameStage;
import net.selrorel.engine.SceneManager;
import net.selrorel.engine.library.graphics.Sprite;
import net.selrorel.engine.library.graphics.animation.AnimatedSprite;
import net.selrorel.engine.library.sizing.FixedSizeRect;
import net.selrorel.engine.library.ui.image.BitmapSprite;
import net.selrorel.engine.view.AnimationView;
import net.selrorel.engine.view.SoundView;
import net.selrorel.engine.view.StickerView;

public class BookPlayer {
	/**
	 * Index of the loaded page, used as a string key into book.pageData. Page 0 also resets
	 * book.autoPageFlipping.
	 */
	public int pageIndex;
	public StickerPackage book;
	public Context context;

	/**
	 * The current page's entries from book.pageData. This is null when the page has no entry, and
	 * then preparePage loads nothing.
	 */
	public JSONArray pageActions;

	/**
	 * These multiply design coordinates in toScreenX/Y and the scaled* helpers. They start at 0,
	 * so every scaled value is 0 until setScale is called.
	 */
	public float scaleX = 0, scaleY = 0;
	/**
	 * Set false by pause and stop, and true by resume.
	 */
	public boolean running = true;
	public boolean enabled = true;
	/**
	 * When this is false, a "play" on an animation adds one to its "rep" before setRepeatCount, so
	 * rep 2 becomes 3.
	 */
	public boolean repeatCounted = false;
	/**
	 * Counts the ticks of a running loop zoom in updateAnimations. At 0 the stage size and each
	 * child's bounds are saved, so resetting it when a loop ends makes the next loop save fresh
	 * values.
	 */
	public int frameCount = 0;

	/**
	 * When set, runAction drops any action whose aid it rejects, before any postaction or tween is
	 * scheduled.
	 */
	public PathFilter actionFilter = null;

	/**
	 * Actors from loadActors, keyed by objectId. Event names, action targets and bringActorToFront
	 * all look actors up here.
	 */
	public HashMap<String, StickerView> actorsByAid = new HashMap<String, StickerView>();
	/**
	 * The TreeMap keeps layers in ascending key order, so createViews adds sprites with a lower
	 * zOrder first. Within a layer, actors keep their load order.
	 */
	public TreeMap<Integer, ArrayList<StickerView>> actorsByLayer = new TreeMap<Integer, ArrayList<StickerView>>();
	/**
	 * Page entries for which StickerView.create returned null, keyed by their "aid".
	 * dispatchEvents reads their "event" field, and dispatchAid runs them.
	 */
	public HashMap<String, JSONObject> pendingActions = new HashMap<String, JSONObject>();

	/**
	 * Advanced by the second pass of updateMoveTweens. createTweens puts its tweens in
	 * moveTweensByAid, not here.
	 */
	public ArrayList<MoveTween> moveTweenList = new ArrayList<MoveTween>();
	// In the order of their making, so that the segments of a path that end in one tick end in turn
	public HashMap<String, MoveTween> moveTweensByAid = new LinkedHashMap<String, MoveTween>();
	/**
	 * ScaleTweens driven by updateAnimations. Non-loop tasks resize one image sprite, and loop
	 * tasks zoom every child of a layer.
	 */
	public ArrayList<ScaleTween> animationTasks = new ArrayList<ScaleTween>();
	public ArrayList<RotateTween> rotateTweenList = new ArrayList<RotateTween>();
	/**
	 * Each entry pairs an aid with an absolute dueTime in ms. flushDelayedActions drains it, and
	 * load events, touches and postactions fill it.
	 */
	public ArrayList<DelayedAction> delayedActions = new ArrayList<DelayedAction>();

	/**
	 * Keyed by sprite name, so each sprite has at most one fade. It is locked by updateFades and
	 * around the puts in runAction.
	 */
	public HashMap<String, FadeTween> fadeTweens = new HashMap<String, FadeTween>();
	/**
	 * Keyed by objectId, so a new rotation for a sprite replaces the one before.
	 */
	public HashMap<String, RotateTween> rotateTweens = new HashMap<String, RotateTween>();

	/**
	 * Actors with a click event, added by dispatchEvents. handleTouch hit-tests them in the order
	 * they were added.
	 */
	public ArrayList<StickerView> touchTargets = new ArrayList<StickerView>();
	/**
	 * handleDrag moves the sprite of any of these actors that the touch point hits.
	 */
	public ArrayList<StickerView> dragTargets = new ArrayList<StickerView>();

	public SceneManager stage = null;
	public GameStage host = null;
	/**
	 * The container that createViews adds sprites to and that handleTouch reads them from. It is
	 * set through setSpriteLayer.
	 */
	public FixedSizeRect spriteLayer = null;

	/**
	 * book stays null until preparePage or openPage runs, so pause, resume, stop and
	 * dispatchEvents need one of those to be called first.
	 */
	public BookPlayer(Context context, SceneManager stage, GameStage host) {
		this.context = context;
		this.stage = stage;
		this.host = host;

	}

	/**
	 * Runs once per page load and reads each stored action's "event" field. It iterates over a
	 * copy of pendingActions, so the map can change while this runs. "load" schedules the action
	 * to run after "delay" seconds; for example, delay 2 makes it due 2000 ms after now.
	 * DelayedAction.dueTime holds that absolute due time, and DelayedAction.start holds the time it was
	 * scheduled.
	 */
	public void dispatchEvents() throws JSONException {

		Collection<JSONObject> values = new Vector<JSONObject>(pendingActions.values());
		for (Iterator<JSONObject> it = values.iterator(); it.hasNext(); ) {
			long st = System.currentTimeMillis();
			JSONObject element = it.next();
			String eventName = element.getString("event");
			if (eventName.equals("load")) {
				// getInt reads "delay" as whole seconds.
				float delay = element.getInt("delay");
				DelayedAction info = new DelayedAction();
				info.aid = element.getString("aid");
				info.start = st;
				info.dueTime = st + (long) delay * 1000;
				delayedActions.add(info);
			} else if (eventName.equals("autoflippingload") &&
					book.autoPageFlipping
					) {
				// When autoPageFlipping is off, an autoflippingload event falls through to the
				// next branch. It has no "#" part there, so it is ignored.
				float delay = element.getInt("delay");
				DelayedAction info = new DelayedAction();
				info.aid = element.getString("aid");
				info.start = st;
				info.dueTime = st + (long) delay * 1000;
				delayedActions.add(info);
			}
			// Dispatch events to each actors
			else if (eventName.split("#")[0].length() > 0) {
				String[] eventParts = eventName.split("#");

				if (eventParts.length >= 2) {
					String event = eventParts[0];
					String actorName = eventParts[1];

					StickerView actor = actorsByAid.get(actorName);

					if (actor != null) {
						if (event.equals("click")) {
							// A click stores the whole entry on the actor as an extra. handleTouch
							// later schedules the aid of each stored extra.
							actor.addExtraObject(element);
							// The sprite must already exist. preparePage makes sure of this by
							// running createViews before dispatchEvents.
							Sprite s = stage.findSprite(actor.objectId);
							s.setClickable(true);

							this.touchTargets.add(actor);
						} else if (event.equals("drag")) {
							// A drag entry goes to the actor's handleExtra. It is not added to
							// dragTargets here.
							actor.handleExtra(element);
						}

						// onActorTriggered does nothing in this class, so this call has an effect
						// only in a subclass that overrides it.
						if (actor.useTouchMark == true) {
							onActorTriggered(actor);
						}
					}
				}
			}
		}
	}

	/**
	 * Every click target whose sprite exists, has nonzero alpha and contains the point fires.
	 * Overlapping targets all fire. Each stored extra is scheduled by its own delay, and an extra
	 * with bad JSON is logged and skipped while the rest are still scheduled.
	 */
	public void handleTouch(float x, float y) {
		// Find actor on touch
		for (StickerView v : touchTargets) {
			Sprite sprite = spriteLayer.getChild(v.objectId);
			if (sprite == null || sprite.getAlpha() == 0) continue;
			if (sprite.hitTest(x, y)) {
				// Execute extras
				if (v.meta != null && v.meta.length() > 0) {
					// A meta of "lang:xx" sets the book language to "xx"; for example, "lang:en"
					// gives "en". Any non-empty meta, with every "lang:" removed from it, is
					// stored the same way.
					String lang = v.meta.replace("lang:", "");
					book.language = lang;
				}

				for (int i = 0; i < v.extras.size(); ++i) {
					long st = System.currentTimeMillis();
					JSONObject elem = v.extras.get(i);

					try {
						int delay = elem.getInt("delay");
						DelayedAction info = new DelayedAction();
						info.aid = elem.getString("aid");
						info.start = st;
						// The delay in seconds becomes an absolute due time, so a delay of 3 is
						// due 3000 ms from now.
						info.dueTime = st + delay * 1000L;
						delayedActions.add(info);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
		}
	}

	/**
	 * For each fade, past endTime the sprite snaps to endAlpha and the fade ends. Between
	 * startTime and endTime, slope * deltaTime is added to the current alpha, clamped to 0..255,
	 * and the fade ends at either bound. Before startTime nothing happens. For example, slope
	 * 0.255 over a 20 ms tick adds 5, because the cast truncates 5.1.
	 */
	public void updateFades(long deltaTime) {

		synchronized (fadeTweens) {
			List<String> fadeToRemove = new ArrayList<String>();
			for (Iterator<String> it = fadeTweens.keySet().iterator(); it.hasNext(); ) {
				long st = System.currentTimeMillis();
				String key = it.next();
				FadeTween tween = fadeTweens.get(key);
				String name = tween.getSpriteName();
				// The two branches differ only in the sprite cast. A fade on any other view type
				// is neither updated nor removed.
				if (tween.sprite.viewType == StickerView.TYPE_ANIMATION) { // animation
					AnimatedSprite sprite = (AnimatedSprite) (stage.findSprite(name));
					if (st >= tween.endTime) {
						sprite.setAlpha(tween.endAlpha);
						fadeToRemove.add(key);
					} else {
						if (st >= tween.startTime) {
							int currentAlpha = sprite.getAlpha();
							int newAlpha = (int) (tween.slope * deltaTime) + currentAlpha;
							if (newAlpha <= 0) {
								// Reaching alpha 0 also deactivates the sprite, which matches what
								// createViews does for an actor whose alpha is 0.
								sprite.setActive(false);
								newAlpha = 0;
								fadeToRemove.add(key);
							} else if (newAlpha >= 255) {
								newAlpha = 255;
								fadeToRemove.add(key);
							}
							sprite.setAlpha(newAlpha);
						}
					}
				} else if (tween.sprite.viewType == StickerView.TYPE_IMAGE) { // bitmap
					BitmapSprite sprite = (BitmapSprite) (stage.findSprite(name));
					if (st >= tween.endTime) {
						sprite.setAlpha(tween.endAlpha);
						fadeToRemove.add(key);
					} else {
						if (st >= tween.startTime) {
							int currentAlpha = sprite.getAlpha();
							int newAlpha = (int) (tween.slope * deltaTime) + currentAlpha;
							if (newAlpha <= 0) {
								sprite.setActive(false);
								newAlpha = 0;
								fadeToRemove.add(key);
							} else if (newAlpha >= 255) {
								newAlpha = 255;
								fadeToRemove.add(key);
							}
							sprite.setAlpha(newAlpha);
						}
					}
				}

			}
			// Keys are removed after the scan, because removing during keySet iteration would
			// throw ConcurrentModificationException.
			for (String key : fadeToRemove) {
				fadeTweens.remove(key);
			}
		}
	}

	/**
	 * Returns a when the two are equal. createTweens uses it to pair x and y points, and drops the
	 * extra entries of the longer array.
	 */
	public int min(int a, int b) {
		if (a <= b) return a;
		else return b;
	}


	/**
	 * DelayedAction.dueTime is an absolute due time in ms. The loop reads size() each pass, so actions
	 * that dispatchAid adds during this call are checked in the same call. A postaction that is
	 * already due fires at once. An action that throws JSONException stays queued and is retried
	 * on every later call.
	 */
	public void flushDelayedActions() {
		// Fired actions are collected and removed after the scan, so removal doesn't shift the
		// indices the loop is still reading.
		ArrayList<DelayedAction> removeList = new ArrayList<DelayedAction>();

		long st = System.currentTimeMillis();
		for (int i = 0; i < delayedActions.size(); ++i) {
			DelayedAction info = delayedActions.get(i);
			if (st >= info.dueTime) {
				try {
					dispatchAid(info.aid);
					removeList.add(info);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		for (int i = 0; i < removeList.size(); ++i) {
			delayedActions.remove(removeList.get(i));
		}

	}

	/**
	 * The sprite's left and top are set to the point itself, so its top-left corner jumps to the
	 * touch. Actors without a sprite are skipped, and every hit sprite moves.
	 */
	public void handleDrag(float x, float y) {
		// Find actor on touch
		for (StickerView v : dragTargets) {
			Sprite s = stage.findSprite(v.objectId);
			if (s == null) continue;
			if (s.hitTest(x, y)) {
				s.setLeft(x);
				s.setTop(y);
			}
		}
	}

	public void onActorTriggered(StickerView v) {
	}

	/**
	 * Releasing a touch does nothing in this class.
	 */
	public void onTouchRelease(float x, float y) {

	}

	/**
	 * In a non-loop task, velocityX and velocityY are size change per ms. Left and top shift by
	 * half that change, so the sprite grows about its centre. For example, velocityX 0.5 over 20
	 * ms adds 10 to the width and moves left by 5. Finishing takes two ticks past endTime. The
	 * first clears visible but still applies a step. The second snaps to endWidth/endHeight, calls
	 * onComplete(0) and drops the task.
	 */
	public void updateAnimations(long deltaTime) {
		ArrayList<ScaleTween> toRemove = new ArrayList<ScaleTween>();

		long st = System.currentTimeMillis();
		for (int i = 0; i < animationTasks.size(); i++) {
			ScaleTween tween = animationTasks.get(i);
			if (tween.loop == false) {
				String name = tween.getSpriteName();
				// A non-loop task's sprite is cast to BitmapSprite, so these tasks must target
				// image sprites.
				BitmapSprite sprite = (BitmapSprite) (stage.findSprite(name));
				if (st >= tween.endTime && tween.visible == false) {
					sprite.setWidth(tween.endWidth);
					sprite.setHeight(tween.endHeight);
					if (tween.endListener != null) {
						tween.endListener.onComplete(0);
					}
					toRemove.add(tween);

				} else {
					if (st >= tween.endTime) {
						tween.visible = false;
					}

					if (st >= tween.startTime) {
						double deltaWidth = (tween.velocityX * deltaTime);
						double deltaHeight = (tween.velocityY * deltaTime);

						int newLeft = (int) (sprite.getLeft() - deltaWidth / 2.0);
						int newTop = (int) (sprite.getTop() - deltaHeight / 2.0);
						int newWidth = (int) (sprite.getWidth() + (deltaWidth));
						int newHeight = (int) (sprite.getHeight() + (deltaHeight));

						// Size is clamped to the target in the direction of travel, so overshoot
						// never passes endWidth/endHeight.
						if (newWidth > tween.endWidth && tween.velocityX > 0) newWidth = tween.endWidth;
						if (newHeight > tween.endHeight && tween.velocityY > 0) newHeight = tween.endHeight;
						if (newWidth < tween.endWidth && tween.velocityX < 0) newWidth = tween.endWidth;
						if (newHeight < tween.endHeight && tween.velocityY < 0) newHeight = tween.endHeight;

						sprite.setLeft(newLeft);
						sprite.setTop(newTop);
						sprite.setWidth(newWidth);
						sprite.setHeight(newHeight);
					}
				}
			} else {
				// A loop task zooms every child of its layer by 1 + 0.00015 * deltaTime per
				// tick. For example, a 20 ms tick gives 1.003, about 0.3%. Children are scaled
				// about the view centre.
				if (st >= tween.startTime || st >= tween.endTime) {
					FixedSizeRect layer = tween.layer;

					// Teardown restores each child to its saved bounds and the stage to its saved
					// size, then calls onComplete(1). endListener is used here without a null
					// check, so a loop task needs one.
					if (st >= tween.endTime && tween.visible == false) { // kill it
						for (int c = 0; c < layer.getChildCount(); ++c) {
							Sprite s = layer.getChildAt(c);
							s.setLeft(s.getSavedLeft());
							s.setTop(s.getSavedTop());
							s.setWidth(s.getSavedWidth());
							s.setHeight(s.getSavedHeight());
						}

						stage.setWidth(stage.getSavedWidth());
						stage.setHeight(stage.getSavedHeight());
						tween.endListener.onComplete(1);
						toRemove.add(tween);
					} else {

						// As in the non-loop case, the first tick past endTime only marks the end,
						// and the restore happens on the tick after.
						if (st >= tween.endTime) { // the last one, let's stop
							tween.visible = false;
							frameCount = 0;
						}

						// update
						if (tween.visible) {
							// Sizes are saved only on the first zoomed tick, so teardown returns
							// everything to its size from before the zoom.
							if (frameCount == 0) {
								stage.saveSize();
							}
							for (int c = 0; c < layer.getChildCount(); ++c) {
								Sprite s = layer.getChildAt(c);
								if (frameCount == 0) {
									s.saveState();
								}
								float sX = 1.0f + (0.00015f * deltaTime);
								float sY = 1.0f + (0.00015f * deltaTime);
								// valueW is how much the view width grows. Subtracting half of it
								// from the scaled left keeps the view centre fixed. For example,
								// with view width 1000 and sX 1.003, valueW is 3, so a child at
								// left 100 moves to 100.3 - 1.5 = 98.8.
								float valueW = stage.getViewWidth() * sX - stage.getViewWidth();
								float valueH = stage.getViewHeight() * sY - stage.getViewHeight();
								s.setLeft((s.getLeft() * sX) - valueW / 2.0f);
								s.setTop((s.getTop() * sY) - valueH / 2.0f);
								s.setWidth(s.getWidth() * sX);
								s.setHeight(s.getHeight() * sY);
								stage.setWidth((int) (stage.getViewWidth() * sX));
								stage.setHeight((int) (stage.getViewHeight() * sY));
							}
							frameCount++;
						}
					}
				}
			}

		}
		// Removal comes after the scan, so the index loop above doesn't skip tasks.
		for (int i = 0; i < toRemove.size(); i++) {
			ScaleTween tween = toRemove.get(i);
			animationTasks.remove(tween);
		}

	}

	/**
	 * startX/startY are the segment's start and endX/endY its destination. The
	 * position is start + (destination - start) * eased ratio. For example, going from left 100 to
	 * left 300 with linear ratio 0.25 gives 150. A tween is removed when endTime passes, which
	 * snaps it to the destination, or when both axes have reached the destination.
	 */
	public void updateMoveTweens() {
		// This is the same lock that createTweens takes around each insert into this map.
		synchronized (moveTweensByAid) {

			ArrayList<String> toRemove = new ArrayList<String>();
			long st = System.currentTimeMillis();
			for (Iterator<String> it = moveTweensByAid.keySet().iterator(); it.hasNext(); ) {
				String key = it.next();
				MoveTween item = moveTweensByAid.get(key);
				// A segment waits until its startTime. Each segment of a path starts when the one
				// before ends, so the segments run one after another.
				if (st >= item.endTime) {
					String name = item.getResourceName();
					Sprite s = stage.findSprite(name);
					s.setLeft(item.endX);
					s.setTop(item.endY);
					toRemove.add(key);
				} else {
					if (st >= item.startTime) {
						int deltaX = (item.endX - item.startX);
						int deltaY = (item.endY - item.startY);

						double ratio = 1;

						if (item.endTime - item.startTime >= 0) {
							ratio = ((double) (st - item.startTime) / (double) (item.endTime - item.startTime));
						}

						// The mode picks the easing curve that turns the time ratio into the travelled
						// ratio.
						if (item.mode == MoveTween.LINEAR) {
							ratio = item.easeLinear(ratio, 1, 1, 0);
						} else if (item.mode == MoveTween.EASE_IN) {
							ratio = item.easeInQuad(ratio, 1, 1, 0);
						} else if (item.mode == MoveTween.EASE_OUT) {
							ratio = item.easeOutQuad(ratio, 1, 1, 0);
						} else if (item.mode == MoveTween.EASE_IN_OUT) {
							ratio = item.easeInOutQuad(ratio, 1, 1, 0);
						}

						int newLeft = (int) (item.startX + deltaX * ratio);
						int newTop = (int) (item.startY + deltaY * ratio);

						boolean reachedX = false, reachedY = false;
						// On an axis with zero travel, both tests pass at once, so that axis
						// counts as reached on the first tick. For example, going from left 100 to
						// 300, a computed 310 is clamped to 300 and marked reached.
						if (newLeft >= item.endX && deltaX >= 0) {
							newLeft = item.endX;
							reachedX = true;
						}
						if (newLeft <= item.endX && deltaX <= 0) {
							newLeft = item.endX;
							reachedX = true;
						}
						if (newTop >= item.endY && deltaY >= 0) {
							newTop = item.endY;
							reachedY = true;
						}
						if (newTop <= item.endY && deltaY <= 0) {
							newTop = item.endY;
							reachedY = true;
						}
						if (reachedX && reachedY)
							toRemove.add(key);

						String name = item.getResourceName();
						Sprite sprite = stage.findSprite(name);
						sprite.setLeft(newLeft);
						sprite.setTop(newTop);
					}
				}
			}
			for (int i = 0; i < toRemove.size(); i++) {
				String key = toRemove.get(i);
				moveTweensByAid.remove(key);
			}

		}
		// The same rules run over moveTweenList. Its tweens are removed by object rather than by
		// key, and the list has its own lock.
		synchronized (moveTweenList) {

			ArrayList<MoveTween> toRemove = new ArrayList<MoveTween>();
			long st = System.currentTimeMillis();
			for (int it = 0; it < moveTweenList.size(); ++it) {
				MoveTween item = moveTweenList.get(it);
				if (st >= item.endTime) {
					String name = item.getResourceName();
					Sprite s = stage.findSprite(name);
					s.setLeft(item.endX);
					s.setTop(item.endY);
					toRemove.add(item);
				} else {
					if (st >= item.startTime) {
						int deltaX = (item.endX - item.startX);
						int deltaY = (item.endY - item.startY);

						double ratio = 1;

						if (item.endTime - item.startTime >= 0) {
							ratio = ((double) (st - item.startTime) / (double) (item.endTime - item.startTime));
						}

						if (item.mode == MoveTween.LINEAR) {
							ratio = item.easeLinear(ratio, 1, 1, 0);
						} else if (item.mode == MoveTween.EASE_IN) {
							ratio = item.easeInQuad(ratio, 1, 1, 0);
						} else if (item.mode == MoveTween.EASE_OUT) {
							ratio = item.easeOutQuad(ratio, 1, 1, 0);
						} else if (item.mode == MoveTween.EASE_IN_OUT) {
							ratio = item.easeInOutQuad(ratio, 1, 1, 0);
						}

						int newLeft = (int) (item.startX + deltaX * ratio);
						int newTop = (int) (item.startY + deltaY * ratio);

						boolean reachedX = false, reachedY = false;
						if (newLeft >= item.endX && deltaX >= 0) {
							newLeft = item.endX;
							reachedX = true;
						}
						if (newLeft <= item.endX && deltaX <= 0) {
							newLeft = item.endX;
							reachedX = true;
						}
						if (newTop >= item.endY && deltaY >= 0) {
							newTop = item.endY;
							reachedY = true;
						}
						if (newTop <= item.endY && deltaY <= 0) {
							newTop = item.endY;
							reachedY = true;
						}
						if (reachedX && reachedY)
							toRemove.add(item);
						String name = item.getResourceName();
						Sprite sprite = stage.findSprite(name);
						sprite.setLeft(newLeft);
						sprite.setTop(newTop);
					}
				}
			}
			for (int i = 0; i < toRemove.size(); i++) {
				MoveTween item = toRemove.get(i);
				moveTweenList.remove(item);
			}
		}

	}

	/**
	 * Only active sprites advance, and inactive ones keep their tween until they are active again.
	 * item.targetAngle holds the target angle, and pivotX/pivotY hold the pivot passed to setRotation.
	 * An overshoot in the direction of speed is clamped to the target and ends the tween.
	 */
	public void updateRotations(long deltaTime) {
		long st = System.currentTimeMillis();
		List<String> deleteKeys = new ArrayList<String>();
		// Finished keys are only collected during iteration and are removed afterwards.
		for (String key : rotateTweens.keySet()) {
			RotateTween item = rotateTweens.get(key);
			String name = item.getResourceName();
			// The sprite is used without a null check, so each key's sprite must still be on the
			// stage.
			Sprite sprite = stage.findSprite(name);

			if (sprite.getActive()) {
				if (st >= item.endTime) {
					sprite.setRotation(item.targetAngle, item.pivotX, item.pivotY);
					deleteKeys.add(key);
				} else {
					if (st >= item.startTime) {
						float currentRotation = sprite.getRotation();
						// speed is multiplied by deltaTime each tick; for example, speed 0.36 over
						// a 20 ms tick adds 7.2.
						currentRotation += (float) (item.speed * deltaTime);

						if (item.speed > 0 && currentRotation > item.targetAngle) {
							currentRotation = item.targetAngle;
							deleteKeys.add(key);
						} else if (item.speed < 0 && currentRotation < item.targetAngle) {
							currentRotation = item.targetAngle;
							deleteKeys.add(key);
						}

						sprite.setRotation(currentRotation, item.pivotX, item.pivotY);
					}
				}
			}
		}
		for (String key : deleteKeys) {
			rotateTweens.remove(key);
		}
	}

	/**
	 * Turns an action's "absmove" and "move" entries into chains of MoveTweens, one for each
	 * point, for every target actor. The duration in seconds is split evenly among the points:
	 * duration 2 with 4 points gives 500 ms each, and segment c runs from st + 500c to st + 500(c
	 * + 1). If "duration" is missing, every segment ends at st and snaps to its point on the next
	 * update. Other action names are ignored.
	 */
	public void createTweens(JSONObject enclosingAction) throws JSONException {

		JSONArray target = new JSONArray();
		JSONArray actions = new JSONArray();

		if (enclosingAction.optJSONArray("target") != null) {
			target = enclosingAction.getJSONArray("target");
		}

		if (enclosingAction.optJSONArray("actions") != null) {
			actions = enclosingAction.getJSONArray("actions");
		}

		float duration = 0.0f;

		// optDouble returns NaN when "duration" is missing or not numeric, so the default of 0
		// stays.
		if (!Double.isNaN(enclosingAction.optDouble("duration"))) {
			duration = (float) enclosingAction.getDouble("duration");
		}

		for (int i = 0; i < actions.length(); i++) {
			JSONObject action = actions.getJSONObject(i);
			String method = action.getString("action");
			if (method.equals("absmove")) {
				String curve = action.getString("curve");
				JSONArray y = action.getJSONArray("y");
				JSONArray x = action.getJSONArray("x");

				// Points beyond the shorter of x and y are ignored, and an action with no points
				// is skipped.
				int count = min(y.length(), x.length());
				if (count == 0) continue;

				double perTime = duration * 1000.0 / count;

				long st = System.currentTimeMillis();

				for (int t = 0; t < target.length(); t++) {
					String objectId = target.getString(t);

					StickerView view = actorsByAid.get(objectId);

					// Targets that aren't in actorsByAid are skipped.
					if (view == null) continue;

					Sprite s;

					for (int c = 0; c < count; ++c) {
						MoveTween item = new MoveTween();
						if (c == 0) {
							s = stage.findSprite(view.objectId);
							item.startX = (int) s.getLeft();
							item.startY = (int) s.getTop();
						} else {
							// A later segment starts at the previous listed point, not at wherever
							// the sprite happens to be at that time.
							item.startX = x.getInt(c - 1);
							item.startY = y.getInt(c - 1);
						}
						item.endX = x.getInt(c);
						item.endY = y.getInt(c);

						// Times are absolute, and the cast truncates fractional ms.
						item.startTime = (long) (st + c * perTime);
						item.endTime = (long) (st + (c + 1) * perTime);
						item.view = view;
						item.mode = MoveTween.LINEAR;

						// The 시작과끝_ curves ease only the first and/or last segment; with a single
						// segment, EaseInOut uses EASE_IN_OUT. The 점과점사이_ curves ease every
						// segment.
						if (curve.equals("시작과끝_EaseIn") && c == 0) {
							item.mode = MoveTween.EASE_IN;
						} else if (curve.equals("시작과끝_EaseOut") && c == count - 1) {
							item.mode = MoveTween.EASE_OUT;
						} else if (curve.equals("시작과끝_EaseInOut") && (c == 0 || c == count - 1)) {
							if (c == 0) {
								item.mode = MoveTween.EASE_IN;
							} else if (c == count - 1) {
								item.mode = MoveTween.EASE_OUT;
							}

							if (count == 1) {
								item.mode = MoveTween.EASE_IN_OUT;
							}
						} else if (curve.equals("점과점사이_EaseIn")) {
							item.mode = MoveTween.EASE_IN;
						} else if (curve.equals("점과점사이_EaseOut")) {
							item.mode = MoveTween.EASE_OUT;
						} else if (curve.equals("점과점사이_EaseInOut")) {
							item.mode = MoveTween.EASE_IN_OUT;
						} else {
							item.mode = MoveTween.LINEAR;
						}
						// Use object id as a key, with the segment's number after the first, so the
						// segments of one path are kept side by side
						String key = c == 0 ? item.getResourceName() : item.getResourceName() + "#" + c;
						synchronized (moveTweensByAid) {
							// Only one path per sprite is kept: a new path's first segment drops the
							// later segments of the one before. An existing tween under the key is
							// dropped and the sprite is placed at the new item's destination before
							// the new item is stored.
							if (c == 0) moveTweensByAid.keySet().removeIf(k -> k.startsWith(item.getResourceName() + "#"));
							if (moveTweensByAid.containsKey(key)) {
								stage.findSprite(item.getResourceName()).setLeft(item.endX);
								stage.findSprite(item.getResourceName()).setTop(item.endY);
								moveTweensByAid.remove(key);
							}
							moveTweensByAid.put(key, item);
						}
					}
				}
			} else if (method.equals("move")) {
				String curve = action.getString("curve");
				JSONArray y = action.getJSONArray("y");
				JSONArray x = action.getJSONArray("x");

				int count = min(y.length(), x.length());
				if (count == 0) continue;

				double perTime = duration * 1000.0 / count;

				long st = System.currentTimeMillis();

				for (int t = 0; t < target.length(); t++) {
					StickerView view = actorsByAid.get(target.getString(t));
					if (view == null) continue;

					List<Integer> bufX = new ArrayList<Integer>();
					List<Integer> bufY = new ArrayList<Integer>();


					for (int c = 0; c < count; ++c) {
						MoveTween item = new MoveTween();
						if (c == 0) { // push the initial point to the buffers
							// A move starts from view.posX/posY, which this loop advances to each
							// destination. A later move therefore continues from the end of the
							// previous move, not from where the sprite is drawn now.
							item.startX = (int) view.posX;
							item.startY = (int) view.posY;
							bufX.add(item.startX);
							bufY.add(item.startY);
						} else {
							// Index 0 of the buffers holds the start, so bufX.get(c) is the
							// previous destination. For example, start 100 with x [10, 20] gives
							// destinations 110 and 130.
							item.startX = bufX.get(c);
							item.startY = bufY.get(c);
						}
						// move x,y are relative to the previous point
						item.endX = bufX.get(c) + x.getInt(c);
						item.endY = bufY.get(c) + y.getInt(c);

						// updated the view.XY for the next frame's initial pointer
						view.posX = item.endX;
						view.posY = item.endY;

						// Let's add this frame's destination to XY bufs
						bufX.add(item.endX);
						bufY.add(item.endY);

						item.startTime = (long) (st + c * perTime);
						item.endTime = (long) (st + (c + 1) * perTime);
						item.view = view;
						item.mode = MoveTween.LINEAR;

						if (curve.equals("시작과끝_EaseIn") && c == 0) {
							item.mode = MoveTween.EASE_IN;
						} else if (curve.equals("시작과끝_EaseOut") && c == count - 1) {
							item.mode = MoveTween.EASE_OUT;
						} else if (curve.equals("시작과끝_EaseInOut") && (c == 0 || c == count - 1)) {
							if (c == 0) {
								item.mode = MoveTween.EASE_IN;
							} else if (c == count - 1) {
								item.mode = MoveTween.EASE_OUT;
							}

							if (count == 1) {
								item.mode = MoveTween.EASE_IN_OUT;
							}
						} else if (curve.equals("점과점사이_EaseIn")) {
							item.mode = MoveTween.EASE_IN;
						} else if (curve.equals("점과점사이_EaseOut")) {
							item.mode = MoveTween.EASE_OUT;
						} else if (curve.equals("점과점사이_EaseInOut")) {
							item.mode = MoveTween.EASE_IN_OUT;
						}
						// Use object id as a key, and the segment's number as for absmove
						String key = c == 0 ? item.getResourceName() : item.getResourceName() + "#" + c;
						synchronized (moveTweensByAid) {
							// The same replacement rules as absmove apply, so a new path for a
							// sprite drops the remaining segments of its old path.
							if (c == 0) moveTweensByAid.keySet().removeIf(k -> k.startsWith(item.getResourceName() + "#"));
							if (moveTweensByAid.containsKey(key)) {
								stage.findSprite(item.getResourceName()).setLeft(item.endX);
								stage.findSprite(item.getResourceName()).setTop(item.endY);
								moveTweensByAid.remove(key);
							}
							moveTweensByAid.put(key, item);
						}
					}
				}
			}
		}
	}

	/**
	 * Sets the factors used by toScreenX/Y and the scaled* helpers.
	 */
	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public void bringActorToFront(int aid) {
		// The int aid is turned into a string key. An aid with no actor gives null here and throws
		// NullPointerException.
		actorsByAid.get(String.valueOf(aid)).bringToFront();
	}

	/**
	 * Runs the pending action stored under aid through runAction, and only prints an error for an
	 * unknown aid. A few specific aids get handling first: two of them deactivate sprite "c8" or
	 * "c9" when host.activity.state is 10, and two rewrite the stored action before it runs.
	 */
	public void dispatchAid(String aid) throws JSONException {

		if (pendingActions.containsKey(aid)) {
			if (aid.equals("effect_citem302") && host.activity.state == 10) {
				if (stage.hasSprite("c8"))
					stage.findSprite("c8").setActive(false);

			} else if (aid.equals("effect_citem402") && host.activity.state == 10) {
				if (stage.hasSprite("c9"))
					stage.findSprite("c9").setActive(false);

			} else if (aid.equals("effect_bitem102")) {
				if (stage.hasSprite("2_b11")) {
					stage.findSprite("2_b11").setActive(true);
					((BitmapSprite) stage.findSprite("2_b11")).setAlpha(255);
				}

				JSONArray targets = new JSONArray();
				targets.put("bitem101");
				JSONObject dispatchAction = new JSONObject();
				dispatchAction.put("action", "show");

				JSONArray tempActions = new JSONArray();
				tempActions.put(dispatchAction);

				// The rewrite changes the JSONObject held in pendingActions itself, so every later
				// dispatch of this aid on the page runs the rewritten form.
				pendingActions.get(aid).remove("target");
				pendingActions.get(aid).put("target", targets);

				pendingActions.get(aid).remove("actions");
				pendingActions.get(aid).put("actions", tempActions);
			} else if (aid.equals("4_Play")) {

				JSONArray targets = new JSONArray();
				targets.put("fongsong1_demo111110");
				JSONObject aidObj = new JSONObject();
				aidObj.put("aid", "fongsong1_demo111110_Play");

				JSONObject dispatchAction = new JSONObject();
				dispatchAction.put("action", "bgmplay");
				dispatchAction.put("mp3", "fongsong1_demo111110.mp3");
				dispatchAction.put("rep", -1);

				JSONArray tempActions = new JSONArray();
				tempActions.put(dispatchAction);

				pendingActions.get(aid).remove("target");
				pendingActions.get(aid).put("target", targets);

				pendingActions.get(aid).remove("aid");
				pendingActions.get(aid).put("aid", aidObj);

				pendingActions.get(aid).remove("actions");
				pendingActions.get(aid).put("actions", tempActions);
			}

			runAction(pendingActions.get(aid));
		} else {
			System.err.println("[No action Error]aid : " + aid);
		}
	}

	/**
	 * Handles "bgmplay", "bgmstop" and "autopageflipping" in the order they are listed. It returns
	 * false when there is no "actions" array or when any entry is "changepage", and runAction then
	 * stops before touching its targets. A bgmplay naming the track that is already loaded only
	 * restarts looping playback. A different name releases the player and loads the new data,
	 * first under the plain name and then under additionPrefix plus the name. If neither entry has
	 * data, that bgmplay is skipped.
	 */
	public boolean playBackgroundMusic(JSONObject enclosingAction) throws IOException, JSONException {
		if (enclosingAction.optJSONArray("actions") != null) {
			JSONArray actions = enclosingAction.getJSONArray("actions");

			for (int i = 0; i < actions.length(); i++) {
				JSONObject action = actions.getJSONObject(i);
				String actionName = action.getString("action");
				if (actionName.equals("bgmplay")) {
					String mp3 = action.getString("mp3");

					if (mp3.length() == 0) continue;

					if (book.mediaPlayer == null && mp3.length() > 0) {
						byte[] mp3Data = book.readEntry(mp3);
						if (mp3Data == null) {
							mp3Data = book.readEntry(book.additionPrefix + mp3);
						}
						if (mp3Data == null) continue;

						book.mediaPlayer = new MediaPlayer();

						// bgmName is set before prepare. If writing or prepare throws, the
						// IOException propagates to runAction.
						book.bgmName = mp3;
						// The bytes go through a temp file because setDataSource takes a file
						// descriptor here. Both streams are closed and the file deleted once the
						// write and prepare() have returned or thrown.
						File tmpFile = File.createTempFile("tmp", "mp3");
						try (FileOutputStream fos = new FileOutputStream(tmpFile);
								FileInputStream fis = new FileInputStream(tmpFile)) {
							fos.write(mp3Data);
							book.mediaPlayer.setDataSource(fis.getFD());
							book.mediaPlayer.prepare();
						} finally {
							tmpFile.delete();
						}
					} else if (book.bgmName == null || !book.bgmName.equals(mp3)) {
						book.mediaPlayer.release();
						book.mediaPlayer = null;

						byte[] mp3Data = book.readEntry(mp3);
						if (mp3Data == null) {
							mp3Data = book.readEntry(book.additionPrefix + mp3);
						}
						if (mp3Data == null) continue;


						book.bgmName = mp3;

						File tmpFile = File.createTempFile("tmp", "mp3");
						try (FileOutputStream fos = new FileOutputStream(tmpFile);
								FileInputStream fis = new FileInputStream(tmpFile)) {
							fos.write(mp3Data);
							book.mediaPlayer = new MediaPlayer();
							book.mediaPlayer.setDataSource(fis.getFD());
							book.mediaPlayer.prepare();
						} finally {
							tmpFile.delete();
						}
					}
					book.mediaPlayer.setLooping(true);
					book.mediaPlayer.start();
				}
				if (actionName.equals("bgmstop")) {
					// A stopped player can't start again without prepare, so it is let go and the
					// next bgmplay loads its mp3 anew.
					if (book.mediaPlayer != null) {
						book.mediaPlayer.stop();
						book.mediaPlayer.release();
						book.mediaPlayer = null;
					}
				}
				// This turns on the flag that lets dispatchEvents schedule "autoflippingload"
				// events on later page loads.
				if (actionName.equals("autopageflipping")) {
					book.autoPageFlipping = true;
				}
			}

			// change page disables further triggered action
			for (int i = 0; i < actions.length(); i++) {
				JSONObject action = actions.getJSONObject(i);
				String actionName = action.getString("action");
				if (actionName.equals("changepage")) {
					return false;
				}
			}
			return true;
		}

		return false;
	}

	/**
	 * Steps run in this order: the filter, postaction scheduling, background music (which may end
	 * the call), media and turn actions per target, fades and rotations per target, and then the
	 * move tweens from createTweens. Postactions are queued before the changepage check, so they
	 * still fire when the call returns early.
	 */
	public void runAction(JSONObject enclosingAction) throws JSONException {
		// One timestamp is used for every tween and postaction from this call, so they all start
		// together.
		long st = System.currentTimeMillis();
		String aid = enclosingAction.getString("aid");

		if (actionFilter != null) {
			if (actionFilter.accepts(aid) == false) {
				return;
			}
		}

		JSONArray target = new JSONArray();
		JSONArray actions = new JSONArray();

		if (enclosingAction.optJSONArray("target") != null) {
			target = enclosingAction.getJSONArray("target");
		}

		if (enclosingAction.optJSONArray("actions") != null) {
			actions = enclosingAction.getJSONArray("actions");
		}

		float duration = 0.0f;

		if (!Double.isNaN(enclosingAction.optDouble("duration"))) {
			duration = (float) enclosingAction.getDouble("duration");
		}

		if (enclosingAction.optJSONArray("postaction") != null) {
			JSONArray postactions = enclosingAction.getJSONArray("postaction");

			if (postactions.length() > 0) {

				float postactiondelay = 0.0f;
				if (!Double.isNaN(enclosingAction.optDouble("postactiondelay"))) {
					postactiondelay = (float) enclosingAction.getDouble("postactiondelay");
				}

				// The delay in ms is the duration plus postactiondelay, each truncated to whole
				// ms. For example, duration 1.5 and postactiondelay 0.25 make the postactions due
				// 1750 ms after st.
				int delay = (int) (1000.0f * duration) + (int) (1000.0f * postactiondelay);
				for (int i = 0; i < postactions.length(); ++i) {
					DelayedAction info = new DelayedAction();
					info.aid = postactions.getString(i);
					info.start = (long) (1000.0f * postactiondelay);
					info.dueTime = delay + st;
					delayedActions.add(info);
				}
			}
		}

		// An IOException from the music is logged and the rest of the action still runs. A
		// JSONException propagates to the caller.
		try {
			if (!playBackgroundMusic(enclosingAction)) return;
		} catch (IOException e) {
			e.printStackTrace();
		}


		// play video pause video || animation
		// play before lauch of tween
		for (int t = 0; t < target.length(); t++) {
			StickerView view = actorsByAid.get(target.getString(t));
			if (view == null) continue;
			for (int i = 0; i < actions.length(); i++) {
				JSONObject action = actions.getJSONObject(i);

				String actionName = action.getString("action");
				if (actionName.equals("var")) {
					continue;
				} else if (actionName.equals("pause")) {

					if (view.viewType == StickerView.TYPE_SOUND) { // sound
						((SoundView) view).pauseAndRewind();
					} else if (view.viewType == StickerView.TYPE_ANIMATION) { // animation
						AnimationView av = (AnimationView) view;
						AnimatedSprite ans = (AnimatedSprite) stage.findSprite(av.objectId);
						ans.stop();
					}
				} else if (actionName.equals("stop")) {
					if (view.viewType == StickerView.TYPE_SOUND) {
						SoundView sv = (SoundView) view;
						sv.stop();
						sv.release();
					} else if (view.viewType == StickerView.TYPE_ANIMATION) {
						AnimationView av = (AnimationView) view;
						AnimatedSprite ans = (AnimatedSprite) stage.findSprite(av.objectId);
						ans.release();
					}
				}
				if (actionName.equals("play")) {
					if (view.viewType == StickerView.TYPE_SOUND) {
						SoundView sv = (SoundView) view;
						// A sound's "rep" is read with getInt, so it is required. The sound isn't
						// played while host.activity.paused is set.
						int loop = action.getInt("rep");
						if (!host.activity.paused)
							sv.play(loop);
					} else if (view.viewType == StickerView.TYPE_ANIMATION) {
						AnimationView av = (AnimationView) view;
						AnimatedSprite ans = (AnimatedSprite) stage.findSprite(av.objectId);

						// optInt and optBoolean default to 0 and false. So, with repeatCounted
						// false, a missing "rep" gives a repeat count of 1, and "initframe" turns
						// on reversed playback.
						int repeat = action.optInt("rep");
						boolean reverse = action.optBoolean("initframe");
						if (repeatCounted == false) {
							repeat += 1;
						}
						ans.setReversed(reverse);
						ans.setRepeatCount(repeat);
					}
				} else if (actionName.equals("volume")) {
					float volume = (float) action.getDouble("rate");
					((SoundView) view).setVolume(volume);
				} else if (actionName.equals("shownextframe")) {
					AnimatedSprite ans = (AnimatedSprite) stage.findSprite(view.objectId);
					ans.nextFrame();
				} else if (actionName.equals("turn360")) {
					// A missing or zero "회전수" counts as one turn. Each turn is 360, and "방향" equal
					// to "왼쪽" makes the turn negative, so 2 turns give 720 or -720.
					int turn = action.optInt("회전수");
					if (turn == 0) {
						turn = 1;
					}
					turn = turn * 360;

					String direction = action.getString("방향");
					if (direction.equals("왼쪽")) {
						turn = turn * (-1);
					}

					RotateTween item = new RotateTween(view, turn, st, (long) (1000.0f * duration) + st);
					item.pivotX = (float) action.optDouble("centerX");
					item.pivotY = (float) action.optDouble("centerY");

					if (view.viewType == StickerView.TYPE_ANIMATION) {
						item.paused = true;
					}

					if (view.viewType == StickerView.TYPE_IMAGE) { // bitmap
						BitmapSprite bs = (BitmapSprite) stage.findSprite(view.objectId);
						float currentRotation = bs.getRotation();
						// The target is the current rotation, truncated, plus the turn; for
						// example, 30.7 and 360 give 390. Only image views are stored in
						// rotateTweens.
						item.targetAngle = (int) currentRotation + turn;

						rotateTweens.remove(view.objectId);
						rotateTweens.put(view.objectId, item);
					}
				}
			}
		}

		// add tweens on varied targets
		for (int t = 0; t < target.length(); t++) {
			// This second pass also skips targets that have no actor.
			if (actorsByAid.containsKey(target.getString(t)) == false) continue;
			StickerView view = actorsByAid.get(target.getString(t));

			for (int i = 0; i < actions.length(); i++) {
				JSONObject action = actions.getJSONObject(i);

				String actionName = action.getString("action");

				if (actionName.equals("show")) {
					// Duration is truncated to whole seconds before scaling
					FadeTween fade = new FadeTween(view, 0, 255, st, st + (long) (duration + 0.5f) * 1000);
					// Any target name that contains "sticker" marks the fade as a sticker fade.
					if (target.getString(t).contains("sticker")) {
						fade.sticker = true;
					}
					// Targets without a sprite on the stage get no fade.
					if (!stage.hasSprite(fade.getSpriteName())) continue;
					// A fade already running on this sprite is finished at once. A fade heading to
					// 0 leaves the sprite hidden and inactive, and any other fade leaves it
					// opaque. The new fade then replaces it.
					if (fadeTweens.containsKey(fade.getSpriteName())) {
						if (fadeTweens.get(fade.getSpriteName()).endAlpha == 0) {
							stage.findSprite(fade.getSpriteName()).setAlpha(0);
							stage.findSprite(fade.getSpriteName()).setActive(false);
						} else {
							stage.findSprite(fade.getSpriteName()).setAlpha(255);
						}
					}
					synchronized (fadeTweens) {
						fadeTweens.put(fade.getSpriteName(), fade);
					}
					// The sprite is activated so that a fade-in shows even if it was hidden
					// before.
					stage.findSprite(fade.getSpriteName()).setActive(true);
				} else if (actionName.equals("hide")) {
					FadeTween fade = new FadeTween(view, 255, 0, st, st + (long) (duration + 0.5f) * 1000);
					if (target.getString(t).contains("sticker")) {
						fade.sticker = true;
					}
					if (!stage.hasSprite(fade.getSpriteName())) continue;
					// Any running fade is dropped before the 255 to 0 fade is stored. The sprite
					// isn't deactivated here; updateFades does that when alpha reaches 0.
					fadeTweens.remove(fade.getSpriteName());

					if (fadeTweens.containsKey(fade.getSpriteName())) {
						if (fadeTweens.get(fade.getSpriteName()).endAlpha == 0) {
							stage.findSprite(fade.getSpriteName()).setAlpha(0);
							stage.findSprite(fade.getSpriteName()).setActive(false);
						} else if (stage.hasSprite(fade.getSpriteName()))
							stage.findSprite(fade.getSpriteName()).setAlpha(255);
					}
					synchronized (fadeTweens) {
						fadeTweens.put(fade.getSpriteName(), fade);
					}
				} else if (actionName.equals("zoom")) {
					// zoom is ignored
				} else if (actionName.equals("rotation")) {
					// The tween covers the difference from the current angle, and item.targetAngle keeps
					// the absolute target. Other view types than 0 and 1 get no tween.
					int angle = action.optInt("angle");

					RotateTween item = null;
					if (view.viewType == StickerView.TYPE_IMAGE) {
						BitmapSprite bs = (BitmapSprite) stage.findSprite(view.objectId);
						float currentRotation = bs.getRotation();
						item = new RotateTween(view, angle - ((int) currentRotation), st, st + (long) (1000.0f * duration));
					} else if (view.viewType == StickerView.TYPE_ANIMATION) {
						AnimatedSprite as = (AnimatedSprite) stage.findSprite(view.objectId);
						float currentRotation = as.getRotation();
						item = new RotateTween(view, angle - ((int) currentRotation), st, st + (long) (1000.0f * duration));
					}
					if (item == null) continue;

					item.targetAngle = angle;
					item.pivotX = (float) action.optDouble("centerX");
					item.pivotY = (float) action.optDouble("centerY");
					item.paused = true;

					rotateTweens.remove(view.objectId);
					rotateTweens.put(view.objectId, item);
				}
			}
		}

		// Create Tween() core code
		createTweens(enclosingAction);
	}

	public int toScreenX(int i) {
		// Truncates toward zero; for example, 201 at scale 1.5 gives 301.
		return (int) (i * this.scaleX);
	}

	public int toScreenY(int i) {
		return (int) (i * this.scaleY);
	}

	public void onEnter() {

	}

	public void onExit() {

	}

	/**
	 * Converts the view's design size to screen size, truncated; for example, width 101 at scale
	 * 0.5 gives 50.
	 */
	public int scaledWidth(StickerView view) {
		return (int) (view.width * this.scaleX);
	}

	public int scaledHeight(StickerView view) {
		return (int) (view.height * this.scaleY);
	}

	/**
	 * Converts the view's design position to screen position, in the same way as the size helpers.
	 */
	public int scaledX(StickerView view) {
		return (int) (view.posX * this.scaleX);
	}

	public int scaledY(StickerView view) {
		return (int) (view.posY * this.scaleY);
	}

	/**
	 * Negative layers go to layer 0. Actors are appended, so each layer keeps its load order.
	 */
	public void addActorToLayer(StickerView actor, int layer) {
		if (layer < 0) layer = 0;

		ArrayList<StickerView> list = null;
		if (actorsByLayer.containsKey(layer)) {
			list = actorsByLayer.get(layer);
		} else {
			list = new ArrayList<StickerView>();
		}
		list.add(actor);
		actorsByLayer.put((layer), list);
	}

	/**
	 * Goes through the layers in ascending order, and each layer in its list order. Animation
	 * views get an AnimatedSprite built from their frames, and image views get a BitmapSprite from
	 * their localized data path. Other view types get no sprite. An alpha of 0 leaves the sprite
	 * inactive; otherwise alpha * 255 is truncated, so 0.5 gives 127.
	 */
	public void createViews() {
		// values() of the TreeMap comes in ascending key order, and the copy keeps that order.
		Vector<ArrayList<StickerView>> orderedList = new Vector<ArrayList<StickerView>>(actorsByLayer.values());
		for (int i = 0; i < orderedList.size(); ++i) {
			ArrayList<StickerView> subLayer = orderedList.get(i);
			for (int ml = 0; ml < subLayer.size(); ++ml) {
				StickerView view = subLayer.get(ml);

				if (view.viewType == StickerView.TYPE_ANIMATION) { // animation
					AnimationView av = (AnimationView) view;

					AnimatedSprite sprite = new AnimatedSprite(av.frames);

					sprite.setBounds(av.posX, av.posY, av.width, av.height);

					spriteLayer.addChild(view.objectId, sprite);

					if (av.alpha == 0.0f) {
						sprite.setActive(false);
						sprite.setAlpha(0);
					} else {
						sprite.setAlpha((int) (av.alpha * 255.0f));
					}
				} else if (view.viewType == StickerView.TYPE_IMAGE) { // bitmap
					Bitmap cached = view.loadBitmap(view.localize(view.dataPath));
					BitmapSprite sprite = new BitmapSprite(cached);
					sprite.setBounds(view.posX, view.posY, view.width, view.height);

					spriteLayer.addChild(view.objectId, sprite);
					if (view.alpha == 0.0f) {
						sprite.setActive(false);
						sprite.setAlpha(0);
					} else {
						sprite.setAlpha((int) (view.alpha * 255.0f));
					}
				}
			}
		}
	}

	/**
	 * Stops the flag, pauses the background music if any, and pauses every actor.
	 */
	public void pause() {
		this.running = false;
		if (book.mediaPlayer != null) {
			book.mediaPlayer.pause();
		}
		for (Iterator<String> it = actorsByAid.keySet().iterator(); it.hasNext(); ) {
			StickerView v = actorsByAid.get(it.next());
			v.pause();
		}
	}

	public void resume() {
		this.running = true;
		if (book.mediaPlayer != null) {
			try {
				// start throws IllegalStateException if the player can't be started in its current
				// state. The exception is logged, and the actors are still prepared.
				book.mediaPlayer.start();
			} catch (IllegalStateException ex) {
				ex.printStackTrace();
			}
		}
		for (Iterator<String> it = actorsByAid.keySet().iterator(); it.hasNext(); ) {
			StickerView v = actorsByAid.get(it.next());
			v.prepare();
		}
	}

	/**
	 * Releases each actor, iterating over a copy of the values. actorsByAid still holds the
	 * released actors afterwards.
	 */
	public void destroy() {
		Vector<StickerView> views = new Vector<StickerView>(actorsByAid.values());
		for (Iterator<StickerView> it = views.iterator(); it.hasNext(); ) {
			StickerView v = it.next();
			v.release();
		}
	}

	/**
	 * The page key is the index as a string, so page 3 reads "3". A page without data leaves
	 * pageActions null and does nothing more.
	 */
	public void preparePage(StickerPackage book, int pageIndex) {
		this.book = book;
		this.pageIndex = pageIndex;
		// Page 0 clears autoPageFlipping, so "autoflippingload" events are ignored until an
		// "autopageflipping" action sets it again.
		if (this.pageIndex == 0) {
			this.book.autoPageFlipping = false;
		}
		pageActions = book.pageData.get(pageIndex + "");
		if (pageActions != null) {
			try {
				// Actors and their sprites must be made before dispatchEvents, because events find
				// their actors by aid and make a clicked actor's sprite clickable.
				loadActors(pageActions);
				createViews();
				dispatchEvents();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	// Same as preparePage, but does not dispatch the page's events
	public void openPage(StickerPackage book, int pageIndex) {
		this.book = book;
		this.pageIndex = pageIndex;
		if (this.pageIndex == 0) {
			this.book.autoPageFlipping = false;
		}
		pageActions = book.pageData.get(pageIndex + "");
		if (pageActions != null) {
			try {
				loadActors(pageActions);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// createViews runs even when the page has no data. It then builds sprites for whatever
		// actors are already registered.
		createViews();
	}

	/**
	 * Each entry goes through StickerView.create. A non-null view is registered by objectId and
	 * placed in its zOrder layer. A null result marks an action, which is stored by its "aid" so
	 * that a later entry with the same aid replaces the earlier one. An action with no aid is
	 * dropped.
	 */
	public void loadActors(JSONArray actionsReference) throws JSONException {
		for (int i = 0; i < actionsReference.length(); i++) {
			JSONObject elem = actionsReference.getJSONObject(i);
			StickerView view = new StickerView(context).create(elem, this);

			// could be malformed
			if (view == null) {
				if (elem.opt("aid") != null) pendingActions.put(elem.getString("aid"), elem);
			} else {
				actorsByAid.put(view.objectId, view);
				// Set Z-order
				this.addActorToLayer(view, view.zOrder);
			}
		}
	}

	/**
	 * Releases the background player and clears it, so the next bgmplay loads its track anew.
	 * Actors are left as they are.
	 */
	public void stop() {
		this.running = false;
		if (book.mediaPlayer != null) {
			book.mediaPlayer.release();
			book.mediaPlayer = null;
		}
	}

	/**
	 * Must be called before createViews and handleTouch, since both use spriteLayer.
	 */
	public void setSpriteLayer(FixedSizeRect spriteLayer) {
		this.spriteLayer = spriteLayer;
	}

}
