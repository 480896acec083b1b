/*
 * Binds SearchableActivity's list view by id and clears it on unbind; there is no click binding.
 */
package com.oblatro.funnyanimal.ui.activity;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.oblatro.funnyanimal.R;

public class SearchableActivity$$ViewBinder<T extends SearchableActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SearchableActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.lvVideo = finder.findRequiredViewAsType(source, R.id.lvVideo, "field 'lvVideo'", ListView.class);
    }

    @Override
    public void unbind() {
      // Throws on a second unbind, because target is set to null at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.lvVideo = null;

      this.target = null;
    }
  }
}
