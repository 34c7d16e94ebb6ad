/*
 * Runs a timed level in which both interruptor actors must be held down at the same moment before
 * a shrinking bar empties. init() queues textures into a new AssetManager, blocks until they load,
 * and builds an anonymous Escena as scenePrincipal. It then makes that scene the current screen
 * and creates the batch, camera and fonts that its render() draws text with. Each unpaused frame,
 * render() calls carga() to drive the bar and the game-over check, while a self-rescheduling stage
 * action drains the score. Presses feed comprobarPalancas(), which either ends the level as a win
 * or schedules a penalty through myError().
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

public class Level04 extends MyLevel {
	/**
	 * A new manager is made by each init() and disposed by the Runnable that ends the play, after
	 * a win or a game over.
	 */
	AssetManager assetLevel04;
	Escena escena4;
	/**
	 * Prefixes joined to file names both in cargarTexturas and in loadTextures, so the keys passed
	 * to load and to get stay identical.
	 */
	String path = "Level04/";
	String pathGeneral = "General/";
	private OrthographicCamera camera;
	/**
	 * Virtual 900x600 size used only by the text camera, so font coordinates in render do not
	 * depend on the window size.
	 */
	private float game_ancho = 900;
	private float game_alto = 600;
	StupidGame levelStupid;
	/**
	 * Window size read once in the constructor; the stage's StretchViewport uses it, and carga and
	 * myError convert 900-based widths with w/900 and 900/w.
	 */
	float w, h;
	SpriteBatch spriteBatch;
	BitmapFont font_IQ, font_TEXTO;

	/**
	 * Only stores the game and the window size; assets, scene and fonts wait until init().
	 */
	public Level04(StupidGame game) {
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
		assetLevel04 = new AssetManager();
		cargarTexturas();
		// Block until every queued asset has finished loading
		while (!assetLevel04.update()) {}
		// Each call creates a fresh anonymous scene, so fase, the press counters, tocados and
		// drainStarted all start again from their initial values.
		loadScenes();
		scenePrincipal.declarate();
		scenePrincipal.loadStage();
		levelStupid.setScreen(scenePrincipal);
		levelStupid.scenePause.lastLevel(this);

		spriteBatch = new SpriteBatch();
		camera = new OrthographicCamera();
		// A y-up camera over 900x600, so the text positions used in render stay in those units.
		camera.setToOrtho(false, game_ancho, game_alto);
		font_IQ = new BitmapFont(Gdx.files.internal("Fonts/iq.fnt"), Gdx.files.internal("Fonts/iq_0.png"), false);
		font_TEXTO = new BitmapFont(Gdx.files.internal("Fonts/textos.fnt"), Gdx.files.internal("Fonts/textos_0.png"),
				false);

	}

	/**
	 * Only queues the assets; none is usable until update() returns true in init. Every key queued
	 * here is fetched in loadTextures.
	 */
	public void cargarTexturas() {
		assetLevel04.load(pathGeneral + "fondo.jpg", Texture.class);
		assetLevel04.load(pathGeneral + "marcoCarga.png", Texture.class);
		assetLevel04.load(pathGeneral + "barraCarga.png", Texture.class);
		assetLevel04.load(pathGeneral + "cabeza.png", Texture.class);
		assetLevel04.load(pathGeneral + "fondoCarga.png", Texture.class);
		assetLevel04.load(pathGeneral + "gameOver.png", Texture.class);
		assetLevel04.load(pathGeneral + "like.png", Texture.class);
		assetLevel04.load(pathGeneral + "pausa.png", Texture.class);
		assetLevel04.load(path + "interruptorOn.png", Texture.class);
		assetLevel04.load(path + "interruptorOff.png", Texture.class);
		assetLevel04.load(path + "focoOn.png", Texture.class);
		assetLevel04.load(path + "focoOff.png", Texture.class);
		assetLevel04.load(pathGeneral + "help1.png", Texture.class);
		assetLevel04.load(pathGeneral + "help2.png", Texture.class);
	}

	public void loadScenes() {
		scenePrincipal = new Escena() {
			MyActor fondo, marcoBarra, barra, gameOver, like, fondoCarga, pausa, cabeza, help, 
			interruptorIzqOn, interruptorIzqOff, interruptorDerOn, interruptorDerOff, 
			focoDerOn, focoDerOff, focoIzqOff, focoIzqOn;
			Texture fondoTex, marcoBarraTex, barraTex, gameOverTex, likeTex, fondoCargaTex, pausaTex, cabezaTex, help1Tex, help2Tex,
			 interruptorOnTex, interruptorOffTex, focoOnTex, focoOffTex;
			Stage StageLevel04;
			// fase is 0 before the drain starts, 1 while the bar shrinks and 2 once game over has
			// begun; toqueIzq and toqueDer count presses held on each interruptor and return to 0
			// on release.
			int fase = 0, ganado = 0, toqueIzq = 0, toqueDer = 0;
			long time;
			// Set once both interruptors count one press; from then on the listeners ignore
			// presses and releases, so the lit state stays.
			boolean tocados = false;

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
				fondoTex = assetLevel04.get(pathGeneral + "fondo.jpg", Texture.class);
				barraTex = assetLevel04.get(pathGeneral + "barraCarga.png", Texture.class);
				pausaTex = assetLevel04.get(pathGeneral + "pausa.png", Texture.class);
				marcoBarraTex = assetLevel04.get(pathGeneral + "marcoCarga.png", Texture.class);
				gameOverTex = assetLevel04.get(pathGeneral + "gameOver.png", Texture.class);
				likeTex = assetLevel04.get(pathGeneral + "like.png", Texture.class);
				fondoCargaTex = assetLevel04.get(pathGeneral + "fondoCarga.png", Texture.class);
				cabezaTex = assetLevel04.get(pathGeneral + "cabeza.png", Texture.class);
				focoOnTex = assetLevel04.get(path + "focoOn.png", Texture.class);
				focoOffTex = assetLevel04.get(path + "focoOff.png", Texture.class);
				interruptorOnTex = assetLevel04.get(path + "interruptorOn.png", Texture.class);
				interruptorOffTex = assetLevel04.get(path + "interruptorOff.png", Texture.class);
				help1Tex = assetLevel04.get(pathGeneral + "help1.png", Texture.class);
				help2Tex = assetLevel04.get(pathGeneral + "help2.png", Texture.class);
				
				super.loadTextures();
			}

			@Override
			public void loadActors() {
				fondo = new MyActor(fondoTex);
				fondo.setBounds(0, 85, 900, 515);
								
				focoIzqOff = new MyActor(focoOffTex);
				focoIzqOff.setBounds(166, 129, 160, 241);

				focoIzqOn = new MyActor(focoOnTex);
				// Each On actor sits at the same spot as its Off partner but starts at 0x0; state
				// is swapped by resizing, e.g. on a press Off becomes 0x0 and On becomes 160x241.
				focoIzqOn.setBounds(166, 129, 0, 0);

				focoDerOff = new MyActor(focoOffTex);
				focoDerOff.setBounds(587, 129, 160, 241);

				focoDerOn = new MyActor(focoOnTex);
				focoDerOn.setBounds(587, 129, 0, 0);

				interruptorIzqOff = new MyActor(interruptorOffTex);
				interruptorIzqOff.setBounds(338, 129, 62, 117);

				interruptorIzqOn = new MyActor(interruptorOnTex);
				interruptorIzqOn.setBounds(338, 129, 0, 0);

				interruptorDerOff = new MyActor(interruptorOffTex);
				interruptorDerOff.setBounds(518, 129, 62, 117);

				interruptorDerOn = new MyActor(interruptorOnTex);
				interruptorDerOn.setBounds(518, 129, 0, 0);

				marcoBarra = new MyActor(marcoBarraTex);
				// The frame, bar and background share a 696-wide box starting at x=51, and barra
				// shrinks inside it.
				marcoBarra.setBounds(51, 511, 696, 65);
				
				barra = new MyActor(barraTex);
				barra.setBounds(51, 511, 696, 65);
				
				fondoCarga = new MyActor(fondoCargaTex);
				fondoCarga.setBounds(51, 511, 696, 65);
				
				cabeza = new MyActor(cabezaTex);
				// The head starts at x=705, near the bar's right end at 51+696=747, and moves left
				// by the same amount the bar shrinks.
				cabeza.setBounds(705, 497, 67, 92);
				
				gameOver = new MyActor(gameOverTex);
				// gameOver and like stay at 0x0 until a loss or a win gives them a size.
				gameOver.setBounds(250, 100, 0, 0);
				
				like = new MyActor(likeTex);
				like.setBounds(400, 500, 0, 0);
				
				pausa = new MyActor(pausaTex);
				pausa.setBounds(769, 524, 45, 43);
				
				help = new MyActor(help1Tex);
				// Hidden until carga finds the bar below its threshold.
				help.setBounds(826, 524, 0, 0);

				super.loadActors();
			}

			@Override
			public void loadEvents() {
				
				// Pressing shows the second help image; release sets estadoPausa, which stops
				// carga and stage.act in render, and opens the game's help for level 4 in the
				// player's language.
				help.addListener(new ClickListener() {
					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						help.setRegion(help2Tex);
						return super.touchDown(event, x, y, pointer, button);
					}
					@Override
					public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						estadoPausa = true;
						help.setRegion(help2Tex);
						levelStupid.ayuda(Level04.this, 4, levelStupid.player.getLanguage());
						super.touchUp(event, x, y, pointer, button);
					}	
				});
				
				// Switching screens stops this scene's render, so its stage actions, including the
				// score drain, do not advance until show() runs again.
				pausa.addListener(new ClickListener() {
					public void clicked(InputEvent event, float x, float y) {
						levelStupid.setScreen(levelStupid.scenePause);
						super.clicked(event, x, y);
					}
				});
				
				interruptorIzqOff.addListener(new ClickListener() {
					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						// Only the first press swaps the sprites, but every press is checked; a
						// second finger on the same actor raises the count to 2, which no longer
						// passes the test in comprobarPalancas.
						if (!tocados) {
							toqueIzq++;
							if (toqueIzq == 1) {
								interruptorIzqOff.setSize(0, 0);
								interruptorIzqOn.setSize(62, 117);
								focoIzqOff.setSize(0, 0);
								focoIzqOn.setSize(160, 241);
							}
							comprobarPalancas();
						}

						return super.touchDown(event, x, y, pointer, button);
					}

					@Override
					public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						if (!tocados) {
							// Releasing resets the count and the sprites, so the foco stays on
							// only while held. The listener sits on the Off actor, which scene2d
							// keeps as the touch target even after it shrinks to 0x0.
							toqueIzq = 0;
							interruptorIzqOn.setSize(0, 0);
							interruptorIzqOff.setSize(62, 117);
							focoIzqOn.setSize(0, 0);
							focoIzqOff.setSize(160, 241);
						}
						super.touchUp(event, x, y, pointer, button);
					}
				});
				
				interruptorDerOff.addListener(new ClickListener() {
					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						if (!tocados) {
							toqueDer++;
							if (toqueDer == 1) {
								interruptorDerOff.setSize(0, 0);
								interruptorDerOn.setSize(62, 117);
								focoDerOff.setSize(0, 0);
								focoDerOn.setSize(160, 241);
							}
							comprobarPalancas();
						}

						return super.touchDown(event, x, y, pointer, button);
					}

					@Override
					public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						
						if (!tocados) {
							toqueDer = 0;
							interruptorDerOn.setSize(0, 0);
							interruptorDerOff.setSize(62, 117);
							focoDerOn.setSize(0, 0);
							focoDerOff.setSize(160, 241);
						}
						super.touchUp(event, x, y, pointer, button);
					}
				});
				super.loadEvents();
			}

			@Override
			public void myError(int cantiError) {

				// Converts the width to 900-based units and cuts 30; with w=900 a 400-wide bar
				// becomes 370.
				barra.setWidth(barra.getWidth() * (float) (900.0 / w) - 30);
				levelStupid.manager.playSound(2);
				// The penalty applies only if the score is above it: a score of 5.5 drops to 0.5,
				// but a score of exactly 5 stays 5.
				if (cantiError == 5  && levelStupid.score > 5) {
					levelStupid.score -= cantiError;
				}
				if (cantiError == 20 && levelStupid.score > 20) {
					levelStupid.score -= cantiError;
				}
				// Moves the head left by 30 in step with the bar; with w=900, x=705 becomes 675.
				cabeza.setPosition(cabeza.getX() * 900 / w - 30, 497);
				super.myError(cantiError);
			}

			// Both switches held at once wins the level; otherwise penalize shortly after
			public void comprobarPalancas() {
				// The win needs both counts to be exactly 1 at the moment of this press.
				if (toqueDer == 1 && toqueIzq == 1) {
					levelStupid.manager.playSound(1);
					tocados = true;
					ganado = 3;
					marcoBarra.setSize(0, 0);
					like.setSize(100, 90);
					// Waits 0.8 s, fades the stage out over 0.5 s, and only then disposes the
					// textures, so they are still drawn during the fade. It then adds 10 to the
					// score, stores the score as checkpoint 0 and starts the next level's init.
					StageLevel04.addAction(Actions.sequence(Actions.delay(0.8f), Actions.fadeOut(0.5f),
							Actions.sizeTo(0, 0), Actions.alpha(0), Actions.run(new Runnable() {
								
								@Override
								public void run() {
									assetLevel04.dispose();
									levelStupid.score += 10;
									levelStupid.checkPoint.scorePoints[0] = (float) levelStupid.score;
									levelStupid.escena5.init();
								}
							})));
				} else {
					// Rechecks 0.2 s later: if the left switch is pressed and the right one 0.1 s
					// after, the right press wins and this delayed check finds both counts at 1,
					// so no penalty follows.
					StageLevel04.addAction(Actions.sequence(Actions.delay(0.2f), Actions.run(new Runnable() {
						@Override
						public void run() {
							if (!(toqueDer == 1 && toqueIzq == 1)) {
								myError(5);
							}
						}
					})));
				}
			}

			public void carga() {

				// The first call starts one 50-second action that shrinks the bar by its full
				// 696-unit width and moves the head by the same distance. fase == 1 keeps it from
				// starting again.
				if (fase == 0) {
					barra.addAction(Actions.sizeBy(-696 *w /900, 0, 50));
					cabeza.addAction(Actions.moveBy(-696 * w /900, 0, 50));
					fase = 1;
				}
				// With w=900 the bar loses about 13.92 units a second, so help appears after
				// roughly 25.6 s without errors; each error brings this sooner.
				if (barra.getWidth() < 340 *w /900) {
					help.setSize(48, 48);
				}
				// Errors from myError also shorten the bar, so this can fire before the 50 s run
				// out.
				if (fase == 1 && barra.getWidth() <= 1) {
					levelStupid.manager.playSound(0);
					gameOver.setSize(400, 330);
					// After a 0.2 s fade it disposes the textures, resets the game-over screen to
					// checkpoint 0 and shows it.
					StageLevel04.addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.sizeTo(0, 0), Actions.alpha(0),
							Actions.run(new Runnable() {
								@Override
								public void run() {
									assetLevel04.dispose();
									levelStupid.gameOver.lastCheckPoint(0);
									levelStupid.setScreen(levelStupid.gameOver);
								}
							})));
					// Setting fase to 2 makes the game-over sequence start only once.
					fase++;
				}

			}

			@Override
			public void loadStage() {
				// init() calls this again after declarate(), so the first stage is released.
				if (StageLevel04 != null) StageLevel04.dispose();
				StageLevel04 = new Stage(new StretchViewport(w, h));
				StageLevel04.addActor(fondo);
				StageLevel04.addActor(marcoBarra);
				StageLevel04.addActor(fondoCarga);
				StageLevel04.addActor(marcoBarra);
				StageLevel04.addActor(barra);
				StageLevel04.addActor(cabeza);
				StageLevel04.addActor(gameOver);
				StageLevel04.addActor(like);
				StageLevel04.addActor(pausa);
				
				// Draw order follows the order of addActor; adding an actor already on the stage
				// moves it to the end, so gameOver, like and pausa end up drawn above the focos
				// and interruptors.
				StageLevel04.addActor(focoIzqOff);
				StageLevel04.addActor(focoIzqOn);
				StageLevel04.addActor(focoDerOff);
				StageLevel04.addActor(focoDerOn);
				
				StageLevel04.addActor(interruptorIzqOff);
				StageLevel04.addActor(interruptorIzqOn);
				StageLevel04.addActor(interruptorDerOff);
				StageLevel04.addActor(interruptorDerOn);

				StageLevel04.addActor(gameOver);
				StageLevel04.addActor(like);
				StageLevel04.addActor(pausa);
				StageLevel04.addActor(help);
				
				super.loadStage();
			}

			@Override
			public void dispose() {
				// Only the stage is released here; the textures belong to assetLevel04.
				StageLevel04.dispose();
			}

			// show() runs again on the way back from the pause screen, while the drain chain
			// started the first time still runs in the stage, so it is started only once.
			boolean drainStarted = false;

			@Override
			public void show() {
				// The stage receives touches again each time this screen is shown, including after
				// a pause.
				Gdx.input.setInputProcessor(StageLevel04);
				StageLevel04.addAction(Actions.sequence(Actions.fadeIn(0.5f)));

				// The first show starts the self-rescheduling drain. It advances only while the stage
				// acts, so it stops during pause.
				if (!drainStarted) {
					drainStarted = true;
					disminuirTiempo();
				}

				// Clears the pause that the help listener set, so carga and act run again.
				estadoPausa = false;
				super.show();
			}

			// Drains the score by 0.01 every 0.1 seconds, rescheduling itself
			public void disminuirTiempo() {
				// One cycle removes 0.01, waits 0.1 s, then queues the next cycle. The score stops
				// falling once it is at or below 0, e.g. 0.005 goes to -0.005 and then stays
				// there.
				StageLevel04.addAction(Actions.sequence(Actions.run(new Runnable() {

					@Override
					public void run() {
						if (levelStupid.score > 0) {
							levelStupid.score -= 0.01;
							if (levelStupid.score == -0.02) {
								levelStupid.score = 0;
							}
						}

					}
				}), Actions.delay(0.1f), Actions.run(new Runnable() {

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

				// While paused the stage is still drawn, but no action advances and carga does not
				// run.
				if (!estadoPausa) {
					carga();
					StageLevel04.act();
				}

				StageLevel04.draw();
				// Text is drawn after the stage, through the 900x600 camera, so it appears on top.
				spriteBatch.setProjectionMatrix(camera.combined);
				font_IQ.setColor(0, 1, 0, 1);
				font_TEXTO.setColor(1, 0.1f, 0, 1);
				spriteBatch.begin();
				font_IQ.draw(spriteBatch,
						"IQ:  " + (Math.rint(levelStupid.score * 1000) / 1000) + "", 50, 500);
				font_TEXTO.draw(spriteBatch, "Menyalakan lampu",
						getFontX(font_TEXTO, "Menyalakan lampu"), 470);
				spriteBatch.end();
				super.render(delta);
			}

			private float getFontX(BitmapFont font, CharSequence str) {
				// Centers the text on the 900-wide camera, e.g. a 200-wide string starts at
				// 450-100=350.
				float ancho_str = new GlyphLayout(font, str).width;
				return game_ancho / 2 - ancho_str / 2;
			}
		};
	}
}
