// Stand-in for library code merged into the app: Google datatransport's CCTDestination; only the members the merged code uses.
package destinations;

/**
 * The destination of uploaded events, INSTANCE.
 */
public final class CctDestination {
    public static final CctDestination INSTANCE = new CctDestination();
}
