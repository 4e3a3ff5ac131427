package gp.web.main.model;

import java.util.List;

public class ModuleTree extends Module {
	private static final long serialVersionUID = -4053905846805269462L;
	private List<ModuleTree> data;
	public List<ModuleTree> getData() {
		return data;
	}
	public void setData(List<ModuleTree> data) {
		this.data = data;
	}
}
