/*
 * Carries a GNSS receiver's state in one mutable bean. This covers work and data-link modes, base
 * station coordinates and antenna heights, and radio and network-differential settings. It also
 * holds device facts such as serial number, registration date, versions, sub-model number and
 * power. A shared instance is created lazily by getCommandStructure, though the public
 * constructors also allow separate instances. Most members are plain accessors; the few with logic
 * compare the sub-model number to GpsType constants to derive a display name or a capability, and
 * scale the stored battery voltage on read.
 */
package com.torbetra.command;

import com.torbetra.cloud.data.GpsType;

import java.util.Date;

/**
 * 描述：设备相关信息
 */
public class CommandStructure {
	/**
	 * Code reading the shared instance before any setter has run sees field defaults, such as an
	 * empty sn and versions of -1.
	 */
	private static CommandStructure mCommandStructure; //单例对象，首次调用getCommandStructure时创建
	/**
	 * 工作模式（基准站/移动站）
	 */
	private int workMode;
	/**
	 * 数据链模式
	 */
	private int dataLinkMode;
	/**
	 * 基准站截止高度角
	 */
	private int ecutOff;
	/**
	 * 基准站坐标及天线高
	 */
	public double baseB, baseL, baseH, baseUH, baseAntH;
	/**
	 * UHF电台基站ID
	 */
	private String uhfBaseID;
	/**
	 * GPRS服务器类型
	 */
	private int gprsServerType;

	/*设备相关信息*/
	/**
	 * 设备序列号
	 */
	private String sn = "";
	/**
	 * 注册日期
	 */
	private Date registedDate = new Date(0);
	/**
	 * 是否过期
	 */
	private boolean isOverdue;
	/**
	 * 硬件版本
	 */
	private double hardwareVersion = -1;
	/**
	 * 固件版本
	 */
	private double firmwareVersion = -1;
	/**
	 * 产品型号(子）
	 */
	private int productTypeSub;
	/**
	 * 电池电压（存储值为实际电压的10倍）
	 */
	private double voltageValue = 0;
	/**
	 * 电源电量百分比
	 */
	private double batteryPresent = 0;
	/**
	 * 网络差分及电台参数
	 */
	private String IP;
	private int Port;
	private String user;
	private String pwd;
	private String node;
	private int DiffMode;
	private int MsgType;
	private int GGAHz;
	private int RadioChannel;
	private int PowerLimit;
	private int BaudRate;

	/**
	 * Leaves every field at its default: sn is empty, the registration date is the epoch instant
	 * Date(0), hardware and firmware versions are -1, voltage and battery are 0, and every other
	 * String is null.
	 */
	public CommandStructure() {
	}

	/**
	 * Copies all 29 arguments into the field of the same name. voltageValue is taken in tenths of
	 * a volt, as with setVoltageValue, and the Date reference is held as given.
	 */
	public CommandStructure(int workMode,
							 int dataLinkMode,
							 int ecutOff,
							 double baseB,
							 double baseL,
							 double baseH,
							 double baseUH,
							 double baseAntH,
							 String uhfBaseID,
							 int gprsServerType,
							 String sn, Date registedDate,
							 boolean isOverdue,
							 double hardwareVersion,
							 double firmwareVersion,
							 int productTypeSub, double voltageValue, double batteryPresent,
							 String IP, int Port, String user, String pwd, String node,
							 int DiffMode, int MsgType, int GGAHz, int RadioChannel, int PowerLimit, int BaudRate) {
		this.workMode = workMode;
		this.dataLinkMode = dataLinkMode;
		this.ecutOff = ecutOff;
		this.baseB = baseB;
		this.baseL = baseL;
		this.baseH = baseH;
		this.baseUH = baseUH;
		this.baseAntH = baseAntH;
		this.uhfBaseID = uhfBaseID;
		this.gprsServerType = gprsServerType;
		this.sn = sn;
		this.registedDate = registedDate;
		this.isOverdue = isOverdue;
		this.hardwareVersion = hardwareVersion;
		this.firmwareVersion = firmwareVersion;
		this.productTypeSub = productTypeSub;
		this.voltageValue = voltageValue;
		this.batteryPresent = batteryPresent;
		this.IP = IP;
		this.Port = Port;
		this.user = user;
		this.pwd = pwd;
		this.node = node;
		this.DiffMode = DiffMode;
		this.MsgType = MsgType;
		this.GGAHz = GGAHz;
		this.RadioChannel = RadioChannel;
		this.PowerLimit = PowerLimit;
		this.BaudRate = BaudRate;
	}

	/**
	 * 获取单例对象
	 */
	public static CommandStructure getCommandStructure() {
		// The shared instance is created only on the first call; later calls return the same
		// object, so values set through it are seen by every caller of this method.
		if (mCommandStructure == null) {
			mCommandStructure = new CommandStructure();
		}
		return mCommandStructure;
	}

	public double getBaseAntH() {
		return baseAntH;
	}

	public double getBaseB() {
		return baseB;
	}

	public double getBaseH() {
		return baseH;
	}

	public double getBaseL() {
		return baseL;
	}

	public double getBaseUH() {
		return baseUH;
	}

	public double getBatteryPresent() {
		return batteryPresent;
	}

	public int getBaudRate() {
		return BaudRate;
	}

	public int getDataLinkMode() {
		return dataLinkMode;
	}

