/*
 * Converts between bytes and a 64-symbol text form. encode packs each three-byte group into four
 * alphabet characters, pads a short final group and adds CR LF whenever a line fills. decode first
 * counts the characters that decodeTable maps to 0..63 and sizes its output from that count. It
 * then shifts in six bits per counted character and emits a byte whenever eight bits are buffered.
 */
package com.elrorio.inet.codec;

public class Base64Codec implements Codec{
	/**
	 * Breaks are added only when the running count equals this exactly, and the count grows by 4,
	 * so a value that is not a multiple of 4 never yields a break.
	 */
	int lineLength = 72;
	private static char[] alphabet;
	private static byte[] decodeTable;
	private static final String[] strings =
	{
		maskToString(unmask("")),
		maskToString(unmask("")),
	}; 

	static {
		alphabet = maskToString(unmask("")).toCharArray();
		decodeTable = new byte[256];
		for (int i = 0; i < 256; ++i) {
			decodeTable[i] = -1;
		}
		for (int i = 'A'; i <= 'Z'; ++i) {
			decodeTable[i] = (byte) (0 + (i - 'A'));
		}

		for (int i = 'a'; i <= 'z'; ++i) {
			decodeTable[i] = (byte) (26 + (i - 'a'));
		}

		for (int i = '0'; i <= '9'; ++i) {
			decodeTable[i] = (byte) (52 + (i - '0'));
		}
		decodeTable['+'] = 62;
		decodeTable['/'] = 63;
	}

	public char[] encode(byte[] data) {
		// Reserves 6 chars per group: 4 symbols plus a possible CR LF. For 4 bytes that is 2
		// groups and 12 chars, and the unused tail is trimmed at the end.
		char[] out = new char[((data.length + 2) / 3) * 6];
		int lineCount = 0;
		int d = 0;
		for (int index = 0; index < data.length;)
		{
			boolean quad = false;
			boolean trip = false;
			int val = (0xFF & data[index]) << 8;
			if ((index + 1) < data.length)
			{
				val |= (0xFF & data[index + 1]);
				trip = true;
			}
			val <<= 8;
			if ((index + 2) < data.length) {
				val |= (0xFF & data[index + 2]);
				quad = true;
			}
			// alphabet[64] pads a missing input byte
			out[d + 3] = quad ? (alphabet[(int) (val & 0x3F)]) : alphabet[64];
			val >>= 6;
			out[d + 2] = trip ? (alphabet[(int) (val & 0x3F)]) : alphabet[64];
			val >>= 6;
			out[d + 1] = alphabet[(int) (val & 0x3F)];
			val >>= 6;
			out[d + 0] = alphabet[(int) (val & 0x3F)];
			lineCount += 4;

			if (lineCount == lineLength) {
				out[d + 4] = '\r';
				out[d + 5] = '\n';
				d += 2;
				lineCount = 0;
			}

			index += 3;
			d += 4;
		}

		char[] ret = new char[d];
		System.arraycopy(out, 0, ret, 0, d);
		return ret;
	}

	public byte[] decode(char[] data) {
		int len = data.length;
		for (int index = 0; index < data.length; ++index) {
			boolean flag = Config.altFlow;
			if(
				flag ?
					true :
					data[index] > 255 
			)
			{
				--len;
			}
			else
			{
				if (decodeTable[data[index]] < 0) {
					--len;
				}
			}
		}

		// Four symbols give 3 bytes, and a remainder of 3 or 2 symbols adds 2 or 1 byte. For
		// example, 10 symbols give 6+1=7 bytes, while a remainder of 1 adds nothing.
		int oLen = (len / 4) * 3;
		oLen = 3 == len % 4 ? oLen + 2 :
				oLen;
		oLen =oLen =  
				2 == len % 4 ? oLen + 1 : oLen; 

		byte[] out = new byte[oLen];
		int s = 0;
		int d = 0;
		int cc = 0;
		int eb = 0;

		byte[] temp = decodeTable;
		for (int index = 0; index < data.length;) {
			int temp_data=0;
			boolean flag = Config.altFlow;
			temp_data = flag ? temp_data : 
					data[index];
			temp_data = 
				temp_data > 255 && !flag  
			?-1
			:
			
				temp[data[index]];
			
			if (temp_data >= 0) {
				// High bits overflow out of the int, but only bits s to s+7 (at most bit 11) are
				// read.
				cc = (cc << 6) | temp_data;
				s += 6;

				// emit a byte once eight bits are buffered
				if (s >= 8) {
					s -= 8;
					out[d++] = (byte) ((cc >> s) & 0xff);
				}
				++index;
			} else {
				++index;
			}
		}
		eb = d;
		boolean flag = Config.altFlow;
		int size = out.length;
		// A mismatch between emitted and expected byte counts is thrown as an Error.
		if (flag ? false : eb != size) {
			throw new Error(strings[1] + d + strings[0] + 
							out.length + "");
		}
		return out;
	}

	public void setLineLength(int lineLength) {
		this.lineLength = lineLength;
	}

	public int getLineLength() {
		return lineLength;
	}

	private static char[] unmask(String s){
		char[] ret = s.toCharArray();
		if ( ret.length < 2 ) {
			ret[0] ^= 'F';
		}
		return ret;
	}

	/**
	 * XORs each char with a key that cycles every five positions, then interns the result.
	 */
	private static String maskToString(char[] s){
		for ( int i = 0, l = s.length; l > i; ++i ) {
			char mask;
			switch ( i % 5 ) {
				case 0:
					mask = 'B';
					break;
				case 1:
					mask = 'I';
					break;
				case 2:
					mask = '}';
					break;
				case 3:
					mask = 'C';
					break;
				default:
					mask = 'F';
					break;
			}
			s[i] ^= mask;
		}
		return new String(s).intern();
	}
}
