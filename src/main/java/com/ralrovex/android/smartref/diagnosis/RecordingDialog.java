/*
 * A non-cancelable dialog that records audio for diagnosis and then shows a success or failure
 * screen. startRecording zeroes the sample store, clears the waveform, posts the
 * WaveformRedrawRunnable on the handler, starts the countdown timer and restarts
 * AudioCaptureThread with an AudioSampleListener as its callback; stopRecording undoes these
 * steps. handleResult receives the outcome as a Message whose Bundle carries a boolean and an int
 * array, and it swaps the visible layouts and button handlers to match. The views, the waveform
 * updater and sampleBuffer are created only in onCreate, so onCreate must run before
 * startRecording, stopRecording or handleResult is called.
 */
package com.ralrovex.android.smartref.diagnosis;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lge.android.smartdiagnosis.core.AudioCaptureThread;
import com.lge.android.smartdiagnosis.core.Demodulator;
import com.lge.android.smartdiagnosis.core.SoundBufferListener;
import com.ralrovex.android.fusion.view.WaveformView;
import com.ralrovex.android.smartref.us.mp2012.R;

import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;

public final class RecordingDialog extends ProgressDialog {

	private final String tag = "DialogSmartDiagnosis";

	private final int timeoutMs = 30000;

	/**
	 * 12000 * 20 = 240000 entries; samples is allocated at this size once and reused by every
	 * recording.
	 */
	private final int maxSamples = 12000 * 20;

	short[] samples = new short[maxSamples];

	/**
	 * startRecording resets this to 0 when it zeroes samples.
	 */
	int sampleCount = 0;

	Context context;
	ImageView recordImage;

	ImageView section1Image;

	ImageView section2Image;

	TextView recordLabel;

	WaveformView waveform;

	ArrayList entries = new ArrayList();

	private Button recordButton;
	private Button cancelButton;

	private final int recordLimitMs = 31000; // 31 Secs

	private final int tickIntervalMs = 1000; // 1 Sec

	/**
	 * Seconds shown on the countdown; startRecording resets it to 30 and stopRecording sets it to
	 * 0.
	 */
	int secondsLeft = 30;

	int stateFlag = 0;

	Handler handler = new Handler();

	byte[] audioBytes;

	private ImageView titleImage = null;

	private ImageView successImage = null;

	private ImageView errorImage = null;

	boolean busy = false;

	AudioCaptureThread recorder;

	WaveformRedrawRunnable waveformUpdater = null;

	/**
	 * Created once per dialog and passed to each new AudioCaptureThread, so every recording
	 * reports its samples to this same listener.
	 */
	SoundBufferListener recorderCallback = new AudioSampleListener(this);

	/**
	 * Allocated at 800 shorts in onCreate. stopRecording and onStop both clear it, so they depend
	 * on onCreate having run first.
	 */
	ShortBuffer sampleBuffer = null;

	/**
	 * True from startRecording until stopRecording.
	 */
	boolean started = false;

	/**
	 * Field initializers run after the ProgressDialog constructor returns, so getContext() is
	 * already available here.
	 */
	final Animation blinkAnimation = AnimationUtils.loadAnimation(getContext(),
			R.anim.blink_record);

	public RecordingDialog(Context context) {
		super(context, R.style.Theme_TransparentDialog);
		this.context = context;
	}

