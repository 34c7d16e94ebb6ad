/*
 * Runs one timed puzzle level in which three cars must be sent down their tracks into garages,
 * with the middle track blocked by rocks that only shaking the device clears. init() queues
 * textures, blocks until the AssetManager has loaded them, then builds an anonymous Escena whose
 * declarate() fetches textures, places actors, attaches listeners and fills the stage before the
 * game switches to it. Each unpaused frame, render() checks the accelerometer, advances the
 * draining bar and tests for a win, then acts and draws the stage and paints the IQ score and task
 * text with a fixed 900 by 600 camera. The scene shares the level's asset manager, fonts, screen
 * size and pause flag, and ends by switching to the game-over screen or initialising the next
 * level.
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
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * init() can run more than once on the same instance, so the batch, fonts and scene kept here from
 * the last play are what it releases.
 */
public class Level24 extends MyLevel {
	//**************************************Font, spriteBatch, camera**********************************************
	AssetManager assetLevel24;
	/**
	 * Maps a fixed 900 by 600 design space, so the score and task text land at the same design
	 * positions on any screen.
	 */
	private OrthographicCamera camera;
	BitmapFont font_IQ, font_TEXTO;
	SpriteBatch spriteBatch;
	//**************************************direcciones en assets**************************************************
	String path =  "Level24/";
	/**
	 * Textures shared with other levels, such as the bar, pause and result icons; path holds this
	 * level's own images.
	 */
	String pathGeneral = "General/";
	//**************************************escena para el juego***************************************************
	Escena escena24;
	//**************************************Tamaños para la camara*************************************************
	private float game_ancho = 900, game_alto = 600;
	//**************************************game principal*********************************************************
	StupidGame levelStupid;
	//**************************************medidas del dispositivo************************************************
	float w,h;


	//**************************************constructor************************************************************
	public Level24(StupidGame game)
	{
		levelStupid = game;
		// Screen size is read only here; moveTo targets, the bar drain and myError all scale
		// between 900-unit design coordinates and these pixels.
		w = Gdx.graphics.getWidth();
		h = Gdx.graphics.getHeight();
	}
	//**************************************inicializar************************************************************
	public void init() {
		// The last play's batch, fonts and stages are no longer drawn, so they are released
		// before this play makes its own.
		if (spriteBatch != null) {
			spriteBatch.dispose();
			font_IQ.dispose();
			font_TEXTO.dispose();
			scenePrincipal.dispose();
		}
		// A new manager each play, because both the game-over and win paths dispose the previous
		// one.
		assetLevel24 = new AssetManager();
		cargarTexturas();

		// Spins on update() until every queued texture is loaded, blocking the render thread;
		// loadTextures() depends on this, since AssetManager.get fails for assets not yet loaded.
		while(!assetLevel24.update()){}

		// loadScenes only builds the scene object; declarate fills it, and loadStage then rebuilds
		// the stage before the screen is set.
		loadScenes();
		scenePrincipal.declarate();
		scenePrincipal.loadStage();

		levelStupid.setScreen(scenePrincipal);
		levelStupid.scenePause.lastLevel(this);

		// render() draws the text overlay with these each frame, so they must exist before the
		// first frame after setScreen.
		spriteBatch = new SpriteBatch();
		camera = new OrthographicCamera();
		camera.setToOrtho(false, game_ancho, game_alto);

		font_IQ = new BitmapFont(Gdx.files.internal("Fonts/iq.fnt"), Gdx.files.internal("Fonts/iq_0.png"), false);
		font_TEXTO = new BitmapFont(Gdx.files.internal("Fonts/textos.fnt"), Gdx.files.internal("Fonts/textos_0.png"), false);
	}
	//**************************************Cargar texturas desde el disco*****************************************
	public void cargarTexturas() {
		// Only queues loads; each path queued here must match a get() in loadTextures.
		assetLevel24.load
		(pathGeneral+"fondo.jpg",Texture.class);
		//****************************imagenes para pantalla de carga**********************************************
		assetLevel24.load
		(pathGeneral+"marcoCarga.png",Texture.class);
		assetLevel24.load
		(pathGeneral+"barraCarga.png",Texture.class);
		assetLevel24.load
		(pathGeneral+"cabeza.png",Texture.class);
		assetLevel24.load
		(pathGeneral+"fondoCarga.png",Texture.class);
		//************************************carga de imagenes para la escena*************************************
		assetLevel24.load
		(pathGeneral+"gameOver.png",Texture.class);
		assetLevel24.load
		(pathGeneral+"like.png",Texture.class);
		assetLevel24.load
		(pathGeneral+"pausa.png",Texture.class);
		//************************************sets para el juego***************************************************
		assetLevel24.load
		(path+"carro1.png",Texture.class);
		assetLevel24.load
		(path+"carro2.png",Texture.class);
		assetLevel24.load
		(path+"carro3.png",Texture.class);
		assetLevel24.load
		(path+"garage1.png",Texture.class);
		assetLevel24.load
		(path+"garage2.png",Texture.class);
		assetLevel24.load
		(path+"garage3.png",Texture.class);
		assetLevel24.load
		(path+"hojas.png",Texture.class);
		assetLevel24.load
		(path+"lodo.png",Texture.class);
		assetLevel24.load
		(path+"pista.png",Texture.class);
		assetLevel24.load
		(path+"rocas1.png",Texture.class);
		assetLevel24.load
		(path+"rocas2.png",Texture.class);
		assetLevel24.load
		(path+"rocas3.png",Texture.class);
		assetLevel24.load
		(path+"rocas4.png",Texture.class);

		assetLevel24.load
		(pathGeneral+"help1.png",Texture.class);
		assetLevel24.load
		(pathGeneral+"help2.png",Texture.class);
	}

