/*
 * Shows one home-carousel banner, with its image, title and text, and adds an inline ExoPlayer
 * with play, volume, fullscreen and tap handling when the banner has a valid video URL. A
 * BannerMediaObserver scoped to the host activity is shared by every page in that activity: each
 * page posts playback and info states to it and reacts to the states it receives. So a pause or
 * show-info request from one page reaches this page's player and text. Taps on the image, title or
 * text go through launchBanner, which requires a validated user email before opening a web link or
 * an in-app link. The player is built in initMediaPlayer during onViewCreated and released with
 * the view in onDestroyView.
 */
package com.dalteza.fusionapplication.feature.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreFragment;
import com.dalteza.fusionapplication.common.consts.MediaUiState;
import com.dalteza.fusionapplication.customview.CustomLinearLayout;
import com.dalteza.fusionapplication.data.model.UserModel;
import com.dalteza.fusionapplication.data.model.response.LinkResponse;
import com.dalteza.fusionapplication.feature.home.model.BannerModel;
import com.dalteza.fusionapplication.feature.home.view.BannerMediaObserver;
import com.dalteza.fusionapplication.feature.video.FullScreenVideoPlayerActivity;
import com.dalteza.fusionapplication.feature.video.VideoPlayerStateChangedListener;
import com.dalteza.fusionapplication.utility.AndroidUtil;
import com.dalteza.fusionapplication.utility.AppUtil;
import com.dalteza.fusionapplication.utility.FragmentRouter;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.utility.analytics.VideoAnalyticHelper;
import com.dalteza.fusionapplication.utility.analytics.model.EventCategory;
import com.dalteza.fusionapplication.utility.analytics.model.EventName;
import com.dalteza.fusionapplication.utility.analytics.model.EventParameter;
import com.dalteza.fusionapplication.utility.extensions.MediaExtensions;
import com.dalteza.fusionapplication.utility.extensions.ViewExtensions;

import kotlin.Unit;

import timber.log.Timber;

public class BannerFragment extends CbreFragment implements PlayerView.ControllerVisibilityListener {

    /**
     * Arguments key for the parcelable BannerModel; newInstance writes it and onViewCreated reads
     * it back.
     */
    private static final String BANNER_MODEL = "banner_model";

    private BannerModel bannerModel;
    private PlayerView playerView;
    private ImageButton playBtnOnBanner;
    private ImageButton volumeBtn;
    /**
     * Stays null unless the banner has a valid video URL, and is reset to null in onDestroyView,
     * so paths that can run without a video check it first.
     */
    private ExoPlayer player;
    private BannerMediaObserver bannerMediaObserver;
    private TextView bannerTitle;
    private TextView bannerText;
    private VideoPlayerStateChangedListener videoPlayerStateChangedListener;
    private String videoId;
    private FrameLayout carouselContainer;
    private CustomLinearLayout textContainer;
    private Bundle analyticBundle;
    /**
     * Taken from the player right after setup, before any user toggle, and passed as the stored
     * level to toggleVolume and to the fullscreen activity.
     */
    private float currentVolume = 0F;

    /**
     * Read from config on each view creation and passed to isUserEmailValidated to gate both
     * launchBanner and playVideo.
     */
    @Nullable
    private UserModel userModel;

