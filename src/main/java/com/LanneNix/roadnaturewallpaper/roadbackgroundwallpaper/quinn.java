package com.LanneNix.roadnaturewallpaper.roadbackgroundwallpaper;

public class quinn {

	long maxShows;
	long countdownMs;
	long maxClicks;
	long startAt;
	long repeatEvery;
	long maxCount;
	String network;
	String adUnit;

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

				maxShows = Long.parseLong(config[0].replace(" ", ""));
				countdownMs = Long.parseLong(config[1].replace(" ", ""));
				maxClicks = Long.parseLong(config[2].replace(" ", ""));
				startAt = Long.parseLong(config[3].replace(" ", ""));
				repeatEvery = Long.parseLong(config[4].replace(" ", ""));
				// repeatEvery is at least 1 after a successful parse, but 0 on both fallback paths.
				if (repeatEvery < 1) {
					repeatEvery = 1;
				}
				maxCount = Long.parseLong(config[5].replace(" ", ""));
				network = config[6].replace(" ", "").toLowerCase();
				adUnit = config[7].replace(" ", "");

			} else {

				maxShows = 0;
				countdownMs = 0;
				maxClicks = 0;
				startAt = 0;
				repeatEvery = 0;
				maxCount = 0;
				network = "";
				adUnit = "";
			}

		} else {

			maxShows = 0;
			countdownMs = 0;
			maxClicks = 0;
			startAt = 0;
			repeatEvery = 0;
			maxCount = 0;
			network = "";
			adUnit = "";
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
