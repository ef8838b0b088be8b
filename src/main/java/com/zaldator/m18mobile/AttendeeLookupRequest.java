package com.zaldator.m18mobile;

/** A lookup of users where several are checked and picked at once, as attendees. */
public class AttendeeLookupRequest extends LookupRequest {

    public AttendeeLookupRequest(String title, String keyword, String lookupType, long formatId) {
        super(title, keyword, lookupType, formatId);
        multiple = true;
    }
}
