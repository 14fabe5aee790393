/*
 * Runs the voting game for one category, showing a pair of photos or videos side by side and
 * sending the user's choice to the game service. loadContent builds one radio button for each
 * supported media type, takes the category id and name from restored state or the intent extras,
 * and then calls loadMash. loadMash shows the loading indicator and requests a pair through a
 * MashCallback, created once, that either fills the two mash layouts or shows a dialog when no
 * pair came back. vote matches the tapped view's tag against the ids in mashPhotos to pick winner
 * and loser, puts placeholders in both slots and posts the vote. The fields mashPhotos, mediaType,
 * categoryId, mashCategoryId and videoPlaying carry state between these calls and the listeners.
 */
package br.com.dorteria.hashcat.activity.game;

import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.rest.entities.Follow;
import br.com.dorteria.hashcat.rest.entities.MashResponse;
import br.com.dorteria.hashcat.rest.entities.MediaType;
import br.com.dorteria.hashcat.rest.entities.Photo;
import br.com.dorteria.hashcat.view.JCVideoPlayerStandardFresco;

import butterknife.BindView;

import app.feed.ActivityCallback;
import app.feed.AppUtils;
import app.feed.wizard.WizardBuilder;
import app.feed.wizard.WizardListener;
import app.game.listeners.GameBackCallback;
import app.game.listeners.GameMainDialogCallback;
import app.game.listeners.GameRefreshCallback;
import app.game.listeners.GameVotingCallback;
import app.game.listeners.PhotoLoadListener;
import app.game.listeners.PhotoTapListener;
import app.game.listeners.ReportFeedCallback;
import app.game.listeners.VideoTapListener;
import app.network.ApiClientFactory;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import icepick.State;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.List;
import java.util.Locale;

import me.relex.photodraweeview.PhotoDraweeView;

import retrofit.client.Response;

public class GameMainActivity extends ActivityBase {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Holds the last pair returned; it is replaced only by a response that passes the two-entry
     * check, and vote and report index into it.
     */
    public List<Photo> mashPhotos = null;
    @BindView(R.id.mash1)
    public RelativeLayout categoryLayoutMash1;
    @BindView(R.id.mash2)
    public RelativeLayout categoryLayoutMash2;
    @BindView(R.id.media_type)
    public SegmentedGroup mediaTypeSelector;

    public ActivityCallback<MashResponse> mashCallback = null;
    public ActivityCallback<Boolean> voteCallback = null;

    /**
     * Cached from the two mash layouts, either after a pair is shown or in resetPhotos when still
     * unset.
     */
    public ImageView photoView1;
    public ImageView photoView2;

    // Estados
    @State
    public Long categoryId;
    @State
    public String categoryName;

    /**
     * Taken from the category in the mash response, not from the requested categoryId, and sent
     * along with each vote.
     */
    public Long mashCategoryId;
    /**
     * Flipped by toggleVideo, which calls hideLoading every second time.
     */
    public Boolean videoPlaying = false;
    /**
     * Starts as PHOTO, is changed by changeMediaType and is sent with every mash request.
     */
    public MediaType mediaType = MediaType.PHOTO;

    public GameMainActivity() {
        super(R.layout.activity_game_main, false, true, false, false);
    }

    @Override
    public boolean handleMenuItem(MenuItem item) {
        if (item.getItemId() == R.id.menu_help_play) {
            openHelp(true);
            return true;
        }
        return false;
    }

    @Override
    public void loadContent() {
        for (MediaType entity : MediaType.values()) {
            // Ignora os tipos COLLAGE e GIF
            if (MediaType.COLLAGE.equals(entity) || MediaType.GIF.equals(entity)) {
                continue;
            }

            // Each button's tag is the enum constant's name, which changeMediaType parses back
            // with MediaType.valueOf.
            RadioButton button = (RadioButton) inflater.inflate(R.layout.item_radio_button, null);
            button.setTag(entity.name());
            // The label resource is looked up by name, e.g. VIDEO gives "media_type_video";
            // Locale.US keeps the lowercasing fixed whatever the device locale, and a missing
            // resource makes getText throw Resources.NotFoundException.
            button.setText(getResources().getText(getResources().getIdentifier("media_type_" + entity.name().toLowerCase(Locale.US), "string", getPackageName())));
            mediaTypeSelector.addView(button);
            // The segmented group redraws its segment backgrounds after each added button, so the
            // first and last segments get the right shapes.
            mediaTypeSelector.updateBackground();
            button.setChecked(this.mediaType.equals(entity));
        }

        // Bundle.getLong returns 0 when the "categoryId" key is absent, so an intent without that
        // extra gives categoryId 0 rather than null.
        if (categoryId == null || categoryName == null) {
            categoryId = getIntent().getExtras() != null ? getIntent().getExtras().getLong("categoryId") : null;
            categoryName = getIntent().getExtras() != null ? getIntent().getExtras().getString("categoryName") : null;
        }

        logEvent("Play - Main", null);
        loadMash();
    }

