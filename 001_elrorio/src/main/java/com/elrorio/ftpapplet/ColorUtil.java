/*
 * Static helper that turns colour text from settings into an AWT Color and returns null for
 * anything it cannot read.
 */
package com.elrorio.ftpapplet;

import java.awt.Color;

public final class ColorUtil {
    private ColorUtil() {
    }

    /** Parses "#rrggbb", "rrggbb" or "r,g,b"; null when the text is no colour. */
    public static Color parseColor(String text) {
        if (text == null) return null;
        String s = text.trim();
        try {
            if (s.indexOf(',') >= 0) {
                String[] parts = s.split(",");
                // "1,2" and "1,2,3,4" give null. "255, 0 ,0" gives red, because each part is
                // trimmed.
                if (parts.length != 3) return null;
                return new Color(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                        Integer.parseInt(parts[2].trim()));
            }
            if (s.startsWith("#")) s = s.substring(1);
            if (s.length() != 6) return null;
            // "#ff8000" gives 0xFF8000, which is red 255, green 128, blue 0, fully opaque.
            return new Color(Integer.parseInt(s, 16));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
