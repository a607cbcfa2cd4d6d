/*
 * Progress popup that shows a horizontal bar and the same value as up to three digit images. A
 * cancel from the button or the back key goes to a single CancelListener. onCreate looks up the
 * views and shows one "0" digit with the bar at 0 of 100. showProgress then updates both the bar
 * and the digits. showProgress needs onCreate to have run first, since the view fields are null
 * until then.
 */
package com.ralrovex.android.smartref.phototransfer;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ralrovex.android.fusion.dialog.CancellableProgressDialog;
import com.ralrovex.android.smartref.us.mp2012.R;

public final class PhotoProgressDialog extends CancellableProgressDialog {

	private ImageView firstDigitImage = null;
	private ImageView secondDigitImage = null;
	private ImageView thirdDigitImage = null;
	private ProgressBar progressBar = null;
	private Button cancelButton2 = null;
	private Context context;
	
	/**
	 * Index i holds the image for digit i, so a parsed digit indexes its image directly.
	 */
	private final int[] digitDrawables = { 
			R.drawable.popup_num_0, 
			R.drawable.popup_num_1, 
			R.drawable.popup_num_2, 
			R.drawable.popup_num_3, 
			R.drawable.popup_num_4, 
			R.drawable.popup_num_5, 
			R.drawable.popup_num_6, 
			R.drawable.popup_num_7, 
			R.drawable.popup_num_8,
			R.drawable.popup_num_9 };

	/**
	 * Public so that CancelClickListener can call it. While it is null, cancel presses do nothing.
	 */
	public CancelListener cancelListener2 = null;

	public PhotoProgressDialog(final Context context) {
		super(context);
		this.context = context;
	}	

	/**
	 * Sets the bar, then draws the decimal digits left to right, showing one image per digit and
	 * hiding the rest. For example, 7 shows "7", 42 shows "4" then "2", and 100 shows "1", "0",
	 * "0". A value of four or more digits moves the bar but leaves the digit images unchanged. A
	 * negative value's leading minus sign fails Integer.parseInt with a NumberFormatException.
	 */
	public final void showProgress(final int progress) {
		progressBar.setProgress(progress);

		final String strProgress = String.valueOf(progress);
		final int len = strProgress.length();

		if (len == 1) {
			firstDigitImage.setVisibility(View.VISIBLE);
			secondDigitImage.setVisibility(View.GONE);
			thirdDigitImage.setVisibility(View.GONE);

			// Turns the character into its digit by parsing a one-character string.
			final int digit1 = Integer.parseInt(String.valueOf(strProgress.charAt(0)));

			firstDigitImage.setImageDrawable(context.getResources().getDrawable(digitDrawables[digit1]));
		} else if (len == 2) {
			firstDigitImage.setVisibility(View.VISIBLE);
			secondDigitImage.setVisibility(View.VISIBLE);
			thirdDigitImage.setVisibility(View.GONE);

			final int digit1 = Integer.parseInt(String.valueOf(strProgress.charAt(0)));
			final int digit2 = Integer.parseInt(String.valueOf(strProgress.charAt(1)));

			firstDigitImage.setImageDrawable(context.getResources().getDrawable(digitDrawables[digit1]));
			secondDigitImage.setImageDrawable(context.getResources().getDrawable(digitDrawables[digit2]));			
		} else if (len == 3) {
			firstDigitImage.setVisibility(View.VISIBLE);
			secondDigitImage.setVisibility(View.VISIBLE);
			thirdDigitImage.setVisibility(View.VISIBLE);

			final int digit1 = Integer.parseInt(String.valueOf(strProgress.charAt(0)));
			final int digit2 = Integer.parseInt(String.valueOf(strProgress.charAt(1)));
			final int digit3 = Integer.parseInt(String.valueOf(strProgress.charAt(2)));

			firstDigitImage.setImageDrawable(context.getResources().getDrawable(digitDrawables[digit1]));
			secondDigitImage.setImageDrawable(context.getResources().getDrawable(digitDrawables[digit2]));
			thirdDigitImage.setImageDrawable(context.getResources().getDrawable(digitDrawables[digit3]));
		}
	}

	public final void setCancelListener(final CancelListener cancelListener) {
		this.cancelListener2 = cancelListener;
	}	

	@Override
	public final void onBackPressed() {
		if (cancelListener2 != null) {
			cancelListener2.onCancel();
		}
	}

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_photo_progress);

		firstDigitImage = (ImageView) findViewById(R.id.remain_percent_img_1);
		secondDigitImage = (ImageView) findViewById(R.id.remain_percent_img_2);
		thirdDigitImage = (ImageView) findViewById(R.id.remain_percent_img_3);
		progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
		cancelButton2 = (Button) findViewById(R.id.dialog_cancel_button);
		
		// All three images start as "0", but only the first is visible until showProgress shows
		// more.
		secondDigitImage.setVisibility(View.GONE);
		thirdDigitImage.setVisibility(View.GONE);

		firstDigitImage.setImageDrawable(context.getResources().getDrawable(digitDrawables[0]));
		secondDigitImage.setImageDrawable(context.getResources().getDrawable(digitDrawables[0]));
		thirdDigitImage.setImageDrawable(context.getResources().getDrawable(digitDrawables[0]));

		// A maximum of 100 makes the bar read the progress value as a percentage.
		progressBar.setMax(100);
		progressBar.setProgress(0);

		cancelButton2.setOnClickListener(new CancelClickListener(this));
	}


}
