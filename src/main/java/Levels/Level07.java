/*
 * Runs one timed puzzle level: hidden under several draggable hoja actors lies an anillo actor,
 * and tapping it wins. init() loads every texture synchronously, builds an anonymous Escena whose
 * declarate() creates the textures, then the actors, listeners and stage, and then makes it the
 * current screen. While the level is not paused, each rendered frame calls carga(), which drives a
 * 50-second shrinking time bar and triggers game over once it empties. Taps on the background go
 * to myError(5), which cuts the bar and can lower the score. A looping stage action also drains
 * the score by 0.01 every tenth of a second. Winning or losing disposes the AssetManager and hands
 * control to the next level or to the game-over screen.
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
 * The fields below are shared by init() and the anonymous scene: the scene reads textures from
 * assetLevel07 and draws text with spriteBatch, camera and the two fonts that init() creates.
 */
public class Level07 extends MyLevel {
    AssetManager assetLevel07; // call the loader of textures and documents
    private OrthographicCamera camera;
    Escena escena07;
    BitmapFont font_IQ;
    BitmapFont font_TEXTO;
    SpriteBatch spriteBatch;
    String path = "Level07/";
    String pathGeneral = "General/";
    private float game_ancho = 900; // virtual width of the game
    private float game_alto = 600;   // virtual height of the game

    StupidGame levelStupid;
    /**
     * These are read once, in the constructor, so a later change of window size does not reach the
     * stage viewport or the scaling sums in myError and carga.
     */
    float w, h; // Width and height of the screen

    public Level07(StupidGame game) {
        this.levelStupid = game;
        w = Gdx.graphics.getWidth();          // gets with width
        h = Gdx.graphics.getHeight();         // gets with height
    }

    public void init() {                     // Initiate the level
        // The last play's batch, fonts and stages are no longer drawn, so they are released
        // before this play makes its own.
        if (spriteBatch != null) {
            spriteBatch.dispose();
            font_IQ.dispose();
            font_TEXTO.dispose();
            scenePrincipal.dispose();
        }
        // A new manager is made for each play; the win and game-over runnables dispose it when the
        // level ends.
        assetLevel07 = new AssetManager();   // I create the loader
        cargarTexturas();                    // load the textures you want to use
        while (!assetLevel07.update()) ;     // wait until you have loaded all
        loadScenes();                        // Charges the scene of the texturas
        // declarate() must run before setScreen so the stage and actors exist when show() sets the
        // input processor and starts the score drain.
        scenePrincipal.declarate();
        scenePrincipal.loadStage();
        levelStupid.setScreen(scenePrincipal);
        levelStupid.scenePause.lastLevel(this);

        // The batch, camera and fonts are only needed by render(), so they can be made after the
        // screen is set.
        spriteBatch = new SpriteBatch();
        camera = new OrthographicCamera();   // I create the camera
        camera.setToOrtho(false, game_ancho, game_alto);  // its size is equal to that of the game

        font_IQ = new BitmapFont(Gdx.files.internal("Fonts/iq.fnt"),
                Gdx.files.internal("Fonts/iq_0.png"), false);  //I load the font IQ
        font_TEXTO = new BitmapFont(Gdx.files.internal("Fonts/textos.fnt"),
                Gdx.files.internal("Fonts/textos_0.png"), false);  // I load the font TEXTOS

    }

    /**
     * Only queues the files; nothing is loaded until assetLevel07.update() runs in init(). Every
     * path here must match a get() call in loadTextures().
     */
    public void cargarTexturas() {
        assetLevel07.load(pathGeneral + "fondo.jpg", Texture.class);
        assetLevel07.load(pathGeneral + "marcoCarga.png", Texture.class);
        assetLevel07.load(pathGeneral + "barraCarga.png", Texture.class);
        assetLevel07.load(pathGeneral + "cabeza.png", Texture.class);
        assetLevel07.load(pathGeneral + "fondoCarga.png", Texture.class);
        assetLevel07.load(pathGeneral + "gameOver.png", Texture.class);
        assetLevel07.load(pathGeneral + "like.png", Texture.class);
        assetLevel07.load(pathGeneral + "pausa.png", Texture.class);

        assetLevel07.load(path + "anillo.png", Texture.class);
        assetLevel07.load(path + "hoja1.png", Texture.class);
        assetLevel07.load(path + "hoja2.png", Texture.class);
        assetLevel07.load(path + "hoja3.png", Texture.class);
        assetLevel07.load(path + "hoja4.png", Texture.class);

        assetLevel07.load(pathGeneral+"pausa.png", Texture.class);
        assetLevel07.load(pathGeneral+"sinNada.png", Texture.class);
        assetLevel07.load(pathGeneral+"help1.png", Texture.class);
        assetLevel07.load(pathGeneral+"help2.png", Texture.class);
    }

