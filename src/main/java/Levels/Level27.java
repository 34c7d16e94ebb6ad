/*
 * Runs one counting puzzle level. The player sets a counter with plus and minus buttons and
 * confirms it, while a bar shrinks toward game over and the score drains over time. init() loads
 * every texture synchronously through an AssetManager, then loadScenes() builds an anonymous
 * Escena whose declarate() fetches the textures, builds the actors, attaches the listeners and
 * fills the stage. An actor with size 0 is hidden, and giving it a size is how the scene shows it.
 * render() calls carga() and advances stage actions only while estadoPausa is false. A count of 5
 * adds 10 to the score and starts escena28, and an empty bar leads to the game over screen with
 * checkpoint 25.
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

/**
 * Holds the asset manager, camera, batch and fonts that the anonymous scene built in loadScenes()
 * reads from its enclosing instance; init() reassigns them on every play.
 */
public class Level27 extends MyLevel {

	/**
	 * Created fresh in each init() and disposed when the level is won or lost, which frees every
	 * texture the scene reads from it.
	 */
	AssetManager assetLevel27;
	private OrthographicCamera camera;
	SpriteBatch spriteBatch;
	BitmapFont font_IQ, font_TEXTO;
	long time;
	String path = "Level27/";
	String pathGeneral = "General/";
	/**
	 * A 900 by 600 size used by the text camera and by getFontX for centering; the actor bounds in
	 * loadActors() are written as numbers in the same range.
	 */
	private float game_ancho = 900;
	private float game_alto = 600;
	StupidGame levelStupid;
	/**
	 * The screen size is read once, at construction; the stage viewport uses it, and carga() and
	 * myError() scale the bar amounts by w against 900.
	 */
	float w, h;

	public Level27(StupidGame game) {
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
		// update() loads a step per call and returns true once the queue is empty, so the empty
		// loop blocks until every queued texture is ready; loadTextures() depends on this because
		// AssetManager.get throws for an asset that is not loaded.
		assetLevel27 = new AssetManager();
		cargarTexturas();
		while (!assetLevel27.update()) {
		}
		// The scene is built only after loading, since declarate() pulls every texture out of
		// assetLevel27.
		loadScenes();
		scenePrincipal.declarate();
		scenePrincipal.loadStage();
		levelStupid.setScreen(scenePrincipal);
		levelStupid.scenePause.lastLevel(this);

		// render() draws the score and the question through this batch, camera and the two fonts
		// below.
		spriteBatch = new SpriteBatch();
		camera = new OrthographicCamera();
		camera.setToOrtho(false, game_ancho, game_alto);

		font_IQ = new BitmapFont(Gdx.files.internal("Fonts/iq.fnt"), Gdx.files.internal("Fonts/iq_0.png"), false);
		font_TEXTO = new BitmapFont(Gdx.files.internal("Fonts/textos.fnt"), Gdx.files.internal("Fonts/textos_0.png"),
				false);
	}

