/*
 * Copies a form property's id, name, value, type name and access flags into a flat record, adding
 * extra type information for enum and date types.
 */
package gp.wf.model;

import org.activiti.engine.form.FormProperty;

public class WrapFormProperty {
    public String id;
    public String name;
    public String value;
    public String type;
    public Object info;
    public Boolean isReadable;
    public Boolean isRequired;
    public Boolean isWritable;

    
    public WrapFormProperty(FormProperty fp) {
        this.type = fp.getType().getName();
        // The prefix goes on every id, so the record's id never equals the engine's property id.
        this.id = "gywf_fp_" + fp.getId();  //可能后台返回的id类似买家，中文不能传递，故加上前缀
        this.name = fp.getName();
        this.value = fp.getValue();
        this.isReadable = fp.isReadable();
        this.isRequired = fp.isRequired();
        this.isWritable = fp.isWritable();
        try {
            if (this.type.equals("enum")) { //如果是enum的话把values附加到info中
                this.info = fp.getType().getInformation("values");
            } else if (this.type.equals("date")) {//如果是date的话把格式附加到info中
                this.info = fp.getType().getInformation("datePattern");
            }
        } catch (Exception e) {}
    }
}
