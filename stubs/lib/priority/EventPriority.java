// Stand-in for Google datatransport's Priority (transport-runtime is not on the class path).
package priority;

/**
 * How urgently a stored event is to be uploaded.
 */
public enum EventPriority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
