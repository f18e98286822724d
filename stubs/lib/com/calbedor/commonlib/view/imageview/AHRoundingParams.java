// Stand-in for the maker's picture rounding parameters (commonlib); the placeholder is not rounded.
package com.calbedor.commonlib.view.imageview;

public class AHRoundingParams {
    boolean circle;
    float[] radii = new float[4];

    public static AHRoundingParams asCircle() {
        AHRoundingParams p = new AHRoundingParams();
        p.circle = true;
        return p;
    }

    public static AHRoundingParams fromCornersRadius(int radius) {
        return fromCornersRadii(radius, radius, radius, radius);
    }

    public static AHRoundingParams fromCornersRadii(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        AHRoundingParams p = new AHRoundingParams();
        p.radii = new float[]{topLeft, topRight, bottomRight, bottomLeft};
        return p;
    }

    public AHRoundingParams setCornersRadius(float radius) {
        radii = new float[]{radius, radius, radius, radius};
        return this;
    }
}
