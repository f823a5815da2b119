// Stand-in for library code merged into the app: a holder class merged under this name (Play Billing's transport holder); only the members the merged code uses.
package support;

/**
 * A value with a failure flag.
 */
public class FlaggedHolder {
    public Object value;
    public boolean flag;

    public void send(Object event) {
    }
}
