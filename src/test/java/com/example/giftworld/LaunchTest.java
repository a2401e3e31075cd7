/*
 * Launches the app through AppRun under Robolectric and checks that the first screen reached is
 * OnboardingActivity and that it shows the welcome text.
 */
package com.example.giftworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.example.giftworld.activities.OnboardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void firstRunLeadsToOnboarding() {
        Activity screen = AppRun.launch();
        assertEquals(OnboardingActivity.class, screen.getClass());
        assertTrue(AppRun.visibleTexts(screen).contains("Welcome to Gift World"));
    }
}
