/*
 * Runs the main menu. It places hit rectangles for play, more apps, share, rate, cup, help,
 * settings and about, and slides four of those buttons in one after another using a single tweened
 * offset. It draws looping eye animations and switches between the menu layer, a sound and music
 * settings panel, an exit dialog and an about page, using three boolean flags. Taps either open
 * other screens (StartOptionScreen, HighScoreScreen, HelpScreen), call FruitWorld actions, flip
 * preferences or toggle those flags. disposed unloads both packs that loadAssets loads.
 */
package screens;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Linear;

import base.Game;

import com.pelvonia.ninjaballone.FruitWorld;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Rectangle;

import legacy.GamePrefs;

import tween.Particle;
import tween.TweenParticle;

public class Menu extends AbstractScreen {

    private AtlasRegion bg, about, help, moreapp,share,rate,cup;
    private Rectangle playRect = new Rectangle();
    private Rectangle backRect = new Rectangle();
    private Rectangle helpRect = new Rectangle();
    private AtlasRegion play, setting, aboutBg, blackBg, soundOn, soundOff, musicOn, musicOff, back,exit,yes,no;  
    private AtlasRegion [] playEye,moreAppEye;
    /**
     * Both loop over 11 eye frames at 0.3 s each; drawImages scales time by 1.2 for play and 0.5
     * for more-app, so one cycle lasts 3.3/1.2 = 2.75 s and 3.3/0.5 = 6.6 s.
     */
    Animation<AtlasRegion> playAnimation,moreAppAnimation;
    private Rectangle settingRect = new Rectangle();
    private Rectangle moreAppRect = new Rectangle();
    private Rectangle yesRect = new Rectangle();
    private Rectangle noRect = new Rectangle();
    private Rectangle cupRect = new Rectangle();
    private Rectangle aboutRect = new Rectangle();
    private Rectangle shareRect = new Rectangle();
    private Rectangle rateRect = new Rectangle();
    private Rectangle musicOnRect = new Rectangle();
    private Rectangle soundOnRect = new Rectangle();
    /**
     * isAbout swaps the whole menu for the about page, isSetting shows the sound and music panel,
     * and isExitScreen shows the quit dialog.
     */
    private boolean isAbout, isSetting ,isExitScreen;  
    /**
     * Stage flags of the slide-in chain run by setBounds: help, then cup, then share, then rate,
     * each stage starting when the previous slide has driven the particle's X to 0.
     */
    private boolean isTweenHelp,isTweenCup,isTweenShare,isTweenRate;
    /**
     * The particle's X is the single offset shared by every slide, so only one button moves at a
     * time.
     */
    Particle particle;
    TweenManager manager;
    float animationTime;
    /**
     * Seconds the back key has been held, summed from frame deltas.
     */
    private float backKeyTime;
    
     public  Menu(Game game) {
        super(game);
        playEye = new AtlasRegion[11];
        moreAppEye = new AtlasRegion[11];
        // The Particle accessor is registered before any Tween.to on particle, which tweenStart
        // and setBounds both use.
        Tween.registerAccessor(Particle.class, new TweenParticle());
        particle = new Particle();
        manager = new TweenManager(); 
    }

    protected void loadAssets() {
        load("menupack");
        load("aboutpack");
        
    }

    protected void declareAssets() {
        //menupack
        get("menupack");
        bg = image("bg");        
        play=image("play");
        moreapp=image("moreapp");
        setting=image("setting");
        help=image("help");
        cup=image("cup");
        share=image("share");
        rate=image("rate");
        about=image("about");
        for(int i=0;i<11;i++)
            playEye[i]=image("playeye"+i);
        for(int i=0;i<11;i++)
            moreAppEye[i]=image("moreapp"+i);
        
        
        //about
        get("aboutpack");
        aboutBg=image("about");
        blackBg=image("bg");
        soundOn=image("soundon");
        soundOff=image("soundoff");
        musicOn=image("musicon");
        musicOff=image("musicoff");
        back=image("back");
        exit=image("exit");
        yes=image("yes");
        no=image("no");
                  
    }

    protected void tweenStart() {
        Tween.to(particle, TweenParticle.X, .2f)
        .target(0)
        .ease(Linear.INOUT)
        .repeat(0, .1F)
        .start(manager);
        // X is set to 100 after start; the engine reads the start value when the manager first
        // updates the tween, so X runs from 100 to 0 over 0.2 s with no repeats.
        particle.setX(100f);
        
    }

