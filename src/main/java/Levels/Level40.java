/*
 * Runs one puzzle level in which the player must light a candle with a match before a time bar
 * runs out. init() blocks until a fresh AssetManager has loaded every texture, then loadScenes()
 * builds an anonymous Escena whose declarate() fetches textures, creates actors, wires listeners
 * and fills the stage, and the game switches to it. Each unpaused frame, render() calls carga() to
 * drain the bar and detect game over, and checks the win flag set when the lit match is dropped on
 * the candle. Tapping the camera, gasoline or light counts as an error. Both endings fade the
 * stage and dispose the asset manager before changing screens.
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

public class Level40 extends MyLevel {

	/**
	 * Replaced on every init(); both endings dispose it, so textures fetched from it are invalid
	 * after either ending.
	 */
	AssetManager assetLevel40;
	String path = "Level40/";
	String pathGeneral = "General/";
	private OrthographicCamera camara;
	/**
	 * Design size used by the text camera; several checks below convert stage coordinates to this
	 * 900x600 space with factors 900/w and 600/h.
	 */
	private float game_ancho = 900, game_alto = 600;
	BitmapFont font_IQ, font_TEXTO;
	SpriteBatch spriteBatch;
	StupidGame levelStupid;

	/**
	 * Screen size read once at construction; it sizes the stage viewport and scales the design
	 * coordinates.
	 */
	float w, h;

	/**
	 * Stores the game and reads the screen size; no assets are loaded until init().
	 */
	public Level40(StupidGame game) {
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
		assetLevel40 = new AssetManager();
		cargarTexturas();
		// AssetManager.update() returns true only when every queued asset has finished loading, so
		// this loop blocks until loadTextures() can safely call get().
		while (!assetLevel40.update()) {
		}

		loadScenes();
		scenePrincipal.declarate();
		scenePrincipal.loadStage();

		levelStupid.setScreen(scenePrincipal);
		levelStupid.scenePause.lastLevel(this);

		spriteBatch = new SpriteBatch();
		camara = new OrthographicCamera();
		camara.setToOrtho(false, game_ancho, game_alto);

		font_IQ = new BitmapFont(Gdx.files.internal("Fonts/iq.fnt"),
				Gdx.files.internal("Fonts/iq_0.png"), false);
		font_TEXTO = new BitmapFont(Gdx.files.internal("Fonts/textos.fnt"),
				Gdx.files.internal("Fonts/textos_0.png"), false);
		
		levelStupid.mostrarInterstitial();

	}

	/**
	 * Each path queued here must match a get() in loadTextures(), because get() on an asset that
	 * was never loaded throws.
	 */
	public void cargarTexturas() {
		assetLevel40.load(pathGeneral + "fondo.jpg", Texture.class);
		assetLevel40.load(pathGeneral + "barraCarga.png", Texture.class);
		assetLevel40.load(pathGeneral + "marcoCarga.png", Texture.class);
		assetLevel40.load(pathGeneral + "cabeza.png", Texture.class);
		assetLevel40.load(pathGeneral + "fondoCarga.png", Texture.class);
		assetLevel40.load(pathGeneral + "gameOver.png", Texture.class);
		assetLevel40.load(pathGeneral + "like.png", Texture.class);
		assetLevel40.load(pathGeneral + "pausa.png", Texture.class);

		assetLevel40.load(path + "camera.png", Texture.class);
		assetLevel40.load(path + "candle.png", Texture.class);
		assetLevel40.load(path + "candle2.png", Texture.class);
		assetLevel40.load(path + "cerillo1.png", Texture.class);
		assetLevel40.load(path + "cerillo2.png", Texture.class);
		assetLevel40.load(path + "gasoline.png", Texture.class);
		assetLevel40.load(path + "light.png", Texture.class);

		assetLevel40.load(pathGeneral + "help1.png", Texture.class);
		assetLevel40.load(pathGeneral + "help2.png", Texture.class);
	}

	public void loadScenes() {
		// The scene owns the stage and all actors; a new one is built on each init(), so its state
		// (fase, ganado, drainStarted) starts fresh for every play.
		scenePrincipal = new Escena() {

			Stage StageLevel40;
			Texture fondoTex;
			MyActor fondo;
			Texture barraTex;
			MyActor barra;
			Texture marcoBarraTex;
			MyActor marcoBarra;
			Texture gameOverTex;
			MyActor gameOver;
			Texture likeTex;
			MyActor like;
			Texture pausaTex;
			MyActor pausa;
			MyActor cabeza;
			Texture cabezaTex;

			Texture fondoCargaTex;
			MyActor fondoCarga;

			Texture cameraTex, candleTex, candle2Tex, cerillo1Tex,
					cerillo2Tex, gasolineTex, lightTex;
			MyActor camera, candle, candle2, cerillo1, cerillo2, gasoline,
					light;

			MyActor help;
			Texture help1Tex, help2Tex;

			// Time in milliseconds at which the match reached the candle.
			long timeVela;

			// Order matters: actors need the textures, and listeners and the stage need the
			// actors.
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

				fondoTex = assetLevel40.get(pathGeneral + "fondo.jpg", Texture.class);
				barraTex = assetLevel40.get(pathGeneral + "barraCarga.png", Texture.class);
				pausaTex = assetLevel40.get(pathGeneral + "pausa.png", Texture.class);
				marcoBarraTex = assetLevel40.get(pathGeneral + "marcoCarga.png", Texture.class);
				gameOverTex = assetLevel40.get(pathGeneral + "gameOver.png", Texture.class);
				likeTex = assetLevel40.get(pathGeneral + "like.png", Texture.class);
				fondoCargaTex = assetLevel40.get(pathGeneral + "fondoCarga.png", Texture.class);
				cabezaTex = assetLevel40.get(pathGeneral + "cabeza.png", Texture.class);

				cameraTex = assetLevel40.get(path + "camera.png", Texture.class);
				candleTex = assetLevel40.get(path + "candle.png", Texture.class);
				cerillo1Tex = assetLevel40.get(path + "cerillo1.png", Texture.class);
				cerillo2Tex = assetLevel40.get(path + "cerillo2.png", Texture.class);
				gasolineTex = assetLevel40.get(path + "gasoline.png", Texture.class);
				lightTex = assetLevel40.get(path + "light.png", Texture.class);
				candle2Tex = assetLevel40.get(path + "candle2.png", Texture.class);

				help1Tex = assetLevel40.get(pathGeneral + "help1.png", Texture.class);
				help2Tex = assetLevel40.get(pathGeneral + "help2.png", Texture.class);

				super.loadTextures();
			}

			// Actors given size 0x0 (candle2, cerillo2, gameOver, like, help) are on the stage but
			// invisible and cannot be touched; the level shows and hides things by resizing rather
			// than by adding or removing actors.
			@Override
			public void loadActors() {

				fondo = new MyActor(fondoTex);
				fondo.setBounds(0, 85, 900, 515);

				camera = new MyActor(cameraTex);
				camera.setBounds(108, 105, 94, 73);

				candle = new MyActor(candleTex);
				candle.setBounds(220, 116, 99, 305);

				candle2 = new MyActor(candle2Tex);
				// Sits exactly where candle is, so the win swap looks like the same candle
				// changing.
				candle2.setBounds(220, 116, 0, 0);

				cerillo1 = new MyActor(cerillo1Tex);
				cerillo1.setBounds(341, 116, 59, 53);

				cerillo2 = new MyActor(cerillo2Tex);
				cerillo2.setBounds(339, 117, 0, 0);

				light = new MyActor(lightTex);
				light.setBounds(424, 117, 108, 67);

				gasoline = new MyActor(gasolineTex);
				gasoline.setBounds(540, 117, 156, 167);

				marcoBarra = new MyActor(marcoBarraTex);
				// Frame, bar and bar background share one rectangle; only barra shrinks, which
				// exposes fondoCarga behind it.
				marcoBarra.setBounds(51, 511, 696, 65);

				barra = new MyActor(barraTex);
				barra.setBounds(51, 511, 696, 65);

				fondoCarga = new MyActor(fondoCargaTex);
				fondoCarga.setBounds(51, 511, 696, 65);

				cabeza = new MyActor(cabezaTex);
				// The head starts at the bar's right end and moves left with it.
				cabeza.setBounds(705, 497, 67, 92);

				gameOver = new MyActor(gameOverTex);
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

				// Tapping the unlit match hides it and reveals the draggable lit match at almost
				// the same spot, with its origin at its centre (59/2, 90/2).
				cerillo1.addListener(new ClickListener() {

					@Override
					public void clicked(InputEvent event, float x, float y) {

						cerillo1.setSize(0, 0);
						cerillo2.setSize(59, 90);
						cerillo2.setOrigin(29, 45);
						super.clicked(event, x, y);
					};
				});

				cerillo2.addListener(new ClickListener() {

					float xcerillo2 = 339 * w / 900;
					float ycerillo2 = 117 * h / 600;

					@Override
					public void touchDragged(InputEvent event, float x, float y,
							int pointer) {

						// x and y are local to the match, so moving by x - width/2 and y -
						// height/2 puts the match's centre under the pointer. For example, with
						// width 59 and a touch at x=40, it moves right by 10.5. A moveBy with no
						// duration takes effect when the stage next acts.
						cerillo2.addAction(Actions.moveBy(
								x - cerillo2.getWidth() / 2, y
										- cerillo2.getHeight() / 2));

						xcerillo2 = cerillo2.getX();
						ycerillo2 = cerillo2.getY();

						super.touchDragged(event, x, y, pointer);
					};

					@Override
					public void touchUp(InputEvent event, float x, float y,
							int pointer, int button) {
						// Converts the match's position back to design units and accepts a drop
						// with x between 200 and 300 and y between 300 and 450, which is near the
						// top of the candle (x 220–319, y 116–421). For example, on a
						// 1800-pixel-wide screen, x=500 maps to 250 and passes.
						if (cerillo2.getX() * 900 / w > 200
								&& cerillo2.getX() * 900 / w < 300
								&& cerillo2.getY() * 600 / h > 300
								&& cerillo2.getY() * 600 / h < 450) {

							// timeVela starts the one-second wait that render() needs before the
							// level counts as won; ganado=3 is the flag it checks.
							timeVela = TimeUtils.millis();
							ganado = 3;
							cerillo2.setSize(0, 0);
							candle.setSize(0, 0);
							candle2.setSize(99, 370);

						}
						super.touchUp(event, x, y, pointer, button);
					}

				});

				camera.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// Camera, gasoline and light are wrong answers; each tap costs bar length
						// and 5 points.
						myError(5);
						super.clicked(event, x, y);
					}
				});

				gasoline.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						myError(5);
						super.clicked(event, x, y);
					}
				});

				light.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						myError(5);
						super.clicked(event, x, y);
					}
				});

				// Pressing help swaps to its pressed image. Releasing it restores the image, sets
				// estadoPausa so that render() stops carga() and act(), and opens help for level
				// 40 in the player's language.
				help.addListener(new ClickListener() {
					@Override
					public boolean touchDown(InputEvent event, float x, float y,
							int pointer, int button) {
						help.setRegion(help2Tex);
						return super.touchDown(event, x, y, pointer, button);
					}

					@Override
					public void touchUp(InputEvent event, float x, float y,
							int pointer, int button) {
						estadoPausa = true;
						help.setRegion(help1Tex);
						levelStupid.ayuda(Level40.this, 40,
								levelStupid.player.getLanguage());
						super.touchUp(event, x, y, pointer, button);
					}
				});

				super.loadEvents();
			}
			
			
			int fase = 0;
			// Called once per unpaused frame.
			public void carga() {
				// fase=0 starts the bar's 50-second drain once. fase=1 means running, and fase becomes 2
				// after game over so that branch fires only once.
				if (fase == 0) {
					// Shrinks the bar by its full design width, scaled to the screen, over 50
					// seconds. For example, when w=1800 the bar loses 1392 pixels, about 27.8 per
					// second, and the head moves in step.
					barra.addAction(Actions.sizeBy(w * -696 / 900, 0, 50));
					cabeza.addAction(Actions.moveBy(w * -696 / 900, 0, 50));
					fase = 1;
				}
				// The help button appears once the bar drops below 340 of its 696 design units,
				// roughly half the time.
				if (barra.getWidth() < 340 * w / 900) {

					help.setSize(48, 48);
				}
				if (fase == 1 && barra.getWidth() <= 1) {
					levelStupid.manager.playSound(0);

					gameOver.setSize(400, 330);

					// fadeOut, sizeTo and alpha run in sequence on the stage root. The final run
					// step releases the level's textures and moves to the game-over screen with
					// checkpoint -1.
					StageLevel40.addAction(Actions.sequence(Actions.fadeOut(.2f), Actions.sizeTo(0, 0),
							Actions.alpha(0), Actions.run(new Runnable() {
								public void run() {

									assetLevel40.dispose();
									levelStupid.gameOver.lastCheckPoint(-1);
									levelStupid.setScreen(levelStupid.gameOver);
								}
							})));
					fase++;
				}
			}
			// Stays 0 until the match is dropped on the candle, which sets it to 3.
			int ganado = 0;

			@Override
			public void myError(int cantiError) {
				barra.setWidth(barra.getWidth() * (float) (900.0 / w) - 30);
				levelStupid.manager.playSound(2);

				if (cantiError == 5 && levelStupid.score > 5) {
					levelStupid.score -= cantiError;
				}
				if (cantiError == 20 && levelStupid.score > 20) {
					levelStupid.score -= cantiError;
				}
				// Moves the head back to y=497 so it stays on the bar.
				cabeza.setPosition(cabeza.getX() * 900 / w - 30, 497);
				super.myError(cantiError);
			}

			@Override
			public void loadStage() {

				// Actors draw in the order added: background and bar first, the dragged match and
				// help last so they sit on top.
				// init() calls this again after declarate(), so the first stage is released.
				if (StageLevel40 != null) StageLevel40.dispose();
				// The viewport is the screen size, so stage units start out equal to pixels.
				StageLevel40 = new Stage(new StretchViewport(w, h));
				StageLevel40.addActor(fondo);
				StageLevel40.addActor(marcoBarra);
				StageLevel40.addActor(fondoCarga);
				StageLevel40.addActor(barra);
				StageLevel40.addActor(cabeza);
				StageLevel40.addActor(gameOver);
				StageLevel40.addActor(like);
				StageLevel40.addActor(pausa);

				StageLevel40.addActor(camera);
				StageLevel40.addActor(candle);
				StageLevel40.addActor(candle2);
				StageLevel40.addActor(cerillo1);
				StageLevel40.addActor(gasoline);
				StageLevel40.addActor(light);
				StageLevel40.addActor(cerillo2);
				StageLevel40.addActor(help);

				super.loadStage();
			}

			@Override
			public void dispose() {
				// Only the stage is released here; the textures belong to assetLevel40.
				StageLevel40.dispose();
			}

			// show() runs again on the way back from the pause screen, while the drain chain
			// started the first time still runs in the stage, so it is started only once.
			boolean drainStarted = false;

			@Override
			public void show() {
				// Input is routed back to this stage on every show, including returns from the
				// pause and help screens.
				Gdx.input.setInputProcessor(StageLevel40);
				StageLevel40.addAction(Actions.sequence(Actions.fadeIn(0.5f)));

				// REGRECIVA DE TIEMPO
				if (!drainStarted) {
					drainStarted = true;
					disminuirTiempo();
				}

				estadoPausa = false;

				super.show();
			}

			// Each call queues: subtract 0.01 if the score is positive, wait 0.1 s, then call
			// itself. The chain therefore takes about 0.1 points per second for as long as the
			// stage acts, and it freezes while act() is skipped during pause.
			public void disminuirTiempo() {
				StageLevel40.addAction(Actions.sequence(Actions.run(new Runnable() {

					@Override
					public void run() {

						if (levelStupid.score > 0) {
							levelStupid.score -= .01;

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
				// Clears to transparent black before the stage and the text are drawn.
				Gdx.gl20.glClearColor(0, 0, 0, 0);
				Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);

				if (!estadoPausa) {
					carga();
					// The win takes effect only after a full second has passed since the match
					// reached the candle, which leaves the lit candle on screen for that time.
					if (ganado == 3 && TimeUtils.millis() - timeVela > 1000) {
						marcoBarra.setSize(0, 0);
						like.setSize(100, 90);
						StageLevel40.addAction(Actions.sequence(Actions.fadeOut(.5f), Actions.sizeTo(0, 0),
								Actions.alpha(0), Actions.run(new Runnable() {
									public void run() {

										levelStupid.manager.playSound(1);
										assetLevel40.dispose();
										levelStupid.score += 10;
										levelStupid.checkPoint.lastLevel(-1);
										levelStupid.mostrarInterstitial();
										levelStupid
												.setScreen(levelStupid.checkPoint);
										levelStupid.manager.stopMusic();
										levelStupid.manager.playSound(3);
									}
								})));
					}
					// Bar drain, score decay and fades advance only while unpaused, because every
					// one of them is an action driven by act().
					StageLevel40.act();
				}
				StageLevel40.draw();

				// Text is drawn with the fixed 900x600 camera, independently of the stage
				// viewport.
				spriteBatch.setProjectionMatrix(camara.combined);

				font_IQ.setColor(0, 1, 0, 1);
				font_TEXTO.setColor(1, .1f, 0, 1);

				spriteBatch.begin();
				// Rounds the score to three decimals. For example, 12.3456 times 1000 gives
				// 12345.6, rint gives 12346, and dividing by 1000 shows 12.346.
				font_IQ.draw(spriteBatch, "IQ:  " + Math.rint(levelStupid.score * 1000) / 1000, 50, 500);
				font_TEXTO.draw(spriteBatch, "Mematikan lilin", getFontX(font_TEXTO, "Mematikan lilin"), 470);
				spriteBatch.end();

				super.render(delta);
			}

			// Measures the string with GlyphLayout and returns the x that centres it in the
			// 900-wide design space. For example, a 200-wide string starts at 350.
			private float getFontX(BitmapFont font, CharSequence str) {
				float ancho_str = new GlyphLayout(font, str).width;
				return game_ancho / 2 - ancho_str / 2;
			}

		};
	}
}
