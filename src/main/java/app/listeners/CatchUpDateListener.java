/*
 * Has a single abstract method, so a day row handler can be written as a lambda.
 */
package app.listeners;

/**
 * Told of the catch-up day rows: the day, its position, and whether it was clicked (true) or only
 * focused (false).
 */
public interface CatchUpDateListener {
    void accept(Object item, Integer position, Boolean isClick);
}
