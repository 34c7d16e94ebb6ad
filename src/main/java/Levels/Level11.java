/*
 * Runs one level of the game, in which the player has to tap one text button five times while a
 * bar drains, and every other button counts as a mistake. init queues this level's textures, waits
 * until they are loaded, and builds an anonymous Escena, whose declarate fills in textures,
 * actors, listeners and the stage in that order before the game shows it. On each frame, render
 * calls carga, which starts the bar and head shrinking once and ends the level when the bar
 * empties. Meanwhile disminuirTiempo keeps taking small amounts off the shared score. Winning
 * leads to escena12 and losing leads to the game-over screen, and both paths dispose the asset
 * manager first.
 */
package Levels;

import Game.StupidGame;

import Others.Escena;
import Others.MyActor;
import Others.MyLevel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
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

/**
 * Holds what init and the anonymous scene share: the asset manager, the fonts and batch drawn over
 * the stage, the camera, and the window size taken when the level is constructed.
 */
public class Level11 extends MyLevel {

    Escena escena11;
    SpriteBatch spriteBatch;
    private OrthographicCamera camera;
    BitmapFont font_IQ;
    BitmapFont font_TEXTO;
    AssetManager assetLevel11;
    String path = "Level11/";
    String pathGeneral="General/";
    StupidGame levelStupid;
    /**
     * A virtual 900x600 space, used by the camera for text and for centring strings; the actor
     * bounds below use the same numbers.
     */
    private float game_ancho = 900;
    private float game_alto = 600;
    /**
     * Read once in the constructor. The stage viewport and the drain and error distances are all
     * scaled by these values.
     */
    float w, h;

    public Level11(StupidGame mylevel) {
        levelStupid = mylevel;
        w = Gdx.graphics.getWidth();
        h = Gdx.graphics.getHeight();
    }

    public void init() {
        // The last play's batch, fonts and stages are no longer drawn, so they are released
        // before this play makes its own.
        if (spriteBatch != null) {
            spriteBatch.dispose();
            font_IQ.dispose();
            font_TEXTO.dispose();
            scenePrincipal.dispose();
        }

        // Each play gets a new manager, because the win and game-over runnables dispose the
        // previous one.
        assetLevel11 = new AssetManager();
        cargarTexturas();
        // Spins until update() reports that every queued asset is loaded, so that the get() calls
        // in loadTextures find them all.
        while (!assetLevel11.update()){}
        loadScenes();
        scenePrincipal.declarate();
        scenePrincipal.loadStage();
        levelStupid.setScreen(scenePrincipal);
        levelStupid.scenePause.lastLevel(this);
        // The batch, camera and fonts are created here, after setScreen, and render needs them
        // before it draws its first frame.
        spriteBatch = new SpriteBatch();
        camera = new OrthographicCamera();
        // The camera is y-up and covers 900x600, so the text positions in render, such as (50,
        // 500), are in virtual units.
        camera.setToOrtho(false, game_ancho, game_alto);
        font_IQ = new BitmapFont(Gdx.files.internal("Fonts/iq.fnt"), Gdx.files.internal("Fonts/iq_0.png"), false);
        font_TEXTO = new BitmapFont(Gdx.files.internal("Fonts/textos.fnt"), Gdx.files.internal("Fonts/textos_0.png"), false);

    }

    /**
     * Only queues loads; nothing is read until update() runs. Every key here must match a get()
     * key in loadTextures exactly. With language code L, the first button's key becomes
     * "Level11/boton1" + L + ".png".
     */
    public void cargarTexturas() {
        assetLevel11.load(pathGeneral+"fondo.jpg", Texture.class);
        assetLevel11.load(pathGeneral+"marcoCarga.png", Texture.class);
        assetLevel11.load(pathGeneral+"barraCarga.png", Texture.class);
        assetLevel11.load(pathGeneral+"cabeza.png", Texture.class);
        assetLevel11.load(pathGeneral+"fondoCarga.png", Texture.class);
        assetLevel11.load(pathGeneral+"gameOver.png", Texture.class);
        assetLevel11.load(pathGeneral+"like.png", Texture.class);
        assetLevel11.load(pathGeneral+"pausa.png", Texture.class);

        assetLevel11.load(path+"boton1"+levelStupid.player.getLanguage()+".png", Texture.class);
        assetLevel11.load(path+"boton2a.png", Texture.class);
        assetLevel11.load(path+"boton2b.png", Texture.class);
        assetLevel11.load(path+"boton3a.png", Texture.class);
        assetLevel11.load(path+"boton3b.png", Texture.class);
        assetLevel11.load(path+"boton4.png", Texture.class);

        assetLevel11.load(pathGeneral+"help1.png", Texture.class);
        assetLevel11.load(pathGeneral+"help2.png", Texture.class);

    }

