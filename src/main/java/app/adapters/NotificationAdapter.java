/*
 * Lists notifications with title, message, creation time and an icon picked from the notification
 * type. Each bind reformats created_at into the shared time format, chooses one of four icons, and
 * attaches fresh focus and click handlers built with the holder.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.db.PlayerClickHandler;
import app.util.AppUtils;

import androidx.recyclerview.widget.RecyclerView;

import iptv.nexa.stream.R;

import java.util.List;

import tv.vivo.player.apps.XtreamPlayerAPP;
import tv.vivo.player.models.AppInfoModel;

public final class NotificationAdapter extends RecyclerView.Adapter {
    /**
     * Set by the owner, and a null list shows as empty.
     */
    public List items;

    @Override
    public final int getItemCount() {
        List items = this.items;
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        NotificationViewHolder holder = (NotificationViewHolder) viewHolder;
        AppInfoModel.NotificationModel notification = (AppInfoModel.NotificationModel) items.get(position);
        TextView titleView = holder.titleView;
        View view = holder.itemView;
        titleView.setText(notification.getTitle());
        holder.messageView.setText(notification.getMessage());

        TextView timeView = holder.timeView;
        String created_at = notification.getCreated_at();
        // The shown pattern keeps the yyyy-MM-dd date and appends the shared timeFormat for the
        // time part.
        String pattern = "yyyy-MM-dd ".concat(XtreamPlayerAPP.timeFormat);
        // created_at must match "yyyy-MM-dd HH:mm:ss". serverTimeOffset is added to the parsed time
        // value before formatting, so the shown time differs from the stored one by that offset.
        timeView.setText(AppUtils.formatDate(AppUtils.parseDate("yyyy-MM-dd HH:mm:ss", created_at).getTime() + XtreamPlayerAPP.serverTimeOffset, pattern));

        View iconView = holder.iconView;
        // Lowercasing makes the match case-insensitive, so "Warning" and "WARNING" both pick the
        // warning icon. getType() must not return null.
        String type = notification.getType().toLowerCase();
        int iconRes;
        switch (type) {
            case "info":
                iconRes = R.drawable.ic_info;
                break;
            case "error":
                iconRes = R.drawable.ic_error;
                break;
            case "warning":
                iconRes = R.drawable.ic_warning;
                break;
            // Any other type, including an empty string, gets the success icon.
            default:
                iconRes = R.drawable.ic_success;
                break;
        }
        // The icon is applied as the view's background, not as an image source.
        iconView.setBackgroundResource(iconRes);

        // New handlers on each bind keep them tied to this holder.
        view.setOnFocusChangeListener(new ColorPickerFocusListener(holder, 0));
        view.setOnClickListener(new PlayerClickHandler(holder, 6));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Views are found once per holder and cached for later binds.
        NotificationViewHolder notificationViewHolder = new NotificationViewHolder(view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_item, parent, false));
        notificationViewHolder.titleView = (TextView) view.findViewById(R.id.txt_name);
        notificationViewHolder.messageView = (TextView) view.findViewById(R.id.txt_message);
        notificationViewHolder.timeView = (TextView) view.findViewById(R.id.txt_time);
        notificationViewHolder.iconView = (ImageView) view.findViewById(R.id.icon);
        return notificationViewHolder;
    }
}
