/*
 * Runs level 29: the player drags the finish-line actor (meta) to a target band on the track while
 * a shrinking bar acts as a timer. init() loads every texture synchronously, then builds the
 * anonymous Escena in loadScenes(), whose declarate() fetches textures, creates actors, wires
 * listeners and fills the stage. Each unpaused frame, render() calls carga() to advance the timer
 * and acts the stage. Clicking the rabbit or tortoise calls myError(), which shortens the bar and
 * costs score. A win adds 10 points and starts level 30; an empty bar leads to the game-over
 * screen.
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
 * Layout numbers are in a 900x600 virtual space, while the stage works in window pixels (w, h), so
 * several checks rescale between the two with game_ancho/w or w/game_ancho.
 */
public class Level29 extends MyLevel{
	AssetManager assetLevel29;
	private OrthographicCamera camera;
	BitmapFont font_IQ, font_TEXTO;
	SpriteBatch spriteBatch;
	String path = "Level29/";
	String pathGeneral = "General/";
	private float game_ancho = 900;
	private float game_alto = 600;
	StupidGame levelStupid;
	/**
	 * Window size captured once at construction; for w=1800 a 696-unit virtual width becomes
	 * 1800*696/900 = 1392 pixels.
	 */
	float w, h;
	public Level29(StupidGame game) {
		levelStupid = game;
		w = Gdx.graphics.getWidth();
		h = Gdx.graphics.getHeight();
	}
	/**
	 * Assets must finish loading before loadScenes(), because loadTextures() reads them with
	 * get(). The batch, camera and fonts are created after setScreen() and are first used by
	 * render().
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
		// A new manager is made on each play, because both the win and the game-over runnables
		// dispose the previous one.
		assetLevel29 = new AssetManager();
		cargarTexturas();
		// block until every queued asset has finished loading
		while (!assetLevel29.update()) {
		}
		loadScenes();
		scenePrincipal.declarate();
		scenePrincipal.loadStage();
		levelStupid.setScreen(scenePrincipal);
		levelStupid.scenePause.lastLevel(this);
		spriteBatch = new SpriteBatch();
		camera=new OrthographicCamera();
		// This camera covers only the text overlay, so text positions stay in 900x600 units
		// whatever the window size.
		camera.setToOrtho(false, game_ancho, game_alto);
		font_IQ = new BitmapFont(Gdx.files.internal("Fonts/iq.fnt"),Gdx.files.internal("Fonts/iq_0.png"), false);
		font_TEXTO= new BitmapFont(Gdx.files.internal("Fonts/textos.fnt"),Gdx.files.internal("Fonts/textos_0.png"), false);
	}
	/**
	 * Each path queued here must match a get() in loadTextures() exactly, or that lookup fails.
	 */
	public void cargarTexturas(){
		assetLevel29.load(pathGeneral+"fondo.jpg",Texture.class);
		assetLevel29.load(pathGeneral+"barraCarga.png",Texture.class);
		assetLevel29.load(pathGeneral+"marcoCarga.png",Texture.class);
		assetLevel29.load(pathGeneral+"cabeza.png",Texture.class);
		assetLevel29.load(pathGeneral+"fondoCarga.png",Texture.class);
		assetLevel29.load(pathGeneral+"gameOver.png",Texture.class);
		assetLevel29.load(pathGeneral+"like.png",Texture.class);
		assetLevel29.load(pathGeneral+"pausa.png",Texture.class);
		assetLevel29.load(pathGeneral+"help1.png",Texture.class);
		assetLevel29.load(pathGeneral+"help2.png",Texture.class);	
		assetLevel29.load(path+"conejo.png",Texture.class);
		assetLevel29.load(path+"meta.png",Texture.class);
		assetLevel29.load(path+"pista.png",Texture.class);
		assetLevel29.load(path+"tortuga.png",Texture.class);
	}
	public void loadScenes(){
		scenePrincipal = new Escena(){
			Texture fondoTex,barraTex,marcoBarraTex,fondoCargaTex,likeTex,gameOverTex,cabezaTex,pausaTex,help1Tex,help2Tex,conejoTex,metaTex,pistaTex,tortugaTex,textoTex;
			MyActor fondo,barra,marcoBarra,fondoCarga,like,gameOver,cabeza,pausa,help,conejo,meta,pista,tortuga,texto;
			Stage StageLevel29;
			// fase drives the timer state in carga(); ganado becomes 3 on a win, which stops the
			// meta listener from winning twice.
			int fase=0,ganado=0;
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
				fondoTex=assetLevel29.get(pathGeneral+"fondo.jpg",Texture.class);
				barraTex=assetLevel29.get(pathGeneral+"barraCarga.png",Texture.class);
				pausaTex=assetLevel29.get(pathGeneral+"pausa.png",Texture.class);
				marcoBarraTex=assetLevel29.get(pathGeneral+"marcoCarga.png",Texture.class);
				gameOverTex=assetLevel29.get(pathGeneral+"gameOver.png",Texture.class);
				likeTex=assetLevel29.get(pathGeneral+"like.png",Texture.class);
				fondoCargaTex=assetLevel29.get(pathGeneral+"fondoCarga.png",Texture.class);
				cabezaTex=assetLevel29.get(pathGeneral+"cabeza.png",Texture.class);
				help1Tex=assetLevel29.get(pathGeneral+"help1.png",Texture.class);
				help2Tex=assetLevel29.get(pathGeneral+"help2.png",Texture.class);
				conejoTex=assetLevel29.get(path+"conejo.png",Texture.class);
				metaTex=assetLevel29.get(path+"meta.png",Texture.class);
				pistaTex=assetLevel29.get(path+"pista.png",Texture.class);
				tortugaTex=assetLevel29.get(path+"tortuga.png",Texture.class);
				super.loadTextures();
			}
			
			@Override
			public void loadActors() {
				fondo=new MyActor(fondoTex);
				// Zero size hides the help button until carga() grows it to 48x48.
				fondo.setBounds(0, 85, 900, 515);
				help=new MyActor(help1Tex);
				help.setBounds(826, 524, 0, 0);
				conejo=new MyActor(conejoTex);
				conejo.setBounds(114, 130, 103, 187);
				tortuga=new MyActor(tortugaTex);
				tortuga.setBounds(345, 130, 98, 68);
				meta=new MyActor(metaTex);
				meta.setBounds(734, 130, 103, 205);
				pista=new MyActor(pistaTex);
				pista.setBounds(0, 115, 900, 44);
				marcoBarra=new MyActor(marcoBarraTex);
				// The frame, its background and the bar share bounds; the bar's 696-unit width is
				// the remaining time.
				marcoBarra.setBounds(51, 511, 696, 65);
				barra=new MyActor(barraTex);
				barra.setBounds(51, 511, 696, 65);
				fondoCarga=new MyActor(fondoCargaTex);
				fondoCarga.setBounds(51, 511, 696, 65);
				cabeza=new MyActor(cabezaTex);
				cabeza.setBounds(705, 497, 67, 92);
				gameOver=new MyActor(gameOverTex);
				// gameOver and like start at zero size and are enlarged only when their sequence
				// starts.
				gameOver.setBounds(250,100,0,0);
				like=new MyActor(likeTex);
				like.setBounds(400,500,0,0);
				pausa=new MyActor(pausaTex);
				pausa.setBounds(769,524,45,43);
				super.loadActors();
			}

			@Override
			public void loadEvents() {
				pausa.addListener(new ClickListener(){
					public void clicked(InputEvent event, float x, float y) {
						levelStupid.setScreen(levelStupid.scenePause);
						super.clicked(event, x, y);
					}
				});
				help.addListener(new ClickListener(){
					// touchUp sets estadoPausa, which stops carga() and act() in render(), then
					// opens the help screen for level 29 in the player's language.
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						help.setRegion(help1Tex);
						return super.touchDown(event, x, y, pointer, button);
					}
					public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						estadoPausa=true;
						help.setRegion(help1Tex);
						levelStupid.ayuda(Level29.this, 29, levelStupid.player.getLanguage());
						super.touchUp(event, x, y, pointer, button);
					}
				});
				meta.addListener(new ClickListener(){
					public void touchDragged(InputEvent event, float x, float y, int pointer) {
						// Subtracting half the actor's size keeps the grab point at its centre: a
						// touch at local (80, 100) on the 103x205 actor moves it by (28.5, -2.5).
						meta.addAction(Actions.moveBy(x-meta.getWidth()/2,y-meta.getHeight()/2));
						super.touchDragged(event, x, y, pointer);
					}
					public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						// x is converted to virtual units, y is compared in window units; with
						// w=1800 an x of 560 maps to 280, inside the 230 to 330 band.
						if (ganado != 3 && meta.getX()*game_ancho/w>230 && meta.getX()*game_ancho/w<330 
								&& meta.getY()<200*h/game_alto) {
							ganado=3;
							levelStupid.manager.playSound(1);
							like.setSize(100, 90);
							// The whole stage fades first; the runnable then frees assets, adds 10
							// points, stores the score in slot 5 and starts level 30.
							StageLevel29.addAction(Actions.sequence(Actions.fadeOut(0.5f),Actions.sizeTo(0, 0),
							Actions.alpha(0),Actions.run(new Runnable() {
								@Override
								public void run() {
									assetLevel29.dispose();
									levelStupid.score+=10;
									levelStupid.checkPoint.scorePoints[5]=(float)levelStupid.score;
									levelStupid.escena30.init();
								}
							})));	
						}
						super.touchUp(event, x, y, pointer, button);
					}
				});
				// Tapping either animal counts as a mistake costing 5.
				conejo.addListener(new ClickListener(){
					public void clicked(InputEvent event, float x, float y) {
						myError(5);	
						super.clicked(event, x, y);
					}
				});
				tortuga.addListener(new ClickListener(){
					public void clicked(InputEvent event, float x, float y) {
						myError(5);	
						super.clicked(event, x, y);
					}
				});
				super.loadEvents();
			}

			@Override
			public void myError(int cantiError) {
				// With w=900 a bar of width 600 becomes 570; each mistake removes 30 units of
				// time.
				barra.setWidth(barra.getWidth()*(900/w)-30);
				levelStupid.manager.playSound(2);
				// Score is deducted only when it exceeds the amount, so 5 points from a score of 4
				// costs nothing; only amounts 5 and 20 are handled.
				if (cantiError==5 && levelStupid.score>5) {
					levelStupid.score-=cantiError;
				}
				if (cantiError==20&& levelStupid.score>20) {
					levelStupid.score-=cantiError;
				}
				// The head moves 30 units left to follow the bar's shorter end.
				cabeza.setPosition(cabeza.getX()*game_ancho/w-30, 497);
				super.myError(cantiError);
			}
			public void carga(){
				// On the first frame, one 50-second action shrinks the bar by its full width and
				// moves the head along with it.
				if (fase==0) {
					barra.addAction(Actions.sizeBy(w*-696/game_ancho, 0, 50));			
					cabeza.addAction(Actions.moveBy(w*-696/game_ancho, 0, 50));
					fase=1;
				}
				// With no mistakes the bar passes 340 units after about 356/696*50 ≈ 25.6 seconds,
				// and help then appears.
				if(barra.getWidth()<340*w/game_ancho){
					help.setSize(48,48);
				}
				// fase is 0 before the bar starts shrinking, 1 while it shrinks, and 2 once game over
				// is queued. The fase++ below makes the game-over sequence fire only once.
				if(fase==1 && barra.getWidth()<=1){
					levelStupid.manager.playSound(0);
					gameOver.setSize(400, 330);
					// Game over reports checkpoint 25 to the game-over screen before switching to
					// it.
					StageLevel29.addAction(Actions.sequence(Actions.fadeOut(0.2f),Actions.sizeTo(0, 0),Actions.alpha(0),
					Actions.run(new Runnable() {@Override
					public void run() {
							assetLevel29.dispose();
							levelStupid.gameOver.lastCheckPoint(25);
							levelStupid.setScreen(levelStupid.gameOver);}})));
					fase++;
				}
			}
			@Override
			public void loadStage() {
				// init() calls this again after declarate(), so the first stage is released.
				if (StageLevel29 != null) StageLevel29.dispose();
				// Stage units are window pixels, while the actor bounds above use virtual numbers.
				StageLevel29=new Stage(new StretchViewport(w, h));
				// Actors draw in insertion order, so meta sits over the track and help is on top.
				StageLevel29.addActor(fondo);
				StageLevel29.addActor(marcoBarra);
				StageLevel29.addActor(fondoCarga);
				StageLevel29.addActor(barra);
				StageLevel29.addActor(cabeza);
				StageLevel29.addActor(gameOver);
				StageLevel29.addActor(like);
				StageLevel29.addActor(pausa);
				StageLevel29.addActor(pista);
				StageLevel29.addActor(conejo);
				StageLevel29.addActor(tortuga);
				StageLevel29.addActor(meta);
				StageLevel29.addActor(help);	
				super.loadStage();
			}
			@Override
			public void dispose() {
				// Only the stage is released here; textures belong to assetLevel29.
				StageLevel29.dispose();
			}

			// show() runs again on the way back from the pause screen, while the drain chain
			// started the first time still runs in the stage, so it is started only once.
			boolean drainStarted = false;

			@Override
			public void show() {
					// Only the first call to show() starts the timer chain.
					Gdx.input.setInputProcessor(StageLevel29);
					StageLevel29.addAction(Actions.sequence(Actions.alpha(0),Actions.fadeIn(0.5f)));
					if (!drainStarted) {
						drainStarted = true;
						disminuirTiempo();
					}
					estadoPausa=false;
				super.show();
			}
			// lowers the score by 0.01 every 0.1 seconds, rescheduling itself
			public void disminuirTiempo() {
				// Each pass appends the next pass to the stage's actions, so the drain advances
				// only while act() runs and stops during pause.
				StageLevel29.addAction(Actions.sequence(Actions.run(new Runnable() {
					@Override
					public void run() {
						// The check is done before subtracting, so a score of 0.005 drops to
						// -0.005 and then stays.
						if (levelStupid.score>0) {
							levelStupid.score-=0.01;
							if (levelStupid.score==-0.02) {
								levelStupid.score=0;
							}
						}
					}
				}),Actions.delay(0.1f),Actions.run(new Runnable() {
					@Override
					public void run() {
						disminuirTiempo();
					}
				})));
			}
			@Override
			public void render(float delta) {
				// The stage is drawn even while paused, so the frozen scene stays visible.
				Gdx.gl20.glClearColor(0, 0, 0, 0);
				Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
				if (!estadoPausa) {
					carga();
					StageLevel29.act();
				}
				StageLevel29.draw();
				spriteBatch.setProjectionMatrix(camera.combined);
				font_IQ.setColor(0, 1, 0, 1);
				font_TEXTO.setColor(1, 0.1f, 0, 1);
				spriteBatch.begin();
				// Rounds to three decimals: 12.34567*1000 = 12345.67, rint gives 12346, shown as
				// 12.346.
				font_IQ.draw(spriteBatch, "IQ:  " + Math.rint(levelStupid.score*1000)/1000, 50, 500);
				font_TEXTO.draw(spriteBatch, "Membantu kura-kura memenangkan perlombaan", getFontX(font_TEXTO,"Membantu kura-kura memenangkan perlombaan"),470);
				spriteBatch.end();
				super.render(delta);
			}
			// Centres text across the 900-unit width: a 300-wide string starts at 450-150 = 300.
			private float getFontX(BitmapFont font,CharSequence str) {
				float ancho_str =new GlyphLayout(font, str).width;
				return game_ancho/2-ancho_str/2;
			}	
	
		};
	}
}
