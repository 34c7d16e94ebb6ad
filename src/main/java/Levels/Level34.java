/*
 * Runs one puzzle level in which the player sets a two-digit counter between 0 and 15 and confirms
 * it, while a bar across the top shrinks over 50 seconds. init() loads every texture synchronously
 * through an AssetManager. It then builds an anonymous Escena whose declarate() fetches textures,
 * creates actors, attaches listeners and fills a Stage, and finally shows that scene. Each frame,
 * render() advances the bar through carga() and acts the stage unless the inherited pause flag is
 * set, then draws the stage and a text overlay. A correct confirm adds 10 to the shared score and
 * starts the next level, a wrong one costs score and bar length, and an empty bar leads to the
 * game-over screen.
 */
package Levels;

import Game.StupidGame;

import Others.Escena;
import Others.MyActor;
import Others.MyLevel;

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
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * Holds the objects that one play of the level owns, so init() can release the previous play's
 * ones before building new ones; scenePrincipal and estadoPausa are inherited from MyLevel.
 */
public class Level34 extends MyLevel {
	AssetManager assetLevel34;
	private OrthographicCamera camera;
	BitmapFont font_IQ, font_TEXTO;
	SpriteBatch spriteBatch;
	String path="Level34/";
	String pathGeneral="General/";
	
	/**
	 * Logical layout size; the font camera and getFontX work in this 900 by 600 space, whatever
	 * the real screen size is.
	 */
	private float game_ancho = 900;
	private float game_alto = 600;

	StupidGame levelStupid;
	
	/**
	 * Screen size in pixels, read once when the level is constructed; every w/900 or h/600 factor
	 * below turns layout numbers into the stage's pixel units with these values.
	 */
	float w, h;
	public Level34(StupidGame game)  {
		levelStupid=game;
		w=Gdx.graphics.getWidth();
		h=Gdx.graphics.getHeight();
	}
	/**
	 * Sets up and shows one play of the level; it can be called again on the same object, which
	 * the release step below handles.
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
		// A fresh manager is needed for each play, because both the win chain and the game-over
		// chain dispose it.
		assetLevel34= new AssetManager();
		cargarTexturas();
		// update() returns true only once every queued asset is loaded, so this loop blocks until
		// all textures from cargarTexturas are ready and the later get() calls find them.
		while (!assetLevel34.update()) {}
		// The scene must exist before declarate() reads the loaded textures, and its stage must be
		// built before setScreen shows it and hands it input.
		loadScenes();
		scenePrincipal.declarate();
		scenePrincipal.loadStage();
		levelStupid.setScreen(scenePrincipal);
		// Tells the pause screen which level to return to; the pausa listener switches to that
		// screen.
		levelStupid.scenePause.lastLevel(this);
		
		// The batch, camera and fonts serve only the text overlay in render() and are separate
		// from the stage.
		spriteBatch= new SpriteBatch();
		camera = new OrthographicCamera();
	    camera.setToOrtho(false, game_ancho, game_alto);
		font_IQ = new BitmapFont(Gdx.files.internal("Fonts/iq.fnt"), Gdx.files.internal("Fonts/iq_0.png"), false);
		font_TEXTO = new BitmapFont(Gdx.files.internal("Fonts/textos.fnt"), Gdx.files.internal("Fonts/textos_0.png"), false);
	}
	
	/**
	 * Queues, but does not yet load, every texture the scene fetches in loadTextures(); each path
	 * here must match one there exactly, because AssetManager.get fails for an asset that was
	 * never loaded.
	 */
	public void cargarTexturas() {
		assetLevel34.load(pathGeneral+"fondo.jpg", Texture.class);
		assetLevel34.load(pathGeneral+"barraCarga.png", Texture.class);
		assetLevel34.load(pathGeneral+"marcoCarga.png", Texture.class);
		assetLevel34.load(pathGeneral+"cabeza.png", Texture.class);
		assetLevel34.load(pathGeneral+"fondoCarga.png", Texture.class);
		assetLevel34.load(pathGeneral+"gameOver.png", Texture.class);
		assetLevel34.load(pathGeneral+"like.png", Texture.class);
		assetLevel34.load(pathGeneral+"pausa.png", Texture.class);
		assetLevel34.load(pathGeneral+"mas.png", Texture.class);
		assetLevel34.load(pathGeneral+"menos.png", Texture.class);
		assetLevel34.load(pathGeneral+"cuadro.png", Texture.class);
		assetLevel34.load(pathGeneral+"n0.png", Texture.class);
		assetLevel34.load(pathGeneral+"n1.png", Texture.class);
		assetLevel34.load(pathGeneral+"n2.png", Texture.class);
		assetLevel34.load(pathGeneral+"n3.png", Texture.class);
		assetLevel34.load(pathGeneral+"n4.png", Texture.class);
		assetLevel34.load(pathGeneral+"n5.png", Texture.class);
		assetLevel34.load(pathGeneral+"n6.png", Texture.class);
		assetLevel34.load(pathGeneral+"n7.png", Texture.class);
		assetLevel34.load(pathGeneral+"n8.png", Texture.class);
		assetLevel34.load(pathGeneral+"n9.png", Texture.class);
		assetLevel34.load(pathGeneral+"help1.png", Texture.class);
		assetLevel34.load(pathGeneral+"help2.png", Texture.class);
		assetLevel34.load(pathGeneral+"sinNada.png", Texture.class);
		// The confirm button's image is chosen by the player's language code, so a matching file
		// must exist under Level34/ for each language the player can have.
		assetLevel34.load(path+"listo"+levelStupid.player.getLanguage()+".png", Texture.class);
		assetLevel34.load(path+"caballo1.png", Texture.class);
		assetLevel34.load(path+"caballo2.png", Texture.class);
		assetLevel34.load(path+"caballo3.png", Texture.class);
		assetLevel34.load(path+"manchas.png", Texture.class);
	}
	
