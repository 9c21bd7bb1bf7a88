/*
 * Mutable holder for one timer entry: an id, a time of day, a weekday list and several flags, with
 * plain getters and setters over public fields. TimerAlarm.createByTimer reads id, time and
 * weekDay to build alarm schedules.
 */
package com.vellenia.syslzx.bean;

import java.util.Date;

public class Timer {


	private static final long serialVersionUID = 1L;
	/**
	 * TimerAlarm derives alarm ids from this value as id * 10 plus a weekday digit.
	 */
	public int id;
	public boolean choosed;
	/**
	 * createByTimer overwrites this Date's year, month and day in place.
	 */
	public Date time;
    public boolean sys;
    public boolean medicine;
	/**
	 * 星期几，如：1,2,3,4,5
	 */
	public String weekDay;
	public int ringingType;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isChoosed() {
		return choosed;
	}

	public void setChoosed(boolean choosed) {
		this.choosed = choosed;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public boolean isSys() {
		return sys;
	}

	public void setSys(boolean sys) {
		this.sys = sys;
	}

	public boolean isMedicine() {
		return medicine;
	}

	public void setMedicine(boolean medicine) {
		this.medicine = medicine;
	}

	public String getWeekDay() {
		return weekDay;
	}

	public void setWeekDay(String weekDay) {
		this.weekDay = weekDay;
	}

	public int getRingingType() {
		return ringingType;
	}

	public void setRingingType(int ringingType) {
		this.ringingType = ringingType;
	}
}
