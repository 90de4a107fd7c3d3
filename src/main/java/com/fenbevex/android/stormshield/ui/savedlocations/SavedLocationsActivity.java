/*
 * Hosts the saved-locations screen. Another activity starts it for a result. It inflates a layout
 * holding one content frame and binds that frame. It then creates a billing provider, which the
 * list fragment later reads the inventory from, and places the list fragment in the frame.
 */
package com.fenbevex.android.stormshield.ui.savedlocations;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbevex.android.stormshield.R;
import com.fenbevex.android.stormshield.billing.BillingProviderImpl;

public class SavedLocationsActivity extends AppCompatActivity {
  public static final String RESULT_LOCATION_ID = "result_location_id";
  /**
   * The calling activity receives this code back together with the RESULT_LOCATION_ID extra.
   */
  public static final int REQUEST_CODE = 1;

  @BindView(R.id.content_frame) FrameLayout contentFrame;

  protected BillingProviderImpl billingProvider;

  public static void launchActivityForResult(AppCompatActivity activity) {
    Intent intent = new Intent(activity, SavedLocationsActivity.class);
    activity.startActivityForResult(intent, REQUEST_CODE);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_saved_locations);
    ButterKnife.bind(this);

    // The provider is set here, before the fragment is added, because the list fragment casts its
    // host to this class to read billingProvider after a rename or delete.
    billingProvider=new BillingProviderImpl(this);

    FragmentManager manager = getSupportFragmentManager();

    manager.beginTransaction()
        .replace(R.id.content_frame, SavedLocationsListFragment.newInstance())
        .commit();
  }
}
