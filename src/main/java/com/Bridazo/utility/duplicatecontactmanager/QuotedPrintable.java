package com.Bridazo.utility.duplicatecontactmanager;

import java.io.UnsupportedEncodingException;

/**
 * Quoted-printable decoding. Output overwrites the input array, so callers must not need the
 * encoded bytes afterwards.
 */
public class QuotedPrintable {

	private static byte CR = '\r';
	private static byte HT = '\t';
	private static byte LF = '\n';

	/**
	 * Decode a quoted-printable byte array.
	 * 
	 * @param data
	 *            an input array of byte content that is exactly the quoted
	 *            printable data, without extra leading or trailing bytes. This
	 *            data will be modified during the decoding to be the decoded
	 *            bytes, with soft line breaks and control characters removed.
	 * @return The decoded length of the data
	 */
	public static int decode(byte[] data) {
		int current = 0;
		int encodeLen = data.length;
		for (int i = 0; i < encodeLen; i++) {

			// The length test makes sure i+1 and i+2 exist. An '=' in the last two bytes is copied
			// as is.
			if (data[i] == '=' && encodeLen - i > 2) {
				// "=\r\n" is a soft line break and is removed entirely.
				if ((data[i + 1] == CR) && (data[i + 2] == LF)) {
					i = i + 2;
					continue;
				}
				// Only uppercase hex is accepted. "=3d" is not decoded and its bytes are copied
				// literally. Example: "=41" gives 16*4+1 = 65.
				if (isHexDigit(data[i + 1]) && isHexDigit(data[i + 2])) {
					byte char1 = data[i + 1];
					byte char2 = data[i + 2];
					byte b = (byte) (16 * getHexValue(char1) + getHexValue(char2));
					// current never gets ahead of i, so writing here never overwrites unread
					// input.
					data[current++] = b;
					i = i + 2;
					continue;
				}
			}

			// Drop control chars other than tab and line breaks
			if (data[i] < 0x20 || data[i] > 0x7f) {
				// Java bytes are signed, so 0x80-0xFF read as negative and are dropped by the <
				// 0x20 test.
				if (data[i] != HT && data[i] != CR && data[i] != LF)
					continue;
			}
			data[current++] = data[i];
		}
		return current;
	}

	private static byte getHexValue(byte c) {
		return (byte) Character.digit((char) c, 16);
	}

	private static boolean isHexDigit(byte c) {
		return ((c >= '0' && c <= '9') || (c >= 'A' && c <= 'F'));
	}

	/**
	 * @return the decoded text
	 */
	public static String decode(byte[] src, String encoding) {
		// No copy is made, so src itself is overwritten with decoded bytes.
		byte[] encoded = src;
		int encodeLen = decode(encoded);
		String decodedText;
		try {
			// Only the first encodeLen bytes are decoded output. The rest of the array is
			// left-over input.
			decodedText = new String(encoded, 0, encodeLen, encoding);
		}
		// Fall back on the default charset
		catch (UnsupportedEncodingException e) {
			decodedText = new String(encoded, 0, encodeLen);
		}
		return decodedText;

	}
}
