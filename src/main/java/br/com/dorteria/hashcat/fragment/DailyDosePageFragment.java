/*
 * Shows one page with a type label, a photo, and the posting profile's avatar and username.
 * typeString, photoUrl and photoEntity must be set before the view is created, or be restored by
 * Icepick from the saved bundle. The view fields are bound by ButterKnife before any text or image
 * is applied.
 */
package br.com.dorteria.hashcat.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.rest.entities.Photo;
import br.com.dorteria.hashcat.rest.entities.Profile;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.fragment.BaseFragment;
import app.feed.AppUtils;
import app.feed.ObjectBundler;

import com.facebook.drawee.view.SimpleDraweeView;

import icepick.Icepick;
import icepick.State;

public class DailyDosePageFragment extends BaseFragment {

    @State public String typeString;
    @State public String photoUrl;
    @BindView(R.id.type) public TextView typeTextView;
    @BindView(R.id.profileImage) public SimpleDraweeView profileImage;
    @BindView(R.id.username) public TextView username;
    @BindView(R.id.photo) public SimpleDraweeView photo;
    @State(ObjectBundler.class) public Photo photoEntity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restoring first gives a recreated fragment back its typeString, photoUrl and photoEntity
        // before they are read below.
        Icepick.restoreInstanceState(this, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_daily_dose, container, false);
        unbinder = ButterKnife.bind(this, view);

        typeTextView.setText(typeString);

        // When there is no URL, the photo view keeps whatever its layout defines.
        if (photoUrl != null) {
            photo.setImageURI(Uri.parse(photoUrl));
        }

        // photoEntity and its profile must be non-null here, because both are dereferenced without
        // checks.
        AppUtils.loadImage(profileImage, Profile.getLinkSmall(photoEntity.profile.caminhoThumbnail),
                R.drawable.ic_hashcat_silhouete_30, false);
        // The avatar and the username both carry the profile id as their tag.
        profileImage.setTag(photoEntity.profile.id);
        username.setText(photoEntity.profile.username);
        username.setTag(photoEntity.profile.id);

        return view;
    }
}
