package com.LanneNix.roadnaturewallpaper.roadbackgroundwallpaper;

public class quinn {

	long first;
	long second;
	long third;
	long fourth;
	long fifth;
	long sixth;
	String seventh;
	String eighth;

	// Parses a comma-separated list of eight values; malformed input leaves everything zero/empty.
	public quinn(final String configCode) {

		// split drops trailing empty fields, so "1,2,3,4,5,6,a," yields seven parts and falls to
		// the zeroed branch.
		String[] config = configCode.split(",");

		if (config.length > 7) {

			// Fields 0-5 must parse as longs once spaces are removed; otherwise everything stays
			// zero or empty.
			if (isNumeric(config[0].replace(" ", "")) && isNumeric(config[1].replace(" ", "")) && isNumeric(config[2].replace(" ", ""))
					&& isNumeric(config[3].replace(" ", "")) && isNumeric(config[4].replace(" ", "")) && isNumeric(config[5].replace(" ", ""))) {

				first = Long.parseLong(config[0].replace(" ", ""));
				second = Long.parseLong(config[1].replace(" ", ""));
				third = Long.parseLong(config[2].replace(" ", ""));
				fourth = Long.parseLong(config[3].replace(" ", ""));
				fifth = Long.parseLong(config[4].replace(" ", ""));
				// fifth is at least 1 after a successful parse, but 0 on both fallback paths.
				if (fifth < 1) {
					fifth = 1;
				}
				sixth = Long.parseLong(config[5].replace(" ", ""));
				seventh = config[6].replace(" ", "").toLowerCase();
				eighth = config[7].replace(" ", "");

			} else {

				first = 0;
				second = 0;
				third = 0;
				fourth = 0;
				fifth = 0;
				sixth = 0;
				seventh = "";
				eighth = "";
			}

		} else {

			first = 0;
			second = 0;
			third = 0;
			fourth = 0;
			fifth = 0;
			sixth = 0;
			seventh = "";
			eighth = "";
		}

	}

	/**
	 * Accepts a leading sign. Empty, spaced or out-of-range input returns false.
	 */
	public boolean isNumeric(final String s) {
		try {
			Long.parseLong(s);
		} catch (NumberFormatException e) {
			return false;
		}

		return true;
	}
}
