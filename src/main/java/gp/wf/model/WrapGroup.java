/*
 * Copies a group's id and name into a plain record.
 */
package gp.wf.model;

import org.activiti.engine.identity.Group;

public class WrapGroup {
    public String id;
    public String name;
    
    public WrapGroup(Group g) {
        id = g.getId();
        name = g.getName();
    }
}
