/*
 * Shows the signed-in user's avatar above a grid of their profiles, lets the user open, add, edit
 * or remove a profile, and offers a one-time guided tour. loadContent fills the grid adapter with
 * a leading null entry followed by the user's profiles. When the user has profiles but no photo,
 * it also shows a banner: its text links to photo upload, and its trailing X hides it for good
 * through a shared-preferences flag. Taps reach onclick, which tells adding from opening by the
 * view's tag, and showEditOrRemoveDialog reads that tag as a profile id. Coming back to the screen
 * relaunches it, so the grid is rebuilt.
 */
package br.com.dorteria.hashcat.activity.feed;

import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.rest.entities.Profile;

import butterknife.BindView;

import app.feed.listeners.RemoveProfileCallback;
import app.feed.AppUtils;
import app.feed.wizard.WizardBuilder;
import app.feed.wizard.WizardListener;
import app.ui.adapter.ProfileAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

public class ProfileChooseActivity extends ActivityBase {
	
	@BindView(R.id.profiles_grid)
	public GridView profilesGrid;

	@BindView(R.id.profile_image)
	public SimpleDraweeView profileImage;

	@BindView(R.id.first_photo)
	public TextView firstPhoto;

	public ProfileChooseActivity() {
		super(R.layout.activity_profile_choose, false, true, false, true);
	}
	
	/**
	 * Only the help item is consumed here; any other item returns false and is left for other
	 * handling.
	 */
	@Override
	public boolean handleMenuItem(MenuItem item) {

		boolean handled = true;

		switch (item.getItemId()) {
		case R.id.menu_help:
			openHelp(true);
			break;
		default:
			handled = false;
		}

		return handled;

	}

