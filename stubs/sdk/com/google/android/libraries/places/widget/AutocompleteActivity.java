// Stand-in for the Places SDK's search screen com.google.android.libraries.places.widget.AutocompleteActivity.
// A search field and a list of results, built in code. The search runs on the platform's Geocoder:
// picking a result returns RESULT_OK with the place; a search that fails returns RESULT_ERROR with
// its message; going back returns RESULT_CANCELED.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AutocompleteActivity extends Activity {

    public static final int RESULT_ERROR = RESULT_FIRST_USER + 1;

    private static final int MAX_RESULTS = 5;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final List<Address> addresses = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText query = new EditText(this);
        query.setSingleLine();
        query.setHint("Search");
        query.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Search runs only when the search key is pressed, unlike the Places screen, which updates
        // its predictions as the text changes.
        query.setOnEditorActionListener((view, actionId, event) -> {
            search(view.getText().toString());
            return true;
        });
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView results = new ListView(this);
        results.setAdapter(adapter);
        results.setOnItemClickListener((parent, view, position, id) -> choose(addresses.get(position)));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(query);
        layout.addView(results);
        setContentView(layout);
    }

    @Override
    protected void onDestroy() {
        executor.shutdownNow();
        super.onDestroy();
    }

    private void search(String text) {
        if (!Geocoder.isPresent()) {
            fail("No place search service on this device.");
            return;
        }
        Geocoder geocoder = new Geocoder(this);
        executor.execute(() -> {
            try {
                List<Address> found = geocoder.getFromLocationName(text, MAX_RESULTS);
                runOnUiThread(() -> show(found));
            } catch (IOException e) {
                runOnUiThread(() -> fail(e.getMessage()));
            }
        });
    }

    private void show(List<Address> found) {
        addresses.clear();
        adapter.clear();
        if (found == null) {
            return;
        }
        for (Address address : found) {
            addresses.add(address);
            adapter.add(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : address.getFeatureName());
        }
    }

    private void choose(Address address) {
        Intent data = new Intent();
        if (getIntent().getBooleanExtra(Autocomplete.EXTRA_WITH_LAT_LNG, false)
                && address.hasLatitude() && address.hasLongitude()) {
            data.putExtra(Autocomplete.EXTRA_LAT_LNG, new LatLng(address.getLatitude(), address.getLongitude()));
        }
        setResult(RESULT_OK, data);
        finish();
    }

    private void fail(String message) {
        setResult(RESULT_ERROR, new Intent().putExtra(Autocomplete.EXTRA_STATUS_MESSAGE, message));
        finish();
    }
}
