/*
 * Runs a timed path puzzle on a grid of 5 rows by 6 columns of clickable cells. The player must
 * light ten cells in one fixed order before a shrinking bar empties. init() loads every texture
 * before it builds an anonymous Escena, whose declarate() makes the textures, actors, listeners
 * and stage, and then makes that scene the current screen. Each unpaused frame, render() advances
 * the 50-second bar through carga() and acts the stage; every frame it draws the stage and prints
 * the score, and a self-repeating stage action drains the score while the stage acts. A wrong cell
 * costs score and bar length and clears the grid. Finishing the path adds 10 to the score and
 * calls escena29.init(), while an empty bar switches to the game-over screen with checkpoint 25.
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
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.Timer;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

/**
 * Holds the asset manager, fonts, sprite batch and camera that init() recreates on each play; the
 * scene built in loadScenes() reads them through the enclosing instance.
 */
public class Level28 extends MyLevel{
    AssetManager assetLevel28;
    private OrthographicCamera camera;
    BitmapFont font_IQ,font_TEXTO;
    SpriteBatch spriteBatch;
    Timer timer;
    String path = "Level28/" , pathGeneral = "General/";
    /**
     * Virtual 900-by-600 area used by the text camera and for centring the caption.
     */
    private float game_ancho = 900, game_alto = 600;
    StupidGame levelStupid;
    long time;
    /**
     * Screen width and height in pixels at construction; the stage viewport and the bar's speed
     * are sized from them, and x, y, z keep the accelerometer readings taken at the same moment.
     */
    float w,h,x,y,z;

    /**
     * Only stores the game and reads the screen and accelerometer; nothing is loaded until init().
     */
    public Level28(StupidGame game){
        this.levelStupid = game;
        w = Gdx.graphics.getWidth();
        h = Gdx.graphics.getHeight();

        x = Gdx.input.getAccelerometerX();
        y = Gdx.input.getAccelerometerY();
        z = Gdx.input.getAccelerometerZ();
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
        // A new manager for each play, because the win and game-over paths dispose the old one.
        // cargarTexturas() only queues loads; the busy loop after it calls update() until every
        // queued texture is ready, since loadTextures() uses get(), which fails for an asset that
        // has not finished loading.
        assetLevel28 = new AssetManager();

        /*load Texture*/
        cargarTexturas();
        while(!assetLevel28.update());

        /*load scene*/
        loadScenes();
        scenePrincipal.declarate();
        scenePrincipal.loadStage();
        // setScreen() shows the scene, which starts input, the fade-in and the score drain; the
        // batch, camera and fonts below are made before the next frame's render() uses them.
        levelStupid.setScreen(scenePrincipal);
        levelStupid.scenePause.lastLevel(this);

        spriteBatch = new SpriteBatch();
        camera = new OrthographicCamera();
        // y-up camera over the 900x600 area, so the text positions in render() stay in these units
        // whatever the screen size.
        camera.setToOrtho(false, game_ancho, game_alto);
        font_IQ = new BitmapFont(Gdx.files.internal("Fonts/iq.fnt"),Gdx.files.internal("Fonts/iq_0.png"), false);
        font_TEXTO = new BitmapFont(Gdx.files.internal("Fonts/textos.fnt"),Gdx.files.internal("Fonts/textos_0.png"), false);
    }

    /**
     * Queues fifteen textures; each path must match a get() in loadTextures(), with pathGeneral
     * files shared and path files belonging to this level.
     */
    public void cargarTexturas(){
        assetLevel28.load(pathGeneral+"fondo.jpg", Texture.class);
        assetLevel28.load(pathGeneral+"marcoCarga.png", Texture.class);
        assetLevel28.load(pathGeneral+"barraCarga.png", Texture.class);
        assetLevel28.load(pathGeneral+"cabeza.png", Texture.class);
        assetLevel28.load(pathGeneral+"fondoCarga.png", Texture.class);
        assetLevel28.load(pathGeneral+"gameOver.png", Texture.class);
        assetLevel28.load(pathGeneral+"like.png", Texture.class);
        assetLevel28.load(pathGeneral+"pausa.png", Texture.class);
        assetLevel28.load(path+"matematico.png", Texture.class);
        assetLevel28.load(path+"numeros.png", Texture.class);
        assetLevel28.load(path+"resplandor1.png", Texture.class);
        assetLevel28.load(path+"resplandor2.png", Texture.class);
        assetLevel28.load(path+"sinNada.png", Texture.class);
        assetLevel28.load(pathGeneral+"help1.png", Texture.class);
        assetLevel28.load(pathGeneral+"help2.png", Texture.class);
    }

