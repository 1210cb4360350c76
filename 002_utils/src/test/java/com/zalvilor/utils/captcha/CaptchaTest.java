/*
 * Checks that Captcha.Generate2d and Generate3d return images of their fixed sizes with text drawn
 * on them.
 */
package com.zalvilor.utils.captcha;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class CaptchaTest {

    /**
     * The image has the size given and white text drawn on black.
     */
    private static void assertDrawn(Image drawn, int width, int height) {
        // The cast fails with ClassCastException if another Image type comes back.
        BufferedImage image = (BufferedImage) drawn;
        assertEquals(width, image.getWidth());
        assertEquals(height, image.getHeight());
        long foreground = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Only exactly white pixels count, so grey edge pixels add nothing; more than 100
                // white pixels must appear.
                foreground += image.getRGB(x, y) == Color.white.getRGB() ? 1 : 0;
            }
        }
        assertTrue(foreground > 100);
    }

    @Test
    void generate2dDrawsTheTextOnA187By55Image() {
        assertDrawn(Captcha.Generate2d("AB12"), 187, 55);
    }

    @Test
    void generate3dDrawsTheTextOnA320By80Image() {
        assertDrawn(Captcha.Generate3d("AB12"), 320, 80);
    }
}
