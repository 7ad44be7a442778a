package com.selnorex.input;

public interface InputListener
{
    /**
     * keyCode is the OR of the held controls' key masks, reported only when it changes.
     */
    public void onKeyStateChanged(int keyCode);

    /**
     * Called once per speaker press.
     */
    public void onSpecialPressed();
}
