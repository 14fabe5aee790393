/*
 * Shows a Profile in one of two layouts chosen by isDetailed. The simple layout shows the avatar,
 * username, photo and follower counts, and breed. The detailed layout shows the avatar, owner
 * image, name, description, badge count and country. profile and isDetailed must be set, or
 * restored by Icepick, before onCreateView. The layout is picked before binding, and most views
 * are bound as optional, so each branch must use only the views that its own layout has.
 */
package br.com.dorteria.hashcat.fragment.feed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.rest.entities.Profile;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.fragment.BaseFragment;
import app.feed.AppUtils;
import app.feed.ObjectBundler;

import com.facebook.drawee.view.SimpleDraweeView;

import icepick.Icepick;
import icepick.State;

public class ProfileDetailsFragment extends BaseFragment {

	@State(ObjectBundler.class) public Profile profile;
	@State public boolean isDetailed;
	@BindView(R.id.username) public TextView userName;
	@BindView(R.id.breed) public TextView breed;
	@BindView(R.id.badges_count) public TextView badgesCount;
	@BindView(R.id.country_text) public TextView countryText;
	@BindView(R.id.photos_count) public TextView photosCount;
	@BindView(R.id.followers_count) public TextView followersCount;
	@BindView(R.id.media_description) public TextView description;
	@BindView(R.id.profileImage) public SimpleDraweeView profileImage;
	@BindView(R.id.userImage) public SimpleDraweeView userImage;
	/**
	 * The follower count kept as a number next to its formatted text. It is set only in the simple
	 * layout and otherwise stays 0.
	 */
	public Long followersCountValue = 0L;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		Icepick.restoreInstanceState(this, savedInstanceState);
		// The layout must be picked before ButterKnife.bind, because binding reads the views of
		// whichever layout was inflated.
		View view = inflater.inflate(isDetailed ? R.layout.fragment_profile_detailed : R
				.layout.fragment_profile_simple, container, false);
		unbinder = ButterKnife.bind(this, view);

		if (!this.isDetailed) {
			AppUtils.loadImage(profileImage, profile.caminhoThumbnail, R.drawable
					.ic_hashcat_silhouete_200, false);
			userName.setText(profile.username);
			// photosCount, followersCount and breed on the profile must be non-null in the simple
			// layout, because they are dereferenced directly.
			photosCount.setText(AppUtils.formatCount(Long.valueOf(profile.photosCount.longValue())));
			followersCount.setText(AppUtils.formatCount(Long.valueOf(profile.followersCount.longValue())));
			followersCountValue = profile.followersCount.longValue();
			((View) followersCount.getParent()).setTag(profile.id);
			breed.setText(profile.breed.name);
		} else {
			AppUtils.loadImage(profileImage, profile.caminhoThumbnail, R.drawable
					.ic_hashcat_silhouete_100, false);
			AppUtils.loadImage(userImage, profile.owner.avatarUrl, R.drawable
					.ic_hashcat_silhouete_30, false);

			this.userImage.setTag(profile.owner.id);
			// The hosting activity must implement View.OnClickListener; otherwise this cast throws
			// ClassCastException.
			this.userImage.setOnClickListener(((View.OnClickListener) getActivity()));

			((View) this.userImage.getParent().getParent()).setTag(profile.owner.id);
			userName.setText(profile.name);
			description.setText(profile.description);
			// profile.owner and profile.badgesAcquired must be non-null in the detailed layout.
			// The badge text is the formatted size of the list followed by a space and the badges
			// string.
			badgesCount.setText(AppUtils.formatCount(Long.valueOf(profile.badgesAcquired.size())) + " " + getString
					(R.string.badges));

			// The country text is set only when both the country and its name exist; otherwise the
			// view keeps its layout text.
			if (profile.country != null && profile.country.name != null) {
				countryText.setText(profile.country.name);
			}
			((View) countryText.getParent()).setTag(profile.id);
		}

		return view;

	}
}
