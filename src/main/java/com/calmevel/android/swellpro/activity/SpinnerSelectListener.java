package com.calmevel.android.swellpro.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.util.UnitFormatter;

/**
 * Shows exactly one settings panel per spinner position and refreshes that panel's label from the
 * value stored on the activity.
 */
class SpinnerSelectListener implements android.widget.AdapterView.OnItemSelectedListener {
  private BaseActivity activity;
  private FrameLayout panelSpace;
  private FrameLayout panelHidden;
  private FrameLayout panelMargin;
  private FrameLayout panelMargin2;
  private FrameLayout panelExtra;

  SpinnerSelectListener(BaseActivity activity, FrameLayout panelSpace,
                        FrameLayout panelHidden, FrameLayout panelMargin,
                        FrameLayout panelMargin2, FrameLayout panelExtra) {
    this.activity = activity;
    this.panelSpace = panelSpace;
    this.panelHidden = panelHidden;
    this.panelMargin = panelMargin;
    this.panelMargin2 = panelMargin2;
    this.panelExtra = panelExtra;
  }

  /**
   * <p>Callback method to be invoked when an item in this view has been
   * selected. This callback is invoked only when the newly selected
   * position is different from the previously selected position or if
   * there was no selected item.</p>
   * <p>
   * Impelmenters can call getItemAtPosition(position) if they need to access the
   * data associated with the selected item.
   *
   * @param parent   The AdapterView where the selection happened
   * @param view     The view within the AdapterView that was clicked
   * @param position The position of the view in the adapter
   * @param id       The row id of the item that is selected
   */
  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // Positions 0 to 3 each make one panel visible and hide the rest, and panelHidden is hidden in
    // every branch. Any other position leaves visibility unchanged.
    if (position == 0) {
      panelSpace.setVisibility(View.VISIBLE);
      panelHidden.setVisibility(View.GONE);
      panelMargin.setVisibility(View.GONE);
      panelMargin2.setVisibility(View.GONE);
      panelExtra.setVisibility(View.GONE);

      String spaceRadius = UnitFormatter.formatHeight(activity.spacing);
      // This label has no ":" between text and value, unlike the two margin labels.
      activity.tvSpacing.setText(activity.getString(R.string.space) + spaceRadius);
    } else if (position == 1) {
      panelMargin.setVisibility(View.VISIBLE);
      panelHidden.setVisibility(View.GONE);
      panelSpace.setVisibility(View.GONE);
      panelMargin2.setVisibility(View.GONE);
      panelExtra.setVisibility(View.GONE);

      String spaceMargin = UnitFormatter.formatHeight(activity.margin);
      activity.tvMargin.setText(activity.getString(R.string.margin) + ":" + spaceMargin);
      // Progress is margin times two, the inverse of FlightCheckMarginSeekListener dividing by 2.0, so a
      // margin of 3.5 restores progress 7.
      activity.seekMargin.setProgress((int) (activity.margin * 2));
    } else if (position == 2) {
      panelMargin2.setVisibility(View.VISIBLE);
      panelHidden.setVisibility(View.GONE);
      panelSpace.setVisibility(View.GONE);
      panelMargin.setVisibility(View.GONE);
      panelExtra.setVisibility(View.GONE);

      String spaceMargin2 = UnitFormatter.formatHeight(activity.margin2);
      // Only the label is refreshed here. No seek bar is synced for margin2.
      activity.tvMargin2.setText(activity.getString(R.string.margin2) + ":" + spaceMargin2);
    } else if (position == 3) {
      panelExtra.setVisibility(View.VISIBLE);
      panelHidden.setVisibility(View.GONE);
      panelSpace.setVisibility(View.GONE);
      panelMargin.setVisibility(View.GONE);
      panelMargin2.setVisibility(View.GONE);
    }
  }

  /**
   * Callback method to be invoked when the selection disappears from this
   * view. The selection can disappear for instance when touch is activated
   * or when the adapter becomes empty.
   *
   * @param parent The AdapterView that now contains no selected item.
   */
  @Override
  public void onNothingSelected(AdapterView<?> parent) {

  }
}
