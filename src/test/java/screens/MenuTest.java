/*
 * Drives the menu and the screens it opens by tapping in the game's world coordinates. The tests
 * check screen names, stored preferences, the sound count, interstitial loads and shows, started
 * intents and toasts, and the camera. Each test launches the game afresh after GameOnPhone resets
 * the static game state, and reads private fields by reflection.
 */
package screens;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.content.Context;

import base.Game;

import com.badlogic.gdx.graphics.g3d.Model;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Arrays;

import legacy.GamePrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest extends GameOnPhone {

	@Test
	public void startShowsLoadingThenMenuWithModelsLoaded() {
		launch();
		// Screens are recorded in order, so loading must lead straight to the menu.
		assertEquals(Arrays.asList("Loading", "Menu"), phone.screens);
		// Asset manager queries run on the GL thread; the last file of the normal list and the
		// last of the smashed list show that both folders were queued.
		assertTrue(phone.onGl(() -> game.manager.isLoaded("assets/normalfruits/heart.g3db", Model.class)
				&& game.manager.isLoaded("assets/smashedfruits/coconutcrack.g3db", Model.class)));
		// No exception was recorded while launching.
		assertNull(phone.error());
	}

	@Test
	public void settingsToggleAndPersistSoundAndMusic() {
		launch();
		assertTrue(SoundAssets.bgMusic.isPlaying());
		// With the popup closed, this tap must leave the sound preference on.
		tap(185, 110); // where sound sits, with the popup closed
		assertTrue(GamePrefs.prefs.getBoolean("sound"));
		tap(238, 62); // setting
		tap(185, 110); // sound
		assertFalse(GamePrefs.prefs.getBoolean("sound"));
		// The preference changes on the tap, but the Game flag is checked only after two frames
		// have run.
		phone.frames(2);
		assertFalse(Game.isSoundOn);
		// Sounds played so far; with sound off, closing and reopening settings must add none.
		int played = phone.sounds();
		tap(238, 62); // setting closes, silently
		tap(238, 62);
		assertEquals(played, phone.sounds());
		tap(316, 110); // music
		phone.frames(2);
		assertFalse(GamePrefs.prefs.getBoolean("music"));
		assertFalse(SoundAssets.bgMusic.isPlaying());
		tap(185, 110);
		tap(316, 110);
		phone.frames(2);
		assertTrue(Game.isSoundOn && Game.isMusicOn && SoundAssets.bgMusic.isPlaying());
		// With sound back on, one tap adds exactly one played sound.
		tap(238, 62);
		assertEquals(played + 1, phone.sounds());
	}

	@Test
	public void aboutShowsAnAdAndBackGivesAFreshMenu() throws Exception {
		launch();
		// One interstitial is loaded at start; showing it on about is followed by a new load, so
		// loads goes from 1 to 2 while shows goes to 1.
		InterstitialAd ad = (InterstitialAd) field(phone.activity, "interstitial");
		assertEquals(1, ad.loads);
		Menu before = game.menu;
		tap(110, 66); // about
		assertTrue((Boolean) field(before, "isAbout"));
		assertEquals(1, ad.shows);
		assertEquals(2, ad.loads);
		tap(28, 269); // back
		// Back builds a new Menu rather than reusing the old one, so its about flag starts false.
		assertNotSame(before, game.menu);
		assertEquals("Menu", phone.screen());
		assertFalse((Boolean) field(game.menu, "isAbout"));
	}

	@Test
	public void exitPromptOpensOnHeldBackAndYesExits() throws Exception {
		launch();
		// From here System.exit throws, and the exception is reported through phone.error().
		trapExit();
		tap(380, 140); // yes, before the prompt: nothing
		// Holding back for 0.3 seconds opens the exit prompt.
		phone.back(0.3f);
		assertTrue((Boolean) field(game.menu, "isExitScreen"));
		tap(130, 133); // no
		assertFalse((Boolean) field(game.menu, "isExitScreen"));
		tap(380, 140);
		assertNull(phone.error());
		phone.back(0.3f);
		// Yes now calls exit, so the tap fails with an AssertionError, and the recorded error
		// carries status 0.
		try {
			tap(380, 140);
			fail("yes did not exit");
		} catch (AssertionError e) {
			assertEquals("exit 0", phone.error().getMessage());
		}
	}

	@Test
	public void storeAndShareIntentsOnlineAndAToastOffline() {
		launch();
		tap(40, 39); // more apps
		// Each online tap starts one activity, taken off the shadow's queue in order.
		Intent more = shadowOf(phone.activity).getNextStartedActivity();
		assertEquals("market://search?q=pub:SAMPLE+PUBLISHER", more.getDataString());
		tap(24, 267); // rate
		assertEquals("market://details?id=com.pelvonia.ninjaballone",
				shadowOf(phone.activity).getNextStartedActivity().getDataString());
		tap(453, 267); // share
		Intent chooser = shadowOf(phone.activity).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Fruit World", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.pelvonia.ninjaballone"));

		ConnectivityManager cm = (ConnectivityManager) phone.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, each of the three taps shows a toast instead of starting an
		// activity.
		shadowOf(cm).setActiveNetworkInfo(null);
		tap(40, 39);
		tap(24, 267);
		tap(453, 267);
		assertNull(shadowOf(phone.activity).getNextStartedActivity());
		assertEquals(3, ShadowToast.shownToastCount());
		assertEquals("Please enable wifi or data from settings", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void helpSlidesToPageTwoAndBack() {
		launch();
		tap(453, 199); // help
		assertEquals("HelpScreen", phone.screen());
		tap(441, 38); // next
		// Page two puts the camera at x 720, one 480-wide screen past the centre at 240. Waiting
		// for the exact value lets the slide finish before the next tap.
		phone.until(() -> game.camera.position.x == 720, 10);
		tap(441, 38); // the back button, now under the same spot
		phone.until(() -> game.camera.position.x == game.width / 2, 10);
		assertEquals("HelpScreen", phone.screen());
		tap(200, 150); // elsewhere
		assertEquals("Menu", phone.screen());
		tap(453, 199);
		tap(441, 38);
		phone.frames(5);
		// Back during the slide still returns to the menu and resets the camera to the centre.
		phone.back(0);
		assertEquals("Menu", phone.screen());
		assertEquals(game.width / 2, game.camera.position.x, 0);
	}

	@Test
	public void highScoresShowBothRecordsAndBackReturns() throws Exception {
		launch();
		// Scores go straight into the preferences; the screen reads them and shows the names
		// upper-cased.
		GamePrefs.setScoreClassic(700, "ann");
		GamePrefs.setScoreTime(300, "bob");
		tap(24, 199); // cup
		assertEquals("HighScoreScreen", phone.screen());
		Object screen = field(game, "screen");
		assertEquals(700, field(screen, "scoreClassic"));
		assertEquals("ANN", field(screen, "nameClassic"));
		assertEquals(300, field(screen, "scoreTime"));
		assertEquals("BOB", field(screen, "nameTime"));
		tap(300, 200); // empty space
		assertEquals("HighScoreScreen", phone.screen());
		tap(224, 28); // back
		assertEquals("Menu", phone.screen());
	}

	@Test
	public void startOptionsStartEachModeAndGoBack() {
		launch();
		tap(400, 63); // play
		assertEquals("StartOptionScreen", phone.screen());
		// A tap on empty space keeps the start options open.
		tap(240, 200); // empty space
		tap(28, 269); // back
		assertEquals("Menu", phone.screen());
		// Waits for the menu buttons to slide in again before play is tapped.
		phone.seconds(1);
		tap(400, 63);
		phone.back(0);
		assertEquals("Menu", phone.screen());
		phone.seconds(1);
		tap(400, 63);
		tap(164, 82); // classic
		assertEquals("GamePlay", phone.screen());
		// Classic sets the classic flag and leaves the time flag cleared.
		assertTrue(game.loadassets.isClassicMode && !game.loadassets.isTimeMode);
	}
}
