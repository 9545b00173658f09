/*
 * Shows an animated GIF splash for 3000 ms, then starts MainActivity with homeposition 0 and
 * finishes so Back cannot return here. The delayed start is posted on a Handler that onDestroy
 * clears.
 */
package com.DalteNo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class Splash extends Activity {
	GifImageView gifImageView;
	int homeposition = 0;
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.splashanim);
		this.getActionBar().hide();
		gifImageView = (GifImageView) findViewById(R.id.GifImageView);
		gifImageView.setGifImageResource(R.drawable.wherefashionbegins);
		// The runnable runs on the main thread after the delay; nothing in this class changes
		// homeposition from 0.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {

				Intent intent = new Intent(Splash.this, MainActivity.class);
				intent.putExtra("homeposition", homeposition);
				Splash.this.startActivity(intent);
				Splash.this.finish();

			}
		}, 3000);

	}

	@Override
	protected void onDestroy() {
		// Leaving during the delay drops the pending start of MainActivity.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
