/*
 * Both dialog callbacks have empty bodies, so a subclass overrides only the one it handles and
 * ignores the other.
 */
package com.dalteza.fusionapplication.utility.listener;

import android.content.DialogInterface;

public abstract class SimpleDialogListener implements DialogListener
{
	@Override
	public void PositiveMethod(final DialogInterface dialog, final int id) {}
	@Override
	public void NegativeMethod(final DialogInterface dialog, final int id) {}
}
