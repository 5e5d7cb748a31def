// Stand-in for the licence server's checker. No server can be reached, so it never allows: it
// only keeps the policy and key it is given, and nothing here can mark the licence valid.
package org.telbelor.greenpower.ads;

import android.content.Context;

import app.common.LicensePolicy;

public class LVLLicenseChecker {
    private final LicensePolicy policy;
    private final String publicKey;

    public LVLLicenseChecker(Context context, LicensePolicy policy, String publicKey) {
        this.policy = policy;
        this.publicKey = publicKey;
    }
}
