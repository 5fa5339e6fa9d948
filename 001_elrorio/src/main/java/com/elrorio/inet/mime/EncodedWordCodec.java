/*
 * Converts text to and from MIME encoded words. encodeWrapped Base64-encodes a label in a named
 * charset and splits it into pieces that fit the space left on a 75-character line. decodeWords
 * finds candidate words in a label by pairing start-marker and end-marker positions, and
 * decodeWord decodes each match. decodeFirstWord decodes only the first such word. All markers,
 * separators and patterns come from the STRINGS table built once in the static initializer.
 */
package com.elrorio.inet.mime;

import com.elrorio.inet.codec.Base64Codec;
import com.elrorio.inet.codec.Codec;
import com.elrorio.inet.codec.CodecFactory;
import com.elrorio.inet.codec.HexCodec;

import java.io.UnsupportedEncodingException;
import java.util.Vector;
import java.util.regex.Pattern;

public class EncodedWordCodec {

	/**
	 * Lookup table used by index. Entries 8 and 5 delimit a word, 6 precedes the encoded text, 4
	 * and 7 name charsets passed through unencoded, 0 and 1 are decode patterns, 2 and 3 are a
	 * replaceAll pair, 9 replaces underscores and 10 is an error message.
	 */
	private static final String[] STRINGS;

	static {
		String[] strings = new String[11];
		strings[0] = xorDecode("");
		strings[1] = xorDecode("");
		strings[2] = xorDecode("");
		strings[3] = xorDecode("");
		strings[4] = xorDecode("");
		strings[5] = xorDecode("");
		strings[6] = xorDecode("");
		strings[7] = xorDecode("");
		strings[8] = xorDecode("");
		strings[9] = xorDecode("");
		strings[10] = xorDecode("");
		STRINGS = strings;
	}

	// string constants are stored XOR-masked with a five-value repeating key
	private static String xorDecode(String masked) {
		char[] chars = masked.toCharArray();
		// Each character is XORed with the key for its position modulo five, so position 7 uses
		// key 120. Applying the routine twice restores the input.
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 113;
					break;
				case 1:
					key = 106;
					break;
				case 2:
					key = 120;
					break;
				case 3:
					key = 61;
					break;
				default:
					key = 97;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interning makes equal decoded constants share one instance.
		return new String(chars).intern();
	}

	public static String encodeWrapped(String label, String charset, int currentLineSize) throws UnsupportedEncodingException {
		String text = null;
		// A line already at 75 or more characters has no room left, so the call fails before
		// encoding anything.
		if (currentLineSize >= 75) {
			throw new UnsupportedEncodingException(STRINGS[10]);
		}
		text = encodeWord(label, charset);
		// With 20 characters already on the line, charLimit is 55, and a single encoded word
		// shorter than 55 characters is returned whole.
		int charLimit = 75 - currentLineSize;
		boolean autoBreak = false;
		// For the two pass-through charsets, no space is inserted between the emitted pieces.
		if (charset.equalsIgnoreCase(STRINGS[7]) || charset.equalsIgnoreCase(STRINGS[4])) {
			autoBreak = true;
		}
		if (text.length() < charLimit) {
			return text;
		}
		StringBuffer output = new StringBuffer();
		char[] labelChars = label.toCharArray();
		int i = 0;
		// split the label into encoded words that fit into the remaining line space
		wrapping:
		while (true) {
			int j = 1;
			while (j <= labelChars.length - i) {
				text = new String(labelChars, i, j);
				// The prefix grows one character at a time until its encoding reaches the limit,
				// then shrinks by one. For example, if five characters reach the limit, four are
				// emitted and i advances by four. The j > 1 guard stops a piece from shrinking to
				// zero characters.
				if (encodeWord(text, charset).length() >= charLimit && j > 1) {
					--j;
					text = new String(labelChars, i, j);
					text = encodeWord(text, charset);
					i += j;
					output.append(text);
					if (!autoBreak) {
						output.append(" ");
					}
					break;
				}
				// Once the prefix reaches the end of the label, the remainder is emitted as the
				// final piece and both loops end.
				if (i + j == labelChars.length) {
					output.append(encodeWord(new String(labelChars, i, j), charset));
					text = output.toString();
					break wrapping;
				}
				++j;
			}
		}
		return text;
	}

