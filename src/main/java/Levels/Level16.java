/*
 * Runs a timed scene in which the player must click dinero during the short window after clicking
 * chicoNormal. init loads every texture through a fresh AssetManager, blocking until they are
 * ready, builds an anonymous Escena into scenePrincipal, shows it and hands this level to the
 * pause scene. Each unpaused frame, render calls carga, which starts a 50-second shrinking bar and
 * triggers game over once it is empty, while a self-repeating stage action drains the score. A win
 * and a game over both dispose the asset manager before moving to another scene.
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

public class Level16 extends MyLevel{
	AssetManager assetLevel16;
	String path =  "Level16/",pathGeneral = "General/"; 
	private OrthographicCamera camera;
	/**
	 * Size of the camera world that the font text is laid out in, independent of the window size.
	 */
	private float game_ancho = 900,game_alto = 600;
	SpriteBatch spriteBatch;
	BitmapFont font_IQ,font_TEXTO;
	StupidGame levelStupid;
	/**
	 * Screen size captured once at construction. It sets the stage viewport and scales bar widths
	 * and head positions between screen and 900-unit space.
	 */
	float w,h;

	Escena escena16;
	public Level16(StupidGame game){
		levelStupid = game;
		w = Gdx.graphics.getWidth();
		h = Gdx.graphics.getHeight();
	}
	public void init(){
		// The last play's batch, fonts and stages are no longer drawn, so they are released
		// before this play makes its own.
		if (spriteBatch != null) {
			spriteBatch.dispose();
			font_IQ.dispose();
			font_TEXTO.dispose();
			scenePrincipal.dispose();
		}
		assetLevel16 = new AssetManager();
		cargarTexturas();
		// update() loads queued assets step by step, so this spins until every texture is ready
		// and the scene's get() calls cannot fail.
		while (!assetLevel16.update()){
		}
		loadScenes();
		// The scene is built and shown before the batch, camera and fonts below exist, so only
		// render, not show, may use them.
		scenePrincipal.declarate();
		scenePrincipal.loadStage();
		levelStupid.setScreen(scenePrincipal);
		levelStupid.scenePause.lastLevel(this);
		spriteBatch = new SpriteBatch();
		camera = new OrthographicCamera();
		camera.setToOrtho(false, game_ancho, game_alto);
		font_IQ = new  BitmapFont(Gdx.files.internal("Fonts/iq.fnt"), Gdx.files.internal("Fonts/iq_0.png"), false);
		font_TEXTO = new  BitmapFont(Gdx.files.internal("Fonts/textos.fnt"), Gdx.files.internal("Fonts/textos_0.png"), false);


	}
	public void cargarTexturas(){
		assetLevel16.load(pathGeneral + "fondo.jpg", Texture.class);
		assetLevel16.load(pathGeneral + "marcoCarga.png", Texture.class);
		assetLevel16.load(pathGeneral + "barraCarga.png", Texture.class);
		assetLevel16.load(pathGeneral + "cabeza.png", Texture.class);
		assetLevel16.load(pathGeneral + "fondoCarga.png", Texture.class);
		assetLevel16.load(pathGeneral + "gameOver.png", Texture.class);
		assetLevel16.load(pathGeneral + "like.png", Texture.class);
		assetLevel16.load(pathGeneral + "pausa.png", Texture.class);
		
		assetLevel16.load(path + "chica.png", Texture.class);
		assetLevel16.load(path + "chico1.png", Texture.class);
		assetLevel16.load(path + "chico2.png", Texture.class);
		assetLevel16.load(path + "dinero.png", Texture.class);
		assetLevel16.load(path + "ventanilla.png", Texture.class);

		assetLevel16.load(pathGeneral + "help1.png", Texture.class);
		assetLevel16.load(pathGeneral + "help2.png", Texture.class);
	}
	public void loadScenes(){
		// The anonymous scene keeps all per-play state: its textures, actors, the fase and ganado
		// flags, and the sacarDinero window.
		scenePrincipal = new Escena(){
			Stage StageLevel16;
			Texture 
			fondoTex,barraTex,pausaTex,marcoBarraTex,gameOverTex,likeTex,fondoCargaTex,cabezaTex,
			chicaTex,chicoNormalTex,chicoVolteadoTex,dineroTex,ventanillaTex,textoTex,help1Tex,help2Tex;

			MyActor 
			fondo,barra,pausa,marcoBarra,gameOver,like,fondoCarga,cabeza,chica,chicoNormal,chicoVolteado,
			texto,dinero,ventanilla,help;
			// fase tracks the timer: 0 means not started, 1 means running, 2 means game over already
			// triggered. ganado is set on a win.
			int fase = 0,ganado = 0;

			public void declarate(){
				loadTextures();
				loadActors();
				loadEvents();
				loadStage();
				super.declarate();
			}
			public void loadTextures(){

				fondoTex = 			assetLevel16.get(pathGeneral + "fondo.jpg", Texture.class);
				barraTex = 			assetLevel16.get(pathGeneral + "barraCarga.png", Texture.class);
				pausaTex = 			assetLevel16.get(pathGeneral + "pausa.png", Texture.class);
				marcoBarraTex = 	assetLevel16.get(pathGeneral + "marcoCarga.png", Texture.class);
				gameOverTex = 		assetLevel16.get(pathGeneral + "gameOver.png", Texture.class);
				likeTex = 			assetLevel16.get(pathGeneral + "like.png", Texture.class);
				fondoCargaTex = 	assetLevel16.get(pathGeneral + "fondoCarga.png", Texture.class);
				cabezaTex = 		assetLevel16.get(pathGeneral + "cabeza.png", Texture.class);
				
				chicaTex = 			assetLevel16.get(path + "chica.png", Texture.class);
				chicoNormalTex = 	assetLevel16.get(path + "chico1.png", Texture.class);
				chicoVolteadoTex = 	assetLevel16.get(path + "chico2.png", Texture.class);
				dineroTex = 		assetLevel16.get(path + "dinero.png", Texture.class);
				ventanillaTex = 	assetLevel16.get(path + "ventanilla.png", Texture.class);
				
				help1Tex = 		assetLevel16.get(pathGeneral + "help1.png", Texture.class);
				help2Tex = 		assetLevel16.get(pathGeneral + "help2.png", Texture.class);

				super.loadTextures();
			}
			public void loadActors(){
				fondo = new MyActor(fondoTex);
				fondo.setBounds(0, 85, 900, 515);
				marcoBarra = new MyActor(marcoBarraTex);
				marcoBarra.setBounds(51, 511, 696, 65);
				barra = new MyActor(barraTex);          
				barra.setBounds(51, 511, 696, 65);
				fondoCarga = new MyActor(fondoCargaTex);          
				fondoCarga.setBounds(51, 511, 696, 65);
				cabeza = new MyActor(cabezaTex);
				cabeza.setBounds(705, 497, 67, 92);
				gameOver = new MyActor(gameOverTex);
				// Actors sized 0x0 are hidden. gameOver, like, chicoVolteado and help are revealed
				// later with setSize instead of being added or removed.
				gameOver.setBounds(250, 100, 0, 0);
				
				like = new MyActor(likeTex);
				like.setBounds(400, 500, 0, 0);
				pausa = new MyActor(pausaTex);
				pausa.setBounds(769, 524, 45, 43);
				chica = new MyActor(chicaTex);
				chica.setBounds(191, 97, 117, 258);
				chicoNormal = new MyActor(chicoNormalTex);
				chicoNormal.setBounds(476, 97, 129, 249);
				chicoVolteado = new MyActor(chicoVolteadoTex);
				chicoVolteado.setBounds(476, 97, 0, 0);
				ventanilla = new MyActor(ventanillaTex);
				ventanilla.setBounds(565, 208, 224, 216);
				dinero = new MyActor(dineroTex);
				dinero.setBounds(633,210,103,72);
				help = new MyActor(help1Tex);
				help.setBounds(826, 524, 0, 0);
				super.loadActors();
			}
			public void loadEvents(){
				// Handlers share the flags below: chicoNormal opens the sacarDinero window, dinero
				// checks it, and chica always counts as an error.
				pausa.addListener(new ClickListener(){
					public void clicked (InputEvent event, float x, float y) {
						levelStupid.setScreen(levelStupid.scenePause);
						super.clicked(event, x, y);
					};
				});
				chica.addListener(new ClickListener(){
					public void clicked (InputEvent event, float x, float y) {
						myError(5);
						super.clicked(event, x, y);
					};
				});
				chicoNormal.addListener(new ClickListener(){
					public void clicked (InputEvent event, float x, float y) {
						// Stamping the time lets render close the window 1000 ms later. timeChico
						// starts at 0, so before any click the check in render already keeps
						// chicoNormal shown.
						timeChico = TimeUtils.millis();
						sacarDinero = true;
						chicoNormal.setSize(0, 0);
						chicoVolteado.setSize(129, 249);
						super.clicked(event, x, y);
					};
				});
				dinero.addListener(new ClickListener(){
					public void clicked (InputEvent event, float x, float y) {
						// The win path only runs while the window is open. It hides the bar frame,
						// shows like, fades the stage, then releases this level's assets, adds 10
						// to the score and starts escena17.
						if(sacarDinero){
							dinero.setSize(0, 0);
							levelStupid.manager.playSound(1);
							ganado = 3;
							marcoBarra.setSize(0, 0);
							like.setSize(100,90);
							StageLevel16.addAction(Actions.sequence( Actions.fadeOut(.5f),Actions.sizeTo(0,0),Actions.alpha(0),Actions.run(new Runnable(){
								public void run() { 
									assetLevel16.dispose();
									levelStupid.score +=10;
									levelStupid.escena17.init();
								}
							})));
						}
						else
							myError(5);
						super.clicked(event, x, y);
					};
				});
				help.addListener(new ClickListener(){
					// Pressing swaps help to its second texture as visual feedback. Releasing, in
					// touchUp, pauses the scene and opens the help for level 16 in the player's
					// language.
					public boolean touchDown (InputEvent event, float x, float y,int pointer, int button) {
						help.setRegion(help2Tex);
						return super.touchDown(event, x, y, pointer, button);
					};
					public void touchUp (InputEvent event, float x, float y,int pointer, int button) {
						estadoPausa = true;
						help.setRegion(help1Tex);
						levelStupid.ayuda(Level16.this,16,levelStupid.player.getLanguage());
						super.touchUp(event, x, y, pointer, button);
					};
					
				});
				super.loadEvents();
			}
			long timeChico;
			public void carga(){
				if(fase==0){
					// Both actions are relative and take 50 seconds, so the bar shrinks and the
					// head slides left by the same amount and stay aligned. With w = 900 that is
					// 696 units, the bar's full width.
					barra.addAction(Actions.sizeBy(w * -696 / 900,0, 50));
					cabeza.addAction(Actions.moveBy(w * -696 / 900, 0, 50));
					fase=1;
				}
				// With w = 900, help appears once fewer than 340 of the 696 units remain.
				if(barra.getWidth()<w * 340 / 900){
					help.setSize(48,48);
				}
				// Game over fires once, when the bar is nearly empty. Raising fase to 2 stops it from
				// firing again on later frames.
				if(fase==1 && barra.getWidth() <= 1){
					levelStupid.manager.playSound(0);
					gameOver.setSize(400, 330);
					// Like the win path, assets are disposed only after the fade, inside the final
					// run step, and game over then restarts from checkpoint 15.
					StageLevel16.addAction(Actions.sequence(
							Actions.fadeOut(.2f),Actions.sizeTo(0,0),Actions.alpha(0),Actions.run(new Runnable(){
								public void run() { 
									assetLevel16.dispose();
									levelStupid.gameOver.lastCheckPoint(15);
									levelStupid.setScreen(levelStupid.gameOver);

								}
							})));
					fase++;
				}
			}
			public void loadStage(){
				// Actors draw in the order they are added, so the boy and the money sit above the
				// window.
				// init() calls this again after declarate(), so the first stage is released.
				if (StageLevel16 != null) StageLevel16.dispose();
				StageLevel16 =  new Stage(new StretchViewport(w, h));
				StageLevel16.addActor(fondo);
				StageLevel16.addActor(marcoBarra);
				StageLevel16.addActor(fondoCarga);
				StageLevel16.addActor(barra);
				StageLevel16.addActor(cabeza);
				StageLevel16.addActor(gameOver);
				StageLevel16.addActor(like);
				StageLevel16.addActor(pausa);
				StageLevel16.addActor(chica);
				StageLevel16.addActor(ventanilla);
				StageLevel16.addActor(chicoNormal);
				StageLevel16.addActor(chicoVolteado);
				StageLevel16.addActor(dinero);
				StageLevel16.addActor(help);
				super.loadStage();
			}
			@Override
			public void dispose() {
				StageLevel16.dispose();
			}

			// show() runs again on the way back from the pause screen, while the drain chain
			// started the first time still runs in the stage, so it is started only once.
			boolean drainStarted = false;

			public void show() {
				Gdx.input.setInputProcessor(StageLevel16); 
				StageLevel16.addAction(Actions.sequence(Actions.fadeIn(.5f)));
				if (!drainStarted) {
					drainStarted = true;
					disminuirTiempo();
				}
				estadoPausa = false;
				super.show();
			}
			boolean sacarDinero = false;
			public void myError(int cantiError){
				// Converts the width to 900-unit space, then cuts 30. With w = 900 a 400-wide bar
				// becomes 370. The running sizeBy only applies relative steps, so the cut is kept
				// and the bar empties sooner.
				barra.setWidth(barra.getWidth() * (float)(900.0 /w) - 30);
				levelStupid.manager.playSound(2);
				// The score is lowered only if it stays above zero afterwards, so a score of 4 is
				// left untouched.
				if(cantiError==5 && levelStupid.score >5)levelStupid.score -=cantiError;
				if(cantiError==20 && levelStupid.score > 20)levelStupid.score -=cantiError;
				// Moves the head back by the same 30 units so it stays at the bar's end, resetting
				// y to its starting 497.
				cabeza.setPosition(cabeza.getX() * 900 / w - 30, 497);
				super.myError(cantiError);
			}
			public void disminuirTiempo(){
				// Each chain removes 0.01 from a positive score, waits 0.1 s and queues a fresh
				// chain, for about 0.1 score per second. The chain only advances in act(), which
				// render skips while paused, so the drain pauses with the game.
				StageLevel16.addAction(Actions.sequence(
						Actions.run(new Runnable(){
							public void run() {
								if(levelStupid.score > 0){
									levelStupid.score -= 0.01;
									if(levelStupid.score == -0.02)
										levelStupid.score = 0;
								}
							}
						}), 
						Actions.delay(.1f),Actions.run(new Runnable(){
							public void run() { 
								disminuirTiempo();
							}
						})
						));	
			}

			public void render(float delta) {
				Gdx.gl20.glClearColor(0, 0, 0, 0);   
				Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
				if(!estadoPausa){
					carga();
					// Closes the one-second window: chicoVolteado is hidden, chicoNormal returns,
					// and a later click on dinero counts as an error.
					if(TimeUtils.millis() - timeChico > 1000){
						chicoVolteado.setSize(0, 0);
						chicoNormal.setSize(129, 249);
						sacarDinero = false;
					}
					// Bar, head, fades and the score drain all advance only here, so pausing
					// freezes them while the stage below is still drawn.
					StageLevel16.act();
				}
				StageLevel16.draw();
				// Text is projected with the 900x600 camera rather than the stage viewport, so its
				// positions stay fixed in that space at any window size.
				spriteBatch.setProjectionMatrix(camera.combined);
				font_IQ.setColor(0, 1, 0, 1);
				font_TEXTO.setColor(1, .1f, 0, 1);
				spriteBatch.begin();
				// Rounds to three decimals for display: a score of 12.3456 gives rint(12345.6) =
				// 12346, shown as 12.346.
				font_IQ.draw(spriteBatch, "IQ:  " + Math.rint(levelStupid.score*1000)/1000, 50, 500);
				font_TEXTO.draw(spriteBatch, "Mencuri uang",getFontX(font_TEXTO, "Mencuri uang"), 470);
				spriteBatch.end();

				super.render(delta);
			}

			private float getFontX(BitmapFont font,CharSequence str){
				float ancho_str = new GlyphLayout(font, str).width;
				// Centres the text on the 900-wide camera world: text measuring 200 wide starts at
				// 450 - 100 = 350.
				return (game_ancho / 2) - (ancho_str / 2);
			}
		};
	}
}
