/*
 * Shows one badge, which is fetched by id from the feed service in loadContent. The reply goes to
 * a BadgeCallback that holds this activity. Intent extras give the badge id, whether the badge is
 * the viewer's own (self), and the username used in profile share text. prepareMenu shows the
 * share item only for one's own loaded badge. Tapping that item builds the share image and text
 * and opens the share dialog. Confirming the dialog reaches onShareRequested, which sends the text
 * through the system chooser. openHelp builds a one-time guided tour of the screen's parts.
 */
package br.com.dorteria.hashcat.activity.feed;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.rest.entities.Badge;
import br.com.dorteria.hashcat.rest.entities.BadgeOwnerType;
import br.com.dorteria.hashcat.rest.entities.Profile;
import br.com.dorteria.hashcat.rest.entities.User;

import butterknife.BindView;

import app.feed.ActivityCallback;
import app.feed.AppUtils;
import app.feed.wizard.WizardBuilder;
import app.feed.wizard.WizardListener;
import app.feed.listeners.BadgeCallback;
import app.network.ApiClientFactory;

import java.util.List;
import java.util.Locale;


public class BadgeActivity extends ActivityBase {

    @BindView(R.id.user_image)
    public ImageView badgeImage;

    @BindView(R.id.badgeDetail)
    public TextView badgeDetail;

    @BindView(R.id.badgeName)
    public TextView badgeName;

    @BindView(R.id.latestUsers)
    public GridView latestUser;

    @BindView(R.id.latestusersContainer)
    public CardView latestContainer;

    public ActivityCallback<Badge> badgeCallback = null;
    public ActivityCallback<List<Profile>> profilesCallback = null;
    public ActivityCallback<List<User>> usersCallback = null;

    /**
     * Used only in share text for profile-type badges, and stays null when the intent has no
     * username extra.
     */
    public String username = null;
    /**
     * Gates the share menu item together with a loaded badge.
     */
    public boolean self = false;
    /**
     * This class never assigns the badge, but menu handling and share text both read it.
     */
    public Badge badge;

    public List<Profile> profiles = null;
    public List<User> users = null;

    /**
     * Stays null without the extra, and is passed as it is to the badge request.
     */
    public Long badgeId;
    public MenuItem shareMenuItem;

    public BadgeActivity(){
        super(R.layout.activity_badge, false, true, false, true, true);
    }

    @Override
    public void onShareRequested() {
        showLoading();
        // Replaces the prepared text with whatever the dialog's description field holds now, so
        // edits made in the dialog are what gets shared.
        shareText = ((TextView) shareDialog.findViewById(R.id.share_description)).getText().toString();

        // Nothing is sent without a badge id. When there is one, the text goes out as plain text
        // through the system chooser.
        if (badgeId != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            startActivity(Intent.createChooser(shareIntent, "Share Text"));
        }
    }

    @Override
    public boolean handleMenuItem(MenuItem item){
        if (item.getItemId() == R.id.menu_share) {
            // The share item is visible only once badge is set (see prepareMenu), so this.badge is
            // expected to be non-null here. The image depends on the badge's trigger and value.
            shareImage = getResources().getDrawable(Badge.getDrawable(this, this.badge.trigger, this.badge.getValue()));

            // Profile-owned badges use a template that names the username. All other types use the
            // user template with only the badge name.
            if(BadgeOwnerType.PROFILE.equals(badge.type)){
                shareText = getString(R.string.share_badge_text_profile, username, this.badge.name);
            } else {
                shareText = getString(R.string.share_badge_text_user, this.badge.name);
            }

            showShareDialog(false, this.badge.type);
            return true;
        }
        return false;
    }

    @Override
    public void loadContent() {
        this.logEvent("Badge Details - Main", null);

        // Each extra is read only when present. A missing extra keeps its field default: badgeId
        // null, self false and username null.
        if(getIntent().getExtras() != null && getIntent().getExtras().get("badgeId") != null){
            badgeId = getIntent().getExtras().getLong("badgeId");
        }

        if(getIntent().getExtras() != null && getIntent().getExtras().get("self") != null){
            self = getIntent().getExtras().getBoolean("self");
        }

        if(getIntent().getExtras() != null && getIntent().getExtras().get("username") != null){
            username = getIntent().getExtras().getString("username");
        }

        if(getIntent().getExtras() != null && getIntent().getExtras().get("forProfile") != null){
            getIntent().getExtras().getBoolean("forProfile");
        }

        showLoading();

        // The callback is created once and then reused by every later loadContent call.
        if(badgeCallback == null){
            badgeCallback = new BadgeCallback(this, this);
        }

        ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(this).
                badge(badgeId, Locale.getDefault().getLanguage(), badgeCallback);

    }

    @Override
    public void prepareMenu(Menu menu) {
        // Only one's own badge is shared, once it has loaded (BadgeCallback rebuilds the menu).
        shareMenuItem = menu.findItem(R.id.menu_share);
        if(shareMenuItem != null){
            shareMenuItem.setVisible(badge != null && self);
        }
    }

    @Override
    public void openHelp(boolean force) {
        super.openHelp(force);

        // The builder checks completion and records it through a listener keyed by this class
        // name. Once isCompleted reports true, no step is added and nothing is shown.
        final String screenId = this.getClassName();

        final WizardBuilder wizardBuilder = new WizardBuilder(this);
        wizardBuilder.singleUse = true;
        wizardBuilder.listener = new WizardListener(this, screenId);

        if(!wizardBuilder.isCompleted()){

            // The intro step is anchored to a new, detached View with no shape, so no on-screen
            // element is highlighted.
            wizardBuilder.items.add(AppUtils.showTutorial(
                    new View(this),
                    R.string.wizard_label_badge_intro,
                    AppUtils.TutorialShape.NONE,
                    this
            ));

            wizardBuilder.items.add(AppUtils.showTutorial(
                    this.findViewById(R.id.user_image),
                    R.string.wizard_label_badge_icon,
                    AppUtils.TutorialShape.RECTANGLE,
                    this
            ));

            wizardBuilder.items.add(AppUtils.showTutorial(
                    this.findViewById(R.id.user_descriptions),
                    R.string.wizard_label_badge_name,
                    AppUtils.TutorialShape.RECTANGLE,
                    this
            ));

            wizardBuilder.items.add(AppUtils.showTutorial(
                    this.findViewById(R.id.badgeDetail),
                    R.string.wizard_label_badge_description,
                    AppUtils.TutorialShape.RECTANGLE,
                    this
            ));

            // The latest-users step is added only when the grid's adapter holds at least one item.
            if(latestUser != null && latestUser.getAdapter() != null && latestUser.getAdapter().getCount() > 0) {
                wizardBuilder.items.add(AppUtils.showTutorial(
                        this.findViewById(R.id.latestusersContainer),
                        R.string.wizard_label_badge_latest,
                        AppUtils.TutorialShape.RECTANGLE,
                        this
                ));
            }

            // The share step is added only when the toolbar holds a view with the share item's id.
            if(toolbar.findViewById(R.id.menu_share) != null) {
                wizardBuilder.items.add(AppUtils.showTutorial(
                        toolbar.findViewById(R.id.menu_share),
                        R.string.wizard_label_badge_share,
                        AppUtils.TutorialShape.RECTANGLE,
                        this
                ));
            }

            wizardBuilder.show();
        }
    }

}
