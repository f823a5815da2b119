/*
 * Plain holder whose fields CastAdapter assigns in onCreateViewHolder. Each variant sets only the
 * fields of its own layout, and the rest stay null.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import tv.vivo.player.components.RemoteImageView;

/**
 * Holds the views of a CastAdapter row: a cast member (name and photo) or a programme (title,
 * time and archive icon).
 */
public final class CastViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public TextView timeView;
    public RemoteImageView imageView;
    public ImageView archiveView;

    public CastViewHolder(View view) {
        super(view);
    }
}