	/**
	 * Only queues the textures; each key here must match the key later passed to get() in
	 * loadTextures(), or that get() fails.
	 */
	public void cargarTexturas() {

		assetLevel27.load(pathGeneral + "fondo.jpg", Texture.class);
		assetLevel27.load(pathGeneral + "marcoCarga.png", Texture.class);
		assetLevel27.load(pathGeneral + "barraCarga.png", Texture.class);
		assetLevel27.load(pathGeneral + "cabeza.png", Texture.class);
		assetLevel27.load(pathGeneral + "fondoCarga.png", Texture.class);
		assetLevel27.load(pathGeneral + "gameOver.png", Texture.class);
		assetLevel27.load(pathGeneral + "like.png", Texture.class);
		assetLevel27.load(pathGeneral + "pausa.png", Texture.class);
		assetLevel27.load(pathGeneral + "help1.png", Texture.class);
		assetLevel27.load(pathGeneral + "help2.png", Texture.class);

		assetLevel27.load(path + "muneca1a.png", Texture.class);
		assetLevel27.load(path + "muneca1b.png", Texture.class);
		assetLevel27.load(path + "muneca2.png", Texture.class);
		assetLevel27.load(path + "muneca3.png", Texture.class);
		assetLevel27.load(path + "muneca4.png", Texture.class);
		assetLevel27.load(path + "muneca5.png", Texture.class);
		// The key includes the player's language, and loadTextures() builds the same key, so both
		// must see the same language value.
		assetLevel27.load(path + "listo" + levelStupid.player.getLanguage() + ".png", Texture.class);

		assetLevel27.load(pathGeneral + "mas.png", Texture.class);
		assetLevel27.load(pathGeneral + "menos.png", Texture.class);
		assetLevel27.load(pathGeneral + "cuadro.png", Texture.class);
		assetLevel27.load(pathGeneral + "n2.png", Texture.class);
		assetLevel27.load(pathGeneral + "n3.png", Texture.class);
		assetLevel27.load(pathGeneral + "n4.png", Texture.class);
		assetLevel27.load(pathGeneral + "n5.png", Texture.class);
		assetLevel27.load(pathGeneral + "n6.png", Texture.class);
		assetLevel27.load(pathGeneral + "n7.png", Texture.class);
		assetLevel27.load(pathGeneral + "n8.png", Texture.class);
		assetLevel27.load(pathGeneral + "n9.png", Texture.class);
		assetLevel27.load(pathGeneral + "n0.png", Texture.class);
		assetLevel27.load(pathGeneral + "n1.png", Texture.class);

	}

