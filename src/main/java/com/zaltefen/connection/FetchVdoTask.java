/*
 * Downloads a short run of numbers over HTTPS from the URL held by a VideoResponse and reports the
 * outcome to the hosting Context. The TLS connection uses PubKeyManager as its only trust manager.
 * doInBackground returns one Object, either a 16-byte array or the exception it caught, and
 * onPostExecute picks the callback by its runtime type. The Context given to the constructor must
 * implement SSLHandCheckVideoInterface.
 */
package com.zaltefen.connection;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.zaltefen.response.VideoResponse;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class FetchVdoTask extends AsyncTask<Void, Void, Object> {

    /**
     * Hex form of the encoded key that PubKeyManager compares, ignoring case, with the server
     * certificate's key. Passing it to PubKeyManager stores it in that class's static field, so it
     * applies to every PubKeyManager in the process.
     */
    static final String PUBLIC_KEY = "30820122300d06092a864886f70d01010105000382010f003082010a0282010100ac1cc6c2b4598ea309295168977cb1f56bec10359bafa9074297b09e515d502b289d0ff9d6977f09b4f16228830313cec3384abeb2c57006ad3431d38f3ae64879eb7f200c9c1c841c5fadc3bfe89dfc112ad04d9cf6066f696f73bdecdae7009c5c5104374dab554966caa4f0d0da962f5462ae7ce4b39ff7dc4737eab9a22b436f18042dff434c56df554b31eb7dff5b893c06a4c9dbfdea1e70008d9b0cfb17b74d273ce199f4d4697de0e23ceb4dc3c8afaf7924e81fc84a76bd1040d86fda99c039a0a2162047076385e8cfc63030b0e659edd681899a2b042435343397fcfa92f1c7257ff1942ba0f3810e52ecc0a40e8dd817e071e28d660baf04ac130203010001";

    /**
     * The constructor's Context cast to the callback interface; its methods are called from
     * onPostExecute on the UI thread.
     */
    SSLHandCheckVideoInterface listener;
    /**
     * Supplies the URL to fetch and is handed back unchanged to onSuccess2.
     */
    VideoResponse response = null;

    public interface SSLHandCheckVideoInterface {
        void onSuccess2(VideoResponse response);
        void onFailure2();
    }

    /**
     * Throws ClassCastException if the context does not implement SSLHandCheckVideoInterface.
     */
    public FetchVdoTask(Context context,VideoResponse response){
        listener = (SSLHandCheckVideoInterface) context;
        this.response = response;
    }

    @Override
    protected Object doInBackground(Void... params) {
        Object result = null;
        HttpsURLConnection urlConnection = null;
        InputStreamReader inputStreamReader = null;
        try {
            // Pins the server's expected public key
            TrustManager[] trustManagers = {new PubKeyManager(PUBLIC_KEY)};
            assert trustManagers != null;

            SSLContext sc = SSLContext.getInstance("TLS");
            assert sc != null;

            // No key managers and the default random source, so only the pinning trust manager
            // decides whether the server is trusted.
            sc.init(null, trustManagers , null);
            URL url = new URL(response.getUrl());
            assert url != null;

            urlConnection = (HttpsURLConnection) url.openConnection();
            assert urlConnection != null;
            // Has to come before getInputStream, which opens the connection and does the handshake
            // with this factory.
            urlConnection.setSSLSocketFactory(sc.getSocketFactory());

            inputStreamReader = new InputStreamReader(urlConnection.getInputStream());
            assert inputStreamReader != null;
            // With default settings numbers come back as TT_NUMBER, while words and other
            // characters come back as other token types that the loop skips.
            StreamTokenizer bin = new StreamTokenizer(inputStreamReader);
            assert bin != null;
            // Fixed length of 16. If the stream ends early, the remaining slots keep their initial
            // zero.
            result = new byte[16];
            assert result != null;

            int i = 0;
            while(i < ((byte[])result).length)
            {
                int st = bin.nextToken();
                if (st == StreamTokenizer.TT_EOF)
                    break;
                switch (st)
                {
                    // nval is a double narrowed to byte. For the body "12 300 x 1.7", the bytes
                    // become 12, 44 (300 minus 256), 1, and the word x is skipped.
                    case StreamTokenizer.TT_NUMBER:
                        ((byte[])result)[i++] = (byte) bin.nval;
                        break;
                    default:
                        break;
                }
            }

        } catch (Exception exception) {
            // Any failure, such as a malformed URL, an I/O error or a CertificateException from
            // the pinning check, replaces a partly filled array, so onPostExecute sees only the
            // exception.
            result = exception;
            Log.e("doInBackground", exception.toString());
        } finally {
            // The reader is closed before the connection is disconnected, and a failure while
            // closing is ignored so that the disconnect still runs.
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException ignored) {
                }
            }
            if (urlConnection != null)
                urlConnection.disconnect();
        }
        return result;
    }



    /**
     * Runs on the UI thread. doInBackground returns only an Exception or a byte[], so exactly one
     * of onError and onVideoLoaded is called.
     */
    @Override
    protected void onPostExecute(Object result) {
        assert result != null;
        if (result != null) {
            assert result instanceof Exception || result instanceof byte[];
            if (result instanceof Exception || result instanceof byte[]) {
                if (result instanceof Exception)
                    onError((Exception) result);
                else
                    onVideoLoaded((byte[]) result);
            }
        }
    }

    /**
     * The listener gets the original VideoResponse, not the bytes, and is called before the loop
     * clears the buffer.
     */
    protected void onVideoLoaded(byte[] ba) {
        listener.onSuccess2(response);
        int len = ba.length;
        // Three characters per byte for "%02X ", two hex digits and a space, plus one; 16 bytes
        // give a capacity of 49.
        StringBuilder sb = new StringBuilder(len * 3 + 1);
        for (int j = 0; j < len; j++)
        {
            sb.append(String.format("%02X ",ba[j]));
            ba[j] = (byte) 0x00;  // zeroize the buffer
        }
    }

    /**
     * The exception is not passed on; its text was already logged in doInBackground.
     */
    protected void onError(Exception e) {
        Log.w("Fail","ExitWithException");
        listener.onFailure2();
    }

    @Override
    protected void onPreExecute() {

    }

}
