/*
 * Base type for the on-screen controls. pointerId records which touch pointer owns the control,
 * with -1 meaning none. MameInputView sets it when a touch lands on the control, and subclasses
 * clear it in onTouch once isReleaseEvent matches. The draw thread reads isPointerDown and
 * getKeyCode to build the key state, so pointerId is the state that the touch handler and
 * rendering share.
 */
package com.selnorex.input;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;

public abstract class Control
{
    public Point center;

    public int radius;

    private int inactiveValue;

    private int activeValue;

    private int currentState;
     
    public int pointerId;
    
    public boolean keepsPointer;
    
    /**
     * Only ActionButton consults this flag, and the constructor defaults it to true.
     */
    public boolean useCustomHit;
    
    protected Context context;
    
    public abstract int getKeyCode();
    
    public abstract void draw(Canvas canvas);
    
    public final void setArea(Point p, int r)
    {
        // The Point is kept by reference, so later changes to it move the control.
        center = p;
        radius = r;
    }

    public Control(Context c)
    {
        inactiveValue = 0;
        activeValue = 1;
        currentState = activeValue;

        pointerId = -1;
        keepsPointer = false;
        useCustomHit = true;
        context = c;
    }

    public boolean hitTest(int x, int y)
    {
        // This circular test counts the edge as a hit. PillButton and SoundToggle inherit it, so a
        // pill button's touch circle comes from the radius given to setArea, not from its drawn
        // size.
        return Geometry.distance(center.x, center.y, x,
                y) <= radius;
    }

    public boolean onTouch(int action, int x, int y, MotionEvent event)
    {
        return false;
    }

    // check whether motion is a releasing motion
    public final boolean isReleaseEvent(int eventAction, MotionEvent event)
    {
        // Any up event with at most one pointer left is a release for every control.
        return ((eventAction == MotionEvent.ACTION_UP && pointerId == 0)
                || (eventAction == MotionEvent.ACTION_POINTER_UP && pointerId == 0)
                || (eventAction == MotionEvent.ACTION_POINTER_2_UP && pointerId == 1)
                || (eventAction == MotionEvent.ACTION_POINTER_3_UP && pointerId == 2)
                || ((eventAction == MotionEvent.ACTION_POINTER_UP || eventAction == MotionEvent.ACTION_UP) && event
                        .getPointerCount() <= 1));
    }

    /**
     * Any non-negative pointer id counts as held, and Joystick adds its own angle check.
     */
    public boolean isPointerDown()
    {
        return pointerId >= 0;
    }
}
