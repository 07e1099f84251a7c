/*
 * Builds a screen whose captions, link suffixes and share settings come from the "dragonball"
 * preferences, then may request an ad through AdManager. Picture taps pass a stored suffix to
 * openStorePage, which launches a matching activity from targetPackage or else opens
 * shareUrlPrefix plus that suffix. The share menu item sends shareUrlPrefix plus this app's
 * package name. For the ad step, a price record is decoded from JSON and its sublime41 string is
 * given to quinn. An ad loads only when stored counters and flags pass the limits quinn parsed.
 * Activity results are handed to AdManager.
 */
package com.LanneNix.roadnaturewallpaper.roadbackgroundwallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

/**
 * Lists eight entries whose captions and link targets all come from the "dragonball" preferences.
 * Tapping a picture opens its link through openStorePage.
 */
public class rated extends Activity {

	SharedPreferences prefs;
	String savedValue;
	String sarangValue;
	String casaValue;
	String insertValue;
	/**
	 * Package name that openStorePage prefers among the apps able to open a link, read from
	 * "aliases".
	 */
	String targetPackage;
	String shareType;
	SharedPreferences.Editor editor;
	String defaultValue;
	/**
	 * Prefix for the first link openStorePage tries, read from "socio".
	 */
	String storeUrlPrefix;
	/**
	 * Prefix used both for the shared text and for openStorePage's fallback link, read from
	 * "pole".
	 */
	String shareUrlPrefix;
	String paulValue;

	/**
	 * Closes the screen, with the same effect as the exit button's listener below.
	 */
	public void exits(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.bookshelf);

