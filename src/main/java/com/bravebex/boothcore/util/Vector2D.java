/*
 * A mutable 2D float vector with static helpers. The plain versions (add, subtract, distance)
 * allocate a new result. The Into versions write into a vector the caller supplies and return it,
 * which lets callers reuse one scratch instance. The result may be one of the inputs, because each
 * component is computed only from the same component of the inputs.
 */
package com.bravebex.boothcore.util;

public final class Vector2D
    {

        public Vector2D()
        {
            this(0.0F, 0.0F);
        }

        /**
         * Private, so other code builds vectors with at(x, y) or the zero-vector constructor.
         */
        private Vector2D(float x, float y)
        {
            this.x = x;
            this.y = y;
        }

        public static float length(Vector2D vector)
        {
            // Euclidean length: (3, 4) gives sqrt(9 + 16) = 5.
            return (float)Math.sqrt(vector.x * vector.x + vector.y * vector.y);
        }

        public static Vector2D scale(Vector2D vector, float factor)
        {
            return at(vector.x * factor, vector.y * factor);
        }

        public static Vector2D add(Vector2D a, Vector2D b)
        {
            return addInto(new Vector2D(), a, b);
        }

        public static Vector2D scaleInto(Vector2D result, Vector2D vector, float factor)
        {
            result.x = vector.x * factor;
            result.y = vector.y * factor;
            return result;
        }

        public static Vector2D addInto(Vector2D result, Vector2D a, Vector2D b)
        {
            result.x = a.x + b.x;
            result.y = a.y + b.y;
            return result;
        }

        public static Vector2D at(float x, float y)
        {
            return new Vector2D(x, y);
        }

        public static Vector2D normalize(Vector2D vector)
        {
            // A zero-length vector gives factor 1/0 = Infinity, and each component becomes NaN (0
            // * Infinity).
            return scale(vector, 1.0F / length(vector));
        }

        public static Vector2D subtract(Vector2D a, Vector2D b)
        {
            return subtractInto(new Vector2D(), a, b);
        }

        public static Vector2D subtractInto(Vector2D result, Vector2D a, Vector2D b)
        {
            result.x = a.x - b.x;
            result.y = a.y - b.y;
            return result;
        }

        public static float angle(Vector2D vector)
        {
            // atan2 takes y first and returns radians from -pi to pi: (0, 1) gives pi/2, and (-1,
            // 0) gives pi.
            return (float)Math.atan2(vector.y, vector.x);
        }

        public static float distance(Vector2D a, Vector2D b)
        {
            // Length of a - b, so (3, 4) and (0, 0) give 5. The Into variant avoids the allocation
            // by reusing the caller's scratch vector.
            return distanceInto(new Vector2D(), a, b);
        }

        public static float distanceInto(Vector2D scratch, Vector2D a, Vector2D b)
        {
            return length(subtractInto(scratch, a, b));
        }

        public final String toString()
        {
            return "(" + x + ", " + y + ")";
        }

        public float x;
        public float y;
    }
