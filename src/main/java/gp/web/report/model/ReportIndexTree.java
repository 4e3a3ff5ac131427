/*
 * Turns a flat list of ReportIndexDef rows into a nested JDOM document with a data root, one
 * project element under it, and one branch for each row whose parent id is 0. createTree does the
 * nesting: a leaf row becomes an item element, and any other row becomes a project element whose
 * children are found by rescanning the whole list. outputTOXml prints the document to standard
 * output and writes it to a file, while toString returns it as text. setList must be called before
 * either of them, since both read list. main loads the rows over JDBC and calls outputTOXml.
 */
package gp.web.report.model;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.output.XMLOutputter;

public class ReportIndexTree {
	/**
	 * The rows are held flat; hierarchy exists only through parent_index_id matching another row's
	 * index_def_id.
	 */
	private List<ReportIndexDef> list;
	public List<ReportIndexDef> getList() {
		return list;
	}
	public void setList(List<ReportIndexDef> list) {
		this.list = list;
	}
	public void outputTOXml(String path){
		//创建根节点data
		Element data=new Element("data");
		// 创建项目节点project
		Element project = new Element("project");
		// 创建项目名字
		project.setAttribute("name","报表指标定义");
		// 将project加入data
		data.addContent(project);
		// A row with a nonzero parent id is reached only from a non-leaf row whose index_def_id
		// equals that parent id.
		for(int i=0; i<list.size(); i++){
			ReportIndexDef c = list.get(i);
			if(c.getParent_index_id()==0){
				createTree(project, c);
			}
		}
		Document doc = new Document(data);
		XMLOutputter xmlOput = new XMLOutputter();
		try{
			// The same document is printed to standard output before it is written to the file.
			xmlOput.output(doc,System.out);
			// path is joined without a separator, so it must end with one; for example "out/"
			// gives "out/index.xml".
			Writer writer = new OutputStreamWriter(new FileOutputStream(path+"index.xml"), "UTF-8");
			xmlOput.output(doc, writer);
			writer.close();
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	@Override
	public String toString(){
		//创建根节点data
		Element data=new Element("data");
		// 创建项目节点project
		Element project = new Element("project");
		// 创建项目名字
		project.setAttribute("name","报表指标定义");
		// 将project加入data
		data.addContent(project);
		for(int i=0; i<list.size(); i++){
			ReportIndexDef c = list.get(i);
			// Builds the same tree as outputTOXml and returns it as XML text.
			if(c.getParent_index_id()==0){
				createTree(project, c);
			}
		}
		Document doc = new Document(data);
		return new XMLOutputter().outputString(doc);
	}
	public void createTree(Element data, ReportIndexDef c){
		/* 叶子节点生成item元素，其余生成project元素并递归添加子节点 */
		String index_code = c.getIndex_code();
		String index_name = c.getIndex_name();
		String description = c.getDescription();
		int index_def_id = c.getIndex_def_id();
		String index_type = c.getIndex_type();
		char leaf = c.getLeaf();
		// Only the character '1' marks a leaf; any other value, including '0', produces a project
		// element.
		if(leaf == '1'){
			Element item = new Element("item");
			// Null, empty or whitespace-only code, tip and type values are left off rather than
			// written as empty attributes.
			if(index_code!=null && !index_code.trim().equals(""))
				item.setAttribute("id",index_code);
			if(description!=null&& !description.trim().equals(""))
				item.setAttribute("tip", description);
			if(index_type!=null&& !index_type.trim().equals(""))
				item.setAttribute("dataType", index_type);
			item.setText(index_name);
			data.addContent(item);
		} else {
			Element project = new Element("project");
			project.setAttribute("name", index_name);
			if(description!=null&& !description.trim().equals(""))
				project.setAttribute("tip", description);
			data.addContent(project);
			// Children are added in list order; for example, a row with index_def_id 5 collects
			// every row whose parent_index_id is 5.
			for(int i=0; i<list.size(); i++){
				ReportIndexDef child = list.get(i);
				if(child.getParent_index_id()==index_def_id){
					createTree(project, child);
				}
			}
		}
	}
	public static void main(String[] args) {
		  String driver = "com.mysql.jdbc.Driver";
		  String url = "jdbc:mysql://192.168.2.109:3306/gplus";
		  String user = "root";
		  String password = "";    
		  try {
		   Class.forName(driver);
		   Connection conn = DriverManager.getConnection(url, user, password);
		   Statement statement = conn.createStatement();
		   String sql = "select * from report_index_def";
		   ResultSet rs = statement.executeQuery(sql); 
		   List<ReportIndexDef> list = new ArrayList<ReportIndexDef>();
		   while (rs.next()) { 
			   ReportIndexDef r = new ReportIndexDef();
			   r.setDescription(rs.getString("description"));
			   r.setIndex_code(rs.getString("index_code"));
			   r.setIndex_def_id(rs.getInt("index_def_id"));
			   r.setIndex_name(rs.getString("index_name"));
			   r.setIndex_type(rs.getString("index_type"));
			   // charAt(0) needs a non-empty leaf column.
			   r.setLeaf(rs.getString("leaf").charAt(0));
			   r.setParent_index_id(rs.getInt("parent_index_id"));
			   list.add(r);
		   } 
		   ReportIndexTree reportIndexTree = new ReportIndexTree();
		   reportIndexTree.setList(list);
		   reportIndexTree.outputTOXml("D:\\");
		   if(!conn.isClosed()) {
			   System.out.println("数据库连接成功！");
		  }
		  conn.close();
		 } catch(Exception e) {
			 System.out.println("找不到驱动程序");
			 e.printStackTrace();
		 } 
	}
}
