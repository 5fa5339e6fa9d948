/*
 * Holds a name and a flag that says whether the name is an Alloy theme or a look-and-feel class
 * name.
 */
package com.elrorio.ftpapplet;

/** A look and feel to install: a class name or, for the Alloy themes, the theme's name. */
public class LookAndFeelChoice {
    /**
     * Read as a theme name when alloyTheme is true, and as a class name otherwise.
     */
    private final String name;
    private final boolean alloyTheme;

    public LookAndFeelChoice(String name, boolean alloyTheme) {
        this.name = name;
        this.alloyTheme = alloyTheme;
    }

    public String getName() {
        return name;
    }

    public boolean isAlloyTheme() {
        return alloyTheme;
    }
}
