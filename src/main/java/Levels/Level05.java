/*
 * Runs one puzzle level as a single scene2d screen: tapping the closed door five times wins, while
 * dragging any of the four tools and releasing it counts as an error. init() queues and loads
 * every texture with a fresh AssetManager, then builds the anonymous Escena (textures, actors,
 * listeners, stage) and makes it the game's screen. While the scene is not paused, each frame
 * drains the timer bar and checks both the win and the lose condition. Either outcome queues a
 * fade that disposes the level's assets and switches to the checkpoint or game-over screen. The
 * score lives on the shared StupidGame object, which the listeners, the drain chain and the exit
 * actions all change.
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

/**
 * Holds the assets, fonts, camera and batch that the anonymous scene in loadScenes reads directly.
 */
public class Level05 extends MyLevel {
	String path="Level05/";
	String pathGeneral="General/";
	AssetManager assetLevel05;
	BitmapFont font_IQ,font_TEXTO;
	private OrthographicCamera camera;
	/**
	 * 900 by 600 is the virtual frame for the text camera and for the drag and bar arithmetic,
	 * which scale stage values by 900/w and 600/h.
	 */
	private float game_ancho = 900;
	private float game_alto = 600;
	SpriteBatch spriteBatch ;
	
	StupidGame levelStupid;
	/**
	 * Set only in the constructor, so all scaling uses the screen size from that moment.
	 */
	float w,h;
	Escena escena5;
	
	
	public Level05(StupidGame main){
		levelStupid = main;
		
		w=Gdx.graphics.getWidth();
		h=Gdx.graphics.getHeight();
		
	}
	public void init (){
		// The last play's batch, fonts and stages are no longer drawn, so they are released
		// before this play makes its own.
		if (spriteBatch != null) {
			spriteBatch.dispose();
			font_IQ.dispose();
			font_TEXTO.dispose();
			scenePrincipal.dispose();
		}
		assetLevel05 = new AssetManager();
		cargarTexturas();
		while (!assetLevel05.update());
		loadScenes();
		scenePrincipal.declarate();
		scenePrincipal.loadStage();
		levelStupid.setScreen(scenePrincipal);
		levelStupid.scenePause.lastLevel(this);

		// Each play starts from the score held in the checkpoint's first slot.
		levelStupid.score=levelStupid.checkPoint.scorePoints[0];
		levelStupid.InicializarInterstitial();
		
		spriteBatch = new SpriteBatch();
		//camara
		camera = new OrthographicCamera();
		// With y pointing up and a fixed 900x600 frame, text positions such as (50, 500) stay the
		// same whatever the screen size.
		camera.setToOrtho(false, game_ancho, game_alto);
		
		font_IQ = new BitmapFont(Gdx.files.internal("Fonts/iq.fnt"),Gdx.files.internal("Fonts/iq_0.png"),false);
		font_TEXTO= new BitmapFont(Gdx.files.internal("Fonts/textos.fnt"),Gdx.files.internal("Fonts/textos_0.png"),false);
		
	}
	/**
	 * Only queues loads; nothing is read until init polls update(). Each path here must match a
	 * key used in loadTextures.
	 */
	public void cargarTexturas(){
		assetLevel05.load(pathGeneral+"fondo.jpg", Texture.class);
		assetLevel05.load(pathGeneral+"marcoCarga.png", Texture.class);
		assetLevel05.load(pathGeneral+"barraCarga.png", Texture.class);
		assetLevel05.load(pathGeneral+"cabeza.png", Texture.class);
		assetLevel05.load(pathGeneral+"fondoCarga.png", Texture.class);
		assetLevel05.load(pathGeneral+"gameOver.png", Texture.class);
		assetLevel05.load(pathGeneral+"like.png", Texture.class);
		assetLevel05.load(pathGeneral+"pausa.png", Texture.class);

		assetLevel05.load(path+"puertaAbierta.png",Texture.class);
		assetLevel05.load(path+"puertaCerrada.png",Texture.class);
		assetLevel05.load(path+"chica.png",Texture.class);
		assetLevel05.load(path+"control.png",Texture.class);
		assetLevel05.load(path+"llave.png",Texture.class);
		assetLevel05.load(path+"martillo.png",Texture.class);
		assetLevel05.load(path+"sierra.png",Texture.class);
		
		assetLevel05.load(pathGeneral+"help1.png",Texture.class);
		assetLevel05.load(pathGeneral+"help2.png",Texture.class);
		

		 
	}
	public void loadScenes(){

		scenePrincipal= new Escena(){
			Stage StageLevel05;
			MyActor fondo,barra,marcoBarra,fondoCarga,cabeza,gameOver,like,pausa,help;
			MyActor puertaCerrada,puertaAbierta,chica,control,llave,martillo,sierra;
			Texture barraTex,fondoTex,pausaTex,marcoBarraTex,cabezaTex,gameOverTex,likeTex,fondoCargaTex,
			puertaCerradaTex,puertaAbiertaTex,chicaTex,controlTex,llaveTex,martilloTex,sierraTex,help1Tex,help2Tex;
			// toquePuerta counts door taps: 5 opens the door, and render raises it to 6 once the
			// exit is queued. fase drives carga.
			int fase=0,ganado=0,toquePuerta=0;
			// timePuerta records when the door opened, so render can wait 500 ms before leaving.
			long time,timePuerta;
			
			
			
			public void declarate(){
				loadTextures();
				loadActors();
				loadEvents();
				loadStage();
				super.declarate();
			}
			public void loadTextures() {
				fondoTex= assetLevel05.get((pathGeneral+"fondo.jpg"),Texture.class);
				barraTex= assetLevel05.get(pathGeneral+"barraCarga.png", Texture.class);
				pausaTex= assetLevel05.get(pathGeneral+"pausa.png",Texture.class);
				marcoBarraTex =assetLevel05.get(pathGeneral+"marcoCarga.png", Texture.class) ; 
				gameOverTex =assetLevel05.get(pathGeneral+"gameOver.png",Texture.class);
				likeTex = assetLevel05.get(pathGeneral+"like.png",Texture.class);
				fondoCargaTex = assetLevel05.get(pathGeneral+"fondoCarga.png",Texture.class);
				cabezaTex= assetLevel05.get(pathGeneral+"cabeza.png",Texture.class);
				
				puertaAbiertaTex= assetLevel05.get(path+"puertaAbierta.png",Texture.class);
				puertaCerradaTex= assetLevel05.get(path+"puertaCerrada.png",Texture.class);
				chicaTex= assetLevel05.get(path+"chica.png",Texture.class);
				controlTex= assetLevel05.get(path+"control.png",Texture.class);
				llaveTex= assetLevel05.get(path+"llave.png",Texture.class);
				martilloTex= assetLevel05.get(path+"martillo.png",Texture.class);
				sierraTex= assetLevel05.get(path+"sierra.png",Texture.class);
				
				pausaTex= assetLevel05.get(pathGeneral+"pausa.png",Texture.class);
				
				help1Tex=assetLevel05.get(pathGeneral+"help1.png",Texture.class);
				help2Tex=assetLevel05.get(pathGeneral+"help2.png",Texture.class);
				super.loadTextures();
			}
			@Override
			public void loadActors() {
				
				fondo = new MyActor(fondoTex);
				fondo.setBounds(0, 85, 900, 515);
				
				puertaCerrada = new MyActor(puertaCerradaTex);
				puertaCerrada.setBounds(112, 121, 203, 354);
				
				puertaAbierta = new MyActor(puertaAbiertaTex);
				// A size of 0 keeps the open door hidden until the fifth tap gives it a size;
				// chica, gameOver, like and help use the same trick.
				puertaAbierta.setBounds(68, 105, 0, 0);
			
				chica = new MyActor(chicaTex);
				chica.setBounds(139, 134, 0, 0);
				
				control = new MyActor(controlTex);
				control.setBounds(743, 211, 79, 107);
				
				llave = new MyActor(llaveTex);
				llave.setBounds(682, 152, 90, 73);
				// Origin near the key's centre, half of 90 by 73 rounded down.
				llave.setOrigin(45, 36);
				
				martillo = new MyActor(martilloTex);
				martillo.setBounds(443, 131, 104, 96);
				martillo.setOrigin(martillo.getWidth()/2, martillo.getHeight()/2);
				
				sierra= new MyActor(sierraTex);
				sierra.setBounds(553, 251, 135, 117);
				
				marcoBarra=new MyActor(marcoBarraTex);
				// Frame, bar and bar background share one rectangle; carga and myError shrink only
				// barra, so the frame shows how much time is gone.
				marcoBarra.setBounds(51, 511, 696, 65);
				
				barra = new MyActor(barraTex);
				barra.setBounds(51, 511, 696, 65);
				
				fondoCarga= new MyActor(fondoCargaTex);
				fondoCarga.setBounds(51, 511, 696, 65);
				
				cabeza = new MyActor(cabezaTex);
				cabeza.setBounds(705, 497, 67, 92);
				
				gameOver= new MyActor(gameOverTex);
				gameOver.setBounds(250, 100, 0, 0);
				
				like = new MyActor(likeTex);
				like.setBounds(400, 500, 0, 0);
				
				pausa= new MyActor(pausaTex);
				pausa.setBounds(769, 524, 45, 43);
				
				help = new MyActor(help1Tex);
				help.setBounds(826, 524, 0, 0);
				
				super.loadActors();
			}
			@Override
			public void loadEvents() {
				help.addListener(new ClickListener(){
					public boolean touchDown(InputEvent event, float x,float y,int pointer, int button) {
						// Swapping the help texture on press gives visual feedback before the
						// release opens the help.
						help.setRegion(help2Tex);		
						return super.touchDown(event, x, y, pointer, button);
					}
					public void touchUp(InputEvent event, float x,float y,int pointer, int button) {
						// estadoPausa makes render skip carga and act(), freezing the bar, the
						// drain chain and the exit checks while help is shown; show() clears it.
						estadoPausa=true;
						help.setRegion(help2Tex);
						levelStupid.ayuda(Level05.this, 5, levelStupid.player.getLanguage());
						super.touchUp(event, x, y, pointer, button);
					}
				});
				pausa.addListener(new ClickListener(){
					public void clicked(InputEvent event, float x, float y) {
						
						levelStupid.setScreen(levelStupid.scenePause);
						super.clicked(event, x, y);
					}
				});
				puertaCerrada.addListener(new ClickListener(){
					public void clicked(InputEvent event, float x, float y) {
						// the door opens after five taps
						toquePuerta++;
						// The fifth tap swaps the closed door for the open door and the girl,
						// hides the bar frame and shows the like icon; render then queues the exit
						// 500 ms later.
						if (toquePuerta==5){
							ganado=3;
							timePuerta = TimeUtils.millis();
							puertaCerrada.setSize(0, 0);
							chica.setSize(162, 233);
							puertaAbierta.setSize(247, 370);
							marcoBarra.setSize(0, 0);
							like.setSize(100, 90);
						}
						super.clicked(event, x, y);
					}

				});
				llave.addListener(new ClickListener(){
					public void touchDragged (InputEvent event, float x,float y, int pointer){
						// x and y are local to the key, so moving by the touch point minus half
						// the size keeps the key centred on the finger. Example: a touch at (60,
						// 40) on the 90 by 73 key moves it by (15, 3.5).
						llave.addAction(Actions.moveBy(x-llave.getWidth()/2,y-llave.getHeight()/2));
						super.touchDragged(event, x,y, pointer);
					}
					public void touchUp(InputEvent event, float x, float y, int pointer, int button){
						// Stage position is mapped into the 900 by 600 frame; with w = 1800, x =
						// 300 becomes 150, inside 70 to 280. A tool released over the door area
						// slides back to its start over 0.5 s.
						if(llave.getX()*900/w > 70 && llave.getX()*900/w<280 &&
								llave.getY()*600/h<400 && llave.getY()*600/h>85){
							llave.addAction(Actions.moveTo(682*w/900,152*h/600, 0.5F));
						}
						// The error is charged on every release, whether or not the tool reached
						// the door.
						myError(5);
						super.touchUp(event, x, y, pointer, button);
					}	
				});
				// Same drag, return and penalty rules as the key, using the saw's own start point.
				sierra.addListener(new ClickListener(){
					public void touchDragged (InputEvent event, float x,float y, int pointer){
						sierra.addAction(Actions.moveBy(x-sierra.getWidth()/2,y-sierra.getHeight()/2));
						super.touchDragged(event, x,y, pointer);
					}
					public void touchUp(InputEvent event, float x, float y, int pointer, int button){
						if(sierra.getX()*900/w > 70 && sierra.getX()*900/w<280 &&
								sierra.getY()*600/h<400 && sierra.getY()*600/h>85){
							sierra.addAction(Actions.moveTo(553*w/900,251*h/600, 0.5F));
						}
						myError(5);
						super.touchUp(event, x, y, pointer, button);
					}	
				});
				martillo.addListener(new ClickListener(){
					public void touchDragged (InputEvent event, float x,float y, int pointer){
						martillo.addAction(Actions.moveBy(x-martillo.getWidth()/2,y-martillo.getHeight()/2));
						super.touchDragged(event, x,y, pointer);
					}
					public void touchUp(InputEvent event, float x, float y, int pointer, int button){
						if(martillo.getX()*900/w > 70 && martillo.getX()*900/w<280 &&
								martillo.getY()*600/h<400 && martillo.getY()*600/h>85){
							martillo.addAction(Actions.moveTo(443*w/900,131*h/600, 0.5F));
						}
						myError(5);
						super.touchUp(event, x, y, pointer, button);
					}	
				});
				control.addListener(new ClickListener(){
					public void touchDragged (InputEvent event, float x,float y, int pointer){
						control.addAction(Actions.moveBy(x-control.getWidth()/2,y-control.getHeight()/2));
						super.touchDragged(event, x,y, pointer);
					}
					public void touchUp(InputEvent event, float x, float y, int pointer, int button){
						if(control.getX()*900/w > 70 && control.getX()*900/w<280 &&
								control.getY()*600/h<400 && control.getY()*600/h>85){
							control.addAction(Actions.moveTo(743*w/900,211*h/600, 0.5F));
						}
						myError(5);
						super.touchUp(event, x, y, pointer, button);
					}	
				});
				
				super.loadEvents();
			}
			public void myError(int cantiError){
				
				// Cuts 30 units, in the 900 frame, from the bar; at w = 900 a full 696-wide bar
				// drops to 666.
				barra.setWidth(barra.getWidth()*((float)(900.0/w))-30);
				levelStupid.manager.playSound(2);
				// Only penalties of 5 and 20 change the score, and only when the score exceeds the
				// penalty, so a score of 4 with a penalty of 5 stays 4 and never goes negative
				// here.
				if(cantiError == 5){
					if (levelStupid.score > 5){
						levelStupid.score = levelStupid.score-cantiError;
					}
				}
				if(cantiError == 20){
					if (levelStupid.score >20){
						levelStupid.score = levelStupid.score-cantiError;
					}
				}
				// Moves the head 30 units left in the 900 frame to keep it at the bar's shrinking
				// end.
				cabeza.setPosition(cabeza.getX()*900/w-30,497);
				super.myError(cantiError);
			}
			// fase is a small state machine: 0 starts the bar and head animations, 1 waits for the
			// bar to empty, and 2 means the game-over sequence is already queued. This keeps each
			// step to one run.
			public void carga(){
				if(fase==0){
					// Shrinks the bar by its full width, scaled to the screen, over 50 seconds,
					// with the head moving in step.
					barra.addAction(Actions.sizeBy(w*-696/900, 0, 50F));
					cabeza.addAction(Actions.moveBy(w*-696/900, 0, 50F));
					fase=1;
				}				
				// The help button becomes visible once the bar is under 340/900 of the screen
				// width.
				if(barra.getWidth()<340*w/900){
					help.setSize(48, 48);
				}
				// Penalty cuts from myError can bring the width here before the 50 seconds are up.
				if ((fase==1)&&(barra.getWidth()<=1)){
					levelStupid.manager.playSound(0);
					gameOver.setSize(400, 330);
					// Fades the stage, frees this level's assets and then moves to game over. This
					// runs once, because fase moves past 1 right after.
					StageLevel05.addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.sizeTo(0, 0),Actions.alpha(0),
							Actions.run(new Runnable(){
								public void run() {
									assetLevel05.dispose();
									levelStupid.gameOver.lastCheckPoint(0);
									levelStupid.setScreen(levelStupid.gameOver);
								}
					})));
					fase++;
				}
			}
			public void loadStage() {
				// init() calls this again after declarate(), so the first stage is released.
				if (StageLevel05 != null) StageLevel05.dispose();
				// The world size equals the screen size, so actor bounds are in screen-sized
				// units.
				StageLevel05 = new Stage(new StretchViewport(w,h));
				
				// Add order is draw order, so later actors draw on top and are hit first: the girl
				// stays behind the closed door, and help is on top of the bar area.
				StageLevel05.addActor(fondo);
				StageLevel05.addActor(chica);
				StageLevel05.addActor(puertaCerrada);
				StageLevel05.addActor(puertaAbierta);
				StageLevel05.addActor(sierra);
				StageLevel05.addActor(control);
				StageLevel05.addActor(llave);
				StageLevel05.addActor(martillo);
				StageLevel05.addActor(marcoBarra);
				StageLevel05.addActor(fondoCarga);
				StageLevel05.addActor(barra);
				StageLevel05.addActor(cabeza);
				StageLevel05.addActor(gameOver);
				StageLevel05.addActor(like);
				StageLevel05.addActor(pausa);
				StageLevel05.addActor(help);
				super.loadStage();
			}

