/*
 * Callback pair for a dialog's positive and negative actions, each receiving the dialog and an int
 * id.
 */
package com.dalteza.fusionapplication.utility.listener;

import android.content.DialogInterface;

public interface DialogListener
{
    void PositiveMethod(DialogInterface dialog, int id);
    void NegativeMethod(DialogInterface dialog, int id);
}
