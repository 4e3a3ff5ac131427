/*
 * Wraps GeBytearrayMapper to read, add, update, delete and list stored binary records keyed by
 * pg_id. Two methods convert between text and stored bytes using UTF-8. They report through the
 * caller's params map, putting call_result on success and call_error_msg on failure, and return
 * true unless an exception was caught.
 */
package gp.web.main.service;

import gp.web.main.data.GeBytearrayMapper;
import gp.web.main.model.GeBytearray;

import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 说明：二进制文件 service 类
 * 
 *
 */
@Service
public class GeBytearrayService {
  @Autowired
  private GeBytearrayMapper geBytearrayMapper;
  
  /**
   * Uses java.util.logging under the "service" name.
   */
  protected static Logger logger = Logger.getLogger("service");
  
  /**
   * 获取指定编号的二进制文件
   * 
   * @param pg_id
   * 二进制文件编号
   * @return
   * geBytearray
   * 二进制文件对象
   */
  public GeBytearray getGeBytearray(int pg_id) {
    return this.geBytearrayMapper.getByteArray(pg_id);     
  }
 
  /**
   * 新增二进制文件记录
   * 
   * @param byteArray
   * 二进制文件对象
   */
  public void addGeBytearray(GeBytearray byteArray) {
    this.geBytearrayMapper.addByteArray(byteArray);
  }
 
  /**
   * 更新二进制文件记录
   * 
   * @param byteArray
   * 二进制文件对象
   */
  public void updateGeBytearray(GeBytearray byteArray) {
    this.geBytearrayMapper.updateByteArray(byteArray);
  }

  /**
   * 更新二进制文件对象的内容
   * 
   * @param params
   * 更新参数
   * @return
   * 更新状态
   */
  public boolean updateGeBytearrayWithContent(Map<String, Object> params) {
    boolean result = true;
    
    try {
      String content = (String)params.get("content");
      // A missing content value causes a NullPointerException, which is caught and reported as
      // false with its message.
      byte[] pg_bytes = content.getBytes("UTF-8");
      
      // The encoded bytes are added to the same map, so the mapper receives them together with the
      // caller's other parameters.
      params.put("pg_bytes", pg_bytes);
      this.geBytearrayMapper.updateGeBytearrayWithContent(params);
      
      params.put("call_result", "success");
    } catch(Exception e) {
      result = false;
      params.put("call_error_msg", e.getMessage());
    }
    
    return result;
  }
  
  /** 
   * 获取二进制文件中的内容，且用字符串输出
   * 
   * @param params
   * 获取参数
   * @return
   * 获取状态
   */
  public boolean getGeBytearrayStringContent(Map<String, Object> params) {
    boolean result = true;
    
    try {
      // pg_id must be a String holding a decimal number; any other type or text is caught and
      // reported as failure.
      GeBytearray ge = this.geBytearrayMapper.getByteArray(Integer.parseInt((String)params.get("pg_id")));
      // A missing record still returns true but sets no call_result.
      if(ge != null) {
        params.put("call_result", new String(ge.getPg_bytes(), "UTF-8"));
      }
    } catch(Exception e) {
      result = false;
      params.put("call_error_msg", e.getMessage());
    }
    
    return result;
  }
  
  /**
   * 删除指定二进制文件
   * 
   * @param byteArray
   * 二进制文件对象
   */
  public void deleteGeBytearray(GeBytearray byteArray) {
    // Only the id of the given object is used for the delete.
    this.geBytearrayMapper.deleteByteArray(byteArray.getPg_id());
  }
  
  /**
   * 获取二进制文件 ID 列表
   * 
   * @return
   * 获取的 ID 列表
   */
  public List<Integer> getPgIdList() {
    return this.geBytearrayMapper.getPgIdList();
  }
}
