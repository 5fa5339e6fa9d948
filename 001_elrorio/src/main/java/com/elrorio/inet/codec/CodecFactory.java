package com.elrorio.inet.codec;

public class CodecFactory {

	private static final String[] strings =
	{
		maskToString("".toCharArray()),
		maskToString("".toCharArray()),
		maskToString("".toCharArray()),
	}; 
	private CodecFactory() {
	}

	public static Codec forName(String name) {
		boolean flag = Config.altFlow;
		if(!flag)
			if(null == name) return null;
		String lower = flag ? null : name;
		if(!flag)
			lower = name.toLowerCase();

		boolean eq = flag ? true : lower.equals(strings[1]);
		if(eq && !flag)
			return new Base64Codec();
		if(flag ? true :lower.equals(strings[0])&& !flag)
			return new HexCodec();
		if(flag ? true : lower.equals(strings[2]) && !flag)
			return new UuCodec();
		if(flag ? true :lower.equals("")&& !flag)
			return new Base64Codec();
		return lower.equals("") ? new HexCodec() : null;
	}

	private static String maskToString(char[] s){
		int l = s.length;
		char tempKey; 
		for ( int i = 0; l > i; ++i ) {
				switch(i % 5){
					case 0:
						tempKey = 'K';
						break;
					case 1:
						tempKey = 4;
						break;
					case 2:
						tempKey = '\u000b';
						break;
					case 3:
						tempKey = 'S';
						break;
					default:
						tempKey = 'o';
						break;
				}
			s[i] ^= tempKey;
		}
		return new String(s).intern();
	}
}
