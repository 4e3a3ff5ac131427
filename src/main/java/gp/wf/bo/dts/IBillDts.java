/*
 * Marker subtype of IBoDts that adds no methods; BillDtsFactory returns it.
 */
package gp.wf.bo.dts;

public interface IBillDts extends IBoDts {
}
