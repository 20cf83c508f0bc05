/*
 * Mutable bean for one farm project record: id, name, update time as text, uploader name and a
 * distance value, each with a plain getter and setter and no checks.
 */
package com.torbetra.cloud.data;

/**
 * 农田项目
 */
public class FarmProjInfo {
	private int id;
	private String name;
	private String updateTime;
	private String uploaderName;
	private double distance;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getUploaderName() {
		return uploaderName;
	}

	public void setUploaderName(String uploaderName) {
		this.uploaderName = uploaderName;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	@Override
	public String toString() {
		// Prints all five fields; unset strings appear as null and numbers as 0.
		return "FarmProjInfo [id=" + id + ", name=" + name + ", updateTime=" + updateTime + ", uploaderName="
				+ uploaderName + ", distance=" + distance + "]";
	}
}
