/*
 * Runs one puzzle level: a bar drains over 50 seconds while the score ticks down, and the level is
 * won by tapping a sun that sits off screen at the far end of a wide landscape, which the player
 * scrolls by tilting the device. init() loads every texture at once, builds an anonymous Escena
 * whose declarate() turns textures into actors, listeners and a stage, then makes it the current
 * screen. render() drives carga() and the tilt scrolling each unpaused frame. A win adds 10 and
 * starts escena14; an empty bar shows the game over screen.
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
 * Owns the asset manager, batch, fonts and camera that the anonymous scene reads, so init() must
 * run before the scene is shown or rendered.
 */
public class Level13 extends MyLevel{
	
	AssetManager assetLevel13;
	Escena escena13;
	
	
	SpriteBatch spriteBatch;
	private OrthographicCamera camera;
	BitmapFont font_IQ, font_TEXTO;

	
	String path="Level13/"; String pathGeneral="General/";
	/**
	 * Virtual size used by the camera and by getFontX to center text, independent of the real
	 * screen.
	 */
	private float game_ancho=900, game_alto=600; 
	StupidGame levelStupid;
	/**
	 * Screen size taken once at construction; the stage viewport and the bar and scroll limits are
	 * scaled by it.
	 */
	float w,h;
	
	public Level13(StupidGame game) {
		this.levelStupid=game;
		w= Gdx.graphics.getWidth(); h= Gdx.graphics.getHeight();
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
		assetLevel13=new AssetManager();
		cargarTexturas();
		// Blocks until every queued texture is loaded, because loadTextures() calls get(), which
		// needs the asset already in memory.
		while(!assetLevel13.update()){}
		loadScenes();
		scenePrincipal.declarate();
		scenePrincipal.loadStage();
		// The batch, camera and fonts are made after setScreen, which runs show() right away;
		// render() runs later and is the first to use them.
		levelStupid.setScreen(scenePrincipal);
		levelStupid.scenePause.lastLevel(this);
		spriteBatch= new SpriteBatch();
		camera=new OrthographicCamera();
		camera.setToOrtho(false, game_ancho, game_alto);
		font_IQ = new BitmapFont(Gdx.files.internal("Fonts/iq.fnt"),Gdx.files.internal("Fonts/iq_0.png"),false);
		font_TEXTO = new BitmapFont(Gdx.files.internal("Fonts/textos.fnt"),Gdx.files.internal("Fonts/textos_0.png"),false);
	}

	
	public void cargarTexturas() {
		assetLevel13.load(pathGeneral+"fondo.jpg", Texture.class);
		assetLevel13.load(pathGeneral+"marcoCarga.png", Texture.class);
		assetLevel13.load(pathGeneral+"barraCarga.png", Texture.class);	
		assetLevel13.load(pathGeneral+"cabeza.png", Texture.class);	
		
		assetLevel13.load(pathGeneral+"fondoCarga.png", Texture.class);
		assetLevel13.load(pathGeneral+"gameOver.png", Texture.class);
		assetLevel13.load(pathGeneral+"like.png", Texture.class);
		assetLevel13.load(pathGeneral+"pausa.png", Texture.class);
		
		assetLevel13.load(path+"paisaje.png", Texture.class);
		assetLevel13.load(path+"sol.png", Texture.class);	
		assetLevel13.load(pathGeneral+"help1.png", Texture.class);	
		assetLevel13.load(pathGeneral+"help2.png", Texture.class);	
		
		
	}


