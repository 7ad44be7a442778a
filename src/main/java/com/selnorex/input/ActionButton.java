/*
 * Round on-screen button that reports a fixed key mask while a pointer holds it. MameInputView
 * builds it, gives it a center and radius through setArea, and chooses whether it uses the wide
 * vertical hit band. The view's touch pass sets pointerId, onTouch clears it on release, and draw
 * picks the pressed or normal circle from that field on every frame.
 */
package com.selnorex.input;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.selnorex.GameConfig;

import info.selnorex.game.mslug2.R;

final class ActionButton extends Control
{
    private Drawable normalImage;
    private Drawable pressedImage;
    private Drawable label;

    private int key;

    public ActionButton(Context c, Drawable l, int key)
    {
        super(c);

        label = l;
        pressedImage = c.getResources().getDrawable(R.drawable.circle_press);
        normalImage =  c.getResources().getDrawable(R.drawable.circle_normal);
        this.key = key;
    }

    public final int getKeyCode()
    {
        return key;
    }
    
    public final void draw(Canvas canvas)
    {
        // Bounds are reset on every frame so the images follow the center Point, which setArea
        // stores by reference.
        pressedImage.setBounds(center.x - radius, center.y - radius,
                center.x + radius, center.y + radius);

        normalImage.setBounds(center.x - radius, center.y - radius,
                center.x + radius, center.y + radius);

        if (pointerId!=-1) {
            pressedImage.draw(canvas);
        } else {
            normalImage.draw(canvas);
        }
        label.setBounds(center.x - label.getIntrinsicWidth() / 2, center.y
                - label.getIntrinsicHeight() / 2, center.x
                + label.getIntrinsicWidth() / 2, center.y
                + label.getIntrinsicHeight() / 2);

        label.draw(canvas);
    }

    public final boolean hitTest(int x, int y)
    {
        if(useCustomHit){
        // The vertical reach is 100 density-independent pixels whatever the radius: at 240 dpi
        // that is 100*240/160 = 150 px. With center (900,500) and radius 50, a touch hits when 850
        // < x < 950 and 350 < y < 650.
        int distanceThreshold =(int)( 100.0F * GameConfig.screenDpi / DisplayMetrics.DENSITY_DEFAULT);
        return (center.x - radius< x && center.x + radius > x
                && Math.abs(y - center.y) < distanceThreshold);
        }
        else{
            return super.hitTest(x, y);
        }
    }

    public final boolean onTouch(int eventAction, int x, int y, MotionEvent event)
    {
        if (isReleaseEvent(eventAction, event))
            pointerId =  -1;
        return true;
    }
}
