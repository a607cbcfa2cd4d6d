/*
 * Drives the demo's audible diagnosis, with Robolectric's AudioRecord shadow acting as the
 * microphone. hear sets what the recorder reads, and record opens RecordingDialog from the
 * diagnosis menu and starts it. DiagnosisSteps then waits for the dialog's next or retry layout to
 * appear. A decoded frame leads to SmartDiagnosisResult, carrying numbers taken from the sound.
 * Silence leads to the failure layout, whose OK opens a new dialog. The source is cleared after
 * each test so later tests hear nothing left over.
 */
package com.ralrovex.android.smartref.diagnosis;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralrovex.android.smartref.us.mp2012.R;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

import host.PlatformManagedDialogs;

/** Audible diagnosis: the recording dialog hears the fridge's sound and shows the result. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlatformManagedDialogs.class)
public class AudibleDiagnosisTest {

	@After
	public void micSilent() {
		ShadowAudioRecord.clearSource();
	}

	/** The microphone hears these samples, then silence. */
	private static void hear(short[] sound) {
		// The read position lives in a one-element array so the anonymous source can advance it.
		// Synchronizing on it keeps two reads from taking the same sample.
		int[] at = {0};
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
				synchronized (at) {
					for (int i = 0; i < size; i++) {
						// Past the end of the samples it writes zeros, so the recorder hears
						// silence instead of running out.
						data[offset + i] = at[0] < sound.length ? sound[at[0]++] : 0;
					}
				}
				// Always reports that the full requested size was read, so no read comes up short.
				return size;
			}
		});
	}

	/** From the demo's home: the diagnosis menu, audible diagnosis, Record. */
	private static RecordingDialog record(SmartDiagnosisMain menu) {
		menu.findViewById(R.id.audible_diagnosis).performClick();
		// The latest dialog after the click is the one the menu opened.
		RecordingDialog dialog = (RecordingDialog) ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.button_record).performClick();
		return dialog;
	}

	private static boolean shown(Dialog dialog, int id) {
		return dialog.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void fridgeSoundIsDecodedIntoTheResult() throws Exception {
		// The recorder hears this frame from its first read. The result below expects the frame's
		// last two arguments back as the first contents numbers.
		hear(FskSignal.frame(1, 60, 23, 35));
		SmartDiagnosisMain menu = DiagnosisSteps.menu(DiagnosisSteps.demo());
		RecordingDialog dialog = record(menu);
		assertNotNull("recording succeeds", DiagnosisSteps.await(() -> shown(dialog, R.id.layout_next) ? dialog : null, 20));
		assertEquals(menu.getString(R.string.Recording_Successful), ((TextView) dialog.findViewById(R.id.diagnosis_recordr)).getText().toString());
		assertNotEquals(menu.getString(R.string.label_recording_fail), ((TextView) dialog.findViewById(R.id.info_text)).getText().toString());
		dialog.findViewById(R.id.button_next).performClick();
		Intent result = shadowOf(menu).getNextStartedActivity();
		assertEquals(SmartDiagnosisResult.class.getName(), result.getComponent().getClassName());
		// Only the first three numbers are compared: the two taken from the frame, then a zero.
		assertArrayEquals(new int[] {23, 35, 0}, Arrays.copyOf(result.getIntArrayExtra("contentsNumbers"), 3));
		assertTrue("the dialog closes", !dialog.isShowing());
	}

	@Test
	public void noSignalShowsTheFailureWithRetryAndCancel() throws Exception {
		SmartDiagnosisMain menu = DiagnosisSteps.menu(DiagnosisSteps.demo());
		RecordingDialog dialog = record(menu);
		// With no source set, the recorder hears no frame. The looper clock is advanced 32 seconds
		// while it runs.
		DiagnosisSteps.idle(Duration.ofSeconds(32));
		assertNotNull("recording fails", DiagnosisSteps.await(() -> shown(dialog, R.id.layout_retry) ? dialog : null, 20));
		assertEquals(menu.getString(R.string.Recording_Fail), ((TextView) dialog.findViewById(R.id.diagnosis_recordr)).getText().toString());
		// On the failure layout, OK retries: it closes this dialog and shows a new one at the
		// record layout.
		dialog.findViewById(R.id.button_ok).performClick();
		RecordingDialog again = (RecordingDialog) ShadowDialog.getLatestDialog();
		assertTrue("retry opens a fresh recording dialog", again != dialog && again.isShowing() && !dialog.isShowing());
		assertTrue(shown(again, R.id.layout_record));
		again.findViewById(R.id.button_cancel).performClick();
		assertTrue(!again.isShowing());
	}
}
