/*
 * Builds and shows the profile-suggestions tutorial once the list is laid out. On the first global
 * layout it picks a target view, queues WizardItem steps, starts the wizard, and then unregisters
 * itself. When rows exist, the steps walk through parts of the first row; otherwise a single step
 * covers the whole view. The final step's dismiss handler clears showcaseShowing and returns the
 * pager to the first tab.
 */
package app.feed.listeners;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.AppUtils;
import app.feed.wizard.ShowcaseListener;
import app.feed.wizard.WizardBuilder;
import app.feed.wizard.WizardItem;
import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.feed.SearchActivity;

import java.util.List;

public class SearchWizardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final SearchActivity activity;
    public final RecyclerView recyclerView;
    public final WizardBuilder wizard;

    public SearchWizardLayoutListener(SearchActivity activity, RecyclerView recyclerView, WizardBuilder wizard) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.wizard = wizard;
    }

    @Override
    public void onGlobalLayout() {
        // The whole list is the default target; with more than one adapter item, the first
        // laid-out child is used instead.
        View child = recyclerView;

        if (recyclerView != null && recyclerView.getAdapter().getItemCount() > 1) {
            child = recyclerView.getChildAt(0);
        }

        // The offset is 10 when the list has more than one item and -50 when it has one or none.
        Integer xOffset = 10;
        if (recyclerView == null || recyclerView.getAdapter().getItemCount() <= 1) {
            xOffset = -50;
        }

        Integer effectiveXOffset = xOffset;
        wizard.items.add(AppUtils.showTutorialWithRadius(child, R.string.wizard_label_search_profile_suggestions, xOffset, AppUtils.TutorialShape.RECTANGLE, activity));
        // getChildCount counts laid-out rows, not adapter items. With a single item, child is
        // still the RecyclerView, and findViewById searches its descendants for the row ids.
        if (recyclerView.getChildCount() > 0) {
            wizard.items.add(AppUtils.showTutorialWithRadius(child.findViewById(R.id.profileImage), R.string.wizard_label_friends_add_profile_photo, effectiveXOffset, AppUtils.TutorialShape.RECTANGLE, activity));
            if (activity.showUserImage) {
                wizard.items.add(AppUtils.showTutorial(child.findViewById(R.id.userImage), R.string.wizard_label_friends_add_user_photo, AppUtils.TutorialShape.RECTANGLE, activity));
            }
            wizard.items.add(AppUtils.showTutorial(child.findViewById(R.id.username_and_name_container), R.string.wizard_label_friends_add_username_and_name, AppUtils.TutorialShape.RECTANGLE, activity));
            // The photos step is added only if that part is visible in this row.
            if (child.findViewById(R.id.profile_photos).getVisibility() == View.VISIBLE) {
                wizard.items.add(AppUtils.showTutorial(child.findViewById(R.id.profile_photos), R.string.wizard_label_friends_add_photos, AppUtils.TutorialShape.RECTANGLE, activity));
            }
            // The follow-button step is built on its own so the closing listener can be attached
            // before it is queued last.
            WizardItem item = AppUtils.showTutorial(child.findViewById(R.id.follow_button), R.string.wizard_label_friends_add_follow, AppUtils.TutorialShape.RECTANGLE, activity);
            // After the last step, go back to the first tab
            ShowcaseListener listener = new ShowcaseListener() {
                @Override
                public void onShow(WizardItem item) {
                }

                @Override
                public void onDismiss(WizardItem item) {
                    activity.showcaseShowing = false;
                    activity.tabsPager.setCurrentItem(0, true);
                }
            };
            List<ShowcaseListener> listeners = item.listeners;
            // With no listener list, the step is still queued, but dismissing it neither resets
            // showcaseShowing nor switches tabs.
            if (listeners != null) {
                listeners.add(listener);
            }
            wizard.items.add(item);
        } else {
            // Without laid-out rows, this single step ends the tour, so it carries the same
            // dismiss handler.
            WizardItem item = AppUtils.showTutorialWithRadius(child, R.string.wizard_label_friends_add_view, effectiveXOffset, AppUtils.TutorialShape.RECTANGLE, activity);
            ShowcaseListener listener = new ShowcaseListener() {
                @Override
                public void onShow(WizardItem item) {
                }

                @Override
                public void onDismiss(WizardItem item) {
                    activity.showcaseShowing = false;
                    activity.tabsPager.setCurrentItem(0, true);
                }
            };
            List<ShowcaseListener> listeners = item.listeners;
            if (listeners != null) {
                listeners.add(listener);
            }
            wizard.items.add(item);
        }
        wizard.show();
        // Removing the listener after show keeps later layout passes from queueing the same steps
        // again.
        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
