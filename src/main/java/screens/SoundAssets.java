/*
 * Loads both music tracks and eleven effects from assets/sounds/<name>.wav into static fields when
 * constructed. The constructor must run before any static play, music or dispose method is called.
 * Effects go through play(), which reads Game.isSoundOn at each call, and the music methods read
 * Game.isMusicOn, so a settings change takes effect without reloading.
 */
package screens;

import base.Game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

/**
 * Loads the game's sounds and plays them: effects only while Game.isSoundOn, music only while
 * Game.isMusicOn.
 */
public class SoundAssets {

	public static Music bgMusic, gamePlayMusic;
	private static Sound click, button, gameOver, watch, alert, fruitJump, bananaCut, coconut, burst, ouch,
			timeUp;

	public SoundAssets() {
		bgMusic = music("menumusic");
		// Only the menu track loops; the gameplay track keeps its default looping setting.
		bgMusic.setLooping(true);
		gamePlayMusic = music("gameplaymusic");
		click = sound("click");
		button = sound("button");
		gameOver = sound("gameover");
		watch = sound("watch");
		alert = sound("alert");
		fruitJump = sound("fruitjump");
		bananaCut = sound("bananacut");
		coconut = sound("coconut");
		burst = sound("burst");
		ouch = sound("ouch");
		timeUp = sound("timeup");
	}

	private static Music music(String name) {
		return Gdx.audio.newMusic(Gdx.files.internal("assets/sounds/" + name + ".wav"));
	}

	private static Sound sound(String name) {
		return Gdx.audio.newSound(Gdx.files.internal("assets/sounds/" + name + ".wav"));
	}

	/**
	 * Sound off just skips the call; the effect stays loaded.
	 */
	private static void play(Sound sound) {
		if (Game.isSoundOn)
			sound.play();
	}

	/**
	 * Called every frame outside play: keeps the menu music going while music is on, and stops it
	 * when music is turned off.
	 */
	public static void playMusic() {
		if (!Game.isMusicOn)
			bgMusic.stop();
		else if (!bgMusic.isPlaying())
			bgMusic.play();
	}

	/**
	 * Unlike playMusic, this only starts the track and stops nothing when music is off.
	 */
	public static void gamePlayMusic() {
		if (Game.isMusicOn)
			gamePlayMusic.play();
	}

	public static void stopBgMusic() {
		bgMusic.stop();
	}

	public static void stopGamePlayMusic() {
		gamePlayMusic.stop();
	}

	/**
	 * Releases both tracks and all eleven effects, so no play or music method may be called after
	 * it.
	 */
	public static void dispose() {
		bgMusic.dispose();
		gamePlayMusic.dispose();
		for (Sound sound : new Sound[] { click, button, gameOver, watch, alert, fruitJump, bananaCut, coconut,
				burst, ouch, timeUp })
			sound.dispose();
	}

	public static void playClick() {
		play(click);
	}

	public static void playButtonSound() {
		play(button);
	}

	public static void playGameOver() {
		play(gameOver);
	}

	public static void playWatchSound() {
		play(watch);
	}

	public static void playAlertSound() {
		play(alert);
	}

	public static void playfruitJumpSound() {
		play(fruitJump);
	}

	public static void playBananaCutSound() {
		play(bananaCut);
	}

	public static void playCoconutSound() {
		play(coconut);
	}

	public static void playBurst() {
		play(burst);
	}

	public static void playOuch() {
		play(ouch);
	}

	public static void playTimeUpSound() {
		play(timeUp);
	}
}