    public void loadScenes() {
        scenePrincipal = new Escena() {
            Texture fondoTex;
            Texture marcoBarraTex;
            Texture barraTex;
            Texture fondoCargaTex;
            Texture cabezaTex;
            Texture gameOverTex;
            Texture likeTex;
            Texture pausaTex;

            Texture botonTextoTex;
            Texture boton2aTex;
            Texture boton2bTex;
            Texture boton3aTex;
            Texture boton3bTex;
            Texture boton4Tex;

            Texture textoTex;

            Texture help1Tex;
            Texture help2Tex;

            MyActor fondo;
            MyActor marcoBarra;
            MyActor barra;
            MyActor fondoCarga;
            MyActor cabeza;
            MyActor gameOver;
            MyActor like;
            MyActor pausa;

            MyActor botonTexto;
            MyActor boton2a;
            MyActor boton2b;
            MyActor boton3a;
            MyActor boton3b;
            MyActor boton4;

            MyActor texto;

            MyActor help;


            Stage StageLevel11;
            // fase is 0 before the drain starts, 1 while it runs, and 2 once the time-out has
            // fired. contador counts taps on the text button. ganado is set to 3 on a win.
            int fase = 0, ganado = 0, contador = 0;

            @Override
            public void declarate() {
                // Textures come first because the actors are built from them, and the actors must
                // exist before listeners are attached and they are added to a stage.
                loadTextures();
                loadActors();
                loadEvents();
                loadStage();
                super.declarate();
            }

            @Override
            public void loadTextures() {

                // get() fails for an asset that isn't loaded, so this depends on init's loading
                // loop having finished.
                fondoTex = assetLevel11.get(pathGeneral+"fondo.jpg", Texture.class);
                barraTex = assetLevel11.get(pathGeneral+"barraCarga.png", Texture.class);
                pausaTex = assetLevel11.get(pathGeneral+"pausa.png", Texture.class);
                marcoBarraTex = assetLevel11.get(pathGeneral+"marcoCarga.png", Texture.class);
                gameOverTex = assetLevel11.get(pathGeneral+"gameOver.png", Texture.class);
                likeTex = assetLevel11.get(pathGeneral+"like.png", Texture.class);
                fondoCargaTex = assetLevel11.get(pathGeneral+"fondoCarga.png", Texture.class);
                cabezaTex = assetLevel11.get(pathGeneral+"cabeza.png", Texture.class);

                botonTextoTex = assetLevel11.get(path+"boton1"+levelStupid.player.getLanguage()+".png", Texture.class);
                boton2aTex = assetLevel11.get(path+"boton2a.png", Texture.class);
                boton2bTex = assetLevel11.get(path+"boton2b.png", Texture.class);
                boton3aTex = assetLevel11.get(path+"boton3a.png", Texture.class);
                boton3bTex = assetLevel11.get(path+"boton3b.png", Texture.class);
                boton4Tex = assetLevel11.get(path+"boton4.png", Texture.class);

                help1Tex = assetLevel11.get(pathGeneral+"help1.png", Texture.class);
                help2Tex = assetLevel11.get(pathGeneral+"help2.png", Texture.class);
                super.loadTextures();
            }

            @Override
            public void loadActors() {
                fondo = new MyActor(fondoTex);
                fondo.setBounds(0, 85, 900, 515);

                marcoBarra = new MyActor(marcoBarraTex);
                // The frame, the bar and its background share one rectangle. The stage adds
                // fondoCarga before barra, so the bar is drawn over its background.
                marcoBarra.setBounds(51, 511, 696, 65);

                barra = new MyActor(barraTex);
                barra.setBounds(51, 511, 696, 65);

                fondoCarga = new MyActor(fondoCargaTex);
                fondoCarga.setBounds(51, 511, 696, 65);

                cabeza = new MyActor(cabezaTex);
                // The head starts near the bar's right end (51 + 696 = 747, inside 705..772) and
                // moves left with it.
                cabeza.setBounds(705, 497, 67, 92);

                gameOver = new MyActor(gameOverTex);
                // Actors with zero size are hidden; setSize shows them later, as happens for
                // gameOver, like, boton2b, boton3b and help.
                gameOver.setBounds(250, 100, 0, 0);

                like = new MyActor(likeTex);
                like.setBounds(400, 500, 0, 0);

                pausa = new MyActor(pausaTex);
                pausa.setBounds(769, 524, 45, 43);

                botonTexto = new MyActor(botonTextoTex);
                botonTexto.setBounds(392, 420, 140, 60);
                boton2a = new MyActor(boton2aTex);
                boton2a.setBounds(89, 175, 154, 154);
                boton2b = new MyActor(boton2bTex);
                // Each b actor is the pressed image of its a twin at the same spot. It starts at
                // zero size and swaps in while the button is held.
                boton2b.setBounds(89, 175, 0, 0);
                boton3a = new MyActor(boton3aTex);
                boton3a.setBounds(366, 175, 174, 105);
                boton3b = new MyActor(boton3bTex);
                boton3b.setBounds(366, 175, 0, 0);

                boton4 = new MyActor(boton4Tex);
                boton4.setBounds(668, 175, 143, 139);

                help = new MyActor(help1Tex);
                help.setBounds(826, 524, 0, 0);
                super.loadActors();
            }

            @Override
            public void loadEvents() {
                help.addListener(new ClickListener(){
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        // Pressing swaps in the second help image. Releasing sets estadoPausa,
                        // which stops carga and act in render so the bar freezes, and then opens
                        // the help screen for level 11.
                        help.setRegion(help2Tex);
                        return super.touchDown(event, x, y, pointer, button);
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        estadoPausa = true;
                        levelStupid.ayuda(Level11.this,11,levelStupid.player.getLanguage());
                        super.touchUp(event, x, y, pointer, button);
                    }
                });
                pausa.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // When this scene is shown again, show() re-registers the stage as input
                        // processor and clears estadoPausa.
                        levelStupid.setScreen(levelStupid.scenePause);
                        super.clicked(event, x, y);
                    }
                });
                botonTexto.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        contador++;
                        // the level is won on the fifth tap of the text button
                        if (contador == 5) {
                            ganado = 3;
                            // On a win the bar frame is hidden and the like image is shown.
                            marcoBarra.setSize(0, 0);
                            like.setSize(100, 90);
                            levelStupid.manager.playSound(1);
                            // The stage fades out and shrinks, and only then does the runnable
                            // dispose the assets, add 10 to the score and start level 12. Because
                            // the check is == 5, later taps during the fade don't repeat this.
                            StageLevel11.addAction(Actions.sequence(Actions.fadeOut(0.5f),Actions.sizeTo(0,0),
                                    Actions.alpha(0),Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    assetLevel11.dispose();
                                    levelStupid.score += 10;
                                    levelStupid.escena12.init();
                                }
                            })));
                        }
                        super.clicked(event, x, y);
                    }
                });
                boton2a.addListener(new ClickListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        // Pressing shows the pressed image. Releasing restores the normal image
                        // and charges an error of 5; boton3a works the same way.
                        boton2a.setSize(0, 0);
                        boton2b.setSize(154, 154);
                        return super.touchDown(event, x, y, pointer, button);
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        boton2b.setSize(0, 0);
                        boton2a.setSize(154, 154);
                        myError(5);
                        super.touchUp(event, x, y, pointer, button);
                    }
                });

                boton3a.addListener(new ClickListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        boton3a.setSize(0, 0);
                        boton3b.setSize(174, 105);
                        return super.touchDown(event, x, y, pointer, button);
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        boton3b.setSize(0, 0);
                        boton3a.setSize(174, 105);
                        myError(5);
                        super.touchUp(event, x, y, pointer, button);
                    }
                });
                boton4.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {

                        // boton4 has no pressed image, so a completed click alone costs the error.
                        myError(5);
                        super.clicked(event, x, y);
                    }
                });

                super.loadEvents();
            }

            @Override
            public void myError(int cantiError) {
                // Cuts the bar by 30 after converting its width with 900/w. For example, with w =
                // 900 a full width of 696 becomes 666. Five such errors leave 546.
                barra.setWidth( barra.getWidth() *  (float)(900.0/w)  - 30);
                levelStupid.manager.playSound(2);
                // A deduction happens only when the score is above the amount. With an error of 5,
                // a score of 7 becomes 2, but a score of exactly 5 stays at 5.
                if (cantiError == 5 && levelStupid.score > 5)  levelStupid.score -= cantiError;
                if (cantiError == 20 && levelStupid.score > 20)  levelStupid.score -= cantiError;
                // Moves the head left by the same 30 at w = 900 and keeps it at y 497, so it stays
                // at the bar's end.
                cabeza.setPosition(cabeza.getX() * 900 / w - 30, 497);
                super.myError(cantiError);
            }

            public void carga() {
                if (fase == 0) {
                    // Runs on the first frame only. The bar shrinks by w*696/900 over 50 seconds,
                    // which is 696 units, or about 13.9 per second, when w = 900. The head moves
                    // by the same amount at the same pace.
                    barra.addAction(Actions.sizeBy(w * (-696) / 900, 0, 50));
                    cabeza.addAction(Actions.moveBy(w * (-696) / 900, 0, 50));
                    fase = 1;
                }
                // Help appears once the width drops below w*340/900 (340 at w = 900). Nothing here
                // hides it again.
                if (barra.getWidth() < w * (340) / 900)  help.setSize(48,48);
                // The fase check makes the time-out fire only once, because fase++ moves it to
                // 2. Testing for <= 1 rather than 0 also catches a width left fractional or pushed
                // below zero by errors.
                if (fase == 1 && barra.getWidth() <= 1) {
                    levelStupid.manager.playSound(0);
                    gameOver.setSize(400, 330);
                    // On a time-out the stage fades out faster than on a win. The runnable then
                    // disposes the assets, passes 10 to lastCheckPoint and switches to the
                    // game-over screen.
                    StageLevel11.addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.sizeTo(0, 0), Actions.alpha(0)
                            , Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            assetLevel11.dispose();
                            levelStupid.gameOver.lastCheckPoint(10);
                            levelStupid.setScreen(levelStupid.gameOver);
                        }
                    })));
                    fase++;
                }
            }

            @Override
            public void loadStage() {
                // init() calls this again after declarate(), so the first stage is released.
                if (StageLevel11 != null) StageLevel11.dispose();
                // A StretchViewport sized to the window, so stage units equal screen pixels at the
                // size read in the constructor.
                StageLevel11 = new Stage(new StretchViewport(w, h));
                // Actors are drawn in the order they are added, so help, added last, is on top and
                // also gets touches first where it overlaps others.
                StageLevel11.addActor(fondo);
                StageLevel11.addActor(marcoBarra);
                StageLevel11.addActor(fondoCarga);
                StageLevel11.addActor(barra);
                StageLevel11.addActor(cabeza);
                StageLevel11.addActor(gameOver);
                StageLevel11.addActor(like);
                StageLevel11.addActor(pausa);
                StageLevel11.addActor(botonTexto);
                StageLevel11.addActor(boton2a);
                StageLevel11.addActor(boton2b);
                StageLevel11.addActor(boton3a);
                StageLevel11.addActor(boton3b);
                StageLevel11.addActor(boton4);
                StageLevel11.addActor(help);
                super.loadStage();
            }

            @Override
            public void dispose() {
                // Only the stage is released here; the textures belong to assetLevel11, which is
                // disposed on a win or a loss.
                StageLevel11.dispose();
            }

            // show() runs again on the way back from the pause screen, while the drain chain
            // started the first time still runs in the stage, so it is started only once.
            boolean drainStarted = false;

            @Override
            public void show() {
                Gdx.input.setInputProcessor(StageLevel11);
                // Fading in on every show brings the stage back from the alpha it was left at.
                StageLevel11.addAction(Actions.sequence(Actions.fadeIn(0.5f)));
                if (!drainStarted) {
                    drainStarted = true;
                    disminuirTiempo();
                }
                estadoPausa = false;
                super.show();
            }

            // Each pass takes 0.01 off the score while it is positive, waits 0.1 seconds, then
            // queues itself again, so about 0.1 comes off per second. The chain only advances
            // while the stage acts, so it stops during pause. Since the check comes before the
            // subtraction, a score of 0.005 ends at -0.005.
            public void disminuirTiempo() {
                StageLevel11.addAction(Actions.sequence(Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if(levelStupid.score>0) {
                            levelStupid.score -= (0.01);
                            if(levelStupid.score==-0.02)  levelStupid.score=0;
                        }
                    }
                }),Actions.delay(0.1f),Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        disminuirTiempo();
                    }
                })));
            }

            @Override
            public void render(float delta) {
                Gdx.gl20.glClearColor(0, 0, 0, 0);
                Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
                // While paused, the stage is drawn but not acted, so actions and the drain hold
                // still.
                if(!estadoPausa){
                    carga();
                    StageLevel11.act();
                }
                StageLevel11.draw();
                // The text is drawn after the stage, using the 900x600 camera, so it sits in
                // virtual units whatever the window size.
                spriteBatch.setProjectionMatrix(camera.combined);
                font_IQ.setColor(0, 1, 0, 1);
                font_TEXTO.setColor(1, 0.1f, 0, 1);
                spriteBatch.begin();
                // Rounds to three decimals: 12.34567 becomes 12345.67, rint gives 12346, and
                // dividing gives 12.346.
                font_IQ.draw(spriteBatch,  "IQ:  " +
                        (Math.rint(levelStupid.score * 1000) / 1000), 50, 500);
                // The text is centred horizontally by getFontX at height 470.
                font_TEXTO.draw(spriteBatch, "Tekan                  5 kali", getFontX(font_TEXTO,"Tekan                  5 kali"), 470);
                spriteBatch.end();
                super.render(delta);
            }
            // Centres within the 900-wide space. For example, a text 300 wide starts at 450 - 150
            // = 300.
            private float getFontX(BitmapFont font, CharSequence text){
                float ancho_str = new GlyphLayout(font, text).width;
                return game_ancho / 2 - ancho_str / 2;
            }
        };

    }
}
