package com.bravebex.boothcore.model;

import android.graphics.Point;

import com.bravebex.boothcore.util.Vector2D;

public final class FaceInfo
	
{

    public FaceInfo()
    {
    }

    public final float getEyeDistance()
    {
        return eyeDistance;
    }

    public final void setFaceRotation(float f)
    {
        faceRotation = f;
    }

    public final void setEyeDistance(int i)
    {
        eyeDistance = i;
    }

    public final void setLeftEyePosition(Point point)
    {
        leftEyePosition = point;
    }

    public final void setNose(Vector2D vector2d)
    {
        nose = vector2d;
    }

    public final Point getLeftEyePosition()
    {
        return leftEyePosition;
    }

    public final void setEyeDistanceFloat(float f)
    {
        eyeDistance = f;
    }

    public final void setRightEyePosition(Point point)
    {
        rightEyePosition = point;
    }

    public final void setLeftEyeVector(Vector2D vector2d)
    {
        leftEyeVector = vector2d;
    }

    public final Point getRightEyePosition()
    {
        return rightEyePosition;
    }

    public final void setMouthPosition(Point point)
    {
        mouthPosition = point;
    }

    public final void setMouthVector(Vector2D vector2d)
    {
        mouthVector = vector2d;
    }

    public final Point getMouthPosition()
    {
        return mouthPosition;
    }

    public final void setChinPosition(Point point)
    {
        chinPosition = point;
    }

    public final void setChinVector(Vector2D vector2d)
    {
        chinVector = vector2d;
    }

    public final Point getChinPosition()
    {
        return chinPosition;
    }

    public final void setRightEyeVector(Vector2D vector2d)
    {
        rightEyeVector = vector2d;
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

    private Point leftEyePosition;
    private Point rightEyePosition;
    private Point mouthPosition;
    private Point chinPosition;
    private float faceRotation;
    private float eyeDistance;
    private Vector2D leftEyeVector;
    private Vector2D rightEyeVector;
    private Vector2D mouthVector;
    private Vector2D chinVector;
    private Vector2D nose;
}
