/*
 * checkRequestResponse throws this for 409 with R409-3; ConflictException catches it.
 */
package com.pelridex.exception.api;

public class ModuleNotInPlanException extends ConflictException {
}
