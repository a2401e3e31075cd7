// Stand-in for hCaptcha: listener told when the challenge is shown.
package com.hcaptcha.sdk.tasks;

public interface OnOpenListener {
    void onOpen();
}
