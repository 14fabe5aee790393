/*
 * Binds the activity's empty-state text and RecyclerView fields to their views and routes clicks
 * on the follow-all button to followAll. unbind undoes all of it after checking it has not already
 * run. The button is kept in a field only so that unbind can remove its click listener.
 */
package br.com.dorteria.hashcat.activity.feed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FriendsAddActivity_ViewBinding extends ActivityBase_ViewBinding {
  public FriendsAddActivity target;

  public View followAllButton;

  public FriendsAddActivity_ViewBinding(final FriendsAddActivity target, View source) {
    super(target, source);

    this.target = target;

    target.noSuggestions = Utils.castView(Utils.findRequiredView(source, R.id.no_suggestions, "field 'noSuggestions'"), R.id.no_suggestions, "field 'noSuggestions'", TextView.class);
    target.friendsRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.friends_recyclerview, "field 'friendsRecyclerView'"), R.id.friends_recyclerview, "field 'friendsRecyclerView'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.follow_all_button, "method 'followAll'");
    this.followAllButton = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, which limits duplicate followAll requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.followAll(clickedView);
      }
    });
  }

  @Override public void unbind() {
    FriendsAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noSuggestions = null;
    target.friendsRecyclerView = null;

    // Removing the listener drops the click handler's reference to the activity, which it reaches
    // through the captured target.
    followAllButton.setOnClickListener(null);
    followAllButton = null;

    super.unbind();
  }
}
