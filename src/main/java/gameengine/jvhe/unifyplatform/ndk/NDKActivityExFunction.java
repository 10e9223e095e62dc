/*
 * Declares an empty public class with no fields or methods.
 */
package gameengine.jvhe.unifyplatform.ndk;

public class NDKActivityExFunction {
}
