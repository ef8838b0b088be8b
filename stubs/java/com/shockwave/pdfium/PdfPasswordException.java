package com.shockwave.pdfium;

import java.io.IOException;

/** Stand-in for pdfium's error: the PDF is encrypted and no password was given. */
public class PdfPasswordException extends IOException {
    public PdfPasswordException() {
        super("Password required or incorrect password.");
    }
}
