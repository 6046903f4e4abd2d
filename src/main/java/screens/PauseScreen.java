/*
 * Draws a pause overlay with resume, replay and quit buttons while isPuase is true, and handles
 * taps on them. Resume only hides the overlay. Quit and replay reset game fields on the shared
 * Game object and switch screens: quit goes to a new StartOptionScreen, and replay goes to a new
 * GamePlay.
 */
package screens;

import base.Game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Rectangle;

public class PauseScreen extends AbstractScreen {
    
    AtlasRegion pauseBg,menuStrip;
    AtlasRegion resume,replay,quit;
    Rectangle resumeRect=new Rectangle();
    Rectangle replayRect=new Rectangle();
    Rectangle quitRect=new Rectangle();
    /**
     * Only cleared in this class; drawImages shows the overlay while it is true.
     */
    protected boolean isPuase;
    
    public PauseScreen(Game game) {
        super(game);   
    }

    protected void loadAssets() {
        load("pausepack");
    }

    protected void declareAssets() {
        get("pausepack");
        pauseBg=image("pausebg");
        resume=image("resume");
        replay=image("replay");
        quit=image("quit");
        menuStrip=image("menustrip");
        
        
    }

    protected void tweenStart() {
       
        
    }

    protected void init() {
        // The three buttons share a row at height/2.3; on 800x480, resume, replay and quit start
        // at about x 258, 364 and 471.
        quitRect.set(width / 1.7f, height / 2.3f, getWidth(quit), getHeight(quit));
        replayRect.set(width / 2.2f, height / 2.3f, getWidth(replay), getHeight(replay));
        resumeRect.set(width / 3.1f, height / 2.3f, getWidth(resume), getHeight(resume));       
    }

    protected void update() {
        touch();
        checkTouch();
        
    }

    protected void checkTouch() {
        setNewScreen();
    }

    protected void drawImages(SpriteBatch bat) {
        // The batch is begun and ended here, around the overlay draws.
        bat.begin();
        if(isPuase){
            bat.draw(pauseBg, 0, 0, width, height);
            bat.draw(menuStrip, width/3.6f, height/2.8f, getWidth(menuStrip), getHeight(menuStrip));
            bat.draw(quit, quitRect.x, quitRect.y, quitRect.width, quitRect.height);
            bat.draw(replay,replayRect.x, replayRect.y, replayRect.width, replayRect.height);
            bat.draw(resume, resumeRect.x, resumeRect.y, resumeRect.width, resumeRect.height);
           
            }
        
        bat.end();
        
    }

    protected void drawBounds() {
    }

    protected void setNewScreen() {        
        // Resume clears isPuase and sets loadingScreenDelta to 8.5; it does not switch screens.
        if(has(resumeRect)){
            SoundAssets.playClick();
            game.loadingScreenDelta=8.5f;
            isPuase=false;
        }
        // Quit resets pause and gameplay state (music stopped, Game.onPause false, gamePlayState
        // 0) before switching to a new StartOptionScreen, then calls showOrLoadInterstital.
        if(has(quitRect)){
            SoundAssets.playClick();
            game.startOptionScreen=new StartOptionScreen(game);
            isPuase=false;
            SoundAssets.stopGamePlayMusic();
            Game.onPause=false;
            GamePlay.gamePlayState=0;
            game.loadingScreenDelta=8.5f;
            setNew(game.startOptionScreen);
            game.fruitAndroid.showOrLoadInterstital();
        }
        // Replay builds a fresh GamePlay with startDelta 2.5, choosing the branch from the
        // loadassets mode flags; the time-mode branch also calls showOrLoadInterstital, and the
        // classic one does not.
        if(has(replayRect) && game.loadassets.isTimeMode){            
            SoundAssets.playClick();
            isPuase=false;
            game.loadingScreenDelta=8.5f;
            game.startDelta=2.5f;
            game.gamePlay=new GamePlay(game);
            setNew(game.gamePlay);
            game.fruitAndroid.showOrLoadInterstital();
        }
        if(has(replayRect) && game.loadassets.isClassicMode){            
            SoundAssets.playClick();
            isPuase=false;
            game.loadingScreenDelta=8.5f;
            game.startDelta=2.5f;
            game.gamePlay=new GamePlay(game);
            setNew(game.gamePlay);
        }
        
    }

    protected void paused() {
       
        
    }

    protected void resumed() {
       
        
    }

    protected void disposed() {
        unload("pausepack");
        
    }

    @Override
    public void backKey() {
       
        
    }

    @Override
    public void slide(int startX, int startY, int velX, int velY) {
       
        
    }  
}
