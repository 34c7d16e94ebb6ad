/*
 * Runs a level in which the player must put out a candle before a timer bar drains. init() queues
 * the textures and loads them synchronously. It then builds an anonymous Escena, makes it the
 * screen, and creates the batch, camera and fonts for the text overlay. Each frame, render()
 * drives carga() for the timer, the win check and the stage actions. The shared levelStupid.score
 * falls through a repeating drain and through penalties for wrong items, and rises on a win.
 * Pressing the candle target and dragging more than 1800 ms later fades the lit candle and hands
 * off to escena33; an empty bar leads to the game-over screen.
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
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class Level32 extends MyLevel{
	
	/**
	 * Holds every texture of this level; it is disposed on both the win path and the game-over
	 * path, just before the next screen is opened.
	 */
	AssetManager assetLevel32;

	private OrthographicCamera camera;
	
	BitmapFont font_IQ;
	BitmapFont font_TEXTO;
	SpriteBatch spriteBatch;

	String path = "Level32/";
	String pathGeneral = "General/";
	
	/**
	 * Size of the fixed camera used only for the text overlay and for centering the title.
	 */
	private float game_ancho = 900;
	private float game_alto = 600;
	
	StupidGame levelStupid;
	/**
	 * Screen size read once at construction; the stage viewport and the w/900 and h/600 scalings
	 * use these values.
	 */
	float w;
	float h;
	public Level32(StupidGame game) {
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
		assetLevel32 = new AssetManager();
		cargarTexturas();
		// Spins until every queued texture is loaded, because loadTextures() reads them with
		// get(), which needs them already loaded.
		while(!assetLevel32.update()){}
		loadScenes();
		scenePrincipal.declarate();
		scenePrincipal.loadStage();
		levelStupid.setScreen(scenePrincipal);
		levelStupid.scenePause.lastLevel(this);
		
		// The overlay batch, camera and fonts are made after the scene is set as screen; render()
		// draws with them every frame.
		spriteBatch = new SpriteBatch();
		camera = new OrthographicCamera();
		camera.setToOrtho(false, game_ancho, game_alto);
		font_IQ = new BitmapFont(Gdx.files.internal("Fonts/iq.fnt"),
				  Gdx.files.internal("Fonts/iq_0.png"), false);
		
		font_TEXTO = new BitmapFont(Gdx.files.internal("Fonts/textos.fnt"),
				  Gdx.files.internal("Fonts/textos_0.png"), false);
	}
	/**
	 * Each path queued here must match a get() in loadTextures(); nothing is loaded until init()'s
	 * update loop.
	 */
	public void cargarTexturas(){
		assetLevel32.load(pathGeneral+"fondo.jpg", Texture.class);
		assetLevel32.load(pathGeneral+"barraCarga.png", Texture.class);
		assetLevel32.load(pathGeneral+"marcoCarga.png", Texture.class);
		assetLevel32.load(pathGeneral+"cabeza.png", Texture.class);
		assetLevel32.load(pathGeneral+"fondoCarga.png", Texture.class);
		assetLevel32.load(pathGeneral+"gameOver.png", Texture.class);
		assetLevel32.load(pathGeneral+"like.png", Texture.class);
		assetLevel32.load(pathGeneral+"pausa.png", Texture.class);
		assetLevel32.load(pathGeneral+"sinNada.png", Texture.class);
		assetLevel32.load(pathGeneral+"help1.png", Texture.class);
		assetLevel32.load(pathGeneral+"help2.png", Texture.class);
		assetLevel32.load(path+"balde.png", Texture.class);
		assetLevel32.load(path+"candle1.png", Texture.class);
		assetLevel32.load(path+"candle2.png", Texture.class);
		assetLevel32.load(path+"gasoline.png", Texture.class);
		assetLevel32.load(path+"vaso.png", Texture.class);
	}
	public void loadScenes(){
		scenePrincipal = new Escena(){
			Stage StageLevel32;
			Texture fondoTex;
			MyActor fondo;

			Texture barraTex;
			MyActor barra;
			Texture marcoBarraTex;
			MyActor marcoBarra;
			Texture gameOverTex;
			MyActor gameOver;
			Texture textoTex;
			MyActor texto;
			Texture likeTex;
			MyActor like;
			

			MyActor fondoCarga;
			Texture fondoCargaTex;
			MyActor cabeza;
			Texture cabezaTex;
			
			Texture pausaTex;
			MyActor pausa;

			Texture sinNadaTex;
			MyActor sinNada;
			Texture baldeTex;
			MyActor balde;
			Texture candle1Tex;
			Image candle1;
			Texture candle2Tex;
			MyActor candle2;
			Texture gasolineTex;
			MyActor gasoline;
			Texture vasoTex;
			MyActor vaso;
			
			// timeVela is when the candle target was pressed; time marks when the candle went out,
			// which starts the 1000 ms win delay.
			long timeVela;
			long time;
			Texture help1Tex;
			Texture help2Tex;
			MyActor help;
			
			// Order matters: actors need their textures, listeners need the actors, and the stage
			// needs all of them.
			public void declarate(){
				loadTextures();
				loadActors();
				loadEvents();
				loadStage();
				super.declarate();
			}
			
			public void loadTextures(){
				fondoTex = assetLevel32.get(pathGeneral+"fondo.jpg", Texture.class);
				barraTex = assetLevel32.get(pathGeneral+"barraCarga.png", Texture.class);
				pausaTex = assetLevel32.get(pathGeneral+"pausa.png", Texture.class);
				marcoBarraTex = assetLevel32.get(pathGeneral+"marcoCarga.png", Texture.class);
				gameOverTex = assetLevel32.get(pathGeneral+"gameOver.png", Texture.class);
				likeTex = assetLevel32.get(pathGeneral+"like.png", Texture.class);
				fondoCargaTex = assetLevel32.get(pathGeneral+"fondoCarga.png", Texture.class);
				cabezaTex = assetLevel32.get(pathGeneral+"cabeza.png", Texture.class);
				sinNadaTex = assetLevel32.get(pathGeneral+"sinNada.png", Texture.class);
				baldeTex = assetLevel32.get(path+"balde.png", Texture.class);
				candle1Tex = assetLevel32.get(path+"candle1.png", Texture.class);
				candle2Tex = assetLevel32.get(path+"candle2.png", Texture.class);
				gasolineTex = assetLevel32.get(path+"gasoline.png", Texture.class);
				vasoTex = assetLevel32.get(path+"vaso.png", Texture.class);
				help1Tex = assetLevel32.get(pathGeneral+"help1.png", Texture.class);
				help2Tex = assetLevel32.get(pathGeneral+"help2.png", Texture.class);
				super.loadTextures();
				
			}
			
			public void loadActors(){
				fondo = new MyActor(fondoTex);
				fondo.setBounds(0, 85, 900, 515);
				
				help = new MyActor(help1Tex);
				// Zero size keeps help invisible and untouchable until carga() enlarges it;
				// gameOver and like start the same way.
				help.setBounds(826, 524, 0, 0);
				
				// candle1 alone is placed with sizes scaled by w/900 and h/600; the other actors
				// take fixed numbers in the stage's w by h units.
				candle1 = new Image(candle1Tex);
				candle1.setBounds(w*170/900,  116*h/600, 99*w/900, 305*h/600);
				sinNada = new MyActor(sinNadaTex);
				// sinNada covers the candle's top and is staged above candle1, so it receives the
				// touches that put the candle out.
				sinNada.setBounds(163, 310, 120, 130);
				
				candle2 = new MyActor(candle2Tex);
				// candle2 takes candle1's bounds when w is 900 and h is 600, and it is staged
				// beneath candle1, so it shows once candle1 fades.
				candle2.setBounds(170, 116, 99, 305);
				balde = new MyActor(baldeTex);
				balde.setBounds(650, 170, 176, 125);
				gasoline = new MyActor(gasolineTex);
				gasoline.setBounds(500, 285, 78, 83);
				vaso = new MyActor(vasoTex);
				vaso.setBounds(400, 135, 78, 119);
				marcoBarra = new MyActor(marcoBarraTex);
				marcoBarra.setBounds(51, 511, 696, 65);
				
				barra = new MyActor(barraTex);
				barra.setBounds(51, 511, 696, 65);
				fondoCarga = new MyActor(fondoCargaTex);
				fondoCarga.setBounds(51, 511, 696, 65);
				
				cabeza = new MyActor(cabezaTex);
				// cabeza spans 705 to 772, covering the bar's right end at 51 + 696 = 747, and it
				// moves left with the bar.
				cabeza.setBounds(705, 497, 67, 92);
				
				gameOver = new MyActor(gameOverTex);
				gameOver.setBounds(250, 100, 0, 0);
				
				like = new MyActor(likeTex);
				like.setBounds(400, 500, 0, 0);
				
				pausa = new MyActor(pausaTex);
				pausa.setBounds(769, 524, 45, 43);
				
				super.loadActors();
			}
			
			public void loadEvents(){
				
				pausa.addListener(new ClickListener(){
					public void clicked(InputEvent event, float x, float y){
						levelStupid.setScreen(levelStupid.scenePause);
						super.clicked(event, x, y);
					};
				});
				help.addListener(new ClickListener(){
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
						help.setRegion(help1Tex);
						return super.touchDown(event, x, y, pointer, button);
					};
					public void touchUp(InputEvent event, float x, float y, int pointer, int button){
						// Pausing stops carga() and the stage actions in render() while ayuda()
						// runs; show() clears the flag again.
						estadoPausa = true;
						help.setRegion(help1Tex);
						levelStupid.ayuda(Level32.this, 32, levelStupid.player.getLanguage());
						super.touchUp(event, x, y, pointer, button);
					};
				});
				
				sinNada.addListener(new ClickListener(){
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
						// Press time starts the hold; only a drag more than 1800 ms after it puts
						// the candle out.
						timeVela = TimeUtils.millis();
						return super.touchDown(event, x, y, pointer, button);
					};
					@Override
					public void touchDragged(InputEvent event, float x, float y, int pointer){
						// Each drag event past 1800 ms restarts time and adds another fade, so the
						// 1000 ms win delay counts from the last such event.
						if(TimeUtils.millis()-timeVela > 1800){
							time = TimeUtils.millis();
							candle1.addAction(Actions.sequence(Actions.fadeOut(0.3f),Actions.alpha(0)));
							// Setting ganado to 3 starts the win check in render, 1000 ms after time.
							ganado = 3;
						}
						super.touchDragged(event, x, y, pointer);
					}
				});
				
				// gasoline, balde and vaso are all wrong choices: each click on any of them calls
				// myError(5).
				gasoline.addListener(new ClickListener(){
					public void clicked(InputEvent event, float x, float y){
						myError(5);
						super.clicked(event, x, y);
					};
					
				});
			
				
				balde.addListener(new ClickListener(){
					public void clicked(InputEvent event, float x, float y){
						myError(5);
						super.clicked(event, x, y);
					};
					
				});
				
				vaso.addListener(new ClickListener(){
					public void clicked(InputEvent event, float x, float y){
						myError(5);
						super.clicked(event, x, y);
					};
					
				});
				super.loadEvents();
			}
			
			// Shortens the bar and moves the head left by 30, after rescaling each current value
			// by 900/w. With w at 900, a full bar of 696 drops to 666 and the head moves from 705
			// to 675.
			public void myError(int cantiError){
				barra.setWidth(barra.getWidth()*((float)(900.0/w))-30);
				levelStupid.manager.playSound(2);
				
				// The score drops only if it is strictly above the penalty, so a score of 5 stays
				// 5; any cantiError other than 5 or 20 leaves the score unchanged.
				if(cantiError == 5 && levelStupid.score > 5)
					levelStupid.score -= cantiError;
				
				if(cantiError == 20 && levelStupid.score > 20)
					levelStupid.score -= cantiError;
				
				cabeza.setPosition(cabeza.getX()*900/w -30, 497);
				super.myError(cantiError);
			}
			
			// fase is 0 before the drain starts, 1 while it runs, and above 1 once game over has
			// fired; ganado becomes 3 when the candle goes out.
			int fase = 0;
			int ganado = 0;
			public void carga(){
				if(fase == 0){
					// Shrinks the bar by its full starting width over 50 seconds, with the head
					// moving alongside. At w 900 that is 13.92 per second, so without errors help
					// appears after about 25.6 seconds, when the width passes 340.
					barra.addAction(Actions.sizeBy(-696*w/900, 0, 50));
					cabeza.addAction(Actions.moveBy(-696*w/900, 0, 50));
					fase = 1;
				}
				if(barra.getWidth() < 340*w/900)
					help.setSize(48, 48);
				if(fase == 1 && barra.getWidth() <= 1){
					levelStupid.manager.playSound(0);
					gameOver.setSize(400, 330);
					// Fades the stage, then disposes the level's textures and opens the game-over
					// screen with checkpoint 30; the switch sits in the final run so it happens
					// only after the fade.
					StageLevel32.addAction(Actions.sequence(Actions.fadeOut(0.2f),Actions.sizeTo(0, 0), Actions.alpha(0),Actions.run(new Runnable(){
					public void run(){
						assetLevel32.dispose();
						levelStupid.gameOver.lastCheckPoint(30);
						levelStupid.setScreen(levelStupid.gameOver);
					}}))
				);
				// Raising fase past 1 makes the game-over block run only once.
				fase++;
				}
			}
			
			public void loadStage(){
				// init() calls this again after declarate(), so the first stage is released.
				if (StageLevel32 != null) StageLevel32.dispose();
				StageLevel32 = new Stage(new StretchViewport(w, h));
				// Actors are drawn in the order they are added, so later ones sit on top and get
				// touches first; pausa and help come last.
				StageLevel32.addActor(fondo);
				StageLevel32.addActor(candle2);
				StageLevel32.addActor(candle1);
				StageLevel32.addActor(sinNada);
				StageLevel32.addActor(balde);
				StageLevel32.addActor(gasoline);
				StageLevel32.addActor(vaso);
				StageLevel32.addActor(marcoBarra);
				StageLevel32.addActor(fondoCarga);
				StageLevel32.addActor(barra);
				StageLevel32.addActor(cabeza);
				StageLevel32.addActor(gameOver);
				StageLevel32.addActor(like);
				StageLevel32.addActor(pausa);
				StageLevel32.addActor(help);
				super.loadStage();
			}
			
			@Override
			public void dispose() {
				StageLevel32.dispose();
			}

			// show() runs again on the way back from the pause screen, while the drain chain
			// started the first time still runs in the stage, so it is started only once.
			boolean drainStarted = false;

			public void show(){
				Gdx.input.setInputProcessor(StageLevel32);
				// Each show starts the stage from transparent and fades it in over 0.5 s.
				StageLevel32.addAction(Actions.sequence(Actions.alpha(0),Actions.fadeIn(0.5f)));
				if (!drainStarted) {
					drainStarted = true;
					disminuirTiempo();
				}
				estadoPausa = false;
				super.show();
			}
			// Lowers the score by 0.01 every 0.1 s, or 0.1 per second, through a run, a delay and
			// a run that calls this method again. The chain advances only when the stage acts, so
			// it halts while paused.
			public void disminuirTiempo(){
				StageLevel32.addAction(Actions.sequence(Actions.run(new Runnable(){
					public void run(){
						if(levelStupid.score > 0){
							levelStupid.score -=  0.01;
							if(levelStupid.score == -0.02){
								levelStupid.score = 0;
							}
						}
					}
				}),Actions.delay(0.1f) ,Actions.run(new Runnable(){
					public void run(){
						disminuirTiempo();
					}
				})
				));
			}
			
			public void render(float delta){
				Gdx.gl20.glClearColor(0, 0, 0, 0);
				Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);

				// While paused, the timer, the win check and the stage actions all freeze, but the
				// stage is still drawn.
				if(!estadoPausa){
					carga();
					
					// Once 1000 ms have passed since the candle went out, this hides the frame,
					// shows like and fades the stage. The last run disposes this level's textures,
					// adds 10 to the score and starts escena33.
					if(ganado == 3 && TimeUtils.millis()-time > 1000){
						

						marcoBarra.setSize(0, 0);
						like.setSize(100, 90);
						StageLevel32.addAction(Actions.sequence(Actions.fadeOut(0.5f),Actions.sizeTo(0, 0), Actions.alpha(0),Actions.run(new Runnable(){
							public void run(){
								levelStupid.manager.playSound(1);
								assetLevel32.dispose();
								levelStupid.score +=10;
								levelStupid.escena33.init();
							}}))
						);
					}
						StageLevel32.act();
				}
				StageLevel32.draw();
				
				// The overlay uses the fixed 900x600 camera, so text positions do not change with
				// the screen size.
				spriteBatch.setProjectionMatrix(camera.combined);
		        font_IQ.setColor(0, 1, 0, 1);
		        font_TEXTO.setColor(1, 0.1f, 0, 1);
		        spriteBatch.begin();
		        // Score is shown rounded to three decimals: 12.34567 becomes rint(12345.67)/1000 =
		        // 12.346.
		        font_IQ.draw(spriteBatch, "IQ:  " + ( Math.rint(levelStupid.score * 1000) / 1000),50, 500);
		        font_TEXTO.draw(spriteBatch, "Mematikan lilin", getFontX(font_TEXTO, "Mematikan lilin"), 470);
    			spriteBatch.end();
				super.render(delta); 
			}
			// Example: text 200 wide is placed at 450 - 100 = 350.
			private float getFontX( BitmapFont font, CharSequence text )
			{
			     // get width of the text for our chosen font
			     float ancho_str = new GlyphLayout(font, text).width;
			     // returns the X position for the string to be
			     // drawn at, so that it will be centered
			     // on the screen
			     return (game_ancho / 2) - ( ancho_str / 2 );

			}
		};
	}

}
