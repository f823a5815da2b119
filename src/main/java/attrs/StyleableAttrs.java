/*
 * Exposes the generated styleable array through one field, so every view reads the same index
 * order.
 */
package attrs;

import iptv.nexa.stream.R;

/**
 * The XML attributes shared by the custom views (ControlButton, Menu, SwitchButton,
 * RemoteImageView). The views read them by index: 2 gap, 3 image, 4 logo size, 5 bottom colour,
 * 6 text size, 7 name, 8 orientation.
 */
public final class StyleableAttrs {

    public static final int[] VIEW_ATTRS = R.styleable.ViewAttrs;
}
