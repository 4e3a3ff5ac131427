/*
 * Resolves an IBoDts for a ProcDts by reading the source and target BO types and loading the class
 * named source + "2" + target. A ProcDts constructor is tried first, then a no-argument one, and
 * any other failure yields a BaseDts.
 */
package gp.wf.bo.dts;

import gp.util.WebUtil;
import gp.web.bo.data.BOMapper;
import gp.web.bo.model.ProcDts;
import gp.wf.bo.dts.impl.BaseDts;

import java.lang.reflect.Constructor;

import org.springframework.beans.factory.annotation.Autowired;

public class BoDtsFactory {
	@Autowired
	private static BOMapper boMapper = WebUtil.getAppCtx().getBean(BOMapper.class);
	
	public static IBoDts getBoDts(ProcDts procdts)
	{
		try
		{
		String srcType = boMapper.getBoTypeByBoDefId(procdts.getFrom_bo_def_id());
		String tgtType = boMapper.getBoTypeByBoDefId(procdts.getTo_bo_def_id());
		// For example, source and target types "Bill" and "Bill" load gp.wf.bo.dts.impl.Bill2Bill.
		Class<?> dts = Class.forName("gp.wf.bo.dts.impl."+srcType+"2"+tgtType);
		try
		{
		Constructor<?> con = dts.getConstructor(ProcDts.class);
        return (IBoDts)con.newInstance(procdts);
		}catch (Exception e)
			{
			return (IBoDts)dts.newInstance();
			}
		}catch (Exception e)
			{
			return new BaseDts(procdts);
			
			}
	}
}
