/*
 * Binds the dialog_download_drive layout to typed references. The layout has a FrameLayout root
 * holding cancel and download text views, a ProgressBar, a drive card with image, title, subtitle
 * and background view, a subContainer, the downloadingSub and noDriveSub text views, and four
 * Guidelines. inflate creates the tree and delegates to bind. bind resolves fifteen children by
 * id, casts the root and passes everything to the private constructor, the only way to get an
 * instance. A missing child makes bind throw rather than return a partial binding, so every public
 * field of a returned binding is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnevel.R;

public final class DownloadDriveDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  /**
   * The root FrameLayout itself, the same reference getRoot returns, not a separate child view.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final TextView downloadBtn;

  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final TextView downloadingSub;

  @NonNull
  public final FrameLayout driveCard;

  /**
   * Typed as plain View, so without a cast only View methods such as visibility and background are
   * available.
   */
  @NonNull
  public final View driveDescBackground;

  @NonNull
  public final TextView driveDescSubtitle;

  @NonNull
  public final TextView driveDescTitle;

  @NonNull
  public final ImageView driveImage;

  @NonNull
  public final Guideline gBottom;

  @NonNull
  public final Guideline gEnd;

  @NonNull
  public final Guideline gStart;

  @NonNull
  public final Guideline gTop;

  @NonNull
  public final TextView noDriveSub;

  @NonNull
  public final FrameLayout subContainer;

  /**
   * Reached only from bind, after every lookup has succeeded. Many parameters share a type
   * (TextView, FrameLayout, Guideline), so a swapped argument in bind would still compile but wire
   * the wrong view.
   */
  private DownloadDriveDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView cancelBtn,
      @NonNull FrameLayout rootFrame, @NonNull TextView downloadBtn,
      @NonNull ProgressBar downloadProgress, @NonNull TextView downloadingSub,
      @NonNull FrameLayout driveCard, @NonNull View driveDescBackground,
      @NonNull TextView driveDescSubtitle, @NonNull TextView driveDescTitle,
      @NonNull ImageView driveImage, @NonNull Guideline gBottom, @NonNull Guideline gEnd,
      @NonNull Guideline gStart, @NonNull Guideline gTop, @NonNull TextView noDriveSub,
      @NonNull FrameLayout subContainer) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.rootFrame = rootFrame;
    this.downloadBtn = downloadBtn;
    this.downloadProgress = downloadProgress;
    this.downloadingSub = downloadingSub;
    this.driveCard = driveCard;
    this.driveDescBackground = driveDescBackground;
    this.driveDescSubtitle = driveDescSubtitle;
    this.driveDescTitle = driveDescTitle;
    this.driveImage = driveImage;
    this.gBottom = gBottom;
    this.gEnd = gEnd;
    this.gStart = gStart;
    this.gTop = gTop;
    this.noDriveSub = noDriveSub;
    this.subContainer = subContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passing parent with attach set to false lets it lend layout params to the root without adding
   * it. The addView below does the attaching and needs a non-null parent whenever attachToParent
   * is true.
   */
  @NonNull
  public static DownloadDriveDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_download_drive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores its id before searching, so when a result is null the break leaves id naming
   * the failed view. Lookups run top to bottom: with noDriveSub and subContainer both absent, the
   * message names noDriveSub.
   */
  @NonNull
  public static DownloadDriveDialogBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.cancelBtn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      // The root is cast rather than looked up because findChildViewById searches only below
      // rootView. Placed after the cancelBtn check, it raises ClassCastException for a
      // non-FrameLayout root only once cancelBtn has been found.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.downloadBtn;
      TextView downloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadBtn == null) {
        break missingId;
      }

      id = R.id.downloadProgress;
      // findChildViewById returns a generic type, so this assignment casts. A view with this id
      // that is not a ProgressBar throws ClassCastException instead of counting as missing.
      ProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.downloadingSub;
      TextView downloadingSub = ViewBindings.findChildViewById(rootView, id);
      if (downloadingSub == null) {
        break missingId;
      }

      id = R.id.driveCard;
      FrameLayout driveCard = ViewBindings.findChildViewById(rootView, id);
      if (driveCard == null) {
        break missingId;
      }

      id = R.id.driveDescBackground;
      View driveDescBackground = ViewBindings.findChildViewById(rootView, id);
      if (driveDescBackground == null) {
        break missingId;
      }

      id = R.id.driveDescSubtitle;
      TextView driveDescSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (driveDescSubtitle == null) {
        break missingId;
      }

      id = R.id.driveDescTitle;
      TextView driveDescTitle = ViewBindings.findChildViewById(rootView, id);
      if (driveDescTitle == null) {
        break missingId;
      }

      id = R.id.driveImage;
      ImageView driveImage = ViewBindings.findChildViewById(rootView, id);
      if (driveImage == null) {
        break missingId;
      }

      id = R.id.gBottom;
      Guideline gBottom = ViewBindings.findChildViewById(rootView, id);
      if (gBottom == null) {
        break missingId;
      }

      id = R.id.gEnd;
      Guideline gEnd = ViewBindings.findChildViewById(rootView, id);
      if (gEnd == null) {
        break missingId;
      }

      id = R.id.gStart;
      Guideline gStart = ViewBindings.findChildViewById(rootView, id);
      if (gStart == null) {
        break missingId;
      }

      id = R.id.gTop;
      Guideline gTop = ViewBindings.findChildViewById(rootView, id);
      if (gTop == null) {
        break missingId;
      }

      id = R.id.noDriveSub;
      TextView noDriveSub = ViewBindings.findChildViewById(rootView, id);
      if (noDriveSub == null) {
        break missingId;
      }

      id = R.id.subContainer;
      FrameLayout subContainer = ViewBindings.findChildViewById(rootView, id);
      if (subContainer == null) {
        break missingId;
      }

      // rootView is cast again for the private root field; it and rootFrame end up as the same
      // object.
      return new DownloadDriveDialogBinding((FrameLayout) rootView, cancelBtn, rootFrame,
          downloadBtn, downloadProgress, downloadingSub, driveCard, driveDescBackground,
          driveDescSubtitle, driveDescTitle, driveImage, gBottom, gEnd, gStart, gTop, noDriveSub,
          subContainer);
    }
    // Only reachable through a break; the message carries the resource name of the first id whose
    // lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
