package app.feed.wizard;

/**
 * Per-step callbacks of a help tour; both do nothing unless overridden.
 */
public abstract class ShowcaseListener {

    /**
     * Called after the item is added to the window.
     */
    public void onShow(WizardItem item) {
    }

    /**
     * Called after removal, before the next item is shown.
     */
    public void onDismiss(WizardItem item) {
    }
}
