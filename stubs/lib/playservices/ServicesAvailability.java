// Stand-in for library code merged into the app: Google Play services' GoogleApiAvailabilityLight; only the members the merged code uses.
package playservices;

/**
 * Whether Play services are available; instance is the shared one.
 */
public class ServicesAvailability {
    public static final ServicesAvailability instance = new ServicesAvailability();
}
