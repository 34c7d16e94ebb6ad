/*
 * Runs one puzzle level in which the player must get a princess out through a door while a time
 * bar drains. init() queues textures in a fresh AssetManager and blocks until they are loaded. It
 * then builds an anonymous Escena whose declarate() fetches the textures, creates actors, attaches
 * listeners and fills a Stage. Each unpaused frame, render() advances the bar through carga(),
 * checks whether the princess has vanished, and acts and draws the stage, then draws the score and
 * a centred title with BitmapFonts. Clicking a weapon or the dragon calls myError, which cuts the
 * bar and the score; an empty bar leads to the game-over screen, and an escape adds points and
 * starts escena20.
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
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * Keeps the state shared by the screen built in loadScenes: the asset manager, the fonts, batch
 * and camera for text, and w and h, which are read from Gdx.graphics only in the constructor.
 */
public class Level19 extends MyLevel {
    /**
     * A new manager is made on every init(); the game-over and win runnables dispose it once the
     * level ends.
     */
    AssetManager assetLevel19;
    Escena escena19;
    private OrthographicCamera camera;
    SpriteBatch spriteBatch;
    BitmapFont font_IQ, font_TEXTO;
    /**
     * Folder prefixes joined to file names; each key queued in cargarTexturas must match the key
     * fetched in loadTextures.
     */
    String path = "Level19/";
    String pathGeneral = "General/";
    /**
     * Size of the camera space used for text, so font positions are given as if the screen were
     * always 900 by 600.
     */
    private float game_ancho = 900;
    private float game_alto = 600;
    StupidGame levelStupid;
    /**
     * Screen size in pixels, used to turn 900 by 600 layout numbers into stage units, e.g. x 379
     * on a 1800-wide screen gives 758.
     */
    float w, h;

    public Level19(StupidGame game) {
        levelStupid = game;
        w = Gdx.graphics.getWidth();
        h = Gdx.graphics.getHeight();
    }

    /**
     * Starts or restarts the level. Textures must be queued and finished before loadScenes,
     * because the scene's loadTextures fetches them with get.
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
        // A fresh manager means textures are loaded again on every play.
        assetLevel19 = new AssetManager();
        //cargar Las texturas
        cargarTexturas();

        //comprobar que las textrura se allan cargado
        while (!assetLevel19.update()) ;
        //cargar las escenas de este nivel (pantallas)
        loadScenes();
        // declarate() builds textures, actors, listeners and a stage; the following loadStage()
        // replaces that stage with a new one holding the same actors.
        scenePrincipal.declarate();
        scenePrincipal.loadStage();
        // The level screen becomes current before the batch and fonts below are created.
        levelStupid.setScreen(scenePrincipal);
        // Passes this level to the pause screen.
        levelStupid.scenePause.lastLevel(this);
        //codigo para calcular la fuente
        spriteBatch = new SpriteBatch();
        camera = new OrthographicCamera();
        // The y axis points up in this camera, so text drawn at y 500 and 470 lands near the top
        // of the 600-high space.
        camera.setToOrtho(false, game_ancho, game_alto);
        font_IQ = new BitmapFont(Gdx.files.internal("Fonts/iq.fnt"), Gdx.files.internal("Fonts/iq_0.png"), false);
        font_TEXTO = new BitmapFont(Gdx.files.internal("Fonts/textos.fnt"), Gdx.files.internal("Fonts/textos_0.png"), false);

    }

    /**
     * Only queues the loads; nothing is in memory until update() finishes in init().
     */
    public void cargarTexturas() {
        //################# TEXTURAS DE CARGA ################
        assetLevel19.load(pathGeneral + "fondo.jpg", Texture.class);
        assetLevel19.load(pathGeneral + "marcoCarga.png", Texture.class);
        assetLevel19.load(pathGeneral + "barraCarga.png", Texture.class);
        assetLevel19.load(pathGeneral + "cabeza.png", Texture.class);
        assetLevel19.load(pathGeneral + "fondoCarga.png", Texture.class);
        //################# GAME OVER ########################
        assetLevel19.load(pathGeneral + "gameOver.png", Texture.class);
        //################# LIKE #############################
        assetLevel19.load(pathGeneral + "like.png", Texture.class);
        //################# PAUSA ############################
        assetLevel19.load(pathGeneral + "pausa.png", Texture.class);
        //################# ACTORES ##########################
        assetLevel19.load(path + "dragon.png", Texture.class);
        assetLevel19.load(path + "espada.png", Texture.class);
        assetLevel19.load(path + "hacha.png", Texture.class);
        assetLevel19.load(path + "mazo.png", Texture.class);
        assetLevel19.load(path + "princesa.png", Texture.class);
        assetLevel19.load(path + "puerta1.png", Texture.class);
        assetLevel19.load(path + "puerta2.png", Texture.class);
        //ayuda
        assetLevel19.load(pathGeneral + "help1.png", Texture.class);
        assetLevel19.load(pathGeneral + "help2.png", Texture.class);
    }