    protected void init() {
        game.loadassets.loadModels();
        game.loadassets.loadSmashedModels();
      // Each hit rectangle takes its region's own size and a position given as a fraction of the
      // screen; on 800x480, playRect sits at about (566.6, 5.3).
      playRect.set(width / 1.412f, height / 90f, getWidth(play), getHeight(play));
      moreAppRect.set(width / 99f , height / 90f, getWidth(moreapp), getHeight(moreapp));
      settingRect.set(width / 2.3f, height / 9f, getWidth(setting), getHeight(setting));
      aboutRect.set(width / 6f, height / 8f, getWidth(about), getHeight(about));
      musicOnRect.set(width / 1.66f, height / 4f, getWidth(musicOn), getHeight(musicOn));
      soundOnRect.set(width / 2.85f, height / 4f, getWidth(soundOn), getHeight(soundOn));
      backRect.set(width / 99f, height /1.14f, getWidth(back), getHeight(back));
      noRect.set(width / 4.8f, height / 2.5f , getWidth(no), getHeight(no));
      yesRect.set(width / 1.37f, height / 2.5f , getWidth(yes), getHeight(yes));
        playAnimation=new Animation(.3f,playEye);
        moreAppAnimation=new Animation(.3f,moreAppEye);
        playAnimation.setPlayMode(Animation.PlayMode.LOOP);
        moreAppAnimation.setPlayMode(Animation.PlayMode.LOOP);
    }

    protected void update() {
        touch();
        setNewScreen();
        setBounds();
        // The sound and music toggles react only while the settings panel is open and the about
        // page is not.
        if(isSetting && !isAbout){
            checkSoundAndMusic();
        }
        // Holding back for more than 0.1 s of summed frame time opens the exit dialog; the sum is
        // reset only when it fires, so shorter presses add up across presses.
        if(Gdx.input.isKeyPressed(Keys.BACK)){
            backKeyTime+=Gdx.graphics.getDeltaTime();
            if(backKeyTime>.1f){
                isExitScreen=true;
                backKeyTime=0f;
            }
           
        }
        
    }

    /**
     * Each stage positions its button with the particle's X as an offset. When X reaches exactly
     * 0, the stage restarts the tween from 100 and hands over to the next stage. Right-side
     * buttons (help, share) add X, and left-side ones (cup, rate) subtract it.
     */
    private void setBounds() {
        if(!isTweenHelp){
            // helpRect is updated only until its slide finishes; its last update happens with X at
            // 0, so it keeps its final place after X jumps back to 100.
            helpRect.set(width / 1.105f +particle.getX(), height / 1.6f, getWidth(help), getHeight(help));
            if(particle.getX()==0 && !isTweenHelp){
                Tween.registerAccessor(Particle.class, new TweenParticle());
                Tween.to(particle, TweenParticle.X, .2f)
                .target(0)
                .ease(Linear.INOUT)
                .repeat(0, .1F)
                .start(manager);
                particle.setX(100f);
                isTweenHelp=true;
                // isTweenHelp stays true, so this block never runs again, and cup takes over the
                // fresh tween.
                isTweenCup=true;
            }
        }
        if(isTweenCup){
            // Until its stage starts, cupRect keeps the zero size of new Rectangle(), so the cup
            // is drawn with no size; with X at 40 on an 800-wide screen it sits at 8.1 - 40 =
            // -31.9, left of its final spot.
            cupRect.set(width / 99f -particle.getX(), height / 1.6f, getWidth(cup), getHeight(cup));
            if(particle.getX()==0 && isTweenCup){
                Tween.registerAccessor(Particle.class, new TweenParticle());
                Tween.to(particle, TweenParticle.X, .2f)
                .target(0)
                .ease(Linear.INOUT)
                .repeat(0, .1F)
                .start(manager);
                particle.setX(100f);
                
                isTweenShare=true;
                isTweenCup=false;
            }
        }
        if(isTweenShare){
            shareRect.set(width / 1.105f +particle.getX(), height / 1.155f, getWidth(share), getHeight(share));
            if(particle.getX()==0 && isTweenShare){
                Tween.registerAccessor(Particle.class, new TweenParticle());
                Tween.to(particle, TweenParticle.X, .2f)
                .target(0)
                .ease(Linear.INOUT)
                .repeat(0, .1F)
                .start(manager);
                isTweenRate=true;
                isTweenShare=false;
                particle.setX(100f);
            }
        }
        if(isTweenRate){
            rateRect.set(width / 99f - particle.getX(), height / 1.16f, getWidth(rate), getHeight(rate));
            // The rate stage ends the chain without starting another tween, leaving X at 0.
            if(isTweenRate){
                if(particle.getX()==0){
                    isTweenRate=false;
                
                }
            }
        }
        
    }

    /**
     * Each update in which has() holds for a toggle calls the matching GamePrefs setter;
     * drawImages picks the on or off images from Game.isSoundOn and Game.isMusicOn.
     */
    private void checkSoundAndMusic() {
        if(has(soundOnRect))
            GamePrefs.setSound();
        if(has(musicOnRect))
            GamePrefs.setMusic();
        
    }

    protected void checkTouch() {
       
        
    }

