/*
 * Transparent overlay surface that builds the on-screen controls, routes touches to them and
 * reports the combined key state. surfaceCreated writes the layout into InputConfig, fills the
 * controls list in priority order, and then starts a draw thread running run(). onTouchEvent runs
 * on the UI thread and gives each touch pointer to at most one control by setting its pointerId.
 * run() redraws the controls about every 30 ms, ORs the key codes of held controls and calls the
 * listener from the draw thread. surfaceDestroyed sets stopped and waits for that thread to end.
 */
package com.selnorex.input;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.selnorex.GameConfig;

import info.selnorex.game.mslug2.R;

import java.util.ArrayList;

public class MameInputView extends SurfaceView implements SurfaceHolder.Callback, Runnable
{
    /**
     * Volatile so the draw thread sees the flag that surfaceDestroyed sets on the UI thread.
     */
    private volatile boolean stopped = false;
    private Thread drawThread;

    private InputListener listener;
    /**
     * List order is both the draw order and the touch priority in onTouchEvent. The UI thread and
     * the draw thread both read it.
     */
    private ArrayList controls;
    private ArrayList pendingControls;
    private Joystick joystick;
    private PillButton startButton;
    private PillButton selectButton;
    private ActionButton buttonA, buttonB, buttonX, buttonY, buttonP;
    private SoundToggle speakerButton;

    private SurfaceHolder holder;

    private Paint paint;

    /**
     * The last state sent to the listener, compared on each frame so that unchanged states are not
     * sent again.
     */
    private int lastKeyState = 0x000000;
    
    public MameInputView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        listener = null;
        controls = new ArrayList();
        pendingControls = new ArrayList();
        setKeepScreenOn(true);

        holder = getHolder();
        holder.addCallback(this);

        paint = new Paint();
        paint.setColor(Color.GREEN);
        paint.setAntiAlias(true);

