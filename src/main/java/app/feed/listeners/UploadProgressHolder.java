package app.feed.listeners;

import br.com.dorteria.hashcat.activity.feed.TakePhotoVideoActivity.VideoCompressTask;

import e.c.a.b_2;

/**
 * Only holds the task; it has no behaviour of its own.
 */
public class UploadProgressHolder implements b_2 {
	
	public final VideoCompressTask task;

	public UploadProgressHolder(VideoCompressTask task) {
		this.task = task;
	}

}
