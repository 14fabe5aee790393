/*
 * Binds the inflated layout to GameCategoryActivity: after the base binding runs, it finds the
 * required categories_grid view, casts it to RecyclerView and stores it in categoriesGrid. unbind
 * clears that field and then lets the base class clear its own.
 */
package br.com.dorteria.hashcat.activity.game;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase_ViewBinding;

import butterknife.internal.Utils;

public class GameCategoryActivity_ViewBinding extends ActivityBase_ViewBinding {
  public GameCategoryActivity target;

  public GameCategoryActivity_ViewBinding(GameCategoryActivity target, View source) {
    super(target, source);

    this.target = target;

    // ButterKnife's findRequiredView throws if the id is absent from the layout, and castView
    // throws if the view is not a RecyclerView.
    target.categoriesGrid = Utils.castView(Utils.findRequiredView(source, R.id.categories_grid, "field 'categoriesGrid'"), R.id.categories_grid, "field 'categoriesGrid'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GameCategoryActivity target = this.target;
    // The target is nulled on the first unbind, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoriesGrid = null;

    super.unbind();
  }
}
