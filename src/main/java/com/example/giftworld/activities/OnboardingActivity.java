/*
 * Shows a five-slide intro in a ViewPager with a circle indicator, and on the last slide swaps
 * Skip and Next for a single finishing button. Each page change logs an onboarding_page event to
 * Firebase Analytics with the slide title. Skip and the finishing button both lead to nextScreen,
 * which logs completion to Firebase and AppsFlyer and opens NavigationDrawerActivity.
 */
package com.example.giftworld.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewpager.widget.ViewPager;

import com.appsflyer.AppsFlyerLib;
import com.example.giftworld.R;
import com.example.giftworld.adapters.OnboardingAdapter;
import com.example.giftworld.models.OnboardindModel;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

public class OnboardingActivity extends AppCompatActivity {

    ViewPager viewPager;
    AppCompatButton skipButton;
    ArrayList<OnboardindModel> models;
    AppCompatButton nextButton;
    AppCompatButton letsGoButton;
    CircleIndicator indicator;
    OnboardingAdapter adapter;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


        viewPager = findViewById(R.id.view_pager);
        skipButton = findViewById(R.id.skip_button);
        nextButton = findViewById(R.id.next_button);
        letsGoButton = findViewById(R.id.lets_go_button);


        // The order of this list is the page order. The last entry decides where the finishing
        // button appears, because onPageSelected compares the position with models.size() - 1.
        models = new ArrayList<>();
        models.add(new OnboardindModel("Welcome to Gift World", "Gifting & contact management made easy. Import contacts & send gifts.",R.drawable.ic_slide_1 ));
        models.add(new OnboardindModel("Contacts", "- Import or add new contacts.\n\n- Add their birthday, contact info, interests, social media and more!",R.drawable.ic_slide_2));
        models.add(new OnboardindModel("Map", "- See where your contacts are all around the world!\n\n- To see a contact on the map, add their address.",R.drawable.ic_slide_3));
        models.add(new OnboardindModel("Calendar", "- Snapshot of all upcoming birthdays and special dates.\n\n- Make sure to click on the reminder icon, so you won't miss an event!",R.drawable.ic_slide_4));
        models.add(new OnboardindModel("Gift Shop", "- Choose, set up, and send gifts to your contacts in seconds!\n\n- Constantly updating, new gift options coming soon!",R.drawable.ic_slide_5));


        adapter = new OnboardingAdapter(models,  this);

        viewPager.setAdapter(adapter);


        indicator = findViewById(R.id.indicator);

        // Binds the dots to the pager so they follow swipes; onNextClick also animates them when
        // it moves the page in code.
        indicator.setViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                // With five slides, position 4 hides Skip and Next and shows the finishing button,
                // and moving back to an earlier page restores them. ViewPager doesn't call this
                // for the first page, so the buttons start as the layout sets them.
                if (position == models.size() - 1) {
                    skipButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                    letsGoButton.setVisibility(View.VISIBLE);
                } else {
                    skipButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                    letsGoButton.setVisibility(View.GONE);
                }
                Bundle params = new Bundle();
                params.putString("status", "success");
                // The page is logged by its title, not its index.
                params.putString("page", models.get(position).getTitle());
                mFirebaseAnalytics.logEvent("onboarding_page", params);
            }
            @Override
            public void onPageScrollStateChanged(int state) {    }
        });


        // Logged each time onCreate runs, before any page change.
        Bundle params = new Bundle();
        params.putString("status", "success");
        mFirebaseAnalytics.logEvent("begin_onboarding", params);
    }

    public void onNextClick(View view) {
        // On the last slide 4 + 1 = 5 is not below 5, so Next does nothing, which keeps
        // setCurrentItem in range.
        int position = viewPager.getCurrentItem() + 1;
        if (position < models.size()) {
            viewPager.setCurrentItem(position);
            indicator.animatePageSelected(position);
        }
    }

    public void onSkipClick(View view) {
        Bundle params = new Bundle();
        params.putString("status", "success");
        // Skip logs its own event, and nextScreen then logs onboarding_end too, so a skip records
        // both.
        mFirebaseAnalytics.logEvent("onboarding_pressed_skip", params);
        nextScreen();
    }

    public void onLetsGoClick(View view) {
        nextScreen();
    }

    void nextScreen(){
        Bundle params = new Bundle();
        params.putString("status", "success");
        mFirebaseAnalytics.logEvent("onboarding_end", params);

        Map<String, Object> afParameters = new HashMap<String, Object>();
        // The AppsFlyer event mirrors the Firebase onboarding_end event, with af_success set to
        // true.
        afParameters.put("af_success", true);
        AppsFlyerLib.getInstance().logEvent(getApplicationContext(), "af_tutorial_completion", afParameters);

        startActivity(new Intent(this, NavigationDrawerActivity.class));
    }
}
