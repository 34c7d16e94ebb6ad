/*
 * Level 26 of a libGDX scene2d puzzle, in which the player feeds a dog, opens a door and then
 * drags a cat out through it before a shrinking time bar runs out. init() queues the textures,
 * blocks until they are loaded, builds the scene as an anonymous Escena, runs its declarate()
 * chain (textures, actors, listeners, stage), shows it, and creates the batch, camera and fonts
 * that render() uses for the text. Each unpaused frame, render() calls carga() to drive the timer
 * and then advances the stage. Winning disposes the assets and starts level 27; running out of
 * time disposes them and switches to the game-over screen with checkpoint 25. The scene shares
 * assetLevel26, the screen size w and h, and levelStupid.score with this outer class.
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

public class Level26 extends MyLevel {

    /**
     * Holds every texture of the level, so disposing it on a win or a loss frees the textures the
     * stage draws.
     */
    AssetManager assetLevel26;
    private OrthographicCamera camera;
    BitmapFont font_IQ;
    BitmapFont font_TEXTO;
    SpriteBatch spriteBatch;
    String path = "Level26/";
    String pathGeneral = "General/";
    /**
     * Virtual 900x600 space: actor bounds, the text camera and getFontX all use these units.
     */
    private float game_ancho = 900, game_alto = 600;
    StupidGame levelStupid;
    /**
     * Screen size in pixels, read once at construction; the stage viewport is w by h, so offsets
     * given in 900x600 units are scaled by w/900 and h/600.
     */
    float w, h;

    /**
     * Only stores the game and reads the screen size; all resources are built in init().
     */
    public Level26(StupidGame game) {
        this.levelStupid = game;
        w = Gdx.graphics.getWidth();
        h = Gdx.graphics.getHeight();
    }

    /**
     * Runs at each start of the level and rebuilds the assets, the scene and the drawing objects
     * from scratch.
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
        // A new manager for each play, since the win and loss paths dispose the previous one.
        assetLevel26 = new AssetManager();
        cargarTexturas();
        // update() returns true only once every queued load has finished, so this loop blocks the
        // render thread until then and the get calls in loadTextures cannot hit an unloaded asset.
        while (!assetLevel26.update()) {
        }
        loadScenes();
        scenePrincipal.declarate();
        scenePrincipal.loadStage();
        levelStupid.setScreen(scenePrincipal);
        // Hands this level to the pause screen.
        levelStupid.scenePause.lastLevel(this);

        spriteBatch = new SpriteBatch();
        camera = new OrthographicCamera();
        // The fonts are drawn through this 900x600 camera, so the text positions in render() and
        // getFontX stay in virtual units whatever the screen size.
        camera.setToOrtho(false, game_ancho, game_alto);
        font_IQ = new BitmapFont(Gdx.files.internal("Fonts/iq.fnt"), Gdx.files.internal("Fonts/iq_0.png"), false);
        font_TEXTO = new BitmapFont(Gdx.files.internal("Fonts/textos.fnt"), Gdx.files.internal("Fonts/textos_0.png"), false);
    }

    /**
     * Only queues loads; nothing is loaded until the update loop in init(). Each path here must
     * match a get in loadTextures, because AssetManager.get throws for an asset that is not
     * loaded.
     */
    public void cargarTexturas() {
        assetLevel26.load(pathGeneral + "fondo.jpg", Texture.class);
        assetLevel26.load(pathGeneral + "marcoCarga.png", Texture.class);
        assetLevel26.load(pathGeneral + "barraCarga.png", Texture.class);
        assetLevel26.load(pathGeneral + "cabeza.png", Texture.class);
        assetLevel26.load(pathGeneral + "fondoCarga.png", Texture.class);
        assetLevel26.load(pathGeneral + "gameOver.png", Texture.class);
        assetLevel26.load(pathGeneral + "like.png", Texture.class);
        assetLevel26.load(pathGeneral + "pausa.png", Texture.class);
        assetLevel26.load(path + "comida.png", Texture.class);
        assetLevel26.load(path + "estante.png", Texture.class);
        assetLevel26.load(path + "gato.png", Texture.class);
        assetLevel26.load(path + "perro2.png", Texture.class);
        assetLevel26.load(path + "perro3.png", Texture.class);
        assetLevel26.load(path + "puerta1.png", Texture.class);
        assetLevel26.load(path + "puerta2.png", Texture.class);
        assetLevel26.load(pathGeneral + "help1.png", Texture.class);
        assetLevel26.load(pathGeneral + "help2.png", Texture.class);
    }

    /**
     * Builds the whole scene as an anonymous Escena that reads the outer fields directly, so it
     * needs assetLevel26 loaded and w and h set.
     */
    public void loadScenes() {
        scenePrincipal = new Escena() {
            Stage StageLevel26;
            Texture fondoTex;
            MyActor fondo;
            Texture barraTex;
            MyActor barra;
            Texture pausaTex;
            MyActor pausa;
            Texture cabezaTex;
            MyActor cabeza;
            Texture marcoBarraTex;
            MyActor marcoBarra;
            Texture gameOverTex;
            MyActor gameOver;
            Texture likeTex;
            MyActor like;
            Texture fondoCargaTex;
            MyActor fondoCarga;

            Texture comidaTex;
            MyActor comida;
            Texture estanteTex;
            MyActor estante;
            Texture gatoTex;
            MyActor gato;
            Texture perroTex;
            MyActor perro;
            Texture textoTex;
            MyActor texto;
            Texture perroComiendoTex;
            MyActor perroComiendo;
            Texture puertaCerrarTex;
            MyActor puertaCerrada;
            Texture puertaAbiertaTex;
            MyActor puertaAbierta;
            Texture help1Tex;
            Texture help2Tex;
            Image dientes1;
            MyActor help;

            // fase is 0 before the timer starts, 1 while the bar shrinks and 2 after game over
            // fires, so each of the two blocks in carga() runs once. perroComida and puerta are
            // the two conditions the cat's escape needs.
            int fase = 0, ganado = 0;
            float escala = 1;
            boolean perroComida = false, puerta = false;

            // Textures come first because the actors are built from them, and the actors come
            // before the listeners and the stage that use them.
            @Override
            public void declarate() {              
                loadTextures();
                loadActors();
                loadEvents();
                loadStage();
                super.declarate();
            }

            // Only reads from the manager, so it depends on init() having finished loading first.
            @Override
            public void loadTextures() {
                fondoTex = assetLevel26.get(pathGeneral + "fondo.jpg", Texture.class);
                barraTex = assetLevel26.get(pathGeneral + "barraCarga.png", Texture.class);
                pausaTex = assetLevel26.get(pathGeneral + "pausa.png", Texture.class);
                marcoBarraTex = assetLevel26.get(pathGeneral + "marcoCarga.png", Texture.class);
                gameOverTex = assetLevel26.get(pathGeneral + "gameOver.png", Texture.class);
                likeTex = assetLevel26.get(pathGeneral + "like.png", Texture.class);
                fondoCargaTex = assetLevel26.get(pathGeneral + "fondoCarga.png", Texture.class);
                cabezaTex = assetLevel26.get(pathGeneral + "cabeza.png", Texture.class);                
                comidaTex = assetLevel26.get( path + "comida.png", Texture.class);
                estanteTex = assetLevel26.get( path + "estante.png", Texture.class);
                gatoTex = assetLevel26.get( path + "gato.png", Texture.class);
                perroTex = assetLevel26.get( path + "perro2.png", Texture.class);
                perroComiendoTex = assetLevel26.get( path + "perro3.png", Texture.class);
                puertaCerrarTex = assetLevel26.get( path + "puerta1.png", Texture.class);
                puertaAbiertaTex = assetLevel26.get( path + "puerta2.png", Texture.class);
                
                help1Tex = assetLevel26.get(pathGeneral + "help1.png", Texture.class);
                help2Tex = assetLevel26.get(pathGeneral + "help2.png", Texture.class);
                super.loadTextures();
            }
            @Override
            public void loadActors() {
                // Actors given zero size stay invisible, and with the default hit test they cannot
                // be touched either, until a handler gives them a size; the level shows and hides
                // things this way instead of adding and removing them.
                fondo = new MyActor(fondoTex);
                fondo.setBounds(0, 85, 900, 515);
                marcoBarra = new MyActor(marcoBarraTex);
                // The frame, the background and the bar share one box; only barra shrinks, and
                // cabeza sits at its right end and moves left with it.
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
                perro = new MyActor(perroTex);
                perro.setBounds(326, 98, 149, 124);
                perroComiendo = new MyActor(perroComiendoTex);
                perroComiendo.setBounds(320, 98, 0, 0);
                estante = new MyActor(estanteTex);
                estante.setBounds(565, 93, 202, 269);
                comida = new MyActor(comidaTex);
                comida.setBounds(569, 293, 90, 50);
                gato = new MyActor(gatoTex);
                gato.setBounds(561, 361, 58, 58);
                puertaCerrada = new MyActor(puertaCerrarTex);
                puertaCerrada.setBounds(63, 112, 160, 278);
                puertaAbierta = new MyActor(puertaAbiertaTex);
                puertaAbierta.setBounds(28, 98, 0, 0);
               
                help = new MyActor(help1Tex);
                help.setBounds(826, 524, 0, 0);
                super.loadActors();
            }
            
            @Override
            public void loadEvents() {
                // Switches to the pause screen; coming back runs show() again, which restores
                // input to this stage.
                pausa.addListener(new ClickListener() {
                    public void clicked(InputEvent event, float x, float y) {
                        levelStupid.setScreen(levelStupid.scenePause);
                        super.clicked(event, x, y);
                    }
                });                
                // Clicking the shelf itself counts as a 5-point mistake.
                estante.addListener(new ClickListener() {
                    public void clicked(InputEvent event, float x, float y) {
                        myError(5);
                        super.clicked(event, x, y);
                    }
                });
                // Slides the food down and left onto the dog in 0.5 s, scaled to pixels, then
                // swaps the dog sprite to the eating one by resizing the two actors and records
                // that the dog is fed.
                comida.addListener(new ClickListener() {
                    public void clicked(InputEvent event, float x, float y) {
                        comida.addAction(Actions.moveBy(-150 * w / 900, -210 * h / 600, 0.5f));
                        perro.setSize(0, 0);
                        perroComiendo.setSize(184, 92);
                        perroComida = true;
                        super.clicked(event, x, y);
                    }
                });
                // The closed and open doors are separate actors with different bounds; a click
                // swaps which one has a size and sets puerta to match.
                puertaCerrada.addListener(new ClickListener() {
                    public void clicked(InputEvent event, float x, float y) {
                        puerta = true;
                        puertaCerrada.setSize(0, 0);
                        puertaAbierta.setSize(195, 292);
                        super.clicked(event, x, y);
                    }
                });
                puertaAbierta.addListener(new ClickListener() {
                    public void clicked(InputEvent event, float x, float y) {
                        puerta = false;
                        puertaCerrada.setSize(160, 278);
                        puertaAbierta.setSize(0, 0);
                        super.clicked(event, x, y);
                    }
                });
                gato.addListener(new ClickListener() {
                    // The cat's home position in pixels, e.g. 1122 by 722 on an 1800x1200 screen;
                    // it is overwritten with the last drag position.
                    float xGato=561 * w / 900, yGato=361 * h / 600;
                    @Override
                    public void touchDragged(InputEvent event, float x, float y, int pointer) {                        
                        // x and y are local to the cat, so subtracting half its size moves its
                        // centre toward the pointer; a moveBy with no duration applies on the next
                        // stage act.
                        gato.addAction(Actions.moveBy(x - gato.getWidth() / 2, y - gato.getHeight() / 2));
                        xGato=gato.getX();
                        yGato=gato.getY();
                        super.touchDragged(event, x, y, pointer);
                    }
                    // On release, converts the cat's position back to 900x600 units and wins only
                    // if it lies inside the door area (x 50 to 250, y 120 to 380) with the dog fed
                    // and the door open. For example, with w = 1800, an x of 300 px gives 150 and
                    // passes. Otherwise the cat slides back over 0.4 s by the gap between home and
                    // the last recorded drag position.
                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        // The cat escapes only through the open door once the dog is busy eating
                        if (gato.getX() * 900 / w > 50 && gato.getX() * 900 / w < 250 && gato.getY() * 600 / h > 120 && gato.getY() * 600 / h < 380&&perroComida&&puerta) {                        
                            // The win shows the like icon, closes the door and hides the cat
                            // before the fade.
                            ganado = 3;
                            levelStupid.manager.playSound(1);
                            like.setSize(100, 90);
                            puertaCerrada.setSize(160, 278);
                            puertaAbierta.setSize(0, 0);
                            gato.setSize(0, 0);
                            // The runnable runs only after the fade, so the textures are freed
                            // once the stage no longer shows them, and then level 27 is set up.
                            StageLevel26.addAction(Actions.sequence(
                                    Actions.delay(0.2f),
                                    Actions.fadeOut(0.5f),
                                    Actions.sizeTo(0, 0),
                                    Actions.alpha(0),
                                    Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            assetLevel26.dispose();
                                            levelStupid.escena27.init();
                                        }
                                    })));
                        }
                        else
                            gato.addAction(Actions.moveBy(561 * w / 900-xGato, 361 * h / 600-yGato, 0.4f));
                        super.touchUp(event, x, y, pointer, button);
                    }
                });
                
                // Pressing swaps in the second help image; releasing restores it, sets estadoPausa
                // so render() stops the timer and the stage, and opens the help for level 26 in
                // the player's language.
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
                        levelStupid.ayuda(Level26.this, 26, levelStupid.player.getLanguage());
                        super.touchUp(event, x, y, pointer, button);
                    }
                });
                super.loadEvents();
            }
            // Called on every unpaused frame. The first call starts a 50 s action that shrinks the
            // bar by its full 696-unit width in pixels and moves the head left by the same amount.
            // At w = 900 that is 13.92 units per second, so the bar drops below 340 after about
            // 25.6 s.
            public void carga() {
                if (fase == 0) {
                    barra.addAction(Actions.sizeBy(696 * w * -1 / 900, 0, 50));
                    cabeza.addAction(Actions.moveBy(696 * w * -1 / 900, 0, 50));
                    fase = 1;
                }
                // Once the bar is under 340 units (in pixels), the help button is given a size and
                // appears.
                if(barra.getWidth()<340 * w / 900)
                    help.setSize(48, 48);
                // The time runs out at 1 px or less. The increment to fase 2 stops this block from
                // firing again on later frames during the fade.
                if (fase == 1 && barra.getWidth() <= 1) {
                    levelStupid.manager.playSound(0);
                    gameOver.setSize(400, 330);
                    StageLevel26.addAction(Actions.sequence(
                            Actions.fadeOut(0.2f),
                            Actions.sizeTo(0, 0),
                            Actions.alpha(0),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    // The assets are released only after the fade, and the
                                    // game-over screen is told to restart from checkpoint 25.
                                    assetLevel26.dispose();
                                    levelStupid.gameOver.lastCheckPoint(25);
                                    levelStupid.setScreen(levelStupid.gameOver);
                                }
                            })));
                    fase++;
                }
            }
            @Override
            public void loadStage() {
                // The viewport is sized to the screen in pixels, which is why action offsets are
                // scaled by w/900 and h/600.
                // init() calls this again after declarate(), so the first stage is released.
                if (StageLevel26 != null) StageLevel26.dispose();
                // Every actor is added again to the new stage, and later additions draw on top, so
                // the cat and help are drawn above the door, dog and shelf.
                StageLevel26 = new Stage(new StretchViewport(w, h));
                StageLevel26.addActor(fondo);
                StageLevel26.addActor(marcoBarra);
                StageLevel26.addActor(fondoCarga);
                StageLevel26.addActor(barra);
                StageLevel26.addActor(cabeza);
                StageLevel26.addActor(gameOver);
                StageLevel26.addActor(like);
                StageLevel26.addActor(pausa);
                StageLevel26.addActor(puertaCerrada);
                StageLevel26.addActor(puertaAbierta);
                StageLevel26.addActor(perro);
                StageLevel26.addActor(perroComiendo);
                StageLevel26.addActor(estante);
                StageLevel26.addActor(comida);
                StageLevel26.addActor(gato);
                StageLevel26.addActor(help);
                super.loadStage();
            }
            @Override
            public void dispose() {
                // Only the stage is released here; the textures belong to assetLevel26.
                StageLevel26.dispose();
            }

            // show() runs again on the way back from the pause screen, while the drain chain
            // started the first time still runs in the stage, so it is started only once.
            boolean drainStarted = false;

             @Override
            public void show() {
                // Input goes to this stage on each show, including after the pause screen, and the
                // stage fades in from alpha 0 over 0.5 s.
                Gdx.input.setInputProcessor(StageLevel26);
                StageLevel26.addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(0.5f)));
                if (!drainStarted) {
                    drainStarted = true;
                    disminuirTiempo();
                }
                // Clears the pause set by the help button, so carga() and act() resume on the next
                // frame.
                estadoPausa = false;
                super.show();
            }
            @Override
             public void myError(int cantiError) {
                // The bar width is read in pixels, converted to 900 units and cut by 30; the
                // running shrink action keeps subtracting from that new width. At w = 900, a width
                // of 500 becomes 470.
                barra.setWidth(barra.getWidth() * (float) (900.0 / w) - 30);
                levelStupid.manager.playSound(2);
                if (cantiError == 5) {
                    // Each penalty is taken only when the score exceeds it, so a deduction never
                    // takes the score down to zero or below.
                    if (levelStupid.score > 5) {
                        levelStupid.score -= cantiError;
                    }
                }
                if (cantiError == 20) {
                    if (levelStupid.score > 20) {
                        levelStupid.score -= cantiError;
                    }
                }
                // Moves the head left by 30 units to stay at the bar's end, with y fixed at 497.
                cabeza.setPosition(cabeza.getX() * 900 / w - 30, 497);
                super.myError(cantiError);
            }
            // Takes 0.01 off the score every 0.1 s while it is positive, i.e. 0.1 per second. The
            // last step of the sequence calls this method again, which queues a fresh sequence, so
            // the loop lasts as long as the stage acts.
            public void disminuirTiempo() {
                StageLevel26.addAction(Actions.sequence(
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
            // The stage is drawn even while paused, so the frozen scene stays on screen behind the
            // help or pause state.
            @Override
            public void render(float delta) {
                Gdx.gl20.glClearColor(0f, 0f, 0f, 0);
                Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
                if (!estadoPausa) {
                    carga();
                    StageLevel26.act();
                }
                StageLevel26.draw();
                spriteBatch.setProjectionMatrix(camera.combined);
                font_IQ.setColor(0, 1, 0, 1);
                font_TEXTO.setColor(1, 0.1f, 0, 1);
                spriteBatch.begin();
                // The score is rounded to three decimals, e.g. 12.34567 becomes 12.346.
                font_IQ.draw(spriteBatch, "IQ:  " + Math.rint(levelStupid.score * 1000) / 1000, 50, 500);
                font_TEXTO.draw(spriteBatch, "Membantu melarikan diri di kucing", getFontX(font_TEXTO, "Membantu melarikan diri di kucing"), 470);
                spriteBatch.end();
                super.render(delta);
            }
            // Centres text horizontally in the 900-wide space, e.g. a width of 300 gives 450 - 150
            // = 300. A new GlyphLayout is measured on each call, which is once per frame.
            private float getFontX(BitmapFont font, CharSequence str) {
                float ancho_str = new GlyphLayout(font, str).width;
                return game_ancho / 2 - ancho_str / 2;
            }

        };
    }
}
