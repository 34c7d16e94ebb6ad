/*
 * Runs one level: init() synchronously loads this level's textures, builds an anonymous Escena
 * holding a machine with three reel images, a lever and a draggable seven, and makes it the game's
 * screen. Each unpaused frame, render() calls carga(), which shrinks a time bar over 50 seconds;
 * it also draws the stage and then the score and a prompt with its own SpriteBatch and camera.
 * Pulling the lever plays a short flicker on the reels and then calls myError(5), which cuts the
 * bar and may lower the score. Dropping the seven over the machine adds 10 to the score and starts
 * escena37; an empty bar instead shows the game-over screen with checkpoint 35. A repeating stage
 * action also drains the score by 0.01 every tenth of a second.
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

public class Level36 extends MyLevel {

   

    /**
     * Made anew on every init() and disposed when the level ends by passing or by running out of
     * time, so the textures handed to actors are valid only until then.
     */
    AssetManager assetLevel36;
    String path = "Level36/", pathGeneral = "General/";
    StupidGame levelStupid;
    /**
     * Screen size captured once in the constructor; the scene multiplies 900x600 design values by
     * w/900 and h/600 to get stage pixels, e.g. on an 1800-wide screen the 696-unit bar shrinks by
     * 1392 pixels.
     */
    float w, h;
    //para el texto
    SpriteBatch spriteBatch;
    private OrthographicCamera camera;
    BitmapFont font_IQ, font_TEXTO;
    /**
     * World size of the text camera, so the score and prompt are placed in 900x600 units whatever
     * the screen size.
     */
    private float game_ancho = 900, game_alto = 600;

    /**
     * Only the screen size is recorded here; nothing is loaded or built until init() runs.
     */
    public Level36(StupidGame game) {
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
        assetLevel36 = new AssetManager();
        // cargarTexturas only queues the files; the update() loop below blocks until every queued
        // texture is loaded, which loadTextures needs because it fetches them with get() at once.
        cargarTexturas();
        while (!assetLevel36.update());
        loadScenes();
        scenePrincipal.declarate();
        // Called after declarate(), which already builds a stage, so the stage from declarate is
        // released and replaced here.
        scenePrincipal.loadStage();
        levelStupid.setScreen(scenePrincipal);
        levelStupid.scenePause.lastLevel(this);
         //para escribir a los usuarios 
        spriteBatch = new SpriteBatch();
        camera = new OrthographicCamera();
        // With y pointing up and the origin at the bottom left, text positions such as (50, 500)
        // in render are measured in the 900x600 world.
        camera.setToOrtho(false, game_ancho, game_alto);

        font_IQ = new BitmapFont(Gdx.files.internal("Fonts/iq.fnt"), Gdx.files.internal("Fonts/iq_0.png"), false);
        font_TEXTO = new BitmapFont(Gdx.files.internal("Fonts/textos.fnt"), Gdx.files.internal("Fonts/textos_0.png"), false);
    }

    /**
     * The keys queued here must match the strings passed to get() in loadTextures exactly, or
     * get() fails for a texture that was never queued.
     */
    public void cargarTexturas() {
        assetLevel36.load(pathGeneral + "fondo.jpg", Texture.class);
        assetLevel36.load(pathGeneral + "marcoCarga.png", Texture.class);
        assetLevel36.load(pathGeneral + "barraCarga.png", Texture.class);
        assetLevel36.load(pathGeneral + "cabeza.png", Texture.class);
        assetLevel36.load(pathGeneral + "fondoCarga.png", Texture.class);
        assetLevel36.load(pathGeneral + "gameOver.png", Texture.class);
        assetLevel36.load(pathGeneral + "like.png", Texture.class);
        assetLevel36.load(pathGeneral + "pausa.png", Texture.class);
        assetLevel36.load(path + "maquina.png", Texture.class);
        assetLevel36.load(path + "palanca1.png", Texture.class);
        assetLevel36.load(path + "palanca2.png", Texture.class);
        assetLevel36.load(path + "numero1.png", Texture.class);
        assetLevel36.load(path + "numero1b.png", Texture.class);
        assetLevel36.load(path + "numero1c.png", Texture.class);
        assetLevel36.load(path + "siete.png", Texture.class);
        assetLevel36.load(pathGeneral + "help1.png", Texture.class);
        assetLevel36.load(pathGeneral + "help2.png", Texture.class);
    }

    public void loadScenes() {
        // scenePrincipal is inherited; this anonymous scene keeps all actors, textures and timers
        // for one play of the level.
        scenePrincipal = new Escena() {
            Texture fondoTex, barraTex, pausaTex, marcoBarraTex, gameOverTex, likeTex, fondoCargaTex, cabezaTex, maquinaTex,
                    palanca1Tex, palanca2Tex, s7CorrectoTex, sieteBTex, sieteTex, s7Tex, textoTex, help1Tex, help2Tex;
            Stage StageLevel36;
            MyActor fondo, barra, pausa, marcoBarra, gameOver, like, fondoCarga, cabeza, maquina, numero7Izq, numero7Der,
                    palanca, siete, numero7Cen, texto, help;
            // fase: 0 means the timer has not started, 1 means it is running, and 2 or more
            // means game over has already been triggered.
            int fase = 0, contador = 0;
            float factor = 1;

            // Order matters: actors need the textures, listeners need the actors, and the stage
            // needs all of them.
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
                fondoTex = assetLevel36.get(pathGeneral + "fondo.jpg", Texture.class);
                barraTex = assetLevel36.get(pathGeneral + "barraCarga.png", Texture.class);
                pausaTex = assetLevel36.get(pathGeneral + "pausa.png", Texture.class);
                marcoBarraTex = assetLevel36.get(pathGeneral + "marcoCarga.png", Texture.class);
                gameOverTex = assetLevel36.get(pathGeneral + "gameOver.png", Texture.class);
                likeTex = assetLevel36.get(pathGeneral + "like.png", Texture.class);
                fondoCargaTex = assetLevel36.get(pathGeneral + "fondoCarga.png", Texture.class);
                cabezaTex = assetLevel36.get(pathGeneral + "cabeza.png", Texture.class);

                maquinaTex = assetLevel36.get(path + "maquina.png", Texture.class);

                palanca1Tex = assetLevel36.get(path + "palanca1.png", Texture.class);
                palanca2Tex = assetLevel36.get(path + "palanca2.png", Texture.class);

                // The field names do not follow the file names: sieteTex is numero1b, sieteBTex is
                // numero1c and s7CorrectoTex is numero1; the lever animation flickers between the
                // first two.
                sieteTex = assetLevel36.get(path + "numero1b.png", Texture.class);
                sieteBTex = assetLevel36.get(path + "numero1c.png", Texture.class);
                s7Tex = assetLevel36.get(path + "siete.png", Texture.class);
                s7CorrectoTex = assetLevel36.get(path + "numero1.png", Texture.class);
                help1Tex = assetLevel36.get(pathGeneral + "help1.png", Texture.class);
                help2Tex = assetLevel36.get(pathGeneral + "help2.png", Texture.class);
                super.loadTextures();
            }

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
                // Starts at zero size, so it is invisible until carga sets it to 400x330 when time
                // runs out.
                gameOver.setBounds(250, 100, 0, 0);

                like = new MyActor(likeTex);
                like.setBounds(400, 500, 0, 0);

                pausa = new MyActor(pausaTex);
                pausa.setBounds(769, 524, 45, 43);

                maquina = new MyActor(maquinaTex);
                maquina.setBounds(332, 115, 228, 298);

                // Left and centre reels start on s7CorrectoTex and the right one on sieteBTex; a
                // successful drop later switches the right reel to s7CorrectoTex.
                numero7Izq = new MyActor(s7CorrectoTex);
                numero7Izq.setBounds(384, 231, 35, 71);

                numero7Cen = new MyActor(s7CorrectoTex);
                numero7Cen.setBounds(423, 231, 35, 71);

                numero7Der = new MyActor(sieteBTex);
                numero7Der.setBounds(462, 231, 35, 71);

                palanca = new MyActor(palanca1Tex);
                palanca.setBounds(560, 219, 30, 134);

                siete = new MyActor(s7Tex);
                siete.setBounds(560, 413, 90, 80);

                // Zero size keeps the help button hidden until carga gives it 48x48 once the bar
                // is short enough.
                help = new MyActor(help1Tex);
                help.setBounds(815, 529, 0, 0);
                super.loadActors();

            }

            @Override
            public void loadEvents() {

                pausa.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        levelStupid.setScreen(levelStupid.scenePause);
                        super.clicked(event, x, y);
                    }
                });

                palanca.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // The lever swaps image and shrinks to height 52 while the reels flicker,
                        // and the final runnable restores image and height 134.
                        palanca.setRegion(palanca2Tex);
                        palanca.setHeight(52);
                        // Timing: two rounds of 0.1 s plus 0.1 s give 0.4 s of flicker, then 0.1 s
                        // more, so the reset and the penalty happen 0.5 s after the click; each
                        // click adds its own chain and its own myError(5).
                        StageLevel36.addAction(Actions.sequence(
                                Actions.repeat(2, Actions.sequence(
                                        Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                numero7Izq.setRegion(sieteBTex);
                                                numero7Der.setRegion(sieteBTex);
                                                numero7Cen.setRegion(sieteBTex);
                                            }
                                        }),
                                        Actions.delay(0.1f),
                                        Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                numero7Izq.setRegion(sieteTex);
                                                numero7Der.setRegion(sieteTex);
                                                numero7Cen.setRegion(sieteTex);
                                            }
                                        }),
                                        Actions.delay(0.1f)
                                )),
                                Actions.delay(0.1f),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        numero7Izq.setRegion(s7CorrectoTex);
                                        numero7Cen.setRegion(s7CorrectoTex);
                                        numero7Der.setRegion(sieteBTex);
                                        palanca.setRegion(palanca1Tex);
                                        palanca.setHeight(134);
                                        myError(5);
                                    }
                                })
                        ));
                        super.clicked(event, x, y);
                    }
                });

                siete.addListener(new ClickListener() {
                    @Override
                    public void touchDragged(InputEvent event, float x, float y, int pointer) {

                        // x and y are local to the seven, so moving by them minus half the size
                        // puts its centre under the finger, e.g. a touch at (10, 10) on the 90x80
                        // actor moves it by (-35, -30).
                        siete.addAction(Actions.moveBy(x - siete.getWidth() / 2, y - siete.getHeight() / 2));
                        super.touchDragged(event, x, y, pointer);
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        // Tests the seven's lower-left corner against the box 320 to 580 by 140 to
                        // 340 design units scaled to screen pixels; on an 1800x1200 screen that is
                        // x between 640 and 1160 and y between 280 and 680.
                        if ((siete.getX() > 320 * w / 900 && siete.getX() < 580 * w / 900) && (siete.getY() > 140 * h / 600 && siete.getY() < 340 * h / 600)) {

                            // Zero size makes the seven impossible to hit, so it cannot be grabbed
                            // and dropped again to pass twice.
                            siete.setSize(0, 0);
                            levelStupid.manager.playSound(1);
                            numero7Der.setRegion(s7CorrectoTex);
                            StageLevel36.addAction(Actions.sequence(
                                    Actions.delay(0.4f),
                                    Actions.fadeOut(0.5f),
                                    Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Runs after the fade-out, once nothing from this
                                            // level is drawn any more, then hands over to the next
                                            // level.
                                            assetLevel36.dispose();
                                            levelStupid.score += 10;
                                            levelStupid.escena37.init();
                                        }
                                    })));
                        }
                        super.touchUp(event, x, y, pointer, button);
                    }
                });
                help.addListener(new ClickListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        help.setRegion(help2Tex);

                        return super.touchDown(event, x, y, pointer, button);
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        // Setting estadoPausa stops render from calling carga and act, which
                        // freezes the bar, the head and the score drain while help is open.
                        estadoPausa = true;
                        help.setRegion(help1Tex);
                        levelStupid.ayuda(Level36.this, 36, levelStupid.player.getLanguage());
                        super.touchUp(event, x, y, pointer, button);
                    }

                });
                super.loadEvents();
            }

            // Called once per unpaused frame from render. The first call starts both 50-second
            // actions, moving the head by the same amount the bar shrinks so it follows the bar's
            // right end.
            public void carga() {

                if (fase == 0) {
                    barra.addAction(Actions.sizeBy(w * -696 / 900, 0, 50));
                    cabeza.addAction(Actions.moveBy(w * -696 / 900, 0, 50));
                    fase = 1;
                }
                // 340 units is about 49% of the full 696, so with no penalties the help button
                // shows after about 25.6 s ((696 - 340) / 696 * 50).
                if (barra.getWidth() < 340 * w / 900) {
                    help.setSize(48, 48);
                }
                // Fires once only, because fase moves past 1 right after.
                if (fase == 1 && barra.getWidth() <= 1) {

                    levelStupid.manager.playSound(0);

                    gameOver.setSize(400, 330);
                    // Fades the whole stage, collapses and hides its root, and only then releases
                    // the assets and switches to the game-over screen.
                    StageLevel36.addAction(Actions.sequence(
                            Actions.fadeOut(0.2f),
                            Actions.sizeTo(0, 0),
                            Actions.alpha(0),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    assetLevel36.dispose();
                                    levelStupid.gameOver.lastCheckPoint(35);
                                    levelStupid.setScreen(levelStupid.gameOver);
                                }
                            })));
                    fase++;

                }

            }

            @Override
            public void myError(int cantiError) {
                // Converts the current width to design units and takes 30 off; on a 900-wide
                // screen a 500 bar becomes 470. The sizeBy action from carga keeps shrinking from
                // the new width, so the bar empties sooner.
                barra.setWidth(barra.getWidth() * (float) (900.0 / w) - 30);
                levelStupid.manager.playSound(2);
                // A penalty applies only when the score is above the amount, so these steps never
                // push the score below zero; amounts other than 5 and 20 only shorten the bar.
                if (cantiError == 5 && levelStupid.score > 5) {

                    levelStupid.score -= cantiError;
                }
                if (cantiError == 20 && levelStupid.score > 20) {

                    levelStupid.score -= cantiError;
                }
                // Moves the head back 30 design units, matching the bar cut, and keeps it at its
                // starting height of 497.
                cabeza.setPosition(cabeza.getX() * 900 / w - 30, 497);
                super.myError(cantiError);
            }

            @Override
            public void loadStage() {
                // Actors are added in draw order. The reels and lever go after the machine so they
                // draw on top of it, and the seven goes later so it stays visible while dragged
                // over the machine.
                // init() calls this again after declarate(), so the first stage is released.
                if (StageLevel36 != null) StageLevel36.dispose();
                StageLevel36 = new Stage(new StretchViewport(w, h));
                StageLevel36.addActor(fondo);
                StageLevel36.addActor(marcoBarra);
                StageLevel36.addActor(fondoCarga);
                StageLevel36.addActor(barra);
                StageLevel36.addActor(cabeza);
                StageLevel36.addActor(gameOver);
                StageLevel36.addActor(like);
                StageLevel36.addActor(pausa);
                StageLevel36.addActor(maquina);
                StageLevel36.addActor(numero7Der);
                StageLevel36.addActor(numero7Izq);
                StageLevel36.addActor(numero7Cen);
                StageLevel36.addActor(palanca);
                StageLevel36.addActor(siete);
                StageLevel36.addActor(help);
                super.loadStage();
            }

            @Override
            public void dispose() {
                // Only the stage is released here; init() disposes the batch, fonts and scene of
                // the previous play.
                StageLevel36.dispose();
            }

            // show() runs again on the way back from the pause screen, while the drain chain
            // started the first time still runs in the stage, so it is started only once.
            boolean drainStarted = false;

            @Override
            public void show() {
                // Each time the scene is shown, the stage takes input again and fades in from
                // fully transparent over 0.5 s.
                Gdx.input.setInputProcessor(StageLevel36);
                StageLevel36.addAction(Actions.sequence(
                        Actions.alpha(0), Actions.fadeIn(0.5f)));

                if (!drainStarted) {
                    drainStarted = true;
                    disminuirTiempo();
                }
                estadoPausa = false;
                super.show();
            }

            // Reschedules itself: each pass subtracts 0.01 while the score is above zero, waits
            // 0.1 s and queues a new pass, so the score falls by about 0.1 per second. The chain
            // lives in the stage, so it stops while act() is skipped.
            public void disminuirTiempo() {
                StageLevel36.addAction(Actions.sequence(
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
                        })

                ));
            }

            @Override
            public void render(float delta) {

                Gdx.gl20.glClearColor(0, 0, 0, 0);
                Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
                // While paused, the stage is still drawn in its last state but no actions advance.
                if (!estadoPausa) {
                    carga();
                    StageLevel36.act();
                }
                StageLevel36.draw();
                //texto
                spriteBatch.setProjectionMatrix(camera.combined);
                font_IQ.setColor(0, 1, 0, 1);
                font_TEXTO.setColor(1, 0.1f, 0, 1);
                spriteBatch.begin();
                // Rounds to three decimals, e.g. 12.34567 becomes 12345.67, rint gives 12346, and
                // dividing gives 12.346.
                font_IQ.draw(spriteBatch, "IQ:  " + Math.rint(levelStupid.score * 1000) / 1000, 50, 500);
                font_TEXTO.draw(spriteBatch, "Dapatkan tiga   ", getFontX(font_TEXTO, "Dapatkan tiga   "), 470);
                spriteBatch.end();
                super.render(delta);
            }

            // Centres the text in the 900-unit camera width, e.g. a 300-unit wide string starts at
            // 450 - 150 = 300.
            private float getFontX(BitmapFont font, CharSequence texto) {
                float ancho_str = new GlyphLayout(font, texto).width;
                return game_ancho / 2 - ancho_str / 2;

            }
        };

    }

}
