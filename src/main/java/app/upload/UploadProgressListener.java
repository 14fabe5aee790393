/*
 * Receives the total number of bytes written so far during an upload.
 */
package app.upload;

public abstract class UploadProgressListener {
    public abstract void onProgress (float byteCount);
}
