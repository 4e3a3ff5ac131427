/*
 * Builds column-definition descriptions for the front end, plus fixed sample data lists. getDDL
 * queries a header row and its column rows through codeService using one ddl_code parameter. It
 * then passes both to one of two private builders that append into the caller's StringBuilder: one
 * writes an XML TreeList document, the other a JavaScript object literal. The XML builder's
 * dataURL points back to a get<Code> method; for example, code "country" gives getCountry.
 * getCustomer returns a server file's text, and getCountry, getCity and getCitys return lists
 * fixed in code.
 */
package gp.web.main.service;

import gp.util.WebUtil;
import gp.web.main.model.Ddlst;
import gp.web.main.model.Ddlstcol;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 说明：DDL service 类
 *
 */
@Service
public class DDLService {
  /**
   * Source of both the header list and the column list queried in getDDL.
   */
  @Autowired
  private CodeService codeService;
  
  /**
   * Shared log4j logger under the "service" category, used for debug output of built strings and
   * file paths.
   */
  protected static Logger logger = Logger.getLogger("service");
  
  /**
   * 获得数据列定义(Data Define Language, DDL)
   * 大部分是从关系型数据库取的。也有一些是手动定义的。
   * <p>
   * 注意: 
   * <br>
   * isdatacol, isdispcol, issortcol 定义为 boolean 型, 但存储类型为字符型
   * 从前台取都是字符型，后台处理的时候需要根据情况转成 boolean
   *
   * @param ddlcode
   * 数据列定义编码
   * @param is4Supcan
   * 是否 for supcan 数据结构
   * @return
   * json 格式的字符串(假如 is4Supcan 为 false)
   * 或 supcan xml 格式的数据结构 (假如 is4Supcan 为 true)
   */
  public StringBuilder getDDL(String ddlcode, boolean is4Supcan) {
    StringBuilder sb = new StringBuilder();
    
    // The same map drives both queries, so headers and columns are matched only by ddl_code.
    Map<String,Object> params = new HashMap<String,Object>();
    params.put("ddl_code", ddlcode);
    
    List<Ddlst> ddlList = this.codeService.getDdlstList(params);
    
    // With no header row the builder is returned empty, the column query is skipped and nothing is
    // logged.
    if(ddlList.size() > 0) {
      // If a header exists but has no columns, sb stays empty yet is still logged and returned.
      List<Ddlstcol> ddlcols = this.codeService.getDdlstcolList(params);
      
      if(ddlcols.size() > 0) {
        if(is4Supcan) {
          // Only the first header row is used when several match the code.
          this.getDDL4Supcan(sb, ddlList.get(0), ddlcols);
        } else {
          this.getDDL4JS(sb, ddlList.get(0), ddlcols);
        }
      }
      
      logger.debug(sb);
    }
    
    return sb;
  }
  /**
   * 获得数据列定义supcan格式(Data Define Language, DDL)
   * <p>
   * 注意: 
   * <br>
   * isdatacol, isdispcol, issortcol 定义为 boolean 型, 但存储类型为字符型
   * 从前台取都是字符型，后台处理的时候需要根据情况转成 boolean
   *
   * @param sb
   * 要返回给前台的字符串
   * @param ddl
   * 数据列定义表头信息
   * @param ddlcols
   *  数据列定义子信息
   */
  private void getDDL4Supcan(StringBuilder sb, 
                             Ddlst ddl, List<Ddlstcol> ddlcols) {
    // The %d placeholder needs an Integer, which is why the width string is parsed below; a
    // non-numeric width throws NumberFormatException.
    String colTpl = "\t\t<Col name=\"%s\"  width=\"%d\" align=\"left\">%s</Col>\r\n";
    StringBuilder colsXml = new StringBuilder();
    String sortCols = "";
    
    String props = "\t<Properties ";
    
    // Only the exact lower-case string "true" turns on isTree.
    if(!WebUtil.isEmpty(ddl.getIstree()) && ddl.getIstree().equals("true")) {
      props += " isTree=\"true\" ";
    }
    
    String ddlCode = ddl.getDdl_code();
    // Upper-cases the first letter of the code: "country" becomes
    // "DDLDatas.do?method=getCountry&amp;is4sup=true", with the ampersand escaped for XML. An
    // empty code makes substring throw.
    String dataUrl = "DDLDatas.do?method=get" + ddlCode.substring(0, 1).toUpperCase() + ddlCode.substring(1) + "&amp;is4sup=true";
    props += "dataURL=\"" +dataUrl+ "\"";
    
    for(Ddlstcol ddlcol : ddlcols) {
      colsXml.append(String.format(colTpl, 
                    ddlcol.getCol_code(), 
                    Integer.valueOf(ddlcol.getCol_width()), 
                    ddlcol.getCol_name()));
      
      // Sort columns are joined with commas in column order; columns a and b both flagged give
      // sort="a,b".
      if(!WebUtil.isEmpty(ddlcol.getIssortcol()) && ddlcol.getIssortcol().equals("true")) {
        sortCols += (sortCols.length() > 0 ? "," : "") + ddlcol.getCol_code();
      }
    }
    if(sortCols.length() > 0) {
      props += " sort=\"" + sortCols + "\" ";
    }
    
    // Properties is closed only after the loop because sort attributes are gathered while the
    // columns are written into colsXml; the columns are appended after Properties.
    props += "\t>\r\n </Properties >\r\n";
    
    // Output order is declaration, TreeList, Properties, then Cols, so colsXml must be fully built
    // first.
    sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n");
    sb.append("<TreeList>\r\n");
    sb.append(props);
    sb.append("\t<Cols>\r\n");
    sb.append(colsXml);
    sb.append("\t</Cols>\r\n");
    sb.append("</TreeList>\r\n");
  }
  
