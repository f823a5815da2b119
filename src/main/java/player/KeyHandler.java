/*
 * Routes remote-control keys from a player dialog to one of three player fragments, chosen by
 * mode: 0 for PlayerFragment, 1 for TvPlayerControlFragment and any other value for
 * TvSeriesPlayerFragment. The target is cast to the type that mode implies, so a mismatched pair
 * throws ClassCastException on the first key. On each key-down, the fragment's ticker records its
 * current position as the last position before the key is acted on. Returning false lets the
 * dialog's default key handling run as well, and most branches do that.
 */
package player;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.util.ProgressTracker;

import iptv.nexa.stream.R;

import app.player.ui.TvPlayerControlFragment;
import app.player.ui.TvSeriesPlayerFragment;

public final class KeyHandler implements DialogInterface.OnKeyListener
{
	/**
	 * Selects which fragment type target is cast to in onKey, and stays the same for the handler's
	 * life.
	 */
	public final int mode;
	public final DialogFragment target;

	public KeyHandler(DialogFragment target, int mode)
	{
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int code, KeyEvent event) {
		switch (this.mode) {
			case 0: {
				PlayerFragment playerFragment = (PlayerFragment) this.target;
				// Key-up events pass through untouched.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					Log.e("dispatchKeyEvent", "down:" + event.getKeyCode());
					ProgressTracker progressTracker = playerFragment.ticker;
					progressTracker.lastPosition = progressTracker.position;
					int keyCode = event.getKeyCode();
					// Play/pause skips the checks below and reaches the toggle, the same as play
					// and pause.
					if (keyCode != KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
						// Stop closes the dialog first, then ends playback through the controller.
						if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
							playerFragment.dismiss();
							playerFragment.mediaController.exitPlayback();
							return false;
						}
						if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
							playerFragment.seekBack();
							return false;
						}
						if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
							playerFragment.seekForward();
							return false;
						}
						// Any other key, such as the D-pad, is left entirely to the dialog.
						if (keyCode != KeyEvent.KEYCODE_MEDIA_PLAY && keyCode != KeyEvent.KEYCODE_MEDIA_PAUSE) {
							return false;
						}
					}
					playerFragment.togglePlayPause();
				}
				return false;
			}
			case 1: {
				TvPlayerControlFragment tvPlayerControlFragment = (TvPlayerControlFragment) this.target;
				// Unlike the other modes, this log line also runs for key-up events.
				Log.e("dispatchKeyEvent", "down:" + event.getKeyCode());
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					ProgressTracker progressTracker = tvPlayerControlFragment.ticker;
					progressTracker.lastPosition = progressTracker.position;
					int keyCode = event.getKeyCode();
					if (keyCode != KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
						if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
							tvPlayerControlFragment.dismiss();
							tvPlayerControlFragment.callbacks.onStopKey();
							return false;
						}
						if (keyCode != KeyEvent.KEYCODE_MEDIA_PLAY && keyCode != KeyEvent.KEYCODE_MEDIA_PAUSE) {
							switch (keyCode) {
								case KeyEvent.KEYCODE_DPAD_UP:
									// Up from any of the eight bottom-row buttons swaps the bottom
									// row for the middle one and focuses the drop-down icon. Up
									// while the icon already has focus does nothing but is still
									// consumed. Otherwise the key passes through.
									if (!tvPlayerControlFragment.epgButton.hasFocus() && !tvPlayerControlFragment.moviesButton.hasFocus() && !tvPlayerControlFragment.seriesButton.hasFocus() && !tvPlayerControlFragment.searchButton.hasFocus() && !tvPlayerControlFragment.favoriteButton.hasFocus() && !tvPlayerControlFragment.resolutionButton.hasFocus() && !tvPlayerControlFragment.subtitleButton.hasFocus() && !tvPlayerControlFragment.audioButton.hasFocus()) {
										if (!tvPlayerControlFragment.dropDownIcon.hasFocus()) {
											return false;
										}
									} else {
										tvPlayerControlFragment.middleActionsLayout.setVisibility(View.VISIBLE);
										tvPlayerControlFragment.bottomActionsLayout.setVisibility(View.GONE);
										tvPlayerControlFragment.dropDownIcon.requestFocus();
									}
									break;
								case KeyEvent.KEYCODE_DPAD_DOWN:
									// Down from the drop-down icon reverses that swap and moves
									// focus to the favorite button; from anywhere else it passes
									// through.
									if (tvPlayerControlFragment.dropDownIcon.hasFocus()) {
										tvPlayerControlFragment.middleActionsLayout.setVisibility(View.GONE);
										tvPlayerControlFragment.bottomActionsLayout.setVisibility(View.VISIBLE);
										tvPlayerControlFragment.favoriteButton.requestFocus();
										break;
									} else {
										return false;
									}
								case KeyEvent.KEYCODE_DPAD_LEFT:
									// Left and right act only when the drop-down icon has focus
									// and callbacks are set; in that case the key is consumed.
									if (!tvPlayerControlFragment.dropDownIcon.hasFocus() || tvPlayerControlFragment.callbacks == null) {
										return false;
									}
									tvPlayerControlFragment.callbacks.onLeftKey();
									break;
								case KeyEvent.KEYCODE_DPAD_RIGHT:
									if (!tvPlayerControlFragment.dropDownIcon.hasFocus() || tvPlayerControlFragment.callbacks == null) {
										return false;
									}
									tvPlayerControlFragment.callbacks.onRightKey();
									break;
								// Red and green close the control overlay before notifying
								// callbacks, and the key is consumed.
								case KeyEvent.KEYCODE_PROG_RED:
									tvPlayerControlFragment.dismiss();
									tvPlayerControlFragment.callbacks.onRedKey();
									break;
								case KeyEvent.KEYCODE_PROG_GREEN:
									tvPlayerControlFragment.dismiss();
									tvPlayerControlFragment.callbacks.onGreenKey();
									break;
								case KeyEvent.KEYCODE_PROG_YELLOW:
									tvPlayerControlFragment.callbacks.onYellowKey();
									// Yellow flips the local favorite flag and its icon after
									// notifying callbacks: becoming a favorite shows ic_heart,
									// otherwise ic_favorite. Yellow and blue both return false.
									boolean wasFavorite = tvPlayerControlFragment.isFavorite;
									tvPlayerControlFragment.isFavorite = !wasFavorite;
									tvPlayerControlFragment.favoriteButton.setImage(!wasFavorite ? R.drawable.ic_heart : R.drawable.ic_favorite);
									return false;
								case KeyEvent.KEYCODE_PROG_BLUE:
									tvPlayerControlFragment.callbacks.onBlueKey();
									return false;
								default:
									return false;
							}
							// Reached only through a break, so each handled D-pad or color key
							// reports the event as consumed.
							return true;
						}
					}
					// Play, pause and play/pause arrive here and invert play-when-ready directly
					// on the player, without updating any button.
					if (tvPlayerControlFragment.player != null) {
						boolean isPlaying = tvPlayerControlFragment.player.getPlayWhenReady();
						tvPlayerControlFragment.player.setPlayWhenReady(!isPlaying);
					}
				}
				return false;
			}
			default: {
				TvSeriesPlayerFragment tvSeriesPlayerFragment = (TvSeriesPlayerFragment) this.target;
				boolean handled = false;
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					ProgressTracker progressTracker = tvSeriesPlayerFragment.ticker;
					progressTracker.lastPosition = progressTracker.position;
					Log.e("dispatchKeyEvent", "down:" + event.getKeyCode());
					int keyCode = event.getKeyCode();
					// Up is consumed only when the episode list has focus: the list collapses and
					// focus moves to the stop button. Otherwise Up, like every other key, returns
					// false.
					if (keyCode != KeyEvent.KEYCODE_DPAD_UP) {
						if (keyCode != KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
							if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
								tvSeriesPlayerFragment.dismiss();
								tvSeriesPlayerFragment.mediaController.exitPlayback();
								return false;
							}
							if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
								tvSeriesPlayerFragment.seekBack();
								return false;
							}
							if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
								tvSeriesPlayerFragment.seekForward();
								return false;
							}
							if (keyCode != KeyEvent.KEYCODE_MEDIA_PLAY && keyCode != KeyEvent.KEYCODE_MEDIA_PAUSE) {
								return false;
							}
						}
						tvSeriesPlayerFragment.togglePlayPause();
					} else if (tvSeriesPlayerFragment.episodeList.hasFocus()) {
						tvSeriesPlayerFragment.setExpanded(Boolean.FALSE);
						tvSeriesPlayerFragment.stopButton.requestFocus();
						handled = true;
					}
				}
				return handled;
			}
		}
	}

}
