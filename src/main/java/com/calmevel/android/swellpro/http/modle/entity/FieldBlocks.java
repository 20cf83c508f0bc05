/*
 * Data holder for one field block record, filled by Gson. All attributes are kept as strings,
 * except path, which is a list of string lists. arrayFieldBlocksFromData turns a JSON array into a
 * list of blocks. compareTo orders blocks by ascending distance, a string that client code sets
 * and that is parsed as a double.
 */
package com.calmevel.android.swellpro.http.modle.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FieldBlocks implements Comparable<FieldBlocks> {

	/**
	 * Field names double as JSON keys because Gson fills them by reflection, so renaming one stops
	 * it being read from server data.
	 */
	private String angle;
	private String area;
	private String areas;
	private String barriermargins;
	private String blockid;
	private String city;
	private String country;
	private String distric;
	private String droneid;
	private String endtime;
	private String name;
	private String obstaclearea;
	private String phone;
	private String province;
	private String remain;
	private String spacing;
	private String startblock;
	private String starttime;
	private String status;
	private String street;
	private String workarea;
	private String workmargins;
	private String workst;
	//自定义
	private String distance;
	/**
	 * Gson fills this from nested JSON arrays of strings; it stays null when the key is absent.
	 */
	private List<List<String>> path;

	/**
	 * Builds a block with only id and name; every other field stays null, so compareTo treats it
	 * as equal to any block until distance is set.
	 */
	public FieldBlocks(String blockid, String name) {
		this.blockid = blockid;
		this.name = name;
	}

	/**
	 * Builds a block with id, name, the address parts and phone; geometry, timing, status and
	 * distance fields stay null.
	 */
	public FieldBlocks(String blockid, String name, String country, String province, String city,String distric,String street,String phone) {
		this.blockid = blockid;
		this.name = name;
		this.country = country;
		this.province = province;
		this.city = city;
		this.distric = distric;
		this.street = street;
		this.phone = phone;
	}


	/**
	 * The anonymous TypeToken subclass keeps the generic element type that erasure would otherwise
	 * lose, so Gson builds FieldBlocks objects rather than maps. Null or empty input makes Gson
	 * return null, and malformed JSON throws JsonSyntaxException.
	 */
	public static List<FieldBlocks> arrayFieldBlocksFromData(String str) {

		Type listType = new TypeToken<ArrayList<FieldBlocks>>() {
		}.getType();

		return new Gson().fromJson(str, listType);
	}

	@Override
	public int compareTo(FieldBlocks o) {
		// If either distance is null the pair compares as equal, so such blocks keep their
		// relative order under a stable sort. Example: "12.00" against "123.456" parses to 12.0
		// and 123.456 and returns a negative value. A non-numeric string throws
		// NumberFormatException.
		if(distance != null && o.distance != null) {
			//不可用强转，distance可能是123.456,12.00之类
			return Double.compare(Double.parseDouble(distance),Double.parseDouble(o.distance));
		}
		return 0;
	}

	/**
	 * The getters return the raw strings Gson stored, so any numeric use needs parsing by the
	 * caller.
	 */
	public String getAngle() {
		return angle;
	}

	public String getArea() {
		return area;
	}

	public String getAreas() {
		return areas;
	}

	public String getBarriermargins() {
		return barriermargins;
	}

	public String getBlockid() {
		return blockid;
	}

	public String getCity() {
		return city;
	}

	public String getCountry() {
		return country;
	}

	public String getDistance() {
		return distance;
	}

	public String getDistric() {
		return distric;
	}

	public String getDroneid() {
		return droneid;
	}

	public String getEndtime() {
		return endtime;
	}

	public String getName() {
		return name;
	}

	public String getObstaclearea() {
		return obstaclearea;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller alter this block.
	 */
	public List<List<String>> getPath() {
		return path;
	}

	public String getPhone() {
		return phone;
	}

	public String getProvince() {
		return province;
	}

	public String getRemain() {
		return remain;
	}

	public String getSpacing() {
		return spacing;
	}

	public String getStartblock() {
		return startblock;
	}

	public String getStarttime() {
		return starttime;
	}

	public String getStatus() {
		return status;
	}

	public String getStreet() {
		return street;
	}

	public String getWorkarea() {
		return workarea;
	}

	public String getWorkmargins() {
		return workmargins;
	}

	public String getWorkst() {
		return workst;
	}

	public void setAngle(String angle) {
		this.angle = angle;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setAreas(String areas) {
		this.areas = areas;
	}

	public void setBarriermargins(String barriermargins) {
		this.barriermargins = barriermargins;
	}

	public void setBlockid(String blockid) {
		this.blockid = blockid;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	/**
	 * setDistance feeds compareTo, so store a value Double.parseDouble accepts, such as "123.456",
	 * or sorting will throw.
	 */
	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setDistric(String distric) {
		this.distric = distric;
	}

	public void setDroneid(String droneid) {
		this.droneid = droneid;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setObstaclearea(String obstaclearea) {
		this.obstaclearea = obstaclearea;
	}

	/**
	 * Keeps the caller's list reference without copying it.
	 */
	public void setPath(List<List<String>> path) {
		this.path = path;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setRemain(String remain) {
		this.remain = remain;
	}

	public void setSpacing(String spacing) {
		this.spacing = spacing;
	}

	public void setStartblock(String startblock) {
		this.startblock = startblock;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public void setWorkarea(String workarea) {
		this.workarea = workarea;
	}

	public void setWorkmargins(String workmargins) {
		this.workmargins = workmargins;
	}

	public void setWorkst(String workst) {
		this.workst = workst;
	}

	/**
	 * Prints every field except distance; path prints through List.toString as nested brackets.
	 */
	@Override
	public String toString() {
		return "FieldBlocks{" +
				"angle='" + angle + '\'' +
				", area='" + area + '\'' +
				", areas='" + areas + '\'' +
				", barriermargins='" + barriermargins + '\'' +
				", blockid='" + blockid + '\'' +
				", city='" + city + '\'' +
				", country='" + country + '\'' +
				", distric='" + distric + '\'' +
				", droneid='" + droneid + '\'' +
				", endtime='" + endtime + '\'' +
				", name='" + name + '\'' +
				", obstaclearea='" + obstaclearea + '\'' +
				", phone='" + phone + '\'' +
				", province='" + province + '\'' +
				", remain='" + remain + '\'' +
				", spacing='" + spacing + '\'' +
				", startblock='" + startblock + '\'' +
				", starttime='" + starttime + '\'' +
				", status='" + status + '\'' +
				", street='" + street + '\'' +
				", workarea='" + workarea + '\'' +
				", workmargins='" + workmargins + '\'' +
				", workst='" + workst + '\'' +
				", path=" + path +
				'}';
	}
}
