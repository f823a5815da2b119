// Stand-in for library code merged into the app: Google datatransport's BatchedLogRequest; only the members the merged code uses.
package uploadmodel;

/**
 * The events of one upload.
 */
public class UploadBatch {
}
