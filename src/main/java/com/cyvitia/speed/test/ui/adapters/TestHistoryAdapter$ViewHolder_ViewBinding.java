/*
 * Connects a TestHistoryAdapter.ViewHolder's view fields to the child views of one inflated
 * history row, and disconnects them again. The constructor looks up each id in the source view and
 * casts it to the field's type, failing on a missing or mistyped view. The two list fields hold
 * the same view objects as the single fields, so a view can be reached both ways. unbind clears
 * every field and may succeed only once per binding.
 */
package com.cyvitia.speed.test.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvitia.speed.test.R;

public class TestHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the holder's fields; null after unbind marks the binding as cleared.
   */
  private TestHistoryAdapter.ViewHolder target;

  public TestHistoryAdapter$ViewHolder_ViewBinding(TestHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws with the quoted field name in its message if the id is absent or
    // the view has another type.
    target.imageTypeConnection = Utils.findRequiredViewAsType(source, R.id.network_connection_type, "field 'imageTypeConnection'", ImageView.class);
    target.dateTestText = Utils.findRequiredViewAsType(source, R.id.date_test_text_view, "field 'dateTestText'", TextView.class);
    target.pingText = Utils.findRequiredViewAsType(source, R.id.ping_text_view, "field 'pingText'", TextView.class);
    target.downloadText = Utils.findRequiredViewAsType(source, R.id.download_current_value, "field 'downloadText'", TextView.class);
    target.uploadText = Utils.findRequiredViewAsType(source, R.id.upload_current_value, "field 'uploadText'", TextView.class);
    target.deleteTestBtn = Utils.findRequiredViewAsType(source, R.id.delete_test_btn, "field 'deleteTestBtn'", ImageView.class);
    target.pingUnits = Utils.findRequiredViewAsType(source, R.id.ping_units, "field 'pingUnits'", TextView.class);
    target.downloadUnits = Utils.findRequiredViewAsType(source, R.id.download_units, "field 'downloadUnits'", TextView.class);
    target.uploadUnits = Utils.findRequiredViewAsType(source, R.id.upload_units, "field 'uploadUnits'", TextView.class);
    target.itemHistoryRoot = Utils.findRequiredViewAsType(source, R.id.item_history_root, "field 'itemHistoryRoot'", LinearLayout.class);
    // The same three unit views assigned above, so coloring through this list changes pingUnits,
    // downloadUnits and uploadUnits.
    target.mStyleColorUnits = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.ping_units, "field 'mStyleColorUnits'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.download_units, "field 'mStyleColorUnits'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.upload_units, "field 'mStyleColorUnits'", TextView.class));
    // Order is date, ping, download, upload, matching the ids in the holder's annotation.
    target.mStyleColorValue = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.date_test_text_view, "field 'mStyleColorValue'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.ping_text_view, "field 'mStyleColorValue'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.download_current_value, "field 'mStyleColorValue'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.upload_current_value, "field 'mStyleColorValue'", TextView.class));
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is nulled, so the holder can still be cleared while a
    // second call finds null and throws.
    TestHistoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageTypeConnection = null;
    target.dateTestText = null;
    target.pingText = null;
    target.downloadText = null;
    target.uploadText = null;
    target.deleteTestBtn = null;
    target.pingUnits = null;
    target.downloadUnits = null;
    target.uploadUnits = null;
    target.itemHistoryRoot = null;
    target.mStyleColorUnits = null;
    target.mStyleColorValue = null;
  }
}
