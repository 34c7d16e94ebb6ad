/*
 * Runs one timed puzzle level with scene2d, in which the player must hold both signal actors at
 * once before a shrinking bar runs out. init() loads every texture synchronously through a fresh
 * AssetManager, builds the anonymous Escena in loadScenes() and makes it the screen; the Escena
 * then takes its textures from that manager, creates actors, attaches touch listeners and fills
 * its Stage. Each unpaused frame, render() advances the bar through carga() and acts the stage,
 * whose action chains drain the score and play the win or loss sequence. Both sequences dispose
 * the asset manager and hand control to level 13 or to the game-over screen. The outer field
 * tocados is shared with the listeners and stops further input once the level is won.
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

public class Level12 extends MyLevel {

	/**
	 * Prefixes for the asset keys; loadTextures() must build the same strings that
	 * cargarTexturas() queued, since AssetManager.get throws for a key that was never loaded.
	 */
	String path = "Level12/";
	String pathGeneral = "General/";
	AssetManager assetLevel12;
	Escena escena12;

	/**
	 * Set when the win condition is met and cleared in declarate(); while it is true, the signal
	 * listeners ignore touches.
	 */
	boolean tocados;

	private OrthographicCamera camera;
	/**
	 * Virtual size of the HUD camera; the text in render() is placed in this 900×600 space
	 * whatever the screen size.
	 */
	private float game_ancho = 900, game_alto = 600;
	SpriteBatch spriteBatch;
	BitmapFont font_IQ, font_TEXTO;
	StupidGame levelStupid;

	/**
	 * Screen size in pixels, read only in the constructor and used to scale layout values into the
	 * stage's pixel-sized world.
	 */
	float w, h;

	public Level12(StupidGame game) {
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
		assetLevel12 = new AssetManager();
		cargarTexturas();
		// update() returns true only when every queued asset is loaded, so this loop blocks until
		// all textures exist, which loadTextures() relies on.
		while (!assetLevel12.update()) {
		}
		loadScenes();
		scenePrincipal.declarate();
		scenePrincipal.loadStage();
		levelStupid.setScreen(scenePrincipal);
		// Hands this level to the pause screen.
		levelStupid.scenePause.lastLevel(this);

		// The scene's render() draws with this batch, camera and fonts, so each init() call
		// creates them anew after the previous ones were released above.
		spriteBatch = new SpriteBatch();
		camera = new OrthographicCamera();
		camera.setToOrtho(false, game_ancho, game_alto);
		font_IQ = new BitmapFont(Gdx.files.internal("Fonts/iq.fnt"), Gdx.files.internal("Fonts/iq_0.png"), false);
		font_TEXTO = new BitmapFont(Gdx.files.internal("Fonts/textos.fnt"), Gdx.files.internal("Fonts/textos_0.png"),
				false);

	}

	public void cargarTexturas() {
		assetLevel12.load(pathGeneral + "fondo.jpg", Texture.class);
		assetLevel12.load(pathGeneral + "marcoCarga.png", Texture.class);
		assetLevel12.load(pathGeneral + "barraCarga.png", Texture.class);
		assetLevel12.load(pathGeneral + "cabeza.png", Texture.class);
		assetLevel12.load(pathGeneral + "fondoCarga.png", Texture.class);
		assetLevel12.load(pathGeneral + "gameOver.png", Texture.class);
		assetLevel12.load(pathGeneral + "like.png", Texture.class);
		assetLevel12.load(pathGeneral + "pausa.png", Texture.class);
		assetLevel12.load(path + "celular.png", Texture.class);
		assetLevel12.load(path + "laptop.png", Texture.class);
		assetLevel12.load(path + "modem.png", Texture.class);
		assetLevel12.load(path + "paisaje.png", Texture.class);
		assetLevel12.load(path + "satelital.png", Texture.class);
		assetLevel12.load(path + "senal.png", Texture.class);
		assetLevel12.load(path + "telefono.png", Texture.class);
		assetLevel12.load(path + "torre1.png", Texture.class);
		assetLevel12.load(path + "torre2.png", Texture.class);
		assetLevel12.load(path + "ondas.png", Texture.class);
		assetLevel12.load(pathGeneral + "help1.png", Texture.class);
		assetLevel12.load(pathGeneral + "help2.png", Texture.class);
	}

	public void loadScenes() {
		scenePrincipal = new Escena() {

			Stage StageLevel12;
			// Progress of the countdown: 0 until carga() first runs, 1 while the bar shrinks, and
			// 2 once the loss sequence has been queued, so that sequence fires only once.
			int fase = 0;

			Texture fondoTex;
			MyActor fondo;

			Texture barraTex;
			MyActor barra;

			Texture pausaTex;
			MyActor pausa;

			Texture marcoBarraTex;
			MyActor marcoBarra;

			Texture gameOverTex;
			MyActor gameOver;

			Texture likeTex;
			MyActor like;

			Texture fondoCargaTex;
			MyActor fondoCarga;

			Texture cabezaTex;
			MyActor cabeza;

			Texture celTex;
			MyActor cel;

			Texture laptopTex;
			MyActor laptop;

			Texture modemTex;
			MyActor modem;

			Texture paisajeTex;
			MyActor paisaje;

			Texture satelitalTex;
			MyActor satelital;

			Texture senalTex;
			MyActor senal1, senal2;

			Texture tlfnTex;
			MyActor tlfn;

			Texture torre1Tex;
			MyActor torre1;

			Texture torre2Tex;
			MyActor torre2;

			Texture ondasTex;
			Image ondasIzqui, ondasDere;

			Texture help1Tex, help2Tex;
			MyActor help;

			int ganado = 0;
			// Touch counters for the left and right signal; touchDown adds one and touchUp resets
			// to zero, so a value of 1 means that signal is held by one pointer.
			int toqueIzq = 0;
			int toqueDer = 0;

			@Override
			public void declarate() {
				loadTextures();
				loadActors();
				loadEvents();
				loadStage();
				// Reset before the super call so a replayed level accepts touches again.
				tocados = false;
				super.declarate();
			}

			@Override
			public void loadTextures() {
				fondoTex = assetLevel12.get(pathGeneral + "fondo.jpg", Texture.class);
				barraTex = assetLevel12.get(pathGeneral + "barraCarga.png", Texture.class);
				pausaTex = assetLevel12.get(pathGeneral + "pausa.png", Texture.class);
				marcoBarraTex = assetLevel12.get(pathGeneral + "marcoCarga.png", Texture.class);
				gameOverTex = assetLevel12.get(pathGeneral + "gameOver.png", Texture.class);
				likeTex = assetLevel12.get(pathGeneral + "like.png", Texture.class);
				fondoCargaTex = assetLevel12.get(pathGeneral + "fondoCarga.png", Texture.class);
				cabezaTex = assetLevel12.get(pathGeneral + "cabeza.png", Texture.class);
				celTex = assetLevel12.get(path + "celular.png", Texture.class);
				laptopTex = assetLevel12.get(path + "laptop.png", Texture.class);
				modemTex = assetLevel12.get(path + "modem.png", Texture.class);
				paisajeTex = assetLevel12.get(path + "paisaje.png", Texture.class);
				satelitalTex = assetLevel12.get(path + "satelital.png", Texture.class);
				senalTex = assetLevel12.get(path + "senal.png", Texture.class);
				tlfnTex = assetLevel12.get(path + "telefono.png", Texture.class);
				torre1Tex = assetLevel12.get(path + "torre1.png", Texture.class);
				torre2Tex = assetLevel12.get(path + "torre2.png", Texture.class);
				ondasTex = assetLevel12.get(path + "ondas.png", Texture.class);
				help1Tex = assetLevel12.get(pathGeneral + "help1.png", Texture.class);
				help2Tex = assetLevel12.get(pathGeneral + "help2.png", Texture.class);
				super.loadTextures();
			}

			@Override
			public void loadActors() {
				fondo = new MyActor(fondoTex);
				// These bounds are in 900×600 layout units and are not scaled by w and h, unlike
				// the wave images below.
				fondo.setBounds(0, 85, 900, 515);

				paisaje = new MyActor(paisajeTex);
				paisaje.setBounds(0, 85, 900, 326);

				torre1 = new MyActor(torre1Tex);
				torre1.setBounds(73, 226, 170, 186);

				senal1 = new MyActor(senalTex);
				senal1.setBounds(78, 324, 161, 161);

				torre2 = new MyActor(torre2Tex);
				torre2.setBounds(713, 182, 154, 230);

				senal2 = new MyActor(senalTex);
				senal2.setBounds(710, 324, 161, 161);

				satelital = new MyActor(satelitalTex);
				satelital.setBounds(50, 112, 54, 54);

				modem = new MyActor(modemTex);
				modem.setBounds(125, 167, 101, 40);

				laptop = new MyActor(laptopTex);
				laptop.setBounds(191, 98, 67, 50);

				cel = new MyActor(celTex);
				cel.setBounds(689, 137, 40, 57);

				tlfn = new MyActor(tlfnTex);
				tlfn.setBounds(790, 98, 63, 68);

				marcoBarra = new MyActor(marcoBarraTex);
				marcoBarra.setBounds(51, 511, 696, 65);

				barra = new MyActor(barraTex);
				barra.setBounds(51, 511, 696, 65);

				fondoCarga = new MyActor(fondoCargaTex);
				fondoCarga.setBounds(51, 511, 696, 65);

				cabeza = new MyActor(cabezaTex);
				cabeza.setBounds(705, 497, 67, 92);

				gameOver = new MyActor(gameOverTex);
				// Created at zero size, so they stay invisible until a result resizes them: like
				// on a win, gameOver on a loss.
				gameOver.setBounds(250, 100, 0, 0);

				like = new MyActor(likeTex);
				like.setBounds(400, 500, 0, 0);

				pausa = new MyActor(pausaTex);
				pausa.setBounds(769, 524, 45, 43);
				ondasIzqui = new Image(ondasTex);

				// Zero size hides the waves until comprobarPalancas() sizes them to 80×130 layout
				// units.
				ondasIzqui.setBounds(240 * w / 900, 290 * h / 600, 0, 0);

				ondasDere = new Image(ondasTex);
				ondasDere.setBounds(700 * w / 900, 420 * h / 600, 0, 0);
				// Image rotates about its default bottom-left origin, so once the win resizes it
				// to 80×130 (w=900, h=600) this copy covers x 620 to 700 and y 290 to 420, the
				// same band as the left waves, facing the other way; the action applies on the
				// stage's first act().
				ondasDere.addAction(Actions.rotateBy(-180));

				help = new MyActor(help1Tex);
				// Hidden at zero size; carga() shows it once less than about half of the bar is
				// left.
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

				senal1.addListener(new ClickListener() {

					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						if (!tocados) {
							// Example: pressing left alone gives toqueIzq=1 and toqueDer=0, an
							// error; pressing right while left is still held then gives 1 and 1,
							// the win.
							toqueIzq++;
							comprobarPalancas();
						}
						return super.touchDown(event, x, y, pointer, button);
					}

					@Override
					public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						// Releasing a signal clears its count, so both must be down at the same
						// moment; after a win the counts are left as they were.
						if (!tocados)
							toqueIzq = 0;
						super.touchUp(event, x, y, pointer, button);
					}

				});

				senal2.addListener(new ClickListener() {

					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						if (!tocados) {
							toqueDer++;
							comprobarPalancas();
						}
						return super.touchDown(event, x, y, pointer, button);
					}

					@Override
					public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						if (!tocados)
							toqueDer = 0;
						super.touchUp(event, x, y, pointer, button);
					}

				});

				help.addListener(new ClickListener() {

					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						help.setRegion(help2Tex);
						return super.touchDown(event, x, y, pointer, button);
					}

					@Override
					public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						// Stops carga() and act() in render(); show() clears the flag when this
						// scene is shown again.
						estadoPausa = true;
						help.setRegion(help1Tex);
						levelStupid.ayuda(Level12.this, 12, levelStupid.player.getLanguage());

						super.touchUp(event, x, y, pointer, button);
					}

				});

				super.loadEvents();
			}

			@Override
			public void myError(int cantiError) {
				// The width is brought into 900-wide layout units before 30 is removed. With w =
				// 900, a bar of 696 drops to 666, and because the running sizeBy action keeps
				// applying its deltas, the bar empties about 30/13.92 ≈ 2.2 s earlier.
				barra.setWidth(barra.getWidth() * (float) (900.0 / w) - 30);
				levelStupid.manager.playSound(2);
				// Score drops only when it exceeds the penalty, so this never takes it below zero;
				// a cantiError other than 5 or 20 costs no score.
				if (cantiError == 5) {
					if (levelStupid.score > 5)
						levelStupid.score -= cantiError;
				}
				if (cantiError == 20) {
					if (levelStupid.score > 20)
						levelStupid.score -= cantiError;
				}
				// The head moves back by the same 30 layout units so that it stays at the bar's
				// end.
				cabeza.setPosition((cabeza.getX() * 900) / w - 30, 497);
				super.myError(cantiError);
			}

			// Both signals have to be held down at the same time
			public void comprobarPalancas() {
				// Any other combination is an error, so the first of the two touches always costs
				// 5, and so does a count of 2 from a second pointer on the same signal.
				if (toqueDer == 1 && toqueIzq == 1) {
					ganado = 3;
					marcoBarra.setSize(0, 0);
					like.setSize(100, 90);
					tocados = true;
					levelStupid.manager.playSound(1);
					// Timeline: each wave image blinks twice for 0.5 s, 1.0 s in all, while the
					// stage waits 0.8 s and fades for 0.5 s. At 1.3 s it releases the textures,
					// adds 10 to the score and starts level 13.
					ondasDere.addAction(Actions.sequence(Actions.alpha(0), Actions.sizeTo(w * 80 / 900, 130 * h / 600),
							Actions.repeat(2, Actions.sequence(Actions.fadeIn(.3f), Actions.fadeOut(.2f)))));
					ondasIzqui.addAction(Actions.sequence(Actions.alpha(0), Actions.sizeTo(w * 80 / 900, 130 * h / 600),
							Actions.repeat(2, Actions.sequence(Actions.fadeIn(.3f), Actions.fadeOut(.2f)))));
					StageLevel12.addAction(Actions.sequence(Actions.delay(.8f), Actions.fadeOut(.5f),
							Actions.sizeTo(0, 0), Actions.alpha(0), Actions.run(new Runnable() {
								@Override
								public void run() {
									assetLevel12.dispose();
									levelStupid.score += 10;
									levelStupid.escena13.init();
								}
							})));
				} else if (toqueDer != 1 || toqueIzq != 1)
					myError(5);

			}

			public void carga() {
				if (fase == 0) {
					// On the first frame, start a 50-second action that shrinks the bar by 696
					// layout units scaled to the screen and moves the head left by the same
					// distance; at w = 900 that is 13.92 units per second.
					barra.addAction(Actions.sizeBy(w * -696 / 900, 0, 50));
					cabeza.addAction(Actions.moveBy(w * -696 / 900, 0, 50));
					fase = 1;
				}
				// 340 of 696 units is just under half the bar.
				if (barra.getWidth() < 340 * w / 900) {
					help.setSize(48, 48);
				}
				// Errors also cut the width, so it can fall below zero; the test is <=1 rather
				// than equality. fase++ moves to 2, so this block queues the loss sequence only
				// once.
				if ((fase == 1) && barra.getWidth() <= 1) {
					levelStupid.manager.playSound(0);
					gameOver.setSize(400, 330);
					// The loss sequence fades out in 0.2 s, then releases the textures and
					// switches to the game-over screen.
					StageLevel12.addAction(Actions.sequence(Actions.fadeOut(.2f), Actions.sizeTo(0, 0), Actions.alpha(0),
							Actions.run(new Runnable() {
								@Override
								public void run() {
									assetLevel12.dispose();
									levelStupid.gameOver.lastCheckPoint(10);
									levelStupid.setScreen(levelStupid.gameOver);
								}
							})));
					fase++;
				}

			}

			@Override
			public void loadStage() {
				// The world size is the screen size in pixels. This is why positions and sizes
				// meant for the 900×600 layout are scaled by w/900 and h/600.
				// init() calls this again after declarate(), so the first stage is released.
				if (StageLevel12 != null) StageLevel12.dispose();
				StageLevel12 = new Stage(new StretchViewport(w, h));
				// Actors added later are drawn over earlier ones, so help, added last, is on top.
				StageLevel12.addActor(fondo);
				StageLevel12.addActor(marcoBarra);
				StageLevel12.addActor(fondoCarga);
				StageLevel12.addActor(barra);
				StageLevel12.addActor(cabeza);
				StageLevel12.addActor(gameOver);
				StageLevel12.addActor(like);
				StageLevel12.addActor(pausa);

				StageLevel12.addActor(paisaje);
				StageLevel12.addActor(torre1);
				StageLevel12.addActor(senal1);
				StageLevel12.addActor(torre2);
				StageLevel12.addActor(senal2);
				StageLevel12.addActor(satelital);
				StageLevel12.addActor(modem);
				StageLevel12.addActor(laptop);
				StageLevel12.addActor(cel);
				StageLevel12.addActor(tlfn);
				StageLevel12.addActor(ondasDere);
				StageLevel12.addActor(ondasIzqui);

				StageLevel12.addActor(help);

				super.loadStage();
			}

			@Override
			public void dispose() {
				// Only the stage is released here; the textures belong to assetLevel12.
				StageLevel12.dispose();
			}

			// show() runs again on the way back from the pause screen, while the drain chain
			// started the first time still runs in the stage, so it is started only once.
			boolean drainStarted = false;

			public void show() {
				// Touches reach the listeners only while this stage is the input processor, so it
				// is set on every show, including the return from pause or help.
				Gdx.input.setInputProcessor(StageLevel12);
				StageLevel12.addAction(Actions.sequence(Actions.fadeIn(.5f)));
				if (!drainStarted) {
					drainStarted = true;
					disminuirTiempo();
				}
				estadoPausa = false;
				super.show();
			}

			public void disminuirTiempo() {
				// Each pass subtracts 0.01 when the score is positive, waits 0.1 s and then queues
				// a fresh copy of itself, so the score falls by about 0.1 per second of unpaused
				// play; while paused the stage does not act, and the chain waits with it.
				StageLevel12.addAction(Actions.sequence(Actions.run(new Runnable() {
					@Override
					public void run() {
						if (levelStupid.score > 0) {
							levelStupid.score -= .01;
							if (levelStupid.score == -.02)
								levelStupid.score = 0;
						}
					}
				}), Actions.delay(.1f), Actions.run(new Runnable() {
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
				// The stage is still drawn when paused, so a paused frame shows the last state
				// unchanged.
				if (!estadoPausa) {
					carga();
					StageLevel12.act();
				}
				StageLevel12.draw();
				// The HUD text uses the fixed 900×600 camera, not the stage's pixel-sized
				// viewport.
				spriteBatch.setProjectionMatrix(camera.combined);
				font_IQ.setColor(0, 1, 0, 1);
				font_TEXTO.setColor(0, 1, 0, 1);
				spriteBatch.begin();
				// Rounded to three decimals: a score of 12.34567 shows as 12.346.
				font_IQ.draw(spriteBatch, "IQ:  " + Math.rint(levelStupid.score * 1000) / 1000, 50, 500);
				font_TEXTO.draw(spriteBatch, "Kirim sinyal.",getFontX(font_TEXTO,"Kirim sinyal."),470);
				spriteBatch.end();
				super.render(delta);
			}

			private float getFontX(BitmapFont font, CharSequence str) {
				float ancho_str = new GlyphLayout(font, str).width;
				// Centres the text in the 900-wide HUD space: a string 200 wide starts at x = 350.
				return (game_ancho / 2) - (ancho_str / 2);
			}
		};
	}
}