    public final void loadMash() {
        showLoading();

        // The callback is created once and reused, so every later loadMash, skip or refresh shares
        // it.
        if (mashCallback == null) {
            mashCallback = new MashCallback(this) {
                @Override
                public void success(final MashResponse mashResponse, final Response response) {
                    // Altera o nome da categoria
                    if (mashResponse != null && mashResponse.category != null) {
                        // The title shows the category's hashed name while a pair is on screen;
                        // vote restores the plain categoryName.
                        setTitle(mashResponse.category.getHashedName());
                        mashCategoryId = mashResponse.category.id;
                    }

                    // Para todos os vídeos em execução
                    if (MediaType.VIDEO.equals(mediaType)) {
                        // Playback from the previous pair is stopped before new videos are set up.
                        JCVideoPlayer.releaseAllVideos();
                    }

                    // A usable answer needs a non-null list of exactly two photos whose first
                    // entry has an id; e.g. a one-photo list takes this branch.
                    if (mashResponse == null || mashResponse.mash == null || mashResponse.mash.size() != 2 || mashResponse.mash.get(0) == null || mashResponse.mash.get(0).id == null) {
                        resetPhotos();
                        hideLoading();

                        // The dialog depends on the mode: VIDEO offers two buttons via
                        // GameMainDialogCallback; photos in category 2 offer a refresh via
                        // GameRefreshCallback; any other photo category offers going back via
                        // GameBackCallback. None can be dismissed without pressing a button.
                        if (mediaType.equals(MediaType.VIDEO)) {
                            // Mostra o dialog informativo que não existem vídeos da categoria
                            new MaterialDialog.Builder(GameMainActivity.this)
                                    .title(getResources().getString(R.string.game_dialog_title_no_videos))
                                    .iconRes(R.drawable.pata_05)
                                    .content(getResources().getString(R.string.game_dialog_content_no_videos))
                                    .positiveText(getResources().getString(R.string.game_dialog_positive_no_videos))
                                    .negativeText(getResources().getString(R.string.game_dialog_positive_no_videos_back))
                                    .cancelable(false)
                                    .canceledOnTouchOutside(false)
                                    .callback(new GameMainDialogCallback(this))
                                    .show();
                        } else {
                            // Mostra o dialog informativo que não existem fotos da categoria
                            if (categoryId.equals(2L)) {
                                new MaterialDialog.Builder(GameMainActivity.this)
                                        .title(getResources().getString(R.string.game_dialog_title_no_photos))
                                        .iconRes(R.drawable.pata_05)
                                        .content(getResources().getString(R.string.game_dialog_content_no_photos))
                                        .positiveText(getResources().getString(R.string.game_dialog_positive_no_photos))
                                        .cancelable(false)
                                        .canceledOnTouchOutside(false)
                                        .callback(new GameRefreshCallback(this))
                                        .show();
                            } else {
                                new MaterialDialog.Builder(GameMainActivity.this)
                                        .title(getResources().getString(R.string.game_dialog_title_no_photos))
                                        .iconRes(R.drawable.pata_05)
                                        .content(getResources().getString(R.string.game_dialog_content_no_photos))
                                        .positiveText(getResources().getString(R.string.game_dialog_positive_no_photos_back))
                                        .cancelable(false)
                                        .canceledOnTouchOutside(false)
                                        .callback(new GameBackCallback(this))
                                        .show();

                            }
                        }
                    } else {
                        // Entry 0 fills the mash1 layout and entry 1 fills mash2.
                        int mashIterator = 0;

                        // Stored before the views are filled, so vote and report see the same pair
                        // the user is looking at.
                        mashPhotos = mashResponse.mash;
                        for (Photo mash : mashResponse.mash) {

                            RelativeLayout mashLayout = mashIterator == 0 ? categoryLayoutMash1 : categoryLayoutMash2;

                            SimpleDraweeView photoView = (SimpleDraweeView) mashLayout.findViewById(R.id.game_photo);
                            JCVideoPlayerStandardFresco videoView = (JCVideoPlayerStandardFresco) mashLayout.findViewById(R.id.media_video);

                            // Entries whose media type is neither PHOTO nor VIDEO match no branch
                            // and leave that slot's media views as they were.
                            if (MediaType.PHOTO.equals(mash.mediaType)) {
                                // Torna o imageView visível e esconde o vídeo
                                videoView.setVisibility(View.INVISIBLE);
                                photoView.setVisibility(View.VISIBLE);

                                // Listener do carregamento da imagem
                                PhotoLoadListener photoLoadListener = new PhotoLoadListener(GameMainActivity.this, photoView);

                                // Faz o download da imagem
                                PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder()
                                        .setControllerListener(photoLoadListener)
                                        .setUri(Uri.parse(mash.getLinkSmall()));
                                // Fresco loads the small image asynchronously; PhotoLoadListener
                                // is notified as the load progresses.
                                photoView.setController(controller.build());
                                photoView.setOnClickListener(GameMainActivity.this);
                                photoView.setOnTouchListener(new PhotoTapListener(GameMainActivity.this, photoView, mash));
                                // The photo id in the tag is what vote compares against mashPhotos
                                // to find the winner.
                                photoView.setTag(mash.id);
                            } else if (MediaType.VIDEO.equals(mash.mediaType)) {
                                // Seta a URI do vídeo, manda dar o play automaticamente e seta a thumb
                                videoView.setVisibility(View.VISIBLE);
                                photoView.setVisibility(View.INVISIBLE);
                                // The empty string is the player's title, and the list screen
                                // layout is used for inline playback.
                                videoView.setUp(mash.link, JCVideoPlayer.SCREEN_LAYOUT_LIST, "");

                                videoView.autoStart = true;

                                // Seta a URI da thumbnail do vídeo
                                videoView.thumbImageView.setImageURI(Uri.parse(mash.getLinkThumbnail()));
                                videoView.thumbImageView.setTag(mash.id);

                                videoView.touchView.setOnTouchListener(new VideoTapListener(GameMainActivity.this, videoView));

                                // Each video slot calls this once, so a pair of two videos,
                                // starting from false, sets the flag on the first call and hides
                                // loading on the second.
                                toggleVideo();
                            }

                            // Nome do usuário
                            TextView authorName = (TextView) mashLayout.findViewById(R.id.mash_name);
                            authorName.setText(mash.profile.username);
                            // The profile id tag on the name and follow button tells their click
                            // handlers which profile is meant.
                            authorName.setTag(mash.profile.id);

                            // Follow button
                            Button followButton = (Button) mashLayout.findViewById(R.id.game_follow_button);
                            // The button background reflects whether the logged user already
                            // follows this profile.
                            setFollowState(followButton, mash.profile.getUserAlreadyFollows(GameMainActivity.this));
                            followButton.setTag(mash.profile.id);

                            // Botão "view"
                            Button viewButton = (Button) mashLayout.findViewById(R.id.game_view_button);
                            viewButton.setTag(mash.id);

                            mashIterator++;
                        }

                        // Seleciona as imagens e bota uma altura
                        photoView1 = (SimpleDraweeView) categoryLayoutMash1.findViewById(R.id.game_photo);
                        photoView2 = (SimpleDraweeView) categoryLayoutMash2.findViewById(R.id.game_photo);

                        // Both photo heights are set to the larger measured width, e.g. widths 540
                        // and 520 give a height of 540 for both; before the views are measured the
                        // widths are 0.
                        int maxHeight = Math.max(photoView1.getMeasuredWidth(), photoView2.getMeasuredWidth());
                        photoView1.getLayoutParams().height = maxHeight;
                        photoView2.getLayoutParams().height = maxHeight;
                    }
                }
            };
        }

        // The request carries the device language, categoryId and the current mediaType; results
        // arrive in mashCallback.
        ApiClientFactory.InstanceHolder.INSTANCE.getGameService(this)
                .mash(Locale.getDefault().getLanguage(), categoryId, false, mediaType, mashCallback);
    }

