/*
 * Runs one puzzle level: the player drags two curtains apart to uncover a vampire, while a bar
 * drains and the score ticks down. init loads every texture into a fresh AssetManager and waits
 * for it, then loadScenes builds one anonymous Escena that reads those textures, builds actors and
 * listeners, and fills a Stage. The scene then reads the loaded assets and the screen size w and
 * h, and calls back into levelStupid for sounds, score and screen changes. Wrong clicks go through
 * myError. An empty bar leads to the game-over screen, and opening both curtains leads to
 * escena9.init.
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
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class Level08 extends MyLevel {
    /**
     * A new manager is created on each init, and both end sequences dispose it before leaving the
     * level.
     */
    AssetManager assetLevel08;

    Escena escena8;
    String path = "Level08/";
    String pathGeneral = "General/";

    StupidGame levelStupid;
    /**
     * Screen size read once in the constructor. Every later conversion between the 900 by 600
     * design space and screen units uses these values.
     */
    float w, h;


    private OrthographicCamera camera;
    BitmapFont font_IQ, font_TEXTO;
    SpriteBatch spriteBatch;
    /**
     * Size of the camera's fixed world, used only for the IQ and title text, so that text keeps
     * its place on any screen size.
     */
    private float game_ancho = 900, game_alto = 600;

    /**
     * Only captures the game and the screen size. All resources are built in init, so the level
     * can be replayed by calling init again.
     */
    public Level08(final StupidGame game) {
        this.levelStupid = game;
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
        assetLevel08 = new AssetManager();
        cargarTexturas();
        // update() is polled until it reports that the whole queue is loaded. This blocks until
        // done, so every get in loadTextures finds its texture.
        while (!assetLevel08.update()) {
        }
        // loadScenes builds a new anonymous Escena. Fields such as fase, ganado and drainStarted
        // therefore start at their initial values on every play.
        loadScenes();
        scenePrincipal.declarate();
        scenePrincipal.loadStage();
        levelStupid.setScreen(scenePrincipal);
        // Tells the pause screen which level to return to when the pause actor opens it.
        levelStupid.scenePause.lastLevel(this);


        // render draws the IQ and title with this batch, camera and these fonts, so they must all
        // exist before the scene renders.
        spriteBatch = new SpriteBatch();
        camera = new OrthographicCamera();
        camera.setToOrtho(false, game_ancho, game_alto);

        font_IQ = new BitmapFont(Gdx.files.internal("Fonts/iq.fnt"), Gdx.files.internal("Fonts/iq_0.png"), false);
        font_TEXTO = new BitmapFont(Gdx.files.internal("Fonts/textos.fnt"), Gdx.files.internal("Fonts/textos_0.png"), false);

    }

    public void cargarTexturas() {
        // Every get in loadTextures must build the same string, e.g. "General/fondo.jpg".
        assetLevel08.load(pathGeneral + "fondo.jpg", Texture.class);
        assetLevel08.load(pathGeneral + "marcoCarga.png", Texture.class);
        assetLevel08.load(pathGeneral + "barraCarga.png", Texture.class);
        assetLevel08.load(pathGeneral + "cabeza.png", Texture.class);
        assetLevel08.load(pathGeneral + "fondoCarga.png", Texture.class);
        assetLevel08.load(pathGeneral + "gameOver.png", Texture.class);
        assetLevel08.load(pathGeneral + "like.png", Texture.class);
        assetLevel08.load(pathGeneral + "pausa.png", Texture.class);
        assetLevel08.load(pathGeneral + "sinNada.png", Texture.class);

        assetLevel08.load(path + "cortina1.png", Texture.class);
        assetLevel08.load(path + "cortina2.png", Texture.class);
        assetLevel08.load(path + "cruz.png", Texture.class);
        assetLevel08.load(path + "ajo.png", Texture.class);
        assetLevel08.load(path + "mesa.png", Texture.class);
        assetLevel08.load(path + "palo.png", Texture.class);
        assetLevel08.load(path + "matamosca.png", Texture.class);
        assetLevel08.load(path + "vampiro1.png", Texture.class);
        assetLevel08.load(path + "vampiro2.png", Texture.class);
        assetLevel08.load(path + "ventana.png", Texture.class);

        assetLevel08.load(pathGeneral+"help1.png", Texture.class);
        assetLevel08.load(pathGeneral + "help2.png", Texture.class);


    }

    public void loadScenes() {
        // Holds all per-play state of the level. declarate builds it, show starts the timers, and
        // render drives the bar, the win check and the drawing.
        scenePrincipal = new Escena() {
            Stage StageLevel08;

            MyActor fondo, matamosca, vampiro1, ventana, cortina1, cortina2, mesa, cruz, palo, ajo, barra, cabeza, marcoBarra, fondoCarga, gameOver, like;
            MyActor pausa, sinNada, error, help, texto;
            Texture matamoscaTex, vampiro1Tex, fondoTex, ventanaTex, cortina1Tex, cortina2Tex, mesaTex, cruzTex, paloTex, ajoTex, barraTex, cabezaTex, marcoBarraTex, fondoCargaTex, gameOverTex, likeTex;
            Texture pausaTex, sinNadaTex, help1Tex, help2Tex, textoTex;
            Image vampiro2;
            Texture vampiro2Tex;

            // ganado is set to 3 only by a curtain drag that opens the window. render compares it
            // with 3 to start the win sequence.
            int fase = 0;
            int ganado = 0;
            // Millisecond time at which the window was last seen open. The win sequence waits 1500
            // ms after it so the vampire fade-in can play.
            long timeVampiro;
            int toqueVentana = 0;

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
                fondoTex = assetLevel08.get(pathGeneral + "fondo.jpg", Texture.class);
                barraTex = assetLevel08.get(pathGeneral + "barraCarga.png", Texture.class);
                pausaTex = assetLevel08.get(pathGeneral + "pausa.png", Texture.class);
                marcoBarraTex = assetLevel08.get(pathGeneral + "marcoCarga.png", Texture.class);
                gameOverTex = assetLevel08.get(pathGeneral + "gameOver.png", Texture.class);
                likeTex = assetLevel08.get(pathGeneral + "like.png", Texture.class);
                fondoCargaTex = assetLevel08.get(pathGeneral + "fondoCarga.png", Texture.class);
                cabezaTex = assetLevel08.get(pathGeneral + "cabeza.png", Texture.class);
                sinNadaTex = assetLevel08.get(pathGeneral + "sinNada.png", Texture.class);


                cortina1Tex = assetLevel08.get(path + "cortina1.png", Texture.class);
                cortina2Tex = assetLevel08.get(path + "cortina2.png", Texture.class);
                matamoscaTex = assetLevel08.get(path + "matamosca.png", Texture.class);
                cruzTex = assetLevel08.get(path + "cruz.png", Texture.class);
                mesaTex = assetLevel08.get(path + "mesa.png", Texture.class);
                ajoTex = assetLevel08.get(path + "ajo.png", Texture.class);
                paloTex = assetLevel08.get(path + "palo.png", Texture.class);
                vampiro1Tex = assetLevel08.get(path + "vampiro1.png", Texture.class);
                vampiro2Tex = assetLevel08.get(path + "vampiro2.png", Texture.class);
                ventanaTex = assetLevel08.get(path + "ventana.png", Texture.class);

                help1Tex = assetLevel08.get(pathGeneral + "help1.png", Texture.class);
                help2Tex = assetLevel08.get(pathGeneral + "help2.png", Texture.class);

                super.loadTextures();
            }

            @Override
            public void loadActors() {
                // Coordinates here are in the 900 by 600 design space. Other code converts actor
                // positions back to that space by multiplying by 900/w.
                fondo = new MyActor(fondoTex);
                fondo.setBounds(0, 85, 900, 515);

                cortina1 = new MyActor(cortina1Tex);
                cortina1.setBounds(114, 160, 101, 217);

                cortina2 = new MyActor(cortina2Tex);
                cortina2.setBounds(209, 160, 101, 217);


                vampiro1 = new MyActor(vampiro1Tex);
                vampiro1.setBounds(383, 123, 193, 219);

                // A plain Image, given screen-scaled position and zero size, so it is invisible
                // until the win check sizes it and fades it in.
                vampiro2 = new Image(vampiro2Tex);
                vampiro2.setBounds(383 * w / 900, 123 * h / 600, 0, 0);

                ventana = new MyActor(ventanaTex);
                ventana.setBounds(133, 175, 160, 160);

                matamosca = new MyActor(matamoscaTex);
                matamosca.setBounds(672, 322, 156, 75);

                palo = new MyActor(paloTex);
                palo.setBounds(42, 369, 347, 4);

                cruz = new MyActor(cruzTex);
                cruz.setBounds(693, 321, 58, 39);

                mesa = new MyActor(mesaTex);
                mesa.setBounds(592, 113, 266, 245);

                ajo = new MyActor(ajoTex);
                ajo.setBounds(637, 321, 44, 43);

                // The frame, the background and the draining bar share one rectangle, 696 design
                // units wide, which carga shrinks to nothing.
                marcoBarra = new MyActor(marcoBarraTex);
                marcoBarra.setBounds(51, 511, 696, 65);

                barra = new MyActor(barraTex);
                barra.setBounds(51, 511, 696, 65);

                fondoCarga = new MyActor(fondoCargaTex);
                fondoCarga.setBounds(51, 511, 696, 65);

                cabeza = new MyActor(cabezaTex);
                cabeza.setBounds(705, 497, 67, 92);

                // gameOver, like and help start at zero size and are shown later by setting their
                // size.
                gameOver = new MyActor(gameOverTex);
                gameOver.setBounds(250, 100, 0, 0);

                like = new MyActor(likeTex);
                like.setBounds(400, 500, 0, 0);

                pausa = new MyActor(pausaTex);
                pausa.setBounds(769, 524, 45, 43);

                sinNada = new MyActor(sinNadaTex);
                sinNada.setBounds(130, 175, 160, 175);

                // An invisible hotspot that covers the table and the objects on it. It is added to
                // the stage after them, so it receives their clicks, and each click costs 5.
                error = new MyActor(sinNadaTex);
                error.setBounds(592, 113, 266, 285);

                help = new MyActor(help1Tex);
                help.setBounds(826, 524, 0, 0);


                super.loadActors();
            }

            @Override
            public void loadEvents() {
                // Pressing swaps in the second help texture, and releasing swaps it back. The
                // release also pauses the scene and opens help for level 8 in the player's
                // language.
                help.addListener(new ClickListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        help.setRegion(help2Tex);
                        return super.touchDown(event, x, y, pointer, button);
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        estadoPausa = true;
                        help.setRegion(help1Tex);
                        levelStupid.ayuda(Level08.this, 8, levelStupid.player.getLanguage());
                        super.touchUp(event, x, y, pointer, button);
                    }
                });
                pausa.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Switches to the shared pause screen. The bar stops while that screen is
                        // shown; when the scene is shown again, estadoPausa is cleared and show
                        // skips a second drain chain.
                        levelStupid.setScreen(levelStupid.scenePause);
                        super.clicked(event, x, y);
                    }
                });

                error.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        myError(5);
                        super.clicked(event, x, y);
                    }
                });

                // Clicking the vampire itself is a wrong move with the same penalty as the table.
                vampiro1.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        myError(5);
                        super.clicked(event, x, y);
                    }
                });

                cortina1.addListener(new ClickListener() {
                    @Override
                    public void touchDragged(InputEvent event, float x, float y, int pointer) {
                        // The curtain follows the finger only while its x, in design units, is
                        // between 40 and 120. With w = 1800 and getX() = 160, 160 * 900 / 1800 =
                        // 80, so it moves by x minus half its width.
                        if (cortina1.getX() * 900 / w < 120 && cortina1.getX() * 900 / w > 40) {
                            cortina1.addAction(Actions.moveBy(x - cortina1.getWidth() / 2, 0));
                        }

                        // Past 115 design units the curtain slides back to its start at 114 over
                        // 0.1 s. It can therefore only be opened to the left.
                        if (cortina1.getX() * 900 / w > 115) {
                            cortina1.addAction(Actions.moveTo(114 * w / 900, 160 * h / 600, 0.1f));
                        }
                        // Each curtain checks both positions on every drag. Once the window is
                        // open, ganado = 3 starts the reveal, and render ends the level 1.5 s after
                        // timeVampiro.
                        if (cortina1.getX() * 900 / w < 50 && cortina2.getX() * 900 / w > 225) {
                            ganado = 3;
                            vampiro2.setSize(193 * w / 900, 265 * h / 600);
                            vampiro2.addAction(Actions.sequence(Actions.sequence(Actions.alpha(0f), Actions.fadeIn(1f))));
                            marcoBarra.setSize(0, 0);
                            like.setSize(100, 90);
                            timeVampiro = TimeUtils.millis();
                        }

                        super.touchDragged(event, x, y, pointer);
                    }
                });

                cortina2.addListener(new ClickListener() {
                    @Override
                    public void touchDragged(InputEvent event, float x, float y, int pointer) {
                        // The right curtain is the mirror case: it follows the drag between 200
                        // and 277 design units and snaps back to 209 if pushed below 200.
                        if (cortina2.getX() * 900 / w > 200 && cortina2.getX() * 900 / w < 277) {
                            cortina2.addAction(Actions.moveBy(x - cortina2.getWidth() / 2, 0));
                        }

                        if (cortina2.getX() * 900 / w < 200) {
                            cortina2.addAction(Actions.moveTo(209 * w / 900, 160 * h / 600, 0.1f));
                        }

                        if (cortina1.getX() * 900 / w < 50 && cortina2.getX() * 900 / w > 225) {
                            ganado = 3;
                            vampiro2.setSize(193 * w / 900, 265 * h / 600);
                            vampiro2.addAction(Actions.sequence(Actions.sequence(Actions.alpha(0f), Actions.fadeIn(1f))));
                            marcoBarra.setSize(0, 0);
                            like.setSize(100, 90);
                            timeVampiro = TimeUtils.millis();
                        }

                        super.touchDragged(event, x, y, pointer);
                    }
                });

                super.loadEvents();
            }

            @Override
            public void myError(int cantiError) {
                // The bar width and the head's x are each converted with 900/w and lowered by 30,
                // so every error also moves the end of the bar closer.
                barra.setWidth(barra.getWidth() * (float) (900.0 / w) - 30);
                levelStupid.manager.playSound(2);

                // A penalty is taken only when the score is strictly greater than it. With score 5
                // and cantiError 5 nothing is deducted, so the score never goes below zero here.
                if (cantiError == 5 && levelStupid.score > 5)
                    levelStupid.score -= cantiError;
                if (cantiError == 20 && levelStupid.score > 20)
                    levelStupid.score -= cantiError;

                cabeza.setPosition(cabeza.getX() * 900 / w - 30, 497);

                super.myError(cantiError);
            }

            public void carga() {
                // fase tracks the bar: 0 means not started, 1 means shrinking, 2 means game over
                // already queued. The bar loses its full 696 design units over 50 s, and the head
                // moves with it.
                if (fase == 0) {
                    // sizeBy and moveBy run in screen units, hence 696 is scaled by w/900. For w =
                    // 900 the bar loses 696 pixels in 50 s, about 13.9 per second.
                    barra.addAction(Actions.sizeBy(w * -696 / 900, 0, 50));
                    cabeza.addAction(Actions.moveBy(w * -696 / 900, 0, 50));
                    fase = 1;
                }

                // Help appears once the bar is below 340 design units, roughly halfway through the
                // drain.
                if (barra.getWidth() < 340 * w / 900) {
                    help.setSize(48, 48);
                }

                // The fase++ below makes sure the game-over sequence is queued once, not on every
                // frame.
                if (fase == 1 && barra.getWidth() <= 1) {
                    levelStupid.manager.playSound(0);
                    gameOver.setSize(400, 330);
                    // The stage fades out, and then the runnable disposes the assets, gives the
                    // game-over screen checkpoint 5 and switches to it.
                    StageLevel08.addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.sizeTo(0, 0), Actions.alpha(0),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    assetLevel08.dispose();
                                    levelStupid.gameOver.lastCheckPoint(5);
                                    levelStupid.setScreen(levelStupid.gameOver);
                                }
                            })));
                    fase++;
                }
            }

            @Override
            public void loadStage() {
                // StretchViewport of the screen size keeps one world unit equal to one pixel. That
                // is why every design coordinate is scaled by w/900 or h/600.
                // init() calls this again after declarate(), so the first stage is released.
                if (StageLevel08 != null) StageLevel08.dispose();
                StageLevel08 = new Stage(new StretchViewport(w, h));
                StageLevel08.addActor(fondo);
                StageLevel08.addActor(ventana);
                StageLevel08.addActor(cortina1);
                StageLevel08.addActor(cortina2);
                // Draw order follows add order: the window sits under the curtains, so dragging
                // them shows it. vampiro2 is drawn over vampiro1 once it is given a size.
                StageLevel08.addActor(vampiro1);
                StageLevel08.addActor(vampiro2);

                StageLevel08.addActor(palo);
                StageLevel08.addActor(mesa);
                StageLevel08.addActor(ajo);
                StageLevel08.addActor(matamosca);
                StageLevel08.addActor(cruz);

                StageLevel08.addActor(marcoBarra);
                StageLevel08.addActor(fondoCarga);
                StageLevel08.addActor(barra);
                StageLevel08.addActor(cabeza);

                StageLevel08.addActor(gameOver);
                StageLevel08.addActor(like);
                StageLevel08.addActor(pausa);
                // error is added after the table objects, so it is drawn over them and is hit
                // before them by input.
                StageLevel08.addActor(error);
                StageLevel08.addActor(help);
                super.loadStage();
            }

            @Override
            public void dispose() {
                // Releases only the stage. The textures stay in assetLevel08 until an end sequence
                // disposes them.
                StageLevel08.dispose();
            }

            // show() runs again on the way back from the pause screen, while the drain chain
            // started the first time still runs in the stage, so it is started only once.
            boolean drainStarted = false;

            @Override
            public void show() {
                // The stage gets input each time the scene is shown, including after a return from
                // pause or help.
                Gdx.input.setInputProcessor(StageLevel08);
                StageLevel08.addAction(Actions.sequence(Actions.fadeIn(0.5f)));
                if (!drainStarted) {
                    drainStarted = true;
                    disminuirTiempo();
                }
                estadoPausa = false;
                super.show();
            }

            // Makes an endless chain: take 0.01 from the score, wait 0.1 s, then queue the same
            // chain again. This is about 0.1 IQ per second, and it runs only while the stage acts.
            public void disminuirTiempo() {
                StageLevel08.addAction(Actions.sequence(Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // The score is lowered only while positive, so a score already at zero or
                        // below is left as it is.
                        if (levelStupid.score > 0) {
                            levelStupid.score -= 0.01;

                            if (levelStupid.score == -0.02)
                                levelStupid.score = 0;
                        }
                    }
                }), Actions.delay(0.1f), Actions.run(new Runnable() {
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

                // While paused, neither carga nor act runs, so the bar, the drain chain and the
                // pending win wait do not advance. The stage is still drawn.
                if (!estadoPausa) {
                    carga();
                    // Checked every running frame once ganado is 3. After 1.5 s the stage fades
                    // out, then sound 1 plays, the assets are disposed, 10 points are added and
                    // level 9 starts.
                    if (ganado == 3 && TimeUtils.millis() - timeVampiro > 1500) {
                        StageLevel08.addAction(Actions.sequence(Actions.fadeOut(0.1f), Actions.sizeTo(0, 0), Actions.alpha(0),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        levelStupid.manager.playSound(1);
                                        assetLevel08.dispose();
                                        levelStupid.score += 10;
                                        levelStupid.escena9.init();
                                    }
                                })));
                    }
                    StageLevel08.act();
                }

                StageLevel08.draw();

                spriteBatch.setProjectionMatrix(camera.combined);
                font_IQ.setColor(0, 1, 0, 1);
                font_TEXTO.setColor(1, 0.1f, 0, 1);
                spriteBatch.begin();
                // The score is rounded to three decimals for display: 12.34567 becomes 12346 after
                // rint(score * 1000), then 12.346.
                font_IQ.draw(spriteBatch, "IQ:  " + Math.rint(levelStupid.score * 1000)/1000, 50, 500);
                font_TEXTO.draw(spriteBatch, "Membunuh vampir", getFontX(font_TEXTO, "Membunuh vampir"), 470);
                spriteBatch.end();


                super.render(delta);
            }
            // Centres the text in the camera's 900-unit world. A 200-unit-wide line starts at 450
            // - 100 = 350.
            private float getFontX(BitmapFont font, CharSequence text) {
                float ancho_str = new GlyphLayout(font, text).width;
                return game_ancho / 2 - ancho_str / 2;
            }
        };
    }
}
