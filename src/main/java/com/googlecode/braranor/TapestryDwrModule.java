/*
 * Builder method through which Tapestry IOC creates the DwrConfiguratorSource service from
 * contributed configurators.
 */
package com.googlecode.braranor;

import java.util.Collection;

/**
 * Define the services 
 */
public class TapestryDwrModule {

	public static DwrConfiguratorSource buildDwrConfiguratorSource(final Collection<DwrConfigurator> config){
		return new DwrConfiguratorSource(config);
	}
	
}
