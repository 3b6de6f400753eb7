/*
 * Stand-in for DWR's fluent configurator, which the DWR 3 releases served on Maven Central leave
 * out. Written from this project's calls and DWR 3.0.2's public interfaces: each call is handed
 * on to DWR's own CreatorManager and ConverterManager.
 */
package org.directwebremoting.fluent;

import java.util.HashMap;
import java.util.Map;

import org.directwebremoting.Container;
import org.directwebremoting.extend.Configurator;
import org.directwebremoting.extend.ConverterManager;
import org.directwebremoting.extend.CreatorManager;

public abstract class FluentConfigurator implements Configurator {

	private CreatorManager creatorManager;
	private ConverterManager converterManager;
	/** The creator being built: registered once its addParam calls are in. */
	private String creatorType;
	private Map<String, String> creatorParams;

	public abstract void configure();

	public void configure(Container container) {
		creatorManager = container.getBean(CreatorManager.class);
		converterManager = container.getBean(ConverterManager.class);
		configure();
		addPendingCreator();
	}

	public FluentConfigurator withCreatorType(String typeName, String className) {
		addPendingCreator();
		creatorManager.addCreatorType(typeName, className);
		return this;
	}

	public FluentConfigurator withConverter(String typeName, String match) {
		addPendingCreator();
		try {
			// This stub always gives the converter an empty parameter map, and addParam never
			// reaches it. DWR's own fluent configurator passes params given after withConverter on
			// to the converter.
			converterManager.addConverter(match, typeName, new HashMap<String, String>());
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(e);
		}
		return this;
	}

	public FluentConfigurator withCreator(String typeName, String scriptName) {
		addPendingCreator();
		creatorType = typeName;
		creatorParams = new HashMap<String, String>();
		creatorParams.put("javascript", scriptName);
		return this;
	}

	public FluentConfigurator addParam(String name, String value) {
		creatorParams.put(name, value);
		return this;
	}

	private void addPendingCreator() {
		if (creatorType == null)
			return;
		String type = creatorType;
		creatorType = null;
		try {
			creatorManager.addCreator(type, creatorParams);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(e);
		}
	}

}
