// Stand-in for library code merged into the app: ExoPlayer's ParsableByteArray, whose data and position fields are private there; only the members the merged code uses.
package playerutil;

/**
 * Bytes read from position; data holds them.
 */
public class ParsableByteArray {
    public byte[] data;
    public int position;

    public ParsableByteArray(int limit) {
        this.data = new byte[limit];
    }

    public int bytesLeft() {
        // Always 0 in this stub; ExoPlayer's returns the bytes between position and limit.
        return 0;
    }

    public void setPosition(int position) {
    }

    public void skipBytes(int bytes) {
    }

    public void readBytes(byte[] buffer, int offset, int length) {
    }

    public int readInt() {
        return 0;
    }

    public long readLong() {
        return 0L;
    }

    public int readSynchSafeInt() {
        return 0;
    }

    public int readUnsignedByte() {
        return 0;
    }

    public int readUnsignedInt24() {
        return 0;
    }
}
