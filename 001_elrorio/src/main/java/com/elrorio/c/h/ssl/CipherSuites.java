/*
 * Holds cipher suite names and applies them to an SSLEngine, always switching the engine to client
 * mode first.
 */
package com.elrorio.c.h.ssl;

import com.elrorio.util.ArrayUtil;

import javax.net.ssl.SSLEngine;

public class CipherSuites {

    public final String[] cipherSuites;
    private static final String prefix;
    
    public CipherSuites(String... cipherSuites) {
        // Keeps the caller's array itself; calling with no arguments gives an empty array.
        this.cipherSuites = cipherSuites;
    }

    public void configure(SSLEngine sslEngine) {
        sslEngine.setUseClientMode(true);
        // The early return skips the suite step for a null array while SslChannel.flag is unset.
        if (!SslChannel.flag && cipherSuites == null) {
            return;
        }
        // An empty array leaves the engine's default suites in place.
        if (cipherSuites.length > 0) {
            sslEngine.setEnabledCipherSuites(cipherSuites);
        }
    }

    @Override
    public String toString() {
        return prefix + ArrayUtil.format(cipherSuites) + '}';
    }
    
    static {
    	char[] chars = ""
                .toCharArray();
    	char[] chars1 = chars;
	   for (int index = 0, length = chars1.length; index < length; index++) {
	    	char c = chars1[index];
	    	int key;
	    	switch (index % 5) {
	    		case 0: 
	    			key = 124;
	    			break;
	            case 1:
	            	key = 39;
	            	break;
	            case 2:
	            	key = 29;
	            	break;
	            case 3:
	            	key = 115;
	            	break;
	            default:
	            	key = 12;
	            	break;
	    	}
	    	chars1[index] = (char)(c ^ key);
		}
        prefix = new String(chars1).intern();
    }
}
