/*
 * Runs a puzzle level with two lamps, a pair of linked switches and a stick that can be dragged
 * onto the lamps. init loads every texture synchronously through an AssetManager, builds an
 * anonymous Escena scene around those textures and makes it the game's screen. While the game is
 * not paused, the scene's render shrinks a time bar and slowly drains the score. Each switch click
 * costs bar length and score. Breaking both lamps with the stick wins and moves on to escena15
 * after one second, and an empty bar leads to the game over screen.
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
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class Level14 extends MyLevel {

	//Pathssssssssssss
	String path = "Level14/";
	/**
	 * Both prefixes are joined to file names in cargarTexturas and again in loadTextures, so the
	 * two spellings of each key must match or the later get finds nothing.
	 */
	String pathGeneral = "General/";

	//Load Level
	AssetManager assetLevel14;

	//ESCENAS------------------------------------------------------
	Escena escena14;
	/**
	 * Created in init and disposed at the start of the next init.
	 */
	BitmapFont font_IQ;
	BitmapFont font_TEXTO;
	SpriteBatch spriteBatch; 
	private OrthographicCamera camera;
	/**
	 * Design size. The text camera uses it, and the stick hit tests convert actor positions into
	 * these 900x600 units.
	 */
	private float game_ancho=900, game_alto=600;

	//link StupidGame a nivel
	StupidGame levelStupid;

	//Glob
	float w,h;





	public Level14(StupidGame game) {
		levelStupid = game;
		// The window size is read once here and used for every scaling in the scene, so a later
		// resize does not change these values.
		w = Gdx.graphics.getWidth();
		h = Gdx.graphics.getHeight();
	}

	/**
	 * Builds a fresh play of the level and can be called again to restart it.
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
		//INICIAR MANAGER
		assetLevel14 = new AssetManager();
		cargarTexturas(); //Con esto nomas carga el asset
		// update() returns true only when every queued asset is loaded, so this loop blocks until
		// then; loadTextures relies on all keys being present.
		while(!assetLevel14.update()){}

		loadScenes();
		// declarate reads the textures that were just loaded, so it must come after the loading
		// loop.
		scenePrincipal.declarate();
		scenePrincipal.loadStage();

		levelStupid.setScreen(scenePrincipal);

		//link Escena y StupidGame
		levelStupid.scenePause.lastLevel(this);

		//INIC NIVEL
		spriteBatch = new SpriteBatch();
		camera = new OrthographicCamera();
		// y-up projection over 900x600, so the font positions in render are in design units
		// whatever the window size is.
		camera.setToOrtho(false, game_ancho, game_alto); 
		//Gdx.files es manager de archivos, internal es la referencia a la carpeta local de assets --> asi es el formate obligatorio
		font_IQ = new BitmapFont(Gdx.files.internal("Fonts/iq.fnt"), Gdx.files.internal("Fonts/iq_0.png"), false);//fnt=fuente y png=imagen del dibujo de cada letra
		font_TEXTO = new BitmapFont(Gdx.files.internal("Fonts/textos.fnt"), Gdx.files.internal("Fonts/textos_0.png"), false);//fnt=fuente y png=imagen del dibujo de cada letra



	}

	/**
	 * Only queues the loads; nothing is available until the manager finishes updating.
	 */
	public void cargarTexturas(){
		assetLevel14.load(pathGeneral+"fondo.jpg", Texture.class);
		assetLevel14.load(pathGeneral+"marcoCarga.png", Texture.class);
		assetLevel14.load(pathGeneral+"barraCarga.png", Texture.class);
		assetLevel14.load(pathGeneral+"cabeza.png", Texture.class);
		assetLevel14.load(pathGeneral+"fondoCarga.png", Texture.class);
		assetLevel14.load(pathGeneral+"gameOver.png", Texture.class);
		assetLevel14.load(pathGeneral+"like.png", Texture.class);
		assetLevel14.load(pathGeneral+"pausa.png", Texture.class);

		assetLevel14.load(path+"focoOn.png", Texture.class);
		assetLevel14.load(path+"focoOff.png", Texture.class);
		assetLevel14.load(path+"focoRoto.png", Texture.class);
		assetLevel14.load(path+"interruptorOn.png", Texture.class);
		assetLevel14.load(path+"interruptorOff.png", Texture.class);
		assetLevel14.load(path+"palo.png", Texture.class);

		assetLevel14.load(pathGeneral+"help1.png", Texture.class);
		assetLevel14.load(pathGeneral+"help2.png", Texture.class);

	}

	public void loadScenes(){
		// The scene keeps all level state in its own fields, and init replaces it with a new
		// instance on each play.
		scenePrincipal = new Escena(){
			//texturas
			Texture fondoTex,barraTex, marcoBarraTex, cabezaTex, fondoCargaTex, gameOverTex, likeTex, pausaTex, focoOnTex, focoOffTex, focoRotoTex, interruptorOnTex, interruptorOffTex, paloTex, help1Tex, help2Tex;
			//actores
			MyActor  fondo, barra,marcoBarra, cabeza, fondoCarga, gameOver, like, pausa, focoIzqOn, focoIzqOff, focoRotoIzq, focoDerOn, focoDerOff,  focoRotoDer, interruptorIzqOff, interruptorIzqOn, interruptorDerOff, interruptorDerOn, palo, help;
			//timer ciclos
			int fase =0, ganado =0;
			//grand time
			long time;

			//Stage
			Stage StageLevel14;

			//booleanoo :)	
			int fIzq=0, fDer=1;
			// Once set, these flags are never cleared within the scene. They keep a broken lamp
			// hidden during switch clicks and together decide the win.
			boolean fRotoIzq=false, fRotoDer=false;



			@Override
			public void declarate() {
				// Textures must exist before actors are built from them, and actors must exist
				// before listeners and the stage use them.
				loadTextures();
				loadActors();
				loadEvents();
				loadStage();
				super.declarate();
			}

			@Override
			public void loadTextures(){

				fondoTex = assetLevel14.get(pathGeneral+"fondo.jpg", Texture.class);
				barraTex = assetLevel14.get(pathGeneral+"barraCarga.png", Texture.class);
				pausaTex = assetLevel14.get(pathGeneral+"pausa.png", Texture.class);
				marcoBarraTex = assetLevel14.get(pathGeneral+"marcoCarga.png", Texture.class);
				gameOverTex = assetLevel14.get(pathGeneral+"gameOver.png", Texture.class);
				likeTex = assetLevel14.get(pathGeneral+"like.png", Texture.class);
				fondoCargaTex = assetLevel14.get(pathGeneral+"fondoCarga.png", Texture.class);
				cabezaTex = assetLevel14.get(pathGeneral+"cabeza.png", Texture.class);

				focoOnTex = assetLevel14.get(path+"focoOn.png", Texture.class);
				focoOffTex = assetLevel14.get(path+"focoOff.png", Texture.class);
				focoRotoTex = assetLevel14.get(path+"focoRoto.png", Texture.class);
				interruptorOnTex = assetLevel14.get(path+"interruptorOn.png", Texture.class);
				interruptorOffTex = assetLevel14.get(path+"interruptorOff.png", Texture.class);
				paloTex = assetLevel14.get(path+"palo.png", Texture.class);

				help1Tex = assetLevel14.get(pathGeneral+"help1.png", Texture.class);
				help2Tex = assetLevel14.get(pathGeneral+"help2.png", Texture.class);


				super.loadTextures();
			}

			@Override
			public void loadActors(){

				fondo = new MyActor(fondoTex);
				fondo.setBounds(0, 85, 900, 515);

				focoIzqOff = new MyActor(focoOffTex);
				// A zero width and height keeps an actor hidden; the listeners swap visibility by
				// resizing. At the start the left lamp and left switch are off, and the right lamp
				// and right switch are on.
				focoIzqOff.setBounds(165, 128, 160, 241);
				
				focoIzqOn = new MyActor(focoOnTex);
				focoIzqOn.setBounds(165, 128, 0, 0);
				
				focoRotoIzq = new MyActor(focoRotoTex);
				focoRotoIzq.setBounds(165, 128, 0, 0);

				focoDerOff = new MyActor(focoOffTex);
				focoDerOff.setBounds(592, 128, 0, 0);
				
				focoDerOn = new MyActor(focoOnTex);
				focoDerOn.setBounds(592, 128, 160, 241);
				
				focoRotoDer = new MyActor(focoRotoTex);
				focoRotoDer.setBounds(592, 128, 0, 0);

				interruptorIzqOff = new MyActor (interruptorOffTex);
				interruptorIzqOff.setBounds(338, 128, 62, 117);
				
				interruptorIzqOn = new MyActor (interruptorOnTex);
				interruptorIzqOn.setBounds(338, 128, 0, 0);
				
				interruptorDerOff = new MyActor (interruptorOffTex);
				interruptorDerOff.setBounds(518, 128, 0, 0);
				
				interruptorDerOn = new MyActor (interruptorOnTex);
				interruptorDerOn.setBounds(518, 128, 62, 117);
				
				
				palo = new MyActor(paloTex);
				// The stick is the only actor that can break lamps, by being dragged onto them.
				palo.setBounds(410, 110, 102, 277);
				
				

				marcoBarra = new MyActor (marcoBarraTex);
				marcoBarra.setBounds(51, 511, 696, 65);

				barra = new  MyActor (barraTex);
				// The bar's width is the time left. It shrinks in carga and is cut further in
				// myError.
				barra.setBounds(51, 511, 696, 65);

				fondoCarga = new MyActor(fondoCargaTex);
				fondoCarga.setBounds(51, 511, 696, 65);

				cabeza = new MyActor (cabezaTex);
				cabeza.setBounds(705, 497, 67, 92);

				gameOver = new MyActor(gameOverTex);
				gameOver.setBounds(250, 100, 0, 0);

				like = new MyActor (likeTex);
				like.setBounds(400, 500, 0, 0);

				pausa = new MyActor(pausaTex);
				pausa.setBounds(769, 524, 45, 43);

				help = new MyActor(help1Tex);
				// Hidden until carga finds the bar below 340 of 900 units.
				help.setBounds(826, 524, 0, 0);



				super.loadActors();
			}

			@Override
			public void loadEvents(){
				// poner su eventos propiooooos
				pausa.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {

						// estadoPausa is not set here; the pause screen takes over rendering
						// instead.
						levelStupid.setScreen(levelStupid.scenePause);

						super.clicked(event, x, y);
					}
				});
				
				
				//Interruptores
				interruptorDerOn.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {
						
						// The switches are linked: turning the right one off lights the left lamp
						// and darkens the right one, so exactly one unbroken lamp is ever lit.
						// Every switch click is still penalised through myError(5).
						fDer=0;

						interruptorDerOn.setSize(0, 0);
						interruptorDerOff.setSize(62, 117);
						
						interruptorIzqOff.setSize(0, 0);
						interruptorIzqOn.setSize(62, 117);
						
						focoIzqOff.setSize(0, 0);
						focoIzqOn.setSize(160, 241);
						
						// A broken lamp keeps both of its normal images hidden.
						if(!fRotoDer){
							focoDerOn.setSize(0, 0);
							focoDerOff.setSize(160, 241);
						}						
						
						if (fRotoIzq){
							focoIzqOff.setSize(0, 0);
							focoIzqOn.setSize(0, 0);
						}


						myError(5);


						super.clicked(event, x, y);
					}
				});


				interruptorDerOff.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// Mirror of the handler above; this restores the starting layout with the
						// right lamp lit.
						fDer=1;

						interruptorDerOff.setSize(0, 0);
						interruptorDerOn.setSize(62, 117);

						interruptorIzqOff.setSize(62, 117);
						interruptorIzqOn.setSize(0, 0);

						focoIzqOff.setSize(160, 241);
						focoIzqOn.setSize(0, 0);
						
						if(!fRotoDer){
							focoDerOn.setSize(160, 241);
							focoDerOff.setSize(0, 0);
						}						


						if (fRotoIzq){
							focoIzqOff.setSize(0, 0);
							focoIzqOn.setSize(0, 0);
						}


						myError(5);


						super.clicked(event, x, y);
					}
				});

				
				
				
				
				interruptorIzqOn.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {
						
						// Same linkage seen from the left switch: turning it off lights the right
						// lamp.
						fIzq=0;

						interruptorIzqOn.setSize(0, 0);
						interruptorIzqOff.setSize(62, 117);
						
						interruptorDerOn.setSize(62, 117);
						interruptorDerOff.setSize(0, 0);
						
						focoDerOff.setSize(0, 0);
						focoDerOn.setSize(160, 241);
						
						if(!fRotoIzq){
							focoIzqOn.setSize(0, 0);
							focoIzqOff.setSize(160, 241);
						}						
						
						if (fRotoDer){
							focoDerOff.setSize(0, 0);
							focoDerOn.setSize(0, 0);
						}


						myError(5);


						super.clicked(event, x, y);
					}
				});


				interruptorIzqOff.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// Turning the left switch on lights the left lamp and darkens the right
						// one, unless they are broken.
						fIzq=1;

						interruptorIzqOn.setSize(62, 117);
						interruptorIzqOff.setSize(0, 0);

						interruptorDerOff.setSize(62, 117);
						interruptorDerOn.setSize(0, 0);

						focoDerOff.setSize(160, 241);
						focoDerOn.setSize(0, 0);
						
						if(!fRotoIzq){
							focoIzqOff.setSize(0, 0);
							focoIzqOn.setSize(160, 241);
						}						


						if (fRotoDer){
							focoDerOff.setSize(0, 0);
							focoDerOn.setSize(0, 0);
						}


						myError(5);


						super.clicked(event, x, y);
					}
				});

				palo.addListener (new ClickListener(){
					@Override
					public boolean touchDown(InputEvent event, float x, float y,
							int pointer, int button) {
						
						// The pivot moves to the bottom-left corner, so the swing on release turns
						// the stick around that corner.
						palo.setOrigin(0, 0);
						
						return super.touchDown(event, x, y, pointer, button);
					}
					@Override
					public void touchDragged(InputEvent event, float x, float y,
							int pointer) {
						// x and y are local to the stick, so moving by their offset from its
						// centre keeps the stick centred under the pointer. For example, with
						// width 102 and the pointer at x=80, it moves 29 to the right.
						palo.addAction(Actions.moveBy(x-palo.getWidth()/2, y-palo.getHeight()/2));
					
						
						
						super.touchDragged(event, x, y, pointer);
					}
					public void touchUp(InputEvent event, float x, float y,
							int pointer, int button) {
						// The swing is only visual; the hit tests below use the position at
						// release.
						palo.addAction(Actions.sequence(Actions.rotateTo(-40, .1f), Actions.rotateTo(0, .1f)));
						
						// The position is scaled into 900x600 units before the range test. With
						// w=1800, x=1200 becomes 600, which falls inside 550 to 700 and breaks the
						// right lamp.
						if(palo.getX()*900/w>550 && palo.getX()*900/w<700 && palo.getY()*600/h>0 && palo.getY()*600/h<230) {
							fRotoDer=true;
							focoDerOn.setSize(0, 0);
							focoDerOff.setSize(0,0);
							focoRotoDer.setSize(160, 180);
							// The level is won only once both lamps are broken. This stores the
							// moment and sets ganado=3 so render waits 1000 ms before leaving.
							if (fRotoIzq && fRotoDer){
								time = TimeUtils.millis();
								ganado=3;
							}
						}
						
						// Same test for the left lamp, over 120 to 290 design units.
						if (palo.getX()*900/w>120 && palo.getX()*900/w<290 && palo.getY()*600/h>0 && palo.getY()*600/h<230) {
							fRotoIzq=true;
							focoIzqOn.setSize(0, 0);
							focoIzqOff.setSize(0,0);
							focoRotoIzq.setSize(160, 180);
							if (fRotoIzq && fRotoDer){
								time = TimeUtils.millis();
								ganado=3;
							}
						}


						super.touchUp(event, x, y, pointer, button);
					}
				});

				help.addListener(new ClickListener(){
					public boolean touchDown(InputEvent event, float x, float y,
							int pointer, int button) {
						// Shows the pressed image while the pointer is held down.
						help.setRegion(help2Tex);
						return super.touchDown(event, x, y, pointer, button);
					}
					public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

						// Pausing first stops carga and the stage's actions while the help screen
						// is open.
						Level14.this.estadoPausa=true;
						help.setRegion(help1Tex);
						levelStupid.ayuda(Level14.this,14,levelStupid.player.getLanguage());
						super.touchUp(event, x, y, pointer, button);
					}
				});


				super.loadEvents();
			}

			// Called on every unpaused frame. fase is 0 before the drain starts, 1 while the bar
			// runs and 2 once game over is queued.
			public void carga(){
				if(fase==0){
					// A single 50-second action removes the whole bar width. With w=1800, that is
					// 1392 pixels, or about 27.8 per second.
					barra.addAction(Actions.sizeBy(w*-696/900, 0, 50));
					cabeza.addAction(Actions.moveBy(w*-696/900, 0, 50));
					fase=1;
				}
				
				/************************************************************ayuda aqui *************************************************************/
				if(barra.getWidth()<w*340/900){
					// Shows the help button once the bar is under 340 of 900 units, for example
					// under 680 pixels when w=1800.
					help.setSize(48, 48);
				}

				//game over
				if(fase==1&&barra.getWidth()<=1){

					levelStupid.manager.playSound(0);
					gameOver.setSize(400,330);

					// The scene switch runs only after the fade and shrink have finished, and the
					// assets are disposed just before it.
					StageLevel14.addAction(Actions.sequence(Actions.fadeOut(.2f),Actions.sizeTo(0, 0), Actions.alpha(0), Actions.run(new Runnable() {

						@Override	
						public void run() {

							assetLevel14.dispose(); 
							levelStupid.gameOver.lastCheckPoint(10);
							levelStupid.setScreen(levelStupid.gameOver);
						}
					})));

					// Moves fase to 2, so the game over sequence is queued only once.
					fase++;
				}

			}


			@Override
			public void myError(int cantiError){

				// The width is scaled to design units and then cut by 30. With a 900-pixel window,
				// 696 becomes 666.
				barra.setWidth(barra.getWidth()*(float)(900.0/w)-30);
				
				levelStupid.manager.playSound(2);
				// Only 5 and 20 change the score, and only when the score is above the amount;
				// other values just shorten the bar.
				if(cantiError==5){
					if (levelStupid.score > 5)
						levelStupid.score-=cantiError;
				}

				if(cantiError==20){
					if (levelStupid.score > 20)
						levelStupid.score-=cantiError;
				}

				// The head is moved back 30 design units with the bar and pinned to its row at
				// 497.
				cabeza.setPosition(cabeza.getX()*900/w-30, 497);

				super.myError(cantiError);
			}

			@Override
			public void loadStage(){
				// init() calls this again after declarate(), so the first stage is released.
				if (StageLevel14 != null) StageLevel14.dispose();
				// The viewport spans the window in pixels, while the actor bounds use the 900x600
				// numbers set in loadActors.
				StageLevel14 = new Stage(new StretchViewport(w, h));
				// The order of adding is the drawing order, so the stick and help button are drawn
				// over the lamps and switches.
				StageLevel14.addActor(fondo);
				StageLevel14.addActor(marcoBarra);
				StageLevel14.addActor(fondoCarga);
				StageLevel14.addActor(barra);
				StageLevel14.addActor(cabeza);
				StageLevel14.addActor(gameOver);
				StageLevel14.addActor(like);
				StageLevel14.addActor(pausa);
				StageLevel14.addActor(focoIzqOff);
				StageLevel14.addActor(focoIzqOn);
				StageLevel14.addActor(focoRotoIzq);
				StageLevel14.addActor(focoDerOff);
				StageLevel14.addActor(focoDerOn);
				StageLevel14.addActor(focoRotoDer);
				StageLevel14.addActor(interruptorIzqOff);
				StageLevel14.addActor(interruptorIzqOn);
				StageLevel14.addActor(interruptorDerOff) ;
				StageLevel14.addActor(interruptorDerOn);
				StageLevel14.addActor(palo);
				StageLevel14.addActor(help);

				super.loadStage();
			}


			@Override
			public void dispose() {
				// Only the stage is released here; textures belong to the asset manager and fonts
				// to init.
				StageLevel14.dispose();
			}

			// show() runs again on the way back from the pause screen, while the drain chain
			// started the first time still runs in the stage, so it is started only once.
			boolean drainStarted = false;

			@Override
			public void show() {

				// Touch input goes to the stage's actors only while this scene is shown.
				Gdx.input.setInputProcessor(StageLevel14);
				StageLevel14.addAction(Actions.sequence(Actions.fadeIn(.5f)));
				if (!drainStarted) {
					drainStarted = true;
					disminuirTiempo();
				}

				Level14.this.estadoPausa = false;
				super.show();
			}

			public void disminuirTiempo(){
				// The sequence calls disminuirTiempo again at its end, so the drain keeps
				// scheduling itself. It advances only while the stage acts, which means it stops
				// during pause.
				StageLevel14.addAction(Actions.sequence(Actions.run(new Runnable() {
					public void run() {
						if(levelStupid.score>0){
							// 0.01 every 0.1 s takes 0.1 points a second while the score is
							// positive.
							levelStupid.score-=0.01;
							if(levelStupid.score==-0.02)
								levelStupid.score=0;
						}
					}

				}), Actions.delay(.1f),Actions.run(new Runnable() {
					public void run() {
						disminuirTiempo();

					}

				})));
			}

			@Override
			public void render(float delta) {
				// The whole screen is cleared each frame before the stage and text are drawn.
				Gdx.gl20.glClearColor(0, 0, 0, 0);
				Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);

				//para que no se ejecute el metodo carga en pausa
				if (!Level14.this.estadoPausa){
					// The timer, the win check and stage actions all freeze while estadoPausa is
					// set, but the stage is still drawn.
					carga();

					if(ganado==3){
						// This waits 1000 ms after the second lamp broke before the exit starts.
						if(TimeUtils.millis()-time>1000){
							marcoBarra.setSize(0, 0);
							like.setSize(100, 90);

							StageLevel14.addAction(Actions.sequence(Actions.fadeOut(.1f),Actions.sizeTo(0, 0), Actions.alpha(0),  Actions.run(new Runnable() {

								@Override	
								public void run() {
									assetLevel14.dispose();
									levelStupid.manager.playSound(1);
									// The 10-point bonus is added before the score is stored at
									// checkpoint slot 2 and the next level is started.
									levelStupid.score+=10;
									levelStupid.checkPoint.scorePoints[2]=(float) levelStupid.score; 
									levelStupid.escena15.init();

								}
							})));
							// ganado moves past 3, so the exit is queued only once.
							ganado++;
						}
					}

					// Without act() no actions run: the bar does not shrink, the drain stops and
					// the fades never finish.
					StageLevel14.act();

				}
				StageLevel14.draw();

				spriteBatch.setProjectionMatrix(camera.combined); 
				font_IQ.setColor(0, 1, 0, 1);
				font_TEXTO.setColor(1, .1f, 0, 1);
				spriteBatch.begin();
				// The score is shown to three decimals; 12.34567 becomes rint(12345.67)/1000 =
				// 12.346.
				font_IQ.draw(spriteBatch, "IQ:  " + Math.rint(levelStupid.score*1000)/1000, 50, 500);
				font_TEXTO.draw(spriteBatch, "Mematikan lampu", getFontX(font_TEXTO, "Mematikan lampu"), 470); 
				spriteBatch.end();	

				super.render(delta);
			}



			private float getFontX(BitmapFont font, CharSequence str){
				//Devolver la X donde debe ir el texto dependiendo del str.
				float ancho_str = new GlyphLayout(font, str).width;
				// Centres the text on the 900-unit design width; a string 300 wide starts at 450 -
				// 150 = 300.
				return game_ancho/2-ancho_str/2;

			}


		};
	}




}
