/*
 * Shows a ranked list of photo statistics that the user can narrow by media type, breed, country,
 * age range and category, and sort by wins or likes. Changes applied through filter, removeFilter
 * and changeMediaType all end in loadPhotos. It rebuilds the removable filter chips from the
 * shared Filter, clears the list and asks the ranking service for fresh results, which
 * RankingPhotosCallback receives. Breed, country, age and category choices come from lists cached
 * on the application object and fetched on first use, and each pick dialog is built once and
 * reused. The filter and media type are kept across recreation through Icepick state, and openHelp
 * runs a guided tour over the loaded rows.
 */
package br.com.dorteria.hashcat.activity.ranking;

import android.app.Dialog;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.adapter.RankingItemAdapter;
import br.com.dorteria.hashcat.rest.RankingServiceInterface;
import br.com.dorteria.hashcat.rest.entities.Breed;
import br.com.dorteria.hashcat.rest.entities.Category;
import br.com.dorteria.hashcat.rest.entities.Country;
import br.com.dorteria.hashcat.rest.entities.MediaType;
import br.com.dorteria.hashcat.util.Filter;

import butterknife.BindView;

import app.ranking.ui.FirstUsageHintTask;
import app.ranking.ui.RankingPhotosCallback;
import app.ranking.ui.RankingScrollListener;
import app.network.ApiClientFactory;
import app.network.TokenInterceptor;
import app.feed.AppUtils;
import app.feed.ActivityCallback;
import app.feed.EndlessRecyclerViewScrollListener;
import app.feed.ObjectBundler;
import app.feed.PhotoStats;
import app.feed.wizard.ShowcaseListener;
import app.feed.wizard.WizardBuilder;
import app.feed.wizard.WizardItem;
import app.feed.wizard.WizardListener;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.wefika.flowlayout.FlowLayout;

import icepick.State;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit.RestAdapter;
import retrofit.android.AndroidLog;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;

public class RankingActivity extends ActivityBase {

    /**
     * --------------------------------------------------------------------------------------------
     * WIDGETS
     * --------------------------------------------------------------------------------------------
     */
    @BindView(R.id.media_type)
    public SegmentedGroup mediaTypeSelector;
    @BindView(R.id.ranking_recyclerview)
    public RecyclerView rankingRecyclerView;
    @BindView(R.id.filter_layout)
    public FlowLayout filterLayout;
    @BindView(R.id.filter_by)
    public LinearLayout filteredBy;

    /**
     * --------------------------------------------------------------------------------------------
     * MEM CONTROL
     * --------------------------------------------------------------------------------------------
     */
    public Dialog filterDialog;
    /**
     * The same list object is handed to RankingItemAdapter in loadContent, and loadPhotos clears
     * it and notifies that adapter.
     */
    public List<PhotoStats> photos = new ArrayList<>();
    /**
     * Saved and restored through ObjectBundler, so the query and its chips come back after
     * recreation. A null field means no restriction on that criterion.
     */
    @State(ObjectBundler.class)
    public Filter filter = new Filter();
    /**
     * Both order layouts are set only when handleMenuItem first builds the filter dialog.
     * orderByWins and orderByLikes read them, so they depend on that dialog having been built.
     */
    public LinearLayout winsLayout;
    public LinearLayout likesLayout;
    /**
     * Each pick dialog is built on its first show and kept, so its items reflect the cached list
     * as it was at that moment.
     */
    public MaterialDialog breedDialog = null;
    public EndlessRecyclerViewScrollListener scrollListener;
    public MaterialDialog categoryDialog = null;
    public MaterialDialog ageDialog = null;
    public MaterialDialog countryDialog = null;
    /**
     * Restored with the other Icepick state, and loadContent checks the radio button whose tag
     * matches it.
     */
    @State
    public MediaType mediaType = MediaType.PHOTO;

    /**
     * --------------------------------------------------------------------------------------------
     * METHODS
     * --------------------------------------------------------------------------------------------
     */
    public RankingActivity() {
        super(R.layout.activity_ranking, false, true, false, false);
    }

