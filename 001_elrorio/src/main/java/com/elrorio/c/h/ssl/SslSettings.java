/*
 * Immutable algorithm, provider and extra names used to obtain key manager factories, trust
 * manager factories and SSL contexts from one JCA provider. The same algorithm name serves both
 * factory kinds. createDefault reads the public static defaults at call time, so changing them
 * affects only settings created afterwards.
 */
package com.elrorio.c.h.ssl;

import com.elrorio.util.Check;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class SslSettings {

    /**
     * These initializers run in textual order, and each value is decoded once at class load.
     */
    public static String defaultAlgorithm = decode(decodeChars(""));
    public static String defaultProvider = decode(decodeChars(""));
    public static String defaultExtra = null;

    private static final String[] labels = {
            decode(decodeChars("")),
            decode(decodeChars("")),
            decode(decodeChars("")),
    };

    public final String algorithm;
    public final String provider;
    public final String extra;

    public static SslSettings createDefault() {
        return new SslSettings(defaultAlgorithm, defaultProvider, defaultExtra);
    }

    public SslSettings(String algorithm, String provider, String extra) {
        Check.check(provider);
        this.provider = provider;
        Check.check(algorithm);
        this.algorithm = algorithm;
        // extra is stored as given and may be null.
        this.extra = extra;
    }

    /**
     * getInstance throws NoSuchProviderException when the provider is not installed and
     * NoSuchAlgorithmException when the provider lacks the algorithm.
     */
    public KeyManagerFactory createKeyManagerFactory() throws Exception {
        return KeyManagerFactory.getInstance(algorithm, provider);
    }

    public TrustManagerFactory createTrustManagerFactory() throws Exception {
        return TrustManagerFactory.getInstance(algorithm, provider);
    }

    public SSLContext createSslContext(String protocol) throws Exception {
        return SSLContext.getInstance(protocol, provider);
    }

    @Override
    public String toString() {
        return labels[1] + algorithm +
                '\'' + labels[2] + provider +
                '\'' + labels[0] + extra +
                '\'' + '}';
    }

    /**
     * A single-char input has that char XORed with 0x22 before decode; longer inputs pass through
     * unchanged.
     */
    private static char[] decodeChars(String encoded) {
        char[] base = encoded.toCharArray();
        if (base.length < 2) {
			base[0] = (char) (base[0] ^ 0x22);
		}
        return base;
    }
    
    /**
     * XORs each char in place with one of five keys chosen by its index mod 5, so index 7 takes
     * the case 2 key, then interns the result.
     */
    private static String decode(char[] chars) {
         for (int k = 0,length = chars.length; k < length; ) {
        	char c = chars[k];
 	    	int xorKey ;
 	    	switch (k % 5) {
 	    		case 0:
 	    			xorKey = 118;
 	    			break;
                case 1:
                	xorKey = 111;
                	break;
                case 2:
                	xorKey = 71;
                	break;
                case 3:
                	xorKey = 62;
                	break;
                default:
                	xorKey = 34;
                	break;
        	}
 	    	chars[k] = (char) (c ^ xorKey);
 	        k++;
         }
         return new String(chars).intern();
    }
}
