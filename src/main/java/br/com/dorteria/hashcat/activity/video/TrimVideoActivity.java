package br.com.dorteria.hashcat.activity.video;

import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.view.JCVideoPlayerStandardFresco;

import butterknife.BindView;

import app.ui.adapter.PlayerCallback;

public class TrimVideoActivity extends ActivityBase
{

	@BindView(R.id.video)
	public JCVideoPlayerStandardFresco videoView;

	@BindView(R.id.thumbnails)
	public LinearLayout thumbnailsLayout;

	public long timestamp;
	public boolean trimmed;
	public Uri videoUri;
	public int selectedIndex;

	public TrimVideoActivity()
	{
		// Loads the trim layout; the five flags are passed to ActivityBase as given.
		super(R.layout.activity_trim_video, false, false, false, false, false);
	}

	@Override public void loadContent()
	{
		if (getIntent().getExtras() != null)
		{
			if (getIntent().getExtras().get("selectedVideoPath") != null)
			{
				// The extra is named as a path but must hold a Uri, since it is cast to Uri here.
				videoUri = (Uri) getIntent().getExtras().get("selectedVideoPath");
			}
		}

		/* show video player */
		showLoading();
		videoView.setUp(videoUri.toString(), 1, "", 120);

		/* attach an empty callback and start playback */
		videoView.loop = true;
		videoView.playerCallback = new PlayerCallback() {};
		// Only after setUp, the loop flag and the callback are in place does this click start
		// playback.
		videoView.startButton.performClick();
	}

	public void cancel(View view)
	{
		finishActivity(RESULT_CANCELED);
	}

	public void done(View view)
	{
		throw null;
	}

}
