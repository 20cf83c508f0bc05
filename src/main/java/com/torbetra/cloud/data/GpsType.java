package com.torbetra.cloud.data;

/**
 * Unnumbered constants count up from the last explicit value: V90=1 through V90Plus=4, iRTK3=11,
 * A20=12, V60=16 through V8=23. Values must stay unique, or valueOf returns the first match.
 */
public enum GpsType {
	iRTK2(0),
	V90,
	A12,
	F91,
	V90Plus,
	V100(10),
	iRTK3,
	A20,
	iRTK(15),
	V60,
	A10,
	V30,
	H32,
	A8,
	F61,
	F66,
	V8,
	iRTK2_Ubase(54),//UBase
	U62R(58),//U62R
	U62R_Plus(59),//U62R Plus
	U62R_PP(60),//Sky2
	UNKNOWN(255);

	private int val;
	private static int initialVal = -1;

	/**
	 * 初始化每个枚举项，自增其值
	 */
	GpsType() {
		val = getDefaultItemVal();
	}

	/**
	 * 根据传入的值来初始化每个枚举项
	 */
	private GpsType(int val) {
		this.val = val;
		firstItem(val); //设置下一个默认枚举项的初始值
	}

	/**
	 * 推算下一个默认枚举项的值
	 *
	 * @param firstVal 第一个枚举项的值
	 */
	private void firstItem(int firstVal) {
		GpsType.initialVal = firstVal;
	}

	/**
	 * 默认枚举项使用的取值功能
	 */
	private int getDefaultItemVal() {
		return ++initialVal;
	}

	/**
	 * 解析枚举值，获取枚举实例
	 *
	 * @param intValue
	 * 		枚举值
	 *
	 * @return 枚举对象
	 */
	public static GpsType valueOf(int intValue) {
		for (GpsType item : GpsType.values()) {
			// equals(int) is picked over Object.equals because int matches without boxing.
			if (item.equals(intValue)) {
				return item;
			}
		}
		return GpsType.UNKNOWN;
	}

	/**
	 * 整数值与当前枚举值比较
	 *
	 * @param i
	 * 		整数值
	 *
	 * @return 比较结果
	 */
	public int compareTo(int i) {
		return (val > i) ? 1 : ((val == i) ? 0 : -1);
	}

	/**
	 * 当前枚举值是否跟指定的整数值相等.
	 *
	 * @param intValue
	 * 		整数值
	 *
	 * @return 是否相等
	 */
	public boolean equals(int intValue) {
		return (this.val == intValue) ? true : false;
	}

	/**
	 * 输出整数值
	 *
	 * @return 当前枚举项的整数值
	 */
	public int toInt() {
		return val;
	}
}
