/*
 * Base dialog that keeps the system navigation bar hidden while it is open. The window stays
 * non-focusable and immersive until show() has added it. After that it can take focus, so key
 * events reach it. dismiss() restores that state for the next show. Subclasses call bindViews
 * after setting their content view, to style the background view.
 */
package app.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.db.PlayerControlCallback;

import iptv.nexa.stream.R;

public abstract class ModalDialog extends Dialog {

    public ConstraintLayout modalBackground;

    public ModalDialog(Context context) {
        super(context);
        // Must run before any content view is set, which is why it sits in the constructor.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

    }

    public void bindViews() {
        modalBackground = findViewById(R.id.modal_background);
        modalBackground.setBackground(PlayerControlCallback.modalBackground(getContext()));
    }


    public  void close() {
        this.dismiss();
    }

    /**
     * Sets the background to a width taken from a dimension resource and to full height. It does
     * nothing before bindViews has found the view.
     */
    public final void updateWidth() {
        if (modalBackground != null) {
            modalBackground.setLayoutParams(new FrameLayout.LayoutParams(
                    getContext().getResources().getDimensionPixelSize(R.dimen.sw_300),
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
        }
    }

    @Override
    public final void show() {
        super.show();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

    }
}
