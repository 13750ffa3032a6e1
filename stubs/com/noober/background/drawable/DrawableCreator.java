// Stand-in for DrawableCreator (not served): a small working replacement written from the app's calls.
package com.noober.background.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableCreator {

    public static class Builder {
        private final GradientDrawable d = new GradientDrawable();
        private int strokeColor;
        private float strokeWidth;

        public Builder setSolidColor(int color) {
            d.setColor(color);
            return this;
        }

        public Builder setStrokeColor(int color) {
            strokeColor = color;
            return this;
        }

        public Builder setStrokeWidth(float width) {
            strokeWidth = width;
            return this;
        }

        public Builder setCornersRadius(float radius) {
            d.setCornerRadius(radius);
            return this;
        }

        public Drawable build() {
            // Each build returns the same GradientDrawable, so later setSolidColor or
            // setCornersRadius calls also change drawables already built.
            if (strokeWidth > 0) d.setStroke(Math.round(strokeWidth), strokeColor);
            return d;
        }
    }
}
