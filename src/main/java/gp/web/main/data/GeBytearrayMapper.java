package gp.web.main.data;

import gp.web.main.model.GeBytearray;

import java.util.List;
import java.util.Map;

/**
 * 二进制文件
 */
public interface GeBytearrayMapper {
    /**
     * Binary rows are addressed by integer id.
     */
    GeBytearray getByteArray(int id);
    void addByteArray(GeBytearray ga);
    /**
     * Copy and content update take parameter maps, so keys must match the SQL statement.
     */
    void copyByteArray(Map<String,Object> para);
    void updateByteArray(GeBytearray ga);
    void updateGeBytearrayWithContent(Map<String,Object> para);
    void deleteByteArray(int id);
    /**
     * Returns ids only, with no filter argument.
     */
    List<Integer> getPgIdList();
}
