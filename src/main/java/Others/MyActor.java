/*
 * Draws a whole texture as a scene2d actor, and takes positions, sizes and origins on a 900x600
 * layout. It scales these to the screen size read at construction before storing them in Actor.
 * Screens lay out their buttons with these 900x600 numbers and rely on draw for the image.
 */
package Others;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class MyActor extends Actor {
	Texture  region;
	float w,h;
	public MyActor(Texture t) {
		region = t;
		w = Gdx.graphics.getWidth();
		h = Gdx.graphics.getHeight();
	}
	public MyActor() {
		
	}
	public void setRegion(Texture t) {
		region=t;
	}
	public Texture getRegion() {
		return region;
	}
	// las coordenadas se dan sobre una pantalla de 900x600 y se escalan a la real
	public void setBounds(float x, float y, float width, float height) {
		// On a 1800x1200 screen, setBounds(450, 300, 90, 60) stores x 900, y 600, width 180 and
		// height 120.
		super.setBounds(w * x / 900.0F, h * y / 600.0F, w * width / 900.0F,
				h * height / 600.0F);
	}
	public void setX(float x) {
		super.setX(w * x / 900.0F);
	}

	public void setY(float y) {
		super.setY(h * y / 600.0F);
	}

	public void setWidth(float width) {
		super.setWidth(w * width / 900.0F);
	}

	public void setHeight(float height) {
		super.setHeight(h * height / 600.0F);
	}

	public void setPosition(float x, float y) {
		super.setPosition(w * x / 900.0F, h * y / 600.0F);

	}

	public void setSize(float width, float height) {
		super.setSize(w * width / 900.0F, h * height / 600.0F);
	}

	public void setOrigin(float originX, float originY) {
		super.setOrigin(w  * originX / 900.0F, h * originY / 600.0F);
	}
	/**
	 * Alpha comes from parentAlpha alone, so a fade on the stage root reaches the texture, while
	 * this actor's own color alpha is not applied.
	 */
	public void draw(Batch batch, float parentAlpha) {
		batch.setColor(getColor().r,getColor().g,getColor().b,parentAlpha);
		batch.draw(new TextureRegion(region), getX(), getY(), getOriginX(), getOriginY(), 
				getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
		
		super.draw(batch, parentAlpha);
	}
	
}
