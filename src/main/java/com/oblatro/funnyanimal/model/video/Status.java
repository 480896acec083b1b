/*
 * Plain holder for upload, privacy and licence flags; no parser here fills it.
 */
package com.oblatro.funnyanimal.model.video;

public class Status {
	public String uploadStatus;
	public String privacyStatus;
	public String license;
	public boolean embeddable;
	public boolean publicStatsViewable;
}
