/*
 * Runs one timed level: a blocking asset load, then one anonymous scene whose stage holds the
 * images and touch handlers, plus a batch and two fonts that draw the score and a centered title
 * on top. init() must run before the scene is shown, since the scene reads textures from this
 * level's asset manager and draws with its batch, camera and fonts. While not paused, a bar and a
 * head marker shrink and slide over 50 seconds and the shared score drains; dragging over the
 * teeth fades them, while releasing any of the three loose items costs score and bar length. An
 * empty bar leads to the game-over screen, and a fully faded image adds 10 to the score and calls
 * the next level's init().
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

public class Level02 extends MyLevel{
	/**
	 * A new manager is made on each init(); both end-of-level runnables dispose it, which also
	 * frees the textures the stage draws.
	 */
	AssetManager assetLevel02;
	Escena escena2;	
	private OrthographicCamera camera;
	BitmapFont font_IQ, font_TEXTO;
	SpriteBatch spriteBatch;
	/**
	 * Prefixes for this level's own textures and for textures shared with other levels.
	 */
	String path="Level02/",pathGeneral="General/";
	
	/**
	 * Design size: the HUD camera and getFontX use it, and most actor bounds are written in these
	 * units.
	 */
	private float game_ancho=900,game_alto=600;
	StupidGame levelStupid; 
	/**
	 * Screen size, read once in the constructor; the stage viewport and the scaled sizes below are
	 * based on it.
	 */
	float w, h;
	
	public Level02(StupidGame myGame){
		levelStupid=myGame;
		w=Gdx.graphics.getWidth(); h=Gdx.graphics.getHeight();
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
		assetLevel02=new AssetManager();
		// cargarTexturas only queues the loads; the loop after it spins on update() until every
		// queued texture is ready, because the scene's loadTextures() calls get(), which needs
		// them finished.
		cargarTexturas();
		while (!assetLevel02.update());
		// declarate() builds textures, actors, listeners and the stage in that order; setScreen
		// then makes the game call the scene's show().
		loadScenes(); scenePrincipal.declarate();scenePrincipal.loadStage();levelStupid.setScreen(scenePrincipal);
		levelStupid.scenePause.lastLevel(this);
		spriteBatch=new SpriteBatch();
		camera=new OrthographicCamera();
		// A 900x600 y-up camera, so HUD text positions are in design units whatever the window
		// size.
		camera.setToOrtho(false, game_ancho, game_alto); 
		font_IQ=new BitmapFont(Gdx.files.internal("Fonts/iq.fnt"), Gdx.files.internal("Fonts/iq_0.png") , false);
		font_TEXTO=new BitmapFont(Gdx.files.internal("Fonts/textos.fnt"), Gdx.files.internal("Fonts/textos_0.png") , false);
		
	}

	
	public void cargarTexturas(){
		assetLevel02.load(pathGeneral+"fondo.jpg", Texture.class);
		assetLevel02.load(pathGeneral+"marcoCarga.png", Texture.class);
		assetLevel02.load(pathGeneral+"barraCarga.png", Texture.class);
		assetLevel02.load(pathGeneral+"cabeza.png", Texture.class);
		assetLevel02.load(pathGeneral+"fondoCarga.png", Texture.class);
		assetLevel02.load(pathGeneral+"gameOver.png", Texture.class);
		assetLevel02.load(pathGeneral+"like.png", Texture.class);
		assetLevel02.load(pathGeneral+"pausa.png", Texture.class);
		assetLevel02.load(pathGeneral+"sinNada.png", Texture.class);
		assetLevel02.load(path+"dientes1.png",Texture.class); assetLevel02.load(path+"dientes2.png",Texture.class); assetLevel02.load(path+"cepillo.png",Texture.class);
		assetLevel02.load(path+"enjuage.png",Texture.class); assetLevel02.load(path+"pasta.png",Texture.class); assetLevel02.load(path+"vasoAgua.png",Texture.class);
		assetLevel02.load(pathGeneral+"help1.png",Texture.class); assetLevel02.load(pathGeneral+"help2.png",Texture.class);
	}
	
	public void loadScenes() {
		scenePrincipal=new Escena(){
			Stage StageLevel02;
			MyActor fondo, pausa, barra, marcoBarra, gameOver, fondoCarga, cabeza, dientes2, enjuague, pasta, cepillo, help,like;
			Texture fondoTex,barraTex,marcoBarraTex,pausaTex,gameOverTex, fondoCargaTex, cabezaTex, likeTex, sinNadaTex,help1Tex, help2Tex;
			int fase=0, ganado = 0;
			// Opacity of dientes1; dragging over sinNada lowers it, and render() treats a value
			// below 0 as the win.
			float alpha = 1;
			Image dientes1;
			Texture dientes1Tex,dientes2Tex,cepilloTex,enjuagueTex, pastaTex;
			MyActor sinNada;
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
				fondoTex=assetLevel02.get(pathGeneral+"fondo.jpg", Texture.class);
				barraTex=assetLevel02.get(pathGeneral+"barraCarga.png", Texture.class);
				pausaTex=assetLevel02.get(pathGeneral+"pausa.png", Texture.class);
				marcoBarraTex=assetLevel02.get(pathGeneral+"marcoCarga.png", Texture.class);
				gameOverTex=assetLevel02.get(pathGeneral+"gameOver.png", Texture.class);
				likeTex=assetLevel02.get(pathGeneral+"like.png", Texture.class);
				fondoCargaTex=assetLevel02.get(pathGeneral+"fondoCarga.png", Texture.class);
				cabezaTex=assetLevel02.get(pathGeneral+"cabeza.png", Texture.class);
				sinNadaTex=assetLevel02.get(pathGeneral+"sinNada.png", Texture.class);
				dientes1Tex=assetLevel02.get(path+"dientes1.png",Texture.class); dientes2Tex=assetLevel02.get(path+"dientes2.png",Texture.class); 
				cepilloTex=assetLevel02.get(path+"cepillo.png",Texture.class); enjuagueTex=assetLevel02.get(path+"enjuage.png",Texture.class);
				pastaTex=assetLevel02.get(path+"pasta.png",Texture.class);
				help1Tex=assetLevel02.get(pathGeneral+"help1.png",Texture.class); help2Tex=assetLevel02.get(pathGeneral+"help2.png",Texture.class);
				super.loadTextures();
			}
			
			@Override
			public void loadActors() {
				fondo=new MyActor(fondoTex); fondo.setBounds(0, 85, 900, 515);
				dientes1 = new Image(dientes1Tex);
				// Converts 900x600 design bounds to the w by h stage; at w=1800, h=1200 this gives
				// (140, 272, 674, 436), and at 900x600 it matches dientes2 exactly.
				dientes1.setBounds((w * 70)/900,( 136*h)/600,(337*w)/900,( 218 * h)/600 );
				dientes2 = new MyActor(dientes2Tex); dientes2.setBounds(70, 136, 337, 218); 
				pasta=new MyActor(pastaTex); pasta.setBounds(500, 154, 98, 146);
				enjuague=new MyActor(enjuagueTex); enjuague.setBounds(667, 239, 70, 149);
				cepillo=new MyActor(cepilloTex); cepillo.setBounds(667, 119, 162, 90);
				sinNada=new MyActor(sinNadaTex); sinNada.setBounds(115, 180, 250, 160);
				marcoBarra=new MyActor(marcoBarraTex); marcoBarra.setBounds(51, 511, 696, 65);
				barra=new MyActor(barraTex); barra.setBounds(51, 511, 696, 65);
				fondoCarga =new MyActor(fondoCargaTex); fondoCarga.setBounds(51, 511, 696, 65);
				cabeza=new MyActor(cabezaTex); cabeza.setBounds(705, 497, 67, 92);
				// Zero-size actors stay unseen until resized: gameOver on an empty bar, like on
				// the win, help once the bar is short.
				gameOver=new MyActor(gameOverTex); gameOver.setBounds(250, 100, 0, 0);
				like=new MyActor(likeTex); like.setBounds(400, 500, 0, 0);
				pausa=new MyActor(pausaTex); pausa.setBounds(769, 524, 45, 43);
				help=new MyActor(help1Tex); help.setBounds(826, 524,0,0);
				super.loadActors();
			}
			
			@Override
			public void loadEvents() {
				help.addListener(new ClickListener(){
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						// Pressing shows the second help texture.
						help.setRegion(help2Tex);
						return super.touchDown(event, x, y, pointer, button);
					}
					public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
						// Setting estadoPausa stops carga() and stage.act() in render(), freezing
						// the bar, drain and all stage actions until show() clears it.
						estadoPausa=true;
						help.setRegion(help2Tex);
						levelStupid.ayuda(Level02.this, 2, levelStupid.player.getLanguage()); 
						super.touchUp(event, x, y, pointer, button);
					}
				});		
				pausa.addListener(new ClickListener() {
					public void clicked(InputEvent event, float x, float y) {
						levelStupid.setScreen(levelStupid.scenePause);
						super.clicked(event, x, y);
					}
				});
				sinNada.addListener(new ClickListener() {public void touchDragged(InputEvent event, float x, float y, int pointer) {
					// Each drag event lowers alpha by 0.005, so from 1 it takes about 200 events
					// to drop below 0.
					alpha=alpha-0.005f;
					dientes1.addAction(Actions.alpha(alpha));
					if(alpha < 0) {
						ganado=3;
						dientes1.addAction(Actions.hide());
					}	
					super.touchDragged(event, x, y, pointer);
				}
				});
				cepillo.addListener(new ClickListener() {
					public void touchDragged(InputEvent event, float x, float y,int pointer) {
						// x and y are local to the actor, so moving by the offset from its center
						// puts the center under the finger; on the 162-wide cepillo a touch at
						// x=100 moves it 19 right.
						cepillo.addAction(Actions.moveBy(x-cepillo.getWidth()/2, y-cepillo.getHeight()/2));
						super.touchDragged(event, x, y, pointer);
					}
					public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
						// Every release costs a 5-point error, wherever the item is dropped.
						myError(5);
						super.touchUp(event, x, y, pointer, button);
					}
				});
				enjuague.addListener(new ClickListener() {
					public void touchDragged(InputEvent event, float x, float y,int pointer) {
						enjuague.addAction(Actions.moveBy(x-enjuague.getWidth()/2, y-enjuague.getHeight()/2));
						super.touchDragged(event, x, y, pointer);
					}
					public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
						myError(5);
						super.touchUp(event, x, y, pointer, button);
					}
				});
				pasta.addListener(new ClickListener() {
					public void touchDragged(InputEvent event, float x, float y,int pointer) {
						pasta.addAction(Actions.moveBy(x-pasta.getWidth()/2, y-pasta.getHeight()/2));
						super.touchDragged(event, x, y, pointer);
					}
					public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
						myError(5);
						super.touchUp(event, x, y, pointer, button);
					}
				});
				super.loadEvents();
			}
			
			@Override
			public void myError(int cantiError) {
				// At w=900 a width of 600 becomes 570; the running sizeBy from carga() keeps
				// shrinking from the new width.
				barra.setWidth(barra.getWidth()*(float)(900.0/w) - 30);
				levelStupid.manager.playSound(2);
				// The score is only lowered when it exceeds the penalty, so this never takes it to
				// zero or below: with 5, a score of 7 becomes 2 and a score of 5 stays.
				if(cantiError==5) if(levelStupid.score>5) levelStupid.score=levelStupid.score-cantiError;
				if(cantiError==20) if(levelStupid.score>20) levelStupid.score=levelStupid.score-cantiError;
				// At w=900 the head's x of 705 becomes 675, moving left by the same 30 the bar
				// lost.
				cabeza.setPosition(cabeza.getX()*900f/w - 30, 497);
				super.myError(cantiError);
			}
			
			public void carga(){
				// fase tracks the timer state: 0 means the shrink has not started, 1 means it is
				// running, and 2 means game over has already been queued, so each branch runs only
				// once.
				if(fase==0){
					// At w=900 the bar loses 696 over 50 seconds, about 13.9 per second, equal to
					// its starting width, so it empties at the end; the head moves with it.
					barra.addAction(Actions.sizeBy(w*-696f/900, 0, 50));
					cabeza.addAction(Actions.moveBy(w*-696f/900, 0, 50));
					fase=1;
				}
				// The help button appears once the bar is under 340 design units, a little under
				// half its full width.
				if(barra.getWidth()<(340*w)/900)
					help.setSize(48, 48);
				//muerte
				if(fase==1 && barra.getWidth()<=1){
					levelStupid.manager.playSound(0);
					gameOver.setSize(400, 330);
					
					// Stage actions run on its root group: it fades for 0.2 s, then the runnable
					// frees the assets and switches to the game-over screen with checkpoint 0.
					StageLevel02.addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.sizeTo(0, 0), Actions.alpha(0),Actions.run(new Runnable() {
						public void run() {
							assetLevel02.dispose();
							levelStupid.gameOver.lastCheckPoint(0);
							levelStupid.setScreen(levelStupid.gameOver);
						}
					})));
					// fase becomes 2, so the game-over sequence is not queued again on later frames.
					fase++;
				}
			}
			
			@Override
			public void loadStage() {
				// init() calls this again after declarate(), so the first stage is released.
				if (StageLevel02 != null) StageLevel02.dispose();
				StageLevel02=new Stage(new StretchViewport(w, h));
				// Add order is draw and touch order: later actors sit on top, so sinNada lies over
				// dientes1 and gets the drags, and barra is drawn over its frame and background.
				StageLevel02.addActor(fondo);StageLevel02.addActor(dientes2); StageLevel02.addActor(dientes1); StageLevel02.addActor(sinNada); 
				StageLevel02.addActor(enjuague); StageLevel02.addActor(pasta); StageLevel02.addActor(cepillo);
				StageLevel02.addActor(marcoBarra); StageLevel02.addActor(fondoCarga); 
				StageLevel02.addActor(barra); StageLevel02.addActor(cabeza); 
				StageLevel02.addActor(gameOver); StageLevel02.addActor(like); StageLevel02.addActor(pausa); StageLevel02.addActor(help);
				super.loadStage();
			}
			
			@Override
			public void dispose() {
				// Only the stage is freed here; the batch and fonts belong to the level and are
				// freed on the next init().
				StageLevel02.dispose();
			}

			// show() runs again on the way back from the pause screen, while the drain chain
			// started the first time still runs in the stage, so it is started only once.
			boolean drainStarted = false;

			@Override
			public void show() {
				// The stage takes input again on every show, as another screen such as the pause
				// scene may have held it.
				Gdx.input.setInputProcessor(StageLevel02);
				// The root alpha is reset to 0 and then faded in over 0.5 s.
				StageLevel02.addAction(Actions.sequence(Actions.alpha(0),Actions.fadeIn(0.5f)));
				if (!drainStarted) {
					drainStarted = true;
					disminuirTiempo();
				}
				estadoPausa=false;
				super.show();
			}
			
			public void disminuirTiempo(){
				 StageLevel02.addAction(Actions.sequence(Actions.run(new Runnable() {
					public void run() {
						// Each step takes 0.01 from a positive score; with the 0.1 s delay that is
						// 0.1 per second while the stage acts.
						if(levelStupid.score>0){levelStupid.score=levelStupid.score-0.01;
						if( levelStupid.score ==-0.02)levelStupid.score=0;
				}
				
			}
		}),Actions.delay(.1f),Actions.run(new Runnable() {
					public void run() {
						// The last step queues a fresh sequence, so the drain repeats for as long
						// as the stage keeps acting.
						disminuirTiempo();
					}
				})));
			}

			@Override
					    public void render(float delta) {
					    	Gdx.gl.glClearColor(0, 0, 0, 0);
							Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
							// The stage is drawn first so the HUD text lands on top.
							StageLevel02.draw();
							
						    // Update the world...
						    if(!estadoPausa){
						    	// carga() and act() run only while not paused, so every timed
						    	// action waits during a pause.
						    	carga();
								if(alpha<0){
									dientes1.setSize(0, 0);
									marcoBarra.setSize(0, 0);
									like.setSize(100, 90);
									// The win sequence fades the stage for 0.1 s, then plays sound
									// 1, frees the assets, adds 10 to the score and calls the next
									// level's init().
									StageLevel02.addAction(Actions.sequence(Actions.fadeOut(0.1f), Actions.sizeTo(0, 0), Actions.alpha(0),Actions.run(new Runnable() {
										public void run() {
											levelStupid.manager.playSound(1);
											assetLevel02.dispose();
											levelStupid.score=levelStupid.score +10;
											levelStupid.escena3.init();
										}
									})));
								}
						    	StageLevel02.act();
						    }
						      spriteBatch.setProjectionMatrix(camera.combined);
						    	font_IQ.setColor(0f, 1, 0, 1);
						    	font_TEXTO.setColor(1f, 0.1f, 0, 1);
						    	spriteBatch.begin();
						    	// The score is rounded to three decimals: 12.34567 becomes 12346
						    	// after rint and prints as 12.346.
						    	font_IQ.draw(spriteBatch, "IQ:  "+(Math.rint(levelStupid.score*1000)/1000), 50, 500);
						    	font_TEXTO.draw(spriteBatch, "Bersihkan gigi",getFontX(font_TEXTO, "Bersihkan gigi"), 480);
						    	
						    	spriteBatch.end();
							    super.render(delta);
					   }	
			
			private float getFontX(BitmapFont font, CharSequence text)   
			{      
				// For a text 200 wide this returns 350, centering it on the 900-wide camera.
				float ancho_str = new GlyphLayout(font, text).width;      
				return game_ancho/2 - ancho_str/2;      
			}
		};
	}
}
