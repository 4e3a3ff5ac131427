/*
 * Contract for custom business-object actions that BO.boAction instantiates by class name and
 * runs.
 */
package gp.web.bo.controller;

import java.util.Map;

/**
 * 业务对象有关的自定义操作
 *
 */
public interface IBoAction {
	
	public boolean ExeBoAction(Map<String, Object> paramsMap);


}
