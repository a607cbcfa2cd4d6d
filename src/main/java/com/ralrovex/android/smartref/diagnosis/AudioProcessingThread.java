/*
 * Runs one diagnosis pass off the UI thread and reports the outcome to the Handler passed in. The
 * pass either waits out a fixed delay, or writes the captured 16-bit samples to a private file and
 * then asks the shared analyzer in SmartDiagnosisMain for its session code and decoded entries.
 * The result flag and mContentsNumbers travel back together in one Bundle message. Callers must
 * set context and samples, and optionally useDelay, before start(), as DiagnosisStartCallback
 * does.
 */
package com.ralrovex.android.smartref.diagnosis;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lge.diag.codec.LogicExtractor;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class AudioProcessingThread extends Thread {
    final SmartDiagnosisMain activity;
    /**
     * The two analyzer session codes that mark a failed decode; any other code counts as success.
     */
    private final int FST_ERROR_CODE = -1;
    private final int SEC_ERROR_CODE = -2;

    Handler handler = null;
    private int rawInts[];
    /**
     * Holds the analyzer's entries on success; it is sent in the result message even on failure,
     * carrying whatever it held before.
     */
    private int mContentsNumbers[];
    private int getLogics[];

    short samples[];
    Context context;
    private boolean result;
    /**
     * 1 while running; cancel() sets it back to 0.
     */
    int state = 0;

    /**
     * When true, recordAndAnalyze skips the file and the analyzer entirely.
     */
    boolean useDelay = false;

    AudioProcessingThread(SmartDiagnosisMain activity, Handler h) {
        super();
        this.activity = activity;
        rawInts = new int[60];
        mContentsNumbers = new int[20];
        getLogics = new int[60];
        samples = null;
        context = null;
        result = false;
        handler = h;
    }

    public final void cancel() {
        state = 0;
    }

    @Override
    public final void run() {
        state = 1;

        if (state == 1) {
            try {
                // Exceptions are printed and swallowed so the result message below is still sent;
                // result then keeps its previous value, which is false on a fresh thread.
                result = recordAndAnalyze();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Message msg = handler.obtainMessage();
            Bundle b = new Bundle();
            // These two keys are what the receiver reads back; ProcessingHandler passes this
            // message on to RecordingDialog.handleResult.
            b.putBoolean("Process_Result", result);
            b.putIntArray("Result_Int", mContentsNumbers);
            msg.setData(b);
            handler.sendMessage(msg);
        }
    }

    private boolean recordAndAnalyze() {
        boolean result = false;
        // With the delay set, the method sleeps five seconds and returns false, whether or not the
        // sleep is interrupted.
        if (useDelay) {
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                result = false;
            }
        } else {
            // The file lives in the app-private "diagnosis" directory, and any earlier copy is
            // removed before the new samples are written.
            File file = new File(this.context.getDir("diagnosis",
                    Context.MODE_PRIVATE) + "/DiagnoseWave.snd");
            if (file.exists()) {
                file.delete();
            }

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }
            DataOutputStream dos = new DataOutputStream(fos);
            try {
                // DataOutputStream writes each short big-endian as two bytes, so N samples give a
                // file of 2N bytes.
                for (int i = 0; i < samples.length; i++) {
                    dos.writeShort(samples[i]);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    // Closing dos also closes fos, so the second close has nothing left to do.
                    dos.close();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            // The shared analyzer was filled through setEntries by AudioSampleListener while
            // recording.
            int getCode = SmartDiagnosisMain.analyzer.getSessionId();

            if (getCode == FST_ERROR_CODE || getCode == SEC_ERROR_CODE) {
                result = false;
            } else {
                LogicExtractor diagnosisObjectTemp = SmartDiagnosisMain.analyzer;

                // Copies the decoded entries into the array that is sent back to the UI.
                int contentsNumTemp = diagnosisObjectTemp.copyEntries(mContentsNumbers);
                result = true;
                // Resetting after the copy clears the shared analyzer, so the next recording
                // starts from empty entries.
                SmartDiagnosisMain.analyzer.reset();
            }
        }
        return result;
    }

}
