package screens;

import base.Game;

import java.security.Permission;

import org.junit.After;
import org.junit.Before;

import phone.Phone;

/**
 * Launches FruitWorld on the phone stand-in as a fresh process would, and taps at the game's own
 * world coordinates (480 wide, 288 high on the 800x480 display).
 */
abstract class GameOnPhone {
	Phone phone;
	Game game;

	@Before
	public void freshProcess() {
		GamePlay.gamePlayState = 0;
		Game.onPause = false;
	}

	@After
	public void stop() {
		if (phone != null)
			phone.close();
		System.setSecurityManager(null);
	}

	/** Launches the game and waits for the menu with its buttons slid in. */
	void launch() {
		phone = new Phone();
		phone.until(() -> "Menu".equals(phone.screen()), 60);
		game = (Game) phone.activity.getApplicationListener();
		phone.seconds(1.5f);
	}

	void tap(float x, float y) {
		phone.tap(x * Phone.WIDTH / game.width, Phone.HEIGHT - y * Phone.HEIGHT / game.height);
	}

	/** Makes System.exit throw instead of ending the test run. */
	static void trapExit() {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkPermission(Permission perm, Object context) {
			}
		});
	}

	static Object field(Object o, String name) {
		try {
			return Phone.field(o, name);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
