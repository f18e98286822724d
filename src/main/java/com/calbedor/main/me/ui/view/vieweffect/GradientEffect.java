/*
 * Declares a gradient effect that generates a ratio and hands it to listeners through onGrade.
 */
package com.calbedor.main.me.ui.view.vieweffect;

public interface GradientEffect {

    interface OnGradientEffectListener {
        void onGrade(float ratio);
    }

    void generateRatio();

    void setOnGradientEffectListener(OnGradientEffectListener onGradientEffectListener);

    void onInitData();

}
