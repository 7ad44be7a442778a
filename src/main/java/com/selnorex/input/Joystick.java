/*
 * Virtual stick that turns a touch position into one of eight direction masks. onTouch moves the
 * knob with the finger and clamps it to the ring's inner edge. It records an angle in degrees only
 * while the finger is at or beyond that edge. getKeyCode maps the angle to a mask, and a release
 * resets the angle to -1 and recentres the knob. Because isPointerDown also needs a valid angle, a
 * finger that has not reached the edge since the last release reports nothing, while one that
 * moves back inside keeps the last angle.
 */
package com.selnorex.input;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import info.selnorex.game.mslug2.R;

final class Joystick extends Control
{
    // knob position
    private Point knobPos;
    private Point ringCenter;
    private Drawable knobDrawable;
    private Drawable ringDrawable;
    /**
     * -1 means no direction; otherwise onTouch stores whole degrees here.
     */
    private int angle;
    private int outerRadius;
    private int knobRadius;
    private int hitRadius;

    public Joystick(Context c)
    {
        super(c);
        
        angle = -1;

        knobPos = new Point(InputConfig.stickCenter);
        // ringCenter is the same Point object as InputConfig.stickCenter, while knobPos is a
        // separate copy that moves.
        ringCenter = InputConfig.stickCenter;
        outerRadius = InputConfig.stickOuterRadius;
        hitRadius = InputConfig.stickHitRadius;
        knobRadius = InputConfig.stickKnobRadius;

        ringDrawable = c.getResources().getDrawable(R.drawable.circle_nav);
        knobDrawable = c.getResources().getDrawable(R.drawable.circle_btn);
    }

    // maps the stick angle (in degrees) to a direction key mask
    public final int getKeyCode()
    {
        // Six sectors are 45 degrees wide, but the two beside 270 are 37.5 degrees and the one
        // around 270 is 60. Diagonal codes are the ORs of their neighbours: 65 = 64|1, 5 = 4|1, 20
        // = 16|4, 80 = 64|16. Example: angle 250 gives 16. Both 360 and -1 fall to the final
        // branch, but -1 is never reported because isPointerDown fails.
        if (22.5 < angle && angle <= 67.5)
            return 65;
        else if (67.5 < angle && angle <= 112.5)
            return 1;
        else if (112.5 < angle && angle <= 157.5)
            return 5;
        else if (157.5 < angle && angle <= 202.5)
            return 4;
     else if (202.5 < angle && angle <= 240.0)
            return 20;
     else if (240.0 < angle && angle <= 300.0)
            return 16;
     else if (300.0 < angle && angle <= 337.5)
            return 80;
        else
            return 64;
    }

    public final void draw(Canvas canvas)
    {
        ringDrawable.setBounds(new Rect(ringCenter.x - outerRadius, ringCenter.y
                - outerRadius, ringCenter.x + outerRadius, ringCenter.y
                + outerRadius));

        ringDrawable.draw(canvas);

        knobDrawable.setBounds(new Rect(knobPos.x - knobRadius, knobPos.y
                - knobRadius, knobPos.x + knobRadius, knobPos.y + knobRadius));

        knobDrawable.draw(canvas);
    }

    public final boolean hitTest(int x, int y)
    {
        // This uses hitRadius, which is larger than the ring in MameInputView's layout (170
        // against 90 scaled px), so a touch near the ring still grabs the stick.
        return (Geometry.distance(InputConfig.stickCenter.x, InputConfig.stickCenter.y, x, y) <= hitRadius);
    }

    public final boolean onTouch(int action, int x, int y, MotionEvent event)
    {
        int distance = Geometry.distance(ringCenter.x, ringCenter.y, x, y);

        if (action == MotionEvent.ACTION_MOVE
                || action == MotionEvent.ACTION_DOWN
                || action == MotionEvent.ACTION_POINTER_DOWN
                || action == MotionEvent.ACTION_POINTER_2_DOWN
                || action == MotionEvent.ACTION_POINTER_3_DOWN)
        {
            // The limit r = outerRadius - knobRadius keeps the whole knob inside the ring.
            // Example: outer 90 and knob 50 give r = 40, so a touch 100 px from the center puts
            // the knob 40 px out along the direction that Geometry.angle returns.
            if (distance <= outerRadius - knobRadius)
            {
                // Mutates the private copy in place, leaving the shared center untouched.
                knobPos.set(x, y);
            }
            else
            {
                Point target = new Point(x, y);
                int r = outerRadius - knobRadius;

                float edgeAngle = Geometry.angle(ringCenter, target);
                knobPos = new Point(ringCenter.x + (int) (r * Math.cos(edgeAngle)),
                        ringCenter.y + (int) (r * Math.sin(edgeAngle)));
            }
        }

        // The clamp uses <= and this uses >=, so a touch exactly at r both places the knob at the
        // finger and updates the angle. Inside r the previous angle is kept.
        if (distance >= outerRadius - knobRadius)
        {
            // The angle is folded into 0..360 degrees: a result of -90 becomes 90, and 90 becomes
            // 180 - 90 + 180 = 270.
            int newAngle = (int) Math.round(Geometry.angle(ringCenter, new Point(x, y))
                    / Math.PI * 180);
            if (newAngle < 0)
                newAngle = -newAngle;
            else
                newAngle = 180 - newAngle + 180;
            
            angle = newAngle;
        }

        // Release is checked after the move handling, so the final up event recentres the knob
        // even after a clamp.
        if (isReleaseEvent(action, event)) {
            angle = -1;
            // A fresh copy again, so knobPos never aliases the shared center.
            knobPos = new Point(ringCenter);
            pointerId = -1;
        }
        return true;
    }

    public final boolean isPointerDown()
    {
        return super.isPointerDown() && angle >= 0;
    }
}
