package com.kwondo.scopestorage.core.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zaldator.m18mobile.ContentRequest;

/**
 * Stand-in for the scoped-storage library's ContentRequestActivity (no public artifact): opens the
 * system document picker for the pending request's MIME types and hands the chosen Uri to the
 * request's callback. Nothing is handed on when the pick is cancelled.
 */
public class ContentRequestActivity extends Activity {

    private static final int PICK = 1;
    private static ContentRequest request;

    public static void setRequest(ContentRequest contentRequest) {
        request = contentRequest;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        if (request == null) {
            finish();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
        if (request.getMimeTypes() != null) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, request.getMimeTypes());
        }
        startActivityForResult(intent, PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ContentRequest pending = request;
        request = null;
        Uri uri = data == null ? null : data.getData();
        if (requestCode == PICK && resultCode == RESULT_OK && uri != null && pending != null
                && pending.getCallback() != null) {
            pending.getCallback().onResult(uri);
        }
        finish();
    }
}
