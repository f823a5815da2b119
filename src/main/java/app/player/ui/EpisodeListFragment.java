/*
 * Shows a full-screen list of episodes with the current one highlighted and scrolled into view.
 * The caller sets title, episodes and selectedIndex before the view is built, because onCreateView
 * copies them into the header and a new EpisodePickerAdapter. Clicks on the background overlay go
 * to PlayerClickHandler, and clicks on list items go to SearchItemClickListener, each with its
 * action number.
 */
package app.player.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import app.adapters.EpisodePickerAdapter;
import app.callbacks.DispatchingCallback;
import app.db.PlayerClickHandler;
import app.dialogs.SearchItemClickListener;

import iptv.nexa.stream.R;

public class EpisodeListFragment extends androidx.fragment.app.DialogFragment {

    public String title;
    public DispatchingCallback listener;
    public ListView episodeList;
    public List episodes;
    /**
     * Zero by default, so the first episode is highlighted and scrolled to unless the caller sets
     * another index.
     */
    public int selectedIndex = 0;
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialog);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View rootView = inflater.inflate(R.layout.fragment_phone_episode_list, container);

        TextView titleTextView = rootView.findViewById(R.id.title);
        titleTextView.setText(title);

        rootView.findViewById(R.id.overlay).setOnClickListener(new PlayerClickHandler(this, 8));

        episodeList = rootView.findViewById(R.id.list);
       EpisodePickerAdapter adapter =  new EpisodePickerAdapter();
    adapter.selectedPosition=selectedIndex;
    adapter.inflater = (LayoutInflater) requireContext().getSystemService("layout_inflater");
    adapter.episodes = episodes;
        episodeList.setAdapter(adapter);
        episodeList.setOnItemClickListener(new SearchItemClickListener(this, 7));
        // Runs after the adapter is set, so the list has rows to scroll to.
        episodeList.smoothScrollToPosition(selectedIndex);
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
    }
}
