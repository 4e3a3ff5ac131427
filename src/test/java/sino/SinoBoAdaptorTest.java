/*
 * Runs the BO adaptor process end to end. It creates a main bill with two child BOs, a project
 * table frmt_030003H holding P1 to P3, and an employee E01 linked to user zhang. It then fills
 * three project lines, deploys the process and starts it with the main row's key. The checks cover
 * who each of the three sub-process tasks went to, and the project BO rows the lines' callbacks
 * created.
 */
package sino;

import static gp.web.bo.controller.BOTest.*;
import static org.junit.Assert.*;
import gp.AppTestBase;

import java.util.Collections;
import java.util.List;

import org.activiti.engine.runtime.ProcessInstance;
import org.activiti.engine.task.Task;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/** Runs sino-test.bpmn20.xml: a multi-instance sub-process over the project lines of a main BO's two child BOs. */
public class SinoBoAdaptorTest extends AppTestBase {

	@Test
	public void subProcessPerProjectLine() throws Exception {
		int main = bill("SM", "title VARCHAR(50)");
		// Both child BOs have the same line columns, so the lines of both are covered.
		int line = bo("SL", main, "DETAIL", "C_PrjNo VARCHAR(32)", "C_CheckMan VARCHAR(32)");
		int line2 = bo("SL2", main, "DETAIL", "C_PrjNo VARCHAR(32)", "C_CheckMan VARCHAR(32)");
		int prj = bill("SP", "title VARCHAR(50)");
		JdbcTemplate db = db();
		// The table is dropped and made again, so a rerun starts from the same three rows.
		db.execute("drop table if exists frmt_030003H");
		db.execute("create table frmt_030003H (pk_id INT AUTO_INCREMENT PRIMARY KEY, C_PrjNo VARCHAR(32), bo_def_id INT)");
		// Each project row is tagged with the def id of the SP bill.
		db.update("insert into frmt_030003H (C_PrjNo, bo_def_id) values ('P1', ?), ('P2', ?), ('P3', ?)", prj, prj, prj);
		db.update("insert into employee (emp_code, lastname) values ('E01', '张')");
		db.update("insert into users (login_id, name) values ('zhang', '张三')");
		// This links employee E01 to user zhang; E99 gets no employee row.
		db.update("insert into emp_user (eid, u_id) select e.eid, u.u_id from employee e, users u where e.emp_code = 'E01' and u.login_id = 'zhang'");
		String pk = row(main, "title", "主单");
		row(line, "fk_id", pk, "C_PrjNo", "P1", "C_CheckMan", "E01");
		row(line, "fk_id", pk, "C_PrjNo", "P2", "C_CheckMan", "E99");
		row(line2, "fk_id", pk, "C_PrjNo", "P3", "C_CheckMan", "E01");
		// The deploy helper returns the definition id keyed by process key.
		String def = deploy("sino/sino-test.bpmn20.xml", "BO_M", "" + main).get("sinoTest");
		// The variable is named after the main BO's def id and holds that BO's row key.
		ProcessInstance pi = runtime().startProcessInstanceById(def, Collections.<String, Object> singletonMap("bo_" + main, pk));
		// Ordered by assignee: the two E01 lines give zhang twice and the E99 line gives admin, so
		// the sorted list is admin, zhang, zhang.
		List<Task> ts = tasks().createTaskQuery().processInstanceId(pi.getId()).orderByTaskAssignee().asc().list();
		assertEquals(3, ts.size());
		assertEquals("admin", ts.get(0).getAssignee());
		assertEquals("zhang", ts.get(1).getAssignee());
		// each line's callback created a project BO row, bound to the process's business key
		String key = runtime().createProcessInstanceQuery().processInstanceId(pi.getId()).singleResult().getBusinessKey();
		// One bo_inst row for each of the three lines, each under the SP def and the instance's
		// business key.
		assertEquals(3, (int) db.queryForObject("select count(*) from bo_inst where bo_def_id = ? and business_key = ?", Integer.class, prj, key));
		assertEquals(3, (int) db.queryForObject("select count(*) from frmt_SP", Integer.class));
	}
}
