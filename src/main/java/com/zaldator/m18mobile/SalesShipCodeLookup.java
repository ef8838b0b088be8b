package com.zaldator.m18mobile;

/** Lookup of a customer's ship-to codes; the condition names the customer. */
public class SalesShipCodeLookup extends FooterLookupRequest {
    public SalesShipCodeLookup(String title, String fieldName, String lookupType, long formatId) {
        super(null, title, fieldName, lookupType, 0, formatId, null);
    }
}
