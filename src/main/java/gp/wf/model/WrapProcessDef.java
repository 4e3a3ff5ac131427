/*
 * Copies a process definition's id, name, key and category into a plain record.
 */
package gp.wf.model;

import org.activiti.engine.repository.ProcessDefinition;

public class WrapProcessDef {
    public String id;
    public String name;
    public String key;
    public String category;
    
    public WrapProcessDef(ProcessDefinition pdef) {
        this.id = pdef.getId();
        this.name = pdef.getName();
        this.key = pdef.getKey();
        this.category = pdef.getCategory();
    }
}
