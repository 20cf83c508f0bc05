package org.britevel.core.drone.variables;

/**
 * Kind of vehicle firmware.
 */
public class Type {

	public enum FirmwareType {
		ARDU_PLANE("ArduPlane"), ARDU_COPTER("ArduCopter");

		private final String type;

		FirmwareType(String type) {
			this.type = type;
		}

		@Override
		public String toString() {
			return type;
		}

		/**
		 * The firmware with this name (as toString gives it); ARDU_COPTER for any other.
		 */
		public static FirmwareType firmwareFromString(String str) {
			if (ARDU_PLANE.type.equalsIgnoreCase(str) || ARDU_PLANE.name().equalsIgnoreCase(str)) {
				return ARDU_PLANE;
			}
			return ARDU_COPTER;
		}
	}

}
