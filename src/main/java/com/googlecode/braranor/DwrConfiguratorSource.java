/*
 * Wraps the DwrConfigurator contributions that Tapestry IOC collects for this service, handing
 * them back unchanged so the DWR configuration step can call each one.
 */
package com.googlecode.braranor;

import java.util.Collection;

import org.apache.tapestry5.ioc.annotations.UsesConfiguration;

/**
 * Wrapper holding config info.
 */
@UsesConfiguration(DwrConfigurator.class)
public class DwrConfiguratorSource {

	private final Collection<DwrConfigurator> dwrConfigurators;

	public DwrConfiguratorSource(Collection<DwrConfigurator> dwrConfigurators) {
		this.dwrConfigurators = dwrConfigurators;
	}

	public Collection<DwrConfigurator> getDwrConfigurators(){
		return dwrConfigurators;
	}

}
