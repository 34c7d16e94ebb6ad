package Others;

import com.badlogic.gdx.Screen;

/**
 * Base of every screen. Subclasses override the steps they use and call super; the bodies here
 * do nothing.
 */
public class Escena implements Screen {
	public void declarate() {
	}
	public void loadTextures() {
	}
	public void loadActors() {
	}
	public void loadEvents() {
	}
	public void loadStage() {
	}
	public void myError(int cantiError) {
	}
	public void show() {
	}
	public void render(float delta) {
	}
	public void resize(int width, int height) {
	}
	public void pause() {
	}
	public void resume() {
	}
	public void hide() {
	}
	public void dispose() {
	}
}
