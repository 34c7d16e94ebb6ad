/*
 * Runs one puzzle level as a libGDX screen: the player sets a two-digit counter with invisible tap
 * zones and confirms it before a shrinking timer bar runs out. init() loads every texture
 * synchronously, builds an anonymous Escena whose declarate() fetches textures, creates actors,
 * wires listeners and fills a Stage, then shows it and sets up the batch, camera and fonts used
 * for the score text. Each frame, render() calls carga() to start and watch the bar, and a
 * self-requeuing action chain drains the shared score. Confirming 10 adds to the score and moves
 * to the checkpoint screen; a wrong confirmation cuts the bar, and an empty bar leads to the
 * game-over screen.
 */
package Levels;

import Game.StupidGame;

import Others.Escena;
import Others.MyActor;
import Others.MyLevel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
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

public class Level10 extends MyLevel {
	
	/**
	 * Shared game object: it holds the score, the sound manager and the other screens this level
	 * switches to.
	 */
	StupidGame levelStupid;
	/**
	 * Replaced on every init() and disposed in the win or game-over runnable, which also releases
	 * every texture it loaded.
	 */
	AssetManager assetLevel10;
	Escena escena10;
	
	/**
	 * Screen size read once in the constructor; it sizes the stage viewport and scales the bar and
	 * head distances in carga() and myError().
	 */
	float w, h;
	/**
	 * Folder prefixes for level-specific and shared textures; the same strings are used to queue
	 * and to fetch, so they must match.
	 */
	String path="Level10/";	
	String pathGeneral="General/";
	
	
	private OrthographicCamera camera;
	/**
	 * Design size of 900×600 used by the HUD camera and by getFontX() to center text, independent
	 * of the real screen size.
	 */
	private float game_ancho = 900.0f;
	private float game_alto = 600.0f;
	
	/**
	 * Used only for the score and question text drawn over the stage; created at the end of init()
	 * and released by the next init().
	 */
	SpriteBatch spriteBatch;
	BitmapFont font_IQ, font_TEXTO;


	/**
	 * Only stores the game and the screen size; the level is built by init(), which must run
	 * before the screen is shown.
	 */
	public Level10(StupidGame game){
		levelStupid = game;
		
		w=Gdx.graphics.getWidth();
		h=Gdx.graphics.getHeight();
	}
	
	/**
	 * Rebuilds the level from scratch, so a replay starts with a fresh counter, timer state and
	 * asset manager.
	 */
	public void init() {
		// The last play's batch, fonts and stages are no longer drawn, so they are released
		// before this play makes its own.
		if (spriteBatch != null) {
			spriteBatch.dispose();
			font_IQ.dispose();
			font_TEXTO.dispose();
			scenePrincipal.dispose();
		}
		assetLevel10 = new AssetManager();
		cargarTexturas();
		
		// update() returns true only once every queued asset is loaded, so this loop blocks until
		// loading is done; loadTextures() relies on that, since AssetManager.get fails for assets
		// that are not loaded.
		while(!assetLevel10.update()){
		}
		
		// A new anonymous Escena is created here, so contador, fase and drainStarted start again
		// at 0, 0 and false on each play.
		loadScenes();
		
		scenePrincipal.declarate();
		// Rebuilds the stage once more before setScreen, so the screen is shown with the stage
		// built last.
		scenePrincipal.loadStage();
		
		levelStupid.setScreen(scenePrincipal);
		// Hands this level to the pause screen.
		levelStupid.scenePause.lastLevel(this);
		// The score is reset from the checkpoint's stored value each play, so changes made during
		// a failed attempt are dropped.
		levelStupid.score = levelStupid.checkPoint.scorePoints[1];
		levelStupid.InicializarInterstitial();
		
		// Batch, camera and fonts are created after setScreen; render() uses them, so it must not
		// draw before init() has returned.
		spriteBatch = new SpriteBatch();
		
		camera = new OrthographicCamera();		
		// y-up camera over the 900×600 design space, so font positions such as (50, 500) are in
		// that space whatever the screen size.
		camera.setToOrtho(false, game_ancho, game_alto);
		
		font_IQ = new BitmapFont(Gdx.files.internal("Fonts/iq.fnt"), Gdx.files.internal("Fonts/iq_0.png"), false);
		font_TEXTO = new BitmapFont(Gdx.files.internal("Fonts/textos.fnt"), Gdx.files.internal("Fonts/textos_0.png"), false);

	}

