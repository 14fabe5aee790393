/*
 * Converts uploaded bytes into a whole percentage of totalSize and publishes it through
 * UploadTask.publishVideoProgress.
 */
package app.feed.listeners;

import br.com.dorteria.hashcat.activity.feed.TakePhotoVideoActivity.UploadTask;

public class UploadTaskProgressListener extends app.upload.UploadProgressListener {

    public final UploadTask uploadRef;
    public final float totalSize;

    public UploadTaskProgressListener(UploadTask uploadRef, float totalSize) {
        this.uploadRef = uploadRef;
        this.totalSize = totalSize;
    }

    @Override
    public void onProgress(float progressBytes) {
        // The fraction is truncated, not rounded: 1536 of 2048 bytes gives 75, and 2047 of 2048
        // gives 99.
        int progressInt = (int) (progressBytes / totalSize * 100);
        UploadTask.publishVideoProgress(uploadRef, new Integer[]{progressInt, 1});
    }
}
