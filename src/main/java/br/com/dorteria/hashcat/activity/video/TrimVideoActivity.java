/*
 * Plays the chosen video in a loop and, on confirm, uses FFmpeg to cut 21 seconds starting at
 * timestamp into a new MP4 that is handed back to the caller. loadContent reads the input Uri from
 * the "selectedVideoPath" extra and starts the player. done passes control to TrimTask, which runs
 * FFmpeg asynchronously. Its callback then sets the activity result and finishes the activity. The
 * output Uri goes back under the same extra key, and is attached only when FFmpeg reports success.
 */
package br.com.dorteria.hashcat.activity.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.view.JCVideoPlayerStandardFresco;

import butterknife.BindView;

import app.ui.adapter.PlayerCallback;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.File;

public class TrimVideoActivity extends ActivityBase
{

	@BindView(R.id.video)
	public JCVideoPlayerStandardFresco videoView;

	@BindView(R.id.thumbnails)
	public LinearLayout thumbnailsLayout;

	/**
	 * Start of the cut in milliseconds; TrimTask divides it by 1000.0 to get the seconds FFmpeg
	 * expects.
	 */
	public long timestamp;
	/**
	 * Set to true only in the success branch of TrimTask.apply, just before the activity finishes.
	 */
	public boolean trimmed;
	public Uri videoUri;
	public int selectedIndex;

	public TrimVideoActivity()
	{
		super(R.layout.activity_trim_video, false, false, false, false, false);
	}

	@Override public void loadContent()
	{
		if (getIntent().getExtras() != null)
		{
			// The Uri is taken only when the extra is present; otherwise videoUri keeps its
			// current value.
			if (getIntent().getExtras().get("selectedVideoPath") != null)
			{
				videoUri = (Uri) getIntent().getExtras().get("selectedVideoPath");
			}
		}

		/* show video player */
		showLoading();
		videoView.setUp(videoUri.toString(), JCVideoPlayer.SCREEN_LAYOUT_LIST, "", 120);

		/* attach an empty callback and start playback */
		videoView.loop = true;
		videoView.playerCallback = new PlayerCallback() {};
		// A simulated tap on the player's start button is what begins playback.
		videoView.startButton.performClick();
	}

	public void cancel(View view)
	{
		setResult(RESULT_CANCELED);
		finish();
	}

	public void done(View view)
	{
		new TrimTask(this).execute();
	}

	/**
	 * Cuts the video to the accepted 21 seconds from the selected timestamp and returns the new
	 * file to the caller under "selectedVideoPath".
	 */
	public static class TrimTask implements ExecuteCallback
	{
		public final TrimVideoActivity activity;
		public final String outputPath;

		public TrimTask(TrimVideoActivity activity)
		{
			this.activity = activity;
			// The current time in milliseconds is the file name, so each trim writes a new file
			// under the hashcat folder of external storage.
			this.outputPath = Environment.getExternalStorageDirectory() + "/hashcat/" + System.currentTimeMillis() + ".mp4";
		}

		public void execute()
		{
			activity.showLoading();
			// FFmpeg does not create missing directories, so the hashcat folder has to exist
			// before the command runs.
			new File(outputPath).getParentFile().mkdirs();
			// Because -ss comes before -i, FFmpeg seeks the input before decoding. A timestamp of
			// 12500 gives "-ss 12.5". -y overwrites any file already at the output path.
			String[] cmd = new String[]{"-ss", String.valueOf(activity.timestamp / 1000.0), "-i", activity.videoUri.getPath(),
					// re-encoded: a stream copy ends on a whole group of frames, past 21 s
					"-t", "21", "-c:v", "libx264", "-preset", "ultrafast", "-c:a", "aac", "-y", outputPath};
			// Returns at once; apply runs later, when FFmpeg exits.
			FFmpeg.executeAsync(cmd, this);
		}

		@Override
		public void apply(long executionId, int returnCode)
		{
			activity.hideLoading();
			// Any other return code, cancellation included, gives RESULT_CANCELED with no data,
			// and the caller gets no path.
			if (returnCode == Config.RETURN_CODE_SUCCESS)
			{
				activity.trimmed = true;
				Intent data = new Intent();
				data.putExtra("selectedVideoPath", Uri.fromFile(new File(outputPath)));
				activity.setResult(RESULT_OK, data);
			}
			else
			{
				activity.setResult(RESULT_CANCELED);
			}
			activity.finish();
		}
	}

}
