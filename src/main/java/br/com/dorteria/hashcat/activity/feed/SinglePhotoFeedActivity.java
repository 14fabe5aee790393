/*
 * Shows a feed screen for a single photo and adds a step-by-step tutorial over it. After loading,
 * the bottom bar is hidden. prepareMenu hides the filter item and keeps the menu so tutorial steps
 * can toggle that item later. openHelp builds the wizard from views inside the first laid-out row
 * of feedRecyclerView, the toolbar and the bottom bar, then shows the steps in the order they were
 * added. If the feed has no items, a toast appears instead.
 */
package br.com.dorteria.hashcat.activity.feed;

import android.view.Menu;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Toast;

import br.com.dorteria.hashcat.R;

import app.feed.AppUtils;
import app.feed.wizard.ShowcaseListener;
import app.feed.wizard.WizardBuilder;
import app.feed.wizard.WizardItem;
import app.feed.wizard.WizardListener;

import java.util.List;

public class SinglePhotoFeedActivity extends FeedActivity {
    /**
     * Set by prepareMenu; the options and chat step listeners read it, so the menu must be
     * prepared before those steps run.
     */
    public Menu optionsMenu;

    @Override
    public void loadContent() {
        super.loadContent();
        // Runs after the base load so the base class cannot show the bar again afterwards.
        bottomBar.setVisibility(View.GONE);

    }

    @Override
    public void prepareMenu(Menu menu) {
        // Hidden on this screen; the options and chat tutorial steps show it again when they are
        // dismissed.
        menu.findItem(R.id.menu_feed_filter).setVisible(false);
        optionsMenu = menu;
    }

