/*
 * Runs one puzzle level. init loads the level's textures synchronously through an AssetManager,
 * builds an anonymous Escena that reads them, lays out its actors and listeners, and makes it the
 * game's screen. Each unpaused frame the scene drains a time bar, acts and draws its stage, then
 * draws the score and a prompt with two bitmap fonts. Tapping n9 wins: after a fade it adds 10 to
 * the score and starts escena4. Tapping n5, n7, n8 or n10 calls myError, which shortens the bar.
 * When the bar empties, the stage fades out and the game-over screen is set.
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
 * Holds the level's assets, fonts and camera; the playable scene is the anonymous Escena that
 * loadScenes assigns to the inherited scenePrincipal field.
 */
public class Level03  extends MyLevel{
	
	/**
	 * A new manager is made on every init; the win and game-over callbacks dispose it, which also
	 * frees the textures the scene's actors draw.
	 */
	AssetManager assetLevel03;
	Escena escena3;
	
	SpriteBatch spriteBatch;
	private OrthographicCamera camera;
	BitmapFont font_IQ,font_TEXTO;
	
	String path="Level03/";
	String pathGeneral="General/";

	//Lo ancho y largo que tendra el juegos
	private float game_ancho=900,game_alto=600;
	StupidGame levelStupid;
	
	/**
	 * Screen size in pixels, read once in the constructor; it sets the stage's world size and
	 * scales the bar drain and error penalties.
	 */
	float w,h;
	
