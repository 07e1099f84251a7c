/*
 * Plain holder pairing a price record with a public long value.
 */
package com.LanneNix.roadnaturewallpaper.roadbackgroundwallpaper;

public class landscapes {

        public price chakradhar;

        public long cider;
}
