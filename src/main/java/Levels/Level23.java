/*
 * Builds and runs a level in which the player breaks a picture frame by shaking the device, while
 * a time bar drains and the score falls. init() queues and loads every texture into a fresh
 * AssetManager, then loadScenes() builds the anonymous Escena, and its declarate() pulls the
 * textures, makes the actors, wires the listeners and fills the stage. Each unpaused frame,
 * render() runs carga() for the draining bar and game over, desaparecer() for shake counting, and
 * the win check. Both endings fade the stage out and then dispose the asset manager, so the
 * textures stay loaded until the last frame that draws them.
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

public class Level23 extends MyLevel {

	/**
	 * Folder prefixes for this level's own textures and for the shared ones; each prefix must
	 * match between cargarTexturas() and loadTextures().
	 */
	String path = "Level23/";
	String pathGeneral = "General/";

	/**
	 * Design size used by the camera and by getFontX() to centre text; the touch checks below also
	 * divide by these 900 and 600.
	 */
	private float game_ancho = 900;
	private float game_alto = 600;

	private OrthographicCamera camera;
	SpriteBatch spriteBatch;
	BitmapFont font_IQ;
	BitmapFont font_TEXTO;

	Escena escena23;
	AssetManager assetLevel23;
	StupidGame levelStupid;

	/**
	 * Read once at construction and used to scale moves and bar widths, so a later change in
	 * window size does not reach them.
	 */
	float screenWidth;
	float screenHeight;

	public Level23(StupidGame game) {
		levelStupid = game;
		screenWidth = Gdx.graphics.getWidth();
		screenHeight = Gdx.graphics.getHeight();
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

		// A new manager is made on every play because both endings dispose the previous one.
		assetLevel23 = new AssetManager();
		cargarTexturas();
		// Blocks until every queued texture is loaded, so loadTextures() can call get() right
		// away.
		while (!assetLevel23.update()) {
			;
		}

		loadScenes();
		scenePrincipal.declarate();
		scenePrincipal.loadStage();
		levelStupid.setScreen(scenePrincipal);
		levelStupid.scenePause.lastLevel(this);

		// The batch, camera and fonts are made after the scene is shown, but before the first
		// render(), which uses them.
		spriteBatch = new SpriteBatch();
		camera = new OrthographicCamera();
		camera.setToOrtho(false, game_ancho, game_alto);
		font_IQ = new BitmapFont(Gdx.files.internal("Fonts/iq.fnt"), Gdx.files.internal("Fonts/iq_0.png"), false);
		font_TEXTO = new BitmapFont(Gdx.files.internal("Fonts/textos.fnt"),
				Gdx.files.internal("Fonts/textos_0.png"), false);

	}

	/**
	 * Every path fetched in loadTextures() must be queued here first; AssetManager.get() fails for
	 * an asset that was never loaded.
	 */
	public void cargarTexturas() {
		// general
		assetLevel23.load(pathGeneral + "fondo.jpg", Texture.class);
		assetLevel23.load(pathGeneral + "marcoCarga.png", Texture.class);
		assetLevel23.load(pathGeneral + "barraCarga.png", Texture.class);
		assetLevel23.load(pathGeneral + "cabeza.png", Texture.class);
		assetLevel23.load(pathGeneral + "fondoCarga.png", Texture.class);
		assetLevel23.load(pathGeneral + "gameOver.png", Texture.class);
		assetLevel23.load(pathGeneral + "like.png", Texture.class);
		assetLevel23.load(pathGeneral + "pausa.png", Texture.class);
		// Level23
		assetLevel23.load(path + "bola.png", Texture.class);
		assetLevel23.load(path + "cuadro.png", Texture.class);
		assetLevel23.load(path + "cuadroRoto.png", Texture.class);
		assetLevel23.load(path + "martillo.png", Texture.class);
		assetLevel23.load(path + "piedra.png", Texture.class);
		assetLevel23.load(path + "tijera.png", Texture.class);

		assetLevel23.load(pathGeneral + "help1.png", Texture.class);
		assetLevel23.load(pathGeneral + "help2.png", Texture.class);

	}

	public void loadScenes() {

		scenePrincipal = new Escena() {

			// General
			Texture fondoTex, barraTex, cabezaTex, pausaTex, marcoBarraTex, gameOverTex, likeTex, fondoCargaTex;
			MyActor fondo, barra, cabeza, marcoBarra, fondoCarga, pausa, like, gameOver;
			Stage StageLevel23;
			// fase 0 means the drain has not started, 1 that it runs, and 2 that game over has
			// begun.
			int fase = 0;
			// Set to 3 only when the frame breaks; render() then starts the win sequence.
			int ganado = 0;

			// Level23
			Texture cuadroTex, bolaTex, cuadroRotoTex, martilloTex, tijeraTex, piedraTex;
			MyActor cuadro, bola, cuadroRoto, martillo, tijera, piedra;
			// Time in milliseconds when the frame broke, so the win waits one second and the
			// broken frame can be seen.
			long timeCuadro;

			// Instrucciones
			Texture help1Tex, help2Tex;
			MyActor help;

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
				fondoTex = assetLevel23.get(pathGeneral + "fondo.jpg", Texture.class);
				barraTex = assetLevel23.get(pathGeneral + "barraCarga.png", Texture.class);
				pausaTex = assetLevel23.get(pathGeneral + "pausa.png", Texture.class);
				marcoBarraTex = assetLevel23.get(pathGeneral + "marcoCarga.png", Texture.class);
				gameOverTex = assetLevel23.get(pathGeneral + "gameOver.png", Texture.class);
				likeTex = assetLevel23.get(pathGeneral + "like.png", Texture.class);
				fondoCargaTex = assetLevel23.get(pathGeneral + "fondoCarga.png", Texture.class);
				cabezaTex = assetLevel23.get(pathGeneral + "cabeza.png", Texture.class);

				bolaTex = assetLevel23.get(path + "bola.png", Texture.class);
				cuadroTex = assetLevel23.get(path + "cuadro.png", Texture.class);
				cuadroRotoTex = assetLevel23.get(path + "cuadroRoto.png", Texture.class);
				martilloTex = assetLevel23.get(path + "martillo.png", Texture.class);
				piedraTex = assetLevel23.get(path + "piedra.png", Texture.class);
				tijeraTex = assetLevel23.get(path + "tijera.png", Texture.class);

				help1Tex = assetLevel23.get(pathGeneral + "help1.png", Texture.class);
				help2Tex = assetLevel23.get(pathGeneral + "help2.png", Texture.class);

				super.loadTextures();
			}

			@Override
			public void loadActors() {
				fondo = new MyActor(fondoTex);
				fondo.setBounds(0, 85, 900, 515);

				cuadro = new MyActor(cuadroTex);
				cuadro.setBounds(51, 239, 195, 240);

				cuadroRoto = new MyActor(cuadroRotoTex);
				// The broken frame, gameOver, like and help start at size zero, so they are
				// invisible and cannot be touched until code sets a real size.
				cuadroRoto.setBounds(55, 92, 0, 0);

				tijera = new MyActor(tijeraTex);
				tijera.setBounds(422, 267, 61, 99);
				// Origins at the centre of each item, so a rotation such as the hammer swing turns
				// about its middle.
				tijera.setOrigin(30, 49);

				piedra = new MyActor(piedraTex);
				piedra.setBounds(485, 185, 108, 57);
				piedra.setOrigin(54, 28);

				bola = new MyActor(bolaTex);
				bola.setBounds(696, 143, 90, 90);
				bola.setOrigin(45, 45);

				martillo = new MyActor(martilloTex);
				martillo.setBounds(698, 299, 117, 108);
				martillo.setOrigin(58, 54);

				marcoBarra = new MyActor(marcoBarraTex);
				marcoBarra.setBounds(51, 511, 696, 65);

				barra = new MyActor(barraTex);
				barra.setBounds(51, 511, 696, 65);

				fondoCarga = new MyActor(fondoCargaTex);
				fondoCarga.setBounds(51, 511, 696, 65);

				cabeza = new MyActor(cabezaTex);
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

				// Opens the pause screen; init() has already passed this level to
				// scenePause.lastLevel() so that screen can come back here.
				pausa.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						levelStupid.setScreen(levelStupid.scenePause);
						super.clicked(event, x, y);
					}
				});

				tijera.addListener(new ClickListener() {
					@Override
					public void touchDragged(InputEvent event, float x, float y, int pointer) {
						// x and y are local to the item, so moving by the offset from its half
						// size puts the item's centre under the finger.
						tijera.addAction(Actions.moveBy(x - tijera.getWidth() / 2, y - tijera.getHeight() / 2));
						super.touchDragged(event, x, y, pointer);
					}

					@Override
					public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						// The drop test scales the item's position by screen size over 900 and
						// 600; on a 900 by 600 screen it asks for x between 20 and 180 and y
						// between 140 and 280, and if so the item slides back to its start in 0.2
						// seconds.
						if (tijera.getX() * screenWidth / 900 > 20 && tijera.getX() * screenWidth / 900 < 180
								&& tijera.getY() * screenHeight / 600 > 140 && tijera.getY() * screenHeight / 600 < 280) {
							tijera.addAction(Actions.moveTo(422 * screenWidth / 900, 267 * screenHeight / 600, 0.2f));
						}
						// Called on every release, inside the zone or not, so each drag of an item
						// costs time and score.
						myError(5);

						super.touchUp(event, x, y, pointer, button);
					}

				});
				piedra.addListener(new ClickListener() {
					@Override
					public void touchDragged(InputEvent event, float x, float y, int pointer) {
						piedra.addAction(Actions.moveBy(x - piedra.getWidth() / 2, y - piedra.getHeight() / 2));
						super.touchDragged(event, x, y, pointer);
					}

					@Override
					public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						if (piedra.getX() * screenWidth / 900 > 20 && piedra.getX() * screenWidth / 900 < 180
								&& piedra.getY() * screenHeight / 600 > 140 && piedra.getY() * screenHeight / 600 < 280) {
							piedra.addAction(Actions.moveTo(485 * screenWidth / 900, 185 * screenHeight / 600, 0.2f));
						}
						myError(5);
						super.touchUp(event, x, y, pointer, button);
					}

				});
				bola.addListener(new ClickListener() {
					@Override
					public void touchDragged(InputEvent event, float x, float y, int pointer) {
						bola.addAction(Actions.moveBy(x - bola.getWidth() / 2, y - bola.getHeight() / 2));
						super.touchDragged(event, x, y, pointer);
					}

					@Override
					public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						if (bola.getX() * screenWidth / 900 > 20 && bola.getX() * screenWidth / 900 < 180
								&& bola.getY() * screenHeight / 600 > 140 && bola.getY() * screenHeight / 600 < 280) {
							bola.addAction(Actions.moveTo(696 * screenWidth / 900, 143 * screenHeight / 600, 0.2f));
						}
						myError(5);
						super.touchUp(event, x, y, pointer, button);
					}

				});
				martillo.addListener(new ClickListener() {
					@Override
					public void touchDragged(InputEvent event, float x, float y, int pointer) {
						martillo.addAction(Actions.moveBy(x - martillo.getWidth() / 2, y - martillo.getHeight() / 2));
						super.touchDragged(event, x, y, pointer);
					}

					@Override
					public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						if (martillo.getX() * screenWidth / 900 > 20 && martillo.getX() * screenWidth / 900 < 180
								&& martillo.getY() * screenHeight / 600 > 140 && martillo.getY() * screenHeight / 600 < 280) {
							// The hammer swings to -30 degrees and back, 0.1 seconds each, before
							// it returns, and the sequence keeps these steps in order.
							martillo.addAction(Actions.sequence(Actions.rotateTo(-30, 0.1f), Actions.rotateTo(0, 0.1f),
									Actions.moveTo(698 * screenWidth / 900, 299 * screenHeight / 600, 0.2f)));
						}
						myError(5);
						super.touchUp(event, x, y, pointer, button);
					}

				});

				help.addListener(new ClickListener() {
					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						// Shows the pressed image while held; touchUp swaps back to help1.
						help.setRegion(help2Tex);
						return super.touchDown(event, x, y, pointer, button);
					}

					@Override
					public void touchUp(InputEvent arg0, float arg1, float arg2, int arg3, int arg4) {
						// Pausing here stops carga(), desaparecer() and stage actions in render()
						// while help is open; show() clears the flag on return.
						estadoPausa = true;
						help.setRegion(help1Tex);
						levelStupid.ayuda(Level23.this, 23, levelStupid.player.getLanguage());

						super.touchUp(arg0, arg1, arg2, arg3, arg4);
					}
				});

				super.loadEvents();
			}

			// Runs every unpaused frame: it starts the drain once, shows help when the bar is low,
			// and starts game over when the bar is empty.
			public void carga() {

				if (fase == 0) {
					// The bar shrinks and the head moves left by the same amount over 50 seconds;
					// with a 900-pixel screen that is 696 in all, about 13.9 a second.
					barra.addAction(Actions.sizeBy(screenWidth * -696 / 900, 0, 50));
					cabeza.addAction(Actions.moveBy(screenWidth * -696 / 900, 0, 50));
					fase = 1;
				}
				// The help button appears once the bar is under 340 scaled units; at 13.9 a
				// second, a 696 bar with no mistakes gets there after about 25.6 seconds.
				if (barra.getWidth() < 340 * screenWidth / 900) {
					help.setSize(48, 48);
				}
				// fase goes past 1 here, so game over starts only once even though the bar stays
				// empty on later frames.
				if (fase == 1 && barra.getWidth() <= 1) {
					levelStupid.manager.playSound(0);
					gameOver.setSize(400, 330);
					// The stage fades, shrinks and turns transparent before the runnable frees the
					// textures and switches to the game over screen, so nothing drawn still uses
					// freed textures.
					StageLevel23.addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.sizeTo(0, 0), Actions.alpha(0),
							Actions.run(new Runnable() {
								@Override
								public void run() {
									assetLevel23.dispose();
									levelStupid.gameOver.lastCheckPoint(20);
									levelStupid.setScreen(levelStupid.gameOver);

								}
							})));
					fase++;
				}
			}

			// ACELEROMETRO
			float lastAccelX = 0f;
			float lastAccelY = 0f;
			float lastAccelZ = 0f;
			int shakeCountX = 0;
			int shakeCountY = 0;
			int shakeCountZ = 0;
			int broken = 0;
			// A shake is a change of more than 11 on one axis compared with the last reading kept
			// for that axis; the new reading then becomes the reference, so a change of 12 and
			// then of 12 back counts twice.
			public void desaparecer() {

				if (broken == 0) {
					if (Gdx.input.getAccelerometerX() < lastAccelX - 11.0f
							|| Gdx.input.getAccelerometerX() > lastAccelX + 11.0f) {
						shakeCountX++;
						lastAccelX = Gdx.input.getAccelerometerX();
						Gdx.input.vibrate(200);
					}
					if (Gdx.input.getAccelerometerY() < lastAccelY - 11.0f
							|| Gdx.input.getAccelerometerY() > lastAccelY + 11.0f) {
						shakeCountY++;
						lastAccelY = Gdx.input.getAccelerometerY();
						Gdx.input.vibrate(200);
					}
					if (Gdx.input.getAccelerometerZ() < lastAccelZ - 11.0f
							|| Gdx.input.getAccelerometerZ() > lastAccelZ + 11.0f) {
						shakeCountZ++;
						lastAccelZ = Gdx.input.getAccelerometerZ();
						Gdx.input.vibrate(200);
					}
					// Checking with equality works because each count rises by one step at a time;
					// once any axis reaches 15, broken is set and no further counting happens.
					if (shakeCountX == 15 || shakeCountY == 15 || shakeCountZ == 15) {
						timeCuadro = TimeUtils.millis();
						cuadro.setSize(0, 0);
						cuadroRoto.setSize(259, 164);
						broken = 1;
						ganado = 3;
					}
				}
			}

			@Override
			public void loadStage() {

				// Actors are drawn in the order they are added. The broken frame covers the frame,
				// the items lie above both, and help is last so it draws over everything.
				// init() calls this again after declarate(), so the first stage is released.
				if (StageLevel23 != null) StageLevel23.dispose();
				StageLevel23 = new Stage(new StretchViewport(screenWidth, screenHeight));
				StageLevel23.addActor(fondo);
				StageLevel23.addActor(marcoBarra);
				StageLevel23.addActor(fondoCarga);
				StageLevel23.addActor(barra);
				StageLevel23.addActor(cabeza);
				StageLevel23.addActor(gameOver);
				StageLevel23.addActor(like);
				StageLevel23.addActor(pausa);
				StageLevel23.addActor(cuadro);
				StageLevel23.addActor(cuadroRoto);
				StageLevel23.addActor(tijera);
				StageLevel23.addActor(piedra);
				StageLevel23.addActor(bola);
				StageLevel23.addActor(martillo);
				StageLevel23.addActor(help);
				super.loadStage();
			}

			@Override
			public void dispose() {
				StageLevel23.dispose();
			}

			// show() runs again on the way back from the pause screen, while the drain chain
			// started the first time still runs in the stage, so it is started only once.
			boolean drainStarted = false;

			@Override
			public void show() {
				// The stage takes input each time this scene is shown. Clearing estadoPausa here
				// resumes play when coming back from help or pause.
				Gdx.input.setInputProcessor(StageLevel23);
				StageLevel23.addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(0.5f)));

				if (!drainStarted) {
					drainStarted = true;
					disminuirTiempo();
				}
				estadoPausa = false;
				super.show();
			}

			@Override
			public void myError(int cantiError) {
				// The width is taken back to 900-wide units and 30 is removed, so on a 900-pixel
				// screen a 400 bar becomes 370.
				barra.setWidth(barra.getWidth() * (float) (900.0 / screenWidth) - 30);
				levelStupid.manager.playSound(2);
				// A penalty applies only when the score is above it: with cantiError 5, a score of
				// 7 becomes 2, and 4 or 5 stays as it is.
				if (cantiError == 5 && levelStupid.score > 5) {
					levelStupid.score = levelStupid.score - cantiError;

				}
				if (cantiError == 20 && levelStupid.score > 20) {
					levelStupid.score = levelStupid.score - cantiError;
				}
				// The head is moved left by the same 30 units as the bar, and its height is reset
				// to 497.
				cabeza.setPosition(cabeza.getX() * 900 / screenWidth - 30, 497);
				super.myError(cantiError);
			}

			// Removes 0.01 from the score every 0.1 seconds, that is 0.1 a second, and then
			// schedules itself again; the chain runs as a stage action, so it stops while render()
			// skips act() during pause.
			public void disminuirTiempo() {

				StageLevel23.addAction(Actions.sequence(Actions.run(new Runnable() {
					@Override
					public void run() {
						if (levelStupid.score > 0) {
							levelStupid.score = levelStupid.score - 0.01;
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

				// While paused, the stage is still drawn but neither acted nor checked, so the
				// timers, actions and shake detection stay where they are.
				if (estadoPausa == false) {
					carga();
					desaparecer();
					// Once the frame has been broken for more than a second, the bar frame hides,
					// the like icon shows, and the stage fades before the next level's init()
					// runs.
					if (ganado == 3 && TimeUtils.millis() - timeCuadro > 1000) {
						marcoBarra.setSize(0, 0);
						like.setSize(100, 90);
						StageLevel23.addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.sizeTo(0, 0), Actions.alpha(0),
								Actions.run(new Runnable() {
									@Override
									public void run() {

										// Paso al sigueinte Level
										levelStupid.manager.playSound(1);
										// The score bonus of 10 and the move to level 24 come
										// after the fade, and this level's textures are released
										// just before.
										assetLevel23.dispose();
										levelStupid.score = levelStupid.score + 10;
										levelStupid.escena24.init();
									}
								})));
					}

					StageLevel23.act();
				}
				StageLevel23.draw();

				spriteBatch.setProjectionMatrix(camera.combined);
				font_IQ.setColor(0, 1, 0, 1);
				font_TEXTO.setColor(1, 0.1f, 0, 1);
				spriteBatch.begin();
				// Rounds the score to three decimals for display, so 12.34567 shows as 12.346.
				font_IQ.draw(spriteBatch, "IQ:  " + Math.rint(levelStupid.score * 1000) / 1000 + "", 50, 500);
				font_TEXTO.draw(spriteBatch, "Melanggar bingkai", getFontX(font_TEXTO, "Melanggar bingkai"), 470);
				spriteBatch.end();
				super.render(delta);
			}

			// Returns the x that centres the string in the 900-unit design width, so text 300
			// units wide starts at 300.
			private float getFontX(BitmapFont font, CharSequence str) {

				float ancho_str = new GlyphLayout(font, str).width;
				return game_ancho / 2 - ancho_str / 2;
			}

		};

	}

}
