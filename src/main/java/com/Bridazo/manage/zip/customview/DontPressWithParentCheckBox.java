/*
 * Blocks the press highlight only while the box's parent view is itself pressed, so pressing a
 * containing row does not highlight the box as well.
 */
package com.Bridazo.manage.zip.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

/**
 * A {@code CheckBox} that does not respond to press state changes if the
 * parent is pressed.
 *
 */
public class DontPressWithParentCheckBox extends CheckBox
{

    public DontPressWithParentCheckBox(final Context context)
    {
        super(context);
    }

    public DontPressWithParentCheckBox(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    public DontPressWithParentCheckBox(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public void setPressed(boolean pressed)
    {
        // Only pressed=true is dropped, and only when the parent is a View that is pressed.
        // pressed=false always reaches the superclass, so the box cannot stay stuck in the pressed
        // state.
        if (pressed && getParent() instanceof View && ((View) getParent()).isPressed())
        {
            return;
        }
        super.setPressed(pressed);
    }
}
