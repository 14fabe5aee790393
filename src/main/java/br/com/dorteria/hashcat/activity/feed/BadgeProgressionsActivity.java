/*
 * Lists the progression levels of one badge trigger type. The type comes from an intent extra
 * holding the enum ordinal, or from Icepick state restored after recreation. loadContent fills the
 * header and title from the type and attaches a vertical RecyclerView over badgeItems. It then
 * requests that type's badges and routes the reply to a BadgeProgressionsCallback that holds this
 * activity. openHelp scrolls the list to the top and builds its tour 500 ms later, so the tour can
 * point at the first row.
 */
package br.com.dorteria.hashcat.activity.feed;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.adapter.BadgeProgressionsAdapter;
import br.com.dorteria.hashcat.rest.entities.Badge;
import br.com.dorteria.hashcat.rest.entities.BadgeTriggerType;

import butterknife.BindView;

import app.feed.ActivityCallback;
import app.feed.AppUtils;
import app.feed.BadgeItem;
import app.feed.wizard.ShowcaseListener;
import app.feed.wizard.WizardBuilder;
import app.feed.wizard.WizardItem;
import app.feed.wizard.WizardListener;
import app.feed.listeners.BadgeProgressionsCallback;
import app.network.ApiClientFactory;

import icepick.State;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;


public class BadgeProgressionsActivity extends ActivityBase {

    @BindView(R.id.user_image)
    public ImageView badgeImage;

    @BindView(R.id.badges_recyclerView)
    public RecyclerView badgesRecyclerView;

    /**
     * Created on the first loadContent and reused by every later request.
     */
    public ActivityCallback<List<Badge>> badgesCallback = null;

    @BindView(R.id.badgeDescription)
    public TextView badgeDescription;

    /**
     * Restored from saved state. After recreation the intent is not read again, and the log event
     * in loadContent is skipped.
     */
    @State
    public BadgeTriggerType badgeType;

    /**
     * A new adapter over this same list instance is attached on each loadContent.
     */
    public List<BadgeItem> badgeItems = new ArrayList<BadgeItem>();

    public BadgeProgressionsActivity(){
        super(R.layout.activity_badge_progressions, false, true, false, true);
    }

    @Override
    public void loadContent() {
        if(badgeType == null) {
            // The extra is the enum's ordinal, so 0 selects the first BadgeTriggerType constant. A
            // missing key also reads as 0. An ordinal outside the enum's range throws, and an
            // intent without extras fails at getExtras().
            badgeType = BadgeTriggerType.values()[getIntent().getExtras().getInt("badgeTriggerType")];
            this.logEvent("Badge Progression - Main " + badgeType.nameCapitalized(this), null);
        }
        badgeDescription.setText(badgeType.nameCapitalized(this));

        // Passes -1 as the value, so the header image depends only on the type.
        badgeImage.setImageDrawable(getResources().getDrawable(Badge.getDrawable(this, badgeType, -1)));

        setTitle(badgeType.nameCapitalized(this));

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Uses a fixed size, so the item views can change without the RecyclerView measuring
        // itself again.
        badgesRecyclerView.setHasFixedSize(true);
        badgesRecyclerView.setLayoutManager(mLayoutManager);
        badgesRecyclerView.setAdapter(new BadgeProgressionsAdapter(badgeItems, this));

        showLoading();

        if(badgesCallback == null) {
            badgesCallback = new BadgeProgressionsCallback(this, this);
        }

        ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(this).
                badges(badgeType, Locale.getDefault().getLanguage(), badgesCallback);
    }

    @Override
    public void openHelp(boolean force) {
        super.openHelp(force);

        final String screenId = this.getClassName();

        final WizardBuilder wizardBuilder = new WizardBuilder(this);
        wizardBuilder.singleUse = true;
        wizardBuilder.listener = new WizardListener(this, screenId);

        if(!wizardBuilder.isCompleted()){

            // Scrolls to the top first, because getChildAt(0) below returns the first row that is
            // laid out, not item 0.
            badgesRecyclerView.smoothScrollToPosition(0);

            // The steps read views of the first list row, so they are built 500 ms later on this
            // thread's Handler.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    wizardBuilder.items.add(AppUtils.showTutorial(
                            new View(BadgeProgressionsActivity.this),
                            R.string.wizard_label_badge_progressions_intro,
                            AppUtils.TutorialShape.NONE,
                            BadgeProgressionsActivity.this
                    ));

                    wizardBuilder.items.add(AppUtils.showTutorial(
                            BadgeProgressionsActivity.this.findViewById(R.id.user_descriptions),
                            R.string.wizard_label_badge_progressions_title_icon,
                            AppUtils.TutorialShape.RECTANGLE,
                            BadgeProgressionsActivity.this
                    ));

                    // The row steps are left out while no row is laid out, e.g. while the list
                    // is still loading.
                    if (badgesRecyclerView.getChildAt(0) != null) {
                        wizardBuilder.items.add(AppUtils.showTutorial(
                                BadgeProgressionsActivity.this.badgesRecyclerView.getChildAt(0).findViewById(R.id.iconeBadge),
                                R.string.wizard_label_badge_progressions_icon,
                                AppUtils.TutorialShape.RECTANGLE,
                                BadgeProgressionsActivity.this
                        ));

                        wizardBuilder.items.add(AppUtils.showTutorial(
                                BadgeProgressionsActivity.this.badgesRecyclerView.getChildAt(0).findViewById(R.id.badgeName),
                                R.string.wizard_label_badge_progressions_name,
                                AppUtils.TutorialShape.RECTANGLE,
                                BadgeProgressionsActivity.this
                        ));

                        wizardBuilder.items.add(AppUtils.showTutorial(
                                BadgeProgressionsActivity.this.badgesRecyclerView.getChildAt(0).findViewById(R.id.itensCounterLayout),
                                R.string.wizard_label_badge_progressions_progression,
                                AppUtils.TutorialShape.RECTANGLE,
                                BadgeProgressionsActivity.this
                        ));

                        WizardItem wizardItem = AppUtils.showTutorial(
                                BadgeProgressionsActivity.this.badgesRecyclerView.getChildAt(0).findViewById(R.id.item_badge),
                                R.string.wizard_label_badge_progressions_view,
                                AppUtils.TutorialShape.RECTANGLE,
                                BadgeProgressionsActivity.this
                        );

                        // Calls smoothScrollToPosition with the item count when the whole-row step is shown.
                        ShowcaseListener listener = new ShowcaseListener() {
                            @Override
                            public void onShow(WizardItem wizardItem) {
                                badgesRecyclerView.smoothScrollToPosition(badgesRecyclerView.getAdapter().getItemCount());
                            }

                            @Override
                            public void onDismiss(WizardItem wizardItem) {
                            }
                        };

                        // The scrolling listener is attached only when the item has a listener
                        // list. Without one, the step still shows but the list does not scroll.
                        if(wizardItem.listeners != null) {
                            wizardItem.listeners.add(listener);
                        }
                        wizardBuilder.items.add(wizardItem);
                    }

                    // The closing step is anchored to a detached View, like the intro step, so no
                    // on-screen element is highlighted.
                    wizardBuilder.items.add(AppUtils.showTutorial(
                            new View(BadgeProgressionsActivity.this),
                            R.string.wizard_label_badge_progressions_last,
                            AppUtils.TutorialShape.RECTANGLE,
                            BadgeProgressionsActivity.this
                    ));

                    wizardBuilder.show();
                }
            }, 500);

        }
    }

}
