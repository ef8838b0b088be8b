/*
 * Checks whether the phone contacts provider can be queried. It asks for each phone entry's id and
 * number and hands the cursor to CursorCheck to read. It returns true for any non-null cursor.
 */
package com.zaldator.m18mobile;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

public class PhoneContactChecker implements AccessProbe {

  public ContentResolver contentResolver;

  public PhoneContactChecker(Context context) {
    contentResolver = context.getContentResolver();
  }

  @Override
  public boolean queryPhoneContacts() throws Throwable {
    String[] projection = { ContactsContract.CommonDataKinds.Phone._ID,
        ContactsContract.CommonDataKinds.Phone.NUMBER };
    Cursor cursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
        projection, null, null, null);
    // A null cursor gives false. Exceptions thrown by the query or by the read propagate through
    // the throws clause.
    if (cursor != null) {
      try {
        AccessProbe.CursorCheck.read(cursor);
      } finally {
        // Closed in finally, so the cursor is released even when reading throws.
        cursor.close();
      }
      return true;
    }
    return false;
  }
}