	/**
	 * Builds the level's screen as an anonymous Escena, so its listeners and runnables can reach
	 * the outer level's assets, fonts and game reference directly.
	 */
	public void loadScenes(){
		scenePrincipal=new Escena() {
			Stage StageLevel34;
			MyActor help;
			MyActor gameOver,like, pausa;
			Texture gameOverTex, likeTex, pausaTex;
			Image manchas;
			MyActor caballo1, caballo2, caballo3;
			Texture caballo1Tex, caballo2Tex, caballo3Tex;
			Texture manchasTex;
			MyActor cabeza, sinNada, listo;
			Texture cabezaTex, sinNadaTex, listoTex;
			MyActor marcoBarra,barra,fondoCarga;
			Texture barraTex, marcoBarraTex, fondoCargaTex ;
			MyActor fondo,cuadro, n01, n02, n11, n12, n21, n22, n31, n32, n41, n42, n51, n52, n61, n62, n71, n72, n81, n82, n91, n92, blancoIzq, blancoDer;
			MyActor menos,mas;
			Texture fondoTex, help1Tex, help2Tex,  menosTex,  masTex , cuadroTex, n0Tex, n1Tex, n2Tex, n3Tex, n4Tex, n5Tex, n6Tex,  n7Tex,  n8Tex,  n9Tex;
			
			// fase tracks the bar: 0 before the drain starts, 1 while it runs, and 2 once game
			// over has been queued. ganado is set to 3 on both the drag path and the
			// correct-answer path. contador is the displayed answer, kept between 0 and 15 by the
			// two arrow listeners.
			int fase=0, ganado=0, contador=0;
			// Opacity of the manchas overlay, starting fully opaque and lowered by drags on
			// sinNada.
			float alphaManchas=1;
			
			// Runs the build steps in a fixed order, because actors need textures and listeners
			// need actors. loadStage runs here and again from init(), which its release step
			// allows for.
			public void declarate(){							
				loadTextures();
				loadActors();
				loadEvents();
				loadStage();
				super.declarate();
			}
			// Fetches each texture queued by cargarTexturas. All of them belong to assetLevel34,
			// so disposing that manager in the win or game-over chain releases them together.
			public void loadTextures(){
				fondoTex=assetLevel34.get(pathGeneral+"fondo.jpg", Texture.class);
				help1Tex=assetLevel34.get(pathGeneral+"help1.png", Texture.class);
				help2Tex=assetLevel34.get(pathGeneral+"help2.png", Texture.class);
				menosTex=assetLevel34.get(pathGeneral+"menos.png", Texture.class);
				masTex=assetLevel34.get(pathGeneral+"mas.png", Texture.class);
				cuadroTex=assetLevel34.get(pathGeneral+"cuadro.png", Texture.class);
				sinNadaTex=assetLevel34.get(pathGeneral+"sinNada.png", Texture.class);
				n0Tex=assetLevel34.get(pathGeneral+"n0.png", Texture.class);
				n1Tex=assetLevel34.get(pathGeneral+"n1.png", Texture.class);
				n2Tex=assetLevel34.get(pathGeneral+"n2.png", Texture.class);
				n3Tex=assetLevel34.get(pathGeneral+"n3.png", Texture.class);
				n4Tex=assetLevel34.get(pathGeneral+"n4.png", Texture.class);
				n5Tex=assetLevel34.get(pathGeneral+"n5.png", Texture.class);
				n6Tex=assetLevel34.get(pathGeneral+"n6.png", Texture.class);
				n7Tex=assetLevel34.get(pathGeneral+"n7.png", Texture.class);
				n8Tex=assetLevel34.get(pathGeneral+"n8.png", Texture.class);
				n9Tex=assetLevel34.get(pathGeneral+"n9.png", Texture.class);
				listoTex=assetLevel34.get(path+"listo"+levelStupid.player.getLanguage()+".png", Texture.class);
				barraTex=assetLevel34.get(pathGeneral+"barraCarga.png", Texture.class);
				pausaTex=assetLevel34.get(pathGeneral+"pausa.png", Texture.class);
				marcoBarraTex=assetLevel34.get(pathGeneral+"marcoCarga.png", Texture.class);
				gameOverTex=assetLevel34.get(pathGeneral+"gameOver.png", Texture.class);
				likeTex=assetLevel34.get(pathGeneral+"like.png", Texture.class);
				fondoCargaTex=assetLevel34.get(pathGeneral+"fondoCarga.png", Texture.class);
				cabezaTex=assetLevel34.get(pathGeneral+"cabeza.png", Texture.class);
				manchasTex=assetLevel34.get(path+"manchas.png", Texture.class);	
				caballo1Tex=assetLevel34.get(path+"caballo1.png", Texture.class);
				caballo2Tex=assetLevel34.get(path+"caballo2.png", Texture.class);
				caballo3Tex=assetLevel34.get(path+"caballo3.png", Texture.class);
				super.loadTextures();
			}
			// Positions and sizes are given in the 900 by 600 layout, with y measured up from the
			// bottom.
			public void loadActors(){
				fondo=new MyActor(fondoTex);
				fondo.setBounds(0,85,900,515);
				help = new MyActor(help1Tex); 
				// A zero-sized actor is not seen and gets no hits, so help stays hidden until
				// carga() gives it a size when the bar drops under 340 layout units.
				help.setBounds(826,524,0,0);
				caballo1 = new MyActor(caballo1Tex);
				caballo1.setBounds(345, 164, 202, 204);
				caballo2 = new MyActor(caballo2Tex);
				caballo2.setBounds(200, 152, 202, 204);
				caballo3 = new MyActor(caballo3Tex);
				caballo3.setBounds(29, 146, 202, 204);
				manchas = new Image(manchasTex); 
				// Unlike the MyActor bounds around it, these layout numbers are scaled here by
				// w/900 and h/600; for example, with w=1800 an x of 30 becomes 60 and a width of
				// 202 becomes 404.
				manchas.setBounds(30*w/900, 145*h/600, 202*w/900, 204*h/600);	
				sinNada = new MyActor(sinNadaTex);
				// sinNada sits almost exactly over manchas and is added to the stage after it, so
				// it is the actor that receives drags over the overlay.
				sinNada.setBounds(30, 145, 202, 204);
				menos = new MyActor(menosTex);
				menos.setBounds(580, 300, 39, 10);
				cuadro = new MyActor(cuadroTex);
				cuadro.setBounds(656, 273, 77, 66);
				listo = new MyActor(listoTex);
				listo.setBounds(645,165,100,66);
				mas = new MyActor(masTex);
				mas.setBounds(772, 285, 39, 39);
				// blancoIzq and blancoDer use the sinNada texture and cover the areas of menos and
				// mas; they are added to the stage after those buttons, so they are the actors
				// that take the taps that change contador.
				blancoIzq = new MyActor(sinNadaTex);
				blancoIzq.setBounds(560, 273, 77, 66);
				blancoDer = new MyActor(sinNadaTex);
				blancoDer.setBounds(752, 273, 77, 66);
				// The counter has two slots: the nX1 actors form the tens digit near x 673 and the
				// nX2 actors the units digit near x 697. A digit is shown by giving its actor a
				// nonzero size and hidden by sizing it 0,0, and only n01 and n02 start visible, so
				// the display begins at 00.
				n01 = new MyActor(n0Tex);
				n01.setBounds(673, 280, 20, 49);
				n02 = new MyActor(n0Tex);
				n02.setBounds(697, 280, 20, 49);
				n11 = new MyActor(n1Tex);
				n11.setBounds(680, 280, 0, 0);
				n12 = new MyActor(n1Tex);
				n12.setBounds(700, 280, 0, 0);
				n21 = new MyActor(n2Tex);
				n21.setBounds(673, 280, 0, 0);
				n22 = new MyActor(n2Tex);
				n22.setBounds(697, 280, 0, 0);
				n31 = new MyActor(n3Tex);
				n31.setBounds(673, 280, 0, 0);
				n32 = new MyActor(n3Tex);
				n32.setBounds(697, 280, 0, 0);
				n41 = new MyActor(n4Tex);
				n41.setBounds(673, 280, 0, 0);
				n42 = new MyActor(n4Tex);
				n42.setBounds(697, 280, 0, 0);
				n51 = new MyActor(n5Tex);
				n51.setBounds(673, 280, 0, 0);
				n52 = new MyActor(n5Tex);
				n52.setBounds(697, 280, 0, 0);
				n61 = new MyActor(n6Tex);
				n61.setBounds(673, 280, 0, 0);
				n62 = new MyActor(n6Tex);
				n62.setBounds(697, 280, 0, 0);
				n71 = new MyActor(n7Tex);
				n71.setBounds(673, 280, 0, 0);
				n72 = new MyActor(n7Tex);
				n72.setBounds(697, 280, 0, 0);
				n81 = new MyActor(n8Tex);
				n81.setBounds(673, 280, 0, 0);
				n82 = new MyActor(n8Tex);
				n82.setBounds(697, 280, 0, 0);
				n91 = new MyActor(n9Tex);
				n91.setBounds(673, 280, 0, 0);
				n92 = new MyActor(n9Tex);
				n92.setBounds(697, 280, 0, 0);
				marcoBarra= new MyActor(marcoBarraTex);
				marcoBarra.setBounds(51,511,696,65);							
				barra= new MyActor(barraTex);
				barra.setBounds(51,511,696,65);
				fondoCarga= new MyActor(fondoCargaTex);
				fondoCarga.setBounds(51, 511, 696, 65);		
				cabeza= new MyActor(cabezaTex);
				cabeza.setBounds(705,497,67,92);
				gameOver = new MyActor(gameOverTex); 
				// gameOver and like start at zero size and appear only when carga() or the listo
				// listener gives them a size.
				gameOver.setBounds(250,100,0,0);	
				like = new MyActor(likeTex);							
				like.setBounds(400,500,0,0);
				pausa= new MyActor(pausaTex);
				pausa.setBounds(769,524,45,43);				
	     		super.loadActors();
			}
			public void loadEvents(){
				// Switches to the pause screen; this stage is not disposed, so its pending bar and
				// drain actions go on from where they stopped when this screen is shown again.
				pausa.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {
						levelStupid.setScreen(levelStupid.scenePause);
						super.clicked(event, x, y);
					}
				});
				// touchUp fires on release even when the finger has slid off help. It sets the
				// pause flag, so render() stops calling carga() and act(), then calls ayuda with
				// this level, the number 34 and the player's language; show() clears the flag
				// again.
				help.addListener(new ClickListener(){
					public boolean touchDown(InputEvent event, float x,  float y, int pointer, int button){
						help.setRegion(help1Tex);
						return super.touchDown(event, x, y, pointer, button);
					}
					public void touchUp(InputEvent event, float x,  float y, int pointer, int button){
						Level34.this.estadoPausa=true;
						help.setRegion(help1Tex);
						levelStupid.ayuda(Level34.this,34, levelStupid.player.getLanguage());
						super.touchUp(event, x, y, pointer, button);
					}
				});
				// Each drag event over sinNada lowers alphaManchas by 0.005. Starting from 1,
				// about 200 events bring it to zero and the next one takes it below, at which
				// point the overlay is hidden and ganado becomes 3.
				sinNada.addListener(new ClickListener(){
					public void touchDragged( InputEvent e, float  x, float  y,  int  pointer){
						alphaManchas=alphaManchas-0.005f;						
						manchas.addAction(Actions.alpha(alphaManchas));																				
						if (alphaManchas<0)
						{
							ganado=3;
							manchas.addAction(Actions.hide());
						}
						super.touchDragged( e,   x,   y,   pointer);	
					}
				});
				// Decrements contador only while it is above 0, then resizes the digit actors for
				// the new value. Going from 10 to 9 is the step that changes the tens slot: n11 is
				// hidden, n01 is shown and n92 becomes the units digit, giving 09.
				blancoIzq.addListener(new ClickListener(){
					public void clicked( InputEvent  event,  float  x,  float  y){
						if (contador>0)
					{
						--contador;
						if(contador==0){n12.setSize(0, 0); n02.setSize(20, 49);}
						if (contador==1){n02.setSize(0, 0);n22.setSize(0, 0);n32.setSize(0, 0);n42.setSize(0, 0);n52.setSize(0, 0);n62.setSize(0, 0);n72.setSize(0, 0);n82.setSize(0, 0); n92.setSize(0, 0);n12.setSize(4, 51);}
						if (contador==2){n12.setSize(0, 0);n32.setSize(0, 0);n42.setSize(0, 0);n52.setSize(0, 0);n62.setSize(0, 0);n72.setSize(0, 0);n82.setSize(0, 0); n92.setSize(0, 0);n22.setSize(16, 48);}
						if (contador==3){n02.setSize(0, 0);n12.setSize(0, 0);n22.setSize(0, 0);n42.setSize(0, 0);n52.setSize(0, 0);n62.setSize(0, 0);n72.setSize(0, 0);n82.setSize(0, 0); n92.setSize(0, 0);n32.setSize(16, 47);}
						if (contador==4){n02.setSize(0, 0);n12.setSize(0, 0);n22.setSize(0, 0);n32.setSize(0, 0);n52.setSize(0, 0);n62.setSize(0, 0);n72.setSize(0, 0);n82.setSize(0, 0); n92.setSize(0, 0);n42.setSize(19, 49);}
						if (contador==5){n02.setSize(0, 0);n12.setSize(0, 0);n22.setSize(0, 0);n32.setSize(0, 0);n42.setSize(0, 0);n62.setSize(0, 0);n72.setSize(0, 0);n82.setSize(0, 0); n92.setSize(0, 0);n52.setSize(17, 48);}
						if (contador==6){n02.setSize(0, 0);n12.setSize(0, 0);n22.setSize(0, 0);n32.setSize(0, 0);n42.setSize(0, 0); n52.setSize(0, 0);n72.setSize(0, 0);n82.setSize(0, 0); n92.setSize(0, 0);n62.setSize(17, 48);}
						if (contador==7){n02.setSize(0, 0);n12.setSize(0, 0);n22.setSize(0, 0);n32.setSize(0, 0);n42.setSize(0, 0); n52.setSize(0, 0);n62.setSize(0, 0);n82.setSize(0, 0); n92.setSize(0, 0);n72.setSize(14, 48);}
						if (contador==8){n02.setSize(0, 0);n12.setSize(0, 0);n22.setSize(0, 0);n32.setSize(0, 0);n42.setSize(0, 0); n52.setSize(0, 0);n62.setSize(0, 0);n72.setSize(0, 0); n92.setSize(0, 0);n82.setSize(16, 47);}
						if (contador==9){n02.setSize(0, 0);n12.setSize(0, 0);n22.setSize(0, 0);n32.setSize(0, 0);n42.setSize(0, 0); n52.setSize(0, 0);n62.setSize(0, 0);n72.setSize(0, 0); n82.setSize(0, 0);
										 n11.setSize(0, 0);n01.setSize(20, 49);
										 n92.setSize(17, 48);
						}
						if (contador==10){n01.setSize(0, 0); n11.setSize(4, 51);
										  n02.setSize(0, 0);n12.setSize(0, 0);n32.setSize(0, 0);n42.setSize(0, 0);n52.setSize(0, 0);n62.setSize(0, 0);n72.setSize(0, 0); n82.setSize(0, 0); n92.setSize(0, 0);n02.setSize(20, 49);}
						if (contador==11){n02.setSize(0, 0);n22.setSize(0, 0);n32.setSize(0, 0);n42.setSize(0, 0);n52.setSize(0, 0);n62.setSize(0, 0);n72.setSize(0, 0); n82.setSize(0, 0); n92.setSize(0, 0);n12.setSize(4, 51);}
						if (contador==12){n02.setSize(0, 0);n12.setSize(0, 0);n32.setSize(0, 0);n42.setSize(0, 0);n52.setSize(0, 0);n62.setSize(0, 0);n72.setSize(0, 0); n82.setSize(0, 0); n92.setSize(0, 0);n22.setSize(16, 48);}
						if (contador==13){n02.setSize(0, 0);n12.setSize(0, 0);n22.setSize(0, 0);n42.setSize(0, 0);n52.setSize(0, 0);n62.setSize(0, 0);n72.setSize(0, 0); n82.setSize(0, 0); n92.setSize(0, 0);n32.setSize(16, 47);}
						if (contador==14){n02.setSize(0, 0);n12.setSize(0, 0);n22.setSize(0, 0);n32.setSize(0, 0);n52.setSize(0, 0);n62.setSize(0, 0);n72.setSize(0, 0); n82.setSize(0, 0); n92.setSize(0, 0);n42.setSize(19, 49);}
						
					}
						super.clicked(event, x, y);
					}					
					});
				// Increments contador only while it is below 15, so the display never passes 15.
				// Each branch hides the other units digits and sizes the one for the new value;
				// for example, going from 9 to 10 replaces n01 with n11 and n92 with n02, showing
				// 10.
				blancoDer.addListener(new ClickListener(){
					public void clicked( InputEvent  event,  float  x,  float  y){
						if (contador<15)
					{
						++contador;
						if(contador==1){n02.setSize(0, 0);n22.setSize(0, 0);n32.setSize(0, 0);n42.setSize(0, 0);n52.setSize(0, 0);n62.setSize(0, 0);n72.setSize(0, 0);n82.setSize(0, 0); n92.setSize(0, 0);n12.setSize(4, 51);}
						if (contador==2){n02.setSize(0, 0);n12.setSize(0, 0);n32.setSize(0, 0);n42.setSize(0, 0);n52.setSize(0, 0);n62.setSize(0, 0);n72.setSize(0, 0);n82.setSize(0, 0); n92.setSize(0, 0);n22.setSize(16, 48);}
						if (contador==3){n02.setSize(0, 0);n12.setSize(0, 0);n22.setSize(0, 0);n42.setSize(0, 0);n52.setSize(0, 0);n62.setSize(0, 0);n72.setSize(0, 0);n82.setSize(0, 0); n92.setSize(0, 0);n32.setSize(16, 47);}
						if (contador==4){n02.setSize(0, 0);n12.setSize(0, 0);n22.setSize(0, 0);n32.setSize(0, 0);n52.setSize(0, 0);n62.setSize(0, 0);n72.setSize(0, 0);n82.setSize(0, 0); n92.setSize(0, 0);n42.setSize(19, 49);}
						if (contador==5){n02.setSize(0, 0);n12.setSize(0, 0);n22.setSize(0, 0);n32.setSize(0, 0);n42.setSize(0, 0);n62.setSize(0, 0);n72.setSize(0, 0);n82.setSize(0, 0); n92.setSize(0, 0);n52.setSize(17, 48);}
						if (contador==6){n02.setSize(0, 0);n12.setSize(0, 0);n22.setSize(0, 0);n32.setSize(0, 0);n42.setSize(0, 0); n52.setSize(0, 0);n72.setSize(0, 0);n82.setSize(0, 0); n92.setSize(0, 0);n62.setSize(17, 48);}
						if (contador==7){n02.setSize(0, 0);n12.setSize(0, 0);n22.setSize(0, 0);n32.setSize(0, 0);n42.setSize(0, 0); n52.setSize(0, 0);n62.setSize(0, 0);n82.setSize(0, 0); n92.setSize(0, 0);n72.setSize(14, 48);}
						if (contador==8){n02.setSize(0, 0);n12.setSize(0, 0);n22.setSize(0, 0);n32.setSize(0, 0);n42.setSize(0, 0); n52.setSize(0, 0);n62.setSize(0, 0);n72.setSize(0, 0); n92.setSize(0, 0);n82.setSize(16, 47);}
						if (contador==9){n02.setSize(0, 0);n12.setSize(0, 0);n22.setSize(0, 0);n32.setSize(0, 0);n42.setSize(0, 0); n52.setSize(0, 0);n62.setSize(0, 0);n72.setSize(0, 0);n82.setSize(0, 0);n92.setSize(17, 48); }
						if (contador==10){n01.setSize(0, 0); n11.setSize(4, 51); n92.setSize(0, 0);n02.setSize(20, 49);}
						if (contador==11){n02.setSize(0, 0);n22.setSize(0, 0);n32.setSize(0, 0);n42.setSize(0, 0);n52.setSize(0, 0);n62.setSize(0, 0);n72.setSize(0, 0); n82.setSize(0, 0); n92.setSize(0, 0);n12.setSize(4, 51);}
						if (contador==12){n02.setSize(0, 0);n12.setSize(0, 0);n32.setSize(0, 0);n42.setSize(0, 0);n52.setSize(0, 0);n62.setSize(0, 0);n72.setSize(0, 0); n82.setSize(0, 0); n92.setSize(0, 0);n22.setSize(16, 48);}
						if (contador==13){n02.setSize(0, 0);n12.setSize(0, 0);n22.setSize(0, 0);n42.setSize(0, 0);n52.setSize(0, 0);n62.setSize(0, 0);n72.setSize(0, 0); n82.setSize(0, 0); n92.setSize(0, 0);n32.setSize(16, 47);}
						if (contador==14){n02.setSize(0, 0);n12.setSize(0, 0);n22.setSize(0, 0);n32.setSize(0, 0);n52.setSize(0, 0);n62.setSize(0, 0);n72.setSize(0, 0); n82.setSize(0, 0); n92.setSize(0, 0);n42.setSize(19, 49);}	
						if (contador==15){n02.setSize(0, 0);n12.setSize(0, 0);n22.setSize(0, 0);n32.setSize(0, 0);n42.setSize(0, 0);n52.setSize(0, 0);n62.setSize(0, 0);n72.setSize(0, 0); n82.setSize(0, 0); n92.setSize(0, 0);n52.setSize(17, 48);}
						
						
					}
						super.clicked(event, x, y);
					}					
					});
				// Confirms the answer: only a contador of 3 wins, and any other value calls
				// myError(5).
				listo.addListener(new ClickListener(){
					public void clicked( InputEvent  event,  float  x,  float  y){
						if(contador==3){
							// A second tap while the win fades out would queue the win again.
							listo.setTouchable(Touchable.disabled);
							ganado=3;
							levelStupid.manager.playSound(1);
							marcoBarra.setSize(0, 0);
							like.setSize(100,90);
							// The whole stage fades for half a second, its root is then shrunk and
							// made transparent, and only after that does the runnable dispose this
							// level's textures, so they are released only once the stage has faded
							// out.
							StageLevel34.addAction(
											Actions.sequence(
													Actions.fadeOut(0.5f),
													Actions.sizeTo(0, 0),
													Actions.alpha(0),
													Actions.run(new Runnable() {
														
														public void run() {
															assetLevel34.dispose();
															// The reward is 10 points; the new total is stored
															// as a float in slot 6 of the checkpoint scores
															// before escena35.init() runs.
															levelStupid.score=levelStupid.score+10;
															levelStupid.checkPoint.scorePoints[6] = (float)levelStupid.score;
															levelStupid.escena35.init();																
														}
													})));
						}
						else
						{
							myError(5);
						}
						super.clicked(event, x, y);
					}
				});
				
				super.loadEvents();}
			// Applies a wrong-answer penalty: a sound plays and both the bar and the cabeza marker
			// move 30 units left. Only the amounts 5 and 20 cost score, and only when the score is
			// above that amount; for example, 12 minus 5 gives 7, while a score of 5 stays 5.
			public void myError(int cantiError){
				// With w=900 the factor is 1, so a bar 400 wide becomes 370. The running sizeBy
				// action from carga() is relative, so it keeps shrinking from the new width, and
				// each error brings the game-over point closer.
				barra.setWidth(barra.getWidth()*(900 / w)- 30 ); 
				levelStupid.manager.playSound(2);			
				if (cantiError==5)
				{
					if (levelStupid.score>5)
					{
						levelStupid.score=levelStupid.score-cantiError;
					}
				}
				if (cantiError==20)
				{
					if (levelStupid.score>20)
					{
						levelStupid.score=levelStupid.score-cantiError;
					}
				}
				cabeza.setPosition(cabeza.getX()*900/w-30, 497);			
				super.myError(cantiError);
			}
			// Called on every unpaused frame from render(). Its first call starts a 50-second
			// action that shrinks barra by its full 696-unit width and slides cabeza left by the
			// same amount, so the two reach the left end together.
			public void carga(){
				if (fase==0)
				{
					barra.addAction(Actions.sizeBy(w*-696/900 , 0, 50));
					cabeza.addAction(Actions.moveBy(w*-696/900 , 0, 50));
					fase=1;
				}							
				
				// Once the bar is narrower than 340 layout units, help gets a size on every frame,
				// which makes the help button visible and tappable.
				if (barra.getWidth()<340*w/900){
					help.setSize(48,48);
				}
				if (fase==1){
					// An empty bar ends the level: sound 0 plays, gameOver is revealed, and the
					// stage fades for 0.2 s before the assets are released and the game-over
					// screen is shown with checkpoint 30.
					if (barra.getWidth()<=1)
					{
						levelStupid.manager.playSound(0);
						gameOver.setSize(400,330);
						StageLevel34.addAction(
								Actions.sequence(
										Actions.fadeOut(0.2f),
										Actions.sizeTo(0, 0),
										Actions.alpha(0),
										Actions.run(new Runnable() {											
											public void run() {
												assetLevel34.dispose();
												levelStupid.gameOver.lastCheckPoint(30);
												levelStupid.setScreen(levelStupid.gameOver);
											}
										})));		
						// Moving fase to 2 lets this branch run only once; without it, every later
						// frame would queue another fade and dispose the assets again.
						fase++;
					}
				}
			}
			public void loadStage(){
				// StretchViewport(w, h) makes one world unit equal one screen pixel. That is why
				// the carga and myError values are scaled by w/900 and h/600.
				// init() calls this again after declarate(), so the first stage is released.
				if (StageLevel34 != null) StageLevel34.dispose();
				StageLevel34 = new Stage(new StretchViewport(w, h));
				// Actors are drawn in the order they are added and hit-tested in reverse order, so
				// later actors appear on top and take touches first.
				StageLevel34.addActor(fondo);
				StageLevel34.addActor(help);
				StageLevel34.addActor(marcoBarra);
				StageLevel34.addActor(fondoCarga);
				StageLevel34.addActor(barra);
				StageLevel34.addActor(cabeza);	
				StageLevel34.addActor(gameOver);
				StageLevel34.addActor(like);	
				StageLevel34.addActor(pausa);
				StageLevel34.addActor(caballo1);	
				StageLevel34.addActor(caballo2);	
				StageLevel34.addActor(caballo3);	
				StageLevel34.addActor(manchas);									
				StageLevel34.addActor(sinNada);
				StageLevel34.addActor(menos);
				StageLevel34.addActor(cuadro);
				StageLevel34.addActor(listo);
				StageLevel34.addActor(mas);	
				StageLevel34.addActor(blancoIzq);
				StageLevel34.addActor(blancoDer);
				StageLevel34.addActor(n01);
				StageLevel34.addActor(n02);								
				StageLevel34.addActor(n11);
				StageLevel34.addActor(n12);
				StageLevel34.addActor(n21);
				StageLevel34.addActor(n22);
				StageLevel34.addActor(n31);
				StageLevel34.addActor(n32);					
				StageLevel34.addActor(n41);
				StageLevel34.addActor(n42);								
				StageLevel34.addActor(n51);
				StageLevel34.addActor(n52);
				StageLevel34.addActor(n61);
				StageLevel34.addActor(n62);					
				StageLevel34.addActor(n71);
				StageLevel34.addActor(n72);								
				StageLevel34.addActor(n81);
				StageLevel34.addActor(n82);
				StageLevel34.addActor(n91);
				StageLevel34.addActor(n92);			
				super.loadStage();
			}
			
