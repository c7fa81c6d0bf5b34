/*
 * Tests OverlayView, which puts a view into its own window for the length of one animation, and
 * the bitmap widgets that build drawables from an image file on disk.
 */
package com.valsavel.connect.libs.core.widget;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.StateListDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.valsavel.connect.libs.adsbase.res.ImageResources;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OverlayViewTest {

    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void overlayStaysForOneAnimation() {
        View view = new View(app);
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(300);
        new OverlayView(app, view, Gravity.TOP).playAnimation(animation);
        // The view's root gets a parent once it is attached to a window; 500 ms of looper time
        // outlasts the 300 ms animation, after which the view is detached again.
        assertNotNull(view.getRootView().getParent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(view.getRootView().getParent());
    }

    @Test
    public void bitmapWidgetsShowTheImageFile() throws Exception {
        File png = File.createTempFile("icon", ".png");
        // The file holds a real PNG from ImageResources so the widgets can decode it.
        Files.write(png.toPath(), ImageResources.timelineIcon());
        BitmapButton button = new BitmapButton(app, png.getPath());
        assertTrue(button.getDrawable() instanceof StateListDrawable);
        assertTrue(button.getBackground() instanceof StateListDrawable);
        assertNotNull(new BitmapImageView(app, png.getPath(), 0).getDrawable());

        // Given two image paths, the button's state list is expected to show the drawable at index
        // 2 in its current state.
        StateListDrawable image = (StateListDrawable) new BitmapButton(app, png.getPath(), png.getPath()).getDrawable();
        assertSame(image.getStateDrawable(2), image.getCurrent());
    }
}
