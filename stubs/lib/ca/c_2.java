// Stand-in for library code merged into the app: Kotlin's PlatformImplementations; only the members the merged code uses.
package ca;

/**
 * The platform's addSuppressed, through its instance a.
 */
public class c_2 {
    public static final c_2 a = new c_2();

    public void a(Throwable cause, Throwable exception) {
    }
}
