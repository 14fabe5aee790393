/*
 * Turns raw upload progress into a whole percent of maxValue and publishes it to the upload task.
 */
package app.feed.listeners;

import br.com.dorteria.hashcat.activity.feed.TakePhotoVideoActivity.UploadTask;

import app.upload.UploadProgressListener;

public class UploadProgressReporter extends UploadProgressListener {
	
	public final UploadTask progressTask;
	public final float maxValue;

	public UploadProgressReporter(UploadTask progressTask, float maxValue) {
		this.progressTask = progressTask;
		this.maxValue = maxValue;
	}

	@Override
	public void onProgress(float value) {
		// E.g. 250 of 1000 gives 25; the cast truncates, so 99.9% becomes 99.
		Integer percent = (int)(value / maxValue * 100);
		UploadTask.publishImageProgress(progressTask, new Integer[]{percent, 0});
	}
}
