package com.zaldavia.yixin.android.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Formatter;
import java.util.Locale;

/**
 * Playback controls laid over a video: back, rewind 5 s, play/pause, forward 15 s, a seek bar with
 * the played time, and a full-screen toggle. The controls hide themselves after a while (message
 * 1) and the seek bar follows the playback once a second (message 2).
 */
public class VideoControllerView extends FrameLayout {

    /**
     * The player the controls drive.
     */
    public interface Player {
        void start();

        void pause();

        int getDuration();

        int getCurrentPosition();

        void seekTo(int position);

        boolean isPlaying();

        void back();

        void toggleFullScreen();
    }

    Player player;

    boolean dragging;

    boolean playing;

    Handler handler = new VideoControllerHandler(this);

    TextView timeText;

    private LinearLayout bar;

    private SeekBar seekBar;

    private ImageButton pauseButton;

    private boolean showing;

    private StringBuilder formatBuilder = new StringBuilder();

    private Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());

    public VideoControllerView(Context context) {
        super(context);
        init(context);
    }

    public VideoControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0x99000000);

        ImageButton backButton = new ImageButton(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        backButton.setOnClickListener(new VideoBackClickListener(this));
        ImageButton rewindButton = new ImageButton(context);
        rewindButton.setImageResource(android.R.drawable.ic_media_rew);
        rewindButton.setOnClickListener(new VideoRewindClickListener(this));
        pauseButton = new ImageButton(context);
        pauseButton.setImageResource(android.R.drawable.ic_media_play);
        pauseButton.setOnClickListener(new VideoPlayClickListener(this));
        ImageButton forwardButton = new ImageButton(context);
        forwardButton.setImageResource(android.R.drawable.ic_media_ff);
        forwardButton.setOnClickListener(new VideoForwardClickListener(this));
        seekBar = new SeekBar(context);
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(new VideoSeekBarListener(this));
        timeText = new TextView(context);
        timeText.setTextColor(0xffffffff);
        ImageButton fullScreenButton = new ImageButton(context);
        fullScreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        fullScreenButton.setOnClickListener(new VideoVisibilityClickListener(this));

        bar.addView(backButton);
        bar.addView(rewindButton);
        bar.addView(pauseButton);
        bar.addView(forwardButton);
        bar.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        bar.addView(timeText);
        bar.addView(fullScreenButton);
        addView(bar, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
        bar.setVisibility(View.GONE);
    }

    public final void setPlayer(Player player) {
        this.player = player;
        updatePausePlay();
    }

    /**
     * Shows the controls; they hide again after timeout ms (0: they stay).
     */
    public final void show(int timeout) {
        if (!showing) {
            updateProgress();
            bar.setVisibility(View.VISIBLE);
            showing = true;
        }
        updatePausePlay();
        handler.sendEmptyMessage(2);
        handler.removeMessages(1);
        if (timeout != 0) {
            handler.sendMessageDelayed(handler.obtainMessage(1), timeout);
        }
    }

    public final void hide() {
        if (showing) {
            handler.removeMessages(2);
            bar.setVisibility(View.GONE);
            showing = false;
        }
    }

    /**
     * Moves the seek bar and the time text to the player's position.
     *
     * @return the position in ms
     */
    final int updateProgress() {
        if (player == null || dragging) {
            return 0;
        }
        int position = player.getCurrentPosition();
        int duration = player.getDuration();
        if (duration > 0) {
            seekBar.setProgress((int) (1000L * position / duration));
        }
        timeText.setText(formatTime(position) + "/" + formatTime(duration));
        return position;
    }

    final void togglePlayPause() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
        updatePausePlay();
    }

    final void updatePausePlay() {
        playing = player != null && player.isPlaying();
        pauseButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    final void toggleFullScreen() {
        if (player != null) {
            player.toggleFullScreen();
        }
    }

    /**
     * e.g. 65000 gives "01:05" and 3725000 "1:02:05".
     */
    final String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        formatBuilder.setLength(0);
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        }
        return formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (showing) {
                hide();
            } else {
                show(3000);
            }
        }
        return true;
    }
}
