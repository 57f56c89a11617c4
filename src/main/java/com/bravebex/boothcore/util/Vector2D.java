package com.bravebex.boothcore.util;

public final class Vector2D
    {

        public Vector2D()
        {
            this(0.0F, 0.0F);
        }

        private Vector2D(float f, float f1)
        {
            x = f;
            y = f1;
        }

        public static float length(Vector2D vector2d)
        {
            return (float)Math.sqrt(vector2d.x * vector2d.x + vector2d.y * vector2d.y);
        }

        public static Vector2D of(float f, float f1)
        {
            return new Vector2D(f, f1);
        }

        public static Vector2D scale(Vector2D vector2d, float f)
        {
            return at(vector2d.x * f, vector2d.y * f);
        }

        public static Vector2D add(Vector2D vector2d, Vector2D vector2d1)
        {
            return addInto(new Vector2D(), vector2d, vector2d1);
        }

        public static Vector2D scaleInto(Vector2D vector2d, Vector2D vector2d1, float f)
        {
            vector2d.x = vector2d1.x * f;
            vector2d.y = vector2d1.y * f;
            return vector2d;
        }

        public static Vector2D addInto(Vector2D vector2d, Vector2D vector2d1, Vector2D vector2d2)
        {
            vector2d.x = vector2d1.x + vector2d2.x;
            vector2d.y = vector2d1.y + vector2d2.y;
            return vector2d;
        }

        public static Vector2D at(float f, float f1)
        {
            return new Vector2D(f, f1);
        }

        public static Vector2D normalize(Vector2D vector2d)
        {
            return scale(vector2d, 1.0F / length(vector2d));
        }

        public static Vector2D subtract(Vector2D vector2d, Vector2D vector2d1)
        {
            return subtractInto(new Vector2D(), vector2d, vector2d1);
        }

        public static Vector2D subtractInto(Vector2D vector2d, Vector2D vector2d1, Vector2D vector2d2)
        {
            vector2d.x = vector2d1.x - vector2d2.x;
            vector2d.y = vector2d1.y - vector2d2.y;
            return vector2d;
        }

        public static float angle(Vector2D vector2d)
        {
            return (float)Math.atan2(vector2d.y, vector2d.x);
        }

        public static float distance(Vector2D vector2d, Vector2D vector2d1)
        {
            return distanceInto(new Vector2D(), vector2d, vector2d1);
        }

        public static float distanceInto(Vector2D vector2d, Vector2D vector2d1, Vector2D vector2d2)
        {
            return length(subtractInto(vector2d, vector2d1, vector2d2));
        }

        public final String toString()
        {
            return "(" + x + ", " + y + ")";
        }

        public float x;
        public float y;
    }
