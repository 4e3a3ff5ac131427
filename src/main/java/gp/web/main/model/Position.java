/*
 * Adds nothing to Postion; only the type name differs.
 */
package gp.web.main.model;

public class Position extends Postion {
}
