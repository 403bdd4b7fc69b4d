/*
 * Immutable entry for the settings main menu that pairs a display name and an int image value with
 * a SettingsMenuScreen. All three are set once in the constructor and only read after that.
 */
package com.solrelor.register.components.objects.settings;

import com.solrelor.register.components.enums.SettingsMenuScreen;

public class SettingsMainMenuItem {
    private final String name;
    private final int image;
    private final SettingsMenuScreen screen;

    public SettingsMainMenuItem(String name, int image, SettingsMenuScreen screen) {
        this.name = name;
        this.image = image;
        this.screen = screen;
    }

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }

    public SettingsMenuScreen getScreen() {
        return screen;
    }

}
