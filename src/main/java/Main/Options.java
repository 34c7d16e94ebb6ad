/*
 * Builds and shows the settings screen. init releases the previous visit's assets, queues a fixed
 * set of textures on a fresh AssetManager and waits until they are loaded. It then builds an
 * anonymous Escena, whose declarate runs loadTextures, loadActors, loadEvents and loadStage in
 * that order, and makes it the game's screen. Each on/off control is a pair of actors at the same
 * spot: the hidden one is sized 0x0, so only the visible one is drawn and can be hit. Clicks swap
 * the pair's sizes and write the choice to the player object and the audio manager.
 */
package Main;

import Game.StupidGame;

import Others.Escena;
import Others.MyActor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class Options {

	/**
	 * Replaced on every init. It owns every texture the scene uses, so disposing it leaves the old
	 * scene's textures unusable.
	 */
	AssetManager assetOptions ; 
	Escena escenaOptions; 
	String path = "Options/";
	String pathGeneral = "General/";
	StupidGame levelStupid ;
	/**
	 * The window size is read once, in the constructor, and used as the world size of the stage's
	 * StretchViewport.
	 */
	float w;
	float h;
	
	public Options(StupidGame game){
		this.levelStupid = game;
		w = Gdx.graphics.getWidth();
        h = Gdx.graphics.getHeight();
	}
	
	public void init(){
		// The last visit's textures and stage are no longer drawn, so they are released before
		// this visit makes its own.
		if (assetOptions != null) {
			assetOptions.dispose();
			escenaOptions.dispose();
		}
		assetOptions = new AssetManager() ;
		cargarTexturas();
		// Busy-waits until update reports that every queued asset has loaded, because the get
		// calls in loadTextures fail for assets that are not finished.
		while(!assetOptions.update()){}
		loadScenes();
		// declarate has to run before setScreen, since show and render use the stage that
		// declarate builds.
		escenaOptions.declarate();
		levelStupid.setScreen(escenaOptions);
	}
	
	public void cargarTexturas(){
		assetOptions.load(pathGeneral+"backOff.png", Texture.class);
		assetOptions.load(pathGeneral+"backOn.png", Texture.class);
		// The background depends on the stored language, so "INGLES" gives
		// "Options/fondoINGLES.jpg". The get in loadTextures must build the same key, or it fails.
		assetOptions.load(path+"fondo"+levelStupid.player.getLanguage()+".jpg", Texture.class);
		assetOptions.load(path+"effectOff.png",Texture.class);
		assetOptions.load(path+"effectOn.png", Texture.class);
		assetOptions.load(path+"englishOff.png", Texture.class);
		assetOptions.load(path+"englishOn.png", Texture.class);
		assetOptions.load(path+"musicOff.png", Texture.class);
		assetOptions.load(path+"musicOn.png", Texture.class);
		assetOptions.load(path+"resetOff.png", Texture.class);
		assetOptions.load(path+"resetOn.png", Texture.class);
		assetOptions.load(path+"spanishOff.png", Texture.class);
		assetOptions.load(path+"spanishOn.png", Texture.class);
	}
	
	public void loadScenes(){
		
		// The anonymous subclass reads the outer assetOptions, path and levelStupid, so it sees
		// whatever those hold when each of its methods runs.
		this.escenaOptions = new Escena(){
			
					Texture fondoTex;
					MyActor fondo;
					MyActor spanishOn;
					Texture spanishOnTex;
					MyActor spanishOff;
					Texture spanishOffTex;
					MyActor englishOn;
					Texture englishOnTex;
					MyActor englishOff;
					Texture englishOffTex;
					MyActor musicOn;
					Texture musicOnTex;
					MyActor musicOff;
					Texture musicOffTex;
					MyActor effectOn;
					Texture effectOnTex;
					MyActor effectOff;
					Texture effectOffTex;
					MyActor resetOff;
					Texture resetOffTex;
					MyActor resetOn;
					Texture resetOnTex;
					MyActor backOff;
					Texture backOffTex;
					MyActor backOn;
					Texture backOnTex;
					Stage StageOptions;
			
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
						fondoTex =  assetOptions.get(path+"fondo"+levelStupid.player.getLanguage()+".jpg",Texture.class);
						backOffTex = assetOptions.get(pathGeneral+"backOff.png",Texture.class);
						backOnTex = assetOptions.get(pathGeneral+"backOn.png",Texture.class);
						effectOffTex = assetOptions.get(path+"effectOff.png",Texture.class);
						effectOnTex = assetOptions.get(path+"effectOn.png",Texture.class);
						musicOffTex = assetOptions.get(path+"musicOff.png",Texture.class);
						musicOnTex = assetOptions.get(path+"musicOn.png",Texture.class);
						resetOffTex = assetOptions.get(path+"resetOff.png",Texture.class);
						resetOnTex = assetOptions.get(path+"resetOn.png",Texture.class);
						englishOffTex = assetOptions.get(path+"englishOff.png",Texture.class);
						englishOnTex = assetOptions.get(path+"englishOn.png",Texture.class);
						spanishOffTex = assetOptions.get(path+"spanishOff.png",Texture.class);
						spanishOnTex = assetOptions.get(path+"spanishOn.png",Texture.class);
						super.loadTextures();
					}
					@Override
					public void loadActors() {
						fondo = new MyActor(fondoTex);
						fondo.setBounds(0, 85, 900, 515);
						spanishOn = new MyActor(spanishOnTex);
						spanishOff = new MyActor(spanishOffTex);
						englishOn = new MyActor(englishOnTex);
						englishOff = new MyActor(englishOffTex);
						// Only the flag pair for the current language is shown as selected. For
						// any other language string, neither branch runs and the four flag actors
						// keep no bounds set here.
						if(levelStupid.player.getLanguage().equalsIgnoreCase("INGLES")){
							spanishOn.setBounds(75, 480, 0, 0);
							spanishOff.setBounds(75, 480,91 ,62);
							englishOn.setBounds(743, 480, 91 ,62);
							englishOff.setBounds(743, 480, 0,0);
						}else if (levelStupid.player.getLanguage().equalsIgnoreCase("ESPANOL")) {
							spanishOn.setBounds(75, 480, 91 ,62);
							spanishOff.setBounds(75, 480, 0,0);
							englishOn.setBounds(743, 480, 0,0);
							englishOff.setBounds(743, 480, 91 ,62);
						}
						musicOn = new MyActor(musicOnTex);
						musicOff = new MyActor(musicOffTex);
						effectOn = new MyActor(effectOnTex);
						effectOff = new MyActor(effectOffTex);
						// Each toggle shows the state stored for it: true is on.
						if(levelStupid.player.getMusic()==true){
							musicOn.setBounds(485, 362,110 ,65);
							musicOff.setBounds(485, 362,0 ,0);
						}else {
							musicOn.setBounds(485, 362,0 ,0);
							musicOff.setBounds(485, 362, 110 ,65);
						}
						if(levelStupid.player.getSound()==true){
							effectOn.setBounds(485, 263,110 ,65);
							effectOff.setBounds(485, 263,0 ,0);
						}else {
							effectOn.setBounds(485, 263,0 ,0);
							effectOff.setBounds(485, 263,110,65);
						}
						resetOn = new MyActor(resetOnTex);
						// The "On" images of reset and back start at 0x0 and are shown only while
						// the button is held down.
						resetOn.setBounds(485, 165,0 ,0);
						resetOff = new MyActor(resetOffTex);
						resetOff.setBounds(485, 165,65 ,65);
						backOn = new MyActor(backOnTex);
						backOn.setBounds(789, 130, 0,0);
						backOff = new MyActor(backOffTex);
						backOff.setBounds(789, 130, 66,57);
						super.loadActors();
					}
					@Override
					public void loadEvents() {
						// A press swaps in the pressed image. The release restores it and then
						// leaves the screen through the fade sequence.
						backOff.addListener(new ClickListener(){
							@Override
				   			public boolean touchDown(InputEvent event, float x, float y,
				   										int pointer, int button) {
								backOff.setSize(0,0);
								backOn.setSize(66,57);
								return super.touchDown(event, x, y, pointer, button);
							}
							@Override
							public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
								backOn.setSize(0,0);
								backOff.setSize(66,57);
								// The actions play in order on the stage root, so main.init runs
								// only after the 0.2-second fade, during a later act call.
								StageOptions.addAction(Actions.sequence(
										Actions.fadeOut(0.2f),
										Actions.sizeTo(0, 0),
										Actions.alpha(0f),
										Actions.run(new Runnable() {
											
											@Override
											public void run() {
												levelStupid.main.init();
											}
										})
										
										));
								super.touchUp(event, x, y, pointer, button);
									}	
						});
						
						englishOff.addListener(new ClickListener(){
							@Override
				   			public void clicked(InputEvent event, float x, float y) {
								englishOff.setSize(0,0);
								englishOn.setSize(91 ,62);
								spanishOn.setSize(0, 0);
								spanishOff.setSize(91 ,62);
								// Changing language stops the music, stores the new language and
								// calls create on the game, which uses the stored language for the
								// backgrounds it loads.
								levelStupid.manager.stopMusic();
								levelStupid.player.setLanguage("INGLES");
								levelStupid.create();
								super.clicked(event, x, y);
							}
						});
						
						spanishOff.addListener(new ClickListener(){
							@Override
				   			public void clicked(InputEvent event, float x, float y) {
								spanishOff.setSize(0,0);
								spanishOn.setSize(91 ,62);
								englishOn.setSize(0, 0);
								englishOff.setSize(91 ,62);
								levelStupid.manager.stopMusic();
								levelStupid.player.setLanguage("ESPANOL");
								levelStupid.create();
								super.clicked(event, x, y);
							}
						});
						
						// Turning music off records false and calls lowMusic. The musicOff
						// listener below does the reverse with highMusic and true.
						musicOn.addListener(new ClickListener(){
							@Override
				   			public void clicked(InputEvent event, float x, float y) {
								musicOn.setSize(0,0);
								musicOff.setSize(110 ,65);
								levelStupid.player.setMusic(false);
								levelStupid.manager.lowMusic();
								super.clicked(event, x, y);
							}
						});
						
						musicOff.addListener(new ClickListener(){
							@Override
				   			public void clicked(InputEvent event, float x, float y) {
								musicOff.setSize(0,0);
								musicOn.setSize(110 ,65);
								levelStupid.manager.highMusic();
								levelStupid.player.setMusic(true);
								super.clicked(event, x, y);
							}
						});
						
						// Turning effects off releases the manager's sounds through disposeSound,
						// and turning them on reloads them with loadSound.
						effectOn.addListener(new ClickListener(){
							@Override
				   			public void clicked(InputEvent event, float x, float y) {
								effectOn.setSize(0,0);
								effectOff.setSize(110 ,65);
								levelStupid.manager.disposeSound();
								levelStupid.player.setSound(false);
								super.clicked(event, x, y);
							}
						});
						
						effectOff.addListener(new ClickListener(){
							@Override
				   			public void clicked(InputEvent event, float x, float y) {
								effectOff.setSize(0,0);
								effectOn.setSize(110 ,65);
								levelStupid.manager.loadSound();
								levelStupid.player.setSound(true);
								super.clicked(event, x, y);
							}
						});
						
						// Reset works on touchDown instead of a click, so it takes effect on
						// press. It clears the score, restores English with sound and music on,
						// stops the music and restarts through create. touchUp only restores the
						// button image.
						resetOff.addListener(new ClickListener(){
							@Override
				   			public boolean touchDown(InputEvent event, float x, float y,
			                        int pointer, int button) {
								resetOff.setSize(0,0);
								resetOn.setSize(65 ,65);
								levelStupid.player.resetScore();
								levelStupid.player.setLanguage("INGLES");
								levelStupid.player.setSound(true);
								levelStupid.player.setMusic(true);
								levelStupid.manager.stopMusic();
								levelStupid.create();
								return super.touchDown(event, x, y, pointer, button);
							}
							@Override
							public void touchUp(InputEvent event, float x, float y,
									int pointer, int button) {
								resetOn.setSize(0,0);
								resetOff.setSize(65 ,65);
								super.touchUp(event, x, y, pointer, button);
							}
						});	
						
						super.loadEvents();
					}
					@Override
					public void loadStage() {
						// Actors are drawn in the order they are added, so the background goes
						// first and stays behind the buttons.
						StageOptions = new Stage(new StretchViewport(w,h));
						StageOptions.addActor(fondo);
						StageOptions.addActor(musicOff);
						StageOptions.addActor(musicOn);
						StageOptions.addActor(effectOff);
						StageOptions.addActor(effectOn);
						StageOptions.addActor(resetOff);
						StageOptions.addActor(resetOn);
						StageOptions.addActor(backOff);
						StageOptions.addActor(backOn);
						super.loadStage();
					}
					@Override
					public void dispose() {
						// Only the stage is released here; the textures belong to assetOptions and
						// are freed at the start of the next init.
						StageOptions.dispose();
					}
					@Override
					public void show() {
						// The stage receives input only while this screen is shown, which routes
						// touches to the listeners above.
						Gdx.input.setInputProcessor(StageOptions);
						// Starts fully transparent and fades in over 0.5 seconds on each show.
						StageOptions.addAction(Actions.sequence(
									    				Actions.alpha(0f),
									    				Actions.fadeIn(0.5f)
									    				));
						super.show();
					}
					@Override
					public void render(float delta) {
						Gdx.gl20.glClearColor(0, 0, 0, 0);
				        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
				        // act runs before draw, so the fade actions advance on each frame before
				        // that frame is drawn.
				        StageOptions.act();
				        StageOptions.draw();
						super.render(delta);
					}	
					
		};
	}
}
