/*
 * A JUnit rule that starts a local HTTP server before each test, answering every path with the
 * same PNG. It publishes the server's base URL so tests can build image URLs by appending a name.
 * Tests call awaitBitmap to advance Robolectric's paused main looper until Picasso has set the
 * image. After the test, the server stops and Picasso's shared instance is cleared.
 */
package com.brarivel.publisher;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;

import javax.imageio.ImageIO;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Serves an opaque 64x64 PNG at every path on 127.0.0.1 for Picasso while a test runs, and waits
 * for Picasso to deliver it.
 */
public class TestImages extends ExternalResource {

    private HttpServer server;
    public String url;

    @Override
    protected void before() throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A new TYPE_INT_RGB image has no alpha channel, so every served pixel decodes as fully
        // opaque; this lets AppWallActivityTest attribute any transparency to the rounding.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system pick a free port, which is read back when building url; a backlog
        // of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        // Ends in a slash, so callers append only the file name.
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static Bitmap awaitBitmap(ImageView view) throws InterruptedException {
        // Picasso delivers after a delay that runs on the paused clock.
        for (int i = 0; i < 100 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            // Each of at most 100 passes moves the paused clock on by 100 ms and sleeps 20 ms so
            // Picasso's worker thread can finish. If no bitmap arrives by then, the line after the
            // loop throws instead of returning null.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return ((BitmapDrawable)view.getDrawable()).getBitmap();
    }

    @Override
    protected void after() {
        // Stops at once, with no grace period for exchanges still open.
        server.stop(0);
        // Picasso keeps one instance, bound to this test's Application.
        try {
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
