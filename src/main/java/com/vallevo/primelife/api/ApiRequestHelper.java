/*
 * Supplies the default header names and values that ApiRequest attaches when callers pass no
 * headers, plus a separate header map for policy comparison calls.
 */
package com.vallevo.primelife.api;

import java.util.HashMap;
import java.util.Map;

public class ApiRequestHelper {

	private static String seckretKeyPolicyCompare = "YOUR_POLICY_COMPARE_SECRET_KEY";

	private String secretParamKey = "SecretKey";
	private String secretKey = "YOUR_SECRET_KEY";
	private String versionCodeKey = "AppVersion";
	private String platformKey = "AppPlatform";
	private String platform = "android";

    /**
     * Builds a new map holding only the SecretKey entry. When passed as headers, it replaces
     * ApiRequest's default set, so no version or platform header is sent.
     */
    public static Map<String, String> getPolicyCompareHeader() {
        Map<String, String> headers = new HashMap<>();
        headers.put("SecretKey", seckretKeyPolicyCompare);
        return headers;
    }
	public String getSecretParamKey() {
		return secretParamKey;
	}

	public String getSecretKey() {
		return secretKey;
	}

	public String getVersionCodeKey() {
		return versionCodeKey;
	}

	public String getPlatformKey() {
		return platformKey;
	}

	public String getPlatform() {
		return platform;
	}

	public int getVersionCode() {
		// A fixed value sent under the AppVersion header.
		return 33;
	}

}
