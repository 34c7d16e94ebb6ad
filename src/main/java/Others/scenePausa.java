/*
 * Builds and shows the pause screen: it loads language-specific textures, places the background
 * and buttons on the 900x600 layout, and wires clicks that return to the paused level, restart,
 * open the main menu or call rateus. Loading blocks and happens once in the constructor, so the
 * language in Player at that moment decides which images are used. lastLevel must be set through
 * lastLevel(...) before show, since show and the play button both read it.
 */
package Others;

import Game.StupidGame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class scenePausa extends Escena {
	AssetManager assetPause;
	String path="Pausa/";
	Stage stagePausa;
	StupidGame gamePausa;
	MyActor fondo, play, reset, menu, follow,resetEvent,playEvent;
	Texture fondoTex, menuTex1, menuTex2, playTex1, playTex2, reset1Tex, reset2Tex, follow1Tex,sinNadaTex, follow2Tex;
	float w, h;
	MyLevel lastLevel;
	public scenePausa(StupidGame game) {
		gamePausa = game;
		w = Gdx.graphics.getWidth();
		h = Gdx.graphics.getHeight();
		declarate();
		
	}
	/**
	 * Order matters here. Textures are queued, and the loop waits until update reports every asset
	 * loaded. Then the textures are fetched, actors are built from them, listeners are attached
	 * and the stage is filled. loadEvents and loadStage both need the actors to exist.
	 */
	public void declarate(){
		assetPause=new AssetManager();
		cargarTexturas();
		while (!assetPause.update());
		loadTextures();
		loadActors();
		loadEvents();
		loadStage();
		super.declarate();
	}
	public void lastLevel(MyLevel lastLevel){
		this.lastLevel=lastLevel;//nivel al que se vuelve al pulsar play
	}
	public void cargarTexturas(){
		// Each queued path is fetched again in loadTextures with the same string, so both lists
		// must change together.
		assetPause.load(path + "fondo" + gamePausa.player.getLanguage() + ".jpg", Texture.class);
		
		assetPause.load(path + "main1" + gamePausa.player.getLanguage() + ".png", Texture.class);
		assetPause.load(path + "main2" + gamePausa.player.getLanguage() + ".png", Texture.class);
		assetPause.load(path + "reset1.png",Texture.class);
		assetPause.load(path + "reset2.png",Texture.class);
		
		assetPause.load("Main/follow1" + gamePausa.player.getLanguage() + ".png", Texture.class);
		assetPause.load("Main/follow2" + gamePausa.player.getLanguage() + ".png", Texture.class);
		
		assetPause.load("General/play1.png", Texture.class);
		assetPause.load("General/play2.png", Texture.class);
		assetPause.load("General/sinNada.png", Texture.class);
	}
	public void loadTextures(){
		fondoTex=assetPause.get(path + "fondo" + gamePausa.player.getLanguage() + ".jpg",Texture.class);
		
		menuTex1=assetPause.get(path +"main1" + gamePausa.player.getLanguage() + ".png", Texture.class);
		menuTex2=assetPause.get(path +"main2" + gamePausa.player.getLanguage() + ".png", Texture.class);
		
		reset1Tex=assetPause.get(path +"reset1.png", Texture.class);
		reset2Tex=assetPause.get(path +"reset2.png", Texture.class);
		
		follow1Tex=assetPause.get("Main/follow1" + gamePausa.player.getLanguage() + ".png", Texture.class);
		follow2Tex=assetPause.get("Main/follow2" + gamePausa.player.getLanguage() + ".png", Texture.class);
		
		playTex1=assetPause.get("General/play1.png", Texture.class);
		playTex2=assetPause.get("General/play2.png", Texture.class);
		sinNadaTex=assetPause.get("General/sinNada.png", Texture.class); 
		super.loadTextures();
	}
	public void loadActors(){
		fondo=new MyActor(fondoTex);
		fondo.setBounds(0,85, 900, 515);
		
		menu = new MyActor(menuTex1);
		menu.setBounds(728, 141, 114, 83);
		
		reset=new MyActor(reset1Tex);
		reset.setBounds(478, 308, 70, 70);
		
		// playEvent and resetEvent use the sinNada texture as wide hit areas over both icon and
		// label. resetEvent spans x 320 to 550, which covers the reset icon at 478 to 548.
		resetEvent= new MyActor(sinNadaTex);
		resetEvent.setBounds(320, 308, 230, 70);
		
		follow = new MyActor(follow1Tex);
		follow.setBounds(66, 449, 88, 76);
		
		play=new MyActor(playTex1);
		play.setBounds(478, 227, 63,60);
		
		playEvent=new MyActor(sinNadaTex);
		playEvent.setBounds(328, 227, 230,60);
		
		super.loadActors();
	}
	public void loadEvents(){
		// Pressing swaps the play icon to its pressed texture. Releasing switches to the saved
		// level's scenePrincipal and restores the normal icon.
		playEvent.addListener(new ClickListener(){
			public void touchUp(InputEvent event,float x, float y,int pointer, int button){
				gamePausa.setScreen(lastLevel.scenePrincipal);
				play.setRegion(playTex1);
				super.touchUp(event, x, y, pointer, button);
			}
			public boolean touchDown(InputEvent event,float x, float y,int pointer, int button){
				play.setRegion(playTex2);
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		
		follow.addListener(new ClickListener(){
			public void clicked(InputEvent evt, float x, float y) {
				gamePausa.rateus();
				super.clicked(evt, x, y);
			}
		});
		
		resetEvent.addListener(new ClickListener(){
			public boolean touchDown(InputEvent event,float x, float y,int pointer, int button){
				reset.setRegion(reset2Tex);
				return super.touchDown(event, x, y, pointer, button);
			}
			public void touchUp(InputEvent event,float x, float y,int pointer, int button){
				// Releasing reset calls init on escena1 and sets the game score back to 200 before
				// restoring the icon.
				gamePausa.escena1.init();
				gamePausa.score=200;
				reset.setRegion(reset1Tex);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		
		menu.addListener(new ClickListener(){
			public void clicked(InputEvent evt, float x, float y) {
				gamePausa.score=200;
				gamePausa.main.init();
				super.clicked(evt, x, y);
			}
		});
	}
	public void loadStage(){
		// The viewport's world size equals the screen size in pixels, which matches the pixel
		// values MyActor stores.
		stagePausa=new Stage(new StretchViewport(w,h));
		//se agrega a la stagePausa los actores
		stagePausa.addActor(fondo);
		stagePausa.addActor(menu);
		stagePausa.addActor(reset);
		stagePausa.addActor(follow);
		stagePausa.addActor(play);
		// The hit areas are added last so they sit on top. Scene2d hit testing tries later
		// children first, so they take touches over the icons beneath them.
		stagePausa.addActor(playEvent);
		stagePausa.addActor(resetEvent);
	}
	public void render(float delta){
		//rederizar la escena
		Gdx.gl20.glClearColor(0, 0, 0, 0);
		Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// act() takes its frame time from Gdx.graphics, and that drives the fade started in show.
		stagePausa.act();
		stagePausa.draw();
		super.render(delta);
	}
	public void show(){
		// The stage root drops to alpha 0 and fades back in over half a second. Input then goes to
		// this stage, and the saved level is flagged as paused.
		stagePausa.addAction(Actions.sequence(Actions.alpha(0),Actions.fadeIn(0.5f)));
		Gdx.input.setInputProcessor(stagePausa);
		lastLevel.estadoPausa=true;
		super.show();	
	}

}
