/*
 * Holds one face's measurements as mutable fields: four landmark points, a rotation, an eye
 * distance and five vectors. They are written and read through plain accessors with no checks and
 * no derivation between fields. toString prints only the points and the eye distance, leaving out
 * the rotation and the vectors.
 */
package com.bravebex.boothcore.model;

import android.graphics.Point;

import com.bravebex.boothcore.util.Vector2D;

public final class FaceInfo
	
{

    /**
     * A new instance has every point and vector null and both floats 0, so readers must handle
     * fields that were never set.
     */
    public FaceInfo()
    {
    }

    public final float getEyeDistance()
    {
        return eyeDistance;
    }

    public final void setFaceRotation(float faceRotation)
    {
        this.faceRotation = faceRotation;
    }

    public final void setLeftEyePosition(Point leftEyePosition)
    {
        this.leftEyePosition = leftEyePosition;
    }

    public final void setNose(Vector2D nose)
    {
        this.nose = nose;
    }

    public final Point getLeftEyePosition()
    {
        return leftEyePosition;
    }

    public final void setEyeDistance(float eyeDistance)
    {
        this.eyeDistance = eyeDistance;
    }

    public final void setRightEyePosition(Point rightEyePosition)
    {
        this.rightEyePosition = rightEyePosition;
    }

    public final void setLeftEyeVector(Vector2D leftEyeVector)
    {
        this.leftEyeVector = leftEyeVector;
    }

    public final Point getRightEyePosition()
    {
        return rightEyePosition;
    }

    public final void setMouthPosition(Point mouthPosition)
    {
        this.mouthPosition = mouthPosition;
    }

    public final void setMouthVector(Vector2D mouthVector)
    {
        this.mouthVector = mouthVector;
    }

    public final Point getMouthPosition()
    {
        return mouthPosition;
    }

    public final void setChinPosition(Point chinPosition)
    {
        this.chinPosition = chinPosition;
    }

    public final void setChinVector(Vector2D chinVector)
    {
        this.chinVector = chinVector;
    }

    public final Point getChinPosition()
    {
        return chinPosition;
    }

    public final void setRightEyeVector(Vector2D rightEyeVector)
    {
        this.rightEyeVector = rightEyeVector;
    }

    public final Vector2D getNose()
    {
        return nose;
    }

    public final float getFaceRotation()
    {
        return faceRotation;
    }

    public final Vector2D getLeftEyeVector()
    {
        return leftEyeVector;
    }

    public final Vector2D getMouthVector()
    {
        return mouthVector;
    }

    public final Vector2D getChinVector()
    {
        return chinVector;
    }

    public final Vector2D getRightEyeVector()
    {
        return rightEyeVector;
    }

    public final String toString()
    {
        return "FaceInfo [chinPosition=" + chinPosition + ", eyeDistance=" + eyeDistance + ", leftEyePosition=" + leftEyePosition + ", mouthPosition=" + mouthPosition + ", rightEyePosition=" + rightEyePosition + "]";
    }

    /**
     * The Point fields hold integer positions, while the Vector2D fields below hold float
     * components. Nothing links a point to its vector, so each one is set separately and they can
     * disagree.
     */
    private Point leftEyePosition;
    private Point rightEyePosition;
    private Point mouthPosition;
    private Point chinPosition;
    /**
     * Rotation and eye distance are stored exactly as given; no unit or range is enforced here.
     */
    private float faceRotation;
    private float eyeDistance;
    /**
     * These references are stored as passed, so later changes to a shared Vector2D show through
     * the getters.
     */
    private Vector2D leftEyeVector;
    private Vector2D rightEyeVector;
    private Vector2D mouthVector;
    private Vector2D chinVector;
    private Vector2D nose;
}
