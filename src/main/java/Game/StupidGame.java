/*
 * Holds the libGDX entry point: create() builds one shared player, a score starting at 200, the
 * menu, option, pause, credits, checkpoint, game-over and asset-manager objects, and all forty
 * level screens. Each of those objects is given this game instance, so screens reach one another
 * and the shared state through its public fields. The remaining public methods have empty bodies,
 * so calling them does nothing.
 */
package Game;

import Levels.Level01;
import Levels.Level02;
import Levels.Level03;
import Levels.Level04;
import Levels.Level05;
import Levels.Level06;
import Levels.Level07;
import Levels.Level08;
import Levels.Level09;
import Levels.Level10;
import Levels.Level11;
import Levels.Level12;
import Levels.Level13;
import Levels.Level14;
import Levels.Level15;
import Levels.Level16;
import Levels.Level17;
import Levels.Level18;
import Levels.Level19;
import Levels.Level20;
import Levels.Level21;
import Levels.Level22;
import Levels.Level23;
import Levels.Level24;
import Levels.Level25;
import Levels.Level26;
import Levels.Level27;
import Levels.Level28;
import Levels.Level29;
import Levels.Level30;
import Levels.Level31;
import Levels.Level32;
import Levels.Level33;
import Levels.Level34;
import Levels.Level35;
import Levels.Level36;
import Levels.Level37;
import Levels.Level38;
import Levels.Level39;
import Levels.Level40;

import Main.Menu;
import Main.Options;
import Main.iqScore;

import Others.CheckPoint;
import Others.Credits;
import Others.GameOver;
import Others.MyLevel;
import Others.Player;
import Others.managerAsset;
import Others.scenePausa;

import com.badlogic.gdx.Game;

/**
 * Extends libGDX Game, which forwards render, resize, pause, resume and dispose to whichever
 * screen was last passed to setScreen.
 */
public class StupidGame extends Game {

   /**
    * Shared across all screens; created in create() before setLanguage is called on it, so it is
    * never null there.
    */
   public  Player player;
   /**
    * One field per level, each null until create() assigns it; screens move between levels by
    * reading these fields from the game they were given.
    */
   public  Level01 escena1;
   public  Level02 escena2;
   public  Level03 escena3;
   public  Level04 escena4;
   public  Level05 escena5;
   public  Level06 escena6;
   public  Level07 escena7;
   public  Level08 escena8;
   public  Level09 escena9;
   public  Level10 escena10;
   public  Level11 escena11;
   public  Level12 escena12;
   public  Level13 escena13;
   public  Level14 escena14;
   public  Level15 escena15;
   public  Level16 escena16;
   public  Level17 escena17;
   public  Level18 escena18;
   public  Level19 escena19;
   public  Level20 escena20;
   public  Level21 escena21;
   public  Level22 escena22;
   public  Level23 escena23;
   public  Level24 escena24;
   public  Level25 escena25;
   public  Level26 escena26;
   public  Level27 escena27;
   public  Level28 escena28;
   public  Level29 escena29;
   public  Level30 escena30;
   public  Level31 escena31;
   public  Level32 escena32;
   public  Level33 escena33;
   public  Level34 escena34;
   public  Level35 escena35;
   public  Level36 escena36;
   public  Level37 escena37;
    public Level38 escena38;
    public Level39 escena39;
    public Level40 escena40;    
    public Menu main;
    public Options option;
    public scenePausa scenePause;
    public Credits credits;
    public iqScore iq;
    /**
     * Set to 200 on every create(), so its value never survives a restart of the application.
     */
    public double score;
    public GameOver gameOver;
    public CheckPoint checkPoint;
    public managerAsset manager;
    
    @Override
    public void create () {
        score=200;
        player=new Player();
        // Credits, checkpoint and asset manager are assigned before the menu and levels are built,
        // so these fields are already set if those constructors read them.
        credits=new Credits(this);
        checkPoint=new CheckPoint(this);
        manager=new managerAsset(this);
        main=new Menu(this);
        // init() runs immediately after construction, while later fields such as option, iq and
        // the levels are still null.
        main.init();
        // The language is set to "ESPANOL" on every start, so any earlier choice is replaced.
        player.setLanguage("ESPANOL");
        // Its body is empty, so this call has no effect during startup.
        mostrarInterstitial();
        option=new Options(this);
        iq=new iqScore(this);
        scenePause=new scenePausa(this);
        gameOver=new GameOver(this);
        // All forty levels are built eagerly at startup, so each constructor's cost is paid before
        // the first frame is drawn.
        escena1= new Level01(this);
        escena2= new Level02(this);
        escena3= new Level03(this);
        escena4= new Level04(this);
        escena5= new Level05(this);
        escena6= new Level06(this);
        escena7= new Level07(this);
        escena8= new Level08(this);
        escena9= new Level09(this);
        escena10= new Level10(this);
        escena11= new Level11(this);
        escena12= new Level12(this);
        escena13= new Level13(this);
        escena14= new Level14(this);
        escena15= new Level15(this);
        escena16= new Level16(this);
        escena17= new Level17(this);
        escena18= new Level18(this);
        escena19= new Level19(this);
        escena20= new Level20(this);
        escena21= new Level21(this);
        escena22= new Level22(this);
        escena23= new Level23(this);
        escena24= new Level24(this);
        escena25= new Level25(this);
        escena26= new Level26(this);
        escena27= new Level27(this);
        escena28= new Level28(this);
        escena29= new Level29(this);
        escena30= new Level30(this);
        escena31= new Level31(this);
        escena32= new Level32(this);
        escena33= new Level33(this);
        escena34= new Level34(this);
        escena35= new Level35(this);
        escena36= new Level36(this);
        escena37= new Level37(this);
        escena38= new Level38(this);
        escena39= new Level39(this);
        escena40= new Level40(this);
}

    public void MoreGame() {
        
    }
    public void InicializarInterstitial(){
        
    }
    public void mostrarInterstitial(){
        
    }

    public void rateus() {
        
    }

    public void newGame() {
        
    }

    /**
     * Receives the current level, its number and a language string; the body is empty, so nothing
     * happens.
     */
    public void ayuda(MyLevel level, int nivel, String idioma) {
        
    }    

    public void ShareUS() {
        
    }


}