	private static String encodeWord(String label, String charset) throws UnsupportedEncodingException {
		StringBuffer output = new StringBuffer();
		// A null charset, or either pass-through charset, returns the label unencoded. Any other
		// charset gets Base64 output between the markers, and getBytes throws
		// UnsupportedEncodingException for an unknown name.
		if (charset == null) {
			output.append(label);
			return output.toString();
		}
		if (charset.equalsIgnoreCase(STRINGS[4])) {
			output.append(label);
			return output.toString();
		}
		if (charset.equalsIgnoreCase(STRINGS[7])) {
			output.append(label);
		} else {
			Base64Codec codec = new Base64Codec();
			output.append(STRINGS[8]);
			output.append(charset);
			output.append(STRINGS[6]);
			output.append(new String(codec.encode(label.getBytes(charset))));
			output.append(STRINGS[5]);
		}
		return output.toString();
	}

	public static String decodeWords(String label) {
		String decodedLabel = new String(label.replaceAll(STRINGS[2], STRINGS[3]));
		Vector fields = findEncodedWordStarts(label);
		Vector encodings = findEncodedWordEnds(label);
		Pattern field = Pattern.compile(STRINGS[1], Pattern.CASE_INSENSITIVE);
		Pattern encoding = Pattern.compile(STRINGS[0], Pattern.CASE_INSENSITIVE);
		// Words are sliced from the original label but replaced in the already-rewritten copy.
		// Replacing a word changes every occurrence of it.
		int threshold = 0;
		for (int i = 0; i < fields.size(); ++i) {
			int fieldIndex = (Integer) fields.get(i);
			for (int j = 0; j < encodings.size(); ++j) {
				int encodingIndex = (Integer) encodings.get(j);
				// Ends before the start, or fewer than 7 characters after it, cannot close this
				// candidate.
				if (encodingIndex < fieldIndex || encodingIndex - fieldIndex < 7) {
					continue;
				}
				String word = label.substring(fieldIndex, encodingIndex + 2);
				// Starts before the end of the last decoded word are skipped. With starts [0, 30]
				// and ends [20, 50], the slice 0..22 is decoded and sets threshold to 20. The
				// slice 0..52 is then skipped, and 30..52 is decoded.
				if (fieldIndex < threshold) {
					continue;
				}
				boolean isField = field.matcher(word).matches();
				boolean isEncoded = false;
				if (!isField) {
					isEncoded = encoding.matcher(word).matches();
					if (isEncoded) {
						threshold = encodingIndex;
						decodedLabel = decodedLabel.replace(word, decodeWord(word));
					}
				} else {
					threshold = encodingIndex;
					decodedLabel = decodedLabel.replace(word, decodeWord(word));
				}
			}
		}
		return decodedLabel;
	}

	private static Vector findEncodedWordStarts(String label) {
		String startSequence = STRINGS[8];
		Vector startPositions = new Vector();
		// Each search resumes past the previous marker, so overlapping occurrences are not
		// counted. The positions come back ascending, with -1 ending the loop.
		int nextIndex = label.indexOf(startSequence);
		while (nextIndex < label.length()) {
			if (nextIndex == -1) {
				break;
			}
			startPositions.add(new Integer(nextIndex));
			nextIndex = label.indexOf(startSequence, nextIndex + startSequence.length());
		}
		return startPositions;
	}

	private static Vector findEncodedWordEnds(String label) {
		String endSequence = STRINGS[5];
		Vector endPositions = new Vector();
		int nextIndex = label.indexOf(endSequence);
		while (nextIndex < label.length()) {
			if (nextIndex == -1) {
				break;
			}
			endPositions.add(new Integer(nextIndex));
			nextIndex = label.indexOf(endSequence, nextIndex + endSequence.length());
		}
		return endPositions;
	}

