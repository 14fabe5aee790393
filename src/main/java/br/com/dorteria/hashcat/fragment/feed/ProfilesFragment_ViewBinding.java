/*
 * Attaches ProfilesFragment.recyclerView to the view with id profiles_recyclerview when
 * constructed and detaches it in unbind; the stored fragment reference doubles as the flag telling
 * whether the binding is still live.
 */
package br.com.dorteria.hashcat.fragment.feed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import br.com.dorteria.hashcat.R;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class ProfilesFragment_ViewBinding implements Unbinder {
  public ProfilesFragment fragment;

  public ProfilesFragment_ViewBinding(ProfilesFragment fragment, View source) {
    this.fragment = fragment;
    // findRequiredView throws if source has no such id, and castView throws if that view is not a
    // RecyclerView; the quoted field name goes into those error messages.
    fragment.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.profiles_recyclerview, "field 'recyclerView'"), R.id.profiles_recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProfilesFragment fragment = this.fragment;
    // A second unbind finds fragment already null and throws, so each binding can be unbound only
    // once.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    fragment.recyclerView = null;
  }
}
