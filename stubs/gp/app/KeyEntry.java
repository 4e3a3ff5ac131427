/*
 * Stand-in for the licence information read from the hardware key: the fields the callers read.
 * KeyUtil (also a stand-in) never returns one, since no key device is present.
 */
package gp.app;

public class KeyEntry {
	private String ksn;
	private String ivdt;
	private String cname;

	public String getKsn() {
		return ksn;
	}
	public String getIvdt() {
		return ivdt;
	}
	public String getCname() {
		return cname;
	}
}
