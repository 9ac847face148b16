/*
 * Binding lookups happen in the constructor and throw if either button id is missing from source.
 * Each button is held in its own field so unbind can detach it later. unbind nulls this.target
 * directly, and a second call fails.
 */
package com.cyvitia.speed.test.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvitia.speed.test.R;

/**
 * Forwards clicks on both theme buttons to ThemeFragment.onClick and removes the listeners on
 * unbind.
 */
public class ThemeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null, and a later unbind throws.
   */
  private ThemeFragment target;

  private View view2131230764;

  private View view2131230765;

  public ThemeFragment_ViewBinding(final ThemeFragment target, View source) {
    this.target = target;

    View view;
    // Both buttons share one target method, which branches on the clicked view's id.
    view = Utils.findRequiredView(source, R.id.btn_theme_1, "method 'onClick'");
    view2131230764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_theme_2, "method 'onClick'");
    view2131230765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131230764.setOnClickListener(null);
    view2131230764 = null;
    view2131230765.setOnClickListener(null);
    view2131230765 = null;
  }
}