	/**
	 * 通过productTypeSub查询设备对应的子型号名称，包括：
	 * UBase
	 * U62R
	 * U62R Plus
	 * Sky2
	 */
	public String getDeviceType() {
		// Stays empty for any sub-model number that matches none of the four branches below.
		String productNo = "";
		// Compares against the explicit GpsType values: 54 gives UBase, 58 gives U62R, 59 gives
		// U62R Plus and 60 gives Sky2.
		if (getProductTypeSub() == GpsType.iRTK2_Ubase.toInt()) {
			productNo = "UBase";
		} else if (getProductTypeSub() == GpsType.U62R.toInt()) {
			productNo = "U62R";
		} else if (getProductTypeSub() == GpsType.U62R_Plus.toInt()) {
			productNo = "U62R Plus";
		} else if (getProductTypeSub() == GpsType.U62R_PP.toInt()) {
			productNo = "Sky2";
		}
		return productNo;
	}

	public int getDiffMode() {
		return DiffMode;
	}

	public int getEcutOff() {
		return ecutOff;
	}

	public double getFirmwareVersion() {
		return firmwareVersion;
	}

	public int getGGAHz() {
		return GGAHz;
	}

	public int getGprsServerType() {
		return gprsServerType;
	}

	public double getHardwareVersion() {
		return hardwareVersion;
	}

	public String getIP() {
		return IP;
	}

	public int getMsgType() {
		return MsgType;
	}

	public String getNode() {
		return node;
	}

	public int getPort() {
		return Port;
	}

	public int getPowerLimit() {
		return PowerLimit;
	}

	public int getProductTypeSub() {
		return productTypeSub;
	}

	public String getPwd() {
		return pwd;
	}

	public int getRadioChannel() {
		return RadioChannel;
	}

	public Date getRegistedDate() {
		return registedDate;
	}

	public String getSn() {
		return sn;
	}

	public String getUhfBaseID() {
		return uhfBaseID;
	}

	public String getUser() {
		return user;
	}

	public double getVoltageValue() {
		// The stored value is ten times the voltage, so a raw 84 returns 8.4; the constructor and
		// setter both take the raw tenfold figure.
		return voltageValue / 10;
	}

	public int getWorkMode() {
		return workMode;
	}

	public boolean isOverdue() {
		return isOverdue;
	}

	/**
	 * 当前设备是否支持读取电台基站ID，目前只有UBase支持
	 */
	public boolean isSupportReadRadioBaseId() {
		// Starts false, so only sub-model 54 (iRTK2_Ubase) yields true. The U62R, U62R Plus and
		// Sky2 branches, and any other value, all return false.
		boolean isCanSend = false;
		if ((getProductTypeSub() == GpsType.iRTK2_Ubase.toInt())) {
			isCanSend = true;
		} else if ((getProductTypeSub() == GpsType.U62R.toInt())
				|| (getProductTypeSub() == GpsType.U62R_Plus.toInt())) {
			isCanSend = false;
		} else if ((getProductTypeSub() == GpsType.U62R_PP.toInt())) {
			isCanSend = false;
		}
		return isCanSend;
	}

	public void setBaseAntH(double baseAntH) {
		this.baseAntH = baseAntH;
	}

	public void setBaseB(double baseB) {
		this.baseB = baseB;
	}

	public void setBaseH(double baseH) {
		this.baseH = baseH;
	}

	public void setBaseL(double baseL) {
		this.baseL = baseL;
	}

	public void setBaseUH(double baseUH) {
		this.baseUH = baseUH;
	}

	public void setBatteryPresent(double batteryPresent) {
		this.batteryPresent = batteryPresent;
	}

	public void setBaudRate(int baudRate) {
		BaudRate = baudRate;
	}

	public void setDataLinKMode(int dataLinkMode) {
		this.dataLinkMode = dataLinkMode;
	}

	public void setDiffMode(int diffMode) {
		DiffMode = diffMode;
	}

	public void setEcutOff(int ecutOff) {
		this.ecutOff = ecutOff;
	}

	public void setFirmwareVersion(double firmwareVersion) {
		this.firmwareVersion = firmwareVersion;
	}

	public void setGGAHz(int gGAHz) {
		GGAHz = gGAHz;
	}

	public void setGprsServerType(int gprsServerType) {
		this.gprsServerType = gprsServerType;
	}

	public void setHardwareVersion(double hardwareVersion) {
		this.hardwareVersion = hardwareVersion;
	}

	public void setIP(String iP) {
		IP = iP;
	}

	public void setMsgType(int msgType) {
		MsgType = msgType;
	}

	public void setNode(String node) {
		this.node = node;
	}

	public void setOverdue(boolean isOverdue) {
		this.isOverdue = isOverdue;
	}

	public void setPort(int port) {
		Port = port;
	}

	public void setPowerLimit(int powerLimit) {
		PowerLimit = powerLimit;
	}

	/**
	 * Changes the results of getDeviceType and isSupportReadRadioBaseId, since both read this
	 * value.
	 */
	public void setProductTypeSub(int productTypeSub) {
		this.productTypeSub = productTypeSub;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setRadioChannel(int radioChannel) {
		RadioChannel = radioChannel;
	}

	/**
	 * Stores the reference as given; passing null replaces the epoch default, and getRegistedDate
	 * then returns null.
	 */
	public void setRegistedDate(Date registedDate) {
		this.registedDate = registedDate;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public void setUhfBaseID(String uhfBaseID) {
		this.uhfBaseID = uhfBaseID;
	}

	public void setUser(String user) {
		this.user = user;
	}

	/**
	 * Takes the raw value in tenths of a volt; getVoltageValue divides it by 10 when read.
	 */
	public void setVoltageValue(double voltageValue) {
		this.voltageValue = voltageValue;
	}

	public void setWorkMode(int workMode) {
		this.workMode = workMode;
	}

}