		Button exit = (Button) findViewById(R.id.piss);
		exit.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				finish();
			}
		});

		prefs = getSharedPreferences("dragonball", Context.MODE_PRIVATE);
		defaultValue = "";
		// Every read uses "" as its default, so a missing key gives an empty caption or an empty
		// prefix rather than null.
		savedValue = prefs.getString("wajidali", defaultValue);
		sarangValue = prefs.getString("sarang", defaultValue);
		storeUrlPrefix = prefs.getString("socio", defaultValue);
		shareUrlPrefix = prefs.getString("pole", defaultValue);
		casaValue = prefs.getString("casa", defaultValue);
		insertValue = prefs.getString("insert", defaultValue);
		targetPackage = prefs.getString("aliases", defaultValue);
		shareType = prefs.getString("worldsex", defaultValue);
		paulValue = prefs.getString("paul", defaultValue);
		editor = getSharedPreferences("dragonball", Context.MODE_PRIVATE).edit();
		// ortho writes "filmed" too, from "mark", so whichever screen was created last decides the
		// stored value; apply writes it asynchronously.
		editor.putString("filmed", savedValue).apply();

		TextView subtitle = (TextView) findViewById(R.id.situation);
		subtitle.setText(prefs.getString("palash", defaultValue));
		TextView info = (TextView) findViewById(R.id.receives);
		info.setText(prefs.getString("tree", defaultValue));

		// Entry 1 sets only one text, from "sudhith". Entries 2 to 8 each set a caption from their
		// own key, plus a second text from "sudhith".
		TextView bookname1 = (TextView) findViewById(R.id.flick);
		bookname1.setText(prefs.getString("sudhith", defaultValue));
		ImageView bookpicture1 = (ImageView) findViewById(R.id.nabhomani);
		bookpicture1.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				// The link key is read at tap time, not in onCreate, so a preference changed after
				// the screen opens takes effect on the next tap.
				openStorePage(rated.this, prefs.getString("doubt", defaultValue));
			}
		});

		TextView bookname2 = (TextView) findViewById(R.id.commits);
		bookname2.setText(prefs.getString("seemanta", defaultValue));
		ImageView bookpicture2 = (ImageView) findViewById(R.id.nicht);
		TextView bookname22 = (TextView) findViewById(R.id.nissan);
		bookname22.setText(prefs.getString("sudhith", defaultValue));
		bookpicture2.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				openStorePage(rated.this, prefs.getString("meghnad", defaultValue));
			}
		});

		TextView bookname3 = (TextView) findViewById(R.id.seasonal);
		bookname3.setText(prefs.getString("regardless", defaultValue));
		ImageView bookpicture3 = (ImageView) findViewById(R.id.stories);
		TextView bookname33 = (TextView) findViewById(R.id.clancy);
		bookname33.setText(prefs.getString("sudhith", defaultValue));
		bookpicture3.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				openStorePage(rated.this, prefs.getString("sounding", defaultValue));
			}
		});

		TextView bookname4 = (TextView) findViewById(R.id.guarantees);
		bookname4.setText(prefs.getString("helpers", defaultValue));
		ImageView bookpicture4 = (ImageView) findViewById(R.id.stage);
		TextView bookname44 = (TextView) findViewById(R.id.killed);
		bookname44.setText(prefs.getString("sudhith", defaultValue));
		bookpicture4.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				openStorePage(rated.this, prefs.getString("bond", defaultValue));
			}
		});

		TextView bookname5 = (TextView) findViewById(R.id.wholesaler);
		bookname5.setText(prefs.getString("oakwood", defaultValue));
		ImageView bookpicture5 = (ImageView) findViewById(R.id.bethany);
		TextView bookname55 = (TextView) findViewById(R.id.applets);
		bookname55.setText(prefs.getString("sudhith", defaultValue));
		bookpicture5.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				openStorePage(rated.this, prefs.getString("planting", defaultValue));
			}
		});

		TextView bookname6 = (TextView) findViewById(R.id.musings);
		bookname6.setText(prefs.getString("measurable", defaultValue));
		ImageView bookpicture6 = (ImageView) findViewById(R.id.fujifilm);
		TextView bookname66 = (TextView) findViewById(R.id.gallons);
		bookname66.setText(prefs.getString("sudhith", defaultValue));
		bookpicture6.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				openStorePage(rated.this, prefs.getString("pratap", defaultValue));
			}
		});

		TextView bookname7 = (TextView) findViewById(R.id.totally);
		bookname7.setText(prefs.getString("cyclic", defaultValue));
		ImageView bookpicture7 = (ImageView) findViewById(R.id.formatted);
		TextView bookname77 = (TextView) findViewById(R.id.polish);
		bookname77.setText(prefs.getString("sudhith", defaultValue));
		bookpicture7.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				openStorePage(rated.this, prefs.getString("damn", defaultValue));
			}
		});

		TextView bookname8 = (TextView) findViewById(R.id.liquid);
		bookname8.setText(prefs.getString("implies", defaultValue));
		ImageView bookpicture8 = (ImageView) findViewById(R.id.norms);
		TextView bookname88 = (TextView) findViewById(R.id.democratic);
		bookname88.setText(prefs.getString("sudhith", defaultValue));
		bookpicture8.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				openStorePage(rated.this, prefs.getString("lighthouse", defaultValue));
			}
		});

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.mainLL);
		// This black background is set in code after the layout is inflated.
		layout.setBackgroundColor(Color.rgb(0, 0, 0));


		Gson gson = new Gson();

		String priceDataString = prefs.getString("breakers", defaultValue);
		price priceDataJ = gson.fromJson(priceDataString, price.class);
		// An absent "breakers" parses to null, which counts as an empty record.
		if (priceDataJ == null) {
			priceDataJ = new price();
		}

		// quinn calls split on its argument, so a JSON record without sublime41 would throw there;
		// the empty string gives quinn an all-zero config instead.
		if (priceDataJ.sublime41 == null) {
			priceDataJ.sublime41 = "";
		}

		// Initialisation happens before any AdManager counter or loader below is used.
		AdManager.init(this);
		// For example, "3,5000,2,1,4,10,Net X,u1" gives maxShows 3, countdownMs 5000, maxClicks 2,
		// startAt 1, repeatEvery 4, maxCount 10, network "netx" and adUnit "u1". Fewer than eight
		// fields gives all zeros.
		quinn slot = new quinn(priceDataJ.sublime41);
		// The "sarang" value is passed as the key for every AdManager count and check on this
		// screen.
		long count = AdManager.getShowCount(this, sarangValue);
		// The checks short-circuit left to right, so AdManager.shouldShowAd runs only when every earlier
		// condition holds. With an all-zero config, the block runs only if both AdManager counts are
		// negative.
		if (count < slot.maxShows && AdManager.getClickCount(this, sarangValue) < slot.maxClicks && prefs.getLong("sidney", 0) < 1
				&& prefs.getBoolean("seether", false) && AdManager.shouldShowAd(this, sarangValue, slot.startAt, slot.repeatEvery, slot.maxCount)) {
			// The network comes from config field 6 with spaces removed and lower-cased, the ad
			// unit from field 7, and the countdown from field 1.
			AdManager.setNetwork(slot.network);
			AdManager.loadAdWithCallback(slot.adUnit, this, slot.countdownMs, sarangValue);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// The naotau menu supplies the action_share item handled below.
		getMenuInflater().inflate(R.menu.naotau, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.action_share:
			Intent msg = new Intent();
			msg.setAction(Intent.ACTION_SEND);
			// The text is shareUrlPrefix with this app's package name appended directly, with no
			// separator added.
			msg.putExtra(Intent.EXTRA_TEXT, shareUrlPrefix + getPackageName());
			// The MIME type comes from the "worldsex" preference.
			msg.setType(shareType);
			startActivity(msg);

			return true;
		default:
			// Any other item falls back to the default handling.
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// Opens the link in the preferred store app if installed, otherwise through the fallback URL.
	public void openStorePage(Context context, String packageName) {

		Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(storeUrlPrefix + packageName));
		PackageManager packageManager = context.getPackageManager();
		// Flags 0 list every activity able to view this URI, from any app.
		List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);
		boolean launched = false;
		for (ResolveInfo resolveInfo : resolveInfoList) {

			// Only the first match whose app package equals targetPackage is launched, and the
			// loop stops there.
			if (resolveInfo.activityInfo.applicationInfo.packageName.equals(targetPackage)) {
				ActivityInfo activityInfo = resolveInfo.activityInfo;
				ComponentName component = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
				// The context passed in need not be an Activity, and starting an activity from
				// such a context requires FLAG_ACTIVITY_NEW_TASK.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setComponent(component);
				context.startActivity(intent);

				launched = true;
				break;
			}
		}

		// This path runs when no resolved activity belongs to targetPackage, including when none
		// resolve at all.
		if (!launched) {

			// If nothing can view this second URI, startActivity throws ActivityNotFoundException.
			context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(shareUrlPrefix + packageName)));
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to AdManager.handleActivityResult, whatever its request code.
		AdManager.handleActivityResult(requestCode, resultCode, data);
	}
}