	public void loadScenes() {
		// Each init() makes a new anonymous scene, so contador, fase and drainStarted start again
		// from 0 and false on every play.
		scenePrincipal = new Escena() {
			MyActor fondo, muneca1a, muneca1b, muneca2, muneca3, muneca4, muneca5, munecaTrasera, barra, marcoBarra,
					fondoCarga, listo, cabeza, pausa, gameOver, like, cuadro, uno, numero, mas, menos, help;
			MyActor[] na;
			Texture fondoTex, muneca1aTex, muneca1bTex, muneca2Tex, muneca3Tex, muneca4Tex, muneca5Tex, help1Tex,
					help2Tex, barraTex, marcoBarraTex, fondoCargaTex, listoTex, cabezaTex, pausaTex, gameOverTex,
					likeTex, masTex, menosTex, cuadroTex;
			Texture[] n;
			Stage stageLevel27;
			// contador is the number the player has set, kept between 0 and 15; fase is the state
			// read by carga().
			int contador = 0, fase = 0, ganado = 0;

			@Override
			public void declarate() {
				// Indexed by digit value, so n[d] holds the texture and na[d] the actor for digit
				// d.
				n = new Texture[10];
				na = new MyActor[10];
				loadTextures();
				loadActors();
				loadEvents();
				loadStage();
				super.declarate();
			}

			@Override
			public void loadTextures() {
				fondoTex = assetLevel27.get(pathGeneral + "fondo.jpg", Texture.class);
				barraTex = assetLevel27.get(pathGeneral + "barraCarga.png", Texture.class);
				pausaTex = assetLevel27.get(pathGeneral + "pausa.png", Texture.class);
				marcoBarraTex = assetLevel27.get(pathGeneral + "marcoCarga.png", Texture.class);
				gameOverTex = assetLevel27.get(pathGeneral + "gameOver.png", Texture.class);
				likeTex = assetLevel27.get(pathGeneral + "like.png", Texture.class);
				fondoCargaTex = assetLevel27.get(pathGeneral + "fondoCarga.png", Texture.class);
				cabezaTex = assetLevel27.get(pathGeneral + "cabeza.png", Texture.class);
				muneca1aTex = assetLevel27.get(path + "muneca1a.png", Texture.class);
				muneca1bTex = assetLevel27.get(path + "muneca1b.png", Texture.class);
				muneca2Tex = assetLevel27.get(path + "muneca2.png", Texture.class);
				muneca3Tex = assetLevel27.get(path + "muneca3.png", Texture.class);
				muneca4Tex = assetLevel27.get(path + "muneca4.png", Texture.class);
				muneca5Tex = assetLevel27.get(path + "muneca5.png", Texture.class);
				masTex = assetLevel27.get(pathGeneral + "mas.png", Texture.class);
				menosTex = assetLevel27.get(pathGeneral + "menos.png", Texture.class);
				cuadroTex = assetLevel27.get(pathGeneral + "cuadro.png", Texture.class);

				listoTex = assetLevel27.get(path + "listo" + levelStupid.player.getLanguage() + ".png", Texture.class);
				help1Tex = assetLevel27.get(pathGeneral + "help1.png", Texture.class);
				help2Tex = assetLevel27.get(pathGeneral + "help2.png", Texture.class);

				n[2] = assetLevel27.get(pathGeneral + "n2.png", Texture.class);
				n[3] = assetLevel27.get(pathGeneral + "n3.png", Texture.class);
				n[4] = assetLevel27.get(pathGeneral + "n4.png", Texture.class);
				n[5] = assetLevel27.get(pathGeneral + "n5.png", Texture.class);
				n[6] = assetLevel27.get(pathGeneral + "n6.png", Texture.class);
				n[7] = assetLevel27.get(pathGeneral + "n7.png", Texture.class);
				n[8] = assetLevel27.get(pathGeneral + "n8.png", Texture.class);
				n[9] = assetLevel27.get(pathGeneral + "n9.png", Texture.class);
				n[0] = assetLevel27.get(pathGeneral + "n0.png", Texture.class);
				n[1] = assetLevel27.get(pathGeneral + "n1.png", Texture.class);

				super.loadTextures();
			}

			@Override
			public void loadActors() {
				fondo = new MyActor(fondoTex);
				fondo.setBounds(0, 85, 900, 515);

				muneca1a = new MyActor(muneca1aTex);
				muneca1a.setBounds(82, 179, 158, 209);

				// Shares muneca1a's texture but starts hidden at (30, 115), and it is added to the
				// stage before muneca2 through muneca1a, so once sized it draws behind them.
				munecaTrasera = new MyActor(muneca1aTex);
				munecaTrasera.setBounds(30, 115, 0, 0);

				muneca1b = new MyActor(muneca1bTex);
				muneca1b.setBounds(85, 112, 158, 111);

				muneca2 = new MyActor(muneca2Tex);
				muneca2.setBounds(264, 112, 158, 278);

				muneca3 = new MyActor(muneca3Tex);
				muneca3.setBounds(449, 112, 158, 278);

				muneca4 = new MyActor(muneca4Tex);
				muneca4.setBounds(91, 181, 66, 97);

				muneca5 = new MyActor(muneca5Tex);
				muneca5.setBounds(166, 181, 66, 97);

				mas = new MyActor(masTex);
				mas.setBounds(827, 236, 39, 39);

				menos = new MyActor(menosTex);
				menos.setBounds(651, 251, 39, 10);

				listo = new MyActor(listoTex);
				listo.setBounds(700, 105, 100, 66);

				cuadro = new MyActor(cuadroTex);
				cuadro.setBounds(721, 222, 77, 66);

				numero = new MyActor(n[1]);
				numero.setBounds(753, 231, 16, 46);

				// Only na[0] starts with a size, matching contador starting at 0.
				na[0] = new MyActor(n[0]);
				na[0].setBounds(753, 231, 20, 49);

				na[1] = new MyActor(n[1]);
				na[1].setBounds(753, 231, 0, 0);

				na[2] = new MyActor(n[2]);
				na[2].setBounds(753, 231, 0, 0);

				na[3] = new MyActor(n[3]);
				na[3].setBounds(753, 231, 0, 0);

				na[4] = new MyActor(n[4]);
				na[4].setBounds(753, 231, 0, 0);

				na[5] = new MyActor(n[5]);
				na[5].setBounds(753, 231, 0, 0);

				na[6] = new MyActor(n[6]);
				na[6].setBounds(753, 231, 0, 0);

				na[7] = new MyActor(n[7]);
				na[7].setBounds(753, 231, 0, 0);

				na[8] = new MyActor(n[8]);
				na[8].setBounds(753, 231, 0, 0);

				na[9] = new MyActor(n[9]);
				na[9].setBounds(753, 231, 0, 0);

				// Drawn 7 units left of the units digits as the leading 1, shown only while
				// contador is 10 or more.
				uno = new MyActor(n[1]);
				uno.setBounds(746, 231, 0, 0);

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

			// Shows the digit actor for the given units digit at its own size
			public void num(int index) {

				// Each digit gets its own width and height; an index outside 0 to 9 reaches the
				// default and changes nothing.
				switch (index) {

				case 0:
					na[index].setSize(20, 49);
					break;

				case 1:
					na[index].setSize(4, 51);
					break;

				case 2:
					na[index].setSize(16, 48);
					break;

				case 3:
					na[index].setSize(16, 47);
					break;

				default:

					break;

				case 4:
					na[index].setSize(19, 49);
					break;

				case 5:
					na[index].setSize(17, 48);
					break;

				case 6:
					na[index].setSize(17, 48);
					break;

				case 7:
					na[index].setSize(14, 48);
					break;

				case 8:
					na[index].setSize(16, 47);
					break;

				case 9:
					na[index].setSize(16, 47);
					break;
				}
			}

			@Override
			public void loadEvents() {
				// Moves to the pause screen; on return, show() clears estadoPausa and does not
				// start a second drain chain.
				pausa.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						levelStupid.setScreen(levelStupid.scenePause);
						super.clicked(event, x, y);
					}
				});

				help.addListener(new ClickListener() {
					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						help.setRegion(help1Tex);
						return super.touchDown(event, x, y, pointer, button);
					}

					@Override
					public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						// Setting estadoPausa stops carga() and stage.act() in render(), which
						// freezes the bar, cabeza and the score drain until show() runs again.
						Level27.this.estadoPausa = true;
						help.setRegion(help1Tex);
						// Passes this level, the level number 27 and the player's language to the
						// game's help routine.
						levelStupid.ayuda(Level27.this, 27, levelStupid.player.getLanguage());

						super.touchUp(event, x, y, pointer, button);
					}
				});

				muneca1a.addListener(new ClickListener() {

					@Override
					public void clicked(InputEvent event, float x, float y) {

						// Hiding muneca1a and giving munecaTrasera the same 158 by 209 size shows
						// munecaTrasera at (30, 115); nothing else in the scene sizes it.
						muneca1a.setSize(0, 0);
						munecaTrasera.setSize(158, 209);

						super.clicked(event, x, y);
					}
				});

				listo.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {

						// 5 is the only count accepted; any other value goes to myError with a
						// penalty of 5 and the level goes on.
						if (contador == 5) {

							levelStupid.manager.playSound(1);
							ganado = 3;
							marcoBarra.setSize(0, 0);
							like.setSize(100, 90);

							// The stage fades out over 0.5 s and is then shrunk, and only after
							// that does the Runnable free the assets, add 10 to the score and
							// start escena28.
							stageLevel27.addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.sizeTo(0, 0),
									Actions.alpha(0), Actions.run(new Runnable() {
										@Override
										public void run() {
											assetLevel27.dispose();
											levelStupid.score += 10;
											levelStupid.escena28.init();

										}
									})));
						} else {
							myError(5);
						}

						super.clicked(event, x, y);
					}
				});

				// contador runs from 0 to 15. Only one digit actor in na is non-zero size
				// at a time, and uno adds the leading 1 from 10 upward. Each step hides the
				// previous units digit and then sizes the new one. For example, going from 12 to
				// 13 hides na[2] and shows na[3]. Going from 9 to 10 hides na[9] and shows na[0].
				mas.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {

						// At 15 a click leaves contador at 15 and changes no actor.
						if (contador < 15) {
							contador++;
							if (contador >= 10) {
								uno.setSize(4, 51);

								if (contador == 10) {
									num(contador - 10);
									na[contador - 1].setSize(0, 0);

								} else {
									// For 11 to 15 the previous units digit is contador - 11, e.g.
									// going from 14 to 15 hides na[4] and shows na[5].
									na[contador - 11].setSize(0, 0);
									num(contador - 10);
								}
							} else {
								uno.setSize(0, 0);

								if (contador == 0) {
									num(contador);
								} else {
									na[contador - 1].setSize(0, 0);
									num(contador);
								}
							}
						} else {
							contador = 15;
						}

						super.clicked(event, x, y);
					}
				});

				// This is the mirror of mas. It hides the units digit of contador + 1 before showing
				// the new one. For example, going from 13 to 12 hides na[3]. Going from 10 to 9
				// also hides na[0] and the leading uno.
				menos.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {

						// At 0 a click leaves contador at 0 and changes no actor.
						if (contador > 0) {
							contador--;
							if (contador >= 10) {
								uno.setSize(4, 51);

								if (contador == 10) {
									num(contador - 10);
									// Going from 11 to 10 hides na[1] and shows na[0], while uno
									// keeps its size.
									na[1].setSize(0, 0);

								} else {
									// For 11 to 14 the old units digit is contador - 9, e.g. going
									// from 15 to 14 hides na[5] and shows na[4].
									na[contador - 9].setSize(0, 0);
									num(contador - 10);
								}
							} else {
								if (contador == 9) {
									na[0].setSize(0, 0);
									uno.setSize(0, 0);
									num(contador);
								} else {
									uno.setSize(0, 0);
									// e.g. going from 6 to 5 hides na[6] and shows na[5]; uno is
									// set to 0 again, which has no effect below 9.
									na[contador + 1].setSize(0, 0);
									num(contador);
								}
							}

						} else {
							contador = 0;
						}

						super.clicked(event, x, y);
					}
				});

				super.loadEvents();
			}

			@Override
			public void loadStage() {
				// The order in which actors are added is the draw order, so later actors cover
				// earlier ones. The digit actors come last so they draw over cuadro.
				// init() calls this again after declarate(), so the first stage is released.
				if (stageLevel27 != null) stageLevel27.dispose();
				// The viewport's world size is the screen size read at construction.
				stageLevel27 = new Stage(new StretchViewport(w, h));
				stageLevel27.addActor(fondo);
				stageLevel27.addActor(marcoBarra);
				stageLevel27.addActor(fondoCarga);
				stageLevel27.addActor(barra);
				stageLevel27.addActor(cabeza);
				stageLevel27.addActor(gameOver);
				stageLevel27.addActor(like);
				stageLevel27.addActor(pausa);
				stageLevel27.addActor(munecaTrasera);
				stageLevel27.addActor(muneca2);
				stageLevel27.addActor(muneca3);
				stageLevel27.addActor(muneca1b);
				stageLevel27.addActor(muneca4);
				stageLevel27.addActor(muneca5);
				stageLevel27.addActor(muneca1a);
				stageLevel27.addActor(mas);
				stageLevel27.addActor(menos);
				stageLevel27.addActor(cuadro);
				stageLevel27.addActor(uno);
				stageLevel27.addActor(listo);
				stageLevel27.addActor(help);

				for (int i = 0; i < 10; i++) {
					stageLevel27.addActor(na[i]);
				}

			}

			@Override
			public void myError(int cantiError) {
				// With w = 900 the factor 900 / w is 1, so each error cuts 30 from the bar, e.g.
				// 696 becomes 666. This shortens the time left, and cabeza moves 30 left so it
				// stays at the bar's end.
				barra.setWidth(barra.getWidth() * (900 / w) - 30);
				levelStupid.manager.playSound(2);

				// A penalty is taken only when the score is greater than it, so a score of exactly
				// 5 with a penalty of 5 stays at 5.
				if (cantiError == 5 && levelStupid.score > 5)
					levelStupid.score -= cantiError;

				if (cantiError == 20 && levelStupid.score > 20)
					levelStupid.score -= cantiError;

				cabeza.setPosition((cabeza.getX() * 900 / w) - 30, 497);
				super.myError(cantiError);
			}

			// The fase field tracks the state. At 0 it starts the shrink actions once. At 1 it waits
			// for the bar to run out. At 2 game over has already been triggered, so the final
			// block never repeats. With w = 900, the bar loses all 696 units over 50 seconds, and
			// help appears once fewer than 340 remain.
			public void carga() {

				if (fase == 0) {
					// Both actions run over 50 seconds by the same amount, so cabeza follows the
					// bar's right end; errors in myError shorten the width on top of this.
					barra.addAction(Actions.sizeBy(w * -696 / 900, 0, 50));
					cabeza.addAction(Actions.moveBy(w * -696 / 900, 0, 50));
					fase = 1;

				}
				if (barra.getWidth() < w * 340 / 900) {
					help.setSize(48, 48);
				}
				if (fase == 1 && barra.getWidth() <= 1) {

					levelStupid.manager.playSound(0);
					gameOver.setSize(400, 330);

					stageLevel27.addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.sizeTo(0, 0),
							Actions.alpha(0), Actions.run(new Runnable() {
								@Override
								public void run() {
									assetLevel27.dispose();
									// Records checkpoint 25 with the game over screen before
									// switching to it, once the 0.2 s fade has finished.
									levelStupid.gameOver.lastCheckPoint(25);
									levelStupid.setScreen(levelStupid.gameOver);
								}
							})));
					fase++;
				}

			}

			@Override
			public void render(float delta) {

				Gdx.gl20.glClearColor(0, 0, 0, 0);
				Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);

				// While paused neither carga() nor act() runs, so every stage action, the score
				// drain included, is frozen, but the stage is still drawn.
				if (!Level27.this.estadoPausa) {
					carga();
					stageLevel27.act();
				}

				stageLevel27.draw();
				// The text uses the 900 by 600 camera, so the positions 50, 500 and 470 are in
				// those units, whatever the stage viewport is.
				spriteBatch.setProjectionMatrix(camera.combined);

				font_IQ.setColor(0, 1, 0, 1);
				font_TEXTO.setColor(1, 0.1F, 0, 1);

				spriteBatch.begin();
				// Rounds the score to three decimals for display, e.g. 12.34567 gives
				// rint(12345.67) / 1000 = 12.346.
				font_IQ.draw(spriteBatch, "IQ:  " + Math.rint(levelStupid.score * 1000) / 1000, 50, 500);
				font_TEXTO.draw(spriteBatch, "\u00c2\u00bfBerapa banyak boneka yang ada?",
						getFontX(font_TEXTO, "\u00c2\u00bfBerapa banyak boneka yang ada?"), 470);
				spriteBatch.end();

				super.render(delta);
			}

			private float getFontX(BitmapFont font, CharSequence text) {
				// Centers the text on the 900-wide camera, e.g. a 300-wide string starts at 450 -
				// 150 = 300.
				float ancho_str = new GlyphLayout(font, text).width;
				return (game_ancho / 2) - (ancho_str / 2);
			}

			@Override
			public void dispose() {
				// Frees the stage only; the textures belong to assetLevel27, and init() releases
				// the batch and fonts on the next play.
				stageLevel27.dispose();
			}

			// show() runs again on the way back from the pause screen, while the drain chain
			// started the first time still runs in the stage, so it is started only once.
			boolean drainStarted = false;

			@Override
			public void show() {
				// The stage becomes the input target each time the scene is shown, including on
				// return from pause or help.
				Gdx.input.setInputProcessor(stageLevel27);
				// Every show sets the stage's alpha to 0 and fades it in over 0.5 s.
				stageLevel27.addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(0.5f)));
				if (!drainStarted) {
					drainStarted = true;
					disminuirTiempo();
				}
				// Clearing estadoPausa here lets carga() and the stage actions run again after
				// pause or help.
				Level27.this.estadoPausa = false;
				super.show();
			}

			// This action schedules itself again after each 0.1 s delay, taking 0.01 off a
			// positive score every tick. Every call starts a separate chain, so show() makes only
			// the first one.
			public void disminuirTiempo() {
				// Runs only while the stage acts, so at one tick per 0.1 s the score falls by
				// about 0.1 per second of unpaused play and stops falling once it is no longer
				// positive.
				stageLevel27.addAction(Actions.sequence(Actions.run(new Runnable() {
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

		};
	}

}
