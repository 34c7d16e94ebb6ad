/*
 * Game-over screen showing the score, a play button that resumes from a stored checkpoint, and a
 * quit button that saves the score and returns to the main scene. Textures are loaded
 * synchronously, including the play images from the checkpoint folder, and then actors, listeners
 * and stage are built. Call lastCheckPoint(int) before play is released. The play handler passes
 * that value to the game's CheckPoint screen and runs its loadNextLevel, so the checkpoint's level
 * table decides where play resumes.
 */
package Others;

import Game.StupidGame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class GameOver extends Escena {
	String path="Error/";
	int lastLevel = 1;
	private float game_ancho= 900;
	private float game_alto= 600;
	
	//Actores Main
	MyActor play,exit, fondo;
	
	// Texturas Main
	Texture exitTex1,exitTex2,play1Tex,play2Tex, fondoTex;
	
	Stage stageError;
	StupidGame gameError;
	float w,h;

	AssetManager assetError ;
	
	SpriteBatch spriteBatch;
	private OrthographicCamera camera;
	 BitmapFont font_IQ;
	 
	 /**
	  * Defaults to 0 when never set, and loadNextLevel treats 0 as starting the first scene with
	  * score 200.
	  */
	 int lastCheckPoint;
	
	
	public GameOver(StupidGame game) {
		gameError=game;
		w=Gdx.graphics.getWidth();
		h=Gdx.graphics.getHeight();
		spriteBatch=new SpriteBatch();
		camera = new OrthographicCamera();
		camera.setToOrtho(false, game_ancho, game_alto);
		font_IQ = new BitmapFont(Gdx.files.internal("Fonts/iq.fnt"), Gdx.files.internal("Fonts/iq_0.png"), false);
		declarate();
	}

	@Override
	public void declarate() {
		assetError= new AssetManager();
		cargarTexturas();
		// Blocks until all five textures are loaded, so the get calls in loadTextures find them.
		while (!assetError.update()){}
		loadTextures();
		loadActors();
		loadEvents();
		loadStage();
		super.declarate();
	}

	public void cargarTexturas() {
		// The background key includes the player's language; loadTextures must rebuild the same
		// string.
		assetError.load(path+"fondo"+gameError.player.getLanguage()+".jpg", Texture.class);
		assetError.load(path+"QUIT1.png", Texture.class);
		assetError.load(path+"QUIT2.png", Texture.class);
		assetError.load("checkPoint/play2.png", Texture.class);
		assetError.load("checkPoint/play1.png", Texture.class);
	}
	public void lastCheckPoint(int lastPoint){
		lastCheckPoint=lastPoint;
	}
	@Override
	public void loadTextures() {
		fondoTex = assetError.get(path+"fondo"+gameError.player.getLanguage()+".jpg", Texture.class);
		exitTex1 = assetError.get(path+"QUIT1.png", Texture.class);
		exitTex2= assetError.get(path+"QUIT2.png", Texture.class);
		play2Tex= assetError.get("checkPoint/play2.png", Texture.class);
		play1Tex= assetError.get("checkPoint/play1.png", Texture.class);
		super.loadTextures();
	}

	@Override
	public void loadActors() {
		fondo = new MyActor(fondoTex);
		fondo.setBounds(0, 85, 900, 515);
		// Play starts with play2 and shows play1 while held, the reverse of the pairing CheckPoint
		// uses.
		play = new MyActor(play2Tex);
		play.setBounds(89, 153, 63, 60);
		exit = new MyActor(exitTex1);
		exit.setBounds(760, 153, 63, 60);
	}

	@Override
	public void loadStage() {
		stageError=new Stage(new StretchViewport(w, h));
		stageError.addActor(fondo);
		stageError.addActor(exit);
		stageError.addActor(play);
		super.loadStage();
	}

	@Override
	public void loadEvents() {
		play.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				play.setRegion(play1Tex);
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				play.setRegion(play2Tex);
				// Stores the checkpoint in CheckPoint first, because loadNextLevel reads lastLevel
				// to choose the scene.
				gameError.checkPoint.lastLevel(lastCheckPoint);
				gameError.checkPoint.loadNextLevel();
				super.touchUp(event, x, y, pointer, button);
			}
			
		});
		exit.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				exit.setRegion(exitTex2);
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				exit.setRegion(exitTex1);
				// The score is saved as a truncated int, so 187.9 is stored as 187. It is reset to
				// 200 only after saving, so the saved value is this run's.
				gameError.player.SaveScore( (int) gameError.score );
				gameError.main.init();
				gameError.score=200;
				super.touchUp(event, x, y, pointer, button);
			}
			
		});

	}
	
	@Override
	public void render(float delta) {
		Gdx.gl20.glClearColor(0, 0, 0, 0);
		Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		stageError.act();
		stageError.draw();

		spriteBatch.setProjectionMatrix(camera.combined);
		font_IQ.setColor(0,  1,  0, 1);
		spriteBatch.begin();
		// Drawn at a fixed camera position of (450, 510). Text starts at the center line rather
		// than being centered on it.
		font_IQ.draw(spriteBatch, "IQ:  "+(int)gameError.score,
				450,
				510);
		spriteBatch.end();
		
		super.render(delta);
	}
	
	@Override
	public void show() {
		// Routes touches to this stage so the play and quit listeners receive them.
		Gdx.input.setInputProcessor(stageError);
		super.show();
	}
}
