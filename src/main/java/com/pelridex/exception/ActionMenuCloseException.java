/*
 * Checked exception outside the LkMobileException tree, carrying no state.
 */
package com.pelridex.exception;

public class ActionMenuCloseException extends Exception {
}
