/*
 * Maps a channel's id and name to the jgchannel table, with _id as the auto-increment key; unlike
 * the other table classes in this package it is not Serializable.
 */
package com.bralaren.tiezhong.entity;

import com.bralaren.tiezhong.dbframe.annotations.Id;
import com.bralaren.tiezhong.dbframe.annotations.Table;

@Table(name = "jgchannel")
public class JGChannel {

	@Id(autoIncrement = true)
	int _id;
	String canalId;
	String canalName;

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getCanalId() {
		return canalId;
	}

	public void setCanalId(String canalId) {
		this.canalId = canalId;
	}

	public String getCanalName() {
		return canalName;
	}

	public void setCanalName(String canalName) {
		this.canalName = canalName;
	}

	/**
	 * Includes _id along with both channel fields, so two unsaved rows print the same _id of 0.
	 */
	@Override
	public String toString() {
		return "JGChannel [_id=" + _id + ", canalId=" + canalId
				+ ", canalName=" + canalName + "]";
	}

}
