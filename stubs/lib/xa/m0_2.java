// Stand-in for library code merged into the app: OkHttp's TlsVersion; only the members the merged code uses.
package xa;

/**
 * A TLS version.
 */
public class m0_2 {
}
