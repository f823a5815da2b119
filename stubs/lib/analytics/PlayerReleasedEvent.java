// Stand-in for library code merged into the app: ExoPlayer DefaultAnalyticsCollector's player-released event (a lambda there, merged under a kind); only the members the merged code uses.
package analytics;

/**
 * Tells each analytics listener that the player was released.
 */
public class PlayerReleasedEvent {
    /**
     * Both arguments are dropped, so no listener hears of the release.
     */
    public PlayerReleasedEvent(Object eventTime, int kind) {
    }
}