    public void loadScenes() {              //Charges the scene
        // Each call makes a new anonymous scene, so fase, the drain flag and every actor start
        // fresh on each play.
        scenePrincipal=new Escena() {   // I create a new Scene
            Stage StageLevel07;         // I create the stage

            //texturas
            Texture fondoTex;
            Texture anilloTex;
            Texture hoja1Tex,hoja2Tex,hoja3Tex,hoja4Tex;
            Texture barraTex;
            Texture fondoCargaTex;
            Texture marcoBarraTex;
            Texture cabezaTex;
            Texture gameOverTex;
            Texture likeTex;
            Texture pausaTex;
            Texture  textoTex;
            Texture help1Tex,help2Tex;
            Texture sinNadaTex;


            //Actors
            MyActor barra;
            MyActor fondo;
            MyActor help;
            MyActor anillo;
            MyActor marcoBarra;
            MyActor fondoCarga;
            MyActor cabeza;
            MyActor gameOver;
            MyActor like;
            MyActor error;
            MyActor texto;
            MyActor hoja1;
            MyActor hoja2A,hoja2B;
            MyActor hoja3A,hoja3B;
            MyActor hoja4A,hoja4B;
            MyActor pausa;

            int fase=0;
            int ganado=0;

            @Override
            public void declarate() {
                // Textures must be fetched before the actors are built from them, and listeners
                // can only be attached once the actors exist.
                loadTextures();
                loadActors();
                loadEvents();
                loadStage();
                super.declarate();
            }

            @Override
            public void loadTextures() {

                fondoTex=assetLevel07.get(pathGeneral+"fondo.jpg", Texture.class);
                barraTex=assetLevel07.get(pathGeneral+"barraCarga.png", Texture.class);
                pausaTex=assetLevel07.get(pathGeneral+"pausa.png", Texture.class);
                marcoBarraTex=assetLevel07.get(pathGeneral+"marcoCarga.png", Texture.class);
                gameOverTex=assetLevel07.get(pathGeneral+"gameOver.png", Texture.class);
                likeTex=assetLevel07.get(pathGeneral+"like.png", Texture.class);
                fondoCargaTex=assetLevel07.get(pathGeneral+"fondoCarga.png", Texture.class);
                cabezaTex=assetLevel07.get(pathGeneral+"cabeza.png", Texture.class);

                anilloTex=assetLevel07.get(path+"anillo.png", Texture.class);
                hoja1Tex=assetLevel07.get(path+"hoja1.png", Texture.class);
                hoja2Tex=assetLevel07.get(path+"hoja2.png", Texture.class);
                hoja3Tex=assetLevel07.get(path+"hoja3.png", Texture.class);
                hoja4Tex=assetLevel07.get(path+"hoja4.png", Texture.class);

                pausaTex=assetLevel07.get(pathGeneral+"pausa.png", Texture.class);
                sinNadaTex=assetLevel07.get(pathGeneral+"sinNada.png", Texture.class);
                help1Tex=assetLevel07.get(pathGeneral+"help1.png", Texture.class);
                help2Tex=assetLevel07.get(pathGeneral+"help2.png", Texture.class);

                super.loadTextures();
            }

            @Override
            public void loadActors() {


                // Bounds are x, y, width, height in stage units with y growing upward, so the
                // background covers y 85 to 600 and leaves the bottom strip empty.
                fondo=new MyActor(fondoTex);
                fondo.setBounds(0,85,900,515);

                anillo=new MyActor(anilloTex);
                anillo.setBounds(447,180,92,152);

                hoja1=new MyActor(hoja1Tex);
                hoja1.setBounds(420,175,179,99);

                hoja2A=new MyActor(hoja2Tex);
                hoja2A.setBounds(285,248,179,99);

                hoja2B=new MyActor(hoja2Tex);
                hoja2B.setBounds(480,155,179,99);

                hoja3A=new MyActor(hoja3Tex);
                hoja3A.setBounds(352,135,179,99);

                hoja3B=new MyActor(hoja3Tex);
                hoja3B.setBounds(415,262,179,99);
                // The origin 89,49 is about the centre of the 179 by 99 image, so the rotation
                // turns the sprite around its middle and not its lower-left corner.
                hoja3B.setOrigin(89,49);
                hoja3B.setRotation(35);

                hoja4A=new MyActor(hoja4Tex);
                hoja4A.setBounds(290,195,179,99);
                hoja4A.setOrigin(89,49);
                hoja4A.setRotation(23);

                hoja4B=new MyActor(hoja4Tex);
                hoja4B.setBounds(450,220,179,99);
                hoja4B.setOrigin(89,49);
                hoja4B.setRotation(-21);



                // marcoBarra, barra and fondoCarga share one rectangle and are layered by the
                // order loadStage adds them.
                marcoBarra=new MyActor(marcoBarraTex);
                marcoBarra.setBounds(51,511,696,65);

                barra=new MyActor(barraTex);
                barra.setBounds(51,511,696,65);

                fondoCarga=new MyActor(fondoCargaTex);
                fondoCarga.setBounds(51,511,696,65);

                cabeza=new MyActor(cabezaTex);
                cabeza.setBounds(705,497,67,92);

                gameOver=new MyActor(gameOverTex);
                // Zero size keeps gameOver invisible until carga() gives it 400 by 330 on a loss.
                gameOver.setBounds(250,100,0,0);

                like=new MyActor(likeTex);
                // Same trick for like: it stays at zero size until the anillo is tapped.
                like.setBounds(400,500,0,0);

                pausa=new MyActor(pausaTex);
                pausa.setBounds(769,524,45,43);

                error=new MyActor(sinNadaTex);
                // error covers the same area as fondo and is added just above it, so a tap that
                // hits no actor above it lands here and counts as a mistake.
                error.setBounds(0,85,900,515);

                help=new MyActor(help1Tex);
                // help starts at zero size and is only given 48 by 48 by carga() once the time bar
                // runs low.
                help.setBounds(826,524,0,0);
                super.loadActors();
            }

            @Override
            public void loadEvents() {

                help.addListener(new ClickListener(){
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        // Swaps to the pressed image while the finger is down; touchUp restores
                        // it.
                        help.setRegion(help2Tex);
                        return super.touchDown(event, x, y, pointer, button);
                    }
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        // Setting the flag stops render() from calling carga() and stage act(),
                        // which freezes the bar, the score drain and all running actions while
                        // help is shown.
                        Level07.this.estadoPausa=true;
                        help.setRegion(help1Tex);
                        levelStupid.ayuda( Level07.this,7,levelStupid.player.getLanguage());
                        super.touchUp(event, x, y, pointer, button);
                    }
                });



                pausa.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Leaving the screen stops this scene's render, so the timer and actions
                        // pause until show() runs again.
                        levelStupid.setScreen(levelStupid.scenePause);
                        super.clicked(event, x, y);
                    }
                });

                error.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Each stray tap costs the standard penalty of 5 handled in myError.
                        myError(5);
                        super.clicked(event, x, y);
                    }
                });
                anillo.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // marcoBarra is hidden at once and like is given a visible size before the
                        // fade starts.
                        ganado=3;
                        marcoBarra.setSize(0,0);
                        like.setSize(100,90);                                   //aparece el corazón
                        levelStupid.manager.playSound(1);                   //sonido de exito

                        // The stage fades out over 0.5 seconds; only after that does the runnable
                        // dispose assets, add 10 to the score and start escena8.
                        StageLevel07.addAction(Actions.sequence(
                                Actions.fadeOut(0.5f),
                                Actions.sizeTo(0,0),
                                Actions.alpha(0),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        assetLevel07.dispose();
                                        levelStupid.score += 10;
                                        levelStupid.escena8.init();
                                    }
                                })

                        ));

                        super.clicked(event, x, y);
                    }
                });

                hoja1.addListener(new ClickListener(){
                    @Override
                    public void touchDragged(InputEvent event, float x, float y, int pointer) {
                        // x and y are local to the dragged actor, so moving by x minus half the
                        // width and y minus half the height recentres it under the pointer; a drag
                        // at local 120,60 on a 179 by 99 hoja moves it by 30.5,10.5. The action
                        // takes effect on the next stage act().
                        hoja1.addAction(Actions.moveBy(x-hoja1.getWidth()/2,y-hoja1.getHeight()/2));
                        super.touchDragged(event, x, y, pointer);
                    }
                });

                hoja2A.addListener(new ClickListener(){
                    @Override
                    public void touchDragged(InputEvent event, float x, float y, int pointer) {
                        hoja2A.addAction(Actions.moveBy(x-hoja2A.getWidth()/2,y-hoja2A.getHeight()/2));
                        super.touchDragged(event, x, y, pointer);
                    }
                });

                hoja2B.addListener(new ClickListener(){
                    @Override
                    public void touchDragged(InputEvent event, float x, float y, int pointer) {
                        hoja2B.addAction(Actions.moveBy(x-hoja2B.getWidth()/2,y-hoja2B.getHeight()/2));
                        super.touchDragged(event, x, y, pointer);
                    }

                });

                hoja3A.addListener(new ClickListener(){
                    @Override
                    public void touchDragged(InputEvent event, float x, float y, int pointer) {
                        hoja3A.addAction(Actions.moveBy(x-hoja3A.getWidth()/2,y-hoja3A.getHeight()/2));
                        super.touchDragged(event, x, y, pointer);
                    }

                });

                hoja3B.addListener(new ClickListener(){
                    @Override
                    public void touchDragged(InputEvent event, float x, float y, int pointer) {
                        hoja3B.addAction(Actions.moveBy(x-hoja3B.getWidth()/2,y-hoja3B.getHeight()/2));
                        super.touchDragged(event, x, y, pointer);
                    }


                });

                hoja4A.addListener(new ClickListener(){
                    @Override
                    public void touchDragged(InputEvent event, float x, float y, int pointer) {
                        hoja4A.addAction(Actions.moveBy(x-hoja4A.getWidth()/2,y-hoja4A.getHeight()/2));
                        super.touchDragged(event, x, y, pointer);
                    }

                });

                hoja4B.addListener(new ClickListener(){
                    @Override
                    public void touchDragged(InputEvent event, float x, float y, int pointer) {
                        hoja4B.addAction(Actions.moveBy(x-hoja4B.getWidth()/2,y-hoja4B.getHeight()/2));
                        super.touchDragged(event, x, y, pointer);
                    }

                });

                super.loadEvents();
            }

            @Override
            public void myError(int cantiError) {
                // At w equal to 900 a 696-wide bar drops to 666. Because the running sizeBy action
                // in carga adds per-frame deltas instead of aiming at a fixed width, the cut is
                // kept and the bar empties sooner.
                barra.setWidth(barra.getWidth()*(900/w)-30);    //la barra de tiempo se le resta
                levelStupid.manager.playSound(2);
                //sonido de error
                if(cantiError==5&&levelStupid.score>5){levelStupid.score-=cantiError;}
                if(cantiError==20&&levelStupid.score>20){levelStupid.score-=cantiError;}

                // Shifts cabeza left by 30 when w is 900, matching the bar cut so the head stays
                // at the bar's end.
                cabeza.setPosition((cabeza.getX())*900/w-30,497);	// la cabeza se desplaza

                super.myError(cantiError);
            }


            public void carga() {
                // fase tracks the timer: 0 means not started, 1 means the bar is shrinking, 2 means
                // game over has been triggered.
                if(fase==0){
                    // Over 50 seconds both the bar and cabeza move by w times 696 over 900, which
                    // is 696 at w equal to 900, so a full bar shrinks to zero width exactly as
                    // time runs out.
                    barra.addAction(Actions.sizeBy(w*-696/900,0,50));
                    cabeza.addAction(Actions.moveBy(w*-696/900,0,50));
                    fase=1;
                }

                // At w equal to 900 help appears once the bar is narrower than 340, roughly half
                // of its full width.
                if(barra.getWidth()<w*340/900){
                    help.setSize(48,48);
                }

                // The level ends at a width of 1 or less, not exactly 0, because the 30-pixel cut
                // in myError can push the width below zero. fase++ moves fase to 2 so this block runs
                // only once.
                if(fase==1&&barra.getWidth()<=1){
                    levelStupid.manager.playSound(0);									//sonido de perder
                    gameOver.setSize(400,330);
                    // The loss sequence mirrors the win: a 0.2-second fade, then disposal of the
                    // assets, the checkpoint value 5 and a switch to the game-over screen.
                    StageLevel07.addAction(Actions.sequence(
                            Actions.fadeOut(0.2f),
                            Actions.sizeTo(0,0),
                            Actions.alpha(0),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    assetLevel07.dispose();
                                    levelStupid.gameOver.lastCheckPoint(5);
                                    levelStupid.setScreen(levelStupid.gameOver);
                                }
                            })

                    ));
                    fase++;
                }
            }

            @Override
            public void loadStage() {

                // The stage works in raw screen pixels (w x h), while the text drawn in render
                // uses the 900x600 camera.
                // init() calls this again after declarate(), so the first stage is released.
                if (StageLevel07 != null) StageLevel07.dispose();
                StageLevel07 = new Stage(new StretchViewport(w,h));
                // Actors are drawn in the order added and hit-tested from the last added, so each
                // later line sits on top of earlier ones for both drawing and touches.
                StageLevel07.addActor(fondo);
               StageLevel07.addActor(error);
                StageLevel07.addActor(anillo);
                // The hoja actors are added after anillo, so they cover it and take touches over
                // it until they are dragged away.
                StageLevel07.addActor(hoja2A);StageLevel07.addActor(hoja1);StageLevel07.addActor(hoja2B);

                StageLevel07.addActor(hoja3A);StageLevel07.addActor(hoja3B);
                StageLevel07.addActor(hoja4A);StageLevel07.addActor(hoja4B);
                StageLevel07.addActor(marcoBarra);
                StageLevel07.addActor(fondoCarga);
                StageLevel07.addActor(barra);
                StageLevel07.addActor(cabeza);

                // gameOver and like come after the bar so a result is drawn above the play area.
                StageLevel07.addActor(gameOver);
                StageLevel07.addActor(like);

                StageLevel07.addActor(pausa);
                StageLevel07.addActor(help);



                super.loadStage();
            }

            @Override
            public void dispose() {
                // Only the stage is released here; the textures belong to assetLevel07 and are
                // freed by the win or loss runnables.
                StageLevel07.dispose();
            }

            // show() runs again on the way back from the pause screen, while the drain chain
            // started the first time still runs in the stage, so it is started only once.
            boolean drainStarted = false;

            @Override
            public void show() {
                // Stage listeners get no input until the stage is the input processor, so this
                // must happen on every show, including the return from pause.
                Gdx.input.setInputProcessor(StageLevel07);
                StageLevel07.addAction(Actions.sequence(
                        Actions.fadeIn(0.5f)
                ));
                if (!drainStarted) {
                    drainStarted = true;
                    disminuirTiempo();
                }
                // Cleared here so that returning from help or pause resumes carga() and act() in
                // render().
                Level07.this.estadoPausa=false;

                super.show();
            }

            public void disminuirTiempo(){

                // Builds a self-renewing chain: take 0.01 off the score, wait 0.1 seconds, then
                // call this method again to queue a new chain. Because it runs inside the stage's
                // actions, it advances only while render() calls act(), so the drain is 0.1 per
                // second of unpaused play.
                StageLevel07.addAction(Actions.sequence(Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (levelStupid.score>0){
                            // The check is made before subtracting, so a small positive score can
                            // go slightly below zero on its last step.
                            levelStupid.score-=0.01;
                            if (levelStupid.score==-0.02){levelStupid.score=0;}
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
                // When paused, the bar, actions and score drain are frozen, but the stage is still
                // drawn below so the last frame stays on screen.
                if(Level07.this.estadoPausa==false){
                    carga();
                    StageLevel07.act();
                }

                StageLevel07.draw();


                // Text is positioned in the 900 by 600 camera space, unlike the stage, which uses
                // raw screen pixels.
                spriteBatch.setProjectionMatrix(camera.combined);//cambia el tamaño del spritebatch segun la camara
                font_IQ.setColor(0, 1, 0, 1);//verde
                font_TEXTO.setColor(1, 0.1f, 0, 1);
                spriteBatch.begin();

                // Rounds the score to three decimals for display; 12.34567 times 1000 gives
                // 12345.67, rint gives 12346, and dividing by 1000 shows 12.346.
                font_IQ.draw(spriteBatch,"IQ:  "+ (Math.rint(levelStupid.score*1000))/1000, 50, 500); //escribe la puntuacion el la parte superior
                font_TEXTO.draw(spriteBatch,"Menemukan cincin itu",getFontX(font_TEXTO,"Menemukan cincin itu"),470);
                spriteBatch.end();//acaba el spritebatch

                super.render(delta);
            }

            private float getFontX(BitmapFont font, CharSequence label) {//centra las palabras
                // Centres text across the 900-unit virtual width; a label 300 units wide starts at
                // 450 minus 150, which is x 300.
                float ancho_str = new GlyphLayout(font, label).width;
                return game_ancho / 2 - ancho_str / 2;
            }



        };

    }
}
