/*
 * Fetches NC entries through NCMapper and wraps each in an NCWrapper for callers; both methods
 * write notify_status and the current time into the caller's params map, so that map is changed,
 * and getNcNewList then hands the fetched ids back to the mapper in a single update.
 */
package gp.web.main.service;

import gp.web.main.data.NCMapper;
import gp.web.main.model.NC;
import gp.web.main.model.NCWrapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NCService {

	@Autowired
	private NCMapper ncMapper;
	
	public List<NCWrapper> getNcList(Map<String, Object> params) {
		List<NCWrapper> ncwrapperlist = new ArrayList<NCWrapper>();
		
		// Status "1" here, against "0" in getNcNewList.
		params.put("notify_status", "1");
		params.put("now_dtm", new Date());
		
		List<NC> nclist = ncMapper.getNcList(params);
		for(NC nc : nclist) {
			ncwrapperlist.add(new NCWrapper(nc));
		}
		
		return ncwrapperlist;
	}
	
	public List<NCWrapper> getNcNewList(Map<String, Object> params) {
		List<NCWrapper> ncwrapperlist = new ArrayList<NCWrapper>();
		
		params.put("notify_status", "0");
		params.put("now_dtm", new Date());
		
		List<NC> nclist = ncMapper.getNcList(params);
		
		// comma-separated ids of the fetched entries, led by a "0" placeholder
		StringBuilder sb = new StringBuilder();
		sb.append("0");
		for(NC nc : nclist) {
			ncwrapperlist.add(new NCWrapper(nc));
			
			// Ids 5 and 9 give "0,5,9", so no leading comma appears.
			sb.append(",");
			sb.append(nc.getNc_id());
		}
		
		// With nothing fetched the string would be just "0", so the update is skipped.
		if(nclist.size() > 0) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("nc_id", sb.toString());
			
			ncMapper.updateNcListNotified(map);
		}
		
		return ncwrapperlist;
	}
}
