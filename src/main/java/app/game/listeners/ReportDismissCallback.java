package app.game.listeners;

import e.a.a.g_2;

/**
 * Closing the report dialog takes no further action; the constructor argument is ignored.
 */
public class ReportDismissCallback extends g_2.b_2 {

	public ReportDismissCallback(ReportFeedCallback feedCallback) {
	}

	@Override
	public void c(g_2 dialog) {
		// empty
	}
}
