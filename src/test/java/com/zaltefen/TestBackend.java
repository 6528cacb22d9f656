package com.zaltefen;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zaltefen.config.App;
import com.zaltefen.connection.HttpClient;
import com.zaltefen.global.Url;
import com.zaltefen.model.Account;
import com.zaltefen.response.LoginResponse;
import com.zaltefen.response.RegisterResponse;

import org.robolectric.RuntimeEnvironment;

import java.net.BindException;
import java.time.Duration;

import backend.BackendServer;
import cz.msebera.android.httpclient.Header;

/** The backend stand-in of stubs/ for tests, and calls through the app's own HttpClient. */
public final class TestBackend {
    private static BackendServer server;

    /** Starts the stand-in once per JVM on the port that R.string.url_prefix names. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            server = BackendServer.start(Integer.getInteger("stubs.port", 8443));
        } catch (BindException alreadyRunning) {
            // Started by a test class of another Robolectric sandbox in this JVM.
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Registers a new account (the given fields over a default set), signs it in and returns the reply. */
    public static RegisterResponse signUp(String... fields) {
        RequestParams params = new RequestParams("email", "u" + System.nanoTime() + "@example.com", "password", "secret1",
                "first_name", "Pat", "last_name", "Lee", "gender", "F");
        for (int i = 0; i < fields.length; i += 2) {
            params.put(fields[i], fields[i + 1]);
        }
        RegisterResponse reply = call(Url.Register(), params, RegisterResponse.class);
        Account.login(reply.getToken());
        ((App) RuntimeEnvironment.getApplication()).setProfile(reply.getProfile());
        return reply;
    }

    /** Signs an account of the seed in. */
    public static LoginResponse signIn(String email, String password) {
        LoginResponse reply = call(Url.Login(), new RequestParams("email", email, "password", password), LoginResponse.class);
        Account.login(reply.getToken());
        ((App) RuntimeEnvironment.getApplication()).setProfile(reply.getProfile());
        return reply;
    }

    /** Sends a GET (params null) or POST as the app does and waits for the parsed reply. */
    public static <T> T call(String url, RequestParams params, final Class<T> type) {
        final Object[] reply = new Object[1];
        BaseJsonHttpResponseHandler<T> handler = new BaseJsonHttpResponseHandler<T>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String raw, T response) {
                reply[0] = response;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String raw, T response) {
                reply[0] = new AssertionError("HTTP " + statusCode + " " + raw, error);
            }

            @Override
            protected T parseResponse(String raw, boolean isFailure) {
                return new Gson().fromJson(raw, type);
            }
        };
        HttpClient client = new HttpClient();
        if (params == null) {
            client.get(RuntimeEnvironment.getApplication(), url, handler);
        } else {
            client.post(RuntimeEnvironment.getApplication(), url, params, handler);
        }
        for (int i = 0; i < 2000 && reply[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (reply[0] instanceof AssertionError) {
            throw (AssertionError) reply[0];
        }
        if (reply[0] == null) {
            throw new AssertionError("no reply from " + url);
        }
        return type.cast(reply[0]);
    }
}
