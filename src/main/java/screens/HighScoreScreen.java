/*
 * Shows the stored best classic and time-mode scores with their names, and returns to a fresh Menu
 * from a back button or the device back key. loadAssets loads the "scorepack" atlas, declareAssets
 * takes its regions, and init places the back button and reads the four values from GamePrefs.
 * Each digit and letter is drawn as its own atlas region, looked up from the character's code.
 * disposed unloads the pack.
 */
package screens;

import base.Game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Rectangle;

import legacy.GamePrefs;

public class HighScoreScreen extends AbstractScreen {
    
    private AtlasRegion bg,highScoreScreen,back;  
    private Rectangle backRect=new Rectangle();
    private int scoreClassic,scoreTime;
    private String nameClassic,nameTime;
    /**
     * Glyph tables filled in declareAssets: scoreCount holds regions score0 to score9, indexed by
     * digit value, and nameCount holds name0 to name25, indexed by letter position.
     */
    private AtlasRegion []scoreCount,nameCount;
    

    public HighScoreScreen(Game game) {
        super(game);
        scoreCount = new AtlasRegion[10];
        nameCount = new AtlasRegion[26];
    }

    protected void loadAssets() {
        load("scorepack");
        
    }

    protected void declareAssets() {
        //scorepack
        get("scorepack");
        bg=image("bg");
        highScoreScreen=image("highscorescreen");
        back=image("back");
        for(int i=0;i<10;i++)
            scoreCount[i]=image("score"+i);
        for(int i=0;i<26;i++)
            nameCount[i]=image("name"+i);
        
    }

    protected void tweenStart() {
        
        
    }

    protected void init() {
        game.fruitAndroid.showOrLoadInterstital();
        // The same rectangle is used for drawing back and for its hit test, so the tap area
        // matches the image; on an 800x480 screen it sits at about (333.3, 19.2).
        backRect.set(width / 2.4f, height /25f, getWidth(back), getHeight(back));
        
        // The stored scores and names are read only here, not on each update.
        scoreClassic=GamePrefs.getScoreClassic();
        nameClassic=GamePrefs.getNameClassic();
        scoreTime=GamePrefs.getScoreTime();
        nameTime=GamePrefs.getNameTime();
    }

    protected void update() {
        touch();
        checkTouch();
        ckeckBackKey();
    
    }

    /**
     * The device back key, like the back button, stores a newly built Menu in game.menu before
     * switching to it.
     */
    private void ckeckBackKey() {
        if(Gdx.input.isKeyPressed(Keys.BACK)){
            game.menu = new Menu(game);
            setNew(game.menu);
        }
        
    }

    protected void checkTouch() {
        setNewScreen();
        
        
    }

    protected void drawImages(SpriteBatch bat) {
        
        bat.draw(bg, 0, 0, width, height);
        bat.draw(highScoreScreen, width / 6.5f, height /6f, getWidth(highScoreScreen), getHeight(highScoreScreen));
        bat.draw(back, backRect.x, backRect.y, backRect.width, backRect.height);
        drawScoreclassic(bat);
        drawScoreTime(bat);
        
        
    }

    private void drawScoreclassic(SpriteBatch bat) {
        String sclassic=String.valueOf(scoreClassic);
        int len=sclassic.length();
        for(int i=0;i<len;i++){
            // Each digit character minus 48 ('0') picks its glyph, and glyphs step 11 units right;
            // score 305 draws score3, score0 and score5 starting at width/1.7, about 470.6 on an
            // 800-wide screen.
            bat.draw(scoreCount[sclassic.charAt(i)-48], i * 11f + width / 1.7f, height /2.5f , getWidth(scoreCount[0]), getHeight(scoreCount[0]));
        }
        // The name is upper-cased and each letter minus 65 ('A') picks its glyph, so "bob" draws
        // name1, name14 and name1 from width/3.9, at the same height as the digits.
        nameClassic=nameClassic.toUpperCase();
        for(int i=0;i<nameClassic.length();i++){
            bat.draw(nameCount[nameClassic.charAt(i)-65], i * 11f + width / 3.9f, height /2.5f , getWidth(nameCount[0]), getHeight(nameCount[0]));
        }
        
        
    }

    /**
     * Same layout as the classic row but lower, at height/4 instead of height/2.5.
     */
    private void drawScoreTime(SpriteBatch bat) {
        String sTime=String.valueOf(scoreTime);
        int len=sTime.length();
        for(int i=0;i<len;i++){
            bat.draw(scoreCount[sTime.charAt(i)-48], i * 11f + width / 1.7f, height /4f , getWidth(scoreCount[0]), getHeight(scoreCount[0]));
        }
        nameTime=nameTime.toUpperCase();
        for(int i=0;i<nameTime.length();i++){
            bat.draw(nameCount[nameTime.charAt(i)-65], i * 11f + width / 3.9f, height /4f , getWidth(nameCount[0]), getHeight(nameCount[0]));
        }
        
    }

    protected void drawBounds() {
       
        
    }

    protected void setNewScreen() {
        if (has(backRect)) {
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
        unload("scorepack");       
    }

    @Override
    public void backKey() {
        
    }   

    @Override
    public void slide(int startX, int startY, int velX, int velY) {
        
    }
}
