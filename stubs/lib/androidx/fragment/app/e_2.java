// Stand-in for library code merged into the app: a request class that R8 merged under this name (datatransport's CctTransportBackend.HttpRequest); only the members the merged code uses.
package androidx.fragment.app;

/**
 * A request with loose fields: g the URL, h the body, i the API key.
 */
public class e_2 {
    public Object g;
    public Object h;
    public Object i;
}
