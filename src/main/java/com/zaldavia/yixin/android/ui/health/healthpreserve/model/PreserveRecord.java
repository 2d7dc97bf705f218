/*
 * Mutable record of a named entry with its type, status and time, all held as plain strings with a
 * getter and setter each. Nothing is parsed or validated, so writers and readers must agree on the
 * string formats.
 */
package com.zaldavia.yixin.android.ui.health.healthpreserve.model;

public final class PreserveRecord {
	private String name;
	private String type;
	private String status;
	private String time;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getType() {
        return type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final String getStatus() {
        return status;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final String getTime() {
        return time;
    }

    public final void setTime(String time) {
        this.time = time;
    }

}
