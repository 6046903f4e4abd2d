/*
 * Base for every screen: it fixes the order of lifecycle steps and supplies helpers for texture
 * atlases, drawing and touch input. create runs loadAssets, declareAssets, tweenStart and init in
 * that order. render draws inside one batch begin/end pair before drawBounds and update, so input
 * is handled after the frame is drawn. The helpers share state through Game: its asset manager,
 * current atlas, batch, camera and touch vector.
 */
package screens;

import base.Game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Rectangle;

public abstract class AbstractScreen {

	protected Game game;
	protected float width, height;
	protected float time;
	protected int type, option;

	public AbstractScreen(final Game game) {

		this.game = game;
		width = game.width;
		height = game.height;
	}

	protected abstract void loadAssets();

	protected abstract void declareAssets();

	protected abstract void init();

	protected abstract void paused();

	protected abstract void resumed();

	protected abstract void disposed();

	protected abstract void drawImages(SpriteBatch bat);

	protected abstract void drawBounds();

	protected abstract void checkTouch();

	protected abstract void setNewScreen();

	public abstract void backKey();

	public abstract void slide(int x, int y, int screenX, int screenY);

	protected abstract void update();
	protected abstract void tweenStart();

	public void create() {

		loadAssets();
		declareAssets();
		tweenStart();
		init();
	}

	/**
	 * Runs this screen's disposed step before handing the new screen to game.set.
	 */
	protected void setNew(AbstractScreen screen) {

		dispose();
		game.set(screen);
	}

	public void render() {

		game.batcher.begin();
		drawImages(game.batcher);
		game.batcher.end();
		drawBounds();
		update();
	}

	public void pause() {

		paused();
	}

	/**
	 * Loads and declares the atlas again before resumed, without rerunning init.
	 */
	public void resume() {

		loadAssets();
		declareAssets();
		resumed();
	}

	public void dispose() {

		disposed();
	}

	/**
	 * Paths are relative to assets/textures/; an atlas that is already loaded is skipped,
	 * otherwise finishLoading blocks until it is ready.
	 */
	protected void load(String assets) {
		if (!game.manager.isLoaded("assets/textures/" + assets)) {
			game.manager.load("assets/textures/" + assets, TextureAtlas.class);
			game.manager.finishLoading();
		}
	}

	/**
	 * Replaces the shared game.atlas, so later image calls read from this pack; load must have run
	 * first.
	 */
	protected void get(String name) {

		game.atlas = game.manager.get("assets/textures/" + name,
				TextureAtlas.class);
	}

	protected AtlasRegion image(String asset) {

		return game.atlas.findRegion(asset);
	}

	protected void draw(AtlasRegion region, Rectangle tab) {

		game.batcher.draw(region, tab.x, tab.y, tab.width, tab.height);
	}

	protected void touch() {
		
		// Parks the point at -10,-10 every frame, so has matches no rectangle at positive
		// coordinates unless a touch began this frame; unproject turns screen pixels into world
		// coordinates.
		game.touch.set(-10, -10, -10);
		if (Gdx.input.justTouched())
			game.camera.unproject(game.touch.set(Gdx.input.getX(),
					Gdx.input.getY(), 0));
	}

	protected boolean has(final Rectangle rect) {

		return rect.contains(game.touch.x, game.touch.y);
	}

	protected void bounds(Rectangle rect) {

	}

	protected void unload(String assets) {

		game.manager.unload("assets/textures/" + assets);
	}

	/**
	 * Scales region pixels from an 800 by 480 layout to the game size; a 100 by 50 region on a
	 * 1600 by 960 game gives 200 by 100.
	 */
	public float getHeight(AtlasRegion texture) {

		return texture.getRegionHeight() * game.height / 480;
	}

	public float getWidth(AtlasRegion texture) {

		return texture.getRegionWidth() * game.width / 800;
	}
}
