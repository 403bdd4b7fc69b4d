/*
 * An immutable value that pairs an image, a title and the MainScreen that one launcher tile stands
 * for.
 */
package com.solrelor.register.ui.adapters.launcher;

import com.solrelor.register.components.enums.MainScreen;

public final class LauncherControl {

    /**
     * The image is passed to setImage, which loads it as a drawable resource id.
     */
    private final int image;
    private final String title;
    private final MainScreen mainScreen;

    public LauncherControl(final int image, final String title, final MainScreen mainScreen) {
        this.image = image;
        this.title = title;
        this.mainScreen = mainScreen;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }

    public MainScreen getMainScreen() {
        return mainScreen;
    }
}
