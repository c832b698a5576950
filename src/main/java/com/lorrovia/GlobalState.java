/*
 * Declares GlobalState, an empty class with no fields or methods.
 */
package com.lorrovia;

public class GlobalState {
}
