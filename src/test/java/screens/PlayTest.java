/*
 * Plays the game through touches and frames. The helpers seed the random generator, start a mode,
 * and find a fruit on screen by projecting its bounds through the game's perspective camera. They
 * then swipe through it, running one frame after each touch. Other helpers rewrite fruit angles to
 * keep fruits aloft or to drop them. The tests cover scoring, combos, the knife, the heart, lives,
 * watches in the time mode, pause, game over with its name dialog, the swipe trail and the music.
 */
package screens;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.MotionEvent;
import android.widget.EditText;

import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.elvodex.SwipeHandler;
import com.google.android.gms.ads.InterstitialAd;
import com.pelvonia.ninjaballone.R;

import java.util.function.IntPredicate;

import legacy.GamePrefs;
import list.Normal_Fruit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayTest extends GameOnPhone {
	/**
	 * Types 0 to 8 are the fruits that have a smashed model in Fruits; as used below, 9 and 10 are
	 * the watches, 11 the knife and 12 the heart.
	 */
	static final IntPredicate FRUIT = t -> t <= 8;

	GamePlay play(boolean classic) {
		// A fixed seed makes the launched fruits repeat from run to run.
		MathUtils.random.setSeed(7);
		// A running phone is reused, so a test can change settings on the menu before play starts.
		if (phone == null)
			launch();
		tap(400, 63); // play
		tap(classic ? 164 : 378, 82);
		assertEquals("GamePlay", phone.screen());
		return game.gamePlay;
	}

	/** The display point of a fruit of one of the given types that is well on screen, or null. */
	float[] aim(GamePlay gp, IntPredicate types, Normal_Fruit only) throws Exception {
		PerspectiveCamera camera = (PerspectiveCamera) field(gp, "persCamera");
		for (Normal_Fruit nf : gp.normalFruitList) {
			if (!types.test(nf.type) || only != null && nf != only)
				continue;
			// The bounding box centre is projected to display pixels. project counts y from the
			// bottom, hence 480 - v.y. The 60-pixel margin keeps the fruit well inside the 800x480
			// display, and the third value is the fruit's list index.
			Rectangle r = nf.polygon.getBoundingRectangle();
			Vector3 v = camera.project(new Vector3(r.x + r.width / 2, r.y + r.height / 2, 0));
			if (v.x > 60 && v.x < 740 && v.y > 60 && v.y < 420)
				return new float[] { v.x, 480 - v.y, gp.normalFruitList.indexOf(nf) };
		}
		return null;
	}

	/** Swipes through one fruit of the given types, or through two when pair is set. */
	boolean cut(GamePlay gp, IntPredicate types, boolean pair) throws Exception {
		float[] a = phone.onGl(() -> aim(gp, types, null));
		if (a == null)
			return false;
		Normal_Fruit first = gp.normalFruitList.get((int) a[2]);
		// Presses 150 pixels to the side, toward the middle: a fruit at x 500 gets a press at 350,
		// and one at 300 a press at 450. The move that follows then crosses the fruit.
		phone.touch(MotionEvent.ACTION_DOWN, a[0] > 400 ? a[0] - 150 : a[0] + 150, a[1]);
		phone.frames(1);
		// The fruit has moved during the frame, so it is aimed again, and only that same fruit.
		a = phone.onGl(() -> aim(gp, types, first));
		if (a != null) {
			phone.touch(MotionEvent.ACTION_MOVE, a[0], a[1]);
			phone.frames(1);
		}
		float[] b = pair ? phone.onGl(() -> aim(gp, types, null)) : null;
		if (b != null) {
			phone.touch(MotionEvent.ACTION_MOVE, b[0], b[1]);
			phone.frames(1);
		}
		// The finger is released away from the fruits. The result is true only if every intended
		// fruit was still on screen to move through.
		phone.touch(MotionEvent.ACTION_UP, 400, 240);
		phone.frames(1);
		return a != null && (!pair || b != null);
	}

	/** Cuts fruits, so that none is missed, until the condition holds. */
	void cutUntil(GamePlay gp, java.util.concurrent.Callable<Boolean> done, float seconds) throws Exception {
		// The deadline is wall-clock time. Each round either cuts a fruit or runs a frame, so the
		// game keeps moving while the condition is polled.
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (!phone.onGl(done)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			if (!cut(gp, FRUIT, false))
				phone.frames(1);
		}
	}

	int lives(GamePlay gp) {
		return (Integer) field(gp, "lifeCounter");
	}

	@Test
	public void classicModeCutsCombosKnifeHeartAndGameOver() throws Exception {
		GamePlay gp = play(true);
		phone.until(() -> aim(gp, FRUIT, null) != null, 20);
		int sounds = phone.sounds();
		assertTrue(cut(gp, FRUIT, false));
		assertFalse(gp.smashedFruitsList.isEmpty());
		// Each smashed fruit is worth 100, so one swipe through one fruit leaves the score at 100
		// times the smashed list's size.
		assertEquals(100 * gp.smashedFruitsList.size(), gp.score);
		assertTrue(phone.sounds() > sounds);
		phone.frames(3);
		// Three frames later, the smashed fruit has at least two piece instances, a second piece
		// position and a splash position.
		assertTrue(gp.smashedFruitsList.get(0).smashedInstances.size() >= 2);
		assertNotNull(gp.smashedFruitsList.get(0).piecePos[1]);
		assertNotNull(gp.smashedFruitsList.get(0).splashPos);

		// Pair swipes are tried until one counts as a combo, with 0.3 seconds between tries.
		while (gp.gameCombo == 0) {
			phone.until(() -> gp.normalFruitList.stream().filter(f -> FRUIT.test(f.type)).count() >= 2, 20);
			cut(gp, FRUIT, true);
			phone.seconds(0.3f);
		}
		assertEquals(1, gp.gameCombo);

		// lifeCounter counts lives lost: cutting the knife raises it to 1, the heart lowers it,
		// and 3 ends the game. Cutting regular fruits keeps any from being missed while waiting
		// for a knife.
		cutUntil(gp, () -> lives(gp) == 0 && aimOk(gp, 11), 30);
		// Knives are cut until isSetBatcher is set, waiting for another knife whenever a cut
		// misses.
		while (!(Boolean) field(gp, "isSetBatcher"))
			if (!cut(gp, t -> t == 11, false))
				cutUntil(gp, () -> aimOk(gp, 11), 20);
		assertEquals(1, lives(gp));
		assertTrue((Boolean) field(gp, "isSetBatcher"));
		int lost = lives(gp);
		// Up to five tries at cutting a heart, with hold keeping fruits and hearts aloft so no
		// miss adds a lost life meanwhile.
		for (int tries = 0; tries < 5 && lives(gp) == lost; tries++) {
			phone.until(() -> hold(gp) && aimOk(gp, 12), 30);
			cut(gp, t -> t == 12, false);
		}
		assertEquals(lost - 1, lives(gp));

		// With nothing cut any more, misses take the count to 3 and end the game.
		phone.until(() -> lives(gp) == 3, 30);
		assertTrue((Boolean) field(gp, "gameOverBool"));
		phone.until(() -> "GameOver".equals(phone.screen()), 10);
	}

	/** Sends each regular fruit and heart that is past its top back up, so that none is missed. */
	boolean hold(GamePlay gp) {
		for (Normal_Fruit nf : gp.normalFruitList)
			if ((FRUIT.test(nf.type) || nf.type == 12) && nf.angle > 150)
				nf.angle = 30;
		// Always true, so it can serve as an until condition that is applied at every poll.
		return true;
	}

	boolean aimOk(GamePlay gp, int type) {
		try {
			return aim(gp, t -> t == type, null) != null;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void timeModeCountsDownWatchesChangeItAndTimeOutEndsIt() throws Exception {
		GamePlay gp = play(false);
		// startDelta past 3.5 marks the start of play; 2.5 seconds later the count must be between
		// 86 and 88.
		phone.until(() -> game.startDelta > 3.5f, 20);
		phone.seconds(2.5f);
		int count = (Integer) field(gp, "timeCount");
		assertTrue(count <= 88 && count >= 86);
		// Just after a tick, so that the cut lands before the next one.
		phone.until(() -> (aimOk(gp, 9) || aimOk(gp, 10)) && (Float) field(gp, "timeSub") - game.deltaTime > 0.7f, 40);
		int watch = phone.onGl(() -> aimOk(gp, 9)) ? 9 : 10;
		int before = phone.onGl(() -> (Integer) field(gp, "timeCount"));
		cut(gp, t -> t == watch, false);
		phone.until(() -> (Integer) field(gp, "timeCount") != before, 3);
		// One tick passes during the wait, then the watch adds or takes 5. From 80, watch 9 gives
		// 84 and watch 10 gives 74.
		assertEquals(before - 1 + (watch == 9 ? 5 : -5), field(gp, "timeCount"));
		// The count then runs out within 100 seconds and game over follows.
		phone.until(() -> (Boolean) field(gp, "timeOutBool"), 100);
		phone.until(() -> "GameOver".equals(phone.screen()), 10);
	}

	@Test
	public void pauseResumeReplayAndQuit() throws Exception {
		GamePlay gp = play(true);
		phone.until(() -> !gp.normalFruitList.isEmpty(), 20);
		tap(33, 26); // pause
		assertTrue(game.pauseScreen.isPuase);
		// While paused, the first fruit's angle stays the same over five frames; after resume it
		// changes.
		float y = phone.onGl(() -> gp.normalFruitList.get(0).angle);
		phone.frames(5);
		assertEquals(y, phone.onGl(() -> gp.normalFruitList.get(0).angle), 0);
		// Button centres come from where the overlay draws its pictures, so a layout change moves
		// the taps with it.
		float[] resume = drawnAt("resume");
		tap(resume[0], resume[1]);
		assertFalse(game.pauseScreen.isPuase);
		assertSame(gp, game.gamePlay);
		phone.frames(5);
		assertNotEquals(y, phone.onGl(() -> gp.normalFruitList.get(0).angle), 0);
		// Back during play opens the same pause overlay.
		phone.back(0);
		assertTrue(game.pauseScreen.isPuase);
		float[] replay = drawnAt("replay");
		tap(replay[0], replay[1]);
		// Replay builds a new GamePlay in the same mode and closes the overlay.
		assertNotSame(gp, game.gamePlay);
		assertEquals("GamePlay", phone.screen());
		assertTrue(game.loadassets.isClassicMode);
		assertFalse(game.pauseScreen.isPuase);
		tap(33, 26);
		tap(300, 143); // quit
		assertEquals("StartOptionScreen", phone.screen());
		// After two frames on the start options screen, the menu music plays and the gameplay
		// music has stopped.
		phone.frames(2);
		assertTrue(SoundAssets.bgMusic.isPlaying());
		assertFalse(SoundAssets.gamePlayMusic.isPlaying());
	}

	/** The centre of the pause overlay's button that shows the named picture. */
	float[] drawnAt(String region) {
		return phone.onGl(() -> {
			float[][] at = new float[1][];
			// A batch that records instead of drawing: begin and end do nothing, and the
			// five-argument draw keeps the centre of the named region in world coordinates, as tap
			// expects. The last match wins.
			SpriteBatch record = new SpriteBatch() {
				@Override
				public void begin() {
				}

				@Override
				public void end() {
				}

				@Override
				public void draw(TextureRegion r, float x, float y, float w, float h) {
					if (region.equals(((AtlasRegion) r).name))
						at[0] = new float[] { x + w / 2, y + h / 2 };
				}
			};
			game.pauseScreen.drawImages(record);
			// The recorder is made on every call, so it is disposed straight away.
			record.dispose();
			return at[0];
		});
	}

	/** Sends two regular fruits below the miss line in the next frame, and the rest back up. */
	boolean dropTwo(GamePlay gp) {
		// Returns false while fewer than two regular fruits are out, so until keeps polling.
		if (gp.normalFruitList.stream().filter(f -> FRUIT.test(f.type)).count() < 2)
			return false;
		int dropped = 0;
		for (Normal_Fruit nf : gp.normalFruitList)
			nf.angle = FRUIT.test(nf.type) && dropped++ < 2 ? 269 : 30;
		return true;
	}

	@Test
	public void twoMissesInOneFrameAfterTwoLostLivesEndClassicMode() {
		GamePlay gp = play(true);
		phone.until(() -> dropTwo(gp), 20);
		phone.frames(2);
		// The first two misses cost two lives. The next pair costs only one more, since the count
		// stops at 3 and ends the game.
		assertEquals(2, lives(gp));
		phone.until(() -> dropTwo(gp), 20);
		phone.frames(2);
		assertEquals(3, lives(gp));
		assertTrue((Boolean) field(gp, "gameOverBool"));
		phone.until(() -> "GameOver".equals(phone.screen()), 10);
	}

	/**
	 * Plays the current game until the score shows the given number of cuts, lets the rest fall,
	 * and returns once the game over screen has checked the score.
	 */
	GamePlay gameOver(int cuts) throws Exception {
		GamePlay gp = game.gamePlay;
		phone.until(() -> "GamePlay".equals(phone.screen()), 10);
		for (int i = 0; i < cuts;) {
			phone.until(() -> aim(gp, FRUIT, null) != null, 20);
			if (cut(gp, FRUIT, false))
				i = gp.score / 100;
		}
		phone.until(() -> "GameOver".equals(phone.screen()), 40);
		Object over = field(game, "screen");
		phone.until(() -> (Boolean) field(over, "isScoreChecked"), 10);
		phone.frames(2);
		return gp;
	}

	@Test
	public void gameOverAsksANameOnlyForANewBest() throws Exception {
		play(true);
		InterstitialAd ad = (InterstitialAd) field(phone.activity, "interstitial");
		// The first score is a new best, so the name dialog opens; exit stores it under the
		// default name.
		int best = gameOver(2).score;
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.exit).performClick();
		assertEquals(best, GamePrefs.getScoreClassic());
		assertEquals("noname", GamePrefs.getNameClassic());

		tap(417, 79); // restart
		// Restart shows the interstitial once.
		assertEquals(1, ad.shows);
		gameOver(1);
		// One cut stays below the best, so no new dialog appears and the latest is still the old
		// one.
		assertSame(dialog, ShadowDialog.getLatestDialog());

		tap(417, 79);
		// One cut more than the best makes a new best.
		int newBest = gameOver(best / 100 + 1).score;
		dialog = ShadowDialog.getLatestDialog();
		EditText name = dialog.findViewById(R.id.loginedit);
		// The field keeps only letters and at most ten: the digit and the space are dropped, and
		// the last append is cut after its g.
		name.append("Anna");
		name.append("7");
		name.append(" ");
		name.append("bcdefghijk");
		assertEquals("Annabcdefg", name.getText().toString());
		dialog.findViewById(R.id.submit).performClick();
		assertEquals(newBest, GamePrefs.getScoreClassic());
		assertEquals("Annabcdefg", GamePrefs.getNameClassic());

		// Home leads to the start options; back then reaches the menu, and after its buttons slide
		// in, the cup shows the stored name upper-cased.
		tap(77, 81); // home
		assertEquals("StartOptionScreen", phone.screen());
		tap(28, 269);
		phone.seconds(1.5f);
		tap(24, 199); // cup
		assertEquals("ANNABCDEFG", field(field(game, "screen"), "nameClassic"));
	}

	@Test
	public void swipeTrailFollowsTheFinger() throws Exception {
		GamePlay gp = play(true);
		SwipeHandler swipe = gp.swipeHandler;
		// After the press come twelve moves from x 150 to 700, 50 pixels apart and one per frame.
		// The input list holds only ten points, so the earliest are dropped.
		phone.touch(MotionEvent.ACTION_DOWN, 100, 300);
		phone.frames(1);
		for (int i = 1; i <= 12; i++) {
			phone.touch(MotionEvent.ACTION_MOVE, 100 + i * 50, 300);
			phone.frames(1);
		}
		assertTrue(swipe.isDrawing);
		assertEquals(10, swipe.input().size);
		Vector2 last = phone.onGl(() -> swipe.path().peek().cpy());
		// Display x 700 maps to 700 * width / 800 world units, which is 420 when the world is 480
		// wide.
		assertEquals(700 * game.width / 800, last.x, 0.5f);
		// Corner cutting adds points, so the resolved path has more than two.
		assertTrue(phone.onGl(() -> swipe.path().size) > 2);
		phone.touch(MotionEvent.ACTION_UP, 700, 300);
		phone.frames(1);
		// Lifting the finger ends the trail.
		assertFalse(swipe.isDrawing);
	}

	@Test
	public void musicFollowsPlayTheSettingsAndTheActivity() throws Exception {
		launch();
		tap(238, 62); // setting
		// Sound is turned off in settings before play starts, since play() reuses this phone.
		tap(185, 110); // sound off
		tap(238, 62);
		GamePlay gp = play(true);
		assertFalse(SoundAssets.bgMusic.isPlaying());
		assertTrue(SoundAssets.gamePlayMusic.isPlaying());
		phone.until(() -> aim(gp, FRUIT, null) != null, 20);
		int sounds = phone.sounds();
		assertTrue(cut(gp, FRUIT, false));
		// With sound off, a cut plays nothing.
		assertEquals(sounds, phone.sounds());

		// Pausing the activity stops the gameplay music, and resuming during play restarts neither
		// track.
		phone.controller.pause();
		assertFalse(SoundAssets.gamePlayMusic.isPlaying());
		phone.controller.resume();
		phone.frames(3);
		assertFalse(SoundAssets.gamePlayMusic.isPlaying() || SoundAssets.bgMusic.isPlaying());

		phone.until(() -> "GameOver".equals(phone.screen()), 40);
		tap(77, 81); // home
		tap(28, 269); // back to the menu
		// On the menu, pausing stops the menu music, and after a resume it plays again within
		// three frames.
		phone.controller.pause();
		assertFalse(SoundAssets.bgMusic.isPlaying());
		phone.controller.resume();
		phone.frames(3);
		assertTrue(SoundAssets.bgMusic.isPlaying());
	}
}
