/*
 * Hosts a map inside the inflated container and picks, at setup time, between a native Google map
 * view and a WebView that loads a bundled HTML map page. Coordinates and the resolved address live
 * in this view's fields, and they are read and written through the shared mapListener, which the
 * Google view also receives. Call setup before anything else, because it stores the coordinates,
 * inflates the layout and binds rlMapContainer before a map is added. Afterwards destroy, pause
 * and stop forward lifecycle calls to whichever map view was created.
 */
package com.zaldator.m18base.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.zaldator.m18base.R;
import com.zaldator.m18base.R2;
import com.zaldator.m18mobile.AlertDialogBuilder;
import com.zaldator.m18mobile.CoordinateUtils;
import com.zaldator.m18mobile.ErrorConsumer;
import com.zaldator.m18mobile.Geocoder;
import com.zaldator.m18mobile.LocationUtils;
import com.zaldator.m18mobile.MapCallback;
import com.zaldator.m18mobile.MapLifecycle;
import com.zaldator.m18mobile.MapListener;
import com.zaldator.m18mobile.MapType;
import com.zaldator.m18mobile.NetworkUtils;
import com.zaldator.m18mobile.PlayServicesUtils;

public class MacMapView extends RelativeLayout {
  @BindView(R2.id.rl_map_container) public RelativeLayout rlMapContainer;
  /**
   * Static, so it holds one application context for all instances; each new instance overwrites
   * it, and convertAndLookup reads it.
   */
  public static Context appContext;
  public MapCallback mapCallback;
  public MapLifecycle mapView;
  public double latitude;
  public double longitude;
  public String geoAddress;
  public String address = "";
  /**
   * Stays GOOGLE until initView runs its checks; getMapType reports the outcome.
   */
  public MapType mapType = MapType.GOOGLE;

  /**
   * Single place where coordinates and the address are stored; the Google view gets this listener,
   * so it updates this view's fields.
   */
  public final MapListener mapListener = new MapListener() {
    @Override public double getLongitude() {
      return longitude;
    }

    @Override public void setLongitude(double lng) {
      // Longitudes within 0.001 of zero snap to exactly 0: for example -0.0004 becomes 0, while
      // 0.001 is kept as is.
      MacMapView.this.longitude = Math.abs(lng) < 0.001 ? 0: lng;
    }

    @Override public void setLatitude(double lat) {
      // Same snapping as for longitude, so a value such as 0.0009 is stored as 0.
      MacMapView.this.latitude = Math.abs(lat) < 0.001 ? 0: lat;
    }

    @Override public double getLatitude() {
      return latitude;
    }

    @Override public void setAddress(String address) {
      // Stored as given; getGeoAddress supplies a coordinate fallback when this is null or empty.
      MacMapView.this.geoAddress = address;
    }
  };

  public MacMapView(Context context) {
    this(context, null);
  }

