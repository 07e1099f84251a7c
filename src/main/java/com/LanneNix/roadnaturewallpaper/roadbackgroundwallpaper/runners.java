/*
 * Shows a gallery of bundled wallpaper images with a full-size preview, and lets the user set the
 * selected image as the wallpaper, save it to Downloads, or share it. On creation it loads
 * key/value settings from an encoded raw resource into the private "dragonball" preferences and
 * reads many string settings from there. It then compares a cached settings record (JSON under
 * "breakers", a number under "keywords") with a number held in Firebase Realtime Database,
 * refreshes the cache when they differ, and calls applyRules to decide whether ads load. Ad
 * display is gated in applyRules, in the gallery adapter through showFlyer, and in onResume, using
 * AdManager counters, the "sidney" and "seether" preferences, and limits parsed from the cached
 * settings. Selecting a gallery item starts a PreviewTask that decodes the full image off the UI
 * thread. The save and share actions go through a runtime permission request, and its result
 * resumes the action recorded in pendingPermissionAction.
 */
package com.LanneNix.roadnaturewallpaper.roadbackgroundwallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * Acts as its own gallery-selection listener and button-click listener; setupViews registers it on
 * the gallery and on the three buttons.
 */
public class runners extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
	/**
	 * Holds 1 for save-to-Downloads and 2 for share; onClick sets it before asking for permission
	 * so onRequestPermissionsResult knows which action to resume.
	 */
	int pendingPermissionAction;
	String nameMiddle;
	String mimeColumn;
	String chooserTitle;
	String vanguardValue;
	String candyValue ;
	String stormValue ;
	String breadthValue ;
	String insertingValue ;
	String writeValue ;
	String halloweenValue ;
	String sarangValue ;
	String vibhishanValue ;
	/**
	 * Passed as the request code to requestPermissions; nothing in this class assigns it, so it
	 * keeps the int default of 0.
	 */
	int permissionRequestCode ;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	String maconKey;
	String licenceValue;
	boolean	remoteChecked;
	String wajidaliValue;
	String defaultNumber;
	String downloadExtension;
	String targetCategory;
	String theatreValue;
	String fileBaseName;
	String cacheDirName;
	String mediaPrefix;
	String taxisValue;
	String folderPath;
	DatabaseReference ciderReference;
	String filingsValue;
	String fileExtension;
	String dataColumn;
	String dateAddedColumn;
	String databasePrefix;
	String defaultCategory;
	String examineValue;
	String filmedValue;
	String resourceType;
	/**
	 * Parsed from the "trucks" setting; it is the default number when no cached or remote number
	 * exists, and the threshold storedLimit must reach for applyRules to run without the database.
	 */
	long maxAllowed;
	long secondLimit;
	private ImageView previewView;
	private Gallery wallpaperGallery;
	/**
	 * The bitmap currently shown in previewView; PreviewTask recycles it before installing a new
	 * one, so one decoded full-size image is held at a time.
	 */
	private Bitmap currentBitmap;
    /**
     * Thumbnail ids for the adapter, filled by collectResourceIds; a gallery position indexes both
     * this list and resourceIds, so the two lists must keep the same order and length.
     */
    private ArrayList<Integer> previewIds;
    private ArrayList<Integer> resourceIds;
	/**
	 * The preview decode in flight, if any; each selection replaces it, and the task clears it
	 * after delivering its bitmap.
	 */
	private PreviewTask loadTask;
	/**
	 * Drawn once per onCreate in the range 1..maxRandom; applyRules compares it with the cached
	 * murdered value.
	 */
	long randomPick;
	String resourceName;
	int maxRandom;
	/**
	 * Counts onResume calls since onCreate; onResume uses it to tell the first resume apart from
	 * later ones.
	 */
	long resumeCount;
	/**
	 * Counts getView calls since the last ad attempt from the adapter; it drives the ad pacing in
	 * ImageAdapter.
	 */
	int adapterCallCount = 0;
	String emptyString;
	FirebaseDatabase database;
	landscapes cachedWrapper;
	/**
	 * The cached "keywords" number, or 0 when no settings JSON is cached.
	 */
	Long storedLimit;
	/**
	 * The "cider" value read from the database; it stays null until the single-value read returns.
	 */
	Long remoteLimit;
	/**
	 * Counts ad attempts triggered by the adapter; while it is 0 the first-threshold rule applies,
	 * and afterwards the repeat rule applies.
	 */
	long scenarioCount ;
	landscapes remoteConfig;
	price mLocalConfig;
	landscapes spareWrapper;
	boolean buckFlag;
	/**
	 * When true, onItemSelected only cancels a running decode and starts no new one.
	 */
	boolean suppressSelection;
	price currentSettings;
	price newSettings;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		resumeCount = 0;
		scenarioCount = 0;
		// All state for this screen lives in the private "dragonball" preferences; prefs is
		// reopened after each apply so later reads use a fresh handle.
		prefs =  getSharedPreferences("dragonball", Context.MODE_PRIVATE );
		prefsEditor = prefs.edit();
		// Writes the raw-resource settings into prefs before the reads below, and each of those
		// reads falls back to the empty string for a key it did not write.
		loadPreferencesFromRaw();
		emptyString = "";
		// The "edward" value becomes the fallback for the numeric settings parsed just below.
		defaultNumber = prefs.getString("edward", emptyString);
		filingsValue = prefs.getString("filings", emptyString);
		candyValue = prefs.getString("candy", emptyString);
		stormValue = prefs.getString("storm", emptyString);
		filmedValue = prefs.getString("wight", emptyString);
		breadthValue = prefs.getString("breadth", emptyString);
		insertingValue = prefs.getString("inserting", emptyString);
		vanguardValue = prefs.getString("vanguard", emptyString);
		writeValue = prefs.getString("write", emptyString);
		halloweenValue = prefs.getString("halloween", emptyString);
		wajidaliValue = prefs.getString("wajidali", emptyString);
		sarangValue = prefs.getString("sarang", emptyString);
		vibhishanValue = prefs.getString("vibhishan", emptyString);
		databasePrefix = prefs.getString("upstairs", emptyString);
		licenceValue = prefs.getString("licence", emptyString);
		targetCategory = prefs.getString("dharmaditya", emptyString);
		defaultCategory = prefs.getString("archer", emptyString);
		theatreValue = prefs.getString("theatre", emptyString);
		fileBaseName = prefs.getString("dana", emptyString);
		cacheDirName = prefs.getString("stages", emptyString);
		nameMiddle = prefs.getString("pablo", emptyString);
		mediaPrefix = prefs.getString("paul", emptyString);
		taxisValue = prefs.getString("taxis", emptyString);
		folderPath = prefs.getString("patralika", emptyString);
		fileExtension = prefs.getString("grasp", emptyString);
		downloadExtension = prefs.getString("thrilled", emptyString);
		dataColumn = prefs.getString("presumably", emptyString);
		dateAddedColumn = prefs.getString("chess",emptyString);
		mimeColumn = prefs.getString("recent", emptyString);
		examineValue = prefs.getString("examine", emptyString);
		resourceType = prefs.getString("expecting", emptyString);
		chooserTitle = prefs.getString("drivers", emptyString);
		// maxAllowed and maxRandom both parse "trucks", so they hold the same number; a stored
		// "100", for example, gives 100 for both.
		maxAllowed = Long.parseLong(prefs.getString("trucks", defaultNumber));
		secondLimit = Long.parseLong(prefs.getString("queen", defaultNumber));
		maxRandom = Integer.parseInt(prefs.getString("trucks", defaultNumber));
		
		adapterCallCount = 0;
		// Must run before any other AdManager call in this class.
		AdManager.init(this);
		
		// nextInt(maxRandom) returns 0..maxRandom-1, so adding 1 gives 1..maxRandom; with
		// maxRandom 100, a draw of 41 yields 42.
		randomPick = new Random().nextInt(maxRandom) + 1;
		
		prefsEditor= prefs.edit();
		
		prefsEditor.putString("filmed" , filmedValue);
		// "burner" grows by one on every onCreate, so it counts launches across sessions.
		prefsEditor.putLong("burner" ,  prefs.getLong("burner", 0) + 1);
		// "lankesh" and "softball" are reset on each launch, and openSchedules and
		// recordAndOpenSchedules increment them, so they count actions within one launch.
		prefsEditor.putLong("lankesh" , 0);
		prefsEditor.putLong("softball" , 0);
		prefsEditor.putLong("pascal" , 0);
	
		

		
		// Each ad tag gets its own independent draw in 1..maxRandom, stored under "give"
		// plus that key.
		prefsEditor.putLong("give" + candyValue , new Random().nextInt(maxRandom) + 1);
		
		
		

		
		prefsEditor.putLong("give" + stormValue , new Random().nextInt(maxRandom) + 1);
		
		
		

		prefsEditor.putLong("give" + breadthValue , new Random().nextInt(maxRandom) + 1);
		
		

		prefsEditor.putLong("give" + insertingValue , new Random().nextInt(maxRandom) + 1);
		

		prefsEditor.putLong("give" + writeValue , new Random().nextInt(maxRandom) + 1);
		

		prefsEditor.putLong("give" + halloweenValue , new Random().nextInt(maxRandom) + 1);
		

		prefsEditor.putLong("give" + sarangValue , new Random().nextInt(maxRandom) + 1);
		
		

		prefsEditor.putLong("give" + vibhishanValue , new Random().nextInt(maxRandom) + 1);
		
		// "seether" starts true on each launch; applyRules may clear it, and every ad gate in this
		// class requires it to be true.
		prefsEditor.putBoolean("seether" , true);
		// "serif" starts false; it turns on the error toasts below, and applyRules sets it when
		// the category matches.
		prefsEditor.putBoolean("serif" , false);
		
		prefsEditor.putString("countdown", prefs.getString("equivalent", emptyString) ) ;
		
		// apply updates the in-memory preferences at once and writes to disk in the background, so
		// the reads below already see these values.
		prefsEditor.apply();
		prefs =   getSharedPreferences("dragonball", Context.MODE_PRIVATE );
		setupViews();
	
		Gson gson = new Gson();

	    // "breakers" holds the JSON of a price record that was cached by saveSettingsLocally or by
	    // loadRemoteConfig.
	    String json = prefs.getString("breakers", emptyString);
	    
	    
	    // cachedWrapper mirrors the database record's shape, with chakradhar for the settings and
	    // cider for the number.
	    cachedWrapper = new landscapes();
	    
	    storedLimit = 0l;
	    
	    
	    // The stored "keywords" number is read only when cached JSON exists; otherwise storedLimit
	    // stays 0.
	    if (!json.equals(emptyString)) {
	    	cachedWrapper.chakradhar = gson.fromJson(json, price.class);
	    	storedLimit = prefs.getLong("keywords", 0);
	    	cachedWrapper.cider = storedLimit;
	    	
	    }
	    
	    
	    // With no cache, or a cached number of 0, the defaults are cached locally and storedLimit
	    // takes maxAllowed, so a first launch passes the storedLimit >= maxAllowed checks below.
	    if (storedLimit == 0l) {
	        saveSettingsLocally();
	        storedLimit = maxAllowed;
	    }
	    
	    
	    boolean canAccessNetwork = isNetworkConnected();
	    
	    
	    if (canAccessNetwork) {
	    try {
	    
	    // Firebase is used only when Play services report SUCCESS; otherwise the else branch
	    // applies the same offline rule as a missing network.
	    if (isPlayServicesAvailable(this)) {
	   
	    remoteLimit = null;
        database = FirebaseDatabase.getInstance();

        // The record sits at databasePrefix followed by the "trivia" setting; only its "cider"
        // number is read first, and loadRemoteConfig fetches the whole record only when that
        // number differs.
        ciderReference = database.getReference(databasePrefix + prefs.getString("trivia", emptyString)).child("cider");
        remoteChecked = false;
        
        database.getReference(databasePrefix + prefs.getString("trivia", emptyString)).child("cider").addListenerForSingleValueEvent(
            new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                	
                	remoteChecked = true;
                	// getValue(Long.class) returns null when nothing is stored at "cider".
                	remoteLimit = dataSnapshot.getValue(Long.class);
                	
                	// Nothing stored remotely yet: publish the local defaults
                	if (remoteLimit == null) {
                		uploadSettings();
                		remoteLimit = maxAllowed;
                	}
                    
                    // Equal numbers mean the cache matches the remote record, so the cached
                    // settings are applied without a download.
                    if (remoteLimit.equals(storedLimit)) {
                    	applyRules();
                    } else {
                    	
                    	// A remote 999 skips the download when the local number has reached
                    	// maxAllowed; for example, with maxAllowed 100, a storedLimit of 100
                    	// applies the cache, while a storedLimit of 50 triggers loadRemoteConfig.
                    	if (remoteLimit == 999l && (storedLimit >= maxAllowed)) {
                    		applyRules();
                    	} else {
                    		// loadRemoteConfig caches the downloaded record and then calls
                    		// applyRules itself.
                    		loadRemoteConfig();
                    	}
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                	
                	// On a failed read, the cached settings are applied only when storedLimit has
                	// reached maxAllowed, which a first launch always satisfies because of the
                	// default set above.
                	remoteChecked = true;
                    
                	 // This local prefs shadows the field but opens the same preferences file.
                	 SharedPreferences prefs = getSharedPreferences("dragonball", Context.MODE_PRIVATE);
 	                boolean debugMode = prefs.getBoolean("serif", false);
 	                
                	if (debugMode) {
                		Toast.makeText(runners.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                	}
                	
                	if (storedLimit >= maxAllowed) {
                	
                		applyRules();
                	
                	}
                	
                }
            });
    
	    } else {
	    	
	    	 SharedPreferences prefs = getSharedPreferences("dragonball", Context.MODE_PRIVATE);
		        boolean debugMode = prefs.getBoolean("serif", false);
		        
	    	if (debugMode) {
        		Toast.makeText(runners.this, "caution", Toast.LENGTH_LONG).show();
        	}
	    	
	    	
	    	// Without Play services the same threshold decides whether the cached settings are
	    	// applied.
	    	if (storedLimit >= maxAllowed) {
		    	
	    		applyRules();
	    	
	    	}
	    	
	    }
	    }	catch(Exception err) {
	    	
	        // Any exception while setting up the Firebase read falls back to the same
	        // cached-settings rule, with an optional toast.
	        SharedPreferences prefs = getSharedPreferences("dragonball", Context.MODE_PRIVATE);
	        boolean debugMode = prefs.getBoolean("serif", false);
	        
	        if (debugMode) {
        		Toast.makeText(runners.this,err.getMessage(), Toast.LENGTH_LONG).show();
	        }
	
         if (storedLimit >= maxAllowed) {
		    	
        	 applyRules();
		    	
		    	}

	    }
		
	    } else {
	    	
	    	// With no connected network, only the cached settings can be applied, under the same
	    	// threshold.
	    	if (storedLimit >= maxAllowed) {
			    	
	    		applyRules();
			    	
			    	}
	    	
	    }
		
	}
	
	
	/**
	 * The user's answer arrives in onRequestPermissionsResult, which checks only the first result.
	 */
	private void requestStoragePermission() {
	    ActivityCompat.requestPermissions(
	        this,
	        new String[]{
	            Manifest.permission.WRITE_EXTERNAL_STORAGE,
	            Manifest.permission.READ_EXTERNAL_STORAGE,
	            Manifest.permission.WRITE_EXTERNAL_STORAGE
	        },
	        permissionRequestCode
	    );
	}
	
	
	/**
	 * Builds default settings from the raw-resource values and writes them as the whole database
	 * record, with maxAllowed as cider; it is called when the record has no cider yet.
	 */
	private void uploadSettings() {
		
		newSettings = new price();
		
		// Long.parseLong throws NumberFormatException on a non-numeric string, so "favored",
		// "lightly", "vision" and "nielsen" must hold digits.
		newSettings.murdered = Long.parseLong(prefs.getString("favored", this.emptyString));
		
		newSettings.property = 0;
		
		newSettings.freed = Long.parseLong(prefs.getString("lightly", this.emptyString));
		
		newSettings.mrna = Long.parseLong(prefs.getString("vision", this.emptyString));
		
		newSettings.parole = Long.parseLong(prefs.getString("nielsen", this.emptyString));
		
		
		newSettings.triggers = prefs.getString("chelsea", this.emptyString);
		newSettings.finite = prefs.getString("joey", this.emptyString);
		newSettings.garfield = prefs.getString("nord", this.emptyString);
		newSettings.matthew = defaultCategory;
		
		// All eight sublime fields start empty; applyRules, showFlyer and onResume build quinn
		// slots from sublime21 and sublime22, so a default record carries no slot text.
		newSettings.sublime11 = emptyString;
		newSettings.sublime12 = emptyString;
		
		
		newSettings.sublime21 = emptyString;
		newSettings.sublime22 = emptyString;
		
		
		newSettings.sublime31 = emptyString;
		newSettings.sublime32 = emptyString;
		
		
		newSettings.sublime41 = emptyString;
		newSettings.sublime42 = emptyString;

		
		landscapes wrapper2 = new landscapes();
	    
		
		// cider is set to maxAllowed so the next comparison in onCreate matches a local cache that
		// was also set to maxAllowed.
		wrapper2.cider = maxAllowed;
		
		wrapper2.chakradhar = newSettings;
		
		
		// setValue replaces everything at this path with the wrapper's fields.
		database.getReference(databasePrefix + prefs.getString("trivia", emptyString) ).setValue(wrapper2);
		
		
	}
	
	
	/**
	 * Builds the same default record as uploadSettings but caches it in preferences instead of
	 * uploading it.
	 */
	private void saveSettingsLocally() {
		newSettings = new price();
		
		newSettings.murdered = Long.parseLong(prefs.getString("favored", this.emptyString));
		
		newSettings.property = 0;
		
		newSettings.freed = Long.parseLong(prefs.getString("lightly", this.emptyString));
		
		newSettings.mrna = Long.parseLong(prefs.getString("vision", this.emptyString));
		
		newSettings.parole = Long.parseLong(prefs.getString("nielsen", this.emptyString));
		
		
		newSettings.triggers = prefs.getString("chelsea", this.emptyString);
		newSettings.finite = prefs.getString("joey", this.emptyString);
		newSettings.garfield = prefs.getString("nord", this.emptyString);
		newSettings.matthew = defaultCategory;
		
		newSettings.sublime11 = emptyString;
		newSettings.sublime12 = emptyString;
		
		
		newSettings.sublime21 = emptyString;
		newSettings.sublime22 = emptyString;
		
		
		newSettings.sublime31 = emptyString;
		newSettings.sublime32 = emptyString;
		
		
		newSettings.sublime41 = emptyString;
		newSettings.sublime42 = emptyString;
		
		
		Gson gson = new Gson();
        String json = gson.toJson(newSettings);
		
        // Storing maxAllowed lets the next launch read a storedLimit that passes the offline
        // threshold.
        prefsEditor.putLong("keywords", maxAllowed);
        prefsEditor.putString("breakers", json);

        prefsEditor.apply();
		prefs =  getSharedPreferences("dragonball", Context.MODE_PRIVATE );
	
	}
	
	private void loadRemoteConfig() {
		
        // Fetches the whole record, not only "cider", so both the settings and the number can be
        // cached together.
        database.getReference(databasePrefix + prefs.getString("trivia", emptyString)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
            	remoteConfig = null;
                // getValue maps the snapshot onto landscapes by field name and returns null for an
                // empty path; in that case nothing is cached and applyRules is not called.
                remoteConfig = dataSnapshot.getValue(landscapes.class);
                
                if (remoteConfig != null) {
                	
                	prefsEditor = prefs.edit();
                    
                	String json = new Gson().toJson(remoteConfig.chakradhar);
                    
                    prefsEditor.putString("breakers", json);
                    
                    // Caching the remote cider means the next launch's storedLimit equals it, so
                    // that launch skips the download.
                    prefsEditor.putLong("keywords", remoteConfig.cider);
                    
                    prefsEditor.apply();
                    prefs =  getSharedPreferences("dragonball", Context.MODE_PRIVATE );
                	
                    // Runs after the cache is written because applyRules reads its settings back
                    // from "breakers".
                    applyRules();
                	
                	
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A failed download only shows a toast; applyRules is not called on this path.
                Toast.makeText(runners.this, "corrupted", Toast.LENGTH_LONG).show();
            }
        });
		
		
	}
	
	
	/**
	 * Decides from the cached settings whether ads may run on this launch, and starts loading the
	 * two ad slots.
	 */
	private void applyRules() {
		
		String json = prefs.getString("breakers", emptyString);
		
		Gson gson = new Gson();
		 // Every caller runs after saveSettingsLocally or loadRemoteConfig has filled "breakers",
		 // so the JSON parsed here is the cached record.
		 currentSettings = gson.fromJson(json, price.class);
        
        
        // murdered is a cutoff over 1..maxRandom; with murdered 30 and maxRandom 100, a randomPick
        // of 1..30 leaves "seether" true, while 31..100 clears it and closes every ad gate for
        // this launch.
        if (randomPick > currentSettings.murdered) {
        	
        	prefsEditor.putBoolean("seether" , false);
    		prefsEditor.apply();
    		prefs =   getSharedPreferences("dragonball", Context.MODE_PRIVATE );
        	
        }
        
        // When matthew equals the "dharmaditya" setting, "serif" is set and neither ad slot is
        // loaded; otherwise both slots are tried.
        if (currentSettings.matthew.equals(targetCategory)) {
        	
        	prefsEditor.putBoolean("serif" , true);
    		prefsEditor.apply();
    		prefs =   getSharedPreferences("dragonball", Context.MODE_PRIVATE );
        	
        } else {
        	
        	// quinn is built from this string, so null is replaced with the empty string first.
        	if (currentSettings.sublime21 == null) {
        		currentSettings.sublime21 = emptyString;
        	}
        	
        	// Slot 1 is paired with breadthValue and slot 2 with insertingValue. Each runs only while
        	// "sidney" is below 1 and "seether" is still true.
        	quinn slot1 = new quinn(currentSettings.sublime21);
        	
        	
        	
        	// Both AdManager counters for breadthValue must be below the slot's limits; with
        	// maxShows 3, for example, loading is allowed after 0, 1 or 2 shows.
        	if (AdManager.getShowCount(this, breadthValue) < slot1.maxShows) {
        		if (AdManager.getClickCount(this, breadthValue) < slot1.maxClicks) {
        			
        			if (prefs.getLong("sidney", 0) < 1) {
        		if (prefs.getBoolean("seether", false) == true) {
        	                    if (AdManager.shouldShowAd(this,  breadthValue, slot1.startAt, slot1.repeatEvery, slot1.maxCount ) ) {
        	                    	
        	                    	// The network is chosen before each load, because slot 1 and
        	                    	// slot 2 can name different networks.
        	                    	AdManager.setNetwork(slot1.network);
        	                    	
        	                    	// Slot 1 loads with a callback and its countdown; slot 2 below
        	                    	// loads without a shouldShowAd check and is shown later by
        	                    	// showFlyer or handled again in onResume.
        	                    	AdManager.loadAdWithCallback(slot1.adUnit, this, slot1.countdownMs, breadthValue);
        	                    	
        	                    }
        		}
        			}
        		}	
        	}
        	
        	
        	if (currentSettings.sublime22 == null) {
        		currentSettings.sublime22 = emptyString;
        	}
        	
        	quinn slot2 = new quinn(currentSettings.sublime22);
        	
        	if (AdManager.getShowCount(this, insertingValue) < slot2.maxShows) {
        		if (AdManager.getClickCount(this, insertingValue) < slot2.maxClicks) {
        			
        			if (prefs.getLong("sidney", 0) < 1) {
    	                if (prefs.getBoolean("seether", false) == true) {
    	                    	
    	                    	AdManager.setNetwork(slot2.network);
    	                    	AdManager.loadAd(slot2.adUnit, this, insertingValue);
    	                    	
        	}
						}
        		}
        	
        	}
        }
        
	}
	
	
	/**
	 * Only write permission is checked; onClick skips this check below API 23, where permissions
	 * are granted at install.
	 */
	public boolean hasStoragePermission() {
	    return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
	        == PackageManager.PERMISSION_GRANTED;
	}
	
	
	/**
	 * Feeds previewIds to the gallery and also paces full-screen ads, since every getView call
	 * counts toward a threshold from the cached settings.
	 */
	private class ImageAdapter extends BaseAdapter {
		runners owner;
	    private LayoutInflater inflater;
	 

	    ImageAdapter(runners owner) {
	    	this.owner = owner;
	        inflater = owner.getLayoutInflater(); 
	    }

	    public int getCount() {
	        // The item count comes from previewIds alone, so it follows the thumbnail list.
	        return owner.previewIds.size();
	    }

	    public Object getItem(int position) {
	        return position;
	    }

	    public long getItemId(int position) {
	        return position;
	    }
	    
        

	    public View getView(int position, View convertView, ViewGroup parent)
        {
	    	
	    	int interval;
	    	
	    	adapterCallCount++;
	    	
	    	Gson gson = new Gson();

	        // Settings are parsed again on every call; a null result skips pacing and only the
	        // image is bound.
	        currentSettings = gson.fromJson(prefs.getString("breakers", emptyString), price.class);
	        
	        if (currentSettings != null) {
	        	
	        	// The first ad attempt uses freed with an offset of 5: with freed 10, showFlyer
	        	// fires on the 16th call because 16 - 5 = 11 > 10. Later attempts use mrna with no
	        	// offset, so with mrna 20 the 21st call after a reset fires.
	        	if (scenarioCount == 0) {
	        		
	        		
	        		interval = adapterCallCount - 5;
		        	
		        	
		        	if (interval > currentSettings.freed) {
		        	
		        		owner.showFlyer();
		        		// Resetting the counter starts the next interval from zero, and the
		        		// increment switches later attempts to the mrna rule.
		        		adapterCallCount =0;
		        		
		        		scenarioCount++;
		        		
		        	}
	        		
	        	} else {
	        	interval = adapterCallCount;
	        	
	        	
	        	if (interval > currentSettings.mrna) {
	        	
	        		owner.showFlyer();
	        		adapterCallCount =0;
	        		
	        		scenarioCount++;
	        		
	        	}
	        	}
	            
	        }
	    	
	    	
            ImageView picture;

            // A recycled view is reused; otherwise the item layout is inflated without attaching
            // it to parent, because the gallery attaches it.
            if (convertView == null) 
            	picture = (ImageView) inflater.inflate(R.layout.influenced, parent, false);
            else 
            	picture = (ImageView) convertView;

            // The position indexes previewIds, the same list getCount reports.
            int resID = owner.previewIds.get(position);
            picture.setImageResource(resID);
            
            Drawable img = picture.getDrawable();
            
            
            // Dithering is enabled only when the resource produced a drawable; otherwise the case
            // is logged.
            if (img != null) {
            	
                img.setDither(true);
               
            } else {
            	
            	   Log.e("academia",  String.format("vinayak",resID,position));
            }

            return picture;
        }
	    
	}
	
	
	
	/**
	 * Decodes one full-size wallpaper on a background thread and installs it in previewView,
	 * replacing and recycling the previous bitmap.
	 */
	class PreviewTask extends AsyncTask<Integer, Void, Bitmap>  {
		/**
		 * These options are kept on the task so cancelDecode can ask a decode that is already
		 * running to stop.
		 */
		BitmapFactory.Options o;
		
		runners owner;
		
		PreviewTask(runners owner) {
			this.owner = owner;
			o = new BitmapFactory.Options();
			// Decodes at full 32-bit colour without dithering; the drawable's dithering is
			// switched on after display.
			o.inDither=false;
			o.inPreferredConfig=Bitmap.Config.ARGB_8888;
		}
		
		/**
		 * requestCancelDecode sets the options' mCancel flag and asks BitmapFactory to abort, and
		 * cancel(true) marks the task cancelled.
		 */
		void cancelDecode() {
			o.requestCancelDecode();
			super.cancel(true);
		}
		
		protected Bitmap doInBackground(Integer... params) {
			// A task cancelled before it starts skips the decode entirely.
			if (isCancelled()) return null;
			
			try {	
				// params[0] is the gallery position, mapped to the full-size id through
				// resourceIds.
				return BitmapFactory.decodeResource(this.owner.getResources(),	owner.resourceIds.get(params[0]), o);
				
				
			} catch (OutOfMemoryError e) {
				// Running out of memory yields null, so onPostExecute leaves the current preview
				// in place.
				return null;
			}
			
		}
		
		protected void onPostExecute(Bitmap painting) {
			if (painting == null) return; //out of memory or cancel
			
			// A result that finished after cancellation is recycled and dropped so it never
			// replaces a newer selection.
			if (isCancelled() || o.mCancel) {
				painting.recycle();
				return;
				
			}
			
			// Frees the previous bitmap's pixels before the view takes the new bitmap.
			if (owner.currentBitmap != null) {
				owner.currentBitmap.recycle();
			}
			
			ImageView iView = owner.previewView;
			
			iView.setImageBitmap(painting);
			
			owner.setCurrentBitmap(painting);
			Drawable d = iView.getDrawable();
			d.setFilterBitmap(true);
			d.setDither(true);
			iView.postInvalidate();
			
			// Clearing the owner's reference tells onItemSelected and onDestroy that no decode is
			// pending.
			owner.setLoadTask(null);
		}
		
		
	}

	public boolean isPlayServicesAvailable(Context context) {
	    GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
	    int result = googleApiAvailability.isGooglePlayServicesAvailable(context);
	    // Any status other than SUCCESS, including one that needs an update, counts as
	    // unavailable.
	    return result == ConnectionResult.SUCCESS;
	}

	
	private void setCurrentBitmap(Bitmap painting) {
		currentBitmap=painting;
		
	}
	private void setLoadTask(PreviewTask object) {
		loadTask = object;
		
	}
	
    /**
     * Sets the full-size resource at the position as the system wallpaper through the
     * Context.setWallpaper stream call, then records the action and opens schedules.
     */
    private void applyWallpaper(int galleryPosition) {
		try (InputStream wallpaperStream = getResources().openRawResource(resourceIds.get(galleryPosition))) {
			setWallpaper(wallpaperStream);
			setResult(RESULT_OK);
			openSchedules();
		} catch (IOException e) {
			// A failure is only logged; setResult and openSchedules are not reached.
			Log.e("patch", e.getMessage());
		}
		
		
	}
    
    
    /**
     * This reads the cached config afresh and runs the slot-2 gates with insertingValue, adding a
     * isAdReady check before showAd.
     */
    private void showFlyer() {
    	
    	currentSettings = new Gson().fromJson(prefs.getString("breakers", emptyString), price.class);
		
		
		if (currentSettings.sublime22 == null) {
    		currentSettings.sublime22 = emptyString;
    	}
		
		quinn slot2 = new quinn(currentSettings.sublime22);
		
		
	   
	   if (AdManager.getShowCount(this, insertingValue) < slot2.maxShows) {
		   if (AdManager.getClickCount(this, insertingValue) < slot2.maxClicks) {
			   if (prefs.getLong("sidney", 0) < 1) {
	                if (prefs.getBoolean("seether", false) == true) {
	                	
	                	    // Beyond the shared gates, an ad is shown only when shouldShowAd
	                	    // agrees and a loaded ad is ready; otherwise nothing happens, though
	                	    // the adapter has already reset its counter.
	                	    if (AdManager.shouldShowAd(this, insertingValue, slot2.startAt, slot2.repeatEvery, slot2.maxCount ) ) {
	                	    	
	                	    	 if (AdManager.isAdReady(this)  ) {
	                	         	
	                	    		 AdManager.showAd(this, slot2.countdownMs, insertingValue);
	                	         	
	                	         }
	                	    	
	                	    }
	                
	                }
			   }
			}}
	    
    }
	
	
	@Override
	protected void onDestroy() {
		// Ads are released before the activity is torn down.
		AdManager.destroyAds(this);
		super.onDestroy();
		// Cancelling an unfinished decode makes AsyncTask call onCancelled instead of
		// onPostExecute, so the task does not touch views of a destroyed activity.
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}
	
	/** 
	 * Loads the full-size preview for the selected gallery position. This is
	 * called when the user stops scrolling.
	 */
	public void onItemSelected(AdapterView parent, View v, int position, long id) {
		
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) { //status is changed after onPostExecute finishes.
			// The aborted decode's bitmap, if one arrives, is recycled in onPostExecute.
			loadTask.cancelDecode(); 
		}
		
		if (!suppressSelection) {
			// Keeping the new task lets the next selection or onDestroy cancel it.
			loadTask = (PreviewTask) 
			new PreviewTask(this).execute(Integer.valueOf(position));
			
		}

	}
	
	
	@Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Results are only forwarded to AdManager; this screen starts no activity for a result of
		// its own.
		AdManager.handleActivityResult(requestCode, resultCode, data);
     
    }
	
	

	public void onNothingSelected(AdapterView parent) {
		
	}
	
	/**
	 * Called when the activity will start interacting with the user.
	 * 
	 * @see Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Preferences are reopened because another screen may have changed them while this one was
		// paused.
		prefs =  getSharedPreferences("dragonball", Context.MODE_PRIVATE );
		
		resumeCount++;
		
		// The first resume, which follows onCreate, skips this block; from the second resume on,
		// the slot-2 ad is reloaded or prepared when the gates pass.
		if (resumeCount > 1) {
			
			boolean status = false;
			
			
			if (resumeCount == 2) {
				status = true;
				
			}
			
			if (resumeCount > 2) status = true;
			
			
			if (status) {
				// currentSettings was last set by applyRules, the adapter or showFlyer, so this
				// uses whichever settings they parsed most recently.
				if (currentSettings.sublime22 == null) {
		    		currentSettings.sublime22 = emptyString;
		    	}
				
				quinn slot2 = new quinn(currentSettings.sublime22);
				
				
			   
			   if (AdManager.getShowCount(this, insertingValue) < slot2.maxShows) {
				   if (AdManager.getClickCount(this, insertingValue) < slot2.maxClicks) {
					   if (prefs.getLong("sidney", 0) < 1) {
			                if (prefs.getBoolean("seether", false) == true) {
			                	
			                	if (AdManager.isAdReady(this)  ) {
				                	    		
			                	 // When isAdReady is true, destroyAds and the reload run only if
			                	 // lastTag differs from insertingValue.
			                	 if (!AdManager.lastTag.equals(insertingValue)) {
			                		 
			                		 AdManager.destroyAds(this);
			                		 AdManager.setNetwork(slot2.network);
		                        	AdManager.loadAd(slot2.adUnit, this, insertingValue);
			                		 
			                	 }
			                	} else {
			                		
			                		 // No ad is ready, so the slot's network is selected and
			                		 // loading starts under insertingValue, for showFlyer to show
			                		 // later.
			                		 AdManager.setNetwork(slot2.network);
		                        	AdManager.loadAd(slot2.adUnit, this, insertingValue);
			                		
			                	}
			                	
			                }
					   }
			                
			                }
					}
			}
			
			
			if (!status) {
				
				 this.finish();
			}
			
		}
		
	}
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result, the write permission, is checked; on a grant, the pending action
        // runs on the current gallery selection, and a denial does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        	
        	
        	if (pendingPermissionAction == 1) {
        		
        	// The schedules step runs only when the copy to Downloads succeeded.
        	if (saveImageToDownloads(wallpaperGallery.getSelectedItemPosition())) {
				recordAndOpenSchedules();
			}
			
	        }
	        
        	
        	if (pendingPermissionAction == 2) {
        		
        		shareImage(wallpaperGallery.getSelectedItemPosition());
        		
        	}
        	
        } 
    }
	
	
	
	/**
	 * Writes the selected full-size image as a PNG into a subfolder of the cache directory and
	 * offers it to other apps through a chooser, using a FileProvider URI.
	 */
	private void shareImage(int position) {
		InputStream imageStream = getResources().openRawResource(resourceIds.get(position));
		Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
		
         FileOutputStream fileStream;
         File file;
         
         
         try {
        	 // The source stream can be closed once the bitmap has been decoded.
        	 imageStream.close();
        	 final File outDir = new File(getCacheDir(), this.cacheDirName);
             outDir.mkdirs();
        	  // The path is joined by string concatenation, so folderPath supplies any separator
        	  // between the cache subfolder and the file name.
        	  file = new File(outDir + folderPath + this.fileBaseName  + this.nameMiddle +  fileExtension);
             fileStream = new FileOutputStream( file);
             // PNG is lossless, so Bitmap.compress ignores the quality argument and maxRandom has
             // no effect on the output.
             bitmap.compress(Bitmap.CompressFormat.PNG, maxRandom, fileStream);
             fileStream.close();
         } catch (IOException e) {
             e.printStackTrace();
             return;
         }
         
         
         File outDir2 = new File(getCacheDir(), cacheDirName); 

         // getUriForFile needs the authority to match a provider declared for this package, and
         // the file must lie under one of its configured paths, or it throws
         // IllegalArgumentException.
         Uri outgoingUri = FileProvider.getUriForFile(this, "com.LanneNix.roadnaturewallpaper.roadbackgroundwallpaper", new File(outDir2, this.fileBaseName + this.nameMiddle +  fileExtension) );


         if (outgoingUri != null) { 
        	 
        	 Intent shareIntent = new Intent();
             shareIntent.setAction(Intent.ACTION_SEND); 
             // The receiving app gets temporary read access to the URI through this flag.
             shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); 
             // The MIME type is asked from the content resolver, which FileProvider answers from
             // the file extension.
             shareIntent.setDataAndType(outgoingUri, this.getContentResolver().getType(outgoingUri));
             shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, outgoingUri); 
                
                startActivity(Intent.createChooser(shareIntent, chooserTitle));
           
         }  
	}
	
	/**
	 * Bind the view elements and set initial state.
	 */
	private void setupViews() {
		
		this.adapterCallCount = 0;
		
		setContentView(R.layout.regency);
        // The id lists must be filled before the adapter is set, because getCount reads
        // previewIds.
        initResourceLists();
		this.wallpaperGallery = findViewById(R.id.sector);
		this.wallpaperGallery.setAdapter(new ImageAdapter(this));
		this.wallpaperGallery.setOnItemSelectedListener(this);
		// With fling callbacks off, onItemSelected fires once the gallery settles, so a fast fling
		// starts one decode rather than one per passing item.
		this.wallpaperGallery.setCallbackDuringFling(false);
		
		// All three buttons are handled in onClick by view id.
		findViewById(R.id.owen).setOnClickListener(this);
		findViewById(R.id.africa).setOnClickListener(this);
		findViewById(R.id.pixel).setOnClickListener(this);
		
		this.previewView = findViewById(R.id.leased);

		
	}
	
	/**
	 * Resolves names from two string arrays to resource ids of type resourceType. Names that
	 * resolve to 0 are skipped, so a missing name in one array shifts every later position against
	 * the other list.
	 */
	private void collectResourceIds(Resources resources,  String packageName, int resourceId, int previewId) {

		
    	//WALLPAPERS, PREVIEWS
        String[] wallpaperFiles = resources.getStringArray(resourceId);
        
        String[] previewFiles = resources.getStringArray(previewId);

       
        for (String wallpaperFile : wallpaperFiles) {
            int id = resources.getIdentifier(wallpaperFile, resourceType, packageName);
            if (id != 0) {
                resourceIds.add(id);
            }
        }

        
        for (String previewFile : previewFiles) {
            int id = resources.getIdentifier(previewFile, resourceType, packageName);
            if (id != 0) {
                previewIds.add(id);
            }
        }
        
	}
	
	private void initResourceLists() {
        // The capacity of 24 is only an initial size; the lists grow as needed.
        previewIds = new ArrayList<Integer>(24);
        resourceIds = new ArrayList<Integer>(24);

        Resources resources = getResources();
        String packageName = getApplication().getPackageName();

        // The "nude" array supplies the full-size names and "bargains" the preview names.
        collectResourceIds(resources, packageName, R.array.nude, R.array.bargains);
    }
	

	/**
	 * Copy the selected wallpaper into the public Downloads directory and
	 * register it with the media store. Returns false when the copy fails.
	 */
	private boolean saveImageToDownloads(int position) {
		InputStream imageStream = getResources().openRawResource(resourceIds.get(position));
		Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
			
		// The name is taken from "nude" by position, which matches resourceIds only while every
		// name in that array resolved.
		resourceName = getResources().getStringArray(R.array.nude)[position];    
		    
		  // The target folder is the public Downloads path followed by folderPath and the
		  // "stealth" setting, joined as plain strings.
		  String storageDir =  Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + folderPath + prefs.getString("stealth", emptyString) ;
             
		  File outputFile = new File(storageDir + mediaPrefix + resourceName + nameMiddle + this.downloadExtension);
		    
		    
		    // The resource is opened again by name so its raw bytes are copied unchanged, rather
		    // than the decoded bitmap being re-encoded.
		    InputStream wallpaperStream = this.getResources().openRawResource( this.getResources().getIdentifier( resourceName, this.resourceType,  this.getPackageName()) );
		    
			try {
				imageStream.close();
				// copyStream closes wallpaperStream itself, in its finally block.
				copyStream( wallpaperStream, outputFile);
			} catch (IOException e) {
				
				e.printStackTrace();
				// Returning false keeps the caller from recording the save and opening schedules.
				return false;
			}
			return true;
		
	}
	
	/**
	 * Creates parent folders and the file, copies in 1 KB chunks, closes both streams even when a
	 * write fails, and then registers the file with the media store.
	 */
	public void copyStream(InputStream input, File output) throws IOException {

		    // Create new file if it does not exist.

		    output.getParentFile().mkdirs();

		    output.createNewFile();

		 

		    // Create fileOutputStream for the destination file.

		    FileOutputStream fos = new FileOutputStream(output);

		    byte[] buf = new byte[1024];

		    int len;

		    try {
		        // read returns -1 at the end of the stream, so the loop stops there.
		        while ( (len = input.read(buf) ) > 0) {

		            fos.write(buf, 0, len);

		        }
		    } finally {

		        // Close streams.

		        input.close();

		        fos.close();
		    }
		    
		    // Reached only after a full copy; an IOException from the loop skips registration.
		    registerMediaFile(output);

		}
	
	 private void registerMediaFile(File file) {
	        ContentValues contentValues = new ContentValues();
	        contentValues.put(this.mediaPrefix + this.dataColumn, file.getAbsolutePath());
	        contentValues.put(this.mimeColumn, this.fileBaseName + "/*");
	        contentValues.put(this.dateAddedColumn, System.currentTimeMillis());

	        ContentResolver resolver = getContentResolver();
	        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
	    }
	 
	 
		/**
		 * Records a path-like string under "falls", bumps the per-launch "softball" counter and
		 * the "paragraphs" counter, which nothing here resets, and then opens schedules.
		 */
		private void recordAndOpenSchedules() {
			
			prefsEditor = prefs.edit();
			
			// Must run after saveImageToDownloads, because it reads the resourceName field that
			// method sets.
			prefsEditor.putString("falls", prefs.getString("typo", emptyString) + prefs.getString("stealth", emptyString) + this.mediaPrefix + resourceName + nameMiddle + this.downloadExtension);
			
			prefsEditor.putLong("softball" , (prefs.getLong("softball", 0) + 1));
			
			prefsEditor.putLong("paragraphs" , ( prefs.getLong("paragraphs", 0) + 1));
			
			prefsEditor.apply();
			
			prefs =  getSharedPreferences("dragonball", Context.MODE_PRIVATE );

			Intent myIntent = new Intent(this, schedules.class);
		    startActivity(myIntent);

			
		}
		
		public void openSchedules() {

			prefsEditor = prefs.edit();
			
			// "falls" takes the "pear" setting here, while a save stores a file path under the
			// same key.
			prefsEditor.putString("falls", prefs.getString("pear", emptyString) );
			
			// "lankesh" is reset on each launch, while "metropolis" is never reset here and keeps
			// growing.
			prefsEditor.putLong("lankesh" , (prefs.getLong("lankesh", 0) + 1));
			
			prefsEditor.putLong("metropolis" , (prefs.getLong("metropolis", 0) + 1));
			
			prefsEditor.apply();
			
			prefs =  getSharedPreferences("dragonball", Context.MODE_PRIVATE );

			Intent myIntent = new Intent(this, schedules.class);
		    startActivity(myIntent);

			
		}
		
		
		 /**
		  * Returns true when the folder already exists or mkdirs creates it, and false after
		  * logging when creation fails.
		  */
		 public static boolean ensureDirectory(String folder) {
		        File file = new File(folder);
		        if (!file.exists()) {
		            if (!file.mkdirs()) {
		           	 Log.e("orthodox :: ", "lynx");
		                return false;
		            }
		        }

		        return true;
		    }

	/**
	 * OnClick Handler.
	 */
	public void onClick(View v) {
		
		switch (v.getId()) {
			
		case R.id.owen:
			applyWallpaper(wallpaperGallery.getSelectedItemPosition());
			break;
			
		case R.id.africa:
			
			// Runtime storage permission exists from API 23; older versions go straight to the
			// save.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			    // Check if the permission is granted. 
			    // If not, request the permission. 
			    if (!hasStoragePermission()) {
			    	
			    	// Remembers the save so it resumes after the user grants permission.
			    	pendingPermissionAction = 1;
			    	 requestStoragePermission();
			        
			    } else {
					
			    	if (saveImageToDownloads(wallpaperGallery.getSelectedItemPosition())) {
			    		recordAndOpenSchedules();
			    	}
			    }
			} else {
				
				if (saveImageToDownloads(wallpaperGallery.getSelectedItemPosition())) {
					recordAndOpenSchedules();
				}
				
			}
			
			break;
			
		case R.id.pixel:
			
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			    // Check if the permission is granted. 
			    // If not, request the permission. 
			    if (!hasStoragePermission()) {
			    	
			    	// Remembers the share so it resumes after the user grants permission.
			    	pendingPermissionAction = 2;
			    	 requestStoragePermission();
			        
			    } else {
					
			    	shareImage(wallpaperGallery.getSelectedItemPosition());
			    	
			    }
			} else {
				
				shareImage(wallpaperGallery.getSelectedItemPosition());
				
			}
			
			
			break;
		}
	}

	/**
	 * Reads a raw resource of hex text, decodes it with a key built by xorKeys, and stores each
	 * quoted key/value pair in the preferences.
	 */
	private String loadPreferencesFromRaw() {
	    BufferedReader reader = null;
	    try {
	        InputStream stream = getResources().openRawResource(R.raw.easier);
	        reader = new BufferedReader(new InputStreamReader(stream));

	        // Read the content of the file
	        int bufferSize = stream.available();
	        char[] buffer = new char[bufferSize];
	        reader.read(buffer);
	        reader.close();

	        // Decrypt the content using XOR
	        String decrypted = decodeXor(new String(buffer), xorKeys("com.LanneNix.roadnaturewallpaper.roadbackgroundwallpapergoogle", "repapllawdnuorgkcabdaor.repapllawerutandaor.repapllawdaoRDH.moc"));

	        // Parse the decrypted content and store in SharedPreferences
	        prefsEditor = prefs.edit();
	        // Each line of the decoded text is parsed on its own.
	        String[] lines = decrypted.split("\n");
	        for (int i = 0; i < lines.length; i++) {
	            
	            // Splitting on double quotes turns a line such as "key": "value" into the pieces
	            // empty, key, colon-space and value, so parts[1] is the key and parts[3] the
	            // value; lines with fewer than four pieces are skipped.
	            String[] parts = lines[i].split("\"");
	            if (parts.length > 3) {
	            	String key = parts[1];
		            String value = parts[3];
		            prefsEditor.putString(key, value);
		            
	            }
	            
	        }
	        prefsEditor.apply();
	        prefs = getSharedPreferences("dragonball", Context.MODE_PRIVATE );

	    } catch (IOException e) {
	    	
	        // On a read failure, earlier preference values stay in place and the reads in onCreate
	        // fall back to the empty string.
	        Log.e("ContentValues", e.getMessage());
	    } finally {
	        if (reader != null) {
	            try {
	                reader.close();
	            } catch (IOException e) {
	                Log.e("ContentValues", e.getMessage());
	            }
	        }
	    }
	    return "";
	}

	/**
	 * Reads the input as pairs of hex digits and XORs each byte with the key character at the same
	 * index, doubling the key until it covers every byte; for example, hex "41" with a key
	 * character of 0x20 gives 0x41 ^ 0x20 = 0x61.
	 */
	private static String decodeXor(String hex, String key) {
	    StringBuilder decoded = new StringBuilder();
	    int c1;

	    // Extend the key length to match the length of the encrypted string
	    while (key.length() < hex.length() / 2) {
	        key += key;
	    }

	    for (int i = 0; i < hex.length(); i += 2) {
	        // hex.length() must be even, or substring runs past the end on the last pair.
	        c1 = Integer.parseInt(hex.substring(i, i + 2), 16);
	        decoded.append((char) (c1 ^ key.charAt(i / 2)));
	    }

	    return decoded.toString();
	}

	/**
	 * XORs each message character with the key character at the same index and emits two lowercase
	 * hex digits per result, after doubling the key until it is at least as long as the message;
	 * for example, 0x61 ^ 0x63 = 0x02, written as "02".
	 */
	private static String xorKeys(String message, String key) {
	    String code = "";
	    int loop = message.length() - key.length();

	    while (loop > 0) {
	        key += key;
	        loop = message.length() - key.length();
	    }

	    for (int c = 0; c < message.length(); c++) {
	        int msgChar = Integer.valueOf(message.charAt(c));
	        int keyChar = Integer.valueOf(key.charAt(c));

	        String xor = Integer.toHexString(msgChar ^ keyChar);
	        // Pads single-digit results so each character always yields two hex digits.
	        if (xor.length() < 2) {
	            xor = "0" + xor;
	        }

	        if (c == 0) {
	            code = xor;
	        } else {
	            code += xor;
	        }
	    }

	    return code;
	}
	
	
	private boolean isNetworkConnected() {
	    ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
	    // Reports only that an active network claims to be connected, not that the database is
	    // reachable.
	    return activeNetwork != null && activeNetwork.isConnected();
	}
	
}
