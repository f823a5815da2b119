package listeners;

import androidx.leanback.widget.OnChildViewHolderSelectedListener;

/**
 * The selection listener the leanback grids of the app are given. The grids keep their own
 * selection and focus handling, so the callbacks stay the ones leanback defines.
 */
public class ChildViewHolderSelectedListener extends OnChildViewHolderSelectedListener {
}
