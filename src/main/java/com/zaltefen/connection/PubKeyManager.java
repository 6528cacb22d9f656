package com.zaltefen.connection;

import android.util.Log;

import java.math.BigInteger;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class PubKeyManager implements X509TrustManager {
	/**
	 * This field is static, so the last instance built with a key sets it for all instances. The
	 * no-argument constructor keeps whatever was set before. If no key was ever set, the
	 * comparison below throws NullPointerException.
	 */
	private static String expectedKey = null;
	public PubKeyManager() {
	}

	public PubKeyManager(String pubKey) {
		PubKeyManager.expectedKey = pubKey;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) {
		Log.e("Res", "checkClientTrusted");
	}

	/**
	 * Checks whether the server is trusted.<br/>
	 * <br/>
	 * 1. The certificate chain is not null or empty.<br/>
	 * 2. The AuthType is RSA, DHE_RSA or ECDHE_RSA.<br/>
	 * 3. The certificate is trusted by the system's TrustManagers.<br/>
	 * 4. The certificate's public key equals the pre-defined key.<br/>
	 * 
	 * @param chain
	 * @param authType
	 */
	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		assert chain != null;
		// A null or empty chain throws IllegalArgumentException, not CertificateException.
		if (chain == null) {
			throw new IllegalArgumentException(
					"checkServerTrusted: X509Certificate array is null");
		}

		assert 0 < chain.length;
		if (!(0 < chain.length)) {
			throw new IllegalArgumentException(
					"checkServerTrusted: X509Certificate is empty");
		}

		assert null != authType
				&& authType.equalsIgnoreCase("RSA");
		// Accepts RSA, DHE_RSA and ECDHE_RSA in any letter case.
		if (authType == null
				|| !authType.equalsIgnoreCase("RSA") && !authType.equalsIgnoreCase("DHE_RSA")
						&& !authType.equalsIgnoreCase("ECDHE_RSA")) {
			throw new CertificateException(
					"checkServerTrusted: AuthType is not RSA");
		}

		// Certificate is trusted using system's TrustManager.
		try {
			TrustManagerFactory tmf = TrustManagerFactory
					.getInstance("X509");
			tmf.init((KeyStore) null);

			for (TrustManager trustManager : tmf.getTrustManagers()) {
				((X509TrustManager) trustManager).checkServerTrusted(chain,
						authType);
			}
		} catch (Exception e) {
			// Any failure of the system check, including factory setup, surfaces as a
			// CertificateException.
			throw new CertificateException(e);
		}

		// Certificate's public key equals pubkey defined.
		RSAPublicKey pubkey = (RSAPublicKey) chain[0].getPublicKey();
		// Only the leaf certificate is pinned, and a non-RSA key fails the cast above with
		// ClassCastException. The encoded key is read as a positive number and printed as
		// lowercase hex without leading zeros, so bytes 30 82 give "3082".
		String encoded = new BigInteger(1 /* positive */, pubkey.getEncoded())
				.toString(16);

		// The match ignores case, so the expected key may be written in upper or lower case hex.
		final boolean expected = expectedKey.equalsIgnoreCase(encoded);

		assert expected;
		if (!expected) {
			throw new CertificateException(
					"checkServerTrusted: Expected public key: "
							+ expectedKey + ", got public key:" + encoded);
		}
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		Log.e("Res", "getAcceptedIssuers");
		return null;
	}
}
