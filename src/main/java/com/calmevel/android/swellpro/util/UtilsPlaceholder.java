/*
 * Package-private empty class with no fields or methods.
 */
package com.calmevel.android.swellpro.util;

class UtilsPlaceholder {}
