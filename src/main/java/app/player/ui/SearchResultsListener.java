package app.player.ui;

/**
 * Told which result of the search dialog was picked, with the search text that listed it.
 */
public interface SearchResultsListener {
    void openMovieInfo(int position, String query);
}
