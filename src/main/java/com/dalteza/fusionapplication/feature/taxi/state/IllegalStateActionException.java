package com.dalteza.fusionapplication.feature.taxi.state;

/**
 * Thrown when an action is not allowed in the current taxi state. Unchecked, since the states'
 * execute overrides and their callers neither declare nor catch it.
 */
public class IllegalStateActionException extends IllegalStateException {
}
