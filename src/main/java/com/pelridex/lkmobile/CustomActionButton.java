/*
 * A FloatingActionButton that also holds one FloatingActionMenu reference, written and read
 * through two overloaded methods that share the name floatingActionMenu.
 */
package com.pelridex.lkmobile;

import android.content.Context;
import android.util.AttributeSet;

import com.melnykov.fab.FloatingActionButton;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;

public class CustomActionButton extends FloatingActionButton {

    /**
     * No constructor sets this, so it stays null until the setter overload is called.
     */
    private FloatingActionMenu floatingActionMenu;

    public CustomActionButton(Context context) {
        super(context);
    }

    public CustomActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomActionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns whatever the setter stored last, or null if it was never called.
     */
    public FloatingActionMenu floatingActionMenu() {
        return floatingActionMenu;
    }

    public void floatingActionMenu(FloatingActionMenu floatingActionMenu) {
        this.floatingActionMenu = floatingActionMenu;
    }

}
