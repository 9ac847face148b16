/*
 * Fills four view fields of a SpeedTestFragment from its layout: two TextViews, an ImageView and a
 * SpeedometerView, each looked up by id and cast to its expected type. unbind nulls those fields
 * and the stored target, and throws if it is called a second time.
 */
package com.cyvitia.speed.test.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvitia.speed.test.R;
import com.cyvitia.speed.test.ui.views.SpeedometerView;

public class SpeedTestFragment_ViewBinding implements Unbinder {
  private SpeedTestFragment target;

  public SpeedTestFragment_ViewBinding(SpeedTestFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class.
    target.mHostName = Utils.findRequiredViewAsType(source, R.id.host_name, "field 'mHostName'", TextView.class);
    target.mCurrentNameNetwork = Utils.findRequiredViewAsType(source, R.id.name_current_network, "field 'mCurrentNameNetwork'", TextView.class);
    target.iconNetworkConnectionType = Utils.findRequiredViewAsType(source, R.id.network_connection_type, "field 'iconNetworkConnectionType'", ImageView.class);
    target.mSpeedometerView = Utils.findRequiredViewAsType(source, R.id.speed, "field 'mSpeedometerView'", SpeedometerView.class);
  }

  @Override
  public void unbind() {
    SpeedTestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHostName = null;
    target.mCurrentNameNetwork = null;
    target.iconNetworkConnectionType = null;
    target.mSpeedometerView = null;
  }
}
