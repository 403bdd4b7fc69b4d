package com.solrelor.register.components.objects.settings;

/**
 * A catalog group in the settings list; selected means the group is shown.
 */
public class SettingsGroupItem {

    private final long id;
    private final String name;
    private boolean selected;

    public SettingsGroupItem(long id, String name, boolean selected) {
        this.id = id;
        this.name = name;
        this.selected = selected;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
