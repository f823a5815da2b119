/*
 * A single method, so a lambda or method reference can implement it.
 */
package selection;

/**
 * Receives the index of the entry picked in a single-choice dialog.
 */
public interface IndexSelectionListener {
    void onIndexSelected(int index);
}
