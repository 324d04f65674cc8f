/*
 * Tests the sticker-book engine end to end. A StickerController loads a package and moves between
 * its pages, and a StickerPackage reads the project and entries from a .pln file. A BookPlayer
 * lays out a page on a SceneManager, runs its actions, and moves, fades or scales sprites through
 * tweens. The helper pln builds small packages in the app's files folder, and page wraps one in a
 * player. Time comes from the main looper's clock, so tests advance it with ShadowLooper and call
 * updateMoveTweens themselves, because no render loop runs.
 */
package net.selrorel.engine.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.selrorel.engine.NSTActivity;
import net.selrorel.engine.SceneManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "net.selrorel.") // the page's times follow the looper's clock
public class StickerControllerTest {
	/**
	 * This test uses the bundled opening.pln, which has three pages.
	 */
	@Test public void loadsThePackageMovesBetweenPagesAndShowsOne() {
		NSTActivity activity = Robolectric.buildActivity(NSTActivity.class).create().get();
		StickerController controller = new StickerController(activity, "opening.pln", null);
		assertEquals(3, controller.getProject().pageCount);
		// Only indices 0 to 2 are allowed; both 3 and -1 are refused.
		assertTrue(controller.isPageAllowed(2));
		assertFalse(controller.isPageAllowed(3));
		assertFalse(controller.isPageAllowed(-1));

		// Moves stop at the first and the last page.
		controller.previousPage();
		assertEquals(0, controller.getPageIndex());
		// Three steps forward from page 0 end at page 2. The step back after this leaves page 1 as
		// the page shown.
		for (int i = 0; i < 3; i++)
			controller.nextPage();
		assertEquals(2, controller.getPageIndex());
		controller.previousPage();

		SceneManager scene = new SceneManager(activity, activity.getResources(), 720, 1280, null);
		controller.setSceneManager(scene);
		// A plain View is enough for onViewReady to lay out page 1 in the scene: it has an
		// "ending" sprite and no "title" sprite.
		controller.onViewReady(new View(activity));
		assertNotNull(scene.findSprite("ending"));
		assertNull(scene.findSprite("title"));
		assertTrue(scene.sceneMain.getActive());
		controller.release();
	}

	/** A page on an activity's surface, as the README's engine example shows one. */
	@Test public void aPageShowsOnTheSurfacesFramesWithItsMusicAndSounds() throws Exception {
		// Every media source reports 60 s with no preparation delay, so players prepare at once.
		// Each player created is recorded, so the test can count those playing.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		List<MediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		NSTActivity activity = Robolectric.buildActivity(NSTActivity.class).setup().get();
		// initialize looks the package up by name in the files folder, so the stub is copied there
		// first.
		Files.copy(new File("stubs/patch-data/pln/pack1.pln").toPath(), new File(activity.getFilesDir(), "pack1.pln").toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		StickerController controller = new StickerController(activity, "opening.pln", null);
		controller.getProject().initialize("pack1.pln", null, true);
		SceneManager scene = new SceneManager(activity, activity.getResources(), 720, 1280, activity.surface);
		activity.surface.setViewManager(scene);
		activity.layout.addView(activity.surface);
		controller.setSceneManager(scene);
		controller.onViewReady(activity.surface);
		// The background's load action has not run yet just after onViewReady.
		assertFalse(scene.findSprite("bg").getActive());

		// the page's load actions: the background and its music at once, the voice a second later
		for (int t = 0; t < 1500; t += 30) {
			// Advances 1500 ms of looper time in 30 ms steps, long enough for the actions due at
			// once and the one due after a second.
			ShadowLooper.idleMainLooper(30, TimeUnit.MILLISECONDS);
			Thread.sleep(2); // the voice loads on a thread of its own
		}
		assertTrue(scene.findSprite("bg").getActive());
		assertTrue(controller.getProject().mediaPlayer.isPlaying());
		// Two players play: the project's music player and one more.
		assertEquals(2, players.stream().filter(MediaPlayer::isPlaying).count());
		// release stops the music and drops the project's player.
		controller.release();
		assertNull(controller.getProject().mediaPlayer);
	}

	/** Writes a package as StickerPackage.openPackage reads it, of names and their data in turn. */
	static void pln(File file, Object... entries) throws Exception {
		// The header is 8 bytes plus 72 per argument. One name and one data array take 144 bytes:
		// a name padded or cut to 128 bytes, then two 8-byte little-endian longs for the offset
		// and the length. For two entries that is 8 + 4 * 72 = 296 bytes.
		ByteBuffer head = ByteBuffer.allocate(8 + 72 * entries.length).order(ByteOrder.LITTLE_ENDIAN);
		// The first int is the number of entries, half the argument count.
		head.putInt(entries.length / 2).putInt(1);
		// at is the offset from the start of the data area: the running sum of the earlier
		// entries' lengths. With data of 10 and 4 bytes the offsets are 0 and 10.
		for (int i = 0, at = 0; i < entries.length; at += ((byte[]) entries[i + 1]).length, i += 2)
			head.put(Arrays.copyOf(((String) entries[i]).getBytes(), 128)).putLong(at).putLong(((byte[]) entries[i + 1]).length);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(head.array());
			// The data arrays follow the header in the same order, back to back, matching the
			// offsets written above.
			for (int i = 1; i < entries.length; i += 2)
				out.write((byte[]) entries[i]);
		}
	}

