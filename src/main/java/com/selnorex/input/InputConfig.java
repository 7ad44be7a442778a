/*
 * Static layout and key settings shared by the input classes. MameInputView.surfaceCreated fills
 * them from the screen size and density and resets the masks. The Joystick constructor reads the
 * stick fields, so those fields must be set before it runs.
 */
package com.selnorex.input;

import android.graphics.Point;

public final class InputConfig
{	
    // layout and key data of the on-screen controls
    protected static Point stickCenter;
    
    protected static int stickOuterRadius;
    protected static int stickHitRadius;
    protected static int stickKnobRadius;
    
    protected static Point selectPos;
    protected static Point startPos;
    
    protected static int pillWidth;
    protected static int pillHeight;
    
    protected static Point aPos;
    protected static Point bPos;
    protected static Point pPos;
    protected static Point xPos;
    protected static Point yPos;
    
    protected static int buttonRadius;
    
    /**
     * The show flags are recomputed on each surface creation. Only buttons whose flag is true join
     * the view's control list.
     */
    public static boolean showA;
    public static boolean showB;
    public static boolean showP;
    public static boolean showX;
    public static boolean showY;

    protected static Point speakerPos;
    protected static int speakerRadius;

    protected static Point hudLeftPos;
    protected static int hudLeftRadius;
    
    protected static Point hudRightPos;
    protected static int hudRightRadius;
    
    //Client show key code
    protected static int keyAMask = 16384;
    protected static int keyBMask = 8192;
    /**
     * Equals keyAMask | keyBMask (16384 | 8192), so P by default presses both at once.
     */
    protected static int keyPMask = 24576;
    
    //Game defined key code
    public static final int SPECIAL_KEY_SPEAKER=1001;
}
