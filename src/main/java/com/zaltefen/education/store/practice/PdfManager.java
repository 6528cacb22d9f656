/*
 * Downloads a PDF into the app's private files folder and reports the outcome through
 * PdfManagerListener. downloadPdf names the local file after the URL's last path segment and
 * rejects names that resolve outside that folder. downloadTo then issues an asynchronous GET whose
 * handler writes to that file. Errors are passed on with the URL and a message, and success passes
 * on the written file.
 */
package com.zaltefen.education.store.practice;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;

public class PdfManager {

    private AsyncHttpClient client;
    private File cacheDir;
    private Context context;

    public static interface PdfManagerListener {

        public void onDownloaded(File file);

        public void onDownloadError(String url, String error);
    }

    public PdfManager(Context context) {
        this.context = context;
        client = new AsyncHttpClient();
        cacheDir = context.getFilesDir();
    }

    private void downloadTo(String url, final File target, final PdfManagerListener listener) {
        try {
            client.get(context, url, new FileAsyncHttpResponseHandler(target) {
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable error, File file) {
                    // The partial file is removed before the error is reported.
                    file.delete();
                    listener.onDownloadError(url, error.getMessage());
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, File file) {
                    listener.onDownloaded(file);
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown while starting the request, as opposed to failures
            // delivered to onFailure.
            listener.onDownloadError(url, e.getMessage());
        }
    }

    public void downloadPdf(String pdfUrl, PdfManagerListener listener) {
        Uri uri = Uri.parse(pdfUrl);
        // For example, a link ending in /docs/guide.pdf gives guide.pdf; a URL without a path
        // gives null.
        String filename = uri.getLastPathSegment();
        Log.e("PdfManager", pdfUrl);
        if (filename == null) {
            listener.onDownloadError(pdfUrl, "Invalid file name");
            return;
        }
        File target = new File(cacheDir, filename);
        // A segment such as .. would resolve to the folder's parent; the canonical-path check
        // rejects it.
        if (!isInside(cacheDir, target)) {
            listener.onDownloadError(pdfUrl, "Invalid file name");
            return;
        }
        downloadTo(pdfUrl, target, listener);
    }

    private static boolean isInside(File dir, File file) {
        try {
            // Appending the separator makes a sibling folder whose name only starts with the same
            // text fail the prefix test.
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside.
            return false;
        }
    }

}