	public void loadScenes() {
		scenePrincipal=new Escena(){
			
			Stage StageLevel13;			
			
			Texture fondoTex,barraTex,marcoBarraTex,cabezaTex,fondoCargaTex,
					gameOverTex,likeTex,pausaTex, help1Tex, help2Tex;
			MyActor fondo,barra,marcoBarra,cabeza,fondoCarga,
					gameOver,help,like,pausa;			
			
			//IMAGEN FONDO
			Texture paisajeTex,solTex; 
			MyActor paisaje,sol;
			
			//IMAGEN TEXTO
			Texture textoTex;
			MyActor texto;
			
			
			// fase is 0 until the drain actions are queued, 1 while draining, 2 once game over is
			// queued; ganado becomes 3 on a win.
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
				
				fondoTex=assetLevel13.get(pathGeneral+"fondo.jpg",Texture.class);
				barraTex= assetLevel13.get(pathGeneral+"barraCarga.png",Texture.class);
				pausaTex=assetLevel13.get(pathGeneral+"pausa.png",Texture.class);
				marcoBarraTex=assetLevel13.get(pathGeneral+"marcoCarga.png", Texture.class);
				gameOverTex=assetLevel13.get(pathGeneral+"gameOver.png", Texture.class);
				likeTex=assetLevel13.get(pathGeneral+"like.png",Texture.class);				
				
				fondoCargaTex=assetLevel13.get(pathGeneral+"fondoCarga.png", Texture.class);			
				cabezaTex=assetLevel13.get(pathGeneral+"cabeza.png", Texture.class);				
				
				paisajeTex=assetLevel13.get(path+"paisaje.png",Texture.class);
				solTex=assetLevel13.get(path+"sol.png", Texture.class);				
			
				help1Tex=assetLevel13.get(pathGeneral+"help1.png", Texture.class);
				help2Tex=assetLevel13.get(pathGeneral+"help2.png", Texture.class);
			
				super.loadTextures();
			}
			
			@Override
			public void loadActors() {					
				
				
				fondo=new MyActor(fondoTex); 
				fondo.setBounds(0, 85, 900, 515);
				
				paisaje=new MyActor(paisajeTex);
				// The landscape is 1528 wide and the sun sits at its right end (1270 + 258 =
				// 1528), so the sun starts out of view.
				paisaje.setBounds(0, 85, 1528, 332);
				
				sol=new MyActor(solTex);
				sol.setBounds(1270, 85, 258, 185);
				
				marcoBarra= new MyActor(marcoBarraTex);
				marcoBarra.setBounds(51, 511, 696, 65);
				
				barra=new MyActor(barraTex);
				barra.setBounds(51, 511, 696, 65);		
				
				fondoCarga=new MyActor(fondoCargaTex);
				fondoCarga.setBounds(51, 511, 696, 65);
				
				cabeza=new MyActor(cabezaTex);
				cabeza.setBounds(705, 497, 67, 92);
				
				gameOver=new MyActor(gameOverTex);
				// Zero size hides gameOver, like and help until code later gives them a size.
				gameOver.setBounds(250, 100, 0, 0);
				
				like=new MyActor(likeTex);
				like.setBounds(400, 500, 0, 0);
				
				pausa= new MyActor(pausaTex);
				pausa.setBounds(769, 524, 45, 43);
				
				help=new MyActor(help1Tex);
				help.setBounds(826, 524, 0, 0);
				
						
				
				
				super.loadActors();
			}
			
			@Override
			public void loadEvents() {
				
				pausa.addListener(new ClickListener(){					
					
					public void clicked(InputEvent event, float x,float y){														
						// The pause screen is left with a later setScreen back to this scene,
						// which calls show() again.
						levelStupid.setScreen(levelStupid.scenePause);
						super.clicked(event, x, y);
						}					          			
					
				});
				
				sol.addListener(new ClickListener(){					
					
					public void clicked(InputEvent event, float x,float y){														
						// A second tap while the win fades out would queue the win again.
						if (ganado == 3) return;
						ganado=3;
						marcoBarra.setSize(0, 0);
						like.setSize(100, 90);
						levelStupid.manager.playSound(1);
						// The win chain fades the stage for 0.5 s, shrinks and hides it, then
						// frees this level's assets, adds 10 and starts level 14; it moves only
						// while the stage acts.
						StageLevel13.addAction(Actions.sequence(Actions.fadeOut(0.5f),Actions.sizeTo(0,0),
								Actions.alpha(0),Actions.run(new Runnable() {
									
									public void run() {
										assetLevel13.dispose();
										levelStupid.score+=10;										
										levelStupid.escena14.init();
									}
								})));
						super.clicked(event, x, y);
						}					          			
					
				});
				
				paisaje.addListener(new ClickListener(){					
					
					public void clicked(InputEvent event, float x,float y){														
						// A tap on the landscape is a wrong answer costing 5; the sun is added
						// after it, so it lies on top and takes taps on its own area.
						myError(5);	
						super.clicked(event, x, y);
						}					          			
					
				});
				
				
				help.addListener(new ClickListener(){
					
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {	
						// Shows the pressed image while the finger is down.
						help.setRegion(help2Tex);
						return super.touchDown(event, x, y, pointer, button);					
					}			
					
					public void touchUp(InputEvent event, float x,float y,int pointer,int button){
						// Pausing stops carga and act in render() before the help screen opens.
						estadoPausa=true;
						help.setRegion(help1Tex);
						levelStupid.ayuda(Level13.this,13,levelStupid.player.getLanguage()); super.touchUp(event, x, y, pointer, button);						
						
					}	
					
				});				
				super.loadEvents();
			}	
			
			@Override
			public void myError(int cantiError) {
				// Shortens the bar as a penalty; with w = 900 a 696 wide bar becomes 666.
				barra.setWidth(barra.getWidth()*(float)(900.0/w)-30);
				levelStupid.manager.playSound(2);
				// Points are taken only when the score is above the penalty, so a penalty never
				// drives it to zero or below.
				if(cantiError==5 && levelStupid.score>5){
					levelStupid.score-=cantiError;
				}
				if(cantiError==20 && levelStupid.score>20){
					levelStupid.score-=cantiError;
				}
				// Moves the head 30 left with w = 900 so it stays at the bar's end.
				cabeza.setPosition(cabeza.getX()*900/w-30, 497);
				super.myError(cantiError);
			}	
			
			public void carga(){				
				if(fase==0){
					// Runs once, with fase set to 1: over 50 seconds the bar shrinks by its full
					// width in screen units (696 when w = 900) and the head slides along with it.
					barra.addAction(Actions.sizeBy(w*(-696)/900, 0, 50));
					cabeza.addAction(Actions.moveBy(w*(-696)/900, 0, 50));
					fase=1;   					
				}
				// Once the bar falls below 340 (w = 900) the help button gets a size and can be
				// tapped.
				if(barra.getWidth()<w*(340)/900){
					help.setSize(48, 48);
				}
				// The fase == 1 check plus fase++ ensures the game over sequence is queued only once.
				if(fase==1&& barra.getWidth()<=1){
					levelStupid.manager.playSound(0);
					gameOver.setSize(400, 330);
					StageLevel13.addAction(Actions.sequence(Actions.fadeOut(0.2f),Actions.sizeTo(0,0),
							Actions.alpha(0),Actions.run(new Runnable() {
								
								public void run() {
									assetLevel13.dispose();
									levelStupid.gameOver.lastCheckPoint(10);
									levelStupid.setScreen(levelStupid.gameOver);
								}
							})));
					fase++;
				}
			}

			@Override
			public void loadStage() {
				// init() calls this again after declarate(), so the first stage is released.
				if (StageLevel13 != null) StageLevel13.dispose();
				// Viewport in screen pixels, while actor bounds are fixed numbers.
				StageLevel13=new Stage(new StretchViewport(w, h));
				StageLevel13.addActor(fondo);
				StageLevel13.addActor(marcoBarra);				
				StageLevel13.addActor(fondoCarga);
				StageLevel13.addActor(barra);
				StageLevel13.addActor(cabeza);								
				StageLevel13.addActor(gameOver);
				StageLevel13.addActor(like);
				StageLevel13.addActor(pausa);
				
				StageLevel13.addActor(paisaje);
				StageLevel13.addActor(sol);			
				
				// Help is added last, so it draws above and is hit before every other actor.
				StageLevel13.addActor(help);							
				
				
				super.loadStage();
			}

				@Override
				public void dispose() {
					// Only the stage is freed here; the textures belong to assetLevel13.
					StageLevel13.dispose();
				}

				// show() runs again on the way back from the pause screen, while the drain chain
				// started the first time still runs in the stage, so it is started only once.
				boolean drainStarted = false;

				@Override
				public void show() {	
					
					Gdx.input.setInputProcessor(StageLevel13);
					StageLevel13.addAction(Actions.sequence
							(Actions.fadeIn(0.5f)));
					
					 if (!drainStarted) {
					 	drainStarted = true;
					 	disminuirTiempo();
					 }
					 estadoPausa=false;
					super.show();
				}
				
				// Each pass takes 0.01 from a positive score, waits 0.1 s and queues itself again,
				// so the score drops about 0.1 per second; the chain lives in the stage's actions
				// and stops while the stage does not act.
				public void disminuirTiempo(){
					StageLevel13.addAction(Actions.sequence(Actions.run(new Runnable() {
						
						public void run() {
							if(levelStupid.score>0){
								levelStupid.score-=0.01;
								if(levelStupid.score==-0.02){
									levelStupid.score=0;
								}
							}
							
						}
					}),Actions.delay(0.1f),Actions.run(new Runnable() {
						
						public void run() {
							disminuirTiempo();
							
						}
					})));
				}
				
				@Override
				public void render(float delta) {
					Gdx.gl20.glClearColor(0, 0, 0, 0);
					Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);					
					
					// While paused nothing moves or counts down, but the stage is still drawn.
					if(!estadoPausa){
						carga();
						// Scrolling stops once the landscape reaches -680 scaled; with w = 900 its
						// right edge is then at 848 and the sun spans 590 to 848, fully in view.
						if(paisaje.getX()>-680*w/900){					
							// Only a tilt below -2 scrolls, and the move equals that reading, so
							// the landscape and sun travel left by a few units per frame together.
							if(Gdx.input.getAccelerometerY()<-2){
								paisaje.addAction(Actions.moveBy(Gdx.input.getAccelerometerY(), 0));							
								sol.addAction(Actions.moveBy(Gdx.input.getAccelerometerY(), 0));
							}						
						}
						
						StageLevel13.act();
					}				
					StageLevel13.draw();	
					
					
					spriteBatch.setProjectionMatrix(camera.combined);					

					font_IQ.setColor(0, 1, 0, 1);  ///COLOR
					font_TEXTO.setColor(1, 0.1f, 0 ,1);
					
					spriteBatch.begin();
					// Rounds the score to three decimals, e.g. 12.34567 shows as 12.346.
					font_IQ.draw(spriteBatch, "IQ:  " +Math.rint(levelStupid.score*1000)/1000 , 50, 500);
					font_TEXTO.draw(spriteBatch,"Â¿Yang bintang adalah yang terbesar?",getFontX(font_TEXTO, "Â¿Yang bintang adalah yang terbesar?"),470);					
					spriteBatch.end();
					
					super.render(delta);
				}
				
				
				// Centers a string in the 900 wide camera space: a 300 wide string starts at x =
				// 300.
				private float getFontX(final BitmapFont font, final CharSequence m) {
			        //Área necesitada por el String    
			        float ancho_str = new GlyphLayout(font, m).width;
			        return game_ancho / 2 - (ancho_str / 2);
			    }		
				
		};
	}

}
