package app.ui.search;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;

import iptv.nexa.stream.R;

import androidx.appcompat.widget.ViewUtils;

/**
 * Sizes and offsets the dropdown of a SearchView from its own layout. Kind 0 is not handled; any
 * other kind expects target to be a SearchView.
 */
public final class SearchDropdownLayoutListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public SearchDropdownLayoutListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                              int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (kind) {
            case 0:
                // Kind 0 never handles layout changes
                throw null;
            default: {
                SearchView searchView = (SearchView) target;
                AutoCompleteTextView dropdown = searchView.findViewById(R.id.search_src_text);
                View anchorView = searchView.findViewById(R.id.search_edit_frame);

                // A width of 0 or 1 means the anchor has not been laid out yet, so the sizes are
                // left unchanged until a later layout pass.
                if (anchorView.getWidth() <= 1) {
                    return;
                }

                Resources resources = searchView.getContext().getResources();

                int searchPlateLeft = searchView.findViewById(R.id.search_plate).getPaddingLeft();
                Rect backgroundPadding = new Rect();
                boolean isRtl = ViewUtils.isLayoutRtl(searchView);

                int iconOffset = 0;
                // When iconified by default, the icon width plus its text padding is added, so both
                // the offset and the width move by that amount.
                if (searchView.isIconfiedByDefault()) {
                    int iconWidth = resources.getDimensionPixelSize(R.dimen.abc_dropdownitem_icon_width);
                    int iconPadding = resources.getDimensionPixelSize(R.dimen.abc_dropdownitem_text_padding_left);
                    iconOffset = iconWidth + iconPadding;
                }

                Drawable dropDownBackground = dropdown.getDropDownBackground();
                dropDownBackground.getPadding(backgroundPadding);

                // In RTL only the background's left padding is undone; in LTR the dropdown is also
                // shifted by the plate's left padding and the icon offset.
                int horizontalOffset = isRtl
                        ? -backgroundPadding.left
                        : searchPlateLeft - (backgroundPadding.left + iconOffset);
                dropdown.setDropDownHorizontalOffset(horizontalOffset);

                // For example, a 400 px anchor with 8 px background padding on each side, no icon
                // and 16 px plate padding gives 400 + 8 + 8 + 0 - 16 = 400 px.
                int dropDownWidth = anchorView.getWidth() + backgroundPadding.left + backgroundPadding.right + iconOffset - searchPlateLeft;
                dropdown.setDropDownWidth(dropDownWidth);
                return;
            }
        }
    }
}
