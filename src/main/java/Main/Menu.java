/*
 * Builds and shows the main menu screen. init() releases the previous menu scene, starts music,
 * loads the menu textures into a new AssetManager and waits for them, then builds an Escena scene
 * and sets it as the game's screen. The scene looks up the loaded textures, wraps them in MyActor
 * images placed in screen-sized units, attaches click listeners, and adds everything to a Stage
 * that it acts, draws and reads input from. The play, options and iq buttons fade the stage out,
 * then dispose assetMain and call the next screen's init().
 */
package Main;

import Game.StupidGame;

import Others.Escena;
import Others.MyActor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class Menu {
    /**
     * path prefixes every texture key, so its trailing slash is what turns it into a folder part
     * of the key.
     */
    String path = "Main/", pathGeneral="General/";
    /**
     * A new manager is created on each init() and owns every menu texture. The play, options and
     * iq callbacks dispose it before they hand off to another screen.
     */
    AssetManager assetMain;
    StupidGame levelStupid;
    Escena escenaMain;
    /**
     * The screen size is read once here and later used as the stage's world size, so all setBounds
     * values are in these units.
     */
    float w, h;
    public Menu(StupidGame levelStupid){
        this.levelStupid =levelStupid;
        w = Gdx.graphics.getWidth();
        h = Gdx.graphics.getHeight();
    }
    public void init(){
        // The last visit's stage is no longer drawn, so it is released before this visit makes its
        // own.
        if (escenaMain != null) {
            escenaMain.dispose();
        }
        // Music starts before the blocking load below, so it is already playing while the textures
        // load.
        levelStupid.manager.playMusic();
        assetMain = new AssetManager();
        cargarTexturas();
        // update() loads part of the queue and returns true only once the queue is empty. This
        // loop therefore blocks until every texture from cargarTexturas is loaded, because get()
        // in loadTextures throws for an asset that isn't loaded yet.
        while(!assetMain.update()){}
        // This only creates the scene object. No texture is looked up and no actor exists until
        // declarate() runs.
        loadScenes();
        // declarate() runs textures, actors, events and then stage. Actors need the textures,
        // listeners attach to the actors, and the stage adds the actors, so the order can't
        // change.
        escenaMain.declarate();
        // addActor takes each actor out of its old stage, and its listeners go with it, so clicks
        // keep working on the rebuilt stage.
        escenaMain.loadStage();
        levelStupid.setScreen(escenaMain);
        levelStupid.mostrarInterstitial();
    }
    public void cargarTexturas(){
        // Keys are path, name, the player's language and extension. A language value L gives
        // "Main/fondoL.jpg", and loadTextures must build exactly the same string.
        assetMain.load(path+"fondo"+levelStupid.player.getLanguage()+".jpg",Texture.class);//fondo.
        assetMain.load(path+"follow1"+levelStupid.player.getLanguage()+".png",Texture.class);//seguinos.
        assetMain.load(path+"follow2"+levelStupid.player.getLanguage()+".png",Texture.class);//seguinos.
        assetMain.load(path+"iq1"+levelStupid.player.getLanguage()+".png",Texture.class);//iq.
        assetMain.load(path+"iq2"+levelStupid.player.getLanguage()+".png",Texture.class);//iq.
        assetMain.load(path+"options1"+levelStupid.player.getLanguage()+".png",Texture.class);//options.
        assetMain.load(path+"options2"+levelStupid.player.getLanguage()+".png",Texture.class);//options.
        assetMain.load(path+"play1"+levelStupid.player.getLanguage()+".png",Texture.class);//Play.
        assetMain.load(path+"play2"+levelStupid.player.getLanguage()+".png",Texture.class);//Play.
        // The facebook and icono keys have no language part, so one image is used for every
        // language.
        assetMain.load(path+"facebook.png",Texture.class);//facebook.
        assetMain.load(path+"icono.png",Texture.class);//icono.
    }
    public void loadScenes(){
        // The anonymous scene reads Menu's fields (assetMain, path, levelStupid, w, h) when its
        // methods run, so it always uses the manager from the current init().
        escenaMain =new Escena() {
            Stage StageMain;
            Texture fondoTex,follow1Tex,follow2Tex,iqTex,iq2Tex,playTex,play2Tex,facebookTex,iconoTex,options1Tex,options2Tex;
            MyActor fondo,follow,iq,play,facebook,followClick,iqClick,playClick,options,optionsClick,icono;
            @Override
            public void declarate() {
                loadTextures();
                loadActors();
                loadEvents();
                loadStage();
                levelStupid.mostrarInterstitial();
                super.declarate();
            }

            @Override
            public void loadTextures() {
                // Each lookup repeats the matching key from cargarTexturas. A different key would
                // fail because that asset was never loaded.
                fondoTex = assetMain.get(path+"fondo"+levelStupid.player.getLanguage()+".jpg",Texture.class);//fondo.
                follow1Tex = assetMain.get(path+"follow1"+levelStupid.player.getLanguage()+".png",Texture.class);//seguinos.
                follow2Tex = assetMain.get(path+"follow2"+levelStupid.player.getLanguage()+".png",Texture.class);//seguinos.click
                iqTex = assetMain.get(path+"iq1"+levelStupid.player.getLanguage()+".png",Texture.class);//iq.
                iq2Tex = assetMain.get(path+"iq2"+levelStupid.player.getLanguage()+".png",Texture.class);//iq.
                options1Tex = assetMain.get(path+"options1"+levelStupid.player.getLanguage()+".png",Texture.class);//options.
                options2Tex = assetMain.get(path+"options2"+levelStupid.player.getLanguage()+".png",Texture.class);//options.
                playTex = assetMain.get(path+"play1"+levelStupid.player.getLanguage()+".png",Texture.class);//Play.
                play2Tex = assetMain.get(path+"play2"+levelStupid.player.getLanguage()+".png",Texture.class);//Play.
                facebookTex = assetMain.get(path+"facebook.png",Texture.class);//facebook.
                iconoTex = assetMain.get(path+"icono.png",Texture.class);//icono.
                super.loadTextures();
            }

            @Override
            public void loadActors() {
                fondo = new MyActor(fondoTex);
                // Coordinates are x, y, width, height in world units with the origin at the bottom
                // left.
                fondo.setBounds(0,85,900,515);
                follow = new MyActor(follow1Tex);
                follow.setBounds(360,127,82,83);
                followClick = new MyActor(follow2Tex);
                followClick.setBounds(360,42,82,83);
                iq = new MyActor(iqTex);
                iq.setBounds(480,127,87,102);
                iqClick= new MyActor(iq2Tex);
                // Each pressed-image variant starts at zero size, so it draws nothing and gets no
                // hits. A press later resizes it to the button's size at the same x and y.
                iqClick.setBounds(480,127,0,0);
                options = new MyActor(options1Tex);
                options.setBounds(590,127,95,106);
                optionsClick= new MyActor(options2Tex);
                optionsClick.setBounds(590,127,0,0);
                play = new MyActor(playTex);
                play.setBounds(705,127,145,144);
                playClick = new MyActor(play2Tex);
                playClick.setBounds(705,127,0,0);
                facebook = new MyActor(facebookTex);
                facebook.setBounds(350,450,65,75);
                icono = new MyActor(iconoTex);
                icono.setBounds(40,100,128,128);
                super.loadActors();
            }

            @Override
            public void loadEvents() {
                // Sharing leaves the menu open. No fade or screen change follows.
                facebook.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        levelStupid.ShareUS();
                        super.clicked(event, x, y);
                    }
                });
                // The icon calls newGame() directly, with no fade.
                icono.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        levelStupid.newGame();
                        super.clicked(event, x, y);
                    }
                });
                play.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Hiding the normal image and growing the pressed one in the same spot
                        // shows the pressed look during the fade.
                        play.setSize(0,0);
                        playClick.setSize(145,144);
                        // These actions run on the stage root in act(). The fade takes 0.2 s, then
                        // the instant sizeTo and alpha finish, then the runnable starts the game
                        // screen.
                        StageMain.addAction(Actions.sequence(Actions.fadeOut(0.2f),Actions.sizeTo(0,0),Actions.alpha(0.0f),Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                // The menu textures are released before the next screen starts. A
                                // later visit to the menu reloads them because init() makes a new
                                // manager.
                                assetMain.dispose();
                                levelStupid.escena1.init();
                            }
                        })));
                        super.clicked(event, x, y);
                    }
                });
                // Rating, like sharing, keeps the menu on screen.
                follow.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        levelStupid.rateus();
                        super.clicked(event, x, y);
                    }
                });
                // Same pattern as play, with options at 95 by 106, leading to the option screen.
                options.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        options.setSize(0,0);
                        optionsClick.setSize(95,106);
                        StageMain.addAction(Actions.sequence(Actions.fadeOut(0.2f),Actions.sizeTo(0,0),Actions.alpha(0.0f),Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                assetMain.dispose();
                                levelStupid.option.init();
                            }
                        })));
                        super.clicked(event, x, y);
                    }
                });
                // Same pattern as play, with iq at 87 by 102, leading to the iq screen.
                iq.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        iq.setSize(0,0);
                        iqClick.setSize(87,102);
                        StageMain.addAction(Actions.sequence(Actions.fadeOut(0.2f),Actions.sizeTo(0,0),Actions.alpha(0.0f),Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                assetMain.dispose();
                                levelStupid.iq.init();
                            }
                        })));
                        super.clicked(event, x, y);
                    }
                });
                super.loadEvents();
            }

            @Override
            public void loadStage() {
                // The viewport uses the screen size read in the constructor, and the setBounds
                // values are in those units. For example, fondo spans x 0 to 900 and y 85 to 600.
                // init() calls this again after declarate(), so the first stage is released.
                if (StageMain != null) StageMain.dispose();
                StageMain = new Stage(new StretchViewport(w,h));
                StageMain.addActor(fondo);
                StageMain.addActor(follow);
                StageMain.addActor(iq);
                StageMain.addActor(iqClick);
                StageMain.addActor(options);
                StageMain.addActor(optionsClick);
                StageMain.addActor(play);
                StageMain.addActor(playClick);
                StageMain.addActor(icono);
                StageMain.addActor(facebook);
                super.loadStage();
            }

            @Override
            public void dispose() {
                // Only the stage is released here. The textures belong to assetMain.
                StageMain.dispose();
            }

            @Override
            public void show() {
                // Routing input to the stage is what lets the click listeners receive touches at
                // all.
                Gdx.input.setInputProcessor(StageMain);
                // Alpha is set to 0 first so the fade-in over 0.5 s starts from fully transparent.
                StageMain.addAction(Actions.sequence(Actions.alpha(0),Actions.fadeIn(0.5f)));
                super.show();
            }

            @Override
            public void render(float delta) {
                // The screen is cleared to black every frame before drawing, so the fading stage
                // never shows the previous frame beneath it.
                Gdx.gl20.glClearColor(0, 0, 0, 0);
                Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
                // act() with no argument advances the actions by the frame's delta time. It runs
                // before draw() so each frame shows the updated alpha.
                StageMain.act();
                StageMain.draw();
                super.render(delta);
            }
        };

    }

}
