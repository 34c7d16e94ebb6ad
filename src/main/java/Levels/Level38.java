/*
 * Runs one level of the game: a time bar drains while the player taps three ice creams, and the
 * fourth tap on the first one wins. init() queues this level's textures, blocks until they are
 * loaded, and builds an anonymous Escena whose declarate() turns those textures into actors, click
 * listeners and a Stage. Every frame, render() calls carga() to advance the bar. It also draws the
 * IQ score and a question with fonts kept in the outer class. Tapping a colour swatch calls
 * myError, which cuts the bar and the score. An empty bar queues game over, and a win adds 10 to
 * the score and calls init() on the next level's screen. The outer class and the screen share the
 * asset manager, the batch, the fonts, the game's score and the estadoPausa flag.
 */
package Levels;

import Game.StupidGame;

import Others.Escena;
import Others.MyActor;
import Others.MyLevel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class Level38 extends MyLevel {

    /**
     * Holds every texture of this level. It is made anew in each init() and disposed in the win
     * and game-over runnables, which also frees the textures the actors were drawing.
     */
    AssetManager assetLevel38;
    Escena escena18;

    /**
     * Folder for this level's own images; pathGeneral below is for images shared with other
     * levels.
     */
    String path = "Level38/";
    String pathGeneral = "General/";


    /**
     * Camera with a fixed 900x600 space, used only for the text drawn on top of the stage.
     */
    private OrthographicCamera camera;
    SpriteBatch spriteBatch;
    /**
     * Virtual width and height for that camera; game_ancho is also the width getFontX centres text
     * in.
     */
    private float game_ancho = 900;
    private float game_alto = 600;
    /**
     * Made at the end of init() and released at the start of the next init().
     */
    BitmapFont font_IQ,font_TEXTO;

    /**
     * The game object, which supplies the screen switching, the score, the sound manager and the
     * next level used below.
     */
    StupidGame levelStupid;

    /**
     * Screen size read once, in the constructor; the stage's world size and the bar amounts are
     * derived from it.
     */
    float w,h;

    /**
     * Stores only the game and screen size; nothing is loaded until init() runs.
     */
    public Level38(StupidGame game) {
        levelStupid = game;
        w = Gdx.graphics.getWidth();
        h = Gdx.graphics.getHeight();
    }

    /**
     * Asset loading must end before loadScenes, because loadTextures uses AssetManager.get, which
     * works only on loaded assets. The batch and fonts are made after setScreen, because render,
     * which uses them, runs in a later frame.
     */
    public void init() {
        // The last play's batch, fonts and stages are no longer drawn, so they are released
        // before this play makes its own.
        if (spriteBatch != null) {
            spriteBatch.dispose();
            font_IQ.dispose();
            font_TEXTO.dispose();
            scenePrincipal.dispose();
        }
        // A fresh manager each play, since the one from the last play was disposed when that play
        // ended.
        assetLevel38 = new AssetManager();
        // Only queues the loads; the update loop below performs them.
        cargarTexturas();

        // block until every queued asset has finished loading
        while (!assetLevel38.update()) {

        }
        loadScenes();

        scenePrincipal.declarate();
        scenePrincipal.loadStage();
        levelStupid.setScreen(scenePrincipal);
        levelStupid.scenePause.lastLevel(this);

        spriteBatch = new SpriteBatch();
        camera = new OrthographicCamera();
        camera.setToOrtho(false, game_ancho, game_alto);
        font_IQ =new BitmapFont(Gdx.files.internal("Fonts/iq.fnt"),
                Gdx.files.internal("Fonts/iq_0.png"), false);
        font_TEXTO =new BitmapFont(Gdx.files.internal("Fonts/textos.fnt"),
                Gdx.files.internal("Fonts/textos_0.png"), false);

    }

    /**
     * Each path queued here must match a get() in loadTextures exactly, or that get() fails.
     */
    public void cargarTexturas() {
        assetLevel38.load(pathGeneral + "fondo.jpg", Texture.class);
        assetLevel38.load(pathGeneral + "marcoCarga.png", Texture.class);
        assetLevel38.load(pathGeneral + "barraCarga.png", Texture.class);
        assetLevel38.load(pathGeneral + "cabeza.png", Texture.class);
        assetLevel38.load(pathGeneral + "fondoCarga.png", Texture.class);
        assetLevel38.load(pathGeneral + "gameOver.png", Texture.class);
        assetLevel38.load(pathGeneral + "like.png", Texture.class);
        assetLevel38.load(pathGeneral + "pausa.png", Texture.class);
        assetLevel38.load(pathGeneral + "sinNada.png", Texture.class);

        assetLevel38.load(path + "color1.png", Texture.class);
        assetLevel38.load(path + "color2.png", Texture.class);
        assetLevel38.load(path + "color3.png", Texture.class);
        assetLevel38.load(path + "helado1a.png", Texture.class);
        assetLevel38.load(path + "helado1b.png", Texture.class);
        assetLevel38.load(path + "helado1c.png",Texture.class);
        assetLevel38.load(path + "helado2a.png",Texture.class);
        assetLevel38.load(path + "helado2b.png",Texture.class);
        assetLevel38.load(path + "helado2c.png",Texture.class);
        assetLevel38.load(path + "helado3a.png",Texture.class);
        assetLevel38.load(path + "helado3b.png",Texture.class);
        assetLevel38.load(path + "helado3c.png",Texture.class);
        assetLevel38.load(path + "helado1d.png",Texture.class);
        assetLevel38.load(path + "helado2d.png",Texture.class);
        assetLevel38.load(path + "helado3d.png",Texture.class);

        assetLevel38.load(pathGeneral + "help1.png",Texture.class);
        assetLevel38.load(pathGeneral + "help2.png",Texture.class);



    }

    /**
     * Builds the level's screen as an anonymous Escena, so its methods can reach the outer fields
     * such as assetLevel38, levelStupid, w and h.
     */
    public void loadScenes() {

        scenePrincipal = new Escena(){
            // The gameOver, like and help actors get a size of zero in loadActors and stay hidden
            // until something resizes them.
            MyActor fondo,colorRojo, colorAmarillo, colorVerde, heladoRojo, heladoVerde, heladoNaranja,
                    barra, marcoBarra, fondoCarga, cabeza, gameOver,like, pausa;
            Texture fondoTex, color1Tex, color2Tex,color3Tex,helado1aTex,helado1bTex,helado1cTex,
                    helado2aTex,helado2bTex,helado2cTex,helado3aTex,helado3bTex,helado3cTex,
                    helado1dTex,helado2dTex,helado3dTex,barraTex, marcoBarraTex, fondoCargaTex,
                    cabezaTex, gameOverTex, likeTex, pausaTex,sinNadaTex;
            MyActor texto,sinNada,help;
            Texture textoTex,help1Tex,help2Tex;
            Stage StageLevel38;

            // fase is 0 before the timer starts, 1 while it runs and 2 once game over is queued.
            int fase = 0, ganado = 0;

            // Tap counts per ice cream; each listener pre-increments, so the first tap is seen as
            // 1.
            int toqRojo = 0, toqVerde = 0, toqNaranja = 0;


            @Override
            public void declarate() {
                loadTextures();
                loadActors();
                loadEvents();
                loadStage();
                super.declarate();
            }

            @Override
            public void loadTextures() {
                fondoTex = assetLevel38.get(pathGeneral + "fondo.jpg", Texture.class);
                barraTex = assetLevel38.get(pathGeneral + "barraCarga.png", Texture.class);
                pausaTex = assetLevel38.get(pathGeneral + "pausa.png", Texture.class);
                marcoBarraTex = assetLevel38.get(pathGeneral + "marcoCarga.png", Texture.class);
                gameOverTex = assetLevel38.get(pathGeneral + "gameOver.png", Texture.class);
                likeTex = assetLevel38.get(pathGeneral + "like.png", Texture.class);
                fondoCargaTex = assetLevel38.get(pathGeneral + "fondoCarga.png", Texture.class);
                cabezaTex = assetLevel38.get(pathGeneral + "cabeza.png", Texture.class);
                sinNadaTex = assetLevel38.get(pathGeneral + "sinNada.png", Texture.class);

                color1Tex = assetLevel38.get(path + "color1.png", Texture.class);
                color2Tex = assetLevel38.get(path + "color2.png", Texture.class);
                color3Tex = assetLevel38.get(path + "color3.png", Texture.class);
                helado1aTex = assetLevel38.get(path + "helado1a.png", Texture.class);
                helado1bTex = assetLevel38.get(path + "helado1b.png", Texture.class);
                helado1cTex = assetLevel38.get(path + "helado1c.png",Texture.class);
                helado2aTex = assetLevel38.get(path + "helado2a.png",Texture.class);
                helado2bTex = assetLevel38.get(path + "helado2b.png",Texture.class);
                helado2cTex = assetLevel38.get(path + "helado2c.png",Texture.class);
                helado3aTex = assetLevel38.get(path + "helado3a.png",Texture.class);
                helado3bTex = assetLevel38.get(path + "helado3b.png",Texture.class);
                helado3cTex = assetLevel38.get(path + "helado3c.png",Texture.class);
                helado1dTex = assetLevel38.get(path + "helado1d.png",Texture.class);
                helado2dTex = assetLevel38.get(path + "helado2d.png",Texture.class);
                helado3dTex = assetLevel38.get(path + "helado3d.png",Texture.class);

                help1Tex = assetLevel38.get(pathGeneral + "help1.png",Texture.class);
                help2Tex = assetLevel38.get(pathGeneral + "help2.png",Texture.class);

                // Loads come from the manager filled in init(), so this must run after the
                // blocking loop there.
                super.loadTextures();

            }

            @Override
            public void loadActors() {
                fondo=new MyActor(fondoTex);
                // All bounds are in stage world units, and the world is w by h.
                fondo.setBounds(0,85,900,515);

                colorAmarillo = new MyActor(color3Tex);
                colorAmarillo.setBounds(703,152,91,100);

                colorVerde = new MyActor(color2Tex);
                colorVerde.setBounds(739,292,91,100);

                colorRojo = new MyActor(color1Tex);
                colorRojo.setBounds(625,260,91,100);

                heladoRojo = new MyActor(helado1aTex);
                heladoRojo.setBounds(69,128,129,282);

                heladoVerde = new MyActor(helado2aTex);
                heladoVerde.setBounds(251,95,129,282);

                heladoNaranja = new MyActor(helado3aTex);
                heladoNaranja.setBounds(417,143,129,282);

                marcoBarra = new MyActor(marcoBarraTex);
                // The frame, its backing and the bar share one rectangle; their order in loadStage
                // stacks the bar on top.
                marcoBarra.setBounds(51,511,696,65);

                barra = new MyActor(barraTex);
                barra.setBounds(51,511,696,65);

                fondoCarga = new MyActor(fondoCargaTex);
                fondoCarga.setBounds(51,511,696,65);

                cabeza = new MyActor(cabezaTex);
                cabeza.setBounds(705,497,67,92);

                gameOver = new MyActor(gameOverTex);
                // Zero size hides it; carga sets 400x330 on game over.
                gameOver.setBounds(250,100,0,0);

                like = new MyActor(likeTex);
                like.setBounds(400,500,0,0);

                pausa = new MyActor(pausaTex);
                pausa.setBounds(769,524,45,43);

                sinNada = new MyActor(sinNadaTex);
                sinNada.setBounds(300,235,320,190);

                help = new MyActor(help1Tex);
                // With zero size, scene2d hit tests miss it, so help cannot be tapped until carga
                // gives it 48x48.
                help.setBounds(826,524,0,0);

                super.loadActors();
            }

            @Override
            public void loadEvents() {

                // Shows the pause screen; render of this screen stops, and show() later resumes
                // it.
                pausa.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        levelStupid.setScreen(levelStupid.scenePause);
                        super.clicked(event, x, y);
                    }
                });

                // Each swatch tap counts as a wrong answer worth 5.
                colorAmarillo.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        myError(5);
                        super.clicked(event, x, y);
                    }
                });

                colorRojo.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        myError(5);
                        super.clicked(event, x, y);
                    }
                });

                colorVerde.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        myError(5);
                        super.clicked(event, x, y);
                    }
                });

                // the fourth tap on this ice cream completes the level
                heladoRojo.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Taps 1 to 3 move through textures b, c and d, and the third also narrows
                        // the actor to 29 wide. The fourth tap plays sound 1 and fades the whole
                        // stage out. Later taps hit default and do nothing, even during the 0.5 s
                        // fade.
                        switch (++toqRojo){
                            case 1:heladoRojo.setRegion(helado1bTex);
                                break;
                            case 2:heladoRojo.setRegion(helado1cTex);
                                break;
                            case 3:heladoRojo.setRegion(helado1dTex);
                                heladoRojo.setBounds(119,143,29,265);
                                break;
                            case 4: levelStupid.manager.playSound(1);
                                // The root fades out for 0.5 s, shrinks to zero and is set
                                // transparent, and only then does the runnable free the assets and
                                // start the next level.
                                StageLevel38.addAction(Actions.sequence(Actions.fadeOut(0.5f),Actions.sizeTo(0,0),Actions.alpha(0),
                                        Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                assetLevel38.dispose();
                                                levelStupid.score+=10;
                                                levelStupid.escena39.init();

                                            }
                                        })));
                                break;

                            default:break;
                        }
                        super.clicked(event, x, y);
                    }
                });

                heladoVerde.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // The same three steps as the first ice cream, but with no fourth case, so
                        // tapping this one never ends the level.
                        switch (++toqVerde){
                            case 1:heladoVerde.setRegion(helado2bTex);
                                break;
                            case 2:heladoVerde.setRegion(helado2cTex);
                                break;
                            case 3:heladoVerde.setRegion(helado2dTex);
                                heladoVerde.setBounds(301,143,29,216);
                                break;

                            default:break;
                        }
                        super.clicked(event, x, y);
                    }
                });

                heladoNaranja.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Same as the second ice cream: no case ends the level.
                        switch (++toqNaranja){
                            case 1:heladoNaranja.setRegion(helado3bTex);
                                break;
                            case 2:heladoNaranja.setRegion(helado3cTex);
                                break;
                            case 3:heladoNaranja.setRegion(helado3dTex);
                                heladoNaranja.setBounds(467,143,29,216);
                                break;

                            default:break;
                        }
                        super.clicked(event, x, y);
                    }
                });

                help.addListener(new ClickListener(){
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        // Shows the pressed texture while the finger is down.
                        help.setRegion(help2Tex);
                        return super.touchDown(event, x, y, pointer, button);
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        // Setting the pause flag makes render skip carga and act, freezing the bar
                        // and the score drain. show() clears it on return.
                        Level38.this.estadoPausa=true;
                        help.setRegion(help1Tex);
                        // Passes this level, its number 38 and the player's language to the game's
                        // help routine.
                        levelStupid.ayuda(Level38.this,38,levelStupid.player.getLanguage());
                        super.touchUp(event, x, y, pointer, button);
                    }
                });
                super.loadEvents();
            }

            // shrinks the time bar; shows the help button when time runs low and ends the game when it is empty
            public void carga(){
                if (fase == 0){
                    // The bar and head animations are started once, on the first unpaused frame (fase
                    // goes 0 to 1). They shrink the bar by w*696/900 screen pixels over 50
                    // seconds, so at w = 900 the full 696-wide bar empties in 50 s.
                    barra.addAction(Actions.sizeBy((w*-696)/900,0,50));
                    cabeza.addAction(Actions.moveBy((w*-696)/900,0,50));
                    fase = 1;
                }

                // At w = 900 the threshold is 340 of 696. The drain takes 696/50 = 13.92 per
                // second, so without errors help appears after (696-340)/13.92, about 25.6 s.
                if (barra.getWidth()<(w*340)/900){
                    help.setSize(48,48);
                }

                // fase is 1 while the timer runs. The fase++ below moves it to 2, so the game-over
                // sequence is queued only once even though carga runs every frame.
                if(fase == 1){
                    // Compares against 1 rather than 0, so the bar counts as empty within one unit
                    // of zero.
                    if (barra.getWidth()<=1){

                        levelStupid.manager.playSound(0);
                        gameOver.setSize(400,330);
                        // Faster fade than the win (0.2 s), and then the runnable frees the assets
                        // and shows the game-over screen.
                        StageLevel38.addAction(Actions.sequence(Actions.fadeOut(0.2f),Actions.sizeTo(0,0),Actions.alpha(0),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        assetLevel38.dispose();
                                        levelStupid.gameOver.lastCheckPoint(35);
                                        levelStupid.setScreen(levelStupid.gameOver);

                                    }
                                })));
                        fase++;

                    }
                }
            }

            @Override
            public void myError(int cantiError) {
                // At w = 900 the scale is 1, so a width of 500 becomes 470. The sizeBy drain is
                // relative, so the cut stays, and each error brings the empty bar about 30/13.92,
                // or 2.2 s, sooner.
                barra.setWidth(barra.getWidth()*(float)(900.0/w) - 30);
                levelStupid.manager.playSound(2);
                // The score is cut only when it is larger than the penalty. A score of 5.2 drops
                // to 0.2, but a score of exactly 5 stays at 5.
                if (cantiError ==5 && levelStupid.score>5){
                    levelStupid.score-=cantiError;
                }
                if (cantiError ==20 && levelStupid.score>20){
                    levelStupid.score-=cantiError;
                }
                // Moves the head back by the same 30 at w = 900, keeping it at the bar's end; y is
                // pinned to its start row.
                cabeza.setPosition(cabeza.getX()*900/w -30,497);

                super.myError(cantiError);
            }

            @Override
            public void loadStage() {
                // The world size is the screen size captured in the constructor, which is why the
                // bar and head amounts above are scaled by w and h.
                // init() calls this again after declarate(), so the first stage is released.
                if (StageLevel38 != null) StageLevel38.dispose();
                StageLevel38 = new Stage(new StretchViewport(w, h));

                // Actors added later are drawn on top and tested first for taps, so the swatches
                // sit above the ice creams and help above everything.
                StageLevel38.addActor(fondo);
                StageLevel38.addActor(marcoBarra);
                StageLevel38.addActor(fondoCarga);
                StageLevel38.addActor(barra);
                StageLevel38.addActor(cabeza);
                StageLevel38.addActor(gameOver);
                StageLevel38.addActor(like);
                StageLevel38.addActor(pausa);
                StageLevel38.addActor(heladoRojo);
                StageLevel38.addActor(heladoVerde);
                StageLevel38.addActor(heladoNaranja);
                StageLevel38.addActor(colorRojo);
                StageLevel38.addActor(colorVerde);
                StageLevel38.addActor(colorAmarillo);
                StageLevel38.addActor(help);



                super.loadStage();
            }

            @Override
            public void dispose() {
                // Frees only the stage; the textures belong to assetLevel38, which the win and
                // game-over paths dispose.
                StageLevel38.dispose();
            }

            // show() runs again on the way back from the pause screen, while the drain chain
            // started the first time still runs in the stage, so it is started only once.
            boolean drainStarted = false;

            @Override
            public void show() {
                // Each time this screen becomes current, its stage takes input again.
                Gdx.input.setInputProcessor(StageLevel38);
                // Fades in from transparent over 0.5 s on every show, including after a pause.
                StageLevel38.addAction(Actions.sequence(Actions.alpha(0),Actions.fadeIn(0.5f)));
                if (!drainStarted) {
                    drainStarted = true;
                    disminuirTiempo();
                }
                Level38.this.estadoPausa=false;
                super.show();
            }

            // lowers the score by 0.01 every 0.1 seconds, rescheduling itself
            public void disminuirTiempo(){
                // The chain lives in the stage's actions, so it advances only when act() runs and
                // stops while paused. At 0.01 every 0.1 s the score loses 0.1 per second, which is
                // 5.0 over the bar's 50 s.
                StageLevel38.addAction(Actions.sequence(
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                if(levelStupid.score>0){

                                    levelStupid.score-=0.01;
                                    if (levelStupid.score == -0.02){
                                        levelStupid.score=0;
                                    }
                                }
                            }
                        }),
                        Actions.delay(0.1f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                // Queues a new sequence as the last step of the current one, so
                                // only one chain runs at a time.
                                disminuirTiempo();
                            }
                        })));
            }

            @Override
            public void render(float delta) {
                Gdx.gl20.glClearColor(0,0,0,0);
                Gdx.gl20.glClear(Gdx.gl20.GL_COLOR_BUFFER_BIT);
                // While paused, neither carga nor act runs, so the bar, the head, the actions and
                // the score drain all freeze; draw still runs, so the frozen scene stays on
                // screen.
                if (!Level38.this.estadoPausa){
                    carga();
                    StageLevel38.act();
                }StageLevel38.draw();

                // The text uses the fixed 900x600 camera, not the stage viewport, so its
                // coordinates do not depend on the screen size.
                spriteBatch.setProjectionMatrix(camera.combined);

                font_IQ.setColor(0,1,0,1);
                font_TEXTO.setColor(1,0.1f,0,1);
                spriteBatch.begin();
                    // Rounds to three decimals: 12.34567 becomes 12346 after rint of the value
                    // times 1000, and 12.346 after dividing.
                    font_IQ.draw(spriteBatch, "IQ:  "+Math.rint(levelStupid.score*1000)/1000,50,500);
                    font_TEXTO.draw(spriteBatch, "\u00c2\u00bfYang tongkat adalah yang terbesar?",
                            getFontX(font_TEXTO,"\u00c2\u00bfYang tongkat adalah yang terbesar?"),470);
                spriteBatch.end();
                super.render(delta);
            }
            // Centres a string within the 900 width: a string 400 wide starts at 450 - 200 = 250.
            private float getFontX(BitmapFont font, CharSequence str){
                float ancho_str = new GlyphLayout(font, str).width;
                return game_ancho / 2f - ancho_str / 2f;
            }

        };
    }
}
