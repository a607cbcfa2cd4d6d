/*
 * Computes a 16-bit CRC over the first length bytes of an array.
 */
package com.lge.diag.net;

public final class Crc16 {	
	
	// CRC-16 with polynomial 0x1021 and initial value 0, computed byte by byte
	public static short computeCrc16(byte[] bytes, int length) 
	{
		short crc = 0;

		for (int index = 0; index < length; index++) {
			short x = (short)(((bytes[index] & 0xFF) ^ (crc >>> 8)) & 0xFF);
			x = (short)((x ^ (x >>> 4)) & 0x0FFF);
			short shifted = (short)((x << 5) & 0xFFE0);
			// Example: with crc 0 and byte 0x01, x is 0x0001, shifted is 0x0020, and crc becomes
			// 0x1021.
			crc = (short)(((crc << 8) & 0xFF00) ^ x ^ shifted ^ ((short)(shifted << 7) & 0xFF80));
		}
		return crc;
	}

}
