/*
 * Binds PlayerActivity's view fields and click handlers to the views of a layout source through
 * ButterKnife's Finder, and clears them again. inject looks up each id as a required view, casts
 * it to the field's widget type and, for clickable ids, attaches a listener that calls the
 * matching activity method; reset later nulls only the eight field references and leaves the
 * listeners on the views.
 */
package com.calredor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.ui.NetworkImageView;
import com.calredor.R;

public class PlayerActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PlayerActivity target, Object source) {
    View view;
    // The description string names the field or method for the error raised when the id is absent,
    // so a layout missing any of these ids makes inject fail instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.photo, "field 'mPhoto'");
    // The cast throws ClassCastException if the view at this id is of another widget type.
    target.mPhoto = (NetworkImageView) view;
    view = finder.findRequiredView(source, R.id.music_seek_bar, "field 'mPlayerSeekBar'");
    target.mPlayerSeekBar = (SeekBar) view;
    view = finder.findRequiredView(source, R.id.played_time, "field 'mPlayedTime'");
    target.mPlayedTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.total_time, "field 'mTotalTime'");
    target.mTotalTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.play, "field 'mPlayIcon' and method 'clickPlay'");
    target.mPlayIcon = (ImageView) view;
    // The listener ignores the clicked view and forwards to the activity method, capturing target,
    // which is why that parameter is final.
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View p0
      ) {
        target.clickPlay();
      }
    });
    view = finder.findRequiredView(source, R.id.liked, "field 'mLiked' and method 'clickLiked'");
    target.mLiked = (ImageView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View p0
      ) {
        target.clickLiked();
      }
    });
    view = finder.findRequiredView(source, R.id.download, "field 'mDownload' and method 'clickDownload'");
    target.mDownload = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View p0
      ) {
        target.clickDownload();
      }
    });
    view = finder.findRequiredView(source, R.id.vol_seek_bar, "field 'mVolSeekBar'");
    target.mVolSeekBar = (SeekBar) view;
    // From here on the ids are bound only to click methods, so no field is assigned.
    view = finder.findRequiredView(source, R.id.comments, "method 'clickComments'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View p0
      ) {
        target.clickComments();
      }
    });
    view = finder.findRequiredView(source, R.id.collect, "method 'clickCollect'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View p0
      ) {
        target.clickCollect();
      }
    });
    view = finder.findRequiredView(source, R.id.sequence, "method 'clickSequence'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View p0
      ) {
        target.clickSequence();
      }
    });
    view = finder.findRequiredView(source, R.id.pre, "method 'clickPre'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View p0
      ) {
        target.clickPre();
      }
    });
    view = finder.findRequiredView(source, R.id.next, "method 'clickNext'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View p0
      ) {
        target.clickNext();
      }
    });
    view = finder.findRequiredView(source, R.id.list, "method 'clickList'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View p0
      ) {
        target.clickList();
      }
    });
  }

  /**
   * Clears only the view fields; the click listeners stay attached to the views and still point at
   * the activity.
   */
  public static void reset(PlayerActivity target) {
    target.mPhoto = null;
    target.mPlayerSeekBar = null;
    target.mPlayedTime = null;
    target.mTotalTime = null;
    target.mPlayIcon = null;
    target.mLiked = null;
    target.mDownload = null;
    target.mVolSeekBar = null;
  }
}
