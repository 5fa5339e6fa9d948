// Stands in for the Alloy look and feel (com.incors.plaf.alloy), which no registry serves: Swing's Metal look and feel with Alloy's property store.
package com.incors.plaf.alloy;

import java.util.Properties;

import javax.swing.plaf.metal.MetalLookAndFeel;

public class AlloyLookAndFeel extends MetalLookAndFeel {
    private static final Properties properties = new Properties();

    public static void setProperty(String key, String value) {
        if (key == null || value == null) return;
        properties.setProperty(key, value);
    }

    public static String getProperty(String key) {
        return properties.getProperty(key);
    }

    @Override
    public String getName() {
        return "Alloy";
    }

    @Override
    public String getID() {
        return "Alloy";
    }

    @Override
    public String getDescription() {
        return "Alloy look and feel (Metal based)";
    }
}