	@Override
	public void loadContent() {

		logEvent("ProfileChoose - Main", null);

		setTitle(getResources().getString(R.string.create_or_choose_profile));

		// Everything below needs a signed-in user; without one the avatar, grid and banner stay
		// unfilled.
		if (getApp().getLoggedUser() != null) {

			AppUtils.loadImage(profileImage,
					getApp().getLoggedUser().avatarUrl,
					R.drawable.ic_hashcat_silhouete_100, false);

			profileImage.setTag(getApp().getLoggedUserId());

			ProfileAdapter adapter;
			
			// The adapter is reused across reloads, so its list is emptied and refilled in place
			// rather than replaced.
			if (profilesGrid.getAdapter() == null) {
				adapter = new ProfileAdapter(this);
			} else {
				adapter = (ProfileAdapter) profilesGrid.getAdapter();
			}
			
			if (adapter.profiles != null) {
				adapter.profiles.clear();
			}

			// first cell is the "add profile" item
			adapter.profiles.add(0, null);

			if (getApp().getLoggedUser().profiles != null) {
				
				List<Profile> profs = getApp().getLoggedUser().profiles;

				if (adapter.profiles == null) {
					adapter.profiles = new ArrayList<>();
				}

				// Profiles follow the placeholder in the user's order, so three profiles give four
				// cells, with profile k at grid position k+1.
				for(Profile p : profs) {
					adapter.profiles.add(p);
				}

			}
			

			// Setting the adapter again and notifying it makes a reused adapter redraw with the
			// refilled list.
			profilesGrid.setAdapter(adapter);
			adapter.notifyDataSetChanged();

			// The banner applies only to a user who has at least one profile but no photo yet.
			if (firstPhoto != null && !getApp().getLoggedUser().hasAnyPhoto() && getApp().getLoggedUser().hasAnyProfile()) {

				// Once the X has been tapped the flag stays true, so the banner never comes back
				// and the grid keeps its plain layout.
				if (PreferenceManager.getDefaultSharedPreferences(getApp()).getBoolean("sendFirstDismissed", false)) {
					return;
				}

				firstPhoto.setVisibility(View.VISIBLE);

				// Two spans split the text: with a banner text of "Send" (4 chars), content is
				// "Send X" (6 chars), the photo link covers 0 to 4, and the close link covers 5 to
				// 6, leaving the space unlinked.
				SpannableString content = new SpannableString(firstPhoto.getText().toString() + " X");

				ClickableSpan photoClick = new ClickableSpan() {
					@Override
					public void onClick(View view) {

						showUploadPhoto(view);

					}

					@Override
					public void updateDrawState(TextPaint ds) {

						// Not calling super drops the default link colour and underline, so the
						// link text is drawn plain white.
						ds.setColor(getResources().getColor(android.R.color.white));

					}
				};

				content.setSpan(photoClick, 0, content.length() - 2, 
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				ClickableSpan close = new ClickableSpan() {
					@Override
					public void onClick(View view) {

						// The flag is persisted before hiding, so the dismissal survives
						// relaunches, including the one onRestart forces.
						PreferenceManager
						.getDefaultSharedPreferences(getApp())
						.edit().putBoolean("sendFirstDismissed", true)
						.apply();

						firstPhoto.setVisibility(View.GONE);

					}

					@Override
					public void updateDrawState(TextPaint ds) {

						ds.setColor(getResources().getColor(android.R.color.white));

					}
				};

				content.setSpan(close, content.length() - 1,
						content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				firstPhoto.setText(content);

				// Without LinkMovementMethod the TextView would not forward taps to the
				// ClickableSpans.
				firstPhoto.setMovementMethod(LinkMovementMethod.getInstance());

				// The grid's container sits in a RelativeLayout; the BELOW rule pushes it under
				// the now-visible banner so the two don't overlap.
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((FrameLayout) profilesGrid.getParent()).getLayoutParams();

				layoutParams.addRule(RelativeLayout.BELOW, firstPhoto.getId());

				((FrameLayout)profilesGrid.getParent()).setLayoutParams(layoutParams);

			}

		}

	}

	/**
	 * Replaces this instance with a fresh one started from the same intent, so returning to the
	 * screen reruns loadContent against the current profiles.
	 */
	@Override
	public void onRestart() {
		
		super.onRestart();
		
		finish();
		startActivity(getIntent());
		
	}
	
	/**
	 * A view without a tag opens profile creation and closes this screen; a tagged view opens that
	 * profile.
	 */
	@Override
	public void onclick(final View clicked) {

		if (clicked.getTag() == null) {
			showProfileAdd(clicked);
			finish();
		}
		else {
			showProfile(clicked);
		}

	}

	/**
	 * The clicked view's tag must hold the profile id as a Long.
	 */
	public void showEditOrRemoveDialog(final View clicked) {

		final Long profileId = (Long) clicked.getTag();

		final String[] items = new String[] {
				getString(R.string.create_or_choose_profile_remove_profile),
				getString(R.string.create_or_choose_profile_edit_profile)
		};

		MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
		builder.items(items);
		builder.itemsCallback(new MaterialDialog.ListCallback() {

			@Override
			public void onSelection(MaterialDialog dialog, View v, int which,
					CharSequence text) {
				
				// The choice is matched by its label text, not by position, so reordering items
				// keeps each action tied to its label.
				if (items[which].equals(getResources()
						.getString(R.string.create_or_choose_profile_remove_profile))) {

					MaterialDialog.Builder confirmBuilder = new MaterialDialog.Builder(ProfileChooseActivity.this);
					confirmBuilder.title(getResources()
							.getString(R.string.create_or_choose_profile_dialog_title_remove_profile));
					confirmBuilder.iconRes(R.drawable.pata_05);
					confirmBuilder.content(getResources()
							.getString(R.string.create_or_choose_profile_dialog_content_remove_profile));
					confirmBuilder.positiveText(getResources().getString(R.string.yes));
					confirmBuilder.negativeText(getResources().getString(R.string.no));
					// The yes and no buttons of the confirmation go to RemoveProfileCallback,
					// which is given this screen and the profile id.
					confirmBuilder.callback(new RemoveProfileCallback(ProfileChooseActivity.this, profileId));
					confirmBuilder.show();

				} else if (items[which].equals(getResources()
						.getString(R.string.create_or_choose_profile_edit_profile))) {

					// A throwaway view carries the profile id, so showProfileAdd receives a tagged
					// view as it would from a tapped cell.
					View view = new View(ProfileChooseActivity.this); 
					view.setTag(profileId);

					showProfileAdd(view);

				}
				
			}
		});
		builder.cancelListener(null);
		builder.show();

	}

	/**
	 * Builds the tour for this screen, keyed by the class name; singleUse together with
	 * isCompleted keeps a finished tour from showing again.
	 */
	@Override
	public void openHelp(boolean force) {

		super.openHelp(force);

		final WizardBuilder wizardBuilder = new WizardBuilder(this);

		wizardBuilder.singleUse = true;
		wizardBuilder.listener = new WizardListener(this, getClassName());

		if (!wizardBuilder.isCompleted()) {

			wizardBuilder.items.add(AppUtils.showTutorial(new View(this),
					R.string.wizard_label_profile_choose_intro,
					AppUtils.TutorialShape.NONE, this));

			wizardBuilder.items.add(AppUtils.showTutorial(
					findViewById(R.id.profile_image),
					R.string.wizard_label_profile_choose_user,
					AppUtils.TutorialShape.RECTANGLE, this));

			// getChildAt counts visible cells, so with the grid at the top, index 0 is the add
			// cell and index 1 is the first profile; a count above 1 means at least one profile
			// exists.
			wizardBuilder.items.add(AppUtils.showTutorial(profilesGrid.getChildAt(0),
					R.string.wizard_label_profile_choose_add,
					AppUtils.TutorialShape.RECTANGLE, this));

			if (profilesGrid.getCount() > 1) {

				wizardBuilder.items.add(AppUtils.showTutorial(profilesGrid.getChildAt(1),
						R.string.wizard_label_profile_choose_profile,
						AppUtils.TutorialShape.RECTANGLE, this));
			}

			wizardBuilder.show();

		}

	}

}
