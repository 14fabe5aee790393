/*
 * Retrofit TypedFile that reports upload progress. writeTo copies the file into the request stream
 * in 4096-byte chunks and gives the listener the running byte total before each chunk is written.
 * The input file is closed even when a read or write fails.
 */
package app.upload;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

import retrofit.mime.TypedFile;

public class ProgressTypedFile extends TypedFile {
    public final UploadProgressListener listener;

    public ProgressTypedFile(TypedFile typedFile, UploadProgressListener listener) {
        super(typedFile.mimeType(), typedFile.file());
        this.listener = listener;
    }

    @Override
    public void writeTo (OutputStream out) throws IOException {
        byte[] buffer = new byte[0x1000];
        FileInputStream in = new FileInputStream(super.file());
        long total = 0;
        try {
            int read;
            while ((read = in.read(buffer)) != -1) {
                total += read;
                // The total is reported before the write, so a report can count bytes whose write
                // then fails.
                this.listener.onProgress(total);
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
    }
}
