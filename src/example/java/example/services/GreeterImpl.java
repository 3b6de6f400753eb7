/*
 * Builds greetings, splits text on single spaces, and always throws from fail with the caller's
 * message.
 */
package example.services;

import java.util.Arrays;
import java.util.List;

public class GreeterImpl implements Greeter {

	public String hello(String name) {
		return "Hello, " + name + "!";
	}

	public List<String> words(String text) {
		// A split on one space keeps empty words, so "a  b" gives ["a", "", "b"].
		return Arrays.asList(text.split(" "));
	}

	public String fail(String message) {
		throw new IllegalArgumentException(message);
	}

}
