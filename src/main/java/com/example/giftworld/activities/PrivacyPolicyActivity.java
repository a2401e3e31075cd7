/*
 * Shows the app's privacy policy as one block of text in a TextView, under a white action bar with
 * a back arrow. onCreate sets the layout and styles the window and action bar the same way the
 * payment and flower screens do. It then writes the policy text into the view. onSupportNavigateUp
 * closes the screen when the up arrow is tapped. The activity keeps no fields, loads nothing from
 * the network and reads no intent extras, so every launch shows the same fixed text.
 */
package com.example.giftworld.activities;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.example.giftworld.R;

public class PrivacyPolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate comes first so that AppCompat sets up its delegate before the layout and
        // action bar are touched.
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById can find the text view below.
        setContentView(R.layout.activity_privacy_policy);

        // Guarded because getSupportActionBar returns null when the theme provides no action bar.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Applies light mode to the whole app through AppCompatDelegate, not only to this screen,
        // so the policy is always shown on the light theme.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        Window window = getWindow();
        // Drawing system bar backgrounds and clearing translucency are both needed for the status
        // bar color below to show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The color is read from resources with a null theme, which Resources.getColor accepts, so
        // it does not depend on the current theme's attributes.
        window.setStatusBarColor(getResources().getColor(R.color.purple_500, null));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A plain white background for the action bar, the same as on the payment and flower
        // screens.
        ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
        getSupportActionBar().setBackgroundDrawable(colorDrawable);
        // The title is a literal here, while the other screens read theirs from string resources,
        // so changing it means editing this line rather than a resource.
        getSupportActionBar().setTitle("Privacy Policy");

        // Looked up by the id textView in activity_privacy_policy; if the layout lacks that id the
        // lookup returns null and the setText call below throws.
        TextView textView = findViewById(R.id.textView);
        // The policy is one constant string joined from literals at compile time. A blank line
        // made of two newlines ends each section, and each heading sits on its own line ending in
        // a colon. Most section lines begin with a space after the line break. The literals use
        // typographic quotes and apostrophes, so edits that keep that style read the same in the
        // view. Any change to the wording means editing this single call.
        textView.setText("Our application takes your privacy seriously and is committed to safeguarding your privacy online. " +
                "Because we do gather certain types of information from visitors to our sites, we have developed a privacy statement " +
                "to help you understand the terms and conditions surrounding the collection and use of that information. " +
                "This statement discloses the types of information we gather, how it is used, and how you can gain access to " +
                "and edit any data that we’ve collected about you at any time.\n" +
                "\n" +
                "Guiding Principles:\n" +
                " Our application respects the privacy of individuals who use our application, visit our website, send us e-mail," +
                " or participate in features/services we offer online. Accordingly, our policy regarding online privacy has been" +
                " developed using the following guiding principles: Our application maintains a strict “no-spam” policy." +
                " Subscribers to our e-mail services (or any other feature/service found on our Web site) will not receive" +
                " unsolicited e-mail messages from us. Our app collects information online primarily to provide our visitors" +
                " with a more relevant experience on our sites. When doing so, we will make every reasonable effort to avoid" +
                " excessive or irrelevant collection of data. Our app will take reasonable physical, electronic and managerial" +
                " measures to safeguard and secure any information you provide to us (e.g. data will be stored in protected" +
                " databases on secured servers with restricted access). Our application will not share any information you’ve " +
                "provided to us with anyone without your consent other than to provide the service you’ve requested. At the time" +
                " you register for any such service, you will be notified of, and asked to consent to, the sharing of your information" +
                " with any particular third party necessary to the provision of the requested service.\n" +
                "\n" +
                " Non-Personally Identifiable Data:\n" +
                " Anytime you visit our application or website, we may gather certain non-personally identifiable information" +
                " regarding the means you use to access our site. This information may include the type and version of your browser," +
                " your service provider, your IP address, your phone model and any search engine you may have used to locate the site. " +
                "We use this information to help diagnose problems with our server, administer the website, and compile broad statistical" +
                " data. In addition, we gather certain navigational information about where you go on our website. This information enables" +
                " us to determine which areas of the website are most frequently visited and helps us to tailor the sites to the needs " +
                "and interests of our online visitors. Such information is gathered by us in the aggregate and will not be associated " +
                "with a specific individual without that individual’s consent.\n" +
                "\n" +
                " Information Voluntarily Provided:\n" +
                " Any information you provide to us (i.e. name, e-mail address, etc.) when you contact us via the form, request information," +
                " or use any of the other interactive portions of our application or website, is securely maintained on our Web server and" +
                " internal systems. This information may be used to provide you with information you’ve requested about our company, " +
                "our products and our services, or to provide you with special notices. You may opt out of receiving future communications " +
                "at any time (see opt-out Procedures below). This data may also be used to tailor your experience on our sites by providing " +
                "content that is relevant to your interests and geographic region.\n" +
                "\n" +
                " Information Collected from Other Sources:\n" +
                " To help us better understand and respond to your needs and interests, we may in the future receive information about you " +
                "from other sources. We will ask any provider of such information to represent and warrant that the information has been " +
                "gathered and maintained in accordance with all state and federal laws. Any such information will be maintained by us in" +
                " accordance with the standards set forth in this privacy policy along with other personal information you’ve provided.\n" +
                "\n" +
                " Disclosure of Personal Information:\n" +
                " Our application understands the importance of your privacy. We collect and maintain the personal information of our" +
                " consumers for our use and our subsidiaries. We do not sell, rent, or trade consumer information to third parties," +
                " other than as described below, and never without your consent.\n" +
                "\n" +
                " Business Partners:\n" +
                " Our application may partner with select retailers and other companies at various times to provide expanded services to" +
                " our users. As part of such a relationship, we may share with these companies the use of certain interactive application" +
                " functions (i.e. emails to send electronic gift cards). Information provided by application users through the use of such" +
                " interactive functions may be available to both Gift World and our partners.\n" +
                "\n" +
                " With Consent:\n" +
                " Other than as set forth in this Privacy Policy, you will be notified when any personally-identifiable information about" +
                " you may be shared with third parties, and you will be given the opportunity to decline to share that information.\n" +
                "\n" +
                " Use of Cookies:\n" +
                " Our website may use a browser feature known as a “cookie.” Cookies are small files placed on your hard drive that assist" +
                " us in providing you with a customized browsing experience. Our website uses cookies to provide you with the convenience of" +
                " not having to reenter information, such as user IDs and passwords, multiple times during your visits to our website. " +
                "Cookies can also be utilized to help us provide you with information targeted to your interests, based upon your prior" +
                " browsing on our website. The “help” section of the toolbar on most browsers will inform you on how to prevent your" +
                " browser from accepting new cookies, how to have the browser notify you upon the receipt of a new cookie, or how to " +
                "disable the use of cookies completely, as our website have been designed to take advantage of the use of cookies." +
                " Should you configure your browser to decline their use, certain features of our Web sites may not function correctly" +
                " and you may be required to renter any user IDs and passwords more frequently\n" +
                "\n" +
                " External Links:\n" +
                " Our website contains links to other sites. Our application is not responsible for the privacy practices or the content" +
                " of such websites. To help ensure the protection of your privacy, we recommend that you review the privacy policy of any" +
                " site you visit via a link from our website.\n" +
                "\n" +
                " Passwords:\n" +
                " The personal data record created through your registration with our application can only be accessed with the unique" +
                " password associated with that record. To protect the integrity of the information contained in this record, you should" +
                " not disclose or otherwise reveal your password to third parties.\n" +
                "\n" +
                " Public Forums:\n" +
                " Our application may make chat rooms, forums, message boards, and/or news groups available to its users at various times." +
                " Please remember that, unless otherwise stated, any information that is disclosed in these areas becomes public information and" +
                " you should exercise caution when deciding to disclose your personal information in these areas.\n" +
                "\n" +
                " Opt-out Procedures: \n" +
                "\n" +
                "You may always opt-out of receiving future communications from our application. Our sites allow users to opt-out " +
                "of receiving such communications at the point where personal information is requested, or through other means as identified.\n" +
                "\n" +
                " Contacting the Web Sites:\n" +
                "If you have questions concerning this Privacy Policy or the practices of these sites, you may contact us.");
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow does the same as the back button, and returning true tells AppCompat the
        // navigation was handled so no parent activity is looked up.
        this.onBackPressed();
        return true;
    }
}
