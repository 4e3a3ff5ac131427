/*
 * Adds no members to Function beyond its own serialVersionUID.
 */
package gp.web.main.model;

/**
 * 功能点
 *
 */
public class FuncP extends Function {

	private static final long serialVersionUID = 1L;
}
