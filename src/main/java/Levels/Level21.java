/*
 * Runs one timed level. init() loads every texture into an AssetManager and builds an anonymous
 * Escena, whose declarate() fetches the textures, creates the actors, attaches their listeners and
 * fills a Stage, then hands that scene to the game. While not paused, each frame in render()
 * shrinks a countdown bar, and tilting the device along Y slides the trailer and car right.
 * Tapping the car wins, adding 10 to the score and starting the next level; tapping the trailer
 * cuts the bar and the score. An empty bar leads to the game-over screen, and the score drops by
 * 0.01 every tenth of a second.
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
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

/**
 * The batch, fonts and camera draw the text over the stage in a fixed 900 by 600 space, while w
 * and h hold the screen size that the stage's world uses.
 */
public class Level21 extends MyLevel {
	SpriteBatch spriteBatch;
	AssetManager assetLevel21;
	BitmapFont font_IQ, font_TEXTO;
	private OrthographicCamera camera;
	Escena escena21;
	String path = "Level21/";
	String pathGeneral = "General/";
	private float game_ancho = 900;
	private float game_alto = 600;
	StupidGame levelStupid;
	float w, h;

	/**
	 * The screen size is read once here, so w and h keep their construction-time values for every
	 * later play.
	 */
	public Level21(StupidGame game) {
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
		// A new manager is needed on each play, because both the win and the game-over runnables
		// dispose the previous one.
		assetLevel21 = new AssetManager();
		cargarTexturas();
		// block until every queued asset has finished loading
		while (!assetLevel21.update())
			;
		// loadScenes() makes a new Escena, so fase, ganado and drainStarted start again from their
		// initial values on each play.
		loadScenes();
		scenePrincipal.declarate();
		scenePrincipal.loadStage(); 
		levelStupid.setScreen(scenePrincipal);
		levelStupid.scenePause.lastLevel(this);
		// The batch, camera and fonts are made after setScreen, and render() needs all of them, so
		// they have to exist before the first frame is drawn.
		spriteBatch = new SpriteBatch();
		camera = new OrthographicCamera();
		camera.setToOrtho(false, game_ancho, game_alto);
		font_IQ = new BitmapFont(Gdx.files.internal("Fonts/iq.fnt"),
				Gdx.files.internal("Fonts/iq_0.png"), false);
		font_TEXTO = new BitmapFont(Gdx.files.internal("Fonts/textos.fnt"),
				Gdx.files.internal("Fonts/textos_0.png"), false);
	}

	/**
	 * Each path queued here must match a get() in loadTextures(), because AssetManager.get throws
	 * for an asset that was never loaded.
	 */
	public void cargarTexturas() {
		assetLevel21.load(pathGeneral + "fondo.jpg", Texture.class);

		assetLevel21.load(pathGeneral + "marcoCarga.png", Texture.class);
		assetLevel21.load(pathGeneral + "barraCarga.png", Texture.class);
		assetLevel21.load(pathGeneral + "cabeza.png", Texture.class);
		assetLevel21.load(pathGeneral + "fondoCarga.png", Texture.class);
		assetLevel21.load(pathGeneral + "gameOver.png", Texture.class);
		assetLevel21.load(pathGeneral + "like.png", Texture.class);
		assetLevel21.load(pathGeneral + "pausa.png", Texture.class);

		assetLevel21.load(path + "carro.png", Texture.class);
		assetLevel21.load(path + "trailer.png", Texture.class);
		assetLevel21.load(pathGeneral + "help1.png", Texture.class);
		assetLevel21.load(pathGeneral + "help2.png", Texture.class);

	}

