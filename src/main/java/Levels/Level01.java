/*
 * Runs one level as a screen in which the player must click the right one of five number images
 * while a time bar drains. init() loads every texture through a blocking AssetManager loop and
 * builds an anonymous Escena whose declarate() turns the textures into actors, attaches click
 * listeners and fills a Stage. It then hands that scene to the game and creates the batch, camera
 * and fonts used for the text overlay. Each frame, render() draws the stage, advances the bar
 * through carga() unless paused, and prints the score. A right click adds 10 and starts escena2, a
 * wrong click shortens the bar and may cost 5 points, and an emptied bar leads to the game-over
 * screen; both exits dispose the asset manager.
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

public class Level01 extends MyLevel {
	/**
	 * Holds every texture of one play; disposing it on a win or loss also frees the textures the
	 * actors draw, so a new init() is needed to reload them.
	 */
	AssetManager assetLevel01;
	String path = "Level01/";
	String pathGeneral = "General/";

	private OrthographicCamera camera;
	SpriteBatch spriteBatch;
	/**
	 * Fixed 900x600 world of the text camera; getFontX centres text in this width, not in the
	 * screen width.
	 */
	private float game_ancho = 900;
	private float game_alto = 600;
	BitmapFont font_IQ, font_TEXTO;
	StupidGame levelStupid;
	/**
	 * Screen size in pixels, read once in the constructor; it sizes the stage viewport and scales
	 * the bar and head movements from the 900-wide layout.
	 */
	float w, h;

	public Level01(StupidGame game) {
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
		assetLevel01 = new AssetManager();
		cargarTexturas();
		// update() returns true only once every queued asset is loaded, so this loop blocks until
		// all textures exist; a get() in loadTextures() on an asset not yet loaded would fail.
		while (!assetLevel01.update())
			;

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
	}

	/**
	 * Only queues files; nothing loads until init() pumps update(). Each path here must match a
	 * get() in loadTextures().
	 */
	public void cargarTexturas() {
		assetLevel01.load(pathGeneral + "fondo.jpg", Texture.class);
		assetLevel01.load(pathGeneral + "barraCarga.png", Texture.class);
		assetLevel01.load(pathGeneral + "barraCarga2.png", Texture.class);
		assetLevel01.load(pathGeneral + "marcoCarga.png", Texture.class);
		assetLevel01.load(pathGeneral + "cabeza.png", Texture.class);
		assetLevel01.load(pathGeneral + "fondoCarga.png", Texture.class);
		assetLevel01.load(pathGeneral + "gameOver.png", Texture.class);
		assetLevel01.load(pathGeneral + "like.png", Texture.class);
		assetLevel01.load(pathGeneral + "pausa.png", Texture.class);
		assetLevel01.load(pathGeneral + "help1.png", Texture.class);
		assetLevel01.load(pathGeneral + "help2.png", Texture.class);

		assetLevel01.load(path + "bananaV.png", Texture.class);
		assetLevel01.load(path + "operadorV.png", Texture.class);
		assetLevel01.load(path + "operadorH.png", Texture.class);
		assetLevel01.load(path + "numero2.png", Texture.class);
		assetLevel01.load(path + "numero4.png", Texture.class);
		assetLevel01.load(path + "numero5.png", Texture.class);
		assetLevel01.load(path + "numero6.png", Texture.class);
		assetLevel01.load(path + "numero7.png", Texture.class);
	}

	public void loadScenes() {
		// A new scene is built on every init(), so fase, ganado and drainStarted start again from
		// their initial values on each play.
		scenePrincipal = new Escena() {
			Stage StageLevel01;

			MyActor fondo, bananaV1, operadorV, operadorH, bananaV2;
			MyActor operadorIH1, operadorIH2, n2, n4, n5, n6, n7, barra;
			MyActor fondoCarga, cabeza, gameOver, like, pausa, help;
			MyActor marcoBarra;
			Image barraCarga2;

			Texture fondoTex, bananaVTex, operadorVTex, operadorHTex;
			Texture n2Tex, n4Tex, n5Tex, n6Tex, n7Tex, barraTex;
			Texture fondoCargaTex, cabezaTex, gameOverTex, likeTex;
			Texture pausaTex, marcoBarraTex;
			Texture barraCarga2Tex;
			Texture help1Tex, help2Tex;
			Texture textoTex;

			@Override
			public void declarate() {
				loadTextures();
				loadActors();
				loadEvents();
				loadStage();
				super.declarate();
			}

			public void loadTextures() {
				fondoTex = assetLevel01.get(pathGeneral + "fondo.jpg", Texture.class);
				barraTex = assetLevel01.get(pathGeneral + "barraCarga.png", Texture.class);
				pausaTex = assetLevel01.get(pathGeneral + "pausa.png", Texture.class);
				marcoBarraTex = assetLevel01.get(pathGeneral + "marcoCarga.png", Texture.class);
				gameOverTex = assetLevel01.get(pathGeneral + "gameOver.png", Texture.class);
				likeTex = assetLevel01.get(pathGeneral + "like.png", Texture.class);
				fondoCargaTex = assetLevel01.get(pathGeneral + "fondoCarga.png", Texture.class);
				cabezaTex = assetLevel01.get(pathGeneral + "cabeza.png", Texture.class);
				bananaVTex = assetLevel01.get(path + "bananaV.png", Texture.class);
				operadorVTex = assetLevel01.get(path + "operadorV.png", Texture.class);
				operadorHTex = assetLevel01.get(path + "operadorH.png", Texture.class);
				barraCarga2Tex = assetLevel01.get(pathGeneral + "barraCarga2.png", Texture.class);
				help1Tex = assetLevel01.get(pathGeneral + "help1.png", Texture.class);
				help2Tex = assetLevel01.get(pathGeneral + "help2.png", Texture.class);
				n2Tex = assetLevel01.get(path + "numero2.png", Texture.class);
				n4Tex = assetLevel01.get(path + "numero4.png", Texture.class);
				n5Tex = assetLevel01.get(path + "numero5.png", Texture.class);
				n6Tex = assetLevel01.get(path + "numero6.png", Texture.class);
				n7Tex = assetLevel01.get(path + "numero7.png", Texture.class);

				super.loadTextures();
			}

			// Bounds are in the 900x600 layout. gameOver, like and help start at size 0, so they
			// stay invisible until a listener or carga() gives them a size. marcoBarra, fondoCarga
			// and barra share one rectangle, so the full 696-wide bar exactly covers its frame.
			public void loadActors() {
				fondo = new MyActor(fondoTex);
				fondo.setBounds(0, 85, 900, 515);
				bananaV1 = new MyActor(bananaVTex);
				bananaV1.setBounds(98, 167, 93, 196);
				operadorV = new MyActor(operadorVTex);
				operadorV.setBounds(230, 204, 37, 79);
				operadorH = new MyActor(operadorHTex);
				operadorH.setBounds(211, 228, 79, 37);
				bananaV2 = new MyActor(bananaVTex);
				bananaV2.setBounds(285, 167, 93, 196);
				operadorIH1 = new MyActor(operadorHTex);
				operadorIH1.setBounds(400, 248, 79, 37);
				operadorIH2 = new MyActor(operadorHTex);
				operadorIH2.setBounds(400, 207, 79, 37);
				n2 = new MyActor(n2Tex);
				n2.setBounds(750, 321, 80, 70);
				n4 = new MyActor(n4Tex);
				n4.setBounds(769, 154, 80, 70);
				n5 = new MyActor(n5Tex);
				n5.setBounds(537, 294, 80, 71);
				n6 = new MyActor(n6Tex);
				n6.setBounds(598, 126, 78, 70);
				n7 = new MyActor(n7Tex);
				n7.setBounds(657, 249, 80, 70);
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

			int fase = 0, ganado = 0;

			public void loadEvents() {

				// Pressing help shows its second image; releasing it sets the pause flag, which
				// stops carga() and stage actions in render(), and opens the help for level 1 in
				// the player's language.
				help.addListener(new ClickListener(){
					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
						help.setRegion(help2Tex);			
						return super.touchDown(event, x, y, pointer, button);
					}
					
					@Override
					public void touchUp(InputEvent event, float x, float y, int pointer, int button){
						estadoPausa = true;

						help.setRegion(help2Tex);	
						levelStupid.ayuda(Level01.this, 1,levelStupid.player.getLanguage());
						super.touchUp(event, x, y, pointer, button);
					}
				});
				
				pausa.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						levelStupid.setScreen(levelStupid.scenePause);
						super.clicked(event, x, y);
					}
				});
				// n6 is the only winning choice. The stage fades out over 0.5 s, and only then
				// does the chained Runnable free the assets, add 10 to the score and start
				// escena2.
				n6.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						ganado = 3;
						like.setSize(100, 90);
						levelStupid.manager.playSound(1);
						StageLevel01.addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.sizeTo(0, 0),
								Actions.alpha(0), Actions.run(new Runnable() {
									@Override
									public void run() {
										assetLevel01.dispose();
										levelStupid.score += 10;
										levelStupid.escena2.init();
									}
								})));
						super.clicked(event, x, y);
					}
				});
				// Each of the other numbers is a wrong answer that costs a 5-point error.
				n2.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						myError(5);
						super.clicked(event, x, y);
					}
				});
				n4.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						myError(5);
						super.clicked(event, x, y);
					}
				});
				n5.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						myError(5);
						super.clicked(event, x, y);
					}
				});
				n7.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						myError(5);
						super.clicked(event, x, y);
					}
				});
				super.loadEvents();
			}

			// With w = 900 the bar loses 30 units, for example 696 to 666, and the head moves left
			// by the same 30, from 705 to 675, so it stays at the bar's end. The width is read
			// after the running sizeBy action has shrunk it, so the penalty adds to the drain.
			public void myError(int cantiError) {
				barra.setWidth(barra.getWidth() * (float) (900.0 / w) - 30);
				levelStupid.manager.playSound(2);

				// Points are taken only for the amounts 5 and 20, and only when the score stays
				// above zero afterwards; a score of exactly 5 is left as it is.
				if (cantiError == 5 && levelStupid.score > 5) {
					levelStupid.score -= cantiError;
				}
				if (cantiError == 20 && levelStupid.score > 20) {
					levelStupid.score -= cantiError;
				}

				cabeza.setPosition(cabeza.getX() * 900 / w - 30, 497);
				super.myError(cantiError);
			}

			// fase is a one-shot state. At 0 it starts the 50 s shrink and sets fase to 1. At 1 the bar
			// is watched until it is empty, and the game-over branch then raises fase to 2 so that
			// branch runs only once.
			public void carga() {
				if (fase == 0) {
					// The full 696-unit width, scaled to the screen, drains in one 50 s action;
					// with w = 900 that is about 13.9 units a second.
					barra.addAction(Actions.sizeBy(w * -696 / 900, 0, 50f));
					cabeza.addAction(Actions.moveBy(w * -696 / 900, 0, 50f));
					fase = 1;
				}

				// With w = 900, the help button appears once fewer than 340 of the 696 units
				// remain, about halfway.
				if (barra.getWidth() < w * 340 / 900) {
					help.setSize(48, 48);
				}
				
				// The test uses <= so that a width pushed below zero by myError also ends the
				// level.
				if (fase == 1 && barra.getWidth() <= 1) {
					levelStupid.manager.playSound(0);
					gameOver.setSize(400, 330);
					// The game-over image shows during a 0.2 s fade before the Runnable frees the
					// assets and switches to the game-over screen with checkpoint 0.
					StageLevel01.addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.sizeTo(0, 0),
							Actions.alpha(0), Actions.run(new Runnable() {
								@Override
								public void run() {
									assetLevel01.dispose();
									levelStupid.gameOver.lastCheckPoint(0);
									levelStupid.setScreen(levelStupid.gameOver);
								}
							})));
					fase++;
				}
			}

			@Override
			public void loadStage() {
				// init() calls this again after declarate(), so the first stage is released.
				if (StageLevel01 != null) StageLevel01.dispose();
				// Actors are drawn in the order they are added, so the bar lies over its
				// background and frame, the head over the bar, and the pop-ups and buttons above
				// everything.
				StageLevel01 = new Stage(new StretchViewport(w, h));
				StageLevel01.addActor(fondo);
				StageLevel01.addActor(bananaV1);
				StageLevel01.addActor(bananaV2);
				StageLevel01.addActor(operadorH);
				StageLevel01.addActor(operadorV);
				StageLevel01.addActor(operadorIH1);
				StageLevel01.addActor(operadorIH2);
				StageLevel01.addActor(n2);
				StageLevel01.addActor(n4);
				StageLevel01.addActor(n5);
				StageLevel01.addActor(n6);
				StageLevel01.addActor(n7);
				StageLevel01.addActor(marcoBarra);
				StageLevel01.addActor(fondoCarga);
				StageLevel01.addActor(barra);
				StageLevel01.addActor(cabeza);
				StageLevel01.addActor(gameOver);
				StageLevel01.addActor(like);
				StageLevel01.addActor(pausa);
				StageLevel01.addActor(help);
				super.loadStage();
			}

			@Override
			public void dispose() {
				// Only the stage is released here; the batch and fonts belong to Level01 and are
				// released by its next init().
				StageLevel01.dispose();
			}

			// show() runs again on the way back from the pause screen, while the drain chain
			// started the first time still runs in the stage, so it is started only once.
			boolean drainStarted = false;

			public void show() {
				Gdx.input.setInputProcessor(StageLevel01);
				// The fade-in runs each time the scene is shown, including on return from pause.
				StageLevel01.addAction(Actions.sequence(Actions.fadeIn(0.5f)));
				if (!drainStarted) {
					drainStarted = true;
					disminuirTiempo();
				}
				// Clears any pause set by the help button, so carga() and stage actions resume.
				estadoPausa = false;
				super.show();
			}

			// Takes 0.01 from the score every 0.1 s, that is 0.1 a second, while the score is
			// above 1. Each run schedules the next by adding a fresh sequence, so the chain lasts
			// as long as the stage acts. It halts while paused because render() then skips act().
			public void disminuirTiempo() {
				StageLevel01.addAction(Actions.sequence(Actions.run(new Runnable() {
					@Override
					public void run() {
						if (levelStupid.score > 1) {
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

			public void render(float delta) {
				Gdx.gl20.glClearColor(0, 0, 0, 0);
				Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);

				// The stage is drawn even while paused, so the frozen scene stays visible; only
				// carga() and act() are skipped.
				StageLevel01.draw();

				if (!estadoPausa) {
					carga();
					StageLevel01.act();
				}
				// Text uses its own 900x600 camera, independent of the stage viewport, so its
				// positions do not follow the screen size.
				spriteBatch.setProjectionMatrix(camera.combined);

				font_IQ.setColor(0, 1, 0, 1);
				font_TEXTO.setColor(1, 0.1f, 0, 1);

				spriteBatch.begin();
				// Rounds the score to three decimals; for example, 12.34567 becomes 12346 / 1000 =
				// 12.346.
				font_IQ.draw(spriteBatch, "IQ:  "+Math.rint(levelStupid.score*1000)/1000, 50, 500);
				font_TEXTO.draw(spriteBatch, "Menambahkan", getFontX(font_TEXTO, "Menambahkan"), 480);
				spriteBatch.end();
				super.render(delta);
			}

			// Returns the x that centres str in the 900-wide text world; a string 200 wide starts
			// at 450 - 100 = 350.
			private float getFontX(BitmapFont font, CharSequence str) {
				float ancho_str = new GlyphLayout(font, str).width;
				return game_ancho / 2 - ancho_str / 2;
			}

		};
	}

}
