// Stand-in for library code merged into the app: OkHttp's Handshake; only the members the merged code uses.
package xa;

import java.util.List;
import bb.m_2;

/**
 * The TLS version, cipher suite and certificates of a connection.
 */
public class n_2 {
    public final m0_2 tlsVersion;
    public final i_2 cipherSuite;
    public final List localCertificates;

    public n_2(m0_2 tlsVersion, i_2 cipherSuite, List localCertificates, m_2 peerCertificates) {
        this.tlsVersion = tlsVersion;
        this.cipherSuite = cipherSuite;
        this.localCertificates = localCertificates;
    }
}
