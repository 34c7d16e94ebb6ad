/*
 * Level 37 is a timed safe-cracking screen. init queues and loads every texture through an
 * AssetManager, builds an anonymous Escena whose declarate fetches textures, creates actors, wires
 * listeners and fills the stage, then makes it the current screen. The player drags the painting
 * aside and taps 2, 5, 7 in order on the keypad; contClave and the digit flags track progress, and
 * a wrong digit resets them. render calls carga, which drains the timer bar and starts game over
 * when it empties, while disminuirTiempo lowers the score every 0.1 s. Clicking the revealed cash
 * adds 10 to the score and starts level 38.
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

public class Level37 extends MyLevel{

	AssetManager assetLevel37;
	private OrthographicCamera camera;	
	BitmapFont font_IQ, font_TEXTO;
	SpriteBatch spriteBatch;
	
	String path = "Level37/";// IMAGENES Y RECURSOS DE LOS NIVELES
	String pathGeneral = "General/";
	/**
	 * Virtual 900x600 size used by the font camera and getFontX, while the stage works in real
	 * screen pixels w by h.
	 */
	private float game_ancho = 900;
	private float game_alto = 600;
	
	StupidGame levelStupid;
	
	/**
	 * Screen size read once at construction; carga and myError scale the 900-wide bar figures by
	 * w/900.
	 */
	float w,h;
	
	public Level37 (StupidGame game)
	{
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
		
		assetLevel37 = new AssetManager();
		
		cargarTexturas();
			
		
		while(!assetLevel37.update()){};
		
		loadScenes();		
		
		scenePrincipal.declarate();
		
		scenePrincipal.loadStage();
		
		levelStupid.setScreen(scenePrincipal);
		levelStupid.scenePause.lastLevel(this);
		
		// Created after setScreen, which is fine because Game.setScreen only calls show and
		// resize; render, the only user of these, runs on the next frame.
		spriteBatch = new SpriteBatch();
		camera = new OrthographicCamera();
		camera.setToOrtho(false, game_ancho, game_alto);
		font_IQ = new BitmapFont(Gdx.files.internal("Fonts/iq.fnt"), Gdx.files.internal("Fonts/iq_0.png"), false);
		font_TEXTO = new BitmapFont(Gdx.files.internal("Fonts/textos.fnt"), Gdx.files.internal("Fonts/textos_0.png"), false);
		
	
	}
	
	/**
	 * Only queues loads; each path here must match a get in loadTextures exactly, or that get
	 * fails.
	 */
	public void cargarTexturas()
	{
		// -------------   IMAGENES COMUNES PARA LOS NIVELES  --------------  
		assetLevel37.load(pathGeneral+"fondo.jpg", Texture.class);
		assetLevel37.load(pathGeneral+"marcoCarga.png", Texture.class);
		assetLevel37.load(pathGeneral+"barraCarga.png", Texture.class);
		assetLevel37.load(pathGeneral+"cabeza.png", Texture.class);
		assetLevel37.load(pathGeneral+"fondoCarga.png", Texture.class);
		assetLevel37.load(pathGeneral+"gameOver.png", Texture.class);
		assetLevel37.load(pathGeneral+"like.png", Texture.class);
		assetLevel37.load(pathGeneral+"pausa.png", Texture.class);
		
		// ---------------------  IMAGENES DEL NIVEL ----------------------
		assetLevel37.load(pathGeneral+"sinNada.png", Texture.class);
		assetLevel37.load(path+"cash.png", Texture.class);
		assetLevel37.load(path+"cuadro.png", Texture.class);
		assetLevel37.load(path+"resplandor.png", Texture.class);
		assetLevel37.load(path+"safe1.png", Texture.class);
		assetLevel37.load(path+"safe2.png", Texture.class);
		
		assetLevel37.load(pathGeneral+"help1.png", Texture.class);
		assetLevel37.load(pathGeneral+"help2.png", Texture.class);
		
	}
	
	public void loadScenes()
	{
		// The anonymous scene reads the enclosing level's asset manager, paths, game and w/h
		// directly, so init must set them before this runs.
		scenePrincipal = new Escena(){

			Texture fondoTex, barraTex, marcoBarraTex, cabezaTex, pausaTex, gameOverTex, likeTex, fondoCargaTex;
			Texture cuadroTex, sinNadaTex, cajaCerradaTex, cajaAbiertaTex, cashTex;
			
			Texture help1Tex, help2Tex;
			
			Texture resplandorTex, textoTex;
			
			MyActor texto;
			MyActor resplandor2, resplandor5, resplandor7;
			
			MyActor fondo, barra, marcoBarra, cabeza, pausa;
			MyActor cuadro, numeros, num2, num5, num7; 
			MyActor cajaOpen, cajaClose, cash;
			MyActor gameOver, like,fondoCarga;
			
			MyActor help; 
			
			Stage StageLevel37;
			
			// 0 means the timer has not started, 1 means it is draining, 2 means the game-over
			// sequence has begun.
			int fase = 0;
			int ganado = 0;
			
			float scale = 1.f;
			// Running sum of the digits tapped since the last reset: 2, then +3 gives 5, then +2
			// gives 7. Tapping 5 first gives 3 and tapping 2 twice gives 4, and either resets it
			// to 0.
			int contClave = 0; 
			boolean digit2Entered = false, digit5Entered = false, digit7Entered = false;
			
			@Override
			public void declarate() {			
				loadTextures();
				loadActors();
				loadEvents();
				loadStage();
				super.declarate();
			}
			
			@Override
			public void loadTextures() 
			{	
				fondoTex = assetLevel37.get(pathGeneral+"fondo.jpg", Texture.class);
				barraTex = assetLevel37.get(pathGeneral+"barraCarga.png", Texture.class);
				pausaTex = assetLevel37.get(pathGeneral+"pausa.png", Texture.class);			
				marcoBarraTex = assetLevel37.get(pathGeneral+"marcoCarga.png", Texture.class);
				gameOverTex = assetLevel37.get(pathGeneral+"gameOver.png", Texture.class);		
				likeTex = assetLevel37.get(pathGeneral+"like.png", Texture.class);
				fondoCargaTex = assetLevel37.get(pathGeneral+"fondoCarga.png", Texture.class);		
				cabezaTex = assetLevel37.get(pathGeneral+"cabeza.png", Texture.class);
				sinNadaTex = assetLevel37.get(pathGeneral+"sinNada.png", Texture.class);
				cashTex = assetLevel37.get(path+"cash.png", Texture.class);
				cuadroTex = assetLevel37.get(path+"cuadro.png", Texture.class);
				resplandorTex = assetLevel37.get(path+"resplandor.png", Texture.class);
				cajaCerradaTex = assetLevel37.get(path+"safe1.png", Texture.class);
				cajaAbiertaTex = assetLevel37.get(path+"safe2.png", Texture.class);
				help1Tex = assetLevel37.get(pathGeneral+"help1.png", Texture.class);
				help2Tex = assetLevel37.get(pathGeneral+"help2.png", Texture.class);
				
				super.loadTextures();
			}

			@Override
			public void loadActors(){			
				
			
			// ---------------------------------------------------------------
				fondo  =  new MyActor(fondoTex);
				fondo.setBounds(0, 85, 900, 515);
				
				cuadro = new MyActor(cuadroTex);
				cuadro.setBounds(193,99,559,309);
				
				cajaClose = new MyActor(cajaCerradaTex);
				cajaClose.setBounds(201,115,544,261);
				
				// Actors sized 0x0 are invisible and cannot be hit, so the open safe, cash, glows,
				// game-over, like and help images start hidden and are revealed later by setSize.
				cajaOpen = new MyActor(cajaAbiertaTex);
				cajaOpen.setBounds(26,115,0,0);				
				
				cash = new MyActor(cashTex);
				cash.setBounds(269,170,0,0);	
				
				// Covers the whole keypad area; the digit actors lie inside it and are added after
				// it, so they get the hit first and a tap anywhere else on the pad reaches this
				// one.
				numeros = new MyActor(sinNadaTex);
				numeros.setBounds(470, 165, 208, 178);
				
				num2 = new MyActor(sinNadaTex);
				num2.setBounds(543, 290, 56, 53);
				
				num5 = new MyActor(sinNadaTex);
				num5.setBounds(543, 227, 56, 53);
				
				num7 = new MyActor(sinNadaTex);
				num7.setBounds(470, 165, 56, 53);
				
				resplandor2 = new MyActor (resplandorTex);
				resplandor2.setBounds(543, 290, 0, 0);
				
				resplandor5 = new MyActor (resplandorTex);
				resplandor5.setBounds(543, 227, 0, 0);
				
				resplandor7 = new MyActor(resplandorTex);
				resplandor7.setBounds(470, 165, 0, 0);
				
				marcoBarra = new MyActor(marcoBarraTex);
				// Frame, bar and its background share the same bounds; the bar's width of 696 is
				// the remaining time.
				marcoBarra.setBounds(51,511,696,65);		
						
				barra = new MyActor(barraTex);		
				barra.setBounds(51,511,696,65);		
								
				fondoCarga = new MyActor(fondoCargaTex);
				fondoCarga.setBounds(51,511,696,65);
									
				cabeza = new MyActor(cabezaTex);
				// The head sits at the bar's right end and is moved along with it in carga and
				// myError.
				cabeza.setBounds(705,497,67,92);	
				
				gameOver = new MyActor(gameOverTex);
				gameOver.setBounds(250,100,0,0);
				
				like = new MyActor(likeTex);
				like.setBounds(400,500,0,0);
				
				pausa = new MyActor(pausaTex);
				pausa.setBounds(769,524,45,43);
				
				help = new MyActor(help1Tex);
				help.setBounds(826,524,0,0);
				
			// ---------------------------------------------------------------
				super.loadActors();
			}

			@Override
			public void loadEvents() 
			{
				pausa.addListener(new ClickListener(){
					public void clicked(InputEvent event,
							float x,float y){
						levelStupid.setScreen(levelStupid.scenePause);	
						super.clicked(event, x, y);
					}
				});
				
				numeros.addListener(new ClickListener(){
					public void clicked(InputEvent event,
							float x,float y){	
						// A tap on the pad outside the three digits clears the glows and the
						// entry, then costs time and score.
						resplandor2.setSize(0,0);
						resplandor5.setSize(0,0);
						resplandor7.setSize(0,0);
						contClave = 0;
						myError(5);
						super.clicked(event, x, y);
					}
				});				
			
				num2.addListener(new ClickListener(){
					public void clicked(InputEvent event,
							float x,float y){					
						// Accepted only when the sum was 0 before, so 2 must start the code; any
						// other prior state clears the entry.
						contClave += 2;
						if (contClave == 2)
						{
							digit2Entered = true;
							resplandor2.setSize(55,52);
						}
						else
						{
							resplandor2.setSize(0,0);
							resplandor5.setSize(0,0);
							contClave = 0;
							digit2Entered = false;
						}
						super.clicked(event, x, y);
					}
				});
				
				num5.addListener(new ClickListener(){
					public void clicked(InputEvent event,
							float x,float y){	
						contClave += 3;
						// 2 plus 3 gives 5, so 5 is accepted only straight after 2.
						if (contClave == 5 && digit2Entered)
						{
							digit5Entered = true;
							resplandor5.setSize(55,52);
						}
						else 
						{
							resplandor2.setSize(0,0);
							resplandor5.setSize(0,0);
							contClave = 0;
							digit2Entered = false;
							digit5Entered = false;
						}
						super.clicked(event, x, y);
					}
				});
				
				num7.addListener(new ClickListener(){
					public void clicked(InputEvent event,
							float x,float y){	
						contClave += 2;
						// 5 plus 2 gives 7; this completes the code only after 2 and 5.
						if (contClave == 7 && digit2Entered && digit5Entered)
						{
							resplandor7.setSize(55,52);
							// Zero-sizing the keypad stops further taps, and the closed safe is
							// swapped for the open one with the cash inside.
							numeros.setSize(0,0);
							num2.setSize(0,0);
							num5.setSize(0,0);
							num7.setSize(0,0);
							cajaClose.setSize(0,0);
							cajaOpen.setSize(719,261);		
							cash.setSize(136,150);	
						}
						else 
						{
							resplandor2.setSize(0,0);
							resplandor5.setSize(0,0);
							contClave = 0;
							digit2Entered = false;
							digit5Entered = false;
							digit7Entered = false;
						}
						super.clicked(event, x, y);
					}
				});				
				
				cuadro.addListener(new ClickListener(){
					public void touchDragged(InputEvent event,float x, float y, int pointer) {	
						// x is local to the painting, so moving by x minus half its width keeps
						// its centre under the finger; with width 559 and the finger at x 400 it
						// moves right by 120.5. Only the horizontal position changes.
						cuadro.addAction(Actions.moveBy(x-cuadro.getWidth()/2,0));
						super.touchDragged(event, x, y, pointer);
					}	
				});	
				
				cash.addListener(new ClickListener(){
					public void clicked(InputEvent event,
							float x,float y){	
						// Hidden at once so a second click cannot award the score twice.
						cash.setSize(0,0);
						ganado = 3;	
						levelStupid.manager.playSound(1);		
						marcoBarra.setSize(0,0);						
						like.setSize(100, 90);					
						
						// Fades the whole stage out over 0.5 s before the run step; the assets are
						// disposed only then, because the actors draw with those textures until
						// the fade ends.
						StageLevel37.addAction(Actions.sequence(Actions.fadeOut(0.5f),Actions.sizeTo(0,0),Actions.alpha(0),Actions.run(new Runnable(){
							public void run(){
								assetLevel37.dispose();
								levelStupid.score += 10;
								levelStupid.escena38.init();
							}
						})));	
						super.clicked(event, x, y);
					}
				});	
				
				help.addListener(new ClickListener(){
					public boolean touchDown (InputEvent event,
			                   float x, float y, int pointer, int button) 
					{ 
						// Pressed look while the finger is down; touchUp restores the normal
						// texture.
						help.setRegion(help2Tex);
						return super.touchDown(event, x, y, pointer, button);
					}
					public void touchUp (InputEvent event,
	                   float x, float y, int pointer, int button){
						// Setting estadoPausa stops render from calling carga and act, so the timer
						// bar and score countdown freeze while the help is open.
						estadoPausa = true;
						help.setRegion(help1Tex);
						// Opens the help for level 37 in the player's language.
						levelStupid.ayuda(Level37.this,37,levelStupid.player.getLanguage());
						super.touchUp(event, x, y, pointer, button);
					}
					
				});			
				
				super.loadEvents();
			}
			public void carga()
			{				
				if (fase == 0)
				{
					// Adds the drain once: over 50 seconds the bar shrinks by 696*w/900, which on
					// a 900-pixel-wide screen is exactly its 696 width. Setting fase to 1 stops a
					// new action being added every frame.
					barra.addAction(Actions.sizeBy(w*-696/900,0,50));//696 = ancho inicial de barra
					// The head moves left by the same amount and time so it stays at the bar's
					// end.
					cabeza.addAction(Actions.moveBy(-696*w/900, 0,50));
					fase = 1;
				}
				// Once the bar falls below 340*w/900, about half its start width, the help button
				// is shown at 48x48.
				if (barra.getWidth() < 340*w/900)
				{
						help.setSize(48, 48);
				}
				// fase++ takes the level to 2 after the first time the bar runs out, so the
				// game-over sound and sequence start only once.
				if (fase == 1 && barra.getWidth() <= 1)
					{
						levelStupid.manager.playSound(0);
					    gameOver.setSize(400, 330);
					    
					    StageLevel37.addAction(Actions.sequence(Actions.fadeOut(0.2f),Actions.sizeTo(0,0),Actions.alpha(0),Actions.run(new Runnable(){
					    	public void run(){	
								assetLevel37.dispose();							
								// The game-over screen gets 35 as the checkpoint before it is
								// shown.
								levelStupid.gameOver.lastCheckPoint(35);
								levelStupid.setScreen(levelStupid.gameOver);
							}
						})));	
					    
						fase++;
					}				
			}
			@Override
			public void myError(int cantiError)
			{
				// Converts the width to 900-wide units and removes 30; with w 1800 and width 600
				// this gives 270. The running sizeBy applies per-frame deltas, so the drain
				// carries on from the new width.
				barra.setWidth(barra.getWidth()*(float)(900.0/w)-30); 
				levelStupid.manager.playSound(2);
				if (cantiError == 5)
					{
						// The penalty is taken only when the score exceeds it, so the score stays
						// positive: 5.5 becomes 0.5, while 5 is left unchanged.
						if (levelStupid.score>5)
							levelStupid.score-=cantiError;
					}
				if (cantiError == 20)
				{
					if (levelStupid.score>20)
					levelStupid.score-=cantiError;
				}
				// The head moves back 30 in the same converted units, and its y is pinned to its
				// starting 497.
				cabeza.setPosition(cabeza.getX()*900/w - 30, 497);		
				super.myError(cantiError);
			}
			/** AGREGA TODOS LOS ACTORES AL STAGE**/
			@Override
			public void loadStage() {

				// The stage draws and hit-tests in the order actors are added. Later actors sit on
				// top, so the painting covers the safe until it is dragged aside.
				// init() calls this again after declarate(), so the first stage is released.
				if (StageLevel37 != null) StageLevel37.dispose();
				// StretchViewport with the real screen size, so stage units are screen pixels.
				StageLevel37 = new Stage(new StretchViewport(w,h));
	//Agregar Actores
			//Fondo			
				StageLevel37.addActor(fondo);
				
				StageLevel37.addActor(cajaClose);
				StageLevel37.addActor(numeros);
				
				StageLevel37.addActor(resplandor2);
				StageLevel37.addActor(num2);
				StageLevel37.addActor(resplandor5);
				StageLevel37.addActor(num5);
				StageLevel37.addActor(resplandor7);
				StageLevel37.addActor(num7);
				
				// Added after the keypad so the opened safe and cash are drawn over it and take
				// clicks first.
				StageLevel37.addActor(cajaOpen);
				StageLevel37.addActor(cash);
				StageLevel37.addActor(cuadro);					
				
			 	// The timer bar and buttons come after the painting, so dragging it never covers
			 	// them.
			 	StageLevel37.addActor(marcoBarra);		 	
				StageLevel37.addActor(fondoCarga);
				StageLevel37.addActor(barra);
				StageLevel37.addActor(cabeza);			 	
			
		  		StageLevel37.addActor(gameOver);	
				StageLevel37.addActor(like);
				StageLevel37.addActor(pausa);
				StageLevel37.addActor(help);
									
				super.loadStage();	
			}
			
			@Override
			public void dispose() {
				// Only the stage is released here; the batch and fonts are released by the next
				// init.
				StageLevel37.dispose();
			}

			// show() runs again on the way back from the pause screen, while the drain chain
			// started the first time still runs in the stage, so it is started only once.
			boolean drainStarted = false;

			@Override	 
			public void show() {				
				// Set on every show, so input returns to this stage when coming back from pause.
				Gdx.input.setInputProcessor(StageLevel37);
				// Starts fully transparent and fades in over 0.5 s.
				StageLevel37.addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(0.5f)));
				if (!drainStarted) {
					drainStarted = true;
					disminuirTiempo();
				}
				estadoPausa = false;
				super.show();		
			}
			public void disminuirTiempo()//------- DISMINUIR EL CONTADOR DEL nivel-------
			{
				// Each run lowers the score by 0.01 and, after 0.1 s, calls itself to queue the
				// next sequence, taking 0.1 per second. The chain advances only when the stage
				// acts, so it freezes while estadoPausa is set.
				StageLevel37.addAction(Actions.sequence(Actions.run(new Runnable(){
				 	public void run(){
				 		if (levelStupid.score > 0)
				 		{
				 			levelStupid.score -= 0.01;
				 			if (levelStupid.score == -0.02) levelStupid.score = 0;
				 		}
				 	}
				 }),Actions.delay(0.1f),Actions.run(new Runnable(){
				 	public void run(){
				 		disminuirTiempo();
				 	}
				 })
				));
			}
			 @Override
			 public void render(float delta) {
				 	Gdx.gl20.glClearColor(0, 0, 0, 0);
				 	Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);	 	
				 	if (!estadoPausa)
				 	{
				 		carga();
				 		StageLevel37.act();
				 	}
				 // Drawn even while paused so the frozen scene stays on screen.
				 StageLevel37.draw();		
//IQ--------------------------------------------------------------------------------------
					spriteBatch.setProjectionMatrix(camera.combined);
					font_IQ.setColor(0,1,0,1);
					font_TEXTO.setColor(1,0.1f,0,1);
					spriteBatch.begin();				
						
					// Rounds to three decimals: 12.34567 times 1000 is 12345.67, rint gives 12346,
					// and dividing gives 12.346.
					font_IQ.draw(spriteBatch, "IQ: " + " " + (Math.rint(levelStupid.score*1000)/1000), 50, 500);
					
					font_TEXTO.draw (spriteBatch, "Ambil uang",getFontX(font_TEXTO, "Ambil uang"), 470);
	
					spriteBatch.end();
				super.render(delta);
			 }
			 
			  private float getFontX(BitmapFont font,CharSequence text)
				{
					float ancho_str = new GlyphLayout(font, text).width;
					// Centres the text in the 900-wide view: a 200-wide string starts at 450 - 100
					// = 350.
					return game_ancho / 2f - ancho_str / 2f;
				}	
			
		};
	}
	
}