    @Override
    public void loadContent() {
        logEvent("Ranking - Main", null);
        // The preference defaults to true, so a missing key counts as a first visit and the hint
        // task runs after 2.5 seconds.
        if (PreferenceManager.getDefaultSharedPreferences(getApp()).getBoolean("firstUsageOfRanking", true)) {
            new Handler().postDelayed(new FirstUsageHintTask(this), 2500);
        }
        // One segment is added for each media type except COLLAGE and GIF.
        for (MediaType type : MediaType.values()) {
            if (MediaType.COLLAGE.equals(type) || MediaType.GIF.equals(type)) {
                continue;
            }

            RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.item_radio_button, null);
            // The enum name stored as the tag is turned back into a MediaType by changeMediaType
            // through valueOf.
            radioButton.setTag(type.name());
            // The label is looked up by name, for example "media_type_photo" for PHOTO, lower-cased
            // the same way in every locale; every shown type needs a string resource with that
            // exact name or getIdentifier returns 0 and getText throws.
            radioButton.setText(getResources().getText(getResources().getIdentifier("media_type_" + type.name().toLowerCase(Locale.US), "string", getPackageName())));
            mediaTypeSelector.addView(radioButton);
            // The group's backgrounds are refreshed after each add so the segment styling matches
            // the current number of buttons.
            mediaTypeSelector.updateBackground();
            // Only the button equal to the current, possibly restored, mediaType ends up checked.
            radioButton.setChecked(mediaType.equals(type));
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rankingRecyclerView.setHasFixedSize(true);
        rankingRecyclerView.setLayoutManager(linearLayoutManager);
        RankingItemAdapter adapter = new RankingItemAdapter(photos, this);
        rankingRecyclerView.setAdapter(adapter);
        scrollListener = new RankingScrollListener(this, linearLayoutManager, paging, 10);
        rankingRecyclerView.addOnScrollListener(scrollListener);
        // The first load passes a null view, so no "Filter Full" event is logged for it.
        filter(null);
    }

    @Override
    public boolean handleMenuItem(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_filter:
                // The dialog and its order layouts are created once. Later menu taps show the same
                // instance, so its state carries over between openings.
                if (filterDialog == null) {
                    View v = inflater.inflate(R.layout.dialog_filter, null, false);
                    winsLayout = v.findViewById(R.id.order_by_wins);
                    likesLayout = v.findViewById(R.id.order_by_likes);
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
                    builder.customView(v, false);
                    filterDialog = builder.build();
                }

                filterDialog.show();

                return true;
            case R.id.menu_help:
                openHelp(true);
                return true;
        }

