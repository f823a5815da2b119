/*
 * Implemented by actions guarded by a PIN, which run their action from onPinCorrect.
 */
package app.dialogs;

/**
 * Told when the PIN dialog was answered with the right PIN.
 */
public interface PinCallback {
    void onPinCorrect();
}
