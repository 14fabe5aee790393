/*
 * Fills TrimVideoActivity's view fields from its layout on top of the base bindings, and clears
 * them again in unbind. Each id is looked up as required and cast to the field's type, so a
 * missing view or a wrong type fails when binding rather than later.
 */
package br.com.dorteria.hashcat.activity.video;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase_ViewBinding;
import br.com.dorteria.hashcat.view.JCVideoPlayerStandardFresco;

import butterknife.internal.Utils;

public class TrimVideoActivity_ViewBinding extends ActivityBase_ViewBinding {
  public TrimVideoActivity activity;

  public TrimVideoActivity_ViewBinding(TrimVideoActivity activity, View source) {
    super(activity, source);
    this.activity = activity;

    // the time views are required in the layout but not kept by the activity
    Utils.castView(Utils.findRequiredView(source, R.id.start_time, "field 'startTime'"), R.id.start_time, "field 'startTime'", TextView.class);
    Utils.castView(Utils.findRequiredView(source, R.id.end_time, "field 'endTime'"), R.id.end_time, "field 'endTime'", TextView.class);
    activity.videoView = Utils.castView(Utils.findRequiredView(source, R.id.video, "field 'videoView'"), R.id.video, "field 'videoView'", JCVideoPlayerStandardFresco.class);
    activity.thumbnailsLayout = Utils.castView(Utils.findRequiredView(source, R.id.thumbnails, "field 'thumbnailsLayout'"), R.id.thumbnails, "field 'thumbnailsLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TrimVideoActivity activity = this.activity;
    // Clearing the reference makes unbind one-shot; a second call throws instead of quietly doing
    // nothing.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.videoView = null;
    activity.thumbnailsLayout = null;

    // The base class's bindings are released last, after this class's own fields are cleared.
    super.unbind();
  }
}
