/*
 * DWR creator backed by Tapestry IOC, where setProperties reads the script name and interface
 * class from creator params, and getInstance then looks up the registry service using that script
 * name as the service id.
 */
package com.googlecode.braranor;

import java.util.Map;

import org.apache.tapestry5.ioc.Registry;
import org.directwebremoting.extend.AbstractCreator;
import org.directwebremoting.extend.Creator;

/**
 * {@link Creator} that queries the {@link Registry} for a service based on the config param.
 */
public class TapestryServiceCreator extends AbstractCreator implements Creator {

	public static final String SCRIPT_NAME= "scriptName";
	public static final String SERVICE_INTERFACE= "serviceInterface";

	private Class<?> serviceInterface;

	public Object getInstance() throws InstantiationException {
		Registry registry = RegistryLocator.get();
		// The script name must therefore match a Tapestry service id.
		return registry.getService(getJavascript(), serviceInterface);
	}

	public Class<?> getType() {
		return serviceInterface;
	}

	public void setProperties(Map<String, String> params) throws IllegalArgumentException {
 		String scriptName = params.get(SCRIPT_NAME);
		String serviceInterfaceName = params.get(SERVICE_INTERFACE); 
		try {
			// An unknown class name is rethrown unchecked, wrapping ClassNotFoundException.
			serviceInterface = Class.forName(serviceInterfaceName);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
		setJavascript(scriptName);
	}
	
}
