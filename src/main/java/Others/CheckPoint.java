/*
 * Builds the checkpoint screen: a background, five rows of falling star images, two swinging arm
 * actors, an IQ bar and a play button, with the current score drawn as centered green text.
 * Construction loads every texture synchronously through its own AssetManager, then builds the
 * actors, attaches the play listener and fills the stage, in that order, because each step uses
 * fields the previous one set. Callers set lastLevel through lastLevel(int) before play is
 * released. On release, loadNextLevel uses that value to pick the next scene to init, and it may
 * rewrite the shared game score from scorePoints. Each show restores full opacity and routes input
 * to the stage.
 */
package Others;

import Game.StupidGame;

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
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class CheckPoint extends Escena {
	String path="checkPoint/";
	/**
	 * Level the checkpoint follows. loadNextLevel acts only on -1, 0 and multiples of 5 from 5 to
	 * 40, so any other value leaves the game where it is when play is released.
	 */
	int lastLevel = 1;
	/**
	 * World size of the text camera; getFontX centers the score against this width.
	 */
	private float game_ancho= 900;
	private float game_alto= 600;

		/**
		 * Read by loadNextLevel: index 0 serves level 5, index 1 level 10, and so on up to index 6
		 * for level 35.
		 */
		public float[] scorePoints = new float[7];
		
	//Actores Main
	MyActor fondo,check, der, izq, stupid;
	/**
	 * Five rows of 20 stars share one texture. Each row starts at a different height and waits a
	 * different delay, so the rows fall in staggered waves.
	 */
	Image[] estrellas = new Image[20];
	Image[] estrellas2 = new Image[20];
	Image[] estrellas3 = new Image[20];
	Image[] estrellas4 = new Image[20];
	Image[] estrellas5 = new Image[20];
	MyActor iqBarra, play;
	
	/**
	 * True until the first show, so the swing actions are added to the arms only once, however
	 * often the screen is shown again.
	 */
	boolean vista = true;
	
	// Texturas Main
	Texture checkTex,derTex ,iqBarraTex, play2Tex,play1Tex, fondoTex, izqTex, stupidTex, estrellaTex;

	//Acciones Main
	RepeatAction derAnim, izqAnim;
	

	//Espectador y Stages Main
	Stage stageCheck;
	/**
	 * Shared game object: this screen reads and writes its score, scenes and player through it.
	 */
	StupidGame gameCheck;
	/**
	 * Window size at construction. Used for the stage viewport and to scale star positions from
	 * the 900x600 layout.
	 */
	float w,h;
	
	// cargadorTextura
	AssetManager assetCheck ;
	
	//objetos adicionales
	SpriteBatch spriteBatch;
	private OrthographicCamera camera;
	 BitmapFont font_IQ;
	
	/**
	 * gameCheck must be assigned before declarate runs, because cargarTexturas reads the player's
	 * language to build the banner file name.
	 */
	public CheckPoint(StupidGame game){
		this.gameCheck=game;
		w=Gdx.graphics.getWidth();
		h=Gdx.graphics.getHeight();
		spriteBatch=new SpriteBatch();
		camera = new OrthographicCamera();
		camera.setToOrtho(false, game_ancho, game_alto);
		font_IQ = new BitmapFont(Gdx.files.internal("Fonts/iqCheckPoint.fnt"), Gdx.files.internal("Fonts/iqCheckPoint_0.png"), false);
		
		declarate();
	}
	@Override
	public void declarate() {
		assetCheck= new AssetManager();
		cargarTexturas();
		// Spins until every queued asset has finished loading, so the get calls in loadTextures
		// find them. This blocks the calling thread for the whole load.
		while (!assetCheck.update()){}
		loadTextures();
		loadActors();	
		loadEvents();
		loadStage();
		super.declarate();
	}
	public void lastLevel(int level){
		lastLevel=level;
	}
	/**
	 * Case -1 stops the music, saves the score as an int and shows credits. Case 0 inits the first
	 * scene and sets score to 200. Cases 5 to 35 init the scene after that level and, unless score
	 * is 0, set score to the matching scorePoints entry plus 10. Example: lastLevel 15 inits
	 * escena16 and sets score to scorePoints[2]+10. Case 40 only stops the music.
	 */
	public void loadNextLevel() {
		switch (lastLevel){
		case -1: gameCheck.manager.stopMusic(); gameCheck.player.SaveScore( (int) gameCheck.score );
		gameCheck.setScreen(gameCheck.credits); break;
		case 0: gameCheck.escena1.init(); gameCheck.score = 200; break;
		case 5: gameCheck.escena6.init(); if (gameCheck.score!=0) gameCheck.score = scorePoints[0]+10; break;
		case 10: gameCheck.escena11.init();if (gameCheck.score!=0) gameCheck.score = scorePoints[1]+10;break;
		case 15: gameCheck.escena16.init();if (gameCheck.score!=0) gameCheck.score = scorePoints[2]+10;break;
		case 20: gameCheck.escena21.init();if (gameCheck.score!=0) gameCheck.score = scorePoints[3]+10;break;
		case 25: gameCheck.escena26.init();if (gameCheck.score!=0) gameCheck.score = scorePoints[4]+10;break;
		case 30: gameCheck.escena31.init();if (gameCheck.score!=0) gameCheck.score = scorePoints[5]+10;break;
		case 35: gameCheck.escena36.init();if (gameCheck.score!=0) gameCheck.score = scorePoints[6]+10;break;
		case 40: gameCheck.manager.stopMusic(); break;
		}
	}
	/**
	 * The banner name embeds the player's language, and loadTextures must build the identical key
	 * to fetch it.
	 */
	public void cargarTexturas() {
		assetCheck.load(path+"check"+gameCheck.player.getLanguage()+".png", Texture.class);
		assetCheck.load(path+"derch.png", Texture.class);
		assetCheck.load(path+"iqbarra.png", Texture.class);
		assetCheck.load(path+"play1.png", Texture.class);
		assetCheck.load(path+"fondo.jpg", Texture.class);
		assetCheck.load(path+"estrella.png", Texture.class);
		assetCheck.load(path+"izq.png", Texture.class);
		assetCheck.load(path+"play2.png", Texture.class);
		assetCheck.load(path+"stupid.png", Texture.class);
	}
	@Override
	public void loadTextures() {
		checkTex = assetCheck.get(path+"check"+gameCheck.player.getLanguage()+".png", Texture.class);
		derTex = assetCheck.get(path+"derch.png", Texture.class);
		iqBarraTex= assetCheck.get(path+"iqbarra.png", Texture.class);
		play1Tex= assetCheck.get(path+"play1.png", Texture.class);
		fondoTex= assetCheck.get(path+"fondo.jpg", Texture.class);
		izqTex= assetCheck.get(path+"izq.png", Texture.class);
		estrellaTex= assetCheck.get(path+"estrella.png", Texture.class);
		play2Tex=assetCheck.get(path+"play2.png", Texture.class);
		stupidTex=assetCheck.get(path+"stupid.png", Texture.class);
		super.loadTextures();
	}

	@Override
	public void loadActors() {
		check=new MyActor(checkTex);
		// Actor bounds are fixed numbers, while the star positions below are scaled by w and h.
		check.setBounds(335, 128, 286, 40);
		
		der=new MyActor(derTex);
		der.setBounds( 420, 295, 202, 166 );
		// An origin at the lower-left corner makes the rotations added in show pivot around that
		// corner; izq does the same.
		der.setOrigin(0, 0);
		
		iqBarra = new MyActor(iqBarraTex);
		iqBarra.setBounds(217, 156, 431, 114);
		
		play = new MyActor(play1Tex);
		play.setBounds(675, 188, 63, 60);
		
		fondo = new MyActor(fondoTex);
		fondo.setBounds(0, 85, 900, 515);
		
		izq= new MyActor(izqTex);
		izq.setBounds( 446, 278, 202, 104 );
		izq.setOrigin(0, 0);
		
		for (int i=0; i<estrellas.length; i++ ){
			estrellas[i]= new  Image(estrellaTex);
			// Stars sit 60 units apart by index, plus up to 150 at random, scaled from a 900-wide
			// layout. Example: star 3 with random 0.5 lands at (180+75)*w/900 = 255*w/900. This
			// first row starts exactly at the top edge h.
			estrellas[i].setBounds((i*60+150*(float)Math.random())*w/900, h, w*40/900, h*40/600);
			
		}
		for (int i=0; i<estrellas.length; i++ ){
			// Each cycle waits 0.1 s, then falls 400 scaled units in 0.6 s while fading over 1.2
			// s. The parallel ends only when the longer fade does. The star then jumps back up and
			// alpha returns to 1 instantly, so one cycle lasts 1.3 s.
			estrellas[i].addAction(Actions.forever(Actions.sequence(Actions.delay(0.1f),Actions.parallel(Actions.moveBy(0, -400*h/600, 0.6f),Actions.fadeOut(1.2f)),Actions.moveBy(0, 400*h/600),Actions.alpha(1))));
		}
		for (int i=0; i<estrellas2.length; i++ ){
			estrellas2[i]= new  Image(estrellaTex);
			// Later rows start above the window at 680, 750, 800 and 850 scaled units plus up to
			// 80 random pixels. Each cycle drops them 400 scaled units into view before returning
			// them.
			estrellas2[i].setBounds((i*60+150*(float)Math.random())*w/900, 680*h/600+80*(float)Math.random(), w*40/900, h*40/600);
		}
		for (int i=0; i<estrellas2.length; i++ ){
			// Longer start delays of 0.5, 0.9, 1.2 and 1.4 s for rows two to five offset their
			// falls from row one.
			estrellas2[i].addAction(Actions.forever(Actions.sequence(Actions.delay(0.5f),Actions.parallel(Actions.moveBy(0, -400*h/600, 0.6f),Actions.fadeOut(1.2f)),Actions.moveBy(0, 400*h/600),Actions.alpha(1))));
		}
		for (int i=0; i<estrellas3.length; i++ ){
			estrellas3[i]= new  Image(estrellaTex);
			estrellas3[i].setBounds((i*60+150*(float)Math.random())*w/900, 750*h/600+80*(float)Math.random(), w*40/900, h*40/600);
		}
		for (int i=0; i<estrellas3.length; i++ ){
			estrellas3[i].addAction(Actions.forever(Actions.sequence(Actions.delay(0.9f),Actions.parallel(Actions.moveBy(0, -400*h/600, 0.6f),Actions.fadeOut(1.2f)),Actions.moveBy(0, 400*h/600),Actions.alpha(1))));
		}
		for (int i=0; i<estrellas4.length; i++ ){
			estrellas4[i]= new  Image(estrellaTex);
			estrellas4[i].setBounds((i*60+150*(float)Math.random())*w/900, 800*h/600+80*(float)Math.random(), w*40/900, h*40/600);
		}
		for (int i=0; i<estrellas4.length; i++ ){
			estrellas4[i].addAction(Actions.forever(Actions.sequence(Actions.delay(1.2f),Actions.parallel(Actions.moveBy(0, -400*h/600, 0.6f),Actions.fadeOut(1.2f)),Actions.moveBy(0, 400*h/600),Actions.alpha(1))));
		}
		for (int i=0; i<estrellas5.length; i++ ){
			estrellas5[i]= new  Image(estrellaTex);
			estrellas5[i].setBounds((i*60+150*(float)Math.random())*w/900, 850*h/600+80*(float)Math.random(), w*40/900, h*40/600);
		}
		for (int i=0; i<estrellas5.length; i++ ){
			estrellas5[i].addAction(Actions.forever(Actions.sequence(Actions.delay(1.4f),Actions.parallel(Actions.moveBy(0, -400*h/600, 0.6f),Actions.fadeOut(1.2f)),Actions.moveBy(0, 400*h/600),Actions.alpha(1))));
		}

		stupid= new MyActor(stupidTex);
		stupid.setBounds( 378, 245, 179, 332);
	}

	@Override
	public void loadStage() {
		// The order of adding sets the draw order: background, then stars, izq behind stupid, der
		// in front of it, then bar, banner and play on top.
		stageCheck=new Stage(new StretchViewport(w, h));
		stageCheck.addActor(fondo);
		for (int i=0; i<estrellas.length; i++ ){
			stageCheck.addActor(estrellas[i]);
		}
		for (int i=0; i<estrellas2.length; i++ ){
			stageCheck.addActor(estrellas2[i]);
		}
		for (int i=0; i<estrellas3.length; i++ ){
			stageCheck.addActor(estrellas3[i]);
		}
		for (int i=0; i<estrellas4.length; i++ ){
			stageCheck.addActor(estrellas4[i]);
		}
		for (int i=0; i<estrellas5.length; i++ ){
			stageCheck.addActor(estrellas5[i]);
		}
		stageCheck.addActor(izq);
		stageCheck.addActor(stupid);
		stageCheck.addActor(der);
		stageCheck.addActor(iqBarra);
		stageCheck.addActor(check);
		stageCheck.addActor(play);
		
		super.loadStage();
	}
	@Override
	public void loadEvents() {
		play.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// On press the whole stage drops to half alpha. The runnable then swaps play to
				// its pressed texture and removes the actions held in derAnim and izqAnim from the
				// arms.
				stageCheck.addAction(Actions.sequence(Actions.alpha(0.5f), Actions.run(new Runnable() {
					
					@Override
					public void run() {
						play.setRegion(play2Tex);
						der.removeAction(derAnim);
						izq.removeAction(izqAnim);
					}
				})));
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// Release restores the idle texture and then advances. The half alpha stays until
				// the next show resets it.
				play.setRegion(play1Tex);
				loadNextLevel();
				super.touchUp(event, x, y, pointer, button);
			}
			
		});
	}
	@Override
	public void render(float delta) {
		Gdx.gl20.glClearColor(0, 0, 0, 0);
		Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// act with no argument advances the star and swing actions by the graphics delta before
		// they are drawn.
		stageCheck.act();
		stageCheck.draw();
		
		// The score is drawn after the stage, through the 900x600 camera, so its y of 230 is in
		// camera units and lies above the stage.
		spriteBatch.setProjectionMatrix(camera.combined);
		font_IQ.setColor(0,  1,  0, 1);
		spriteBatch.begin();
		font_IQ.draw(spriteBatch, "IQ:  "+(int)gameCheck.score,
				getFontX(font_IQ,"IQ:  "+(int)gameCheck.score),
				230);
		spriteBatch.end();
		super.render(delta);
	}
	/**
	 * Measures the string with a GlyphLayout and returns the x that centers it in the 900-wide
	 * camera. Example: a 100-wide text gives 450-50 = 400.
	 */
	private float getFontX(BitmapFont font, CharSequence str) {
		float fontX, ancho_str;
		ancho_str = new GlyphLayout(font, str).width;
		fontX = game_ancho/2-(ancho_str/2);
		return fontX;
	}
	@Override
	public void show() {
		// Undoes the half alpha left by a previous play press.
		stageCheck.addAction(Actions.alpha(1));
		if (vista){
			vista=false;
			izq.addAction(Actions.rotateBy(0, -30));
			// der rotates -40 degrees and back, izq +30 and back, each swing taking 0.8 s and
			// repeating forever.
			der.addAction(Actions.forever(Actions.sequence(Actions.rotateBy(-40, 0.4f),Actions.rotateBy(40, 0.4f))));
			izq.addAction(Actions.forever(Actions.sequence(Actions.rotateBy(30f, 0.4f),Actions.rotateBy(-30f, 0.4f))));
		}
		Gdx.input.setInputProcessor(stageCheck);
		super.show();
	}
}
