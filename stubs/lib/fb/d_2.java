// Stand-in for library code merged into the app: OkHttp's TlsVersion.Companion; only the members the merged code uses.
package fb;

import xa.m0_2;

/**
 * Looks up TLS versions.
 */
public final class d_2 {
    private d_2() {
    }

    public static m0_2 e(String javaName) {
        return null;
    }
}