	/**
	 * The project header each built package starts with: one page and its name. Single quotes are
	 * turned into double quotes before use, so no value here may contain an apostrophe.
	 */
	static final String INFO = "{'page':'-1','ProjectName':'t','ScreenWidth':720,'ScreenHeight':1280,'ScreenDirection':'sero',"
			+ "'PageCount':1,'ContentPageNo':'','MetaString':'','PageName':['표지']}";

	@Test public void aPackagesProjectKeepsItsTextAndWhatIsMissingGivesNothing() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The page holds one image whose meta is non-ASCII; it is written as UTF-8 and must come
		// back unchanged.
		String project = ("[" + INFO + ",{'page':'0','data':[{'oid':'a','type':'image','meta':'lang:한국어'}]}]").replace('\'', '"');
		pln(new File(app.getFilesDir(), "k.pln"), "project_raw.json", project.getBytes(StandardCharsets.UTF_8));
		StickerPackage book = new StickerPackage(app);
		book.initialize("k.pln", null, true);
		assertEquals("lang:한국어", book.getPageData(0).getJSONObject(0).getString("meta"));
		// the project has no HasThumnbnail
		assertTrue(book.hasThumbnail);
		assertEquals("표지", book.pageNames[0]);
		// The package has no thumbnail entry, and page 0 gives null rather than an error.
		assertNull(book.getThumbnail(0));

