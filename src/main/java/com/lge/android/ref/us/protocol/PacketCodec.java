/*
 * Encodes and decodes the four-byte length header of a frame and reads the body that follows it.
 */
package com.lge.android.ref.us.protocol;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The device socket frame: a 4-byte big-endian length, then the UTF-8 JSON body.
 */
public final class PacketCodec {

	private PacketCodec() {
	}

	/** Writes the length into the first four bytes of the frame, most significant first. */
	public static void encodeLength(int length, byte[] frame) {
		// The frame must hold at least four bytes. For 300 this writes 00 00 01 2C.
		frame[0] = (byte) (length >>> 24);
		frame[1] = (byte) (length >>> 16);
		frame[2] = (byte) (length >>> 8);
		frame[3] = (byte) length;
	}

	/** Reads the big-endian length from the first four bytes. */
	public static int decodeLength(byte[] header) {
		// Masking with 0xff stops sign extension of each byte: 00 00 01 2C gives 1*256 + 44 = 300.
		// A top byte of 0x80 or more yields a negative length.
		return (header[0] & 0xff) << 24 | (header[1] & 0xff) << 16 | (header[2] & 0xff) << 8 | header[3] & 0xff;
	}

	/** Reads a body of the given length and decodes it with the given charset. */
	public static String readString(DataInputStream input, String charset, int length) throws IOException {
		byte[] body = new byte[length];
		// readFully blocks until all length bytes arrive and throws EOFException if the stream
		// ends first. A negative length already fails when the array is created.
		input.readFully(body);
		return new String(body, charset);
	}
}
