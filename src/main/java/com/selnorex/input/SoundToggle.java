/*
 * Speaker control whose key code, InputConfig.SPECIAL_KEY_SPEAKER, the draw loop turns into
 * InputListener.onSpecialPressed. The fired flag makes getKeyCode return that code on its first
 * call after a press and 0 on later calls. onTouch resets the flag on release, so a held press
 * triggers one call.
 */
package com.selnorex.input;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.selnorex.GameConfig;

/**
 * Speaker button; reports the special code once per press. The icon follows
 * GameConfig.soundEnabled, not touch state.
 */
public final class SoundToggle extends Control
{
    private Drawable silentIcon;
    private Drawable speakerIcon;

    private int specialCode;

    public SoundToggle(Context c, Drawable speaker,Drawable silent)
    {
        super(c);

        silentIcon = silent;
        speakerIcon=speaker;
        specialCode = InputConfig.SPECIAL_KEY_SPEAKER;
    }

    /**
     * Set by getKeyCode on the draw thread and reset by onTouch on the UI thread.
     */
    private boolean fired = false;
    
    public final int getKeyCode()
    {
        if (!fired)
        {
            fired = true;
            return specialCode;
        }
        return 0;
    }

    
    public final void draw(Canvas canvas)
    {
        silentIcon.setBounds(center.x - radius, center.y - radius,
                center.x + radius, center.y + radius);
        speakerIcon.setBounds(center.x - radius, center.y - radius,
                center.x + radius, center.y + radius);
        // The sound setting itself is not changed here.
        if(!GameConfig.soundEnabled){
            silentIcon.draw(canvas);
        }else{
            speakerIcon.draw(canvas);
        }
    }

    public final boolean onTouch(int action, int x, int y, MotionEvent event)
    {
        if (isReleaseEvent(action, event))
        {
            fired = false;
            pointerId=-1;
        }
        return true;
    }
}
