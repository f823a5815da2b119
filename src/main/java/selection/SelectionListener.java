/*
 * One method with boxed arguments, so a lambda can implement it and callers pass Integer and
 * Boolean objects.
 */
package selection;

/**
 * Receives an item of a list row with its position; isClick is true for a click and false when
 * the row only gained focus.
 */
public interface SelectionListener {
    void accept(Object item, Integer position, Boolean isClick);
}
