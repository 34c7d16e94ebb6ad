/*
 * Runs one timed puzzle level: init() loads the textures with an AssetManager, builds the level's
 * scene as an anonymous Escena, and makes that scene the current screen. While the scene is not
 * paused, each frame shrinks a countdown bar, drains the score, and draws the score and a question
 * over the stage. The player drags a marker onto one of five numbered circles. Dropping it on the
 * right one reveals an answer actor whose tap adds score and starts level 10. Taps on the wrong
 * area, or letting the bar empty, cost score or end the game.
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

public class Level09 extends MyLevel {

    AssetManager assetLevel09;
    Escena escena9;
    SpriteBatch spriteBatch;
    private OrthographicCamera camera;
    BitmapFont font_IQ, font_TEXTO;
    /**
     * Folder prefixes for the asset names; cargarTexturas and loadTextures must build the same
     * strings, or AssetManager.get will not find the asset.
     */
    String path = "Level09/", pathGeneral = "General/";
    /**
     * Design size of the level, used by the text camera and getFontX and as the unit in the hit
     * and bar tests below.
     */
    private float game_ancho = 900, game_alto = 600;
    StupidGame levelStupid;
    /**
     * Screen size in pixels, read once at construction; it sizes the stage viewport and converts
     * actor positions to and from the 900x600 design units.
     */
    float w, h;

    public Level09(StupidGame game) {
        levelStupid = game;
        w = Gdx.graphics.getWidth();
        h = Gdx.graphics.getHeight();
    }

    /**
     * Must run before the level is shown, because the scene's loadTextures reads from
     * assetLevel09, which only exists once this method has run.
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
        assetLevel09 = new AssetManager();
        cargarTexturas();
        while (!assetLevel09.update());
        loadScenes();
        scenePrincipal.declarate();
        scenePrincipal.loadStage();
        levelStupid.setScreen(scenePrincipal);
        // Hands this level to the pause scene.
        levelStupid.scenePause.lastLevel(this);

        // The batch, camera and fonts are used only by the scene's render, for the score and
        // question text.
        spriteBatch = new SpriteBatch();
        camera = new OrthographicCamera();
        camera.setToOrtho(false, game_ancho, game_alto);
        font_IQ = new BitmapFont(Gdx.files.internal("Fonts/iq.fnt"), Gdx.files.internal("Fonts/iq_0.png"), false);
        font_TEXTO = new BitmapFont(Gdx.files.internal("Fonts/textos.fnt"), Gdx.files.internal("Fonts/textos_0.png"), false);
    }

    /**
     * Queues every texture that loadTextures later fetches.
     */
    public void cargarTexturas() {
        assetLevel09.load(pathGeneral + "fondo.jpg", Texture.class);
        assetLevel09.load(pathGeneral + "marcoCarga.png", Texture.class);
        assetLevel09.load(pathGeneral + "barraCarga.png", Texture.class);
        assetLevel09.load(pathGeneral + "cabeza.png", Texture.class);
        assetLevel09.load(pathGeneral + "fondoCarga.png", Texture.class);
        assetLevel09.load(pathGeneral + "gameOver.png", Texture.class);
        assetLevel09.load(pathGeneral + "like.png", Texture.class);
        assetLevel09.load(pathGeneral + "pausa.png", Texture.class);
        assetLevel09.load(pathGeneral + "n0.png", Texture.class);
        assetLevel09.load(pathGeneral + "n1.png", Texture.class);
        assetLevel09.load(pathGeneral + "n4.png", Texture.class);
        assetLevel09.load(pathGeneral + "circulo.png", Texture.class);
        assetLevel09.load(pathGeneral + "sinNada.png", Texture.class);
        assetLevel09.load(path + "division.png", Texture.class);
        assetLevel09.load(path + "punto.png", Texture.class);
        assetLevel09.load(path + "respuesta.png", Texture.class);
        assetLevel09.load(pathGeneral + "help1.png", Texture.class);
        assetLevel09.load(pathGeneral + "help2.png", Texture.class);
    }

    /**
     * Builds the scene. Its methods share the level's asset manager, batch, fonts and the game
     * object through the enclosing instance.
     */
    public void loadScenes() {
        scenePrincipal = new Escena() {

            Stage StageLevel09;
            Texture fondoTex, n0Tex, n1Tex, n4Tex, barraTex, pausaTex, marcoBarraTex, gameOverTex, likeTex, fondoCargaTex, cabezaTex, sinNadaTex, divisionTex, puntoTex, rptaTex, circuloTex, textoTex, help1Tex, help2Tex;
            // Actors created with zero width and height (rpta, gameOver, like, help) stay hidden
            // and untouchable until a later step gives them a size.
            MyActor fondo, n01, n11, n02, n12, n41, n42, n43, n44, n45, barra, pausa, marcoBarra, gameOver, like, fondoCarga, cabeza, sinNada, division, punto, rpta, circulo1, circulo2, circulo3, circulo4, circulo5, help, error1;
            // fase tracks the timer: 0 means not started, 1 running, 2 game over already queued.
            int fase = 0, ganado = 0;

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
                fondoTex = assetLevel09.get(pathGeneral + "fondo.jpg", Texture.class);
                n0Tex = assetLevel09.get(pathGeneral + "n0.png", Texture.class);
                n1Tex = assetLevel09.get(pathGeneral + "n1.png", Texture.class);
                n4Tex = assetLevel09.get(pathGeneral + "n4.png", Texture.class);
                barraTex = assetLevel09.get(pathGeneral + "barraCarga.png", Texture.class);
                pausaTex = assetLevel09.get(pathGeneral + "pausa.png", Texture.class);
                marcoBarraTex = assetLevel09.get(pathGeneral + "marcoCarga.png", Texture.class);
                gameOverTex = assetLevel09.get(pathGeneral + "gameOver.png", Texture.class);
                likeTex = assetLevel09.get(pathGeneral + "like.png", Texture.class);
                fondoCargaTex = assetLevel09.get(pathGeneral + "fondoCarga.png", Texture.class);
                cabezaTex = assetLevel09.get(pathGeneral + "cabeza.png", Texture.class);
                sinNadaTex = assetLevel09.get(pathGeneral + "sinNada.png", Texture.class);
                divisionTex = assetLevel09.get(path + "division.png", Texture.class);
                puntoTex = assetLevel09.get(path + "punto.png", Texture.class);
                rptaTex = assetLevel09.get(path + "respuesta.png", Texture.class);
                circuloTex = assetLevel09.get(pathGeneral + "circulo.png", Texture.class);
                help1Tex = assetLevel09.get(pathGeneral + "help1.png", Texture.class);
                help2Tex = assetLevel09.get(pathGeneral + "help2.png", Texture.class);
                super.loadTextures();
            }

            @Override
            public void loadActors() {
                fondo = new MyActor(fondoTex);
                // Positions are in 900x600 design units. The background starts at y 85, leaving a
                // strip at the bottom.
                fondo.setBounds(0, 85, 900, 600);

                punto = new MyActor(puntoTex);
                punto.setBounds(580, 433, 15, 15);
                // Origin near the centre of the 15x15 dot; sinNada also gets an origin near its
                // centre, and the two move together when dragged.
                punto.setOrigin(7, 7);

                division = new MyActor(divisionTex);
                division.setBounds(75, 197, 301, 138);

                circulo1 = new MyActor(circuloTex);
                // Each circle has its digits placed inside it; circulo2 at (429,105) with two n4
                // digits is the target area checked when the drag ends.
                circulo1.setBounds(499, 274, 109, 95);
                n41 = new MyActor(n4Tex);
                n41.setBounds(545, 295, 19, 49);

                circulo2 = new MyActor(circuloTex);
                circulo2.setBounds(429, 105, 109, 95);
                n42 = new MyActor(n4Tex);
                n42.setBounds(462, 125, 19, 49);
                n43 = new MyActor(n4Tex);
                n43.setBounds(487, 125, 19, 49);

                circulo3 = new MyActor(circuloTex);
                circulo3.setBounds(571, 151, 109, 95);
                n44 = new MyActor(n4Tex);
                n44.setBounds(603, 170, 19, 49);
                n01 = new MyActor(n0Tex);
                n01.setBounds(628, 170, 20, 49);

                circulo4 = new MyActor(circuloTex);
                circulo4.setBounds(753, 109, 109, 95);
                n11 = new MyActor(n1Tex);
                n11.setBounds(793, 130, 4, 51);
                n02 = new MyActor(n0Tex);
                n02.setBounds(803, 130, 20, 49);

                circulo5 = new MyActor(circuloTex);
                circulo5.setBounds(691, 278, 109, 95);
                n12 = new MyActor(n1Tex);
                n12.setBounds(730, 300, 4, 51);
                n45 = new MyActor(n4Tex);
                n45.setBounds(745, 300, 19, 49);

                rpta = new MyActor(rptaTex);
                // Sits exactly where circulo2 is, so it appears in its place when the drop
                // succeeds.
                rpta.setBounds(429, 105, 0, 0);

                marcoBarra = new MyActor(marcoBarraTex);
                marcoBarra.setBounds(51, 511, 696, 65);
                barra = new MyActor(barraTex);
                // The frame, the bar and its backing share one rectangle; only barra's width
                // changes, so the backing shows through as time runs out.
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

                sinNada = new MyActor(sinNadaTex);
                // Draggable handle that sits over punto; dragging it moves both, and the drop test
                // uses punto's position.
                sinNada.setBounds(590, 355, 75, 75);
                sinNada.setOrigin(37, 37);

                error1 = new MyActor(sinNadaTex);
                // Large invisible tap area over the circles. It is added to the stage before
                // punto, sinNada and rpta, so those receive taps first and only taps elsewhere in
                // it count as errors.
                error1.setBounds(460, 109, 422, 270);

                help = new MyActor(help1Tex);
                help.setBounds(826, 524, 0, 0);

                super.loadActors();
            }

            @Override
            public void loadEvents() {
                help.addListener(new ClickListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        // The button shows help2 while pressed and help1 again on release.
                        help.setRegion(help2Tex);
                        return super.touchDown(event, x, y, pointer, button);
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        // Pauses the scene before the help screen opens; show() clears the flag on
                        // return.
                        estadoPausa = true;
                        help.setRegion(help1Tex);
                        levelStupid.ayuda(Level09.this, 9, levelStupid.player.getLanguage());
                        super.touchUp(event, x, y, pointer, button);
                    }
                });
                pausa.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        levelStupid.setScreen(levelStupid.scenePause);
                        super.clicked(event, x, y);
                    }
                });
                error1.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        myError(5);
                        super.clicked(event, x, y);
                    }
                });
                sinNada.addListener(new ClickListener() {
                    @Override
                    public void touchDragged(InputEvent event, float x, float y, int pointer) {
                        // x and y are the touch point inside sinNada, so each drag event shifts
                        // both actors by that offset; the actions take effect on the next stage
                        // act.
                        sinNada.addAction(Actions.moveBy(x, y));
                        punto.addAction(Actions.moveBy(x, y));
                        super.touchDragged(event, x, y, pointer);
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        // Converts punto's stage position back to design units and tests
                        // circulo2's box. Example with w = 1800: punto x 1000 gives 1000*900/1800
                        // = 500, which lies inside 429..538.
                        if (punto.getX() * 900 / w > 429 && punto.getX() * 900 / w < 538 && punto.getY() * 600 / h < 190 && punto.getY() * 600 / h > 105) {
                            // Zero size hides the dot, the handle, the target circle and its
                            // digits, and reveals rpta in their place.
                            punto.setSize(0, 0);
                            circulo2.setSize(0, 0);
                            n42.setSize(0, 0);
                            n43.setSize(0, 0);
                            rpta.setSize(109, 95);
                            sinNada.setSize(0, 0);
                        }
                        super.touchUp(event, x, y, pointer, button);
                    }
                });

                rpta.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // A second tap while the win fades out would queue the win again.
                        if (ganado == 3) return;
                        ganado = 3;
                        like.setSize(100, 90);
                        // The fade runs on the whole stage; only after it ends is the reward
                        // applied and the next level started.
                        StageLevel09.addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.sizeTo(0, 0), Actions.alpha(0), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                levelStupid.manager.playSound(1);
                                // Level 10 builds its own assets, so this level's textures are
                                // released before it starts.
                                assetLevel09.dispose();
                                levelStupid.score += 10;
                                // Stores the updated score in slot 1 of the checkpoint's
                                // scorePoints.
                                levelStupid.checkPoint.scorePoints[1] = (float) levelStupid.score;
                                levelStupid.escena10.init();
                            }
                        })));
                        super.clicked(event, x, y);
                    }
                });
                super.loadEvents();
            }

            @Override
            public void myError(int cantiError) {
                // Converts the bar width to design units and cuts 30 from it. Example with w =
                // 900: 696 becomes 666. The shrink action started in carga keeps running on the
                // new width.
                barra.setWidth(barra.getWidth() * (float) (900.0 / w) - 30);
                levelStupid.manager.playSound(2);
                // A penalty is taken only when the score is above it, so 5 is never subtracted
                // from a score of 5 or less.
                if (cantiError == 5 && levelStupid.score > 5) {
                    levelStupid.score -= cantiError;
                }
                if (cantiError == 20 && levelStupid.score > 20) {
                    levelStupid.score -= cantiError;
                }
                // Moves the head 30 design units left, keeping it level with the shorter bar.
                cabeza.setPosition(cabeza.getX() * 900 / w - 30, 497);

                super.myError(cantiError);
            }

            // Called each unpaused frame. On the first call it starts a 50 s action that shrinks
            // the bar by its full design width, converted to screen pixels, and moves the head by
            // the same amount.
            public void carga() {
                if (fase == 0) {
                    barra.addAction(Actions.sizeBy(w * -696 / 900, 0, 50));
                    cabeza.addAction(Actions.moveBy(w * -696 / 900, 0, 50));
                    fase = 1;
                }
                // With w = 900 the bar loses 696/50 = 13.92 units a second, so it drops below 340
                // after (696-340)/13.92 ≈ 25.6 s, and the help button then appears.
                if (barra.getWidth() < 340 * w / 900) {
                    help.setSize(48, 48);
                }

                // fase becomes 2 after this block, so the game-over sequence is queued only once. The
                // test is <= 1 rather than 0 so the end is still caught when the width does not
                // land on exactly zero.
                if (fase == 1 && barra.getWidth() <= 1) {
                    levelStupid.manager.playSound(0);
                    gameOver.setSize(400, 330);
                    StageLevel09.addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.sizeTo(0, 0), Actions.alpha(0), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            // Runs after the 0.2 s fade, so the stage is no longer visible when
                            // the textures are freed and the game-over screen is shown.
                            assetLevel09.dispose();
                            levelStupid.gameOver.lastCheckPoint(5);
                            levelStupid.setScreen(levelStupid.gameOver);
                        }
                    })));
                    fase++;
                }
            }

            @Override
            public void loadStage() {
                // The world size equals the screen size, so the design coordinates used for the
                // actors are not scaled to fit the screen.
                // init() calls this again after declarate(), so the first stage is released.
                if (StageLevel09 != null) StageLevel09.dispose();
                StageLevel09 = new Stage(new StretchViewport(w, h));

                // Actors added later are drawn on top and receive touches first. That is why help,
                // rpta, sinNada and punto come after error1 and the circles.
                StageLevel09.addActor(fondo);
                StageLevel09.addActor(marcoBarra);
                StageLevel09.addActor(fondoCarga);
                StageLevel09.addActor(barra);
                StageLevel09.addActor(cabeza);
                StageLevel09.addActor(gameOver);
                StageLevel09.addActor(like);
                StageLevel09.addActor(pausa);

                StageLevel09.addActor(division);
                StageLevel09.addActor(circulo1);
                StageLevel09.addActor(n41);
                StageLevel09.addActor(circulo2);
                StageLevel09.addActor(n42);
                StageLevel09.addActor(n43);
                StageLevel09.addActor(circulo3);
                StageLevel09.addActor(n44);
                StageLevel09.addActor(n01);
                StageLevel09.addActor(circulo4);
                StageLevel09.addActor(n11);
                StageLevel09.addActor(n02);
                StageLevel09.addActor(circulo5);
                StageLevel09.addActor(n12);
                StageLevel09.addActor(n45);

                StageLevel09.addActor(error1);
                StageLevel09.addActor(punto);
                StageLevel09.addActor(sinNada);
                StageLevel09.addActor(rpta);

                StageLevel09.addActor(help);

                super.loadStage();
            }

            @Override
            public void dispose() {
                // Frees only the stage; the textures belong to assetLevel09.
                StageLevel09.dispose();
            }

            // show() runs again on the way back from the pause screen, while the drain chain
            // started the first time still runs in the stage, so it is started only once.
            boolean drainStarted = false;

            @Override
            public void show() {
                Gdx.input.setInputProcessor(StageLevel09);
                // Fades the stage in each time the scene is shown, including after the pause
                // screen and after help.
                StageLevel09.addAction(Actions.sequence(Actions.fadeIn(0.5f)));
                if (!drainStarted) {
                    drainStarted = true;
                    disminuirTiempo();
                }
                // Resumes carga, the stage actions and the score drain in render.
                estadoPausa = false;
                super.show();
            }

            // Lowers the score every 0.1 s and schedules itself again
            public void disminuirTiempo() {
                // Queues a run, a 0.1 s delay and a run that calls this method again. The chain
                // only advances while the stage acts, so it stops while paused and takes about 0.1
                // a second off the score, only while the score is above 0.
                StageLevel09.addAction(Actions.sequence(
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                if (levelStupid.score > 0) {
                                    levelStupid.score -= 0.01;
                                    if (levelStupid.score == -0.02) {
                                        levelStupid.score = 0;
                                    }
                                }
                            }
                        }),
                        Actions.delay(0.1f),
                        Actions.run(new Runnable() {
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
                // While paused the stage is still drawn but not acted, so the bar, the head, the
                // drain and any fades hold still.
                if (!estadoPausa) {
                    carga();
                    StageLevel09.act();
                }
                StageLevel09.draw();

                // The text is drawn in the camera's fixed 900x600 space, apart from the stage
                // viewport.
                spriteBatch.setProjectionMatrix(camera.combined);
                font_IQ.setColor(0, 1, 0, 1);
                font_TEXTO.setColor(1, 0.1f, 0, 1);
                spriteBatch.begin();
                // Rounds the score to three decimals for display. Example: 12.3456 gives
                // rint(12345.6) = 12346, and 12346/1000 = 12.346.
                font_IQ.draw(spriteBatch, "IQ:  " + (Math.rint(levelStupid.score * 1000) / 1000), 50, 500);
                // The question text is centred horizontally at y 470.
                font_TEXTO.draw(spriteBatch, "\u00c2\u00bfApa jawabannya?", getFontX(font_TEXTO, "\u00c2\u00bfApa jawabannya?"), 470);
                spriteBatch.end();
                super.render(delta);
            }

            // Measures the text with a GlyphLayout and returns the x that centres it on the
            // 900-unit design width. Example: text 300 units wide gives 450 - 150 = 300.
            private float getFontX(BitmapFont font, CharSequence text) {
                float ancho_str;
                ancho_str = new GlyphLayout(font, text).width;
                return (game_ancho / 2) - (ancho_str / 2);
            }
        };
    }
}
