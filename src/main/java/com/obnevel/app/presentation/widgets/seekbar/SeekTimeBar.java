/*
 * Adapts a SeekBar to ExoPlayer's TimeBar. Progress runs from 0 to MAX, and positionOf and
 * setPosition convert between it and milliseconds using the last duration set. One internal change
 * listener sends each change to the progress listener, and sends a scrub move while the thumb is
 * held. Touch start and stop toggle the scrubbing flag, and player position updates are dropped
 * while it is set.
 */
package com.obnevel.app.presentation.widgets.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.google.android.exoplayer2.ui.TimeBar;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The player's time bar as a SeekBar: the player sets duration and position, the bar shows them,
 * reports scrubbing to the player's listeners and each change to its progress listener with the
 * fraction played and the position in milliseconds.
 */
public class SeekTimeBar extends AppCompatSeekBar implements TimeBar {

  public interface OnProgressChangeListener {
    void onProgressChanged(SeekBar seekBar, double progress, long position, boolean fromUser);
  }

  /**
   * Fixed progress scale, so a position resolves to duration/10000: a 1000000 ms video moves in
   * 100 ms steps.
   */
  private static final int MAX = 10000;

  /**
   * Duplicate adds are ignored, and iteration walks a snapshot, so a listener may remove itself
   * during a callback.
   */
  private final CopyOnWriteArraySet<OnScrubListener> scrubListeners = new CopyOnWriteArraySet<>();
  private OnProgressChangeListener onProgressChangeListener;
  private long duration;
  private boolean scrubbing;

  public SeekTimeBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    setMax(MAX);
    // This internal listener carries all scrub and progress reporting. A later outside
    // setOnSeekBarChangeListener call would replace it and stop both.
    super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        long position = positionOf(progress);
        if (fromUser && scrubbing) {
          for (OnScrubListener l : scrubListeners) {
            l.onScrubMove(SeekTimeBar.this, position);
          }
        }
        if (onProgressChangeListener != null) {
          onProgressChangeListener.onProgressChanged(seekBar, (double) progress / MAX, position,
              fromUser);
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
        scrubbing = true;
        for (OnScrubListener l : scrubListeners) {
          l.onScrubStart(SeekTimeBar.this, positionOf(seekBar.getProgress()));
        }
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        scrubbing = false;
        for (OnScrubListener l : scrubListeners) {
          l.onScrubStop(SeekTimeBar.this, positionOf(seekBar.getProgress()), false);
        }
      }
    });
  }

  private long positionOf(int progress) {
    // Example: duration 60000 ms and progress 2500 give 60000 * 2500 / 10000 = 15000 ms.
    // Multiplying before dividing keeps the precision that integer division would lose.
    return duration * progress / MAX;
  }

  public void setOnProgressChangeListener(OnProgressChangeListener listener) {
    onProgressChangeListener = listener;
  }

  @Override
  public void addListener(OnScrubListener listener) {
    scrubListeners.add(listener);
  }

  @Override
  public void removeListener(OnScrubListener listener) {
    scrubListeners.remove(listener);
  }

  @Override
  public void setKeyTimeIncrement(long time) {
  }

  @Override
  public void setKeyCountIncrement(int count) {
  }

  @Override
  public void setPosition(long position) {
    if (!scrubbing) {
      setProgress(duration > 0 ? (int) (position * MAX / duration) : 0);
    }
  }

  @Override
  public void setBufferedPosition(long bufferedPosition) {
    setSecondaryProgress(duration > 0 ? (int) (bufferedPosition * MAX / duration) : 0);
  }

  @Override
  public void setDuration(long duration) {
    this.duration = Math.max(duration, 0);
  }

  @Override
  public long getPreferredUpdateDelay() {
    int width = getWidth();
    // Asks for one pixel's worth of time: 60000 ms over 600 px means an update every 100 ms. A bar
    // not yet laid out, or one with no duration, gets the largest delay.
    return width <= 0 || duration <= 0 ? Long.MAX_VALUE : duration / width;
  }

  @Override
  public void setAdGroupTimesMs(long[] adGroupTimesMs, boolean[] playedAdGroups,
      int adGroupCount) {
  }
}
