/*
 * Static helpers for distances and angles between screen points.
 */
package com.selnorex.input;

import android.graphics.Point;

/**
 * Plane geometry of the on-screen controls, in screen coordinates (y grows downward).
 */
final class Geometry
{
    public static int distance(int x1, int y1, int x2, int y2)
    {
        int dx = x2 - x1;
        int dy = y2 - y1;
        // The result is truncated toward zero: (0,0) to (3,4) gives 5, and (0,0) to (1,1) gives 1.
        // The squares are int arithmetic, so differences past 46340 overflow.
        return (int) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Radians of target seen from origin, from -PI to PI; a target above origin gives a negative
     * angle.
     */
    public static float angle(Point origin, Point target)
    {
        return (float) Math.atan2(target.y - origin.y, target.x - origin.x);
    }
}
