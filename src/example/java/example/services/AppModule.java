/*
 * Tapestry IoC module for the example app: it binds GreeterImpl twice, once under the default id
 * and once as "Hello". It then feeds DWR configurators into the DwrConfiguratorSource
 * contribution, which sets up default converters and exposes both services to JavaScript.
 */
package example.services;

import org.apache.tapestry5.commons.Configuration;
import org.apache.tapestry5.ioc.ServiceBinder;
import org.apache.tapestry5.ioc.annotations.ImportModule;

import com.googlecode.braranor.DwrConfigurator;
import com.googlecode.braranor.TapestryDwrModule;

/**
 * The example app's Tapestry module: binds Greeter as "Greeter" and "Hello", and exposes both
 * to DWR.
 */
@ImportModule(TapestryDwrModule.class)
public class AppModule {

	public static void bind(ServiceBinder binder) {
		binder.bind(Greeter.class, GreeterImpl.class);
		// Tapestry gives the first binding the default id, the interface's simple name "Greeter".
		// This second binding needs an explicit id, or the two ids would clash.
		binder.bind(Greeter.class, GreeterImpl.class).withId("Hello");
	}

	public static void contributeDwrConfiguratorSource(Configuration<DwrConfigurator> configs) {
		configs.add(tfc -> tfc.registerDefaultConverters());
		// The one-argument form names the script after the interface, and the named form serves
		// script "Hello" from the service with id "Hello". The tests check both.
		configs.add(tfc -> tfc.registerService(Greeter.class).registerService("Hello", Greeter.class));
	}

}
