/*
 * Holds one sound loaded from Sounds/winner.mp3 and plays it at volume 1 or 0. loadMusic must be
 * called before either play method, because musicWinner starts null.
 */
package Main;

import Game.StupidGame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

public class SoundMusic {

	Sound musicWinner; 
	String pathSound = "Sounds/";
	float volSound = 1f;
	StupidGame gameMusic;
	
	public SoundMusic(StupidGame game){
		this.gameMusic = game ;
	}
	
	public void loadMusic(){
		musicWinner = Gdx.audio.newSound(Gdx.files.internal(pathSound+"winner.mp3"));
	}
	
	public void playWinSound() {
		musicWinner.play(volSound);
	}
	
	public void playFailSound(){
		musicWinner.play(volSound);
	}
	
	public void bajarVolumen(){
		this.volSound = 0f;
	}
	
	public void aumentarVolumen(){
		this.volSound = 1f;
	}
	
}