	public Level03(StupidGame game) {
		this.levelStupid=game;		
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
		// A fresh manager for this play, because the previous play's manager may already have been
		// disposed by its win or game-over callback.
		assetLevel03=new AssetManager();
		cargarTexturas();
		while (!assetLevel03.update());
		loadScenes();
		// declarate loads textures, actors, events and a stage; loadStage is then called again,
		// which disposes that first stage and builds a new one from the same actors.
		scenePrincipal.declarate();
		scenePrincipal.loadStage();
		levelStupid.setScreen(scenePrincipal);
		
		levelStupid.scenePause.lastLevel(this);
		
		// render uses this batch, the camera and both fonts, so they must exist before the scene
		// is first rendered.
		spriteBatch=new SpriteBatch();
		camera=new OrthographicCamera();
		// The font camera works in fixed 900x600 units, while the stage works in screen-sized
		// units of w by h.
		camera.setToOrtho(false, game_ancho, game_alto);
		font_IQ=new BitmapFont(Gdx.files.internal("Fonts/iq.fnt"),
				Gdx.files.internal("Fonts/iq_0.png"),false);
		
		font_TEXTO=new BitmapFont(Gdx.files.internal("Fonts/textos.fnt"),
				Gdx.files.internal("Fonts/textos_0.png"),false);
		
		
	}
	
	
/**
 * Only queues loads; nothing is usable until update reports completion in init. Every path queued
 * here must match a get in loadTextures exactly.
 */
public void cargarTexturas() {
		assetLevel03.load(pathGeneral+"fondo.jpg", Texture.class);
		assetLevel03.load(pathGeneral+"marcoCarga.png", Texture.class);
		assetLevel03.load(pathGeneral+"barraCarga.png", Texture.class);		
		assetLevel03.load(pathGeneral+"cabeza.png", Texture.class);
		assetLevel03.load(pathGeneral+"fondoCarga.png", Texture.class);
		assetLevel03.load(pathGeneral+"gameOver.png", Texture.class);
		assetLevel03.load(pathGeneral+"like.png", Texture.class);
		assetLevel03.load(pathGeneral+"pausa.png", Texture.class);
		
		assetLevel03.load(path+"corazonTexto.png", Texture.class);
		assetLevel03.load(path+"corazon1.png", Texture.class);
		assetLevel03.load(path+"corazon2.png", Texture.class);
		assetLevel03.load(path+"corazon3.png", Texture.class);
		
		assetLevel03.load(path+"numero5.png", Texture.class);
		assetLevel03.load(path+"numero7.png", Texture.class);
		assetLevel03.load(path+"numero8.png", Texture.class);
		assetLevel03.load(path+"numero9.png", Texture.class);
		assetLevel03.load(path+"numero10.png", Texture.class);
		
		assetLevel03.load(pathGeneral+"help1.png", Texture.class);
		assetLevel03.load(pathGeneral+"help2.png", Texture.class);
	}
	
/**
 * The scene is an anonymous subclass, so its callbacks reach this level's asset manager, fonts,
 * batch and game reference directly.
 */
public void loadScenes() {
	
	scenePrincipal=new Escena() {
		Stage StageLevel03;
		
		Texture fondoTex,marcoBarraTex,barraTex,cabezaTex,fondoCargaTex;
		Texture corazonTextoTex,corazon1Tex,corazon2Tex,corazon3Tex;
		Texture n5Tex,n7Tex,n8Tex,n9Tex,n10Tex;
		Texture gameOverTex,pausaTex,likeTex,help1Tex,help2Tex;
		
		MyActor fondo,marcoBarra,barra,cabeza,fondoCarga;
		MyActor corazon[],corazonTexto;
		MyActor n5,n7,n8,n9,n10;
		MyActor gameOver,pausa,like,help;
		
		// ganado becomes 3 on the first n9 tap; the guard in that listener reads it to run the win
		// only once.
		int fase=0,ganado=0;
		long time;
		
		@Override
		public void declarate() {
			// Eight slots for the eight hearts made in loadActors; loadStage adds every slot, so
			// each one must be filled before it runs.
			corazon=new MyActor[8];
			loadTextures();
			loadActors();
			loadEvents();
			loadStage();			
			super.declarate();
		}
		
		@Override
		public void loadTextures() {		
			fondoTex=assetLevel03.get(pathGeneral+"fondo.jpg", Texture.class);
			barraTex=assetLevel03.get(pathGeneral+"barraCarga.png", Texture.class);
			pausaTex=assetLevel03.get(pathGeneral+"pausa.png", Texture.class);
			marcoBarraTex=assetLevel03.get(pathGeneral+"marcoCarga.png", Texture.class);
			gameOverTex=assetLevel03.get(pathGeneral+"gameOver.png", Texture.class);
			likeTex=assetLevel03.get(pathGeneral+"like.png", Texture.class);
			fondoCargaTex=assetLevel03.get(pathGeneral+"fondoCarga.png", Texture.class);
			cabezaTex=assetLevel03.get(pathGeneral+"cabeza.png", Texture.class);
			
			corazonTextoTex=assetLevel03.get(path+"corazonTexto.png", Texture.class);
			corazon1Tex=assetLevel03.get(path+"corazon1.png", Texture.class);
			corazon2Tex=assetLevel03.get(path+"corazon2.png", Texture.class);
			corazon3Tex=assetLevel03.get(path+"corazon3.png", Texture.class);
			
			n5Tex=assetLevel03.get(path+"numero5.png", Texture.class);
			n7Tex=assetLevel03.get(path+"numero7.png", Texture.class);
			n8Tex=assetLevel03.get(path+"numero8.png", Texture.class);
			n9Tex=assetLevel03.get(path+"numero9.png", Texture.class);
			n10Tex=assetLevel03.get(path+"numero10.png", Texture.class);
			
			help1Tex=assetLevel03.get(pathGeneral+"help1.png", Texture.class);
			help2Tex=assetLevel03.get(pathGeneral+"help2.png", Texture.class);
			
			super.loadTextures();
		}
		
		@Override
		public void loadActors() {	
			fondo=new MyActor(fondoTex);
			fondo.setBounds(0, 85, 900, 515);
			
			corazonTexto=new MyActor(corazonTextoTex);
			corazonTexto.setBounds(465, 412, 85, 66);
			
			corazon[0]=new MyActor(corazon1Tex);
			corazon[0].setBounds(82, 299, 66, 66);
			corazon[1]=new MyActor(corazon1Tex);
			corazon[1].setBounds(194, 234, 66, 66);
			corazon[2]=new MyActor(corazon1Tex);
			corazon[2].setBounds(398, 317, 66, 66);
			
			corazon[3]=new MyActor(corazon2Tex);
			corazon[3].setBounds(435, 197, 97, 93);
			corazon[4]=new MyActor(corazon2Tex);
			// A second heart at the same bounds as corazon[3]. It is added later, so it is drawn
			// on top, and it is the only heart given a drag listener.
			corazon[4].setBounds(435, 197, 97, 93);
			
			corazon[5]=new MyActor(corazon3Tex);
			corazon[5].setBounds(319, 204, 47, 46);
			corazon[6]=new MyActor(corazon3Tex);
			corazon[6].setBounds(76, 165, 47, 46);
			corazon[7]=new MyActor(corazon3Tex);
			corazon[7].setBounds(200, 165, 47, 46);
			
			
			n5=new MyActor(n5Tex);
			n5.setBounds(720, 134, 75, 69);
			
			n7=new MyActor(n7Tex);
			n7.setBounds(583, 126, 78, 69);
			
			n8=new MyActor(n8Tex);
			n8.setBounds(586, 321, 78, 69);
			
			n9=new MyActor(n9Tex);
			n9.setBounds(796, 243, 78, 69);
			
			n10=new MyActor(n10Tex);
			n10.setBounds(673, 260, 78, 69);
			
			marcoBarra=new MyActor(marcoBarraTex);
			marcoBarra.setBounds(51, 511, 696, 65);
			
			barra=new MyActor(barraTex);
			// barra shares its bounds with the frame and the background. carga and myError shrink
			// only barra's width, and carga watches that width for game over.
			barra.setBounds(51, 511, 696, 65);
			
			fondoCarga=new MyActor(fondoCargaTex);
			fondoCarga.setBounds(51, 511, 696, 65);
			
			cabeza=new MyActor(cabezaTex);
			cabeza.setBounds(705, 497, 67, 92);
		
			gameOver=new MyActor(gameOverTex);
			// gameOver, like and help start at zero size, so they are invisible. They are enlarged
			// on game over, on a win, and when the bar runs low.
			gameOver.setBounds(250, 100, 0, 0);
			
			like=new MyActor(likeTex);
			like.setBounds(400, 500, 0, 0);
			
			pausa=new MyActor(pausaTex);
			pausa.setBounds(769, 524, 45, 43);
			
			help=new MyActor(help1Tex);
			help.setBounds(826,524, 0, 0);			
			super.loadActors();
		}
		
		@Override
		public void loadEvents() {
			
			help.addListener(new ClickListener() {
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					help.setRegion(help2Tex);				
					return super.touchDown(event, x, y, pointer, button);
				}
				
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					// Stops carga and the stage's actions in render until show clears the flag
					// again.
					estadoPausa=true;
					help.setRegion(help2Tex);
					levelStupid.ayuda(Level03.this, 3,levelStupid.player.getLanguage());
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
				
				
							
				corazon[4].addListener(new ClickListener() {
					@Override
					public void touchDragged(InputEvent event, float x, float y, int pointer) {						
						// x and y are relative to the heart, so moving by them minus half its size
						// centres it under the finger. For example, a touch at (60,40) on the
						// 97x93 heart moves it by (11.5,-6.5).
						corazon[4].addAction(Actions.moveBy(x-corazon[4].getWidth()/2,y-corazon[4].getHeight()/2));					
						super.touchDragged(event, x, y, pointer);
					}
				});
				
				n9.addListener(new ClickListener() {
				
				@Override
			public void clicked(InputEvent event, float x, float y) {
					// A second tap while the win fades out would queue the win again.
					if (ganado == 3) return;
					ganado=3;
				levelStupid.manager.playSound(1);		
				marcoBarra.setSize(0, 0);
				like.setSize(100, 90);
			    // The callback runs only after the half-second fade and the shrink, so the next
			    // level starts once this stage is invisible.
			    StageLevel03.addAction(Actions.sequence(Actions.fadeOut(0.5f),Actions.sizeTo(0, 0),Actions.alpha(0), Actions.run(new Runnable() {				
				@Override
					public void run() {
					// Frees every texture of this level, which is why the stage must already be
					// hidden when this runs.
					assetLevel03.dispose();
					levelStupid.score+=10;
					levelStupid.escena4.init();				
				}})));
					
				super.clicked(event, x, y);
			}});
			
				n10.addListener(new ClickListener() {
				@Override
			public void clicked(InputEvent event, float x, float y) {	
				// Each wrong number applies a penalty of 5 through myError.
				myError(5);	
				super.clicked(event, x, y);
			}});
			
			n5.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					myError(5);
					super.clicked(event, x, y);
				}});
				
			n7.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					myError(5);
					super.clicked(event, x, y);
				}});
				
			n8.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						myError(5);
						super.clicked(event, x, y);
					}});
				
			
			
			super.loadEvents();
		}
		
		@Override
		public void myError(int cantiError) {
			// The factor 900/w is 1 only when the screen is 900 wide. At that width a full 696 bar
			// becomes 666, so each error removes 30 units.
			barra.setWidth(barra.getWidth()* (float)(900.0/w)- 30);
			levelStupid.manager.playSound(2);
			// Only penalties of 5 and 20 change the score, and only when the score exceeds the
			// penalty. A score of exactly 5 stays 5.
			if(cantiError==5 && levelStupid.score>5) {levelStupid.score-=cantiError;}
			if(cantiError==20 && levelStupid.score>20) {levelStupid.score-=cantiError;}
			// The head follows the bar's end by 30 units per error and is put back on its starting
			// row of 497.
			cabeza.setPosition(cabeza.getX()*900/w-30,497);
			super.myError(cantiError);
		}
		
		
		// fase tracks the bar state: 0 means the drain has not started, 1 means it is draining, and 2
		// or more means game over has already been triggered, so the fade runs only once.
		public void carga() {
			if(fase==0) {
				// Starts the drain once. Over 50 seconds it removes w*696/900 from the width,
				// which is exactly 696 when w is 900. The head moves left by the same amount, so
				// it tracks the bar's end.
				barra.addAction(Actions.sizeBy(w*-696f/900,0,50));
				cabeza.addAction(Actions.moveBy(w*-696f/900,0,50));fase=1;
			}
			// Below 340 units at a 900-wide screen, the help button grows to 48x48 and becomes
			// tappable.
			if(barra.getWidth() <340*w/900) {help.setSize(48, 48);}
			// fase is raised to 2 right after, so the sound, the enlarged game-over image and the
			// fade are queued a single time even though carga runs every frame.
			if(fase==1 && barra.getWidth() <=1) {levelStupid.manager.playSound(0);
				gameOver.setSize(400,330);
				StageLevel03.addAction(Actions.sequence(Actions.fadeOut(.2f),Actions.sizeTo(0,0),Actions.alpha(0), Actions.run(new Runnable() {				
					@Override
						public void run() {
						assetLevel03.dispose();
						levelStupid.gameOver.lastCheckPoint(0);
						levelStupid.setScreen(levelStupid.gameOver);
					}})));fase++;
			}
		}
		
		
		
		
		@Override
		public void loadStage() {
			// Actors are drawn in the order they are added, so later actors cover earlier ones.
			// init() calls this again after declarate(), so the first stage is released.
			if (StageLevel03 != null) StageLevel03.dispose();
			// The world is w by h and is stretched to fill the window.
			StageLevel03=new Stage(new StretchViewport( w, h));
			
			StageLevel03.addActor(fondo);
			StageLevel03.addActor(fondoCarga);
			StageLevel03.addActor(corazonTexto);
			
			// Hearts are added after the heart text and before the bar, so the bar and numbers
			// draw over them.
			for (int i = 0; i < corazon.length; i++) StageLevel03.addActor(corazon[i]);
			StageLevel03.addActor(marcoBarra);
			StageLevel03.addActor(barra);
			StageLevel03.addActor(gameOver);
			StageLevel03.addActor(like);
			
			StageLevel03.addActor(n5);
			StageLevel03.addActor(n7);
			StageLevel03.addActor(n8);
			StageLevel03.addActor(n9);
			StageLevel03.addActor(n10);			
			
			
			StageLevel03.addActor(pausa);
			StageLevel03.addActor(cabeza);	
			StageLevel03.addActor(help);
			super.loadStage();
		}
		
		@Override
		public void dispose() {
			// Releases only the stage; the batch and fonts are released by the next init.
			StageLevel03.dispose();
		}

		// show() runs again on the way back from the pause screen, while the drain chain
		// started the first time still runs in the stage, so it is started only once.
		boolean drainStarted = false;

		@Override
		public void show() {
			// Touches go to the stage, so the actor listeners receive them.
			Gdx.input.setInputProcessor(StageLevel03);
			// On every show the stage is set transparent and then fades in over half a second.
			StageLevel03.addAction(Actions.sequence(Actions.alpha(0),Actions.fadeIn(0.5f)));						
			if (!drainStarted) {
				drainStarted = true;
				disminuirTiempo();
			}
			estadoPausa=false;
			super.show();
		}
		// Schedules a tick, a 0.1 s delay, then a call to itself that queues the next sequence.
		// The score therefore falls by 0.1 per second of acted time, and the chain stops while the
		// stage is not acted.
		public void disminuirTiempo() {
			StageLevel03.addAction(Actions.sequence(Actions.run(new Runnable() {
				@Override
					public void run() {
					if(levelStupid.score>0){	
				
					 // Only positive scores are reduced, but one step can cross zero. For example,
					 // 0.005 becomes -0.005.
					 levelStupid.score-=0.01;
					
					 if(levelStupid.score==-0.02){levelStupid.score=0;}
					}
					 
				}}),Actions.delay(0.1f),Actions.run(new Runnable() {
					@Override
						public void run() {				
						disminuirTiempo();
					}})			
			));					
		}	
		
		
		@Override
		public void render(float delta) {
			Gdx.gl20.glClearColor(0, 0, 0, 0);
			Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
			
			// While paused the stage is drawn but not acted, so the drain, fades, drags and score
			// ticks all freeze.
			if(!estadoPausa){					
				carga();					
				StageLevel03.act();
			}
				
			StageLevel03.draw();
							
			spriteBatch.setProjectionMatrix(camera.combined);
			font_IQ.setColor(0, 1, 0, 1);
			
			font_TEXTO.setColor(1, .1f, 0, 1);
			spriteBatch.begin();
					
			// Rounds to three decimals. For example, 12.34567 becomes 12345.67, then 12346, then
			// 12.346.
			font_IQ.draw(spriteBatch, "IQ:  "+Math.rint(levelStupid.score*1000)/1000, 50, 500);				
			font_TEXTO.draw(spriteBatch,"Â¿Berapa banyak          yang ada?",
					getFontX(font_TEXTO,"Â¿Berapa banyak        yang ada?"),470);				
			
				
			spriteBatch.end();
			
			super.render(delta);
		}
		// Centres text in the 900-wide camera space. A 300-wide string starts at 450-150=300.
		private float getFontX(BitmapFont font, CharSequence str) {
			float ancho_str=new GlyphLayout(font, str).width;
			return game_ancho/2-ancho_str/2;
		 }
	
	};

	
	}
	
		
}