    public void loadScenes(){
        // An anonymous Escena, so its methods read the level's asset manager, paths, fonts and
        // screen size directly.
        scenePrincipal = new Escena() {
            Stage StageLevel28;
            Texture fondoTex,barraTex,pausaTex,marcoBarraTex,gameOverTex,likeTex,fondoCargaTex,cabezaTex,matematicoTex,tableroTex,resplandor1Tex,resplandor2Tex,vacioTex,help1Tex,help2Tex,textoTex;
            MyActor fondo,barra,pausa,marcoBarra,gameOver,like,fondoCarga,cabeza,matematico,tablero,help,texto;
            // Both are indexed [row][col]; row 0 is the top row on screen because posY drops as
            // the row grows.
            MyActor[][] numeros ;
            int tab[][];
            // posX and posY are the layout cursor, starting at the top-left cell. ultx and ulty
            // are the row and column of the last accepted cell; starting at 2,0 they let the first
            // click fall in rows 1 to 3 of columns 0 or 1. ganado becomes 3 on the win.
            int fase=0,ganado=0,posX=292,posY=349,ultx=2,ulty=0;
            // Set on the win; from then on limpiar() leaves the lit path in place.
            boolean fin=false;

            @Override
            public void declarate() {
                // The order is required: textures before the actors that use them, actors before
                // the listeners and stage that refer to them.
                numeros = new MyActor[5][6];
                tab = new int[5][6];
                for(int i=0;i<5;i++)
                    for(int j=0;j<6;j++)
                        tab[i][j]=0;
                loadTextures();
                loadActors();
                loadEvents();
                loadStage();
                super.declarate();
            }

            public void loadTextures(){
                fondoTex = assetLevel28.get(pathGeneral+"fondo.jpg", Texture.class);
                barraTex = assetLevel28.get(pathGeneral+"barraCarga.png", Texture.class);
                pausaTex = assetLevel28.get(pathGeneral+"pausa.png", Texture.class);
                marcoBarraTex = assetLevel28.get(pathGeneral+"marcoCarga.png", Texture.class);
                gameOverTex = assetLevel28.get(pathGeneral+"gameOver.png", Texture.class);
                likeTex = assetLevel28.get(pathGeneral+"like.png", Texture.class);
                fondoCargaTex = assetLevel28.get(pathGeneral+"fondoCarga.png", Texture.class);
                cabezaTex = assetLevel28.get(pathGeneral+"cabeza.png", Texture.class);
                matematicoTex = assetLevel28.get(path+"matematico.png", Texture.class);
                tableroTex = assetLevel28.get(path+"numeros.png", Texture.class);
                resplandor1Tex = assetLevel28.get(path+"resplandor1.png", Texture.class);
                resplandor2Tex = assetLevel28.get(path+"resplandor2.png", Texture.class);
                vacioTex = assetLevel28.get(path+"sinNada.png", Texture.class);
                help1Tex = assetLevel28.get(pathGeneral+"help1.png", Texture.class);
                help2Tex = assetLevel28.get(pathGeneral+"help2.png", Texture.class);
                super.loadTextures();
            }

            public void loadActors() {
                fondo= new MyActor(fondoTex);
                fondo.setBounds(0,85,900,515);

                // Help, gameOver and like start at zero size, which keeps them hidden; carga() and
                // the end paths give them a size to show them.
                help = new MyActor(help1Tex);
                help.setBounds(826,524,0,0);

                marcoBarra = new MyActor(marcoBarraTex);
                marcoBarra.setBounds(51,511,696,65);

                barra = new MyActor(barraTex);
                barra.setBounds(51,511,696,65);

                fondoCarga = new MyActor(fondoCargaTex);
                fondoCarga.setBounds(51,511,696,65);

                cabeza = new MyActor(cabezaTex);
                cabeza.setBounds(705,497,67,92);

                gameOver = new MyActor(gameOverTex);
                gameOver.setBounds(250,100,0,0);

                like = new MyActor(likeTex);
                like.setBounds(400,500,0,0);

                pausa = new MyActor(pausaTex);
                pausa.setBounds(769,524,45,43);

                tablero = new MyActor(tableroTex);
                tablero.setBounds(253,106,446,305);

                matematico = new MyActor(matematicoTex);
                matematico.setBounds(234,230,30,48);

                // Cells are 58x51 with a column pitch of 63 and a row pitch of 57 from 292,349, so
                // cell [1][2] lands at x 292+2*63=418, y 349-57=292. Every cell starts empty.
                for(int i=0;i<5;i++) {
                    for (int j = 0; j < 6; j++) {
                        numeros[i][j] = new MyActor(vacioTex);
                        numeros[i][j].setBounds(posX, posY, 58, 51);
                        posX+=63;
                    }
                    posX=292;
                    posY-=57;
                }
                super.loadActors();
            }

            // Undoes a wrong attempt: every cell goes back to empty and every mark to 0. After the
            // win it does nothing.
            public void limpiar(){
                if(!fin) {
                    for (int i = 0; i < 5; i++) {
                        for (int j = 0; j < 6; j++) {
                            numeros[i][j].setRegion(vacioTex);
                            tab[i][j] = 0;
                        }
                    }
                }
            }

            public void loadEvents(){
                pausa.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        levelStupid.setScreen(levelStupid.scenePause);
                        super.clicked(event, x, y);
                    }
                });

