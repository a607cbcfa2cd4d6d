/*
 * Builds 16-bit PCM samples of one framed test signal in plain Java, and holds no state between
 * calls.
 */
package com.ralrovex.android.smartref.diagnosis;

/**
 * Test-only: the sound a fridge plays for the demodulator stand-in (stubs/native/sdsplus.c):
 * 8000 samples/s, 100 bit/s, 2000 Hz for 1 and 1000 Hz for 0, each byte as start bit, 8 data bits
 * (lowest first), stop bit; the frame is the mode, the data, then the sum of both modulo 256.
 */
final class FskSignal {

	private FskSignal() {
	}

	/** Half a second of silence, then the frame; fault code n sets bit (n-1)%8 of byte (n-1)/8. */
	static short[] frame(int mode, int length, int... faults) {
		// For example, fault 23 sets bit 6 of byte 2. A fault beyond length times 8 indexes past
		// data and throws.
		byte[] data = new byte[length];
		for (int fault : faults) {
			data[(fault - 1) / 8] |= 1 << ((fault - 1) % 8);
		}
		int[] bytes = new int[length + 2];
		bytes[0] = mode;
		int sum = mode;
		for (int i = 0; i < length; i++) {
			bytes[i + 1] = data[i] & 0xff;
			sum += data[i] & 0xff;
		}
		bytes[length + 1] = sum & 0xff;
		// 4000 samples of leading zeros, and 10 bits of 80 samples each (8000/100) per byte;
		// length 3 gives 5 bytes and 8000 samples in all.
		short[] samples = new short[4000 + bytes.length * 800];
		int at = 4000;
		double phase = 0;
		for (int b : bytes) {
			for (int bit = 0; bit < 10; bit++) {
				// Bit 0 is the start bit (0), bit 9 is the stop bit (1), and bits 1 to 8 take b
				// from its lowest bit up.
				int one = bit == 0 ? 0 : bit == 9 ? 1 : (b >> (bit - 1)) & 1;
				for (int j = 0; j < 80; j++) {
					// The phase carries on across bits and is never reset, so the wave has no
					// jumps where the frequency changes.
					phase += 2 * Math.PI * (one == 1 ? 2000 : 1000) / 8000;
					samples[at++] = (short) (8000 * Math.sin(phase));
				}
			}
		}
		return samples;
	}
}
