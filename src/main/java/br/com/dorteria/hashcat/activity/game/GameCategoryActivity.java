/*
 * Shows the game's category picker as a three-column grid and opens the game screen for the
 * category the user taps. loadContent uses the categories the app already holds when that lookup
 * returns a list; when it returns null, it shows a loading indicator and asks the game service for
 * them through GameCategoriesCallback. showCategories turns each Category into an IdNamePair for
 * the adapter and wires a scroll listener that slides the bottom bar out and back. loadGame reads
 * the tapped view's IdNamePair tag and passes its name and id to GameMainActivity as intent
 * extras. openHelp builds a one-time tutorial over the first three grid cells.
 */
package br.com.dorteria.hashcat.activity.game;

import android.content.Intent;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.adapter.CategoryItemAdapter;
import br.com.dorteria.hashcat.rest.entities.Category;

import butterknife.BindView;

import app.feed.ActivityCallback;
import app.feed.AppUtils;
import app.feed.EndlessRecyclerViewScrollListener;
import app.feed.IdNamePair;
import app.feed.wizard.WizardBuilder;
import app.feed.wizard.WizardListener;
import app.game.listeners.GameCategoriesCallback;
import app.network.ApiClientFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GameCategoryActivity extends ActivityBase {

    /**
     * Created on the first network load and reused afterwards, so repeated loadContent calls share
     * one callback object.
     */
    public ActivityCallback<List<Category>> categoriesCallback = null;
    @BindView(R.id.categories_grid)
    public RecyclerView categoriesGrid;

    public GameCategoryActivity() {
        super(R.layout.activity_game_category, false, true, false, false);
    }

    @Override
    public boolean handleMenuItem(MenuItem item) {
        // Only the help item is consumed (true); any other item returns false so the event can be
        // handled elsewhere.
        if (item.getItemId() == R.id.menu_help_play) {
            openHelp(true);
            return true;
        }
        return false;
    }

    @Override
    public void loadContent() {
        logEvent("Play - Categories", null);
        // A null result leads to a network request; any other result is fetched again with the
        // same arguments and shown directly.
        if (getApp().getCategories(true, true) == null) {
            showLoading();
            if (categoriesCallback == null) {
                categoriesCallback = new GameCategoriesCallback(this, this);
            }

            // The request carries the device's ISO language code, such as "pt" or "en", from the
            // default locale.
            ApiClientFactory.InstanceHolder.INSTANCE.getGameService(this)
                    .categories(Locale.getDefault().getLanguage(), categoriesCallback);
        } else {
            showCategories(getApp().getCategories(true, true));
        }

        // The title is set on both paths, whether the categories came from the app or are still
        // loading.
        setTitle(getResources().getString(R.string.game_category_title_pick_category));
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * Exibe as categorias em uma lista
     *
     * @param data lista com as categorias
     */
    public final void showCategories(
            List<Category> data) {
        // Configura o grid das categorias
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        // Item changes never resize the grid itself, so the RecyclerView can skip full relayouts
        // when the adapter changes.
        categoriesGrid.setHasFixedSize(true);
        categoriesGrid.setLayoutManager(layoutManager);

        // Converte a classe do entity para a classe base esperada pelo Adapter
        List<IdNamePair> dataConverted = new ArrayList<>();
        // The data list must be non-null; an empty list gives an empty grid, and the list order is
        // kept, so adapter positions match the entity positions.
        for (Category category : data) {
            dataConverted.add(new IdNamePair(category.id, category.name, category.photoLink));
        }

        final CategoryItemAdapter adapter = new CategoryItemAdapter(dataConverted, this);
        categoriesGrid.setAdapter(adapter);

        // Esconde e mostra a barra inferior conforme a rolagem
        EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(layoutManager, paging, 10) {
            @Override
            public void onLoadMore(int page) {
            }

            @Override
            public void onHide() {
                // Translating by the bar's own height moves it fully below its resting place; the
                // interpolator factor 2 makes it speed up as it leaves.
                bottomBar.animate().translationY(bottomBar.getHeight()).setInterpolator(new AccelerateInterpolator(2));
            }

            @Override
            public void onShow() {
                bottomBar.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
            }
        };

        categoriesGrid.addOnScrollListener(scrollListener);

    }

    /**
     * Carrega uma nova atividade pra selecionar as fotos, informando a categoria selecionada
     *
     * @param view view selecionada
     */
    public void loadGame(View view) {
        // The tapped view's tag must be an IdNamePair, or the casts throw ClassCastException; the
        // extra keys must match those GameMainActivity.loadContent reads.
        Intent loadScreen = new Intent(this, GameMainActivity.class);
        loadScreen.putExtra("categoryName", ((IdNamePair) view.getTag()).name);
        loadScreen.putExtra("categoryId", ((IdNamePair) view.getTag()).id);
        startActivity(loadScreen);
    }

    @Override
    public void openHelp(boolean force) {
        logEvent("Play - Categories Help", null);
        super.openHelp(force);

        final String className = getClassName();

        final WizardBuilder wizard = new WizardBuilder(this);
        wizard.singleUse = true;
        wizard.listener = new WizardListener(this, className);

        // With singleUse set, the tutorial runs only until the wizard reports itself completed.
        if (!wizard.isCompleted()) {
            // Scrolling to the top first means the first laid-out children are the first three
            // categories, which the tutorial steps point at.
            categoriesGrid.smoothScrollToPosition(0);

            // The 500 ms delay on the main-thread handler lets the scroll and layout finish before
            // the child views are captured; getChildAt returns null for a slot that is not laid
            // out.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Steps show in insertion order: a general intro, then cell 2, then cell 0,
                    // then cell 1.
                    wizard.items.add(AppUtils.showTutorial(new View(GameCategoryActivity.this), R.string.wizard_label_categories_intro, AppUtils.TutorialShape.NONE, GameCategoryActivity.this));
                    wizard.items.add(AppUtils.showTutorial(categoriesGrid.getChildAt(2), R.string.wizard_label_categories_other, AppUtils.TutorialShape.RECTANGLE, GameCategoryActivity.this));
                    wizard.items.add(AppUtils.showTutorial(categoriesGrid.getChildAt(0), R.string.wizard_label_categories_overall, AppUtils.TutorialShape.RECTANGLE, GameCategoryActivity.this));
                    wizard.items.add(AppUtils.showTutorial(categoriesGrid.getChildAt(1), R.string.wizard_label_categories_random, AppUtils.TutorialShape.RECTANGLE, GameCategoryActivity.this));
                    wizard.show();
                }
            }, 500);
        }
    }
}
