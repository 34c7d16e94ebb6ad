/*
 * Runs one level of the game. init() loads every texture synchronously through an AssetManager and
 * builds an anonymous Escena; the scene's declarate() fetches the textures, places actors, wires
 * listeners and fills a Stage, which init() then shows. While unpaused, each render() advances a
 * shrinking time bar, the stage's queued actions and a score drain of 0.01 every 0.1 seconds.
 * Dragging the liana moves it and the monkey in opposite directions. Clicking the monkey once the
 * liana is high enough adds 10 and starts the next level, while an emptied bar leads to the
 * game-over screen.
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

public class Level33 extends MyLevel{

	AssetManager assetLevel33;
	private OrthographicCamera camera;
	SpriteBatch spriteBatch;
	BitmapFont font_IQ;
	BitmapFont font_TEXTO;
	String path = "Level33/";
	String pathGeneral = "General/";
	/**
	 * Virtual 900 by 600 size used only by the text camera; the stage uses the real screen size in
	 * w and h, so several stage thresholds below are scaled by w/900 or h/600.
	 */
	private float game_ancho = 900, game_alto = 600;
	StupidGame levelStupid;
	/**
	 * Screen size is read once at construction, so later resizes don't change these values.
	 */
	float w,h;
	public Level33 (StupidGame StupidGame){
		this.levelStupid= StupidGame;
		w = Gdx.graphics.getWidth();
		h = Gdx.graphics.getHeight();
	}
	
	@Override
	public void init() {
		// The last play's batch, fonts and stages are no longer drawn, so they are released
		// before this play makes its own.
		if (spriteBatch != null) {
			spriteBatch.dispose();
			font_IQ.dispose();
			font_TEXTO.dispose();
			scenePrincipal.dispose();
		}
		assetLevel33= new AssetManager();
		cargarTexturas();
		// Busy-waits until every queued texture is loaded, because the scene's loadTextures()
		// fetches them with get(), which needs them already loaded.
		while (!assetLevel33.update()) {}
		loadScenes();
		scenePrincipal.declarate();
		scenePrincipal.loadStage();
		levelStupid.setScreen(scenePrincipal);
		levelStupid.scenePause.lastLevel(this);
		// render() draws the score and title with this batch, camera and the two fonts.
		spriteBatch = new SpriteBatch(); 
		camera = new OrthographicCamera(); 
		camera.setToOrtho(false, this.game_ancho, this.game_alto); 
		font_IQ= new BitmapFont(Gdx.files.internal("Fonts/iq.fnt"), Gdx.files.internal("Fonts/iq_0.png"),false);	
		font_TEXTO= new BitmapFont(Gdx.files.internal("Fonts/textos.fnt"), Gdx.files.internal("Fonts/textos_0.png"),false);	
	}

	@Override
	public void cargarTexturas() {
		assetLevel33.load(pathGeneral+"fondo.jpg", Texture.class);
		assetLevel33.load(pathGeneral+"marcoCarga.png", Texture.class);
		assetLevel33.load(pathGeneral+"barraCarga.png", Texture.class);
		assetLevel33.load(pathGeneral+"cabeza.png", Texture.class);
		assetLevel33.load(pathGeneral+"fondoCarga.png", Texture.class);
		assetLevel33.load(pathGeneral+"gameOver.png", Texture.class);
		assetLevel33.load(pathGeneral+"like.png", Texture.class);
		assetLevel33.load(pathGeneral+"pausa.png", Texture.class);
		assetLevel33.load(pathGeneral+"pausa.png", Texture.class);
		assetLevel33.load(pathGeneral+"help1.png", Texture.class);
		assetLevel33.load(pathGeneral+"help2.png", Texture.class);
		assetLevel33.load(path+"bosque.png", Texture.class);
		assetLevel33.load(path+"liana1.png", Texture.class);
		assetLevel33.load(path+"mono.png", Texture.class);
		assetLevel33.load(path+"tapaLana.png", Texture.class);
	}

	@Override
	public void loadScenes() {
		scenePrincipal= new Escena() {
			
			Texture fondoTex, help1Tex,help2Tex,barraTex,pausaTex,marcoBarraTex,gameOverTex,likeTex,
			fondoCargaTex,cabezaTex, bosqueTex, lanaTex,monoTex, tapaTex,textoTex;
			Stage StageLevel33;
			
			MyActor bosque,lana,freddy,tapa,help,pausa,fondo,barra,marcoBarra,gameOver,like,
			fondoCarga,cabeza,texto;
			
			// Order matters: textures must be fetched before actors are built from them, and
			// actors must exist before listeners and the stage use them.
			public void declarate() {
				loadTextures();
				loadActors();
				loadEvents();
				loadStage();
				super.declarate();
			}

			@Override
			public void loadTextures() {
				fondoTex= assetLevel33.get(pathGeneral+"fondo.jpg", Texture.class);
				
				help1Tex= assetLevel33.get(pathGeneral+"help1.png", Texture.class);
				help2Tex= assetLevel33.get(pathGeneral+"help2.png", Texture.class);
				
				barraTex= assetLevel33.get(pathGeneral+"barraCarga.png", Texture.class);
				pausaTex=assetLevel33.get(pathGeneral+"pausa.png", Texture.class);
				marcoBarraTex=assetLevel33.get(pathGeneral+"marcoCarga.png", Texture.class);
				gameOverTex=assetLevel33.get(pathGeneral+"gameOver.png", Texture.class);
				likeTex=assetLevel33.get(pathGeneral+"like.png", Texture.class);
				fondoCargaTex=assetLevel33.get(pathGeneral+"fondoCarga.png", Texture.class);
				cabezaTex=assetLevel33.get(pathGeneral+"cabeza.png", Texture.class);
				
				bosqueTex=assetLevel33.get(path+"bosque.png", Texture.class);
				lanaTex=assetLevel33.get(path+"liana1.png", Texture.class);
				monoTex=assetLevel33.get(path+"mono.png", Texture.class);
				tapaTex=assetLevel33.get(path+"tapaLana.png", Texture.class);
				super.loadTextures();
			}

			@Override
			public void loadActors() {
				fondo= new MyActor(fondoTex);
				fondo.setBounds(0, 85, 900, 515);
				
				help= new MyActor(help1Tex);
				// Zero size, so the help button can't be seen or hit until carga() gives it 48 by
				// 48 late in the countdown.
				help.setBounds(826, 524, 0, 0);
				
				bosque= new MyActor(bosqueTex);
				bosque.setBounds(0, 85, 468, 350);
				
				lana= new MyActor(lanaTex);
				lana.setBounds(110, 120, 80, 358);
				
				freddy= new MyActor(monoTex);
				// Starts at y 600, the top edge of the layout, and comes down as the liana is
				// dragged up, since the drag listener moves it opposite to the liana.
				freddy.setBounds(500, 600, 176, 378);
				
				tapa= new MyActor(tapaTex);
				tapa.setBounds(20, 442, 201, 158);
				
				marcoBarra= new MyActor(marcoBarraTex);
				marcoBarra.setBounds(51, 511, 696, 65);
				
				barra= new MyActor(barraTex);
				barra.setBounds(51, 511, 696, 65);
				
				fondoCarga= new MyActor(fondoCargaTex);
				fondoCarga.setBounds(51, 511, 696, 65);
				
				cabeza= new MyActor(cabezaTex);
				cabeza.setBounds(705, 497, 67, 92);
				
				gameOver= new MyActor(gameOverTex);
				// Stays zero-size until carga() enlarges it when the bar runs out.
				gameOver.setBounds(250, 100, 0, 0);
				
				like= new MyActor(likeTex);
				like.setBounds(400, 500, 0, 0);
				
				pausa= new MyActor(pausaTex);
				pausa.setBounds(769, 524, 45, 43);
				
				super.loadActors();
			}

			@Override
			public void loadEvents() {
				
				pausa.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						levelStupid.setScreen(levelStupid.scenePause);
						super.clicked(event, x, y);
					}
				});
				
				bosque.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// Clicking the forest is a wrong move and costs score through myError(5).
						myError(5);
						super.clicked(event, x, y);
					}
				});
				
				help.addListener(new ClickListener(){
					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						help.setRegion(help1Tex);
						return super.touchDown(event, x, y, pointer, button);
					}
					public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						// Setting estadoPausa stops render() from running carga() and act(),
						// freezing the level while the help for level 33 is shown in the player's
						// language.
						estadoPausa=true;
						help.setRegion(help1Tex);
						levelStupid.ayuda(Level33.this,33,levelStupid.player.getLanguage());
						super.touchUp(event, x, y, pointer, button);
					}
				});
				
				freddy.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// The test adds the click's offset from half the liana's height, in the
						// monkey's local coordinates, to the liana's y. With h 600, a liana at y
						// 120 and height 358, a click at local y 300 gives 120 + 121 = 241, above
						// 200, so the level is won.
						if (lana.getY() + (y-lana.getHeight()/2)>200*h/600) {
							StageLevel33.addAction(Actions.sequence( Actions.fadeOut(.5f),Actions.run(new Runnable() {				
							@Override
							public void run() {
								levelStupid.manager.playSound(1);
								assetLevel33.dispose();
								levelStupid.score+=10;
								levelStupid.escena34.init();
							}
						})));	
						}
						super.clicked(event, x, y);
					}
				});
				lana.addListener(new ClickListener(){
					@Override
					public void touchDragged(InputEvent event, float x, float y, int pointer) {
						// Each drag event moves the liana by the pointer's offset from its
						// vertical centre and the monkey by the opposite amount, but only while
						// the result stays above 80*h/600. With height 358, a drag at y 200 raises
						// the liana 21 and lowers the monkey 21.
						if (lana.getY() + (y-lana.getHeight()/2)>80*h/600) {
							lana.addAction(Actions.moveBy(0, (y-lana.getHeight()/2)));
							freddy.addAction(Actions.moveBy(0, -(y-lana.getHeight()/2)));
						}
						super.touchDragged(event, x, y, pointer);
					}
				});
				super.loadEvents();
			}

			@Override
			public void myError(int cantiError) {
				// Shortens the bar by 30 after scaling by 900/w; with w 900, a 500-wide bar
				// becomes 470, bringing game over closer.
				barra.setWidth(barra.getWidth()*(float)(900.0/w)-30);
				levelStupid.manager.playSound(2);
				// Score is lowered only for costs 5 and 20, and only when it exceeds the cost, so
				// these penalties never take it to zero or below.
				if (cantiError==5) {
					if (levelStupid.score>5) {				
					levelStupid.score= levelStupid.score-cantiError;	
					}
				}
				if (cantiError==20) {
					if (levelStupid.score>20) {				
					levelStupid.score= levelStupid.score-cantiError;	
					}
				}
				// Moves the head left by the same 30, again scaled by 900/w, and resets y to 497.
				cabeza.setPosition(cabeza.getX()*900/w-30 , 497);
				super.myError(cantiError);
			}
			// fase is 0 before the countdown starts, 1 while it runs, and 2 after game over has
			// been queued.
			int fase =0,ganado=0;
			float xLana=0,yLana=0;
			public void carga() {
				
					// On the first unpaused frame, the bar and head get a 50-second action that
					// shrinks the bar by its full 696-unit width scaled by w/900; at w 900 that is
					// about 13.9 units per second.
					if (fase==0) {
						barra.addAction(Actions.sizeBy(w*-696/900, 0, 50));
						cabeza.addAction(Actions.moveBy(w*-696/900, 0, 50));
						fase=1;
					}
					
					// Help appears once less than 340*w/900 remains, about 49 percent of the full
					// width.
					if (barra.getWidth()<340*w/900) {
						help.setSize(48, 48);
					}
					
				
					// fase moves from 1 to 2 here, so the game-over sequence is queued only once.
					if ((fase==1)&&(barra.getWidth()<=1)){
						levelStupid.manager.playSound(0);	
						gameOver.setSize(400, 330);					
						// The whole stage fades, collapses and goes transparent before the
						// runnable frees the assets, passes 30 to lastCheckPoint and switches to
						// the game-over screen.
						StageLevel33.addAction(Actions.sequence( Actions.fadeOut(.2f),Actions.sizeTo(0, 0),Actions.alpha(0),Actions.run(new Runnable() {				
							@Override
							public void run() {
								assetLevel33.dispose();
								levelStupid.gameOver.lastCheckPoint(30);
								levelStupid.setScreen(levelStupid.gameOver);
							}
						})));							
						fase++;
					}
			}
			
			@Override
			public void loadStage() {
				
				// init() calls this again after declarate(), so the first stage is released.
				if (StageLevel33 != null) StageLevel33.dispose();
				// The stage's world size equals the screen size read at construction.
				StageLevel33= new Stage(new StretchViewport(w, h));
				// Actors are drawn in the order added, and scene2d hit-tests children from last to
				// first, so the monkey, added last, is drawn on top and gets touches first.
				StageLevel33.addActor(fondo);
				StageLevel33.addActor(help);
				StageLevel33.addActor(pausa);
				StageLevel33.addActor(bosque);
				StageLevel33.addActor(lana);
				StageLevel33.addActor(tapa);
				StageLevel33.addActor(fondoCarga);
				StageLevel33.addActor(marcoBarra);
				StageLevel33.addActor(barra);
				StageLevel33.addActor(cabeza);
				StageLevel33.addActor(gameOver);
				StageLevel33.addActor(like);
				StageLevel33.addActor(freddy);
				super.loadStage();
			}
			
			@Override
			public void dispose() {
				StageLevel33.dispose();
			}

			// show() runs again on the way back from the pause screen, while the drain chain
			// started the first time still runs in the stage, so it is started only once.
			boolean drainStarted = false;

			@Override
			public void show() {
				Gdx.input.setInputProcessor(StageLevel33);	
				// Every show(), including the return from pause, fades the stage in from
				// transparent.
				StageLevel33.addAction(Actions.sequence(
						Actions.alpha(0),Actions.fadeIn(.5f)));
				if (!drainStarted) {
					drainStarted = true;
					disminuirTiempo();
				}
				estadoPausa=false;
				super.show();
			}
			
			public void disminuirTiempo() {
				// Subtracts 0.01, waits 0.1 seconds, then queues itself again, draining 0.1 per
				// second. Because it runs as a stage action, paused frames that skip act() also
				// stop the drain.
				StageLevel33.addAction(Actions.sequence(Actions.run(new Runnable() {
					@Override
					public void run() {
						if (levelStupid.score>0) {
							levelStupid.score=levelStupid.score-0.01;
							if (levelStupid.score==-0.02) {
								levelStupid.score=0;
							}
						}
					}
				}),Actions.delay(.1f),Actions.run(new Runnable() {
					@Override
					public void run() {
						disminuirTiempo();
					}
				})));
			}

			@Override
			public void render(float delta) {
				Gdx.gl20.glClearColor(0, 0, 0, 0);
				Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
				// While paused, the stage is still drawn, but neither carga() nor act() runs, so
				// the bar, the drain and any queued moves hold still.
				if (!estadoPausa) {							
					carga();
	                StageLevel33.act();
				}
                StageLevel33.draw();
                
                spriteBatch.setProjectionMatrix(camera.combined);
                font_IQ.setColor(0, 1, 0, 1); 
                font_TEXTO.setColor(1, .1f, 0, 1); 
                spriteBatch.begin();
                // Score is rounded to three decimals, so 12.34567 shows as 12.346.
                font_IQ.draw(spriteBatch, "IQ:  " + Math.rint(levelStupid.score*1000)/1000, 50, 500); 
                font_TEXTO.draw(spriteBatch, "Cari freddy", getFontX(font_TEXTO, "Cari freddy"), 470); 
                spriteBatch.end();
				super.render(delta);
			}
			
			private float getFontX(BitmapFont font, CharSequence text) {
	            // Centres text on the 900-wide camera; a string 200 units wide starts at x 350.
	            float ancho_str = new GlyphLayout(font, text).width; 
	            return (game_ancho/2) - ancho_str/2;
	        }
		};
		
	}

}
