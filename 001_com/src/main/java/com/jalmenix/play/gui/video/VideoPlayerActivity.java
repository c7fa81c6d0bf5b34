/*
 * Plays a single media location in a VideoView with standard controls. The activity closes itself
 * when playback completes or fails.
 */
package com.jalmenix.play.gui.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.jalmenix.play.R;

/**
 * Plays one downloaded video file and closes when it ends or fails.
 */
public class VideoPlayerActivity extends Activity {
    private static final String EXTRA_LOCATION = "location";

    /**
     * The location travels as a string extra and must parse as a Uri in onCreate.
     */
    public static void start(Context context, String location) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra(EXTRA_LOCATION, location);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player);
        VideoView video = (VideoView) findViewById(R.id.player_surface);
        video.setMediaController(new MediaController(this));
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Reaching the end of the video closes the player.
                finish();
            }
        });
        video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled. Returning false would make the player
                // also invoke the completion listener.
                finish();
                return true;
            }
        });
        video.setVideoURI(Uri.parse(getIntent().getStringExtra(EXTRA_LOCATION)));
        video.start();
    }
}
