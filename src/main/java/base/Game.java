/*
 * Sets up a libGDX application on a 480-unit-wide orthographic camera whose height follows the
 * screen's aspect ratio, and creates the batch, asset manager, model loader and screens that the
 * screens reach through this object's public fields. Each frame adds to two timers, rereads the
 * music and sound preferences into static flags, plays music unless paused, and then does one of
 * two things. While the asset manager still has queued assets it draws an animated loading screen;
 * otherwise it renders the current screen. Pause, resume, back and dispose are passed on to the
 * current screen.
 */
package base;

import com.pelvonia.ninjaballone.FruitWorld;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector3;

import legacy.GamePrefs;

import screens.AbstractScreen;
import screens.GamePlay;
import screens.HelpScreen;
import screens.Menu;
import screens.PauseScreen;
import screens.SoundAssets;
import screens.StartOptionScreen;

public class Game implements ApplicationListener {
/**
 * Regions of the loading atlas, which is loaded directly in declareAssets rather than through the
 * manager, so they can be drawn while the manager is still busy.
 */
private TextureAtlas.AtlasRegion bg,loading,loadingGreen,loadingred;
    public GamePlay gamePlay;
    public LoadAssets loadassets;
    private AbstractScreen screen;
    public StartOptionScreen startOptionScreen;
    public TextureAtlas atlas;
    public Menu menu;
    /**
     * deltaTime and delta both gain each frame's elapsed seconds; delta is wrapped back to zero by
     * loadingScreen to drive the dot animation.
     */
    public float deltaTime,startDelta,loadingScreenDelta;
    public float delta;
    public OrthographicCamera camera;
    public SpriteBatch batcher;
    public float width, height;
    public final Vector3 touch = new Vector3();
    public BitmapFont font;
    public FruitWorld fruitAndroid;
    public AssetManager manager;
    /**
     * These static flags are overwritten from GamePrefs on every render, so setting them directly
     * lasts at most one frame.
     */
    public static boolean isMusicOn;
    public SoundAssets souundAssets;
    public static boolean isSoundOn;
    public static boolean onPause;
    public HelpScreen helpScreen;
	public PauseScreen pauseScreen;


	public Game(FruitWorld fruitWorld){
    	this.fruitAndroid=fruitWorld;
    }

    @Override
    public void create() {
    	// The height keeps the screen's shape, so a 1920x1080 display gives 480 * 1080 / 1920 =
    	// 270 world units.
    	width = 480;
		height = width * Gdx.graphics.getHeight() / Gdx.graphics.getWidth();
    	camera=new OrthographicCamera(width, height);
        camera.position.set(width/2, height/2, 0);
        manager=new AssetManager();
        batcher=new SpriteBatch();
        loadassets=new LoadAssets(manager);
        startOptionScreen=new StartOptionScreen(this);
        menu=new Menu(this);
        helpScreen=new HelpScreen(this);
        gamePlay=new GamePlay(this);
        pauseScreen=new PauseScreen(this);
        souundAssets=new SoundAssets();
        font=new BitmapFont();
        GamePrefs.createPrefs();
        // The loading atlas must exist before the first render, which draws it as soon as the
        // manager reports queued work.
        declareAssets();
        set(menu);

}
    private void declareAssets(){
    	atlas=new TextureAtlas(Gdx.files.internal("assets/textures/loadingpack"));

    	bg=atlas.findRegion("bg");
		loading=atlas.findRegion("loading");
		loadingGreen=atlas.findRegion("loadinggreen");
		loadingred=atlas.findRegion("loadingred");

    }
    /**
     * The new screen's create runs on every switch, including a return to a screen that was shown
     * before.
     */
    public void set(AbstractScreen s){
		screen=s;
		screen.create();
	}

    @Override
    public void dispose() {
        screen.dispose();
        batcher.dispose();
        manager.dispose();
        SoundAssets.dispose();
        bg.getTexture().dispose();
        font.dispose();
        // The process exits only after the batch, the asset manager, the sounds, the loading
        // screen's texture and the font have been released.
        System.exit(0);
    }

    @Override
    public void pause() {
        screen.pause();
    }

    @Override
    public void render() {
    	deltaTime+=Gdx.graphics.getDeltaTime();
        delta+=Gdx.graphics.getDeltaTime();
        camera.update();
        isMusicOn=GamePrefs.getMusicStatus();
        isSoundOn=GamePrefs.getSoundStatus();
        if(!onPause)
        	SoundAssets.playMusic();
        batcher.setProjectionMatrix(camera.combined);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        Gdx.gl20.glEnable(GL20.GL_BLEND);
        // update() advances loading and returns true once nothing is left in the queue, so an
        // empty queue goes straight to the screen.
        if (!manager.update()) {
        	loadingScreen(batcher);
		}
        if(manager.update()){
	       screen.render();
        }

    }
    /**
     * Draws the background and label, then adds dots as delta passes 0.2, 0.5 and 0.8 seconds,
     * restarting the cycle after 1.5 seconds.
     */
    private void loadingScreen(SpriteBatch batch){
		batch.begin();
	    	batch.draw(bg, 0, 0,width,height);
	    	batch.draw(loading, width/3.8f, height/3.0f, getWidth(loading), getHeight(loading));
	    	if(delta>1.5f)
	    		delta=0.0f;
	    	if(delta>0.2f)
	    		batch.draw(loadingGreen, width/2.7f, height/2.7f,getWidth(loadingGreen), getHeight(loadingGreen));
	    	if(delta>0.5f)
	    		batch.draw(loadingred, width/2.15f, height/2.7f,getWidth(loadingGreen), getHeight(loadingGreen));
	    	if(delta>0.8f)
	    		batch.draw(loadingGreen, width/1.8f, height/2.7f,getWidth(loadingGreen), getHeight(loadingGreen));
		batch.end();
	}
    /**
     * Scales a region as if the art were made for 480 pixels of height: a 96-pixel region on a
     * 270-unit-high camera gets 270 * 96 / 480 = 54 units.
     */
    public float getHeight(TextureAtlas.AtlasRegion texture) {
		return height * texture.getRegionHeight() / 480;
	}

	/**
	 * Scales a region as if the art were made for 800 pixels of width: a 200-pixel region gets 480
	 * * 200 / 800 = 120 units.
	 */
	public float getWidth(TextureAtlas.AtlasRegion texture) {
		return width * texture.getRegionWidth() / 800;
	}
    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void resume() {
        screen.resume();
    }
    
    public void back(){
    	screen.backKey();
    }

}
