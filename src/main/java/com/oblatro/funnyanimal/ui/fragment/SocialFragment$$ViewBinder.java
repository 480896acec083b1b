/*
 * Wires SocialFragment's share button to its onClick and clears that listener on unbind. No field
 * is bound, so only the button view is held.
 */
package com.oblatro.funnyanimal.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.oblatro.funnyanimal.R;

public class SocialFragment$$ViewBinder<T extends SocialFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SocialFragment> implements Unbinder {
    protected T target;

    private View view2131558621;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Fails when the layout lacks btnSocialShare, and the message names the method that needs
      // it.
      view = finder.findRequiredView(source, R.id.btnSocialShare, "method 'onClick'");
      view2131558621 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // The clicked view is dropped because the target's onClick takes no argument.
          target.onClick();
        }
      });
    }

    @Override
    public void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing the listener drops the button's reference back to the fragment.
      view2131558621.setOnClickListener(null);
      view2131558621 = null;

      this.target = null;
    }
  }
}
