package app.dialogs;

/**
 * The caller that opened the parental control dialog.
 */
public interface ParentControlCallback {
}