  /**
   * 获得数据列定义js json格式(Data Define Language, DDL)
   * <p>
   * 注意: 
   * <br>
   * isdatacol, isdispcol, issortcol 定义为 boolean 型, 但存储类型为字符型
   * 从前台取都是字符型，后台处理的时候需要根据情况转成 boolean
   *
   * @param sb
   * 要返回给前台的字符串
   * @param ddl
   * 数据列定义表头信息
   * @param ddlcols
   *  数据列定义子信息
   */
  private void getDDL4JS(StringBuilder sb, 
                             Ddlst ddl, List<Ddlstcol> ddlcols) {
    // Values are written between single quotes as an object literal rather than strict JSON.
    sb.append("{");
    
    sb.append("ddl_code:'").append(ddl.getDdl_code()).append("',");
    sb.append("ddl_name:'").append(ddl.getDdl_name()).append("',");
    sb.append("ddl_cols:[");
    
    String strDataCol = "";
    String strDispCol = "";
    // The key prefix is stored in the string itself, so a comma is added only once something
    // follows the prefix.
    String strSortCols = "sort_cols:'";

    // Boolean.parseBoolean ignores case, so "TRUE" also selects dictionary mode, unlike the column
    // flags, which need exactly "true"; null means false.
    boolean isDict = ddl.getIsdict() != null ? Boolean.parseBoolean(ddl.getIsdict()) : false;
    
    // 普通列定义
    if(!isDict) {
      for(Ddlstcol ddlcol : ddlcols) {
        // After the first column the buffer ends with "}", so a separator is added; on the first
        // pass it ends with "[" and none is added.
        if(sb.toString().endsWith("}")) { 
          sb.append(",");
        }
        
        sb.append("{");
        
        sb.append("col_code:'").append(ddlcol.getCol_code()).append("',");
        sb.append("col_name:'").append(ddlcol.getCol_name()).append("',");
        sb.append("col_width:'").append(ddlcol.getCol_width()).append("'");
        
        sb.append("}");
        
        if(!WebUtil.isEmpty(ddlcol.getIsdatacol()) && ddlcol.getIsdatacol().equals("true")) {
          // If several columns are flagged, the last one wins for data_col, and the same holds for
          // disp_col.
          strDataCol = "data_col:'" + ddlcol.getCol_code() + "'";
        } 
        
        if(!WebUtil.isEmpty(ddlcol.getIsdispcol()) && ddlcol.getIsdispcol().equals("true")) { 
          strDispCol = "disp_col:'" + ddlcol.getCol_code() + "'";
        } 
        
        if(!WebUtil.isEmpty(ddlcol.getIssortcol()) && ddlcol.getIssortcol().equals("true")) { 
          if(!strSortCols.endsWith("sort_cols:'")) {
            strSortCols += ",";
          }
          
          strSortCols += ddlcol.getCol_code();
        }
      }
    } else { // 字典集合定义
      // Dictionary mode ignores ddlcols and always describes two fixed columns, key and value,
      // sorted by value.
      sb.append("{col_code:'key',col_name:'key'}");
      sb.append(",{col_code:'value',col_name:'value'}");
    
      strDataCol = "data_col:'key'";
      strDispCol = "disp_col:'value'";
      strSortCols += "value"; 
    }
    sb.append("]");
    
    // data_col and disp_col are left out when no column was flagged.
    if(!WebUtil.isEmpty(strDataCol)) { 
      sb.append(",").append(strDataCol);
    } 
    
    if(!WebUtil.isEmpty(strDispCol)) {
      sb.append(",").append(strDispCol);
    } 
    
    // sort_cols is always written, as sort_cols:'' when nothing is sorted; a full result looks
    // like {ddl_code:'c',ddl_name:'C',ddl_cols:[{...}],data_col:'id',sort_cols:'id'}.
    sb.append(",").append(strSortCols).append("'");
    sb.append("}");
  }
  
