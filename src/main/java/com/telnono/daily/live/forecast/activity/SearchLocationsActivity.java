/*
 * Lets the user type a place name, shows suggested place descriptions and adds the chosen place to
 * the saved list of locations. Each edit that leaves two or more characters sends a request, and
 * the "description" of each entry in its "predictions" replaces the contents of
 * cityPredictionData, which the CityAdapter displays. A click on a view with id tvCityName carries
 * the chosen description as its tag. A background task geocodes that text to coordinates and then
 * looks up a city name for them. Once the city is known, the coordinates and city are checked
 * against the stored "locationlatlong" list. A new entry is appended to AppGlobals.locationArray,
 * saved, and returned to the caller as "lat" and "long" extras.
 */
package com.telnono.daily.live.forecast.activity;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.admodule.caller.GoogleAds;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.telnono.daily.live.forecast.R;
import com.telnono.daily.live.forecast.adapter.CityAdapter;
import com.telnono.daily.live.forecast.globals.AppGlobals;
import com.telnono.daily.live.forecast.globals.WebServiceOperations;
import com.telnono.daily.live.forecast.model.LocationLatLong;
import com.telnono.daily.live.forecast.utils.CustomDialogClass;
import com.telnono.daily.live.forecast.utils.GooglePlaceAPI;
import com.telnono.daily.live.forecast.utils.MySingleton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchLocationsActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private RecyclerView listView;
    private RecyclerView rvCity;
    private EditText edSearch;
    private ImageView iv_back;
    /**
     * Holds the list read from the "locationlatlong" preference in the delayed check in onClick;
     * it is replaced on every click.
     */
    private ArrayList<LocationLatLong> latLongArray;
    /**
     * Collects stored entries that match the new coordinates or city name; if it is empty after
     * the scan, the place is new.
     */
    private ArrayList<LocationLatLong> duplicateLatLong;
    /**
     * Set from the first geocoder match in getMapDataAsync and read by its lookup and by the
     * duplicate check. If no match is found, nothing is looked up or stored.
     */
    Double latitude, longitude;
    private String CityName;
    WebServiceOperations wsr;
    String strMapUrl;
    String strMapRes;
    private String newLocation;
    /**
     * Filled from "LocalizedName" in getMapDataAsync.onPostExecute; it is used both as the
     * duplicate key and as the stored city name.
     */
    private String city;
    private CustomDialogClass customDialogClass;
    private TextView tvErrorView;
    private CityAdapter adapter;
    ImageView addcity;
    /** The duplicate check and save for the place picked last, run once its city is known. */
    private Runnable saveLocation;

    /**
     * The same list instance is handed to CityAdapter and refilled in place, so clearing it here
     * also changes what the adapter was given.
     */
    private ArrayList<String> cityPredictionData = new ArrayList<String>();
    AutoCompleteTextView AutoCompleteSearchBar;

    ProgressBar progress;
    ArrayAdapter<String> autoCompleteAdapter;
    private String country;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_locations);
            edSearch = findViewById(R.id.edSearch);
            iv_back = findViewById(R.id.iv_back);
            tvErrorView = findViewById(R.id.tvErrorView);
            rvCity = findViewById(R.id.rvCity);

            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            rvCity.setLayoutManager(layoutManager);

            // The activity is passed in a second time as well; clicks on views with id tvCityName
            // are handled in onClick below.
            adapter = new CityAdapter(SearchLocationsActivity.this, cityPredictionData, SearchLocationsActivity.this);
            rvCity.setAdapter(adapter);

            edSearch.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // A request is sent only from two characters on: typing "L" clears the
                    // suggestions, and "Lo" queries with "Lo".
                    if (s.length() > 1) {
                        AutoComplete(s.toString());
                    } else {
                        // Passing the emptied shared list makes the adapter show no rows.
                        cityPredictionData.clear();
                        adapter.filterNewData(cityPredictionData);
                    }
                }
            });


        GoogleAds.interstitialAds(3);

        /* Click Listeners */
        iv_back.setOnClickListener(this);

    }

    public void AutoComplete(String input){

            // The typed text is URL-encoded and appended to the URL returned by getGooglePlaceURL.
            String placeApi = new GooglePlaceAPI().getGooglePlaceURL() + Uri.encode(input);

            // This is a GET with no request body. Volley delivers the listener callbacks on the
            // main thread, so updating the adapter from them is allowed.
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, placeApi, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    try {
                        // A late answer for text that has since changed is dropped.
                        if (!input.equals(edSearch.getText().toString())) return;
                        JSONArray jsPredictions = response.getJSONArray("predictions");

                        // The list is cleared only after "predictions" has been read, so a
                        // response without that key throws first and leaves the previous
                        // suggestions on screen.
                        cityPredictionData.clear();
                            for (int i = 0; i < jsPredictions.length(); i++) {
                                JSONObject jsPredObj = jsPredictions.getJSONObject(i);
                                // getString throws if an entry has no "description". In that case
                                // the catch skips filterNewData, and the list may be left partly
                                // filled.
                                String placedesc=jsPredObj.getString("description");
                                cityPredictionData.add(placedesc);

                            }
                            adapter.filterNewData(cityPredictionData);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or HTTP error the suggestions stay as they were, and the error
                    // is only printed.
                    error.printStackTrace();
                }
            });

            // The request goes onto the shared queue from MySingleton, which runs it off the main
            // thread.
            MySingleton.getInstance(SearchLocationsActivity.this).addToRequestQueue(jsObjRequest);
    }

    /**
     * Starts the background task that turns the chosen description in CityName into coordinates
     * and looks up their city name. It does nothing when CityName is null or empty.
     */
    public void searchLatLongFromCity() {
        if (CityName != null && !CityName.isEmpty()) {
            newLocation = CityName;
            // Takes the text after the last space, so "Paris, France" gives "France". With no
            // space, lastIndexOf returns -1, and -1 + 1 = 0 keeps the whole string.
            country = CityName.substring(CityName.lastIndexOf(" ") +1 );
            // If no geocoder is present, only a toast is shown and the dialog closes; nothing is
            // looked up.
            if (Geocoder.isPresent()) {
                // wsr must exist before the task starts, because doInBackground calls
                // wsr.getGETResponse.
                wsr = new WebServiceOperations(SearchLocationsActivity.this);
                new getMapDataAsync().execute();
            } else {
                Toast.makeText(this, "GeoCoder is not available...!", Toast.LENGTH_SHORT).show();
                customDialogClass.dialog.dismiss();
            }
        }

    }

    @Override
    public void onBackPressed() {
        // The activity finishes without calling setResult, so the caller receives RESULT_CANCELED.
        this.finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_back:
                this.finish();
                break;
            // The view's tag carries the place description, which becomes CityName for the
            // geocoder.
            case R.id.tvCityName:
                // The dialog stays up until the check below or a failed lookup dismisses it
                // through its dialog field.
                customDialogClass = new CustomDialogClass(SearchLocationsActivity.this,"");
                customDialogClass.show();
                CityName = (String) v.getTag();
                // getMapDataAsync runs this on the main thread once this pick's coordinates and
                // city are known.
                saveLocation = new Runnable() {
                    @Override
                    public void run() {
                        latLongArray = new ArrayList<>();
                        duplicateLatLong = new ArrayList<>();
                        latLongArray = AppGlobals.getObjectPreferences(SearchLocationsActivity.this
                                , "locationlatlong");
                        for (LocationLatLong stored : latLongArray) {
                            // && binds tighter than ||, so an entry counts as a duplicate if both
                            // coordinates are equal, or if the city names are equal. For example,
                            // a stored "Paris" at other coordinates still blocks a new "Paris".
                            if (stored.getLatitude().equals(latitude) && stored.getLongitude().equals(longitude) || stored.getCity().equals(city)) {
                                duplicateLatLong.add(stored);
                            }
                        }

                        if (duplicateLatLong.size() == 0) {
                            LocationLatLong loc = new LocationLatLong();
                            loc.setLatitude(latitude);
                            loc.setLongitude(longitude);
                            loc.setCity(city);
                            // The entry is added to the shared global list, and the whole list is
                            // then written back under "locationlatlong", replacing the stored
                            // copy.
                            AppGlobals.locationArray.add(loc);
                            AppGlobals.setObjectPreferences(SearchLocationsActivity.this, "locationlatlong"
                                    , AppGlobals.locationArray);
                            Intent mIntent = new Intent();
                            mIntent.putExtra("lat", latitude);
                            mIntent.putExtra("long", longitude);
                            // The caller gets the new coordinates with RESULT_OK; on a duplicate
                            // the activity stays open and no result is set.
                            setResult(RESULT_OK, mIntent);
                            customDialogClass.dialog.dismiss();
                            SearchLocationsActivity.this.finish();
                        }
                        else {
                            customDialogClass.dialog.dismiss();
                            Toast.makeText(SearchLocationsActivity.this, "This city is already selected...!", Toast.LENGTH_SHORT).show();
                        }

                    }
                };
                searchLatLongFromCity();
                break;
        }
    }

    /**
     * Geocodes newLocation and reverse-looks-up the city for its coordinates. Both run in the
     * background, and the JSON is parsed on the main thread.
     */
    public class getMapDataAsync extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Geocoder fwdGeocoder = new Geocoder(SearchLocationsActivity.this);
            List<Address> fwdAddresses = null;
            try {
                // Asks for at most one match, and that first match supplies both coordinates.
                fwdAddresses = fwdGeocoder.getFromLocationName(newLocation, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Without a match there is nothing to look up, and onPostExecute stores nothing.
            if (fwdAddresses == null || fwdAddresses.size() == 0) {
                return "";
            }
            latitude = fwdAddresses.get(0).getLatitude();
            longitude = fwdAddresses.get(0).getLongitude();
            // The query sends the coordinates as "lat,long", for example q=48.85,2.35.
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
                // If the text is not a JSON object or has no "LocalizedName", the exception is
                // caught, the dialog closes and nothing is stored.
                JSONObject jsonObject = new JSONObject(str);
                city = jsonObject.getString("LocalizedName");
                saveLocation.run();

            } catch (Exception e) {
                customDialogClass.dialog.dismiss();
                e.printStackTrace();
                Log.e("TAG-OnPostExecute() err", e.getMessage());
            }
        }
    }

}
