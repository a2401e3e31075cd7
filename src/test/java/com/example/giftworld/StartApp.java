package com.example.giftworld;

import android.app.Activity;

import com.example.giftworld.services.Service;

import floristone.FloristOneServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start (not a test): runs the launcher as a phone would, prints the screen it leads to and
 * draws it to target/start.png. Run with: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        FloristOneServer florist = new FloristOneServer();
        System.setProperty(Service.FLORISTONE_URL_PROPERTY, florist.start());
        try {
            Activity screen = AppRun.launch();
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            for (String text : AppRun.visibleTexts(screen)) {
                System.out.println("  " + text);
            }
            System.out.println("Drawn to " + AppRun.snapshot(screen, new File("target/start.png")));
        } finally {
            florist.stop();
        }
    }
}
