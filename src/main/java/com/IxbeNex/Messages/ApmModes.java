/*
 * Pairs each copter flight mode with its custom_mode number and a display name; getMode turns a
 * received number back into a constant, falling back to UNKNOWN so callers never get null.
 */
package com.IxbeNex.Messages;

/**
 * Flight modes of the copter firmware, with the number sent and received as custom_mode.
 */
public enum ApmModes {
	ROTOR_STABILIZE(0, "Stabilize"),
	ROTOR_ACRO(1, "Acro"),
	ROTOR_ALT_HOLD(2, "Alt Hold"),
	ROTOR_AUTO(3, "Auto"),
	ROTOR_GUIDED(4, "Guided"),
	ROTOR_LOITER(5, "Loiter"),
	ROTOR_RTL(6, "RTL"),
	ROTOR_CIRCLE(7, "Circle"),
	ROTOR_LAND(9, "Land"),
	ROTOR_DRIFT(11, "Drift"),
	ROTOR_SPORT(13, "Sport"),
	ROTOR_FLIP(14, "Flip"),
	ROTOR_AUTOTUNE(15, "Autotune"),
	ROTOR_POSHOLD(16, "PosHold"),
	ROTOR_BRAKE(17, "Brake"),
	ROTOR_THROW(18, "Throw"),
	ROTOR_HOVER(19, "Hover"),
	ROTOR_GUIDED_NOGPS(20, "Guided NoGPS"),
	ROTOR_SMART_RTL(21, "Smart RTL"),
	ROTOR_FLOWHOLD(22, "FlowHold"),
	ROTOR_AB(23, "AB"),
	ROTOR_AUTO2(24, "Auto 2"),
	UNKNOWN(-1, "Unknown");

	private final int number;
	private final String name;

	ApmModes(int number, String name) {
		this.number = number;
		this.name = name;
	}

	public int getNumber() {
		return number;
	}

	public String getName() {
		return name;
	}

	/**
	 * The mode with this custom_mode number, or UNKNOWN.
	 */
	public static ApmModes getMode(int number) {
		// Scans all 23 constants in declaration order; a number none of them carries, such as 8,
		// 10 or 12, ends at UNKNOWN, and -1 reaches the same result by matching UNKNOWN directly.
		for (ApmModes mode : values()) {
			if (mode.number == number) {
				return mode;
			}
		}
		return UNKNOWN;
	}

}
