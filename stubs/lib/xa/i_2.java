// Stand-in for library code merged into the app: OkHttp's CipherSuite; only the members the merged code uses.
package xa;

/**
 * A cipher suite; t is the lookup by Java name.
 */
public class i_2 {
    public static final i_2 t = new i_2();

    public i_2 d(String javaName) {
        return this;
    }
}