	/**
	 * Only queues loads; nothing is read from disk until update() runs. Each path queued here is
	 * fetched again in loadTextures() with the same string.
	 */
	public void cargarTexturas() {
		
		assetLevel10.load(pathGeneral+"fondo.jpg", Texture.class);
		assetLevel10.load(pathGeneral+"mas.png", Texture.class);
		assetLevel10.load(pathGeneral+"menos.png", Texture.class);
		assetLevel10.load(pathGeneral+"cuadro.png", Texture.class);
		assetLevel10.load(pathGeneral+"n0.png", Texture.class);
		assetLevel10.load(pathGeneral+"n1.png", Texture.class);
		assetLevel10.load(pathGeneral+"n2.png", Texture.class);
		assetLevel10.load(pathGeneral+"n3.png", Texture.class);
		assetLevel10.load(pathGeneral+"n4.png", Texture.class);
		assetLevel10.load(pathGeneral+"n5.png", Texture.class);
		assetLevel10.load(pathGeneral+"n6.png", Texture.class);
		assetLevel10.load(pathGeneral+"n7.png", Texture.class);
		assetLevel10.load(pathGeneral+"n8.png", Texture.class);
		assetLevel10.load(pathGeneral+"n9.png", Texture.class);
		
		assetLevel10.load(pathGeneral+"marcoCarga.png", Texture.class);
		assetLevel10.load(pathGeneral+"barraCarga.png", Texture.class);
		assetLevel10.load(pathGeneral+"cabeza.png", Texture.class);
		assetLevel10.load(pathGeneral+"fondoCarga.png", Texture.class);		
		assetLevel10.load(pathGeneral+"gameOver.png", Texture.class);		
		assetLevel10.load(pathGeneral+"like.png", Texture.class);
		assetLevel10.load(pathGeneral+"pausa.png", Texture.class);
		assetLevel10.load(pathGeneral+"sinNada.png", Texture.class);
		
		assetLevel10.load(path+"pirata.png", Texture.class);
		// The confirm button image depends on the player's language, so a file named listo plus
		// that language value must exist under Level10/ for each language.
		assetLevel10.load(path+"listo"+levelStupid.player.getLanguage()+".png", Texture.class);
		
		assetLevel10.load(pathGeneral+"help1.png", Texture.class);
		assetLevel10.load(pathGeneral+"help2.png", Texture.class);
	}

