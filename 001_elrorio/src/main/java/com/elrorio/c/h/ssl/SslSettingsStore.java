package com.elrorio.c.h.ssl;

import com.elrorio.util.Generated;
import com.elrorio.util.storage.PropertiesStorage;
import com.elrorio.util.storage.Resource;
import com.elrorio.util.storage.Storage;

import java.io.IOException;
import java.util.Properties;

@Generated
public class SslSettingsStore implements Storage<SslSettings> {

    private final Storage<Properties> propertiesStore;
    private static final String label;
    
    
    public SslSettingsStore(Resource source) {
        propertiesStore = new PropertiesStorage(source);
    }

    public boolean isAvailable() {
        return propertiesStore.isAvailable();
    }

    public boolean exists() {
        return propertiesStore.exists();
    }

    public void save(SslSettings settings) throws IOException {
        Properties properties = new Properties();
        properties.setProperty(providerKey, settings.provider);
        properties.setProperty(algorithmKey, settings.algorithm);
        // Properties rejects null values; a missing entry loads back as null
        if (settings.extra != null) {
            properties.setProperty(extraKey, settings.extra);
        }
        this.propertiesStore.save(properties);
    }

    public SslSettings load() throws IOException {
        Properties properties = propertiesStore.load();
        return new SslSettings(properties.getProperty(algorithmKey, SslSettings.defaultAlgorithm).trim(),
                properties.getProperty(providerKey, SslSettings.defaultProvider).trim(),
                properties.getProperty(extraKey, SslSettings.defaultExtra));
    }

    @Override
    public String toString() {
        return label + propertiesStore + '}';
    }

    private static final String providerKey;
    private static final String algorithmKey;
    private static final String extraKey;
    
    static {
        char[] chars = "".toCharArray();
        char[] chars1 = chars;
        for (int index = 0, length = chars1.length; index < length; index++) {
        	char c = chars1[index];
        	int key;
            switch (index % 5) {
                case 0:
                	key = 74;
                	break;
                case 1:
                	key = 122;
                	break;
                case 2:
                	key = 126;
                	break;
                case 3:
                	key = 36;
                	break;
                default:
                	key = 100;
                	break;
            }
            chars1[index] = (char)(c ^ key);
		}
        label = new String(chars1).intern();

        char[] chars2 = "".toCharArray();
        char[] chars3 = chars2;
        for (int index = 0, length = chars3.length; index < length; index++) {
        	char c = chars3[index];
        	int key;
            switch (index % 5) {
                case 0:
                	key = 74;
                	break;
                case 1:
                	key = 122;
                	break;
                case 2:
                	key = 126;
                	break;
                case 3:
                	key = 36;
                	break;
                default:
                	key = 100;
                	break;
            }
            chars3[index] = (char)(c ^ key);
		}
        providerKey = new String(chars3).intern();

        char[] chars4 = "".toCharArray();
        char[] chars5 = chars4;
        for (int index = 0, length = chars5.length; index < length; index++) {
        	char c = chars5[index];
        	int key;
            switch (index % 5) {
                case 0:
                	key = 74;
                	break;
                case 1:
                	key = 122;
                	break;
                case 2:
                	key = 126;
                	break;
                case 3:
                	key = 36;
                	break;
                default:
                	key = 100;
                	break;
            }
            chars5[index] = (char)(c ^ key);
		}
        algorithmKey = new String(chars5).intern();

        char[] chars6 = "".toCharArray();
        char[] chars7 = chars6;
        for (int index = 0, length = chars7.length; index < length; index++) {
        	char c = chars7[index];
        	int key;
            switch (index % 5) {
                case 0:
                	key = 74;
                	break;
                case 1:
                	key = 122;
                	break;
                case 2:
                	key = 126;
                	break;
                case 3:
                	key = 36;
                	break;
                default:
                	key = 100;
                	break;
            }
            chars7[index] = (char)(c ^ key);
		}
        extraKey = new String(chars7).intern();
    }
}
