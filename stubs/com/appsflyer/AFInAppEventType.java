// Stand-in for AppsFlyer: names of standard in-app events.
package com.appsflyer;

public class AFInAppEventType {
    public static final String TUTORIAL_COMPLETION = "af_tutorial_completion";
    public static final String CONTENT_VIEW = "af_content_view";
    public static final String PURCHASE = "af_purchase";
    public static final String LOGIN = "af_login";
    public static final String COMPLETE_REGISTRATION = "af_complete_registration";
}
