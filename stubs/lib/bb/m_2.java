// Stand-in for library code merged into the app: OkHttp's Handshake peer certificates supplier; only the members the merged code uses.
package bb;

import java.util.List;

/**
 * Gives the peer certificates of a handshake.
 */
public class m_2 {
    public final List certificates;

    public m_2(List certificates, int kind) {
        this.certificates = certificates;
    }
}