    @Override
    public void onBackPressed() {
        // Se o zoom estiver visível, fecha o zoom da tela
        final PhotoDraweeView zoomView = (PhotoDraweeView) findViewById(R.id.zoom_view);
        // While the zoom overlay is visible, back closes it instead of leaving the screen; its
        // photo tap listener must be an AppUtils.ZoomTapListener or the cast throws.
        if (zoomView != null && zoomView.getVisibility() == View.VISIBLE) {
            ((AppUtils.ZoomTapListener) zoomView.getOnPhotoTapListener()).closeZoom(zoomView, 0, 0);
            return;
        }

        super.onBackPressed();
    }

    /**
     * Carrega uma imagem default nas duas fotos da mash
     */
    public final void resetPhotos() {

        // The views are looked up here when a failure happens before any pair was shown and the
        // cached fields are still null.
        if (photoView1 == null || photoView2 == null) {
            photoView1 = (SimpleDraweeView) categoryLayoutMash1.findViewById(R.id.game_photo);
            photoView2 = (SimpleDraweeView) categoryLayoutMash2.findViewById(R.id.game_photo);
        }

        // Carrega a imagem local default
        photoView1.setImageURI(AppUtils.drawableResourceUri(R.drawable.ic_hashcat_silhouete_100));
        photoView2.setImageURI(AppUtils.drawableResourceUri(R.drawable.ic_hashcat_silhouete_100));
    }

