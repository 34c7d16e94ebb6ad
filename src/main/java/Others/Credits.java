/*
 * Shows a full-size credits picture that fades in over 0.3 s on each show. A click starts a
 * fade-out and restarts the game through game.create() and game.main.init(). The single texture is
 * loaded synchronously in the constructor, before declarate builds the actor, listener and stage,
 * in that order.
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

public class Credits extends Escena{

	Stage StageCredits;
	MyActor fondo;
	Texture fondoTex;
	String path="Credits/";
	StupidGame game;
	AssetManager asset;
	float w,h;
	public Credits(StupidGame game) {
		this.game=game;
		asset=new AssetManager();
		w=Gdx.graphics.getWidth();
		h=Gdx.graphics.getHeight();
		cargarTexturas();
		while (!asset.update());
		declarate();
	}
	
	@Override
	public void declarate() {
		loadTextures();
		loadActors();
		loadEvents();
		loadStage();
		super.declarate();
	}
	
	public void cargarTexturas() {
		asset.load(path+"credits.jpg", Texture.class);
	}
	
	@Override
	public void loadTextures() {
		fondoTex= asset.get(path+"credits.jpg", Texture.class);
		super.loadTextures();
	}

	@Override
	public void loadActors() {
		fondo=new MyActor(fondoTex);
		fondo.setBounds(0, 85, 900, 515);
	}

	@Override
	public void loadEvents() {
		fondo.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The fade-out is only queued here; create and main.init run right away in the
				// same handler rather than after the 0.2 s fade.
				StageCredits.addAction(Actions.fadeOut(0.2f));
				game.create();
				game.main.init();
				super.clicked(event, x, y);
			}
		});
		
		super.loadEvents();
	}

	@Override
	public void loadStage() {
		StageCredits=new Stage(new StretchViewport(w, h));
		StageCredits.addActor(fondo);
		
		super.loadStage();
	}

	@Override
	public void show() {
		// Alpha is forced to 0 first, so the fade-in replays from transparent every time the
		// screen is shown.
		StageCredits.addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(0.3f)));
		Gdx.input.setInputProcessor(StageCredits);
		super.show();
	}
	
	@Override
	public void render(float delta) {
		Gdx.gl20.glClearColor(0, 0, 0, 0);
		Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		StageCredits.act();
		StageCredits.draw();
		
		super.render(delta);
	}
}
