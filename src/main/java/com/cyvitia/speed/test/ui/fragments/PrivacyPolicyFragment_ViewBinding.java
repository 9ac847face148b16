/*
 * Binds PrivacyPolicyFragment's policy text view and routes back-icon clicks to its onClick;
 * unbind clears the field and detaches the listener.
 */
package com.cyvitia.speed.test.ui.fragments;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvitia.speed.test.R;

public class PrivacyPolicyFragment_ViewBinding implements Unbinder {
  private PrivacyPolicyFragment target;

  /**
   * Kept so unbind can remove the click listener from this view.
   */
  private View iconBackView;

  @UiThread
  public PrivacyPolicyFragment_ViewBinding(final PrivacyPolicyFragment target, View source) {
    this.target = target;

    View view;
    target.mTextPolicy = Utils.findRequiredViewAsType(source, R.id.text_policy, "field 'mTextPolicy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'onClick'");
    iconBackView = view;
    // The debouncing listener ignores clicks until its posted re-enable runs, so a quick double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PrivacyPolicyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextPolicy = null;

    iconBackView.setOnClickListener(null);
    iconBackView = null;
  }
}
