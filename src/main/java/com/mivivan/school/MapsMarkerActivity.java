/*
 * Shows a school bus's latest reported position on a Google map and keeps it current by polling.
 * onCreate asks for the map asynchronously and, at the same time, requests the bus-number list and
 * the first location; whichever of map and location arrives second, the drawing still happens
 * because both onMapReady and the location callback call showLocation. Each location answer,
 * success or failure, starts a 30-second CountDownTimer whose finish triggers the next fetch, and
 * each fetch cancels any pending timer, so only one poll waits at a time. Every received fix is
 * kept in locations; the newest drives the labels and marker, and all of them form the optional
 * route line toggled from the menu.
 */
package com.mivivan.school;

import RetroFit.BaseRequest;
import RetroFit.RequestReceiver;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.mivivan.R;
import com.mivivan.models.StudentsModel;
import com.mivivan.models.VehicleModel;
import com.mivivan.utility.DialogUtil;
import com.mivivan.utility.Functions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapsMarkerActivity extends AppCompatActivity implements OnMapReadyCallback {
    private GoogleMap mGoogleMap;
    private Toolbar toolbar;
    private ActionBar mActionBar;
    /**
     * Stays null until the bus-list request succeeds; the bus label stays disabled until then, so
     * the chooser dialog cannot open without it.
     */
    String[] busesArray;
    /**
     * -1 means no listed bus matched the current one; passed to setSingleChoiceItems, it leaves no
     * item checked.
     */
    int selectedBusIndex = -1;
    /**
     * Empty means no bus is chosen yet, and fetchBusLocation does nothing while it stays empty.
     */
    String selectedBus = "";
    @BindView(R.id.last_update_time_tv)
    TextView mLastUpdateTimeTV;
    ArrayList<VehicleModel> locations;
    @BindView(R.id.bus_speed_tv)
    TextView mBusSpeedTV;
    @BindView(R.id.bus_rto_tv)
    TextView mBusRTOTV;
    @BindView(R.id.bus_no_tv)
    TextView mBusNoTV;
    SupportMapFragment mapFragment = null;
    /**
     * With ticks every TIMER_TICK and an empty onTick, only onFinish acts, so the next fetch
     * starts 30 s after the previous answer arrived, not 30 s after the previous request was sent.
     */
    private static final long MAP_REFRESH_TIME = 30 * 1000;
    private static final long TIMER_TICK = 10 * 1000;
    private static final float DEFAULT_ZOOM = 15f;
    private CountDownTimer timer;
    /**
     * False on start, so only the marker is drawn until the user turns the route on from the menu.
     */
    private boolean showRoute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        // Keeps the device screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Binding must follow setContentView, because the bound text views are looked up in the
        // inflated layout, and must come before initView, which writes to them.
        ButterKnife.bind(this);
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        initView();
        // Both requests can finish before the map is ready; a fix received early is stored in
        // locations and drawn by onMapReady.
        fetchBusLocation();
        fetchBusDetails();
    }

    private void initView() {
        initToolBar();
        locations = new ArrayList<>();

        // The current student's bus, if there is one, is preselected so tracking can begin without
        // opening the chooser.
        StudentsModel student = Functions.getInstance().getmStudent();
        if (student != null) {
            selectedBus = student.getBusno();
        }

        if (!TextUtils.isEmpty(selectedBus))
            mBusNoTV.setText("Bus: " + selectedBus);
        mBusRTOTV.setText("");
        mLastUpdateTimeTV.setText("");
        mBusSpeedTV.setVisibility(View.GONE);
    }

    private void initToolBar() {
        toolbar = findViewById(R.id.toolbar_default);
        setSupportActionBar(toolbar);
        mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setTitle("Track Bus Route");
    }

    private void fetchBusDetails() {
        // Disabled until requestBusList fills busesArray and enables it again; if the list request
        // does not succeed, the label stays disabled and the bus cannot be changed.
        mBusNoTV.setEnabled(false);
        requestBusList();
        mBusNoTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MapsMarkerActivity.this);
                builder.setTitle(getResources().getString(R.string.select_bus));
                builder.setSingleChoiceItems(busesArray, selectedBusIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Choosing a different bus discards the previous bus's fixes and labels so
                        // that its route is not mixed with the new one; choosing the same bus
                        // again keeps them but still fetches at once.
                        if (selectedBusIndex != which) {
                            selectedBusIndex = which;
                            selectedBus = busesArray[selectedBusIndex];
                            mBusNoTV.setText("Bus: " + selectedBus);
                            mBusRTOTV.setText("");
                            mLastUpdateTimeTV.setText("");
                            mBusSpeedTV.setVisibility(View.GONE);
                            locations.clear();
                        }
                        fetchBusLocation();
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
    }

    private void requestBusList() {
        final BaseRequest baseRequest = new BaseRequest(this);
        baseRequest.setBaseRequestListner(new RequestReceiver() {
            @Override
            public void onSuccess(int code, String response, Object object) {
                // A null object, or a false status, leaves the label disabled; a false status also
                // shows the server's message.
                if (object != null) {
                    if (baseRequest.status) {
                        JSONObject jsonObject = (JSONObject) object;
                        JSONArray jsonArray = jsonObject.optJSONArray("list");
                        ArrayList<String> busNumbers = new ArrayList<>();
                        // Collect the bus numbers returned by the server.
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    // An element that cannot be read as a string is skipped, so
                                    // the list can be shorter than the server's array.
                                    busNumbers.add(jsonArray.getString(i));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        busesArray = new String[busNumbers.size()];
                        int i = 0;
                        for (String busNo : busNumbers) {
                            // Finds the preselected bus in the new list so the chooser opens with
                            // it checked; for example, selectedBus "12" and a list of "7" and "12"
                            // give selectedBusIndex 1.
                            if (selectedBus.equals(busNo))
                                selectedBusIndex = i;
                            busesArray[i] = busNo;
                            i++;
                        }
                        mBusNoTV.setEnabled(true);

                    } else {
                        DialogUtil.Alert(MapsMarkerActivity.this, baseRequest.message, DialogUtil.AlertType.Error);
                    }

                }

            }

            @Override
            public void onFailure(int code, String response, String message) {
                DialogUtil.Alert(MapsMarkerActivity.this, message, DialogUtil.AlertType.Error);

            }

            @Override
            public void onNetworkFailure(int code, String response) {

            }
        });
        JsonObject params = Functions.getInstance().getJsonObject();
        baseRequest.setRunInBackground(true);
        baseRequest.callAPIPost(1, params, getResources().getString(R.string.get_bus_list));
    }

    private void fetchBusLocation() {
        // No bus means no request and no timer, so polling only starts once a bus is known.
        if (TextUtils.isEmpty(selectedBus))
            return;

        final BaseRequest<VehicleModel> baseRequest = new BaseRequest<>(this);
        baseRequest.setBaseRequestListner(new RequestReceiver() {
            @Override
            public void onSuccess(int code, String response, Object object) {
                if (response != null) {
                    try {
                        // The raw response text is parsed here, not the object argument; malformed
                        // JSON lands in the catch below, which shows the parser's message.
                        VehicleModel model = new Gson().fromJson(response, VehicleModel.class);
                        if (model == null) {
                            DialogUtil.Alert(MapsMarkerActivity.this, "No location details found", DialogUtil.AlertType.Error);
                        } else {
                            // contains compares with equals, so a fix equal to one already held is
                            // not appended again and adds no repeated point to the route.
                            if (!locations.contains(model))
                                locations.add(model);
                            showLocation();
                        }

                    } catch (JsonSyntaxException e) {
                        DialogUtil.Alert(MapsMarkerActivity.this, e.getMessage(), DialogUtil.AlertType.Error);
                    }

                } else {
                    DialogUtil.Alert(MapsMarkerActivity.this, baseRequest.message, DialogUtil.AlertType.Error);
                }
                // Every outcome, including errors, schedules the next poll, so a failed request is
                // tried again after the refresh interval.
                startFreshTimer();
            }

            @Override
            public void onFailure(int code, String response, String message) {
                DialogUtil.Alert(MapsMarkerActivity.this, "No location details found", DialogUtil.AlertType.Error);
                startFreshTimer();
            }

            @Override
            public void onNetworkFailure(int code, String response) {
                DialogUtil.Alert(MapsMarkerActivity.this, response, DialogUtil.AlertType.Error);
                startFreshTimer();
            }
        });
        // Cancelling here stops a pending timer from starting a second, overlapping fetch when a
        // fetch is started from the bus chooser.
        cancelExistingTimer();
        Map<String, String> mParams = new HashMap<>();
        mParams.put("secret", "YOUR_API_SECRET");
        mParams.put("busno", selectedBus);
        baseRequest.callAPIGET(1, mParams, getResources().getString(R.string.api_vehicle_info));
    }


    private void startFreshTimer() {
        // An answer that arrives after onDestroy starts no new poll.
        if (isDestroyed())
            return;
        // The old countdown is cancelled before a new one is made, so only one is ever pending.
        cancelExistingTimer();
        // Fetch Bus location after every 30 seconds
        timer = new CountDownTimer(MAP_REFRESH_TIME, TIMER_TICK) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                fetchBusLocation();
            }
        }.start();
    }

    private void cancelExistingTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clear flag, so that it would stop keeping the device screen on
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Without this, a pending timer could still call fetchBusLocation after the activity is
        // gone.
        cancelExistingTimer();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.mGoogleMap = googleMap;
        final UiSettings uiSettings = mGoogleMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(true);

        View mapView = mapFragment.getView();
        // The compass view is found by its tag in the map fragment's view; when no view has that
        // tag, the compass is turned off instead of being left in its default place.
        View mCompass = mapView.findViewWithTag("GoogleMapCompass");
        if (mCompass == null) {
            uiSettings.setCompassEnabled(false);
        } else {
            uiSettings.setCompassEnabled(true);
            mCompass.setX(getResources().getDimension(R.dimen.dimenX));
            mCompass.setY(getResources().getDimension(R.dimen.dimenY));
        }
        // Clearing and zooming first give a known starting state; showLocation then draws any fix
        // that arrived before the map was ready.
        mGoogleMap.clear();
        mGoogleMap.moveCamera(CameraUpdateFactory.zoomTo(DEFAULT_ZOOM));
        showLocation();
    }

    private void showLocation() {
        // locations is empty until the first fix arrives, and until then the marker goes to a
        // fixed coordinate.
        if (locations != null && locations.size() > 0) {
            VehicleModel latest = locations.get(locations.size() - 1);
            mBusRTOTV.setText(latest.getRto() + " (" + selectedBus + ")");
            // Keeps the last eight characters of the timestamp, so a value ending in "10:15:30"
            // shows "10:15:30"; getDateTime must hold at least eight characters.
            String formattedDate = latest.getDateTime().substring(latest.getDateTime().length() - 8);
            mLastUpdateTimeTV.setText("Last updated- " + formattedDate.trim());
            mBusSpeedTV.setVisibility(View.VISIBLE);
            mBusSpeedTV.setText(latest.getSpeed() + " km/hr");
            // The marker is drawn before the route because addMarker clears the map; a polyline
            // drawn first would be erased.
            addMarker(new LatLng(latest.getLatitude(), latest.getLongitude()));

            // A route needs at least two points, and mGoogleMap is checked because this can run
            // from a network callback that comes before onMapReady.
            if (showRoute && locations.size() > 1 && mGoogleMap != null) {
                showCompleteRoute();
            }
        } else
            addMarker(new LatLng(23.3275766666667, 74.9725116666667));
    }

    private void addMarker(LatLng loc) {
        // Until the map is ready there is nothing to draw on; onMapReady draws the latest fix.
        if (mGoogleMap == null)
            return;
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.bus_icon);

        // Clearing removes the previous marker and any earlier polyline, so each call leaves one
        // marker; showLocation redraws the route afterwards when it is on.
        mGoogleMap.clear();
        mGoogleMap.addMarker(new MarkerOptions().position(loc)
                .icon(icon)
                .title(selectedBus)).showInfoWindow();
        // Zooms in only when the camera is farther out than DEFAULT_ZOOM, so a user who zoomed in
        // closer keeps that zoom while the camera follows the bus.
        if (mGoogleMap.getCameraPosition().zoom < DEFAULT_ZOOM)
            mGoogleMap.moveCamera(CameraUpdateFactory.zoomTo(DEFAULT_ZOOM));
        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLng(loc));
    }

    private void showCompleteRoute() {
        List<LatLng> busLatLng = new ArrayList<>();
        PolylineOptions polyOptions = new PolylineOptions();

        // Points are joined in arrival order, oldest first, so the line follows the path as it was
        // reported.
        for (int i = 0; i < locations.size(); i++) {
            VehicleModel vehicleModel = locations.get(i);
            busLatLng.add(new LatLng(vehicleModel.getLatitude(), vehicleModel.getLongitude()));
        }
        polyOptions.addAll(busLatLng);
        polyOptions.width(12);
        polyOptions.color(Color.RED);
        // Geodesic segments follow the earth's curvature instead of straight lines on the map
        // projection.
        polyOptions.geodesic(true);
        mGoogleMap.addPolyline(polyOptions);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is invalidated and picks the icon that matches the current
        // showRoute value.
        getMenuInflater().inflate(R.menu.menu_bus_route, menu);
        MenuItem menuItem = menu.findItem(R.id.action_show_route);
        if (showRoute)
            menuItem.setIcon(R.drawable.ic_bus_route_on);
        else
            menuItem.setIcon(R.drawable.ic_bus_route_off);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {

            case R.id.action_show_route:
                // invalidateOptionsMenu makes onPrepareOptionsMenu swap the icon, and showLocation
                // redraws at once; when the route is turned off, the clear in addMarker removes
                // the old line.
                showRoute = !showRoute;
                invalidateOptionsMenu();
                showLocation();
                return true;
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
