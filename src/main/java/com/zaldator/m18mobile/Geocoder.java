package com.zaldator.m18mobile;

import android.location.Address;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;

/**
 * Finds the address of a position with the device's geocoder and answers it in the form the web
 * map's service gives: {"result":{"addressComponent":{"address":...}}}. Fails when none is found.
 */
public final class Geocoder {
    private Geocoder() {
    }

    public static Observable<String> reverseGeocode(double latitude, double longitude) {
        return Observable.fromCallable(() -> {
            List<Address> found = new android.location.Geocoder(FileProviderConfig.getContext(), Locale.getDefault())
                    .getFromLocation(latitude, longitude, 1);
            if (found == null || found.isEmpty() || found.get(0).getMaxAddressLineIndex() < 0) {
                throw new IllegalStateException("No address found");
            }
            JSONObject component = new JSONObject().fluentPut("address", found.get(0).getAddressLine(0));
            return new JSONObject().fluentPut("result", new JSONObject().fluentPut("addressComponent", component)).toJSONString();
        }).subscribeOn(Schedulers.io());
    }
}