                // Every cell gets a listener, since fin is still false while declarate() runs; m
                // and n are final copies for the listener to capture.
                for(int i=0;i<5;i++) {
                    for (int j = 0; j < 6; j++) {
                        final int m = i, n = j;
                        if(!fin) {
                            numeros[i][j].addListener(new ClickListener() {
                                @Override
                                public void clicked(InputEvent event, float x, float y) {
                                    // verif() only checks nearness to the last accepted cell,
                                    // while pintar() decides whether it is the right next cell.
                                    // The mark is set either way; on a wrong cell the flash ends
                                    // in limpiar(), which clears it again.
                                    if (verif(m, n)) {
                                        pintar(m, n);
                                        tab[m][n] = 1;
                                    }
                                    super.clicked(event, x, y);
                                }
                            });
                        }
                    }
                }

                help.addListener(new ClickListener(){
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        help.setRegion(help1Tex);
                        return super.touchDown(event, x, y, pointer, button);
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        // estadoPausa stops carga() and stage acting, so the bar and score drain
                        // freeze while help is open; show() clears it on return.
                        estadoPausa = true;
                        help.setRegion(help1Tex);
                        levelStupid.ayuda(Level28.this,28,levelStupid.player.getLanguage());
                        super.touchUp(event, x, y, pointer, button);
                    }
                });

                super.loadEvents();
            }

            // Penalty for a wrong cell. The bar width is rescaled by 900/w and cut by 30, so with
            // w 900 a bar 500 wide becomes 470; the running sizeBy applies relative steps, so the
            // cut lasts to the end of the countdown. The score drops only when it exceeds the
            // penalty, so a score of 4 stays 4. The head gets the same rescale and 30-unit shift.
            public void myError(int cantiError){
                barra.setWidth(barra.getWidth()*(900/w) - 30);
                levelStupid.manager.playSound(2);
                if(cantiError==5 && levelStupid.score > 5)
                    levelStupid.score -= cantiError;
                if(cantiError==20 && levelStupid.score > 20)
                    levelStupid.score -=  cantiError;
                cabeza.setPosition(cabeza.getX()*900/w - 30,497);
                super.myError(cantiError);
            }

            // True when row is within one of the last accepted row and col equals it or is one to
            // its right. With ultx 1 and ulty 2, rows 0 to 2 in columns 2 and 3 pass. After the
            // win both are 20, so no cell in rows 0 to 4 passes.
            public boolean verif(int row,int col){
                if(((row==ultx-1) || (row==ultx) || (row==ultx+1)) && ((col==ulty+1) || (col==ulty)))
                    return true;
                else
                    return false;
            }

            // Accepts only this path, each step needing the previous cell marked: [2][0], [2][1],
            // [1][1], [1][2], [0][2], [0][3], [1][3], [2][3], [2][4], [2][5]. [2][0] needs no
            // mark. An accepted cell glows and becomes the new ultx and ulty.
            public void pintar(int row,int col){
                if(row==2 && col==0){
                    numeros[row][col].setRegion(resplandor1Tex);
                    ultx=row;
                    ulty=col;
                }
                else if (row==2 && col==1 && tab[2][0]==1){
                    numeros[row][col].setRegion(resplandor1Tex);
                    ultx=row;
                    ulty=col;
                }
                else if(row==1 && col==1 && tab[2][1]==1) {
                    numeros[row][col].setRegion(resplandor1Tex);
                    ultx = row;
                    ulty = col;
                }
                else if(row==1 && col==2 && tab[1][1]==1) {
                    numeros[row][col].setRegion(resplandor1Tex);
                    ultx = row;
                    ulty = col;
                }
                else if(row==0 && col==2 && tab[1][2]==1) {
                    numeros[row][col].setRegion(resplandor1Tex);
                    ultx = row;
                    ulty = col;
                }
                else if(row==0 && col==3 && tab[0][2]==1) {
                    numeros[row][col].setRegion(resplandor1Tex);
                    ultx = row;
                    ulty = col;
                }
                else if(row==1 && col==3 && tab[0][3]==1) {
                    numeros[row][col].setRegion(resplandor1Tex);
                    ultx = row;
                    ulty = col;
                }
                else if(row==2 && col==3 && tab[1][3]==1) {
                    numeros[row][col].setRegion(resplandor1Tex);
                    ultx = row;
                    ulty = col;
                }
                else if(row==2 && col==4 && tab[2][3]==1) {
                    numeros[row][col].setRegion(resplandor1Tex);
                    ultx = row;
                    ulty = col;
                }
                else if(row==2 && col==5 && tab[2][4]==1) {
                    // fin and the value 20 in ultx and ulty lock the grid. The stage fades out,
                    // and only after the fade are the assets disposed, 10 added to the score and
                    // escena29 started.
                    fin=true;
                    numeros[row][col].setRegion(resplandor1Tex);
                    ultx = 20;
                    ulty = 20;
                    ganado=3;
                    levelStupid.manager.playSound(1);
                    marcoBarra.setSize(0,0);
                    like.setSize(100,90);
                    StageLevel28.addAction(sequence(fadeOut(0.5f),sizeTo(0,0),alpha(0),run(new Runnable() {
                        @Override
                        public void run() {
                            assetLevel28.dispose();
                            levelStupid.score+=10;
                            levelStupid.escena29.init();
                        }
                    })));
                }
                else{
                    // Wrong cell: the penalty, then the second glow and a half-second alpha
                    // animation, and only then the clear and the reset to 2,0. Until the clear
                    // runs, the old marks and last cell remain, so clicks in that half second
                    // still follow the old path.
                    final int m = row;
                    final int n = col;
                    myError(5);
                    numeros[row][col].addAction(sequence(run(new Runnable() {
                            @Override
                            public void run() {
                                numeros[m][n].setRegion(resplandor2Tex);
                            }
                        }),             alpha(1,0.5f),              run(new Runnable() {
                            @Override
                            public void run() {
                                limpiar();
                                ultx=2;
                                ulty=0;
                            }
                        })));
                }
            }

            // This runs every unpaused frame. The flag fase makes each branch fire once: 0 starts the
            // 50-second countdown, 1 waits for it to end, and 2 is finished.
            public void carga(){
                if(fase==0) {
                    // Both actions cover 696 units scaled by the screen width over 50 seconds;
                    // with w 900 the bar loses about 13.9 units a second.
                    barra.addAction(sizeBy( w * -696 / 900 ,0,50));
                    cabeza.addAction(moveBy( w * (-696)/900,0,50));
                    fase=1;
                }

                // With w 900 this holds once the bar is under 340, about 25.6 seconds in without
                // errors; the size is set again on each frame after that.
                if(barra.getWidth() < 340 * w/900)
                    help.setSize(48,48);

                // When the bar is empty, the game over runs once. The fase++ stops it from being
                // queued again on later frames.
                if(fase==1 && barra.getWidth() <= 1){
                    levelStupid.manager.playSound(0);
                    gameOver.setSize(400,330);
                    StageLevel28.addAction(sequence(fadeOut(0.2f),sizeTo(0,0),alpha(0),run(new Runnable() {
                        @Override
                        public void run() {
                            assetLevel28.dispose();
                            levelStupid.gameOver.lastCheckPoint(25);
                            levelStupid.setScreen(levelStupid.gameOver);
                        }
                    })));
                    fase++;
                }
            }

            @Override
            public void loadStage() {
                // Stage units equal the screen pixels read in the constructor, which is why the
                // bar and head movement are scaled by w and h.
                // init() calls this again after declarate(), so the first stage is released.
                if (StageLevel28 != null) StageLevel28.dispose();
                StageLevel28 = new Stage(new StretchViewport(w, h));
                // Actors added later are drawn on top, so the cells cover the board image and the
                // help and pause buttons sit above the bar.
                StageLevel28.addActor(fondo);
                StageLevel28.addActor(marcoBarra);
                StageLevel28.addActor(fondoCarga);
                StageLevel28.addActor(barra);
                StageLevel28.addActor(cabeza);
                StageLevel28.addActor(gameOver);
                StageLevel28.addActor(like);
                StageLevel28.addActor(help);
                StageLevel28.addActor(pausa);
                StageLevel28.addActor(matematico);
                StageLevel28.addActor(tablero);
                for (int i = 0; i < 5; i++)
                    for (int j = 0; j < 6; j++)
                        StageLevel28.addActor(numeros[i][j]);
            }

            @Override
            public void render(float delta) {
                Gdx.gl20.glClearColor(0,0,0,0);
                Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
                // Only acting is skipped while paused; drawing goes on, so the frozen scene stays
                // visible.
                if(!estadoPausa) {
                    carga();
                    StageLevel28.act();
                }
                StageLevel28.draw();
                // The text uses the 900x600 camera, not the stage viewport. The score is rounded
                // to three decimals: 12.34567 becomes rint(12345.67)=12346, shown as 12.346.
                spriteBatch.setProjectionMatrix(camera.combined);
                font_IQ.setColor(0,1,0,1);
                font_TEXTO.setColor(1,0.1f,0,1);
                spriteBatch.begin();
                font_IQ.draw(spriteBatch,"IQ:  "+ (Math.rint(levelStupid.score*1000)/1000),50,500);
                font_TEXTO.draw(spriteBatch,"Membantu guru memecahkan teka-teki",getFontX(font_TEXTO,"Membantu guru memecahkan teka-teki"),470);
                spriteBatch.end();
                super.render(delta);
            }

            // Measures the string with a GlyphLayout and returns the left x that centres it in the
            // 900-wide camera; a string 300 wide starts at 300.
            private float getFontX(BitmapFont font, CharSequence str) {
                float ancho_str = new GlyphLayout(font, str).width;
                return game_ancho / 2 - ancho_str/2;
            }

            @Override
            public void dispose() {
                // Releases only the stage; the textures belong to the asset manager, and the fonts
                // and batch belong to the level.
                StageLevel28.dispose();
            }

            // show() runs again on the way back from the pause screen, while the drain chain
            // started the first time still runs in the stage, so it is started only once.
            boolean drainStarted = false;

            @Override
            public void show() {
                // Each time the scene is shown, input goes to the stage and the stage fades in
                // from transparent over half a second.
                Gdx.input.setInputProcessor(StageLevel28);
                StageLevel28.addAction(sequence(alpha(0),fadeIn(0.5f)));
                if (!drainStarted) {
                    drainStarted = true;
                    disminuirTiempo();
                }
                estadoPausa=false;
                super.show();
            }

            // Each step takes 0.01 off a positive score, waits 0.1 seconds, then queues the next
            // step as a new stage action, so the score falls by about 0.1 a second. Steps advance
            // only while the stage acts, so the drain halts while paused.
            public void disminuirTiempo(){
                StageLevel28.addAction(sequence(run(new Runnable() {
                    @Override
                    public void run() {
                        if (levelStupid.score > 0) {
                            levelStupid.score-=0.01;
                            if (levelStupid.score == -0.02)
                                levelStupid.score = 0;
                        }
                    }
                }),delay(0.1f),run(new Runnable() {
                    @Override
                    public void run() {
                        disminuirTiempo();
                    }
                })));
            }
        };
    }
}
