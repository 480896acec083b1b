/*
 * Binds DetailPlaylistActivity's favorite button and video list by id and sends the button's
 * clicks to the activity's onClick(View); unbind undoes all of it. The button view is held so its
 * listener can be cleared later.
 */
package com.oblatro.funnyanimal.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.oblatro.funnyanimal.R;

public class DetailPlaylistActivity$$ViewBinder<T extends DetailPlaylistActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DetailPlaylistActivity> implements Unbinder {
    protected T target;

    private View view2131558586;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails when the layout lacks the id, and the message names the field and
      // the method that need it.
      view = finder.findRequiredView(source, R.id.btnDetailPlaylistFavorite, "field 'btnDetailPlaylistFavorite' and method 'onClick'");
      target.btnDetailPlaylistFavorite = (RadioButton) finder.castView(view, R.id.btnDetailPlaylistFavorite, "field 'btnDetailPlaylistFavorite'");
      view2131558586 = view;
      // DebouncingOnClickListener ignores further clicks until it re-enables itself after handling
      // one, so a quick double tap toggles the favorite once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
      target.lvVideo = finder.findRequiredViewAsType(source, R.id.lvVideo, "field 'lvVideo'", ListView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, since the first clears target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.btnDetailPlaylistFavorite = null;
      target.lvVideo = null;

      view2131558586.setOnClickListener(null);
      view2131558586 = null;

      this.target = null;
    }
  }
}
