// Stand-in for hCaptcha: widget sizes.
package com.hcaptcha.sdk;

public enum HCaptchaSize {
    INVISIBLE, NORMAL, COMPACT
}
