/*
 * Builds a visitor from a class name by reflection and returns null on any failure, such as an
 * unknown class.
 */
package gp.wf.bo.impl;

import gp.wf.bo.IBoVisitor;

public class BoVisitorFactory {
	public static IBoVisitor getBoVisitor(String boClassName) {
		try {
			Class<?> visitor = Class.forName(boClassName);
			return  (IBoVisitor)visitor.newInstance();
		} catch (Exception e) {
			return null;
		}
	}
}
