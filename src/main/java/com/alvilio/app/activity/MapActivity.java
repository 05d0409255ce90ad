/*
 * MainTopBarBaseActivity drives the setup. getContentView names the layout, and initContentView
 * builds the AMap MapView in code along with the Geocoder. initContentData then uses that map
 * view, so it must run after initContentView. The address TextView holds the selection: each tap
 * clears it, a geocode on the io scheduler fills it, and submit refuses while it is empty.
 * Lifecycle calls are forwarded to the MapView.
 */
package com.alvilio.app.activity;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.ViewGroup;

import com.alvilio.app.MainTopBarBaseActivity;
import com.alvilio.app.R;
import com.alvilio.app.databinding.ActivityMapBinding;
import com.alvilio.app.utils.Constants;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.base.library.utils.StringUtils;

import java.io.IOException;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Picks a place on the map, centred on the last location fix: a tap sets the marker and looks up
 * the address of that place, and confirming returns it under "address" with RESULT_OK.
 */
public class MapActivity extends MainTopBarBaseActivity {
    private ActivityMapBinding binding;
    private MapView mapView;
    /**
     * Null until the first tap; later taps move this marker rather than adding another.
     */
    private Marker marker;
    private Geocoder geocoder;

    @Override
    public int getContentView() {
        return R.layout.activity_map;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        binding = (ActivityMapBinding) getContentViewBinding();
        setTitle("选择位置");
        mapView = new MapView(mContext);
        binding.mapContainer.addView(mapView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A MapView built in code needs onCreate with the saved state here, plus the resume, pause
        // and destroy calls below.
        mapView.onCreate(savedInstanceState);
        geocoder = new Geocoder(mContext);
    }

    @Override
    public void initContentData(Bundle savedInstanceState) {
        AMap map = mapView.getMap();
        // Zoom level 16, moved at once without animation.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Constants.latitude, Constants.longitude), 16));
        map.setOnMapClickListener(latLng -> {
            if (marker == null) {
                marker = map.addMarker(new MarkerOptions().position(latLng));
            } else {
                marker.setPosition(latLng);
            }
            // Cleared first so that submit, which rejects empty text, cannot send the previous
            // point's address while this lookup runs.
            binding.address.setText("");
            // address runs on the io scheduler. An IOException, including the no-result case, goes
            // to the error consumer and leaves the text empty.
            Observable.fromCallable(() -> address(latLng))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(address -> {
                        // an answer for an earlier tap is dropped
                        if (marker.getPosition() == latLng) {
                            binding.address.setText(address);
                        }
                    }, e -> showMessage("未找到该位置的地址"));
        });
        binding.btnSubmit.setOnClickListener(v -> {
            String address = binding.address.getText().toString();
            if (StringUtils.isEmpty(address)) {
                showMessage("请在地图上选择位置");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("address", address);
            goBackWithResult(RESULT_OK, intent);
        });
    }

    /**
     * Asks for at most one result and uses its first address line. A null or empty list becomes an
     * IOException, so the Rx error path treats it like a failed lookup.
     */
    private String address(LatLng latLng) throws IOException {
        List<Address> addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
        if (addresses == null || addresses.isEmpty()) {
            throw new IOException("no address");
        }
        return addresses.get(0).getAddressLine(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
