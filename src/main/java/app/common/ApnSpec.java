/*
 * Declares ApnSpec as a Provider of its own type, adding no members.
 */
package app.common;

public interface ApnSpec extends Provider<ApnSpec> {
}
