/*
 * Shows end-of-round results: the final score and combo count up digit by digit, beside the high
 * score for the current mode. init copies the score, combo and game.deltaTime from game.
 * drawImages advances the counters each frame and, once both have finished, asks once for a name
 * if the score beats the saved best. update reads touch; a tap on restart goes to a fresh GamePlay
 * and a tap on home goes to StartOptionScreen, each followed by an interstitial request.
 */
package screens;

import base.Game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Rectangle;

import legacy.GamePrefs;

public class GameOver extends AbstractScreen {

	/**
	 * scoreCount holds the digit images score0 to score9, indexed by digit value.
	 */
	private AtlasRegion gameOverBg, gameOverScreen, home, restart,
			scoreCount[] = new AtlasRegion[10];
	private Rectangle homeRect = new Rectangle(),
			restartRect = new Rectangle(); 
	private int gameScore, highScoreClassic, highScoreTime, gameCombo;
	/**
	 * Time threshold for the next combo step, compared against game.deltaTime.
	 */
	private float deltatime;
	/**
	 * Set after the high-score check runs, so enterName is requested at most once.
	 */
	private boolean isScoreChecked;
	private int shownScore, shownCombo;

	public GameOver(Game game) {

		super(game);

	}

	@Override
	protected void loadAssets() {

		load("gameoverpack");
	}

	@Override
	protected void declareAssets() {

		get("gameoverpack");
		gameOverBg = image("gameoverbg");
		gameOverScreen = image("gameoverscreen");
		restart = image("restart");
		home = image("home");
		for (int i = 0; i < 10; i++) {
			scoreCount[i] = image("score" + i);
		}
	}

	@Override
	protected void tweenStart() {
		
		
		
	}
	@Override
	protected void init() {

		homeRect.set(width / 9f, height / 5f, getWidth(home), getHeight(home));
		restartRect.set(width / 1.22f, height / 5.2f, getWidth(restart),
				getHeight(restart));

		gameScore = game.gamePlay.score;
		gameCombo = game.gamePlay.gameCombo;
		deltatime = game.deltaTime;
		// Both hold this round's score; drawImages shows it only when it beats the saved best for
		// the mode.
		highScoreClassic = gameScore;
		highScoreTime = gameScore;

	}

	@Override
	protected void update() {

		touch();
		checkTouch();

	}

	@Override
	protected void checkTouch() {

		setNewScreen();
	}

	@Override
	protected void drawImages(SpriteBatch bat) {

		bat.draw(gameOverBg, 0, 0, width, height);
		bat.draw(gameOverScreen, width / 12f, height / 8f,
				getWidth(gameOverScreen), getHeight(gameOverScreen));
		bat.draw(home, homeRect.x, homeRect.y, homeRect.width, homeRect.height);
		bat.draw(restart, restartRect.x, restartRect.y, restartRect.width,
				restartRect.height);
		drawScore(bat);
		drawCombo(bat);
		// Once the counters have finished, ask for a name if the score beats the stored high score
		if (!isScoreChecked && shownScore == gameScore && shownCombo == gameCombo) {
			if (game.loadassets.isClassicMode) {
				// Compares against the saved best for the active mode; enterName receives the mode
				// flag and the score.
				if (GamePrefs.getScoreClassic()<gameScore)
				game.fruitAndroid.enterName(game.loadassets.isClassicMode,
						gameScore);
			} else {
				if (GamePrefs.getScoreTime()<gameScore)
				game.fruitAndroid.enterName(game.loadassets.isClassicMode,
						gameScore);
			}
			isScoreChecked = true;
		}

		// Shows this round's score if it beats the saved best for the mode, otherwise the saved
		// best, at the same spot.
		if (game.loadassets.isClassicMode) {
			if (GamePrefs.getScoreClassic()<highScoreClassic){
			String str = String.valueOf(highScoreClassic);
			int length = str.length();
			for (int c = 0; c < length; c++) {
				// Subtracting 48, the code of '0', turns each digit character into its scoreCount
				// index, which assumes a non-negative value; each digit sits 15 units right of the
				// one before.
				bat.draw(scoreCount[str.charAt(c) - 48], c * 15 + width / 2.30f,
						height / 4.3f, getWidth(scoreCount[0]), getHeight(scoreCount[0]));
			}
		}else{
		 String str = String.valueOf(GamePrefs.getScoreClassic());

			int length = str.length();
			for (int c = 0; c < length; c++) {
				bat.draw(scoreCount[str.charAt(c) - 48], c * 15 + width / 2.30f,
						height / 4.3f, getWidth(scoreCount[0]), getHeight(scoreCount[0]));
			}
		}
		} else {
			if (GamePrefs.getScoreTime()<highScoreTime){
			String str = String.valueOf(highScoreTime);
			int length = str.length();
			
			for (int c = 0; c < length; c++) {
				bat.draw(scoreCount[str.charAt(c) - 48], c * 15 + width / 2.30f,
						height / 4.3f,  getWidth(scoreCount[0]), getHeight(scoreCount[0]));
			}
		}
			else
			{
				String str = String.valueOf(GamePrefs.getScoreTime());
				int length = str.length();
				for (int c = 0; c < length; c++) {
					bat.draw(scoreCount[str.charAt(c) - 48], c * 15 + width / 2.30f,
							height / 4.3f,  getWidth(scoreCount[0]), getHeight(scoreCount[0]));
				}
				
				
				
			}
		}

	}

