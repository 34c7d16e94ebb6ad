/*
 * Runs a single puzzle level with a countdown bar and four objects, only one of which wins. init
 * loads every texture synchronously, builds an anonymous Escena scene and hands it to the game.
 * The scene's frame loop does several things: carga shrinks the bar, a sideways tilt swaps the
 * full glass for an empty one, and a self-repeating action chain drains the score. Tapping the
 * empty glass fades out and starts level 23. Tapping a wrong object costs bar width and score, and
 * an empty bar leads to the game-over screen.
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

public class Level22 extends MyLevel{

	SpriteBatch spriteBatch;
	private OrthographicCamera camera;
	
	BitmapFont font_IQ, font_TEXTO;
	
	AssetManager assetLevel22;
	
	Escena escena22;
	String path = "Level22/", pathGeneral = "General/";
	/**
	 * The camera uses this 900 by 600 layout space for the IQ text and for the centring done in
	 * getFontX.
	 */
	private float game_ancho=900, game_alto=600;

	StupidGame levelStupid;
	
	/**
	 * These hold the screen size, read once in the constructor. carga and myError use them to
	 * convert between the 900-wide layout and screen width.
	 */
	float w, h;
	
	public Level22(StupidGame game) {
		levelStupid = game;
		w = Gdx.graphics.getWidth();
		h = Gdx.graphics.getHeight(); 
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
		// A new manager is made on each play, because both the win and the loss runnables dispose
		// the previous one.
		assetLevel22 = new AssetManager();
		cargarTexturas();
		// This blocks until every queued texture is loaded, because the get calls in loadTextures
		// fail for assets that are not loaded yet.
		while (!assetLevel22.update()) {}
		
		loadScenes();
		scenePrincipal.declarate();
		scenePrincipal.loadStage();
	    
		
		levelStupid.setScreen(scenePrincipal);
		
		levelStupid.scenePause.lastLevel(this);
		
		spriteBatch = new SpriteBatch();
		camera = new OrthographicCamera();
		// The fonts drawn through this camera land at fixed layout positions whatever the real
		// screen size is.
		camera.setToOrtho(false, game_ancho, game_alto);
		
		font_IQ = new BitmapFont(Gdx.files.internal("Fonts/iq.fnt"), Gdx.files.internal("Fonts/iq_0.png"), false);
		font_TEXTO = new BitmapFont(Gdx.files.internal("Fonts/textos.fnt"), Gdx.files.internal("Fonts/textos_0.png"), false);	
		
	}//method init
	
	/**
	 * This only queues the textures, eight shared General ones and the help pair plus four from
	 * this level. init's update loop does the actual loading.
	 */
	public void cargarTexturas(){
		assetLevel22.load(pathGeneral+"fondo.jpg", Texture.class);
		assetLevel22.load(pathGeneral+"marcoCarga.png", Texture.class);
		assetLevel22.load(pathGeneral+"barraCarga.png", Texture.class);
		assetLevel22.load(pathGeneral+"cabeza.png", Texture.class);
		assetLevel22.load(pathGeneral+"fondoCarga.png", Texture.class);
		assetLevel22.load(pathGeneral+"gameOver.png", Texture.class);
		assetLevel22.load(pathGeneral+"like.png", Texture.class);
		assetLevel22.load(pathGeneral+"pausa.png", Texture.class); 
		assetLevel22.load(path+"botella.png", Texture.class);
		assetLevel22.load(path+"lata.png", Texture.class);
		assetLevel22.load(path+"vaso1.png", Texture.class);
		assetLevel22.load(path+"vaso2.png", Texture.class);
		assetLevel22.load(pathGeneral+"help1.png", Texture.class);
		assetLevel22.load(pathGeneral+"help2.png", Texture.class);
	}
	
	/**
	 * The scene is an anonymous subclass, so its methods read this level's assetLevel22, path
	 * fields and levelStupid directly.
	 */
	public void loadScenes(){
	 	scenePrincipal = new Escena() {
		
		Stage StageLevel22;
  	  	MyActor fondo,marcoBarra,barra,gameOver,pausa,like,help,vasoLleno,vasoVacio,
  	  			botella, lata,cabeza,fondoCarga, texto;
  	  	
  	  	Texture fondoTex,marcoBarraTex ,barraTex,gameOverTex,
  	  			pausaTex,likeTex,help1Tex,help2Tex,
  	  			vasoLlenoTex,vasoVacioTex,
  	  			botellaTex,lataTex,cabezaTex,fondoCargaTex,textoTex;
  	  	
  	  	// fase is 0 until carga arms the bar animation, 1 while it runs, and 2 once game over has
  	  	// fired.
  	  	int fase = 0;

  	  	
  	  	// The order matters: actors need the textures, and events and the stage need the actors.
  	  	public void declarate() {
  			loadTextures();
  			loadActors();
  			loadEvents();
  			loadStage();
  			
  			super.declarate();
  		}

  	  	public void loadTextures(){
  	  		fondoTex = assetLevel22.get(pathGeneral+"fondo.jpg", Texture.class); 
  	  		barraTex  = assetLevel22.get(pathGeneral+"barraCarga.png", Texture.class);
  	  		pausaTex  = assetLevel22.get(pathGeneral+"pausa.png", Texture.class); 
  	  		marcoBarraTex = assetLevel22.get(pathGeneral+"marcoCarga.png", Texture.class);
  	  		gameOverTex = assetLevel22.get(pathGeneral+"gameOver.png", Texture.class);
  	  		likeTex = assetLevel22.get(pathGeneral+"like.png", Texture.class);
  	  		fondoCargaTex = assetLevel22.get(pathGeneral+"fondoCarga.png", Texture.class);
  	  		cabezaTex = assetLevel22.get(pathGeneral+"cabeza.png", Texture.class);
  	  		botellaTex = assetLevel22.get(path+"botella.png", Texture.class);
  	  		lataTex = assetLevel22.get(path+"lata.png", Texture.class);
  	  		vasoLlenoTex = assetLevel22.get(path+"vaso1.png", Texture.class);
  	  		vasoVacioTex = assetLevel22.get(path+"vaso2.png", Texture.class);
  	  		help1Tex = assetLevel22.get(pathGeneral+"help1.png", Texture.class);
  	  		help2Tex = assetLevel22.get(pathGeneral+"help2.png", Texture.class);
  	  		super.loadTextures();
  	  	}

  	  	public void loadActors(){
  	  		fondo = new MyActor(fondoTex);
  	  		fondo.setBounds(0, 85, 900, 515);
  	  		
  	  		botella = new MyActor(botellaTex);
  	  		botella.setBounds(312, 137, 76, 238);
  	  		
  	  		lata = new MyActor(lataTex);
  	  		lata.setBounds(535, 137, 79, 145);

  	  		vasoLleno = new MyActor(vasoLlenoTex);
  	  		vasoLleno.setBounds(423, 137, 78, 119);
  	  		
  	  		vasoVacio = new MyActor(vasoVacioTex);
  	  		// The empty glass starts at zero size, so it is neither drawn nor hit until render
  	  		// gives it a size at the full glass's x after a tilt.
  	  		vasoVacio.setBounds(423, 137,0,0);

  	  		marcoBarra = new MyActor(marcoBarraTex);
  	  		// The frame, track and bar share one rectangle 696 wide (900-204), the same amount
  	  		// carga later removes from the bar.
  	  		marcoBarra.setBounds(51, 511, (900-204), 65);
  	  		
  	  		barra = new MyActor(barraTex);
  	  		barra.setBounds(51, 511, (900-204), 65);
  	  		
  	  		fondoCarga = new MyActor(fondoCargaTex);
  	  		fondoCarga.setBounds(51, 511, (900-204), 65);
  	  		
  	  		cabeza = new MyActor(cabezaTex);
  	  		// The head starts near the bar's right end and moves left by the same amount the bar
  	  		// shrinks, so it follows the bar's end.
  	  		cabeza.setBounds(705, 497, 67, 92);

  	  		gameOver = new MyActor(gameOverTex);
  	  		// gameOver, like and help stay zero-sized until their outcome or threshold gives them
  	  		// a size.
  	  		gameOver.setBounds(250, 100, 0, 0);
  	  		
  	  		like = new MyActor(likeTex);
  	  		like.setBounds(400, 500, 0, 0);
  	  		
  	  		pausa = new MyActor(pausaTex);
  	  		pausa.setBounds(769, 524, 45, 43);
  	  		
  	  		help = new MyActor(help1Tex);
  	  		help.setBounds(826, 524, 0, 0);
  	  		
  	  		super.loadActors();
  	  	}
  	  	
  	  	public void loadEvents(){
  	  		pausa.addListener(new ClickListener(){
  	  			@Override
  	  			public void clicked(InputEvent event, float x, float y) {
  	  				levelStupid.setScreen(levelStupid.scenePause); 
  	  				super.clicked(event, x, y);
  	  			}
  	  		});
  	  		

  	  		vasoVacio.addListener(new ClickListener(){
  	  			@Override
  	  			public void clicked(InputEvent event, float x, float y) {
  	  				// A second tap while the win fades out would queue the win again.
  	  				if (ganado == 3) return;
  	  				// The value 3 marks the level as won and blocks any further win taps.
  	  				ganado = 3;
  	  				levelStupid.manager.playSound(1);
  	  				// On a win the frame is hidden and the like icon is shown.
  	  				marcoBarra.setSize(0, 0);
  	  				like.setSize(100, 90);
  	  				// The stage fades for 0.5 s before the runnable releases this level's
  	  				// textures. The runnable then adds 10 to the score and starts level 23.
  	  				StageLevel22.addAction(Actions.sequence(
  	  						Actions.fadeOut(0.5f),
  	  						Actions.sizeTo(0, 0),
  	  						Actions.alpha(0),
  	  						Actions.run(new Runnable() {
								public void run() {
									assetLevel22.dispose();
									levelStupid.score+=10;
									levelStupid.escena23.init();
								}
							})
  	  						));
  	  				super.clicked(event, x, y);
  	  			}
  	  		});
  	  		

  	  		
  	  		vasoLleno.addListener(new ClickListener(){
  	  			@Override
  	  			public void clicked(InputEvent event, float x, float y) {
  	  				// Each wrong object calls myError(5), which takes 30 layout units off the bar
  	  				// and 5 off the score.
  	  				myError(5);
  	  				super.clicked(event, x, y);
  	  			}
  	  		});

  	  		lata.addListener(new ClickListener(){
  	  			@Override
  	  			public void clicked(InputEvent event, float x, float y) {
  	  				myError(5);
  	  				super.clicked(event, x, y);
  	  			}
  	  		});

  	  		botella.addListener(new ClickListener(){
  	  			@Override
  	  			public void clicked(InputEvent event, float x, float y) {
  	  				myError(5);
  	  				super.clicked(event, x, y);
  	  			}
  	  		});

  	  	help.addListener(new ClickListener(){
  	  			@Override
  	  			public boolean touchDown(InputEvent event, float x, float y,
  	  					int pointer, int button) {
  	  				// The help icon shows its pressed texture only while the finger is down.
  	  				help.setRegion(help2Tex);
  	  				return super.touchDown(event, x, y, pointer, button);
  	  			}
  	  			@Override
  	  			public void touchUp(InputEvent event, float x, float y,
  	  					int pointer, int button) {
  	  				// Pausing stops carga and act while the help screen shows. show sets
  	  				// estadoPausa back to false on return.
  	  				estadoPausa = true;
  	  				help.setRegion(help1Tex);
  	  				// The help screen is opened for level 22 in the player's language.
  	  				levelStupid.ayuda(Level22.this, 22, levelStupid.player.getLanguage());
  	  				super.touchUp(event, x, y, pointer, button);
  	  			}
  	  		});
  	  		super.loadEvents();
  	  	}

  	  // render calls this on every frame that is not paused.
  	  public void carga(){
  		  if(fase == 0){
  			  // This is armed once, when fase is 0. The bar shrinks by 696/900 of the
  			  // screen width over 50 seconds. For example, with w=900 it loses 696, its full width
  			  // from loadActors.
  			  barra.addAction(Actions.sizeBy(w*(-696)/900, 0, 50));
  			  cabeza.addAction(Actions.moveBy(w*(-696)/900, 0, 50));
  			  fase=1;
  		  }
  		  // With w=900, help appears once the bar is under 340 wide, meaning it has lost more than
  		  // 356 of its 696.
  		  if(barra.getWidth() < (w*(340))/900){
			  help.setSize(48, 48);
  		  }
  		  // The fase==1 guard, followed by fase++, makes game over fire only once,
  		  // even though the width stays at or below 1 on later frames.
  		  if(fase==1 && barra.getWidth() <= 1){
  			levelStupid.manager.playSound(0);
  			gameOver.setSize(400, 330);
  			// This follows the same fade-then-run pattern as the win, but faster. It sends the
  			// player back to checkpoint 20 on the game-over screen.
  			StageLevel22.addAction(
  					Actions.sequence(
  							Actions.fadeOut(0.2f),
  							Actions.sizeTo(0, 0),
  							Actions.alpha(0),
  							Actions.run(new Runnable() {
  		  						public void run() {
  		  							assetLevel22.dispose();
  		  							levelStupid.gameOver.lastCheckPoint(20);
  		  							levelStupid.setScreen(levelStupid.gameOver);
  		  						}
  		  					})
  							));
  			fase++;
  		}
  	}
  	  
  	public void loadStage(){
  		// init() calls this again after declarate(), so the first stage is released.
  		if (StageLevel22 != null) StageLevel22.dispose();
  		// The viewport's world size is the screen size captured in the constructor.
  		StageLevel22 = new Stage(new StretchViewport(w, h));
  		// Actors added later are drawn on top, so the bar sits over its track and the head sits
  		// over the bar.
  		StageLevel22.addActor(fondo);
  		StageLevel22.addActor(marcoBarra);
  		
  		StageLevel22.addActor(fondoCarga);
  		StageLevel22.addActor(barra);
  		StageLevel22.addActor(cabeza);
  		
  		StageLevel22.addActor(gameOver);
  		StageLevel22.addActor(like);
  		StageLevel22.addActor(pausa);
  		StageLevel22.addActor(botella);
  		StageLevel22.addActor(lata);
  		StageLevel22.addActor(vasoLleno);
  		StageLevel22.addActor(vasoVacio);
  		StageLevel22.addActor(help);
  		
  		
  		
  		super.loadStage();
  	}
  	  
  	@Override
  	public void dispose() {
  		// Only the stage is disposed here, because the asset manager is released by the win and
  		// loss runnables.
  		StageLevel22.dispose();
  	}

  	// show() runs again on the way back from the pause screen, while the drain chain
  	// started the first time still runs in the stage, so it is started only once.
  	boolean drainStarted = false;

  	public void show() {
  		Gdx.input.setInputProcessor(StageLevel22);
  		// The fade-in is queued on every show, including the return from the pause screen.
  		StageLevel22.addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(0.5f)));
  		
  	    if (!drainStarted) {
  	    	drainStarted = true;
  	    	disminuirTiempo();
  	    }
  		estadoPausa = false;
  		super.show();
  	}

  	  
  	public void myError(int cantiError){
		// Example with w=900: a width of 500 becomes 470. The head's x moves from 600 to 570, so
		// it stays at the bar's end.
		barra.setWidth(barra.getWidth()*(900/w) -(30));
		levelStupid.manager.playSound(2);
		// The score only drops when it exceeds the penalty, so with a score of 5 or less a mistake
		// costs nothing. Callers here only pass 5.
		if(cantiError == 5 && levelStupid.score > 5){
			levelStupid.score-= cantiError;
		}
		if(cantiError == 20 && levelStupid.score > 20){
			levelStupid.score-= cantiError;
		}
		cabeza.setPosition(((900*cabeza.getX())/w)-(30),497);
		super.myError(cantiError);
  	}
  	  
  	// Each cycle takes 0.01 from a positive score, waits 0.1 s and queues itself again, which
  	// makes about 0.1 per second. Because it runs as a stage action, it stops whenever act is
  	// skipped.
  	public void disminuirTiempo(){
		StageLevel22.addAction(Actions.sequence(
			  Actions.run(new Runnable() {					
				public void run() {					
					if(levelStupid.score > 0){
						levelStupid.score -= 0.01;
						if (levelStupid.score == -0.02) {
							levelStupid.score = 0;
						}
					}				
				}
			  }),
			  Actions.delay(0.1f),
			  Actions.run(new Runnable() {
				public void run() {
					disminuirTiempo();
				}
			  })
			  ));
	  }
  	  	
  	// ganado is 0 until the empty glass is tapped, then 3.
  	int ganado = 0;
  	public void render(float delta) {
		Gdx.gl20.glClearColor(0f, 0f, 0f, 0f);
		Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// While paused, the bar, drain chain and fades all freeze because act is skipped, but the
		// stage is still drawn.
		if (!estadoPausa) {
			carga();
			// tilting the device sideways empties the full glass
			if(Gdx.input.getAccelerometerX() < -9){
				vasoLleno.setSize(0, 0);
				vasoVacio.setSize(79, 145);
			}
			StageLevel22.act();
		}
		StageLevel22.draw();
		
		// The text is drawn after the stage, so it appears over every actor.
		spriteBatch.setProjectionMatrix(camera.combined);
		font_IQ.setColor(0f, 1f, 0f, 1f);
		font_TEXTO.setColor(1f, 0.1f, 0f, 1f);
		spriteBatch.begin();
		// The score is rounded to three decimals: 12.34567 times 1000 rounds to 12346, which is
		// shown as 12.346.
		font_IQ.draw(spriteBatch, "IQ:  "+Math.rint(levelStupid.score*1000)/1000,50, 500);
		// The prompt is centred horizontally by getFontX at layout height 470.
		font_TEXTO.draw(spriteBatch, "\u00c2\u00bfMana yang kosong?", getFontX(font_TEXTO, "\u00c2\u00bfMana yang kosong?"), 470);
		spriteBatch.end();

		
		super.render(delta);
	}
  	  
  	// The result is the left x that centres the text in 900 units. For example, a width of 300
  	// gives 450 - 150 = 300.
  	private float getFontX(BitmapFont font,CharSequence text) {
		float ancho_str =  new GlyphLayout(font, text).width;  
		return game_ancho/2-ancho_str/2;
	}
	
	};
	
	}
}
