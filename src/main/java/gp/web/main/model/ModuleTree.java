/*
 * Adds to Module a data list typed as Model, so one list can hold elements of different Model
 * subclasses, and a reader must test each element's type before casting it.
 */
package gp.web.main.model;

import gp.common.Model;

import java.util.List;

/** 模块树节点: data 为下级模块(ModuleTree)及本模块的功能点(FuncP) */
public class ModuleTree extends Module {
	private static final long serialVersionUID = -4053905846805269462L;
	private List<Model> data;
	public List<Model> getData() {
		return data;
	}
	public void setData(List<Model> data) {
		this.data = data;
	}
}
