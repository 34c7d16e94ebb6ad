/*
 * Loads four sound effects, Sounds/sound0.mp3 to sound3.mp3, and one looping background track at
 * construction, then plays, stops and fades them on request.
 */
package Others;

import Game.StupidGame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class managerAsset {
	AssetManager manager;
	Music fondo;
	
	Music juego;
	private float volumen=1.0f;
	StupidGame game;
    int soundCount;
	Sound sound[];
	public managerAsset(StupidGame gameAssets){
		game=gameAssets;
		soundCount=4;
		sound=new Sound[soundCount];
		loadSound();
		loadMusic();
		
	}
	public void loadMusic(){
		fondo=Gdx.audio.newMusic(Gdx.files.internal("Sounds/music.mp3"));
		
	}
	public void playMusic(){
		fondo.play();
		fondo.setLooping(true);
	}
	public void pauseMusic(){
		fondo.stop();
	}
	public void stopMusic(){
		fondo.dispose();
	}
	/**
	 * The loop runs inside one call, raising volumen by 0.1 times the frame delta on each pass
	 * until it reaches 1, so the change takes effect at once rather than over several frames.
	 * volumen starts at 1, so this does nothing until lowMusic has run.
	 */
	public void highMusic(){
		while (volumen < 1){
			volumen += 0.1 * Gdx.graphics.getDeltaTime();
			fondo.setVolume(volumen);
			if (juego!=null) {
				juego.setVolume(volumen);
			}
		}
		
	}
	public void lowMusic(){
		while (volumen >0){
			volumen -= 0.1 * Gdx.graphics.getDeltaTime();
			fondo.setVolume(volumen);
			if (juego!=null) {
				juego.setVolume(volumen);
				
			}
		}
		
	}
	public void playSound(int x){
		sound[x].play(1.0f);
	}
	public void disposeSound(){
		for (int i = 0; i < soundCount; i++) 
			sound[i].dispose();
	}
	public void loadSound(){
		for (int i = 0; i < soundCount; i++) 
			sound[i]=Gdx.audio.newSound(Gdx.files.internal("Sounds/sound" + i + ".mp3"));
	}
	
}
