/*
 * Flattens one user's membership in one group into user id, combined name and the group's id and
 * name.
 */
package gp.wf.model;

import org.activiti.engine.identity.Group;
import org.activiti.engine.identity.User;

public class Membership {
    public String id;
    public String name;
    public String groupId;
    public String groupName;

    public Membership(User u, Group g) {
        this.id = u.getId();
        // Last name comes first, with no separator.
        this.name = u.getLastName() + u.getFirstName();
        this.groupName = g.getName();
        this.groupId = g.getId();
    }
}
