package com.github.barteksc.pdfviewer.listener;

/**
 * Stand-in for AndroidPdfViewer's OnLoadCompleteListener: the document opened with that many pages.
 */
public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
