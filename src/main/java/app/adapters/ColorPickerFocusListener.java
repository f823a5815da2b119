/*
 * Shows focus on one of several widgets, picked by kind. target must have the matching type, or
 * the cast fails when focus changes. Unlike the list listeners, kinds 0 to 5 react to losing focus
 * as well as gaining it, so the mark clears when focus leaves.
 */
package app.adapters;

import android.view.View;
import android.widget.LinearLayout;

import app.dialogs.SettingsDialog;
import app.dialogs.SubtitleColorDialog;
import app.player.ui.TvSeriesPlayerFragment;

import tv.vivo.player.components.ControlButton;
import tv.vivo.player.components.Menu;
import tv.vivo.player.components.SwitchButton;

/**
 * Shows which control has focus. kind names the target: 0 a notification row (its title scrolls),
 * 1 ControlButton, 2 Menu and 3 SwitchButton (their bottom colour bar shows), 4 the auto-start row
 * of SettingsDialog and 5 the transparency row of SubtitleColorDialog (the row is selected), 6
 * the series player's episode list (it expands).
 */
public final class ColorPickerFocusListener implements View.OnFocusChangeListener {
    public final Object target;
    public final int kind;

    public ColorPickerFocusListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // INVISIBLE rather than GONE keeps the bar's space, so the control's layout doesn't shift
        // as focus moves.
        int barVisibility = hasFocus ? View.VISIBLE : View.INVISIBLE;
        switch (kind) {
            case 0:
                ((NotificationViewHolder) target).titleView.setSelected(hasFocus);
                return;
            case 1: {
                ControlButton button = (ControlButton) target;
                button.nameView.setSelected(hasFocus);
                // The name's selected state and the bar's visibility both follow focus, on and
                // off.
                button.bottomColorView.setVisibility(barVisibility);
                return;
            }
            case 2:
                ((Menu) target).bottomColorView.setVisibility(barVisibility);
                return;
            case 3: {
                SwitchButton button = (SwitchButton) target;
                button.nameView.setSelected(hasFocus);
                button.bottomColorView.setVisibility(barVisibility);
                return;
            }
            case 4:
                ((LinearLayout) ((SettingsDialog) target).inputValue).setSelected(hasFocus);
                return;
            case 5:
                ((SubtitleColorDialog) target).transparencyLayout.setSelected(hasFocus);
                return;
            // Any kind from 6 up lands here. Losing focus never collapses the list, and gaining
            // focus expands it only when it is not already expanded, so setExpanded is not called
            // again while the list is open.
            default: {
                TvSeriesPlayerFragment fragment = (TvSeriesPlayerFragment) target;
                if (hasFocus && !fragment.expanded) {
                    fragment.setExpanded(Boolean.TRUE);
                }
            }
        }
    }
}
