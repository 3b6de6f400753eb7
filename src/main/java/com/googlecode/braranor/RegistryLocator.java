package com.googlecode.braranor;

import javax.servlet.ServletContext;

import org.apache.tapestry5.ioc.Registry;
import org.directwebremoting.WebContext;
import org.directwebremoting.WebContextFactory;

/**
 * Simple wrapper that locates the Tapestry IOC {@link Registry}
 */
public class RegistryLocator {

	/**
	 * Returns the registry found through the current DWR web context.
	 */
	public static Registry get() {
		// The servlet context comes from the current DWR web context, so this form suits code
		// running within a DWR call.
		WebContext ctx = WebContextFactory.get();
		ServletContext servletContext = ctx.getServletContext();
		return get(servletContext);
	}

	/**
	 * Returns the registry by looking at the ServletContext. Throws an exception if registry is not
	 * available in the context.
	 */
	public static Registry get(ServletContext servletContext) {
		// The registry is read from this servlet context attribute; when it is absent an exception
		// is thrown rather than null returned.
		Registry registry = (Registry) servletContext.getAttribute("org.apache.tapestry5.application-registry");
		if (registry == null)
			throw new IllegalStateException("Not in tapestry environment. registry == null");
		return registry;
	}
	
}
