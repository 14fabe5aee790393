/*
 * Connects a category row's image and name views to CategoryItemViewHolder, and nulls them on
 * unbind. Both ids are required in the row layout, and the image must be a SimpleDraweeView, or
 * binding fails at once.
 */
package br.com.dorteria.hashcat.adapter;

import android.view.View;
import android.widget.TextView;

import br.com.dorteria.hashcat.R;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.internal.Utils;

public class CategoryItemAdapter$CategoryItemViewHolder_ViewBinding implements Unbinder {
  public CategoryItemAdapter.CategoryItemViewHolder target;

  public CategoryItemAdapter$CategoryItemViewHolder_ViewBinding(CategoryItemAdapter.CategoryItemViewHolder target, View source) {
    this.target = target;

    target.categoryImage = Utils.castView(Utils.findRequiredView(source, R.id.categoryImage, "field 'categoryImage'"), R.id.categoryImage, "field 'categoryImage'", SimpleDraweeView.class);
    target.name = Utils.castView(Utils.findRequiredView(source, R.id.categoryName, "field 'name'"), R.id.categoryName, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    CategoryItemAdapter.CategoryItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a second unbind throw IllegalStateException.
    this.target = null;

    target.categoryImage = null;
    target.name = null;
  }
}
