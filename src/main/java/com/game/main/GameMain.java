package com.game.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.callevex.manager.ISdk;
import com.callevex.manager.TopOnNativeSdk;
import com.callevex.manager.TopOnSdk;
import com.callevex.sdk.Configure;

/**
 * The game's screen, here only the part that joins the ad manager to the app: a banner container
 * at the bottom and buttons for the spot ad and for closing the banner.
 */
public class GameMain extends Activity {
	private ISdk sdk;
	private RelativeLayout container;
	private boolean userLeft;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A channel with a native id serves banner and spot from that one id.
		String nativeid = Configure.getIdModel(TopOnSdk.TAG).getNativeid();
		if (nativeid != null && !nativeid.equals("")) {
			sdk = TopOnNativeSdk.getInstance();
		} else {
			sdk = TopOnSdk.getInstance();
		}
		RelativeLayout root = new RelativeLayout(this);
		LinearLayout buttons = new LinearLayout(this);
		Button spot = new Button(this);
		spot.setText("Spot");
		spot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sdk.showSpot(container);
			}
		});
		buttons.addView(spot);
		Button close = new Button(this);
		close.setText("Close banner");
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sdk.closeBanner(container);
			}
		});
		buttons.addView(close);
		root.addView(buttons);
		container = new RelativeLayout(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		root.addView(container, params);
		setContentView(root);
		sdk.init(this);
		sdk.showBanner(container);
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		userLeft = true;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Only a return from the background shows the splash, not a return from the splash itself.
		if (userLeft) {
			userLeft = false;
			sdk.showSplash(container);
		}
	}

	@Override
	protected void onDestroy() {
		sdk.onDestory();
		super.onDestroy();
	}
}
