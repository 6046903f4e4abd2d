/*
 * Runs the fruit-slicing gameplay screen in classic or time mode, drawing a 2D HUD with a
 * SpriteBatch and 3D fruit models with a ModelBatch under a perspective camera and a point light.
 * Each frame, drawImages advances the timers, polls the asset manager and calls render3D, which
 * runs the mode whose flag game.loadassets has set; update handles the pause button, the back key,
 * the end-of-game scaling and the loading overlay. Drag events arrive through an InputMultiplexer
 * and cast a pick ray against the z=0 plane. A fruit whose polygon contains the hit point is moved
 * from normalFruitList to smashedFruitsList, or it changes the score, the lives or the clock.
 * Classic mode ends after three lost lives and time mode when timeCount drops below zero; in both
 * cases a banner scales in and, after three seconds, the screen switches to GameOver.
 */
package screens;

import base.Game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.environment.PointLight;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.elvodex.MainSwipe;
import com.elvodex.SwipeHandler;

import java.util.ArrayList;

import list.Normal_Fruit;
import list.Smashed_Fruit;

public class GamePlay extends AbstractScreen implements InputProcessor{

	/**
	 * Accumulates frame time; removeNormalFruits plays the fruit jump sound and resets this each
	 * time it passes 2 seconds.
	 */
	float soundTime;
	
	boolean isTouchDown;
	/**
	 * Alpha of the red tint shown after hitting a type 11 item; it drops 0.01 per update while
	 * isSetBatcher is set, and the tint is cleared once it is no longer above 0.2.
	 */
	private float setAlpha = 1.0f;

	/**
	 * Type of the last sliced fruit other than type 5; drawSplash uses it to size splash sprites
	 * and to decide whether particles render.
	 */
	private int splashIndex;

	/**
	 * Classic mode spawns fruit once game.deltaTime reaches timeGenerate, and each spawn pushes it
	 * 0.6 ahead; timeSub plays the same role for time mode's one-second clock tick.
	 */
	private float timeGenerate;
	private float timeSub;
	protected int score;

	/**
	 * timeClassic counts classic-mode spawns and raises the on-screen cap from 3 to 4 at 60 and to
	 * 5 at 120; timeCount is the time-mode clock in seconds, starting at 90.
	 */
	protected int timeClassic;
	private int timeCount = 90;

	private AtlasRegion pause;
	private AtlasRegion life;

	private boolean loaded;

	/**
	 * Set to 1 by init and to 0 when the screen hands over to GameOver.
	 */
	public static int gamePlayState;
	private boolean isSetBatcher;
	/**
	 * How long the ouch image has been shown; drawKnifeOuchAndSetBatcher hides it after 0.3
	 * seconds.
	 */
	private float knifeTime;

	private AtlasRegion timeOut;
	private AtlasRegion gameOver;
	private boolean gameOverBool;
	/**
	 * combo counts hits inside the current combo window; comboCounter is the combo size (2 to 4)
	 * whose banner is showing; addTime is the seconds since the last special item spawned.
	 */
	int combo;
	private int comboCounter;
	private float addTime;
	
	private AtlasRegion plus5s;
	private AtlasRegion minus5s;
	private AtlasRegion timeWatch;
	
	/**
	 * Pending plus or minus 5 seconds, applied to timeCount at the next one-second tick rather
	 * than at once.
	 */
	private boolean isAddTime;
	private boolean isSubTime;

	/**
	 * Timers and flags for the +5s and -5s labels, each shown for 0.2 seconds at the touch point.
	 */
	private float watchAddTime;
	private float watchSubTime;
	private boolean isAddWatch;
	private boolean isSubWatch;

	private boolean isLoad;


	private boolean isKnife;

	/**
	 * Holds only this frame's delta (assigned, not accumulated) and is the time step for the
	 * smashed-piece physics.
	 */
	private float jumpTime;

	/**
	 * addHeartTime paces heart spawns; lifeCounter counts lives lost and is drawn as empty hearts;
	 * isHeart blocks a second type 12 item while one is on screen.
	 */
	private float addHeartTime;
	private int lifeCounter;
	private boolean isHeart;

	private AtlasRegion ouch;

	/**
	 * Grows by 60 for every piece each frame and is fed to sin and cos, which spreads the first
	 * positions of new pieces around the fruit.
	 */
	private float angleCircle;

	/**
	 * gameCombo counts the combos shown; isSecond marks an open combo window and timeCombo times
	 * it.
	 */
	protected int gameCombo;
	boolean isSecond;
	float timeCombo;

	
	private boolean timeOutBool;

	/**
	 * The combo banners for 2, 3 and 4 hits; each isComboN flag lets gameCombo rise once per
	 * banner instead of once per frame.
	 */
	private AtlasRegion combo2;
	private AtlasRegion combo3;
	private AtlasRegion combo4;
	private boolean isCombo2;
	private boolean isCombo3;
	private boolean isCombo4;
	
	private float comboTime2;
	private float comboTime3;
	private float comboTime4;

	private AtlasRegion gameplayBg;
	private AtlasRegion loading;
	private AtlasRegion loadingRed;
	private AtlasRegion loadingGreen;
	private AtlasRegion bg;
	private AtlasRegion nilLife;

	/**
	 * The end banner is drawn at sin(scale). scale grows 0.028 per update and stops at 2.1, so
	 * after about 56 updates it reaches full size (sin 1.57 ≈ 1), and after 75 updates it settles
	 * at about 0.86.
	 */
	private float gameOverTime;
	private float scale;
	private boolean isScaling;
	private boolean scaleStartClassicMode;
	private boolean scaleStartTimeMode;

	/**
	 * Time this screen was built; touchDown clears isFirst once more than 60000 ms have passed
	 * since then.
	 */
	long elapsedTime = System.currentTimeMillis();
	float lastDelX = 0;

	// swipe start and current drag points
	private Vector3 touchDown = new Vector3();//this is vector3 because of game camera
	private Vector3 touchDrag = new Vector3();//this is also vector3 , it is because of game camera