	public static String decodeWord(String encodedWord) {
		int encodingIndex = encodedWord.indexOf("") + 1;
		int encodingNameIndex = encodedWord.indexOf("", encodingIndex);
		int encodingTypeIndex = encodingNameIndex + 1;
		int encodedTextIndex = encodingTypeIndex + 2;
		int encodedWordEndIndex = encodedWord.indexOf(STRINGS[5], encodedTextIndex);
		// The charset lies between the first two separators, one encoding letter follows, and the
		// encoded text begins two characters later and runs to the end marker.
		String charset = encodedWord.substring(encodingIndex, encodingNameIndex);
		String encodedWordEncoding = encodedWord.substring(encodingTypeIndex, encodingTypeIndex + 1);
		String encodedText = encodedWord.substring(encodedTextIndex, encodedWordEndIndex);
		char[] encodedChars = encodedText.toCharArray();
		byte[] decodedChars = null;
		Codec decoder = CodecFactory.forName(encodedWordEncoding);
		if (decoder instanceof HexCodec && encodedText.indexOf("") != -1) {
			StringBuffer replaced = new StringBuffer();
			// For a HexCodec, each underscore is swapped for STRINGS[9] before decoding.
			for (int i = 0; i < encodedChars.length; ++i) {
				char c = encodedChars[i];
				if (c == '_') {
					replaced.append(STRINGS[9]);
				} else {
					replaced.append(c);
				}
			}
			encodedText = replaced.toString();
			encodedChars = encodedText.toCharArray();
		}
		// Any failure returns the input word unchanged. This covers bad data, an unknown charset,
		// and a null codec that leaves decodedChars null.
		try {
			if (decoder != null) {
				decodedChars = decoder.decode(encodedChars);
			}
			return new String(decodedChars, charset);
		} catch (Exception e) {
			return encodedWord;
		}
	}

	public static String decodeFirstWord(String text) throws UnsupportedEncodingException {
		byte[] decodedChars = null;
		int firstWordStartIndex = 0;
		int firstWordEndIndex = 0;
		int nextWordStartIndex = 0;
		String nextWord = null;
		// The end is extended across successive end markers until whitespace follows or the text
		// runs out. This makes adjacent words with no whitespace between them one slice.
		firstWordStartIndex = text.indexOf(STRINGS[8]);
		firstWordEndIndex = text.indexOf(STRINGS[5], firstWordStartIndex) + 2;
		while (true) {
			try {
				char testChar = text.charAt(firstWordEndIndex);
				nextWordStartIndex = firstWordEndIndex;
				if (Character.isWhitespace(testChar)) {
					break;
				}
				firstWordEndIndex = text.indexOf(STRINGS[5], firstWordEndIndex);
				if (firstWordEndIndex == -1) {
					firstWordEndIndex = nextWordStartIndex;
					break;
				}
				firstWordEndIndex += 2;
			} catch (IndexOutOfBoundsException f) {
				break;
			}
		}
		nextWord = text.substring(firstWordStartIndex, firstWordEndIndex);
		int encodingIndex = nextWord.indexOf("") + 1;
		int encodingNameIndex = nextWord.indexOf("", encodingIndex);
		int encodingTypeIndex = encodingNameIndex + 1;
		int encodedTextIndex = encodingTypeIndex + 2;
		// Only the first word's fields are parsed, even when the slice spans several words.
		int encodedWordEndIndex = nextWord.indexOf(STRINGS[5], encodedTextIndex);
		String charset = nextWord.substring(encodingIndex, encodingNameIndex);
		String encodedWordEncoding = nextWord.substring(encodingTypeIndex, encodingTypeIndex + 1);
		String encodedText = nextWord.substring(encodedTextIndex, encodedWordEndIndex);
		char[] encodedChars = encodedText.toCharArray();
		Codec decoder = CodecFactory.forName(encodedWordEncoding);
		if (decoder instanceof HexCodec && encodedText.indexOf("") != -1) {
			StringBuffer replaced = new StringBuffer();
			for (int i = 0; i < encodedChars.length; ++i) {
				char c = encodedChars[i];
				if (c == '_') {
					replaced.append(STRINGS[9]);
				} else {
					replaced.append(c);
				}
			}
			encodedText = replaced.toString();
			encodedChars = encodedText.toCharArray();
		}
		try {
			if (decoder != null) {
				decodedChars = decoder.decode(encodedChars);
			}
		} catch (Exception ioe) {
			;
		}
		return new String(decodedChars, charset);
	}
}
