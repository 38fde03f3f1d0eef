/*
 * Builds the privacy notice in code: a title, a text and two buttons stacked vertically inside 16
 * dp padding. Agree saves the consent through SharedInfoService, then dismisses and calls sure().
 * Disagree dismisses and calls oncancel() without writing anything, so the stored answer stays as
 * it was.
 */
package com.callevex.protocol;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The privacy notice. Agree stores the consent and calls sure(); Disagree calls oncancel().
 */
public class MyProtocolDialog extends Dialog {

	public interface dialogClick {
		void sure();

		void oncancel();
	}

	public MyProtocolDialog(final Activity activity, boolean cancelable, final dialogClick click) {
		super(activity);
		// When true, back or an outside touch can close the dialog. No cancel listener is set, so
		// such a close calls neither callback.
		setCancelable(cancelable);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
		layout.setPadding(padding, padding, padding, padding);
		TextView title = new TextView(activity);
		title.setText("Privacy notice");
		title.setTextSize(20);
		layout.addView(title);
		TextView text = new TextView(activity);
		text.setText("To show ads, this game and its ad partners use your device's identifiers and storage. Agree to go on.");
		layout.addView(text);
		Button agree = new Button(activity);
		agree.setText("Agree");
		agree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The consent is saved before sure() runs, so code in sure() already reads it as
				// given.
				SharedInfoService.getInstance(activity).setIsAgreeProtocl(true);
				dismiss();
				click.sure();
			}
		});
		layout.addView(agree);
		Button disagree = new Button(activity);
		disagree.setText("Disagree");
		disagree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				click.oncancel();
			}
		});
		layout.addView(disagree);
		setContentView(layout);
	}
}