	/**
	 * Set in init from the pause region's size at (width/32, height/34), then drawn each frame and
	 * tested by setNewScreen.
	 */
	private Rectangle pauseRect = new Rectangle();

	private SpriteBatch spriteBatch = new SpriteBatch();

	/**
	 * Digit glyphs indexed by a character minus 48 (the code of '0'), so any decimal digit from 0
	 * to 9 maps to a slot.
	 */
	private AtlasRegion[] scoreCount = new AtlasRegion[10];
	private AtlasRegion[] time = new AtlasRegion[10];
	private AtlasRegion[] lastTimeCount = new AtlasRegion[10];
	
	/**
	 * Uncut items in flight and the pieces of sliced ones; both are updated every frame, trimmed
	 * by the remove methods and cleared in disposed.
	 */
	ArrayList<Normal_Fruit> normalFruitList = new ArrayList<Normal_Fruit>();
	ArrayList<Smashed_Fruit> smashedFruitsList = new ArrayList<Smashed_Fruit>();

	boolean isFirst = true;


	// 3d
	private PerspectiveCamera persCamera;
	/**
	 * Reused scratch matrix; renderModel overwrites it for each instance, so its initial copy of
	 * the camera matrix is not kept.
	 */
	private Matrix4 transform;
	private ModelBatch modelBatch;
	private Environment light;
	private Plane plane;
	private Vector3 gravity;
	private Vector3 touch;

	SwipeHandler swipeHandler;
	MainSwipe mainSwipe;
	private AtlasRegion[] splash;

	public GamePlay(Game game) {
		super(game);
		setPerspectiveCamera();//we set the camera as perspective

		transform = persCamera.combined.cpy();

		modelBatch = new ModelBatch();
		light = new Environment();
		light.set(new ColorAttribute(ColorAttribute.AmbientLight, 1f, 1f, 1f, 0.1f));//this is like ambient component which is white here
		//the last number here is the ambient intensity, as less as it is , gives more shiny effect
		light.add(new PointLight().set(1f, 1f, 1f, 0, 5, 5, 25f));//ths is the point light which has specular component
		// The plane spanned by the x and y axes through the origin, i.e. z = 0; fruit polygons are
		// tested in its x and y coordinates.
		plane = new Plane(new Vector3(), new Vector3(1, 0, 0), new Vector3(0, 1, 0));//for raycasting
		// Scaled by jumpTime each frame, so speeds change by -3 units per second in y.
		gravity = new Vector3(0, -3, 0);//gravity in y-direction
		touch = new Vector3();

		swipeHandler = new SwipeHandler(10,game.camera);
		mainSwipe = new MainSwipe( game.camera,spriteBatch,swipeHandler);

		//multiplex the inputs into 2 processors , first for this screen , second for swipes
		InputMultiplexer multiplex = new InputMultiplexer();
		// This screen is added first, and its touch methods return false, so every touch event
		// also reaches swipeHandler.
		multiplex.addProcessor(this);
		multiplex.addProcessor(swipeHandler);
		Gdx.input.setInputProcessor(multiplex);

		// Indexed by fruit type 0 to 8; drawSplash never draws type 5, so slot 5 is left empty.
		splash = new AtlasRegion[9];
	}

	/**
	 * 35 degree field of view over an 800x480 viewport, placed at z = 11 and looking at the
	 * origin, where the pick plane lies.
	 */
	private void setPerspectiveCamera() {
		persCamera = new PerspectiveCamera(35, 800, 480);
		persCamera.position.set(0, 0, 11);
		persCamera.lookAt(0, 0, 0);
		persCamera.near = 1f;
		persCamera.far = 300f;
		persCamera.update();
	}

	@Override
	protected void loadAssets() {
		load("gameplaypack");
		load("splashpack");
	}

	@Override
	protected void declareAssets() {
		get("gameplaypack");
	
		// The digit arrays are filled for 0 to 9 so that every digit of score or timeCount has a
		// glyph.
		gameplayBg = image("gameplaybg");
		life = image("life");
		nilLife = image("nillife");
		timeWatch = image("time");
		pause = image("pause");

		timeOut = image("timeout");
		gameOver = image("gameover");

		for(int i = 0 ; i < 10 ; i++){
			scoreCount[i] = image("time"+i);
			time[i] = image("time"+i);
			lastTimeCount[i] = image("lasttime"+i);
		}

		get("splashpack");

		splash[0] = image("watermelonsplash");
		splash[1] = image("pearsplash");
		splash[2] = image("strawberrysplash");
		splash[3] = image("pearsplash");
		splash[4] = image("orangesplash");
		splash[6] = image("watermelonsplash");
		splash[7] = image("pearsplash");
		splash[8] = image("coconutsplash");

		plus5s = image("+5s");
		minus5s = image("-5s");

		ouch = image("ouch");

		combo2 = image("combo2");
		combo3 = image("combo3");
		combo4 = image("combo4");

		// The loading-overlay regions come from a separate atlas, which is stored in game.atlas.
		game.atlas = new TextureAtlas(Gdx.files.internal("assets/textures/loadingpack"));

		bg = game.atlas.findRegion("bg");

		loading = game.atlas.findRegion("loading");
		loadingGreen = game.atlas.findRegion("loadinggreen");
		loadingRed = game.atlas.findRegion("loadingred");
	}

	@Override
	protected void tweenStart() {

	}

	@Override
	protected void init() {
		Game.onPause = true;
		gamePlayState = 1;

		SoundAssets.stopBgMusic();
		SoundAssets.gamePlayMusic();

		// timeGenerate equals game.deltaTime here, so the first classic spawn can happen at once,
		// while the first clock tick comes one second later.
		timeGenerate = game.deltaTime;
		timeSub = game.deltaTime + 1;

		//borders for pause screen
		pauseRect.set(width / 32, height / 34, getWidth(pause), getHeight(pause));// rectangle for pause
	}

