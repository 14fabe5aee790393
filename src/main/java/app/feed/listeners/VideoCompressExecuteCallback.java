package app.feed.listeners;

import br.com.dorteria.hashcat.activity.feed.TakePhotoVideoActivity.VideoCompressTask;

import com.arthenica.mobileffmpeg.ExecuteCallback;

/**
 * Runs when the video compression ends: uploads the compressed file, or reports the error.
 */
public class VideoCompressExecuteCallback implements ExecuteCallback {
	
	public final VideoCompressTask task;

	public VideoCompressExecuteCallback(VideoCompressTask task) {
		this.task = task;
	}

	@Override
	public void apply(long executionId, int returnCode) {
		// The flag is cleared on both outcomes. The activity is held weakly; if get() returns null
		// this line throws.
		task.activityRef.get().getApp().setCompressing(false);
		// Return code 0 means the run succeeded.
		if (returnCode == 0) {
			task.startUploadOfFiles();
		} else {
			task.onCompressionError();
		}
	}

}