			@Override
			public void dispose() {
				// Releases the stage built by the latest loadStage(); init() calls this before it
				// replaces the scene for a new play.
				StageLevel34.dispose();
			}

			// show() runs again on the way back from the pause screen, while the drain chain
			// started the first time still runs in the stage, so it is started only once.
			boolean drainStarted = false;

			public void show(){	
				// The stage is made the input processor every time this screen is shown, so taps
				// reach it again after another screen has been shown.
				Gdx.input.setInputProcessor(StageLevel34);
				// Every show, including the return from pause, starts fully transparent and fades
				// in over half a second.
				StageLevel34.addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(0.5f)));
				if (!drainStarted) {
					drainStarted = true;
					disminuirTiempo();
				}
				Level34.this.estadoPausa=false;
				super.show();
			}
			// Lowers the score by 0.010 every 0.1 s while it is above zero, which is 0.1 per
			// second. The chain queues itself again at its end, so it runs for as long as the
			// stage acts; while paused, render() skips act(), so the drain stops as well.
			public void disminuirTiempo(){
				StageLevel34.addAction(Actions.sequence(
						Actions.run(new Runnable() {
							public void run() {
								if(levelStupid.score>0){ levelStupid.score=levelStupid.score-0.010; if (levelStupid.score==-0.02){levelStupid.score=0;}}// tiempo para que se dismunya los puntos																						
							}
						}),
						Actions.delay(0.1f),
						Actions.run(new Runnable() {
							public void run() {
								disminuirTiempo();		
							}
						})												
						));
			}					
			
			@Override
			public void render(float delta) {
				Gdx.gl20.glClearColor(0, 0, 0, 0);
		        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
		        // While paused, neither the bar nor any stage action advances, but the stage and
		        // the text are still drawn, so the frame stays on screen.
		        if (!Level34.this.estadoPausa){carga();
				StageLevel34.act();}
		        StageLevel34.draw();
		        // The text uses the 900 by 600 camera rather than the stage's pixel viewport, so
		        // the positions 50, 500 and 470 are layout units.
		        spriteBatch.setProjectionMatrix(camera.combined);
		        font_IQ.setColor(0, 1, 0, 1); 
		        font_TEXTO.setColor(1, 0.1f, 0, 1); 
		        spriteBatch.begin();
		        // The score is shown rounded to three decimals: 12.34567 times 1000 is 12345.67,
		        // rint gives 12346, and dividing by 1000 gives 12.346.
		        font_IQ.draw(spriteBatch, "IQ:  "+Math.rint((levelStupid.score)*1000)/1000, 50, 500);
		        // The question line is centered horizontally through getFontX.
		        font_TEXTO.draw(spriteBatch, "\u00c2\u00bfBerapa banyak kuda yang dapat Anda temukan?", getFontX(font_TEXTO, "\u00c2\u00bfBerapa banyak kuda yang dapat Anda temukan?"), 470);
		        spriteBatch.end();
	  		super.render(delta);
			}
			// Returns the x that centers str across the 900-unit layout, which is half the layout
			// width minus half the text width; for example, text 400 wide gives 450 - 200 = 250.
			private float getFontX(BitmapFont font, CharSequence str) {
				float ancho_str = new GlyphLayout(font, str).width;
				return (game_ancho / 2) - (ancho_str / 2);
		    }
		};
	}
}