	@Override
	protected void update() {
		// While the pause screen is up, input checks, fades and the end countdown are all frozen.
		if(!game.pauseScreen.isPuase){
			touch();//used for ouch Image 
			checkTouch();//for pause  and any other rectangle

			doneScaling();
			doneSplashScaling();
			setAlpha();
			checkBackKey();

			// The overlay keeps drawing until loadingScreenDelta (advanced in drawImages) passes
			// 2.4 and loadingScreen sets isLoad.
			if (!isLoad && game.loadingScreenDelta < 2.5f) 
			{
				loadingScreen(spriteBatch);
			} 
		}
	}

	/**
	 * Draws the background and the loading image, then adds three dots as loadingScreenDelta
	 * passes 0.8, 1.2 and 1.8 seconds. Past 2.4 seconds it resets the delta and sets isLoad before
	 * drawing the dots, so the last frame shows no dots.
	 */
	private void loadingScreen(SpriteBatch bat) {
		bat.begin();

		bat.draw(bg, 0, 0,width,height);
		bat.draw(loading,width/3.8f,height / 3f,getWidth(loading),getHeight(loading));

		if(game.loadingScreenDelta > 2.4f)
		{
			game.loadingScreenDelta = 0;
			isLoad = true;
		}

		if(game.loadingScreenDelta > 0.8f){
			bat.draw(loadingRed,width/2.7f,height / 2.7f,getWidth(loadingRed),getHeight(loadingRed));	
		}
		if(game.loadingScreenDelta > 1.2f){
			bat.draw(loadingGreen,width/2.15f,height / 2.7f,getWidth(loadingGreen),getHeight(loadingGreen));
		}
		if(game.loadingScreenDelta > 1.8f){
			bat.draw(loadingRed,width/1.8f,height / 2.7f,getWidth(loadingRed),getHeight(loadingRed));
		}

		bat.end();	
	}
	/**
	 * Fades every splash that still has a positive scale by 0.01 alpha per update, and snaps
	 * scales below 0.1 to zero.
	 */
	private void doneSplashScaling() {
		for(Smashed_Fruit s : smashedFruitsList){
			if(s.scaleSplash > 0){
				s.alpha -= 0.01f;
				if(s.scaleSplash < 0.1f){
					s.scaleSplash = 0;
				}
			}
		}
	}

	/**
	 * Opens the pause screen with the same calls as the pause button, plus an immediate update.
	 */
	private void checkBackKey() {
		if(Gdx.input.isKeyPressed(Input.Keys.BACK)){
			game.pauseScreen.isPuase = true;
			game.pauseScreen.loadAssets();
			game.pauseScreen.declareAssets();
			game.pauseScreen.init();
			game.pauseScreen.update();
		}
	}

	private void setAlpha() {
		if(isSetBatcher){
			setAlpha-=0.01f;
		}
	}
	/**
	 * Runs only after a mode has ended and for at most 3.2 seconds. Once 3 seconds have passed it
	 * plays the game-over sound, stops the music, clears the pause and state flags and moves to
	 * GameOver.
	 */
	private void doneScaling() {
		if((scaleStartTimeMode || scaleStartClassicMode) && gameOverTime < 3.2f){

			if(!isScaling){
				scale += 0.028f;
			}

			gameOverTime+=Gdx.graphics.getDeltaTime();

			if(scale >= 2.1f){
				isScaling = true;
			}
			if(gameOverTime > 3.0f){
				SoundAssets.playGameOver();
				SoundAssets.stopGamePlayMusic();
				Game.onPause = false;
				gamePlayState = 0;

				setNew(new GameOver(game));
			}
		}
	}

	/**
	 * Runs every update, so the pause button is checked each frame.
	 */
	@Override
	protected void checkTouch() {
		setNewScreen();
	}

