package com.example.feng.safetyonline;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: launches the app as its host would, against the backend stand-in, follows every screen that the app
 * opens by itself, prints each one and saves the last as target/screen.png. Left out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void start() throws Exception {
        AppDriver driver = new AppDriver();
        driver.launch();
        for (Activity next = driver.next(8000); next != null; next = driver.next(8000)) {
            driver.idle(500);
        }
        driver.saveScreen(new File("target/screen.png"));
        System.out.println("saved target/screen.png showing " + driver.current.getClass().getName());
    }
}
