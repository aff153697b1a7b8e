/*
 * Binds the views of the receipt_web_view_dialog layout: a toolbar with a title and close icon, a
 * WebView, and a progress bar over a loading background. As in the other bindings, inflate builds
 * the tree and bind resolves eight child ids in a fixed order, either constructing the object or
 * throwing for the first id that is missing. Loading pages, reacting to clicks and showing or
 * hiding the progress views all happen outside this code; it only supplies the references.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class ReceiptWebViewDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ImageView; any click handling must be set by the caller.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Guideline guidelineLeftEdge;

  @NonNull
  public final Guideline guidelineRightEdge;

  /**
   * toolbar and loadingBackground are typed only as View, so a caller needing a specific subclass
   * must cast.
   */
  @NonNull
  public final View loadingBackground;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final View toolbar;

  /**
   * The WebView is exposed as found; nothing here sets a client, settings or a URL.
   */
  @NonNull
  public final WebView webView;

  /**
   * Private; bind is the only caller and passes views it has already checked.
   */
  private ReceiptWebViewDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull Guideline guidelineLeftEdge,
      @NonNull Guideline guidelineRightEdge, @NonNull View loadingBackground,
      @NonNull ProgressBar progressBar, @NonNull TextView title, @NonNull View toolbar,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.guidelineLeftEdge = guidelineLeftEdge;
    this.guidelineRightEdge = guidelineRightEdge;
    this.loadingBackground = loadingBackground;
    this.progressBar = progressBar;
    this.title = title;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptWebViewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree without a parent, which suits callers that will add the root themselves or
    // hand it to a dialog.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptWebViewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false supplies layout params for the root, while the actual
    // attach is decided below.
    View root = inflater.inflate(R.layout.receipt_web_view_dialog, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws here before any lookup runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptWebViewDialogBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    missingId: {
      // The first absent id, checked in the order written, is the one the error names.
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.guidelineLeftEdge;
      Guideline guidelineLeftEdge = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeftEdge == null) {
        break missingId;
      }

      id = R.id.guidelineRightEdge;
      Guideline guidelineRightEdge = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRightEdge == null) {
        break missingId;
      }

      id = R.id.loadingBackground;
      View loadingBackground = ViewBindings.findChildViewById(rootView, id);
      if (loadingBackground == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webView;
      // The layout must declare a WebView, or a subclass of it, under this id for the typed result
      // to fit.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // All eight lookups succeeded; the root must be a ConstraintLayout for the cast.
      return new ReceiptWebViewDialogBinding((ConstraintLayout) rootView, btnClose,
          guidelineLeftEdge, guidelineRightEdge, loadingBackground, progressBar, title, toolbar,
          webView);
    }
    // getResourceName throws Resources.NotFoundException for an id these resources do not contain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
