/*
 * Methods that JavaScript calls over DWR, including one used to test error replies.
 */
package example.services;

import java.util.List;

/**
 * The example's service, exposed to JavaScript over DWR.
 */
public interface Greeter {

	public String hello(String name);

	public List<String> words(String text);

	public String fail(String message);

}