	public void loadScenes() {
		scenePrincipal = new Escena() {

			MyActor like, fondo, texto, carro, trailer, barra, cabeza, pausa, gameOver, marcoBarra, fondoCarga, help;
			Texture fondoTex, likeTex, carroTex, trailerTex, barraTex, cabezaTex, pausaTex, gameOverTex, marcoBarraTex,
					fondoCargaTex, textoTex, help1Tex, help2Tex;
			Stage StageLevel21;
			// fase is 0 before the bar starts, 1 while it drains and 2 once game over is queued;
			// ganado becomes 3 on a win.
			int fase = 0, ganado = 0;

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

				fondoTex = assetLevel21.get(pathGeneral + "fondo.jpg",
						Texture.class);
				barraTex = assetLevel21.get(pathGeneral + "barraCarga.png",
						Texture.class);
				pausaTex = assetLevel21.get(pathGeneral + "pausa.png",
						Texture.class);

				marcoBarraTex = assetLevel21.get(pathGeneral + "marcoCarga.png",
						Texture.class);
				gameOverTex = assetLevel21.get(pathGeneral + "gameOver.png",
						Texture.class);
				likeTex = assetLevel21.get(pathGeneral + "like.png",
						Texture.class);

				fondoCargaTex = assetLevel21.get(pathGeneral + "fondoCarga.png",
						Texture.class);
				cabezaTex = assetLevel21.get(pathGeneral + "cabeza.png",
						Texture.class);
				
				pausaTex = assetLevel21.get(pathGeneral + "pausa.png",
							Texture.class);

				
				carroTex = assetLevel21.get(path + "carro.png", Texture.class);
				trailerTex = assetLevel21.get(path + "trailer.png",
						Texture.class);
				help1Tex = assetLevel21.get(pathGeneral + "help1.png", Texture.class);
				help2Tex = assetLevel21.get(pathGeneral + "help2.png", Texture.class);


				super.loadTextures();
			}

			@Override
			public void loadActors() {
				
				fondo = new MyActor(fondoTex);
				// These are fixed numbers in a stage world that is w by h, while carga() and
				// myError() scale bar widths and positions by w/900.
				fondo.setBounds(0, 85, 900, 515); 

				trailer = new MyActor(trailerTex);
				// The trailer and car begin partly past the left edge and always move by the same
				// amount, so the car stays on the trailer.
				trailer.setBounds(-450, 93, 745, 304);

				carro = new MyActor(carroTex);
				carro.setBounds(-315, 266, 113, 60);

				marcoBarra = new MyActor(marcoBarraTex);
				marcoBarra.setBounds(51, 511, 696, 65);

				barra = new MyActor(barraTex);
				barra.setBounds(51, 511, 696, 65);

				fondoCarga = new MyActor(fondoCargaTex);
				fondoCarga.setBounds(51, 511, 696, 65);

				cabeza = new MyActor(cabezaTex);
				cabeza.setBounds(705, 497, 67, 92);

				gameOver = new MyActor(gameOverTex);
				// gameOver, like and help start at zero size, which hides them until a loss, a win
				// or a low bar gives them a size.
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

				carro.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// A second tap while the win fades out would queue the win again.
						if (ganado == 3) return;
						ganado = 3;
						levelStupid.manager.playSound(1);
						marcoBarra.setSize(0, 0);
						like.setSize(100, 90);
						// The stage fades out over 0.5 s and shrinks, and then this level's assets
						// are disposed, 10 is added to the score and the next level's init()
						// starts.
						StageLevel21.addAction(sequence(fadeOut(.5f), sizeTo(0, 0), alpha(0), run(new Runnable() {
							@Override
							public void run() {
								assetLevel21.dispose();
								levelStupid.score += 10;
								levelStupid.escena22.init();
							}
						})));
						super.clicked(event, x, y);
					}
				});

				trailer.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// The trailer is the wrong target: myError(5) takes 30 off the bar and 5
						// off the score.
						myError(5);
						super.clicked(event, x, y);
					}
				});

				help.addListener(new ClickListener() {
					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						// Pressing shows the second help image. Releasing restores the first, sets
						// estadoPausa so render() stops calling carga() and act(), and opens help
						// for level 21 in the player's language.
						help.setRegion(help2Tex);
						return super.touchDown(event, x, y, pointer, button);
					}
					@Override
					public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						estadoPausa = true;
						help.setRegion(help1Tex);
						levelStupid.ayuda(Level21.this, 21, levelStupid.player.getLanguage());
						super.touchUp(event, x, y, pointer, button); 
					}
				});
				super.loadEvents();
			}

			public void carga() {
				// start the countdown bar and the head marker once
				if (fase == 0) {
					// With w = 900 the bar loses 696 units over 50 s, which is its whole width,
					// and the head moves left by the same amount so it stays at the bar's end.
					barra.addAction(sizeBy(w * -696 / 900, 0, 50));
					cabeza.addAction(moveBy(w * -696 / 900, 0, 50));
					fase = 1;
				}
				// With w = 900 and no errors, the bar drops below 340 after about (696 - 340) /
				// 696 × 50 ≈ 25.6 s, and the help button then appears.
				if( barra.getWidth()<(340*w/900)){
 					help.setSize(48, 48);
				}
				// The fase == 1 test lets the game-over sequence be queued only once. fase++ moves fase to
				// 2, so later frames with an empty bar add no further actions.
				if (fase == 1 && (barra.getWidth() <= 1)) {
					levelStupid.manager.playSound(0);
					gameOver.setSize(400, 330);
					// This chain fades the stage out over 0.2 s, disposes the assets, passes 20 to
					// lastCheckPoint and switches to the game-over screen.
					StageLevel21.addAction(sequence(fadeOut(.2f), sizeTo(0, 0), alpha(0), run(new Runnable() {
						@Override
						public void run() {
							assetLevel21.dispose();
							levelStupid.gameOver.lastCheckPoint(20);
							levelStupid.setScreen(levelStupid.gameOver);
						}
					})));
					fase++;
				}
			}

			@Override
			public void loadStage() {
				// init() calls this again after declarate(), so the first stage is released.
				if (StageLevel21 != null) StageLevel21.dispose();
				// The viewport's world is w by h, so one stage unit is one screen pixel at the
				// size read in the constructor.
				StageLevel21 = new Stage(new StretchViewport(w, h));
				// Actors are drawn in the order they are added, and the stage hits the last one
				// first. The car therefore sits above the trailer and gets the tap where the two
				// overlap.
				StageLevel21.addActor(fondo);
				StageLevel21.addActor(marcoBarra);
				StageLevel21.addActor(fondoCarga);
				StageLevel21.addActor(barra);
				StageLevel21.addActor(cabeza);
				StageLevel21.addActor(gameOver);
				StageLevel21.addActor(like);
				StageLevel21.addActor(pausa);
				StageLevel21.addActor(trailer);
				StageLevel21.addActor(carro);
				StageLevel21.addActor(help);
				super.loadStage();
			}

			@Override
			public void dispose() {
				// Only the stage is released here; the batch and fonts are released by the next
				// init().
				StageLevel21.dispose();
			}

			// show() runs again on the way back from the pause screen, while the drain chain
			// started the first time still runs in the stage, so it is started only once.
			boolean drainStarted = false;

			@Override
			public void show() {
				// Input goes back to the stage each time the scene is shown, including the return
				// from the pause and help screens.
				Gdx.input.setInputProcessor(StageLevel21);
				StageLevel21.addAction(sequence(alpha(0), fadeIn(.5f)));
				if (!drainStarted) {
					drainStarted = true;
					disminuirTiempo();
				}
				// This clears the flag that help's touchUp set, so carga() and act() run again.
				estadoPausa = false;
				super.show();
			}

			@Override
			public void myError(int cantiError) {
				// The width is converted to 900-based units, cut by 30 and stored back: with w =
				// 900, 500 becomes 470; with w = 1800, 1000 becomes 1000 × 0.5 − 30 = 470.
				barra.setWidth(barra.getWidth() * (float) (900.0 / w) - 30);
				levelStupid.manager.playSound(2);
				// A penalty is taken only when the score is above it, so a score of 4 stays at 4
				// after myError(5). Amounts other than 5 and 20 never change the score.
				if (cantiError == 5 && levelStupid.score > 5) levelStupid.score -= cantiError;
				if (cantiError == 20 && levelStupid.score > 20) levelStupid.score -= cantiError;
				// With w = 900 the head moves 30 left, for example from 600 to 570, keeping it at
				// the shortened bar's end.
				cabeza.setPosition((cabeza.getX() * 900 / w) - 30, 497);
				super.myError(cantiError);
			}

			// lowers the score every 0.1 s and reschedules itself
			public void disminuirTiempo() {
				// The chain runs only while the stage acts, so the drain stops while estadoPausa
				// is set. Its last step adds a fresh chain, which repeats the drain indefinitely.
				StageLevel21.addAction(sequence(run(new Runnable() {
					@Override
					public void run() {
						if (levelStupid.score > 0) {
							levelStupid.score -= .01;
							if (levelStupid.score == -0.02) levelStupid.score = 0;
						}
					}
				}), delay(.1f), run(new Runnable() {
					@Override
					public void run() {
						disminuirTiempo();
					}
				})));

			}

			@Override
			public void render(float delta) {
				Gdx.gl.glClearColor(0, 0, 0, 0);
				Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
				if (!estadoPausa) {
					carga();
					// The pair moves only while the trailer's x is below 600 × w / 900 and the Y
					// reading is above 2. A reading of 3 moves both by 3 units on the next act.
					if (trailer.getX() < (600 * w / 900)) {
						if (Gdx.input.getAccelerometerY() > 2) {
							trailer.addAction(moveBy(Gdx.input.getAccelerometerY(), 0));
							carro.addAction(moveBy(Gdx.input.getAccelerometerY(), 0));
						}

					}
					StageLevel21.act();
				}
				// The stage is drawn even while paused, so the frozen scene stays on screen.
				StageLevel21.draw();
				spriteBatch.setProjectionMatrix(camera.combined);
				font_IQ.setColor(0, 1, 0, 1);
				font_TEXTO.setColor(1, .1f, 0, 1);
				spriteBatch.begin();
				// The score is rounded to three decimals: 12.34567 × 1000 = 12345.67, which rints
				// to 12346 and gives 12.346.
				font_IQ.draw(spriteBatch, "IQ:  " + Math.rint((levelStupid.score) * 1000) / 1000, 50, 500);
				font_TEXTO.draw(spriteBatch, "Klik mobil biru", getFontX(font_TEXTO, "Klik mobil biru"), 470);
				spriteBatch.end();
				super.render(delta);
			}

			private float getFontX(BitmapFont font, CharSequence text) {
				// The text is centred in 900-unit space: a string 200 wide gets x = 450 − 100 =
				// 350.
				float ancho_str = new GlyphLayout(font, text).width;
				return (game_ancho / 2) - (ancho_str / 2);
			}

		};
	}
}
