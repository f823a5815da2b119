/*
 * Set as the Glide listener of the view's requests, and both outcomes hide progressBar. A failed
 * remote image starts the logo load. A failed logo load stops there, so failures cannot loop.
 */
package listeners;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import tv.vivo.player.components.RemoteImageView;

/**
 * Ends the loading state of a RemoteImageView when its image request finishes. Kind 0 is the
 * remote image, which falls back to the app logo when it can't be loaded; kind 1 is that logo.
 */
public final class ImageLoadListener implements RequestListener<Drawable> {
    public final RemoteImageView view;
    public final int kind;

    public ImageLoadListener(RemoteImageView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        view.progressBar.setVisibility(View.GONE);
        if (kind == 0) {
            // A new request is not started from inside the callback of the one that failed.
            view.post(view::loadLogo);
        }
        // Returning false lets Glide go on with its normal failure handling on the target, such as
        // an error drawable.
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        view.progressBar.setVisibility(View.GONE);
        // False again, so Glide still puts the drawable into the target.
        return false;
    }
}
