/*
 * Numbers solution types with ints: NONE is fixed at 0, and each later constant takes the next
 * counter value, so SINGLE is 1 and so on up to ADD at 11. fromValue maps such an int back to its
 * constant, and getValue, hasValue, matches and compareValue compare these numbers rather than
 * ordinals.
 */
package com.torbetra.util;

public enum SolutionType {
	NONE(0),
	SINGLE,
	UNKNOWN,
	WASS,
	RTD,
	PPP_FLOAT,
	PPP_FIXED,
	RTK_FLOAT,
	RTK_FIXED,
	Fix_POS,
	TOOL_CAL,
	ADD;
		
	private int value;

	/**
	 * Shared by all constants while they are being built; NONE(0) sets it, and each no-argument
	 * constructor then increments it.
	 */
	private static int counter = -1; 
	
	
	SolutionType() {
		this.value = nextCounter();
	}

	private int nextCounter() {
		++counter;
		return counter;
	}

	/*
	 * Uses the given value and restarts the counter from it,
	 * so following constants continue numbering after it.
	 */
	SolutionType(int value) {
	    this.value = value;
	    setCounter(value);
	}
	
	public static SolutionType fromValue(int value) {
        for (SolutionType each : SolutionType.values()) {
            if (each.hasValue(value)) {
                return each;
            }
        }
        // Thrown for any value without a constant, such as -1 or 12.
        throw new IllegalArgumentException();
    }
	
	private void setCounter(int value) {
        counter = value;
    }
	
	public int getValue() {
        return value;
    }
	
	public boolean hasValue(int value) {
        return this.value == value;
    }
	
	public boolean matches(SolutionType other) {
        return this.value == other.value;
    }
	
	public int compareValue(int value) {
        // Returns 1, 0 or -1: RTK_FIXED (8) compared with 7 gives 1.
        return this.value > value ? 1 : (this.value == value ? 0 : -1);
    }
}
