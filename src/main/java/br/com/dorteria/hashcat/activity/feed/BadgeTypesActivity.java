/*
 * Shows a grid of four badge trigger types: likes, wins, followers and following. loadContent sets
 * the title and binds the grid, and refreshContent binds it again with a new adapter. openHelp
 * builds a one-time tour that highlights grid children 0 to 3 by index. The tour's step order
 * therefore depends on the type order set in bindBadgeTypes.
 */
package br.com.dorteria.hashcat.activity.feed;

import android.view.View;
import android.widget.GridView;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.rest.entities.BadgeTriggerType;

import butterknife.BindView;

import app.feed.AppUtils;
import app.feed.wizard.WizardBuilder;
import app.feed.wizard.WizardListener;
import app.feed.listeners2.BadgeTypeAdapter;

import java.util.Arrays;

public class BadgeTypesActivity extends ActivityBase {

    @BindView(R.id.badges_grid)
    public GridView badgesGrid;

    public BadgeTypesActivity(){
        super(R.layout.activity_badge_types, false, true, false, true);
    }

    /**
     * Builds a new adapter on each call instead of updating the old one, so a refresh resets the
     * grid to the fixed list.
     */
    public final void bindBadgeTypes (){
        BadgeTypeAdapter adapter = new BadgeTypeAdapter(this);
        // This order sets each type's grid position. The tour relies on likes at 0, wins at 1,
        // followers at 2 and following at 3.
        adapter.types = Arrays.asList(BadgeTriggerType.LIKES, BadgeTriggerType.WINS, BadgeTriggerType.FOLLOWERS, BadgeTriggerType.FOLLOWING);
        badgesGrid.setAdapter(adapter);
    }

    @Override
    public void loadContent() {
        this.logEvent("Badges - Main", null);
        setTitle(getResources().getString(R.string.badge_title_choose_badge_type));
        bindBadgeTypes();
    }

    @Override
    public void refreshContent(){
        bindBadgeTypes();
    }

    @Override
    public void openHelp(boolean force) {
        super.openHelp(force);

        final String screenId = this.getClassName();

        final WizardBuilder wizardBuilder = new WizardBuilder(this);
        wizardBuilder.singleUse = true;
        wizardBuilder.listener = new WizardListener(this, screenId);

        if(!wizardBuilder.isCompleted()){

            wizardBuilder.items.add(AppUtils.showTutorial(
                    new View(this),
                    R.string.wizard_label_badge_types_intro,
                    AppUtils.TutorialShape.NONE,
                    this
            ));

            // getChildAt returns only children that are already laid out. Before the grid is
            // drawn, these four anchors are null.
            wizardBuilder.items.add(AppUtils.showTutorial(
                    badgesGrid.getChildAt(0),
                    R.string.wizard_label_badge_types_likes,
                    AppUtils.TutorialShape.RECTANGLE,
                    this
            ));

            wizardBuilder.items.add(AppUtils.showTutorial(
                    badgesGrid.getChildAt(1),
                    R.string.wizard_label_badge_types_wins,
                    AppUtils.TutorialShape.RECTANGLE,
                    this
            ));

            wizardBuilder.items.add(AppUtils.showTutorial(
                    badgesGrid.getChildAt(2),
                    R.string.wizard_label_badge_types_followers,
                    AppUtils.TutorialShape.RECTANGLE,
                    this
            ));

            wizardBuilder.items.add(AppUtils.showTutorial(
                    badgesGrid.getChildAt(3),
                    R.string.wizard_label_badge_types_followings,
                    AppUtils.TutorialShape.RECTANGLE,
                    this
            ));

            wizardBuilder.show();
        }
    }

}
