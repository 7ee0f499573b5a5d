/*
 * Startup screen that makes sure location permission, network and a position are available, stores
 * the device's position as the first saved location, writes first-run defaults, and opens
 * MainActivity after two seconds. onCreate calls isLocationPermissionGranted. If both location
 * permissions are held, checkGPS runs at once; otherwise they are requested, and
 * onRequestPermissionsResult calls checkGPS when the first result is granted. checkGPS reads a
 * position from GPSTracker. When no locations are stored yet, it starts getMapDataAsync to name
 * the city and save the entry; otherwise it loads the stored list into AppGlobals.locationArray.
 * In both cases it then calls init. The fields latitude, longitude, loc and wsr are shared between
 * checkGPS and the async task.
 */
package com.telnono.daily.live.forecast.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.admodule.ADCaller;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.GoogleMap;
import com.telnono.daily.live.forecast.R;
import com.telnono.daily.live.forecast.globals.AppConstants;
import com.telnono.daily.live.forecast.globals.AppGlobals;
import com.telnono.daily.live.forecast.globals.WebServiceOperations;
import com.telnono.daily.live.forecast.model.LocationLatLong;
import com.telnono.daily.live.forecast.utils.GPSTracker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    /**
     * This is the delay in milliseconds before init opens MainActivity.
     */
    private static int SPLASH_TIME_OUT = 2000;
    private LocationRequest locationRequest;
    private boolean isGPSEnabled;
    private boolean isNetworkEnabled;
    /**
     * This request code is used when the location-settings screen is opened from the GPS dialog.
     */
    static final int REQUEST_LOCATION = 199;
    private LocationManager locationManager;
    private GoogleApiClient googleApiClient;
    private com.google.android.gms.common.api.Status status;
    private GoogleMap mGoogleMap;
    private Location mLocation;
    private Double latitude, longitude;
    private GPSTracker gps;
    private Location lastLocation;
    /**
     * The first location entry is built in checkGPS and completed with its city in
     * getMapDataAsync.onPostExecute.
     */
    private LocationLatLong loc;
    private AlertDialog alert;
    private String alarmHour;
    private String alarmMinute;
    private String strMapUrl;
    private String strMapRes;
    private WebServiceOperations wsr;
    private String city;
    private ArrayList<LocationLatLong> locationData;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The boolean result is ignored here; the call only starts the permission and location
        // flow.
        isLocationPermissionGranted();

    }

    private int currentAPIVersion;

    /**
     * Uses the same permission gate as isLocationPermissionGranted, but requests with code 100 and
     * initialises ADCaller before checkGPS. onRequestPermissionsResult does not look at the
     * request code, so a grant here also leads to checkGPS.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void CheckPermission() {
        currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion >= Build.VERSION_CODES.M) {
            // Both fine and coarse location must be granted to skip the request.
            if (ContextCompat.checkSelfPermission(SplashActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(SplashActivity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                ADCaller.getInstance().init(this);
                checkGPS();
            } else {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
            }
        } else {
            ADCaller.getInstance().init(this);
            checkGPS();
        }
    }


    /**
     * Writes defaults only on the first run, marked by the "isFirstTime" preference. It always
     * schedules the switch to MainActivity.
     */
    public void init() {
        if (AppGlobals.getBooleanPreferences(SplashActivity.this,"isFirstTime")){
        }
        else {
            AppGlobals.setStringPreferences(SplashActivity.this, AppConstants.SPEED_MEASURE_KEY,"kph");
            AppGlobals.setStringPreferences(SplashActivity.this, AppConstants.PRESSURE_MEASURE_KEY,"mBar");
            AppGlobals.setStringPreferences(SplashActivity.this, AppConstants.sHour,"8");
            AppGlobals.setStringPreferences(SplashActivity.this, AppConstants.sMinute,"0");
            // The defaults are read back as strings and parsed for setAlarm, so the first-run
            // alarm is set to 8:00 ("8" and "0").
            alarmHour = AppGlobals.getStringPreferences(SplashActivity.this, AppConstants.sHour);
            alarmMinute = AppGlobals.getStringPreferences(SplashActivity.this, AppConstants.sMinute);
            // The flag is stored before the alarm is set, so later launches skip this whole block.
            AppGlobals.setBooleanPreferences(this,"isFirstTime",true);
            AppGlobals.setAlarm(SplashActivity.this,Integer.parseInt(alarmHour),Integer.parseInt(alarmMinute));

        }
        // The splash finishes after starting MainActivity, so Back from MainActivity does not
        // return here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, SPLASH_TIME_OUT);
    }

    /**
     * Needs a network connection; without one it shows a toast, and the splash stays open with
     * nothing scheduled.
     */
    private void checkGPS() {

        if (AppGlobals.isNetworkAvailable(SplashActivity.this)){
            gps = new GPSTracker(SplashActivity.this);
            // If GPSTracker reports that no location can be obtained, the settings dialog is shown
            // instead of continuing.
            if (!gps.canGetLocation()) {
                buildAlertMessageNoGps();
            }else{
                // A latitude or longitude of exactly 0 is treated as no fix, the same as a null
                // location.
                if (GPSTracker.location != null && gps.getLatitude() != 0 && gps.getLongitude() != 0){
                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();
                    locationData = AppGlobals.getObjectPreferences(SplashActivity.this, "locationlatlong");
                    // An empty stored list means this is the first saved place, so the current
                    // position becomes that entry once its city is known.
                    if (locationData.size() == 0) {
                        loc = new LocationLatLong();
                        loc.setLatitude(latitude);
                        loc.setLongitude(longitude);
                        wsr = new WebServiceOperations(SplashActivity.this);
                        // The lookup runs in the background, and init is called right after
                        // without waiting, so the two-second timer runs while the entry is still
                        // being named and saved.
                        new getMapDataAsync().execute();

                    }
                    else {
                        // The stored list becomes the shared global list used by other screens.
                        AppGlobals.locationArray = locationData;
                    }
                    init();
                    ADCaller.getInstance().init(this);
                }
                else {
                    ADCaller.getInstance().init(this);
                    // Without a usable fix, the method runs again a second later, creating a new
                    // GPSTracker each time, until a non-zero position is read or the splash closes.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) checkGPS();
                        }
                    }, 1000);
                }
            }
        }
        else {
            Toast.makeText(this, "Network issue, please check connection...!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns early only when both location permissions are denied; if one is granted it
     * continues. The city comes from the geocoder's locality here, not from the web lookup.
     */
    public void getLocation() {

        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        lastLocation = gps.getLocation();
        if (lastLocation != null) {
            latitude = lastLocation.getLatitude();
            longitude = lastLocation.getLongitude();
            locationData = AppGlobals.getObjectPreferences(SplashActivity.this, "locationlatlong");
            if (locationData.size() == 0) {
                LocationLatLong loc = new LocationLatLong();
                loc.setLatitude(latitude);
                loc.setLongitude(longitude);
                Geocoder geocoder = new Geocoder(SplashActivity.this, Locale.getDefault());
                try {
                    List<Address> listAddresses = geocoder.getFromLocation(latitude, longitude, 1);
                    if (null != listAddresses && listAddresses.size() > 0) {
                        loc.setCity(listAddresses.get(0).getLocality());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The new entry is appended to the global list, and the whole list is saved under
                // "locationlatlong".
                AppGlobals.locationArray.add(loc);
                AppGlobals.setObjectPreferences(SplashActivity.this, "locationlatlong", AppGlobals.locationArray);
            } else {
                AppGlobals.locationArray = locationData;
            }
            init();
         }
        // These writes also run when lastLocation is null. The fields then keep their earlier
        // values, and string concatenation stores "null" if they were never set.
        AppGlobals.setStringPreferences(SplashActivity.this, "latitude", latitude + "");
        AppGlobals.setStringPreferences(SplashActivity.this, "longitude", longitude + "");
    }

    /**
     * The dialog cannot be cancelled. "Yes" opens the system location settings with
     * REQUEST_LOCATION, and onActivityResult checks again on return; "No" closes the splash.
     */
    private void buildAlertMessageNoGps() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("GPS Settings");
        builder.setMessage("Your GPS seems to be disabled, click 'Yes' to enable it from Location Setting.")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_LOCATION);
                    }
                });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
                finish();
            }
        });
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOCATION) {
            checkGPS();
        }
    }

    /**
     * Gathers whichever location permissions are not yet granted and requests them with code 1.
     * Both branches make the same request; permissionsNeeded only decides which log line is
     * written.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestLocationPermissions() {
        List<String> permissionsNeeded = new ArrayList<String>();

        final List<String> permissionsList = new ArrayList<String>();
        if (!addPermission(permissionsList, Manifest.permission.ACCESS_FINE_LOCATION))
            permissionsNeeded.add("Location");
        if (!addPermission(permissionsList, Manifest.permission.ACCESS_COARSE_LOCATION))
            permissionsNeeded.add("corse Location");

        // Nothing is requested when both permissions are already granted.
        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {


                for (int i = 0; i < 1; i++) {
                    Log.e("forloop0", "forloop");
                }

                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 1);

            } else {
                Log.e("outsiceforloop0", "forloop");
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 1);
            }

        }

    }

    /**
     * Adds the permission to the list whenever it is not granted. It returns false only when the
     * permission is missing and no rationale should be shown, and true otherwise.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (SplashActivity.this.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            if (!SplashActivity.this.shouldShowRequestPermissionRationale(permission))
                return false;
        }
        return true;
    }

    /**
     * Checks the two location permissions. On API 23 and above it returns true after
     * starting checkGPS if both are held, and false after requesting them. Below 23 it always
     * proceeds.
     */
    public boolean isLocationPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                checkGPS();
                ADCaller.getInstance().init(this);
                return true;
            } else {
                requestLocationPermissions();
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            checkGPS();
            ADCaller.getInstance().init(this);
            return true;
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked and the request code is ignored, so a granted fine
        // location with a denied coarse location still proceeds. A denial closes the splash.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkGPS();
        } else {
            Toast.makeText(this, "Location permission is needed...!", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Names the city for the first stored location from the current coordinates and saves it.
     */
    public class getMapDataAsync extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            strMapUrl = "http://api.accuweather.com/locations/v1/cities/geoposition/search.json?q=" + latitude + "," + longitude + "" +
                    "&apikey=YOUR_ACCUWEATHER_API_KEY";
            strMapRes = wsr.getGETResponse(strMapUrl);
            return strMapRes;
        }

        @Override
        protected void onPostExecute(String str) {
            super.onPostExecute(str);
            Log.e("TAG", "onPostExecute() Map Data : " + str);
            try {
                // An empty response starts the lookup again while the splash is still open.
                if (!str.equals("")){
                    JSONObject jsonObject = new JSONObject(str);
                    city = jsonObject.getString("LocalizedName");
                    // loc was created by checkGPS before this task was started.
                    loc.setCity(city);
                    AppGlobals.locationArray.add(loc);
                    // The entry is saved only here, so a failed parse leaves nothing stored for
                    // the first location.
                    AppGlobals.setObjectPreferences(SplashActivity.this, "locationlatlong", AppGlobals.locationArray);
                }
                else if (!isFinishing()) {
                    new getMapDataAsync().execute();
                }


            } catch (Exception e) {
                e.printStackTrace();
                Log.e("TAG-OnPostExecute() err", e.getMessage());
            }
        }
    }
}
