/*
 * Handles each captured audio buffer during recording. Each buffer is appended to the dialog's
 * samples array and fed to Demodulator. Once Demodulator reports an FSK mode, capture stops, the
 * raw payload is copied, the countdown is ended and the extracted logic values go to the shared
 * analyzer. Only the first 300 buffers are taken, and samples must have room for 300 buffers of
 * this size.
 */
package com.ralrovex.android.smartref.diagnosis;

import com.lge.android.smartdiagnosis.core.Demodulator;
import com.lge.android.smartdiagnosis.core.SDSPlusCoreREF;
import com.lge.android.smartdiagnosis.core.SoundBufferListener;

final class AudioSampleListener implements SoundBufferListener {
    final RecordingDialog screen;

    AudioSampleListener(RecordingDialog screen) {
        super();
        this.screen = screen;
    }

    @Override
    public final void onSoundBuffer(short[] buffer) {
        // After 300 buffers every further callback does nothing.
        if (screen.sampleCount < 300) {
            screen.sampleBuffer.clear();
            screen.sampleBuffer.put(buffer);

            // The backing array length sets the slot size: with 1024-element arrays, buffer 2
            // fills samples[2048] through samples[3071].
            int byteLen = screen.sampleBuffer.array().length;
            int startPos = byteLen * screen.sampleCount;
            int j = 0;

            for (int i = startPos; i < byteLen * (screen.sampleCount + 1); i++) {
                screen.samples[i] = screen.sampleBuffer.array()[j];
                j++;
            }
            screen.sampleCount = screen.sampleCount + 1;
            // After put, limit() equals the number of shorts just copied in.
            Demodulator.feedSoundBuffer(screen.sampleBuffer.array(),
                    screen.sampleBuffer.limit());
            Demodulator.runDemodulation();
            int bfskMode = Demodulator.getFskMode();
            // -1 means no mode has been detected yet, so capture continues.
            if (bfskMode != -1) {
                screen.recorder.stopCapture();
                // The mode picks the payload size: 60 bytes for mode 1, 6 for mode 2 and 9 for
                // mode 3.
                if (bfskMode == 1) {
                    screen.audioBytes = new byte[60];
                    Demodulator.CopyBFSKRawBuffer(screen.audioBytes);

                    Demodulator.ResetFSKMode();
                    // Calling onFinish directly ends the recording flow early instead of waiting
                    // for the timer to run out.
                    screen.countDownTimer.onFinish();
                } else if (bfskMode == 2) {
                    screen.audioBytes = new byte[6];
                    Demodulator.CopyQFSKRawBuffer(screen.audioBytes);

                    Demodulator.ResetFSKMode();
                    screen.countDownTimer.onFinish();
                } else if (bfskMode == 3) {
                    screen.audioBytes = new byte[9];
                    Demodulator.CopyQFSKVer3RawBuffer(screen.audioBytes);

                    Demodulator.ResetFSKMode();
                    screen.countDownTimer.onFinish();
                }
                Demodulator.Finalize();

                // A mode of 0 or below still stops capture and finalizes, but passes nothing to
                // the analyzer.
                if (bfskMode > 0) {
                    int getLogics[] = new int[100];
                    int codeLogicLen = SDSPlusCoreREF.ExtractLogics(
                            screen.audioBytes, screen.audioBytes.length,
                            getLogics);

                    // Replace end markers with 0 and remember the last marker position
                    int zeroCount = 0;
                    for (int k = 0; k < getLogics.length; k++) {
                        // For example, entries 5, -1, 7, -1 become 5, 0, 7, 0 and leave zeroCount
                        // at 3.
                        if (getLogics[k] == -1) {
                            getLogics[k] = 0;
                            zeroCount = k;
                        }
                    }

                    SmartDiagnosisMain.analyzer.setEntries(bfskMode,codeLogicLen, zeroCount, getLogics);
                }
            }
        }
    }

}
