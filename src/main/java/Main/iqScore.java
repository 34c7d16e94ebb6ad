/*
 * Shows the score screen. As with the settings screen, init loads textures synchronously, builds
 * an anonymous Escena and sets it as the screen. It then creates a sprite batch, a 900x600 camera
 * and a bitmap font, which render uses to draw the player's three score values over the stage. The
 * back button fades the stage out, disposes it and returns to the main menu through main.init.
 */
package Main;

import Game.StupidGame;

import Others.Escena;
import Others.MyActor;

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

public class iqScore {
	
	AssetManager assetIQ ; 
	Escena escenaIQ;
	String path = "iqScore/";
	String pathGeneral = "General/";
	StupidGame levelStupid ;
	private OrthographicCamera camera;
	private float game_ancho = 900;
    private float game_alto = 600;
    SpriteBatch spriteBatch;
	BitmapFont font_IQ;
	BitmapFont font_TEXTO;
    float w;
    float h;
	
	public iqScore(StupidGame game){
		this.levelStupid = game;
		w = Gdx.graphics.getWidth();
        h = Gdx.graphics.getHeight();
	}
	
	public void init(){
		// The last visit's textures, batch and font are no longer drawn, so they are released
		// before this visit makes its own.
		if (assetIQ != null) {
			assetIQ.dispose();
			spriteBatch.dispose();
			font_IQ.dispose();
		}
		assetIQ = new AssetManager() ;
		cargarTexturas();
		// Busy-waits until every queued texture has loaded, so the get calls in loadTextures find
		// them.
		while(!assetIQ.update()){}
		loadScenes();
		escenaIQ.declarate();
		escenaIQ.loadStage();
		levelStupid.setScreen(escenaIQ);
		spriteBatch = new SpriteBatch();
        camera = new OrthographicCamera();
        // A y-up 900x600 world, so the score text positions in render are in these units whatever
        // the window size.
        camera.setToOrtho(false, game_ancho, game_alto);
        font_IQ =  new BitmapFont(Gdx.files.internal("Fonts/iqScore.fnt"), 
	  			  	  Gdx.files.internal("Fonts/iqScore_0.png"), false);
	}
	
	public void cargarTexturas(){
		assetIQ.load(path+"fondo"+levelStupid.player.getLanguage()+".jpg", Texture.class);
		assetIQ.load(pathGeneral+"backOff.png", Texture.class);
		assetIQ.load(pathGeneral+"backOn.png", Texture.class);
		assetIQ.load(pathGeneral+"punto.png", Texture.class);
		// Queues General/n0.png through General/n9.png, ten textures in all.
		for(int i =0 ; i < 10; i ++){
			assetIQ.load(pathGeneral+"n"+i+".png", Texture.class);
		}
		assetIQ.load(pathGeneral+"sinNada.png", Texture.class);
	}
	
	public void loadScenes(){
		
		this.escenaIQ = new Escena(){
			
					Texture fondoTex;
					MyActor fondo;
					MyActor backOff;
					Texture backOffTex;
					MyActor backOn;
					Texture backOnTex;
					Stage StageIQ;
			
					
					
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
						fondoTex =  assetIQ.get(path+"fondo"+levelStupid.player.getLanguage()+".jpg",Texture.class);
						backOffTex = assetIQ.get(pathGeneral+"backOff.png",Texture.class);
						backOnTex = assetIQ.get(pathGeneral+"backOn.png",Texture.class);
						super.loadTextures();
					}
					@Override
					public void loadActors() {
						fondo = new MyActor(fondoTex);
						fondo.setBounds(0, 85, 900, 515);
						backOn = new MyActor(backOnTex);
						backOn.setBounds(789, 130, 0,0);
						backOff = new MyActor(backOffTex);
						backOff.setBounds(789, 130, 66,57);
						super.loadActors();
					}
					@Override
					public void loadEvents() {
						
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
								StageIQ.addAction(Actions.sequence(
										Actions.fadeOut(0.2f),
										Actions.sizeTo(0, 0),
										Actions.alpha(0f),
										Actions.run(new Runnable() {
											
											@Override
											public void run() {
												// The stage is disposed before the main menu takes
												// over. The next init builds a new one through
												// loadStage.
												StageIQ.dispose();
												levelStupid.main.init();
											}
										})
										
										));
								super.touchUp(event, x, y, pointer, button);
									}	
						});
						super.loadEvents();
					}
					@Override
					public void loadStage() {
						// init() calls this again after declarate(), so the first stage is released.
						if (StageIQ != null) StageIQ.dispose();
						StageIQ = new Stage(new StretchViewport(w,h));
						StageIQ.addActor(fondo);
						StageIQ.addActor(backOff);
						StageIQ.addActor(backOn);
						super.loadStage();
					}
					@Override
					public void show() {
						Gdx.input.setInputProcessor(StageIQ);
						StageIQ.addAction(Actions.sequence(
									    				Actions.alpha(0f),
									    				Actions.fadeIn(0.5f)
									    				));
						super.show();
					}
					@Override
					public void render(float delta) {
						Gdx.gl20.glClearColor(0, 0, 0, 0);
				        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
				        StageIQ.act();
				        StageIQ.draw();
				        // Text is drawn after the stage, so it appears on top of the background.
				        // The batch uses the fixed camera, not the stage's viewport.
				        spriteBatch.setProjectionMatrix(camera.combined);
				        // The colour is set to opaque green on each frame before the three draw
				        // calls.
				        font_IQ.setColor(0, 1, 0, 1);
				        spriteBatch.begin();
				        // The three score components go in one column at x 460, at y 420, 315 and
				        // 210, which is 105 units apart.
				        font_IQ.draw( spriteBatch, "" + levelStupid.player.getScore().x, 460, 420);
				        font_IQ.draw( spriteBatch, "" + levelStupid.player.getScore().y, 460, 315);
				        font_IQ.draw( spriteBatch, "" + levelStupid.player.getScore().z, 460, 210);
				        spriteBatch.end();
					
						super.render(delta);
					}	
					
		        
		        /**
		         * Returns the x position that centres the text horizontally.
		         */
		        private float getFontX(BitmapFont font, CharSequence str) {
		            // Measures the rendered width of the string with a GlyphLayout and subtracts
		            // half of it from the 450 midpoint. For example, a 100-wide string starts at x
		            // 400.
		            final float ancho_str = new GlyphLayout(font, str).width;
		            return game_ancho / 2 - (ancho_str/2);
		        }
		        
		};
	}
}
