/*
 * Holds one business-object attribute value and tests it against an operand using an operator
 * string such as "==" or ">=". cmp picks a typed comparison from the operand's exact runtime
 * class. That method converts the stored attrValue, usually from its toString text, to the same
 * type and applies the operator. Numbers and dates accept ==, !=, >, <, >= and <=, while strings
 * and booleans accept only == and !=, apart from a string operand against a stored Date. An
 * unknown operator or operand type ends in a plain Exception, and a null attrValue or operand
 * throws NullPointerException.
 */
package gp.wf.bo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BoAttr {
	public String classType;
	public String processId;
	public String attrName;	
	public String valueType;
	public Object attrValue;

	/**
	 * Dispatch checks class identity rather than instanceof, so subclasses such as
	 * java.sql.Timestamp fall through to the exception. The operator is trimmed once here: cmp("
	 * >= ", 5L) calls cmpLong(5L, ">=").
	 */
	public boolean cmp(String cmpOperator, Object compValue) 
			throws NumberFormatException, Exception{
		Class<? extends Object> oclass = compValue.getClass();
		String ope = cmpOperator.trim();
		if(oclass== Long.class)
			return cmpLong((Long)compValue,ope);
		if(oclass== Integer.class)
			return cmpInt((Integer)compValue,ope);
		if(oclass== Float.class)
			return cmpFloat((Float)compValue,ope);
		if(oclass== Double.class)
			return cmpDouble((Double)compValue,ope);
		if(oclass== String.class)
			return cmpString((String)compValue,ope);
		if(oclass== Date.class)
			return cmpDate((Date)compValue,ope);
		if(oclass== Boolean.class)
			return cmpBoolean((Boolean)compValue,ope);			
		if(oclass== BoAttr.class)
			return cmpBo(ope,(BoAttr)compValue);
		
		
		throw new Exception();//unsupported comparison value type
	}
	
	/**
	 * The operand's attrValue becomes the new operand and this attribute stays on the left, so
	 * comparing two attributes dispatches again on the operand attribute's value type.
	 */
	protected boolean cmpBo(String ope,BoAttr compValue) 
			throws NumberFormatException, Exception{
		return cmp( ope, compValue.attrValue);
	}
	
	/**
	 * Any exception inside the try makes the comparison run again as doubles, whether the stored
	 * text is not a whole number or the operator is unknown. Example: stored "3.5", operand 3L and
	 * ">" fail Long.parseLong, then cmpDouble(3.0, ">") returns true. An unknown operator still
	 * throws, from cmpDouble.
	 */
	protected boolean cmpLong(Long compValue,String ope) 
			throws Exception{
		try{
		Long srcValue = Long.parseLong(this.attrValue.toString());
		if(ope.equals("=="))
		{
			// Equality unboxes with longValue because == on two Long objects compares references;
			// the relational operators below unbox automatically.
			if( srcValue.longValue() == compValue.longValue() )
				return true;
			return false;
		}
		if(ope.equals("!="))
		{
			if( srcValue.longValue() != compValue.longValue() )
				return true;
			return false;
		}
		if(ope.equals(">"))
		{
			if( srcValue > compValue )
				return true;
			return false;
		}
		if(ope.equals("<"))
		{
			if( srcValue < compValue )
				return true;
			return false;
		}		
		if(ope.equals(">="))
		{
			if( srcValue >= compValue )
				return true;
			return false;
		}
		if(ope.equals("<="))
		{
			if( srcValue <= compValue )
				return true;
			return false;
		}
		throw new Exception();
		
		}catch (Exception e){
			return cmpDouble(compValue.doubleValue(),ope);
		}
	}

	/**
	 * Works like cmpLong for int: text with a fraction or outside the int range fails parseInt and
	 * falls back to a double comparison.
	 */
	protected boolean cmpInt(Integer compValue,String ope) 
			throws Exception{
		try{
		Integer srcValue = Integer.parseInt(this.attrValue.toString());
		if(ope.equals("=="))
		{
			if( srcValue.intValue() == compValue.intValue() )
				return true;
			return false;
		}
		if(ope.equals("!="))
		{
			if( srcValue.intValue() != compValue.intValue() )
				return true;
			return false;
		}
		if(ope.equals(">"))
		{
			if( srcValue > compValue )
				return true;
			return false;
		}
		if(ope.equals("<"))
		{
			if( srcValue < compValue )
				return true;
			return false;
		}		
		if(ope.equals(">="))
		{
			if( srcValue >= compValue )
				return true;
			return false;
		}
		if(ope.equals("<="))
		{
			if( srcValue <= compValue )
				return true;
			return false;
		}
		throw new Exception();
		
		}catch (Exception e){
			return cmpDouble(compValue.doubleValue(),ope);
		}
	}
	
	protected boolean cmpFloat(Float compValue,String ope) 
			throws Exception{
		// This method has no fallback, so non-numeric stored text throws NumberFormatException.
		// Equality allows a tolerance of 0.00001 but the ordering operators compare exactly, so
		// stored "1.000001" against 1.0f satisfies both == and >.
		Float srcValue = Float.parseFloat(this.attrValue.toString());
		double dis = 0.00001;

		if(ope.equals("=="))
		{
			if( java.lang.Math.abs(srcValue - compValue) < dis )
				return true;
			return false;
		}
		if(ope.equals("!="))
		{
			if( java.lang.Math.abs(srcValue - compValue) >= dis )
				return true;
			return false;
		}
		if(ope.equals(">"))
		{
			if( srcValue > compValue )
				return true;
			return false;
		}
		if(ope.equals("<"))
		{
			if( srcValue < compValue )
				return true;
			return false;
		}		
		if(ope.equals(">="))
		{
			if( srcValue >= compValue )
				return true;
			return false;
		}
		if(ope.equals("<="))
		{
			if( srcValue <= compValue )
				return true;
			return false;
		}
		throw new Exception();
	}
	
	protected boolean cmpDouble(Double compValue,String ope) 
			throws Exception{
		Double srcValue = Double.parseDouble(this.attrValue.toString());
		// With a tolerance of 1e-9, stored "0.30000000000000004" equals operand 0.3, because the
		// difference is about 5.5e-17.
		Double dis = 0.000000001;
		if(ope.equals("=="))
		{
			if( java.lang.Math.abs(srcValue - compValue) < dis )
				return true;
			return false;
		}
		if(ope.equals("!="))
		{
			if( java.lang.Math.abs(srcValue - compValue) >= dis )
				return true;
			return false;
		}
		if(ope.equals(">"))
		{
			if( srcValue > compValue )
				return true;
			return false;
		}
		if(ope.equals("<"))
		{
			if( srcValue < compValue )
				return true;
			return false;
		}		
		if(ope.equals(">="))
		{
			if( srcValue >= compValue )
				return true;
			return false;
		}
		if(ope.equals("<="))
		{
			if( srcValue <= compValue )
				return true;
			return false;
		}
		throw new Exception();
	}

	protected boolean cmpString(String compValue,String ope) 
			throws Exception{
		// For a stored Date, the operand text is read first as a timestamp with seconds, then as a
		// bare day at local midnight; text matching neither pattern throws ParseException from the
		// second parse.
		if(attrValue.getClass() == Date.class)
		{
			Date dt=null;
			try{
			    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			    dt = sdf.parse(compValue.toString());
			}
			catch(Exception e)
			{
				SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
				dt = sdf.parse(compValue.toString());				
			}
			return cmpDate(dt,ope);
		}
		
		// Otherwise the comparison is exact and case-sensitive on the stored value's toString
		// text.
		String srcValue = this.attrValue.toString() ;
		if(ope.equals("=="))
		{
			return srcValue.equals(compValue);
		}

		if(ope.equals("!="))
		{
			return !( srcValue.equals(compValue));
		}
		
		throw new Exception();
	}

	protected boolean cmpBoolean(Boolean compValue,String ope) 
			throws Exception{
		// parseBoolean gives true only for "true" in any letter case, so any other stored text,
		// such as "yes" or "1", counts as false.
		Boolean srcValue = Boolean.parseBoolean(this.attrValue.toString());
		if(ope.equals("=="))
		{
			if( srcValue == compValue )
				return true;
			return false;
		}
		if(ope.equals("!="))
		{
			if( srcValue != compValue )
				return true;
			return false;
		}
		throw new Exception();
	}
	
	protected boolean cmpDate(Date compValue,String ope) 
			throws Exception{
		
		Date srcValue = null ;
		// A stored Date is used as is, and other values are parsed from text with the same two
		// patterns as cmpString. Equality compares millisecond values, so two times within the
		// same second can still differ.
		if(attrValue.getClass() == Date.class)
		{
			srcValue = (Date)attrValue ;
		}
		else
		{
		
		try{
		 SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		 srcValue=sdf.parse(this.attrValue.toString());
		}
		catch(Exception e)
		{
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
			srcValue = sdf.parse(attrValue.toString());				
		}
		}
		if(ope.equals("=="))
		{
			return srcValue.equals(compValue);
		}
		if(ope.equals("!="))
		{
			return !(srcValue.equals(compValue));
		}
		if(ope.equals(">"))
		{
			return srcValue.after(compValue);
		}
		if(ope.equals("<"))
		{
			return srcValue.before(compValue);
		}	
		if(ope.equals(">="))
		{
			if( srcValue.after(compValue) ||
					srcValue.equals(compValue))
				return true;
			return false;
		}
		if(ope.equals("<="))
		{
			if( srcValue.before(compValue) ||
					srcValue.equals(compValue))
				return true;
			return false;
		}
		throw new Exception();
	}

}
