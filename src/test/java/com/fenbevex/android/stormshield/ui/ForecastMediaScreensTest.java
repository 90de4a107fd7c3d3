/*
 * Starts the video and web content screens the way the app does. Each launcher runs against a
 * freshly built host activity, the intent it starts is taken from the application's record, and
 * Robolectric builds the target activity from that intent. The video test checks that the progress
 * indicator hides and playback starts once the player reports it is prepared. The web test checks
 * a URL loaded under a given title, and HTML loaded with an empty title.
 */
package com.fenbevex.android.stormshield.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenbevex.android.stormshield.R;
import com.fenbevex.android.stormshield.ui.video.VideoActivity;
import com.fenbevex.android.stormshield.ui.webcontent.WebContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWebView;

/** The screens that the forecast sheet's local forecast opens, started through their launchers. */
@RunWith(RobolectricTestRunner.class)
public class ForecastMediaScreensTest {

    @Test
    public void videoShowsProgressUntilPreparedThenPlays() {
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class,
                launched(() -> VideoActivity.launchActivity(host(), "http://127.0.0.1/media/clip.mp4"))).setup().get();
        VideoView video = activity.findViewById(R.id.video_view);
        View progress = activity.findViewById(R.id.progress_indicator);
        // The shadow exposes the URI set on the view and the prepared listener the activity
        // registered, so the test can fire preparation by hand.
        ShadowVideoView shadow = shadowOf(video);

        assertEquals("http://127.0.0.1/media/clip.mp4", shadow.getVideoURIString());
        assertEquals(View.VISIBLE, progress.getVisibility());
        // null is passed as the media player, so this test passes only if the activity's listener
        // does not use that argument.
        shadow.getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
    }

    @Test
    public void webContentLoadsAPageUnderItsTitleOrShowsTheStoryUnderTheLogo() {
        WebContentActivity page = Robolectric.buildActivity(WebContentActivity.class,
                launched(() -> WebContentActivity.launchActivityForURL(host(), "https://example.org/faq", "FAQ"))).setup().get();
        assertEquals("FAQ", page.getSupportActionBar().getTitle().toString());
        assertEquals("https://example.org/faq", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        WebContentActivity story = Robolectric.buildActivity(WebContentActivity.class,
                launched(() -> WebContentActivity.launchActivity(host(), "http://127.0.0.1/logo.png", "<p>Storms</p>"))).setup().get();
        // The story HTML is loaded with a base URL rather than as a page URL, so it is found in
        // the shadow's last loadDataWithBaseURL call.
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf((WebView) story.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL();
        assertEquals("<p>Storms</p>", loaded.data);
        assertTrue(story.getSupportActionBar().getTitle().toString().isEmpty());
    }

    /**
     * Each call builds a new host, so each launcher starts from a fresh activity context.
     */
    private static AppCompatActivity host() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Runs the launcher and then takes the next started intent from the application shadow's
     * queue. Reading consumes that entry, so each start is returned only once, and the result is
     * null if nothing was started.
     */
    private static Intent launched(Runnable launcher) {
        launcher.run();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
