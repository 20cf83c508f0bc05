/*
 * Empty package-private class; it declares no members and has no behavior.
 */
package com.calmevel.android.swellpro.dialog;

class EmptyStub {}
