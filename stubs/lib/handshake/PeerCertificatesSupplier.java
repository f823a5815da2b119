// Stand-in for library code merged into the app: OkHttp's Handshake peer certificates lambda, a package-private class there merged under another name; only the members the merged code uses.
package handshake;

import java.security.cert.Certificate;
import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Gives the peer certificates of a handshake.
 */
public class PeerCertificatesSupplier implements Function0<List<Certificate>> {
    public final List certificates;

    public PeerCertificatesSupplier(List certificates, int kind) {
        this.certificates = certificates;
    }

    @Override
    public List<Certificate> invoke() {
        return certificates;
    }
}
