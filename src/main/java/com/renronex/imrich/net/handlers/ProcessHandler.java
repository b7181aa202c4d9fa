package com.renronex.imrich.net.handlers;

/**
 * Opens the progress (process) windows of the silver, club-war and staff actions. The process
 * module fills these in; for now they do nothing.
 */
public class ProcessHandler {

	/** Silver exchange progress (ProcessSilverView). */
	public static void showFDProcess() {
	}

	/** Club war progress (ClubBattlePage). */
	public static void showPDProcess() {
	}

	/** Staff action progress of the given action type (staff windows). */
	public static void showADProcess(int actionType) {
	}

	/** Speeds up the progress progressId with gold (StaffActionResultView). */
	public static void goldSpeedUp(int progressId) {
	}
}
