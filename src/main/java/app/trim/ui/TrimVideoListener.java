/*
 * Implements TrimListener while keeping a reference to the TrimTask that created it.
 */
package app.trim.ui;

import br.com.dorteria.hashcat.activity.video.TrimVideoActivity;

import app.ui.adapter.TrimListener;

public class TrimVideoListener implements TrimListener {

    public final TrimVideoActivity.TrimTask owner;

    public TrimVideoListener(TrimVideoActivity.TrimTask trimTask) {
        this.owner = trimTask;
    }
}