       setFocusable(true);
        setFocusableInTouchMode(true);
        // Together with the TRANSPARENT format below, this draws the surface as an overlay above
        // the window's other content.
        setZOrderOnTop(true);
        holder.setFormat(PixelFormat.TRANSPARENT);
    }

    public final void setListener(InputListener inputListener)
    {
        listener = inputListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        for (int i = 0; i < event.getPointerCount(); i++) {
            final int pointerId = event.getPointerId(i);
            
            // The raw action, including any pointer-index bits, is the same for every pointer in
            // this loop; each control's isReleaseEvent decides whether it means that control's own
            // release.
            int action = event.getAction();
            int x = (int) event.getX(i);
            int y = (int) event.getY(i);

            // Touches at or left of x = 0 are ignored.
            if (x <= 0)
                continue;

            boolean handled = false;
            for (int j = 0; j < controls.size(); j++)
            {
                Control c = (Control) controls.get(j);
                boolean hit = c.hitTest(x, y);
                
                // make sure we receive the correct pointer's events
                if (c.pointerId == pointerId)
                {
                    // A control keeps its own pointer while the touch stays inside it, or anywhere
                    // if keepsPointer is set, as it is for the joystick.
                    if (hit || c.keepsPointer) 
                    {
                        // Delivering the event ends the search, and handled stops the pass below
                        // from also claiming this pointer.
                        c.onTouch(action, x, y, event);
                        handled = true;
                        break;
                    }
                    // touch event out-of-range
                    if (!hit && !c.keepsPointer)
                    {   
                        // Finger slid off a control that doesn't keep it: the pointer is dropped so
                        // the control reads released.
                        c.pointerId = -1;
                        // handled stays false, so the next pass can give the pointer to another
                        // control under the finger; a finger can slide from one button onto the
                        // next.
                        break;
                    }
                }
            }
            
           
            if (!handled) // set a free control
            {
                // The first match in list order wins, so the joystick, added first with its large
                // hit radius, takes overlapping touches. A control that another pointer already
                // holds is taken over here.
                for (int j = 0; j < controls.size(); j++)
                {
                    Control c = (Control) controls.get(j);
                    if (c.hitTest(x, y))
                    { 
                        // This also runs for move events, so dragging onto a free control presses
                        // it.
                        c.pointerId = pointerId;
                        c.onTouch(action, x, y, event);
                        break;
                    }
                }
            }
            
        }

        return true;
    }

    public void run()
    {
        Canvas c = null;

        while (!stopped)
        {
            try
            {
                // If lockCanvas returns null, the drawColor call throws, the catch logs the error
                // and the frame is skipped.
                c = holder.lockCanvas();

                // The surface is transparent, so the previous frame is cleared to full
                // transparency rather than painted over.
                c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                
                
                for (int i = 0; i < controls.size(); i++)
                {
                    Control ctl = (Control) controls.get(i);
                    ctl.draw(c);
                }

                // Key state is the OR of the key codes of every control with a pointer down; P's
                // mask can share bits with A and B.
                int currentKeyState = 0x000000;
                for (int i=0; i<controls.size(); i++) {
                    Control ctl = (Control) controls.get(i);
                    if (ctl.isPointerDown())
                    {   
                        // The speaker control returns its special code only on the first frame of
                        // a press and 0 after that, so onSpecialPressed fires once per press and
                        // the 0 leaves the mask unchanged.
                        int keyCode = ctl.getKeyCode();
                        switch (keyCode){
                        case InputConfig.SPECIAL_KEY_SPEAKER:
                            if (listener != null)
                                listener.onSpecialPressed();
                            break;
                        default:
                            // Example: A held (16384) with the stick at 100 degrees (1) gives
                            // 16385.
                            currentKeyState = currentKeyState | keyCode;
                        }
                    }
                }
                // fire key event only when state change
                if ((listener != null) && (lastKeyState != currentKeyState)) {
                    // The state is stored only when a listener is present, so a listener set later
                    // still gets the current state on the next frame.
                    lastKeyState = currentKeyState;
                    listener.onKeyStateChanged(lastKeyState);
                }
            }
            catch (Exception e)
            {
                // A failure in one frame is logged, and the loop goes on to the next frame.
                e.printStackTrace();
            }
            finally
            {
                // c is null when lockCanvas returned null, and then nothing is posted.
                if (c != null)
                    holder.unlockCanvasAndPost(c);
            }

            try
            {
                // This caps the loop at about 33 frames a second, which also limits how fast key
                // changes reach the listener.
                Thread.sleep(30);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Size changes do not rebuild the layout; positions are computed only in surfaceCreated.
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height)
    {
    }

    public void surfaceCreated(SurfaceHolder holder)
    {
        // The flag is reset so a recreated surface restarts the loop, and the old controls are
        // dropped before the list is rebuilt.
        stopped = false;
        controls.clear();

        try
        {
            Context c = getContext();
            
            int controlScheme = GameConfig.gameControlType;
            
            // All flags are cleared and the default masks restored on each creation, because
            // scheme 5 changes keyPMask and schemes 2, 3 and 5 turn on extra buttons.
            InputConfig.showA = false;
            InputConfig.showB = false;
            InputConfig.showP = false;
            InputConfig.showX = false;
            InputConfig.showY = false;

            InputConfig.showA = true;
            InputConfig.keyAMask = 16384;
            InputConfig.showB = true;
            InputConfig.keyBMask = 8192;
            InputConfig.keyPMask = 24576;

            // whether the action buttons use the wide vertical hit area
            boolean useCustomHit;
            // Schemes 0, 1 and 4 show A and B, and scheme 2 adds P. Scheme 3 adds X and Y and uses
            // the circular hit test. Scheme 5 adds P with mask 4096. Any other value behaves like
            // 0.
            switch (controlScheme) {
                case 0:
                case 1:
                case 4:
                    useCustomHit = true;
                    break;
                case 2:
                    InputConfig.showP = true;
                    useCustomHit = true;
                    break;
                case 3:
                	InputConfig.showX = true;
                    InputConfig.showY = true;
                    useCustomHit = false;
                    break;
                case 5:
                    InputConfig.showP = true;
                    InputConfig.keyPMask = 4096;
                    // falls through
                default:
                    useCustomHit = true;
                    break;
            }

            int w = getWidth();
            int h = getHeight();

            // Sizes are set for 240 dpi. Example: 320 dpi gives 1.333. On a surface wider than 960
            // px the multiplier is at least 1.2, so 160 dpi becomes 1.2 instead of 0.667.
            float multiplier = GameConfig.screenDpi / 240.0F;
            if(w > 960)
                multiplier =  (1.2F > GameConfig.screenDpi / 240.0F) ? 1.2F : GameConfig.screenDpi / 240.0F;
            
            int joystickX = (int) (120 * multiplier);
            int joystickMargin;
            // Heights at or above GameConfig.tallScreenHeight put the stick 120 scaled px above the
            // bottom edge, shorter ones 140.
            if(h >= GameConfig.tallScreenHeight)
                joystickMargin = (int) (120 * multiplier);
            else
                joystickMargin = (int) (140 * multiplier);
            
            // The stick center is measured from the left and bottom edges. With multiplier 1 and
            // height 720 it is (120, 600) on a tall screen and (120, 580) otherwise.
            InputConfig.stickCenter = new Point(joystickX, h - joystickMargin);
            InputConfig.stickOuterRadius = (int)(90 * multiplier);
            InputConfig.stickKnobRadius = (int)(50 * multiplier);
            InputConfig.stickHitRadius =(int)( 170 * multiplier);
            

            // The radius of every action and pill button; the local buttonRowY below is A's
            // distance from the bottom edge.
            InputConfig.buttonRadius = (int)(50 * multiplier);
            InputConfig.pillWidth= (int) (102 * multiplier);
            InputConfig.pillHeight = (int) (48 * multiplier);

            int rightMargin = (int) (60 * multiplier);
            int buttonRowY;
            
            if(GameConfig.gameControlType == 3)
                buttonRowY = (int)(150 * multiplier);
            else
                buttonRowY = (int)(120 * multiplier);
            
            // Action buttons are placed from the bottom-right corner. Example: multiplier 1 on a
            // 1280x720 surface puts A at (1220, 600), or (1220, 570) in scheme 3, and B at (1124,
            // 660).
            InputConfig.aPos = new Point(w - rightMargin, h - buttonRowY);
            InputConfig.bPos = new Point(w - (int)(156*multiplier), h - (int)(60 * multiplier));
            InputConfig.pPos = new Point(w - (int)(262*multiplier), h - (int)(60 * multiplier));
            InputConfig.xPos = new Point(w - (int)(156*multiplier), h - (int)(180 * multiplier));
            InputConfig.yPos = new Point(w - (int)(252*multiplier), h - (int)(120 * multiplier));
           

            // Select and start sit at the top-left, and the speaker sits at the top-right.
            InputConfig.selectPos = new Point((int)(60 * multiplier),  (int) (60 * multiplier));
            InputConfig.startPos = new Point((int)(60 * multiplier),  (int) (120 * multiplier));

            InputConfig.speakerPos = new Point(w - (int) (100*multiplier), (int) (50 * multiplier));
            InputConfig.speakerRadius = (int)(20 * multiplier);
            
            InputConfig.hudLeftPos = new Point(w - (int) (400*multiplier), (int) (50 * multiplier));
            InputConfig.hudLeftRadius = (int)(30 * multiplier);
            InputConfig.hudRightPos = new Point(w - (int) (320*multiplier), (int) (50 * multiplier));
            InputConfig.hudRightRadius = (int)(30 * multiplier);
            // Built only after the stick fields of InputConfig are set, since its constructor
            // reads them.
            joystick = new Joystick(c);
            // The stick keeps receiving its pointer after the finger leaves the hit radius.
            joystick.keepsPointer = true;
            controls.add(joystick);
            

            // Every button is built and given an area, but only those whose show flag is set join
            // controls. Hidden ones are not drawn, do not take touches and do not count in the key
            // state.
            buttonA = new ActionButton(c,
                    c.getResources().getDrawable(R.drawable.btn_text_a), InputConfig.keyAMask);
            buttonA.useCustomHit = useCustomHit;
            buttonA.setArea(InputConfig.aPos, InputConfig.buttonRadius);
            if(InputConfig.showA)
                controls.add(buttonA);
            
            buttonB = new ActionButton(c,
                    c.getResources().getDrawable(R.drawable.btn_text_b), InputConfig.keyBMask);
            buttonB.useCustomHit = useCustomHit;
            buttonB.setArea(InputConfig.bPos, InputConfig.buttonRadius);
            if(InputConfig.showB)
                controls.add(buttonB);

            buttonP = new ActionButton(c,
                    c.getResources().getDrawable(R.drawable.btn_text_p), InputConfig.keyPMask);
            buttonP.useCustomHit = useCustomHit;
            buttonP.setArea(InputConfig.pPos, InputConfig.buttonRadius);
            if(InputConfig.showP)
                controls.add(buttonP);
            
            // X and Y use fixed masks; Y's 0x1000 equals the 4096 that scheme 5 gives P.
            buttonX = new ActionButton(c,
                    c.getResources().getDrawable(R.drawable.btn_text_x), 2048);
            buttonX.useCustomHit = useCustomHit;
            buttonX.setArea(InputConfig.xPos, InputConfig.buttonRadius);
            if(InputConfig.showX)
                controls.add(buttonX);
            
            buttonY = new ActionButton(c,
                    c.getResources().getDrawable(R.drawable.btn_text_y), 0x1000);
            buttonY.useCustomHit = useCustomHit;
            buttonY.setArea(InputConfig.yPos, InputConfig.buttonRadius);
            if(InputConfig.showY)
                controls.add(buttonY);
            
            selectButton = new PillButton(c, c.getResources().getDrawable(
                    R.drawable.select), 0x200, InputConfig.pillWidth, InputConfig.pillHeight);
            // The pill is drawn at pillWidth by pillHeight, but touches are tested against the
            // inherited circle with this buttonRadius.
            selectButton.setArea(InputConfig.selectPos, InputConfig.buttonRadius);
            controls.add(selectButton);

            startButton = new PillButton(c, c.getResources().getDrawable(
                    R.drawable.start), 0x100,  InputConfig.pillWidth, InputConfig.pillHeight);
            startButton.setArea(InputConfig.startPos, InputConfig.buttonRadius);
            controls.add(startButton);
            
            speakerButton = new SoundToggle(c, c.getResources().getDrawable(
                    R.drawable.btn_speaker), c.getResources().getDrawable(
                            R.drawable.btn_silent));
            // Added last, so it is drawn on top and checked last for touches.
            controls.add(speakerButton);
            speakerButton.setArea(InputConfig.speakerPos, InputConfig.speakerRadius);

            // Started only after controls is complete, since run() walks the list.
            drawThread = new Thread(this);
            drawThread.start();
        }
        catch (Exception e)
        {
        }

    }

    public void surfaceDestroyed(SurfaceHolder sh)
    {
        // Setting the flag before joining lets the loop finish its current frame and leave within
        // about one 30 ms sleep.
        stopped = true;
        // The surface must not be drawn on once this returns.
        try
        {
            if (drawThread != null)
                drawThread.join();
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }
}
