// Stand-in for library code merged into the app: ExoPlayer's ParsableByteArray; only the members the merged code uses.
package c5;

/**
 * Bytes read from position a; c holds the data.
 */
public class z_2 {
    public byte[] c;
    public int a;

    public z_2(int limit) {
        this.c = new byte[limit];
    }

    public int a() {
        return 0;
    }

    public void A(int position) {
    }

    public void B(int bytes) {
    }

    public void c(byte[] buffer, int offset, int length) {
    }

    public int d() {
        return 0;
    }

    public long k() {
        return 0L;
    }

    public int p() {
        return 0;
    }

    public int q() {
        return 0;
    }

    public int s() {
        return 0;
    }
}
