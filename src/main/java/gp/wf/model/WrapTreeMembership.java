package gp.wf.model;

import org.activiti.engine.identity.Group;
import org.activiti.engine.identity.User;

public class WrapTreeMembership {
    public String id;
    public String userId;
    public String parentId;
    public String iconCls;
    public String text;
    public String leaf;
    public String expanded;

    /**
     * 此处隐藏了membership Id，并采用User作为ID
     * @param gId
     * @param u
     */
    public WrapTreeMembership(String gId, User u) {
        // Group id and user id are joined with a separator, so distinct pairs keep distinct ids.
        this.id = gId + "_" + u.getId(); //用Membership ID作为ExtJS中节点的ID
        this.userId = u.getId();
        this.parentId = gId;
        // Given name first with a space, the opposite order of Membership.
        this.text = u.getFirstName() + " " + u.getLastName();
        this.leaf = "true";
        this.expanded = "false";
        this.iconCls = "gywf-extra-user";
    }
    
    public WrapTreeMembership(Group g) {
        this.id = g.getId();
        // Groups sit under the fixed root parent "0".
        this.parentId = "0";
        this.text = g.getName();
        this.leaf = "false";
        this.expanded = "false";
        this.iconCls = "gywf-extra-group";
    }
}
