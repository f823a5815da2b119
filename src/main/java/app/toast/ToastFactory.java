/*
 * Three factories that return a toast without showing it, so the caller calls show(). The two
 * plain-text ones go to Toast.makeText, and the shorter one fixes LENGTH_SHORT. The coloured one
 * builds its own TextView and sets it as the toast's view. It uses one pixel size, derived from
 * PADDING_DP, for the padding, the icon gap and the corners.
 */
package app.toast;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Makes the app's toasts: plain text, or text with an icon on a coloured background.
 */
public final class ToastFactory {
    // Padding and corner radius of the coloured toast, in dp
    public static final int PADDING_DP = 12;

    private ToastFactory() {
    }

    public static Toast create(int duration, Context context, String text) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast create(Context context, String text) {
        return create(Toast.LENGTH_SHORT, context, text);
    }

    /**
     * A toast showing the icon before the text, on a rounded background of tintColor.
     */
    public static Toast create(Context context, String text, Drawable icon, int tintColor, int textColor, int duration) {
        float density = context.getResources().getDisplayMetrics().density;
        // Converts dp to pixels and rounds: 12 dp at density 2.0 gives 24 px, and at density 1.5
        // gives 18 px.
        int padding = Math.round(PADDING_DP * density);
        GradientDrawable background = new GradientDrawable();
        background.setColor(tintColor);
        background.setCornerRadius(padding);
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(padding, padding, padding, padding);
        view.setCompoundDrawablePadding(padding);
        // Intrinsic bounds keep the icon at its own size; a null icon leaves only the text.
        view.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        view.setBackground(background);
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(view);
        return toast;
    }
}
