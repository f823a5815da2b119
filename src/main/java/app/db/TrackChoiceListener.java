/*
 * Turns an index picked in a track dialog back into an ExoPlayer group and track, applies it
 * through the owner, and stores the picked index in the owner's audio or subtitle field. The
 * search walks the groups in the same order the dialog's names were built and skips tracks with no
 * language, so the two orders must stay in step.
 */
package app.db;

import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;

import java.util.List;

import app.listeners.BasePlayerActivity;

import selection.IndexSelectionListener;

/**
 * Applies the entry picked in an audio or subtitle track dialog. The dialog lists one entry per
 * track with a known language, group by group, and "None" last; the picked index is turned back
 * into a group and track, and "None" into -1, -1. Kind 0 serves a LivePlayerFragment, any other
 * kind a BasePlayerActivity.
 */
public final class TrackChoiceListener implements IndexSelectionListener {
    public final Object owner;
    public final int trackType;
    public final List names;
    public final TrackGroupArray groups;
    public final int kind;

    public TrackChoiceListener(Object owner, int trackType, List names, TrackGroupArray groups, int kind) {
        this.owner = owner;
        this.trackType = trackType;
        this.names = names;
        this.groups = groups;
        this.kind = kind;
    }

    @Override
    public final void onIndexSelected(int index) {
        // The result stays -1, -1 whenever no entry matches, which is what "None" and any
        // out-of-range index produce.
        int groupIndex = -1;
        int trackIndex = -1;
        // entry counts only the tracks that got a row in the dialog, that is, those with a
        // language.
        int entry = 0;
        // The last entry is "None", which matches no track.
        for (int i = 0; i < groups.length && index < names.size() - 1 && groupIndex == -1; i++) {
            TrackGroup group = groups.get(i);
            for (int j = 0; j < group.length; j++) {
                // A track without a language has no row, so it is skipped without advancing entry.
                if (group.getFormat(j).language == null) {
                    continue;
                }
                if (entry == index) {
                    groupIndex = i;
                    trackIndex = j;
                    break;
                }
                entry++;
            }
        }
        if (kind == 0) {
            LivePlayerFragment fragment = (LivePlayerFragment) owner;
            fragment.applyTrackOverride(groups, trackType, groupIndex, trackIndex);
            // trackType 1 is ExoPlayer's audio track type; any other type stores the subtitle
            // choice.
            if (trackType == 1) {
                // The stored value is the dialog row, not the track, so "None" is stored as the
                // last row's index.
                fragment.audioTrackIndex = index;
            } else {
                fragment.subtitleTrackIndex = index;
            }
        } else {
            BasePlayerActivity activity = (BasePlayerActivity) owner;
            activity.selectTrack(groups, trackType, groupIndex, trackIndex);
            if (trackType == 1) {
                activity.audioTrackIndex = index;
            } else {
                activity.subtitleTrackIndex = index;
            }
        }
    }
}
