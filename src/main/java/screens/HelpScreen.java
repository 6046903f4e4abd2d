/*
 * Shows two help pages side by side in world space and slides the camera between them. A tap on
 * next starts a slide to the right while the next button spins, and a tap on the back area slides
 * back. Any other tap, or the Back key, returns to Menu with the camera recentred. Each frame,
 * update runs touch, the button checks, the slide step and then the exit checks.
 */
package screens;

import base.Game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Rectangle;

public class HelpScreen extends AbstractScreen {

	private AtlasRegion helpScreen1, helpScreen2, next ;
	private Rectangle backRect = new Rectangle(), nextRect = new Rectangle();

	/**
	 * Rotation of the next button in degrees: it rises while sliding forward and falls while
	 * sliding back.
	 */
	float angle;
	/**
	 * Slide direction flags, set by taps and cleared when the camera reaches the end position.
	 */
	private boolean isNext,isReverse;
	public HelpScreen(Game game) {

		super(game);
	}

	@Override
	protected void loadAssets() {

		load("helpscreenpack");

	}

	@Override
	protected void declareAssets() {

		get("helpscreenpack");
		helpScreen1 = image("helpscreen1");
		helpScreen2 = image("helpscreen2");
		next = image("next");

	}

	@Override
	protected void tweenStart() {
		
		
		
		
	}
	@Override
	protected void init() {
		game.fruitAndroid.showOrLoadInterstital();
		// nextRect stays at fixed world coordinates on the first page.
		nextRect .set(width/1.15f,height/20, getWidth(next),getHeight(next));
		// Offset by one screen width so it lies on the second page in world coordinates.
		backRect .set(width/1.12f + width,height/30, getWidth(next),getHeight(next));

	}

	@Override
	protected void update() {

		touch();
		checkTouch();
		setRotationOfButton();
		exitHelpScreen();
		checkBackKey();
	}

	private void checkBackKey() {

		if (Gdx.input.isKeyPressed(Keys.BACK)) {

			// Recentres the camera before leaving, so the menu draws from the normal view.
			game.camera.position.set(width / 2, height / 2, 0);
			game.menu = new Menu(game);
			setNew(game.menu);
		}
	}

	private void exitHelpScreen() {
		// Leaves only on a tap outside both rectangles, so taps on the buttons just slide the
		// pages.
		if (Gdx.input.justTouched() && (!has(nextRect))&& (!has(backRect)) ) {
			SoundAssets.playClick();
			game.camera.position.set(width / 2, height / 2, 0);
			Menu menu=new Menu(game);
			setNew(menu);
		}

	}

	// Slides the camera between the two help pages while spinning the next button
	private void setRotationOfButton() {

		if (isNext) {
			// Starting from 0, angle grows by 4 per frame and reaches 184 after 46 frames, while
			// the camera keeps moving 10 per frame.
			if (angle <= 180) {
				angle += 4f;

			}
			game.camera.position.x += 10;

		}
		// The forward slide ends only when camera.position.x equals 720 exactly, so the 10-unit
		// steps must land on that value.
		if (game.camera.position.x == 720) {
			System.out.println(angle);
			isNext=false;
		}	
		if (isReverse) {
			if (angle >= 0) {
				angle -= 4f;

			}
			game.camera.position.x -= 10;

		}
		// The backward slide ends when the camera is back at the centre of the first page.
		if (game.camera.position.x == width/2) {
			isReverse=false;
		}	
	}

	@Override
	protected void checkTouch() {

		setNewScreen();
	}

	@Override
	protected void drawImages(SpriteBatch bat) {

		bat.draw(helpScreen1, 0, 0, width, height);
		bat.draw(helpScreen2,width, 0, width, height);
		// Adds the camera's offset from centre to x, so the button stays in the same place on
		// screen, and rotates it by angle about its own centre.
		bat.draw(next,width/1.15f+game.camera.position.x-game.width/2,nextRect.y ,nextRect.width/2 ,nextRect.height/2 , nextRect.width, nextRect.height,
				1, 1, angle+0);

	}

	@Override
	protected void drawBounds() {

	}

	@Override
	protected void setNewScreen() {

		// Taps only set the flags; setRotationOfButton does the movement over the following
		// frames.
		if (has(nextRect)) {
			SoundAssets.playClick();
			isNext=true;
			
		}
		if (has(backRect)) {
			SoundAssets.playClick();
			isReverse=true;
		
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

		unload("helpscreenpack");
	}

	@Override
	public void backKey() {

	}

	@Override
	public void slide(int x, int y, int screenX, int screenY) {

	}

}
