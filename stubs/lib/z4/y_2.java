// Stand-in for library code merged into the app: ExoPlayer UI's StyledPlayerControlView.SubSettingViewHolder; only the members the merged code uses.
package z4;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a settings sub list: its text u, its check v and the row a.
 */
public class y_2 extends RecyclerView.ViewHolder {
    public final TextView u;
    public final View v;
    public final View a;

    public y_2(View itemView) {
        super(itemView);
        this.a = itemView;
        this.u = itemView.findViewById(com.google.android.exoplayer2.ui.R.id.exo_text);
        this.v = itemView.findViewById(com.google.android.exoplayer2.ui.R.id.exo_check);
    }
}
