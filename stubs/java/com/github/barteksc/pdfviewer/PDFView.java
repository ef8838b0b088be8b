package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.shockwave.pdfium.PdfPasswordException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the PDF viewer (a native renderer, not rebuilt): it opens the file with PDFBox, with
 * the password given, reports a missing or wrong password of an encrypted file as pdfium does, and
 * shows the file name and page count instead of the pages.
 */
public class PDFView extends TextView {
    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Options of one opening of a file. */
    public class Configurator {
        private final File file;
        private String password;
        private OnLoadCompleteListener onLoad;
        private OnErrorListener onError;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.onLoad = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            this.onError = listener;
            return this;
        }

        public void load() {
            try (PDDocument document = PDDocument.load(file, password == null ? "" : password)) {
                int pages = document.getNumberOfPages();
                setText(file.getName() + " (" + pages + " pages)");
                if (onLoad != null) {
                    onLoad.loadComplete(pages);
                }
            } catch (IOException e) {
                if (onError != null) {
                    onError.onError(e instanceof InvalidPasswordException ? new PdfPasswordException() : e);
                }
            }
        }
    }
}
