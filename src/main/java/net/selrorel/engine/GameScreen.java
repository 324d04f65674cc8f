/*
 * Runs one page of a sticker game on top of BookPlayer: loadActors turns each animated "item"
 * actor into a hidden target plus a draggable sticker, and the player drags the stickers onto
 * their targets one at a time. Once accepts sees StartGame, it sets ready and lastStartTime, and
 * flushDelayedActions then opens the tutorial and calls startHintTimer, which picks the first
 * unused sticker. Touch, drag and release move the sprite stored as "<objectId>_sticker". A drop
 * inside the target runs completeSticker and runStep("1"), then, through onComplete, runStep("2")
 * and a layer pulse whose end offers the next sticker or dispatches GoEnding. Frame updates are
 * forwarded to the hint, tutorial, background and ending players, and two java.util.Timer fields
 * call back into this object from their own threads.
 */
package net.selrorel.engine;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.SoundPool;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.Vector;

import net.selrorel.engine.book.BookPlayer;
import net.selrorel.engine.book.DelayedAction;
import net.selrorel.engine.book.PageListener;
import net.selrorel.engine.book.PathFilter;
import net.selrorel.engine.book.ScaleTween;
import net.selrorel.engine.book.MoveTween;
import net.selrorel.engine.book.StickerPackage;
import net.selrorel.engine.library.graphics.animation.AnimatedSprite;
import net.selrorel.engine.library.ui.image.BitmapSprite;
import net.selrorel.engine.library.sizing.FixedSizeRect;
import net.selrorel.engine.view.StickerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameScreen extends BookPlayer implements PathFilter, PageListener {

	public HashMap<String, BitmapSprite> spritesByName = new HashMap<String, BitmapSprite>();
	
	/**
	 * Set by openTutorialScene and cleared by closeTutorialScene; IdleTimerTask reads it to decide
	 * whether a tutorial is already showing.
	 */
	public BookPlayer tutorialScene = null;
	
	public BookPlayer backgroundScene;
	
	/**
	 * Created by openEnding; only its player receives frame updates.
	 */
	public StageController endingScene;
	
	/**
	 * Player for book page pageIndex + 1, drawn into sceneMain; touches that miss the sticker, and
	 * every drag and release, are passed to it.
	 */
	public BookPlayer hintScene = null;
	
	public BitmapSprite homeButton;
	
	public BitmapSprite nextButton;
	
	public BitmapSprite previousButton;
	
	/**
	 * Draggable sticker picked by selectNextSticker; its sprite lives in sceneMain under
	 * "<objectId>_sticker".
	 */
	public StickerView currentSticker = null; 
	
	/**
	 * Set by queueEffects to the last target of the "effect" action that exists in actorsByAid.
	 */
	public StickerView effectTarget = null; 
	
	public StickerView pendingSticker = null;
	
	/**
	 * Hidden target actor sharing currentSticker's objectId; its posX and posY are where a placed
	 * sticker is moved to.
	 */
	public StickerView activeSticker = null;
	
	/**
	 * Sticker-image actors in the order loadActors read them, which is the order selectNextSticker
	 * offers them.
	 */
	public List<StickerView> stickerList = new ArrayList<StickerView>();
	
	/**
	 * Stickers already placed; selectNextSticker skips them.
	 */
	public HashSet<StickerView> usedStickers = new HashSet<StickerView>(); 
	
	/**
	 * Target sprite stored in sceneMain under the bare objectId; it blinks while a drag runs and
	 * is set to null when a placement finishes.
	 */
	public BitmapSprite stickerSprite = null;
	
	/**
	 * Hint hand; it must be set before accepts handles StartGame, which sizes it and adds it to
	 * sceneMain as "hand_sticker".
	 */
	public BitmapSprite handSprite = null;
	
	public StickerPackage openingPackage;
	
	public StickerPackage tutorialPackage;
	
	/**
	 * Return tween of a missed drop; updateMoveTweens clears it, and stickerBusy, once its name
	 * leaves moveTweensByAid.
	 */
	public MoveTween activeEffect = null;
	
	public boolean interactive = true;
	
	/**
	 * Set by a box_Click action while the idle timer runs, and by completeSticker; cleared when a
	 * tutorial opens. While true, IdleTimerTask does not reopen the tutorial.
	 */
	public boolean boxClicked = false;
	
	public boolean handMoving = false;
	
	/**
	 * fadeSticker changes stickerSprite's alpha only while this is true.
	 */
	public boolean stickerBlinking = false;
	
	public boolean stickerDragging = false;
	
	/**
	 * Blocks touch, drag and release handling of the sticker while a missed drop's return tween
	 * runs.
	 */
	public boolean stickerBusy = false;
	
	/**
	 * Set when a drop lands on the target and cleared by prepareSticker for the next sticker.
	 */
	public boolean stickerPlaced = false;
	
	/**
	 * playHintEffect does nothing while this is set.
	 */
	public boolean paused = false;
	
	/**
	 * Cleared while loadActors builds actors and by openEnding; handleTouch ignores input and
	 * flushDelayedActions skips the start step while it is false.
	 */
	public boolean ready = false;
	
	public AnimatedSprite animation = null;
	
	/**
	 * Runs IdleTimerTask at once and then every 3000 ms on the Timer's own thread.
	 */
	public Timer idleTimer;
	
	/**
	 * Usually runs HintTimerTask; after a missed drop it runs ResetTimerTask. Either way the first
	 * run is at 7000 ms and later runs every 5000 ms.
	 */
	public Timer hintTimer;
	
	/**
	 * Set by pause for each of the two timers that it cancelled, so that resume starts it again.
	 */
	boolean idleTimerPaused, hintTimerPaused;
	
	/**
	 * HintTimerTask skips a run while this is 0; startHintTimer sets 8, and a missed drop or a
	 * hint run sets 3.
	 */
	public int hintCounter = 8;
	
	/**
	 * An even count plays the hint sound and an odd one plays the miss sound.
	 */
	public int toggleCount = 0;
	
	/**
	 * Sound ids passed to soundPool.play: miss for a failed drop and for every other hint, hint
	 * for the rest, attach on placement, tap on picking the sticker, button for the three
	 * navigation buttons.
	 */
	public int soundMiss;
	
	public int soundHint;
	
	public int soundAttach;
	
	public int soundTap;
	
	public int soundButton;
	
	public long startMillis;
	
	/**
	 * +1 while the blinking target brightens, -1 while it dims.
	 */
	int fadeDirection = 1; 
	
	public SoundPool soundPool;
	
	int maxDepth = 0;
	
	/**
	 * Counted up once per sticker item in loadActors and down in onComplete; reaching 0 ends
	 * the page.
	 */
	int remainingStickers = 0;
	
	/**
	 * Page number from preparePage; it picks the hint page (pageIndex + 1) and the tutorial page,
	 * and canShowHint allows only 0 to 7.
	 */
	int pageIndex = 0;
	
	/**
	 * Nonzero from StartGame until the next flushDelayedActions consumes it.
	 */
	private long lastStartTime = 0;

	public GameScreen(Context context, SceneManager sceneManager, GameStage stage) {
		super(context, sceneManager, stage);
		// The page's own actors go to sceneMain, the same layer the hint player draws into.
		this.spriteLayer = sceneManager.sceneMain;
		
		this.startMillis = System.currentTimeMillis();
		
		sceneManager.reset();
	}
	
	public void onBack() {
		
	}
	
	@Override
	public void createViews() {
		
		super.createViews();
	}
	
	@Override
	public void updateFades(long allocatedTime) {
		
		// Sub-players advance first, then the hand and the blinking target, and this page's own
		// fades last.
		if(this.backgroundScene != null)
			this.backgroundScene.updateFades(allocatedTime);
		
		if(this.hintScene != null)
			this.hintScene.updateFades(allocatedTime);
		
		if(this.endingScene != null)
			this.endingScene.player.updateFades(allocatedTime);
		
		if(this.tutorialScene != null)
			this.tutorialScene.updateFades(allocatedTime);
				
		moveHand(allocatedTime);
		fadeSticker(allocatedTime);
		
		super.updateFades(allocatedTime);
	}
	
	@Override
	public void updateRotations(long allocatedTime) {
		
		if(this.hintScene != null)
			this.hintScene.updateRotations(allocatedTime);
		
		if(this.endingScene != null)
			this.endingScene.player.updateRotations(allocatedTime);
	}
	
	@Override
	public void updateAnimations(long allocatedTime) {
		
		super.updateAnimations(allocatedTime);
	}
	
	@Override
	public void updateMoveTweens() {
		
		if(this.backgroundScene != null)
			this.backgroundScene.updateMoveTweens();
		
		if(this.hintScene != null)
			this.hintScene.updateMoveTweens();
		
		if(this.endingScene != null)
			this.endingScene.player.updateMoveTweens();
		
		if(this.tutorialScene != null)
			this.tutorialScene.updateMoveTweens();
		
		super.updateMoveTweens();
		
		// The sticker stays busy until super has run the tweens and the return tween's name is
		// gone from moveTweensByAid; with no active effect, a leftover busy flag is cleared at
		// once.
		if(activeEffect != null) {
			if(!moveTweensByAid.containsKey(activeEffect.getResourceName())){
				stickerBusy = false;
				activeEffect = null;
			}
		} else if(stickerBusy) {
			stickerBusy = false;
		}
	}
	
	@Override
	public void flushDelayedActions() {
		
		if(this.backgroundScene != null)
			this.backgroundScene.flushDelayedActions();
		
		if(this.hintScene != null)
			this.hintScene.flushDelayedActions();
		
		if(this.endingScene != null)
			this.endingScene.player.flushDelayedActions();
		
		if(this.tutorialScene != null)
			this.tutorialScene.flushDelayedActions();
		
		// Runs once per StartGame: opens the tutorial scene if allowed and starts the first hint
		// round.
		if(ready && lastStartTime != 0) {
			// Cleared first, so later frames skip this block until another StartGame.
			lastStartTime = 0;
			
			if(canShowHint()) {
				openTutorialScene();
			}
			
			startHintTimer();
		}
		
		super.flushDelayedActions();
	}
	
	@Override
	public void handleTouch(float x, float y) {
		
		// Buttons are tested in the order previous, next, home, so an overlap goes to the first;
		// the sticker is tested only when no button is hit.
		if(interactive && ready) {
			if(previousButton != null && previousButton.hitTest(x, y)) {
				this.soundPool.play(this.soundButton, 100.0f, 100.0f, 0, 0, 1.0f);
				host.activity.onPreviousButton();
			} else if(nextButton != null && nextButton.hitTest(x, y)) {
				this.soundPool.play(this.soundButton, 100.0f, 100.0f, 0, 0, 1.0f);
				host.activity.onNextButton();
			} else if(homeButton != null && homeButton.hitTest(x, y)) {
				this.soundPool.play(this.soundButton, 100.0f, 100.0f, 0, 0, 1.0f);
				host.activity.onHomeButton();
			} else if(stage.sceneMain.getClickable() && !stickerBusy && currentSticker != null && !stickerPlaced) {
				String spriteId = String.format("%s_sticker", currentSticker.objectId);
				BitmapSprite sprite = (BitmapSprite) stage.sceneMain.getChild(spriteId);
				if(sprite.hitTest(x, y)) {
					soundPool.play(soundTap, 100.0f, 100.0f, 1, 0, 1.0f);
					// The sticker snaps so that the finger sits 70% across its width on its bottom
					// edge: a 200 by 200 sticker touched at (600, 800) moves to left 460, top 600.
					sprite.setBounds((int)(x - currentSticker.width * 0.7f), (int)(y - currentSticker.height), currentSticker.width, currentSticker.height);
					
					// 드래그 시작
					stickerDragging = true;
					
					// A drag in progress stops further hints and the idle reopen of the tutorial
					// scene.
					if(hintTimer != null) {
						// A cancelled Timer cannot schedule again, so the field is set to null and
						// a new Timer is made later.
						hintTimer.cancel(); 
						hintTimer.purge();
						hintTimer = null;
					}
					closeTutorialScene();
					
					// The lookup uses the bare objectId, so this is the hidden target actor, not
					// the sticker stored under "_sticker".
					activeSticker = actorsByAid.get(currentSticker.objectId);
					stickerSprite = (BitmapSprite) stage.sceneMain.getChild(activeSticker.objectId);
										
					// The hand is hidden while the drag runs; a missed drop or the next hint round
					// shows it again.
					handSprite.setAlpha(0);
					
					if(stickerSprite != null) {
						stickerSprite.setActive(true);
						stickerSprite.setAlpha(255);
						stickerBlinking = true;
					}
					
					if(pendingSticker != null) {
					}
				} else {
					// A touch that misses the sticker is handed to the hint player.
					hintScene.handleTouch(x, y);
				}
			}
		}
	}
	
	@Override
	public void handleDrag(float x, float y) {
		
		// Drags go to the hint player first; when there is none, nothing else runs.
		if(hintScene != null) {
			hintScene.handleDrag(x, y);
		} else {
			return;
		}
		
		if(stage.sceneMain.getClickable() && stickerDragging && !stickerBusy && !stickerPlaced) {
			String spriteId = String.format("%s_sticker", currentSticker.objectId);
			BitmapSprite sprite = (BitmapSprite) stage.sceneMain.getChild(spriteId);
			if(sprite != null) {
				sprite.setLeft(x - currentSticker.width * 0.7f);
				sprite.setTop(y - currentSticker.height);
				
				// Drop zone around the target: with left 400, top 300, width 200 and height 100 it
				// is Rect(340, 255, 580, 390). The left and top shrink by 15% of the sprite's own
				// coordinates, and the right and bottom sit at 90% of its size.
				Rect targetRect = new Rect(
						(int)(stickerSprite.getLeft()- stickerSprite.getLeft()*0.15f),
						(int) (stickerSprite.getTop()-  stickerSprite.getTop()*0.15f), 
						(int)(stickerSprite.getLeft() + stickerSprite.getWidth() * 0.90f), 
						(int)(stickerSprite.getTop() +  stickerSprite.getHeight() * 0.90f));
				
				// The drop counts when the dragged sprite's center is inside; Rect.contains
				// includes the left and top edges but not the right and bottom ones.
				int spriteCenterX = (int) (sprite.getLeft() + sprite.getWidth() / 2.0f);
				int spriteCenterY = (int) (sprite.getHeight() / 2.0f + sprite.getTop());
				
				if(targetRect.contains(spriteCenterX, spriteCenterY)) {
					
					// 스티커를 해제한다.
					stickerSprite.setAlpha(0);
					
					stickerDragging = false;
					stickerPlaced = true;
					
					// 완료 작업 시작 (스티커 연출)
					completeSticker();
				}
			}
		}
	}
	
	@Override
	public void onTouchRelease(float x, float y) {
		
		hintScene.onTouchRelease(x, y);
		
		// Only a drag that did not land gets here, because a landed drop already cleared
		// stickerDragging in handleDrag.
		if(stage.sceneMain.getClickable() && stickerDragging && !stickerBusy && !stickerPlaced) {
			
			String spriteId = String.format("%s_sticker", currentSticker.objectId);
			BitmapSprite sprite = (BitmapSprite) stage.sceneMain.getChild(spriteId);
			if(sprite != null) {
				soundPool.play(soundMiss, 100.0f, 100.0f, 1, 0, 1.0f);
				
				// Slides the sticker back to the tray at (489, 719) in 200 ms and scales it to 200
				// by 200, the size prepareSticker gave it.
				MoveTween item = new MoveTween();
				item.view = currentSticker;
				item.startTime = System.currentTimeMillis();
				item.endTime = item.startTime + 200;
				item.startX = (int) sprite.getLeft();
				item.startY = (int) sprite.getTop();
				item.endX = 489;
				item.endY = 719;
				item.sticker = true;
				item.mode = MoveTween.LINEAR;
				
				moveTweenList.add(item);
				activeEffect = item;
				
				ScaleTween tween = new ScaleTween(currentSticker, (int)sprite.getWidth(), (int)sprite.getHeight(), 200, 200, item.startTime, item.endTime);
				tween.sticker = true;
				animationTasks.add(tween);
				
				stickerDragging = false;
				// The hint round restarts with ResetTimerTask instead of HintTimerTask.
				hintCounter = 3;
				hintTimer = new Timer();
				hintTimer.schedule(new ResetTimerTask(this), 7000, 5000);
				stickerBlinking = false;
				stickerSprite.setAlpha(0);
				
				// The hand restarts at left 768 for moveHand to slide in, and stickerBusy holds
				// off further picks until updateMoveTweens sees the return tween end.
				handSprite.setBounds(768.0f, 800.0f, 552.0f, 168.0f);
				handSprite.setAlpha(255);
				handMoving = true;
				stickerBusy = true;
			}
		}
	}
	
	public void addPulseEffect(float scaleFactor) {
		
		long startTime = System.currentTimeMillis();
		
		// Scales the whole layer by scaleFactor over 130 ms and loops: a 1000 by 600 layer with
		// 1.05 goes to 1050 by 630. Its end calls back onComplete through endListener.
		ScaleTween tween = new ScaleTween(null, (int) spriteLayer.getWidth(), (int) spriteLayer.getHeight(), (int) (spriteLayer.getWidth() * scaleFactor), (int) (spriteLayer.getHeight() * scaleFactor), startTime, 130 + startTime);
		tween.loop = true;
		tween.layer = stage.sceneMain;
		tween.endListener = this;
		animationTasks.add(tween);
	}
	
	
	public void removeSticker(StickerView stickerView){
		AnimatedSprite animSprite = (AnimatedSprite) stage.sceneMain.getChild(stickerView.objectId);
		stage.sceneMain.removeChild(stickerView.objectId, animSprite);
	}
	
	public boolean canShowHint() {
		
		// True only for pages 0 to 7 while the activity's state is 0.
		return pageIndex >= 0 && pageIndex < 8 && host.activity.state == 0;
	}
	
	public void moveHand(long allocatedTime) {
		
		if(handMoving) {
			// The hand starts at 768 and slides left until it reaches 492.
			if(handSprite.getLeft() > 492.0f) {
				// 2 px per ms: a 16 ms frame moves 32 px, so 768 to 492 takes about 9 frames; an
				// overshoot below 492 is snapped back on the next call.
				handSprite.setLeft(handSprite.getLeft() - 2 * allocatedTime);
			} else {
				handSprite.setLeft(492.0f);
				handMoving = false;
			}
		}
	}
	
	public void fadeSticker(long allocatedTime) {
		
		int alpha = 255;
		
		if(stickerSprite != null && stickerBlinking) {
			// 0.44 alpha per ms: a 16 ms frame adds 7, so a rise from 0 to 255 takes about 36
			// frames.
			int nextAlpha = (int) (stickerSprite.getAlpha() + fadeDirection * 0.44 * allocatedTime);
			
			// Past 255, alpha stays at its default of 255 and the direction turns down; below 0,
			// alpha is set to 0 and the direction turns up.
			if(nextAlpha > 255) {
				fadeDirection = -1;
			} else if(nextAlpha < 0) {
				alpha = 0;
				fadeDirection = 1;
			} else {
				alpha = nextAlpha;
			}
			
			stickerSprite.setAlpha(alpha);
		}
	}
	
	public void openEnding() {
		
		// Input stops first; the book's media player is released and nulled before the ending is
		// built on sceneEnding from page 0 of openingPackage.
		ready = false;
		
		if(book.mediaPlayer != null) {
			book.mediaPlayer.release();
			book.mediaPlayer = null;
		}
		
		stage.sceneEnding.setActive(true);
		endingScene = new StageController(context, openingPackage, 0, stage, host, this);
		endingScene.update();
		host.elapsed = System.currentTimeMillis() + 4000;
		host.paused = true;
	}
	
	public void openBackground() {
		
		// An earlier background player is torn down and its layer emptied before a fresh one loads
		// page 0 of openingPackage.
		if(this.backgroundScene != null) {
			FixedSizeRect spriteLayer = stage.sceneOpening;
			spriteLayer.setActive(false);
			spriteLayer.setClickable(false);
			spriteLayer.clearChildren();
			
			backgroundScene.destroy();
			backgroundScene = null;
		}
		
		// The background layer is shown, also when the block above has hidden it.
		stage.sceneOpening.setActive(true);
		
		backgroundScene = new BookPlayer(context, stage, host);
		backgroundScene.setSpriteLayer(stage.sceneOpening);
		backgroundScene.actionFilter = this;
		backgroundScene.preparePage(openingPackage, 0);
	}
	
	public void openTutorialScene() {
		
		// An open tutorial is replaced rather than stacked: its layer is emptied and its player
		// destroyed first.
		if(tutorialScene != null) {
						
			stage.sceneTutorial.clearChildren();
			tutorialScene.destroy();
			tutorialScene = null;
		}
		
		stage.sceneTutorial.setActive(true);
		
		tutorialScene = new BookPlayer(context, stage, host);
		tutorialScene.setSpriteLayer(stage.sceneTutorial);
		tutorialScene.actionFilter = this;
		// Two main pages share one tutorial page: page 5 opens page 2.
		tutorialScene.preparePage(tutorialPackage, pageIndex / 2);
		
		// Opening a tutorial clears boxClicked and stops the idle timer; closeTutorialScene or
		// resume starts it again.
		boxClicked = false;
		
		if(idleTimer != null) {
			idleTimer.cancel();
			idleTimer = null;
		}
	}
	
	public void closeTutorialScene() {
		
		// Does nothing when no tutorial is open. The idle timer's first run is immediate, which is
		// why handleTouch sets stickerDragging before calling this, so that IdleTimerTask returns
		// at once.
		if(tutorialScene != null) {
			FixedSizeRect spriteLayer = stage.sceneTutorial;
			spriteLayer.clearChildren();
			spriteLayer.setActive(false);
			
			tutorialScene.destroy();
			tutorialScene = null;
			
			if(idleTimer == null) {
				idleTimer = new Timer();
				idleTimer.schedule(new IdleTimerTask(this), 0, 3000);
			}
		}
	}
	
	@Override
	public boolean accepts(String action) {
		
		// Returns false for an action containing StartGame and for GoFinalEnding deferred during a
		// pause; every other action, box_Click included, returns true.
		boolean result = false;
		
		// boxClicked is set only when the idle timer was running.
		if(action.contains("box_Click") && idleTimer != null) {

			idleTimer.cancel();
			idleTimer = null;
			
			boxClicked = true;
		}
		
		// 버튼 표시
		if(action.contains("StartGame")) {
			
			stage.sceneOpening.setActive(false);
			
			// While the activity is paused, the start is recorded in pendingStart and replayed by
			// resume().
			if(host.activity.paused) {
				host.activity.pendingStart = true;
			} else {
				
				try {
					// The hint player's events are dispatched before the hand is added and the
					// buttons enabled.
					hintScene.dispatchEvents();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				handSprite.setBounds(768.0f, 800.0f, 552.0f, 168.0f);
				
				stage.sceneMain.addChild("hand_sticker", handSprite);
				
				showButtons();
				
				ready = true;
				// flushDelayedActions sees this on its next call and starts the first hint round.
				lastStartTime = System.currentTimeMillis();
			}
		} else {
			if(action.contains("GoFinalEnding")) {
				// Deferred the same way through pendingEnding, and replayed in resume().
				if(host.activity.paused) {
					host.activity.pendingEnding = true;
					return result;
				}
				openEnding();
			}
			result = true;
		}
		
		return result;
	}
	
	public void startHintTimer() {
		
		// With no stickers left, neither the hand nor the timer starts.
		if(remainingStickers == 0) {
			return;
		}
		
		// 손, 이펙트 등을 표시한다.
		handSprite.setBounds(768.0f, 800.0f, 552.0f, 168.0f);
		handSprite.setAlpha(255);
		handMoving = true;
		// A sticker is chosen before the timer starts, so each hint run has a currentSticker to
		// bounce.
		selectNextSticker();
		hintCounter = 8;
		hintTimer = new Timer();
		hintTimer.schedule(new HintTimerTask(this), 7000, 5000);
	}
	
	public void showButtons() {
		
		// All three buttons must be set before StartGame is accepted.
		previousButton.setClickable(true);
		nextButton.setClickable(true);
		homeButton.setClickable(true);
	}
	
	public void openExampleView() {
		
	}
	
	@Override
	public void pause() {
		
		super.pause();
		
		if(hintScene != null)
			hintScene.pause();
		
		if(soundPool != null)
			soundPool.autoPause();
		
		// Each running timer is cancelled and flagged so that resume makes a new one; a cancelled
		// Timer cannot be reused.
		if(idleTimer != null) {
			idleTimerPaused = true;
			idleTimer.cancel();
			idleTimer = null;
		}
		
		if(hintTimer != null) {
			hintTimerPaused = true;
			hintTimer.cancel();
			hintTimer = null;
		}
		
		host.surface.pauseRendering();
		
		paused = true;
	}
	
	@Override
	public void resume() {
		
		super.resume();
		
		// Deferred StartGame and GoFinalEnding run through accepts after super.resume and before
		// the timers restart.
		if(host.activity.pendingStart) {
			host.activity.pendingStart = false;
			accepts("StartGame");
		}
		
		if(host.activity.pendingEnding) {
			host.activity.pendingEnding = false;
			accepts("GoFinalEnding");
		}
		
		if(hintScene != null)
			hintScene.resume();
		
		if(soundPool != null)
			soundPool.autoResume();
		
		// The timers that pause cancelled start again, as closeTutorialScene and startHintTimer
		// start them.
		if(idleTimerPaused) {
			idleTimerPaused = false;
			idleTimer = new Timer();
			idleTimer.schedule(new IdleTimerTask(this), 0, 3000);
		}
		
		// Restarted timers begin their full delays again, and a ResetTimerTask round cancelled by
		// pause comes back as HintTimerTask.
		if(hintTimerPaused) {
			hintTimerPaused = false;
			hintTimer = new Timer();
			hintTimer.schedule(new HintTimerTask(this), 7000, 5000);
		}
		
		host.surface.resumeRendering();
		
		paused = false;
	}
	
	public void startHintScene(int page) {
		
		// Replaces any earlier hint player; the new one draws into sceneMain and has this object
		// as its action filter.
		if(hintScene != null) {
			hintScene.destroy();
			hintScene = null;
		}
		
		hintScene = new BookPlayer(context, stage, host);
		hintScene.actionFilter = this;
		hintScene.setSpriteLayer(stage.sceneMain);
		hintScene.openPage(this.book, page);
	}
	
	@Override
	public void preparePage(StickerPackage page, int pageNumber) {
		
		// pageIndex is stored before startHintScene reads it: page 3 opens hint page 4 of the same
		// book. The two packages come from static fields of NSTActivity.
		super.preparePage(page, pageNumber);
		
		this.pageIndex = pageNumber;
		startHintScene(pageIndex + 1);
		
		openingPackage = NSTActivity.sOpeningPackage;
		tutorialPackage = NSTActivity.sTutorialPackage;
		
		showEffectAt(-500, -500);
	}
	
	@Override
	public void loadActors(JSONArray actors) throws JSONException {
		
		// ready stays false while actors are built, so touches are ignored.
		ready = false;
		
		for(int i = 0; i < actors.length(); i++) {
			
			JSONObject actorJSON = actors.getJSONObject(i);
			
			// Each sticker item yields two image actors from its data array. data[0] is the hidden
			// target, kept under the objectId with alpha 0. data[1] is the sticker, kept under
			// "<objectId>_sticker" and in stickerList.
			if(isStickerItem(actorJSON)) {				
				
				// Counted even when copyWithImage returns null for both copies.
				++remainingStickers;
				
				JSONObject clonedObject;
				StickerView actor;
				
				// 숨김 스티커
				clonedObject = copyWithImage(actorJSON, 0);
				if(clonedObject != null) {
					actor = new StickerView(super.context).create(clonedObject, this);
					if(actor != null) {
						actorsByAid.put(actor.objectId, actor);

						if(maxDepth < actor.zOrder)
							maxDepth = actor.zOrder + 1;
						
						actor.alpha = 0.0f;
						
						addActorToLayer(actor, actor.zOrder);
					}
				}
				
				clonedObject = copyWithImage(actorJSON, 1);
				if(clonedObject != null){
					actor = new StickerView(super.context).create(clonedObject, this);
					
					String stickerId = String.format("%s_sticker", actor.objectId);
					
					stickerList.add(actor);
					actorsByAid.put(stickerId, actor);
					
					if(maxDepth < actor.zOrder)
						maxDepth = actor.zOrder + 1;
					
					addActorToLayer(actor, actor.zOrder);
				}

			} 
			else if(actorJSON.getString("aid").length() > 0 && actorJSON.getString("aid") != null){
				// Other actors with a non-empty aid are not drawn; they are kept as actions keyed
				// by aid for dispatchEvents and queueEffects.
				pendingActions.put(actorJSON.getString("aid"), actorJSON);
			}
			else {
				// Actors without an aid are drawn at alpha 0.
				StickerView actor = new StickerView(super.context).create(actorJSON, this);
				if(actor != null) {
					actorsByAid.put(actor.objectId, actor);
					actor.alpha = 0.0f;
					
					addActorToLayer(actor, actor.zOrder);
				}
			}
		}
		
		ready = true;
		
		// sceneMain becomes clickable only after every actor is added.
		stage.sceneMain.setClickable(true);
		
		createViews();
	}

	@Override
	public void runAction(JSONObject event) throws JSONException {
		
		// 대상 추출
		JSONArray targetAids = new JSONArray();
		
		// A target containing "item" gets its sticker id put before it: ["item2", "bg"] becomes
		// ["item2_sticker", "item2", "bg"]. The event is copied through toString, so the caller's
		// JSON keeps its own target list.
		if(event.optJSONArray("target") != null) {
			targetAids = event.getJSONArray("target");
		}
		
		// 이름에 item 이 있으면 스티커도 대상에 추가
		JSONArray expandedTargets = new JSONArray();
		boolean hasItemTarget = false;
		for(int i = 0; i < targetAids.length(); i++) {
			String aid = targetAids.getString(i);
			
			if(aid.contains("item")) {
				expandedTargets.put(String.format("%s_sticker", aid));
				hasItemTarget = true;
			}
			
			expandedTargets.put(aid);
		}
		
		if(hasItemTarget) {
			JSONObject stickerEvent = new JSONObject(event.toString());
			stickerEvent.put("target", expandedTargets);
			
			super.runAction(stickerEvent);
		} else {
			super.runAction(event);
		}
	}

	
	public JSONObject copyWithImage(JSONObject actorJSON, int dataIndex) {
		
		// Copies actorJSON through toString, turns the copy into an image actor and puts the
		// dataIndex-th entry of "data" as its data. An index past the end of the array gives null,
		// and so does a JSON error after it is printed.
		JSONObject copy = null;
		
		try {
			copy = new JSONObject(actorJSON.toString());
			
			JSONArray dataList = actorJSON.getJSONArray("data");
			if(dataIndex >= dataList.length())
				return null;
			
			copy.put("type", "image");
			copy.put("data", (String) dataList.get(dataIndex));
			
		} catch (JSONException e) {
			e.printStackTrace();
			copy = null;
		}
		return copy;
	}

	/**
	 * Returns null when the asset cannot be opened or decoded; try-with-resources closes the
	 * stream either way.
	 */
	public Bitmap loadBitmap(String fileName) {
				
		AssetManager am = this.context.getResources().getAssets();
		
		Bitmap bitmap = null;
		
		try (InputStream in = am.open(fileName)) {
			bitmap = BitmapFactory.decodeStream(in);
		} catch (Exception exc) {
			System.err.println(exc.getMessage());
		}
		
		return bitmap;
	}
	
	@Override
	public void dispatchEvents() throws JSONException  {
		
		// The loop walks a copy of the values, so changes to pendingActions during it do not break
		// the iteration.
		Collection<JSONObject> aidActions = new Vector<JSONObject>(pendingActions.values());
			
		for(JSONObject action : aidActions) {
			
			long startTime = System.currentTimeMillis();
						
			String event = action.getString("event");
			
			if(event.equals("load")) {
				float delay = action.getInt("delay");
				
				DelayedAction delayedAction = new DelayedAction();
				delayedAction.aid = action.getString("aid");
				delayedAction.start = startTime;
				// dueTime holds an absolute end time: delay 2 gives startTime + 2000 ms.
				delayedAction.dueTime = (long) delay * 1000L + startTime;
				
				delayedActions.add(delayedAction);
			} else if(!event.split("#")[0].equals("")) {
				String trigger[] = event.split("#");
				
				String eventType = trigger[0];
				String targetAid = trigger[1];
							
				StickerView targetActor = actorsByAid.get(targetAid);
				
				if(targetActor != null && isItem(targetActor)){
					
					if(eventType.equals("click")) {
						
						targetActor.addExtraObject(action);
						touchTargets.add(targetActor);
						
					} else if(eventType.equals("drag")) {
						
						targetActor.handleExtra(action);
						dragTargets.add(targetActor);
					}
					
					// Actors with useTouchMark are passed to onActorTriggered right away.
					if(targetActor.useTouchMark){
						onActorTriggered(targetActor);
					}
				}
			}
		}
	}
	
	
	public void queueEffects() throws JSONException {
		
		// Runs once per placement from runStep("2"), and activeSticker must be set. The action
		// keyed "effect" is run whenever present; any other runs only when its event is "click#"
		// plus the placed actor's objectId.
		for(String eventName : pendingActions.keySet()) {
			
			JSONObject event = pendingActions.get(eventName);
			
			if(eventName.equals("effect")) {
				
				JSONArray targetAids = event.getJSONArray("target");
				
				for(int i = 0; i < targetAids.length(); i++) {
					String targetAid = targetAids.getString(i);
					StickerView view = actorsByAid.get(targetAid);
					if(view != null) {
						effectTarget = view;
					}
				}
				
				runAction(event);
				
			} else {
				String trigger = event.getString("event");
				String targetAid = activeSticker.objectId;
				
				if(trigger.equals(String.format("click#%s", targetAid))) {
					runAction(event);
				}
			}
		}
		
		// The hint player then gets the shared "effect" aid and a per-sticker one, such as
		// effect_item2.
		hintScene.dispatchAid("effect");
		hintScene.dispatchAid(String.format("effect_%s", activeSticker.objectId));
	}
	
	public void showEffectAt(int x, int y) {
		
		
		
	}
	
	public boolean isItem(StickerView actor) {
		
		// An actor is an item when its objectId contains "item", the same rule that isStickerItem
		// applies to oid.
		return actor.objectId.contains("item");
	}
	
	public boolean isStickerItem(JSONObject actor) {
		
		boolean result = false;
		
		try {
			
			String id;
			String type;
 			
			// {"oid":"item1","type":"ani"} is a sticker item and type "image" is not. A missing
			// oid gives false, and a missing type throws a JSONException that is printed and also
			// gives false.
			if(actor.optString("oid") == null || actor.optString("oid").length() == 0) {
				return result;
			}
			
			id = actor.getString("oid");
			type = actor.getString("type");
			
			if(id.contains("item") && type.equals("ani")) {
				result = true;
			} 
		} catch (JSONException e) {
			e.printStackTrace();
		}		
		return result;
	}
	
	public boolean allowsReturn() {
		return true;
	}
	
	/**
	 * Called from HintTimerTask on the Timer's thread. Plays two 200 ms tweens 50 ms apart, at 0
	 * to 200 and 250 to 450 ms, and alternates the hint and miss sounds.
	 */
	public void playHintEffect() {
		
		if(!paused) {
			
			if(toggleCount++ % 2 == 0) {
				soundPool.play(soundHint, 100.0f, 100.0f, 1, 0, 1.0f);
			} else {
				soundPool.play(soundMiss, 100.0f, 100.0f, 1, 0, 1.0f);
			}
			
			// The sticker rises from y 719 to 639, 80 px above the tray, and the second tween
			// brings it back.
			MoveTween item = new MoveTween();
			item.view = currentSticker;
			item.startTime = System.currentTimeMillis();
			item.endTime = item.startTime + 200;
			item.startX = 489;
			item.startY = 719;
			item.endX = 489;
			item.endY = 639;
			item.sticker = true;
			item.mode = MoveTween.LINEAR;
			moveTweenList.add(item);
			
			MoveTween returnItem = new MoveTween();
			returnItem.view = currentSticker;
			returnItem.startTime = item.endTime + 50;
			returnItem.endTime = returnItem.startTime + 200;
			returnItem.startX = 489;
			returnItem.startY = 639;
			returnItem.endX = 489;
			returnItem.endY = 719;
			returnItem.sticker = true;
			returnItem.mode = MoveTween.LINEAR;
			moveTweenList.add(returnItem);
		}
	}
	
	public void onStickerAttached(StickerView sticker) { }
	
	/**
	 * Step "1" starts the placement effect. Step "2", reached through onComplete(0), finishes
	 * it.
	 */
	public void runStep(String step) {
		
		// Step 1 grows the sticker 1.6 times in 100 ms, from 200 by 200 to 320 by 320, while
		// moving it from the drop point to activeSticker's posX and posY.
		if(step.equals("1")) {
			
			// 커지는 이펙트
			long startTime = System.currentTimeMillis();
			
			StickerView sticker = currentSticker;
			String spriteId = String.format("%s_sticker", sticker.objectId);
			BitmapSprite sprite = (BitmapSprite) stage.sceneMain.getChild(spriteId);
			ScaleTween tween = new ScaleTween(sticker, (int) sticker.width, (int) sticker.height, (int) (sticker.width * 1.6f), (int) (sticker.height * 1.6f), startTime, startTime + 100);
			tween.sticker = true;
			tween.endListener = this;
			
			MoveTween item = new MoveTween();
			item.view = sticker;
			item.startTime = startTime;
			item.endTime = startTime + 100;
			item.startX = (int) sprite.getLeft();
			item.startY = (int) sprite.getTop();
			item.endX = (int) activeSticker.posX;
			item.endY = (int) activeSticker.posY;
			item.sticker = true;
			item.mode = MoveTween.LINEAR;
			moveTweenList.add(item);
			animationTasks.add(tween);
			
		} else if(step.equals("2")) {
			
			// The sticker sprite takes the target sprite's exact bounds, so it ends on the outline
			// whatever size the scale tween left; stickerSprite must still be set here.
			String spriteId = String.format("%s_sticker", currentSticker.objectId);
			BitmapSprite gameStickerSprite = (BitmapSprite) stage.sceneMain.getChild(spriteId);
			gameStickerSprite.setLeft(stickerSprite.getLeft());
			gameStickerSprite.setTop(stickerSprite.getTop());
			gameStickerSprite.setWidth(stickerSprite.getWidth());
			gameStickerSprite.setHeight(stickerSprite.getHeight());
			
			// 숨김 스티커
			stickerSprite.setAlpha(0);
			stickerSprite = null;
			
			// Runs in this order: the layer pulse, the page's effect actions, then the effect at
			// currentSticker's index in stickerList.
			addPulseEffect(1.05f);
			
			try {
				queueEffects();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			for(int i = 0; i < stickerList.size(); i++) {
				StickerView view = stickerList.get(i);
								
				if(view.objectId.equals(currentSticker.objectId)) {
										
					showEffectOnSticker(i);
					break;
				}
			}
		}
	}
	
	public void prepareSticker(StickerView stickerView) {
		
		// Adds two sprites to sceneMain. The target image sits at the hidden actor's position and
		// stays inactive until a drag starts. The sticker image is clickable, 200 by 200, at (489,
		// 718) in the tray. Touch, drag, release and runStep find it by its "_sticker" id.
		stickerPlaced = false;
		activeSticker = actorsByAid.get(stickerView.objectId);
		
		String actorPath = activeSticker.resolvePath(activeSticker.dataPath);
		Bitmap actorBitmap = activeSticker.loadBitmap(actorPath);
		BitmapSprite sprite = new BitmapSprite(actorBitmap);
		activeSticker.setYFix(2f);
		sprite.setBounds(activeSticker.posX, activeSticker.posY, activeSticker.width, activeSticker.height);
		stage.sceneMain.addChild(stickerView.objectId, sprite);
		sprite.setActive(false);
		
		String stickerPath = stickerView.resolvePath(stickerView.dataPath);
		Bitmap stickerBitmap = stickerView.loadBitmap(stickerPath);
		sprite = new BitmapSprite(stickerBitmap);
		sprite.setBounds(489.0f, 718.0f, 200.0f, 200.0f);
		sprite.setAlpha(255);
		sprite.setActive(true);
		sprite.setClickable(true);
		String spriteId = String.format("%s_sticker", stickerView.objectId);
		stage.sceneMain.addChild(spriteId, sprite);
	}
	
	public void completeSticker() {
		
		// 유휴 타이머 종료
		if(idleTimer != null) {
			// Needs stickerSprite set and currentSticker chosen; marking currentSticker as used
			// keeps selectNextSticker from offering it again.
			idleTimer.cancel();
			idleTimer = null;
		}
		
		boxClicked = true;
		
		// 스티커 붙이기 사운드
		soundPool.play(soundAttach, 100.0f, 100.0f, 1, 0, 1.0f);
		
		// 그림 스프라이트를 일반 상태로
		stickerSprite.setActive(false);
		
		// 스티커 사용 표시
		usedStickers.add(currentSticker);
		
		// 스티커 연출
		runStep("1");
	}
	
	public void selectNextSticker() {
		
		// Takes the first sticker in stickerList that is not in usedStickers; when all are used,
		// currentSticker and the sprites stay as they were.
		for(StickerView stickerView : stickerList) {
			
			// 이미 사용한 스티커는 다음 대상에서 제외
			if(usedStickers.contains(stickerView)) {
				continue;
			}
			
			// 스티커 준비
			prepareSticker(stickerView);
			currentSticker = stickerView;
			
			break;
		}
	}
	
	public void onStickerSelected(StickerView sticker) {
		
		
		
	}
	
	public void onHideHook() {
		
		
		
	}
	
	public void onResumeHook() {
		
		
		
	}
	
	public void onStickerDetached(StickerView sticker) {
		
		
		
	}
	
	public void showEffectOnSticker(int index) {
		
		// Center of the sticker at index: posX 100, width 200, posY 50 and height 80 give (200,
		// 90).
		StickerView sticker = stickerList.get(index);
		
		// 현재 스티커의 중심을 찾는다.
		int centerX = (int) (sticker.posX + sticker.width / 2.0f);
		int centerY = (int) (sticker.height / 2.0f + sticker.posY);
		
		showEffectAt(centerX, centerY);
	}
	
	@Override
	public void onComplete(int kind) {
		
		// The sticker's scale tween (0) finishes the placement effect. The pulse's end counts one
		// sticker as done.
		if(kind == 0) {
			runStep("2");
			
		} else {
			remainingStickers--;
			
			// 스티커를 모두 사용한 경우 다음 단계로
			if(remainingStickers == 0) {
				
				try {
					// The last sticker sends GoEnding to the hint player and starts no further
					// hint round.
					hintScene.dispatchAid("GoEnding");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				return;
			}
			
			// 타이머 시작
			startHintTimer();
		}
	}
	
	@Override
	public void stop() {
		
		// Each sub-player is destroyed, then stopped, then dropped; the ending keeps its
		// StageController but loses its player.
		if(endingScene != null) {
			endingScene.player.destroy();
			endingScene.player.stop();
			endingScene.player = null;
		}
		
		if(hintScene != null) {
			hintScene.destroy();
			hintScene.stop();
			hintScene = null;
		}
		
		if(tutorialScene != null) {
			tutorialScene.destroy();
			tutorialScene.stop();
			tutorialScene = null;
		}
		
		if(backgroundScene != null) {
			backgroundScene.destroy();
			backgroundScene.stop();
			backgroundScene = null;
		}
		
		if(soundPool != null)
			soundPool.release();
		
		if(idleTimer != null) {
			idleTimer.cancel();
			idleTimer = null;
		}
		
		if(hintTimer != null) {
			hintTimer.cancel();
			hintTimer = null;
		}
		
		openingPackage = null;
		tutorialPackage = null;
	}
	
	@Override
	public void destroy() {
		
		super.destroy();
		
		if(hintScene != null)
			hintScene.destroy();
		
		if(tutorialScene != null)
			tutorialScene.destroy();
		
		// Both layers are hidden, made unclickable and emptied after the sub-players are
		// destroyed.
		stage.sceneMain.setActive(false);
		stage.sceneMain.setClickable(false);
		
		stage.sceneTutorial.setActive(false);
		stage.sceneTutorial.setClickable(false);
		
		stage.sceneMain.clearChildren();
		stage.sceneTutorial.clearChildren();
		
		if(soundPool != null)
			soundPool.release();
	}
}
