package com.googlecode.braranor;

import java.util.Collection;
import java.util.Map;

import javax.servlet.ServletContext;

import org.apache.tapestry5.ioc.Registry;
import org.directwebremoting.Container;
import org.directwebremoting.fluent.FluentConfigurator;

/**
 * Adapts the Tapestry environment to DWR. 
 */
public class TapestryFluentConfigurator extends FluentConfigurator {

	private static final String TAPESTRY_CREATOR = "tapestry";
	private Registry registry;

	@Override
	public void configure(Container container) {
		ServletContext servletContext = container.getBean(ServletContext.class);
		// The registry must be set before super.configure, because that calls configure(), which
		// reads it.
		registry = RegistryLocator.get(servletContext);
		// Init FluentConfigurator. configure is called here.
		super.configure(container);
	}

	/**
	 * See {@link DwrConfigurator} if you want to customize the Dwr configuration.
	 */
	public void configure() {
		// The tapestry creator type is declared before the contributions run, so their
		// registerService calls can use it.
		withCreatorType(TAPESTRY_CREATOR, TapestryServiceCreator.class.getName());
		DwrConfiguratorSource dcs = registry.getService(DwrConfiguratorSource.class);
		// Each contributed configurator may add creators, converters or services, in the order the
		// collection yields them.
		for(DwrConfigurator dc:dcs.getDwrConfigurators()){
			dc.configure(this);
		}
	}

	/**
	 * Registers the following converters:
	 * map, collection, exception, bean
	 */
	public TapestryFluentConfigurator registerDefaultConverters(){
		withConverter("map", Map.class.getName());
		withConverter("collection", Collection.class.getName());
		withConverter("exception", Exception.class.getName());
		// Only StackTraceElement gets the bean converter, so exception stack traces can be
		// converted.
		withConverter("bean", StackTraceElement.class.getName());
		return this;
	}

	/**
	 * Create a DWR proxy to a given Tapestry service.
	 * Register a creator that uses the simple class name as script name and service id.
	 * 
	 * @see TapestryServiceCreator
	 */
	public TapestryFluentConfigurator registerService(Class<?> serviceInterface) {
		// Script name and Tapestry service id are both the simple class name, so two interfaces
		// sharing a simple name clash.
		withCreator(TAPESTRY_CREATOR, serviceInterface.getSimpleName())
			.addParam(TapestryServiceCreator.SCRIPT_NAME, serviceInterface.getSimpleName())
			.addParam(TapestryServiceCreator.SERVICE_INTERFACE, serviceInterface.getName())
			;
		return this;
	}

	/**
	 * Allows you to specify the script name of the service to DWR.
	 */
	public TapestryFluentConfigurator registerService(String scriptName, Class<?> serviceInterface) {
		// The script name also becomes the Tapestry service id looked up by
		// TapestryServiceCreator.
		withCreator(TAPESTRY_CREATOR, scriptName)
			.addParam(TapestryServiceCreator.SCRIPT_NAME, scriptName)
			.addParam(TapestryServiceCreator.SERVICE_INTERFACE, serviceInterface.getName())
			;
		return this;
	}
	
}
