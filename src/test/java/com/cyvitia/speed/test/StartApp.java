/*
 * Robolectric's NATIVE graphics mode makes drawing the decor view into a bitmap produce real
 * pixels. The service is stopped in the finally block, so port 8080 is freed even when the launch
 * or the save throws.
 */
package com.cyvitia.speed.test;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.cyvitia.speed.test.utils.GetSpeedTestHostsHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import speedtest.SpeedTestService;

/**
 * The start command, not a test: starts the app with the speed-test stand-in on 127.0.0.1, lets
 * the splash pass and saves the window as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        SpeedTestService service = new SpeedTestService(8080, 52.37, 4.89)
                .addServer("Amsterdam", "Netherlands", "NL", "Loopback Hosting", 52.35, 4.92).start();
        System.setProperty(GetSpeedTestHostsHandler.SERVICE_PROPERTY, service.getUrl());
        try {
            View window = AppLauncher.launchPastSplash().get().getWindow().getDecorView();
            // The bitmap takes the window's laid-out size; a width or height of 0 would make
            // createBitmap throw IllegalArgumentException.
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            // The relative path is resolved against the working directory, and FileOutputStream
            // throws FileNotFoundException if target does not exist.
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Start screen saved to " + png.getAbsolutePath());
        } finally {
            service.stop();
        }
    }
}
