package com.shockwave.pdfium;

import java.io.IOException;

/**
 * Stand-in for Pdfium's PdfPasswordException: the document is encrypted and needs a password.
 */
public class PdfPasswordException extends IOException {
}
