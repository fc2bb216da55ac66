/*
 * Plays a video from the app's assets on a SurfaceView. It returns to the caller with RESULT_OK
 * and a video_end extra when the video completes, the screen is touched or back is pressed.
 * onResume starts playback if the surface exists; otherwise it marks playback pending, and
 * surfaceCreated starts it when the surface arrives. startPlayback resets the player through
 * prepareVideo and prepares it asynchronously, and the prepared callback seeks to savedPosition
 * and starts. savedPosition is kept on pause and when the surface goes away, so the next start
 * resumes from there, and onDestroy releases the player.
 */
package com.jaldetix.dzz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import tw.com.me2.mytwm.android.gamebar.R;

public class VideoActivity extends Activity {
    private MediaPlayer mediaPlayer;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private boolean surfaceReady = false;
    /**
     * Set when onResume's delayed check finds no surface. Cleared by surfaceCreated when it starts
     * playback, and by onPause.
     */
    private boolean playbackPending = false;
    /**
     * A position in milliseconds, saved when playback pauses or the surface goes away. It is
     * passed to seekTo on the next prepare, and starts at 0.
     */
    private int savedPosition = 0;
    private String videoUrl;
    private AssetManager assetManager = null;
    /**
     * Focus changes are ignored. This single instance is used both to request focus and to abandon
     * it, and the two calls must name the same listener.
     */
    private final AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener()
    {
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video);
        Bundle extras = getIntent().getExtras();
        // The "url" extra is used as a path inside the assets. prepareVideo opens it with
        // AssetManager.openFd.
        videoUrl = extras.getString("url");
        mediaPlayer = new MediaPlayer();
        assetManager = getAssets();

        surfaceView = (SurfaceView) findViewById(R.id.video_view);
        surfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch-down ends the video at once. Returning true consumes every touch
                // event, including ones that are not presses.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        finishWithResult();
                        break;
                }
                return true;
            }
        });
        initSurface();

    }

    private void initSurface() {
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                surfaceReady = true;
                // Attaches the display; playback is started from onResume, or here when the
                // surface came after onResume's check.
                mediaPlayer.setDisplay(VideoActivity.this.surfaceHolder);
                if (playbackPending) {
                    playbackPending = false;
                    startPlayback();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) { }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                // The player is stopped rather than paused, so the next startPlayback prepares it
                // again from savedPosition. videoEnd then calls into native code.
                surfaceReady = false;
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    savedPosition = mediaPlayer.getCurrentPosition();
                    mediaPlayer.stop();
                }
                videoEnd();
            }
        });
    }

    private void releasePlayer(){
        if(mediaPlayer != null){
            if(mediaPlayer.isPlaying()){
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Returns false when the player has been released or the asset cannot be opened. On success
     * the player is only configured: the caller must still call prepareAsync, after which
     * onPrepared seeks to position and starts.
     */
    public boolean prepareVideo(final int position, String path){
        if(mediaPlayer == null){
            return false;
        }
        // reset returns the player to its idle state, so a new data source can be set even after
        // an earlier run or a stop.
        mediaPlayer.reset();
        try{
            AssetFileDescriptor afd = assetManager.openFd(path);
            // The offset and length are needed because an asset descriptor can cover the whole
            // package file, not just the video.
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
        }catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        mediaPlayer.setDisplay(surfaceView.getHolder());
        mediaPlayer.setLooping(false);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                VideoActivity.this.mediaPlayer.seekTo(position);
                VideoActivity.this.mediaPlayer.start();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                // Returning false makes MediaPlayer call the completion listener, so a playback
                // error also finishes the activity.
                return false;
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finishWithResult();
            }
        });

        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                fitVideoToScreen();
            }
        });
        return true;
    }
    // calculate the view width and height, center the view by layout margins
    public void fitVideoToScreen(){
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Taking the larger of the two scale factors fits the video inside the screen and keeps
        // its aspect ratio. For example, a 640x480 video on a 1920x1080 screen gives a ratio of
        // max(0.333, 0.444) = 0.444, a size of 1440x1080, a left margin of 240 and a top margin of
        // 0.
        float ratio = Math.max(((float)videoWidth / (float)metrics.widthPixels),
                (float)videoHeight / (float)metrics.heightPixels);
        int finalWidth = (int)Math.ceil((float)videoWidth / ratio);
        int finalHeight = (int)Math.ceil((float)videoHeight / ratio);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(finalWidth,
                finalHeight);
        layoutParams.setMargins((int) (0.5 * (metrics.widthPixels - finalWidth)), (int) (0.5 * (metrics.heightPixels - finalHeight)), 0, 0);
        surfaceView.setLayoutParams(layoutParams);
    }

    public void startPlayback(){
        if(mediaPlayer != null){
            if (prepareVideo(savedPosition, videoUrl)) {
                // prepareAsync returns at once. Playback starts later, in the onPrepared listener
                // that prepareVideo set up.
                mediaPlayer.prepareAsync();
                setAudioFocus(true);
            }
        }
    }

    public boolean setAudioFocus(boolean focused)
    {
        AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // Returns true only when the request or the abandon is granted. The request asks for a
        // transient gain of the music stream.
        return focused ? audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)  == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
                : audioManager.abandonAudioFocus(audioFocusListener) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void pausePlayback(){
        if(mediaPlayer != null){
            if(mediaPlayer.isPlaying()){
                savedPosition = mediaPlayer.getCurrentPosition();
                mediaPlayer.pause();
            }
        }
    }

    /**
     * Returns to the caller with video_end set to true. overridePendingTransition(0, 0) removes
     * the closing animation.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("video_end", true);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(0, 0);
    }

    public void onResume() {
        super.onResume();

        // The short delay lets the surface callback run first. If the surface still does not
        // exist, surfaceCreated starts playback when it comes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (surfaceReady) {
                    startPlayback();
                } else {
                    playbackPending = true;
                }
            }
        }, 10);
    }

    public void onRestart() {
        super.onRestart();
        // If the surface is gone after a stop, a callback is added again, so that surfaceCreated
        // can set surfaceReady and start pending playback.
        if (!surfaceReady) {
            initSurface();
        }
    }

    public void onPause() {
        super.onPause();
        // Clearing the flag keeps a surface created while the activity is paused from starting
        // playback.
        playbackPending = false;
        pausePlayback();
        // startPlayback asks for the focus again on resume.
        setAudioFocus(false);
    }

    public void onStop() {
        super.onStop();
    }

    public void onDestroy() {
        super.onDestroy();
        // Releasing the player sets mediaPlayer to null, so any later startPlayback, prepareVideo
        // or pausePlayback call does nothing.
        releasePlayer();
    }

    private static native void videoEnd();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            finishWithResult();
        }
        // Returning false leaves the key unconsumed, even after a back press has already started
        // finishing the activity.
        return false;
    }
}
