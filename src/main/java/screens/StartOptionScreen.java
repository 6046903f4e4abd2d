/*
 * Shows a mode-choice screen with a background and three images (back, classic mode, time mode),
 * whose touch rectangles are placed in init from the screen size. Each update runs touch, then
 * checkTouch (which calls setNewScreen), then polls the hardware back key. Back, by key or touch,
 * tweens the current menu's particle, builds a new Menu and switches to it. Either mode area
 * builds a new GamePlay, sets the matching mode flag and switches to it.
 */
package screens;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Linear;

import base.Game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;

import tween.Particle;
import tween.TweenParticle;

public class StartOptionScreen extends AbstractScreen{
	
	private Rectangle backRect = new Rectangle();
	private Rectangle classicModeRect = new Rectangle();
	private Rectangle timeModeRect = new Rectangle();
	
	private TextureAtlas.AtlasRegion  bg, back, classicMode, timeMode;

	public StartOptionScreen(Game game) {
		super(game);
	}

	@Override
	protected void loadAssets() {
		load("startoptionpack");
	}

	@Override
	protected void declareAssets() {
		get("startoptionpack");
		bg = image("bg");
		back = image("back");
		classicMode = image("classicmode");
		timeMode = image("timemode");
	}

	@Override
	protected void tweenStart() {
	}

	@Override
	protected void init() {
		// Positions scale with the screen, so on a 990×1140 screen the back rectangle starts at
		// x=10, y=1000; each rectangle takes its size from its image.
		backRect.set( width / 99f, height / 1.14f, getWidth(back), getHeight(back));
		// Time mode starts about 61% across and classic mode one sixth across, both at height/40
		// near the bottom edge.
		timeModeRect.set( width / 1.63f, height / 40f, getWidth(timeMode), getHeight(timeMode));
		classicModeRect.set( width / 6f, height / 40f, getWidth(classicMode), getHeight(classicMode));
	}

	@Override
	protected void update() {
		touch();
		checkTouch();
		ckeckBackKey();
	}
	
	private void ckeckBackKey(){
		if(Gdx.input.isKeyPressed(Input.Keys.BACK))
		{
			Tween.registerAccessor(Particle.class, new TweenParticle());
			// The tween and setX act on the menu that game.menu holds before the next line
			// replaces it.
			Tween.to(game.menu.particle, TweenParticle.X, 0.2f).target(0f).ease(Linear.INOUT).repeat(0, 0.1f).start(game.menu.manager);
			game.menu.particle.setX(100f);
			game.menu = new Menu(game);
			setNew(game.menu);
		}
	}

	@Override
	protected void checkTouch() {
		setNewScreen();
	}

	@Override
	protected void drawImages(SpriteBatch bat) {
		bat.draw(bg, 0f, 0f, width, height);
		// The images are drawn 5 units off their touch rectangles: back to the left, the modes
		// lower.
		bat.draw(back, backRect.x - 5.0f, backRect.y, backRect.width, backRect.height);
		bat.draw(classicMode, classicModeRect.x, classicModeRect.y - 5.0f, classicModeRect.width, classicModeRect.height);
		bat.draw(timeMode, timeModeRect.x, timeModeRect.y - 5.0f, timeModeRect.width, timeModeRect.height);
	}

	@Override
	protected void drawBounds() {
	}

	@Override
	protected void setNewScreen() {
		// Separate ifs, not else-if, so each rectangle is tested on every call.
		if(has(backRect)){
			SoundAssets.playClick();
			game.startDelta = 0F;
			Tween.registerAccessor(Particle.class, new TweenParticle());
			Tween.to(game.menu.particle, TweenParticle.X, 0.2f).target(0f).ease(Linear.INOUT).repeat(0, 0.1f).start(game.menu.manager);
			game.menu.particle.setX(100f);
			game.menu = new Menu(game);
			setNew(game.menu);
			game.fruitAndroid.showOrLoadInterstital();
		}
		if(has(timeModeRect)){
			SoundAssets.playClick();
			game.startDelta = 0F;
			game.loadingScreenDelta = 0F;
			game.gamePlay = new GamePlay(game);
			// Both flags are written so that only the chosen mode is left true.
			game.loadassets.isTimeMode = true;
			game.loadassets.isClassicMode = false;
			setNew(game.gamePlay);
		}
		if(has(classicModeRect)){
			SoundAssets.playClick();
			game.startDelta = 0F;
			game.loadingScreenDelta = 0F;
			game.gamePlay = new GamePlay(game);
			game.loadassets.isClassicMode = true;
			game.loadassets.isTimeMode = false;
			setNew(game.gamePlay);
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
		unload("startoptionpack");
	}

	@Override
	public void backKey() {
	}

	@Override
	public void slide(int x, int y, int delX, int delY) {
	}
}
