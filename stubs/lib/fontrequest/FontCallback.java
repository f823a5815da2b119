// Stand-in for library code merged into the app: AndroidX core's ResourcesCompat.FontCallback; only the members the merged code uses.
package fontrequest;

/**
 * Told of a font request's result.
 */
public class FontCallback {
}