        // Any other menu item is reported as unhandled.
        return false;
    }

    /**
     * Only closes the dialog. Breed, country, age or category picks already written into filter
     * stay there and apply on the next load.
     */
    public void cancelFilter(View view) {
        filterDialog.dismiss();
    }

    /**
     * A null view marks a call from code rather than a click, and only clicks log the event. Every
     * call reloads with restart false.
     */
    public void filter(View view) {
        if (view != null) {
            logEvent("Ranking - Filter Full", null);
        }
        loadPhotos(false);
    }

    /**
     * The restart flag is passed straight to RankingPhotosCallback, which decides what it changes.
     */
    public void loadPhotos(boolean restart) {
        showLoading();

        if (filter != null) {
            // The chips are rebuilt from scratch on every load, and the "filtered by" row stays
            // hidden unless at least one chip is added below.
            filterLayout.removeAllViews();
            filteredBy.setVisibility(View.GONE);
            // A chip needs its cached list, which is still empty when the filter came back with a
            // recreated screen after the process was gone; the filter applies all the same.
            if (filter.breedId != null && getApp().breeds != null) {
                Breed itemBreed = null;
                for (Breed breed : getApp().breeds) {
                    if (breed.id.equals(filter.breedId)) {
                        itemBreed = breed;
                        break;
                    }
                }
                addFilterChip(itemBreed.name, itemBreed);
                filteredBy.setVisibility(View.VISIBLE);
            }
            // An age chip needs both bounds. For example, min 3 and max 6 give "3 - 6" followed by
            // the months label. It is tagged with the Integer minimum, which removeFilter
            // recognises and answers by clearing both bounds.
            if (filter.monthsMin != null && filter.monthsMax != null) {
                addFilterChip(filter.monthsMin + " - " + filter.monthsMax + getResources().getString(R.string.ranking_label_months), filter.monthsMin);
                filteredBy.setVisibility(View.VISIBLE);
            }
            if (filter.countryId != null && getApp().countries != null) {
                Country itemCountry = null;
                for (Country country : getApp().countries) {
                    if (country.id.equals(filter.countryId)) {
                        itemCountry = country;
                        break;
                    }
                }
                addFilterChip(itemCountry.name, itemCountry);
                filteredBy.setVisibility(View.VISIBLE);
            }
            if (filter.categoryId != null && getApp().categories != null) {
                Category itemCategory = null;
                for (Category category : getApp().categories) {
                    if (category.id.equals(filter.categoryId)) {
                        itemCategory = category;
                        break;
                    }
                }
                // Uses getHashedName, the same text the category dialog lists.
                addFilterChip(itemCategory.getHashedName(), itemCategory);
                filteredBy.setVisibility(View.VISIBLE);
            }
            // orderByWins and orderByLikes change orderByLikes without reloading, so the title
            // follows their choice only on the next load.
            setTitle(getResources().getString(filter.orderByLikes ? R.string.ranking_title_ranking_by_likes : R.string.ranking_title_ranking_by_wins));
        }

        // Cleared before the request, so the adapter shows an empty list until the callback fills
        // it again.
        photos.clear();
        rankingRecyclerView.getAdapter().notifyDataSetChanged();
        ApiClientFactory factory = ApiClientFactory.InstanceHolder.INSTANCE;
        // The ranking service is created lazily and kept on the factory
        if (factory.rankingService == null) {
            TokenInterceptor interceptor = new TokenInterceptor(factory, this);
            factory.rankingService = new RestAdapter.Builder().setLogLevel(ApiClientFactory.logLevel).setLog(new AndroidLog("REST"))
                    .setRequestInterceptor(interceptor).setConverter(new GsonConverter(ApiClientFactory.gson))
                    .setClient(new OkClient(ApiClientFactory.createHttpClient(this))).setEndpoint("https://backend.example").build()
                    .create(RankingServiceInterface.class);
        }
        // Criteria that are not set are sent as null. The language is the default locale's
        // language code, for example "en".
        factory.rankingService.filter(mediaType,
                filter.categoryId,
                filter.breedId,
                filter.countryId,
                filter.monthsMin,
                filter.monthsMax,
                filter.orderByLikes,
                Locale.getDefault().getLanguage(),
                new RankingPhotosCallback(this, this, restart));
        // Closes the filter dialog if it was ever built, so applying from inside it both starts
        // the load and hides the dialog.
        if (filterDialog != null) {
            filterDialog.dismiss();
        }
    }

    /**
     * The tag's runtime type tells removeFilter which criterion the chip stands for. The padding
     * values are in pixels.
     */
    public final void addFilterChip(String text, Object tag) {
        TextView textView = (TextView) inflater.inflate(R.layout.item_filter, filterLayout, false);
        // The trailing " x" marks the chip as removable; clicking it calls removeFilter.
        textView.setText(text + " x");
        textView.setTag(tag);
        textView.setBackgroundResource(R.drawable.shape_rounded_orange);
        textView.setPadding(12, 3, 12, 5);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeFilter(view);
            }
        });
        filterLayout.addView(textView);
    }

    /**
     * Tags are matched by type: Breed clears the breed, Integer clears both age bounds, and
     * Country clears the country. Any other tag, which covers Category chips, clears the category.
     * The list is then reloaded.
     */
    public void removeFilter(View view) {
        if (view.getTag() instanceof Breed) {
            filter.breedId = null;
        } else if (view.getTag() instanceof Integer) {
            filter.monthsMin = null;
            filter.monthsMax = null;
        } else if (view.getTag() instanceof Country) {
            filter.countryId = null;
        } else {
            filter.categoryId = null;
        }
        filter(null);
    }

    public void changeMediaType(View view) {
        // The tag was set to the enum name in loadContent. PHOTO and VIDEO are logged, and every
        // type still triggers a reload.
        mediaType = MediaType.valueOf((String) view.getTag());
        if (MediaType.PHOTO.equals(mediaType)) {
            logEvent("Ranking - Filter Photo", null);
        } else if (MediaType.VIDEO.equals(mediaType)) {
            logEvent("Ranking - Filter Video", null);
        }
        filter(null);
    }

    /**
     * Only the flag and the two icons change here. The new order is sent when filter is next
     * invoked.
     */
    public void orderByWins(View view) {
        filter.orderByLikes = false;
        updateOrderIcon(likesLayout, false);
        updateOrderIcon(winsLayout, true);
    }

    public void orderByLikes(View view) {
        filter.orderByLikes = true;
        updateOrderIcon(likesLayout, true);
        updateOrderIcon(winsLayout, false);
    }

    /**
     * The layout's first child must be a SimpleDraweeView whose hierarchy already has rounding
     * params, because those params are read and changed here.
     */
    public final void updateOrderIcon(LinearLayout layout, boolean active) {
        SimpleDraweeView imageView = (SimpleDraweeView) layout.getChildAt(0);
        RoundingParams roundingParams = imageView.getHierarchy().getRoundingParams();
        // The colour is applied with the existing border width, then the hierarchy is updated so
        // the icon redraws.
        roundingParams.setBorder(getResources().getColor(active ? R.color.primaryColorDark : R.color.gray), roundingParams.getBorderWidth());
        imageView.getHierarchy().setRoundingParams(roundingParams);
    }

    /**
     * The breed list is fetched once and cached on the application object. After the fetch
     * succeeds, the loading indicator is hidden and the dialog opens. Later calls open the dialog
     * straight away.
     */
    public void filterByBreed(View view) {
        if (getApp().breeds == null) {
            showLoading();
            ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(this).breeds(Locale.getDefault().getLanguage(), new ActivityCallback<List<Breed>>(RankingActivity.this) {
                @Override
                public void success(List<Breed> itemBreeds, Response response) {
                    getApp().breeds = itemBreeds;
                    hideLoading();
                    showBreedDialog();
                }
            });
        } else {
            showBreedDialog();
        }
    }

    /**
     * Names are copied in the cache's order, so the position given to the selection callback
     * indexes the same list.
     */
    public final void showBreedDialog() {
        if (breedDialog == null) {
            CharSequence[] breedNames = new CharSequence[getApp().breeds.size()];
            for (int i = 0; i < getApp().breeds.size(); i++) {
                breedNames[i] = getApp().breeds.get(i).name;
            }

            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.title(getResources().getString(R.string.profile_add_dialog_select_breed));
            builder.items(breedNames);
            builder.itemsCallback(new MaterialDialog.ListCallback() {
                @Override
                public void onSelection(MaterialDialog dialog, View view, int position, CharSequence option) {
                    // Picking a breed only stores its id in the filter. The request runs when
                    // filter is invoked.
                    filter.breedId = getApp().breeds.get(position).id;
                }
            });
            builder.positiveText(android.R.string.ok);
            breedDialog = builder.build();
        }
        breedDialog.show();
    }

    /**
     * Works like filterByBreed, but for countries, which are cached in their own field.
     */
    public void filterByCountry(View view) {
        if (getApp().countries == null) {
            showLoading();
            ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(this).countries(Locale.getDefault().getLanguage(), new ActivityCallback<List<Country>>(this) {
                @Override
                public void success(List<Country> countries, Response response) {
                    getApp().countries = countries;
                    hideLoading();
                    showCountryDialog();
                }
            });
        } else {
            showCountryDialog();
        }
    }

    public final void showCountryDialog() {
        if (countryDialog == null) {
            CharSequence[] countryNames = new CharSequence[getApp().countries.size()];
            for (int i = 0; i < getApp().countries.size(); i++) {
                countryNames[i] = getApp().countries.get(i).name;
            }

            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.title(getResources().getString(R.string.profile_add_dialog_select_country));
            builder.items(countryNames);
            builder.itemsCallback(new MaterialDialog.ListCallback() {
                @Override
                public void onSelection(MaterialDialog dialog, View view, int position, CharSequence option) {
                    // Picking a country only records it in the filter. Nothing is reloaded until
                    // filter runs.
                    filter.countryId = getApp().countries.get(position).id;
                }
            });
            builder.positiveText(android.R.string.ok);
            countryDialog = builder.build();
        }
        countryDialog.show();
    }

    /**
     * The age bounds are fetched once and cached. The dialog opens from the success callback or at
     * once when the bounds are already cached.
     */
    public void filterByAge(View view) {
        if (getApp().ages == null) {
            ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(this).ages(new ActivityCallback<List<Integer>>(this) {
                @Override
                public void success(List<Integer> ages, Response response) {
                    getApp().ages = ages;
                    showAgeDialog();
                }
            });
        } else {
            showAgeDialog();
        }
    }

    /**
     * Consecutive cached values form the age ranges. For ages [0, 3, 6], the dialog lists "0" with
     * the singular month label and "3" with the plural label.
     */
    public void showAgeDialog() {
        if (ageDialog == null) {
            // N values give N - 1 ranges, so the last value serves only as the upper bound of the
            // final range.
            CharSequence[] ageNames = new CharSequence[getApp().ages.size() - 1];
            for (int i = 0; i < getApp().ages.size(); i++) {
                int next = i + 1;
                if (next < getApp().ages.size()) {
                    // Only the first entry uses the singular label. All later entries use the
                    // plural one.
                    ageNames[i] = getApp().ages.get(i) + getString(i > 0 ? R.string.ranking_label_months : R.string.ranking_label_month);
                }
            }

            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.title(getResources().getString(R.string.ranking_filter_dialog_title_select_age));
            builder.items(ageNames);
            builder.itemsCallback(new MaterialDialog.ListCallback() {
                @Override
                public void onSelection(MaterialDialog dialog, View view, int position, CharSequence option) {
                    // The chosen position supplies the lower bound and the next value the upper.
                    // With [0, 3, 6], position 1 gives min 3 and max 6.
                    filter.monthsMin = getApp().ages.get(position);
                    filter.monthsMax = getApp().ages.get(position + 1);
                }
            });
            builder.positiveText(android.R.string.ok);
            ageDialog = builder.build();
        }
        ageDialog.show();
    }

    public void filterByCategory(View view) {
        // Whether categories are available is checked through getCategories(true, false), while
        // the fetched list is stored directly in the categories field.
        if (getApp().getCategories(true, false) == null) {
            showLoading();
            ApiClientFactory.InstanceHolder.INSTANCE.getGameService(this).categories(Locale.getDefault().getLanguage(), new ActivityCallback<List<Category>>(this) {
                @Override
                public void success(List<Category> categories, Response response) {
                    getApp().categories = categories;
                    hideLoading();
                    showCategoryDialog();
                }
            });
        } else {
            showCategoryDialog();
        }
    }

    public final void showCategoryDialog() {
        if (categoryDialog == null) {
            // The names and the selection callback both read getCategories(true, false), which
            // keeps each list position paired with the category it names.
            CharSequence[] categoryNames = new CharSequence[getApp().getCategories(true, false).size()];
            for (int i = 0; i < getApp().getCategories(true, false).size(); i++) {
                categoryNames[i] = getApp().getCategories(true, false).get(i).getHashedName();
            }

            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.title(getResources().getString(R.string.ranking_filter_dialog_title_select_category));
            builder.items(categoryNames);
            builder.itemsCallback(new MaterialDialog.ListCallback() {
                @Override
                public void onSelection(MaterialDialog dialog,
                                                                                                                    View  view,
                                                                                                                    int  position, CharSequence option) {
                    filter.categoryId = getApp().getCategories(true, false).get(position).id;
                }
            });
            builder.positiveText(android.R.string.ok);
            categoryDialog = builder.build();
        }
        categoryDialog.show();
    }

    @Override
    public void openHelp(boolean force) {
        super.openHelp(force);
        final String className = getClassName();
        final WizardBuilder builder = new WizardBuilder(this);
        builder.singleUse = true;
        builder.listener = new WizardListener(this, className);
        // The builder is single-use, so once its listener reports completion for this class the
        // tour is skipped.
        if (builder.isCompleted()) {
            return;
        }
        rankingRecyclerView.scrollToPosition(0);
        // With no rows there are no views to point at. The method checks the first segment, clears
        // every criterion, orders by wins and reloads with restart true, then returns without
        // showing the tour.
        if (rankingRecyclerView.getAdapter().getItemCount() == 0) {
            mediaType = MediaType.PHOTO;
            ((RadioButton) mediaTypeSelector.getChildAt(0)).setChecked(true);
            mediaTypeSelector.updateBackground();
            filter.countryId = filter.categoryId = filter.breedId = null;
            filter.monthsMin = filter.monthsMax = null;
            filter.orderByLikes = false;
            loadPhotos(true);
            return;
        }

        // The 500 ms delay follows scrollToPosition(0). The tour steps read views inside the first
        // child of the RecyclerView.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                builder.items.add(AppUtils.showTutorial(new View(RankingActivity.this), R.string.wizard_label_ranking_intro, AppUtils.TutorialShape.NONE, RankingActivity.this));
                builder.items.add(AppUtils.showTutorial(toolbar.findViewById(R.id.toolbar_title), R.string.wizard_label_ranking_order, AppUtils.TutorialShape.RECTANGLE, RankingActivity.this));
                builder.items.add(AppUtils.showTutorial(mediaTypeSelector, R.string.wizard_label_ranking_selector, AppUtils.TutorialShape.RECTANGLE, RankingActivity.this));
                builder.items.add(AppUtils.showTutorial(rankingRecyclerView.getChildAt(0).findViewById(R.id.username), R.string.wizard_label_ranking_profile, AppUtils.TutorialShape.RECTANGLE, RankingActivity.this));
                builder.items.add(AppUtils.showTutorial(rankingRecyclerView.getChildAt(0).findViewById(R.id.image), R.string.wizard_label_ranking_view, AppUtils.TutorialShape.RECTANGLE, RankingActivity.this));
                builder.items.add(AppUtils.showTutorial(rankingRecyclerView.getChildAt(0).findViewById(R.id.details), R.string.wizard_label_ranking_details, AppUtils.TutorialShape.RECTANGLE, RankingActivity.this));
                // The filter step targets the toolbar's child at index 3.
                WizardItem filterItem = AppUtils.showTutorial(toolbar.getChildAt(3), R.string.wizard_label_ranking_filter, AppUtils.TutorialShape.RECTANGLE, RankingActivity.this);
                ShowcaseListener filterListener = new ShowcaseListener() {
                    @Override
                    public void onDismiss(WizardItem item) {
                        // Once the filter step is dismissed, the toolbar's overflow menu opens 2.5
                        // seconds later.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                toolbar.showOverflowMenu();
                            }
                        }, 2500);
                    }

                    @Override
                    public void onShow(WizardItem item) {

                    }
                };
                // The listener is attached only when the step has a listener list.
                if (filterItem.listeners != null) {
                    filterItem.listeners.add(filterListener);
                }
                builder.items.add(filterItem);
                builder.show();
            }
        }, 500);
    }
}
