/*
 * Declares an empty class with no fields or methods.
 */
package bingo.dataservice.core;

public class JavaResolver {

}