    /**
     * Faz o voto na foto selecionada
     *
     * @param activity atividade do jogo
     * @param view foto selecionada
     */
    public static void vote(GameMainActivity activity, ImageView view) {
        // Nothing happens when no pair has loaded yet. With a pair holding ids 10 and 20 and a tag
        // of 20, the photo with id 20 wins and the one with id 10 loses.
        if (activity.mashPhotos != null) {
            Photo winnerPhoto = null;
            Photo loserPhoto = null;

            for (Photo mashPhoto : activity.mashPhotos) {
                // If neither id matches, winnerPhoto stays null and the lines below throw.
                if (mashPhoto.id.equals(view.getTag())) {
                    winnerPhoto = mashPhoto;
                } else {
                    loserPhoto = mashPhoto;
                }
            }

            Long winnerPhotoId = winnerPhoto.id;
            Long loserPhotoId = loserPhoto.id;
            // The logged user's hasProfile result for the winner's profile id is sent with the
            // vote.
            boolean hasProfile = activity.getApp().getLoggedUser().hasProfile(winnerPhoto.profile.id);

            activity.showLoading();

            if (activity.voteCallback == null) {
                activity.voteCallback = new GameVotingCallback(activity, activity);
            }

            // Placeholders replace both photos and the title goes back to the plain category name
            // while the vote is in flight.
            activity.resetPhotos();
            activity.setTitle(activity.categoryName);

            ApiClientFactory.InstanceHolder.INSTANCE.getGameService(activity)
                    .vote(winnerPhotoId, loserPhotoId, activity.mashCategoryId, hasProfile, activity.voteCallback);
        }
    }

