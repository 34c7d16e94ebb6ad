/*
 * Runs one timed puzzle level on libGDX. init() loads every texture through an AssetManager,
 * builds an anonymous Escena whose stage holds the background, cubes, buttons and a draining life
 * bar, and makes it the current screen. On each unpaused frame render() calls carga(), which
 * starts the drain once and checks the help and game-over thresholds, then acts and draws the
 * stage with the IQ and question text on top. Taps on most small cubes call myError(), which cuts
 * the bar and the score, while a tap on the sinNada area wins the level and moves to the
 * checkpoint screen. The score counts down in a stage action that queues itself again, and the
 * shared flag estadoPausa freezes both the drain and the countdown by skipping act().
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
 * One instance serves every play of the level; init() may run many times and rebuilds the scene,
 * assets, batch and fonts each time.
 */
public class Level20 extends MyLevel {
    Escena escena20;
    AssetManager assetLevel20;
    String path = "Level20/";
    String pathGeneral = "General/";
    /**
     * Size of the space the text camera shows; getFontX centres text against game_ancho.
     */
    private float game_ancho = 900.0f;
    private float game_alto = 600.0f;
    BitmapFont font_IQ, font_TEXTO;
    private OrthographicCamera camera;
    SpriteBatch spriteBatch;
    StupidGame levelStupid;
    /**
     * Screen size is read once, at construction. The stage viewport, the drain distance and
     * myError's rescaling all use it, so a later window resize does not reach them.
     */
    float w, h;

    /**
     * Only stores the game and the screen size; assets and the scene wait for init().
     */
    public Level20(StupidGame game) {
        this.levelStupid = game;
        w = Gdx.graphics.getWidth();
        h = Gdx.graphics.getHeight();
    }

    /**
     * Builds a fresh play: the assets are loaded in full, the scene is built and made the screen,
     * the text resources are created and the score is reset.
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
        assetLevel20 = new AssetManager();
        cargarTexturas();
        while (!assetLevel20.update()) ;
        loadScenes();
        this.scenePrincipal.declarate();
        this.scenePrincipal.loadStage();
        levelStupid.setScreen(this.scenePrincipal);
        levelStupid.scenePause.lastLevel(this);
        spriteBatch = new SpriteBatch();
        camera = new OrthographicCamera();
        camera.setToOrtho(false, game_ancho, game_alto);
        font_IQ = new BitmapFont(Gdx.files.internal("Fonts/iq.fnt"), Gdx.files.internal("Fonts/iq_0.png"), false);
        font_TEXTO = new BitmapFont(Gdx.files.internal("Fonts/textos.fnt"), Gdx.files.internal("Fonts/textos_0.png"), false);
        // The score restarts from the value held in checkpoint slot 3 each time the level starts.
        levelStupid.score = levelStupid.checkPoint.scorePoints[3];
        levelStupid.mostrarInterstitial();
    }

    /**
     * Queues, without loading, each texture that loadTextures() later fetches. A path added there
     * must be added here too.
     */
    public void cargarTexturas() {
        assetLevel20.load(pathGeneral + "fondo.jpg", Texture.class);
        assetLevel20.load(pathGeneral + "marcoCarga.png", Texture.class);
        assetLevel20.load(pathGeneral + "barraCarga.png", Texture.class);
        assetLevel20.load(pathGeneral + "cabeza.png", Texture.class);
        assetLevel20.load(pathGeneral + "fondoCarga.png", Texture.class);
        assetLevel20.load(pathGeneral + "gameOver.png", Texture.class);
        assetLevel20.load(pathGeneral + "like.png", Texture.class);
        assetLevel20.load(pathGeneral + "pausa.png", Texture.class);
        assetLevel20.load(pathGeneral + "sinNada.png", Texture.class);
        assetLevel20.load(path + "cubo1.png", Texture.class);
        assetLevel20.load(path + "cubo2.png", Texture.class);
        assetLevel20.load(path + "cubo3.png", Texture.class);
        assetLevel20.load(path + "cubo4.png", Texture.class);
        assetLevel20.load(path + "cubo5.png", Texture.class);
        assetLevel20.load(path + "cubo6.png", Texture.class);
        assetLevel20.load(path + "cubo7.png", Texture.class);
        assetLevel20.load(path + "cubo8.png", Texture.class);
        assetLevel20.load(path + "cubo9.png", Texture.class);
        assetLevel20.load(path + "cubo10.png", Texture.class);
        assetLevel20.load(path + "boton1.png", Texture.class);
        assetLevel20.load(path + "boton2.png", Texture.class);
        assetLevel20.load(pathGeneral + "help1.png", Texture.class);
        assetLevel20.load(pathGeneral + "help2.png", Texture.class);
    }

