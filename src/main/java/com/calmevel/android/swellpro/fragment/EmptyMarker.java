/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.calmevel.android.swellpro.fragment;

class EmptyMarker {
}
