package app.feed.listeners;

import br.com.dorteria.hashcat.activity.feed.TakePhotoVideoActivity.VideoCompressTask;

import e.c.a.i_2;
import e.c.a.j_2;

import java.math.BigDecimal;

/**
 * Turns compression progress into a percentage of total.
 */
public class UploadProgressListener2 implements j_2 {
	
	public final VideoCompressTask progressTask;
	public final int total;

	public UploadProgressListener2(VideoCompressTask progressTask, int total) {
		this.progressTask = progressTask;
		this.total = total;
	}

	public void a(i_2 progress) {
		if (progress == null) {
			return;
		}

		try {
			if (progress.f > 0) {
				// The division is integer: f of 4500 gives 4, then 4 * 100 / total 10 rounds to
				// 40.
				BigDecimal sec = new BigDecimal(progress.f / 1000)
						.multiply(new BigDecimal(100)).divide(new BigDecimal(total), 0, BigDecimal.ROUND_HALF_UP);
				
				VideoCompressTask.publishProgressSafe(progressTask, sec.intValue());
			}
		} catch (Exception e) {
			// empty
		}
	}
}
