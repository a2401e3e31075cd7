// Stand-in for hCaptcha: widget themes.
package com.hcaptcha.sdk;

public enum HCaptchaTheme {
    DARK, LIGHT, CONTRAST
}
