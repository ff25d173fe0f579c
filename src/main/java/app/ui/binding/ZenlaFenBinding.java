/*
 * Gives typed access to the fragment_zenla_fen layout: sixteen views found by id under a
 * NestedScrollView root, one of them an included layout wrapped in its own binding. inflate builds
 * the tree and ends in bind. bind looks the views up one by one in a fixed order and either
 * returns a binding holding all of them or throws naming the first id it could not find. Nothing
 * is looked up again after binding, so the final fields keep the instances found at that moment.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnevel.R;
import com.obnevel.app.presentation.widgets.TintedDrawableCompoundButton;

/**
 * Typed view references for fragment_zenla_fen (the drive result screen). scoreRoot is the
 * NestedScrollView root itself; includedStatus is the included item_score_header.
 */
public final class ZenlaFenBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Holds a binding object rather than a view; bind builds it from the view found under
   * R.id.includedStatus.
   */
  @NonNull
  public final ScoreHeaderBinding includedStatus;

  @NonNull
  public final TextView avgTimeLabelSec;

  @NonNull
  public final TextView avgTimeText;

  /**
   * Typed as plain View, so any kind of view carrying the bottomSpacer id satisfies the lookup.
   */
  @NonNull
  public final View bottomSpacer;

  @NonNull
  public final RecyclerView items;

  @NonNull
  public final TextView proceedBtn;

  @NonNull
  public final ImageView resultImage;

  @NonNull
  public final TextView retryBtn;

  @NonNull
  public final TextView scoreMaxText;

  @NonNull
  public final SeekBar scoreSeekBar;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final TextView shareBtn;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView thresholdLabel;

  @NonNull
  public final TintedDrawableCompoundButton trainingToggle;

  @NonNull
  public final NestedScrollView scoreRoot;

  /**
   * Private: instances come only from bind, which passes the same root object for both rootView
   * and scoreRoot.
   */
  private ZenlaFenBinding(@NonNull NestedScrollView rootView,
      @NonNull ScoreHeaderBinding includedStatus,
      @NonNull TextView avgTimeLabelSec,
      @NonNull TextView avgTimeText,
      @NonNull View bottomSpacer,
      @NonNull RecyclerView items,
      @NonNull TextView proceedBtn,
      @NonNull ImageView resultImage,
      @NonNull TextView retryBtn,
      @NonNull TextView scoreMaxText,
      @NonNull SeekBar scoreSeekBar,
      @NonNull TextView scoreText,
      @NonNull TextView shareBtn,
      @NonNull TextView statusText,
      @NonNull TextView subtitle,
      @NonNull TextView thresholdLabel,
      @NonNull TintedDrawableCompoundButton trainingToggle,
      @NonNull NestedScrollView scoreRoot) {
    this.rootView = rootView;
    this.includedStatus = includedStatus;
    this.avgTimeLabelSec = avgTimeLabelSec;
    this.avgTimeText = avgTimeText;
    this.bottomSpacer = bottomSpacer;
    this.items = items;
    this.proceedBtn = proceedBtn;
    this.resultImage = resultImage;
    this.retryBtn = retryBtn;
    this.scoreMaxText = scoreMaxText;
    this.scoreSeekBar = scoreSeekBar;
    this.scoreText = scoreText;
    this.shareBtn = shareBtn;
    this.statusText = statusText;
    this.subtitle = subtitle;
    this.thresholdLabel = thresholdLabel;
    this.trainingToggle = trainingToggle;
    this.scoreRoot = scoreRoot;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ZenlaFenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to supply layout params while inflating. When attachToParent is true
    // the view is attached afterward through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_zenla_fen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZenlaFenBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first writes its id into id, so a break leaves id naming the view that failed,
    // and the lines after the block run only on that path. Lookups stop at the first failure, in
    // the order written, starting with includedStatus.
    missingId: {
      id = R.id.includedStatus;
      View includedStatusView = ViewBindings.findChildViewById(rootView, id);
      if (includedStatusView == null) {
        break missingId;
      }
      // The included view is handed to ScoreHeaderBinding.bind, and the binding it returns is what
      // the constructor receives.
      ScoreHeaderBinding includedStatus = ScoreHeaderBinding.bind(includedStatusView);

      id = R.id.avgTimeLabelSec;
      // findChildViewById is generic, so its result is cast to the declared type at this
      // assignment. A view with this id but of another class throws ClassCastException instead of
      // taking the missing-id path; the same holds for each typed lookup below.
      TextView avgTimeLabelSec = ViewBindings.findChildViewById(rootView, id);
      if (avgTimeLabelSec == null) {
        break missingId;
      }

      id = R.id.avgTimeText;
      TextView avgTimeText = ViewBindings.findChildViewById(rootView, id);
      if (avgTimeText == null) {
        break missingId;
      }

      id = R.id.bottomSpacer;
      View bottomSpacer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpacer == null) {
        break missingId;
      }

      id = R.id.items;
      RecyclerView items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      id = R.id.proceedBtn;
      TextView proceedBtn = ViewBindings.findChildViewById(rootView, id);
      if (proceedBtn == null) {
        break missingId;
      }

      id = R.id.resultImage;
      ImageView resultImage = ViewBindings.findChildViewById(rootView, id);
      if (resultImage == null) {
        break missingId;
      }

      id = R.id.retryBtn;
      TextView retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      id = R.id.scoreMaxText;
      TextView scoreMaxText = ViewBindings.findChildViewById(rootView, id);
      if (scoreMaxText == null) {
        break missingId;
      }

      id = R.id.scoreSeekBar;
      SeekBar scoreSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (scoreSeekBar == null) {
        break missingId;
      }

      id = R.id.scoreText;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.shareBtn;
      TextView shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.thresholdLabel;
      TextView thresholdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thresholdLabel == null) {
        break missingId;
      }

      id = R.id.trainingToggle;
      TintedDrawableCompoundButton trainingToggle = ViewBindings.findChildViewById(rootView, id);
      if (trainingToggle == null) {
        break missingId;
      }

      // scoreRoot needs no lookup because it is the root itself, so it can never be the missing
      // view. A root that isn't a NestedScrollView throws ClassCastException here.
      NestedScrollView scoreRoot = (NestedScrollView) rootView;

      return new ZenlaFenBinding((NestedScrollView) rootView, includedStatus, avgTimeLabelSec, avgTimeText, bottomSpacer, items, proceedBtn, resultImage, retryBtn, scoreMaxText, scoreSeekBar, scoreText, shareBtn, statusText, subtitle, thresholdLabel, trainingToggle, scoreRoot);
    }
    // getResourceName turns the numeric id left by the failed lookup into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
