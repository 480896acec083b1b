/*
 * Binds the views of a DetailVideoActivity to its annotated fields and sends clicks on the
 * favorite button and the floating action button to the activity's onClick. bind only creates an
 * InnerUnbinder, and that constructor does every lookup. Each lookup is required, so a missing
 * view or one of the wrong type makes binding fail. The unbinder keeps the target and the two
 * clickable views, so unbind can null every field and detach both listeners. A second unbind
 * throws IllegalStateException.
 */
package com.oblatro.funnyanimal.ui.activity;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.oblatro.funnyanimal.R;
import com.astuetz.PagerSlidingTabStrip;

public class DetailVideoActivity$$ViewBinder<T extends DetailVideoActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DetailVideoActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the floating action button so unbind can remove its click listener.
     */
    private View view2131558533;

    /**
     * Holds the favorite button so unbind can remove its click listener.
     */
    private View view2131558529;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvDetailVideoTitle = finder.findRequiredViewAsType(source, R.id.tvDetailVideoTitle, "field 'tvDetailVideoTitle'", TextView.class);
      target.tvDetailVideoLikeCount = finder.findRequiredViewAsType(source, R.id.tvDetailVideoLikeCount, "field 'tvDetailVideoLikeCount'", TextView.class);
      target.tvDetailVideoDislikeCount = finder.findRequiredViewAsType(source, R.id.tvDetailVideoDislikeCount, "field 'tvDetailVideoDislikeCount'", TextView.class);
      // The favorite button is first found as a plain View, so one reference serves both the typed
      // field and the click listener.
      view = finder.findRequiredView(source, R.id.btnDetailVideoFavorite, "field 'btnDetailVideoFavorite' and method 'onClick'");
      target.btnDetailVideoFavorite = (RadioButton) finder.castView(view, R.id.btnDetailVideoFavorite, "field 'btnDetailVideoFavorite'");
      view2131558529 = view;
      // ButterKnife's debouncing listener passes only one of several near-simultaneous clicks on
      // bound views to the activity's onClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
      target.tvDetailVideoViewCount = finder.findRequiredViewAsType(source, R.id.tvDetailVideoViewCount, "field 'tvDetailVideoViewCount'", TextView.class);
      // The floating action button is bound the same way as the favorite button and shares the
      // same onClick handler.
      view = finder.findRequiredView(source, R.id.fabDetailVideo, "field 'fabDetailVideo' and method 'onClick'");
      target.fabDetailVideo = (FloatingActionButton) finder.castView(view, R.id.fabDetailVideo, "field 'fabDetailVideo'");
      view2131558533 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
      target.tabDetailVideoTabs = finder.findRequiredViewAsType(source, R.id.tabDetailVideoTabs, "field 'tabDetailVideoTabs'", PagerSlidingTabStrip.class);
      target.viewpagerDetailVideo = finder.findRequiredViewAsType(source, R.id.viewpagerDetailVideo, "field 'viewpagerDetailVideo'", ViewPager.class);
      target.linearLayoutDetailVideo = finder.findRequiredViewAsType(source, R.id.linearLayoutDetailVideo, "field 'linearLayoutDetailVideo'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran; the check makes a double unbind fail loudly rather
      // than dereference the nulled views below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvDetailVideoTitle = null;
      target.tvDetailVideoLikeCount = null;
      target.tvDetailVideoDislikeCount = null;
      target.btnDetailVideoFavorite = null;
      target.tvDetailVideoViewCount = null;
      target.fabDetailVideo = null;
      target.tabDetailVideoTabs = null;
      target.viewpagerDetailVideo = null;
      target.linearLayoutDetailVideo = null;

      // Detaching both listeners drops the anonymous listeners' hold on the target, so the
      // activity is no longer reachable from its views.
      view2131558529.setOnClickListener(null);
      view2131558529 = null;
      view2131558533.setOnClickListener(null);
      view2131558533 = null;

      this.target = null;
    }
  }
}
