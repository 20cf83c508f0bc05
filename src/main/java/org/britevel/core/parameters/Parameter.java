package org.britevel.core.parameters;

import java.io.Serializable;

/**
 * One named value of the drone's settings.
 */
public class Parameter implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * MAV_PARAM_TYPE_REAL32, used when a value is written without a known type.
	 */
	public static final int TYPE_REAL32 = 9;

	public String name;
	public double value;
	public int type;

	public Parameter(String name) {
		this(name, 0, TYPE_REAL32);
	}

	public Parameter(String name, double value) {
		this(name, value, TYPE_REAL32);
	}

	public Parameter(String name, double value, int type) {
		this.name = name;
		this.value = value;
		this.type = type;
	}

	@Override
	public String toString() {
		return name + "=" + value;
	}
}