    /**
     * Assigns the screen to the scenePrincipal field; all of its logic lives in this anonymous
     * Escena subclass.
     */
    public void loadScenes() {
        scenePrincipal = new Escena() {
            //################# TEXTURAS DE CARGA ################
            Texture fondoTex, barraTex, marcoBarraTex, cabezaTex, fondoCargaTex;
            MyActor fondo, barra, marcoBarra, cabeza, fondoCarga;
            //################# GAME OVER ########################
            Texture gameOverTex;
            MyActor gameOver;
            //################# LIKE #############################
            Texture likeTex;
            MyActor like;
            //################# PAUSA ############################
            Texture pausaTex;
            MyActor pausa;
            //################# ACTORES ##########################
            Texture dragonTex, espadaTex, hachaTex, mazoTex, princesaTex, puertaCerradaTex, puertaAbiertaTex, textoTex;
            // Each of these is hit-tested through its listener in loadEvents.
            MyActor dragon;
            MyActor espada;
            MyActor hacha;
            MyActor mazo;
            MyActor puertaCerrada, puertaAbierta, texto;
            // A plain scene2d Image, positioned with w and h scaling, which the player drags with
            // the pointer.
            Image princesa;
            //ayuda
            Texture help1Tex, help2Tex;
            MyActor help;

            Stage StageLevel19;
            // fase drives the countdown in carga(); ganado is set to 3 when the princess escapes.
            int fase = 0, ganado = 0;
            // True while the open door is shown; the princess can only escape while it is set.
            boolean puerta = false;

            // The order matters: actors are built from textures, listeners are attached to actors,
            // and the stage is filled with those actors.
            @Override
            public void declarate() {
                //priemero se cargan las texturas ya conocidas
                loadTextures();
                //segundo crear los actores con sus propiedades(mano)
                loadActors();
                //tercero se ordena todos los eventos de los actores (sin manito)
                loadEvents();
                //ultimo cargamos todo en la pantala/ambiente state
                loadStage();
                super.declarate();
            }

            @Override
            public void loadTextures() {
                //################# TEXTURAS DE CARGA ################
                fondoTex = assetLevel19.get(pathGeneral + "fondo.jpg", Texture.class);
                barraTex = assetLevel19.get(pathGeneral + "barraCarga.png", Texture.class);
                pausaTex = assetLevel19.get(pathGeneral + "pausa.png", Texture.class);
                marcoBarraTex = assetLevel19.get(pathGeneral + "marcoCarga.png", Texture.class);
                //################# GAME OVER ########################
                gameOverTex = assetLevel19.get(pathGeneral + "gameOver.png", Texture.class);
                //################# LIKE #############################
                likeTex = assetLevel19.get(pathGeneral + "like.png", Texture.class);
                //################# TEXTURAS DE CARGA ################
                fondoCargaTex = assetLevel19.get(pathGeneral + "fondoCarga.png", Texture.class);
                cabezaTex = assetLevel19.get(pathGeneral + "cabeza.png", Texture.class);
                //################# ACTORES ##########################
                dragonTex = assetLevel19.get(path + "dragon.png", Texture.class);
                espadaTex = assetLevel19.get(path + "espada.png", Texture.class);
                hachaTex = assetLevel19.get(path + "hacha.png", Texture.class);
                mazoTex = assetLevel19.get(path + "mazo.png", Texture.class);
                princesaTex = assetLevel19.get(path + "princesa.png", Texture.class);
                puertaCerradaTex = assetLevel19.get(path + "puerta1.png", Texture.class);
                puertaAbiertaTex = assetLevel19.get(path + "puerta2.png", Texture.class);
                //ayuda
                help1Tex = assetLevel19.get(pathGeneral + "help1.png", Texture.class);
                help2Tex = assetLevel19.get(pathGeneral + "help2.png", Texture.class);
                super.loadTextures();
            }

            // Sets starting bounds in stage units. Actors with zero size stay hidden until a later
            // setSize shows them.
            @Override
            public void loadActors() {
                //################# TEXTURAS DE CARGA ################
                fondo = new MyActor(fondoTex);
                fondo.setBounds(0, 85, 900, 515);
                //marco barradeCarga
                marcoBarra = new MyActor(marcoBarraTex);
                marcoBarra.setBounds(51, 511, 696, 65);
                //barradeCarga
                barra = new MyActor(barraTex);
                // The bar shares the frame's rectangle, so its 696 width stands for a full bar.
                barra.setBounds(51, 511, 696, 65);

                fondoCarga = new MyActor(fondoCargaTex);
                fondoCarga.setBounds(51, 511, 696, 65);
                cabeza = new MyActor(cabezaTex);
                // The head starts near the right end of the bar and moves left with it.
                cabeza.setBounds(705, 497, 67, 92);
                //################# GAME OVER ########################
                gameOver = new MyActor(gameOverTex);
                // Stays at zero size until carga() sets it to 400 by 330 when time runs out.
                gameOver.setBounds(250, 100, 0, 0);
                //################# LIKE #############################
                like = new MyActor(likeTex);
                like.setBounds(400, 500, 0, 0);
                //################# PAUSA ############################
                pausa = new MyActor(pausaTex);
                pausa.setBounds(769, 524, 45, 43);
                //################# ACTORES ##########################
                princesa = new Image(princesaTex);
                // Scaled to the screen, e.g. on 1800 by 1200 this gives x 630, y 202, size 212 by
                // 310.
                princesa.setBounds(315 * w / 900, 101 * h / 600, 106 * w / 900, 155 * h / 600);
                // Half of the unscaled 106 by 155 size, so the pivot is the middle only on a 900
                // by 600 screen.
                princesa.setOrigin(53, 77);
                espada = new MyActor(espadaTex);
                espada.setBounds(379, 312, 67, 67);
                espada.setOrigin(33, 33);
                mazo = new MyActor(mazoTex);
                mazo.setBounds(550, 312, 45, 91);
                hacha = new MyActor(hachaTex);
                hacha.setBounds(461, 255, 70, 70);
                dragon = new MyActor(dragonTex);
                dragon.setBounds(578, 112, 322, 228);
                puertaCerrada = new MyActor(puertaCerradaTex);
                puertaCerrada.setBounds(17, 101, 162, 221);
                puertaAbierta = new MyActor(puertaAbiertaTex);
                // Sits where the closed door is but has no size; the door listeners swap the two
                // sizes.
                puertaAbierta.setBounds(17, 101, 0, 0);
                //ayuda
                help = new MyActor(help1Tex);
                // Appears at 48 by 48 once the bar falls under 340 layout units.
                help.setBounds(826, 524, 0, 0);
                super.loadActors();
            }

            @Override
            public void loadEvents() {
                // Opens the pause screen; coming back later calls show() again.
                pausa.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        levelStupid.setScreen(levelStupid.scenePause);
                        super.clicked(event, x, y);
                    }
                });
                // Opening and closing only swap which door image has a size and set puerta to
                // match.
                puertaCerrada.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        puerta = true;
                        puertaCerrada.setSize(0, 0);
                        puertaAbierta.setSize(275, 221);
                        super.clicked(event, x, y);
                    }
                });
                puertaAbierta.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        puerta = false;
                        puertaAbierta.setSize(0, 0);
                        puertaCerrada.setSize(162, 221);
                        super.clicked(event, x, y);
                    }
                });
                // Drag and drop for the princess, with the escape test made on release.
                princesa.addListener(new ClickListener() {

                    @Override
                    public void touchDragged(InputEvent event, float x, float y, int pointer) {
                        // x and y are local to the princess, so moving by them less half the size
                        // puts its centre under the pointer, e.g. a touch at (80, 40) on 106 by
                        // 155 moves it by (27, -37.5).
                        princesa.addAction(Actions.moveBy(x - princesa.getWidth() / 2, y - princesa.getHeight() / 2));
                        super.touchDragged(event, x, y, pointer);
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        // The position is turned back into 900 by 600 layout units and must fall
                        // inside the door area with the door open, e.g. getX 100 on an 1800-wide
                        // screen gives 50, which is inside 10 to 100. The queued sequence ends at
                        // size 0 by 0, which render() takes as the win.
                        if (princesa.getX() * 900 / w > 10 && princesa.getX() * 900 / w < 100 && princesa.getY() * 600 / h > 60 && princesa.getY() * 600 / h < 250 && puerta) {
                            princesa.addAction(Actions.sequence(
                                            Actions.moveTo(50 * w / 900, 105 * h / 600, 0.2f),
                                            Actions.fadeOut(0.5f),
                                            Actions.sizeTo(0, 0),
                                            Actions.alpha(0)
                                    )
                            );
                        }
                        super.touchUp(event, x, y, pointer, button);
                    }
                });
                // The sword swings towards x 600 of the layout and comes back to its start; the
                // penalty is applied at the click, not when the animation ends.
                espada.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        espada.addAction(Actions.sequence(
                                        Actions.rotateTo(-75, 0.1f),
                                        Actions.moveTo(w * 600 / 900, 185 * h / 600, 0.3f),
                                        Actions.parallel(
                                                Actions.moveTo(379 * w / 900, 312 * h / 600, 0.5f),
                                                Actions.rotateTo(0, 0.5f))
                                )
                        );
                        myError(5);
                        super.clicked(event, x, y);
                    }
                });
                // Three 0.2 s swings at the dragon, then back to the starting spot.
                hacha.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        hacha.addAction(Actions.sequence(
                                        Actions.moveTo(w * 600 / 900, 185 * h / 600, 0.3f),
                                        Actions.repeat(3,
                                                Actions.sequence(
                                                        Actions.rotateTo(-30, 0.1f),
                                                        Actions.rotateTo(0, 0.1f)
                                                )
                                        ),
                                        Actions.moveTo(461 * w / 900, 255 * h / 600, 0.5f)
                                )
                        );
                        myError(5);
                        super.clicked(event, x, y);
                    }
                });
                // Two hammer blows of 0.2 s each, then a 0.5 s return while turning upright.
                mazo.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        mazo.addAction(Actions.sequence(
                                        Actions.rotateTo(-45, 0.1f),
                                        Actions.moveTo(630 * w / 900, 270 * h / 600, 0.3f),
                                        Actions.repeat(2, Actions.sequence(
                                                Actions.rotateTo(-90, 0.1f),
                                                Actions.rotateTo(-45, 0.1f)
                                        )),
                                        Actions.parallel(
                                                Actions.moveTo(550 * w / 900, 312 * h / 600, 0.5f),
                                                Actions.rotateTo(0, 0.5f)
                                        )
                                )
                        );
                        myError(5);
                        super.clicked(event, x, y);
                    }
                });
                // Clicking the dragon costs the same as any weapon but has no animation.
                dragon.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        myError(5);
                        super.clicked(event, x, y);
                    }
                });

                //ayuda
                help.addListener(new ClickListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        help.setRegion(help2Tex);
                        return super.touchDown(event, x, y, pointer, button);
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        // Stops carga and stage actions in render() until show() clears the flag
                        // again.
                        estadoPausa = true;
                        help.setRegion(help1Tex);
                        // Opens the help for this level, passing level number 19 and the player's
                        // language.
                        levelStupid.ayuda(Level19.this, 19, levelStupid.player.getLanguage());
                        super.touchUp(event, x, y, pointer, button);
                    }
                });
                super.loadEvents();
            }

            /*
                    ##############################   MIS FUNCIONES   ####################################
             */
            public void carga() {
                // fase holds the state of the countdown: 0 means not started, 1 means running, 2
                // means game over already triggered. The shrink is queued only once, on the first
                // frame.
                if (fase == 0) {
                    // Shrinks the bar by its full width over 50 s, e.g. on a 900-wide screen 696
                    // units, about 13.9 per second, with the head moved the same amount.
                    barra.addAction(Actions.sizeBy(w * -696 / 900, 0, 50));
                    cabeza.addAction(Actions.moveBy(w * -696 / 900, 0, 50));
                    fase = 1;
                }
                // On a 900-wide screen this is after about 26 s if no mistakes are made: (696 -
                // 340) / 13.9.
                if (barra.getWidth() < 340 * w / 900) {
                    help.setSize(48, 48);
                }
                // The fase++ to 2 makes sure the game-over sequence is queued only once, even though
                // carga runs every frame.
                if (fase == 1 && barra.getWidth() <= 1) {
                    // Sound 0 plays and the game-over image shows; after a 0.2 s fade the runnable
                    // frees the textures, stores checkpoint 15 and switches screens.
                    levelStupid.manager.playSound(0);
                    gameOver.setSize(400, 330);
                    StageLevel19.addAction(Actions.sequence(
                            Actions.fadeOut(0.2f),
                            Actions.sizeTo(0, 0),
                            Actions.alpha(0),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    assetLevel19.dispose();
                                    levelStupid.gameOver.lastCheckPoint(15);
                                    levelStupid.setScreen(levelStupid.gameOver);
                                }
                            })
                    ));
                    fase++;
                }
            }

            @Override
            public void myError(int cantiError) {
                // The width is put into layout units and cut by 30, e.g. 400 on a 900-wide screen
                // becomes 370. The running sizeBy applies its changes relative to the current
                // width, so the drain goes on from the shorter bar, and each mistake brings the
                // end about 2.2 s closer.
                barra.setWidth(barra.getWidth() * (900/w) - 30);
                levelStupid.manager.playSound(2);

                // The score is cut only when it is above the penalty, e.g. 5.5 becomes 0.5, but 5
                // or 4 is left as it is.
                if(cantiError==5 && levelStupid.score>5)levelStupid.score-=cantiError;
                if(cantiError==20 && levelStupid.score>20)levelStupid.score-=cantiError;
                // Moves the head back 30 layout units so it keeps pace with the shortened bar, and
                // resets its y to 497.
                cabeza.setPosition(cabeza.getX() * 900 / w - 30, 497);
                super.myError(cantiError);
            }

            @Override
            public void loadStage() {
                // The world size equals the screen size, which is why actor positions elsewhere
                // are scaled by w/900 and h/600.
                // init() calls this again after declarate(), so the first stage is released.
                if (StageLevel19 != null) StageLevel19.dispose();
                // With world size equal to the screen size, one stage unit is one pixel.
                StageLevel19 = new Stage(new StretchViewport(w, h));

                //################# TEXTURAS DE CARGA ################
                StageLevel19.addActor(fondo);
                StageLevel19.addActor(marcoBarra);
                StageLevel19.addActor(fondoCarga);
                StageLevel19.addActor(barra);
                StageLevel19.addActor(cabeza);
                //################# GAME OVER ########################
                StageLevel19.addActor(gameOver);
                //################# LIKE #############################
                StageLevel19.addActor(like);
                //################# PAUSA ############################
                StageLevel19.addActor(pausa);

                StageLevel19.addActor(dragon);
                StageLevel19.addActor(espada);
                StageLevel19.addActor(hacha);
                StageLevel19.addActor(mazo);
                StageLevel19.addActor(puertaCerrada);
                StageLevel19.addActor(puertaAbierta);
                StageLevel19.addActor(princesa);
                //ayuda
                StageLevel19.addActor(help);
                super.loadStage();
            }

            /*
                #########################################  EVENTOS DE VENTANA  ###############################################
             */
            @Override
            public void dispose() {
                // Only the stage is released here; textures go with the asset manager and fonts go
                // in init().
                StageLevel19.dispose();
            }

            // show() runs again on the way back from the pause screen, while the drain chain
            // started the first time still runs in the stage, so it is started only once.
            boolean drainStarted = false;

            @Override
            public void show() {
                Gdx.input.setInputProcessor(StageLevel19);
                // Each show fades the whole stage in from transparent over 0.5 s.
                StageLevel19.addAction(Actions.sequence(
                                Actions.alpha(0),
                                Actions.fadeIn(0.5f)
                        )
                );
                if (!drainStarted) {
                    drainStarted = true;
                    disminuirTiempo();
                }
                estadoPausa = false;
                super.show();
            }

            // A chain that schedules itself: every 0.1 s of stage time it takes 0.01 from a
            // positive score, which is 0.1 per second. It is a stage action, so it stops while
            // render() skips act(). The score can end just under zero, e.g. 0.005 becomes -0.005,
            // after which the positive check stops further cuts.
            public void disminuirTiempo() {
                StageLevel19.addAction(Actions.sequence(
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (levelStupid.score > 0) {
                                            levelStupid.score -= 0.01;
                                            if(levelStupid.score==-0.02){
                                                levelStupid.score=0;
                                            }
                                        }
                                    }
                                }),
                                Actions.delay(0.1f),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Each pass queues a new sequence before the current one
                                        // ends, which keeps the drain going for as long as the
                                        // stage acts.
                                        disminuirTiempo();
                                    }
                                })
                        )
                );
            }

            @Override
            public void render(float delta) {
                // Clears to black before the stage and text are drawn.
                Gdx.gl20.glClearColor(0, 0, 0, 0);
                Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);

                // While paused, actors are still drawn but nothing moves and no win or loss is
                // checked.
                if (!estadoPausa) {
                    //			###########  DATOS PARA GENERAR GAME OVER   ###########
                    carga();
                    // Zero width and height only come from the escape sequence in touchUp. The
                    // door is closed, the like image shown and the stage faded; the runnable then
                    // plays sound 1, frees the textures, adds 10 to the score, stores it as
                    // checkpoint entry 3 and starts escena20.
                    if(princesa.getWidth()==0 && princesa.getHeight()==0){
                        puertaAbierta.setSize(0,0);
                        puertaCerrada.setSize(162,211);
                        ganado=3;
                        marcoBarra.setSize(0,0);
                        like.setSize(100,90);
                        StageLevel19.addAction(Actions.sequence(
                                Actions.fadeOut(0.5f),
                                Actions.sizeTo(0,0),
                                Actions.alpha(0),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        levelStupid.manager.playSound(1);
                                        assetLevel19.dispose();
                                        levelStupid.score+=10;
                                        levelStupid.checkPoint.scorePoints[3]=(float)levelStupid.score;
                                        levelStupid.escena20.init();
                                    }
                                })
                        ));
                    }
                    // Runs after carga and the win check, so the actions they queue advance in the
                    // same frame.
                    StageLevel19.act();
                }
                StageLevel19.draw();

                // The text uses the 900 by 600 camera rather than the stage viewport, so its fixed
                // positions stretch with the window.
                spriteBatch.setProjectionMatrix(camera.combined);
                font_IQ.setColor(0, 1, 0, 1);
                font_TEXTO.setColor(1, 0.1f, 0, 1);
                spriteBatch.begin();

                // Rounds the score to three decimals, e.g. 12.34567 × 1000 = 12345.67, which rint
                // makes 12346, shown as 12.346.
                font_IQ.draw(spriteBatch, "IQ:  " + (Math.rint(levelStupid.score*1000)/1000), 50, 500);
                font_TEXTO.draw(spriteBatch, "Menyelamatkan sang putri", getFontX(font_TEXTO, "Menyelamatkan sang putri"), 470);
                spriteBatch.end();

                super.render(delta);

            }

            // Returns the left x that centres the text in the 900-wide text space, e.g. a 300-wide
            // string starts at 450 - 150 = 300.
            private float getFontX(BitmapFont font, CharSequence text) {
                float ancho_str = new GlyphLayout(font, text).width;
                return game_ancho / 2f - ancho_str / 2f;
            }

        };
    }
}
