/*
 * Connects ResultFragment's views to its fields: five value text views, a debounced click listener
 * on the next button, and three lists used for theming. The value views are looked up a second
 * time for mStyleColorTextValue, so the same TextView objects sit both in the single fields and in
 * that list. unbind nulls every field, detaches the click listener and marks the binding cleared.
 */
package com.cyvitia.speed.test.ui.fragments;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvitia.speed.test.R;

public class ResultFragment_ViewBinding implements Unbinder {
  private ResultFragment target;

  private View btnNextView;

  @UiThread
  public ResultFragment_ViewBinding(final ResultFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field in its message, if the id is missing or the
    // view has the wrong type.
    target.mValueNetworkName = Utils.findRequiredViewAsType(source, R.id.value_network_name, "field 'mValueNetworkName'", TextView.class);
    target.mValueConnectionType = Utils.findRequiredViewAsType(source, R.id.value_connection_type, "field 'mValueConnectionType'", TextView.class);
    target.mValuePing = Utils.findRequiredViewAsType(source, R.id.value_ping, "field 'mValuePing'", TextView.class);
    target.mValueDownload = Utils.findRequiredViewAsType(source, R.id.value_download, "field 'mValueDownload'", TextView.class);
    target.mValueUpload = Utils.findRequiredViewAsType(source, R.id.value_upload, "field 'mValueUpload'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    btnNextView = view;
    // Clicks are debounced and forwarded to onClick with the clicked view, which is btn_next.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // List order follows the id order, so in ButterKnife.apply index 0 is line_1 and index 1 is
    // line_2.
    target.mStyleColorLine = Utils.listOf(
        Utils.findRequiredView(source, R.id.line_1, "field 'mStyleColorLine'"), 
        Utils.findRequiredView(source, R.id.line_2, "field 'mStyleColorLine'"));
    // Six entries: the title first, then the five value views in the same order as the single
    // fields above.
    target.mStyleColorTextValue = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.title_result_fragment, "field 'mStyleColorTextValue'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.value_network_name, "field 'mStyleColorTextValue'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.value_connection_type, "field 'mStyleColorTextValue'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.value_ping, "field 'mStyleColorTextValue'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.value_download, "field 'mStyleColorTextValue'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.value_upload, "field 'mStyleColorTextValue'", TextView.class));
    target.mStyleColorTextUnits = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.units_ping, "field 'mStyleColorTextUnits'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.units_download, "field 'mStyleColorTextUnits'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.units_upload, "field 'mStyleColorTextUnits'", TextView.class));
  }

  @Override
  public void unbind() {
    ResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw.
    this.target = null;

    target.mValueNetworkName = null;
    target.mValueConnectionType = null;
    target.mValuePing = null;
    target.mValueDownload = null;
    target.mValueUpload = null;
    target.mStyleColorLine = null;
    target.mStyleColorTextValue = null;
    target.mStyleColorTextUnits = null;

    // Removing the listener drops its reference to the fragment, which it holds through the
    // captured target.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
