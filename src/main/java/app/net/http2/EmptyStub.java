/*
 * Empty class with no members or behaviour of its own.
 */
package app.net.http2;

public class EmptyStub {}