		// a package without a project, and one that isn't there, have no pages
		pln(new File(app.getFilesDir(), "e.pln"), "a.png", new byte[1]);
		// e.pln holds an entry but no project_raw.json, and none.pln does not exist; both load
		// without throwing and report zero pages.
		for (String name : new String[] {"e.pln", "none.pln"}) {
			book = new StickerPackage(app);
			book.initialize(name, null, true);
			assertEquals(0, book.pageCount);
		}
	}

	/** Page 0 of a package of its own: actor 7 with a click event, and music actions. */
	static BookPlayer page(SceneManager scene) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		StickerPackage opening = new StickerPackage(app);
		// Opened only to borrow title.png, so that t.png in the built package is an image that
		// decodes.
		opening.initialize("opening.pln", null, false);
		// Actor 7 is a 100 x 100 image at 0,0. touch fires on a click of 7. 4_Play has no actions
		// listed. stop stops the music, and other asks for none.mp3, which is not in the package.
		String project = ("[" + INFO + ",{'page':'0','data':["
				+ "{'oid':'7','type':'image','data':'t.png','x':0,'y':0,'width':100,'height':100,'z':1,'alpha':1},"
				+ "{'aid':'touch','event':'click#7','delay':0},{'aid':'4_Play','event':''},"
				+ "{'aid':'stop','event':'','actions':[{'action':'bgmstop'}]},"
				+ "{'aid':'other','event':'','actions':[{'action':'bgmplay','mp3':'none.mp3'}]}]}]").replace('\'', '"');
		// The package also carries a 16-byte all-zero mp3 entry; the media info provider set by
		// the calling test decides how players treat it.
		pln(new File(app.getFilesDir(), "p.pln"), "project_raw.json", project.getBytes(StandardCharsets.UTF_8),
				"t.png", opening.readEntry("title.png"), "fongsong1_demo111110.mp3", new byte[16]);
		StickerPackage book = new StickerPackage(app);
		book.initialize("p.pln", null, true);
		BookPlayer player = new BookPlayer(app, scene, null);
		// The player adds the page's sprites to the scene's main layer.
		player.setSpriteLayer(scene.sceneMain);
		player.preparePage(book, 0);
		return player;
	}

	@Test public void aPagesClickTargetTakesTouchesAndItsMusicPlaysAgainAfterAStop() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// players as on a device: a stopped one doesn't start again, a released one throws
		ShadowMediaPlayer.setCreateListener((p, shadow) -> shadow.setInvalidStateBehavior(InvalidStateBehavior.EMULATE));
		Context app = RuntimeEnvironment.getApplication();
		SceneManager scene = new SceneManager(app, app.getResources(), 720, 1280, null);
		BookPlayer player = page(scene);
		// 10,10 lies inside actor 7's 100 x 100 box at 0,0.
		assertTrue(scene.findSprite("7").hitTest(10, 10));
		player.bringActorToFront(7); // found by its number

		player.dispatchAid("4_Play");
		assertTrue(player.book.mediaPlayer.isPlaying());
		// stopped, then played again; a missing mp3, then the one before again
		for (String aid : new String[] {"stop", "other"}) {
			player.dispatchAid(aid);
			player.dispatchAid("4_Play");
			assertTrue(aid, player.book.mediaPlayer.isPlaying());
		}
	}

	@Test public void movesFollowTheirPointsInTheirTime() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		SceneManager scene = new SceneManager(app, app.getResources(), 720, 1280, null);
		BookPlayer player = page(scene);
		// two points in 2 s: 100 at 1 s, 200 at 2 s
		player.runAction(new JSONObject("{'aid':'m','target':['7'],'duration':2,"
				+ "'actions':[{'action':'absmove','curve':'','x':[100,200],'y':[0,0]}]}"));
		// The two points share 2 s, 1 s each. At 500 ms the sprite is halfway from 0 to 100, so
		// 50, allowing 1 for rounding.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		player.updateMoveTweens();
		assertEquals(50, scene.findSprite("7").getLeft(), 1);
		// 2100 ms have now passed, past the end, so the sprite rests on the last point, 200.
		ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
		player.updateMoveTweens();
		assertEquals(200, scene.findSprite("7").getLeft(), 0);

		// of two moves in 1 s the later one is kept, and it takes that second too
		player.runAction(new JSONObject("{'aid':'n','target':['7'],'duration':1,'actions':["
				+ "{'action':'move','curve':'','x':[100],'y':[0]},{'action':'absmove','curve':'','x':[400],'y':[0]}]}"));
		// Only the absmove to 400 runs, over the full second. Halfway from 200 to 400 is 300.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		player.updateMoveTweens();
		assertEquals(300, scene.findSprite("7").getLeft(), 1);

		// a new move replaces a longer path whole: none of its later points pull the sprite back
		player.runAction(new JSONObject("{'aid':'p','target':['7'],'duration':3,"
				+ "'actions':[{'action':'absmove','curve':'','x':[500,600,700],'y':[0,0,0]}]}"));
		player.runAction(new JSONObject("{'aid':'q','target':['7'],'duration':1,"
				+ "'actions':[{'action':'absmove','curve':'','x':[0],'y':[0]}]}"));
		// After 1.2 s, q's one-second move to 0 is over. The further 300 ms show that p's points
		// at 500, 600 and 700 do not resume.
		ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
		player.updateMoveTweens();
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		player.updateMoveTweens();
		assertEquals(0, scene.findSprite("7").getLeft(), 0);
	}

	@Test public void tweensRunFromTheirStartToTheirEnd() {
		// At 950 of 1000 ms the fade already reports its end value, 255.
		assertEquals(255, new FadeTween(null, 0, 255, 0, 1000).alphaAt(950));
		ScaleTween grow = new ScaleTween(null, 3f, 2f, 0, 1000);
		// Both results fit a linear run from scale 1 at time 0: halfway to 3 is 2 and halfway to 2
		// is 1.5.
		assertEquals(2f, grow.scaleXAt(500), 0.001f);
		assertEquals(1.5f, grow.scaleYAt(500), 0.001f);
	}
}