    public void loadScenes() {
        // The scene is an anonymous Escena, so its methods read the level's asset manager, paths,
        // screen size and game object directly.
        scenePrincipal = new Escena() {
            //ACTORES
            MyActor barra, boton1, boton2, cubo1, cubo2, cubo3, cubo4, cubo5, cubo6, cubo7, cubo8, cubo9, cubo10, fondo, fondoCarga, marcoBarra, cabeza, pausa, sinNada, gameOver, like, help;
            MyActor texto;
            //TEXTURES
            Texture barraTex, boton1Tex, boton2Tex, cubo1Tex, cubo2Tex, cubo3Tex, cubo4Tex, cubo5Tex, cubo6Tex, cubo7Tex, cubo8Tex, cubo9Tex, cubo10Tex, fondoTex, fondoCargaTex, marcoBarraTex, textoTex, cabezaTex, pausaTex, sinNadaTex, gameOverTex, likeTex, help1Tex, help2Tex;
            //STAGE
            Stage StageLevel20;

            // fase is the state of carga(). 0 means the drain has not started, 1 means it is running,
            // and 2 means game over has already fired.
            int fase = 0, ganado = 0;

            // Order matters here: textures come before the actors built from them, actors before
            // the listeners attached to them, and all of them before the stage that holds them.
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
                fondoTex = assetLevel20.get(pathGeneral + "fondo.jpg", Texture.class);//fondo principal
                barraTex = assetLevel20.get(pathGeneral + "barraCarga.png", Texture.class);//carga vida
                pausaTex = assetLevel20.get(pathGeneral + "pausa.png", Texture.class);
                marcoBarraTex = assetLevel20.get(pathGeneral + "marcoCarga.png", Texture.class);//marco de la barra vida
                gameOverTex = assetLevel20.get(pathGeneral + "gameOver.png", Texture.class);//gameOver
                likeTex = assetLevel20.get(pathGeneral + "like.png", Texture.class);//iconoLike
                fondoCargaTex = assetLevel20.get(pathGeneral + "fondoCarga.png", Texture.class);//fondoCarga vida
                cabezaTex = assetLevel20.get(pathGeneral + "cabeza.png", Texture.class);//CAbeza
                sinNadaTex = assetLevel20.get(pathGeneral + "sinNada.png", Texture.class);//sinNada
                cubo1Tex = assetLevel20.get(path + "cubo1.png", Texture.class);
                cubo2Tex = assetLevel20.get(path + "cubo2.png", Texture.class);
                cubo3Tex = assetLevel20.get(path + "cubo3.png", Texture.class);
                cubo4Tex = assetLevel20.get(path + "cubo4.png", Texture.class);
                cubo5Tex = assetLevel20.get(path + "cubo5.png", Texture.class);
                cubo6Tex = assetLevel20.get(path + "cubo6.png", Texture.class);
                cubo7Tex = assetLevel20.get(path + "cubo7.png", Texture.class);
                cubo8Tex = assetLevel20.get(path + "cubo8.png", Texture.class);
                cubo9Tex = assetLevel20.get(path + "cubo9.png", Texture.class);
                cubo10Tex = assetLevel20.get(path + "cubo10.png", Texture.class);
                boton1Tex = assetLevel20.get(path + "boton1.png", Texture.class);
                boton2Tex = assetLevel20.get(path + "boton2.png", Texture.class);

                help1Tex = assetLevel20.get(pathGeneral + "help1.png", Texture.class);
                help2Tex = assetLevel20.get(pathGeneral + "help2.png", Texture.class);

                super.loadTextures();
            }

            // Actors given a size of 0 x 0 start hidden, and having no area they cannot be hit by
            // a tap. Listeners and carga() show them later by setting a real size.
            @Override
            public void loadActors() {
                fondo = new MyActor(fondoTex);
                fondo.setBounds(0, 85, 900, 515);

                marcoBarra = new MyActor(marcoBarraTex);
                marcoBarra.setBounds(51, 511, 696, 65);

                barra = new MyActor(barraTex);
                barra.setBounds(51, 511, 696, 65);

                fondoCarga = new MyActor(fondoCargaTex);
                fondoCarga.setBounds(51, 511, 696, 65);

                cabeza = new MyActor(cabezaTex);
                cabeza.setBounds(705, 497, 67, 92);

                gameOver = new MyActor(gameOverTex);
                gameOver.setBounds(250, 100, 0, 0);

                like = new MyActor(likeTex);
                like.setBounds(400, 500, 0, 0);

                pausa = new MyActor(pausaTex);
                pausa.setBounds(769, 524, 45, 43);

                // cubo1 and cubo2 share one place, as do boton1 and boton2; the boton1 listener
                // keeps one of each pair visible at a time.
                cubo1 = new MyActor(cubo1Tex);
                cubo1.setBounds(43, 166, 173, 169);

                cubo2 = new MyActor(cubo2Tex);
                cubo2.setBounds(43, 166, 0, 0);

                boton1 = new MyActor(boton1Tex);
                boton1.setBounds(290, 192, 100, 84);

                boton2 = new MyActor(boton2Tex);
                boton2.setBounds(290, 192, 0, 0);

                cubo3 = new MyActor(cubo3Tex);
                cubo3.setBounds(468, 275, 82, 79);

                cubo4 = new MyActor(cubo4Tex);
                cubo4.setBounds(555, 275, 82, 79);

                cubo5 = new MyActor(cubo5Tex);
                cubo5.setBounds(468, 160, 82, 79);

                cubo6 = new MyActor(cubo6Tex);
                cubo6.setBounds(555, 160, 82, 79);

                cubo7 = new MyActor(cubo7Tex);
                cubo7.setBounds(690, 275, 82, 79);

                cubo8 = new MyActor(cubo8Tex);
                cubo8.setBounds(779, 275, 82, 79);

                cubo9 = new MyActor(cubo9Tex);
                cubo9.setBounds(690, 160, 82, 79);

                cubo10 = new MyActor(cubo10Tex);
                cubo10.setBounds(779, 160, 82, 79);

                // sinNada covers cubo7 and cubo8 completely. Because it is added to the stage
                // after them, a tap in that area reaches sinNada.
                sinNada = new MyActor(sinNadaTex);
                sinNada.setBounds(675, 255, 200, 125);

                help = new MyActor(help1Tex);
                help.setBounds(826, 524, 0, 0);

                super.loadActors();
            }

            @Override
            public void loadEvents() {
                // Opens the pause screen; the level stays built, and show() runs again on return.
                pausa.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        levelStupid.setScreen(levelStupid.scenePause);
                        super.clicked(event, x, y);
                    }
                });
                // Holding boton1 hides boton1 and cubo1 and shows boton2 and cubo2; releasing
                // swaps them back.
                boton1.addListener(new ClickListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        boton1.setSize(0, 0);
                        boton2.setSize(100, 84);
                        cubo1.setSize(0, 0);
                        cubo2.setSize(173, 169);
                        return super.touchDown(event, x, y, pointer, button);
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        boton2.setSize(0, 0);
                        boton1.setSize(100, 84);
                        cubo2.setSize(0, 0);
                        cubo1.setSize(173, 169);
                        super.touchUp(event, x, y, pointer, button);
                    }
                });
                // Each wrong cube costs a bar cut and up to 5 points through myError(5). cubo7 and
                // cubo8 get no listener, since sinNada lies over them.
                cubo3.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        myError(5);
                        super.clicked(event, x, y);
                    }
                });
                cubo4.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        myError(5);
                        super.clicked(event, x, y);
                    }
                });
                cubo5.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        myError(5);
                        super.clicked(event, x, y);
                    }
                });
                cubo6.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        myError(5);
                        super.clicked(event, x, y);
                    }
                });
                cubo9.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        myError(5);
                        super.clicked(event, x, y);
                    }
                });
                cubo10.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        myError(5);
                        super.clicked(event, x, y);
                    }
                });

                sinNada.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // A second tap while the win fades out would queue the win again.
                        if (ganado == 3) return;
                        ganado = 3;
                        levelStupid.manager.playSound(1);
                        marcoBarra.setSize(0, 0);
                        like.setSize(100, 90);
                        // The whole stage fades out over 0.5 s and shrinks. The run block then
                        // releases this play's assets, adds 10 points, passes 20 to
                        // checkPoint.lastLevel and switches to the checkpoint screen.
                        StageLevel20.addAction(Actions.sequence(Actions.fadeOut(.5f), Actions.sizeTo(0, 0), Actions.alpha(0), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                assetLevel20.dispose();
                                levelStupid.score += 10;
                                levelStupid.checkPoint.lastLevel(20);
                                levelStupid.manager.playSound(3);
                                levelStupid.mostrarInterstitial();
                                levelStupid.setScreen(levelStupid.checkPoint);
                            }
                        })));
                        super.clicked(event, x, y);
                    }
                });

                // While held, the help icon shows help2Tex. On release it sets the pause flag,
                // which stops carga() and act() in render(), restores help1Tex and calls
                // levelStupid.ayuda with this level, 20 and the player's language.
                help.addListener(new ClickListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        help.setRegion(help2Tex);
                        return super.touchDown(event, x, y, pointer, button);
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        Level20.this.estadoPausa = true;
                        help.setRegion(help1Tex);
                        levelStupid.ayuda(Level20.this, 20, levelStupid.player.getLanguage());
                        super.touchUp(event, x, y, pointer, button);
                    }
                });
                super.loadEvents();
            }

            // Called on every unpaused frame from render(). The first call starts a 50 s drain of
            // the bar and moves the head icon left by the same distance, w*696/900 pixels. With w
            // = 900 that is 696, the full bar width, or about 13.9 per second.
            public void carga() {
                if (fase == 0) {
                    barra.addAction(Actions.sizeBy(w * -696 / 900, 0, 50));
                    cabeza.addAction(Actions.moveBy(w * -696 / 900, 0, 50));
                    fase = 1;
                }

                // Once the width is below 340*w/900 (340 when w = 900), the help icon gets a 48 x
                // 48 size and becomes tappable.
                if (barra.getWidth() < 340*w/900)
                    help.setSize(48, 48);

                // The fase == 1 test, together with fase++ below, makes game over fire only once even
                // though the width stays at or below 1.
                if ((fase == 1) && (barra.getWidth() <= 1)) {
                    levelStupid.manager.playSound(0);
                    gameOver.setSize(400, 330);
                    // Fades the stage over 0.2 s, then releases this play's assets, passes 15 to
                    // gameOver.lastCheckPoint and switches to the game-over screen.
                    StageLevel20.addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.sizeTo(0, 0), Actions.alpha(0), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            assetLevel20.dispose();
                            levelStupid.gameOver.lastCheckPoint(15);
                            levelStupid.setScreen(levelStupid.gameOver);
                        }
                    })));
                    fase++;
                }
            }

            // Maps the bar width from w-scaled units to 900-based units and takes 30 off: with w =
            // 900, a width of 500 becomes 470. The drain is a relative sizeBy action, so it keeps
            // shrinking from the new width and each error brings game over closer. The width may
            // drop below zero, and carga() still catches that with <= 1.
            @Override
            public void myError(int cantiError) {
                barra.setWidth(barra.getWidth() * (900/w)-30);
                levelStupid.manager.playSound(2);
                // Points are taken only when the score is above the amount. A score of exactly 5
                // stays at 5, so these branches never push the score below zero.
                if ((cantiError == 5) && (levelStupid.score > 5))
                    levelStupid.score -= cantiError;
                if ((cantiError == 20) && (levelStupid.score > 20))
                    levelStupid.score -= cantiError;
                // The head moves left by the same 30 so it stays at the end of the bar, and y is
                // reset to its starting 497.
                cabeza.setPosition(cabeza.getX()*900/w-30, 497);
                super.myError(cantiError);
            }

            @Override
            public void loadStage() {
                // The stage world is sized in screen pixels w x h, while the text camera uses 900
                // x 600.
                // init() calls this again after declarate(), so the first stage is released.
                if (StageLevel20 != null) StageLevel20.dispose();
                StageLevel20 = new Stage(new StretchViewport(w, h));
                // Add order sets both draw order and tap order: later actors are drawn over
                // earlier ones and catch taps before them. This puts sinNada over the cubes, and
                // the overlays, pause and help over everything.
                StageLevel20.addActor(fondo);
                StageLevel20.addActor(boton1);
                StageLevel20.addActor(boton2);
                StageLevel20.addActor(cubo1);
                StageLevel20.addActor(cubo2);
                StageLevel20.addActor(cubo3);
                StageLevel20.addActor(cubo4);
                StageLevel20.addActor(cubo5);
                StageLevel20.addActor(cubo6);
                StageLevel20.addActor(cubo7);
                StageLevel20.addActor(cubo8);
                StageLevel20.addActor(cubo9);
                StageLevel20.addActor(cubo10);
                StageLevel20.addActor(sinNada);
                StageLevel20.addActor(marcoBarra);
                StageLevel20.addActor(fondoCarga);
                StageLevel20.addActor(barra);
                StageLevel20.addActor(cabeza);
                StageLevel20.addActor(gameOver);
                StageLevel20.addActor(like);
                StageLevel20.addActor(pausa);
                StageLevel20.addActor(help);
                super.loadStage();
            }

            // Only the stage is released here. init() disposes the batch and fonts, and the win
            // and game-over sequences dispose the AssetManager.
            @Override
            public void dispose() {
                StageLevel20.dispose();
            }

            // show() runs again on the way back from the pause screen, while the drain chain
            // started the first time still runs in the stage, so it is started only once.
            boolean drainStarted = false;

            @Override
            public void show() {
                Gdx.input.setInputProcessor(StageLevel20);
                // Every show() fades the stage in from alpha 0 over 0.5 s; the first also starts the
                // score timer loop.
                StageLevel20.addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(.5f)));
                if (!drainStarted) {
                    drainStarted = true;
                    disminuirTiempo();
                }
                Level20.this.estadoPausa = false;
                super.show();
            }

            // Each pass takes 0.01 from a positive score, waits 0.1 s and queues itself again, so
            // the score falls by about 0.1 per second, or 6 per minute. The loop lives in the
            // stage's actions, so it halts while render() skips act() during pause.
            public void disminuirTiempo() {
                StageLevel20.addAction(Actions.sequence(Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (levelStupid.score > 0) {
                            levelStupid.score -= 0.01;
                            if (levelStupid.score == -0.02)
                                levelStupid.score = 0;
                        }
                    }
                }), Actions.delay(.1f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        disminuirTiempo();
                    }
                })));
            }

            @Override
            public void render(float delta) {
                // Every frame clears to black. act() and carga() run only when the level is not
                // paused, but draw() always runs, so the paused scene stays on screen.
                Gdx.gl20.glClearColor(0f, 0f, 0f, 0f);
                Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
                if (!Level20.this.estadoPausa) {
                    carga();
                    StageLevel20.act();
                }
                StageLevel20.draw();

                // The text uses the fixed 900 x 600 camera rather than the stage viewport, so its
                // positions are in that space.
                spriteBatch.setProjectionMatrix(camera.combined);
                font_IQ.setColor(0, 1, 0, 1);
                font_TEXTO.setColor(1, 0.1f, 0, 1);
                spriteBatch.begin();
                // The score is shown rounded to 3 decimals: 12.34567 times 1000 rints to 12346,
                // which becomes 12.346.
                font_IQ.draw(spriteBatch, "IQ:  " + Math.rint(levelStupid.score * 1000) / 1000, 50, 500f);
                // The question line is centred horizontally by getFontX at height 470.
                font_TEXTO.draw(spriteBatch, "Â¿Apa jawabannya?", getFontX(font_TEXTO, "Â¿Apa jawabannya?"), 470);
                spriteBatch.end();
                super.render(delta);
            }

            // Centres a string in the 900-wide text space: a layout 300 wide gives 450 - 150 = 300
            // as the left x.
            private float getFontX(BitmapFont font, CharSequence str) {
                float ancho_str = new GlyphLayout(font, str).width;
                return game_ancho / 2 - ancho_str / 2;
            }
        };
    }
}
