/*
 * Binds the five required views of the account_stats_content_fragment layout, whose root is a
 * ConstraintLayout, into final typed fields. inflate inflates the layout and delegates to bind.
 * bind finds each view beneath the root in declaration order and then either builds the binding or
 * throws a NullPointerException carrying the resource name of the first id it could not find.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

import ua.com.brisavel.app.R;
import ua.com.brisavel.app.widget.PieChartView;

public final class AccountStatsContentFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * PieChartView comes from the app's widget package. If the view with this id is of another
   * class, the lookup fails with ClassCastException rather than returning null.
   */
  @NonNull
  public final PieChartView chart;

  @NonNull
  public final FrameLayout flChartContainer;

  @NonNull
  public final ScrollingPagerIndicator indicator;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ViewPager2 viewPager;

  private AccountStatsContentFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull PieChartView chart, @NonNull FrameLayout flChartContainer,
      @NonNull ScrollingPagerIndicator indicator, @NonNull RecyclerView rv,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.chart = chart;
    this.flChartContainer = flChartContainer;
    this.indicator = indicator;
    this.rv = rv;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountStatsContentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountStatsContentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, with parent only supplying layout params. Attaching is a
    // separate addView, so bind still receives the layout root.
    View root = inflater.inflate(R.layout.account_stats_content_fragment, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountStatsContentFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Breaking out leaves id at the failed lookup and jumps to the throw. Normal completion never
    // reaches the throw, because the block ends in a return.
    missingId: {
      id = R.id.chart;
      PieChartView chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.flChartContainer;
      FrameLayout flChartContainer = ViewBindings.findChildViewById(rootView, id);
      if (flChartContainer == null) {
        break missingId;
      }

      id = R.id.indicator;
      ScrollingPagerIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the root is another ViewGroup,
      // even when all five children were found.
      return new AccountStatsContentFragmentBinding((ConstraintLayout) rootView, chart,
          flChartContainer, indicator, rv, viewPager);
    }
    // For example, a missing viewPager gives a message ending in ":id/viewPager".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
