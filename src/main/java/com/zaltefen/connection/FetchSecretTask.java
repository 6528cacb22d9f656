package com.zaltefen.connection;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * Makes a TLS handshake with the host of url, pinned by PubKeyManager to the key FetchVdoTask
 * uses, and only when it succeeds hands url to the host's fetchVideoInfo. A failure is only
 * logged.
 */
public class FetchSecretTask extends AsyncTask<Void, Void, Exception> {

    SSLHandCheckMainInterface listener;
    String url;

    public interface SSLHandCheckMainInterface {
        void fetchVideoInfo(String url);
    }

    /**
     * The context must implement SSLHandCheckMainInterface, or this cast throws.
     */
    public FetchSecretTask(Context context, String url) {
        listener = (SSLHandCheckMainInterface) context;
        this.url = url;
    }

    @Override
    protected Exception doInBackground(Void... params) {
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{new PubKeyManager(FetchVdoTask.PUBLIC_KEY)}, null);
            HttpsURLConnection urlConnection = (HttpsURLConnection) new URL(url).openConnection();
            urlConnection.setSSLSocketFactory(sc.getSocketFactory());
            urlConnection.connect();
            urlConnection.disconnect();
            return null;
        } catch (Exception exception) {
            return exception;
        }
    }

    @Override
    protected void onPostExecute(Exception exception) {
        if (exception == null) {
            listener.fetchVideoInfo(url);
        } else {
            Log.w("Fail", exception.toString());
        }
    }
}