    protected void drawImages(SpriteBatch bat) {
        // Animation time and the tween manager advance here in the draw pass, by the frame delta,
        // so the slide chain moves only while the screen is drawn.
        animationTime+=Gdx.graphics.getDeltaTime();
        manager.update(Gdx.graphics.getDeltaTime());
       // The menu layer is drawn only outside the about page, with the settings panel and exit
       // dialog drawn over it.
       if(!isAbout){
        bat.draw(bg, 0, 0, width, height);
        bat.draw(play, playRect.x , playRect.y-4, playRect.width , playRect.height);
        bat.draw(moreapp,moreAppRect.x-5, moreAppRect.y-4, moreAppRect.width, moreAppRect.height);
        bat.draw(about, aboutRect.x, aboutRect.y, aboutRect.width, aboutRect.height);
        bat.draw(share, shareRect.x, shareRect.y, shareRect.width, shareRect.height);
        bat.draw(help, helpRect.x, helpRect.y, helpRect.width, helpRect.height);
        bat.draw(cup, cupRect.x-5, cupRect.y, cupRect.width, cupRect.height);
        bat.draw(rate, rateRect.x-5, rateRect.y, rateRect.width, rateRect.height);
        bat.draw(playAnimation.getKeyFrame(animationTime*1.2f), width / 1.188f, height /30f  , getWidth(playEye[0]), getHeight(playEye[0]));
        bat.draw(moreAppAnimation.getKeyFrame(animationTime*.5f),  width / 18f, height /90f +.5f, getWidth(moreAppEye[0]), getHeight(moreAppEye[0]));
        if(isSetting && !isAbout){
            bat.draw(blackBg, width / 3.36f, height / 4.2f, getWidth(blackBg), getHeight(blackBg));
            if(Game.isMusicOn)
                bat.draw(musicOn, musicOnRect.x ,musicOnRect.y , musicOnRect.width , musicOnRect.height);
            else
                bat.draw(musicOff, width / 1.66f, height / 4f, getWidth(musicOn), getHeight(musicOn));
                
            if(Game.isSoundOn)
                bat.draw(soundOn, soundOnRect.x, soundOnRect.y, soundOnRect.width, soundOnRect.height);
            else
                bat.draw(soundOff, width / 2.85f, height / 4f, getWidth(soundOff), getHeight(soundOff));
                
            }
        bat.draw(setting, settingRect.x, settingRect.y, settingRect.width, settingRect.height);
        
        
        if(isExitScreen){
            bat.draw(exit, width / 5f, height / 4f ,getWidth(exit), getHeight(exit));
            bat.draw(no, noRect.x, noRect.y, noRect.width, noRect.height);
            bat.draw(yes, yesRect.x,yesRect.y,yesRect.width , yesRect.height);
            
        }
       }
        if(isAbout){
            bat.draw(aboutBg, 0, 0, getWidth(aboutBg), getHeight(aboutBg));
            bat.draw(back, backRect.x -5, backRect.y, backRect.width, backRect.height);
        }
    }

    protected void drawBounds() {
        
    }

    /**
     * All menu buttons are ignored while the about page is open; about and back are checked
     * outside that guard.
     */
    protected void setNewScreen() {
        if(!isAbout){
            if (has(playRect)) {
                SoundAssets.playButtonSound();
                StartOptionScreen startOptionScreen=new StartOptionScreen(game);
                setNew(startOptionScreen);
            }
            if(has(moreAppRect)){
                SoundAssets.playClick();
                FruitWorld.moreapps();
            }
            if(has(rateRect)){
                SoundAssets.playClick();
                FruitWorld.rate();
            }
            if(has(shareRect)){
                SoundAssets.playClick();
                FruitWorld.shareApp();
            }
            // No closes the dialog and passes control to game.menu; yes ends the process with
            // System.exit(0).
            if(isExitScreen){
                if(has(noRect)){
                    SoundAssets.playClick();
                    isExitScreen=false;
                    setNew(game.menu);
                }
                if(has(yesRect)){
                    SoundAssets.playClick();
                    System.exit(0);
                }
            }
            if(has(cupRect)){
                SoundAssets.playClick();
                HighScoreScreen highScoreScreen=new HighScoreScreen(game);
                setNew(highScoreScreen);
            }
            if(has(helpRect)){
                SoundAssets.playClick();
                game.helpScreen=new HelpScreen(game);
                setNew(game.helpScreen);
            }
            // Settings flips on each update in which has(settingRect) holds, and cannot flip while
            // the exit dialog is up.
            if (has(settingRect) && !isExitScreen ){
                SoundAssets.playClick();
                if (isSetting) {
                    isSetting = false;
                } else {
                    isSetting = true;
                }
            }
        }
        // Opening about also calls fruitAndroid.showOrLoadInterstital before setting the flag.
        if (has(aboutRect)){
            game.fruitAndroid.showOrLoadInterstital();
            SoundAssets.playClick();
            isAbout= true;
        }
        // Back from about builds a new Menu rather than clearing isAbout, so the new instance
        // starts with all its flags cleared.
        if (has(backRect) && isAbout) {
            SoundAssets.playClick();
            game.menu = new Menu(game);
            setNew(game.menu);            
            
        }
        
    }
    protected void paused() {
        
        
    }

    protected void resumed() {
       
        
    }

    protected void disposed() {
        unload("menupack");
        unload("aboutpack");
        
    }

    @Override
    public void backKey() {
       
        
    }

    @Override
    public void slide(int startX, int startY, int velX, int velY) {
       
        
    }
}
