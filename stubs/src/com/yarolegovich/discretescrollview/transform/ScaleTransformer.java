// Stand-in for DiscreteScrollView (com.yarolegovich:discrete-scrollview, not served): shrinks items away from the centre
// down to minScale (the height only, unless isScalex(true)).
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public class ScaleTransformer implements DiscreteScrollItemTransformer {
    private float minScale = 0.8f;
    private boolean scaleX = true;

    @Override
    public void transformItem(View item, float position) {
        float scale = 1f - (1f - minScale) * Math.min(1f, Math.abs(position));
        item.setScaleY(scale);
        item.setScaleX(scaleX ? scale : 1f);
    }

    public static class Builder {
        private final ScaleTransformer transformer = new ScaleTransformer();

        public Builder setMinScale(float minScale) {
            transformer.minScale = minScale;
            return this;
        }

        public Builder isScalex(boolean scaleX) {
            transformer.scaleX = scaleX;
            return this;
        }

        public ScaleTransformer build() {
            return transformer;
        }
    }
}