  public StringBuilder getCustomer(Map<String,Object> paramsMap) {
    // WebUtil maps the web-relative path to a file-system path on the server.
    String custFile = WebUtil.getServerRealPath("/resources/supcan/treelistdata/customer.txt");
    logger.debug(custFile);
    
    StringBuilder sb = new StringBuilder();
    
    try {
      // The file is decoded as UTF-8, and each line is re-terminated with CRLF whatever its
      // original line ending.
      InputStreamReader reader = new InputStreamReader(new FileInputStream(custFile), "UTF-8"); 

      try (BufferedReader br = new BufferedReader(reader)) {
        String line = br.readLine();
        
        while(line != null) {
          sb.append(line).append("\r\n");
          line = br.readLine();
        }
        
        // The reader is closed when this block is left, on every path.
        return sb;
      } catch(IOException e) {
        // Errors come back as text in the same builder, after any lines already read, so callers
        // get a string either way.
        return sb.append(e.getMessage());
      }
    } catch(FileNotFoundException e) {
      return sb.append(e.getMessage());
    } catch(UnsupportedEncodingException e) {
      return sb.append(e.getMessage());
    }
  }
  
  public StringBuilder getCountry(Map<String,Object> paramsMap) {
    StringBuilder sb = new StringBuilder();
    
    // The value is read through toString, so both String and Boolean entries work; a missing key
    // selects the object-literal list.
    boolean is4sup = paramsMap.get("is4sup") != null ? Boolean.parseBoolean(paramsMap.get("is4sup").toString()) : false;
    
    if(is4sup) {
      // Both branches carry the same key and name pairs, as XML items with key attributes or as
      // key/value objects.
      sb.append("<root>");
      sb.append("<item key='1'>France</item>");
      sb.append("<item key='2'>Germany</item>");
      sb.append("<item key='3'>Brazil</item>");
      sb.append("<item key='4'>Belgium</item>");
      sb.append("<item key='8'>Switzerland</item>");
      sb.append("<item key='11'>Venezuela</item>");
      sb.append("<item key='23'>Austria</item>");
      sb.append("<item key='21'>Mexico</item>");
      sb.append("<item key='9'>USA</item>");
      sb.append("<item key='0'>Sweden</item>");
      sb.append("<item key='34'>Finland</item>");
      sb.append("<item key='35'>意大利</item>");
      sb.append("</root>");
    } else {
      sb.append("[");
      sb.append("{key:'1',value:'France'},");
      sb.append("{key:'2',value:'Germany'},");
      sb.append("{key:'3',value:'Brazil'},");
      sb.append("{key:'4',value:'Belgium'},");
      sb.append("{key:'8',value:'Switzerland'},");
      sb.append("{key:'11',value:'Venezuela'},");
      sb.append("{key:'23',value:'Austria'},");
      sb.append("{key:'21',value:'Mexico'},");
      sb.append("{key:'9',value:'USA'},");
      sb.append("{key:'0',value:'Sweden'},");
      sb.append("{key:'34',value:'Finland'},");
      sb.append("{key:'35',value:'意大利'}");
      sb.append("]");
    }
    
    return sb;
  }
  
  public StringBuilder getCitys(Map<String,Object> paramsMap) {
    // Alias that delegates to getCity and returns its list.
    return this.getCity(paramsMap);
  }
  