	@Override
	protected void drawImages(SpriteBatch bat) {
		// Timers advance only here, once per drawn frame, while jumpTime takes just the current
		// delta.
		game.loadingScreenDelta += Gdx.graphics.getDeltaTime();
		addTime += Gdx.graphics.getDeltaTime();
		jumpTime = Gdx.graphics.getDeltaTime();

		addHeartTime += Gdx.graphics.getDeltaTime();
		soundTime += Gdx.graphics.getDeltaTime();

		// manager.update reports whether queued loading is done; fruit spawning, drawing and hit
		// handling all wait for it, and once it is done the models are fetched if loadassets is
		// not yet initialized.
		loaded = game.manager.update();
		game.startDelta +=Gdx.graphics.getDeltaTime();	
		SoundAssets.gamePlayMusic.setLooping(true);

		if(loaded){
			if(!game.loadassets.isInitalized()){

				//here what ever we get from level loader class
				game.loadassets.getModels();
			}
		}
		render3D();

		// While paused, render3D draws nothing, and the pause screen is updated and drawn instead.
		if(game.pauseScreen.isPuase){
			game.pauseScreen.update();
			game.pauseScreen.drawImages(spriteBatch);
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////
	//									RENDER												//
	//////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Renders the active game mode while not paused.
	 */
	private void render3D() {

		// Each mode method checks its own flag, so only the mode selected in game.loadassets
		// draws.
		if(!game.pauseScreen.isPuase){
			timeModePlay();
		}
		if(!game.pauseScreen.isPuase){
			classicModePlay();
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	//																							 //
	//										CLASSIC MODE								  		//
	//																							 //
	///////////////////////////////////////////////////////////////////////////////////////////////

	private void classicModePlay() {

		// Draws the background, pause button, splashes and ouch or tint first, then the 3D fruit
		// after 3.5 seconds, and last the HUD, so the HUD and swipe sit on top.
		if(game.loadassets.isClassicMode){

			spriteBatch.setProjectionMatrix(game.camera.combined);
			spriteBatch.begin();
			spriteBatch.draw(gameplayBg, 0, 0,width,height);
			spriteBatch.draw(pause, pauseRect.x, pauseRect.y, pauseRect.width, pauseRect.height);

			drawSplash();

			drawKnifeOuchAndSetBatcher();
			spriteBatch.end();

			if(!gameOverBool){
				if(game.startDelta > 3.5f){
					drawClassicModeFruits();//this should be there before drawing apple , for measure of z-axis
				}
			}
			drawAppleAndScore(spriteBatch);

		}
	}
	/**
	 * Shows the ouch image centred 35 units around the last touch point for 0.3 seconds after a
	 * type 11 hit.
	 */
	private void drawKnifeOuchAndSetBatcher() {
		
		if(isKnife && !gameOverBool){
			spriteBatch.draw(ouch,touch.x -35,touch.y - 35,getWidth(ouch),getHeight(ouch));
			knifeTime+=Gdx.graphics.getDeltaTime();
			if(knifeTime > 0.3f){
				isKnife = false;
				knifeTime = 0;
			}
		}
		// Tints everything drawn after this red while the fading alpha stays above 0.2; otherwise
		// it restores white and resets the fade for the next hit.
		if(isSetBatcher && setAlpha > 0.2f && !gameOverBool){
			spriteBatch.setColor(1, 0, 0, setAlpha);
		}else {
			spriteBatch.setColor(1, 1, 1, 1);
			isSetBatcher = false;
			setAlpha = 1.0f;
		}
	}
	/**
	 * Draws the end banner, the combo strip, the lives, the score and the swipe trail.
	 */
	private void drawAppleAndScore(SpriteBatch spriteBatch) {
		
		spriteBatch.begin();
		if(gameOverBool){
			spriteBatch.draw(gameOver,width/3.8f,height / 3f,getWidth(gameOver)/2,getHeight(gameOver)/2,getWidth(gameOver),getHeight(gameOver),MathUtils.sin(scale), MathUtils.sin(scale), 0);
		}

		drawComboStrip();

		// lifeCounter counts lives lost, and the third loss ends classic mode. Losses past the
		// third in the same frame are not counted.
		if(lifeCounter >= 3){
			lifeCounter = 3;
			// gameOverBool stops fruit drawing and the swipe, and scaleStartClassicMode starts the
			// countdown in doneScaling.
			gameOverBool = true;
			scaleStartClassicMode = true;
		}
		// Three full hearts are drawn 25 units apart, and lifeCounter empty hearts are drawn over
		// them from the left; with lifeCounter 2, the first two slots show empty.
		for(int i = 0 ; i < 3 ; i++){
			spriteBatch.draw(life, i*25+(width/1.23f), height / 1.12f, getWidth(life), getHeight(life));
		}

		for(int i = 0 ; i < lifeCounter ; i++){
			spriteBatch.draw(nilLife, i*25+(width/1.23f), height / 1.12f, getWidth(nilLife), getHeight(nilLife));
		}

		// Each character of the score picks its glyph; for example 1200 draws glyphs 1, 2, 0, 0,
		// each 15 units to the right of the last.
		String str = String.valueOf(score);
		int length = str.length();

		for(int c = 0 ; c < length ; c++){
			spriteBatch.draw(scoreCount[str.charAt(c) - 48],c*15+width/40, height / 1.12f, getWidth(scoreCount[0]), getHeight(scoreCount[0]));
		}
		if(!gameOverBool){
			//used to render swipes
			mainSwipe.render();
		}
		spriteBatch.end();
	}

	/**
	 * Shows the banner for the combo in comboCounter for 1 second, then clears it. The matching
	 * flag makes gameCombo rise only on the banner's first frame.
	 */
	private void drawComboStrip() {
		switch (comboCounter) {
		case 2:
			spriteBatch.draw(combo2, width/10, height / 1.4f,getWidth(combo2)/2,getHeight(combo2)/2);
			if(isCombo2){gameCombo++;isCombo2 = false;}
			comboTime2+=Gdx.graphics.getDeltaTime();
			if(comboTime2 > 1.0f){
				comboCounter = 0;
				comboTime2 = 0.0f;
			}
			break;
		case 3:
			spriteBatch.draw(combo3, width/14, height / 1.4f,getWidth(combo3)/2,getHeight(combo3)/2);
			if(isCombo3){gameCombo++;isCombo3 = false;}
			comboTime3+=Gdx.graphics.getDeltaTime();
			if(comboTime3 > 1.0f){
				comboCounter = 0;
				comboTime3 = 0.0f;
			}
			break;
		case 4:
			spriteBatch.draw(combo4, width/14, height / 1.4f,getWidth(combo4)/2,getHeight(combo4)/2);
			if(isCombo4){gameCombo++;isCombo4 = false;}
			comboTime4+=Gdx.graphics.getDeltaTime();
			if(comboTime4 > 1.0f){
				comboTime4 = 0.0f;
				comboCounter = 0;
			}
			break;
		}
	}
	/**
	 * Spawns, moves and draws the fruit, then drops items that left the screen; the combo window
	 * is advanced even before loading is done.
	 */
	private void drawClassicModeFruits() {

		///////////////////////////////////////////FRUITS/////////////////////////////////////////////////////////
		if(loaded){
			if(game.startDelta > 3.5f){

				spriteBatch.begin();
				modelBatch.begin(persCamera);

				AddClassicModeFruits();

				///////////////FRUITS///////////////////////////
				renderNormalFruits();
				renderSmashedFruits();

				removeNormalFruits();
				removeSmashedFruits();

				modelBatch.end();
				spriteBatch.end();
			}
		}

		updateTimeCombo();
	}
	// hits within a short time window are counted together as one combo
	private void updateTimeCombo() {
		// A hit sets isSecond, and the window stays open for 0.1 seconds of frames. When it
		// closes, a count of 2, 3 or 4 becomes the banner, and any other count is discarded; for
		// example, three slices within 0.1 seconds show combo3.
		if(timeCombo < 0.1f && isSecond){
			timeCombo += Gdx.graphics.getDeltaTime();
		}else{
			switch (combo) {
			case 2:	comboCounter = combo; isCombo2 = true;break;
			case 3: comboCounter = combo; isCombo3 = true;break;
			case 4: comboCounter = combo; isCombo4 = true;break;
			}
			combo = 0;
			isSecond = false;
			timeCombo = 0;
		}
	}
	/**
	 * Moves each piece by explicit Euler steps: velocity += gravity * dt, then position +=
	 * velocity * dt, with y and z stretched by 2.5 and x by 2.0.
	 */
	private void renderSmashedFruits() {
		for(int i = 0 ; i < smashedFruitsList.size() ; i++){

			Smashed_Fruit sf = smashedFruitsList.get(i);
			if(sf.type == 0 || sf.type == 5 || sf.type == 4 || sf.type == 1 || sf.type == 3 || sf.type == 2 || sf.type == 6 || sf.type == 7 || sf.type == 8 ){
				sf.updateSmasherFruits();

				sf.velocity.add(gravity.x * jumpTime, gravity.y * jumpTime, gravity.z * jumpTime);

				sf.jump.add(sf.velocity.x * jumpTime * 2.0f, sf.velocity.y * jumpTime * 2.5f, sf.velocity.z * jumpTime * 2.5f);
				for(int j = 0 ; j < sf.smashedInstances.size() ; j++){

					angleCircle += 60;

					// A new piece starts on a circle of radius 0.4 (10/25) around the fruit with
					// an upward speed of 1.25. Even-indexed pieces drift left (-1 to 0) and odd
					// ones drift right (0.5 to 1), so the pieces split apart.
					if(sf.piecePos[j] == null){
						sf.piecePos[j] = new Vector3(MathUtils.cos(angleCircle) * 10 / 25 + sf.jump.x , 
								MathUtils.sin(angleCircle) * 10 / 25 + sf.jump.y,
								MathUtils.random(0f, 0f) );

						sf.vel[j].y = 1.25f;					

						if(j % 2 == 0){
							sf.vel[j].x = MathUtils.random(-1f, 0f);
						}else {
							sf.vel[j].x = MathUtils.random(0.5f, 1f);	
						}
					}
					sf.vel[j].add(gravity.x * jumpTime, gravity.y * jumpTime, 0);

					sf.piecePos[j].add(sf.vel[j].x * jumpTime * 2.0f, sf.vel[j].y * jumpTime * 2.5f, 0);

					sf.smashedInstances.get(j).transform.setToTranslationAndScaling(sf.piecePos[j].x, sf.piecePos[j].y, sf.piecePos[j].z, sf.scale,sf.scale,sf.scale);
					sf.smashedInstances.get(j).transform.rotate(sf.angleX, sf.angleY, sf.angleZ, sf.angle * 4);
				}
				modelBatch.render(sf.smashedInstances, light);
			}		
		}
	}

	/**
	 * Casts a ray from the raw screen point and tests it against every fruit's polygon on the z=0
	 * plane. It walks the list backwards so that removing index c does not skip the next item.
	 */
	private void detectTouch(float x, float y) {

		Ray pickRay = persCamera.getPickRay(x,y);//returns ray from shooting
		Vector3 intersectionPoints = new Vector3();//point from where ray intersected the plane

		for(int c = normalFruitList.size() - 1 ; c >= 0 ; c--){
			Normal_Fruit nf =  normalFruitList.get(c);
			if(Intersector.intersectRayPlane(pickRay, plane, intersectionPoints) && nf.polygon.contains(intersectionPoints.x,intersectionPoints.y)){

				//for combo
				if(normalFruitList.get(c).type == 0 || normalFruitList.get(c).type == 2 || normalFruitList.get(c).type == 5 
						|| normalFruitList.get(c).type == 4 || normalFruitList.get(c).type == 1 || normalFruitList.get(c).type == 3
						|| normalFruitList.get(c).type == 6 || normalFruitList.get(c).type == 7 || normalFruitList.get(c).type == 8){

					// Each regular fruit (types 0 to 8) is worth 100 points, adds to the combo and
					// opens the combo window.
					score += 100;
					combo++;
					isSecond = true;

					if(normalFruitList.get(c).type == 5){
						SoundAssets.playBananaCutSound();
					}else if(normalFruitList.get(c).type == 8) {
						SoundAssets.playCoconutSound();
					}else{
						SoundAssets.playBurst();
					}
				}

				// Stores the current pointer in game-camera coordinates; splashes, the ouch image
				// and the ±5s labels are placed there.
				game.camera.unproject(touch.set(Gdx.input.getX(), Gdx.input.getY(), 0));

				if(game.loadassets.isClassicMode){
					checkClassicModeIndex(c);
				}

				else{
					checkTimeModeIndex(c);
				}

			}
		}

	}

	/**
	 * Works only after loading and the 3.5 second start delay. Types 0 to 8 become a Smashed_Fruit
	 * at the fruit's position, type 11 costs a life and type 12 gives one back; any other type
	 * stays in the list.
	 */
	private void checkClassicModeIndex(int i) {
		if(loaded){
			if(game.startDelta > 3.5f){

				if(normalFruitList.get(i).type == 0 || normalFruitList.get(i).type == 2 || normalFruitList.get(i).type == 1|| normalFruitList.get(i).type == 5 
						|| normalFruitList.get(i).type == 4 || normalFruitList.get(i).type == 3|| normalFruitList.get(i).type == 6 || normalFruitList.get(i).type == 7 || normalFruitList.get(i).type == 8 ){
					smashedFruitsList.add(new Smashed_Fruit(normalFruitList.get(i).type,normalFruitList.get(i).pos,game.loadassets));

					if(normalFruitList.get(i).type != 5){
						splashIndex = normalFruitList.get(i).type;
					}

					normalFruitList.remove(i);
				}
				else if(normalFruitList.get(i).type == 11){//ouch
					SoundAssets.playOuch();
					isKnife = true;
					isSetBatcher = true;
					lifeCounter++;
					normalFruitList.remove(i);

				}
				else if(normalFruitList.get(i).type == 12){//life
					SoundAssets.playTimeUpSound();

					lifeCounter--;
					isHeart = false;
					normalFruitList.remove(i);
				}
			}
		}
	}
	/**
	 * The cap on fruit at once rises with the spawn count: 3 below 60 spawns, 4 up to 119 and 5
	 * after that. In the last tier timeClassic no longer grows, and each successful spawn delays
	 * the next by 0.6 seconds.
	 */
	private void AddClassicModeFruits() {
		//////////////////////////FOR MULTIPLE FRUITS///////////////////////////////////
		if(timeGenerate <= game.deltaTime && timeClassic < 60){
			for(int i = 0 ; i < MathUtils.random(1, 2) ; i++){
				if(normalFruitList.size() < 3){
					normalFruitList.add(new Normal_Fruit(game.loadassets,MathUtils.random(0, 8),MathUtils.random(0, 65),MathUtils.random(1200,2210),MathUtils.random(0, 1)));
					timeGenerate = game.deltaTime + 0.6f;
					timeClassic++;
				}
			}
		}		
		if(timeGenerate <= game.deltaTime && timeClassic >= 60 && timeClassic < 120){
			for(int i = 0 ; i < MathUtils.random(1, 2) ; i++){
				if(normalFruitList.size() < 4){
					normalFruitList.add(new Normal_Fruit(game.loadassets,MathUtils.random(0, 8),MathUtils.random(0, 65),MathUtils.random(1200,2210),MathUtils.random(0, 1)));
					timeGenerate = game.deltaTime + 0.6f;
					timeClassic++;
				}
			}
		}
		if(timeGenerate <= game.deltaTime && timeClassic >= 120){
			for(int i = 0 ; i < MathUtils.random(1, 2) ; i++){
				if(normalFruitList.size() < 5){
					normalFruitList.add(new Normal_Fruit(game.loadassets,MathUtils.random(0, 8),MathUtils.random(0, 65),MathUtils.random(1200,2210),MathUtils.random(0, 1)));
					timeGenerate = game.deltaTime + 0.6f;	
				}
			}
		}
		// A type 11 item is added when addTime passes a fresh random 10 to 15 seconds.
		if(addTime > MathUtils.random(10, 15)){
			normalFruitList.add(new Normal_Fruit(game.loadassets,11,MathUtils.random(0, 65),MathUtils.random(1200,2210),MathUtils.random(0, 1)));
			addTime = 0;
		}
		// Hearts (type 12) appear only after a life is lost, one at a time, every 8 to 12 seconds.
		if(lifeCounter > 0){
			if(!isHeart && addHeartTime > MathUtils.random(8f, 12f)){
				normalFruitList.add(new Normal_Fruit(game.loadassets,12,MathUtils.random(0, 65),MathUtils.random(1200,2210),MathUtils.random(0, 1)));
				addHeartTime = 0;
				isHeart = true;
			}
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	//																							 //
	//										TIME MODE										     //
	//																							 //
	///////////////////////////////////////////////////////////////////////////////////////////////

	private void timeModePlay() {

		// Uses the same layering as classic mode, but with the ±5s labels in place of the ouch
		// image and tint.
		if(game.loadassets.isTimeMode){

			spriteBatch.setProjectionMatrix(game.camera.combined);
			spriteBatch.begin();
			spriteBatch.draw(gameplayBg, 0, 0,width,height);
			spriteBatch.draw(pause, pauseRect.x, pauseRect.y, pauseRect.width, pauseRect.height);

			drawSplash();

			drawWatchTimeStrip();
			spriteBatch.end();

			if(!timeOutBool){
				if(game.startDelta > 3.5f){
					drawTimeModeFruits();
				}
			}
			drawTimeAndScore();
		}
	}
	/**
	 * Each label stays visible for 0.2 seconds at the point of the last hit; its timer stops once
	 * time runs out.
	 */
	private void drawWatchTimeStrip() {
		if(isAddWatch){
			if(!timeOutBool){
				spriteBatch.draw(plus5s,touch.x - 30,touch.y - 30 ,getWidth(plus5s),getHeight(plus5s));
				watchAddTime+=Gdx.graphics.getDeltaTime();
			}
		}
		if(watchAddTime > 0.2f){
			isAddWatch = false;
			watchAddTime = 0.0f;
		}
		if(isSubWatch){
			if(!timeOutBool){
				spriteBatch.draw(minus5s,touch.x - 30,touch.y - 30 ,getWidth(minus5s),getHeight(minus5s));
				watchSubTime+=Gdx.graphics.getDeltaTime();
			}
		}
		if(watchSubTime > 0.2f){
			isSubWatch = false;
			watchSubTime = 0.0f;
		}
	}
	/**
	 * Each splash is pinned to the touch point on its first draw, so it stays where the slice
	 * happened. Its alpha and scale go through sin, and type 5 draws no splash sprite.
	 */
	private void drawSplash() {
		if((!gameOverBool && game.loadassets.isClassicMode || !timeOutBool && game.loadassets.isTimeMode)
				&& (splashIndex != 9 && splashIndex != 10 || splashIndex != 11 && splashIndex != 12)){

			for(Smashed_Fruit sf : smashedFruitsList){
				if(sf.splashPos == null){
					sf.splashPos = new Vector2(touch.x, touch.y);
				}
				spriteBatch.setColor(1, 1, 1, MathUtils.sin(sf.alpha));
				if(sf.type != 5){
					spriteBatch.draw(splash[sf.type],sf.splashPos.x - 35,sf.splashPos.y - 35 , getWidth(splash[splashIndex]) / 2, getHeight(splash[splashIndex]) / 2,getWidth(splash[splashIndex]),getHeight(splash[splashIndex]),MathUtils.sin(sf.scaleSplash),MathUtils.sin(sf.scaleSplash),0);
				}
				spriteBatch.setColor(1, 1, 1, 1);
				if(splashIndex == 0 || splashIndex == 2 || splashIndex == 1 || splashIndex == 3 || splashIndex == 4 || splashIndex == 6 || splashIndex == 7 || splashIndex == 8){
					sf.renderpar(spriteBatch,sf.splashPos);
				}
			}
		}
	}
	/**
	 * Draws the time-out banner and combo strip, then, while the clock is not negative and play
	 * has started, ticks the clock and draws the time and score digits.
	 */
	private void drawTimeAndScore() {
		spriteBatch.begin();
		if(timeOutBool){
			spriteBatch.draw(timeOut,width/3.8f,height / 3f,getWidth(timeOut)/2,getHeight(timeOut)/2,getWidth(timeOut),getHeight(timeOut),MathUtils.sin(scale), MathUtils.sin(scale), 0);
		}
		drawComboStrip();
		if(timeCount >= 0){
			if(loaded){
				if(game.startDelta > 3.5f){

					// Once per second timeCount falls by one, the watch sound plays from 9 down to
					// 3 and the alert plays at -1, and only then are pending ±5 applied. For
					// example, 12 with a pending add becomes 11 and then 16.
					if(timeSub <= game.deltaTime){
						timeSub = game.deltaTime + 1;
						timeCount--;

						if(timeCount < 10 && timeCount > 2){
							SoundAssets.playWatchSound();
						}
						if(timeCount == -1){
							SoundAssets.playAlertSound();
						}
						if(isAddTime){
							timeCount+=5;
							isAddTime = false;
						}
						if(isSubTime){
							timeCount-=5;
							isSubTime = false;
						}
					}
					if(timeCount < 0){
						timeOutBool = true;
						scaleStartTimeMode = true;
					}
					if(!timeOutBool){
						spriteBatch.draw(timeWatch, width/1.18f, height / 1.125f,getWidth(timeWatch), getHeight(timeWatch));

						String str = String.valueOf(timeCount);
						int length = str.length();

						for(int c = 0 ; c < length ; c++){
							// At 10 seconds or less the clock switches to the lastTimeCount
							// glyphs.
							if(timeCount <= 10){
								spriteBatch.draw(lastTimeCount[str.charAt(c) - 48],width/1.08f+ c*10, height / 1.1f, getWidth(lastTimeCount[0]), getHeight(lastTimeCount[0]));
							}else{
								spriteBatch.draw(time[str.charAt(c) - 48],width/1.08f+ c*10, height / 1.1f, getWidth(time[0]), getHeight(time[0]));
							}
						}
					}

					String str = String.valueOf(score);
					int length = str.length();

					for(int c = 0 ; c < length ; c++){
						spriteBatch.draw(scoreCount[str.charAt(c) - 48],width/40+ c*15, height / 1.12f, getWidth(scoreCount[0]), getHeight(scoreCount[0]));
					}
					if(!timeOutBool){
						//used to render swipes
						mainSwipe.render();
					}
				}
			}
		}

		spriteBatch.end();

	}


	/////////////////////////////////////////FOR TIME MODE :P//////////////////////////////////////////////////////
	private void drawTimeModeFruits() {

		/////////////////////////////////////////FRUITS////////////////////////////////////////
		if(loaded){
			if(game.startDelta > 3.5f){
				spriteBatch.begin();
				modelBatch.begin(persCamera);

				AddTimeModeFruits();

				renderNormalFruits();
				renderSmashedFruits();

				removeNormalFruits();
				removeSmashedFruits();

				modelBatch.end();
				spriteBatch.end();
			}
		}
		updateTimeCombo();
	}
	/**
	 * An item that falls below y = -3.8 is dropped; a regular fruit lost this way also adds to
	 * lifeCounter, and a dropped heart frees the heart slot.
	 */
	private void removeNormalFruits() {

		if(soundTime > 2){
			SoundAssets.playfruitJumpSound();
			soundTime = 0;
		}

		for(int i = normalFruitList.size() - 1 ; i >= 0 ; i--){

			Normal_Fruit nf = normalFruitList.get(i);

			if(nf.pos.y < -3.8f){

				if(normalFruitList.get(i).type != 11 && normalFruitList.get(i).type != 12){
					lifeCounter++;
				}
				if(nf.type == 12){
					isHeart = false;
				}
				normalFruitList.remove(i);
			}
		}

	}
	/**
	 * Pieces are dropped once they fall below y = -7.
	 */
	private void removeSmashedFruits() {

		for(int i = smashedFruitsList.size() - 1 ; i >= 0 ; i--){

			Smashed_Fruit sf = smashedFruitsList.get(i);

			if(sf.jump.y < -7){
				smashedFruitsList.remove(i);
			}
		}
	}
	/**
	 * Types 0 to 8 become a Smashed_Fruit. Type 9 queues +5 seconds and type 10 queues -5 seconds,
	 * each with its label; any other type stays.
	 */
	private void checkTimeModeIndex(int i) {

		if(normalFruitList.get(i).type == 0 || normalFruitList.get(i).type == 2 || normalFruitList.get(i).type == 1 || normalFruitList.get(i).type == 5 
				|| normalFruitList.get(i).type == 4 || normalFruitList.get(i).type == 3|| normalFruitList.get(i).type == 6 || normalFruitList.get(i).type == 7 || normalFruitList.get(i).type == 8){
			smashedFruitsList.add(new Smashed_Fruit(normalFruitList.get(i).type,normalFruitList.get(i).pos,game.loadassets));
			if(normalFruitList.get(i).type != 5){
				splashIndex = normalFruitList.get(i).type;
			}
			normalFruitList.remove(i);
		}
		else if(normalFruitList.get(i).type == 9){
			isAddWatch = true;
			isAddTime = true;
			normalFruitList.remove(i);

		}
		else if(normalFruitList.get(i).type == 10){
			isSubWatch = true;
			isSubTime = true;
			normalFruitList.remove(i);
		}

	}
	/**
	 * Moves each fruit, updates its polygon and maps its translated position to world units: x /
	 * 15 and y / 400 - 3, so a y of 1200 lands at 0.
	 */
	private void renderNormalFruits() {
		for(Normal_Fruit nf : normalFruitList){
			nf.updateFruitsPosition();
			nf.updatePolygonPosition();

			renderModel(nf.fruits,nf.translatedPosition.x / 15, nf.translatedPosition.y / 400 - 3, nf.scale, nf.depth, nf.angleX, nf.angleY, nf.angleZ, nf.angle * 4, nf,nf.instances);
		}
	}
	/**
	 * Applies one translate, scale and rotate matrix to every instance of the fruit. It then reads
	 * the first instance's translation back into nf.pos, which the off-screen check and
	 * Smashed_Fruit placement use.
	 */
	private void renderModel(ModelInstance instance,float posX, float posY, float scale, float depth, float angleX, float angleY,float angleZ, float angle, Normal_Fruit nf,ArrayList<ModelInstance> instances) {

		for(int i = 0 ; i < nf.instances.size() ; i++){
			if(nf.type != 11){
				transform.setToTranslationAndScaling(posX, posY, depth, scale, scale, scale);//matrix for scaling and translating object
				transform.rotate(angleX, angleY, angleZ, angle * 1.5f);//rotating the object about its axis which is from centre
			}else{
				transform.setToTranslationAndScaling(posX, posY, depth, scale, scale, scale);//matrix for scaling and translating object
				transform.rotate(angleX, angleY, angleZ, angle * 1.5f);//rotating the object about its axis which is from centre
			}
			instances.get(i).transform.set(transform);
			nf.instances.get(0).transform.getTranslation(nf.pos);		//gets the current world position and stors it in vector pos
		}
		modelBatch.render(instances, light);
	}

	/**
	 * Tops the regular fruit back up to 3 on every frame. Clock items (type 9 or 10) come faster
	 * as time falls: every 8 to 15 seconds above 40, 8 to 12 between 25 and 40, and 5 to 10 below
	 * 25, with the boundary values excluded.
	 */
	private void AddTimeModeFruits() {

		for(int i = 0 ; i < MathUtils.random(1,4) ; i++){
			if(normalFruitList.size() < 3){
				normalFruitList.add(new Normal_Fruit(game.loadassets,MathUtils.random(0, 8),MathUtils.random(0, 65),MathUtils.random(1200,2210),MathUtils.random(0, 1)));
			}
		}

		if(timeCount < 90 && timeCount > 40 ){
			if(addTime > MathUtils.random(8f, 15f)){
				normalFruitList.add(new Normal_Fruit(game.loadassets,MathUtils.random(9, 10),MathUtils.random(0, 65),MathUtils.random(1200,2210),MathUtils.random(0, 1)));
				addTime = 0;
			}
		}

		if(timeCount < 40 && timeCount > 25 ){
			if(addTime > MathUtils.random(8f, 12f)){
				normalFruitList.add(new Normal_Fruit(game.loadassets,MathUtils.random(9, 10),MathUtils.random(0, 65),MathUtils.random(1200,2210),MathUtils.random(0, 1)));
				addTime = 0;
			}
		}
		if(timeCount < 25 && timeCount > 0 ){
			if(addTime > MathUtils.random(5f, 10f)){
				normalFruitList.add(new Normal_Fruit(game.loadassets,MathUtils.random(9, 10),MathUtils.random(0, 65),MathUtils.random(1200,2210),MathUtils.random(0, 1)));
				addTime = 0;
			}
		}
	}

	/////////////////////////////////////////////////////////////////////////////////////////
	//								CAN BE USED FOR BOTH MODE
	/////////////////////////////////////////////////////////////////////////////////////////

	@Override
	protected void drawBounds() {

	}

	/**
	 * A touch on the pause rectangle plays the click sound, prepares the pause screen and sets
	 * isPuase, which freezes update and render3D.
	 */
	@Override
	protected void setNewScreen() {
		if (has(pauseRect)) {
			SoundAssets.playClick();
			game.pauseScreen.loadAssets();
			game.pauseScreen.declareAssets();
			game.pauseScreen.init();
			game.pauseScreen.isPuase = true;
		}
	}

	@Override
	protected void paused() {
	}

	@Override
	protected void resumed() {

	}

	/**
	 * Releases both texture packs and both batches, and empties the fruit lists.
	 */
	@Override
	protected void disposed() {
		unload("gameplaypack");
		unload("splashpack");
		spriteBatch.dispose();
		modelBatch.dispose();
		normalFruitList.clear();
		smashedFruitsList.clear();
	}

	@Override
	public void backKey() {

	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	/**
	 * Records the swipe start in game-camera coordinates, and returns false so swipeHandler still
	 * gets the event.
	 */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {

		game.camera.unproject(touchDown.set(screenX, screenY,0));

		if(isFirst){
			if(System.currentTimeMillis() - elapsedTime > 60000) // 60000 in milisecond = 1 min
			{
				isFirst = false;
			}
		}
		return false;
	}


	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {

		game.camera.unproject(touchDrag.set(screenX, screenY,0));


		float delX = Math.abs(touchDown.x - touchDrag.x);
		float delY =  Math.abs(touchDown.y - touchDrag.y);

		// lastDelX holds the last horizontal distance. Hit detection runs only when that distance
		// has changed since the previous drag event.
		if(lastDelX != delX){

			// A drag longer than 50 units on either axis counts as a slice; for example, 100,100
			// to 160,110 gives delX 60. Both points are then zeroed, so later distances are
			// measured from the origin until the next touchDown.
			if(delX > 50 || delY > 50){ 
				detectTouch(screenX, screenY);
				touchDown.set(0,0,0);
				touchDrag.set(0,0,0);
			}
			lastDelX = delX;
		}
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public void slide(int x, int y, int screenX, int screenY) {

	}


}
