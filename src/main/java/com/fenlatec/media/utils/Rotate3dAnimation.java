package com.fenlatec.media.utils;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * An animation that rotates the view around a chosen axis between two specified angles.
 */
public class Rotate3dAnimation extends Animation {

    public final static Byte AXIS_X = 0; //沿X 轴翻转
    public final static Byte AXIS_Y = 1; //沿Y 轴翻转
    public final static Byte AXIS_Z = 2; //沿Z 轴翻转

    private final float fromDegrees;
    private final float toDegrees;
    private final float pivotX;
    private final float pivotY;
    private final float depth;
    private Byte axis;
    private final boolean reverse;
    private Camera camera;

    /**
     * Creates a new 3D rotation.
     *
     * @param fromDegrees   The angle the animation is rotating from, in degrees.
     * @param toDegrees     The angle the animation is rotating to, in degrees.
     * @param pivotX        The X coordinate of the rotation center.
     * @param pivotY        The Y coordinate of the rotation center.
     * @param depth         The Z translation applied during the rotation.
     * @param axis          AXIS_X or AXIS_Y; any other value rotates around the Z axis.
     * @param reverse       Whether the Z translation grows with time instead of shrinking.
     */
    public Rotate3dAnimation(float fromDegrees, float toDegrees, float pivotX, float pivotY,
                             float depth, Byte axis, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.depth = depth;
        this.axis = axis;
        this.reverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final float fromDegrees = this.fromDegrees;
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;

        final float pivotX = this.pivotX;
        final float pivotY = this.pivotY;

        final Camera camera = this.camera;

        final Matrix matrix = t.getMatrix();

        camera.save();
        if (reverse) {
            camera.translate(0,0, depth * interpolatedTime);
        } else {
            camera.translate(0,0, depth * (1 - interpolatedTime));
        }
        if(Rotate3dAnimation.AXIS_X.equals(axis)){
            camera.rotateX(degrees);
        }else if(Rotate3dAnimation.AXIS_Y.equals(axis)){
            camera.rotateY(degrees);
        }else{
            camera.rotateZ(degrees);
        }
        camera.getMatrix(matrix);
        camera.restore();

        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);
    }
}
