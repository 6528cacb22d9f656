// Stand-in for App Indexing (play-services-appindexing, not served on Maven Central): an API whose client never connects and indexes nothing.
package com.google.android.gms.appindexing;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Set;

public final class AppIndex {

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("AppIndex.API",
            new Api.AbstractClientBuilder<IdleClient, Api.ApiOptions.NoOptions>() {
                @Override
                public IdleClient buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions.NoOptions options,
                                              GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener) {
                    return new IdleClient();
                }
            }, new Api.ClientKey<IdleClient>());

    public static final AppIndexApi AppIndexApi = new AppIndexApi() {
        @Override
        public PendingResult<Status> start(GoogleApiClient apiClient, Action action) {
            // Every start and end gives RESULT_CANCELED at once and sends nothing, where the
            // library reports the action to Google Play services.
            return PendingResults.immediatePendingResult(Status.RESULT_CANCELED);
        }

        @Override
        public PendingResult<Status> end(GoogleApiClient apiClient, Action action) {
            return PendingResults.immediatePendingResult(Status.RESULT_CANCELED);
        }
    };

    private AppIndex() {
    }

    // A client that needs no Play services: connect is never answered, so the client stays unconnected.
    private static final class IdleClient implements Api.Client {
        /**
         * Does nothing and never calls back, unlike a real Play services client, which reports
         * whether it connected.
         */
        public void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
        }

        public void disconnect() {
        }

        public boolean isConnected() {
            return false;
        }

        public boolean isConnecting() {
            return false;
        }

        public void getRemoteService(IAccountAccessor accessor, Set<Scope> scopes) {
        }

        public boolean requiresSignIn() {
            return false;
        }

        public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) {
        }

        public boolean requiresAccount() {
            return false;
        }

        public boolean requiresGooglePlayServices() {
            return false;
        }

        public boolean providesSignIn() {
            return false;
        }

        public Intent getSignInIntent() {
            return null;
        }

        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        }

        public IBinder getServiceBrokerBinder() {
            return null;
        }

        public Feature[] getRequiredFeatures() {
            return new Feature[0];
        }

        public String getEndpointPackageName() {
            return null;
        }

        public int getMinApkVersion() {
            return 0;
        }

        public Feature[] getAvailableFeatures() {
            return new Feature[0];
        }
    }
}
