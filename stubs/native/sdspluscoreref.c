/*
 * STAND-IN for libSDSPlusCoreREF, the closed native library behind
 * com.lge.android.smartdiagnosis.core.SDSPlusCoreREF.ExtractLogics. It is not that library: a
 * plain decoder written for this project. A frame's bytes are a bit map of fault codes: bit b
 * (0 = lowest) of byte i set means code i * 8 + b + 1. The codes found are written to logics in
 * rising order, followed by one -1 end marker, and their count is returned.
 */
#include <jni.h>

JNIEXPORT jint JNICALL Java_com_lge_android_smartdiagnosis_core_SDSPlusCoreREF_ExtractLogics(JNIEnv *env, jclass c,
		jbyteArray frame, jint length, jintArray logics) {
	jsize have = (*env)->GetArrayLength(env, frame), room = (*env)->GetArrayLength(env, logics);
	if (length > have) {
		length = have;
	}
	if (room < 1 || length < 0) {
		return 0;
	}
	jbyte *bytes = (*env)->GetByteArrayElements(env, frame, NULL);
	jint *out = (*env)->GetIntArrayElements(env, logics, NULL);
	jint n = 0;
	for (jint i = 0; i < length; i++) {
		for (int b = 0; b < 8; b++) {
			if ((bytes[i] >> b & 1) && n < room - 1) {
				out[n++] = i * 8 + b + 1;
			}
		}
	}
	out[n] = -1;
	(*env)->ReleaseIntArrayElements(env, logics, out, 0);
	(*env)->ReleaseByteArrayElements(env, frame, bytes, JNI_ABORT);
	return n;
}
