/*
 * Stores the app language as language and country codes plus a followSystem flag. toLocale returns
 * the device default while the flag is set, and otherwise builds a Locale from the two codes. The
 * no-argument constructor follows the system; the Locale constructor copies that locale's codes
 * and stops following.
 */
package com.zaldator.m18core.bean;

import java.util.Locale;

/** The language the user chose for the app; the default follows the system. */
public class AppLocale {
    private String language = "";
    private String country = "";
    /**
     * true by default, so a new AppLocale() yields the system locale until told otherwise.
     */
    private boolean followSystem = true;

    public AppLocale() {
    }

    public AppLocale(Locale locale) {
        language = locale.getLanguage();
        country = locale.getCountry();
        // Choosing a locale explicitly turns off following the system.
        followSystem = false;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public boolean isFollowSystem() {
        return followSystem;
    }

    public void setFollowSystem(boolean followSystem) {
        this.followSystem = followSystem;
    }

    public Locale toLocale() {
        // Locale.getDefault is read at each call, so a change of system language shows through;
        // with the flag off, language "en" and country "" give a Locale with no country.
        return followSystem ? Locale.getDefault() : new Locale(language, country);
    }
}
