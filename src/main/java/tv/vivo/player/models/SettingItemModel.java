/*
 * Immutable settings entry whose SettingType identifies the action it opens, with a display label
 * and an icon resource id. All three are fixed at construction and only read through getters.
 */
package tv.vivo.player.models;

import ui.SettingType;

/**
 * One entry of the settings list: what it opens, its label and its icon.
 */
public class SettingItemModel {

    private final SettingType id;

    private final String name;

    private final int icon;

    public SettingItemModel(SettingType id, String name, int icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    public SettingType getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * A drawable resource id.
     */
    public int getIcon() {
        return icon;
    }
}