			@Override
			public void dispose() {
				StageLevel05.dispose();
			}

			// show() runs again on the way back from the pause screen, while the drain chain
			// started the first time still runs in the stage, so it is started only once.
			boolean drainStarted = false;

			public void show() {
					Gdx.input.setInputProcessor(StageLevel05);	
					// Fades in from transparent each time the screen is shown, including on return
					// from pause.
					StageLevel05.addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(0.5F)));
					if (!drainStarted) {
						drainStarted = true;
						disminuirTiempo();
					}
					estadoPausa=false;
					super.show();
			}
			public void disminuirTiempo(){
				// lowers the score every 0.1 seconds and schedules itself again
				StageLevel05.addAction(Actions.sequence(Actions.run(new Runnable(){
					public void run() {
						if(levelStupid.score>0){
							levelStupid.score=levelStupid.score-0.01;
							if(levelStupid.score==-0.02){
								levelStupid.score=0;
							}
						}
					}	
				}),Actions.delay(0.1F), Actions.run(new Runnable(){
					public void run() {
						disminuirTiempo();
					}	
				})));
			}
			public void render(float delta){
				// Clears to black before the stage draws, so nothing from the last frame is left
				// behind.
				Gdx.gl20.glClearColor(0, 0, 0, 0);
				Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
				
				if(!estadoPausa){
				carga();
				// The 500 ms wait after the door opens keeps the open door on screen before the
				// fade.
				if (toquePuerta==5 && TimeUtils.millis()-timePuerta>500){
					// The win exit fades out, then disposes the assets, adds 10 to the score,
					// records level 5 at the checkpoint and switches to it.
					StageLevel05.addAction(Actions.sequence(Actions.fadeOut(0.5F), Actions.sizeTo(0, 0),Actions.alpha(0),
							Actions.run(new Runnable(){
								public void run() {
									levelStupid.manager.playSound(1);
									assetLevel05.dispose();
									levelStupid.score+=10;
									levelStupid.checkPoint.lastLevel(5);
									levelStupid.setScreen(levelStupid.checkPoint);
									levelStupid.mostrarInterstitial();
									levelStupid.manager.playSound(3);
								}
					})));
					// toquePuerta moves past 5, so the exit is queued only once.
					toquePuerta++;
				}
				StageLevel05.act();
				}
				// Drawing runs even while paused, so the frozen scene stays visible under the help
				// or pause overlay.
				StageLevel05.draw();
				spriteBatch.setProjectionMatrix(camera.combined);
				
				font_IQ.setColor(0, 1, 0, 1);
				font_TEXTO.setColor(1, 0.1F, 0, 1);
				
				spriteBatch.begin();
				// Math.rint(score*1000)/1000 rounds to three decimals: 12.34567 gives 12346, then
				// 12.346.
				font_IQ.draw(spriteBatch, "IQ:  "+Math.rint(levelStupid.score*1000)/1000, 50, 500);
				font_TEXTO.draw(spriteBatch, "Buka pintu", 445, 455);
				spriteBatch.end();
				super.render(delta);
			}
			// Gives the x that centres text in the 900 frame; text 200 wide gives 450 − 100 = 350.
			private float getFontX(BitmapFont font, CharSequence text){
				float ancho_str = new GlyphLayout(font, text).width;
				return (game_ancho/2) - (ancho_str/2);
			}
		};
	}
}
