/*
 * Builds a timed puzzle level where the player drags over an area to melt three ice blocks in
 * turn, filling a bucket, while a bar drains over 50 seconds. init loads every texture
 * synchronously through one AssetManager, then builds an anonymous Escena whose declarate runs
 * loadTextures, loadActors, loadEvents and loadStage in that order, each step using what the one
 * before produced. Each frame, render drives the timer (carga) and the stage, then draws the IQ
 * score and a centred caption in a fixed 900x600 camera. A win adds 10 to the score and starts
 * level 19; an empty bar leads to the game-over screen.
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

public class Level18 extends MyLevel{
	
	Escena escena18;
	AssetManager assetLevel18;
	String path = "Level18/";
	String pathGeneral = "General/";
	
	BitmapFont font_IQ;
	BitmapFont font_TEXTO;
	private OrthographicCamera camera;
	/**
	 * Design size used by the camera that draws the fonts and by getFontX, independent of the real
	 * screen size.
	 */
	private float game_ancho = 900;
	private float game_alto = 600;
	SpriteBatch spriteBatch;
	
	StupidGame levelStupid; 
	/**
	 * Screen size captured once at construction; Image bounds are scaled by w/900 and h/600 so
	 * design coordinates land on the w x h stage viewport.
	 */
	float w;
	float h;
	public Level18(StupidGame game) {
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
		assetLevel18 = new AssetManager();
		cargarTexturas();
		// Blocks until every queued texture is loaded, so loadTextures can call get without a
		// missing-asset failure.
		while (!assetLevel18.update()){
		
		}
		loadScenes();
		scenePrincipal.declarate();
		scenePrincipal.loadStage();
		
		levelStupid.setScreen(scenePrincipal);
		levelStupid.scenePause.lastLevel(this);
		
		// The batch, camera and fonts are created after setScreen, but before any render call can
		// use them.
		spriteBatch = new SpriteBatch();
		camera = new OrthographicCamera();
		camera.setToOrtho(false, game_ancho, game_alto);
		font_IQ = new BitmapFont(Gdx.files.internal("Fonts/iq.fnt"),Gdx.files.internal("Fonts/iq_0.png"), false);
		font_TEXTO = new BitmapFont(Gdx.files.internal("Fonts/textos.fnt"),Gdx.files.internal("Fonts/textos_0.png"), false);
	}
	public void cargarTexturas(){
		assetLevel18.load(pathGeneral+"fondo.jpg", Texture.class);
		assetLevel18.load(pathGeneral+"marcoCarga.png", Texture.class);
		assetLevel18.load(pathGeneral+"barraCarga.png", Texture.class);
		assetLevel18.load(pathGeneral+"cabeza.png", Texture.class);
		assetLevel18.load(pathGeneral+"fondoCarga.png", Texture.class);
		assetLevel18.load(pathGeneral+"gameOver.png", Texture.class);
		assetLevel18.load(pathGeneral+"like.png", Texture.class);
		assetLevel18.load(pathGeneral+"pausa.png", Texture.class);
		assetLevel18.load(pathGeneral+"sinNada.png", Texture.class);
		
		assetLevel18.load(path+"balde1.png", Texture.class);
		assetLevel18.load(path+"balde2.png", Texture.class);
		assetLevel18.load(path+"derretido1.png", Texture.class);
		assetLevel18.load(path+"derretido2.png", Texture.class);
		assetLevel18.load(path+"hielo1.png", Texture.class);
		assetLevel18.load(path+"hielo2.png", Texture.class);
		assetLevel18.load(path+"hielo3.png", Texture.class);
		assetLevel18.load(path+"mesa.png", Texture.class);
		
		assetLevel18.load(pathGeneral+"help1.png", Texture.class);
		assetLevel18.load(pathGeneral+"help2.png", Texture.class);
		
	}
	public void loadScenes(){
		scenePrincipal = new Escena(){
			Stage StageLevel18;
			Texture gameOverTex, cabezaTex, fondoTex, barraTex, marcoBarraTex, pausaTex, likeTex, fondoCargaTex, baldeVacioTex, baldeLlenoTex,
					derretido1Tex, derretido2Tex, hielo1Tex, hielo2Tex, hielo3Tex, mesaTex, sinNadaTex, help1Tex, help2Tex;
			MyActor barra, marcoBarra, cabeza, fondoCarga, texto, mesa, baldeLleno, gameOver, like, fondo, pausa, help;
			Image baldeVacio, derretido1, derretido2, hielo3, hielo2, hielo1;
			MyActor sinNada;
			// fase is the timer state used by carga; ganado becomes 3 on a win so the win sequence
			// is queued only once.
			int fase=0, ganado=0;
			long time;
			// Remaining opacity of each ice block, from 1 down past 0; only the drag listener
			// changes them, in order cubo1, cubo2, cubo3.
			float cubo1 = 1.0f, cubo2 = 1.0f, cubo3 = 1.0f;
			@Override
			public void declarate() {
				loadTextures();
				loadActors();
				loadEvents();
				loadStage();
				super.declarate();
			}
			public void loadTextures(){
				fondoTex = assetLevel18.get (pathGeneral+"fondo.jpg"		, Texture.class);
				barraTex = assetLevel18.get (pathGeneral+"barraCarga.png"	, Texture.class);
				pausaTex = assetLevel18.get (pathGeneral+"pausa.png"		, Texture.class);
				marcoBarraTex = assetLevel18.get (pathGeneral+"marcoCarga.png", Texture.class);
				gameOverTex = assetLevel18.get (pathGeneral+"gameOver.png"	, Texture.class);
				likeTex = assetLevel18.get (pathGeneral+"like.png"			, Texture.class);
				fondoCargaTex = assetLevel18.get (pathGeneral+"fondoCarga.png", Texture.class);
				cabezaTex = assetLevel18.get (pathGeneral+"cabeza.png"		, Texture.class);
				sinNadaTex = assetLevel18.get (pathGeneral+"sinNada.png"	, Texture.class);
				
				baldeVacioTex = assetLevel18.get (path+"balde1.png"			, Texture.class);
				baldeLlenoTex = assetLevel18.get (path+"balde2.png"			, Texture.class);
				derretido1Tex = assetLevel18.get (path+"derretido1.png"				, Texture.class);
				derretido2Tex = assetLevel18.get (path+"derretido2.png"				, Texture.class);
				hielo1Tex = assetLevel18.get (path+"hielo1.png"				, Texture.class);
				hielo2Tex = assetLevel18.get (path+"hielo2.png"				, Texture.class);
				hielo3Tex = assetLevel18.get (path+"hielo3.png"				, Texture.class);
				mesaTex = assetLevel18.get (path+"mesa.png"				, Texture.class);
				
				help1Tex = assetLevel18.get (pathGeneral+"help1.png"				, Texture.class);
				help2Tex = assetLevel18.get (pathGeneral+"help2.png"				, Texture.class);
				
				super.loadTextures();
			}
			public void loadActors(){
				fondo = new MyActor(fondoTex);
				fondo.setBounds(0, 85, 900, 515);
				
				mesa = new MyActor(mesaTex);
				mesa.setBounds(314, 133, 286, 201);

				// hielo1, hielo2 and hielo3 share a y of 263, the largest block being added last
				// so it is drawn on top.
				hielo3 = new Image(hielo3Tex);
				hielo3.setBounds(422*w/900, 263*h/600, 56*w/900, 56*h/600);
				
				hielo2 = new Image(hielo2Tex);
				hielo2.setBounds(411*w/900, 263*h/600, 96*w/900, 93*h/600);
				
				hielo1 = new Image(hielo1Tex);
				hielo1.setBounds(402*w/900, 263*h/600, 130*w/900, 125*h/600);
				
				derretido1 = new Image(derretido1Tex);
				// The melt puddles start at zero size and are given a size by the drag listener
				// once a block is half melted.
				derretido1.setBounds(350*w/900, 195*h/600, 0, 0);
				
				derretido2 = new Image(derretido2Tex);
				derretido2.setBounds(350*w/900, 187*h/600, 0, 0);
				
				
				baldeVacio = new Image(baldeVacioTex);
				baldeVacio.setBounds(419*w/900, 102*h/600, 176*w/900, 125*h/600);
				
				baldeLleno = new MyActor(baldeLlenoTex);
				baldeLleno.setBounds(419, 102, 176, 125);
				
				marcoBarra = new MyActor(marcoBarraTex);
				marcoBarra.setBounds(51, 511, 696, 65);
				
				barra = new MyActor(barraTex);
				barra.setBounds(51, 511, 696, 65);
				
				fondoCarga = new MyActor(fondoCargaTex);
				fondoCarga.setBounds(51, 511, 696, 65);
				
				cabeza = new MyActor(cabezaTex);
				cabeza.setBounds(705, 497, 67, 92);
				
				gameOver  = new MyActor (gameOverTex);
				gameOver.setBounds(250, 100, 0, 0);
				
				like  = new MyActor (likeTex);
				like.setBounds(400, 500, 0, 0);
				
				pausa = new MyActor(pausaTex);
				pausa.setBounds(769, 524, 45, 43);
				
				sinNada = new MyActor(sinNadaTex);
				sinNada.setBounds(300, 235, 320, 190);
				
				help = new MyActor(help1Tex);
				help.setBounds(826, 524, 0, 0);
				super.loadActors();
			}
			public void loadEvents(){
				pausa.addListener(new ClickListener(){
					@Override public void clicked(InputEvent event, float x, float y) {
						levelStupid.setScreen(levelStupid.scenePause);
						super.clicked(event, x, y);
					}
					
				});
				sinNada.addListener(new ClickListener(){
					// Each drag event melts only the current block: the next block starts fading
					// only after the previous value has gone below 0. Starting from 1.0 and losing
					// 0.01 per event, a puddle appears after roughly 50 events and a block is gone
					// after roughly 100, so a win takes about 300 drag events.
					public void touchDragged(InputEvent event, float x, float y, int pointer){
						cubo1 = cubo1 - 0.01f;
						hielo1.addAction(Actions.alpha(cubo1));
						if (cubo1 < 0.5){
							derretido1.setSize(217*w/900, 120*h/600);
						}
						if (cubo1 < 0){
							hielo1.addAction(Actions.hide());
							cubo2 = cubo2 - 0.01f;
							hielo2.addAction(Actions.alpha(cubo2));
							if (cubo2 < 0.5){
								// The first puddle is hidden as the second, larger one appears, so
								// only one puddle shows at a time.
								derretido1.setSize(0, 0);
								derretido2.setSize(240*w/900, 128*h/600);
							}
							if (cubo2 < 0){
								hielo2.addAction(Actions.hide());
								cubo3 = cubo3 - 0.01f;
								hielo3.addAction(Actions.alpha(cubo3));
								if (cubo3 < 0.5){
									// Past half of the last block, the puddle and the empty bucket
									// fade together with it.
									derretido2.addAction(Actions.alpha(cubo3));
									baldeVacio.addAction(Actions.alpha(cubo3));
								}
								// Win, once: fade the stage out, then award 10 IQ and move to level 19.
								// The asset manager is disposed only inside the run step, after
								// the fade has finished.
								if (cubo3 < 0 && ganado != 3){
									ganado = 3;
									marcoBarra.setSize(0, 0);
									like.setSize(100, 90);
									StageLevel18.addAction(Actions.sequence(Actions.fadeOut(.5f), Actions.sizeTo(0, 0), Actions.alpha(0), Actions.run(new Runnable(){
										public void run(){
											levelStupid.manager.playSound(1);
											assetLevel18.dispose();
											levelStupid.score += 10;
											levelStupid.escena19.init();
										}
									})));
									hielo3.addAction(Actions.hide());
									derretido2.addAction(Actions.hide());
									baldeVacio.addAction(Actions.hide());
								}
							}
						}						
						super.touchDragged(event, x, y, pointer);
					}
				});
				// Clicking the empty bucket costs a penalty through myError(5).
				baldeVacio.addListener(new ClickListener(){
					@Override public void clicked(InputEvent event, float x, float y) {
						myError(5);
						super.clicked(event, x, y);
					}
				});
				help.addListener(new ClickListener(){
					// Pressing swaps to the pressed texture; releasing restores it, sets
					// estadoPausa so render stops the timer and stage actions, and opens help for
					// level 18.
					@Override public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						help.setRegion(help2Tex);
						return super.touchDown(event, x, y, pointer, button);
					}
					@Override public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						estadoPausa = true;
						help.setRegion(help1Tex);
						levelStupid.ayuda(Level18.this,18, levelStupid.player.getLanguage());
						super.touchUp(event, x, y, pointer, button);
					}
				});
				super.loadEvents();
			}
			// fase runs the timer as a state machine. At 0 it starts a 50-second shrink of the bar
			// and a slide of the head. At 1 it waits for the bar to empty. At 2 or more it does
			// nothing, so the game-over sequence is queued only once.
			public void carga(){
				if(fase==0){
					barra.addAction(Actions.sizeBy(w*-696/900, 0, 50));
					cabeza.addAction(Actions.moveBy(w*-696/900, 0, 50));
					fase = 1;
				}
				// The help button starts at zero size and becomes clickable once the bar is under
				// 340 of its 696 design width.
				if(barra.getWidth() < 340*w/900)
					help.setSize(48, 48);
				// A width of 1 or less counts as empty, since the sizeBy action may not land on
				// exactly 0.
				if(fase==1 && barra.getWidth() <= 1){
					levelStupid.manager.playSound(0);
					gameOver.setSize(400, 330);
					StageLevel18.addAction(Actions.sequence(Actions.fadeOut(.2f), Actions.sizeTo(0, 0), Actions.alpha(0), Actions.run(new Runnable(){
						public void run(){
							assetLevel18.dispose();
							levelStupid.gameOver.lastCheckPoint(15);
							levelStupid.setScreen(levelStupid.gameOver);
						}
					})));
					fase++;
				}
			}
			public void myError(int cantiError){
				// The width is scaled by 900/w and then cut by 30; with w = 900, a width of 600
				// becomes 570.
				barra.setWidth(barra.getWidth()*(900/w)-30);
				levelStupid.manager.playSound(2);
				// The penalty applies only when the score is above it, so a score of 5 or less is
				// left unchanged by myError(5).
				if (cantiError== 5 && levelStupid.score>5) levelStupid.score-=cantiError; 
				if (cantiError==20 && levelStupid.score>20) levelStupid.score-=cantiError;
				// The head jumps back 30 with the bar and is pinned at y 497.
				cabeza.setPosition(cabeza.getX()*900/w - 30, 497);
				super.myError(cantiError);
			}
			public void loadStage(){
				// init() calls this again after declarate(), so the first stage is released.
				if (StageLevel18 != null) StageLevel18.dispose();
				// Actors are added in draw order, so later ones are drawn over earlier ones and
				// are hit first by touches; sinNada sits above the ice so it receives the drags.
				StageLevel18 = new Stage( new StretchViewport(w, h) );
				StageLevel18.addActor(fondo);
				StageLevel18.addActor(marcoBarra);
				StageLevel18.addActor(fondoCarga);
				StageLevel18.addActor(barra);
				StageLevel18.addActor(cabeza);
				StageLevel18.addActor(gameOver);
				StageLevel18.addActor(like);
				StageLevel18.addActor(pausa);
				StageLevel18.addActor(mesa);
				StageLevel18.addActor(baldeLleno);
				StageLevel18.addActor(baldeVacio);
				StageLevel18.addActor(derretido1);
				StageLevel18.addActor(derretido2);
				StageLevel18.addActor(hielo3);
				StageLevel18.addActor(hielo2);
				StageLevel18.addActor(hielo1);
				StageLevel18.addActor(sinNada);
				
				// help is added last so it is drawn and touched above every other actor.
				StageLevel18.addActor(help);
				super.loadStage();
			}
			@Override
			public void dispose() {
				StageLevel18.dispose();
			}

			// show() runs again on the way back from the pause screen, while the drain chain
			// started the first time still runs in the stage, so it is started only once.
			boolean drainStarted = false;

			@Override
			public void show() {
				Gdx.input.setInputProcessor(StageLevel18);
				// Every show, including a return from pause, fades the stage in from fully
				// transparent over half a second.
				StageLevel18.addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(.5f)));
				if (!drainStarted) {
					drainStarted = true;
					disminuirTiempo();
				}
				estadoPausa = false;
				super.show();
			}
			// Queues a chain on the stage that lowers the score by 0.01 every 0.1 seconds (0.1 per
			// second) and then queues itself again. Because it lives in stage actions, it stops
			// whenever render skips act.
			public void disminuirTiempo(){
				StageLevel18.addAction(Actions.sequence(Actions.run(new Runnable(){
					public void run(){
						// Nothing is taken once the score reaches 0 or below.
						if(levelStupid.score>0){
							levelStupid.score -= 0.01;
							if(levelStupid.score == -0.02)
								levelStupid.score = 0;
							}
						}
					}),Actions.delay(0.1f),Actions.run(new Runnable() {
						public void run(){ disminuirTiempo(); }})
						));
			}
			@Override
			public void render(float delta) {
				Gdx.gl20.glClearColor(0, 0, 0, 0);
				Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
				// While paused, the stage is still drawn but neither carga nor the actions
				// advance, so the bar, head and score drain freeze.
				if(estadoPausa==false){
					carga();
					StageLevel18.act();
				}
				StageLevel18.draw();
				
				spriteBatch.setProjectionMatrix(camera.combined);
            	font_IQ.setColor(0,1,0,1);
            	font_TEXTO.setColor(1, 0.1f, 0, 1);
            	spriteBatch.begin();
            		// The score is rounded to three decimals: 12.34567 becomes rint(12345.67) =
            		// 12346, shown as 12.346.
            		font_IQ.draw(spriteBatch, "IQ:  "+Math.rint(levelStupid.score*1000)/1000, 50, 500);
            		font_TEXTO.draw(spriteBatch, "Isi ember dengan air", getFontX(font_TEXTO, "Isi ember dengan air"), 470);
            	spriteBatch.end();
				super.render(delta);
			}
			// Returns the x that centres the text in the 900-wide camera; a text 300 wide gives
			// 450 - 150 = 300.
			private float getFontX(BitmapFont font, CharSequence texto) {
				float ancho_str = new GlyphLayout(font, texto).width;
				return game_ancho / 2 - ancho_str / 2;
			}
		};
	}
}
