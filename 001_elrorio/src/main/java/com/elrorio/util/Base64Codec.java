package com.elrorio.util;

@Generated
public class Base64Codec implements Base64Codec2 {
    private static char[] alphabet;
    private static byte[] decodeTable;
    private static final String[] STRINGS = {charsToString(stringToChars("")),
            charsToString(stringToChars("")), charsToString(stringToChars(""))};

    static {
        alphabet     = charsToString(stringToChars("")).toCharArray();
        decodeTable  = new byte[256];
        java.util.Arrays.fill(decodeTable, (byte)-1);
        for (int i = 'A'; i <= 'Z'; ++i) { decodeTable[i] = (byte)(i - 'A'); }
        for (int i = 'a'; i <= 'z'; ++i) { decodeTable[i] = (byte)(26 + i - 'a'); }
        for (int i = '0'; i <= '9'; ++i) { decodeTable[i] = (byte)(52 + i - '0'); }
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;
    }

    private static char[] encodeLines(byte[] bytes, int lineLen) {
        Check.checkAtLeast(lineLen, 0L, STRINGS[0]);
        char[] output = new char[ (bytes.length + 2) / 3 * 6 ];
        char[] shortOutput;
        int lineCount = 0;
        int i = 0;
        int n = 0;
        for (; i < bytes.length; i += 3) {
            int w = 0;
            boolean hasC1 = false;
            boolean hasC2 = false;
            w = (0xff & bytes[i]) << 8;
            if (i + 1 < bytes.length) { w |= 0xff & bytes[i + 1]; hasC1 = true; }
            w <<= 8;
            if (i + 2 < bytes.length) { w |= 0xff & bytes[i + 2]; hasC2 = true; }
            output[n + 3] = alphabet[(hasC2 ? (w & 0x3f) : 64)]; w >>= 6;
            output[n + 2] = alphabet[(hasC1 ? (w & 0x3f) : 64)]; w >>= 6;
            output[n + 1] = alphabet[(w & 0x3f)]; w >>= 6;
            output[n + 0] = alphabet[(w & 0x3f)];
            n   += 4;
            lineCount += 4;
            if (lineCount == lineLen) {
                output[n + 0] =  '\r';
                output[n + 1] =  '\n';
                n   += 2;
                lineCount = 0;
            }
        }
        shortOutput = new char[n];
        System.arraycopy(output, 0, shortOutput, 0, n);
        return shortOutput;
    }

    private static byte[] decodeChars(char[] text) {
        int len = text.length;
        for (int i = 0; i < text.length; ++i) { if (text[i] > 255) { --len; } else if (decodeTable[text[i]] < 0) { --len; } }
        byte[] bytes = new byte[(len / 4) * 3 + (len % 4 == 3 ? 2 : 0) + (len % 4 == 2 ? 1 : 0)];
        int i = 0;
        int j = 0;
        int m = 0;
        int n = 0;
        for (; i < text.length; ++i) {
            int d = text[i] > 255 ? -1 : decodeTable[text[i]];
            if (d >= 0) {
                m   <<= 6;
                m    |= d;
                n    +=  6;
                if (n >= 8) {
                    n  -=  8;
                    bytes[j++] = (byte)((m >> n) & 0xff);
                }
            }
        }
        if (j != bytes.length) {
            throw new RuntimeException(STRINGS[1] + j + STRINGS[2] + bytes.length + "");
        }
        return bytes;
    }

    public static String encodeBytes(byte[] bytes) {
        return new String(encodeLines(bytes, 72));
    }

    public static String encodeSlice(byte[] bytes, int off, int len) {
        Check.checkRange(bytes, off, len);

        byte[] bytesSubset = new byte[len];
        System.arraycopy(bytes, off, bytesSubset, 0, bytesSubset.length);
        return new String(encodeLines(bytesSubset, 72));
    }

    public static byte[] decodeString(String text) {
        Check.checkNotNull(text);
        return decodeChars(text.toCharArray());
    }

    public String encode(byte[] bytes) {
        return encodeBytes(bytes);
    }

    public String encodeRange(byte[] b, int off, int len) {
        return encodeSlice(b, off, len);
    }

    public byte[] decode(String s) {
        return decodeString(s);
    }

    private static char[] stringToChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x29;
        }
        return chars;
    }

    private static String charsToString(char[] chars) {
        for (int s=0, i=0, count=chars.length; i< count; i = s) {
            chars[i] ^= 0x54;
            i = ++s;
            if (i<count) {
                chars[s] ^= 0x1d;
                s = ++i;
            } else {
                break;
            }
            if (s<count) {
                chars[i] ^= 0x27;
                i = ++s;
            } else {
                break;
            }
            if (i<count) {
                chars[s] ^= 0x5a;
                s = ++i;
            } else {
                break;
            }
            if (s<count) {
                chars[i] ^= 0x29;
                s = ++i;
                continue;
            }
            break;
        }
        return new String(chars).intern();
    }
}
