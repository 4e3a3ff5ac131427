/*
 * Adds nothing to OrgRelVer; only the type name differs.
 */
package gp.web.main.model;

public class OrgRelVerUpdated extends OrgRelVer {
}
