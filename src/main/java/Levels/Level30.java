/*
 * Runs one level of a libGDX game: the player taps five apples so they drop, then shakes the
 * device until four leaf layers fade, all before a shrinking time bar empties. init() loads every
 * texture synchronously, builds the scene in loadScenes() and hands it to the game as the screen.
 * From then on the scene's render() drives the bar in carga(), shake counting in desaparecer() and
 * the six stages. The apple flags and counters live on Level30 and are shared with the scene's
 * listeners, so init() must run before each play to reset them. Finishing adds 10 to the score and
 * opens the checkpoint screen; an empty bar opens game over.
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

public class Level30 extends MyLevel {
	String path="Level30/",pathGeneral="General/";
	/**
	 * State shared by the scene: caida1..caida5 mark fallen apples, manzanasCaidas counts them,
	 * terminado marks the level done.
	 */
	int fase=0,ganado=0,caida1=0,caida2=0,caida3=0,caida4=0,caida5=0,manzanasCaidas=0,terminado=0;
	/**
	 * Fixed 900x600 space used by the camera and by getFontX to place the text, while the stages
	 * use the real screen size w by h.
	 */
	private float game_ancho = 900,game_alto = 600;
	private OrthographicCamera camera;
	StupidGame levelStupid;
	AssetManager assetLevel30;
	BitmapFont font_IQ,font_TEXTO; 
    SpriteBatch spriteBatch;
    long time;
    /**
     * Screen size read once at construction; sizes written for 900x600 are scaled by w/900 and
     * h/600, e.g. on an 1800-pixel-wide screen an x of 336 becomes 672.
     */
    float w,h;
	
	public Level30(StupidGame game) {
		levelStupid=game;
		w=Gdx.graphics.getWidth();
		h=Gdx.graphics.getHeight();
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
		// This state lives on the level, not the scene, so every start clears it for a fresh try.
		caida1=0;caida2=0;caida3=0;caida4=0;caida5=0;manzanasCaidas=0;terminado=0;
		// A fresh manager each play, since both the game-over and the completion paths dispose the
		// previous one.
		assetLevel30=new AssetManager();
		cargarTexturas();
		// Spins until update() reports every queued texture loaded, so loadTextures() can get()
		// them at once; the thread is blocked for the whole load.
		while(!assetLevel30.update()){}
		
		// The scene must be built and declared only after loading, because declarate() fetches its
		// textures from assetLevel30.
		loadScenes();
		scenePrincipal.declarate();
		scenePrincipal.loadStage();
		
		levelStupid.setScreen(scenePrincipal);
		// Hands this level to the pause scene.
		levelStupid.scenePause.lastLevel(this);
		
		spriteBatch = new SpriteBatch();

        camera = new OrthographicCamera();
        // y points up, and the box spans 0..900 by 0..600 whatever the screen size, so the font
        // coordinates in render() stay in that space.
        camera.setToOrtho(false,game_ancho,game_alto);
        
        font_IQ=new BitmapFont(
				Gdx.files.internal("Fonts/iq.fnt"),
				Gdx.files.internal("Fonts/iq_0.png"),
				false);
	font_TEXTO=new BitmapFont(
		  Gdx.files.internal("Fonts/textos.fnt"),
		  Gdx.files.internal("Fonts/textos_0.png"),
		  false);
	    levelStupid.InicializarInterstitial();
	}

	/**
	 * Queues every texture the scene later fetches with get(); a path fetched there but not queued
	 * here would make AssetManager.get throw.
	 */
	public void cargarTexturas() {
		assetLevel30.load(pathGeneral+"fondo.jpg", Texture.class);
		assetLevel30.load(pathGeneral+"marcoCarga.png", Texture.class);
		assetLevel30.load(pathGeneral+"barraCarga.png", Texture.class);
		assetLevel30.load(pathGeneral+"cabeza.png", Texture.class);
		assetLevel30.load(pathGeneral+"fondoCarga.png", Texture.class);
		assetLevel30.load(pathGeneral+"gameOver.png", Texture.class);
		assetLevel30.load(pathGeneral+"like.png", Texture.class);
		assetLevel30.load(pathGeneral+"pausa.png", Texture.class);
		assetLevel30.load(pathGeneral+"help1.png", Texture.class);
		assetLevel30.load(pathGeneral+"help2.png", Texture.class);
		assetLevel30.load(pathGeneral+"sinNada.png", Texture.class);

		
		assetLevel30.load(path+"hojas1.png", Texture.class);
		assetLevel30.load(path+"hojas2.png", Texture.class);
		assetLevel30.load(path+"hojas3.png", Texture.class);
		assetLevel30.load(path+"hojas4.png", Texture.class);
		assetLevel30.load(path+"hojas5.png", Texture.class);
		assetLevel30.load(path+"manzana.png", Texture.class);
		assetLevel30.load(path+"tronco.png", Texture.class);
		
	}

	public void loadScenes() {
		// The whole level's behaviour sits in this anonymous Escena, which reads and writes
		// Level30's fields directly.
		scenePrincipal= new Escena() {
			// Accelerometer readings at the last counted shake, one per axis; each new reading is
			// compared against them.
			float lastAccelX=0,lastAccelY=0,lastAccelZ=0;
			// This fase hides Level30.fase, so carga's 0→1→2 state is kept here; the outer fase is
			// untouched by the scene.
			int shakeCountX=0,shakeCountY=0,shakeCountZ=0,fase=0,ganado=0;
			Stage stageManzana,stageHoja1,stageHoja2,stageHoja3,stageHoja4,stageLevel30;
			Texture fondoTex,sinNadaTex,barraTex,help1Tex,help2Tex,pausaTex,marcoBarraTex,gameOverTex,likeTex,
			fondoCargaTex,cabezaTex,hoja1Tex,hoja2Tex,hoja3Tex,hoja4Tex,manzanaTex,troncoTex,hoja5Tex;
			MyActor fondo,sinNada,barra,help,marcoBarra,fondoCarga,cabeza,gameOver,like,pausa,
			manzana1,manzana2,manzana3,manzana4,manzana5,tronco;
			Image hoja1,hoja2,hoja3,hoja4,hoja5;
			
			@Override
			public void declarate() {
				// Order matters: actors need textures, listeners need actors, and the stages need
				// both.
				loadTextures();
				loadActors();
				loadEvents();
				loadStage();
				super.declarate();
			}

			@Override
			public void loadTextures() {
				fondoTex=assetLevel30.get(pathGeneral+"fondo.jpg", Texture.class);
				sinNadaTex=assetLevel30.get(pathGeneral+"sinNada.png", Texture.class);
				
				barraTex=assetLevel30.get(pathGeneral+"barraCarga.png", Texture.class);
				help1Tex=assetLevel30.get(pathGeneral+"help1.png", Texture.class);
				help2Tex=assetLevel30.get(pathGeneral+"help2.png", Texture.class);
				pausaTex=assetLevel30.get(pathGeneral+"pausa.png", Texture.class);
				marcoBarraTex=assetLevel30.get(pathGeneral+"marcoCarga.png", Texture.class);
				gameOverTex=assetLevel30.get(pathGeneral+"gameOver.png", Texture.class);
				likeTex=assetLevel30.get(pathGeneral+"like.png", Texture.class);
				fondoCargaTex=assetLevel30.get(pathGeneral+"fondoCarga.png", Texture.class);
				cabezaTex=assetLevel30.get(pathGeneral+"cabeza.png", Texture.class);
				
				hoja1Tex=assetLevel30.get(path+"hojas1.png", Texture.class);
				hoja2Tex=assetLevel30.get(path+"hojas2.png", Texture.class);
				hoja3Tex=assetLevel30.get(path+"hojas3.png", Texture.class);
				hoja4Tex=assetLevel30.get(path+"hojas4.png", Texture.class);
				hoja5Tex=assetLevel30.get(path+"hojas5.png", Texture.class);
				manzanaTex=assetLevel30.get(path+"manzana.png", Texture.class);
				troncoTex=assetLevel30.get(path+"tronco.png", Texture.class);
				super.loadTextures();
			}

			@Override
			public void loadActors() {
				fondo=new MyActor(fondoTex);
				fondo.setBounds(0, 85, 900, 515);
				sinNada=new MyActor(sinNadaTex);
				sinNada.setBounds(330, 235, 270, 180);
				help=new MyActor(help1Tex);
				// Help starts with zero size, so it cannot be seen or tapped until carga() grows
				// it to 48x48.
				help.setBounds(826, 524, 0, 0);
				marcoBarra=new MyActor(marcoBarraTex);
				marcoBarra.setBounds(51, 511, 696, 65);
				barra=new MyActor(barraTex);
				barra.setBounds(51, 511, 696, 65);
				fondoCarga=new MyActor(fondoCargaTex);
				fondoCarga.setBounds(51, 511, 696, 65);
				cabeza=new MyActor(cabezaTex);
				cabeza.setBounds(705, 497, 67, 92);
				gameOver=new MyActor(gameOverTex);
				// Zero size until carga() gives it 400x330 when time runs out; like likewise
				// starts at zero.
				gameOver.setBounds(250, 100, 0, 0);
				like=new MyActor(likeTex);
				like.setBounds(400, 500, 0, 0);
				pausa=new MyActor(pausaTex);
				pausa.setBounds(769, 524, 45, 43);
				
				hoja1=new Image(hoja1Tex);
				// Leaf images are placed in screen pixels, so each 900x600 value is scaled here,
				// e.g. with w=900 and h=600 hoja1 sits at 336,237.
				hoja1.setBounds(336*w/900,237*h/600,254*w/900,172*h/600);
				hoja2=new Image(hoja2Tex);
				hoja2.setBounds(340*w/900, 246*h/600, 248*w/900, 160*h/600);
				hoja3=new Image(hoja3Tex);
				hoja3.setBounds(372*w/900, 246*h/600, 183*w/900, 130*h/600);
				hoja4=new Image(hoja4Tex);
				hoja4.setBounds(372*w/900, 246*h/600, 183*w/900, 78*h/600);
				hoja5=new Image(hoja5Tex);
				hoja5.setBounds(335*w/900, 99*h/600, 252, 50);
				// A zero-length fade leaves the bottom leaf layer invisible until desaparecer()
				// fades it in at 30 shakes.
				hoja5.addAction(Actions.sequence(Actions.fadeOut(0)));
				manzana1=new MyActor(manzanaTex);
				// In 600-unit terms every apple is dropped to the same y of 100: 218−118, 308−208,
				// 349−249, 301−201 and 221−121.
				manzana1.setBounds(374,218,31,39);
				manzana2=new MyActor(manzanaTex);
				manzana2.setBounds(394,308,31,39);
				manzana3=new MyActor(manzanaTex);
				manzana3.setBounds(466,349,31,39);
				manzana4=new MyActor(manzanaTex);
				manzana4.setBounds(514,301,31,39);
				manzana5=new MyActor(manzanaTex);
				manzana5.setBounds(524,221,31,39);
				
				tronco=new MyActor(troncoTex);
				tronco.setBounds(373,91,186,290);
				super.loadActors();
			}

			@Override
			public void loadEvents() {
				sinNada.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// The empty area costs 5 points; it lies on stageLevel30, so it only gets
						// taps once that stage takes input after all apples have dropped.
						myError(5);
						super.clicked(event, x, y);
					}
				});
				pausa.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// Switching to the pause screen triggers this scene's show() again on
						// return.
						levelStupid.setScreen(levelStupid.scenePause);
						super.clicked(event, x, y);
					}
				});
				help.addListener(new ClickListener(){
					@Override
					public boolean touchDown(InputEvent event, float x, float y,
							int pointer, int button) {
						help.setRegion(help1Tex);
						return super.touchDown(event, x, y, pointer, button);
					}
					@Override
					public void touchUp(InputEvent event, float x, float y,
							int pointer, int button) {
						// Releasing help pauses this scene, so render() stops acting the stages
						// and the bar and score stop draining until show() clears the flag.
						estadoPausa=true;
						help.setRegion(help1Tex);
						// Asks the game for help on level 30 in the player's language.
						levelStupid.ayuda(Level30.this,30, levelStupid.player.getLanguage());
						super.touchUp(event, x, y, pointer, button);
					}
				});
				manzana1.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// Each apple's flag lets it fall and count toward manzanasCaidas only once,
						// so manzanasCaidas reaches 5 only after all five have been tapped. The drop
						// is in screen pixels, e.g. with h=1200 apple 1 falls 236.
						if (caida1==0){
							manzana1.addAction(Actions.moveBy( 0, -118*h/600, 0.5f));
							caida1=1;
							manzanasCaidas++;
						}
						// This check runs on every tap of this apple, not only the one that drops
						// it, so whichever apple is fifth does the handover.
						if (manzanasCaidas==5){
							// Once all five apples have dropped, touch input moves from the apple
							// stage to the main stage, and the pause button moves with it. The
							// accelerometer readings taken here are the first reference for
							// counting shakes.
							stageLevel30.addActor(pausa);
							Gdx.input.setInputProcessor(stageLevel30);
							lastAccelX=Gdx.input.getAccelerometerX();
							lastAccelY=Gdx.input.getAccelerometerY();
							lastAccelZ=Gdx.input.getAccelerometerZ();
						}
						super.clicked(event, x, y);
					}
				});
				manzana2.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {
						if (caida2==0){
							manzana2.addAction(Actions.moveBy( 0, -208*h/600, 0.5f));
							caida2=1;
							manzanasCaidas++;
						}
						if (manzanasCaidas==5){
							stageLevel30.addActor(pausa);
							Gdx.input.setInputProcessor(stageLevel30);
							lastAccelX=Gdx.input.getAccelerometerX();
							lastAccelY=Gdx.input.getAccelerometerY();
							lastAccelZ=Gdx.input.getAccelerometerZ();
						}
						super.clicked(event, x, y);
					}
				
				});
				manzana3.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {
						if (caida3==0){
							manzana3.addAction(Actions.moveBy(0, -249*h/600, 0.5f));
							caida3=1;
							manzanasCaidas++;
						}
						if (manzanasCaidas==5){
							stageLevel30.addActor(pausa);
							Gdx.input.setInputProcessor(stageLevel30);
							lastAccelX=Gdx.input.getAccelerometerX();
							lastAccelY=Gdx.input.getAccelerometerY();
							lastAccelZ=Gdx.input.getAccelerometerZ();
						}
						super.clicked(event, x, y);
					}
				});
				manzana4.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {
						if (caida4==0){
							manzana4.addAction(Actions.moveBy(0, -201*h/600, 0.5f));
							caida4=1;
							manzanasCaidas++;
						}
						if (manzanasCaidas==5){
							stageLevel30.addActor(pausa);
							Gdx.input.setInputProcessor(stageLevel30);
							lastAccelX=Gdx.input.getAccelerometerX();
							lastAccelY=Gdx.input.getAccelerometerY();
							lastAccelZ=Gdx.input.getAccelerometerZ();
						}
						super.clicked(event, x, y);
					}
				});
				manzana5.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {
						if (caida5==0){
							manzana5.addAction(Actions.moveBy(0, -121*h/600, 0.5f));
							caida5=1;
							manzanasCaidas++;
						}
						if (manzanasCaidas==5){
							
							stageLevel30.addActor(pausa);
							Gdx.input.setInputProcessor(stageLevel30);
							lastAccelX=Gdx.input.getAccelerometerX();
							lastAccelY=Gdx.input.getAccelerometerY();
							lastAccelZ=Gdx.input.getAccelerometerZ();
						}
						super.clicked(event, x, y);
					}
				});
				super.loadEvents();
			}
			@Override
			public void myError(int cantiError) {			
				// The width is scaled by 900/w and then cut by 30, e.g. with w=900 a width of 600
				// becomes 570.
				barra.setWidth(barra.getWidth()*(float) (900.0/w) -30);
				levelStupid.manager.playSound(2);
				// Only the amounts 5 and 20 are charged, and only when the score exceeds them,
				// e.g. a score of 4 stays 4 after a 5-point error.
				if (cantiError==5 && levelStupid.score>5){
					levelStupid.score=levelStupid.score-cantiError;
				}
				if (cantiError==20 && levelStupid.score>20){
					levelStupid.score=levelStupid.score-cantiError;
				}
				// The head moves back by the same 30 so it stays at the bar's end.
				cabeza.setPosition(cabeza.getX()*900/w -30, 497);
				super.myError(cantiError);
			}
			// Called every unpaused frame; fase keeps the bar animation from being queued more
			// than once.
			public void carga(){
				if(fase==0){
					// Bar and head move together by the bar's full scaled width over 50 seconds,
					// so with no errors time runs out after 50 unpaused seconds.
					barra.addAction(Actions.sizeBy(-696*w/900, 0, 50));
					cabeza.addAction(Actions.moveBy(-696*w/900, 0, 50));
					fase=1;
					}
				// With w=900 the bar passes 340 wide after about 25.6 seconds without errors,
				// since (696−340)/696×50 ≈ 25.6, and help becomes tappable from then on.
				if (barra.getWidth()<340*w/900){
					help.setSize(48,48);
				}
				// A width of 1 or less counts as empty; errors from myError shorten the bar and
				// bring this earlier.
				if (fase==1 && barra.getWidth()<=1){
					levelStupid.manager.playSound(0);
					gameOver.setSize(400,330);
					stageLevel30.addAction(Actions.sequence(Actions.fadeOut(.2f),Actions.sizeTo(0, 0),Actions.alpha(0),
							Actions.run(new Runnable() {
								@Override
								public void run() {
									assetLevel30.dispose();
									// The game-over screen is told checkpoint 25.
									levelStupid.gameOver.lastCheckPoint(25);
									levelStupid.setScreen(levelStupid.gameOver);
								}
							})));
					// fase moves past 1 so the game-over sequence is not queued again on later
					// frames.
					fase+=1;
				}
			}
			@Override
			public void loadStage() {
				// Actors are drawn in the order added, so sinNada lies over the trunk and leaves
				// of this stage.
				// init() calls this again after declarate(), so the stages made first are released.
				if (stageLevel30 != null) stageLevel30.dispose();
				// Each stage stretches the screen-sized viewport over the whole window.
				stageLevel30= new Stage(new StretchViewport(w,h));
				stageLevel30.addActor(fondo);
				stageLevel30.addActor(marcoBarra);
				stageLevel30.addActor(fondoCarga);
				stageLevel30.addActor(barra);
				stageLevel30.addActor(cabeza);
				stageLevel30.addActor(gameOver);
				stageLevel30.addActor(like);
				stageLevel30.addActor(pausa);
				stageLevel30.addActor(help);
				stageLevel30.addActor(tronco);
				stageLevel30.addActor(hoja5);
				stageLevel30.addActor(sinNada);

				
				if (stageHoja4 != null) stageHoja4.dispose();
				stageHoja4= new Stage(new StretchViewport(w,h));
				stageHoja4.addActor(hoja4);
				// In scene2d, adding an actor removes it from its former parent, so after these
				// lines pausa belongs only to stageManzana, the last stage it is added to.
				stageHoja4.addActor(pausa);
				
				if (stageHoja3 != null) stageHoja3.dispose();
				stageHoja3= new Stage(new StretchViewport(w,h));
				stageHoja3.addActor(hoja3);
				stageHoja3.addActor(pausa);
				
				if (stageHoja2 != null) stageHoja2.dispose();
				stageHoja2= new Stage(new StretchViewport(w,h));
				stageHoja2.addActor(hoja2);
				stageHoja2.addActor(pausa);
				
				if (stageHoja1 != null) stageHoja1.dispose();
				stageHoja1= new Stage(new StretchViewport(w,h));
				stageHoja1.addActor(hoja1);
				stageHoja1.addActor(pausa);
				
				if (stageManzana != null) stageManzana.dispose();
				stageManzana= new Stage(new StretchViewport(w,h));
				stageManzana.addActor(manzana1);
				stageManzana.addActor(manzana2);
				stageManzana.addActor(manzana3);
				stageManzana.addActor(manzana5);
				stageManzana.addActor(manzana4);
				stageManzana.addActor(pausa);
				
			}
			
			public void desaparecer(){
				// Shake detection starts only after all apples have dropped, and stops once terminado is
				// set on completion.
				if (terminado==0 && manzanasCaidas==5){
					// A change of more than 11 in either direction counts, and the reference moves
					// to the new reading, e.g. from 0 a reading of 12 counts and the next count
					// needs below 1 or above 23.
					if (Gdx.input.getAccelerometerX()<lastAccelX-11 || Gdx.input.getAccelerometerX()>lastAccelX+11){
						shakeCountX++;
						lastAccelX=Gdx.input.getAccelerometerX();
						Gdx.input.vibrate(200);
					}
					
					if (Gdx.input.getAccelerometerY()<lastAccelY-11 || Gdx.input.getAccelerometerY()>lastAccelY+11){
						shakeCountY++;
						lastAccelY=Gdx.input.getAccelerometerY();
						Gdx.input.vibrate(200);
					}
					
					if (Gdx.input.getAccelerometerZ()<lastAccelZ-11 || Gdx.input.getAccelerometerZ()>lastAccelZ+11){
						shakeCountZ++;
						lastAccelZ=Gdx.input.getAccelerometerZ();
						Gdx.input.vibrate(200);
					}
					
					// Counts on any single axis drive the fades: 15, 30, 45 and 60 clear hoja1 to
					// hoja4 in turn, from the top stage downwards.
					if (shakeCountX==15 || shakeCountY==15 || shakeCountZ==15){
						stageHoja1.addAction(Actions.sequence(Actions.fadeOut(1)));
					}
						
					if (shakeCountX==30  || shakeCountY==30 || shakeCountZ==30){
						stageHoja2.addAction(Actions.sequence(Actions.fadeOut(1)));
						// As the second layer goes, the bottom leaves on stageLevel30 fade in over
						// 2 seconds.
						hoja5.addAction(Actions.sequence(Actions.fadeIn(2)));
					}
					if (shakeCountX==45 || shakeCountY==45 || shakeCountZ==45){
						stageHoja3.addAction(Actions.sequence(Actions.fadeOut(1)));
					}
					if (shakeCountX==60 || shakeCountY==60 || shakeCountZ==60){
						stageHoja4.addAction(Actions.sequence(Actions.fadeOut(1),Actions.delay(.3f),
							Actions.run(new Runnable() {
								@Override
								public void run() {
									// terminado=1 stops desaparecer before the assets are freed and the
									// screen changes.
									terminado=1;
									assetLevel30.dispose();
									// A finished level adds 10 to the score before the checkpoint
									// screen is opened for level 30.
									levelStupid.score+=10;
									levelStupid.checkPoint.lastLevel(30);
									levelStupid.manager.playSound(3);
									levelStupid.mostrarInterstitial();
									levelStupid.setScreen(levelStupid.checkPoint);
								}
							})));
					}		
				}
			}
			@Override
			public void render(float delta) {	
				Gdx.gl20.glClearColor(0, 0, 0, 0);
				Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
								
				// While paused, the stages are still drawn but nothing acts, so running actions,
				// the bar and the score drain all stand still.
				if (!estadoPausa){
					carga();
					desaparecer();
					stageLevel30.act();
					stageHoja4.act();
					stageHoja3.act();
					stageHoja2.act();
					stageHoja1.act();
					stageManzana.act();
				}
				
				// Draw order sets layering: leaf layers over the main stage, apples (and the pause
				// button until they have dropped) on top.
				stageLevel30.draw();
				stageHoja4.draw();
				stageHoja3.draw();
				stageHoja2.draw();
				stageHoja1.draw();
				stageManzana.draw();
				spriteBatch.setProjectionMatrix(camera.combined);
				font_IQ.setColor(0, 1, 0, 1);
				font_TEXTO.setColor(1, 0.1f, 0, 1);
				spriteBatch.begin();
				// The score is rounded to three decimals, e.g. 12.34567 times 1000 rounds to
				// 12346, shown as 12.346.
				font_IQ.draw(spriteBatch, "IQ:  "+Math.rint(levelStupid.score*1000)/1000, 50, 500);
				// Drawn in the camera's 900x600 space, centred by getFontX.
				font_TEXTO.draw(spriteBatch, "Kosongkan pohon", getFontX(font_TEXTO,"Kosongkan pohon"), 470);
				spriteBatch.end();
				super.render(delta);
			}
			
			private float getFontX (BitmapFont font, CharSequence text) {
		        // Centres by halving the measured text width against 900, e.g. a 300-wide text
		        // starts at 450−150 = 300.
		        float ancho_str = new GlyphLayout(font, text).width;
		        return game_ancho/2 - ancho_str/2;
		    }
						
			@Override
			public void dispose() {
				// Only the stages are released here; the textures belong to assetLevel30, which
				// the end-of-level paths dispose.
				stageLevel30.dispose();
				stageHoja4.dispose();
				stageHoja3.dispose();
				stageHoja2.dispose();
				stageHoja1.dispose();
				stageManzana.dispose();
			}

			// show() runs again on the way back from the pause screen, while the drain chain
			// started the first time still runs in the stage, so it is started only once.
			boolean drainStarted = false;

			@Override
			public void show() {
				// The apple stage takes input until all five apples have dropped, and holds the
				// pause button until then.
				Gdx.input.setInputProcessor(manzanasCaidas == 5 ? stageLevel30 : stageManzana);
				// Alpha is set to 0 and faded in over half a second on each show, including
				// returns from pause.
				stageLevel30.addAction(Actions.sequence(Actions.alpha(0),Actions.fadeIn(.5f)));
				if (!drainStarted) {
					drainStarted = true;
					disminuirTiempo();
				}
				estadoPausa=false;
				super.show();
			}
			public void disminuirTiempo(){
				// Schedules itself on stageLevel30: take 0.01, wait 0.1 seconds, then call again,
				// so the score drains about 0.1 per unpaused second while above 0.
				stageLevel30.addAction(Actions.sequence(
						Actions.run(new Runnable() {
							@Override
							public void run() {
								// Nothing is taken once the score is 0 or below.
								if (levelStupid.score>0){
									levelStupid.score=levelStupid.score-0.01;
									if (levelStupid.score==-0.02){
										levelStupid.score=0;
									}
								}
							}
						}),
							Actions.delay(.1f),
							Actions.run(new Runnable() {
							@Override
							public void run() {
								disminuirTiempo();
							}
						})));
			}
		};
	}
}
