/*
 * Plays a video URL, a TV station's forecast clip or its live stream, under a toolbar. The progress
 * indicator shows until the VideoView has prepared the URL; then it plays. The Up arrow finishes
 * the activity.
 */
package com.fenbevex.android.stormshield.ui.video;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbevex.android.stormshield.R;

/**
 * Launched through launchActivity, which stores the URL under ARG_URL. onCreate reads that extra
 * back, so an intent built any other way must carry the same key.
 */
public class VideoActivity extends AppCompatActivity {

    /**
     * The key that launchActivity writes and onCreate reads. Changing it on only one side breaks
     * the hand-off of the URL.
     */
    private static final String ARG_URL = "arg_url";

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.progress_indicator) ProgressBar progressBar;
    @BindView(R.id.video_view) VideoView videoView;

    /**
     * Builds an explicit intent for this activity with the URL attached, then starts it from the
     * given context.
     */
    public static void launchActivity(Context context, String url) {
        Intent videoIntent = new Intent(context, VideoActivity.class).putExtra(ARG_URL, url);
        context.startActivity(videoIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        // Must follow setContentView: the three @BindView fields are looked up in the inflated
        // layout and would stay null before it.
        ButterKnife.bind(this);
        // The toolbar has to be installed as the support action bar before getSupportActionBar can
        // return a bar for it. The title is then blanked so only the Up arrow shows.
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle("");
        }

        progressBar.setVisibility(View.VISIBLE);
        videoView.setMediaController(new MediaController(this));
        // The listener is set before setVideoURI so it is already in place when preparation
        // begins. The progress bar hides only here, once the player is prepared.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                progressBar.setVisibility(View.GONE);
                videoView.start();
            }
        });
        // Setting the URI starts the asynchronous prepare that ends in onPrepared above.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra(ARG_URL)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the item the Up arrow enabled in onCreate sends. Every other item
        // falls through to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
