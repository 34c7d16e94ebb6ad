/*
 * Runs one timed level: the player must click eight hearts, two of them hidden under a lid, before
 * a bar drains over 50 seconds. init() loads every texture synchronously, builds an anonymous
 * Escena that owns the stage, actors and listeners, then creates the batch, camera and fonts that
 * the scene's render uses for the score and prompt. Those are created inside init, so render can
 * only work after init has finished. Clearing every heart adds 10 to the score and starts
 * escena18. Running out of time shows game over with checkpoint 15. While the stage acts, the
 * score also drains by 0.01 every 0.1 seconds.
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

public class Level17 extends MyLevel {
	AssetManager assetLevel17;
	
	//escenas
	Escena escena17;

	//sprites
   	private OrthographicCamera camera;   
	SpriteBatch spriteBatch;    
	BitmapFont font_IQ;
	BitmapFont font_TEXTO;  
   	
	//locales    	
	String path="Level17/";
	String pathGeneral="General/";
    private float game_ancho=900,game_alto=600;
    
    //mi juego
  	StupidGame levelStupid ;
  	
  	float w,h; //ancho y alto real de la pantalla
	  	
  	/**
  	 * w and h are read only here, so every value scaled by w/900 or h/600 uses the screen size at
  	 * construction.
  	 */
  	public Level17(StupidGame game)  {		
		levelStupid =game ;
		w=Gdx.graphics.getWidth();
		h=Gdx.graphics.getHeight();		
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
		// Both end-of-level runnables dispose the asset manager, so each play needs a fresh one.
		assetLevel17= new AssetManager();
		//cargar todos los assets que usaremos 
		cargarTexturas();
		// The loop blocks until every queued texture has loaded, because loadTextures fetches them
		// with get, which fails for assets that are not loaded yet.
		while(!assetLevel17.update()) {
			//aqui se puede mostrar un porcentaje de carga
		} ;
		loadScenes();
		scenePrincipal.declarate();
		scenePrincipal.loadStage();
		levelStupid.setScreen(scenePrincipal);
		levelStupid.scenePause.lastLevel(this);
				
		//sprite
		spriteBatch = new SpriteBatch();    
		camera=new OrthographicCamera();	
		// The camera stays at 900x600, so the text in render is placed in design coordinates
		// whatever the real screen size.
		camera.setToOrtho(false,game_ancho,game_alto);
		font_IQ=new BitmapFont(Gdx.files.internal("Fonts/iq.fnt"),
				Gdx.files.internal("Fonts/iq_0.png"), false);  
		font_TEXTO=new BitmapFont(Gdx.files.internal("Fonts/textos.fnt"),
				Gdx.files.internal("Fonts/textos_0.png"), false);  	    
	}
	public void cargarTexturas() {
		assetLevel17.load(pathGeneral+"fondo.jpg",Texture.class);
		assetLevel17.load(pathGeneral+"marcoCarga.png",Texture.class);
		assetLevel17.load(pathGeneral+"barraCarga.png",Texture.class);
		assetLevel17.load(pathGeneral+"cabeza.png",Texture.class);
		assetLevel17.load(pathGeneral+"fondoCarga.png",Texture.class);
		assetLevel17.load(pathGeneral+"gameOver.png",Texture.class);
		assetLevel17.load(pathGeneral+"like.png",Texture.class);
		assetLevel17.load(pathGeneral+"pausa.png",Texture.class);
		assetLevel17.load(path+"chica.png",Texture.class);
		assetLevel17.load(path+"corazon1.png",Texture.class);
		assetLevel17.load(path+"corazon2.png",Texture.class);
		assetLevel17.load(path+"tapa.png",Texture.class);
		
		assetLevel17.load(pathGeneral+"help1.png",Texture.class);
		assetLevel17.load(pathGeneral+"help2.png",Texture.class);
	}	
	
	public void loadScenes() { 
		scenePrincipal = new Escena() {	
			Stage StageLevel17;
			MyActor fondo,marcoBarra,fondoCarga,cabeza,gameOver,like,pausa,chica,corazon1A,corazon1B,corazon1C,
			corazon1D,corazon1E,corazon1F,corazon2A,corazon2B,tapa,help;
			Texture  marcoBarraTex,fondoTex,fondoCargaTex,cabezaTex,gameOverTex,likeTex,pausaTex,chicaTex,
			corazonChicoTex,corazonGrandeTex,tapaTex,help1Tex,help2Tex;
			
			MyActor barra,texto;
			Texture textoTex,barraTex;
			
			// fase is 0 before the countdown starts, 1 while it runs, and 2 after time-out.
			// ncorazones must equal the eight heart actors, because the level is won when it
			// reaches zero.
			int fase=0,ncorazones=8;
			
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
				fondoTex=assetLevel17.get(pathGeneral+"fondo.jpg",Texture.class);
				barraTex=assetLevel17.get(pathGeneral+"barraCarga.png",Texture.class);
				pausaTex=assetLevel17.get(pathGeneral+"pausa.png",Texture.class);
				marcoBarraTex=assetLevel17.get(pathGeneral+"marcoCarga.png",Texture.class);
				gameOverTex=assetLevel17.get(pathGeneral+"gameOver.png",Texture.class);
				likeTex=assetLevel17.get(pathGeneral+"like.png",Texture.class);
				fondoCargaTex=assetLevel17.get(pathGeneral+"fondoCarga.png",Texture.class);
				cabezaTex=assetLevel17.get(pathGeneral+"cabeza.png",Texture.class);
				chicaTex=assetLevel17.get(path+"chica.png",Texture.class);
				tapaTex=assetLevel17.get(path+"tapa.png",Texture.class);
				corazonChicoTex=assetLevel17.get(path+"corazon1.png",Texture.class);
				corazonGrandeTex=assetLevel17.get(path+"corazon2.png",Texture.class);
				help1Tex=assetLevel17.get(pathGeneral+"help1.png",Texture.class);
				help2Tex=assetLevel17.get(pathGeneral+"help2.png",Texture.class);
				super.loadTextures();
			}

			@Override
			public void loadActors() {

				fondo= new MyActor(fondoTex);
				fondo.setBounds(0, 85, 900,515);			
				
				chica= new MyActor(chicaTex);
				chica.setBounds(380,96, 173, 264);			
				
				tapa= new MyActor(tapaTex);
				// The lid overlaps hearts E and F and is added to the stage after them, so it is
				// drawn over them and takes their clicks until it is moved away.
				tapa.setBounds(453, 238, 102, 55);	
				
				corazon1A= new MyActor(corazonChicoTex);
				corazon1A.setBounds(366, 357, 44, 44);	
				
				corazon1B= new MyActor(corazonChicoTex);
				corazon1B.setBounds(329, 279, 44, 44);	
				
				corazon1C= new MyActor(corazonChicoTex);
				corazon1C.setBounds(554, 264, 44, 44);	
				
				corazon1D= new MyActor(corazonChicoTex);
				corazon1D.setBounds(542, 186, 44, 44);	
				
				
				corazon1E= new MyActor(corazonChicoTex);
				corazon1E.setBounds(465,235, 44, 44);	
				
				corazon1F= new MyActor(corazonChicoTex);
				corazon1F.setBounds(495,235, 44, 44);	
				
				corazon2A = new MyActor(corazonGrandeTex);
				corazon2A.setBounds(494, 321, 67, 67);	
				
				corazon2B= new MyActor(corazonGrandeTex);
				corazon2B.setBounds(341, 186, 67, 67);	
								
				marcoBarra= new MyActor(marcoBarraTex);
				marcoBarra.setBounds(51, 511, 696, 65);	
				
				barra= new MyActor(barraTex);
				barra.setBounds(51, 511, 696, 65);	
				
				fondoCarga= new MyActor(fondoCargaTex);
				fondoCarga.setBounds(51, 511, 696, 65);	
				
				cabeza= new MyActor(cabezaTex);
				cabeza.setBounds(705, 497, 67, 92);	
				
				gameOver= new MyActor(gameOverTex);
				// gameOver, like and help start with zero size, so they stay hidden until the lose
				// path, the win path or the bar threshold gives them a size.
				gameOver.setBounds(250, 100,0, 0);	
				
				like= new MyActor(likeTex);
				like.setBounds(400, 500,0, 0);	
				
				pausa= new MyActor(pausaTex);
				pausa.setBounds(769, 524, 45, 43);	
				
				help= new MyActor(help1Tex);
				help.setBounds(826, 524, 0, 0);
		
				super.loadActors();
			}

			@Override
			public void loadEvents() {
				pausa.addListener(new ClickListener() {
					public void clicked(InputEvent event, float x, float y) {
						levelStupid.setScreen(levelStupid.scenePause);
						super.clicked(event, x, y);
					}
				});
				tapa.addListener(new ClickListener() {
					public void clicked(InputEvent event, float x, float y) {
						// The lid target is (500,100) in design units scaled to the screen; on an
						// 1800x1200 screen it moves to (1000,200).
						tapa.addAction(Actions.moveTo(500*w/900, 100*h/600, 0.2f));
						super.clicked(event, x, y);
					}
				});
				corazon1A.addListener(new ClickListener() {
					public void clicked(InputEvent event, float x, float y) {
						// Each heart lowers the count before comprobarCorazones checks it, so the
						// eighth click sees zero and triggers the win.
						ncorazones--;
						corazon1A.setSize(0, 0);
						comprobarCorazones();
						super.clicked(event, x, y);
					}
				});
				corazon1B.addListener(new ClickListener() {
					public void clicked(InputEvent event, float x, float y) {
						ncorazones--;
						corazon1B.setSize(0, 0);
						comprobarCorazones();
						super.clicked(event, x, y);
					}
				});
				corazon1C.addListener(new ClickListener() {
					public void clicked(InputEvent event, float x, float y) {
						ncorazones--;
						corazon1C.setSize(0, 0);
						comprobarCorazones();
						super.clicked(event, x, y);
					}
				});
				corazon1D.addListener(new ClickListener() {
					public void clicked(InputEvent event, float x, float y) {
						ncorazones--;
						corazon1D.setSize(0, 0);
						comprobarCorazones();
						super.clicked(event, x, y);
					}
				});
				corazon1E.addListener(new ClickListener() {
					public void clicked(InputEvent event, float x, float y) {
						ncorazones--;
						corazon1E.setSize(0, 0);
						comprobarCorazones();
						super.clicked(event, x, y);
					}
				});
				corazon1F.addListener(new ClickListener() {
					public void clicked(InputEvent event, float x, float y) {
						ncorazones--;
						corazon1F.setSize(0, 0);
						comprobarCorazones();
						super.clicked(event, x, y);
					}
				});
				corazon2A.addListener(new ClickListener() {
					public void clicked(InputEvent event, float x, float y) {
						ncorazones--;
						corazon2A.setSize(0, 0);
						comprobarCorazones();
						super.clicked(event, x, y);
					}
				});
				corazon2B.addListener(new ClickListener() {
					public void clicked(InputEvent event, float x, float y) {
						ncorazones--;
						corazon2B.setSize(0, 0);
						comprobarCorazones();
						super.clicked(event, x, y);
					}
				});
				chica.addListener(new ClickListener() {
					public void clicked(InputEvent event, float x, float y) {
						// Clicking the girl is a wrong answer and costs time and 5 score points.
						myError(5);
						super.clicked(event, x, y);
					}
				});
				help.addListener(new ClickListener() {
					public boolean touchDown(InputEvent event, float x,
							float y, int pointer, int button) {
						// Pressing swaps help to its pressed texture; releasing restores it,
						// pauses the scene and opens the help for level 17 in the player's
						// language.
						help.setRegion(help2Tex);
						return super.touchDown(event, x, y, pointer, button);
					}
					public void touchUp(InputEvent event, float x, float y,
							int pointer, int button) {
						estadoPausa=true;
						help.setRegion(help1Tex);
						levelStupid.ayuda(Level17.this,17,levelStupid.player.getLanguage());
						super.touchUp(event, x, y, pointer, button);
					}

				});
				super.loadEvents();
			}
			
			public void carga() {
				if(fase==0) {
					// The bar and head lose the bar's full width, 696 design units scaled to the
					// screen, over 50 seconds.
					barra.addAction(Actions.sizeBy(w*-696/900, 0, 50));
					cabeza.addAction(Actions.moveBy(w*-696/900, 0, 50));
					fase=1;
				}
				// On a 900-wide screen the bar loses 13.92 units per second, so help appears after
				// about (696-340)/13.92 ≈ 25.6 seconds.
				if(barra.getWidth()<w*340/900) {
					help.setSize(48, 48);
				}
				// fase++ moves fase to 2, so the time-out sequence is queued only once even though carga
				// runs every frame.
				if(fase==1&&barra.getWidth()<=1)
				{
					levelStupid.manager.playSound(0);
					gameOver.setSize(400, 330);
					// The stage fades out and collapses, and only then are the assets released and
					// the game-over screen shown, so the last frames still have their textures.
					StageLevel17.addAction(Actions.sequence(Actions.fadeOut(0.2f),Actions.sizeTo(0, 0),Actions.alpha(0),Actions.run(new Runnable() {  
						public void run() {
							assetLevel17.dispose();
							levelStupid.gameOver.lastCheckPoint(15);
							levelStupid.setScreen(levelStupid.gameOver);
						}
					})));
					fase++;
				}
			}
			
			@Override
			public void myError(int cantiError) {   
				// The width is converted to 900-wide design units before 30 is taken off; with
				// w=1800, a 600-pixel bar gives 600*0.5-30 = 270.
				barra.setWidth(barra.getWidth()*(float)(900.0/w)-30);
				levelStupid.manager.playSound(2);
				// A penalty is taken only when the score is above it: a score of 6 drops to 1,
				// while a score of 5 stays 5. Other penalty sizes leave the score unchanged.
				if(cantiError==5&&levelStupid.score>5)
					levelStupid.score-=cantiError;
				if(cantiError==20&&levelStupid.score>20)
					levelStupid.score-=cantiError;				
				// The head steps back 30 design units to follow the bar's shorter end, and its
				// height is reset to 497.
				cabeza.setPosition(cabeza.getX()*900/w-30, 497);
				super.myError(cantiError);
			}
			
			public void comprobarCorazones() {
				if(ncorazones==0)
				{	
					levelStupid.manager.playSound(1);
					marcoBarra.setSize(0, 0);
					like.setSize(100, 90);
					// The win path also fades out the stage before it frees the assets, adds the
					// bonus and starts the next level through escena18.init().
					StageLevel17.addAction(Actions.sequence(Actions.fadeOut(0.5f),Actions.sizeTo(0, 0),Actions.alpha(0),Actions.run(new Runnable() {  
						public void run() {
							assetLevel17.dispose();
							levelStupid.score+=10;
							levelStupid.escena18.init();
						}
					})));
				}
			}

			@Override
			public void loadStage() {
				// init() calls this again after declarate(), so the first stage is released.
				if (StageLevel17 != null) StageLevel17.dispose();
				// The viewport matches the real screen, so stage units are pixels. Actors are
				// added in draw order, which puts help on top.
				StageLevel17 = new Stage(new StretchViewport(w,h));
				StageLevel17.addActor(fondo);
				StageLevel17.addActor(marcoBarra);
				StageLevel17.addActor(fondoCarga);
				StageLevel17.addActor(barra);
				StageLevel17.addActor(cabeza);
				StageLevel17.addActor(gameOver);
				StageLevel17.addActor(like);
				StageLevel17.addActor(pausa);
				StageLevel17.addActor(chica);
				StageLevel17.addActor(corazon1A);
				StageLevel17.addActor(corazon1B);
				StageLevel17.addActor(corazon1C);
				StageLevel17.addActor(corazon1D);
				StageLevel17.addActor(corazon1E);
				StageLevel17.addActor(corazon1F);
				StageLevel17.addActor(corazon2A);
				StageLevel17.addActor(corazon2B);
				StageLevel17.addActor(tapa);
				StageLevel17.addActor(help);
				
				super.loadStage();
			}
			@Override
			public void dispose() {
				StageLevel17.dispose();
			}

			// show() runs again on the way back from the pause screen, while the drain chain
			// started the first time still runs in the stage, so it is started only once.
			boolean drainStarted = false;

			@Override
			public void show() {
				// Input goes to this stage each time the scene is shown, including on return from
				// pause or help.
				Gdx.input.setInputProcessor(StageLevel17);	
				StageLevel17.addAction(Actions.sequence(Actions.fadeIn(0.5f)));	
				if (!drainStarted) {
					drainStarted = true;
					disminuirTiempo();
				}
				// Clearing the pause that help's touchUp sets lets carga and the stage actions
				// resume.
				estadoPausa=false;
				super.show();
			}
			
			public void disminuirTiempo()
			{
				// Each pass queues a fresh sequence that calls this method again after 0.1
				// seconds, so the drain keeps going only while the stage acts. It therefore stops
				// during pause.
				StageLevel17.addAction(Actions.sequence(Actions.run(new Runnable() {  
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
				Gdx.gl20.glClearColor(0,0,0,0);
				Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
				// While paused, the bar, the score drain and every queued action are frozen,
				// because none of them advance without act.
				if(estadoPausa==false){
					carga();
					StageLevel17.act();
				}
				
				StageLevel17.draw();
				spriteBatch.setProjectionMatrix(camera.combined); 
				font_IQ.setColor(0.0f, 1.0f, 0.0f,1);
				font_TEXTO.setColor(1.0f, 0.1f, 0.0f,1);
				spriteBatch.begin();
				// The score is shown rounded to three decimals: 12.3456 becomes rint(12345.6)/1000
				// = 12.346.
				font_IQ.draw(spriteBatch,"IQ:  "+Math.rint(1000.0*levelStupid.score)/1000.0, 50, 500);
				font_TEXTO.draw(spriteBatch,"Klik segenap hati", getFontX(font_TEXTO,"Klik segenap hati"), 470);
				spriteBatch.end(); 
				super.render(delta);
			}
			private float  getFontX(BitmapFont font,CharSequence str){
				// The text is centred in the 900-wide design space: a 300-wide string starts at
				// 450-150 = 300.
				float ancho_str=new GlyphLayout(font, str).width;
				return game_ancho/2-ancho_str/2;
			}
			
		};
	}
}
