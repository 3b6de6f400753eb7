package com.googlecode.braranor;

/**
 * Configuration callback for DWR tuning.
 * This callback should be used to configure DWR in apps that use Tapestry.
 */
public interface DwrConfigurator {

	/**
	 * The method is called by the DWR configuration service as it executes.
	 * The caller looks like:
	 *
	 * public void contributeDwrConfiguratorSource(List<DwrConfigurator> configs){
	 *		configs.add(new DwrConfigurator(){
	 *			public void configure(TapestryFluentConfigurator tfc) {
	 *				tfc.withCreatorType("newCreatorType", SomeClassCreator.class.getName());
	 *				tfc.registerService("dwrInterface", MyServiceInterface.class);
	 *			}
	 *		});
	 *	}
	 *
	 */
	public void configure(TapestryFluentConfigurator tfc);

}
