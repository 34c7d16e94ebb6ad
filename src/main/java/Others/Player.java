/*
 * Keeps the top three scores, the language and the sound and music flags in one libGDX Preferences
 * store, and writes each change to disk with flush. Construction zeroes the scores when none of
 * them is positive. Every construction also sets the language to ESPANOL and sound to true.
 */
package Others;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector3;

public class Player {
	private Preferences pref;
	public Player(){
		pref=Gdx.app.getPreferences("TheStupidTest");
		if(!(getScore().x>0)&&!(getScore().y>0)&&!(getScore().z>0)){
			pref.putInteger("Score1",0);
			pref.putInteger("Score2",0);
			pref.putInteger("Score3",0);
			pref.flush();
		}
		setLanguage("ESPANOL");
		pref.putBoolean("sound",true);
		pref.flush();
	
	}
	public void resetScore(){
		pref.putInteger("Score1",0);
		pref.putInteger("Score2",0);
		pref.putInteger("Score3",0);
		pref.flush();
	}
	/**
	 * Inserts score into the descending top three and drops the old third place; a tie does not
	 * enter. From 50,30,10, a score of 40 gives 50,40,30 and a score of 60 gives 60,50,30.
	 */
	public void SaveScore(int score){
		int arrayScore[]={pref.getInteger("Score1"),pref.getInteger("Score2"),pref.getInteger("Score3")}; 
		if(score > arrayScore[0]){
			int buffer= arrayScore[1];
			arrayScore[1]= arrayScore[0]; 
			arrayScore[0] = score;
			arrayScore[2] = buffer;
		}else if(score> arrayScore[1]){
			arrayScore[2]=arrayScore[1];
			arrayScore[1]=score;
		}else if(score> arrayScore[2]){
			arrayScore[2]=score;
		}
		pref.putInteger("Score1",arrayScore[0]);
		pref.putInteger("Score2",arrayScore[1]);
		pref.putInteger("Score3",arrayScore[2]);
		pref.flush();
	}
	/**
	 * Scores come back as floats in x, y and z, with first place in x; missing keys read as 0.
	 */
	public Vector3 getScore(){
		return new Vector3(pref.getInteger("Score1"),pref.getInteger("Score2"),pref.getInteger("Score3"));
	}
	public boolean getMusic(){
		return pref.getBoolean("music", true);
	}
	public void setMusic(boolean music){
		pref.putBoolean("music", music);
		pref.flush();
	}
	public String getLanguage(){
		return pref.getString("lenguaje", "ESPANOL");
	}
	public void setLanguage(String lenguaje){
		pref.putString("lenguaje", lenguaje);
		pref.flush();
	}
	public boolean getSound(){
		return pref.getBoolean("sound",true);
	}
	public void setSound(boolean sound){
		pref.putBoolean("sound",sound);
		pref.flush();
	}


}
