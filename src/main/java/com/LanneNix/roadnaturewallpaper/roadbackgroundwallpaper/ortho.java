/*
 * Shows a full-screen layout with the launching intent's "countdown" text centred in white 20sp
 * type. When the "clustering" extra is positive, it finishes itself after that many milliseconds
 * with RESULT_OK and an intent carrying an empty-valued extra, whose key is read from the stored
 * "tomato" preference. On creation it also copies the "mark" preference into "filmed" in the
 * "dragonball" file. The timer is kept in a field so onDestroy can cancel it.
 */
package com.LanneNix.roadnaturewallpaper.roadbackgroundwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ortho extends Activity {

	long durationMs;
	String message;
	SharedPreferences prefs;
	String resultKey;
	Bundle extras;
	CountDownTimer timer;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		extras = getIntent().getExtras();

		if (extras == null) {
			durationMs = 0;
			message = "";

		} else {
			// getLong yields 0 when "clustering" is absent, and a zero duration skips the timer
			// below.
			durationMs = extras.getLong("clustering");
			message = extras.getString("countdown");
		}

		prefs = getSharedPreferences("dragonball", Context.MODE_PRIVATE);
		resultKey = prefs.getString("tomato", "");
		String m = prefs.getString("mark", "");
		prefs.edit().putString("filmed", m).apply();
		// Window features must be requested before setContentView below, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


		RelativeLayout mainLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		TextView textView = new TextView(this);
		mainLayout.setLayoutParams(mainParams);
		textView.setText(message);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		textView.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// -1 is RelativeLayout.TRUE, which switches the centring rule on.
		textParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		mainLayout.addView(textView, textParams);
		setContentView(mainLayout);

		// After the given time, return RESULT_OK with the stored key as an extra
		if (durationMs > 0) {

			// The interval equals the total, so onFinish fires once after durationMs and onTick
			// does nothing; for example, 3000 ends the screen about three seconds in.
			timer = new CountDownTimer(durationMs, durationMs) {

				public void onTick(long millisUntilFinished) {
				}

				public void onFinish() {
					Intent data = new Intent();
					data.putExtra(resultKey, "");
					setResult(Activity.RESULT_OK, data);
					finish();
				}
			}.start();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A screen left before its time neither returns a result nor finishes later.
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
