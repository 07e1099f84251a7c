/*
 * Public-field record that rated fills from the "breakers" preference JSON with Gson; only
 * sublime41 is read there, as quinn's config string.
 */
package com.LanneNix.roadnaturewallpaper.roadbackgroundwallpaper;

public class price {

	public String garfield;
	public String sublime21;
	public String sublime22;
	public String sublime11;
	public String sublime12;
	public String sublime31;
	public String sublime32;
	public String sublime41;
	public String sublime42;
	public String finite;
	public String matthew;
	public long mrna;
	public long property;
	public long freed;
	public long murdered;
	public long parole;
	public String triggers;
}
