/*
 * Spring service holding an injected Activiti RuntimeService; it declares no methods of its own.
 */
package gp.wf.service;

import org.activiti.engine.RuntimeService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GwfRuntimeService {
	
	@Autowired
	private RuntimeService runtimeService;
	
}
