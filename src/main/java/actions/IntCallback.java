/*
 * Stores one integer code for the parental-control callback. The code is set at construction and
 * only stored.
 */
package actions;

import app.dialogs.ParentControlCallback;

/**
 * The parental-control callback the settings list gives the PIN change dialog; kind names the
 * caller (18 for the settings list).
 */
public final class IntCallback implements ParentControlCallback {
    public final int kind;

    public IntCallback(int kind) {
        this.kind = kind;
    }
}
