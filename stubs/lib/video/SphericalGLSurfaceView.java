// Stand-in for library code merged into the app: ExoPlayer's SphericalGLSurfaceView, whose surface fields and surface listeners are private there; only the members the merged code uses.
package video;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The video surface and the players that draw on it.
 */
public class SphericalGLSurfaceView {
    public final CopyOnWriteArrayList videoSurfaceListeners = new CopyOnWriteArrayList();
    public SurfaceTexture surfaceTexture;
    public Surface surface;
}