  public MacMapView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MacMapView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // The application context is kept here, so the static field holds no reference to the hosting
    // activity.
    appContext = context.getApplicationContext();
  }

  public String getGeoAddress() {
    // Falls back to a coordinate string when no address has been resolved; with latitude 22.3 and
    // longitude 114.2 it returns "Lat.: 22.3; Long.: 114.2".
    return TextUtils.isEmpty(geoAddress) ? "Lat.: " + latitude + "; Long.: " + longitude: geoAddress;
  }

  public double getLatitude() {
    return latitude;
  }

  public double getLongitude() {
    return longitude;
  }

  public MapType getMapType() {
    return mapType;
  }

  /**
   * Coordinates go through mapListener so near-zero values are snapped. They must be set before
   * initView, because the web map path reads them for the address lookup and again when its page
   * finishes loading.
   */
  public void setup(MapCallback callback, double latitude, double longitude) {
    this.mapCallback = callback;
    this.mapListener.setLatitude(latitude);
    this.mapListener.setLongitude(longitude);
    initView(getContext());
  }

  public final void initView(Context context) {
    View view = LayoutInflater.from(context).inflate(R.layout.m18base_view_mac_map, this, true);
    ButterKnife.bind(this, view);

    final boolean networkAvailable = NetworkUtils.isConnected(context);
    final int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
    // Google map only when all checks pass, otherwise fall back to the Baidu web map
    if (!networkAvailable || code != ConnectionResult.SUCCESS || PlayServicesUtils.checkAvailability(context) != ConnectionResult.SUCCESS) {
      // In this class the address lookup is started only on the web map path, before the WebView
      // is built.
      mapType = MapType.BAIDU;
      convertAndLookup(mapListener.getLatitude(), mapListener.getLongitude());
      initBaiduMap(context);
    } else {
      mapType = MapType.GOOGLE;
      initGoogleMap(context);
    }
  }

  @SuppressLint("CheckResult")
  public final void convertAndLookup(double lat, double lng) {
    // Starts LocationUtils initialization when needed, then reverse geocodes the coordinates
    // exactly as they were passed in.
    final double[] latlng = CoordinateUtils.convert(lat, lng);
    if (CoordinateUtils.shouldConvert(lat, lng, appContext)) {
      double convertedLat = latlng[0];
      double convertedLng = latlng[1];
    }
    // The second check avoids calling initialize again while an earlier initialization is still
    // running.
    if (!LocationUtils.isInitialized(appContext) && !LocationUtils.isInitializing()) {
      LocationUtils.initialize();
    }
    lookupAddress(lat, lng, null);
  }

  @SuppressLint("CheckResult")
  public final void lookupAddress(final double latitude, final double longitude, final @Nullable Address address) {
    // The result arrives asynchronously. A response body goes to parseGeoResponse; on error the
    // address becomes coordinate text built from the arguments, such as "Lat.: 22.3; Long.:
    // 114.2".
    Geocoder.reverseGeocode(latitude, longitude).subscribe(this::parseGeoResponse, new ErrorConsumer() {
      @Override public void onError(Throwable e) {
        if (mapListener != null) {
          mapListener.setAddress("Lat.: " + latitude + "; Long.: " + longitude);
        }
      }
    });
  }

  /**
   * Expects a JSON body holding result.addressComponent.address and stores that string as the
   * address; a body without these nested objects makes the chained calls throw.
   */
  private void parseGeoResponse(String body) throws Exception {
    final JSONObject resultObj = JSON.parseObject(body);
    final JSONObject addressCompObj = resultObj.getJSONObject("result").getJSONObject("addressComponent");
    mapListener.setAddress(addressCompObj.getString("address"));
  }

  /**
   * The Google view shares mapListener and becomes mapView, so the lifecycle methods at the end of
   * the class reach it.
   */
  public final void initGoogleMap(Context context) {
    final MacGoogleView googleView = new MacGoogleView(context);
    googleView.setMapListener(mapListener);
    mapView = googleView;
    rlMapContainer.addView(googleView);
  }

  /**
   * The web map path never assigns mapView, so destroy, pause and stop do nothing for it.
   */
  @SuppressLint("ClickableViewAccessibility")
  public final void initBaiduMap(Context context) {
    final WebView webView = new WebView(context);
    webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    final WebSettings webSettings = webView.getSettings();
    // Without settings the method returns before the WebView is added, which leaves the container
    // empty.
    if (webSettings == null) {
      return;
    }
    webSettings.setDomStorageEnabled(true);
    webSettings.setDatabaseEnabled(true);
    webSettings.setLoadsImagesAutomatically(true);
    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    webSettings.setSavePassword(false);
    webSettings.setSupportZoom(true);
    webSettings.setUserAgentString("");
    webSettings.setAllowFileAccess(true);
    webSettings.setUseWideViewPort(true);
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    webSettings.setJavaScriptEnabled(true);
    webSettings.setGeolocationEnabled(true);
    // The mixed content mode is applied only on versions above LOLLIPOP.
    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){
      webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
    webSettings.setBlockNetworkImage(false);
    webView.setBackgroundColor(getResources().getColor(R.color.white));
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs after the page has loaded, so the page's callJS function exists by then.
        // Coordinates are passed as quoted strings, for example javascript:callJS('22.3','114.2');
        webView.loadUrl("javascript:callJS('" + mapListener.getLatitude() + "','" + mapListener.getLongitude() + "');");
      }

      @SuppressLint("WebViewClientOnReceivedSslError")
      @Override
      public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The user decides for each error: the positive button calls proceed and the negative one
        // calls cancel.
        new AlertDialogBuilder()
                .setMessage(R.string.m18base_error_ssl_cert_invalid)
                .setPositiveButton(R.string.m18base_btn_allow_access, param -> handler.proceed())
                .setNegativeButton(R.string.m18base_btn_block_access, param -> handler.cancel())
                .create(getContext()).show();
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every navigation is loaded into this same WebView, and returning true tells WebView that
        // this client handled it.
        view.loadUrl(url);
        return true;
      }
    });
    webView.loadUrl("file:///android_asset/map.html");
    // Returning true consumes every touch, so gestures on the web map never reach the page.
    webView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
      }
    });
    rlMapContainer.addView(webView);
  }

  public void destroy() {
    // Each lifecycle method forwards only when a Google map view was created.
    if (mapView != null) {
      mapView.onDestroy();
    }
  }

  public void pause() {
    if (mapView != null) {
      mapView.onPause();
    }
  }

  public void stop() {
    if (mapView != null) {
      mapView.onStop();
    }
  }
}
