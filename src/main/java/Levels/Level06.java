/*
 * Runs a puzzle level where the player must drag a goal-text sprite into a drawn goal while four
 * ball sprites act as decoys and a time bar drains. init() queues every texture in a fresh
 * AssetManager, blocks until they load, builds an anonymous Escena that owns the stage, actors and
 * touch listeners, and sets it as the game screen. On each unpaused frame, render calls carga to
 * drive the 50-second bar, acts the stage and draws the score over it with its own camera and
 * fonts. Dropping a ball shortens the bar. Dropping the text in the goal adds 10 and starts
 * escena7, and an empty bar leads to game over.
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

public class Level06 extends MyLevel{

    /**
     * Created anew on each init call. Its textures back every actor of the scene, and both the win
     * and the loss sequence dispose it before leaving the level.
     */
    AssetManager  assetLevel06;

    private OrthographicCamera camera;

    SpriteBatch spriteBatch;

    BitmapFont font_IQ;
    BitmapFont font_TEXTO;

    Escena escena6;

    String path        = "Level06/";
    String pathGeneral = "General/";

    /**
     * Layout size for the overlay camera and for centring text. The scene's conversions use the
     * literal numbers 900 and 600 for the same layout.
     */
    private float game_ancho = 900;
    private float game_alto  = 600;

    /**
     * Screen size, read only once in the constructor. The stage viewport and every conversion
     * between 900 by 600 layout units and stage units use these values.
     */
    float h;
    float w;

    StupidGame levelStupid;

    /**
     * Keeps only the game and the screen size. init builds everything else and can run again for a
     * replay, which is why it checks for a previous batch.
     */
    public Level06(StupidGame game) {

        this.levelStupid = game;

        w =  Gdx.graphics.getWidth();
        h = Gdx.graphics.getHeight();

    }

    public void init(){
        // The last play's batch, fonts and stages are no longer drawn, so they are released
        // before this play makes its own.
        if (spriteBatch != null) {
            spriteBatch.dispose();
            font_IQ.dispose();
            font_TEXTO.dispose();
            scenePrincipal.dispose();
        }

        // A new manager for each play, so get() below sees only the assets queued by
        // cargarTexturas for this play.
        assetLevel06 = new AssetManager();

        cargarTexturas();

        // Blocks until every queued asset has finished loading
        while (!assetLevel06.update())
        {

        }

        // Must come after loading finishes, because loadTextures calls AssetManager.get, which
        // throws for an asset that is not loaded yet.
        loadScenes();

        scenePrincipal.declarate();

        scenePrincipal.loadStage();

        // Hands control to the scene, whose show() makes its stage the input processor and starts
        // the score drain.
        levelStupid.setScreen(scenePrincipal);

        // Gives the pause screen this level, so it can come back here.
        levelStupid.scenePause.lastLevel(this);

        spriteBatch  = new SpriteBatch();

        camera=new OrthographicCamera();

        // A y-up 900 by 600 camera, so the overlay text is placed in layout units whatever the
        // window size is.
        camera.setToOrtho(false,game_ancho,game_alto);

        font_IQ = new BitmapFont(Gdx.files.internal("Fonts/iq.fnt"),
                Gdx.files.internal("Fonts/iq_0.png"), false);

        font_TEXTO= new BitmapFont(Gdx.files.internal("Fonts/textos.fnt"),
                Gdx.files.internal("Fonts/textos_0.png"), false);

    }

    /**
     * Only queues the files. Nothing loads until the update loop in init runs, and each name here
     * must match the name that loadTextures asks for.
     */
    public void cargarTexturas(){

        assetLevel06.load(pathGeneral+"fondo.jpg",Texture.class);

        assetLevel06.load(pathGeneral+"marcoCarga.png",Texture.class);
        assetLevel06.load(pathGeneral+"barraCarga.png",Texture.class);

        assetLevel06.load(pathGeneral+"cabeza.png",Texture.class);

        assetLevel06.load(pathGeneral+"fondoCarga.png",Texture.class);

        assetLevel06.load(pathGeneral+"gameOver.png",Texture.class);
        assetLevel06.load(pathGeneral+"like.png",Texture.class);

        assetLevel06.load(pathGeneral+"pausa.png",Texture.class);

        // The file name includes the player's language, and loadTextures builds the same
        // expression, so the two must stay in step.
        assetLevel06.load((path+"textoGol"+levelStupid.player.getLanguage()) +".png", Texture.class);

        assetLevel06.load(path+"arco.png",Texture.class);

        assetLevel06.load(path+"pelotaFutbol.png",Texture.class);
        assetLevel06.load(path+"pelotaGolf.png",Texture.class);
        assetLevel06.load(path+"pelotaRugby.png",Texture.class);
        assetLevel06.load(path+"pelotaTenis.png",Texture.class);

        assetLevel06.load(pathGeneral+"pausa.png",Texture.class);

        assetLevel06.load(pathGeneral+"help1.png",Texture.class);
        assetLevel06.load(pathGeneral+"help2.png",Texture.class);
    }

    public void loadScenes() {

        // The stage, actors and state fields below live only in this anonymous scene, which reads
        // assetLevel06, w, h and levelStupid from the enclosing level.
        scenePrincipal = new Escena() {

            Stage StageLevel06;

            Texture fondoTex;

            Texture barraTex;
            Texture marcoBarraTex;
            Texture textoGolTex;
            Texture arcoTex;

            Texture fondoCargaTex;

            Texture cabezaTex;
            Texture gameOverTex;
            Texture likeTex;

            Texture pausaTex;

            Texture pelotaFutbolTex;
            Texture pelotaGolfTex;
            Texture pelotaRugbyTex;
            Texture pelotaTenisTex;

            Texture help1Tex;
            Texture help2Tex;

            MyActor fondo;

            MyActor barra;
            MyActor marcoBarra;

            MyActor fondoCarga;

            MyActor cabeza;
            MyActor gameOver;
            MyActor like;

            MyActor pausa;

            MyActor texto;
            MyActor textoGol;
            MyActor arco;

            MyActor pelotaFutbol;
            MyActor pelotaGolf;
            MyActor pelotaRugby;
            MyActor pelotaTenis;

            MyActor help;

            int fase = 0;
            int ganado = 0;


            // Textures must exist before the actors that wrap them, and actors before the
            // listeners and stage that use them.
            @Override
            public void declarate(){

                loadTextures();
                loadActors();
                loadEvents();
                loadStage();

                super.declarate();
            }

            @Override
            public void loadTextures(){

                fondoTex      = assetLevel06.get(pathGeneral      +"fondo.jpg",       Texture.class);

                barraTex      = assetLevel06.get(pathGeneral+"barraCarga.png",Texture.class);
                pausaTex      = assetLevel06.get(pathGeneral+"pausa.png",     Texture.class);
                marcoBarraTex = assetLevel06.get(pathGeneral+"marcoCarga.png",Texture.class);
                gameOverTex   = assetLevel06.get(pathGeneral+"gameOver.png",  Texture.class);
                likeTex       = assetLevel06.get(pathGeneral+"like.png",      Texture.class);

                fondoCargaTex = assetLevel06.get(pathGeneral+"fondoCarga.png",Texture.class);

                cabezaTex     = assetLevel06.get(pathGeneral+"cabeza.png",    Texture.class);

                textoGolTex  = assetLevel06.get((path+"textoGol"+levelStupid.player.getLanguage())+".png",
                        Texture.class);

                arcoTex     = assetLevel06.get(path+"arco.png",            Texture.class);

                pelotaFutbolTex = assetLevel06.get(path+"pelotaFutbol.png",Texture.class);
                pelotaGolfTex   = assetLevel06.get(path+"pelotaGolf.png",Texture.class);
                pelotaRugbyTex  = assetLevel06.get(path+"pelotaRugby.png",Texture.class);
                pelotaTenisTex  = assetLevel06.get(path+"pelotaTenis.png",Texture.class);

                pausaTex      = assetLevel06.get(pathGeneral+"pausa.png",     Texture.class);

                help1Tex       = assetLevel06.get(pathGeneral+"help1.png",          Texture.class);
                help2Tex       = assetLevel06.get(pathGeneral+"help2.png",          Texture.class);


                super.loadTextures();
            }

            @Override
            public void loadActors(){

                // Bounds are literal numbers in stage units, which are screen pixels, while the
                // ball resets and the goal test scale by w/900 and h/600. The two agree only on a
                // 900 by 600 screen.
                fondo = new MyActor(fondoTex);
                fondo.setBounds(0,85,900,515);

                textoGol = new MyActor(textoGolTex);
                textoGol.setBounds(460,440,69,50);

                arco= new MyActor(arcoTex);
                arco.setBounds(263,250,381,141);

                pelotaFutbol = new MyActor(pelotaFutbolTex);
                pelotaFutbol.setBounds(150,126,92,92);
                // The origin is half the 92-pixel side, so any rotation or scaling pivots on the
                // ball's centre.
                pelotaFutbol.setOrigin(46,46);

                pelotaGolf = new MyActor(pelotaGolfTex);
                pelotaGolf.setBounds(340,126,62,62);
                pelotaGolf.setOrigin(31,31);

                pelotaTenis = new MyActor(pelotaTenisTex);
                pelotaTenis.setBounds(500,126,62,62);
                pelotaTenis.setOrigin(31,31);

                pelotaRugby = new MyActor(pelotaRugbyTex);
                pelotaRugby.setBounds(650,126,103,103);
                pelotaRugby.setOrigin(51,51);

                // The three bar pieces share the same bounds. The order in loadStage draws barra
                // over fondoCarga over marcoBarra.
                marcoBarra = new MyActor(marcoBarraTex);
                marcoBarra.setBounds(51,511,696,65);

                barra    = new MyActor(barraTex);
                barra.setBounds(51,511,696,65);

                fondoCarga = new MyActor(fondoCargaTex);
                fondoCarga.setBounds(51,511,696,65);

                // The head covers x 705 to 772, around the bar's right end at 51 + 696 = 747. The
                // drain and myError move it left together with the bar.
                cabeza = new MyActor(cabezaTex);
                cabeza.setBounds(705,497,67,92);

                // Zero size keeps it invisible until the loss sequence sets it to 400 by 330.
                gameOver = new MyActor(gameOverTex);
                gameOver.setBounds(250,100,0,0);

                like = new MyActor(likeTex);
                like.setBounds(400,500,0,0);

                pausa = new MyActor(pausaTex);
                pausa.setBounds(769,524,45,43);

                // Hidden at 0 by 0 until carga gives it 48 by 48 once the bar is short.
                help = new MyActor(help1Tex);
                help.setBounds(826,524,0,0);

                super.loadActors();
            }

            @Override
            public void loadEvents(){

                help.addListener(new ClickListener(){
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        help.setRegion(help2Tex);
                        return super.touchDown(event, x, y, pointer, button);
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                        estadoPausa = true;

                        help.setRegion(help2Tex);

                        // Sets the pause flag first, so render stops acting the stage and running
                        // carga while help is open.
                        levelStupid.ayuda(Level06.this,6,levelStupid.player.getLanguage());

                        super.touchUp(event, x, y, pointer, button);
                    }
                });

                pausa.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Leaving to the pause screen and coming back runs show() again, which
                        // re-registers this stage for input.
                        levelStupid.setScreen(levelStupid.scenePause);
                        super.clicked(event, x, y);
                    }
                });

                textoGol.addListener(new ClickListener(){
                    @Override
                    public void touchDragged(InputEvent event, float x, float y, int pointer) {
                        // Coordinates are local to the actor, so this centres the sprite on the
                        // pointer. With a 69-wide text and the pointer at local x 50, it moves by
                        // 50 - 34.5 = 15.5. The move is applied at the next stage act.
                        textoGol.addAction(Actions.moveBy(x-textoGol.getWidth()/2, y-textoGol.getHeight()/2));
                        super.touchDragged(event, x, y, pointer);
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                        // Dropped inside the goal area (in 900x600 game coordinates)
                        if (textoGol.getX() * 900 / w > 270 && textoGol.getX() * 900 / w < 580 &&
                                textoGol.getY() *600 / h > 240 && textoGol.getY() * 600 / h < 340){

                            // Only the lower-left corner is tested. For example, with w = 1800 an
                            // x of 800 maps to 800 * 900 / 1800 = 400, inside 270 to 580.
                            ganado = 3;

                            levelStupid.manager.playSound(1);

                            // Hides the bar frame and shows the like badge for the fade that
                            // follows.
                            marcoBarra.setSize(0,0);

                            like.setSize(100,90);

                            // Fades the stage out over 0.5 s, shrinks the root to nothing, then
                            // releases this level's textures, adds 10 to the score and starts the
                            // next level.
                            StageLevel06.addAction(Actions.sequence(Actions.fadeOut(0.5f),
                                    Actions.sizeTo(0, 0), Actions.alpha(0),
                                    Actions.run(new Runnable() {
                                        @Override
                                        public void run() {

                                            assetLevel06.dispose();
                                            levelStupid.score +=10;
                                            levelStupid.escena7.init();
                                        }
                                    })));
                        }

                        // A drop outside the area leaves the text where it was released, with no
                        // penalty.
                        super.touchUp(event, x, y, pointer, button);
                    }
                });

                pelotaFutbol.addListener(new ClickListener(){

                    @Override
                    public void touchDragged(InputEvent event, float x, float y, int pointer) {
                        pelotaFutbol.addAction(Actions.moveBy(x-pelotaFutbol.getWidth()/2, y-pelotaFutbol.getHeight()/2));

                        super.touchDragged(event, x, y, pointer);
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        // On release the ball slides back to its start over 0.4 s, from wherever
                        // the drag's last move has left it.
                        pelotaFutbol.addAction(Actions.moveTo(150 * w / 900,
                                126 * h / 600,0.4f));

                        // Runs on every release, so a tap with no drag also counts as a mistake.
                        myError(5);

                        super.touchUp(event, x, y, pointer, button);
                    }
                });

                pelotaRugby.addListener(new ClickListener(){

                    @Override
                    public void touchDragged(InputEvent event, float x, float y, int pointer) {
                        pelotaRugby.addAction(Actions.moveBy(x-pelotaRugby.getWidth()/2, y-pelotaRugby.getHeight()/2));

                        super.touchDragged(event, x, y, pointer);
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        pelotaRugby.addAction(Actions.moveTo(650 * w / 900,
                                126 * h / 600,0.4f));

                        myError(5);

                        super.touchUp(event, x, y, pointer, button);
                    }
                });

                pelotaGolf.addListener(new ClickListener(){

                    @Override
                    public void touchDragged(InputEvent event, float x, float y, int pointer) {
                        pelotaGolf.addAction(Actions.moveBy(x-pelotaGolf.getWidth()/2, y-pelotaGolf.getHeight()/2));

                        super.touchDragged(event, x, y, pointer);
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        pelotaGolf.addAction(Actions.moveTo(340 * w / 900,
                                126 * h / 600,0.4f));

                        myError(5);

                        super.touchUp(event, x, y, pointer, button);
                    }
                });

                pelotaTenis.addListener(new ClickListener(){

                    @Override
                    public void touchDragged(InputEvent event, float x, float y, int pointer) {
                        pelotaTenis.addAction(Actions.moveBy(x-pelotaTenis.getWidth()/2, y-pelotaTenis.getHeight()/2));

                        super.touchDragged(event, x, y, pointer);
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        pelotaTenis.addAction(Actions.moveTo(500 * w / 900,
                                126 * h / 600,0.4f));

                        myError(5);

                        super.touchUp(event, x, y, pointer, button);
                    }
                });

                super.loadEvents();
            }

            @Override
            public void myError(int cantiError){

                // Scales the width by 900/w and takes 30 off. With w = 900, a full bar goes from
                // 696 to 666. The running sizeBy drain is relative and keeps shrinking from the
                // new width, so each mistake costs about 30 / 13.92 ≈ 2.2 s of the 50.
                barra.setWidth(barra.getWidth()*(float)(900.0 / w)-30);

                levelStupid.manager.playSound(2);

                // Takes the penalty only when the score is above it. For example, a score of 5
                // stays at 5, while 6 drops to 1. Other amounts only shorten the bar and play the
                // sound.
                if (cantiError == 5 && levelStupid.score > 5){
                    levelStupid.score -= cantiError;
                }

                if (cantiError == 20 && levelStupid.score > 20){
                    levelStupid.score -= cantiError;
                }

                // Moves the head by the same 30 units so it keeps pace with the bar end. y is
                // reset to 497.
                cabeza.setPosition(cabeza.getX()*900 /w - 30,497);

                super.myError(cantiError);
            }

            // Called from render on each unpaused frame.
            public void carga(){

                // fase works as a one-shot state. At 0 it starts the 50-second drain once, at 1 it
                // waits for the bar to empty, and at 2 nothing fires again.
                if (fase == 0 ) {

                    // Relative actions spread the change over 50 s. With w = 900 the bar loses 696
                    // units at about 13.92 per second, and the head moves left by the same amount.
                    barra.addAction(Actions.sizeBy(w * -696 / 900,0,50));
                    cabeza.addAction(Actions.moveBy(w *-696 / 900,0,50));
                    fase = 1;

                }

                // With w = 900 this triggers once the bar is under 340 of its 696 units, after
                // about 356 / 13.92 ≈ 25.6 s with no mistakes.
                if (barra.getWidth() < 340 * w / 900){
                    help.setSize(48,48);
                }

                // When the bar reaches a width of 1 or less, the game-over sequence runs. The fase++
                // at the end stops it from being queued again on later frames.
                if (fase == 1 && barra.getWidth() <= 1){

                    // The loss sequence shows the game-over image, fades the stage over 0.2 s,
                    // releases the textures and switches to the game-over screen with checkpoint
                    // 5.
                    levelStupid.manager.playSound(0);

                    gameOver.setSize(400, 330);

                    StageLevel06.addAction(Actions.sequence(Actions.fadeOut(0.2f),
                            Actions.sizeTo(0,0), Actions.alpha(0),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {

                                    assetLevel06.dispose();
                                    levelStupid.gameOver.lastCheckPoint(5);
                                    levelStupid.setScreen(levelStupid.gameOver);
                                }
                            })));

                    fase++;
                }
            }

            @Override
            public void loadStage(){

                // The viewport matches the screen size taken in the constructor, so stage units
                // here are screen pixels.
                // init() calls this again after declarate(), so the first stage is released.
                if (StageLevel06 != null) StageLevel06.dispose();
                // Adding order sets drawing and hit order. Later actors are drawn on top and
                // receive touches first, so pausa and help sit above everything and the text sits
                // above the balls.
                StageLevel06 = new Stage(new StretchViewport(w,h));

                StageLevel06.addActor(fondo);

                StageLevel06.addActor(arco);

                StageLevel06.addActor(pelotaFutbol);
                StageLevel06.addActor(pelotaGolf);
                StageLevel06.addActor(pelotaTenis);
                StageLevel06.addActor(pelotaRugby);

                StageLevel06.addActor(textoGol);
                StageLevel06.addActor(marcoBarra);

                StageLevel06.addActor(fondoCarga);
                StageLevel06.addActor(barra);

                StageLevel06.addActor(cabeza);
                StageLevel06.addActor(gameOver);
                StageLevel06.addActor(like);
                StageLevel06.addActor(pausa);
                StageLevel06.addActor(help);

                super.loadStage();
            }

            // Frees only the stage. The textures belong to assetLevel06, which the ending
            // sequences dispose.
            @Override
            public void dispose() {
                StageLevel06.dispose();
            }

            // show() runs again on the way back from the pause screen, while the drain chain
            // started the first time still runs in the stage, so it is started only once.
            boolean drainStarted = false;

            @Override
            public void show() {
                Gdx.input.setInputProcessor(StageLevel06);

                // The stage fades in over 0.5 s each time the scene is shown, including on the way
                // back from pause.
                StageLevel06.addAction(Actions.sequence(Actions.fadeIn(0.5f)));

                if (!drainStarted) {
                    drainStarted = true;
                    disminuirTiempo();
                }

                // Clearing the flag lets render act the stage and run carga again.
                estadoPausa = false;
                super.show();
            }

            // Runs a self-repeating chain. Each step lowers the score, waits 0.1 s and then queues
            // a fresh copy of itself. The chain only advances while the stage acts, so it stops
            // during pause, and the score falls by about 0.1 per second of play.
            public void disminuirTiempo(){
                StageLevel06.addAction(Actions.sequence(Actions.run(new Runnable() {
                    @Override
                    public void run() {

                        // The score is checked before each 0.01 step, so it stops dropping once it
                        // is no longer above zero.
                        if (levelStupid.score > 0) {

                            levelStupid.score -= 0.01;
                            if (levelStupid.score == -0.02) {
                                levelStupid.score = 0;
                            }
                        }
                    }
                }),Actions.delay(0.1f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        disminuirTiempo();
                    }
                })));

            }

            @Override
            public void render(float delta){

                Gdx.gl20.glClearColor(0, 0, 0, 0);
                Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);

                // While paused neither the bar logic nor any stage action advances, but the stage
                // is still drawn, so the last frame stays on screen.
                if (!estadoPausa) {

                    carga();

                    StageLevel06.act();
                }

                StageLevel06.draw();

                // The overlay uses the 900 by 600 camera, so the text positions below are layout
                // units rather than stage units.
                spriteBatch.setProjectionMatrix(camera.combined);
                font_IQ.setColor(0,1,0,1);
                font_TEXTO.setColor(1,0.1f,0,1);

                spriteBatch.begin();
                // Shows the score rounded to three decimals. For example, 12.34567 becomes
                // rint(12345.67) / 1000 = 12.346.
                font_IQ.draw(spriteBatch,"IQ:  "+ (Math.rint(levelStupid.score*1000)/1000),50,500);
                font_TEXTO.draw(spriteBatch, "Skor         ", getFontX(font_TEXTO,"Skor          "),470);
                spriteBatch.end();

                super.render(delta);
            }

            // Returns the left x that centres the string on the 900-wide layout. For example, a
            // width of 200 gives 450 - 100 = 350.
            private float getFontX(BitmapFont font, CharSequence str) {
                float ancho_str = new GlyphLayout(font, str).width;
                return game_ancho / 2 - ancho_str / 2; // es para centrar el texto


            }

        };


    }

}
