/*
 * Runs one drag puzzle level. init loads every texture through an AssetManager and waits for all
 * of them, then builds an anonymous Escena that makes the actors, listeners and stage, and
 * switches the game to it. While the level is not paused, a bar and a head icon slide left over 50
 * seconds and the score drops by 0.01 every 0.1 seconds. Dropping ajo, carne or cruz snaps it back
 * and counts a mistake, which shortens the bar. Dropping farol over the cave adds 10 and starts
 * level 32; an empty bar shows game over with checkpoint 30.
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

public class Level31 extends MyLevel{

	// IQ
	private float game_ancho = 900;
	/**
	 * game_ancho and game_alto give a 900 by 600 layout size; the camera uses it for text and
	 * getFontX centers text across its width.
	 */
	private float game_alto = 600;
	private OrthographicCamera camera;
	BitmapFont font_IQ;
	BitmapFont font_TEXTO;
	SpriteBatch spriteBatch;
	long time;	
	AssetManager assetLevel31;
	/**
	 * Screen size in pixels, read once in the constructor; the listeners' home points, the win
	 * test and the bar sizes scale 900 by 600 layout numbers by w/900 and h/600.
	 */
	float w,h;
	
	// PATH
	String path = "Level31/";
	/**
	 * Asset keys are a prefix plus a file name and extension, so loadTextures must build exactly
	 * the strings that cargarTexturas queued, or AssetManager.get cannot find them.
	 */
	String pathGeneral = "General/";
	
	// declaración de objetos
	StupidGame levelStupid;
	// Contadores
	int fase=0,ganado=0;
		
	public Level31(StupidGame game) {
		this.levelStupid = game;
		w = Gdx.graphics.getWidth();
		h = Gdx.graphics.getHeight();
	}

	/**
	 * Loading must finish before loadScenes, because loadTextures reads each texture with get,
	 * which throws for assets not yet loaded. The stage must exist before setScreen, because
	 * Game.setScreen calls show, which gives input to that stage.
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
		//Declaración de objetos
		assetLevel31 = new AssetManager();
		// Cargar todas las texturas del nivel
		cargarTexturas();
		// Actualización hasta que se cargen todo los assets
		while(!assetLevel31.update());
		// Cargar todas las escenas del nivel 
		loadScenes();
		// Declarar la escena Principal
		scenePrincipal.declarate();
		// Cargar todos los objetos en la escena Principal
		scenePrincipal.loadStage();	
		// Especifico que escena se asignara a la vista, para entrar directamente en ella.
		levelStupid.setScreen(scenePrincipal);
		// Asigno El nivel en que me encuentro.
		levelStupid.scenePause.lastLevel(this);
		//iq
		spriteBatch = new SpriteBatch();
		// The IQ and task text are drawn through this 900 by 600 camera, so the text keeps its
		// layout coordinates whatever the window size.
		camera = new OrthographicCamera();
        camera.setToOrtho(false, game_ancho, game_alto);
        font_IQ = new BitmapFont(Gdx.files.internal("Fonts/iq.fnt"), Gdx.files.internal("Fonts/iq_0.png"), false);
        font_TEXTO = new BitmapFont(Gdx.files.internal("Fonts/textos.fnt"), Gdx.files.internal("Fonts/textos_0.png"), false);
	}

	/**
	 * Only queues the loads; nothing is read from disk until the update loop in init.
	 */
	public void cargarTexturas() {
			
		// Ubicacion de texturas
		assetLevel31.load(pathGeneral+"fondo"+".jpg",Texture.class);	
		assetLevel31.load(pathGeneral+"marcoCarga"+".png",Texture.class);
		assetLevel31.load(pathGeneral+"barraCarga"+".png",Texture.class);
		assetLevel31.load(pathGeneral+"cabeza"+".png",Texture.class);
		assetLevel31.load(pathGeneral+"fondoCarga"+".png",Texture.class);
		assetLevel31.load(pathGeneral+"gameOver"+".png",Texture.class);
		assetLevel31.load(pathGeneral+"like"+".png",Texture.class);
		assetLevel31.load(pathGeneral+"pausa"+".png",Texture.class);
		assetLevel31.load(pathGeneral+"help1"+".png",Texture.class);
		assetLevel31.load(pathGeneral+"help2"+".png",Texture.class);
		
		assetLevel31.load(path+"ajo"+".png",Texture.class);
		assetLevel31.load(path+"carne"+".png",Texture.class);
		assetLevel31.load(path+"cruz"+".png",Texture.class);
		assetLevel31.load(path+"cueva1"+".png",Texture.class);
		assetLevel31.load(path+"cueva2"+".png",Texture.class);
		assetLevel31.load(path+"farol"+".png",Texture.class);
	}
		
	public void loadScenes() {	
		scenePrincipal = new Escena() {

			Stage stageLevel31;
			// fase drives carga: 0 before the bar starts shrinking, 1 while it runs, 2 once game
			// over has been triggered.
			int fase=0,ganado=0;
			//Actores
			MyActor fondo,barra,pausa,marcoBarra,fondoCarga,cabeza,gameOver,like,texto;
			MyActor ajo,carne,cruz,cueva1,farol,help;
			//Texturas
			Texture fondoTex,barraTex,pausaTex,marcoBarraTex,gameOverTex,likeTex,fondoCargaTex,textoTex;
			Texture ajoTex,carneTex,cruzTex,cueva1Tex,cueva2Tex,farolTex,cabezaTex,help1Tex,help2Tex;
			
			// The order matters: actors need the textures, listeners need the actors, and the
			// stage needs all the actors to exist.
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
				// EL asset manager retorna todas las texturas requeridas
				fondoTex = assetLevel31.get(pathGeneral+"fondo"+".jpg", Texture.class);	
				barraTex = assetLevel31.get(pathGeneral+"barraCarga"+".png", Texture.class);	
				pausaTex = assetLevel31.get(pathGeneral+"pausa"+".png", Texture.class);	
				marcoBarraTex = assetLevel31.get(pathGeneral+"marcoCarga"+".png", Texture.class);	
				gameOverTex = assetLevel31.get(pathGeneral+"gameOver"+".png", Texture.class);	
				likeTex = assetLevel31.get(pathGeneral+"like"+".png", Texture.class);	
				fondoCargaTex = assetLevel31.get(pathGeneral+"fondoCarga"+".png", Texture.class);	
				cabezaTex = assetLevel31.get(pathGeneral+"cabeza"+".png", Texture.class);	
				
				ajoTex = assetLevel31.get(path+"ajo"+".png", Texture.class);	
				carneTex = assetLevel31.get(path+"carne"+".png", Texture.class);	
				cruzTex = assetLevel31.get(path+"cruz"+".png", Texture.class);	
				cueva1Tex = assetLevel31.get(path+"cueva1"+".png", Texture.class);	
				cueva2Tex = assetLevel31.get(path+"cueva2"+".png", Texture.class);	
				farolTex = assetLevel31.get(path+"farol"+".png", Texture.class);	
				help1Tex = assetLevel31.get(pathGeneral+"help1"+".png", Texture.class);	
				help2Tex = assetLevel31.get(pathGeneral+"help2"+".png", Texture.class);	
				
				super.loadTextures();
			}

			@Override
			public void loadActors() {
								
				// help, gameOver and like start with zero size, so they show nothing and, in
				// scene2d, receive no touches until they are resized.
				fondo = new MyActor(fondoTex);
				fondo.setBounds(0,85,900,515);
				
				help = new MyActor(help1Tex);
				help.setBounds(826,524,0,0);
				
				marcoBarra = new MyActor(marcoBarraTex);
				marcoBarra.setBounds(51,511,696,65);
				
				barra = new MyActor(barraTex);
				barra.setBounds(51,511,696,65);
				
				fondoCarga = new MyActor(fondoCargaTex);
				fondoCarga.setBounds(51,511,696,65);;
				
				cabeza = new MyActor(cabezaTex);
				cabeza.setBounds(705,497,67,92);
			
				gameOver = new MyActor(gameOverTex);
				gameOver.setBounds(250,100,0,0);
				
				like = new MyActor(likeTex);
				like.setBounds(400,500,0,0);
				
				pausa = new MyActor(pausaTex);
				pausa.setBounds(769,524,45,43);
				
				ajo = new MyActor(ajoTex);
				ajo.setBounds(497,105,70,68);
				
				carne = new MyActor(carneTex);
				carne.setBounds(552,225,97,91);
				
				cruz = new MyActor(cruzTex);
				cruz.setBounds(640,102,80,53);

				cueva1 = new MyActor(cueva1Tex);
				cueva1.setBounds(39,110,436,291);
				
				farol = new MyActor(farolTex);
				farol.setBounds(713,165,90,180);
				
				texto = new MyActor(textoTex);
				texto.setBounds(305,429,311,55);
				
				super.loadActors();
			}

			@Override
			public void loadEvents() {

				// evento para abrir la pausa
				pausa.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {			
						// The pause scene knows which level to return to because init passed this
						// level to lastLevel.
						levelStupid.setScreen(levelStupid.scenePause);
						super.clicked(event, x, y);
					}
				});
				
				help.addListener(new ClickListener(){
					@Override
					public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
						help.setRegion(help1Tex);
						return super.touchDown(event, x, y, pointer, button);
					}
					
					@Override
					public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

						// With estadoPausa set, render stops calling carga and act, so the bar,
						// the score drain and all moves freeze while help is shown.
						estadoPausa = true;
						help.setRegion(help1Tex);
						levelStupid.ayuda(Level31.this,31,levelStupid.player.getLanguage());
						super.touchUp(event, x, y, pointer, button);
					}
				});
				
				ajo.addListener(new ClickListener() {
					// xAjo and yAjo hold ajo's last dragged position; they start at its home, 497
					// and 105 in layout units scaled to the screen.
					float xAjo = 497*w/900 , yAjo = 105*h/600;
					@Override
					public void touchDragged(InputEvent event, float x, float y, int pointer) {
						// x and y are local to ajo, so this move puts ajo's center under the
						// finger. For example, a 70 by 68 actor touched at (50, 40) moves by (15,
						// 6).
						ajo.addAction(Actions.moveBy(x-(ajo.getWidth()/2),y-(ajo.getHeight()/2)));
						xAjo = ajo.getX();
						yAjo = ajo.getY();
						super.touchDragged(event, x, y, pointer);
					}
					
					@Override
					public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					   // Moving by home minus last position brings ajo home over 0.4 s. Every
					   // release counts as a mistake, wherever ajo is dropped.
					   ajo.addAction(Actions.moveBy(497*w/900-xAjo, 105*h/600-yAjo,0.4f));
						myError(5);
							super.touchUp(event, x, y, pointer, button);
					}

				});
				
				carne.addListener(new ClickListener() {
					// Same drag and snap-back scheme as ajo, with the return point at 552, 225.
					float xCarne = 552*w/900 , yCarne = 225*h/600;
					@Override
					public void touchDragged(InputEvent event, float x, float y, int pointer) {
						carne.addAction(Actions.moveBy(x-(carne.getWidth()/2),y-(carne.getHeight()/2)));
						xCarne = carne.getX();
						yCarne = carne.getY();
						super.touchDragged(event, x, y, pointer);
					}
					
					@Override
					public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					   carne.addAction(Actions.moveBy(552*w/900-xCarne, 225*h/600-yCarne,0.4f));
						myError(5);
						super.touchUp(event, x, y, pointer, button);
					}

				});
				
				cruz.addListener(new ClickListener() {
					// Same drag and snap-back scheme, with the return point at 640, 110.
					float xCruz = 640*w/900 , yCruz = 110*h/600;
					@Override
					public void touchDragged(InputEvent event, float x, float y, int pointer) {
						cruz.addAction(Actions.moveBy(x-(cruz.getWidth()/2),y-(cruz.getHeight()/2)));
						xCruz = cruz.getX();
						yCruz = cruz.getY();
						super.touchDragged(event, x, y, pointer);
					}
					
					@Override
					public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					   cruz.addAction(Actions.moveBy(640*w/900-xCruz, 110*h/600-yCruz,0.4f));
						myError(5);
						super.touchUp(event, x, y, pointer, button);
					}

				});
				
				farol.addListener(new ClickListener() {
					// farol drags like the others, but on release it can also solve the level.
					float xFarol = 713*w/900 , yFarol = 165*h/600;
					@Override
					public void touchDragged(InputEvent event, float x, float y, int pointer) {
						farol.addAction(Actions.moveBy(x-(farol.getWidth()/2),y-(farol.getHeight()/2)));
						xFarol = farol.getX();
						yFarol = farol.getY();
						super.touchDragged(event, x, y, pointer);
					}
					
					@Override
					public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						// el farol soltado dentro de la cueva resuelve el nivel
						if(farol.getX()>60*w/900 && farol.getX()<400*w/900 && farol.getY()>80*h/600 && farol.getY()<340*h/600){
							// With w = 900 and h = 600, dropping farol at (200, 150) passes all
							// four tests and the cave texture swaps. At (450, 150) the test x <
							// 400 fails, so farol snaps back and a mistake is counted.
							cueva1.setRegion(cueva2Tex);
							cueva1.setBounds(39,110, 436, 310);
							levelStupid.manager.playSound(1);
								// After a 0.6 s delay and a 0.5 s fade, the Runnable disposes the
								// asset manager, which unloads every texture of this level. It
								// then adds 10 to the score and hands control to level 32's init.
								stageLevel31.addAction(Actions.sequence(Actions.delay(0.6f), Actions.fadeOut(0.5f),Actions.run(new Runnable() {
									
									@Override
									public void run() {
										assetLevel31.dispose();
										levelStupid.score += 10;
										levelStupid.escena32.init();
									}
								})));
							
						}else {
							farol.addAction(Actions.moveBy(713*w/900-xFarol, 165*h/600-yFarol,0.4f));
							myError(5);
						}
						super.touchUp(event, x, y, pointer, button);
					}

				});
				super.loadEvents();
			}
			
			@Override
			public void myError(int cantiError) {
				// With w = 900 the factor is 1, so each mistake cuts 30 off the bar; a full 696
				// bar becomes 666.
				barra.setWidth(barra.getWidth()*(float)(900.0/w)-30);
				levelStupid.manager.playSound(2);
				// A mistake lowers the score only when the score is strictly above the amount, so
				// a score of 5 stays at 5 after myError(5).
				if (cantiError == 5) {
					if (levelStupid.score > 5)
						levelStupid.score -= cantiError;
				}

				if (cantiError == 20) {
					if (levelStupid.score > 20)
						levelStupid.score -= cantiError;
				}
				
				// The head moves 30 to the left, following the end of the bar, and its y is reset
				// to 497.
				cabeza.setPosition(cabeza.getX()*900/w-30,497); 
				super.myError(cantiError);
			}
			
			// Called by render on each frame that is not paused.
			public void carga() {

				//animacion de inicio
				if (fase == 0) {
					// Shrinks the bar by its full width over 50 seconds. With w = 900 that is 696
					// units, about 13.9 per second. Setting fase = 1 makes this start only once.
					barra.addAction(Actions.sizeBy((696*w/-900), 0,50));
					cabeza.addAction(Actions.moveBy((696*w/-900), 0,50));
					
					fase = 1;
				}
				
				// Once the bar is narrower than 340 layout units, help becomes 48 by 48, so it
				// shows and can be touched.
				if (barra.getWidth() <340*w/900)
					help.setSize(48, 48);
				//fin del juego
				if (fase == 1 && barra.getWidth() <= 1) {
					// Mistakes shorten the bar, so this point can come before the 50 seconds are
					// up.
					levelStupid.manager.playSound(0);
					gameOver.setSize(400,330);
					// The stage fades out, then its root is shrunk to zero size and alpha 0 before
					// the Runnable releases the assets and switches to the game over screen.
					stageLevel31.addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.sizeTo(0, 0),Actions.alpha(0), Actions.run(new Runnable() {
						@Override
						public void run() {
							 assetLevel31.dispose();
							 levelStupid.gameOver.lastCheckPoint(30);								
							 levelStupid.setScreen(levelStupid.gameOver);
						}
					})));
					// fase becomes 2, so this block fires only once, even though carga keeps
					// running while the fade plays.
					fase++;
				}
			}

			@Override
			public void loadStage() {

				// AÑADIR Y ESCONDER ACTORES
				// init() calls this again after declarate(), so the first stage is released.
				if (stageLevel31 != null) stageLevel31.dispose();
				stageLevel31 = new Stage(new StretchViewport(w, h));
								
				// Add order is draw order: fondo is behind everything and farol, added last, is on
				// top. Scene2d hit tests check later actors first, so farol takes the touches
				// where it overlaps.
				stageLevel31.addActor(fondo);
				stageLevel31.addActor(help);
				stageLevel31.addActor(marcoBarra);
				stageLevel31.addActor(fondoCarga);
				stageLevel31.addActor(barra);
				stageLevel31.addActor(cabeza);
				stageLevel31.addActor(gameOver);
				stageLevel31.addActor(like);
				stageLevel31.addActor(pausa);
				stageLevel31.addActor(cueva1);
				
				stageLevel31.addActor(ajo);
				stageLevel31.addActor(carne);
				stageLevel31.addActor(cruz);

				stageLevel31.addActor(farol);
			
				
			}
			
			@Override
			public void render(float delta) {

				Gdx.gl20.glClearColor(0,0,0,0);
			    Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);

			    // When paused, the stage is still drawn but not acted, so every running action,
			    // including the drain loop, stands still.
			    if(!estadoPausa){
					carga();
				    stageLevel31.act();
				   }
				    stageLevel31.draw();
				    spriteBatch.setProjectionMatrix(camera.combined);
					font_IQ.setColor(0,1,0,1);
					font_TEXTO.setColor(1,0.1f,0,1);
					spriteBatch.begin();
					// Math.rint(score*1000)/1000 rounds to three decimals: 12.34567 becomes
					// 12345.67, then 12346, then 12.346.
					font_IQ.draw(spriteBatch, "IQ:  "+Math.rint(levelStupid.score*1000)/1000, 50, 500);
					font_TEXTO.draw(spriteBatch, "Dapatkan kelelawar keluar", getFontX(font_TEXTO,"Dapatkan kelelawar keluar"), 470);	
					spriteBatch.end();
				super.render(delta);
			}
			
			// Centers the text in the 900-unit width: text 300 wide gives 450 - 150 = 300.
			private float getFontX(BitmapFont font, CharSequence str){
				float ancho_str = new GlyphLayout(font, str).width;
				return game_ancho / 2 - ancho_str / 2;
			}

			@Override
			public void dispose() {
				// Only the stage is released here; init releases the batch and fonts at the start
				// of the next play.
				stageLevel31.dispose();
			}

			// show() runs again on the way back from the pause screen, while the drain chain
			// started the first time still runs in the stage, so it is started only once.
			boolean drainStarted = false;

			@Override
			public void show() {
				// Input is set again on every show, so coming back from the pause screen gives
				// touch input back to this stage.
				Gdx.input.setInputProcessor(stageLevel31);
				// Resets alpha to 0 and fades in over 0.5 s each time the scene is shown.
				stageLevel31.addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(0.5f)));
				if (!drainStarted) {
					drainStarted = true;
					disminuirTiempo();
				}
				estadoPausa = false;
				super.show();
			}

			// Each chain subtracts, waits 0.1 s, then starts a new chain, so the loop runs for as
			// long as the stage acts. It takes 0.1 per second, about 5 points over the 50 s bar,
			// and stops subtracting once the score is at or below 0.
			public void disminuirTiempo(){
				stageLevel31.addAction(Actions.sequence(Actions.run(new Runnable() {
					@Override
					public void run() {
						//disminución del IQ con el tiempo
						if(levelStupid.score >0) {
							levelStupid.score-= 0.01;
						    if(levelStupid.score == -0.02)
						    	levelStupid.score = 0;
						}									
					}
				}) ,Actions.delay(0.1f),Actions.run(new Runnable() {
					@Override
					public void run() {
						disminuirTiempo();
					}
				})));
			}
		};
	}
}
