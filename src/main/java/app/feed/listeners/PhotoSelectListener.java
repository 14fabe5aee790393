package app.feed.listeners;

import android.view.View;

import br.com.dorteria.hashcat.activity.feed.TakePhotoVideoActivity;

import e.a.a.g_2;

public class PhotoSelectListener implements g_2.e_2 {

	public final TakePhotoVideoActivity activity;

	public PhotoSelectListener(TakePhotoVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(g_2 dialog, View view, int position, CharSequence label) {
		// Position indexes the user's profile list directly, so dialog items must stay in the same
		// order as that list.
		activity.profile = activity.getApp().getUserData().profiles.get(position);
		activity.updateProfile();
	}

}
