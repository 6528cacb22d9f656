package com.zaltefen.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.loopj.android.http.RequestParams;
import com.zaltefen.TestBackend;
import com.zaltefen.global.Url;
import com.zaltefen.model.Account;
import com.zaltefen.response.BaseResponse;
import com.zaltefen.response.LoginResponse;
import com.zaltefen.response.ProfileResponse;
import com.zaltefen.response.RegisterResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The account calls of the app, through its HttpClient, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {

    /**
     * TestBackend.start returns at once after the first start in the JVM, so running it before
     * each test is harmless.
     */
    @Before
    public void setUp() {
        TestBackend.start();
    }

    /**
     * Arguments alternate key and value: ("email", "a", "password", "b") yields two entries, and
     * an odd count throws at pairs[i + 1].
     */
    private static RequestParams params(String... pairs) {
        RequestParams params = new RequestParams();
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        return params;
    }

    private static LoginResponse login(String email, String password) {
        return TestBackend.call(Url.Login(), params("email", email, "password", password), LoginResponse.class);
    }

    @Test
    public void registerSignInReadProfileAndAcceptTerms() {
        String email = "new" + System.nanoTime() + "@example.com";
        RegisterResponse registered = TestBackend.call(Url.Register(), params("email", email, "password", "secret1",
                "first_name", "Nina", "last_name", "Lee", "gender", "F"), RegisterResponse.class);
        assertTrue(registered.getStatusMessage(), registered.isSuccess());

        // A wrong password must come back as a parsed reply with success false; an HTTP failure
        // would make call throw instead.
        assertFalse(login(email, "wrong").isSuccess());

        LoginResponse login = login(email, "secret1");
        assertTrue(login.isSuccess());
        assertTrue(login.isRequireTerms());
        Account.login(login.getToken());

        ProfileResponse profile = TestBackend.call(Url.profile(login.getToken()), null, ProfileResponse.class);
        assertTrue(profile.isSuccess());
        assertEquals(email, profile.getProfile().getEmail());

        // The terms id comes from the sign-in reply, and accepting it must turn isRequireTerms off
        // at the next sign-in.
        assertTrue(TestBackend.call(Url.getTermsAccept(login.getTerms().getTermId()), null, BaseResponse.class).isSuccess());
        assertFalse(login(email, "secret1").isRequireTerms());
    }

    @Test
    public void refusalsSayWhy() {
        RegisterResponse taken = TestBackend.call(Url.Register(), params("email", "student@example.com", "password", "x",
                "first_name", "A", "last_name", "B", "gender", "M"), RegisterResponse.class);
        assertFalse(taken.isSuccess());
        assertNotNull(taken.getStatusMessage());

        RegisterResponse empty = TestBackend.call(Url.Register(), params("email", "", "password", "x"), RegisterResponse.class);
        assertFalse(empty.isSuccess());

        Account.logout();
        assertFalse(TestBackend.call(Url.profile(""), null, ProfileResponse.class).isSuccess());
    }
}
