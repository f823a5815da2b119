package app.callbacks;

import java.io.Serializable;

/**
 * Told by a list adapter when one of its rows is clicked or focused.
 */
public interface ClickListener {

    /**
     * item is the row's model and pos its Integer position; isClick is Boolean.TRUE for a click
     * and Boolean.FALSE for a focus move. The result is not used.
     */
    Object accept(Object item, Object pos, Serializable isClick);
}
