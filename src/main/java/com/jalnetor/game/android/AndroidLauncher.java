/*
 * Runs the libGDX game inside an Android activity, with the game view pinned to the top of a
 * RelativeLayout and an AdMob banner pinned to the bottom. The game is an anonymous subclass of
 * StupidGame. Its platform hooks for sharing, store links, interstitial ads and the paid hint
 * dialog call back into the activity, post UI work to the UI thread, and then call the superclass
 * hook. The interstitial field is shared: inicializarInterstitial replaces it with an ad that
 * starts loading, and mostrarInterstitial shows it now or once it loads. Lifecycle callbacks and
 * activity results are forwarded to the banner and the UiLifecycleHelper.
 */
package com.jalnetor.game.android;

import Game.StupidGame;

import Others.MyLevel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.solredex.ituujibodoh.R;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AndroidLauncher extends AndroidApplication{
	StupidGame game;
	View gameView;
    protected AdView adView;
    /**
     * Assigned in onCreate before the game is built, so every game hook that shows an ad finds it
     * set.
     */
    InterstitialAd interstitial;
    /**
     * Root view holding both children. The game is added first and the banner second, so the
     * banner draws over the game where they overlap.
     */
    RelativeLayout layout;
    public UiLifecycleHelper uiHelper;
    
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	    //Remover título
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    
	    // Create the layout
        layout = new RelativeLayout(this);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        
        // The helper is built without a session callback. Its onCreate restores any pending share
        // dialog call that onSaveInstanceState stored.
        uiHelper = new UiLifecycleHelper(this, null);
        uiHelper.onCreate(savedInstanceState);
        
        // Loads the first interstitial before the game object exists, so the ad has time to arrive
        // before any hook asks to show it.
        inicializarInterstitial();
		
		// Each override does its platform work and then calls the superclass method. Work posted
		// with runOnUiThread does not block, so super runs before that work is done.
		game = new StupidGame(){
			@Override
			public void ShareUS() {
				runOnUiThread(new Runnable() {
			        @Override
			        public void run() {
			        	// The share link comes from a string resource, and the dialog is built on
			        	// the UI thread because the hook may be called from the render thread.
			        	String linkFB = getString(R.string.facebook_app_name);
			        	FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(AndroidLauncher.this)
			            .setLink(linkFB).setApplicationName("Itu Uji Bodoh")
			            .build();
			        	// Registering the call lets uiHelper match the result that arrives later
			        	// in onActivityResult.
			        	uiHelper.trackPendingDialogCall(shareDialog.present());
			        }
		        });
				super.ShareUS();
			}
			@Override
			public void newGame() {
				// The resource is formatted with the package name as its argument before it is
				// parsed into a view intent.
				String link_app = getString(R.string.ClintonVsTrump_app_name, getPackageName());
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link_app)));
				super.newGame();
			}
			@Override
			public void rateus() {
				String link_rateus = getString(R.string.app_url, getPackageName());
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link_rateus)));
				super.rateus();
			}
			@Override
			public void InicializarInterstitial() {
				runOnUiThread(new Runnable() {
			        @Override
			        public void run() {
			        	inicializarInterstitial();
			        }
		        });
				super.InicializarInterstitial();
			}
			@Override
			public void mostrarInterstitial() {
				// The launcher's mostrarInterstitial posts itself to the UI thread, so no wrapper is
				// needed here.
				AndroidLauncher.this.mostrarInterstitial();
				super.mostrarInterstitial();
			}
			@Override
			public void ayuda(final MyLevel level, int nivel, String idioma) {
				// The hint text is looked up on the calling thread and held final, so the nested
				// runnables can capture it.
				final String ayuda = seleccionarString(idioma, nivel);
				
				runOnUiThread(new Runnable() {
	                public void run() {
	                	AlertDialog.Builder alert = new AlertDialog.Builder(AndroidLauncher.this);
	    				alert.setTitle("CHEAT");
		        		alert.setMessage("\u00c2\u00bfIngin melihat bantuan dan kehilangan 20 poin IQ?");
		        		
		        		// The accepting answer sits in the negative slot and the declining answer
		        		// in the positive slot. Only the accepting path shows the hint and applies
		        		// the penalty.
		        		alert.setNegativeButton("Iya Nih", new DialogInterface.OnClickListener() {
		        			
		        			public void onClick(DialogInterface dialog, int whichButton) {
		        				runOnUiThread(new Runnable() {
		        	                public void run() {
		        	                	// Starts loading a fresh interstitial while the hint is on
		        	                	// screen, so one may be ready when Oke is pressed.
		        	                	inicializarInterstitial();
				                		    AlertDialog.Builder alert = new AlertDialog.Builder(AndroidLauncher.this);
				                		    alert.setTitle("Bantuan.");
				                		    alert.setMessage(ayuda);
				                		    // Only "Oke" closes the hint, so the penalty it applies is not skipped.
				                		    alert.setCancelable(false);
				                		    
				                		    alert.setNeutralButton("Oke", new DialogInterface.OnClickListener() {
							                     public void onClick(DialogInterface dlg, int whichButton) {
							                    	// Goes through the game's mostrarInterstitial
							                    	// override, which reaches the launcher's method that
							                    	// shows the ad or waits for it to load.
							                    	AndroidLauncher.this.game.mostrarInterstitial();
					                   			   level.estadoPausa = false;
					                   			   // Unpauses the level, then charges the 20-point
					                   			   // penalty through the level's main scene.
					                   			   level.scenePrincipal.myError(20);
							                     }
										     });	 	 
				                	   		alert.show();
		        	                }
				                });
			                }
				        });
		        		
				        alert.setPositiveButton("Tidak", new DialogInterface.OnClickListener() {
				                public void onClick(final DialogInterface dialog, int whichButton) {
				                	// Declining only clears the pause flag, and no penalty is
				                	// applied.
				                	level.estadoPausa = false;
				                }
				        });
				        // Leaving the question with back or a tap outside it declines too.
				        alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
				                public void onCancel(DialogInterface dialog) {
				                	level.estadoPausa = false;
				                }
				        });
				        alert.show();
	                }
	            });
				// Runs right after the question is posted, before the player has answered.
				super.ayuda(level, nivel, idioma);
			}
		};
		// initializeForView returns the game's view instead of setting it as content, so it can be
		// placed inside the layout with its own rules.
		gameView = initializeForView(game);
		RelativeLayout.LayoutParams layoutParamsGame = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParamsGame.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layout.addView(gameView, layoutParamsGame);
        
		// The banner is added to this same layout after it becomes the content view, and it still
		// appears because the layout is already attached.
		setContentView(layout);
		agregarAdmob();
	}
	
	/**
	 * idioma is not read. Levels outside 1 to 40 return an empty string.
	 */
	public String seleccionarString(String idioma, int nivel){
		String n = "";
		// Each level number maps to its own hint resource. For example, nivel 7 returns the Lvl07E
		// text.
		switch (nivel) {
		case 1:
			n = getString(R.string.Lvl01E);
			break;
		case 2:
			n = getString(R.string.Lvl02E);
			break;
		case 3:
			n = getString(R.string.Lvl03E);
			break;
		case 4:
			n = getString(R.string.Lvl04E);
			break;
		case 5:
			n = getString(R.string.Lvl05E);
			break;
		case 6:
			n = getString(R.string.Lvl06E);
			break;
		case 7:
			n = getString(R.string.Lvl07E);
			break;
		case 8:
			n = getString(R.string.Lvl08E);
			break;
		case 9:
			n = getString(R.string.Lvl09E);
			break;
		case 10:
			n = getString(R.string.Lvl10E);
			break;
		case 11:
			n = getString(R.string.Lvl11E);
			break;
		case 12:
			n = getString(R.string.Lvl12E);
			break;
		case 13:
			n = getString(R.string.Lvl13E);
			break;
		case 14:
			n = getString(R.string.Lvl14E);
			break;
		case 15:
			n = getString(R.string.Lvl15E);
			break;
		case 16:
			n = getString(R.string.Lvl16E);
			break;
		case 17:
			n = getString(R.string.Lvl17E);
			break;
		case 18:
			n = getString(R.string.Lvl18E);
			break;
		case 19:
			n = getString(R.string.Lvl19E);
			break;
		case 20:
			n = getString(R.string.Lvl20E);
			break;
		case 21:
			n = getString(R.string.Lvl21E);
			break;
		case 22:
			n = getString(R.string.Lvl22E);
			break;
		case 23:
			n = getString(R.string.Lvl23E);
			break;
		case 24:
			n = getString(R.string.Lvl24E);
			break;
		case 25:
			n = getString(R.string.Lvl25E);
			break;
		case 26:
			n = getString(R.string.Lvl26E);
			break;
		case 27:
			n = getString(R.string.Lvl27E);
			break;
		case 28:
			n = getString(R.string.Lvl28E);
			break;
		case 29:
			n = getString(R.string.Lvl29E);
			break;
		case 30:
			n = getString(R.string.Lvl30E);
			break;
		case 31:
			n = getString(R.string.Lvl31E);
			break;
		case 32:
			n = getString(R.string.Lvl32E);
			break;
		case 33:
			n = getString(R.string.Lvl33E);
			break;
		case 34:
			n = getString(R.string.Lvl34E);
			break;
		case 35:
			n = getString(R.string.Lvl35E);
			break;
		case 36:
			n = getString(R.string.Lvl36E);
			break;
		case 37:
			n = getString(R.string.Lvl37E);
			break;
		case 38:
			n = getString(R.string.Lvl38E);
			break;
		case 39:
			n = getString(R.string.Lvl39E);
			break;
		case 40:
			n = getString(R.string.Lvl40E);
			break;
		default:
			break;
		}
		return n;
	}

	/**
	 * Builds the bottom banner and adds it to the layout. onPause, onResume and onDestroy call
	 * adView directly, so this must run inside onCreate.
	 */
	public void agregarAdmob(){
		// admob
		adView = new AdView(this);
        adView.setVisibility(View.VISIBLE);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
		adView.loadAd(new AdRequest.Builder().build());
	    RelativeLayout.LayoutParams layoutParamsBanner = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // admob ads bottom float: 
        layoutParamsBanner.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParamsBanner.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.addView(adView, layoutParamsBanner);
        adView.loadAd(new AdRequest.Builder().build());
	}
	
	/**
	 * Each call replaces the field with a new ad object. An earlier ad that loaded but was not
	 * shown is no longer reachable from here.
	 */
	public void inicializarInterstitial(){
		interstitial = new InterstitialAd(AndroidLauncher.this);
		// The ad unit id resource is formatted with the package name, the same way the store links
		// are built.
		interstitial.setAdUnitId(getString(R.string.admob_interstitial_id, getPackageName()));
		interstitial.loadAd(new AdRequest.Builder().build());
	}
	
	/**
	 * Always runs on the UI thread, so callers on the render thread can use it directly.
	 */
	public void mostrarInterstitial(){
		runOnUiThread(new Runnable(){
	        public void run(){
	        	if (interstitial.isLoaded()) {
	        		interstitial.show();
		        }
				else{
					// When no ad is ready, it requests one and shows it as soon as onAdLoaded
					// fires instead of skipping the ad.
					interstitial.loadAd(new AdRequest.Builder().build());
					interstitial.setAdListener(new AdListener() {
						@Override
						public void onAdLoaded() {
							interstitial.show();
						}
					});
				}
	        }
		});
	}
	
	/**
	 * Pressing back asks for confirmation, and only the Iya nih answer finishes the activity.
	 */
	public void onBackPressed() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("EXIT PERTANDINGAN");
		alert.setMessage("\u00c2\u00bfApakah Anda yakin ingin keluar dari permainan?");
		
		alert.setPositiveButton("Iya nih", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            	finish();
            }
        });
		
		// The empty handler just closes the dialog and the game keeps running.
		alert.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            	
            }
        });
		
		alert.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);

	    // Hands the result to uiHelper so a pending share dialog from ShareUS can complete. Both
	    // outcomes are only logged.
	    uiHelper.onActivityResult(requestCode, resultCode, data, new FacebookDialog.Callback() {
	        @Override
	        public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
	            Log.e("Activity", String.format("Error: %s", error.toString()));
	        }

	        @Override
	        public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
	            Log.i("Activity", "Success!");
	        }
	    });
	}
	
    @Override
    public void onPause() {
        // The banner and helper are paused before super.onPause, and onResume resumes them after
        // super.onResume.
        adView.pause();
        uiHelper.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        adView.resume();
        uiHelper.onResume();
    }
    
    @Override
    public void onDestroy() {
        adView.destroy();
        uiHelper.onDestroy();
        super.onDestroy();
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pending dialog call so uiHelper.onCreate can pick it up when the activity is
        // recreated.
        uiHelper.onSaveInstanceState(outState);
    }
	
}