    @Override
    public void openHelp(boolean force) {

        // With force, the wizard state is reset first so isCompleted below returns false and the
        // tutorial replays.
        if (force) {
            // Opening help from the menu resets the wizard so it runs again.
            WizardListener.showHelp(this, getClassName());
        }
        String className = getClassName();

        WizardBuilder wizardViewBuilder =
                new WizardBuilder(this);
        // Marks the tutorial as single-use; the listener, keyed by class name, records completion
        // so later non-forced calls skip it.
        wizardViewBuilder.singleUse = true;
        wizardViewBuilder.listener = new WizardListener(this, className);
        if (!wizardViewBuilder.isCompleted()) {
            // Every step below is anchored on views inside getChildAt(0), so at least one item
            // must be present; otherwise the else branch shows a toast.
            if (feedRecyclerView.getAdapter() != null && feedRecyclerView.getAdapter().getItemCount() > 0) {
                if (firstPhoto != null && firstPhoto.getVisibility() == View.VISIBLE) {
                    firstPhoto.setVisibility(View.GONE);
                }
                // Slides the bottom bar down by its own height with an accelerating curve, so it
                // does not cover the first row while the steps run.
                bottomBar.animate()
                        .translationY(bottomBar.getHeight())
                        .setInterpolator(new AccelerateInterpolator(2));

                // The intro step points at a new, detached View with no highlight shape, so it
                // reads as a general introduction rather than pointing at anything.
                WizardItem intro = AppUtils.showTutorial(new View(this), R.string.wizard_label_feed_intro, AppUtils.TutorialShape.NONE, this);
                wizardViewBuilder.items.add(intro);

                // getChildAt(0) is the first laid-out child of the list, not adapter position 0;
                // after scrolling, it is whichever row is on top.
                WizardItem profile = AppUtils.showTutorial(feedRecyclerView.getChildAt(0).findViewById(R.id.username), R.string.wizard_label_feed_profile, AppUtils.TutorialShape.RECTANGLE, this);
                wizardViewBuilder.items.add(profile);

                WizardItem view = AppUtils.showTutorialWithRadius(feedRecyclerView.getChildAt(0).findViewById(R.id.content), R.string.wizard_label_feed_view, -60, AppUtils.TutorialShape.RECTANGLE, this);
                List<ShowcaseListener> viewListeners = view.listeners;
                // When an item has no listener list, its extra behaviour is skipped but the step
                // is still added.
                if (viewListeners != null) {
                    viewListeners.add(new ShowcaseListener() {
                        @Override
                        public void onShow(WizardItem item) {
                            // Scrolls the list down by one screen height as this step appears.
                            feedRecyclerView.scrollBy(0, AppUtils.getScreenHeight(SinglePhotoFeedActivity.this));
                        }

                        @Override
                        public void onDismiss(WizardItem item) {

                        }
                    });
                }
                wizardViewBuilder.items.add(view);

                WizardItem likes = AppUtils.showTutorial(feedRecyclerView.getChildAt(0).findViewById(R.id.likesDetails), R.string.wizard_label_feed_likes, AppUtils.TutorialShape.RECTANGLE, this);
                wizardViewBuilder.items.add(likes);

                WizardItem description = AppUtils.showTutorial(feedRecyclerView.getChildAt(0).findViewById(R.id.description), R.string.wizard_label_feed_description, AppUtils.TutorialShape.RECTANGLE, this);
                wizardViewBuilder.items.add(description);

                WizardItem categories = AppUtils.showTutorial(feedRecyclerView.getChildAt(0).findViewById(R.id.categories_text), R.string.wizard_label_feed_categories, AppUtils.TutorialShape.RECTANGLE, this);
                wizardViewBuilder.items.add(categories);

                WizardItem options = AppUtils.showTutorial(feedRecyclerView.getChildAt(0).findViewById(R.id.content_options), R.string.wizard_label_feed_options, AppUtils.TutorialShape.RECTANGLE, this);
                List<ShowcaseListener> optionsListeners = options.listeners;
                if (optionsListeners != null) {
                    optionsListeners.add(new ShowcaseListener() {
                        @Override
                        public void onDismiss(WizardItem item) {
                            // The filter item becomes visible again once the options step is
                            // dismissed.
                            optionsMenu.findItem(R.id.menu_feed_filter).setVisible(true);
                        }

                        @Override
                        public void onShow(WizardItem item) {

                        }
                    });
                }
                wizardViewBuilder.items.add(options);

                // Anchored on the toolbar's child at index 3, so this step depends on the order of
                // the toolbar's children.
                WizardItem chat = AppUtils.showTutorial(toolbar.getChildAt(3), R.string.wizard_label_feed_chat, AppUtils.TutorialShape.RECTANGLE, this);
                List<ShowcaseListener> chatListeners = chat.listeners;
                if (chatListeners != null) {
                    chatListeners.add(new ShowcaseListener() {
                        @Override
                        public void onShow(WizardItem item) {
                            // While the chat step is showing, the filter item is hidden; it is
                            // shown again on dismissal.
                            optionsMenu.findItem(R.id.menu_feed_filter).setVisible(false);
                        }

                        @Override
                        public void onDismiss(WizardItem item) {
                            optionsMenu.findItem(R.id.menu_feed_filter).setVisible(true);
                        }
                    });
                }
                wizardViewBuilder.items.add(chat);

                WizardItem menu = AppUtils.showTutorial(toolbar, R.string.wizard_label_feed_menu, AppUtils.TutorialShape.RECTANGLE, this);
                List<ShowcaseListener> menuListeners = menu.listeners;
                if (menuListeners != null) {
                    // These listeners do nothing; the menu step behaves like a step with no
                    // listener.
                    menuListeners.add(new ShowcaseListener() {
                        @Override
                        public void onShow(WizardItem item) {

                        }

                        @Override
                        public void onDismiss(WizardItem item) {

                        }
                    });
                }
                wizardViewBuilder.items.add(menu);

                WizardItem fabMenu = AppUtils.showTutorialWithRadius(bottomBar, R.string.wizard_label_feed_plus, 180, AppUtils.TutorialShape.RECTANGLE, this);
                List<ShowcaseListener> fabMenuListeners = fabMenu.listeners;
                if (fabMenuListeners != null) {
                    fabMenuListeners.add(new ShowcaseListener() {
                        @Override
                        public void onShow(WizardItem item) {
                            // When the last step appears, the bar is hidden, then onBackPressed
                            // and finish both run on this activity.
                            if (bottomBar.getVisibility() == View.VISIBLE)
                                bottomBar.setVisibility(View.GONE);
                            onBackPressed();
                            finish();
                        }

                        @Override
                        public void onDismiss(WizardItem item) {
                            // Restores the bottom bar if the last step hid it.
                            if (bottomBar.getVisibility() == View.GONE)
                                bottomBar.setVisibility(View.VISIBLE);
                        }
                    });
                }
                wizardViewBuilder.items.add(fabMenu);

                // Steps appear in the order they were added to items.
                wizardViewBuilder.show();

            } else {
                Toast.makeText(this, R.string.feed_toast_help_no_post, Toast.LENGTH_LONG).show();
            }
        }
    }
}