    @NonNull
    public static BannerFragment newInstance(@NonNull BannerModel bannerModel) {
        BannerFragment fragment = new BannerFragment();
        Bundle args = new Bundle();
        args.putParcelable(BANNER_MODEL, bannerModel);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analyticBundle = new Bundle();

        // Scoping the provider to the activity rather than the fragment makes every banner page
        // share one observer instance. The observer is tied to the fragment's lifecycle, not the
        // view's, so the branches below that touch widgets require a non-null player, which exists
        // only while a view does.
        bannerMediaObserver = new ViewModelProvider(getActivity()).get(BannerMediaObserver.class);
        bannerMediaObserver.getMediaUiState().observe(this, mediaUiState -> {

            // Pauses only a player that is currently set to play, so a pause posted by another
            // page stops this one without any other side effect.
            if (player != null && mediaUiState == MediaUiState.STATE_PAUSE && player.getPlayWhenReady()) {
                player.setPlayWhenReady(false);
            } else if (mediaUiState == MediaUiState.STATE_DISPLAY_INFO_FROM_HOME) {
                showInfoUI();
            }

            // On a show-info state the controller is hidden, the text returns and the gradient is
            // restored when the building enables the overlay.
            if (player != null && mediaUiState == MediaUiState.STATE_DISPLAY_INFO) {
                if (playerView != null) {
                    MediaExtensions.setControllerGone(playerView);
                }
                bannerTitle.setVisibility(View.VISIBLE);
                bannerText.setVisibility(View.VISIBLE);

                if (cbreConfig.getBuildingData().showCarouselOverlay) {
                    carouselContainer.setBackgroundResource(R.drawable.black_gradient);
                }
            } else {
                // INVISIBLE is used here rather than GONE, and handleVideoTap relies on it: it
                // reads INVISIBLE on the title as meaning the info is hidden.
                if (player != null && (mediaUiState == MediaUiState.STATE_HIDE_INFO || mediaUiState == MediaUiState.STATE_PLAYING)) {

                    bannerTitle.setVisibility(View.INVISIBLE);
                    bannerText.setVisibility(View.INVISIBLE);

                    if (cbreConfig.getBuildingData().showCarouselOverlay) {
                        carouselContainer.setBackgroundResource(0);
                    }
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        userModel = cbreConfig.getUserDetails();
        return inflater.inflate(R.layout.fragment_banner, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When arguments or the model are missing, no widgets are bound, but showInfoUI below
        // still runs.
        Bundle data = getArguments();

        if (data != null) {

            textContainer = view.findViewById(R.id.text_container);
            bannerModel = data.getParcelable(BANNER_MODEL);
            if (getContext() != null && bannerModel != null) {

                ImageView imageView = view.findViewById(R.id.banner_image);
                imageView.setOnClickListener(v -> {
                    launchBanner();
                });
                ViewExtensions.load(imageView, bannerModel.imageURL);

                // Only a valid URL gets a play button and a player; otherwise playBtnOnBanner and
                // player stay null, which showBannerPlayButton and the null checks allow for.
                if (URLUtil.isValidUrl(bannerModel.videoUrl)) {
                    playBtnOnBanner = view.findViewById(R.id.playButtonOnBanner);
                    playBtnOnBanner.setVisibility(View.VISIBLE);
                    playBtnOnBanner.setOnClickListener(v -> playVideo());
                    // Must follow the playBtnOnBanner lookup, because initMediaPlayer sets that
                    // button's visibility.
                    initMediaPlayer(view, bannerModel, requireContext());
                }

                bannerTitle = view.findViewById(R.id.banner_title);
                bannerTitle.setText(bannerModel.title);

                bannerTitle.setOnClickListener(v -> launchBanner());

                bannerText = view.findViewById(R.id.banner_text);
                bannerText.setText(bannerModel.text);
                bannerText.setOnClickListener(v -> launchBanner());

                carouselContainer = view.findViewById(R.id.homeCarouselContainer);
                // With the overlay, the gradient keeps the text readable and a zero-radius shadow
                // removes any shadow layer; without it, a 2-pixel black shadow does that job over
                // the bare image.
                if (cbreConfig.getBuildingData().showCarouselOverlay) {
                    carouselContainer.setBackgroundResource(R.drawable.black_gradient);
                    bannerText.setShadowLayer(0f, 0f, 0f, Color.WHITE);
                    bannerTitle.setShadowLayer(0f, 0f, 0f, Color.WHITE);
                } else {
                    carouselContainer.setBackgroundResource(0);
                    bannerText.setShadowLayer(2f, 2f, 2f, Color.BLACK);
                    bannerTitle.setShadowLayer(2f, 2f, 2f, Color.BLACK);
                }
            }

        }

        // Posts STATE_DISPLAY_INFO on every view creation so the shared state starts with info
        // shown.
        showInfoUI();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the play button on return to the foreground; this does nothing when the banner
        // has no video.
        showBannerPlayButton();
    }

    @Override
    public void onPause() {
        super.onPause();
        MediaExtensions.pause(player);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MediaExtensions.dispose(player);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener exists whenever the player does, since both are created in initMediaPlayer.
        // It is detached with the view because it touches this view's widgets, and the player
        // itself is disposed with the view because each new view builds its own.
        if (player != null) {
            player.removeListener(videoPlayerStateChangedListener);
            videoPlayerStateChangedListener.unbind();
            MediaExtensions.dispose(player);
            player = null;
        }
    }

    /**
     * Builds the player without media: a source is only attached in playVideo. The player is then
     * wired to the view, the controls and the state listener, and the analytics data is filled in.
     */
    private void initMediaPlayer(@NonNull View view, BannerModel bannerModel, Context context) {
        player = new ExoPlayer.Builder(context).build();

        videoPlayerStateChangedListener = new VideoPlayerStateChangedListener(player, context) {
            // Marks that a play phase has started, so progress analytics go out once per
            // play-to-stop change. For example, true then false sends one event, and a second
            // false sends nothing.
            private boolean isPlaying = false;

            @Override
            protected void onPlaybackEnded(@NonNull Context context, @NonNull Player player) {
                super.onPlaybackEnded(context, player);
                // Clears play-when-ready after the end, so the player does not restart and the
                // next state change reports a pause to the observer.
                player.setPlayWhenReady(false);
            }

            @Override
            protected void additionalPlayerStateChangedAction(boolean playWhenReady, int playbackState) {

                if (playWhenReady) {
                    // Broadcasts playing to every page, then clears the big button, the controller
                    // and the text so only the video shows.
                    bannerMediaObserver.setPlaybackStatus(MediaUiState.STATE_PLAYING);
                    playBtnOnBanner.setVisibility(View.GONE);
                    MediaExtensions.setControllerGone(playerView);
                    hideInfoUI();

                } else {
                    bannerMediaObserver.setPlaybackStatus(MediaUiState.STATE_PAUSE);
                }

                if (playWhenReady) {
                    isPlaying = true;
                } else if (isPlaying) {
                    sendProgressAnalytics(context);
                    isPlaying = false;
                }
            }

            @Override
            protected void onPlayerPaused(@NonNull Context context) {

            }
        };

        playerView = view.findViewById(R.id.playerView);
        playerView.setPlayer(player);
        playerView.setControllerVisibilityListener(this);

        playBtnOnBanner.setVisibility(View.VISIBLE);

        ImageButton fullscreenButton = view.findViewById(R.id.exo_full_screen);
        fullscreenButton.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_fullscreen));
        // Hands playback to the fullscreen activity, logs it, then re-posts the current play or
        // pause state so other pages stay in step.
        fullscreenButton.setOnClickListener(v -> {
            displayOnFullScreenView();
            VideoAnalyticHelper.sendVideoAnalyticsEvent(requireContext(), EventName.VIDEO_FULL_SCREEN, videoId, analyticBundle, null, null);
            if (player.getPlayWhenReady()) {
                bannerMediaObserver.setPlaybackStatus(MediaUiState.STATE_PLAYING);
            } else {
                bannerMediaObserver.setPlaybackStatus(MediaUiState.STATE_PAUSE);
            }
        });

        volumeBtn = view.findViewById(R.id.exo_volume);
        volumeBtn.setOnClickListener(v -> {
            // Treats a volume of exactly 0 as muted, and passes the stored level for toggleVolume
            // to use.
            MediaExtensions.toggleVolume(player, volumeBtn, player.getVolume() == 0.0f, currentVolume);
        });

        // Taps anywhere on the video container go to handleVideoTap, which decides between
        // controls, info and the play button.
        view.findViewById(R.id.videoContainer).setOnClickListener(v -> handleVideoTap());

        // Media usage with the movie content type; the true flag passed to setAudioAttributes
        // below lets ExoPlayer manage audio focus itself.
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(C.USAGE_MEDIA)
                .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
                .build();
        // The id, name and URL bundle is shared by the listener, the fullscreen activity and every
        // video event sent from this page.
        videoId = bannerModel.id;
        analyticBundle.putString(EventParameter.VIDEO_ID.getKey(), bannerModel.id);
        analyticBundle.putString(EventParameter.VIDEO_NAME.getKey(), bannerModel.title);
        analyticBundle.putString(EventParameter.VIDEO_URL.getKey(), bannerModel.videoUrl);
        player.setAudioAttributes(attributes, true);

        currentVolume = player.getVolume();
        videoPlayerStateChangedListener.setVideoAnalyticsData(videoId, analyticBundle);
        player.addListener(videoPlayerStateChangedListener);

    }

    private void launchBanner() {

        // An unvalidated email shows the dialog and skips navigation and the carousel event, but
        // the video-title event and the pause below still run on both branches.
        if (!AppUtil.isUserEmailValidated(userModel)) {
            Utility.showValidationDialog(getContext());
        } else {
            // useWeblink opens linkAddress in the internal or the external browser; otherwise the
            // in-app link is routed, but only when both the router and the link exist.
            if (bannerModel.useWeblink) {
                if (getActivity() != null) {
                    AndroidUtil.openWebBrowser(bannerModel.useInternalBrowser,
                            getActivity(),
                            bannerModel.linkAddress,
                            bannerModel.title,
                            Timber::e);
                }
            } else {
                FragmentRouter fragmentRouter = getFragmentRouter();
                if (fragmentRouter != null) {
                    LinkResponse link = bannerModel.link;
                    if (link != null) {
                        fragmentRouter.startFragmentWithLink(link);
                    }
                }
            }

            // Sends the link's content id as a string, or null when the banner has no link.
            AnalyticsUtil.trackAnalyticsForBe(getContext(),
                    EventName.HOME_PAGE_CAROUSAL_TAPPED.getKey(),
                    EventCategory.HOME_PAGE.getKey(),
                    bannerModel.link == null ? null : String.valueOf(bannerModel.link.contentId));
        }
        // videoId is only set in initMediaPlayer, so this event fires only for banners with a
        // valid video URL.
        if (JavaUtil.isValidStr(videoId) && analyticBundle != null) {
            VideoAnalyticHelper.sendVideoAnalyticsEvent(requireContext(), EventName.VIDEO_TITLE_PRESSED, videoId, analyticBundle, null, null);
        }
        // Stops inline playback because the tap navigates away from the carousel.
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    private void playVideo() {
        if (player != null) {
            if (!AppUtil.isUserEmailValidated(userModel)) {
                Utility.showValidationDialog(getContext());
            } else {
                if (URLUtil.isValidUrl(bannerModel.videoUrl)) {
                    // The source is prepared on every press, so pressing again reloads the same
                    // URL into the existing player.
                    MediaExtensions.prepareMediaSource(player, requireContext(), bannerModel.videoUrl);
                    playerView.setVisibility(View.VISIBLE);
                    playBtnOnBanner.setVisibility(View.GONE);
                    VideoAnalyticHelper.sendVideoAnalyticsEvent(requireContext(), EventName.VIDEO_PLAYED, videoId, analyticBundle, "homepage", null);
                    hideInfoUI();

                }
            }
        }
    }

    @SuppressLint("UnsafeOptInUsageError")
    private void handleVideoTap() {
        // When paused with the info visible, the controls are shown and the info is hidden. When
        // paused with the info hidden, the play button and the info are restored. When playing and
        // ready, the controller is toggled. Playing while still buffering falls through with no
        // change.
        if (!player.getPlayWhenReady() && bannerTitle.getVisibility() == View.VISIBLE) {
            MediaExtensions.setControllerVisible(playerView);
            playBtnOnBanner.setVisibility(View.GONE);
            hideInfoUI();
        } else if (!player.getPlayWhenReady() && bannerTitle.getVisibility() == View.INVISIBLE) {
            showBannerPlayButton();
            showInfoUI();
        } else if (player.getPlayWhenReady() && player.getPlaybackState() == Player.STATE_READY) {
            if (playerView.isControllerFullyVisible()) {
                MediaExtensions.setControllerGone(playerView);
            } else {
                MediaExtensions.setControllerVisible(playerView);
            }
        }
    }

    private void displayOnFullScreenView() {
        // Passes the current position, the stored volume and the muted flag so fullscreen resumes
        // where the inline player is. The callback seeks the inline player to the position
        // fullscreen returns, and it returns Unit because it implements a Kotlin function type.
        FullScreenVideoPlayerActivity.Companion.startFullScreenVideoPlayerActivity(
                this,
                player.getCurrentPosition(),
                currentVolume,
                player.getVolume() == 0f,
                videoId,
                bannerModel.videoUrl,
                analyticBundle,
                position -> {

                    player.seekTo(position);
                    MediaExtensions.setControllerGone(playerView);
                    if (!player.getPlayWhenReady()) {
                        showBannerPlayButton();
                    }
                    return Unit.INSTANCE;
                });
    }

    @Override
    public void onVisibilityChanged(int visibility) {

        // When the controller appears on a video that is playing or was started before (position
        // above 0), the info is hidden so the controls and the text do not overlap.
        if (visibility == View.VISIBLE) {
            if (player.getPlayWhenReady() || player.getCurrentPosition() > 0) {
                hideInfoUI();
            }
        }
    }

    private void hideInfoUI() {
        // Fades out over 200 ms, then posts STATE_HIDE_INFO, which the observer in onCreate turns
        // into invisible text on every page.
        ViewExtensions.viewFadeOut(textContainer, 200, null);
        ViewExtensions.viewFadeOut(carouselContainer, 200, null);

        bannerMediaObserver.setPlaybackStatus(MediaUiState.STATE_HIDE_INFO);
    }

    private void showInfoUI() {
        // Fades back in over 200 ms and posts STATE_DISPLAY_INFO, which the observer turns into
        // visible text, a hidden controller and a restored gradient.
        ViewExtensions.viewFadeIn(textContainer, 200, null);
        ViewExtensions.viewFadeIn(carouselContainer, 200, null);
        bannerMediaObserver.setPlaybackStatus(MediaUiState.STATE_DISPLAY_INFO);
    }

    private void showBannerPlayButton() {
        if (playBtnOnBanner != null) {
            // post queues the change on the view's message queue, so it runs after work already
            // queued, such as visibility changes made in the same pass.
            playBtnOnBanner.post(() -> playBtnOnBanner.setVisibility(View.VISIBLE));
        }
    }
}
