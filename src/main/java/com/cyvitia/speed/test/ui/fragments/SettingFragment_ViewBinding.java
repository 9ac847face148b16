/*
 * Connects a SettingFragment to its inflated layout. The constructor finds four buttons and sends
 * each of their clicks to the fragment's onClick. It then fills the fragment's two view lists: six
 * line views and seven TextViews. unbind undoes this by clearing both list fields and removing the
 * listener from each stored button, and it may run only once per binding.
 */
package com.cyvitia.speed.test.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvitia.speed.test.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind nulls it, and that null is how a second unbind is detected.
   */
  private SettingFragment target;

  /**
   * Each button is kept in a field like this one so unbind can later remove its listener.
   */
  private View view2131230755;

  private View view2131230754;

  private View view2131230752;

  private View view2131230757;

  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the string names the failed
    // binding in that message.
    view = Utils.findRequiredView(source, R.id.btn_privacy_policy, "method 'onClick'");
    view2131230755 = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // fast double tap reaches onClick once. All four buttons call the same onClick, which has to
    // tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_feedback, "method 'onClick'");
    view2131230754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_notification, "method 'onClick'");
    view2131230752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rate_us, "method 'onClick'");
    view2131230757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The list keeps argument order, so index 0 is line_1 and index 5 is line_6.
    target.mStyleColorLine = Utils.listOf(
        Utils.findRequiredView(source, R.id.line_1, "field 'mStyleColorLine'"), 
        Utils.findRequiredView(source, R.id.line_2, "field 'mStyleColorLine'"), 
        Utils.findRequiredView(source, R.id.line_3, "field 'mStyleColorLine'"), 
        Utils.findRequiredView(source, R.id.line_4, "field 'mStyleColorLine'"), 
        Utils.findRequiredView(source, R.id.line_5, "field 'mStyleColorLine'"), 
        Utils.findRequiredView(source, R.id.line_6, "field 'mStyleColorLine'"));
    // Each lookup also checks that the view is a TextView, and the list keeps this order from
    // title_setting_fragment to title_feedback.
    target.mStyleColorText = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.title_setting_fragment, "field 'mStyleColorText'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.title_units, "field 'mStyleColorText'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.value_units, "field 'mStyleColorText'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.title_push_notification, "field 'mStyleColorText'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.title_privacy_policy, "field 'mStyleColorText'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.title_rate_us, "field 'mStyleColorText'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.title_feedback, "field 'mStyleColorText'", TextView.class));
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    // A second unbind throws here instead of reaching the button fields, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStyleColorLine = null;
    target.mStyleColorText = null;

    view2131230755.setOnClickListener(null);
    view2131230755 = null;
    view2131230754.setOnClickListener(null);
    view2131230754 = null;
    view2131230752.setOnClickListener(null);
    view2131230752 = null;
    view2131230757.setOnClickListener(null);
    view2131230757 = null;
  }
}
