/*
 * Lists eighteen settings entries; their declaration order fixes each ordinal, so inserting or
 * reordering a constant shifts the entry every later ordinal stands for.
 */
package ui;

/**
 * The settings entries, in list order; the settings handler switches on the ordinal.
 */
public enum SettingType {
    PARENT_CONTROL,
    LIVE_SETTINGS,
    GENERAL_SETTINGS,
    CHANGE_LANGUAGE,
    CHANGE_THEME,
    SUBTITLE_SETTINGS,
    TIME_FORMAT,
    AUTOMATIC,
    CONTACT_US,
    HIDE_LIVE,
    HIDE_VOD,
    HIDE_SERIES,
    CLEAR_CHANNELS,
    CLEAR_MOVIES,
    CLEAR_SERIES,
    BUILT_IN_PLAYER_SETTINGS,
    UPDATE_NOW,
    CLEAR_CACHE
}