	public void loadScenes() {
		
		// The level screen; all game state lives in its fields and is shared by the listeners,
		// carga(), disminuirTiempo() and render().
		scenePrincipal= new Escena() {			
			// Textures are borrowed from assetLevel10 and are not disposed one by one.
			Texture fondoTex, menosTex, masTex, cuadroTex, barraTex, pausaTex, marcoBarraTex, gameOverTex, likeTex, 
					fondoCargaTex, cabezaTex, sinNadaTex, n0Tex, n1Tex, n2Tex, n3Tex, n4Tex, n5Tex, n6Tex, n7Tex, n8Tex, n9Tex, textoTex,pirataTex,listoTex, help1Tex, help2Tex;
			// Digit actors come in pairs: those ending in 1 sit at x 643 or 650 (tens place) and
			// those ending in 2 at x 667 or 670 (units place). Each has a fixed digit texture and
			// is shown or hidden only by resizing.
			MyActor fondo, barra, menos, cuadro, mas, cabeza, pausa, marcoBarra, gameOver, like, fondoCarga,
				blancoIzq, blancoDer, n01, n02, n11, n12, n21, n22, n31, n32, n41, n42, n51, n52, n61, n62, n71, n72, n81, n82, n91, n92,
				texto, pirata, listo, help;
			Stage StageLevel10;
			// contador is the number the player has picked, kept between 0 and 15. fase tracks the
			// timer bar: 0 means not started, 1 means running, 2 means game over already
			// triggered.
			int fase=0,ganado=0,contador=0;
			
			// Order matters: actors need textures, listeners need actors, and the stage needs
			// both.
			@Override
			public void declarate() {loadTextures(); loadActors(); loadEvents(); loadStage(); super.declarate();}

			@Override
			public void loadTextures() {
				
				fondoTex=assetLevel10.get(pathGeneral+"fondo.jpg", Texture.class);
				
				menosTex=assetLevel10.get(pathGeneral+"menos.png", Texture.class);
				masTex=assetLevel10.get(pathGeneral+"mas.png", Texture.class);
				cuadroTex=assetLevel10.get(pathGeneral+"cuadro.png", Texture.class);
				barraTex=assetLevel10.get(pathGeneral+"barraCarga.png", Texture.class);
				pausaTex= assetLevel10.get(pathGeneral+"pausa.png", Texture.class);
				marcoBarraTex= assetLevel10.get(pathGeneral+"marcoCarga.png", Texture.class);
				gameOverTex= assetLevel10.get(pathGeneral+"gameOver.png", Texture.class);
				likeTex= assetLevel10.get(pathGeneral+"like.png", Texture.class);
				fondoCargaTex= assetLevel10.get(pathGeneral+"fondoCarga.png", Texture.class);
				cabezaTex=assetLevel10.get(pathGeneral+"cabeza.png", Texture.class);
				sinNadaTex=assetLevel10.get(pathGeneral+"sinNada.png", Texture.class);
				n0Tex=assetLevel10.get(pathGeneral+"n0.png", Texture.class);
				n1Tex=assetLevel10.get(pathGeneral+"n1.png", Texture.class);
				n2Tex=assetLevel10.get(pathGeneral+"n2.png", Texture.class);
				n3Tex=assetLevel10.get(pathGeneral+"n3.png", Texture.class);
				n4Tex=assetLevel10.get(pathGeneral+"n4.png", Texture.class);
				n5Tex=assetLevel10.get(pathGeneral+"n5.png", Texture.class);
				n6Tex=assetLevel10.get(pathGeneral+"n6.png", Texture.class);
				n7Tex=assetLevel10.get(pathGeneral+"n7.png", Texture.class);
				n8Tex=assetLevel10.get(pathGeneral+"n8.png", Texture.class);
				n9Tex=assetLevel10.get(pathGeneral+"n9.png", Texture.class);
				
				pirataTex=assetLevel10.get(path+"pirata.png", Texture.class);
				listoTex=assetLevel10.get(path+"listo"+levelStupid.player.getLanguage()+".png", Texture.class);
				
				help1Tex= assetLevel10.get(pathGeneral+"help1.png", Texture.class);
				help2Tex= assetLevel10.get(pathGeneral+"help2.png", Texture.class);
				
				
				super.loadTextures();
			}

			@Override
			public void loadActors() {
				
				fondo= new MyActor(fondoTex);
				fondo.setBounds(0, 85, 900, 515);				

				texto= new MyActor(textoTex);
				texto.setBounds(252, 390, 440, 65);
				
				pirata=new MyActor(pirataTex);
				pirata.setBounds(181, 110, 188, 285);
				
				menos= new MyActor(menosTex);
				menos.setBounds(550, 300, 39, 10);
				
				cuadro= new MyActor(cuadroTex);
				cuadro.setBounds(626, 273, 77, 66);
				
				listo= new MyActor(listoTex);
				listo.setBounds(615, 165, 100, 66);
				
				mas= new MyActor(masTex);
				mas.setBounds(742, 285, 39, 39);
				
				// The left blank zone covers the minus sign (x 530–607 against 550–589) and is
				// added to the stage after it, so it takes the taps; the minus sign itself has no
				// listener.
				blancoIzq= new MyActor(sinNadaTex);
				blancoIzq.setBounds(530, 273, 77, 66);

				// Likewise the right blank zone covers the plus sign (x 722–799 against 742–781)
				// and handles increments.
				blancoDer= new MyActor(sinNadaTex);
				blancoDer.setBounds(722, 273, 77, 66);
				
				// Only the two zero digits start at full size, so the display reads 00, matching
				// contador = 0.
				n01= new MyActor(n0Tex);
				n01.setBounds(643, 280, 20, 49);
				
				n02= new MyActor(n0Tex);
				n02.setBounds(667, 280, 20, 49);
				
				// The one digits are narrower (4×51 when shown) and sit slightly to the right of
				// the other digits in their column.
				n11= new MyActor(n1Tex);
				n11.setBounds(650, 280, 0, 0);

				n12= new MyActor(n1Tex);
				n12.setBounds(670, 280, 0, 0);
				
				n21= new MyActor(n2Tex);
				n21.setBounds(643, 280, 0, 0);

				n22= new MyActor(n2Tex);
				n22.setBounds(667, 280, 0, 0);
				
				n31= new MyActor(n3Tex);
				n31.setBounds(643, 280, 0, 0);

				n32= new MyActor(n3Tex);
				n32.setBounds(667, 280, 0, 0);
								
				n41= new MyActor(n4Tex);
				n41.setBounds(643, 280, 0, 0);
				
				n42= new MyActor(n4Tex);
				n42.setBounds(667, 280, 0, 0);
				
				n51= new MyActor(n5Tex);
				n51.setBounds(643, 280, 0, 0);

				n52= new MyActor(n5Tex);
				n52.setBounds(667, 280, 0, 0);
				
				n61= new MyActor(n6Tex);
				n61.setBounds(643, 280, 0, 0);

				n62= new MyActor(n6Tex);
				n62.setBounds(667, 280, 0, 0);
				
				n71= new MyActor(n7Tex);
				n71.setBounds(643, 280, 0, 0);
				
				n72= new MyActor(n7Tex);
				n72.setBounds(667, 280, 0, 0);
				
				n81= new MyActor(n8Tex);
				n81.setBounds(643, 280, 0, 0);
				
				n82= new MyActor(n8Tex);
				n82.setBounds(667, 280, 0, 0);
				
				n91= new MyActor(n9Tex);
				n91.setBounds(643, 280, 0, 0);
				
				n92= new MyActor(n9Tex);
				n92.setBounds(667, 280, 0, 0);
				
				// Frame, bar and bar background share one 696-wide box; only barra is shrunk by
				// carga() and myError().
				marcoBarra= new MyActor(marcoBarraTex);
				marcoBarra.setBounds(51, 511, 696, 65);
				
				barra= new MyActor(barraTex);
				barra.setBounds(51, 511, 696, 65);
				
				fondoCarga= new MyActor(fondoCargaTex);
				fondoCarga.setBounds(51, 511, 696, 65);
				
				// The head starts at the bar's right end and is moved left at the same rate so it
				// follows the bar's edge.
				cabeza= new MyActor(cabezaTex);
				cabeza.setBounds(705, 497, 67, 92);
								
				// Game-over and like images stay 0×0 until the level is lost or won.
				gameOver= new MyActor(gameOverTex);
				gameOver.setBounds(250, 100, 0, 0);
				
				like= new MyActor(likeTex);
				like.setBounds(400, 500, 0, 0);
				
				pausa= new MyActor(pausaTex);
				pausa.setBounds(769, 524, 45, 43);
				
				// The help button stays hidden until carga() sees the bar below its threshold.
				help= new MyActor(help1Tex);
				help.setBounds(826, 524, 0, 0);
				
				super.loadActors();
			}
			
			@Override
			public void loadEvents() {
				
				// Pressing swaps in the second help image as feedback; releasing restores it and
				// opens help.
				help.addListener(new ClickListener(){
					@Override
					public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
						help.setRegion(help2Tex);
						return super.touchDown(event, x, y, pointer, button);
					}
					
					@Override
					public void touchUp(InputEvent event, float x, float y,
							int pointer, int button) {
						// Setting estadoPausa stops carga() and stage.act() in render(), freezing
						// the bar and the score drain until show() clears it.
						estadoPausa=true;
						help.setRegion(help1Tex);
						levelStupid.ayuda(Level10.this,10,levelStupid.player.getLanguage());
						super.touchUp(event, x, y, pointer, button);
					}
				});
				
				pausa.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// Leaves the level running in memory; coming back calls show() again,
						// which clears estadoPausa.
						levelStupid.setScreen(levelStupid.scenePause);
						super.clicked(event, x, y);
					}
				});
				
				// Decrement handler. After contador changes, exactly one block below matches the
				// new value; it hides the units digit that was shown and shows the new one.
				// Example: 11 → 10 runs the contador==10 block, which hides n12, keeps n11 as the
				// tens digit and shows n02, giving 10.
				blancoIzq.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// Nothing happens at 0, so the counter never goes negative.
						if (contador>0) {
							contador--;
							
							// Coming from 1, only n12 can be showing, so only it is hidden before
							// n02 is shown.
							if (contador==0) {
								n12.setSize(0, 0);
								n02.setSize(20, 49);
							} 
							
							if (contador==1) {
								n02.setSize(0, 0);
								n22.setSize(0, 0);
								n32.setSize(0, 0);
								n42.setSize(0, 0);
								n52.setSize(0, 0);
								n62.setSize(0, 0);
								n72.setSize(0, 0);
								n82.setSize(0, 0);
								n92.setSize(0, 0);
								n12.setSize(4, 51);
							} 

							if (contador==2) {
								n12.setSize(0, 0);
								n32.setSize(0, 0);
								n42.setSize(0, 0);
								n52.setSize(0, 0);
								n62.setSize(0, 0);
								n72.setSize(0, 0);
								n82.setSize(0, 0);
								n92.setSize(0, 0);
								n22.setSize(16, 48);
							} 
							
							if (contador==3) {
								n02.setSize(0, 0);
								n12.setSize(0, 0);
								n22.setSize(0, 0);
								n42.setSize(0, 0);
								n52.setSize(0, 0);
								n62.setSize(0, 0);
								n72.setSize(0, 0);
								n82.setSize(0, 0);
								n92.setSize(0, 0);
								n32.setSize(16, 47);
							} 
							
							if (contador==4) {
								n02.setSize(0, 0);
								n12.setSize(0, 0);
								n22.setSize(0, 0);
								n32.setSize(0, 0);
								n52.setSize(0, 0);
								n62.setSize(0, 0);
								n72.setSize(0, 0);
								n82.setSize(0, 0);
								n92.setSize(0, 0);
								n42.setSize(19, 49);
							} 
							
							if (contador==5) {
								n02.setSize(0, 0);
								n12.setSize(0, 0);
								n22.setSize(0, 0);
								n32.setSize(0, 0);
								n42.setSize(0, 0);
								n62.setSize(0, 0);
								n72.setSize(0, 0);
								n82.setSize(0, 0);
								n92.setSize(0, 0);
								n52.setSize(17, 48);
							} 
							
							if (contador==6) {
								n02.setSize(0, 0);
								n12.setSize(0, 0);
								n22.setSize(0, 0);
								n32.setSize(0, 0);
								n42.setSize(0, 0);
								n52.setSize(0, 0);
								n72.setSize(0, 0);
								n82.setSize(0, 0);
								n92.setSize(0, 0);
								n62.setSize(17, 48);
							} 
							
							if (contador==7) {
								n02.setSize(0, 0);
								n12.setSize(0, 0);
								n22.setSize(0, 0);
								n32.setSize(0, 0);
								n42.setSize(0, 0);
								n52.setSize(0, 0);
								n62.setSize(0, 0);
								n82.setSize(0, 0);
								n92.setSize(0, 0);
								n72.setSize(14, 48);
							} 
							
							if (contador==8) {
								n02.setSize(0, 0);
								n12.setSize(0, 0);
								n22.setSize(0, 0);
								n32.setSize(0, 0);
								n42.setSize(0, 0);
								n52.setSize(0, 0);
								n62.setSize(0, 0);
								n72.setSize(0, 0);
								n92.setSize(0, 0);
								n82.setSize(16, 47);
							} 
							
							// Crossing 10 → 9 changes both places: the tens one is hidden and the
							// tens zero is shown, and the units digit becomes 9.
							if (contador==9) {
								n02.setSize(0, 0);
								n12.setSize(0, 0);
								n22.setSize(0, 0);
								n32.setSize(0, 0);
								n42.setSize(0, 0);
								n52.setSize(0, 0);
								n62.setSize(0, 0);
								n72.setSize(0, 0);
								n82.setSize(0, 0);
								n11.setSize(0, 0);
								n01.setSize(20, 49);
								n92.setSize(17, 48);
							} 
							
							// n02 is hidden earlier in this block and shown again at its end, so
							// it ends up visible.
							if (contador==10) {
								n01.setSize(0, 0);
								n11.setSize(4, 51);
								n02.setSize(0, 0);
								n12.setSize(0, 0);
								n32.setSize(0, 0);
								n42.setSize(0, 0);
								n52.setSize(0, 0);
								n62.setSize(0, 0);
								n72.setSize(0, 0);
								n82.setSize(0, 0);
								n92.setSize(0, 0);
								n02.setSize(20, 49);
							} 
							
							if (contador==11) {
								n02.setSize(0, 0);
								n22.setSize(0, 0);
								n32.setSize(0, 0);
								n42.setSize(0, 0);
								n52.setSize(0, 0);
								n62.setSize(0, 0);
								n72.setSize(0, 0);
								n82.setSize(0, 0);
								n92.setSize(0, 0);
								n12.setSize(4, 51);
							} 
							
							if (contador==12) {
								n02.setSize(0, 0);
								n12.setSize(0, 0);
								n32.setSize(0, 0);
								n42.setSize(0, 0);
								n52.setSize(0, 0);
								n62.setSize(0, 0);
								n72.setSize(0, 0);
								n82.setSize(0, 0);
								n92.setSize(0, 0);
								n22.setSize(16, 48);
							} 
							
							if (contador==13) {
								n02.setSize(0, 0);
								n12.setSize(0, 0);
								n22.setSize(0, 0);
								n42.setSize(0, 0);
								n52.setSize(0, 0);
								n62.setSize(0, 0);
								n72.setSize(0, 0);
								n82.setSize(0, 0);
								n92.setSize(0, 0);
								n32.setSize(16, 47);
							} 
							
							if (contador==14) {
								n02.setSize(0, 0);
								n12.setSize(0, 0);
								n22.setSize(0, 0);
								n32.setSize(0, 0);
								n52.setSize(0, 0);
								n62.setSize(0, 0);
								n72.setSize(0, 0);
								n82.setSize(0, 0);
								n92.setSize(0, 0);
								n42.setSize(19, 49);
							} 
							
						}	
						super.clicked(event, x, y);
					}
				});
				
				// Increment handler, mirroring the decrement one: tens place 0 for 0–9 and 1 for
				// 10–15, with the units digit equal to contador mod 10.
				blancoDer.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// Upper bound 15: at 15 further taps are ignored.
						if (contador<15) {
							contador++;
							
							if (contador==1) {
								n02.setSize(0, 0);
								n22.setSize(0, 0);
								n32.setSize(0, 0);
								n42.setSize(0, 0);
								n52.setSize(0, 0);
								n62.setSize(0, 0);
								n72.setSize(0, 0);
								n82.setSize(0, 0);
								n92.setSize(0, 0);
								n12.setSize(4, 51);
							} 

							if (contador==2) {
								n02.setSize(0, 0);
								n12.setSize(0, 0);
								n32.setSize(0, 0);
								n42.setSize(0, 0);
								n52.setSize(0, 0);
								n62.setSize(0, 0);
								n72.setSize(0, 0);
								n82.setSize(0, 0);
								n92.setSize(0, 0);
								n22.setSize(16, 48);
							} 
							
							if (contador==3) {
								n02.setSize(0, 0);
								n12.setSize(0, 0);
								n22.setSize(0, 0);
								n42.setSize(0, 0);
								n52.setSize(0, 0);
								n62.setSize(0, 0);
								n72.setSize(0, 0);
								n82.setSize(0, 0);
								n92.setSize(0, 0);
								n32.setSize(16, 47);
							} 
							
							if (contador==4) {
								n02.setSize(0, 0);
								n12.setSize(0, 0);
								n22.setSize(0, 0);
								n32.setSize(0, 0);
								n52.setSize(0, 0);
								n62.setSize(0, 0);
								n72.setSize(0, 0);
								n82.setSize(0, 0);
								n92.setSize(0, 0);
								n42.setSize(19, 49);
							} 
							
							if (contador==5) {
								n02.setSize(0, 0);
								n12.setSize(0, 0);
								n22.setSize(0, 0);
								n32.setSize(0, 0);
								n42.setSize(0, 0);
								n62.setSize(0, 0);
								n72.setSize(0, 0);
								n82.setSize(0, 0);
								n92.setSize(0, 0);
								n52.setSize(17, 48);
							} 
							
							if (contador==6) {
								n02.setSize(0, 0);
								n12.setSize(0, 0);
								n22.setSize(0, 0);
								n32.setSize(0, 0);
								n42.setSize(0, 0);
								n52.setSize(0, 0);
								n72.setSize(0, 0);
								n82.setSize(0, 0);
								n92.setSize(0, 0);
								n62.setSize(17, 48);
							} 
							
							if (contador==7) {
								n02.setSize(0, 0);
								n12.setSize(0, 0);
								n22.setSize(0, 0);
								n32.setSize(0, 0);
								n42.setSize(0, 0);
								n52.setSize(0, 0);
								n62.setSize(0, 0);
								n82.setSize(0, 0);
								n92.setSize(0, 0);
								n72.setSize(14, 48);
							} 
							
							if (contador==8) {
								n02.setSize(0, 0);
								n12.setSize(0, 0);
								n22.setSize(0, 0);
								n32.setSize(0, 0);
								n42.setSize(0, 0);
								n52.setSize(0, 0);
								n62.setSize(0, 0);
								n72.setSize(0, 0);
								n92.setSize(0, 0);
								n82.setSize(16, 47);
							} 
							
							if (contador==9) {
								n02.setSize(0, 0);
								n12.setSize(0, 0);
								n22.setSize(0, 0);
								n32.setSize(0, 0);
								n42.setSize(0, 0);
								n52.setSize(0, 0);
								n62.setSize(0, 0);
								n72.setSize(0, 0);
								n82.setSize(0, 0);
								n92.setSize(17, 48);
							} 
							
							// Coming from 9, only n92 is showing in the units place, so this block
							// hides it, swaps the tens digit to one and shows zero, giving 10.
							if (contador==10) {
								n01.setSize(0, 0);
								n11.setSize(4, 51);
								n92.setSize(0, 0);
								n02.setSize(20, 49);
							} 
							
							if (contador==11) {
								n02.setSize(0, 0);
								n22.setSize(0, 0);
								n32.setSize(0, 0);
								n42.setSize(0, 0);
								n52.setSize(0, 0);
								n62.setSize(0, 0);
								n72.setSize(0, 0);
								n82.setSize(0, 0);
								n92.setSize(0, 0);
								n12.setSize(4, 51);
							} 
							
							if (contador==12) {
								n02.setSize(0, 0);
								n12.setSize(0, 0);
								n32.setSize(0, 0);
								n42.setSize(0, 0);
								n52.setSize(0, 0);
								n62.setSize(0, 0);
								n72.setSize(0, 0);
								n82.setSize(0, 0);
								n92.setSize(0, 0);
								n22.setSize(16, 48);
							} 
							
							if (contador==13) {
								n02.setSize(0, 0);
								n12.setSize(0, 0);
								n22.setSize(0, 0);
								n42.setSize(0, 0);
								n52.setSize(0, 0);
								n62.setSize(0, 0);
								n72.setSize(0, 0);
								n82.setSize(0, 0);
								n92.setSize(0, 0);
								n32.setSize(16, 47);
							} 
							
							if (contador==14) {
								n02.setSize(0, 0);
								n12.setSize(0, 0);
								n22.setSize(0, 0);
								n32.setSize(0, 0);
								n52.setSize(0, 0);
								n62.setSize(0, 0);
								n72.setSize(0, 0);
								n82.setSize(0, 0);
								n92.setSize(0, 0);
								n42.setSize(19, 49);
							} 
							
							// 15 keeps the tens one from 10 and shows a five in the units place.
							if (contador==15) {
								n02.setSize(0, 0);
								n12.setSize(0, 0);
								n22.setSize(0, 0);
								n32.setSize(0, 0);
								n42.setSize(0, 0);
								n52.setSize(0, 0);
								n62.setSize(0, 0);
								n72.setSize(0, 0);
								n82.setSize(0, 0);
								n92.setSize(0, 0);
								n52.setSize(17, 48);
							} 
							
						}	
						super.clicked(event, x, y);
					}
				});
				
				// Confirm button. Only a counter of 10 wins; any other value costs a penalty of 5
				// through myError(5).
				listo.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {
						if (contador==10) {
							// ganado is only written here.
							ganado=3;
							// Hides the bar frame and shows the like image as the win signal while
							// the stage fades.
							marcoBarra.setSize(0, 0);
							like.setSize(100, 90);
							
							levelStupid.manager.playSound(1);
							
							// The runnable runs only after the 0.5 s fade has played, and only
							// while the stage acts, so pausing during the fade delays the switch
							// to the checkpoint.
							StageLevel10.addAction(
									Actions.sequence(
											Actions.fadeOut(0.5f),
											Actions.sizeTo(0, 0),
											Actions.alpha(0),
											Actions.run(new Runnable(){
												@Override
												public void run() {													
													// Textures are released only after the fade, since
													// the stage draws them until then.
													assetLevel10.dispose();
													// Win reward: 10 added to the score, then the
													// checkpoint records this level before it is shown.
													levelStupid.score+=10;
													levelStupid.checkPoint.lastLevel(10);
													levelStupid.manager.playSound(3);
													levelStupid.mostrarInterstitial();
													levelStupid.setScreen(levelStupid.checkPoint);
												}
											})
											)
									);							
						}else myError(5);
						
						super.clicked(event, x, y);
					}
				});
				
				super.loadEvents();
			}

			@Override
			public void myError(int cantiError) {
				// At w = 900 the factor is 1, so a 696-wide bar becomes 666. Because the timer
				// uses a relative sizeBy action, this cut stays in place and the bar empties
				// sooner.
				barra.setWidth(barra.getWidth()* (float) (900.0/w) -30);
				levelStupid.manager.playSound(2);
				
				// The score drops only if it exceeds the penalty, e.g. a score of 4 with penalty 5
				// stays 4; other penalty values never change the score.
				if(cantiError==5 && levelStupid.score>5){levelStupid.score-=cantiError;}
				if(cantiError==20 && levelStupid.score>20){levelStupid.score-=cantiError;}
				
				// Moves the head by the same 30 units at w = 900, so it stays on the bar's edge.
				cabeza.setPosition(cabeza.getX()*900/w -30, 497);
				super.myError(cantiError);
			}
			
			// Called every unpaused frame: it starts the timer once, reveals help late in the run
			// and triggers game over.
			public void carga(){	
				if (fase==0) {
					// Both actions are relative and last 50 s. At w = 900 the bar loses 696 units,
					// about 13.92 per second, reaching 0 after 50 s if there are no errors.
					barra.addAction(Actions.sizeBy(w*-696/900, 0f, 50f));
					cabeza.addAction(Actions.moveBy(w* -696/900, 0, 50));
					fase=1;
				}
				
				// At w = 900 the threshold is 340, which the bar reaches after about 25.6 s with
				// no errors, and help becomes tappable then.
				if (barra.getWidth()<w*340/900) {
					help.setSize(48, 48);
				}
				
				// Game over fires once the bar has run out. fase++ moves fase to 2, so this block cannot
				// fire again on later frames.
				if (fase==1 && barra.getWidth()<=1) {
					levelStupid.manager.playSound(0);
					
					// Shows the game-over image before the 0.2 s fade, so the player sees the
					// loss.
					gameOver.setSize(400,330);
					StageLevel10.addAction(
							Actions.sequence(
									Actions.fadeOut(0.2f),
									Actions.sizeTo(0, 0),
									Actions.alpha(0),
									Actions.run(new Runnable(){
										@Override
										public void run() {											
											// Releases this play's textures and records the
											// checkpoint for the game-over screen before switching
											// to it.
											assetLevel10.dispose();
											levelStupid.gameOver.lastCheckPoint(5);
											levelStupid.setScreen(levelStupid.gameOver);
										}
									})
									)
							);
					fase++;
				}
			}
			
			@Override
			public void loadStage() {
				// The stage uses the screen size captured in the constructor, while the actor
				// bounds are written in the 900×600 design layout.
				// init() calls this again after declarate(), so the first stage is released.
				if (StageLevel10 != null) StageLevel10.dispose();
				StageLevel10= new Stage(new StretchViewport(w, h));
									
				// Actors draw in the order they are added and later ones receive taps first, so
				// the bar pieces go above the background, and the digits go after the box and
				// blank zones so they draw on top.
				StageLevel10.addActor(fondo);
				StageLevel10.addActor(marcoBarra);
				StageLevel10.addActor(fondoCarga);
				StageLevel10.addActor(barra);
				StageLevel10.addActor(cabeza);
				StageLevel10.addActor(gameOver);
				StageLevel10.addActor(like);
				StageLevel10.addActor(pausa);
				
				StageLevel10.addActor(pirata);
				StageLevel10.addActor(menos);
				StageLevel10.addActor(cuadro);
				StageLevel10.addActor(listo);
				StageLevel10.addActor(mas);
				StageLevel10.addActor(blancoIzq);
				StageLevel10.addActor(blancoDer);
				
				StageLevel10.addActor(n01); StageLevel10.addActor(n02);
				StageLevel10.addActor(n11); StageLevel10.addActor(n12);
				StageLevel10.addActor(n21); StageLevel10.addActor(n22);
				StageLevel10.addActor(n31); StageLevel10.addActor(n32);
				StageLevel10.addActor(n41); StageLevel10.addActor(n42);
				StageLevel10.addActor(n51); StageLevel10.addActor(n52);
				StageLevel10.addActor(n61); StageLevel10.addActor(n62);
				StageLevel10.addActor(n71); StageLevel10.addActor(n72);
				StageLevel10.addActor(n81); StageLevel10.addActor(n82);
				StageLevel10.addActor(n91); StageLevel10.addActor(n92);
				
				// Added last so the help button sits above everything else.
				StageLevel10.addActor(help);
				
				super.loadStage();
			}
			
			@Override
			public void dispose() {
				// Only the stage is released here; textures belong to assetLevel10, and the batch
				// and fonts are released by the next init().
				StageLevel10.dispose();
			}

			// show() runs again on the way back from the pause screen, while the drain chain
			// started the first time still runs in the stage, so it is started only once.
			boolean drainStarted = false;

			@Override
			public void show() {
				// Sends touches to this stage so the blank zones, confirm, pause and help buttons
				// receive clicks.
				Gdx.input.setInputProcessor(StageLevel10);
				// Fades the stage in each time the screen is shown, including on return from
				// pause.
				StageLevel10.addAction(Actions.sequence(Actions.fadeIn(0.5f)));
				if (!drainStarted) {
					drainStarted = true;
					disminuirTiempo();
				}
				// Clearing the flag resumes carga() and stage.act() in render().
				estadoPausa=false;
				super.show();
			}
			
			// Drains 0.01 from the score every 0.1 s, which is 0.1 per second, by queuing itself
			// again at the end of each sequence. The chain only advances when the stage acts, so
			// the drain stops while estadoPausa is true.
			public void disminuirTiempo(){
				StageLevel10.addAction(
						Actions.sequence(
								Actions.run(new Runnable(){
									@Override
									public void run() {
										// Once the score is 0 or below, the drain stops lowering
										// it, though the chain keeps re-queuing itself.
										if (levelStupid.score>0) {
											levelStupid.score-=0.01;	
											if (levelStupid.score==-0.02) {
												levelStupid.score=0;
											}
										}	
									}
								}),
								Actions.delay(0.1f),
								Actions.run(new Runnable(){
									@Override
									public void run() {
										disminuirTiempo();
									}
								})
								)
						);
				}
			
			
			@Override
			public void render(float delta) {
				// Clears to black each frame before the stage and text are drawn.
				Gdx.gl20.glClearColor(0, 0, 0, 0);
				Gdx.gl20.glClear(Gdx.gl20.GL_COLOR_BUFFER_BIT);
				// While paused the stage is still drawn, but carga() and act() are skipped, so
				// bar, head and score drain stand still.
				if(!estadoPausa){
				carga();
				StageLevel10.act();
				}
				StageLevel10.draw();
				
				// Text is drawn in the 900×600 camera space, separate from the stage's
				// screen-sized viewport.
				spriteBatch.setProjectionMatrix(camera.combined);
				
				font_IQ.setColor(0f, 1f, 0f, 1f);
				font_TEXTO.setColor(1f, 0.1f, 0f, 1f);
				
				// START PAINTING CHARACTERS
				spriteBatch.begin();
				// Shows the score rounded to three decimals: 12.34567 × 1000 = 12345.67, rint
				// gives 12346, divided by 1000 gives 12.346.
				font_IQ.draw(spriteBatch, "IQ:  "+Math.rint( (levelStupid.score)*1000)/1000, 50, 500);
				
				// The question is centered horizontally by getFontX() at height 470 in design
				// units.
				font_TEXTO.draw(spriteBatch, "Â¿Berapa banyak jari yang anda lihat?", getFontX(font_TEXTO, "Â¿Berapa banyak jari yang anda lihat?"), 470);

				spriteBatch.end();

				super.render(delta);
			}
			
			
			// Returns the left x that centers the text in the 900-wide design space: a string 400
			// wide gives 450 − 200 = 250.
			private float getFontX(BitmapFont font, CharSequence str){
				float fontX;
				float ancho_str = new GlyphLayout(font, str).width;
				fontX = game_ancho/2 - ancho_str/2;
				
				return fontX;			
				}
		};
	}
}
