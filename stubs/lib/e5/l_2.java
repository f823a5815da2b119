// Stand-in for library code merged into the app: ExoPlayer's SphericalGLSurfaceView surface holder; only the members the merged code uses.
package e5;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The video surface and the players that draw on it.
 */
public class l_2 {
    public final CopyOnWriteArrayList f = new CopyOnWriteArrayList();
    public SurfaceTexture l;
    public Surface m;
}
