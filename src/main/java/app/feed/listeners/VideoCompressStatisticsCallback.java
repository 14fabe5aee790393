/*
 * Converts compression statistics into a percent of the total duration in seconds and publishes it
 * to the compression task.
 */
package app.feed.listeners;

import br.com.dorteria.hashcat.activity.feed.TakePhotoVideoActivity.VideoCompressTask;

import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;

import java.math.BigDecimal;

public class VideoCompressStatisticsCallback implements StatisticsCallback {
	
	public final VideoCompressTask progressTask;
	public final int total;

	public VideoCompressStatisticsCallback(VideoCompressTask progressTask, int total) {
		this.progressTask = progressTask;
		this.total = total;
	}

	public void apply(Statistics progress) {
		// Null statistics are ignored.
		if (progress == null) {
			return;
		}

		// Any exception, such as the ArithmeticException from BigDecimal dividing by a total of 0,
		// is swallowed, and that update is dropped.
		try {
			// A time of 0 or less publishes nothing.
			if (progress.getTime() > 0) {
				// The division is integer: a time of 4500 ms gives 4, then 4 * 100 / total 10 rounds to
				// 40.
				BigDecimal percent = new BigDecimal(progress.getTime() / 1000)
						.multiply(new BigDecimal(100)).divide(new BigDecimal(total), 0, BigDecimal.ROUND_HALF_UP);
				
				VideoCompressTask.publishCompressionProgress(progressTask, new Integer[]{percent.intValue()});
			}
		} catch (Exception e) {
			// empty
		}
	}
}
