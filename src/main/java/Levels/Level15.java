/*
 * Runs one timed tap puzzle level. init loads every texture synchronously, then builds an
 * anonymous Escena whose declarate fetches textures, creates actors, wires listeners and fills a
 * stage, and that scene becomes the screen. Each unpaused frame acts the stage, lets carga shrink
 * the time bar, fades the stacked word images one after another and draws the score text through a
 * separate 900 by 600 camera. Tapping verde wins and tapping naranja, celeste or rojo costs bar
 * and score, while an empty bar ends in game over. Both ending paths dispose the asset manager
 * before switching screen.
 */
package Levels;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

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
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class Level15 extends MyLevel{

	StupidGame levelStupid;
	/**
	 * Screen size read once in the constructor; every proportional bound and bar amount below is
	 * scaled by these.
	 */
	float w,h;
	Escena escena15;
	AssetManager assetLevel15;
	String path="Level15/";
	String pathGeneral="General/";

	private OrthographicCamera camera;
	SpriteBatch spriteBatch;
	/**
	 * Virtual size for the text camera and for centering text, independent of the real screen
	 * size.
	 */
	private float game_ancho = 900;
	private float game_alto = 600;

	BitmapFont font_IQ, font_TEXTO;

	public Level15(StupidGame game) {
		levelStupid = game;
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
		// A fresh manager each play, because both ending runnables dispose the previous one.
		assetLevel15 = new AssetManager();
		cargarTexturas();
		while (!assetLevel15.update()) ;
		loadScenes();
		scenePrincipal.declarate();
		scenePrincipal.loadStage();
		levelStupid.setScreen(scenePrincipal);
		levelStupid.scenePause.lastLevel(this);

		spriteBatch = new SpriteBatch();
		camera = new OrthographicCamera();
		camera.setToOrtho(false, game_ancho, game_alto);
		font_IQ = new BitmapFont(Gdx.files.internal("Fonts/iq.fnt"), Gdx.files.internal("Fonts/iq_0.png"), false);
		font_TEXTO = new BitmapFont(Gdx.files.internal("Fonts/textos.fnt"), Gdx.files.internal("Fonts/textos_0.png"), false);

		// Each play restarts from the stored checkpoint value rather than keeping the score from
		// an earlier attempt.
		levelStupid.score = levelStupid.checkPoint.scorePoints[2];
		levelStupid.InicializarInterstitial();
	}

	public void cargarTexturas() {
		assetLevel15.load(pathGeneral+"fondo.jpg", Texture.class);
		assetLevel15.load(pathGeneral+"marcoCarga.png", Texture.class);
		assetLevel15.load(pathGeneral+"barraCarga.png", Texture.class);
		assetLevel15.load(pathGeneral+"cabeza.png", Texture.class);
		assetLevel15.load(pathGeneral+"fondoCarga.png", Texture.class);
		assetLevel15.load(pathGeneral+"gameOver.png", Texture.class);
		assetLevel15.load(pathGeneral+"like.png", Texture.class);
		assetLevel15.load(pathGeneral+"pausa.png", Texture.class);
		assetLevel15.load(path+"celeste.png",Texture.class);
		assetLevel15.load(path+"naranja.png",Texture.class);
		assetLevel15.load(path+"rojo.png",Texture.class);
		// The player's language is appended to each word file name; loadTextures must build
		// exactly the same keys for its get calls.
		assetLevel15.load(path+"palabraCeleste"+levelStupid.player.getLanguage()+".png",Texture.class);
		assetLevel15.load(path+"palabraNaranja"+levelStupid.player.getLanguage()+".png",Texture.class);
		assetLevel15.load(path+"palabraRojo"+levelStupid.player.getLanguage()+".png",Texture.class);
		assetLevel15.load(path+"palabraRosado"+levelStupid.player.getLanguage()+".png",Texture.class);
		assetLevel15.load(path+"palabraVerde"+levelStupid.player.getLanguage()+".png",Texture.class);
		assetLevel15.load(path+"verde.png",Texture.class);
		assetLevel15.load(pathGeneral+"help1.png",Texture.class);
		assetLevel15.load(pathGeneral+"help2.png",Texture.class);
	}

	public void loadScenes() {
		scenePrincipal=new Escena(){

			Stage StageLevel15;
			//Fondos de pantalla
			MyActor fondo,barra,cabeza,fondoCarga,marcoBarra,gameOver,like,pausa,celeste,naranja,rojo,verde,help,texto;
			Image palabraCeleste,palabraNaranja,palabraRojo,palabraRosado,palabraVerde;
			long time;
			
			//Declarar Texturas			
			Texture fondoTex,palabraCelesteTex,palabraNaranjaTex,palabraRojoTex,palabraRosadoTex,palabraVerdeTex ,barraTex,cabezaTex,fondoCargaTex,marcoBarraTex,gameOverTex ,likeTex,pausaTex,celesteTex,naranjaTex,rojoTex,verdeTex,help1Tex,help2Tex,textoTex ;
			// fase tracks carga's stages; ganado becomes 3 on a win and then blocks further win
			// taps.
			int fase=0,ganado=0;
			@Override
			public void declarate() {
				loadTextures();
				loadActors();
				loadEvents();
				loadStage();
				// Start time for render's word-fade thresholds, so they count from when the scene
				// is built.
				time = TimeUtils.millis();
				super.declarate();
			}

			/**
			 * Carga la imagenes que se usaran en esta pantalla
			 */
			@Override
			public void loadTextures() 
			{
				fondoTex        = assetLevel15.get(pathGeneral+"fondo.jpg", Texture.class);
				barraTex        = assetLevel15.get(pathGeneral+"barraCarga.png", Texture.class);
				pausaTex        = assetLevel15.get(pathGeneral+"pausa.png", Texture.class);
				marcoBarraTex   = assetLevel15.get(pathGeneral+"marcoCarga.png", Texture.class);
				gameOverTex     = assetLevel15.get(pathGeneral+"gameOver.png", Texture.class);
				likeTex         = assetLevel15.get(pathGeneral+"like.png", Texture.class);
				fondoCargaTex   = assetLevel15.get(pathGeneral+"fondoCarga.png", Texture.class);
				cabezaTex       = assetLevel15.get(pathGeneral+"cabeza.png", Texture.class);

				palabraCelesteTex = assetLevel15.get(path+"palabraCeleste"+levelStupid.player.getLanguage()+".png", Texture.class);
				palabraNaranjaTex = assetLevel15.get(path+"palabraNaranja"+levelStupid.player.getLanguage()+".png", Texture.class);
				palabraRojoTex = assetLevel15.get(path+"palabraRojo"+levelStupid.player.getLanguage()+".png", Texture.class);
				palabraRosadoTex = assetLevel15.get(path+"palabraRosado"+levelStupid.player.getLanguage()+".png", Texture.class);
				palabraVerdeTex = assetLevel15.get(path+"palabraVerde"+levelStupid.player.getLanguage()+".png", Texture.class);

				celesteTex      = assetLevel15.get(path+"celeste.png", Texture.class);
				naranjaTex      = assetLevel15.get(path+"naranja.png", Texture.class);
				rojoTex 		= assetLevel15.get(path+"rojo.png", Texture.class);
				verdeTex 	    = assetLevel15.get(path+"verde.png", Texture.class);

				help1Tex        = assetLevel15.get(pathGeneral+"help1.png", Texture.class);
				help2Tex        = assetLevel15.get(pathGeneral+"help2.png", Texture.class);

				super.loadTextures();
			}

			/**
			 * Carga los actores a utilizar en esta escena y les da valores como tamaño, posicion e imagen.
			 */
			@Override
			public void loadActors() 
			{
				fondo 		 = new MyActor(fondoTex);
				// Most actors use fixed 900 by 600 units, while the word images are scaled to the
				// real screen; with w=1800 a word image starts at 1800*101/900 = 202.
				fondo.setBounds(0, 85, 900, 515);

				palabraCeleste = new Image(palabraCelesteTex);
				palabraCeleste.setBounds(w*101/ 900, h*160/600, w*311/900, h*192/600);

				palabraNaranja = new Image(palabraNaranjaTex);
				palabraNaranja.setBounds(w*101/ 900, h*160/600, w*311/900, h*192/600);

				palabraRojo = new Image(palabraRojoTex);
				palabraRojo.setBounds(w*101/ 900, h*160/600, w*311/900, h*192/600);

				palabraRosado = new Image(palabraRosadoTex);
				palabraRosado.setBounds(w*101/ 900, h*160/600, w*311/900, h*192/600);

				palabraVerde = new Image(palabraVerdeTex);
				palabraVerde.setBounds(w*101/ 900, h*160/600, w*311/900, h*192/600);

				naranja      = new MyActor(naranjaTex);
				naranja.setBounds(533, 266, 118, 129);

				celeste      = new MyActor(celesteTex);
				celeste.setBounds(706, 266, 118, 129);

				rojo 		  = new MyActor(rojoTex);
				rojo.setBounds(533, 112, 118, 129);

				verde     	  = new MyActor(verdeTex);
				verde.setBounds(706, 112, 118, 129);

				marcoBarra   = new MyActor(marcoBarraTex);
				marcoBarra.setBounds(51, 511, 696, 65);


				barra 		 = new MyActor(barraTex);
				barra.setBounds(51, 511, 696, 65);
				fondoCarga 		 = new MyActor(fondoCargaTex);
				fondoCarga.setBounds(51, 511, 696, 65);

				cabeza = new MyActor(cabezaTex);
				cabeza.setBounds(705,497,67,92);

				gameOver = new MyActor(gameOverTex);
				// gameOver and like start with zero size, so they stay invisible until an ending
				// gives them a size.
				gameOver.setBounds(250,100,0,0);

				like= new MyActor(likeTex);
				like.setBounds(400,500,0,0);

				pausa		= new MyActor(pausaTex);
				pausa.setBounds(769,524,45,43);

				help = new MyActor(help1Tex);
				// Zero size hides the help button until carga enlarges it once the bar is short
				// enough.
				help.setBounds(826, 524, 0, 0);
				
				super.loadActors();
			}

			/**
			 * Añade listeners a los actores para manipular tanto pantalla como eventos
			 */
			@Override
			public void loadEvents()
			{
				pausa.addListener(new ClickListener()
				{
					public void clicked (InputEvent event,float x, float y)
					{
						levelStupid.setScreen(levelStupid.scenePause);
						super .clicked(event,x,y);
					}
				});

				verde.addListener(new ClickListener()
				{
					public void clicked (InputEvent event,float x, float y) 
					{
						// A second tap while the win fades out would queue the win again.
						if (ganado == 3) return;
						ganado=3;
						levelStupid.manager.playSound(1);
						marcoBarra.setSize(0, 0);
						like.setSize(100, 90);
						// The stage fades for 0.5 s, collapses and goes transparent before the
						// runnable frees the assets, adds 10 to the score, records level 15 and
						// switches to the checkpoint screen.
						StageLevel15.addAction(sequence(fadeOut(0.5f),sizeTo(0,0),alpha(0),run(new Runnable(){

							@Override
							public void run() {
								assetLevel15.dispose();
								levelStupid.score+=10;
								levelStupid.checkPoint.lastLevel(15);	
								levelStupid.mostrarInterstitial();
								levelStupid.setScreen(levelStupid.checkPoint);
							}
						})));
						super.clicked(event, x, y);
					}
				});

				naranja.addListener(new ClickListener()
				{
					public void clicked (InputEvent event,float x, float y) 
					{
						// Each wrong tile passes 5, the amount myError takes from the score.
						myError(5);
						super.clicked(event, x, y);
					}
				});

				celeste.addListener(new ClickListener()
				{
					public void clicked (InputEvent event,float x, float y) 
					{
						myError(5);
						super.clicked(event, x, y);
					}
				});

				rojo.addListener(new ClickListener()
				{
					public void clicked (InputEvent event,float x, float y) 
					{
						myError(5);
						super.clicked(event, x, y);
					}
				});
				
				help.addListener(new ClickListener()
			       {
			            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			                // The pressed texture shows while the finger is down; touchUp restores
			                // the normal one.
			                help.setRegion(help2Tex);
			                return super.touchDown(event, x, y, pointer, button);
			            }
			            public void touchUp (InputEvent event, float x, float y, int point, int button){
			    			// Setting estadoPausa stops act and carga in render, so the bar does
			    			// not shrink while help is open.
			    			estadoPausa=true;
			                help.setRegion(help1Tex);
			                levelStupid.ayuda(Level15.this,15,levelStupid.player.getLanguage());
			            	super.touchUp(event, x, y, point, button);
						}
			     });


				super.loadEvents();
			}

			public void carga()
			{
				// fase moves from 0 to 1 to 2. At 0 the bar and head actions start once, at 1 an
				// empty bar is watched for, and raising it to 2 keeps the game-over sequence from
				// being queued again on later frames.
				if(fase==0){
					// A relative 50 s action; with w=900 it shrinks the 696-wide bar to 0 and
					// moves the head left by the same 696, so the head stays at the bar's right
					// end.
					barra.addAction(sizeBy(w*-696/900,0,50));
					cabeza.addAction(moveBy(w*-696/900, 0,50));
					fase=1;
				}
				// With w=900 and no errors the bar falls below 340 after about 356/696*50 = 25.6
				// s, and from then on help is shown.
				if (barra.getWidth()<w*340/900)
					help.setSize(48, 48);

				// Because the sizeBy action keeps applying its deltas after myError cuts, the
				// width can pass below zero, which this check also catches.
				if (fase==1&&barra.getWidth()<=1)
				{
					levelStupid.manager.playSound(0);
					gameOver.setSize(400, 330);
					StageLevel15.addAction(sequence(fadeOut(0.2f),sizeTo(0,0),alpha(0),run(new Runnable(){
						@Override
						public void run() {
							assetLevel15.dispose();
							levelStupid.gameOver.lastCheckPoint(10);
							levelStupid.setScreen(levelStupid.gameOver);
						}
					})));
					fase++;
				}
			}

			/**
			 * method se llama cuando ingresa algun error y va disminuyendo la barra
			 */
			@Override
			public void myError(int cantiError) 
			{
				// The width is taken into 900-unit terms and cut by 30; with w=900 a 500-wide bar
				// becomes 470 and keeps shrinking under the running action.
				barra.setWidth(barra.getWidth()*(float)(900.0/ w)-30);
				levelStupid.manager.playSound(2);
				// The score is lowered only when it exceeds the amount, so a score of 4 with an
				// error of 5 stays at 4.
				if(cantiError==5&&levelStupid.score>5)
				{
					levelStupid.score -= cantiError;
				}


				if(cantiError==20&&levelStupid.score>20)
				{
					levelStupid.score -= cantiError;
				}

				// The head moves left by the same 30 to stay at the bar's end, and its height is
				// reset to 497.
				cabeza.setPosition(cabeza.getX()*900/w-30, 497);
				super.myError(cantiError);
			}

			@Override
			public void loadStage() 
			{
				// init() calls this again after declarate(), so the first stage is released.
				if (StageLevel15 != null) StageLevel15.dispose();
				// The viewport's world size equals the screen size, so the scaled word bounds
				// match screen pixels.
				StageLevel15 = new Stage(new StretchViewport(w,h));
				StageLevel15.addActor(fondo);	
				StageLevel15.addActor(marcoBarra);
				StageLevel15.addActor(fondoCarga);
				StageLevel15.addActor(barra);
				StageLevel15.addActor(cabeza);
				StageLevel15.addActor(gameOver);
				StageLevel15.addActor(like);
				StageLevel15.addActor(pausa);

				// Word images are stacked with palabraCeleste added last and drawn on top; render
				// fades them from the top down, each fade uncovering the next.
				StageLevel15.addActor(palabraVerde);
				StageLevel15.addActor(palabraRosado);
				StageLevel15.addActor(palabraRojo);
				StageLevel15.addActor(palabraNaranja);
				StageLevel15.addActor(palabraCeleste);

				StageLevel15.addActor(naranja);
				StageLevel15.addActor(celeste);
				StageLevel15.addActor(rojo);
				StageLevel15.addActor(verde);
				StageLevel15.addActor(help);

				super.loadStage();
			}

			/**
			 * method se llama cuando aparece la pantalla
			 */
			@Override
			public void dispose() {
				// Only the stage is released here; the batch and fonts are released by the next
				// init.
				StageLevel15.dispose();
			}

			// show() runs again on the way back from the pause screen, while the drain chain
			// started the first time still runs in the stage, so it is started only once.
			boolean drainStarted = false;

			@Override
			public void show() {
				Gdx.input.setInputProcessor(StageLevel15);
				// The stage fades in again on every show, including a return from pause.
				StageLevel15.addAction(sequence(fadeIn(0.5f)));
				if (!drainStarted) {
					drainStarted = true;
					disminuirTiempo();
				}

				// Clears the flag set by the help button, so render acts the stage again.
				estadoPausa=false;
				super.show();
			}

			/**
			 * method que va disminuyendo tiempo segun se avanza en el nivel
			 */
			public void disminuirTiempo()
			{
				// Each chain lowers the score by 0.01, waits 0.1 s and then adds a new chain,
				// draining about 0.1 per second of stage time; it stops while act is skipped
				// during pause.
				StageLevel15.addAction(sequence(run(new Runnable(){
					@Override
					public void run() {
						if (levelStupid.score>0)
						{
							levelStupid.score-=0.01;
							if(levelStupid.score==-0.02)
								levelStupid.score=0;
						}
					}
				}),delay(0.1f),run(new Runnable(){
					@Override
					public void run() {
						disminuirTiempo();
					}
				})));
			}


			/**
			 * method se va actualizando la imagen en pantalla hasta pasarlo al siguiente nivel
			 */
			@Override
			public void render(float delta)
			{
				Gdx.gl20.glClearColor(0, 0, 0, 0);
				Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
				
				if(!estadoPausa){
					StageLevel15.act();	
					carga();
					
					// Thresholds are milliseconds since declarate: celeste at 1 s, naranja at 1.5
					// s, rojo at 2 s, rosado at 2.5 s and verde at 3.5 s.
					if (TimeUtils.millis() - time > 1000)
						palabraCeleste.addAction(sequence(fadeOut(0.5f), alpha(0)));
					if (TimeUtils.millis() - time > 1500)
						palabraNaranja.addAction(sequence(fadeOut(0.5f), alpha(0)));
					if (TimeUtils.millis() - time > 2000)
						palabraRojo.addAction(sequence(fadeOut(0.5f), alpha(0)));
					if (TimeUtils.millis() - time > 2500)
						palabraRosado.addAction(sequence(fadeOut(0.5f), alpha(0)));
					if (TimeUtils.millis() - time > 3500)
						palabraVerde.addAction(sequence(fadeOut(0.5f), alpha(0)));
				}
				
				// Drawing continues while paused, so the frozen scene stays visible behind help.
				StageLevel15.draw();
				// Text is placed in the 900 by 600 camera units, whatever the screen size.
				spriteBatch.setProjectionMatrix(camera.combined);

				font_IQ.setColor(0, 1, 0, 1);
				font_TEXTO.setColor(1, 0.1f, 0, 1);
				
				spriteBatch.begin();
				// Math.rint on score*1000 rounds to three decimals: 12.34567 becomes 12345.67,
				// then 12346, shown as 12.346.
				font_IQ.draw(spriteBatch, "IQ:  "+Math.rint(levelStupid.score*1000)/1000,50,500);
				font_TEXTO.draw(spriteBatch, "\u00c2\u00bfWarna yang kata?",getFontX(font_TEXTO, "\u00c2\u00bfWarna yang kata?"), 470);
				spriteBatch.end();
				super.render(delta);
			}

			private float getFontX(BitmapFont font, CharSequence str ) 
			{
				float ancho_str = new GlyphLayout(font, str).width;
				// A string 300 units wide starts at 450 - 150 = 300, centered in the 900-unit
				// width.
				return (game_ancho/2)-(ancho_str/2);
			}

		};

	}

}
