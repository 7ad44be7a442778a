/*
 * Rectangular labelled button for select and start that reports a fixed key code while held. It is
 * drawn at the width and height passed in, but touch testing comes from Control.hitTest, a circle
 * of the radius given to setArea, so the touch area and the drawn shape can differ. MameInputView
 * sets pointerId on press, and onTouch clears it on release. draw shows the pressed image whenever
 * pointerId is not -1.
 */
package com.selnorex.input;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import info.selnorex.game.mslug2.R;

final class PillButton extends Control
{
    private Drawable pressedImage;
    private Drawable normalImage;
    private Drawable label;
    private int keyCode;
    private int width;
    private int height;

    public PillButton(Context c, Drawable l, int key,int w,int h)
    {
        super(c);

        pressedImage = c.getResources().getDrawable(
                R.drawable.btn_press);
        normalImage = c.getResources().getDrawable(
                R.drawable.btn_normal);
        width=w;
        height=h;

        keyCode = key;

        label = l;
    }

    public final int getKeyCode()
    {
        return keyCode;
    }

    public final void draw(Canvas canvas)
    {
        // Integer halving drops a pixel on odd sizes: width 101 gives bounds from center-50 to
        // center+50.
        pressedImage.setBounds(center.x - width / 2, center.y - height / 2,
                center.x + width / 2, center.y + height / 2);
        normalImage.setBounds(center.x - width / 2, center.y - height / 2,
                center.x + width / 2, center.y + height / 2);

        if (pointerId!=-1){
            pressedImage.draw(canvas);
        }else{
            normalImage.draw(canvas);
        }
        // The label keeps its intrinsic size and is centred on the pill.
        label.setBounds(center.x - label.getIntrinsicWidth() / 2, center.y
                - label.getIntrinsicHeight() / 2, center.x
                + label.getIntrinsicWidth() / 2, center.y
                + label.getIntrinsicHeight() / 2);

        label.draw(canvas);
    }

    public final boolean onTouch(int action, int x, int y, MotionEvent event)
    {
        if (isReleaseEvent(action, event))
            pointerId=-1;

        return true;
    }
}