    @Override
    public void onDestroy() {
        // Any playing video is stopped so playback does not outlive the screen.
        super.onDestroy();

        // Para todos os vídeos em execução
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onPause() {
        // Videos are stopped whenever the activity leaves the foreground.
        super.onPause();

        // Para todos os vídeos em execução
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Pula a votação e recarrega as fotos da mash
     *
     * @param view view selecionada
     */
    public void skip(View view) {
        // The current pair is dropped without a vote and a new one is requested with the same
        // category and media type.
        logEvent("Play - Main Skip", null);
        loadMash();
    }

    /**
     * Abre o dialog usado para reportar o perfil associado a foto selecionada
     *
     * @param view foto selecionada
     */
    public void showReportDialog(final View view) {
        // The confirmation dialog only opens report; the profile is chosen there.
        logEvent("Play - Main Report", null);
        // Mostra o dialog de confirmação
        new MaterialDialog.Builder(this)
                .title(getResources().getString(R.string.game_dialog_title_report))
                .iconRes(R.drawable.pata_05)
                .content(getResources().getString(R.string.game_dialog_content_report))
                .positiveText(getResources().getString(R.string.yes))
                .negativeText(getResources().getString(R.string.no))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        report(view);
                    }
                })
                .show();
    }

    /**
     * Mostra o dialog para escolher qual perfil da mash reportar
     *
     * @param view foto selecionada
     */
    public void report(View view) {
        // The names array keeps the order of mashPhotos, so the chosen index "which" maps straight
        // to the photo to report; this needs a pair of two loaded.
        final String[] names = new String[]{mashPhotos.get(0).profile.username, mashPhotos.get(1).profile.username};
        new MaterialDialog.Builder(this)
                .title(getString(R.string.game_main_dialog_title_report))
                .items(names)
                .itemsCallbackSingleChoice(-1, new ReportChoiceCallback(this) {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // Called on OK with the chosen entry; -1 when nothing was chosen.
                        if (which >= 0) {
                            showLoading();
                            // "this" is the ReportChoiceCallback and "activity" its stored field,
                            // which lets ReportFeedCallback reach this activity.
                            ApiClientFactory.InstanceHolder.INSTANCE.getGameService(activity).report(mashPhotos.get(which).id, new ReportFeedCallback(this, activity));
                        }
                        return true;
                    }
                })
                .positiveText(android.R.string.ok)
                .negativeText(getString(R.string.cancel))
                .show();

    }

    @Override
    public void refreshContent() {
        loadMash();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void updateFollowButton(Follow follow, Button clickedFollowButton) {
        // A non-null Follow means the profile is now followed; the button's tag holds the profile
        // id set when the pair was shown.
        setFollowState(clickedFollowButton, follow != null);

        getApp().updateFollowing(follow, (Long) clickedFollowButton.getTag());
    }

    public final void setFollowState(
            Button followButton,
            boolean userAlreadyFollows) {
        if (userAlreadyFollows) {
            // The orange drawable marks a followed profile and the plain one an unfollowed
            // profile.
            followButton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.btn_cat_add_orange));
        } else {
            followButton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.btn_cat_add));
        }
    }

    /* Alterna o estado; a cada segunda chamada esconde o loading */

    public final synchronized void toggleVideo() {
        // The method is synchronized on the activity, so two callers cannot both read the same
        // value before it flips.
        if (videoPlaying) {
            hideLoading();
            videoPlaying = false;
        } else {
            videoPlaying = true;
        }
    }

    public void changeMediaType(View view) {
        // The tag is the enum name set in loadContent; a different string makes valueOf throw
        // IllegalArgumentException.
        this.mediaType = MediaType.valueOf((String) view.getTag());
        if (MediaType.PHOTO.equals(this.mediaType)) {
            logEvent("Play - Main Photo", null);
        } else if (MediaType.VIDEO.equals(this.mediaType)) {
            logEvent("Play - Main Video", null);
        }


        // Playing videos stop before the pair for the new media type is requested.
        JCVideoPlayer.releaseAllVideos();
        loadMash();
    }

    @Override
    public void openHelp(boolean force) {
        logEvent("Play - Main Help", null);
        super.openHelp(force);

        final String className = getClassName();

        final WizardBuilder wizard = new WizardBuilder(this);
        wizard.singleUse = true;
        wizard.listener = new WizardListener(this, className);

        // Tutorial steps show in the order added: intro, category title, media selector, first
        // photo, then the first slot's name, follow and view buttons, and finally the skip and
        // report buttons.
        if (!wizard.isCompleted()) {
            // Intro
            wizard.items.add(AppUtils.showTutorial(new View(this), R.string.wizard_label_game_intro, AppUtils.TutorialShape.NONE, this));
            // Título da categoria
            wizard.items.add(AppUtils.showTutorial(toolbar.findViewById(R.id.toolbar_title), R.string.wizard_label_game_category, AppUtils.TutorialShape.RECTANGLE, this));

            // Tipo de mídia
            wizard.items.add(AppUtils.showTutorial(mediaTypeSelector, R.string.wizard_label_game_selector, AppUtils.TutorialShape.RECTANGLE, this));

            // Foto (e voto)
            wizard.items.add(AppUtils.showTutorial(photoView1, R.string.wizard_label_game_vote, AppUtils.TutorialShape.RECTANGLE, this));

            // Usuário
            wizard.items.add(AppUtils.showTutorial(categoryLayoutMash1.findViewById(R.id.mash_name), R.string.wizard_label_game_profile, AppUtils.TutorialShape.RECTANGLE, this));

            // Follow
            wizard.items.add(AppUtils.showTutorial(categoryLayoutMash1.findViewById(R.id.game_follow_button), R.string.wizard_label_game_follow, AppUtils.TutorialShape.RECTANGLE, this));

            // View
            wizard.items.add(AppUtils.showTutorial(categoryLayoutMash1.findViewById(R.id.game_view_button), R.string.wizard_label_game_view, AppUtils.TutorialShape.RECTANGLE, this));

            // Skip
            wizard.items.add(AppUtils.showTutorial(findViewById(R.id.too_cute_button), R.string.wizard_label_game_skip, AppUtils.TutorialShape.RECTANGLE, this));

            // Report
            wizard.items.add(AppUtils.showTutorial(findViewById(R.id.report_button), R.string.wizard_label_game_report, AppUtils.TutorialShape.RECTANGLE, this));

            wizard.show();
        }
    }

    /**
     * The mash callback; the dialog callbacks it creates reach the activity through it.
     */
    public abstract static class MashCallback extends ActivityCallback<MashResponse> {
        public final GameMainActivity activity;

        public MashCallback(GameMainActivity activity) {
            super(activity);
            this.activity = activity;
        }
    }

    /**
     * The report choice callback; ReportFeedCallback reaches the activity through it.
     */
    public abstract static class ReportChoiceCallback implements MaterialDialog.ListCallbackSingleChoice {
        public final GameMainActivity activity;

        public ReportChoiceCallback(GameMainActivity activity) {
            this.activity = activity;
        }
    }
}