	/**
	 * Zeroes every sample instead of reallocating the array, so the same 240000-entry array backs
	 * each recording; the first waveform redraw is scheduled 200 ms later.
	 */
	final void startRecording() {
		for (int idx = 0; idx < samples.length; idx++) {
			samples[idx] = 0;
		}
		sampleCount = 0;
		waveform.clear();
		handler.postDelayed(waveformUpdater, 200L);
		secondsLeft = 30;
		countDownTimer.start();
		started = true;

		// A capture left over from an earlier start is stopped and dropped before a new thread is
		// built.
		if (recorder != null) {
			recorder.stopCapture();
		}
		recorder = null;

		// Blocks the calling thread for one second between stopping the old capture and starting
		// the new one; an interrupt is only printed, and the start still goes ahead.
		try {
			Thread.sleep(1000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		recorder = new AudioCaptureThread(context);
		recorder.setListener(recorderCallback);
		recorder.startCapture();
	}

	/**
	 * The timer and redraw callbacks are cancelled only when a recorder exists. In every case the
	 * countdown is zeroed, started is cleared and sampleBuffer is emptied.
	 */
	public final void stopRecording() {

		if (recorder != null) {

			handler.removeCallbacks(waveformUpdater);
			countDownTimer.cancel();
			recorder.stopCapture();
		}

		secondsLeft = 0;

		started = false;
		sampleBuffer.clear();
	}

	public final void handleResult(Message message) {
		// Reads the Bundle keys Process_Result and Result_Int. The int array is used only on
		// success, where it is handed to ShowResultClickListener for the Next button.
		boolean isSuccess = message.getData().getBoolean("Process_Result");
		int[] contentsNumbers = message.getData().getIntArray("Result_Int");
		if (isSuccess) {

			GregorianCalendar calendar = new GregorianCalendar();
			calendar.setTimeInMillis(System.currentTimeMillis());

			// Both branches hide the title and record images and cancel the blink, then show only
			// the success image or only the error image.
			titleImage.setVisibility(View.GONE);
			successImage.setVisibility(View.VISIBLE);
			errorImage.setVisibility(View.GONE);
			recordImage.setAnimation(null);
			blinkAnimation.cancel();
			recordImage.setVisibility(View.GONE);
			recordLabel.setText(context.getResources().getString(
					R.string.Recording_Successful));
			infoText.setText(R.string.label_recording_success);

			// On success only the next layout is shown; the failure branch below shows only the
			// retry layout.
			findViewById(R.id.layout_retry).setVisibility(View.GONE);
			findViewById(R.id.layout_next).setVisibility(View.VISIBLE);
			findViewById(R.id.layout_diagnosis).setVisibility(View.GONE);
			findViewById(R.id.layout_record).setVisibility(View.GONE);

			findViewById(R.id.button_next).setOnClickListener(
					new ShowResultClickListener(this,
							contentsNumbers));

			String tag = "TEST SmartDiagnosis.diagnoseContents contentsNumbers: "
					+ Arrays.toString(contentsNumbers);
		} else {

			titleImage.setVisibility(View.GONE);
			successImage.setVisibility(View.GONE);
			errorImage.setVisibility(View.VISIBLE);
			recordImage.setAnimation(null);
			blinkAnimation.cancel();
			recordImage.setVisibility(View.GONE);
			recordLabel.setText(context.getResources().getString(
					R.string.Recording_Fail));
			infoText.setText(R.string.label_recording_fail);

			findViewById(R.id.layout_retry).setVisibility(View.VISIBLE);
			findViewById(R.id.layout_next).setVisibility(View.GONE);
			findViewById(R.id.layout_diagnosis).setVisibility(View.GONE);
			findViewById(R.id.layout_record).setVisibility(View.GONE);

			// On failure, button_fail reuses the cancel button's listener and button_ok gets
			// okClickListener.
			findViewById(R.id.button_fail).setOnClickListener(
					cancelClickListener);
			findViewById(R.id.button_ok).setOnClickListener(okClickListener);
		}
	}

	public final void setRecordingListener(RecordDialogCallback listener) {
		recordingListener = listener;
	}

	public final void setStateListener(RecordingCompleteCallback listener) {
		stateListener = listener;
	}

	public final void clearBusy() {
		busy = false;
	}

	// ================================================================================================//
	// Dialog implementation
	// ================================================================================================//

	@Override
	public final void onBackPressed() {
		// Back stops recording when diagnosisType is 1, dismisses the dialog when it is 0, and is
		// ignored for any other value, including the -1 that onStop sets.
		if (SmartDiagnosisMain.diagnosisType == 1) {
			this.stopRecording();
		} else if (SmartDiagnosisMain.diagnosisType == 0) {
			this.dismiss();
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_diagnosis);

		recordButton = (Button) findViewById(R.id.button_record);
		recordButton.setOnClickListener(recordClickListener);
		cancelButton = (Button) findViewById(R.id.button_cancel);
		cancelButton.setOnClickListener(cancelClickListener);
		recordImage = (ImageView) findViewById(R.id.diagnosis_rec_img);
		section1Image = (ImageView) findViewById(R.id.diagnos_sec1_img);
		section2Image = (ImageView) findViewById(R.id.diagnos_sec2_img);
		// digitImageIds is indexed by digit value, so the digits 3 and 0 match the initial 30 held
		// in secondsLeft.
		section1Image.setImageDrawable(context.getResources().getDrawable(
				digitImageIds[3]));
		section2Image.setImageDrawable(context.getResources().getDrawable(
				digitImageIds[0]));
		recordLabel = (TextView) findViewById(R.id.diagnosis_recordr);
		recordLabel.setText(context.getResources().getString(
				R.string.Start_Record));

		waveform = ((WaveformView) findViewById(R.id.record_popup_view_canvas));
		waveform.setFullLength();
		titleImage = (ImageView) findViewById(R.id.diagnosis_title_img);
		errorImage = (ImageView) findViewById(R.id.diagnosis_title_img_error);
		successImage = (ImageView) findViewById(R.id.diagnosis_title_img_info);
		infoText = (TextView) findViewById(R.id.info_text);

		// Each onCreate clears any previous buffer and replaces sampleBuffer with a new 800-entry
		// buffer.
		if (sampleBuffer != null) {
			sampleBuffer.clear();
		}
		sampleBuffer = ShortBuffer.allocate(800);

		waveformUpdater = new WaveformRedrawRunnable(this);

		// Taps outside the dialog and default cancellation are turned off; back is handled by the
		// onBackPressed and onKeyUp overrides instead.
		setCancelable(false);
		// The Demodulator is initialised again each time the dialog's content is created.
		Demodulator.Initialize();

	}

	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// recordingListener.onCompleted runs first, then super.onKeyUp, which is where Dialog
		// dispatches onBackPressed for a tracked back key.
		case KeyEvent.KEYCODE_BACK:
			if (recordingListener != null) {
				recordingListener.onCompleted();
			}
			break;
		default:
			break;
		}

		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected final void onStop() {
		super.onStop();
		// Setting the type to -1 makes any later onBackPressed do nothing until another type is
		// set.
		SmartDiagnosisMain.setDiagnosisType(-1);
		stopRecording();
		sampleBuffer.clear();
	}

	// ================================================================================================//
	// Implementation specific attributes and functions
	// ================================================================================================//

	private View.OnClickListener recordClickListener = new RecordStartListener(
			this);

	/**
	 * Like the listener above, this is set by a field initializer before the constructor body
	 * runs, so it already exists when onCreate attaches it.
	 */
	private View.OnClickListener cancelClickListener = new RecordStopListener(
			this);

	private View.OnClickListener okClickListener = new RecordCancelListener(
			this);

	private TextView infoText;

	public RecordDialogCallback recordingListener = null;

	protected RecordingCompleteCallback stateListener = null;

	/**
	 * Started by startRecording, and cancelled by stopRecording only when a recorder exists.
	 */
	public CountDownTimer countDownTimer = new RecordCountdownTimer(this);

	int[] digitImageIds = { R.drawable.popup_num_0, R.drawable.popup_num_1,
			R.drawable.popup_num_2, R.drawable.popup_num_3,
			R.drawable.popup_num_4, R.drawable.popup_num_5,
			R.drawable.popup_num_6, R.drawable.popup_num_7,
			R.drawable.popup_num_8, R.drawable.popup_num_9, };

	int[] progressBarIds = { R.id.progress_bar_01, R.id.progress_bar_02,
			R.id.progress_bar_03, R.id.progress_bar_04, R.id.progress_bar_05,
			R.id.progress_bar_06, R.id.progress_bar_07, R.id.progress_bar_08,
			R.id.progress_bar_09, R.id.progress_bar_10, R.id.progress_bar_11,
			R.id.progress_bar_12, R.id.progress_bar_13, R.id.progress_bar_14,
			R.id.progress_bar_15, R.id.progress_bar_16, R.id.progress_bar_17,
			R.id.progress_bar_18, R.id.progress_bar_19, R.id.progress_bar_20,
			R.id.progress_bar_21, R.id.progress_bar_22, R.id.progress_bar_23,
			R.id.progress_bar_24, R.id.progress_bar_25, R.id.progress_bar_26,
			R.id.progress_bar_27, R.id.progress_bar_28, R.id.progress_bar_29,
			R.id.progress_bar_30, };
}