	//**************************************Cargando Escena********************************************************
	public void loadScenes() {
		// The anonymous scene reads the level's manager, paths, w, h and fonts directly, so it
		// must be built after init has created the manager.
		scenePrincipal = new Escena() {
			//**************************************Actores principales**************************************************
			Stage StageLevel24;
			//**************************************Texturas para los actores********************************************
			Texture fondoTex,carro1Tex,carro2Tex,carro3Tex,
			barraTex,fondoCargaTex,marcoBarraTex,cabezaTex,pausaTex,gameOverTex,likeTex,
			garage1Tex,garage2Tex,garage3Tex,hojasTex,lodoTex,pistaTex,rocas1Tex,rocas2Tex,rocas3Tex,rocas4Tex,
			help1Tex,help2Tex;
			//**************************************actores del juego****************************************************
			MyActor
			fondo,carro1,carro2,carro3,barra,marcoBarra,fondoCarga,cabeza,
			pausa,gameOver,like,
			garage1,garage2,garage3,hojas,lodo,pista1,pista2,pista3,rocas1,rocas2,rocas3,rocas4,texto;
			// Help button, kept at size zero until the bar runs low.
			MyActor help;
			//**************************************estados de objetos
			int fase = 0,ganado = 0,carros =3;
			// When carros reached zero; render waits 1500 ms from this before the win.
			long timeCarro;
			//**************************************modo acelerometro****************************************************
			float lastAccelX = 0, lastAccelY = 0, lastAccelZ = 0;
			// Per-axis counts of readings that jumped more than 11 from the last counted one;
			// shakesDone set to 1 stops all checks.
			int shakeCountX = 0, shakeCountY = 0, shakeCountZ = 0, shakesDone = 0;

			//**************************************declaracion**********************************************************
			@Override
			public void declarate() {
				// Textures must be fetched before actors use them, and actors must exist before
				// listeners are attached and the stage adds them.
				loadTextures();
				loadActors();
				loadEvents();
				loadStage();
				super.declarate();
			}			
			//**************************************cargado de texturas**************************************************
			@Override
			public void loadTextures() {
				fondoTex = assetLevel24.get
				(pathGeneral+"fondo.jpg",Texture.class);
				barraTex = assetLevel24.get
				(pathGeneral+"barraCarga.png",Texture.class);
				pausaTex = assetLevel24.get
				(pathGeneral+"pausa.png",Texture.class);
				marcoBarraTex = assetLevel24.get
				(pathGeneral+"marcoCarga.png",Texture.class);
				gameOverTex = assetLevel24.get
				(pathGeneral+"gameOver.png",Texture.class);
				likeTex = assetLevel24.get
				(pathGeneral+"like.png",Texture.class);
				fondoCargaTex = assetLevel24.get
				(pathGeneral+"fondoCarga.png",Texture.class);
				cabezaTex = assetLevel24.get
				(pathGeneral+"cabeza.png",Texture.class);

				carro1Tex = assetLevel24.get
				(path+"carro1.png",Texture.class);
				carro2Tex = assetLevel24.get
				(path+"carro2.png",Texture.class);
				carro3Tex = assetLevel24.get
				(path+"carro3.png",Texture.class);
				garage1Tex = assetLevel24.get
				(path+"garage1.png",Texture.class);
				garage2Tex = assetLevel24.get
				(path+"garage2.png",Texture.class);
				garage3Tex = assetLevel24.get
				(path+"garage3.png",Texture.class);
				hojasTex = assetLevel24.get
				(path+"hojas.png",Texture.class);
				lodoTex = assetLevel24.get
				(path+"lodo.png",Texture.class);
				pistaTex = assetLevel24.get
				(path+"pista.png",Texture.class);
				rocas1Tex = assetLevel24.get
				(path+"rocas1.png",Texture.class);
				rocas2Tex = assetLevel24.get
				(path+"rocas2.png",Texture.class);
				rocas3Tex = assetLevel24.get
				(path+"rocas3.png",Texture.class);
				rocas4Tex = assetLevel24.get
				(path+"rocas4.png",Texture.class);
				help1Tex = assetLevel24.get
				(pathGeneral+"help1.png",Texture.class);
				help2Tex = assetLevel24.get
				(pathGeneral+"help2.png",Texture.class);
				super.loadTextures();
			}
			//**************************************Ubicando Actores*****************************************************
			@Override
			public void loadActors() {

				//*******************************imagenes de fondo***************************************************** 
				fondo = new MyActor( fondoTex);
				// Bounds are in 900 by 600 design units; the bar row sits above this background at
				// y 511.
				fondo.setBounds(0, 85, 900, 515);
				//*******************************sets principales*****************************************************  
				pista1 = new MyActor ( pistaTex);
				// Tracks at x 262, 433 and 597; each car starts at the top of its track and each
				// garage sits just below it.
				pista1.setBounds(262, 225, 52, 201);
				pista2 = new MyActor ( pistaTex);
				pista2.setBounds(433, 225, 52, 201);
				pista3 = new MyActor ( pistaTex);
				pista3.setBounds(597, 225, 52, 201);

				garage1 = new MyActor ( garage1Tex);
				garage1.setBounds(243, 127, 88, 98);
				garage2 = new MyActor ( garage2Tex);
				garage2.setBounds(413, 104, 88, 121);
				garage3 = new MyActor ( garage3Tex);
				garage3.setBounds(585, 127, 73, 98);

				carro1 = new MyActor ( carro1Tex);
				carro1.setBounds(260, 353, 54, 73);
				carro2 = new MyActor ( carro2Tex);
				carro2.setBounds(432, 340, 54, 86);
				carro3 = new MyActor ( carro3Tex);
				carro3.setBounds(597, 340, 54, 86);

				hojas = new MyActor ( hojasTex);
				hojas.setBounds(259, 231, 59, 43);
				lodo = new MyActor ( lodoTex);
				lodo.setBounds(591, 231, 64, 32);

				// Four rock layers on the middle track; shaking removes rocas1 to rocas3 in turn,
				// and rocas4 is drawn behind the tracks.
				rocas1 = new MyActor ( rocas1Tex);
				rocas1.setBounds(417, 231, 80, 36);
				rocas2 = new MyActor ( rocas2Tex);	
				rocas2.setBounds(417, 231, 88, 54);
				rocas3 = new MyActor ( rocas3Tex);
				rocas3.setBounds(409, 229, 104, 58);
				rocas4 = new MyActor ( rocas4Tex);
				rocas4.setBounds(397, 230, 125, 63);
				//*******************************barra de carga y objetos para la carga*******************************  
				marcoBarra = new MyActor( marcoBarraTex );
				marcoBarra.setBounds(51, 511, 696, 65);
				barra = new MyActor( barraTex );
				barra.setBounds(51, 511, 696, 65);
				fondoCarga = new MyActor( fondoCargaTex );
				fondoCarga.setBounds(51, 511, 696, 65);
				cabeza = new MyActor( cabezaTex );
				cabeza.setBounds(705, 497, 67, 92);
				//*******************************Iconos Pausa, gameOver, Like*****************************************
				gameOver = new MyActor ( gameOverTex);
				// Zero size keeps these invisible until carga or render gives them a size.
				gameOver.setBounds(250, 100, 0, 0);
				like = new MyActor( likeTex);
				like.setBounds(400, 500, 0, 0);				
				pausa = new MyActor ( pausaTex);
				pausa.setBounds(769, 524, 45, 43);	
				help = new MyActor( help1Tex);
				help.setBounds(826, 524, 0, 0);	
				super.loadActors();
			}
			//**************************************Cargando Eventos*****************************************************
			@Override
			public void loadEvents(){

				// Switches to the pause scene; on return show() replays the fade but does not
				// start a second score drain.
				pausa.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						levelStupid.setScreen(levelStupid.scenePause);
						super.clicked(event, x, y);
					}
				});
				carro1.addListener(new ClickListener() {	
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// Target is design point (260, 140) scaled to pixels; on an 1800 by 1200
						// screen it is (520, 280).
						carro1.addAction(Actions.moveTo(260*w/ 900, 140*h/600, 1f));
						// carros starts at 3. When it reaches zero, the timestamp starts the 1500
						// ms wait that render checks before declaring the win. A car sent to its
						// garage takes no more taps, so each car counts once.
						carro1.setTouchable(Touchable.disabled);
						if(--carros==0){
							timeCarro= TimeUtils.millis();
						}
						super.clicked(event, x, y);
					}
				});
				carro2.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// Heads for y 260, just above the rocks. Only when rocas3 has been shaken
						// to size zero is a moveTo to the garage added and the car counted;
						// otherwise the tap costs a mistake of 5 and the car stays tappable.
						carro2.addAction(Actions.moveTo(w*432/ 900, 260*h/600, 0.5F));
						if(rocas3.getWidth()==0 && rocas3.getHeight()==0){
							carro2.addAction(Actions.moveTo(w*432/ 900, 140*h/600, 0.5F));
							carro2.setTouchable(Touchable.disabled);
							--carros;
						}else{
							myError(5);
						}
						if(carros==0){
							timeCarro= TimeUtils.millis();
						}
						super.clicked(event, x, y);
					}
				});
				carro3.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// Mud and leaves on the outer tracks do not block, so this car goes
						// straight home.
						carro3.addAction(Actions.moveTo(597*w/ 900, 140*h/600, 1f));
						carro3.setTouchable(Touchable.disabled);
						if(--carros==0){
							timeCarro= TimeUtils.millis();
						}
						super.clicked(event, x, y);
					}
				});
				help.addListener(new ClickListener(){
					@Override
					public boolean touchDown(InputEvent event, float x, float y,
							int pointer, int button) {
						// Shows the pressed image while the finger is down.
						help.setRegion(help2Tex);
						return super.touchDown(event, x, y, pointer, button);
					}
					@Override
					public void touchUp(InputEvent arg0, float arg1, float arg2,
							int arg3, int arg4) {
						// Release pauses this level, restores the image and opens help for level
						// 24 in the player's language.
						Level24.this.estadoPausa = true;
						help.setRegion(help1Tex);
						levelStupid.ayuda(Level24.this, 24, levelStupid.player.getLanguage());
						super.touchUp(arg0, arg1, arg2, arg3, arg4);
					}
				});
				super.loadEvents();
			}			
			//**************************************desaparecer rocas al agitar el dispositivo*****************************
			public void desaparecer(){
				// An axis counts a shake only when its reading leaves a band of 11 around the last
				// counted reading, which then becomes the new baseline. Example: baseline 0,
				// reading 12 counts and moves the baseline to 12; the next count needs a reading
				// below 1 or above 23.
				if(shakesDone==0){
					if((Gdx.input.getAccelerometerX() < lastAccelX - 11.0F) ||
							(Gdx.input.getAccelerometerX() > lastAccelX + 11.0F)){
						shakeCountX++;
						lastAccelX = Gdx.input.getAccelerometerX();
						Gdx.input.vibrate(200);
					}
					if((Gdx.input.getAccelerometerY() < lastAccelY - 11.0F) ||
							(Gdx.input.getAccelerometerY() > lastAccelY + 11.0F)){
						shakeCountY++;
						lastAccelY = Gdx.input.getAccelerometerY();
						Gdx.input.vibrate(200);
					}
					if((Gdx.input.getAccelerometerZ() < lastAccelZ - 11.0F) ||
							(Gdx.input.getAccelerometerZ() > lastAccelZ + 11.0F)){
						shakeCountZ++;
						lastAccelZ = Gdx.input.getAccelerometerZ();
						Gdx.input.vibrate(200);
					}
					// Counts rise by one, so each threshold is met once per axis: any axis at 15
					// removes rocas1, at 30 rocas2, and at 45 rocas3, which opens the middle
					// track.
					if(shakeCountX==15 || shakeCountY==15 || shakeCountZ ==15 ){
						rocas1.setSize(0, 0);
					}
					if(shakeCountX==30 || shakeCountY==30 || shakeCountZ ==30 ){
						rocas2.setSize(0, 0);
					}
					if(shakeCountX==45 || shakeCountY==45 || shakeCountZ ==45 ){
						rocas3.setSize(0, 0);
						shakesDone=1;
					}
				}
			}
			public void carga(){
				if(fase==0){
					// This runs once, guarded by fase. The bar loses 696 design units of
					// width over 50 seconds, and cabeza moves left by the same amount so it stays
					// at the bar's end.
					barra.addAction(Actions.sizeBy(w*-696/ 900, 0, 50));
					cabeza.addAction(Actions.moveBy(w*-696/ 900, 0, 50));
					fase=1;
				}
				// With w 900 the bar loses about 13.9 units a second from 696, so without mistakes
				// it drops under 340 and help appears after roughly 25.6 seconds.
				if(barra.getWidth() < w*340/ 900){
					help.setSize(48, 48);
				}
				// An empty bar means game over. fase moves to 2, so the sound and the fade
				// sequence start only once.
				if (fase==1 && barra.getWidth() <=1 ){
					levelStupid.manager.playSound(0);
					gameOver.setSize(400, 330);
					StageLevel24.addAction(Actions.sequence(
							Actions.fadeOut(0.2F),
							Actions.sizeTo(0, 0),
							Actions.alpha(0),
							Actions.run(new Runnable() {
								@Override
								public void run() {
									// Textures are released only after the fade, since the stage
									// draws them until then.
									assetLevel24.dispose();
									levelStupid.gameOver.lastCheckPoint(20);
									levelStupid.setScreen(levelStupid.gameOver);
								}
							})));
					fase++;
				}
			}
			//**************************************cargado de escena********************************************
			@Override
			public void loadStage() {
				// The viewport spans the screen's pixel size captured in the constructor.
				// init() calls this again after declarate(), so the first stage is released.
				if (StageLevel24 != null) StageLevel24.dispose();
				// Add order below is draw order: tracks cover rocas4, the other rocks, leaves and
				// mud lie on the tracks, cars cover rocks, and garages are drawn over cars so a
				// car seems to drive inside.
				StageLevel24 = new Stage( new StretchViewport(w, h));
				
				StageLevel24.addActor( fondo);
				StageLevel24.addActor( marcoBarra);
				StageLevel24.addActor( fondoCarga);
				StageLevel24.addActor( barra);
				StageLevel24.addActor( cabeza);
				StageLevel24.addActor( gameOver);
				StageLevel24.addActor(like);
				StageLevel24.addActor( pausa);
				
				StageLevel24.addActor( rocas4);
				StageLevel24.addActor( pista1);
				StageLevel24.addActor( pista2);
				StageLevel24.addActor( pista3);

				StageLevel24.addActor( hojas);
				StageLevel24.addActor( lodo);
				StageLevel24.addActor( rocas3);
				StageLevel24.addActor( rocas2);
				StageLevel24.addActor( rocas1);
				StageLevel24.addActor( carro1);
				StageLevel24.addActor( carro2);
				StageLevel24.addActor( carro3);
				StageLevel24.addActor( garage1);
				StageLevel24.addActor( garage2);
				StageLevel24.addActor( garage3);
				StageLevel24.addActor(help);
				super.loadStage();
			}			
			//**************************************mostrar escena**********************************************
			@Override
			public void dispose() {
				// Releases only the stage; textures belong to the asset manager, and fonts and
				// batch to the level.
				StageLevel24.dispose();
			}

			// show() runs again on the way back from the pause screen, while the drain chain
			// started the first time still runs in the stage, so it is started only once.
			boolean drainStarted = false;

			@Override
			public void show() {
				// Input goes to this stage only while the scene is shown, and the fade from alpha
				// 0 replays on each show.
				Gdx.input.setInputProcessor(StageLevel24);
				StageLevel24.addAction(Actions.sequence(Actions.alpha(0),Actions.fadeIn(0.5f)));
				if (!drainStarted) {
					drainStarted = true;
					disminuirTiempo();
				}
				Level24.this.estadoPausa = false;
				super.show();
			}	
			//**************************************funcion cuando te equivocas*****************************
			@Override
			public void myError(int cantiError) {
				// Converts the width to design units and takes 30 off; with w 900 a 500-wide bar
				// becomes 470. cabeza shifts the same 30 and is pinned at y 497 to stay at the
				// bar's end.
				barra.setWidth(barra.getWidth()*(float) (900.0/w)-30);
				levelStupid.manager.playSound(2);
				// Score drops only when it exceeds the error amount: score 12 with an error of 5
				// becomes 7, score 4 stays 4. Other amounts leave the score alone.
				if((cantiError == 5) && (levelStupid.score > 5)){
					levelStupid.score+= -cantiError; 
				}
				if((cantiError == 20) && (levelStupid.score > 20)){
					levelStupid.score+= -cantiError; 
				}
				cabeza.setPosition(cabeza.getX()*900/w-30, 497);
				super.myError(cantiError);
			}			

			//**************************************ir disminuyendo el puntaje cada 0.1 segundos*****************************
			public void disminuirTiempo(){
				// Each pass lowers a positive score by 0.01, waits 0.1 s and appends a fresh copy
				// of itself, so the score falls about 0.1 per second. The delay advances only
				// while render calls act(), so pausing freezes it.
				StageLevel24.addAction(Actions.sequence(Actions.run(new Runnable() {
					@Override
					public void run() {
						if(levelStupid.score>0){
							levelStupid.score+=-.01;
							if(levelStupid.score==-.02){
								levelStupid.score=0;
							}
						}

					}
				}),Actions.delay(0.1F),Actions.run(new Runnable() {
					@Override
					public void run() {
						disminuirTiempo();
					}
				})));
			}		
			//**************************************correr el nivel***********************************************
			@Override
			public void render(float delta) {
				Gdx.gl20.glClearColor(0, 0, 0, 0);
				Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
				// While paused, shaking, the bar, the win check and all stage actions stand still;
				// the stage is still drawn.
				if(!Level24.this.estadoPausa)
				{
					desaparecer();
					carga();
					// After the last car has been home 1500 ms: hides the bar frame, shows the
					// like icon and fades the stage; the closing run plays the win sound, frees
					// textures, adds 10 to the score, stores it in slot 4 of the checkpoint scores
					// and initialises level 25.
					if(carros == 0 && TimeUtils.millis()- timeCarro > 1500)
					{
						ganado = 3;
						marcoBarra.setSize(0, 0);
						like.setSize(100, 90);
						StageLevel24.addAction(Actions.sequence(
								Actions.fadeOut(0.5F),
								Actions.sizeTo(0, 0),
								Actions.alpha(0),
								Actions.run(
										new Runnable() {
											@Override
											public void run() 
											{ 
												levelStupid.manager.playSound(1);
												assetLevel24.dispose();											
												levelStupid.score += 10;
												levelStupid.checkPoint.scorePoints[4]= (float) levelStupid.score;
												levelStupid.escena25.init();
											}
										}
										)));
					}
					StageLevel24.act();
				}
				StageLevel24.draw();

				// Text is drawn after the stage, on top of it, in design coordinates.
				spriteBatch.setProjectionMatrix(camera.combined);
				font_IQ.setColor(0F, 1, 0F, 1);
				font_TEXTO.setColor(1, 0.1F, 0F, 1);
				spriteBatch.begin();
				// Score rounded to three decimals, so 12.34567 shows as 12.346.
				font_IQ.draw(spriteBatch, "IQ:  "+(Math.rint(levelStupid.score*1000)/1000), 50, 500);
				CharSequence str = "Jaga mobil dalam garasi";
				font_TEXTO.draw(spriteBatch,str,getFontX(font_TEXTO, str), 470 );
				spriteBatch.end();
				super.render(delta);
			}
			//**************************************posicion x para centrar el texto segun el tamaño de la fuente************************
			private float getFontX(BitmapFont font, CharSequence str) {
				final float ancho_str = new GlyphLayout(font, str).width;
				// Centres the text in the 900-wide design space: a 300-wide string starts at x
				// 300.
				return game_ancho / 2 - ancho_str/2;  
			}
		};
	}
}