	private void drawCombo(SpriteBatch bat) {

		// Steps only once game.deltaTime has passed the threshold, then sets the threshold 0.07
		// beyond it, so a combo of 5 needs five such intervals to show in full.
		if (shownCombo < gameCombo && deltatime < game.deltaTime) {
			shownCombo++;
			deltatime = game.deltaTime + 0.07f;
		}
		String str = String.valueOf(shownCombo);
		int length = str.length();
		for (int i = 0; i < length; i++) {
			bat.draw(scoreCount[str.charAt(i) - 48], i * 15 + width / 1.5f,
					height / 2.7f, getWidth(scoreCount[0]), getHeight(scoreCount[0]));
		}

	}

	private void drawScore(SpriteBatch bat) {

		if (shownScore < gameScore) {
			// Steps by a hundredth of the score, at least 1, capped at gameScore; a score of 250
			// rises by 2 per frame and ends after 125 frames, and a score of 50 rises by 1 per
			// frame and ends after 50.
			shownScore = Math.min(shownScore + Math.max(1, gameScore / 100), gameScore);
		}

		String str = String.valueOf(shownScore);
		int length = str.length();
		for (int c = 0; c < length; c++) {
			bat.draw(scoreCount[str.charAt(c) - 48], c * 15 + width / 4.1f,
					height / 2.7f, getWidth(scoreCount[0]), getHeight(scoreCount[0]));
		}

	}

	@Override
	protected void drawBounds() {

	}

	@Override
	protected void setNewScreen() {

		// Both buttons are tested in the same call, against the point touch set this frame; a tap
		// outside them does nothing.
		if (has(restartRect)) {
			SoundAssets.playClick();
			// Builds a new GamePlay and zeroes its score and combo, along with the loading timers
			// on game, before switching.
			game.gamePlay = new GamePlay(game);
			game.gamePlay.score = 0;
			game.loadingScreenDelta=0;
			game.startDelta=0;
			game.gamePlay.gameCombo = 0;
			shownCombo = 0;shownScore=0;
			// setNew unloads gameoverpack through disposed before the switch.
			setNew(game.gamePlay);
			game.fruitAndroid.showOrLoadInterstital();

		}if (has(homeRect)) {
			SoundAssets.playClick();
			game.startOptionScreen = new StartOptionScreen(game);
			shownCombo = 0;shownScore=0;
			game.loadingScreenDelta=0;
			game.startDelta=0;
			setNew(game.startOptionScreen);
			game.fruitAndroid.showOrLoadInterstital();
		}
	}

	@Override
	protected void paused() {

	}

	@Override
	protected void resumed() {

	}

	@Override
	protected void disposed() {

		unload("gameoverpack");
	}

	@Override
	public void backKey() {

	}

	@Override
	public void slide(int x, int y, int screenX, int screenY) {

	}

}
