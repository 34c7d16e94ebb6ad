/*
 * Runs one timed level as a screen. init loads every texture synchronously, builds an anonymous
 * Escena that turns them into actors on a stage, and hands it to the game. Each unpaused frame the
 * scene shrinks a 50-second bar, drains the shared score, and draws the score and a centred prompt
 * with its own batch, fonts and fixed 900 by 600 camera. Clicking n7 adds 10 points and moves to
 * the checkpoint screen; clicking any other number calls myError(5), which cuts the bar and may
 * cost points. If the bar runs out, the game-over screen is shown instead, and both endings
 * dispose the asset manager the scene's textures come from.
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

public class Level35 extends MyLevel {

	/**
	 * Created anew by each init and disposed in the win and game-over runnables; every texture the
	 * scene uses is fetched from it.
	 */
	AssetManager assetLevel35;
	String path = "Level35/";
	String pathGeneral = "General/";

	//COSAS PARA ESCRIBIR TEXTO
	private OrthographicCamera camera;
	/**
	 * Fixed design size used by the text camera and getFontX, while the stage and the bar
	 * distances are scaled by w/900.
	 */
	private float game_ancho = 900, game_alto = 600;
	SpriteBatch spriteBatch;
	BitmapFont font_IQ, font_TEXTO;

	StupidGame levelStupid;
	Escena escena2;
	/**
	 * Screen size read once in the constructor; the stage viewport and every w/900 scaling use
	 * these values, so a later resize is not reflected.
	 */
	float w, h;

	public Level35(StupidGame game) {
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
		assetLevel35 = new AssetManager();
		cargarTexturas();		
		// Blocks this thread, polling update until every queued texture is loaded, because
		// loadTextures calls get, which needs each asset already loaded.
		while (!assetLevel35.update()) {
		}
		loadScenes();				
		scenePrincipal.declarate();
		scenePrincipal.loadStage();				
		levelStupid.setScreen(scenePrincipal);
		// Registers this level with the pause screen that the pausa button switches to.
		levelStupid.scenePause.lastLevel(this);
		
		// These are created after setScreen, but render draws with this batch, camera and both
		// fonts, so they have to exist before the first frame is rendered.
		spriteBatch = new SpriteBatch();
		camera = new OrthographicCamera();
		camera.setToOrtho(false, game_ancho, game_alto);
		font_IQ = new BitmapFont(Gdx.files.internal("Fonts/iq.fnt"),
				Gdx.files.internal("Fonts/iq_0.png"), false);
		font_TEXTO = new BitmapFont(Gdx.files.internal("Fonts/textos.fnt"),
				Gdx.files.internal("Fonts/textos_0.png"), false);
		levelStupid.mostrarInterstitial();
	}

	/**
	 * Every path queued here must match a get in loadTextures, since AssetManager.get throws for
	 * an asset that was not loaded.
	 */
	public void cargarTexturas() {
		assetLevel35.load(pathGeneral + "fondo.jpg", Texture.class);
		assetLevel35.load(pathGeneral + "marcoCarga.png",Texture.class);
		assetLevel35.load(pathGeneral + "barraCarga.png", Texture.class);
		assetLevel35.load(pathGeneral + "cabeza.png", Texture.class);
		assetLevel35.load(pathGeneral + "fondoCarga.png", Texture.class);
		assetLevel35.load(pathGeneral + "gameOver.png", Texture.class);
		assetLevel35.load(pathGeneral + "like.png", Texture.class);
		assetLevel35.load(pathGeneral + "pausa.png", Texture.class);
		assetLevel35.load(pathGeneral + "sinNada.png", Texture.class);

		assetLevel35.load(path + "cuadrado.png", Texture.class);

		assetLevel35.load("Level01/numero2.png", Texture.class);
		assetLevel35.load("Level01/numero4.png", Texture.class);
		assetLevel35.load("Level01/numero5.png", Texture.class);
		assetLevel35.load("Level01/numero6.png", Texture.class);
		assetLevel35.load("Level01/numero7.png", Texture.class);
		assetLevel35.load(pathGeneral + "help1.png", Texture.class);
		assetLevel35.load(pathGeneral + "help2.png", Texture.class);
	}

	public void loadScenes() {
		scenePrincipal = new Escena() {
			Stage StageLevel35;

			Texture fondoTex, cuadradoTex, n2Tex, n4Tex, n5Tex, n6Tex, n7Tex,
					barraTex, marcoBarraTex, fondoCargaTex, cabezaTex,
					gameOverTex, likeTex, help1Tex,help2Tex, pausaTex, textoTex;

			MyActor fondo, cuadrado, n2, n4, n5, n6, n7, barra, marcoBarra,
					fondoCarga, cabeza, gameOver, like, help, pausa, texto;

			// fase is 0 before the bar starts, 1 while it drains and 2 once game over has been
			// queued.
			int fase = 0;
			int ganado = 0;
			float timeLeft = 1;

			// Order matters: textures before the actors that wrap them, actors before the
			// listeners and stage that use them.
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
				fondoTex = assetLevel35.get(pathGeneral + "fondo.jpg",
						Texture.class);
				barraTex = assetLevel35.get(pathGeneral + "barraCarga.png",
						Texture.class);
				pausaTex = assetLevel35.get(pathGeneral + "pausa.png",
						Texture.class);
				marcoBarraTex = assetLevel35.get(pathGeneral + "marcoCarga.png",
						Texture.class);
				gameOverTex = assetLevel35.get(pathGeneral + "gameOver.png",
						Texture.class);
				likeTex = assetLevel35.get(pathGeneral + "like.png",
						Texture.class);
				fondoCargaTex = assetLevel35.get(pathGeneral + "fondoCarga.png",
						Texture.class);
				cabezaTex = assetLevel35.get(pathGeneral + "cabeza.png",
						Texture.class);
				cuadradoTex = assetLevel35.get(path + "cuadrado.png",
						Texture.class);

				n2Tex = assetLevel35.get("Level01/numero2.png", Texture.class);
				n4Tex = assetLevel35.get("Level01/numero4.png", Texture.class);
				n5Tex = assetLevel35.get("Level01/numero5.png", Texture.class);
				n6Tex = assetLevel35.get("Level01/numero6.png", Texture.class);
				n7Tex = assetLevel35.get("Level01/numero7.png", Texture.class);
				help1Tex = assetLevel35.get(pathGeneral + "help1.png",
						Texture.class);
				help2Tex = assetLevel35.get(pathGeneral + "help2.png",
						Texture.class);

				super.loadTextures();
			}

			@Override
			public void loadActors() {
				fondo = new MyActor(fondoTex);
				// y = 85 with height 515 makes the background end at the top of the 600-high
				// design area.
				fondo.setBounds(0, 397 - 312, 900, 515);

				cuadrado = new MyActor(cuadradoTex);
				cuadrado.setBounds(170, 21 + 130, 167, 214);
				
				n7 = new MyActor(n7Tex);
				n7.setBounds(650, 321, 80, 70);
				
				n6 = new MyActor(n6Tex);
				n6.setBounds(669, 154, 80, 70);
				
				n2 = new MyActor(n2Tex);
				n2.setBounds(437, 294, 80, 71);
				
				n5 = new MyActor(n5Tex);
				n5.setBounds(498, 126, 78, 70);
				
				n4 = new MyActor(n4Tex);
				n4.setBounds(547, 249, 80, 70);
				
				
				marcoBarra = new MyActor(marcoBarraTex);
				// Frame, track and bar share one rectangle; stage add order decides which is drawn
				// on top.
				marcoBarra.setBounds(51, 511, 696, 65);

				barra = new MyActor(barraTex);
				barra.setBounds(51, 511, 696, 65);

				fondoCarga = new MyActor(fondoCargaTex);
				fondoCarga.setBounds(51, 511, 696, 65);

				cabeza = new MyActor(cabezaTex);
				// The head starts near the bar's right end (51 + 696 = 747) and is moved by the
				// same distance the bar shrinks, so it follows that end.
				cabeza.setBounds(705, 505 - 8, 67, 92);

				gameOver = new MyActor(gameOverTex);
				// Zero size hides the actor and keeps it from being hit; carga or a click gives it
				// a size when it is needed.
				gameOver.setBounds(250, 100, 0, 0); 

				like = new MyActor(likeTex);
				like.setBounds(400,500, 0, 0);

				pausa = new MyActor(pausaTex);
				pausa.setBounds(769, 524, 45, 43);
				
				help = new MyActor(help1Tex);
				// Hidden at 0 by 0 until carga gives it 48 by 48 once the bar is short.
				help.setBounds(826, 524, 0, 0);
					
				
				super.loadActors();
			}

			@Override
			public void loadEvents() {
				pausa.addListener(new ClickListener() {
					public void clicked(InputEvent event, float x, float y) {
						levelStupid.setScreen(levelStupid.scenePause);
						super.clicked(event, x, y);
					}
				});

				// Each wrong number costs bar width and possibly 5 points; nothing disables it, so
				// every further click counts again.
				n6.addListener(new ClickListener() {
					public void clicked(InputEvent event, float x, float y) {
						myError(5);
						super.clicked(event, x, y);
					}
				});
				n2.addListener(new ClickListener() {
					public void clicked(InputEvent event, float x, float y) {
						myError(5);
						super.clicked(event, x, y);
					}
				});
				n4.addListener(new ClickListener() {
					public void clicked(InputEvent event, float x, float y) {
						myError(5);
						super.clicked(event, x, y);
					}
				});
				n5.addListener(new ClickListener() {
					public void clicked(InputEvent event, float x, float y) {
						myError(5);
						super.clicked(event, x, y);
					}
				});
				// The stage fades out first and the runnable comes last in the sequence, so assets
				// are disposed and the checkpoint shown only after the fade finishes.
				n7.addListener(new ClickListener() {
					public void clicked(InputEvent event, float x, float y) {
						ganado = 3;
						like.setSize(100, 90);
						levelStupid.manager.playSound(1);
						StageLevel35.addAction(Actions.sequence(Actions
								.fadeOut(0.5f), Actions.sizeTo(0, 0), Actions
								.alpha(0),

								Actions.run(new Runnable() {
									public void run() {
										assetLevel35.dispose();
										levelStupid.score += 10;
										levelStupid.checkPoint.lastLevel(35);
										levelStupid.setScreen(levelStupid.checkPoint);
										levelStupid.manager.playSound(3);
									}
								})));
						super.clicked(event, x, y);
					}
				});
				help.addListener(new ClickListener(){

					@Override
					public boolean touchDown(InputEvent event, float x,
							float y, int pointer, int button) {
						help.setRegion(help2Tex);
						return super.touchDown(event, x, y, pointer, button);
					}

					// Setting estadoPausa stops carga and stage acting in render, freezing the
					// bar, the score drain and all queued actions until show clears it.
					@Override
					public void touchUp(InputEvent arg0, float arg1,
							float arg2, int arg3, int arg4) {
						estadoPausa = true;
						help.setRegion(help1Tex);
						levelStupid.ayuda(Level35.this, 35, levelStupid.player.getLanguage());
						super.touchUp(arg0, arg1, arg2, arg3, arg4);
					}
				});
				super.loadEvents();
			}
			// Runs every unpaused frame. Phase 0 starts a 50-second shrink of the bar, and the
			// head moves left with it. Phase 1 ends the level once the bar is at most 1 wide. The
			// fase++ moves it to 2, so the game-over sequence is queued only once.
			public void carga() {

				if (fase == 0) {
					// With w = 900 this is -696 over 50 seconds, taking the 696-wide bar to 0 at
					// about 13.9 units per second; with w = 1800 the distance doubles to 1392.
					barra.addAction(Actions.sizeBy(w * (-696) / 900, 0, 50));
					cabeza.addAction(Actions.moveBy(w * (-696) / 900, 0,
							50));
					fase = 1;
				}
				// With w = 900 the help button appears once the bar is below 340, just under half
				// its 696 start.
				if(barra.getWidth()<340*w/900){
					help.setSize(48,48);
				}
				// Testing <= 1 also catches a width pushed below zero by myError cuts.
				if (fase == 1 && barra.getWidth() <=1) {
					levelStupid.manager.playSound(0);
					gameOver.setSize(400, 330);
					StageLevel35.addAction(Actions.sequence(
							Actions.fadeOut(0.2f), Actions.sizeTo(0, 0), Actions.alpha(0),

							Actions.run(new Runnable() {
								public void run() {
									assetLevel35.dispose();
									// Passes 30 to the game-over screen before switching to it.
									levelStupid.gameOver.lastCheckPoint(30);
									levelStupid.setScreen(levelStupid.gameOver);
								}
							})));
					fase++;
				}
			}
			
			@Override
			public void myError(int cantiError) {
				// With w = 900 a 696-wide bar becomes 666 and the head moves 30 left, keeping it
				// at the bar's end; the running sizeBy and moveBy actions keep shrinking from
				// these new values.
				barra.setWidth(barra.getWidth() * (float) (900.0/w) - 30);
				levelStupid.manager.playSound(2);
				// The score drops only if it exceeds the penalty, so 12 becomes 7 but 5 stays 5,
				// and a penalty never takes it to zero or below.
				if (cantiError == 5 && levelStupid.score > 5) {
					levelStupid.score -= cantiError;
				}
				// Only a call with 20 reaches this; every listener here passes 5.
				if (cantiError == 20 && levelStupid.score > 20) {
					levelStupid.score -= cantiError;
				}
				// 497 equals the head's starting y of 505 - 8.
				cabeza.setPosition(cabeza.getX() * 900/w - 30, 497);
				super.myError(cantiError);
			}

			@Override
			public void loadStage() {
				// The stage world is w by h, while the text below uses a fixed 900 by 600 camera.
				// init() calls this again after declarate(), so the first stage is released.
				if (StageLevel35 != null) StageLevel35.dispose();
				StageLevel35 = new Stage(new StretchViewport(w, h));

				// Add order is draw order: background, then the square and numbers, then the bar
				// layers with the head above the bar, and the popups and buttons last.
				StageLevel35.addActor(fondo);
				
				StageLevel35.addActor(cuadrado);
				
				StageLevel35.addActor(n2);
				StageLevel35.addActor(n4);
				StageLevel35.addActor(n5);
				StageLevel35.addActor(n6);
				StageLevel35.addActor(n7);
				
				StageLevel35.addActor(marcoBarra);
				StageLevel35.addActor(fondoCarga);
				StageLevel35.addActor(barra);
				StageLevel35.addActor(cabeza);
				StageLevel35.addActor(gameOver);
				StageLevel35.addActor(like);
				StageLevel35.addActor(pausa);
				StageLevel35.addActor(help);
				super.loadStage();
			}

			@Override
			public void dispose() {
				// Releases only the stage; fonts and batch are released by the next init and
				// textures with the asset manager.
				StageLevel35.dispose();
			}

			// show() runs again on the way back from the pause screen, while the drain chain
			// started the first time still runs in the stage, so it is started only once.
			boolean drainStarted = false;

			@Override
			public void show() {
				// Input is pointed at the stage again each time the scene is shown, including on
				// return from the pause or help screens.
				Gdx.input.setInputProcessor(StageLevel35);
				StageLevel35.addAction(Actions.sequence(Actions.alpha(0),
						Actions.fadeIn(0.5f)));
				if (!drainStarted) {
					drainStarted = true;
					disminuirTiempo();
				}
				estadoPausa = false;
				super.show();
			}
			
			// Queues a run that takes 0.02 from a positive score, a 0.1 s delay, then a run that
			// calls this again, so one chain costs about 0.2 points per second; actions advance
			// only while the stage acts, so pausing stops it.
			public void disminuirTiempo(){
				StageLevel35.addAction(Actions.sequence(
					Actions.run(new Runnable(){
						@Override
						public void run() {
							if (levelStupid.score > 0) {
								levelStupid.score -= 0.02;
								if(levelStupid.score == -0.02){
									levelStupid.score = 0;
								}
							}
						}
					}),	
					Actions.delay(0.1f),
					Actions.run(new Runnable(){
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
				// While paused the stage is still drawn, but neither carga nor act runs, so bar,
				// drain and queued sequences stand still.
				if (!estadoPausa) {
					carga();
					if (timeLeft < 0) {
						like.setSize(100, 90);
						StageLevel35.addAction(Actions.sequence(Actions
								.fadeOut(0.1f), Actions.sizeTo(0, 0), Actions
								.alpha(0), Actions.run(new Runnable() {
							public void run() {
								assetLevel35.dispose();
								levelStupid.score += 10;
								levelStupid.escena36.init();
							}
						})));

					}
					StageLevel35.act();
				}
				StageLevel35.draw();

				// ESCRIBIENDO TEXTO
				spriteBatch.setProjectionMatrix(camera.combined);
				font_IQ.setColor(0, 1, 0, 1);
				font_TEXTO.setColor(1, 0.1f, 0, 1);
				spriteBatch.begin();
				// Shows the score rounded to three decimals: 12.34567 becomes rint(12345.67) /
				// 1000 = 12.346.
				font_IQ.draw(spriteBatch, "IQ:  " + Math.rint(levelStupid.score *1000)/1000, 50, 500);
				// Drawn at y 470 in the 900 by 600 camera, independent of the stage's w by h
				// viewport.
				font_TEXTO.draw(spriteBatch, "Â¿Berapa banyak persegi yang anda lihat?",
						getFontX(font_TEXTO, "Â¿Berapa banyak persegi yang anda lihat?"),470);
				spriteBatch.end();
				
				super.render(delta);
			}

			/**
			 * FunciÃ³n que devuelve el valor de X donde se debe
			 * comenzar a escribir el texto, para centrarlo
			 */
			private float getFontX(BitmapFont font, CharSequence str) {
				// GlyphLayout measures the string in this font; a 300-wide string starts at 450 -
				// 150 = 300.
				float ancho_str = new GlyphLayout(font, str).width;
				return game_ancho / 2 - ancho_str / 2;
			}

		};
	}
}
