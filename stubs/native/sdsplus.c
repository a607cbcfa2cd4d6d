/*
 * STAND-IN for libSDSPlusCore, the closed native demodulator of the audible diagnosis
 * (com.lge.android.smartdiagnosis.core.Demodulator). It is not that library: a plain FSK
 * demodulator written for this project, with only the functions the Java side declares.
 *
 * Signal it decodes (what a test or StartApp plays into the microphone):
 *   8000 samples/s, 100 bit/s (80 samples a bit); 1 (mark) = 2000 Hz, 0 (space) = 1000 Hz;
 *   silence or mark between bytes; each byte as start bit 0, 8 data bits LSB first, stop bit 1.
 *   Frame: mode byte (1, 2 or 3), then 60, 6 or 9 data bytes, then a check byte, the sum of the
 *   mode and data bytes modulo 256.
 * A whole frame whose check byte matches sets the FSK mode (GetFSKMode, -1 until then) and keeps
 * its data bytes for CopyBFSKRawBuffer (mode 1), CopyQFSKRawBuffer (2), CopyQFSKVer3RawBuffer (3).
 */
#include <jni.h>
#include <math.h>
#include <string.h>

#define RATE 8000
#define BIT 80              /* samples a bit */
#define WIN 40              /* samples looked at for one decision */
#define STEP 8              /* scan step while waiting for a start bit */
#define CAP (RATE * 40)     /* samples kept: 40 s, more than one recording */
#define MAXGAP (BIT * 5)    /* idle samples that end a frame begun */

static short samples[CAP];
static int count;           /* samples fed */
static int pos;             /* next sample to scan (idle) */
static int inByte;          /* 1 while reading a byte that starts at byteStart */
static int byteStart;
static int frameLen;        /* bytes of the frame so far */
static int lastByteEnd;
static unsigned char frame[1 + 60 + 1];
static unsigned char raw[60];
static int rawLen;
static int fskMode = -1;

static double power(const short *x, int n, double freq) {
	double w = 2 * M_PI * freq / RATE, c = 2 * cos(w), s1 = 0, s2 = 0;
	for (int i = 0; i < n; i++) {
		double s0 = x[i] + c * s1 - s2;
		s2 = s1;
		s1 = s0;
	}
	return s1 * s1 + s2 * s2 - c * s1 * s2;
}

/* 1 for mark, 0 for space, -1 for no clear tone in x[0..n). */
static int tone(const short *x, int n) {
	double energy = 0;
	for (int i = 0; i < n; i++) {
		energy += (double) x[i] * x[i];
	}
	if (energy < (double) n * 100) {
		return -1;
	}
	double space = power(x, n, 1000), mark = power(x, n, 2000);
	double best = space > mark ? space : mark, other = space > mark ? mark : space;
	if (best / (n * energy) < 0.15 || best < 4 * other) {
		return -1;
	}
	return mark > space ? 1 : 0;
}

static int expected(int mode) {
	return mode == 1 ? 60 : mode == 2 ? 6 : mode == 3 ? 9 : -1;
}

static void reset(void) {
	count = pos = inByte = byteStart = frameLen = lastByteEnd = rawLen = 0;
	fskMode = -1;
}

static void byteDone(int value) {
	if (frameLen == 0 && expected(value) < 0) {
		return; /* not a frame start */
	}
	frame[frameLen++] = (unsigned char) value;
	int mode = frame[0], need = expected(mode);
	if (frameLen == need + 2) {
		unsigned sum = 0;
		for (int i = 0; i < need + 1; i++) {
			sum += frame[i];
		}
		if ((sum & 0xff) == frame[need + 1]) {
			memcpy(raw, frame + 1, need);
			rawLen = need;
			fskMode = mode;
		}
		frameLen = 0;
	}
}

/* Decodes as far as the fed samples allow. */
static void run(void) {
	for (;;) {
		if (!inByte) {
			if (pos + WIN > count) {
				return;
			}
			if (frameLen > 0 && pos - lastByteEnd > MAXGAP) {
				frameLen = 0;
			}
			if (tone(samples + pos, WIN) == 0) {
				inByte = 1;
				byteStart = pos;
			} else {
				pos += STEP;
			}
			continue;
		}
		/* the centre of each of the 10 bits */
		if (byteStart + 9 * BIT + (BIT + WIN) / 2 > count) {
			return;
		}
		int value = 0, ok = tone(samples + byteStart + (BIT - WIN) / 2, WIN) == 0;
		for (int b = 0; ok && b < 8; b++) {
			int t = tone(samples + byteStart + (b + 1) * BIT + (BIT - WIN) / 2, WIN);
			if (t < 0) {
				ok = 0;
			}
			value |= (t == 1) << b;
		}
		if (ok && tone(samples + byteStart + 9 * BIT + (BIT - WIN) / 2, WIN) == 1) {
			byteDone(value);
			lastByteEnd = byteStart + 10 * BIT;
			pos = byteStart + 9 * BIT + BIT / 2;
		} else {
			frameLen = 0; /* framing error: look again just after the false start */
			pos = byteStart + STEP;
		}
		inByte = 0;
	}
}

JNIEXPORT jint JNICALL Java_com_lge_android_smartdiagnosis_core_Demodulator_Initialize(JNIEnv *env, jclass c) {
	reset();
	return 0;
}

JNIEXPORT void JNICALL Java_com_lge_android_smartdiagnosis_core_Demodulator_Finalize(JNIEnv *env, jclass c) {
	count = pos = inByte = frameLen = 0;
}

JNIEXPORT jint JNICALL Java_com_lge_android_smartdiagnosis_core_Demodulator_SetSoundBuffer(JNIEnv *env, jclass c,
		jshortArray buffer, jint length) {
	jsize have = (*env)->GetArrayLength(env, buffer);
	if (length > have) {
		length = have;
	}
	if (length > CAP - count) {
		length = CAP - count;
	}
	if (length > 0) {
		(*env)->GetShortArrayRegion(env, buffer, 0, length, samples + count);
		count += length;
	}
	return length;
}

JNIEXPORT jint JNICALL Java_com_lge_android_smartdiagnosis_core_Demodulator_Execute(JNIEnv *env, jclass c) {
	run();
	return fskMode;
}

JNIEXPORT jint JNICALL Java_com_lge_android_smartdiagnosis_core_Demodulator_GetFSKMode(JNIEnv *env, jclass c) {
	return fskMode;
}

JNIEXPORT void JNICALL Java_com_lge_android_smartdiagnosis_core_Demodulator_ResetFSKMode(JNIEnv *env, jclass c) {
	fskMode = -1;
}

static void copyRaw(JNIEnv *env, jbyteArray out) {
	jsize n = (*env)->GetArrayLength(env, out);
	if (n > rawLen) {
		n = rawLen;
	}
	(*env)->SetByteArrayRegion(env, out, 0, n, (const jbyte *) raw);
}

JNIEXPORT void JNICALL Java_com_lge_android_smartdiagnosis_core_Demodulator_CopyBFSKRawBuffer(JNIEnv *env, jclass c, jbyteArray out) {
	copyRaw(env, out);
}

JNIEXPORT void JNICALL Java_com_lge_android_smartdiagnosis_core_Demodulator_CopyQFSKRawBuffer(JNIEnv *env, jclass c, jbyteArray out) {
	copyRaw(env, out);
}

JNIEXPORT void JNICALL Java_com_lge_android_smartdiagnosis_core_Demodulator_CopyQFSKVer3RawBuffer(JNIEnv *env, jclass c, jbyteArray out) {
	copyRaw(env, out);
}
