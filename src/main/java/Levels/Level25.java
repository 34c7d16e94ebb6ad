/*
 * Runs one timed puzzle level on libGDX. init() loads every texture synchronously through an
 * AssetManager, then builds an anonymous Escena that owns a Stage of actors and shows it. While
 * the scene is not paused, each frame of render() advances a 50-second shrinking bar in carga and
 * checks for the win that a tap on the lid or stroller triggers. It then lets the stage act, and
 * that also runs a loop that drains the shared score by 0.01 every 0.1 s. Dragging and releasing
 * any of the other four toys counts as a mistake that shortens the bar and costs score. An empty
 * bar leads to the game-over screen, a win adds 10 score and leads to the checkpoint screen, and
 * the score and level text are drawn over the stage with a fixed 900x600 camera.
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

public class Level25 extends MyLevel {
	/**
	 * Each init() creates a new one; the win and game-over callbacks dispose it, which also frees
	 * the textures that the scene's actors point at.
	 */
	AssetManager assetLevel25;
	String path = "Level25/";
	String pathGeneral = "General/";
	private OrthographicCamera camera;
	private float game_ancho = 900;
	private float game_alto = 600;
	SpriteBatch spriteBatch;
	BitmapFont font_IQ;
	BitmapFont font_TEXTO;
	StupidGame levelStupid;
	/**
	 * Screen size in pixels, read once at construction. The stage viewport, the bar's drain amount
	 * and myError's scaling all use these values, so a later resize does not change them.
	 */
	float w;
	float h;

	public Level25(final StupidGame game) {
		levelStupid = game;
		w = Gdx.graphics.getWidth();
		h = Gdx.graphics.getHeight();
	}

	/**
	 * Must run before the level is shown: loadScenes needs the textures already loaded, and
	 * declarate needs the scene object that loadScenes creates.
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
		assetLevel25 = new AssetManager();
		cargarTexturas();
		// update() loads one step per call and returns true once the queue is empty, so this loop
		// blocks until every texture from cargarTexturas is ready for the get() calls in
		// loadTextures.
		while (!assetLevel25.update())
			;
		loadScenes();
		scenePrincipal.declarate();
		scenePrincipal.loadStage();
		levelStupid.setScreen(scenePrincipal);
		// Tells the pause screen which level it belongs to.
		levelStupid.scenePause.lastLevel(this);

		spriteBatch = new SpriteBatch();
		camera = new OrthographicCamera();
		camera.setToOrtho(false, game_ancho, game_alto);
		font_IQ = new BitmapFont(Gdx.files.internal("Fonts/iq.fnt"), Gdx.files.internal("Fonts/iq_0.png"), false);
		font_TEXTO = new BitmapFont(Gdx.files.internal("Fonts/textos.fnt"),
				Gdx.files.internal("Fonts/textos_0.png"), false);
		levelStupid.mostrarInterstitial();
	}

	/**
	 * Only queues the textures. Each path here must match a get() key in loadTextures exactly,
	 * because get() fails for an asset that was never loaded.
	 */
	public void cargarTexturas() {
		assetLevel25.load(pathGeneral + "fondo.jpg", Texture.class);
		assetLevel25.load(pathGeneral + "barraCarga.png", Texture.class);
		assetLevel25.load(pathGeneral + "marcoCarga.png", Texture.class);
		assetLevel25.load(pathGeneral + "cabeza.png", Texture.class);
		assetLevel25.load(pathGeneral + "fondoCarga.png", Texture.class);
		assetLevel25.load(pathGeneral + "gameOver.png", Texture.class);
		assetLevel25.load(pathGeneral + "like.png", Texture.class);
		assetLevel25.load(pathGeneral + "pausa.png", Texture.class);
		assetLevel25.load(path + "biberon.png", Texture.class);
		assetLevel25.load(path + "chupon.png", Texture.class);
		assetLevel25.load(path + "coche.png", Texture.class);
		assetLevel25.load(path + "peine.png", Texture.class);
		assetLevel25.load(path + "sonaja.png", Texture.class);
		assetLevel25.load(path + "tapa.png", Texture.class);
		assetLevel25.load(pathGeneral + "help1.png", Texture.class);
		assetLevel25.load(pathGeneral + "help2.png", Texture.class);

	}

	public void loadScenes() {
		// The scene state lives in this anonymous class, so each init() starts with fresh fields:
		// fase 0, ganado 0 and a full bar.
		scenePrincipal = new Escena() {
			Stage StageLevel25;
			MyActor fondo;
			Texture fondoTex;
			MyActor barra;
			Texture barraTex;
			MyActor fondoCarga;
			Texture fondoCargaTex;
			MyActor marcoBarra;
			Texture marcoBarraTex;
			MyActor gameOver;
			Texture gameOverTex;
			MyActor like;
			Texture likeTex;
			MyActor pausa;
			Texture pausaTex;
			SpriteBatch batchJuego;
			BitmapFont fontJuego;
			MyActor texto;
			Texture textoTex;
			MyActor tapa;
			Texture tapaTex;
			MyActor chupon;
			Texture chuponTex;
			MyActor peine;
			Texture peineTex;
			MyActor biberon;
			Texture biberonTex;
			MyActor coche;
			Texture cocheTex;
			MyActor cabeza;
			Texture cabezaTex;
			MyActor sonaja;
			Texture sonajaTex;
			MyActor help;
			Texture help1Tex;
			Texture help2Tex;
			
			int fase = 0;
			int ganado = 0;
			// Time of the last lid or stroller tap in milliseconds; render compares it with
			// TimeUtils.millis().
			long timeTapa;
			
			double score = 60;

			@Override
			public void declarate() {
				loadTextures();
				loadActors();
				loadEvents();
				loadStage();
				batchJuego = new SpriteBatch();
				fontJuego = new BitmapFont();

				super.declarate();
			}

			@Override
			public void loadTextures() {
				fondoTex = assetLevel25.get(pathGeneral + "fondo.jpg", Texture.class);
				barraTex = assetLevel25.get(pathGeneral + "barraCarga.png", Texture.class);
				pausaTex = assetLevel25.get(pathGeneral + "pausa.png", Texture.class);
				marcoBarraTex = assetLevel25.get(pathGeneral + "marcoCarga.png", Texture.class);
				gameOverTex = assetLevel25.get(pathGeneral + "gameOver.png", Texture.class);
				likeTex = assetLevel25.get(pathGeneral + "like.png", Texture.class);
				fondoCargaTex = assetLevel25.get(pathGeneral + "fondoCarga.png", Texture.class);
				cabezaTex = assetLevel25.get(pathGeneral + "cabeza.png", Texture.class);
				
				biberonTex = assetLevel25.get(path + "biberon.png", Texture.class);
				chuponTex = assetLevel25.get(path + "chupon.png", Texture.class);
				cocheTex = assetLevel25.get(path + "coche.png", Texture.class);
				peineTex = assetLevel25.get(path + "peine.png", Texture.class);
				sonajaTex = assetLevel25.get(path + "sonaja.png", Texture.class);
				tapaTex = assetLevel25.get(path + "tapa.png", Texture.class);
				help1Tex = assetLevel25.get(pathGeneral + "help1.png", Texture.class);
				help2Tex = assetLevel25.get(pathGeneral + "help2.png", Texture.class);


				super.loadTextures();
			}

			@Override
			public void loadActors() {
				fondo = new MyActor(fondoTex);
				fondo.setBounds(0, 85, 900, 515);

				coche = new MyActor(cocheTex);
				coche.setBounds(95, 110, 180, 270);

				tapa = new MyActor(tapaTex);
				tapa.setBounds(192, 183, 93,99);
				// The pivot at (0, 95) sits near the top-left of the 93x99 lid, so the 90-degree
				// rotation queued on a tap swings the lid around that corner.
				tapa.setOrigin(0, 95);
				
				sonaja = new MyActor(sonajaTex);
				sonaja.setBounds(407, 176, 60, 88);
				
				
				chupon = new MyActor(chuponTex);
				chupon.setBounds(557, 204, 37, 68);
			
				
				biberon = new MyActor(biberonTex);
				biberon.setBounds(698, 264, 45, 119);
		
				
				peine = new MyActor(peineTex);
				peine.setBounds(652, 117, 71, 74);
			
			
				// The frame, the empty-bar background and the bar share one rectangle; only barra
				// changes width afterwards.
				marcoBarra = new MyActor(marcoBarraTex);
				marcoBarra.setBounds(51, 511, 696, 65);

				barra = new MyActor(barraTex);
				barra.setBounds(51, 511, 696, 65);

				fondoCarga = new MyActor(fondoCargaTex);
				fondoCarga.setBounds(51, 511, 696, 65);

				cabeza = new MyActor(cabezaTex);
				cabeza.setBounds(705, 497, 67, 92);

				gameOver = new MyActor(gameOverTex);
				// gameOver, like and help start with zero size, so they stay invisible until carga
				// or render give them a size.
				gameOver.setBounds(250, 100, 0, 0);

				like = new MyActor(likeTex);
				like.setBounds(400, 500, 0, 0);
				
				pausa = new MyActor(pausaTex);
				pausa.setBounds(769, 524, 45, 43);
				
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
				
				tapa.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// A second tap resets this time, so each tap restarts the 2-second wait
						// before the win.
						timeTapa = TimeUtils.millis();
						tapa.addAction(Actions.rotateTo(90,1));
						ganado = 3;
						
						super.clicked(event, x, y);
					}
				});
				
				// Tapping the stroller does exactly what tapping the lid does.
				coche.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {
						timeTapa = TimeUtils.millis();
						tapa.addAction(Actions.rotateTo(90,1));
						ganado = 3;
						
						super.clicked(event, x, y);
					}
				});
				
				biberon.addListener(new ClickListener(){
					public void touchDragged(InputEvent event, float x, float y, int pointer) {
						// x and y are local to the toy, so moving by them minus half the size
						// keeps the toy's center under the finger.
						biberon.addAction(Actions.moveBy(x -biberon.getWidth() / 2, y -biberon.getHeight() / 2));
						super.touchDragged(event, x, y, pointer);
					}
					public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						// touchUp fires on every release, including a plain tap, so each release
						// of this toy costs a mistake of 5.
						myError(5);
						super.touchUp(event, x, y, pointer, button);
					};
				});
				
				chupon.addListener(new ClickListener(){
					public void touchDragged(InputEvent event, float x, float y, int pointer) {
						chupon.addAction(Actions.moveBy(x - chupon.getWidth() / 2, y - chupon.getHeight() / 2));
						super.touchDragged(event, x, y, pointer);
					}
					public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						myError(5);
						super.touchUp(event, x, y, pointer, button);
					};
				});
				
				peine.addListener(new ClickListener(){
					public void touchDragged(InputEvent event, float x, float y, int pointer) {
						peine.addAction(Actions.moveBy(x - peine.getWidth() / 2, y - peine.getHeight() / 2));
						super.touchDragged(event, x, y, pointer);
					}
					public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						myError(5);
						super.touchUp(event, x, y, pointer, button);
					};
				});
				
				sonaja.addListener(new ClickListener(){
					public void touchDragged(InputEvent event, float x, float y, int pointer) {
						sonaja.addAction(Actions.moveBy(x - sonaja.getWidth() / 2, y - sonaja.getHeight() / 2));
						super.touchDragged(event, x, y, pointer);
					}
					public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						myError(5);
						super.touchUp(event, x, y, pointer, button);
					};
				});
				
				help.addListener(new ClickListener() {
					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						// Shows the pressed texture while the finger is down; touchUp puts the
						// normal one back.
						help.setRegion(help2Tex);
						return super.touchDown(event, x, y, pointer, button);
					}

					@Override
					public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						// Pausing stops carga, the win check and stage.act in render, which also
						// halts the score drain while help is open.
						estadoPausa = true;
						help.setRegion(help1Tex);
						levelStupid.ayuda(Level25.this, 25, levelStupid.player.getLanguage());
						super.touchUp(event, x, y, pointer, button);
					}
				});

				
				super.loadEvents();
			}

			public void carga() {
				if (fase == 0) {
					// Shrinks the bar by 696 units scaled to the screen width over 50 s and moves
					// the head left by the same amount, so the head stays at the bar's end. With w
					// = 900 that is 696 units at 13.92 per second.
					barra.addAction(Actions.sizeBy(w * -696 / 900, 0, 50));
					cabeza.addAction(Actions.moveBy(w * -696 / 900, 0, 50));
					fase = 1;
				}
				// Help stays hidden until less than 340/900 of the screen width is left; with w =
				// 900 that is under 340 units, about half of the full 696.
				if(barra.getWidth() < 340*w/900){
					help.setSize(48, 48);
				}
				// fase is 0 before the timer starts, 1 while it runs, and 2 once game over is queued.
				// The fase++ means the fade-out and screen change are queued only once.
				if (fase == 1 && barra.getWidth() <= 1) {
					levelStupid.manager.playSound(0);
					gameOver.setSize(400, 330);
					StageLevel25.addAction(Actions.sequence(Actions.fadeOut(.2f), Actions.sizeTo(0, 0),
							Actions.alpha(0), Actions.run(new Runnable() {
								public void run() {
									// Disposing the manager unloads every level texture, so this
									// scene must not draw again; init() builds a new manager for
									// the next play.
									assetLevel25.dispose();
									// Passes 20 to the game-over screen as its last checkpoint
									// before switching to it.
									levelStupid.gameOver.lastCheckPoint(20);
									levelStupid.setScreen(levelStupid.gameOver);

								}
							})));
					fase++;
				}
			}

			@Override
			public void loadStage() {
				// The stage world matches the screen in pixels. The text below uses its own
				// 900x600 camera instead.
				// init() calls this again after declarate(), so the first stage is released.
				if (StageLevel25 != null) StageLevel25.dispose();
				StageLevel25 = new Stage(new StretchViewport(w, h));
				// The add order is the draw order, so the toys and the help button draw above the
				// bar, and help, added last, is hit-tested first.
				StageLevel25.addActor(fondo);
				StageLevel25.addActor(marcoBarra);
				StageLevel25.addActor(fondoCarga);
				StageLevel25.addActor(barra);
				StageLevel25.addActor(cabeza);
				StageLevel25.addActor(gameOver);
				StageLevel25.addActor(like);
				StageLevel25.addActor(pausa);
				
				StageLevel25.addActor(coche);
				StageLevel25.addActor(tapa);
				StageLevel25.addActor(sonaja);
				StageLevel25.addActor(chupon);
				StageLevel25.addActor(biberon);
				StageLevel25.addActor(peine);
				StageLevel25.addActor(help);
				super.loadStage();
			}

			@Override
			public void dispose() {
				StageLevel25.dispose();
				batchJuego.dispose();
				fontJuego.dispose();
			}

			// show() runs again on the way back from the pause screen, while the drain chain
			// started the first time still runs in the stage, so it is started only once.
			boolean drainStarted = false;

			@Override
			public void show() {
				// Pointing input at the stage again here restores the listeners after a return
				// from the pause or help screen.
				Gdx.input.setInputProcessor(StageLevel25);
				StageLevel25.addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(.5f)));
				if (!drainStarted) {
					drainStarted = true;
					disminuirTiempo();
				}
				estadoPausa = false;
				super.show();
			}
			
			@Override
			public void myError(int cantiError) {
				// Rescales the width by 900/w and subtracts 30: with w = 900, a 400-unit bar
				// becomes 370. A bar already under 30 gets a negative width, which the <= 1 test
				// in carga treats as empty.
				barra.setWidth(barra.getWidth() * (float) (900.0 / w) - 30);
				levelStupid.manager.playSound(2);
				// Only the amounts 5 and 20 are deducted, and only when the score is above that
				// amount, so a score of 5 or less never drops from a mistake.
				if (cantiError == 5 && levelStupid.score > 5) {
					levelStupid.score -= cantiError;
				}
				if (cantiError == 20 && levelStupid.score > 20) {
					levelStupid.score -= cantiError;
				}
				// Moves the head back by the same 30 so it stays at the bar's end, with its y
				// fixed at 497.
				cabeza.setPosition(cabeza.getX() * 900 / w - 30, 497);
				super.myError(cantiError);
			}

			// Re-queues itself at the end of each pass, which gives an endless loop: subtract
			// 0.01, wait 0.1 s, repeat. It advances only while StageLevel25.act() runs, and from a
			// score of 60 it takes about 600 s to reach zero.
			public void disminuirTiempo() {

				StageLevel25.addAction(Actions.sequence(Actions.run(new Runnable() {
					public void run() {

						// The check comes before the subtraction, so the score can end just below
						// zero: 0.005 becomes -0.005.
						if (levelStupid.score > 0) {
							levelStupid.score -= 0.01;
							if (levelStupid.score == -0.02) {
								levelStupid.score = 0;
							}
						}
					}
				}), Actions.delay(0.1f), Actions.run(new Runnable() {
					public void run() {
						disminuirTiempo();
					}
				})));

			}

			@Override
			public void render(float delta) {
				Gdx.gl.glClearColor(0f, 0f, 0f, 0);

				Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
				if (!estadoPausa) {
					carga();
					// ganado is set to 3 by tapping the lid or the stroller. The win fires 2 s after
					// that tap, which is 1 s after the lid finishes its 1 s rotation.
					if(ganado==3 && TimeUtils.millis() - timeTapa >2000){
						like.setSize(100, 90);
						StageLevel25.addAction(
								Actions.sequence(Actions.fadeOut(.5f), Actions.sizeTo(0, 0), Actions.alpha(0), Actions.run(new Runnable() {
									public void run() {
										levelStupid.manager.playSound(1);
										assetLevel25.dispose();
										// The reward of 10 is added only after the fade, when the
										// scene is already invisible.
										levelStupid.score += 10;
										levelStupid.checkPoint.lastLevel(25);
										levelStupid.manager.playSound(3);
										levelStupid.mostrarInterstitial();
										levelStupid.setScreen(levelStupid.checkPoint);

									}
								})));
					}
					// act() advances every queued action, including the bar drain, the lid
					// rotation and the score loop, so none of them move while estadoPausa is true.
					StageLevel25.act();
				}
				// Drawing continues while paused, so the frozen scene stays on screen.
				StageLevel25.draw();
				
				
				spriteBatch.setProjectionMatrix(camera.combined);
				font_IQ.setColor(0, 1, 0, 1);
				font_TEXTO.setColor(1, 0.1f, 0, 1);

				spriteBatch.begin();

				// Rounds to three decimals: 59.98765 becomes 59987.65, rint gives 59988, and the
				// shown value is 59.988.
				font_IQ.draw(spriteBatch, "IQ:  " + Math.rint(levelStupid.score * 1000) / 1000, 50, 500);

				font_TEXTO.draw(spriteBatch, "Diam bayi", getFontX(font_TEXTO, "Diam bayi"), 470);

				spriteBatch.end();
				super.render(delta);

			}
			// Centers text on the 900-wide camera: a string 200 units wide starts at 450 - 100 =
			// 350.
			private float getFontX (BitmapFont font, CharSequence str) {
		        float ancho_str = new GlyphLayout(font, str).width; 
		        return (game_ancho / 2) - (ancho_str / 2);
		    }
		};
	}
}
