/*
 * Binds the home_fragment_snap_banner_item layout, exposing a plain View named placeholder and a
 * WebView beside its ConstraintLayout root. inflate builds the tree and hands it to bind. bind
 * fetches placeholder first and webView second, then either returns a fully populated binding or
 * throws NullPointerException naming the view it could not find.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class HomeFragmentSnapBannerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View placeholder;

  @NonNull
  public final WebView webView;

  private HomeFragmentSnapBannerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View placeholder, @NonNull WebView webView) {
    this.rootView = rootView;
    this.placeholder = placeholder;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentSnapBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentSnapBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_fragment_snap_banner_item, parent, false);
    // Attaching happens here rather than inside inflate, which is told false. With attachToParent
    // true and a null parent this line throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentSnapBannerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.placeholder;
      // placeholder is typed as plain View, so any view type carrying this id satisfies the
      // lookup.
      View placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new HomeFragmentSnapBannerItemBinding((ConstraintLayout) rootView, placeholder,
          webView);
    }
    // Turns the numeric id of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