  public StringBuilder getCity(Map<String,Object> paramsMap) {
    // The same fixed country/city list is built fresh on each call, whatever paramsMap holds.
    StringBuilder sb = new StringBuilder();
    
    sb.append("[");
    sb.append("{country:'Argentina',city:'Buenos Aires'},");
    sb.append("{country:'Austria',city:'Graz'},");
    sb.append("{country:'Austria',city:'Salzburg'},");
    sb.append("{country:'Belgium',city:'Bruxelles'},");
    sb.append("{country:'Belgium',city:'Charleroi'},");
    sb.append("{country:'Brazil',city:'Campinas'},");
    sb.append("{country:'Brazil',city:'Resende'},");
    sb.append("{country:'Brazil',city:'Rio de Janeiro'},");
    sb.append("{country:'Brazil',city:'Sao Paulo'},");
    sb.append("{country:'Canada',city:'Montreal'},");
    sb.append("{country:'Canada',city:'Tsawassen'},");
    sb.append("{country:'Canada',city:'Vancouver'},");
    sb.append("{country:'中国',city:'北京'},");
    sb.append("{country:'中国',city:'上海'},");
    sb.append("{country:'中国',city:'杭州'},");
    sb.append("{country:'Denmark',city:'Rrhus'},");
    sb.append("{country:'Denmark',city:'Kobenhavn'},");
    sb.append("{country:'Finland',city:'Helsinki'},");
    sb.append("{country:'Finland',city:'Oulu'},");
    sb.append("{country:'France',city:'Lille'},");
    sb.append("{country:'France',city:'Lyon'},");
    sb.append("{country:'France',city:'Marseille'},");
    sb.append("{country:'France',city:'Nantes'},");
    sb.append("{country:'France',city:'Paris'},");
    sb.append("{country:'France',city:'Reims'},");
    sb.append("{country:'France',city:'Strasbourg'},");
    sb.append("{country:'France',city:'Toulouse'},");
    sb.append("{country:'France',city:'Versailles'},");
    sb.append("{country:'Germany',city:'Aachen'},");
    sb.append("{country:'Germany',city:'Berlin'},");
    sb.append("{country:'Germany',city:'Brandenburg'},");
    sb.append("{country:'Germany',city:'Cunewalde'},");
    sb.append("{country:'Germany',city:'Frankfurt a.M.'},");
    sb.append("{country:'Germany',city:'Koeln'},");
    sb.append("{country:'Germany',city:'Leipzig'},");
    sb.append("{country:'Germany',city:'Mannheim'},");
    sb.append("{country:'Germany',city:'Munchen'},");
    sb.append("{country:'Germany',city:'Munster'},");
    sb.append("{country:'Germany',city:'Stuttgart'},");
    sb.append("{country:'Ireland',city:'Cork'},");
    sb.append("{country:'Italy',city:'Bergamo'},");
    sb.append("{country:'Italy',city:'Reggio Emilia'},");
    sb.append("{country:'Italy',city:'Torino'},");
    sb.append("{country:'Mexico',city:'Mexico D.F.'},");
    sb.append("{country:'Norway',city:'Stavern'},");
    sb.append("{country:'Poland',city:'Warszawa'},");
    sb.append("{country:'Portugal',city:'Lisboa'},");
    sb.append("{country:'Spain',city:'Barcelona'},");
    sb.append("{country:'Spain',city:'Madrid'},");
    sb.append("{country:'Spain',city:'Sevilla'},");
    sb.append("{country:'Sweden',city:'Bracke'},");
    sb.append("{country:'Sweden',city:'Lulea'},");
    sb.append("{country:'Switzerland',city:'Bern'},");
    sb.append("{country:'Switzerland',city:'Geneve'},");
    sb.append("{country:'UK',city:'Colchester'},");
    sb.append("{country:'UK',city:'Cowes'},");
    sb.append("{country:'UK',city:'London'},");
    sb.append("{country:'USA',city:'Albuquerque'},");
    sb.append("{country:'USA',city:'Anchorage'},");
    sb.append("{country:'USA',city:'Boise'},");
    sb.append("{country:'USA',city:'Butte'},");
    sb.append("{country:'USA',city:'Elgin'},");
    sb.append("{country:'USA',city:'Eugene'},");
    sb.append("{country:'USA',city:'Kirkland'},");
    sb.append("{country:'USA',city:'Lander'},");
    sb.append("{country:'USA',city:'Portland'},");
    sb.append("{country:'USA',city:'San Francisco'},");
    sb.append("{country:'USA',city:'Seattle'},");
    sb.append("{country:'USA',city:'Walla Walla'},");
    sb.append("{country:'Venezuela',city:'Barquisimeto'},");
    sb.append("{country:'Venezuela',city:'Caracas'},");
    sb.append("{country:'Venezuela',city:'I. de Margarita'},");
    sb.append("{country:'Venezuela',city:'San Cristobal'}");
    sb.append("]");
    
    return sb;
  }
}
