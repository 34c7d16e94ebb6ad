/*
 * A timed level: the player drags a figure up across three lanes of looping cars before a
 * shrinking bar empties. init loads every texture synchronously, then builds an anonymous Escena
 * whose declarate creates textures, actors, listeners and a stage, and sets it as the game's
 * screen. Each unpaused frame, render advances the bar in carga, acts the stage and polls the
 * accelerometer in desaparecer, then draws the score and a caption through a separate SpriteBatch
 * and camera. Shaking the device enough stops the cars and allows the crossing; an empty bar
 * instead leads to the game-over screen.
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
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class Level39 extends MyLevel {

	
	/**
	 * Replaced on every init, and disposed by whichever ending runs, either success or game over.
	 */
	AssetManager assetLevel39;
	String path = "Level39/";
	String pathGeneral = "General/";
	SpriteBatch spriteBatch;
	private OrthographicCamera camera;
	boolean pause = false;
	boolean pauseTiempo = false;
	int estado = 5 * 1000;
	
	/**
	 * Design size of 900x600 for the text camera; actor bounds are also written in these units.
	 */
	private float game_ancho = 900;
	private float game_alto = 600;
	
	BitmapFont font_IQ;
	BitmapFont font_TEXTO;
	
	Action terminartiempo; 
		
	StupidGame levelStupid;
	
	Escena escena2;

	/**
	 * Screen size in pixels, which is also the stage's world size, so thresholds against actor
	 * positions scale design numbers by w/900 or h/600.
	 */
	float w;
	float h;
	
	
	/**
	 * Only captures the screen size; all loading and scene building is deferred to init so the
	 * level can be replayed.
	 */
	public Level39(StupidGame game) {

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
		// Each play gets its own manager, since the success and game-over paths dispose the
		// previous one.
		assetLevel39 = new AssetManager();
		
		cargarTexturas();
		
		// esperar a que terminen de cargarse todas las texturas
		while(!assetLevel39.update()){
			
		}
		
		// loadScenes must follow the blocking load above, because loadTextures calls get, which
		// needs each asset already loaded.
		loadScenes();
		// seteando la pantalla con una escena declarada, la principal
		scenePrincipal.declarate();
		scenePrincipal.loadStage();

		levelStupid.setScreen(scenePrincipal);
		levelStupid.scenePause.lastLevel(this);
		
		// crear SpriteBatch y camera
		spriteBatch = new SpriteBatch();
		camera = new OrthographicCamera();
		// ajustar ancho y alto de la camera
		camera.setToOrtho(false, game_ancho, game_alto);

		font_IQ = new BitmapFont(Gdx.files.internal("Fonts/iq.fnt"), Gdx.files.internal("Fonts/iq_0.png"),false);
		font_TEXTO = new BitmapFont(Gdx.files.internal("Fonts/textos.fnt"), Gdx.files.internal("Fonts/textos_0.png"),false);
		
	}
	
	/**
	 * Every path queued here must match a get in loadTextures; the rock texture comes from the
	 * Level24 folder.
	 */
	public void cargarTexturas(){
		assetLevel39.load(pathGeneral + "fondo.jpg", Texture.class);
		assetLevel39.load(pathGeneral + "marcoCarga.png", Texture.class);
		assetLevel39.load(pathGeneral + "barraCarga.png", Texture.class);
		assetLevel39.load(pathGeneral + "cabeza.png", Texture.class);
		assetLevel39.load(pathGeneral + "fondoCarga.png", Texture.class);
		assetLevel39.load(pathGeneral + "gameOver.png", Texture.class);
		assetLevel39.load(pathGeneral + "like.png", Texture.class);
		assetLevel39.load(pathGeneral + "pausa.png", Texture.class);
		assetLevel39.load(pathGeneral + "sinNada.png", Texture.class);
		//--loadNivel
		assetLevel39.load(path + "hombre1.png", Texture.class);
		assetLevel39.load(path + "hombre2.png", Texture.class);
		assetLevel39.load(path + "pista1.png", Texture.class);
		assetLevel39.load(path + "carro3.png", Texture.class);
		assetLevel39.load(path + "carro2.png", Texture.class);
		assetLevel39.load(path + "carro1.png", Texture.class);
		assetLevel39.load(path + "cruze.png", Texture.class);
		assetLevel39.load(path + "pista2.png" , Texture.class);
		assetLevel39.load("Level24/rocas1.png", Texture.class);
		assetLevel39.load(pathGeneral + "help1.png", Texture.class);
		assetLevel39.load(pathGeneral + "help2.png", Texture.class);

	}

	public void loadScenes() {
		// A new anonymous scene is made per init, so fase, cruzo, the shake counters and
		// drainStarted all start fresh on replay.
		scenePrincipal = new Escena() {

			
			Stage StageLevel39;


			Texture fondoTex;
			Texture barraTex;
			Texture marcoBarraTex;
			Texture pausaTex;
			Texture gameOverTex;
			Texture likeTex;
			Texture textoTex;
			Texture fondoCargaTex;
			Texture cabezaTex;
			Texture hombre1Tex;
			Texture hombre2Tex;
			Texture pistaTex;
			Texture pista2Tex;
			Texture carro1Tex;
			Texture carro2Tex;
			Texture carro3Tex;
			Texture rocasTex;
			Texture help1Tex;
			Texture help2Tex;
			Texture sinNadaTex;
			

			MyActor fondo;
			MyActor fondo2;
			MyActor fondo3;
			MyActor marcoBarra;
			MyActor barra;
			MyActor pausa;
			MyActor gameOver;
			MyActor like;
			MyActor texto;
			MyActor fondoCarga;
			MyActor cabeza;
			MyActor hombre1;
			MyActor hombre2 ;
			MyActor pista1;
			MyActor pista2;
			MyActor pista3;
			MyActor pista12;
			MyActor pista22;
			MyActor pista32;
			MyActor carro1;
			MyActor carro2;
			MyActor carro3;
			MyActor pistaArriba1;
			MyActor pistaArriba2;
			MyActor pistaArriba3;
			MyActor rocas1;
			MyActor rocas2;
			MyActor rocas3;
			MyActor help;
			MyActor control;
			MyActor sinNada;
			

			RepeatAction forever1;
			RepeatAction forever2;
			RepeatAction forever3;

	

			// 0 before the bar starts, 1 while it drains, 2 once game over has been triggered, so
			// that branch fires a single time.
			int fase = 0;
			int spareCounter = 0;
			int posicion = 1;
			float totalMovimiento = 0;
			// Becomes true when the shake stops the cars; until then, dropping the figure on the
			// lanes is an error.
			boolean cruzo = false;

			// Last accelerometer reading per axis; a shake is counted when a new reading differs
			// from it by more than 11.
			float lastAccelX=0;
			float lastAccelY=0;
			float lastAccelZ=0;
			int shakeCountX=0;
			int shakeCountY=0;
			int shakeCountZ=0;
			int shakeTriggered=0;
			int stage = 5;
			
			long time;
		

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
				fondoTex = assetLevel39.get(pathGeneral + "fondo.jpg",Texture.class);
				barraTex = assetLevel39.get(pathGeneral + "barraCarga.png",Texture.class);
				pausaTex = assetLevel39.get(pathGeneral + "pausa.png",Texture.class);
				marcoBarraTex = assetLevel39.get(pathGeneral + "marcoCarga.png",Texture.class);
				gameOverTex = assetLevel39.get(pathGeneral + "gameOver.png",Texture.class);
				likeTex = assetLevel39.get(pathGeneral + "like.png",Texture.class);
				fondoCargaTex = assetLevel39.get(pathGeneral + "fondoCarga.png",Texture.class);
				cabezaTex = assetLevel39.get(pathGeneral + "cabeza.png",Texture.class);
				sinNadaTex = assetLevel39.get(pathGeneral + "sinNada.png",Texture.class);
				hombre2Tex = assetLevel39.get(path+"hombre2.png",Texture.class);
				hombre1Tex = assetLevel39.get(path+"hombre1.png",Texture.class);
				pistaTex = assetLevel39.get(path+"pista1.png",Texture.class);
				pista2Tex = assetLevel39.get(path+"pista2.png",Texture.class);
				carro1Tex = assetLevel39.get(path+"carro1.png",Texture.class);
				carro2Tex = assetLevel39.get(path+"carro2.png",Texture.class);
				carro3Tex = assetLevel39.get(path+"carro3.png",Texture.class);
				rocasTex = assetLevel39.get("Level24/rocas1.png",Texture.class);
				help1Tex = assetLevel39.get(pathGeneral+"help1.png",Texture.class);
				help2Tex = assetLevel39.get(pathGeneral+"help2.png",Texture.class);



				
				super.loadTextures();
			}

			@Override
			public void loadActors() {
				fondo = new MyActor(fondoTex);
				// Three background copies laid side by side from x=0.
				fondo.setBounds(0, 85, 900, 515);
				fondo2 = new MyActor(fondoTex);
				fondo2.setBounds(900, 85, 900, 515);
				fondo3 = new MyActor(fondoTex);
				fondo3.setBounds(1400, 85, 900, 515);
				
				// Three lanes 64 units apart at y=170, 234 and 298, each 44 high; pista12 to
				// pista32 continue them from x=900.
				pista1 = new MyActor(pistaTex);
				pista1.setBounds(0, 170, 900, 44);
				pista2 = new MyActor(pistaTex);
				pista2.setBounds(0, 234, 900, 44);
				pista3 = new MyActor(pistaTex);
				pista3.setBounds(0, 298, 900, 44);
				
				pistaArriba1 = new MyActor(pista2Tex);
				pistaArriba1.setBounds(1000, 85, 80, 500);
				rocas1 = new MyActor(rocasTex);
				// Rocks start at zero size and stay invisible until desaparecer gives them 80x36.
				rocas1.setBounds(150, 170, 0, 0);
				
				pistaArriba2 = new MyActor(pista2Tex);
				pistaArriba2.setBounds(1100, 85, 80, 500);
				rocas2 = new MyActor(rocasTex);
				rocas2.setBounds(150, 234, 0, 0);
				
				pistaArriba3 = new MyActor(pista2Tex);
				pistaArriba3.setBounds(1200, 85, 80, 500);
				rocas3 = new MyActor(rocasTex);
				rocas3.setBounds(150, 298, 0, 0);
				
				pista12 = new MyActor(pistaTex);
				pista12.setBounds(900, 170, 900, 44);
				pista22 = new MyActor(pistaTex);
				pista22.setBounds(900, 234, 900, 44);
				pista32 = new MyActor(pistaTex);
				pista32.setBounds(900, 298, 900, 44);
				
				carro1 = new MyActor(carro1Tex);
				carro1.setBounds(25, 170, 110, 58);
				carro2 = new MyActor(carro2Tex);
				carro2.setBounds(25, 236, 110, 58);
				carro3 = new MyActor(carro3Tex);
				carro3.setBounds(25, 300, 110, 58);

				// hombre1 is the draggable figure below the lanes at y=98; hombre2 stays
				// zero-sized until a successful crossing sizes it at the top.
				hombre1 = new MyActor(hombre1Tex);
				hombre1.setBounds(381, 98, 35, 60);
				hombre2 = new MyActor(hombre2Tex);
				hombre2.setBounds(381, 348, 0, 0);
				
				control = new MyActor(sinNadaTex);
				control.setBounds(100, 85, 1500, 400);

				// Each loop moves a car right by 1500 design units scaled to screen width, then
				// snaps it back instantly; at 1.5, 1 and 0.8 seconds, carro3 is the fastest. They
				// are attached once in show.
				forever1=Actions.forever(Actions.sequence(Actions.moveBy(w*1500/900, 0, 1.5f), Actions.moveBy(w*-1500/900, 0)));
				forever2=Actions.forever(Actions.sequence(Actions.moveBy(w*1500/900, 0, 1f), Actions.moveBy(w*-1500/900, 0)));
				forever3=Actions.forever(Actions.sequence(Actions.moveBy(w*1500/900, 0, 0.8f), Actions.moveBy(w*-1500/900, 0)));
				

				marcoBarra = new MyActor(marcoBarraTex);
				// Frame, bar and its backdrop share bounds; only barra shrinks.
				marcoBarra.setBounds(51, 511, 696, 65);
				barra = new MyActor(barraTex);
				barra.setBounds(51, 511, 696, 65);
				fondoCarga = new MyActor(fondoCargaTex);
				fondoCarga.setBounds(51, 511, 696, 65);

				cabeza = new MyActor(cabezaTex);
				// The head sits at the bar's right end and moves left with it in carga.
				cabeza.setBounds(705, 497, 67, 92);
				gameOver = new MyActor(gameOverTex);
				gameOver.setBounds(250, 100, 0, 0);
				like = new MyActor(likeTex);
				like.setBounds(400, 500, 0, 0);
				pausa = new MyActor(pausaTex);
				pausa.setBounds(769, 524, 45, 43);
				sinNada = new MyActor(sinNadaTex);
				sinNada.setBounds(300, 235, 320, 190);
				help = new MyActor(help1Tex);
				help.setBounds(826, 524, 0, 0);
				

				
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
				
				hombre1.addListener(new ClickListener(){
					@Override
					public void touchDragged(InputEvent event, float x, float y,int pointer) {
						// x and y are local to hombre1, so moving by x minus half the width
						// recentres the figure under the pointer on every drag event.
						hombre1.addAction(Actions.moveBy(x-hombre1.getWidth()/2, y-hombre1.getHeight()/2));
						super.touchDragged(event, x, y, pointer);
					}
					@Override
					public void touchUp(InputEvent event, float x, float y,int pointer, int button) {
						// Three outcomes. While cruzo is false, any release above y=170 (scaled)
						// snaps the figure back to 98 and costs myError(5). With cruzo true, a
						// release above 358 wins, and a release between the two leaves it where it
						// is. For example, with h=600, cruzo true and y=250, neither branch runs.
						if(hombre1.getY() > h*170/600 && hombre1.getX() < w*900/900 &&!cruzo){						
							hombre1.setY(98);
							myError(5);
						}else if(hombre1.getY() > h*358/600){
							hombre1.setSize(0, 0);
							hombre2.setBounds(381, 348, 31, 61);
							levelStupid.manager.playSound(1);
							// The fade finishes before the run step frees this level's assets,
							// adds 10 points, stores the score in checkPoint slot 6 and
							// initialises escena40.
							StageLevel39.addAction(Actions.sequence(Actions.fadeOut(0.5f),Actions.sizeTo(0, 0),Actions.alpha(0),
							Actions.run(new Runnable() {
								@Override
								public void run() {
									assetLevel39.dispose();
									levelStupid.score += 10;
									levelStupid.checkPoint.scorePoints[6] = (float) levelStupid.score;
									levelStupid.escena40.init();

								}
							})));
						}
						super.touchUp(event, x, y, pointer, button);
					}
				});
				help.addListener(new ClickListener(){
					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						// Shows the pressed image while held.
						help.setRegion(help2Tex);
						return super.touchDown(event, x, y, pointer, button);
					}
					
					@Override
					public void touchUp(InputEvent event, float x, float y,	int pointer, int button) {
						// Setting estadoPausa stops carga, act and desaparecer in render until
						// show clears it again.
						estadoPausa = true;
						help.setRegion(help1Tex);
						levelStupid.ayuda(Level39.this,  39, levelStupid.player.getLanguage());
						super.touchUp(event, x, y, pointer, button);
					}
					
				});
				
				super.loadEvents();
			}
			
			// Called each unpaused frame. The first call starts 50-second actions that shrink the
			// bar and move the head left by 696 design units scaled to w.
			public void carga(){
				if(fase == 0){
					barra.addAction(Actions.sizeBy(w*-696/900, 0, 50f));// duracion de la carga
					cabeza.addAction(Actions.moveBy(w*-696/900, 0, 50f));// duracion de la carga
					fase = 1;
				}
				// With w=900 the bar goes from 696 to under 340 after about 25.6 seconds, when the
				// help button gets its 48x48 size.
				if(barra.getWidth() < w*340/900){
					help.setSize(48, 48);
				}
				// Width at or below 1 means time is up; fase then moves past 1 so the game-over
				// chain is queued only once.
				if(fase == 1 && barra.getWidth() <= 1){
					levelStupid.manager.playSound(0);
					gameOver.setSize(400, 330);
					StageLevel39.addAction(Actions.sequence(Actions.fadeOut(0.2f),Actions.sizeTo(0, 0),Actions.alpha(0),
					Actions.run(new Runnable() {
						
						@Override
						public void run() {
							assetLevel39.dispose();
							levelStupid.gameOver.lastCheckPoint(35);
							levelStupid.setScreen(levelStupid.gameOver);
							
						}
					})));
					fase =fase +1;
				}

			
				
			}
		
		@Override
		public void myError(int cantiError){
				barra.setWidth(barra.getWidth()*(float) (900.0/w) - 30);
				levelStupid.manager.playSound(2);
				if(cantiError == 5 && levelStupid.score > 5){
					levelStupid.score -= cantiError;
				}
				if(cantiError == 20 && levelStupid.score > 20){
					levelStupid.score -= cantiError;
				}
				
				cabeza.setPosition(cabeza.getX()*900/ w- 30, 497);
				super.myError(cantiError);
			}

			@Override
			public void loadStage() {

				// init() calls this again after declarate(), so the first stage is released.
				if (StageLevel39 != null) StageLevel39.dispose();
				// The world size equals the screen pixel size, so actor coordinates map directly
				// to pixels.
				StageLevel39 = new Stage(new StretchViewport(w, h));
				
				// Add order is draw order: backgrounds, lanes and rocks, then cars, the figure and
				// finally the bar UI on top.
				StageLevel39.addActor(fondo);
				StageLevel39.addActor(fondo2);
				StageLevel39.addActor(fondo3);
				StageLevel39.addActor(pista1);
				StageLevel39.addActor(rocas1);
				StageLevel39.addActor(pista2);
				StageLevel39.addActor(rocas2);
				StageLevel39.addActor(pista3);
				StageLevel39.addActor(rocas3);
				StageLevel39.addActor(pista12);
				StageLevel39.addActor(pista22);
				StageLevel39.addActor(pista32);
				StageLevel39.addActor(pistaArriba1);
				StageLevel39.addActor(pistaArriba2);
				StageLevel39.addActor(pistaArriba3);
				StageLevel39.addActor(carro1);
				StageLevel39.addActor(carro2);
				StageLevel39.addActor(carro3);
				StageLevel39.addActor(hombre1);
				StageLevel39.addActor(hombre2);
				StageLevel39.addActor(marcoBarra);
				StageLevel39.addActor(barra);
				StageLevel39.addActor(cabeza);
				StageLevel39.addActor(gameOver);
				StageLevel39.addActor(like);
				StageLevel39.addActor(pausa);
				StageLevel39.addActor(help);
				
				
				super.loadStage();
			}

			@Override
			public void dispose() {
				StageLevel39.dispose();
			}

			// show() runs again on the way back from the pause screen, while the cars' forever
			// actions and the drain chain started the first time still run, so they start only once.
			boolean drainStarted = false;

			@Override
			public void show() {
				// Fades in each time the screen is shown, including a return from pause.
				Gdx.input.setInputProcessor(StageLevel39);
				StageLevel39.addAction(Actions.sequence(Actions.alpha(0),Actions.fadeIn(0.5f)));
				if (!drainStarted) {
					drainStarted = true;
					carro1.addAction(forever1);
					carro2.addAction(forever2);
					carro3.addAction(forever3);
					disminuirTiempo();
				}
				// Resumes the per-frame logic after help or pause.
				estadoPausa = false;
				super.show();
			}
			
			// resta 0.01 al puntaje cada 0.1 segundos, de forma indefinida
			public void disminuirTiempo(){
				
				// A self-rescheduling chain: take 0.01, wait 0.1 s, then queue a new chain. The
				// score drops 0.1 per second of stage time, so 10 becomes 4 after 60 unpaused
				// seconds. It halts whenever the stage stops acting.
				StageLevel39.addAction(Actions.sequence(
					Actions.run(new Runnable() {
						
						@Override
						public void run() {
							if(levelStupid.score > 0){
								levelStupid.score -=0.01;
								if(levelStupid.score == -0.02){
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
			
			// al agitar el dispositivo suficientes veces aparecen las rocas y se detienen los carros
			public void desaparecer(){
				
				// Each axis whose reading jumps by more than 11 counts one shake, records the new
				// reading and vibrates 200 ms. When any axis count reaches 60, the one-shot branch
				// below runs.
				if(shakeTriggered==0 && stage == 5) {
					if(Gdx.input.getAccelerometerX() < lastAccelX - 11 || Gdx.input.getAccelerometerX() > lastAccelX + 11) {
						shakeCountX++;
						lastAccelX = Gdx.input.getAccelerometerX();
						Gdx.input.vibrate(200);
					}
					if(Gdx.input.getAccelerometerY() < lastAccelY - 11 || Gdx.input.getAccelerometerY() > lastAccelY + 11) {
						shakeCountY++;
						lastAccelY = Gdx.input.getAccelerometerY();
						
						Gdx.input.vibrate(200);
					}
					if(Gdx.input.getAccelerometerZ() < lastAccelZ - 11 || Gdx.input.getAccelerometerZ() > lastAccelZ + 11) {
						shakeCountZ++;
						lastAccelZ = Gdx.input.getAccelerometerZ();
					
						Gdx.input.vibrate(200);
					}
					if (shakeCountX == 60 || shakeCountY==60 ||shakeCountZ==60){
						shakeTriggered=1;
						rocas1.setSize(80, 36);
						rocas2.setSize(80, 36);
						rocas3.setSize(80, 36);
						// Removing the loops freezes each car mid-move, so setBounds returns them
						// to their starting spots.
						if(forever1!=null)carro1.removeAction(forever1);
						if(forever2!=null)carro2.removeAction(forever2);
						if(forever3!=null)carro3.removeAction(forever3);
						carro1.setBounds(25, 170, 110, 58);
						carro2.setBounds(25, 236, 110, 58);
						carro3.setBounds(25, 300, 110, 58);
						cruzo = true;
					}
				}
			
				
			
			}

			@Override
			public void render(float delta) {

				// limpiar la pantalla

				Gdx.gl20.glClearColor(0, 0, 0, 0);
				Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
				// While paused, only draw runs, so the bar, the actions and shake polling all
				// freeze.
				if(!estadoPausa){
					carga();
					StageLevel39.act();
					desaparecer();
				}
				StageLevel39.draw();
				// Text uses the 900x600 camera rather than the stage viewport.
				spriteBatch.setProjectionMatrix(camera.combined);
	
				font_IQ.setColor(0, 1, 0, 1);
				font_TEXTO.setColor(1, 0.1f, 0, 1);
				spriteBatch.begin();
				// Rounds to three decimals: 12.34567 becomes 12345.67, then 12346, then 12.346.
				font_IQ.draw(spriteBatch, "IQ:  " + Math.rint(levelStupid.score*1000)/1000 ,50,500);
				font_TEXTO.draw(spriteBatch, "Menyeberang jalan", getFontX(font_TEXTO, "Menyeberang jalan"),470);
				spriteBatch.end();
				super.render(delta);
			}
			
			// posicion x para centrar el texto horizontalmente
			private float getFontX(BitmapFont font ,CharSequence str){
				// A string 300 wide gives 450 - 150 = 300, centring it across the 900-wide design
				// space.
				float ancho_str = new GlyphLayout(font, str).width;
				return game_ancho/2-ancho_str/2;
			}

		};
	}

}
