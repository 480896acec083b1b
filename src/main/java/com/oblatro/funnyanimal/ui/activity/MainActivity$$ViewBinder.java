/*
 * Fills each view field of a MainActivity from its layout id and clears them again later, through
 * ButterKnife's Finder and Unbinder contracts. bind hands the finder, target and source to
 * InnerUnbinder, whose constructor does every lookup at once. The object it returns keeps the
 * target until unbind nulls all thirteen fields and drops its own reference.
 */
package com.oblatro.funnyanimal.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.oblatro.funnyanimal.R;
import com.astuetz.PagerSlidingTabStrip;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Binding is eager: the constructor does every lookup, so the returned Unbinder already holds
    // a fully populated target.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws instead of returning null when the id is absent or the view
      // is not of the given class; the quoted string names the field in that error.
      target.drawerMain = finder.findRequiredViewAsType(source, R.id.drawerMain, "field 'drawerMain'", DrawerLayout.class);
      target.contentMain = finder.findRequiredViewAsType(source, R.id.contentMain, "field 'contentMain'", CoordinatorLayout.class);
      target.appbarMain = finder.findRequiredViewAsType(source, R.id.appbarMain, "field 'appbarMain'", AppBarLayout.class);
      target.toolbarMain = finder.findRequiredViewAsType(source, R.id.toolbarMain, "field 'toolbarMain'", Toolbar.class);
      target.tabMainTabs = finder.findRequiredViewAsType(source, R.id.tabMainTabs, "field 'tabMainTabs'", PagerSlidingTabStrip.class);
      // The layout id is viewpagerMain while the field is viewPagerMain; the two differ in case,
      // and each must match its own side.
      target.viewPagerMain = finder.findRequiredViewAsType(source, R.id.viewpagerMain, "field 'viewPagerMain'", ViewPager.class);
      target.navViewMain = finder.findRequiredViewAsType(source, R.id.navViewMain, "field 'navViewMain'", NavigationView.class);
      target.radioGroupHome = finder.findRequiredViewAsType(source, R.id.radioGroupHome, "field 'radioGroupHome'", RadioGroup.class);
      target.radbtnHomeNewest = finder.findRequiredViewAsType(source, R.id.radbtnHomeNewest, "field 'radbtnHomeNewest'", RadioButton.class);
      target.radbtnHomeHottest = finder.findRequiredViewAsType(source, R.id.radbtnHomeHottest, "field 'radbtnHomeHottest'", RadioButton.class);
      target.radioGroupFavorite = finder.findRequiredViewAsType(source, R.id.radioGroupFavorite, "field 'radioGroupFavorite'", RadioGroup.class);
      target.radbtnFavoriteVideo = finder.findRequiredViewAsType(source, R.id.radbtnFavoriteVideo, "field 'radbtnFavoriteVideo'", RadioButton.class);
      target.radbtnFavoritePlaylist = finder.findRequiredViewAsType(source, R.id.radbtnFavoritePlaylist, "field 'radbtnFavoritePlaylist'", RadioButton.class);
    }

    @Override
    public void unbind() {
      // A second unbind throws here instead of silently repeating the clears.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling each field releases the activity's references to the views it was given.
      target.drawerMain = null;
      target.contentMain = null;
      target.appbarMain = null;
      target.toolbarMain = null;
      target.tabMainTabs = null;
      target.viewPagerMain = null;
      target.navViewMain = null;
      target.radioGroupHome = null;
      target.radbtnHomeNewest = null;
      target.radbtnHomeHottest = null;
      target.radioGroupFavorite = null;
      target.radbtnFavoriteVideo = null;
      target.radbtnFavoritePlaylist = null;

      // Dropping the target makes the guard above trip on any later call.
      this.target = null;
    }
  }
}
