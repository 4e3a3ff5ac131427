/*
 * Maps lower-cased code type names to one store class name in a static map shared by every
 * instance.
 */
package gp.util.web;

import gp.web.main.model.CodeType;
import gp.web.main.model.ObjectType;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class ObjectTypeUtil {

	private EnumMap<ObjectType, String> urls = new EnumMap<ObjectType, String>(
			ObjectType.class);

	private static Map<String, Object> storeNames;

	@SuppressWarnings("rawtypes")
	public void setObjectType(List<CodeType> list) {
		// Only an empty map is filled, so later lists are ignored; type code "ABC" becomes key
		// "abc".
		if (storeNames.size() == 0) {
			for (CodeType item : list) {
				storeNames.put((item.getType_code()).toLowerCase(),
						"gp.store.setup.Codes");
			}
			return;
		}
	}

	public String getStoreName(String key) {
		return (String) (storeNames.get(key));
	}

	public Map getMap() {

		return storeNames;

	}
	
	static {
		if (storeNames == null) {
			storeNames = new HashMap<String, Object>();
		}
	}
}
